package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One vehicle's fuel figures on the fuel dashboard. */
class FuelDashboardItem {

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("fuel_consumed")
    var fuelConsumed: String = ""

    @SerializedName("fuel_filled")
    var fuelFilled: String = ""

    @SerializedName("fuel_drained")
    var fuelDrained: String = ""
}
