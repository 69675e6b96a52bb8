/*
 * Header, nullable ChartData and nullable Table from Gson. Unlike the status widgets, it has no
 * widget data list.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Distance classification dashboard widget: vehicles per distance range. */
class DistanceClassificationBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("chart_data")
    var chartData: ObjectModeBean.ChartData? = null

    @SerializedName("table")
    var table: Table? = null
}
