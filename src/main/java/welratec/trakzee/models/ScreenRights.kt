/*
 * Holds three rights flags, each false when the server leaves it out, so a missing right counts as
 * not granted.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the user may do from a vehicle's tooltip. */
class ScreenRights : Serializable {

    @SerializedName("is_view")
    var isView: Boolean = false

    @SerializedName("is_modify")
    var isModify: Boolean = false

    @SerializedName("is_add_delete")
    var isAddDelete: Boolean = false
}
