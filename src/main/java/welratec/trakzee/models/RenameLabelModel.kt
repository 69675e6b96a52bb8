/*
 * Holds one renamed label as a name/value pair; both stay empty until filled.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A label the user renamed: the label key and its new text. */
class RenameLabelModel {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("value")
    var value: String = ""
}
