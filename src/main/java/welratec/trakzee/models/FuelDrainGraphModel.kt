/*
 * This is the top of the fill/drain graph response: fuelInfo holds one FuelInfo per port, each
 * with its FuelData readings. The units and maxspeed apply to all ports alike.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Fuel fill/drain graph of a vehicle: one reading series per fuel port, with the units. */
class FuelDrainGraphModel {

    @SerializedName("fuel_unit")
    var fuelUnit: String = ""

    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("maxspeed")
    var maxspeed: Double = 0.0

    @SerializedName("fuel_info")
    var fuelInfo: ArrayList<FuelInfo> = ArrayList()
}
