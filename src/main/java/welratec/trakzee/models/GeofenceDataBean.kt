/*
 * Gson fills this from the server's geofence JSON. geopoint holds the points of the shape as
 * GEOPOINT pairs, and the remaining strings are tap details, empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A geofence as the server sends it for the map: its shape ([geotype], points, and [region] as the
 * circle radius) and colours, plus the details shown when it is tapped.
 */
class GeofenceDataBean : Serializable {

    @SerializedName("geofence_id")
    var geofenceId: Int = 0

    @SerializedName("geoname")
    var geoname: String = ""

    @SerializedName("geotype")
    var geotype: Int = 0

    /**
     * Unlike the String region of GeofenceBean, this is nullable. It is null when the key is
     * absent or sent as null, so check it before use.
     */
    @SerializedName("region")
    var region: Double? = null

    @SerializedName("fill_color")
    var fillColor: String = ""

    @SerializedName("stroke_color")
    var strokeColor: String = ""

    @SerializedName("geofence_type_id")
    var geofenceTypeId: Int = 0

    @SerializedName("geofence_type_name")
    var geofenceTypeName: String = ""

    @SerializedName("geofence_category_name")
    var geofenceCategoryName: String = ""

    @SerializedName("contact_no")
    var contactNo: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("geopoint")
    var geopoint: ArrayList<GEOPOINT> = ArrayList()

    /**
     * The keys are lat and lon, and both default to 0.0, so a point missing either key lands at
     * that value.
     */
    class GEOPOINT : Serializable {
        @SerializedName("lat")
        var lat: Double = 0.0
        @SerializedName("lon")
        var lon: Double = 0.0
    }
}
