package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Payload of the simple dashboard widgets: a title, one or two label/value pairs with their share
 * in percent, and an optional table shown when a value is tapped.
 */
class WidgetBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("widget_data")
    var widgetData: ArrayList<WidgetData> = ArrayList()

    @SerializedName("table")
    var table: Table? = null

    class WidgetData : Serializable {
        @SerializedName("label")
        var label: String = ""
        @SerializedName("value")
        var value: String = ""
        @SerializedName("total_label")
        var totalLabel: String = ""
        @SerializedName("total_value")
        var totalValue: String = ""
        @SerializedName("label_per_value")
        var labelPerValue: String = ""
        @SerializedName("is_clickable")
        var isClickable: Boolean = false
    }
}
