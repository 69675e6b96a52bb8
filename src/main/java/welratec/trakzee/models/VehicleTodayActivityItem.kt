package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Today's activity of the user's vehicles for the dashboard. */
class VehicleTodayActivityItem {

    @SerializedName("running")
    var running: Int = 0

    @SerializedName("idle")
    var idle: Int = 0

    @SerializedName("stop")
    var stop: Int = 0

    @SerializedName("inactive")
    var inactive: Int = 0
}
