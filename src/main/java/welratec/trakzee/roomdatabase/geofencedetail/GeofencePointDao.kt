/*
 * DAO for geofence points: a suspending batch insert, a blocking per-geofence read ordered by id,
 * and a wipe that returns how many rows it removed.
 */
package welratec.trakzee.roomdatabase.geofencedetail

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface GeofencePointDao {
    @Insert
    suspend fun insertGeoPoint(points: List<GeofencePoint>)

    @Query("SELECT * FROM geofence_point WHERE geofence_id = :geofenceId ORDER BY id")
    fun getGeofencePoint(geofenceId: Int): List<GeofencePoint>

    @Query("DELETE FROM geofence_point")
    suspend fun deleteAllGeoPointData(): Int
}
