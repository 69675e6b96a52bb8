/*
 * Describes one object category as Gson reads it from the server: its numeric id and type, display
 * name, optional icon link and the list of brand choices.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An object (vehicle) category with its icon and the brands offered for it. */
class ObjectItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("category")
    var category: String = ""

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("vehicle_brand")
    var vehicleBrand: ArrayList<SpinnerItem> = ArrayList()
}
