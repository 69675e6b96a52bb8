/*
 * Declares the geofence_detail operations as an abstract class so it can also carry two concrete
 * properties that forward to query methods. Reads come as LiveData, a blocking list or a suspend
 * list. Writes insert with replace, set the check flag for all rows or chosen ids, and delete one
 * row or all rows.
 */
package welratec.trakzee.roomdatabase.geofencedetail

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class GeofenceDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGeofenceData(geofenceDetail: GeofenceDetail)

    @Query("SELECT * FROM geofence_detail")
    abstract fun getAllGeofenceDetail(): LiveData<List<GeofenceDetail>>

    @get:JvmName("allGeofenceDetailValue")
    val allGeofenceDetail: LiveData<List<GeofenceDetail>> get() = getAllGeofenceDetail()

    /**
     * Blocking read of checked rows; the implementation always returns a list, empty when none is
     * checked.
     */
    @Query("SELECT * FROM geofence_detail WHERE `check` = 1")
    abstract fun getCheckedGeofenceId(): List<GeofenceDetail>?

    @get:JvmName("checkedGeofenceIdValue")
    val checkedGeofenceId: List<GeofenceDetail>? get() = getCheckedGeofenceId()

    @Query("SELECT * FROM geofence_detail WHERE `check` = 1")
    abstract suspend fun getCheckedGeofenceDetailId(): List<GeofenceDetail>

    @Query("UPDATE geofence_detail SET `check` = :check")
    abstract fun checkUncheckAllGeofence(check: Boolean)

    /**
     * Every row whose geofence_id is in the list gets the given check value.
     */
    @Query("UPDATE geofence_detail SET `check` = :check WHERE geofence_id IN (:geofenceIds)")
    abstract fun updateGeofenceCheckDetail(check: Boolean, geofenceIds: List<String>)

    /**
     * Returns how many rows were deleted: 0 or 1, since geofence_id is the key.
     */
    @Query("DELETE FROM geofence_detail WHERE geofence_id = :geofenceId")
    abstract fun deleteGeofenceData(geofenceId: Int): Int

    @Query("DELETE FROM geofence_detail")
    abstract suspend fun deteleAllGeofenceDetailData(): Int
}
