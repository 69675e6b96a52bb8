/*
 * Declares the attachment entity, which also serves as a Gson model. The @SerializedName keys
 * differ from the column names: for example, attachmentType is read from document_type_id and
 * stored in attachment_type, and attachmentDocumentType comes from file_type. When Gson is set to
 * require @Expose, id, sync and edit stay out of the JSON. Defaults on every parameter give the
 * no-argument constructor the DAO uses.
 */
package welratec.trakzee.roomdatabase.attachement

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Attachment is another name for AttachmentItem.
 */
typealias Attachment = AttachmentItem

/**
 * A document of an object (file path, type and validity dates). [sync] turns true once uploaded;
 * [edit] marks a synced document changed since.
 */
@Entity(tableName = "attachment")
data class AttachmentItem(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @Expose @SerializedName("vehicle_id") @ColumnInfo(name = "vehicle_id") var vehicleId: Int = 0,
    @Expose @SerializedName("company_id") @ColumnInfo(name = "company_id") var companyId: Int = 0,
    @Expose @SerializedName("document_type_id") @ColumnInfo(name = "attachment_type") var attachmentType: Int = 0,
    @Expose @SerializedName("file_type") @ColumnInfo(name = "attachment_document_type") var attachmentDocumentType: Int = 0,
    @Expose @SerializedName("upload_file_name") @ColumnInfo(name = "attachment_name") var attachmentName: String = "",
    @Expose @SerializedName("path") @ColumnInfo(name = "attachment_path") var attachmentPath: String = "",
    @Expose @SerializedName("document_name") @ColumnInfo(name = "document_name") var documentName: String = "",
    @Expose @SerializedName("issue_date") @ColumnInfo(name = "issue_date") var attachmentIssueDate: String = "",
    @Expose @SerializedName("expiry_date") @ColumnInfo(name = "expire_date") var attachmentExpireDate: String = "",
    @ColumnInfo(name = "is_sync") var sync: Boolean = false,
    @ColumnInfo(name = "edit") var edit: Boolean = false
) : Serializable {
    @get:Ignore
    val isSync: Boolean get() = sync
}
