/*
 * Stores and reads vehicle expiry rows in the SQLite table object_expiry through Room,
 * implementing ObjectExpiryDao. Writes run as suspend calls, each inside a transaction: a batch
 * insert that replaces rows sharing an id, a delete of every row, and a delete-then-insert
 * combination whose body lives in the interface's default method. Reads return LiveData that
 * Room's invalidation tracker re-queries whenever object_expiry changes, so observers receive
 * fresh results after any of these writes. Every query runs against the one database passed to the
 * constructor, and both reads share the same cursor-to-item mapping.
 */
package welratec.trakzee.roomdatabase.expiredobjects;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

public final class ObjectExpiryDao_Impl implements ObjectExpiryDao {
  /**
   * Database that every statement, transaction and LiveData in this class runs against; set once
   * in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every batch insert.
   */
  private final EntityInsertionAdapter<ObjectExpiryItem> __insertionAdapterOfObjectExpiryItem;

  /**
   * Shared DELETE statement; each use must acquire it and release it afterwards so the next delete
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteObjectExpiryData;

  /**
   * Both statements only define SQL and binding here; nothing touches the database until a DAO
   * method runs.
   */
  public ObjectExpiryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Uses REPLACE on conflict, as the DAO declares, so a duplicate id overwrites the row.
    this.__insertionAdapterOfObjectExpiryItem = new EntityInsertionAdapter<ObjectExpiryItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `object_expiry` (`id`,`name`,`expiry_date`,`expiry_status`,`status`,`is_suspended`,`expire_day_count`,`sorting_status_code`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ObjectExpiryItem value) {
        // Placeholders are 1-based and follow the column list above: vehicleId goes to id,
        // vehicleNumber to name, the int status to expiry_status and the text statusName to
        // status, so getter names and column names differ.
        stmt.bindLong(1, value.getVehicleId());
        // Nullable strings go through bindNull because bindString rejects null; a null vehicle
        // number is stored as SQL NULL.
        if (value.getVehicleNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleNumber());
        }
        if (value.getExpiryDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExpiryDate());
        }
        stmt.bindLong(4, value.getStatus());
        if (value.getStatusName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatusName());
        }
        // SQLite has no boolean type, so the suspension flag is stored as 1 for true and 0 for
        // false.
        final int _tmp = value.isVehicleSuspend() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getValidity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValidity());
        }
        stmt.bindLong(8, value.getSortingStatusCode());
      }
    };
    this.__preparedStmtOfDeleteObjectExpiryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in object_expiry is removed.
        final String _query = "DELETE FROM object_expiry";
        return _query;
      }
    };
  }

  @Override
  public Object insertExpiredObjectData(final ArrayList<ObjectExpiryItem> alObjectExpiry,
      final Continuation<? super Unit> continuation) {
    // The true flag makes this a transactional call; the Callable runs off the caller's thread
    // while the coroutine suspends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction, so if any insert throws, endTransaction
          // rolls all of them back; an empty list commits nothing.
          __insertionAdapterOfObjectExpiryItem.insert(alObjectExpiry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteInsertTransaction(final ArrayList<ObjectExpiryItem> alObjectExpiry,
      final Continuation<? super Unit> continuation) {
    // Runs the interface's default deleteInsertTransaction inside withTransaction, passing this
    // implementation as the receiver, so whatever that body does on this DAO commits or rolls back
    // as one unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ObjectExpiryDao.DefaultImpls.deleteInsertTransaction(ObjectExpiryDao_Impl.this, alObjectExpiry, __cont), continuation);
  }

  @Override
  public Object deleteObjectExpiryData(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction opens and released in the finally block after
        // endTransaction, so the shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObjectExpiryData.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, for example 0 on an empty
          // table or 12 if twelve vehicles were stored.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteObjectExpiryData.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<ObjectExpiryItem>> getExpiredObjectsDetail() {
    // Rows come ordered by status code, then by name, as the DAO query declares.
    final String _sql = "SELECT * FROM object_expiry ORDER BY sorting_status_code ASC, name ASC";
    // The query has zero bind arguments, and this same RoomSQLiteQuery is reused on every re-run
    // of the LiveData, so it is released only in finalize below rather than after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only object_expiry is observed: any insert, replace or delete on it triggers a new call()
    // and a new list; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"object_expiry"}, false, new Callable<List<ObjectExpiryItem>>() {
      @Override
      public List<ObjectExpiryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query rather than once per row, and a
          // missing column throws instead of yielding -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_status");
          // The status column holds the text status name, while expiry_status holds the numeric
          // status.
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suspended");
          final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_day_count");
          final int _cursorIndexOfSortingStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting_status_code");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<ObjectExpiryItem> _result = new ArrayList<ObjectExpiryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ObjectExpiryItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpVehicleNumber;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpVehicleNumber = null;
            } else {
              _tmpVehicleNumber = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final boolean _tmpIsSuspended;
            final int _tmp;
            // Any nonzero value reads back as true, so 1 and 2 both mean suspended and only 0
            // means not suspended.
            _tmp = _cursor.getInt(_cursorIndexOfIsSuspended);
            _tmpIsSuspended = _tmp != 0;
            final String _tmpValidity;
            if (_cursor.isNull(_cursorIndexOfValidity)) {
              _tmpValidity = null;
            } else {
              _tmpValidity = _cursor.getString(_cursorIndexOfValidity);
            }
            final int _tmpSortingStatusCode;
            _tmpSortingStatusCode = _cursor.getInt(_cursorIndexOfSortingStatusCode);
            _item = new ObjectExpiryItem(_tmpId,_tmpVehicleNumber,_tmpExpiryDate,_tmpStatus,_tmpStatusName,_tmpIsSuspended,_tmpValidity,_tmpSortingStatusCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only once this Callable is garbage-collected, since releasing it
      // earlier would break later re-runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ObjectExpiryItem> getObjectValidity(final int vehicleId) {
    final String _sql = "SELECT * FROM object_expiry WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"object_expiry"}, false, new Callable<ObjectExpiryItem>() {
      @Override
      public ObjectExpiryItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_status");
          final int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsSuspended = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suspended");
          final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_day_count");
          final int _cursorIndexOfSortingStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting_status_code");
          final ObjectExpiryItem _result;
          // Only the first row is used; id is the primary key, so there is at most one.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpVehicleNumber;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpVehicleNumber = null;
            } else {
              _tmpVehicleNumber = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpExpiryDate;
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null;
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpStatusName;
            if (_cursor.isNull(_cursorIndexOfStatusName)) {
              _tmpStatusName = null;
            } else {
              _tmpStatusName = _cursor.getString(_cursorIndexOfStatusName);
            }
            final boolean _tmpIsSuspended;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSuspended);
            _tmpIsSuspended = _tmp != 0;
            final String _tmpValidity;
            if (_cursor.isNull(_cursorIndexOfValidity)) {
              _tmpValidity = null;
            } else {
              _tmpValidity = _cursor.getString(_cursorIndexOfValidity);
            }
            final int _tmpSortingStatusCode;
            _tmpSortingStatusCode = _cursor.getInt(_cursorIndexOfSortingStatusCode);
            _result = new ObjectExpiryItem(_tmpId,_tmpVehicleNumber,_tmpExpiryDate,_tmpStatus,_tmpStatusName,_tmpIsSuspended,_tmpValidity,_tmpSortingStatusCode);
          } else {
            // A missing id yields null, so observers must handle a null value, for example after
            // deleteObjectExpiryData clears the table.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every ObjectExpiryItem field maps directly to an int or String column, with the
   * boolean stored as an int, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
