/*
 * Gson fills jobId and jobName. The nested Status is a separate id and name pair that
 * JobFilterModel itself does not hold.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A job offered in the job summary filter; [Status] is a job status offered there. */
class JobFilterModel {

    @SerializedName("job_id")
    var jobId: Int = 0

    @SerializedName("job_name")
    var jobName: String = ""

    class Status {
        @SerializedName("status_id")
        var statusId: Int = 0
        @SerializedName("status_name")
        var statusName: String = ""
    }
}
