/*
 * Fills MarkerItem's vehicle fields from the trip response, so a trip can be drawn like any other
 * marker item. It adds the job id, the trip name and statusId. SchoolLiveTripItem counts trips by
 * that statusId.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import welratec.trakzee.interfaces.MarkerItem

/** One school bus trip of today, drawn on the map at its bus's position. */
class SchoolLiveTrip : MarkerItem(), Serializable {

    @SerializedName("job_id")
    var jobId: Int = 0

    @SerializedName("trip_name")
    var tripName: String = ""

    @SerializedName("status_id")
    var statusId: Int = 0

    @SerializedName("vehicle_id")
    override var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    override var vehicleNumber: String = ""

    @SerializedName("vehicle_type")
    override var vehicleType: String = ""

    @SerializedName("vehicle_status")
    override var vehicleStatus: String = ""

    @SerializedName("vehicle_angle")
    override var angle: Float = 0f

    @SerializedName("latitude")
    override var lat: Double = 0.0

    @SerializedName("longitude")
    override var lon: Double = 0.0

    /**
     * Stays "typeVehicle" when marker_type is missing.
     */
    @SerializedName("marker_type")
    override var markerType: String = "typeVehicle"
}
