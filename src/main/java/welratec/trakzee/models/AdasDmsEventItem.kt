/*
 * Same header, widget data and table shape as the dashboard status beans. widgetData starts empty
 * and table starts null until Gson fills them.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** ADAS or DMS event dashboard widget: event counts. */
class AdasDmsEventItem : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("widget_data")
    var widgetData: ArrayList<WidgetBean.WidgetData> = ArrayList()

    @SerializedName("table")
    var table: Table? = null
}
