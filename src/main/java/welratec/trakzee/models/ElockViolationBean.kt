/*
 * Same header, widget data and table shape as the other e-lock widgets. table starts null and the
 * list starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** E-lock violation dashboard widget. */
class ElockViolationBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("widget_data")
    var widgetData: ArrayList<WidgetBean.WidgetData> = ArrayList()

    @SerializedName("table")
    var table: Table? = null
}
