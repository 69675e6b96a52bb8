/*
 * Reads the located places as nested Location, Feature and Geometry objects, so a point is reached
 * through locations, then feature, then geometry.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Result of the geocoding "find" service: the located places with their coordinates. */
class SearchedPlaceCoordinatesBean {

    /**
     * Stays null, not empty, when the response has no locations key.
     */
    @SerializedName("locations")
    var locations: ArrayList<Location>? = null

    class Location {
        @SerializedName("name")
        var name: String = ""
        @SerializedName("feature")
        var feature: Feature = Feature()
    }

    class Feature {
        @SerializedName("geometry")
        var geometry: Geometry = Geometry()
    }

    /** x is the longitude, y the latitude. */
    class Geometry {
        @SerializedName("x")
        var x: Double = 0.0
        @SerializedName("y")
        var y: Double = 0.0
    }
}
