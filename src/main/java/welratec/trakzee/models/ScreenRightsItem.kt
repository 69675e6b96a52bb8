/*
 * Holds one screen's rights keyed by screenId; each flag is false when absent, so a missing key
 * grants nothing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** What a user may do on one screen: view, modify, add/delete. */
class ScreenRightsItem {

    @SerializedName("screen_id")
    var screenId: Int = 0

    @SerializedName("is_view")
    var isView: Boolean = false

    @SerializedName("is_modify")
    var isModify: Boolean = false

    @SerializedName("is_add_delete")
    var isAddDelete: Boolean = false
}
