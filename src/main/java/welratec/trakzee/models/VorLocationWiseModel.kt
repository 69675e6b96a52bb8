package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Vehicles per location of the rental dashboard. */
class VorLocationWiseModel {

    @SerializedName("location")
    var location: String = ""

    @SerializedName("total_vehicle")
    var totalVehicle: Int = 0
}
