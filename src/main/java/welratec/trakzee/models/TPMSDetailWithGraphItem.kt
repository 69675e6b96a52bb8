/*
 * Pairs the detail rows with graph points that reuse TPMSItem.Wheels, so each point has a tire
 * position, pressure, temperature and status as text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Tyre pressure detail rows of a report with the points of its graph. */
class TPMSDetailWithGraphItem {

    @SerializedName("detail")
    var detail: ArrayList<TPMSDetailItem> = ArrayList()

    @SerializedName("graph")
    var graph: ArrayList<TPMSItem.Wheels> = ArrayList()
}
