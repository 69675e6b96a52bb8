/*
 * Waste job filter states. TOTAL carries -1, which Utility.getStatus also returns for an unknown
 * status name.
 */
package welratec.trakzee.extra

/** Job filter of the waste live tracking; [statusId] is the job status the server sends. */
enum class JobStatus(val statusId: Int) {
    TOTAL(-1),
    UPCOMING(Constants.JOB_STATUS_UPCOMING),
    RUNNING(Constants.JOB_STATUS_IN_PROGRESS),
    COMPLETED(Constants.JOB_STATUS_COMPLETED)
}
