package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A directions service answer: the routes between two points, or an error message. */
class WayPointItem {

    @SerializedName("routes")
    var routes: ArrayList<Route> = ArrayList()

    @SerializedName("error_message")
    var errorMessage: String? = null

    class Route {
        @SerializedName("legs")
        var legs: ArrayList<Leg> = ArrayList()
        @SerializedName("overview_polyline")
        var overviewPolyline: Polyline = Polyline()
    }

    class Leg {
        @SerializedName("distance")
        var distance: TextValue = TextValue()
        @SerializedName("duration")
        var duration: TextValue = TextValue()
    }

    class TextValue {
        @SerializedName("text")
        var text: String = ""
        @SerializedName("value")
        var value: Long = 0
    }

    /** The route as an encoded polyline. */
    class Polyline {
        @SerializedName("points")
        var points: String = ""
    }
}
