package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Utilization of one vehicle on the rental dashboard. */
class VorVehicleUtilizationModel {

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("utilization")
    var utilization: String = ""
}
