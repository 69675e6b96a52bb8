/*
 * Id and name pair filled by Gson, starting at 0 and empty text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A breakdown/accident event type of the maintenance form. */
class AccidentTypeItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""
}
