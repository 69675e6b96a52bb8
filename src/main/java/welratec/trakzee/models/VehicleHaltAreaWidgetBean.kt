/*
 * Gson model of a widget payload: a header and a list of halt areas. Each area has a place name,
 * its coordinates and a count.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Vehicle halt area dashboard widget: places where vehicles halt most. */
class VehicleHaltAreaWidgetBean : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("halt_area")
    var haltArea: ArrayList<HaltArea> = ArrayList()

    class HaltArea : Serializable {
        @SerializedName("location")
        var location: String = ""
        @SerializedName("lat")
        var lat: Double = 0.0
        @SerializedName("lng")
        var lng: Double = 0.0
        // Number of halts counted at this area.
        @SerializedName("count")
        var count: Int = 0
    }
}
