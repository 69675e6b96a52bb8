/*
 * types lists one provider's map types, each a typeId and typeName. Because Type is Serializable
 * too, the whole bean, types included, can go through Java serialization. isDefaultMap is false
 * when the key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A map provider (id 1 or below 0 is Google, others OSM) with the map types it offers; the chosen
 * one is stored as JSON in the settings.
 */
class MapTypeBean : Serializable {

    @SerializedName("map_id")
    var mapId: Int = 0

    @SerializedName("map_name")
    var mapName: String = ""

    @SerializedName("is_default_map")
    var isDefaultMap: Boolean = false

    @SerializedName("types")
    var types: ArrayList<Type> = ArrayList()

    class Type : Serializable {
        @SerializedName("type_id")
        var typeId: Int = 0
        @SerializedName("type_name")
        var typeName: String = ""
    }
}
