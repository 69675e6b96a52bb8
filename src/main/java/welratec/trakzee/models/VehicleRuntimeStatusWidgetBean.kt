/*
 * Gson model of a widget payload with the same fields as the toll tax widget: header, label/value
 * rows, an optional chart and an optional table.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Vehicle runtime status dashboard widget. */
class VehicleRuntimeStatusWidgetBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("widget_data")
    var widgetData: ArrayList<WidgetBean.WidgetData> = ArrayList()

    @SerializedName("chart_data")
    var chartData: ObjectModeBean.ChartData? = null

    @SerializedName("table")
    var table: Table? = null
}
