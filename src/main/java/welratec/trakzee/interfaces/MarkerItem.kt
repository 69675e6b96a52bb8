package welratec.trakzee.interfaces

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * A map marker of the cluster layer: a vehicle (markerType "typeVehicle", drawn by type, status and
 * angle) or a POI (drawn by poiImageId).
 */
open class MarkerItem : ClusterItem {
    open var vehicleId: Int = 0
    open var vehicleNumber: String = ""
    open var vehicleType: String = ""
    open var vehicleStatus: String = ""
    open var angle: Float = 0f
    open var markerType: String = ""
    open var poiImageId: String = ""
    open var lat: Double = 0.0
    open var lon: Double = 0.0

    override fun getPosition(): LatLng = LatLng(lat, lon)

    override fun getTitle(): String = vehicleNumber

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
