/*
 * Gson fills the header, chart records and optional table. Each ChartRecord pairs an event label x
 * with its value y1.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** ADAS/DMS event distribution dashboard widget: one record an event type, each drawn in its own colour. */
class DashboardAdasDmsEventDistributionBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("chart_data")
    var chartData: ArrayList<ChartRecord> = ArrayList()

    @SerializedName("table")
    var table: Table? = null

    /**
     * Must stay Serializable, because writing the bean also writes every record in chartData.
     */
    class ChartRecord : Serializable {
        @SerializedName("x")
        var x: String = ""
        @SerializedName("y1")
        var y1: Double = 0.0
        /** "#RRGGBB", set by the app before the record is drawn. */
        var color: String = ""
    }
}
