/*
 * Holds a saved POI as Gson reads it: a string id, name, numeric type id, address, lat/lng
 * position and radius.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A POI as loaded into the POI form. */
class POIDataBean {

    @SerializedName("poi_id")
    var poiId: String = ""

    @SerializedName("poi_name")
    var poiName: String = ""

    @SerializedName("poi_type_id")
    var poiTypeId: Int = 0

    @SerializedName("address")
    var address: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    /**
     * Stays 0.0 when the response lacks radius, as lat and lng do, so an unfilled POI sits at 0,0
     * with no radius.
     */
    @SerializedName("radius")
    var radius: Double = 0.0
}
