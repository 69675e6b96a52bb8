package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A dashboard widget in the user's arrangement: its place ([index]), whether it is ticked and
 * whether the user has the right to it. A category widget holds its sub widgets.
 */
class WidgetArrangementItem : Serializable {

    @SerializedName("widget_id")
    var widgetId: Int = 0

    @SerializedName("widget_name")
    var widgetName: String = ""

    @SerializedName("category_id")
    var categoryId: Int = 0

    @SerializedName("category_name")
    var categoryName: String = ""

    @SerializedName("index")
    var index: Int = 0

    @SerializedName("is_check")
    var isCheck: Boolean = false

    @SerializedName("is_sub_category")
    var isSubCategory: Boolean = false

    @SerializedName("sub_widget")
    var subWidget: ArrayList<WidgetArrangementItem> = ArrayList()

    @SerializedName("is_rights")
    private var rights: Boolean = false

    val isRights: Boolean get() = rights

    /** Widgets are placed in the order of their index. */
    val position: Int get() = index

    val sortBy: Int get() = index

    fun setRights(rights: Boolean) {
        this.rights = rights
    }
}
