/*
 * Holds one reminder type choice.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A reminder type; [type] is its category (service, renewal or other). */
class ReminderTypeItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    /**
     * Stays null rather than empty when the response has no type key.
     */
    @SerializedName("type")
    var type: String? = null
}
