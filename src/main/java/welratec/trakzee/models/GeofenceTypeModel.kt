/*
 * A geofence type with a String id and a name, each empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class GeofenceTypeModel {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""
}
