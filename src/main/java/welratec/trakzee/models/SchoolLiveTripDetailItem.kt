/*
 * Holds the live details of one school trip as Gson reads them from JSON, and can be passed along
 * through Java serialization. The top-level class keeps the trip's counters, status id, times,
 * vehicle, checkpoints, students, and its planned and actual paths. The nested classes describe
 * the parts: each checkpoint, each path point, the vehicle, and its driver and attendant. Getters
 * work out totals, status enums, colours and map positions from the stored fields on every read,
 * so they never get out of step with later changes.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.enums.EnumTripStatus

class SchoolLiveTripDetailItem : Serializable {
    @SerializedName("total_visited")
    var totalVisited = 0

    @SerializedName("total_upcoming")
    var totalUpcoming = 0

    @SerializedName("total_missed")
    var totalMissed = 0

    @SerializedName("total_unwanted_point")
    var totalUnwantedPoint = 0

    /**
     * Adds the four counters and returns the sum as text. For example, 3 visited, 2 upcoming, 1
     * missed and 0 unwanted points give "6".
     */
    val totalCheckPoint: String
        get() = (totalVisited + totalUpcoming + totalUnwantedPoint + totalMissed).toString()

    @SerializedName("job_status_id")
    var jobStatusId = 0

    @SerializedName("vehicle_info")
    var vehicleDetail: VehicleDetail? = null

    @SerializedName("checkpoints")
    var checkpoints = ArrayList<Checkpoint>()

    @SerializedName("define_path")
    var definedPath = ArrayList<Path>()

    @SerializedName("current_actual_path")
    var actualPath = ArrayList<Path>()

    @SerializedName("student")
    var studentList = ArrayList<SchoolStudent>()

    @SerializedName("est_start_time")
    var estStartTime = ""

    @SerializedName("est_end_time")
    var estEndTime = ""

    @SerializedName("est_duration")
    var estDuration = "0"

    @SerializedName("actual_start_time")
    var actStartTime = ""

    @SerializedName("actual_end_time")
    var actEndTime = ""

    @SerializedName("act_duration")
    var actDuration = "0"

    @SerializedName("job_name")
    var tripName = ""

    @SerializedName("total_alerts")
    var totalAlerts = "0"

    /**
     * Worked out again on each read from jobStatusId, so changing that field changes this value
     * and isTripCompleted straight away.
     */
    val tripStatusEnum: EnumTripStatus
        get() = EnumTripStatus.getEnumFromTripStatusId(jobStatusId)

    val isTripCompleted: Boolean
        get() {
            val enumTripStatus = tripStatusEnum
            // Completed, forced-completed and failed trips all count as finished. Every other
            // status gives false.
            return enumTripStatus == EnumTripStatus.COMPLETED_TRIPS || enumTripStatus == EnumTripStatus.FORCED_COMPLETED_TRIPS || enumTripStatus == EnumTripStatus.FAILED_TRIPS
        }

    class Checkpoint : Serializable {
        @SerializedName("id")
        var id = 0

        @SerializedName("lat")
        var lat = 0.0

        /**
         * Gson fills this field from either a "lon" or a "lng" key, so both payload shapes load
         * the same way.
         */
        @SerializedName("lon", alternate = ["lng"])
        var lng = 0.0

        /**
         * Has no SerializedName and is typed Any, so the model holds whatever object the caller
         * stores here.
         */
        var marker: Any? = null

        @SerializedName("status_id")
        var statusId = 0

        @SerializedName("total_student")
        var totalStudent = 0

        @SerializedName("name")
        var name = ""

        @SerializedName("address")
        var location = ""

        @SerializedName("status")
        var status = ""

        @SerializedName("actual_arrival_time")
        var actArrTime = ""

        @SerializedName("est_arrival_time")
        var estArrTime = ""

        @SerializedName("student_info")
        var studentList = ArrayList<SchoolStudent>()

        @SerializedName("seq_name")
        var seqName = "0"

        /**
         * Keeps the order of studentList, and duplicate students give duplicate ids. An empty list
         * gives an empty result.
         */
        fun getStudentIds(): List<Int> = studentList.map { it.studentId }

        fun getPosition(): LatLng = LatLng(lat, lng)

        fun isPointVisited(): Boolean = statusId == 1

        // Visited (1) and unauthorized (4) points append their arrival time when known
        val tripStatusWithTime: String
            get() = when (statusId) {
                1, 4 -> {
                    // The placeholder "--" means no arrival time was recorded, so only the status
                    // is shown. Otherwise, for example, status "Visited" with arrival time "08:15"
                    // becomes "Visited - 08:15".
                    if (actArrTime == "--") status
                    else "$status - $actArrTime"
                }

                else -> status
            }

        /**
         * Only status ids 1 and 2 have their own colours. Id 4 (unauthorized) and any unknown id
         * fall through to the missed colour.
         */
        fun getPointStatusColor(): Int = when (statusId) {
            1 -> R.color.colorCheckpointVisited
            2 -> R.color.colorTripUpcoming
            else -> R.color.colorCheckpointMissed
        }

        /**
         * Counts only the students at this checkpoint whose statusId is 1. It is 0 when
         * studentList is empty.
         */
        val totalPresent: Int
            get() = studentList.count { it.statusId == 1 }

        val isUnAuthorizedPoint: Boolean
            get() = statusId == 4
    }

    class Path : Serializable {
        @SerializedName("lat")
        var lat = 0.0

        @SerializedName("lng")
        var lng = 0.0

        /**
         * Keeps the point's time as a number, while time keeps it as text.
         */
        @SerializedName("timeMillies")
        var timeMillies = 0L

        @SerializedName("time")
        var time = ""

        @SerializedName("speed")
        var speed = ""

        @SerializedName("distance")
        var distance = ""

        @SerializedName("status")
        var vehicleStatus = ""

        /**
         * A new LatLng is built on each access, so changes to lat and lng show up at once.
         */
        val position: LatLng
            get() = LatLng(lat, lng)
    }

    class VehicleDetail : Serializable {
        @SerializedName("vehicle_id")
        var vehicleId = 0

        @SerializedName("vehicle_name")
        var vehicleName = ""

        @SerializedName("lat")
        var lat = 0.0

        @SerializedName("lng")
        var lng = 0.0

        @SerializedName("angle")
        var angle = 0f

        @SerializedName("driver_info")
        var driverInfo: DriverAndAttendantInfo? = null

        @SerializedName("attendant_info")
        var attendantInfo: DriverAndAttendantInfo? = null

        @SerializedName("speed_unit")
        var speedUnit = ""

        @SerializedName("distance_unit")
        var distanceUnit = ""

        @SerializedName("vehicle_status")
        var vehicleStatus = ""

        @SerializedName("vehicle_type")
        var vehicleType = ""

        @SerializedName("last_update_time")
        var lastUpdateTime = ""
    }

    class DriverAndAttendantInfo : Serializable {
        @SerializedName("imageId")
        var imageId = 0

        @SerializedName("firstName")
        var firstName = ""

        @SerializedName("lastName")
        var lastName = ""

        @SerializedName("contactNo")
        var contactNo = ""

        /**
         * Joins the two names with a single space. An empty lastName leaves a trailing space.
         */
        val fullName: String
            get() = "$firstName $lastName"
    }

}
