/*
 * Stores and looks up the single sort setting of each report screen. The adapter's INSERT OR
 * REPLACE, keyed on the id column that holds screenId, turns insert into an upsert, and
 * CoroutinesRoom runs it in a write transaction. getReportSortFromScreenId binds the screen id
 * into a one-shot query and reads at most the first row. It returns null when the screen has no
 * stored row.
 */
package welratec.trakzee.roomdatabase.reportsort;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of ReportSortDao over the report_sort table; screenId is stored in the id column.
 */
public final class ReportSortDao_Impl implements ReportSortDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportSort> __insertionAdapterOfReportSort;

  public ReportSortDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportSort = new EntityInsertionAdapter<ReportSort>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE on the primary key means saving screen 7 twice leaves one row with the second
        // key and direction.
        return "INSERT OR REPLACE INTO `report_sort` (`id`,`key_item`,`is_asc`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ReportSort entity) {
        // Position 1 is the id column, so the screen id is what identifies the row.
        stmt.bindLong(1, entity.getScreenId());
        if (entity.getKeyItem() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getKeyItem());
        }
        // The direction is stored as 1 for ascending and 0 otherwise.
        final int _tmp3 = entity.isAsc() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
      }
    };
  }

  @Override
  public Object insert(final ReportSort reportSort,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReportSort.insert(reportSort);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getReportSortFromScreenId(final int screenId, final Continuation<? super ReportSort> $completion) {
    final String _sql = "SELECT * FROM report_sort WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, screenId);
    // The signal lets a cancelled caller abort the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReportSort>() {
      @Override
      public ReportSort call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfScreenId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeyItem = CursorUtil.getColumnIndexOrThrow(_cursor, "key_item");
          final int _cursorIndexOfIsAsc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_asc");
          final ReportSort _result;
          // id is the primary key, so at most one row can match. With no row, the result is null,
          // which the Kotlin declaration exposes as ReportSort?.
          if (_cursor.moveToFirst()) {
            final int _tmpScreenId;
            _tmpScreenId = _cursor.getInt(_cursorIndexOfScreenId);
            final String _tmpKeyItem;
            if (_cursor.isNull(_cursorIndexOfKeyItem)) {
              _tmpKeyItem = null;
            } else {
              _tmpKeyItem = _cursor.getString(_cursorIndexOfKeyItem);
            }
            final boolean _tmpIsAsc;
            final int _tmp_isAsc;
            _tmp_isAsc = _cursor.getInt(_cursorIndexOfIsAsc);
            // Any non-zero stored value reads as ascending.
            _tmpIsAsc = _tmp_isAsc != 0;
            _result = new ReportSort();
            _result.setScreenId(_tmpScreenId);
            _result.setKeyItem(_tmpKeyItem);
            _result.setAsc(_tmpIsAsc);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is single-use, so it is released together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
