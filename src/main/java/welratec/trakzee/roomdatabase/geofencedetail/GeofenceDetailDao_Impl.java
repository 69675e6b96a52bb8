/*
 * Implements the geofence DAO over a RoomDatabase shared by three kinds of call. Suspend methods
 * hand their work to CoroutinesRoom.execute so the SQL runs on Room's executors. Blocking methods
 * first assert that no suspending transaction is in the way and then run on the caller's thread.
 * getAllGeofenceDetail returns LiveData from the invalidation tracker, which re-runs its query
 * whenever geofence_detail changes while observed. Fixed write statements are prepared once as
 * shared statements, taken with acquire and given back with release. The IN update is compiled on
 * each call, and every write runs inside a transaction.
 */
package welratec.trakzee.roomdatabase.geofencedetail;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of GeofenceDetailDao over the geofence_detail table; check is stored as 1 or 0.
 */
public final class GeofenceDetailDao_Impl extends GeofenceDetailDao {
  /**
   * The database every method queries; its invalidation tracker notifies the LiveData after any
   * write to geofence_detail.
   */
  private final RoomDatabase __db;

  /**
   * Binds a whole GeofenceDetail into INSERT OR REPLACE and is reused for every insert.
   */
  private final EntityInsertionAdapter<GeofenceDetail> __insertionAdapterOfGeofenceDetail;

  /**
   * Compiled once and reused: a caller must acquire it, bind, execute and release it. A second
   * concurrent acquire gets its own statement rather than the shared one.
   */
  private final SharedSQLiteStatement __preparedStmtOfCheckUncheckAllGeofence;

  /**
   * Shared statement that deletes one row by geofence_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGeofenceData;

  /**
   * Shared statement that clears the whole table; it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeteleAllGeofenceDetailData;

  /**
   * Only prepares objects; no SQL is compiled until an adapter or statement is first acquired.
   */
  public GeofenceDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofenceDetail = new EntityInsertionAdapter<GeofenceDetail>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE means an insert whose geofence_id already exists deletes the old row and writes
        // this one. Every field therefore overwrites the stored value, including check and any
        // left at its default. The thirteen placeholders follow the column order used by bind
        // below.
        return "INSERT OR REPLACE INTO `geofence_detail` (`check`,`geofence_id`,`geo_name`,`geo_type`,`region`,`fill_color`,`stroke_color`,`geofence_type_id`,`geofence_type_name`,`contact_no`,`address`,`description`,`geofence_category_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final GeofenceDetail entity) {
        // The check flag becomes 1 or 0; the checked-row queries later match on `check` = 1.
        final int _tmp1 = entity.getCheck() ? 1 : 0;
        stmt.bindLong(1, _tmp1);
        // Position 2 is geofence_id, the primary key that REPLACE conflicts on.
        stmt.bindLong(2, entity.getGeofenceId());
        // A text column binds NULL when the getter returns null and text otherwise; the same
        // pattern repeats for every String column through index 13.
        if (entity.getGeoName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGeoName());
        }
        stmt.bindLong(4, entity.getGeoType());
        // region is the only nullable numeric column: null binds NULL, and a value binds as a
        // REAL.
        if (entity.getRegion() == null) {
          stmt.bindNull(5);
        } else {
          // Unboxed only after the null check above, so this line sees a non-null value.
          stmt.bindDouble(5, entity.getRegion());
        }
        if (entity.getFillColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getFillColor());
        }
        if (entity.getStrokeColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getStrokeColor());
        }
        // Integer columns bind directly and never bind NULL.
        stmt.bindLong(8, entity.getGeofenceTypeId());
        if (entity.getGeofenceTypeName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getGeofenceTypeName());
        }
        if (entity.getContactNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getContactNo());
        }
        if (entity.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getAddress());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDescription());
        }
        if (entity.getGeofenceCategoryName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getGeofenceCategoryName());
        }
      }
    };
    // Shared statement for setting `check` on every row at once; its single placeholder takes 1 or
    // 0.
    this.__preparedStmtOfCheckUncheckAllGeofence = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so the update touches every row in the table.
        final String _query = "UPDATE geofence_detail SET `check` = ?";
        return _query;
      }
    };
    // The placeholder receives the int geofence id.
    this.__preparedStmtOfDeleteGeofenceData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM geofence_detail WHERE geofence_id = ?";
        return _query;
      }
    };
    // No placeholders, so nothing is bound before execution.
    this.__preparedStmtOfDeteleAllGeofenceDetailData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM geofence_detail";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one geofence; true runs the callable on Room's transaction executor as a
   * write.
   */
  @Override
  public Object insertGeofenceData(final GeofenceDetail geofenceDetail,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Only a completed insert reaches setTransactionSuccessful; endTransaction in finally
        // either commits or rolls back, and an exception propagates to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGeofenceDetail.insert(geofenceDetail);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Builds LiveData instead of running the query now. The callable runs when the LiveData becomes
   * active and again after each invalidation of geofence_detail, producing a fresh list each time.
   */
  @Override
  public LiveData<List<GeofenceDetail>> getAllGeofenceDetail() {
    final String _sql = "SELECT * FROM geofence_detail";
    // Acquired once for the life of the LiveData, because the same statement is re-run on every
    // refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the invalidation tracker watches; false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"geofence_detail"}, false, new Callable<List<GeofenceDetail>>() {
      @Override
      public List<GeofenceDetail> call() throws Exception {
        // A new cursor is opened on each run and closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws before any
          // row is read.
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_id");
          final int _cursorIndexOfGeoName = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_name");
          final int _cursorIndexOfGeoType = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_type");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfFillColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_color");
          final int _cursorIndexOfStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_color");
          final int _cursorIndexOfGeofenceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_type_id");
          final int _cursorIndexOfGeofenceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_type_name");
          final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_no");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGeofenceCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_category_name");
          // Pre-sized to the row count; no rows gives an empty list.
          final List<GeofenceDetail> _result = new ArrayList<GeofenceDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GeofenceDetail _item;
            final boolean _tmpCheck;
            final int _tmp_check;
            // Stored as an integer, so any nonzero value reads as checked: 1 gives true and 0
            // gives false.
            _tmp_check = _cursor.getInt(_cursorIndexOfCheck);
            _tmpCheck = _tmp_check != 0;
            final int _tmpGeofenceId;
            _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
            final String _tmpGeoName;
            // A NULL text column is read as null; the same test guards each String column.
            if (_cursor.isNull(_cursorIndexOfGeoName)) {
              _tmpGeoName = null;
            } else {
              _tmpGeoName = _cursor.getString(_cursorIndexOfGeoName);
            }
            final int _tmpGeoType;
            _tmpGeoType = _cursor.getInt(_cursorIndexOfGeoType);
            final Double _tmpRegion;
            // isNull is tested before getDouble, so a NULL region reads back as null rather than
            // as a number.
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getDouble(_cursorIndexOfRegion);
            }
            final String _tmpFillColor;
            if (_cursor.isNull(_cursorIndexOfFillColor)) {
              _tmpFillColor = null;
            } else {
              _tmpFillColor = _cursor.getString(_cursorIndexOfFillColor);
            }
            final String _tmpStrokeColor;
            if (_cursor.isNull(_cursorIndexOfStrokeColor)) {
              _tmpStrokeColor = null;
            } else {
              _tmpStrokeColor = _cursor.getString(_cursorIndexOfStrokeColor);
            }
            final int _tmpGeofenceTypeId;
            _tmpGeofenceTypeId = _cursor.getInt(_cursorIndexOfGeofenceTypeId);
            final String _tmpGeofenceTypeName;
            if (_cursor.isNull(_cursorIndexOfGeofenceTypeName)) {
              _tmpGeofenceTypeName = null;
            } else {
              _tmpGeofenceTypeName = _cursor.getString(_cursorIndexOfGeofenceTypeName);
            }
            final String _tmpContactNo;
            if (_cursor.isNull(_cursorIndexOfContactNo)) {
              _tmpContactNo = null;
            } else {
              _tmpContactNo = _cursor.getString(_cursorIndexOfContactNo);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpGeofenceCategoryName;
            if (_cursor.isNull(_cursorIndexOfGeofenceCategoryName)) {
              _tmpGeofenceCategoryName = null;
            } else {
              _tmpGeofenceCategoryName = _cursor.getString(_cursorIndexOfGeofenceCategoryName);
            }
            // Filled through setters after the no-argument constructor, in the same order as the
            // index lookups.
            _item = new GeofenceDetail();
            _item.setCheck(_tmpCheck);
            _item.setGeofenceId(_tmpGeofenceId);
            _item.setGeoName(_tmpGeoName);
            _item.setGeoType(_tmpGeoType);
            _item.setRegion(_tmpRegion);
            _item.setFillColor(_tmpFillColor);
            _item.setStrokeColor(_tmpStrokeColor);
            _item.setGeofenceTypeId(_tmpGeofenceTypeId);
            _item.setGeofenceTypeName(_tmpGeofenceTypeName);
            _item.setContactNo(_tmpContactNo);
            _item.setAddress(_tmpAddress);
            _item.setDescription(_tmpDescription);
            _item.setGeofenceCategoryName(_tmpGeofenceCategoryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay usable for the next refresh.
          _cursor.close();
        }
      }

      // The statement is released when the callable is garbage-collected, after the LiveData can
      // no longer re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the checked query synchronously on the caller's thread and returns the list directly.
   */
  @Override
  public List<GeofenceDetail> getCheckedGeofenceId() {
    final String _sql = "SELECT * FROM geofence_detail WHERE `check` = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if a suspending transaction is open but this thread is not inside it.
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal, so the read cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
      final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_id");
      final int _cursorIndexOfGeoName = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_name");
      final int _cursorIndexOfGeoType = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_type");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfFillColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_color");
      final int _cursorIndexOfStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_color");
      final int _cursorIndexOfGeofenceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_type_id");
      final int _cursorIndexOfGeofenceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_type_name");
      final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_no");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfGeofenceCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_category_name");
      // With no checked rows the loop never runs and an empty list is returned, never null.
      final List<GeofenceDetail> _result = new ArrayList<GeofenceDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GeofenceDetail _item;
        final boolean _tmpCheck;
        final int _tmp_check;
        // Every row selected here holds 1, so this always yields true.
        _tmp_check = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp_check != 0;
        final int _tmpGeofenceId;
        _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
        final String _tmpGeoName;
        if (_cursor.isNull(_cursorIndexOfGeoName)) {
          _tmpGeoName = null;
        } else {
          _tmpGeoName = _cursor.getString(_cursorIndexOfGeoName);
        }
        final int _tmpGeoType;
        _tmpGeoType = _cursor.getInt(_cursorIndexOfGeoType);
        final Double _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          // Left null when the column is NULL.
          _tmpRegion = _cursor.getDouble(_cursorIndexOfRegion);
        }
        final String _tmpFillColor;
        if (_cursor.isNull(_cursorIndexOfFillColor)) {
          _tmpFillColor = null;
        } else {
          _tmpFillColor = _cursor.getString(_cursorIndexOfFillColor);
        }
        final String _tmpStrokeColor;
        if (_cursor.isNull(_cursorIndexOfStrokeColor)) {
          _tmpStrokeColor = null;
        } else {
          _tmpStrokeColor = _cursor.getString(_cursorIndexOfStrokeColor);
        }
        final int _tmpGeofenceTypeId;
        _tmpGeofenceTypeId = _cursor.getInt(_cursorIndexOfGeofenceTypeId);
        final String _tmpGeofenceTypeName;
        if (_cursor.isNull(_cursorIndexOfGeofenceTypeName)) {
          _tmpGeofenceTypeName = null;
        } else {
          _tmpGeofenceTypeName = _cursor.getString(_cursorIndexOfGeofenceTypeName);
        }
        final String _tmpContactNo;
        if (_cursor.isNull(_cursorIndexOfContactNo)) {
          _tmpContactNo = null;
        } else {
          _tmpContactNo = _cursor.getString(_cursorIndexOfContactNo);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpGeofenceCategoryName;
        if (_cursor.isNull(_cursorIndexOfGeofenceCategoryName)) {
          _tmpGeofenceCategoryName = null;
        } else {
          _tmpGeofenceCategoryName = _cursor.getString(_cursorIndexOfGeofenceCategoryName);
        }
        // Same field mapping as the LiveData query; a column added to the entity must be read in
        // all three query methods.
        _item = new GeofenceDetail();
        _item.setCheck(_tmpCheck);
        _item.setGeofenceId(_tmpGeofenceId);
        _item.setGeoName(_tmpGeoName);
        _item.setGeoType(_tmpGeoType);
        _item.setRegion(_tmpRegion);
        _item.setFillColor(_tmpFillColor);
        _item.setStrokeColor(_tmpStrokeColor);
        _item.setGeofenceTypeId(_tmpGeofenceTypeId);
        _item.setGeofenceTypeName(_tmpGeofenceTypeName);
        _item.setContactNo(_tmpContactNo);
        _item.setAddress(_tmpAddress);
        _item.setDescription(_tmpDescription);
        _item.setGeofenceCategoryName(_tmpGeofenceCategoryName);
        _result.add(_item);
      }
      // Returned as a mutable ArrayList; nothing else keeps a reference to it.
      return _result;
    } finally {
      // Both the cursor and the statement are released here, because the statement serves this one
      // call only.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspend form of the same checked query; the result is the same kind of ArrayList, typed with a
   * wildcard.
   */
  @Override
  public Object getCheckedGeofenceDetailId(final Continuation<? super List<? extends GeofenceDetail>> $completion) {
    final String _sql = "SELECT * FROM geofence_detail WHERE `check` = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tied to the coroutine, so cancelling the caller cancels the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends GeofenceDetail>>() {
      @Override
      public List<? extends GeofenceDetail> call() throws Exception {
        // The cursor is opened inside the callable, so the read happens on the executor thread,
        // not the caller's.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfGeofenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_id");
          final int _cursorIndexOfGeoName = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_name");
          final int _cursorIndexOfGeoType = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_type");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfFillColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fill_color");
          final int _cursorIndexOfStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_color");
          final int _cursorIndexOfGeofenceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_type_id");
          final int _cursorIndexOfGeofenceTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_type_name");
          final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_no");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGeofenceCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_category_name");
          // Declared as List<GeofenceDetail> but returned through the wildcard type the Kotlin
          // List signature maps to.
          final List<GeofenceDetail> _result = new ArrayList<GeofenceDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GeofenceDetail _item;
            final boolean _tmpCheck;
            final int _tmp_check;
            _tmp_check = _cursor.getInt(_cursorIndexOfCheck);
            // Always true for rows that passed `check` = 1.
            _tmpCheck = _tmp_check != 0;
            final int _tmpGeofenceId;
            _tmpGeofenceId = _cursor.getInt(_cursorIndexOfGeofenceId);
            final String _tmpGeoName;
            if (_cursor.isNull(_cursorIndexOfGeoName)) {
              _tmpGeoName = null;
            } else {
              _tmpGeoName = _cursor.getString(_cursorIndexOfGeoName);
            }
            final int _tmpGeoType;
            _tmpGeoType = _cursor.getInt(_cursorIndexOfGeoType);
            final Double _tmpRegion;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              // Read as a REAL only when the column is not NULL.
              _tmpRegion = _cursor.getDouble(_cursorIndexOfRegion);
            }
            final String _tmpFillColor;
            if (_cursor.isNull(_cursorIndexOfFillColor)) {
              _tmpFillColor = null;
            } else {
              _tmpFillColor = _cursor.getString(_cursorIndexOfFillColor);
            }
            final String _tmpStrokeColor;
            if (_cursor.isNull(_cursorIndexOfStrokeColor)) {
              _tmpStrokeColor = null;
            } else {
              _tmpStrokeColor = _cursor.getString(_cursorIndexOfStrokeColor);
            }
            final int _tmpGeofenceTypeId;
            _tmpGeofenceTypeId = _cursor.getInt(_cursorIndexOfGeofenceTypeId);
            final String _tmpGeofenceTypeName;
            if (_cursor.isNull(_cursorIndexOfGeofenceTypeName)) {
              _tmpGeofenceTypeName = null;
            } else {
              _tmpGeofenceTypeName = _cursor.getString(_cursorIndexOfGeofenceTypeName);
            }
            final String _tmpContactNo;
            if (_cursor.isNull(_cursorIndexOfContactNo)) {
              _tmpContactNo = null;
            } else {
              _tmpContactNo = _cursor.getString(_cursorIndexOfContactNo);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpGeofenceCategoryName;
            if (_cursor.isNull(_cursorIndexOfGeofenceCategoryName)) {
              _tmpGeofenceCategoryName = null;
            } else {
              _tmpGeofenceCategoryName = _cursor.getString(_cursorIndexOfGeofenceCategoryName);
            }
            // Same field mapping as the two readers above.
            _item = new GeofenceDetail();
            _item.setCheck(_tmpCheck);
            _item.setGeofenceId(_tmpGeofenceId);
            _item.setGeoName(_tmpGeoName);
            _item.setGeoType(_tmpGeoType);
            _item.setRegion(_tmpRegion);
            _item.setFillColor(_tmpFillColor);
            _item.setStrokeColor(_tmpStrokeColor);
            _item.setGeofenceTypeId(_tmpGeofenceTypeId);
            _item.setGeofenceTypeName(_tmpGeofenceTypeName);
            _item.setContactNo(_tmpContactNo);
            _item.setAddress(_tmpAddress);
            _item.setDescription(_tmpDescription);
            _item.setGeofenceCategoryName(_tmpGeofenceCategoryName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released on every path, including an exception thrown while mapping rows.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Sets `check` on all rows in one statement, blocking the caller's thread; for example, false
   * clears every flag, so no geofence stays checked.
   */
  @Override
  public void checkUncheckAllGeofence(final boolean check) {
    // Same guard as the blocking read: fails if a suspending transaction is open and this thread
    // is outside it.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement is given
    // back even when beginTransaction or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCheckUncheckAllGeofence.acquire();
    // Booleans map to 1 and 0, matching what the insert adapter stores.
    final int _tmp0 = check ? 1 : 0;
    _stmt.bindLong(1, _tmp0);
    try {
      __db.beginTransaction();
      try {
        // Returns the changed row count, which this method does not pass on.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCheckUncheckAllGeofence.release(_stmt);
    }
  }

  /**
   * Sets `check` only for the listed ids. The SQL is rebuilt for each call because the IN list
   * needs one placeholder per id. For three ids it reads "UPDATE geofence_detail SET `check` = ?
   * WHERE geofence_id IN (?,?,?)", with check bound at 1 and the ids at 2, 3 and 4.
   */
  @Override
  public void updateGeofenceCheckDetail(final boolean check, final List<String> geofenceIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE geofence_detail SET `check` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE geofence_id IN (");
    final int _inputSize = geofenceIds.size();
    // Appends one comma-separated question mark per id. With an empty list nothing is added and
    // the clause becomes IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled afresh on each call rather than taken from a shared statement, since its text
    // varies with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions start at 1, and position 1 is always the check value.
    int _argIndex = 1;
    final int _tmp = check ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Ids start at position 2 and advance by one per element, in list order.
    _argIndex = 2;
    for (String _item : geofenceIds) {
      // A null id binds NULL, which matches no row because an IN comparison with NULL is never
      // true.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Ids are bound as text values.
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The update runs in its own transaction, which commits only if executeUpdateDelete returns.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the given id and returns how many rows went: 1 if the id existed and 0
   * otherwise, since geofence_id is the primary key.
   */
  @Override
  public int deleteGeofenceData(final int geofenceId) {
    __db.assertNotSuspendingTransaction();
    // Shared statement: acquired here and released in the outer finally whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGeofenceData.acquire();
    _stmt.bindLong(1, geofenceId);
    try {
      __db.beginTransaction();
      try {
        // The count is returned only after setTransactionSuccessful, so a failure before that
        // point throws instead of returning.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteGeofenceData.release(_stmt);
    }
  }

  /**
   * Empties the table and returns the deleted count, for example 5 with five rows and 0 when
   * already empty. It runs as a write on Room's transaction executor.
   */
  @Override
  public Object deteleAllGeofenceDetailData(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Acquired inside the callable, on the executor thread that runs the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeteleAllGeofenceDetailData.acquire();

        try {
          __db.beginTransaction();
          try {
            // The int count is boxed to Integer for the Callable result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released even if the delete throws, so later calls can reuse the shared statement.
          __preparedStmtOfDeteleAllGeofenceDetailData.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * No type converters are needed: every column is an int, boolean, Double or String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
