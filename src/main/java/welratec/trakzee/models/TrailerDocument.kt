/*
 * Holds one trailer document record as Gson reads it from JSON, with snake_case names mapped to
 * properties; every property has a default, so missing fields stay empty or zero.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrailerDocument(

    @SerializedName("file_path") var filePath: String = "",
    @SerializedName("path") var path: String = "",
    @SerializedName("issue_date") var issueDate: String = "",
    @SerializedName("expiry_date") var expiryDate: String = "",
    @SerializedName("document_id") var documentId: Int = 0,
    @SerializedName("document_type") var documentType: String = "",
    @SerializedName("days_left") var daysLeft: Int = 0

) : Serializable
