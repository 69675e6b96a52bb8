/*
 * Gson fills the three overridden MarkerItem properties from the keys in their annotations, so the
 * reply can be passed wherever a MarkerItem is taken.
 */
package welratec.trakzee.masteradapter

import com.google.gson.annotations.SerializedName
import welratec.trakzee.interfaces.MarkerItem

/** Answer of getSingleVehicleLiveData: the vehicle's latest fix and status. */
class LiveVehicleResponse : MarkerItem() {
    @SerializedName("vehicle_status")
    override var vehicleStatus: String = ""

    @SerializedName("latitude")
    override var lat: Double = 0.0

    @SerializedName("longitude")
    override var lon: Double = 0.0
}
