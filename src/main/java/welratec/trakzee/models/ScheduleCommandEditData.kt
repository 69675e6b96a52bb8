/*
 * Holds a saved scheduled command as Gson reads it: the company, device and vehicle it targets,
 * the command and its message, and when it runs. The run time is given both as
 * execution_date_millis and as separate date, hour, time, week and day texts.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A saved scheduled command as it is loaded back into the form for editing. */
class ScheduleCommandEditData {

    @SerializedName("company_id")
    var companyId: Int = 0

    @SerializedName("device_id")
    var deviceId: Int = 0

    /**
     * Kept as text here, although deviceId and commandId are numbers.
     */
    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    /** "sms" or "gprs". */
    @SerializedName("type")
    var type: String = ""

    @SerializedName("command_id")
    var commandId: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("schedule_for")
    var scheduleFor: Int = 0

    @SerializedName("validity")
    var validity: String = ""

    @SerializedName("execution_date_millis")
    var executionDateMillis: Long = 0

    @SerializedName("execution_date")
    var executionDate: String = ""

    @SerializedName("execution_hour")
    var executionHour: String = ""

    @SerializedName("execution_time")
    var executionTime: String = ""

    @SerializedName("execution_week")
    var executionWeek: String = ""

    @SerializedName("execution_day")
    var executionDay: String = ""
}
