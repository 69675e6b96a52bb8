/*
 * Keeps the server's label captions for each screen in the screenlabel table. Inserts go through
 * an adapter whose id placeholder passes through nullif, so an id of 0 makes SQLite assign a new
 * key. deleteScreenLabelData empties the whole table using a shared, reusable DELETE statement.
 * deleteInsertTransaction runs the interface's default body, reached via DefaultImpls, inside
 * RoomDatabaseKt.withTransaction, so the DAO calls that body makes share a single transaction.
 * getScreenLabelByScreenId returns every row for one screen, or an empty list.
 */
package welratec.trakzee.roomdatabase.screenlabel;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of ScreenLabelDao over the screenlabel table.
 */
public final class ScreenLabelDao_Impl implements ScreenLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScreenLabelItem> __insertionAdapterOfScreenLabelItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScreenLabelData;

  public ScreenLabelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenLabelItem = new EntityInsertionAdapter<ScreenLabelItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, so SQLite generates the key and the row is
        // always added. A non-zero id replaces any row with that id. Inserting an item with id 0
        // twice gives two rows, while inserting one with id 12 twice gives one.
        return "INSERT OR REPLACE INTO `screenlabel` (`screen_id`,`label`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ScreenLabelItem entity) {
        stmt.bindLong(1, entity.getScreenId());
        if (entity.getFilterName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getFilterName());
        }
        if (entity.getFilterData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getFilterData());
        }
        // The id is bound last because it is the fourth column in the statement's list.
        stmt.bindLong(4, entity.getId());
      }
    };
    // The DELETE is compiled once and handed out through acquire and release, so repeated clears
    // reuse one statement.
    this.__preparedStmtOfDeleteScreenLabelData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so this removes the labels of every screen, not one.
        final String _query = "DELETE FROM screenlabel";
        return _query;
      }
    };
  }

  @Override
  public Object insertScreenLabelData(final ArrayList<ScreenLabelItem> alScreenLabel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScreenLabelItem.insert(alScreenLabel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteInsertTransaction(final ArrayList<ScreenLabelItem> alScreenLabel,
      final Continuation<? super Unit> $completion) {
    // withTransaction suspends until the default body completes. Any exception it throws rolls
    // back everything that body wrote.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScreenLabelDao.DefaultImpls.deleteInsertTransaction(ScreenLabelDao_Impl.this, alScreenLabel, __cont), $completion);
  }

  @Override
  public Object deleteScreenLabelData(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the shared slot even when the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScreenLabelData.acquire();

        try {
          __db.beginTransaction();
          try {
            // The result is the number of rows removed, for example 0 when the table is already
            // empty.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteScreenLabelData.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getScreenLabelByScreenId(final int screenId, final Continuation<? super List<ScreenLabelItem>> $completion) {
    final String _sql = "select * from screenlabel where screen_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The screen id is the only argument, bound at position 1.
    _statement.bindLong(_argIndex, screenId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScreenLabelItem>>() {
      @Override
      public List<ScreenLabelItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfScreenId = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_id");
          final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfFilterData = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ScreenLabelItem> _result = new ArrayList<ScreenLabelItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScreenLabelItem _item;
            final int _tmpScreenId;
            _tmpScreenId = _cursor.getInt(_cursorIndexOfScreenId);
            final String _tmpFilterName;
            if (_cursor.isNull(_cursorIndexOfFilterName)) {
              _tmpFilterName = null;
            } else {
              _tmpFilterName = _cursor.getString(_cursorIndexOfFilterName);
            }
            final String _tmpFilterData;
            if (_cursor.isNull(_cursorIndexOfFilterData)) {
              _tmpFilterData = null;
            } else {
              _tmpFilterData = _cursor.getString(_cursorIndexOfFilterData);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The constructor is used because ScreenLabelItem's fields are read-only. It also
            // fills the ignored label and value copies from the name and data read here.
            _item = new ScreenLabelItem(_tmpScreenId,_tmpFilterName,_tmpFilterData,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is single-use, so it is released with the cursor.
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
