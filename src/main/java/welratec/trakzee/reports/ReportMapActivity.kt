/*
 * Sets the toolbar title in onCreate and, once the map is ready, parses the position extra,
 * centres the camera on it, drops a marker there and fills the location text. The binding's icon,
 * count, duration and time fields are hidden, leaving only the location.
 */
package welratec.trakzee.reports

import android.os.Bundle
import android.view.View

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.extension.getBimapFromResource

/**
 * Shows one report position on the map. Extras: "reportMapData" as "lat,lng---location"
 * (e.g. "12.5,77.1---Main Road") and "reportMapTitle" for the toolbar.
 */
class ReportMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(intent.getStringExtra("reportMapTitle").orEmpty())
    }

    override fun onBaseMapReady() {
        // A missing or malformed extra is only logged and leaves the map empty.
        try {
            // limit = 2 keeps any further "---" inside the location text.
            val data = intent.getStringExtra("reportMapData").orEmpty().split("---", limit = 2)
            // Fewer than two numbers, or one that does not parse, throws and lands in the catch;
            // numbers after the second are ignored.
            val (lat, lon) = data[0].split(",").map { it.trim().toDouble() }
            val latLng = LatLng(lat, lon)
            moveCameraWithZoom(latLng)
            addMarker(latLng, getBimapFromResource(R.drawable.ic_map_normal_marker))
            // Without "---" the location line is empty.
            binding.layTop.tvDataLocation.text = data.getOrElse(1) { "" }
            binding.layTop.run {
                listOf(ivStoppage, tvCount, tvDurationLabel, tvDataDuration, tvDataTime).forEach { it.visibility = View.GONE }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
