/*
 * Holds the single link field and has the same shape as ShareJobItem.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A location tracking link to share. */
class ShareLocationItem {

    @SerializedName("link")
    var link: String = ""
}
