/*
 * Holds one chart widget as Gson reads it. The object carries the header, a ChartData whose
 * chartValue list gives one x label and one y1 number per point, and an optional Table. Every
 * nested class is Serializable too, so the whole widget can be passed in a Bundle or Intent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payload of the chart dashboard widgets (logs, devices, usage, expense): a title, one chart and
 * an optional table.
 */
class ObjectModeBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    /**
     * Stays null when the response has no chart_data key, so it needs a null check before its
     * points are read.
     */
    @SerializedName("chart_data")
    var chartData: ChartData? = null

    @SerializedName("table")
    var table: Table? = null

    class ChartData : Serializable {
        @SerializedName("x_label")
        var xLabel: String = ""
        @SerializedName("x_unit")
        var xUnit: String = ""
        @SerializedName("y1_label")
        var y1Label: String = ""
        @SerializedName("y1_unit")
        var y1Unit: String = ""
        @SerializedName("chart_value")
        var chartValue: ArrayList<ChartValue> = ArrayList()
    }

    class ChartValue : Serializable {
        @SerializedName("x")
        var x: String = ""
        @SerializedName("y1")
        var y1: Double = 0.0
    }

    companion object {
        /** Expense widget types beyond variable (0), fixed (1) and cost distribution (2). */
        const val WIDGET_EXPENSE = 3
        const val WIDGET_INCOME = 4
        const val WIDGET_EXPENSE_INCOME = 5
    }
}
