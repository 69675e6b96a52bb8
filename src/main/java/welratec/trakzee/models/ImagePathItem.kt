/*
 * fileLink is kept as the string that was sent and is empty when the key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A stored file (image or video) with the link it can be fetched from. */
class ImagePathItem : Serializable {

    @SerializedName("file_link")
    var fileLink: String = ""
}
