package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A trip classified as business or private. */
class TripClasiificationDetailItem {

    @SerializedName("trip_id")
    var tripId: Int = 0

    @SerializedName("classification")
    var classification: String = ""
}
