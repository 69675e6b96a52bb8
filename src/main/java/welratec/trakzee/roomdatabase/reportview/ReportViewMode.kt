/*
 * Carries a report mode and screen id, mapped by Gson to snake_case JSON keys.
 */
package welratec.trakzee.roomdatabase.reportview

import com.google.gson.annotations.SerializedName

class ReportViewMode {
    @SerializedName("report_mode")
    var reportMode: Int=0
    @SerializedName("screen_id")
    var screenId: Int=0
}
