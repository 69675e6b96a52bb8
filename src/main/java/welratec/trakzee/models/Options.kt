/*
 * Holds one vehicle option as Gson reads it and is Serializable, so a list of them can travel
 * between screens; its showable flag arrives as text, not as a Boolean.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An option offered for a vehicle (tooltip location actions, single vehicle menu). */
class Options : Serializable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    /** "true" or "false" as the server sends it. */
    @SerializedName("is_showable")
    var isShowable: String = "false"
}
