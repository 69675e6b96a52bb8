/*
 * Holds a sub-reseller id and name as text; as a data class, equality compares both.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

data class SubResellerItem(
    @SerializedName("sub_reseller_id")
    var subResellerId: String = "",
    @SerializedName("sub_reseller_name")
    var subResellerName: String = ""
)
