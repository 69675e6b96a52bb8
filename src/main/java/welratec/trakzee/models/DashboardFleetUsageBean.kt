/*
 * Fleet usage widget: three Summary figures for total distance, average distance and average
 * driving time, plus chart data. Each is nullable and stays null until Gson fills it.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DashboardFleetUsageBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("total_distance")
    var totalDistance: Summary? = null

    @SerializedName("avg_distance")
    var avgDistance: Summary? = null

    @SerializedName("avg_driving_time")
    var avgDrivingTime: Summary? = null

    @SerializedName("chart_data")
    var chartData: ObjectModeBean.ChartData? = null

    /**
     * Each figure is kept as label, value and unit text, for example "Total distance", "1250",
     * "km". No number parsing happens here.
     */
    class Summary : Serializable {
        @SerializedName("label")
        var label: String = ""
        @SerializedName("value")
        var value: String = ""
        @SerializedName("unit")
        var unit: String = ""
    }
}
