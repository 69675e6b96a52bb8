/*
 * Gson fills the two lists independently from the detail and graph arrays, and both start empty,
 * so either may be empty while the other is not.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Fuel fill/drain detail rows of a report with the points of its scatter graph. */
class FuelFillDrainWithGraphItem {

    @SerializedName("detail")
    var detail: ArrayList<FuelFillDrainDetailItem> = ArrayList()

    @SerializedName("graph")
    var graph: ArrayList<FuelDetailGraphData> = ArrayList()

    /** One fill or drain of the graph: its date, type ("Fill"/"Drain") and litres. */
    class FuelDetailGraphData {
        @SerializedName("rdate")
        var rdate: String = ""
        @SerializedName("event_type")
        var eventType: String = ""
        @SerializedName("fuel_ltr")
        var fuelLtr: Float = 0f
    }
}
