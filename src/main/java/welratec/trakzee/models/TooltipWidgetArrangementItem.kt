package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The saved tooltip arrangement of one category: the ids of its checked widgets, in order. */
class TooltipWidgetArrangementItem {

    @SerializedName("category_id")
    var categoryId: Int = 0

    @SerializedName("category_name")
    var categoryName: String = ""

    @SerializedName("widget")
    var widget: ArrayList<Int> = ArrayList()
}
