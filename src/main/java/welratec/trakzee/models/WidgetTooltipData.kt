package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A widget card of the vehicle tooltip: its category and type, the values it shows ([widgets])
 * and, for tabbed widgets, its sub widgets.
 */
class WidgetTooltipData : Serializable {

    @SerializedName("category_id")
    var categoryId: Int = 0

    @SerializedName("label")
    var label: String = ""

    @SerializedName("widget_type_id")
    var widgetTypeId: Int = 0

    @SerializedName("widget_type")
    var widgetType: String = ""

    @SerializedName("widgets")
    var widgets: ArrayList<Widgets>? = null

    @SerializedName("sub_widget")
    var subWidget: ArrayList<SubWidget>? = null

    /** Set by the app: the state the widget icon shows (e.g. a lock violation). */
    var widgetStatusValue: Boolean = false

    class SubWidget : Serializable {
        @SerializedName("sub_widget_id")
        var subWidgetId: Int = 0
        @SerializedName("label")
        var label: String = ""
        @SerializedName("color")
        var color: String = ""
    }
}
