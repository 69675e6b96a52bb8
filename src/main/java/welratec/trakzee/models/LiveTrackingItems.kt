/*
 * Gson fills this from one live tracking response. vehicleList holds the LiveTrackingModel
 * entries, and getVehicleCountByStatus counts them by status name, returning the count as a
 * string. tooltip settings come separately and are null when absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import welratec.trakzee.enums.EnumVehicleStatus

/**
 * Live tracking payload: the vehicles with their positions, and for school buses the trip counts.
 */
class LiveTrackingItems : Serializable {

    @SerializedName("vehicle_list")
    var vehicleList: ArrayList<LiveTrackingModel> = ArrayList()

    /**
     * This is the server's own string, and nothing here recomputes it. getVehicleCountByStatus
     * counts the list instead, so the two can differ.
     */
    @SerializedName("total")
    var total: String = "0"

    @SerializedName("on_trip_vehicles")
    var onTripVehicles: Int = 0

    @SerializedName("off_trip_vehicles")
    var offTripVehicles: Int = 0

    @SerializedName("no_trip_vehicles")
    var noTripVehicles: Int = 0

    @SerializedName("live_track_tooltip_customization")
    var liveTrackTooltipCustomization: TooltipCustomization? = null

    /** Number of vehicles with the given status name; "ALL" counts every vehicle. */
    fun getVehicleCountByStatus(status: String): String =
        if (status == EnumVehicleStatus.ALL.name) vehicleList.size.toString()
        else vehicleList.count { it.vehicleStatus == status }.toString()

    /**
     * Delegates with the enum's name. With vehicles RUNNING, STOP and RUNNING, RUNNING gives "2",
     * ALL gives "3", and a status no vehicle has gives "0".
     */
    fun getVehicleCountByStatus(status: EnumVehicleStatus): String = getVehicleCountByStatus(status.name)

    class TooltipCustomization : Serializable {
        @SerializedName("show_today_path")
        var showTodayPath: Boolean = false
    }
}
