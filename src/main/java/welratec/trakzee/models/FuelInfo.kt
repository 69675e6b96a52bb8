/*
 * One element of FuelDrainGraphModel.fuelInfo, naming a port by id and name.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The readings of one fuel port. */
class FuelInfo {

    @SerializedName("port_id")
    var portId: Int = 0

    @SerializedName("port_name")
    var portName: String = ""

    /**
     * Unlike the other lists here, this one starts null, so it is null when fuel_data is absent.
     */
    @SerializedName("fuel_data")
    var fuelData: ArrayList<FuelData>? = null
}
