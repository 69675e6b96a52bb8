/*
 * Holds one scheduled report as Gson reads and writes it. Because it is Serializable, it can be
 * passed whole to another screen. The e-mail fields and the host, port, user and password fields
 * sit side by side, and nothing here clears one set when actionType changes.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A scheduled report: which report for which objects, when it is generated (daily, weekly or
 * monthly, [relativeType] 1..3) and how it is delivered (e-mail or FTP).
 */
class ScheduleReportDetailItem : Serializable {

    @SerializedName("schedule_id")
    var scheduleId: Int = 0

    @SerializedName("personal_report_id")
    var personalReportId: Int = 0

    @SerializedName("report_name")
    var reportName: String = ""

    @SerializedName("report_type")
    var reportType: Int = 0

    @SerializedName("status_id")
    var statusId: Int = 0

    @SerializedName("status_since_id")
    var statusSinceId: Int = 0

    @SerializedName("company")
    var company: String = ""

    @SerializedName("branch")
    var branch: String = ""

    @SerializedName("vehicle")
    var vehicle: String = ""

    /**
     * Defaults to 1, the daily case, when the key is missing.
     */
    @SerializedName("relative_type")
    var relativeType: Int = 1

    @SerializedName("schedule_type")
    var scheduleType: Int = 0

    @SerializedName("week_month_status")
    var weekMonthStatus: Int = 0

    /**
     * Defaults to midnight, "00:00", as hours-and-minutes text, and repeatTime uses the same form.
     */
    @SerializedName("generation_time")
    var generationTime: String = "00:00"

    @SerializedName("repeat_time")
    var repeatTime: String = "00:00"

    /** "XLS" or "PDF". */
    @SerializedName("format")
    var format: String = ""

    /** "EMAIL" or "FTP". */
    @SerializedName("action_type")
    var actionType: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("subject")
    var subject: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("host_address")
    var hostAddress: String = ""

    @SerializedName("port")
    var port: Int = 0

    @SerializedName("user_name")
    var userName: String = ""

    @SerializedName("password")
    var password: String = ""
}
