/*
 * images holds ImagePathItem links and stays empty when the key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The latest camera images of a 2G/4G camera. */
class Live2g4gImageItem {

    @SerializedName("images")
    var images: ArrayList<ImagePathItem> = ArrayList()
}
