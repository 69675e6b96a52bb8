/*
 * Holds the single link field returned by the server.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A job tracking link to share. */
class ShareJobItem {

    @SerializedName("link")
    var link: String = ""
}
