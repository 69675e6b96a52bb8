/*
 * One vehicle entry. Every constructor parameter has a default, so Kotlin generates a no-argument
 * constructor, and keys the server does not send keep their defaults. The unannotated isExpire,
 * expireDate and isVehicleSuspend can only be matched by field name. vehicletype and vehiclestatus
 * have no backing field, so Gson ignores them, and they read and write vehicleType and
 * vehicleStatus.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.interfaces.MarkerItem

/**
 * One vehicle on the live tracking map. [vehicleStatus] holds the name of an [EnumVehicleStatus]
 * ("RUNNING", "STOP" ...). Expired and suspended vehicles are added by the app, not the server.
 */
class LiveTrackingModel(
    @SerializedName("vehicle_id")
    override var vehicleId: Int = 0,
    @SerializedName("vehicle_number")
    override var vehicleNumber: String = "",
    var isExpire: Boolean = false,
    var expireDate: String = "",
    var isVehicleSuspend: Boolean = false,
    @SerializedName("vehicle_status")
    override var vehicleStatus: String = ""
) : MarkerItem(), Serializable {

    @SerializedName("vehicle_type")
    override var vehicleType: String = ""

    @SerializedName("latitude")
    override var lat: Double = 0.0

    @SerializedName("longitude")
    override var lon: Double = 0.0

    @SerializedName("vehicle_angle")
    override var angle: Float = 0f

    /**
     * markerType stays "typeVehicle" unless the JSON sends marker_type.
     */
    @SerializedName("marker_type")
    override var markerType: String = "typeVehicle"

    @SerializedName("location")
    var location: String = ""

    @SerializedName("inserted_time")
    var insertedTime: String = ""

    @SerializedName("is_private_mode")
    var isPrivateMode: Boolean = false

    /**
     * tripStatus is 0 when the key is missing.
     */
    @SerializedName("trip_status")
    var tripStatus: Int = 0

    /** Same value as [vehicleType], under the name the single vehicle screen uses. */
    var vehicletype: String
        get() = vehicleType
        set(value) { vehicleType = value }

    /** Same value as [vehicleStatus], under the name the single vehicle screen uses. */
    var vehiclestatus: String
        get() = vehicleStatus
        set(value) { vehicleStatus = value }

    /**
     * Matches the exact, case-sensitive enum name: "RUNNING" maps to RUNNING, while "running", an
     * empty string or an unknown name all fall back to NODATA. Being a getter, it is recomputed on
     * each read.
     */
    val vehicleStatusEnum: EnumVehicleStatus
        get() = EnumVehicleStatus.entries.firstOrNull { it.name == vehicleStatus } ?: EnumVehicleStatus.NODATA
}
