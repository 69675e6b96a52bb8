package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** ADAS/DMS event distribution dashboard widget. */
class DashboardAdasDmsEventDistributionBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("chart_data")
    var chartData: ObjectModeBean.ChartData? = null

    @SerializedName("table")
    var table: Table? = null
}
