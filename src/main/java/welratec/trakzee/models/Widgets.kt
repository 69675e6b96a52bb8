/*
 * Widgets holds one widget record read from JSON through Gson's SerializedName keys, and it
 * implements java.io.Serializable and ITableData. The nested ChartValue holds chart points for the
 * chart_value list. The companion builds the two column titles for a temperature table from string
 * resources, while the ITableData row method yields no rows.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * fields absent from the JSON keep these defaults.
 */
data class Widgets(
    @SerializedName("unit")
    val unit: String = "",

    @SerializedName("widget_id")
    val widgetId: Int = 0,

    @SerializedName("sub_widget_id")
    val subWidgetId: Int = 0,

    @SerializedName("key_item")
    val keyItem: String = "",

    @SerializedName("percentage")
    val percentage: Int = 0,

    @SerializedName("label")
    val label: String = "",

    @SerializedName("value")
    val value: String = "",

    @SerializedName("label_color")
    val labelColor: String = "",

    @SerializedName("value_color")
    val valueColor: String = "",

    @SerializedName("value_id")
    val valueId: Int = 0,

    @SerializedName("is_clickable")
    val isClickable: Boolean = false,

    @SerializedName("description")
    val description: String = "",

    @SerializedName("y_label")
    val yLabel: String? = "",

    @SerializedName("x_label")
    val xLabel: String? = "",

    @SerializedName("fuel_price")
    val fuelPrice: FuelPrice? = null,

    @SerializedName("chart_value")
    var chartData: ArrayList<ChartValue> = arrayListOf(),

    @SerializedName("documents")
    var documents: ArrayList<TrailerDocument> = arrayListOf(),
    ) : Serializable, ITableData {
    /**
     * Running and idle stay strings defaulting to "0", and millis reads the JSON key "milis".
     */
    data class ChartValue(
        @SerializedName("running")
        val running: String = "0",

        @SerializedName("idle")
        val idle: String = "0",

        @SerializedName("date_time")
        val dateTime: String = "",

        @SerializedName("milis")
        val millis: Long = 0
    ) : Serializable

    companion object {
        /**
         * Builds a new list on each call holding port and value titles, both given identical
         * numeric and boolean arguments.
         */
        fun getTemperatureTitleItems(context: Context): ArrayList<TitleItem> {
            return arrayListOf<TitleItem>().apply {
                add(
                    TitleItem(
                        context.getString(R.string.port),
                        200,
                        false,
                        17,
                    )
                )
                add(
                    TitleItem(
                        context.getString(R.string.value),
                        200,
                        false,
                        17,
                    )
                )
            }
        }
    }

    /**
     * Returns a new empty list on every call, so this type supplies no table rows through
     * ITableData.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf()
    }
}
