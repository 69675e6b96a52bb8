/*
 * Gson maps the vehicle payload onto MarkerItem's id, number, type, status, angle and position, so
 * the result can go wherever a MarkerItem is taken.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import welratec.trakzee.interfaces.MarkerItem

/** A vehicle found near the selected one. */
class FindNearByVehicle : MarkerItem() {

    @SerializedName("vehicle_id")
    override var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    override var vehicleNumber: String = ""

    @SerializedName("vehicle_type")
    override var vehicleType: String = ""

    @SerializedName("vehicle_status")
    override var vehicleStatus: String = ""

    /**
     * The JSON key is vehicle_angle but the property is MarkerItem's angle, read as a Float that
     * starts at 0.
     */
    @SerializedName("vehicle_angle")
    override var angle: Float = 0f

    @SerializedName("latitude")
    override var lat: Double = 0.0

    @SerializedName("longitude")
    override var lon: Double = 0.0

    /**
     * Defaults to "typeVehicle", the counterpart of the "typePoi" default in FindNearByAddress.
     */
    @SerializedName("marker_type")
    override var markerType: String = "typeVehicle"
}
