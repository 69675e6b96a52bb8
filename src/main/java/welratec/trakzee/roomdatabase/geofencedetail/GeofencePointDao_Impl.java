/*
 * Backs GeofencePointDao with SQLite. The constructor prepares an insert adapter and a shared
 * delete statement once for the given RoomDatabase. The two suspend methods pass their work to
 * CoroutinesRoom.execute, while getGeofencePoint queries on the calling thread. Each method binds
 * its values, runs the statement and releases it in a finally block, so statements are returned
 * for reuse even when a call fails.
 */
package welratec.trakzee.roomdatabase.geofencedetail;

import android.database.Cursor;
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
 * Room implementation of GeofencePointDao over the geofence_point table.
 */
public final class GeofencePointDao_Impl implements GeofencePointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GeofencePoint> __insertionAdapterOfGeofencePoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGeoPointData;

  public GeofencePointDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeofencePoint = new EntityInsertionAdapter<GeofencePoint>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL so SQLite picks a fresh rowid. Any other id is
        // inserted as given, and a duplicate id aborts with a constraint error.
        return "INSERT OR ABORT INTO `geofence_point` (`id`,`geofence_id`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final GeofencePoint entity) {
        // Bind indexes are 1-based and follow the column list in createQuery, so reordering one
        // side alone stores values in the wrong columns.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGeoFenceId());
        stmt.bindDouble(3, entity.getLat());
        stmt.bindDouble(4, entity.getLng());
      }
    };
    this.__preparedStmtOfDeleteAllGeoPointData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM geofence_point";
        return _query;
      }
    };
  }

  @Override
  public Object insertGeoPoint(final List<? extends GeofencePoint> points,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction wraps the whole list. If any row fails, endTransaction runs without
        // setTransactionSuccessful, so the rows already inserted are rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGeofencePoint.insert(points);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<GeofencePoint> getGeofencePoint(final int geofenceId) {
    final String _sql = "SELECT * FROM geofence_point WHERE geofence_id = ? ORDER BY id";
    // Takes a pooled query with one bind slot, which the finally block hands back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, geofenceId);
    __db.assertNotSuspendingTransaction();
    // With an id that has no points, the loop never runs and an empty list is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop, so the column order of SELECT * does
      // not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeoFenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "geofence_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // Sized to the row count. Rows come back in ascending id order, so points inserted as A, B,
      // C with ids 7, 8, 9 return as A, B, C.
      final List<GeofencePoint> _result = new ArrayList<GeofencePoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GeofencePoint _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpGeoFenceId;
        _tmpGeoFenceId = _cursor.getInt(_cursorIndexOfGeoFenceId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item = new GeofencePoint();
        _item.setId(_tmpId);
        _item.setGeoFenceId(_tmpGeoFenceId);
        _item.setLat(_tmpLat);
        _item.setLng(_tmpLng);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object deleteAllGeoPointData(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGeoPointData.acquire();

        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows removed: 12 after storing two geofences of six points
            // each, or 0 on an empty table.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the shared statement even when the delete throws.
          __preparedStmtOfDeleteAllGeoPointData.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is an int or a double.
    return Collections.emptyList();
  }
}
