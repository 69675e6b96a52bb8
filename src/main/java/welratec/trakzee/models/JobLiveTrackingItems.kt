/*
 * jobList is null when job_list is absent, while each Job's vehicles list starts empty. Every
 * JobVehicle repeats its job's jobId beside the schedule and actual ids, so a vehicle can be
 * matched to its job without the parent Job. Every class here is Serializable.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Today's waste collection jobs for the live tracking screen, each with its vehicles. */
class JobLiveTrackingItems : Serializable {

    @SerializedName("job_list")
    var jobList: ArrayList<Job>? = null

    class Job : Serializable {
        @SerializedName("job_id")
        var jobId: Int = 0
        @SerializedName("job_name")
        var jobName: String = ""
        @SerializedName("status")
        var status: Int = 0
        /**
         * This arrives as one string, not a list, and is not parsed here.
         */
        @SerializedName("visited_point_ids")
        var visitedPointIds: String = ""
        @SerializedName("vehicles")
        var vehicles: ArrayList<JobVehicle> = ArrayList()
    }

    class JobVehicle : Serializable {
        @SerializedName("job_id")
        var jobId: Int = 0
        @SerializedName("job_schedule_id")
        var jobScheduleId: Int = 0
        @SerializedName("job_actual_id")
        var jobActualId: Int = 0
        @SerializedName("vehicle_id")
        var vehicleId: Int = 0
        @SerializedName("vehicle_number")
        var vehicleNumber: String = ""
    }
}
