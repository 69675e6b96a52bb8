/*
 * One category as the server sends it. fillColor and strokeColor stay the strings that were sent,
 * empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A geofence category with the colours its geofences are drawn in. */
class GeofenceCategoryModel {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("fill_color")
    var fillColor: String = ""

    @SerializedName("stroke_color")
    var strokeColor: String = ""
}
