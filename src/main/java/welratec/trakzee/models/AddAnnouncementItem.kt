/*
 * Id and name pair read by Gson, with the same two keys as AnnouncementForItem but kept as its own
 * type.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A receiver (driver or sub-level user) offered in the announcement form. */
class AddAnnouncementItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""
}
