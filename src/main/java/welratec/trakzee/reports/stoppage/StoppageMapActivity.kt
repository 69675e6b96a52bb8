/*
 * Shows one stoppage on a map, with a marker image built from its stop number, plus its arrival
 * date and time, location and parking duration. onCreate only sets up the toolbar and home button.
 * The stoppage is read and drawn in onBaseMapReady, once the base map activity reports the map
 * ready, so the camera and marker calls have a map to act on.
 */
package welratec.trakzee.reports.stoppage

import android.graphics.Bitmap
import android.os.Bundle

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.IBaseMap
import welratec.trakzee.databinding.ActivityStoppageDetailMapBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.StoppageDetailItem

class StoppageMapActivity : BaseMapActivity<ActivityStoppageDetailMapBinding>(
    ActivityStoppageDetailMapBinding::inflate
) {
    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
    }

    override fun onBaseMapReady() {
        try {
            // A missing or mistyped extra throws here and is caught below, which leaves the map
            // and text fields unfilled.
            val item = intent.getSerializableExtra("stoppageDetailData") as StoppageDetailItem
            setToolbarTitle(getString(R.string.stoppage_preview))
            val bitmap: Bitmap = ImageHelper(this).getStoppageMap(item.stopNo)
            moveCameraWithZoom(item.lat, item.lon)
            addMarker(LatLng(item.lat, item.lon), bitmap)
            binding.tvDataTime.text = item.arrivalDate + " " + item.arrivalTime
            binding.tvDataLocation.text = item.location
            binding.tvStopDuration.text = item.parking
            // The same bitmap used for the map marker is shown in the detail image view.
            binding.ivStoppage.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
