/*
 * Saves and reads the view mode chosen for each report screen. One insertion adapter, built in the
 * constructor, serves both insert and insertAll. Its INSERT OR REPLACE on the screenId key means a
 * later write for a screen overwrites the earlier one. Both inserts run in a write transaction
 * through CoroutinesRoom. getScreenViewMode reads the first matching row into a new
 * ReportViewMode, or returns null when there is none.
 */
package welratec.trakzee.roomdatabase.reportview;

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
 * Room implementation of ReportViewModeDao; ReportViewMode rows are written to and read from the report_view_mode table of ReportViewModeItem.
 */
public final class ReportViewModeDao_Impl implements ReportViewModeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReportViewMode> __insertionAdapterOfReportViewMode;

  public ReportViewModeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportViewMode = new EntityInsertionAdapter<ReportViewMode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only screenId and reportMode are written. Because screenId is the key of
        // ReportViewModeItem, REPLACE keeps one row per screen.
        return "INSERT OR REPLACE INTO `report_view_mode` (`screenId`,`reportMode`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ReportViewMode entity) {
        stmt.bindLong(1, entity.getScreenId());
        // Both values are ints, so they are bound directly with no null branch.
        stmt.bindLong(2, entity.getReportMode());
      }
    };
  }

  @Override
  public Object insert(final ReportViewMode reportViewMode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReportViewMode.insert(reportViewMode);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<ReportViewMode> reportViewModes,
      final Continuation<? super Unit> $completion) {
    // The whole list shares one transaction, so a failure on any row rolls back the rows before
    // it. Duplicate screens resolve to the last one: [(4,0),(4,1)] leaves a single row for screen
    // 4 with mode 1.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReportViewMode.insert(reportViewModes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getScreenViewMode(final int screenId, final Continuation<? super ReportViewMode> $completion) {
    final String _sql = "SELECT * FROM report_view_mode WHERE screenId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, screenId);
    // The signal ties the query to the caller's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReportViewMode>() {
      @Override
      public ReportViewMode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfScreenId = CursorUtil.getColumnIndexOrThrow(_cursor, "screenId");
          final int _cursorIndexOfReportMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reportMode");
          final ReportViewMode _result;
          // screenId is the primary key, so only the first row can exist. An unknown screen falls
          // to the null branch.
          if (_cursor.moveToFirst()) {
            final int _tmpScreenId;
            _tmpScreenId = _cursor.getInt(_cursorIndexOfScreenId);
            final int _tmpReportMode;
            _tmpReportMode = _cursor.getInt(_cursorIndexOfReportMode);
            _result = new ReportViewMode();
            _result.setScreenId(_tmpScreenId);
            _result.setReportMode(_tmpReportMode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after its single use.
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
