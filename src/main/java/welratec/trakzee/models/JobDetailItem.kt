/*
 * Gson fills the whole tree from one job response. jobDetail holds the summary counts with their
 * display labels, path and actualPath are lat/lng lists, checkpoints carry positions and status,
 * and vehicleDetail is null when vehicle_detail is absent. Every nested class is Serializable, so
 * the tree can go through Java serialization, with each checkpoint's marker left out.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Detail of one waste-collection job: its summary, the planned and actual path, the checkpoints
 * (bins) and the vehicle doing it.
 */
class JobDetailItem : Serializable {

    @SerializedName("job_detail")
    var jobDetail: JobDetail = JobDetail()

    @SerializedName("checkpoints")
    var checkpoints: ArrayList<Checkpoint> = ArrayList()

    @SerializedName("path")
    var path: ArrayList<Path> = ArrayList()

    @SerializedName("actual_path")
    var actualPath: ArrayList<Path> = ArrayList()

    @SerializedName("vehicle_detail")
    var vehicleDetail: VehicleDetail? = null

    class JobDetail : Serializable {
        @SerializedName("name")
        var name: String = ""
        @SerializedName("status")
        var status: Int = 0
        @SerializedName("status_label")
        var statusLabel: String = ""
        /**
         * The percentages arrive as strings and are not parsed here.
         */
        @SerializedName("checkpoint_visited_percentage")
        var checkpointVisitedPercentage: String = ""
        @SerializedName("job_complete_percentage")
        var jobCompletePercentage: String = ""
        @SerializedName("alert_count")
        var alertCount: Int = 0
        @SerializedName("start_time")
        var startTime: String = ""
        @SerializedName("end_time")
        var endTime: String = ""
        /**
         * The actual times are Long values, while the planned startTime and endTime stay strings,
         * so the two pairs need different handling.
         */
        @SerializedName("actual_start_time")
        var actualStartTime: Long = 0
        @SerializedName("actual_end_time")
        var actualEndTime: Long = 0
        /**
         * Each count comes with its own label string, such as checkpointsLabel with checkpoints,
         * so the display text comes from the server.
         */
        @SerializedName("checkpoints_label")
        var checkpointsLabel: String = ""
        @SerializedName("checkpoints")
        var checkpoints: Int = 0
        @SerializedName("visited_label")
        var visitedLabel: String = ""
        @SerializedName("visited")
        var visited: Int = 0
        @SerializedName("upcoming_label")
        var upcomingLabel: String = ""
        @SerializedName("upcoming")
        var upcoming: Int = 0
        @SerializedName("missed_label")
        var missedLabel: String = ""
        @SerializedName("missed")
        var missed: Int = 0
        @SerializedName("zone_label")
        var zoneLabel: String = ""
        @SerializedName("zone")
        var zone: String = ""
        @SerializedName("ward_label")
        var wardLabel: String = ""
        @SerializedName("ward")
        var ward: String = ""
    }

    class Checkpoint : Serializable {
        @SerializedName("seq_no")
        var seqNo: Int = 0
        @SerializedName("name")
        var name: String = ""
        @SerializedName("location")
        var location: String = ""
        @SerializedName("actual_halt")
        var actualHalt: String = ""
        @SerializedName("status")
        var status: Int = 0
        @SerializedName("lat")
        var lat: Double = 0.0
        @SerializedName("lon")
        var lon: Double = 0.0

        @Transient
        var marker: Any? = null

        /**
         * Builds a new LatLng from lat and lon on each call. A checkpoint missing both keys lands
         * at 0.0, 0.0.
         */
        fun position(): LatLng = LatLng(lat, lon)
    }

    /**
     * Path reads the key lng, as VehicleDetail does, while Checkpoint reads lon.
     */
    class Path : Serializable {
        @SerializedName("lat")
        var lat: Double = 0.0
        @SerializedName("lng")
        var lng: Double = 0.0
    }

    class VehicleDetail : Serializable {
        @SerializedName("vehicle_id")
        var vehicleId: Int = 0
        @SerializedName("vehicle_name")
        var vehicleName: String = ""
        @SerializedName("speed_unit")
        var speedUnit: String = ""
        @SerializedName("vehicle_status")
        var vehicleStatus: String = ""
        @SerializedName("vehicle_type")
        var vehicleType: String = ""
        @SerializedName("lat")
        var lat: Double = 0.0
        @SerializedName("lng")
        var lng: Double = 0.0
        @SerializedName("angle")
        var angle: Float = 0f
    }
}
