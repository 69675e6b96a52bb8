package welratec.trakzee.osmmap

import org.osmdroid.views.MapView

fun interface OnOsmMapReadyCallback {
    fun onOsmMapReady(mapView: MapView)
}
