package welratec.trakzee.remote

object ApiKey {
    const val USER_ID = "user_id"
    const val VIDEO_TYPE = "video_type"
    const val IMEI_NO = "imei_no"
    const val VEHICLE_ID = "vehicle_id"
    const val EVENT_BY = "event_by"
}
