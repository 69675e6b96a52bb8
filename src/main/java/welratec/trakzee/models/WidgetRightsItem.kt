package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The dashboard widgets a user may see, grouped by category, with the user's saved arrangement
 * ([configJson], empty when none is saved) and the date filter of each widget.
 */
class WidgetRightsItem : Serializable {

    @SerializedName("widget_rights")
    var widgetRights: ArrayList<WidgetRights> = ArrayList()

    @SerializedName("config_json")
    var configJson: ArrayList<WidgetArrangementItem> = ArrayList()

    @SerializedName("widget_date_filter")
    var widgetDateFilter: ArrayList<WidgetDateFilter> = ArrayList()

    class WidgetRights : Serializable {
        @SerializedName("category_id")
        var categoryId: Int = 0
        @SerializedName("category_name")
        var categoryName: String = ""
        @SerializedName("widgets")
        var widgets: ArrayList<WidgetItem> = ArrayList()
    }

    class WidgetItem : Serializable {
        @SerializedName("widget_id")
        var widgetId: Int = 0
        @SerializedName("widget_name")
        var widgetName: String = ""
        @SerializedName("category_id")
        var categoryId: Int = 0
        @SerializedName("category_name")
        var categoryName: String = ""
    }

    /**
     * The date filter of one widget: the selected range position, the chosen day, the range in
     * millis and the range positions the widget offers ([dateFilter]).
     */
    class WidgetDateFilter(
        @SerializedName("default_date_filter")
        var defaultDateFilter: Int = 0,
        @SerializedName("select_day")
        var selectDay: Int = 0,
        @SerializedName("start_date_time")
        var startDateTime: Long = 0,
        @SerializedName("end_date_time")
        var endDateTime: Long = 0,
        @SerializedName("widget_id")
        var widgetId: Int = 0,
        @SerializedName("date_filter")
        var dateFilter: ArrayList<Int> = ArrayList(),
        @SerializedName("default_filter")
        var defaultFilter: Int = 0
    ) : Serializable
}
