/*
 * Declares the attachment table's two coroutine operations: reading every row whose is_sync is 0,
 * and writing a changed row back by its id.
 */
package welratec.trakzee.roomdatabase.attachement

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update

@Dao
interface AttachmentDao {
    @Query("SELECT * FROM attachment WHERE is_sync = 0")
    suspend fun getUnSyncAttachmentDetail(): List<AttachmentItem>

    @Update
    suspend fun updateAttachment(attachment: AttachmentItem)
}
