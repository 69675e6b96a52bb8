/*
 * Pairs a POI type id with its display name and is Serializable, so the list can be handed between
 * screens.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class POITypeBean : Serializable {

    @SerializedName("poi_type_id")
    var poiTypeId: Int = 0

    @SerializedName("poi_type")
    var poiType: String = ""
}
