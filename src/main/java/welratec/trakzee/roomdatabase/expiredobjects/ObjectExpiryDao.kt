/*
 * Manages the object_expiry table: a transaction swaps the whole table's contents, and two
 * LiveData queries let screens observe the sorted list or one row by id.
 */
package welratec.trakzee.roomdatabase.expiredobjects

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ObjectExpiryDao {

    /**
     * Delete and insert commit together, so observers never see the emptied table between them.
     */
    @Transaction
    suspend fun deleteInsertTransaction(alObjectExpiry: ArrayList<ObjectExpiryItem>) {
        deleteObjectExpiryData()
        insertExpiredObjectData(alObjectExpiry)
    }

    @Query("DELETE FROM object_expiry")
    suspend fun deleteObjectExpiryData(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExpiredObjectData(alObjectExpiry : ArrayList<ObjectExpiryItem>)

    @Query("SELECT * FROM object_expiry ORDER BY sorting_status_code ASC, name ASC")
    fun getExpiredObjectsDetail() : LiveData<List<ObjectExpiryItem>>

    @Query("SELECT * FROM object_expiry where id=:vehicleId")
    fun getObjectValidity(vehicleId:Int) : LiveData<ObjectExpiryItem>

}
