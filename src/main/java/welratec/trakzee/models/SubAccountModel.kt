/*
 * Pairs a sub user's numeric value with the name shown for it.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A sub user (account) a new object can be assigned to. */
class SubAccountModel {

    @SerializedName("value")
    var value: Int = 0

    @SerializedName("name")
    var name: String = ""
}
