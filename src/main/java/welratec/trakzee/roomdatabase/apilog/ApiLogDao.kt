/*
 * Declares suspend access to the api_log table: it appends log rows, reads unsynced rows in id
 * order and flags every row up to an id as synced.
 */
package welratec.trakzee.roomdatabase.apilog

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ApiLogDao {
    @Insert
    suspend fun insert(apiLogItem: ApiLogItem)

    @Query("SELECT * FROM api_log WHERE is_sync = 0 ORDER BY id")
    suspend fun getUnSyncApiLog(): List<ApiLogItem>

    /** Marks the rows up to [maxId] as uploaded. */
    @Query("UPDATE api_log SET is_sync = 1 WHERE id <= :maxId")
    suspend fun setApiLogSynced(maxId: Int): Int
}
