/*
 * Info window whose content is filled by setContent before it opens; the open and close hooks do
 * nothing.
 */
package welratec.trakzee.widget

import android.content.Context
import android.widget.TextView
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.infowindow.InfoWindow
import welratec.trakzee.R
import welratec.trakzee.models.GeofenceDataBean

/** osmdroid bubble of a geofence shape showing its name; tapping it closes it. */
class MyInfoWindow(context: Context, layoutResId: Int, mapView: MapView?) : InfoWindow(layoutResId, mapView!!) {

    init {
        // The constructor requires a non-null mapView, because !! throws otherwise.
        mView.setOnClickListener { close() }
    }

    fun setContent(geofence: GeofenceDataBean) {
        // Left unchanged if the layout has no tvGeofenceName.
        mView.findViewById<TextView>(R.id.tvGeofenceName)?.text = geofence.geoname
    }

    override fun onOpen(item: Any?) = Unit

    override fun onClose() = Unit
}
