/*
 * Describes a vehicle list entry with JSON-mapped identifiers and coordinates.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class VehicleItem(
    @SerializedName("imei_no")
    val imeiNo: String = "",
    @SerializedName("vehicle_no")
    var vehicleNo: String = "",
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("vehicle_type")
    val vehicleType: String = "",
    @SerializedName("angle")
    val angle: Float = 0.0f,
    @SerializedName("vehicle_status")
    val vehicleStatus: String = "",
    @SerializedName("vehicle_id")
    val vehicleId: Int = 0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("branch_id")
    var branchId: Int = 0,
    @SerializedName("company_id")
    var companyId: Int = 0,
) {
    var isVehicle: Boolean = false

    /**
     * this() works only because every primary parameter has a default. vehicleNo is then set
     * afterwards, so it must stay a var.
     */
    constructor(vehicleNo: String, isVehicle: Boolean) : this() {
        this.vehicleNo = vehicleNo
        this.isVehicle = isVehicle
    }
}
