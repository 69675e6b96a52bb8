/*
 * Serializable Gson model in which every field is a string with an empty default. Times, distance
 * and duration are not parsed, and a missing key leaves blank text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A trip of today shown in the tooltip trip widget. */
class TripData : Serializable {

    @SerializedName("start_time")
    var startTime: String = ""

    @SerializedName("end_time")
    var endTime: String = ""

    @SerializedName("start_location")
    var startLocation: String = ""

    @SerializedName("end_location")
    var endLocation: String = ""

    @SerializedName("distance")
    var distance: String = ""

    @SerializedName("duration")
    var duration: String = ""
}
