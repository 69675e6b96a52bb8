package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A school bus trip offered in the trip filters. */
class TripJobData {

    @SerializedName("trip_id")
    var tripId: Int = 0

    @SerializedName("trip_name")
    var tripName: String = ""
}
