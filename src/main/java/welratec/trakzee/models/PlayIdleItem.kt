/*
 * Holds one idle period as Gson reads it: when it started and how long it lasted, both as text,
 * along with the place name and its lat/lon position.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An idle period of a vehicle on playback. */
class PlayIdleItem {

    @SerializedName("start_time")
    var startTime: String = ""

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0
}
