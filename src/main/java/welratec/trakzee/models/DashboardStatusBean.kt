/*
 * Header, status count list and nullable table, filled by Gson. It shares its shape with the
 * e-lock and ADAS widget beans.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Fleet status dashboard widget: vehicle count per status. */
class DashboardStatusBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("widget_data")
    var widgetData: ArrayList<WidgetBean.WidgetData> = ArrayList()

    @SerializedName("table")
    var table: Table? = null
}
