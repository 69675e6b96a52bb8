/*
 * Admin id and name, both text, read by Gson. As a data class it compares and hashes by both
 * values.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

data class AdminItem(
    @SerializedName("admin_id")
    var adminId: String = "",
    @SerializedName("admin_name")
    var adminName: String = ""
)
