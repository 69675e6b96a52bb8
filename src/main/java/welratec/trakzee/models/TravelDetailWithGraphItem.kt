package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Travel detail rows of a vehicle with the points of its speed graph. */
class TravelDetailWithGraphItem {

    @SerializedName("detail")
    var detail: ArrayList<TravelDetailItem> = ArrayList()

    @SerializedName("graph")
    var graph: ArrayList<PlayPathItem> = ArrayList()
}
