/*
 * Holds one path point as Gson reads it.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** One point of a drawn path. */
class PlayPathItem {

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    /**
     * Builds a new LatLng from lat and lng on each read; it has no backing field, so it never goes
     * to or comes from JSON.
     */
    val position: LatLng get() = LatLng(lat, lng)
}
