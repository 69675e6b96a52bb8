/*
 * jobData is null when the response has no job_data. Inside it, the checkpoint list starts empty
 * and jobPointEtaRequired starts false.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The current job of a vehicle as shown in its tooltip job tab. */
class JobDetailBean {

    @SerializedName("job_data")
    var jobData: JobData? = null

    class JobData {
        @SerializedName("job_point_eta_required")
        var jobPointEtaRequired: Boolean = false
        @SerializedName("job_check_point_data")
        var jobCheckPointData: ArrayList<JobCheckPointData> = ArrayList()
    }
}
