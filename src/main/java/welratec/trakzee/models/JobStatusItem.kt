/*
 * widgetHeader and widgetData describe the widget. table is null when the response has no table
 * key.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Job status, job starting status and checkpoint status dashboard widgets. */
class JobStatusItem : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("widget_data")
    var widgetData: ArrayList<WidgetBean.WidgetData> = ArrayList()

    @SerializedName("table")
    var table: Table? = null
}
