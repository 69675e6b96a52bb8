/*
 * Every field except pointStatusId stays a string as sent and is empty when missing. pointStatusId
 * falls to 0 when its key is absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A checkpoint of a job; [pointStatusId] 1 means visited, others upcoming. */
class JobCheckPointData {

    @SerializedName("point_status_id")
    var pointStatusId: Int = 0

    @SerializedName("point_name")
    var pointName: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("eta")
    var eta: String = ""

    @SerializedName("visited_time")
    var visitedTime: String = ""
}
