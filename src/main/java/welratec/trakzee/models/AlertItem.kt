/*
 * Total count plus the AlertDetail records behind it. alerts starts as an empty list, never null,
 * before Gson fills it.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Alert counts per type for the selected vehicles and dates. */
class AlertItem {

    @SerializedName("total")
    var total: Int = 0

    @SerializedName("alerts")
    var alerts: ArrayList<AlertDetail> = ArrayList()
}
