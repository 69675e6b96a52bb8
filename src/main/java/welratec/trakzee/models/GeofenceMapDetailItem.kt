/*
 * geofenceData is never null after construction. It holds the geofence's points as Point pairs
 * plus a path list. Point reads the keys latitude and longitude, not lat and lon like the other
 * point classes here.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A geofence visit shown on the map: the geofence shape and the path driven inside it. */
class GeofenceMapDetailItem {

    @SerializedName("geofence_data")
    var geofenceData: GeofenceData = GeofenceData()

    class GeofenceData {
        @SerializedName("geofence_type_id")
        var geofenceTypeId: Int = 0
        // region is a string that defaults to "0" and must be parsed as a number.
        @SerializedName("region")
        var region: String = "0"
        @SerializedName("fill_color")
        var fillColor: String = ""
        @SerializedName("stroke_color")
        var strokeColor: String = ""
        @SerializedName("geofence_point")
        var geofencePoint: ArrayList<Point> = ArrayList()
        @SerializedName("path")
        var path: ArrayList<PlayPathItem> = ArrayList()
    }

    class Point {
        @SerializedName("latitude")
        var latitude: Double = 0.0
        @SerializedName("longitude")
        var longitude: Double = 0.0
    }
}
