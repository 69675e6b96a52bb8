/*
 * Branch id and name pair read by Gson. Because it is a data class, items with equal ids and names
 * are equal.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

data class BranchItem(
    @SerializedName("branch_id")
    var branchId: String = "",
    @SerializedName("branch_name")
    var branchName: String = ""
)
