package welratec.trakzee.extra

/** Job filter of the waste live tracking; [statusId] is the job status the server sends. */
enum class JobStatus(val statusId: Int) {
    TOTAL(-1),
    UPCOMING(0),
    RUNNING(1),
    COMPLETED(2)
}
