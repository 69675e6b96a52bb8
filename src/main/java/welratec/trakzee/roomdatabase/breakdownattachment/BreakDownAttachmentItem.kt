/*
 * Declares the breakdown_attachment entity and the BreakdownViewModel alias, which names the same
 * class. Defaults on every parameter give the no-argument constructor Room uses, and an id of 0
 * lets autoGenerate assign the key on insert.
 */
package welratec.trakzee.roomdatabase.breakdownattachment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

typealias BreakdownViewModel = BreakDownAttachmentItem

/** A photo of a breakdown remark waiting for upload to its maintenance record. */
@Entity(tableName = "breakdown_attachment")
data class BreakDownAttachmentItem(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "breakdown_id") var breakDownId: Int = 0,
    @ColumnInfo(name = "category_id") var categoryId: Int = 0,
    @ColumnInfo(name = "component_id") var componentId: Int = 0,
    @ColumnInfo(name = "name") var name: String = "",
    @ColumnInfo(name = "attachment_path") var attachmentPath: String = ""
) : Serializable
