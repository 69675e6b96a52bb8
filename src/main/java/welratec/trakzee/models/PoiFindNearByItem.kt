/*
 * Holds one POI type choice with its id, its name and an image id kept as text rather than a
 * number.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A POI type offered in the find-nearby filter. */
class PoiFindNearByItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("poi_image_id")
    var poiImageId: String = ""
}
