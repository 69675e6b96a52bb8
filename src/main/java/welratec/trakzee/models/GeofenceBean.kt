/*
 * Carries a saved geofence between the server JSON and the edit form. geofencePoint lists the
 * points of the shape. Each GeofencePoint turns its lon and lat into a Google Maps LatLng or an
 * osmdroid GeoPoint, so either map can draw it.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import org.osmdroid.util.GeoPoint
import java.io.Serializable

/** A saved geofence as loaded into the geofence form for editing. */
class GeofenceBean : Serializable {

    @SerializedName("company_id")
    var companyId: String = ""

    @SerializedName("geofence_name")
    var geofenceName: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("geofence_type")
    var geofenceType: Int = 0

    @SerializedName("geofence_type_id")
    var geofenceTypeId: String = ""

    @SerializedName("geofence_category_id")
    var geofenceCategoryId: Int = 0

    /**
     * tolerance and region arrive as strings that default to "0", so the form must parse them
     * before using them as numbers.
     */
    @SerializedName("tolerance")
    var tolerance: String = "0"

    @SerializedName("region")
    var region: String = "0"

    @SerializedName("fill_color")
    var fillColor: String = ""

    @SerializedName("stroke_color")
    var strokeColor: String = ""

    @SerializedName("group_id")
    var groupId: Int = 0

    @SerializedName("group_name")
    var groupName: String = ""

    @SerializedName("contact_no")
    var contactNo: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("geofence_point")
    var geofencePoint: ArrayList<GeofencePoint> = ArrayList()

    /** One corner or centre of the shape; built longitude first. */
    class GeofencePoint(
        @SerializedName("lon")
        var lon: Double = 0.0,
        @SerializedName("lat")
        var lat: Double = 0.0
    ) : Serializable {
        // These are computed on each read with no backing field, so a new object is built every
        // time and Gson never writes them. For example, GeofencePoint(72.5, 23.0) yields
        // LatLng(23.0, 72.5).
        val points: LatLng get() = LatLng(lat, lon)
        val pointsOsm: GeoPoint get() = GeoPoint(lat, lon)
    }
}
