package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/**
 * A tooltip widget category the user has the right to, with its widgets. [index] and the check
 * flags are the user's arrangement, set by the app.
 */
class TooltipWidgetRightsItem {

    @SerializedName("category_id")
    var categoryId: Int = 0

    @SerializedName("category_name")
    var categoryName: String = ""

    @SerializedName("widget")
    var widget: ArrayList<Widget> = ArrayList()

    var index: Int = 0

    var isCheck: Boolean = false

    class Widget {
        @SerializedName("widget_id")
        var widgetId: Int = 0
        @SerializedName("widget_name")
        var widgetName: String = ""
        var isCheck: Boolean = false
    }
}
