/*
 * Holds a reseller id and name as text; as a data class, it compares equal by both values.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

data class ResellerItem(
    @SerializedName("reseller_id")
    var resellerId: String = "",
    @SerializedName("reseller_name")
    var resellerName: String = ""
)
