/*
 * Declares reads of all breakdown attachment rows and of their count, plus deletion of one row
 * matched by its primary key.
 */
package welratec.trakzee.roomdatabase.breakdownattachment

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query

@Dao
interface BreakDownAttachmentDao {
    @Query("SELECT * FROM breakdown_attachment")
    suspend fun getBreakdownAttachments(): List<BreakDownAttachmentItem>

    @Query("SELECT COUNT(*) FROM breakdown_attachment")
    suspend fun getBreakdownAttachmentsCount(): Int

    @Delete
    suspend fun deleteRemarkAttachment(attachment: BreakDownAttachmentItem)
}
