/*
 * Id and name choice read by Gson. The id starts at 0 and the name is empty until filled.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Whom an announcement can be addressed to. */
class AnnouncementForItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""
}
