/*
 * Runs the three api_log operations against one RoomDatabase by handing each body to
 * CoroutinesRoom.execute, which suspends the caller until the Callable returns. An insertion
 * adapter binds an ApiLogItem's fields to the twelve INSERT placeholders, and the read maps each
 * cursor row back into a fresh ApiLogItem through its setters. The sync-flag update reuses one
 * shared prepared statement that must be acquired and released around each call. Both writes run
 * in explicit transactions. Because unsynced rows come back ordered by id, the last item's id is
 * the highest in the batch and covers it all when passed to setApiLogSynced.
 */
package welratec.trakzee.roomdatabase.apilog;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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
 * Room implementation of ApiLogDao over the api_log table.
 */
public final class ApiLogDao_Impl implements ApiLogDao {
  /**
   * Every statement, cursor and transaction in this class runs against this one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert; it owns the INSERT text and the
   * field-to-placeholder binding.
   */
  private final EntityInsertionAdapter<ApiLogItem> __insertionAdapterOfApiLogItem;

  /**
   * One UPDATE compiled once and shared; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetApiLogSynced;

  public ApiLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiLogItem = new EntityInsertionAdapter<ApiLogItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails this statement on a constraint conflict rather than replacing a row.
        // nullif(?, 0) stores NULL for an id of 0, letting SQLite choose the key, while a nonzero
        // id such as 5 is written as 5.
        return "INSERT OR ABORT INTO `api_log` (`id`,`method`,`time`,`time_millis`,`user_id`,`project_id`,`package_name`,`app_version`,`manufacturer`,`model`,`api_level`,`is_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final ApiLogItem entity) {
        // Placeholder indices follow the column order in createQuery, so adding or moving a column
        // means renumbering every bind below.
        stmt.bindLong(1, entity.getId());
        // Nullable text columns take bindNull explicitly when the field is null instead of passing
        // null to bindString.
        if (entity.getMethod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getMethod());
        }
        if (entity.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTime());
        }
        stmt.bindLong(4, entity.getTimeMillis());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getProjectId());
        if (entity.getPackageName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getPackageName());
        }
        if (entity.getAppVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getAppVersion());
        }
        if (entity.getManufacturer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getManufacturer());
        }
        if (entity.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getModel());
        }
        stmt.bindLong(11, entity.getApiLevel());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the is_sync = 0
        // filter and the SET is_sync = 1 update depend on this encoding.
        final int _tmp12 = entity.isSync() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
      }
    };
    this.__preparedStmtOfSetApiLogSynced = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single ? is bound to maxId on each call.
        final String _query = "UPDATE api_log SET is_sync = 1 WHERE id <= ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ApiLogItem apiLogItem,
      final Continuation<? super Unit> $completion) {
    // The true flag runs this as a write inside a transaction. If the insert throws, for example
    // on an ABORT conflict, setTransactionSuccessful is skipped, endTransaction rolls back and the
    // exception reaches the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfApiLogItem.insert(apiLogItem);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUnSyncApiLog(final Continuation<? super List<ApiLogItem>> $completion) {
    final String _sql = "SELECT * FROM api_log WHERE is_sync = 0 ORDER BY id";
    // Zero bound arguments, since the SQL has no placeholders; the pooled statement is released in
    // the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets the running query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ApiLogItem>>() {
      @Override
      public List<ApiLogItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once before the loop, and a missing column
          // throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_millis");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "project_id");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfApiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "api_level");
          final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
          // The list is presized to the row count, and an empty result gives an empty list rather
          // than null.
          final List<ApiLogItem> _result = new ArrayList<ApiLogItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ApiLogItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpMethod;
            // The isNull check keeps a SQL NULL as a null String on the item instead of reading it
            // as text.
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final long _tmpTimeMillis;
            _tmpTimeMillis = _cursor.getLong(_cursorIndexOfTimeMillis);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpProjectId;
            _tmpProjectId = _cursor.getInt(_cursorIndexOfProjectId);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final int _tmpApiLevel;
            _tmpApiLevel = _cursor.getInt(_cursorIndexOfApiLevel);
            final boolean _tmpIsSync;
            final int _tmp_isSync;
            _tmp_isSync = _cursor.getInt(_cursorIndexOfIsSync);
            // Any nonzero stored value reads as true. With the is_sync = 0 filter every row here
            // maps to false.
            _tmpIsSync = _tmp_isSync != 0;
            // Each row builds a new item through the no-argument constructor and then sets every
            // column.
            _item = new ApiLogItem();
            _item.setId(_tmpId);
            _item.setMethod(_tmpMethod);
            _item.setTime(_tmpTime);
            _item.setTimeMillis(_tmpTimeMillis);
            _item.setUserId(_tmpUserId);
            _item.setProjectId(_tmpProjectId);
            _item.setPackageName(_tmpPackageName);
            _item.setAppVersion(_tmpAppVersion);
            _item.setManufacturer(_tmpManufacturer);
            _item.setModel(_tmpModel);
            _item.setApiLevel(_tmpApiLevel);
            _item.setSync(_tmpIsSync);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned to its pool even when mapping a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object setApiLogSynced(final int maxId, final Continuation<? super Integer> $completion) {
    // Returns how many rows the UPDATE touched. The WHERE clause ignores the current flag, so the
    // count includes rows that were already synced: with ids 1 to 10 and 1 to 5 already synced,
    // maxId 10 returns 10, not 5.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Borrows the shared statement and binds before the try blocks. The outer finally hands it
        // back even if the update or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetApiLogSynced.acquire();
        _stmt.bindLong(1, maxId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete yields the affected-row count, which is boxed to Integer for the
            // suspend result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetApiLogSynced.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every mapped column is a primitive or a String, so no type converters are listed.
    return Collections.emptyList();
  }
}
