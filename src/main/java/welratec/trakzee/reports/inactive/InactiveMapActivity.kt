/*
 * Shows one inactive period on a map. onCreate reads the InactiveDetailItem from the launching
 * intent and sets up the toolbar. When the base map reports it is ready, onBaseMapReady centres
 * the camera on the item's coordinates and adds a marker drawn from its inactive number. It then
 * fills the top panel with the item's duration, location, count and start time. The map callback
 * reads the lateinit item, so it relies on onCreate having stored it first.
 */
package welratec.trakzee.reports.inactive

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.InactiveDetailItem

class InactiveMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {

    private lateinit var inactiveDetailItem: InactiveDetailItem

    override fun getMapLayoutResId() = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // The cast throws if the extra is missing or has another type, so callers must always put
        // an InactiveDetailItem under this key.
        inactiveDetailItem = intent.getSerializableExtra("inactiveDetailItem") as InactiveDetailItem
        setToolbarTitle(getString(R.string.inactive_preview))
    }

    override fun onBaseMapReady() {
        try {
            val helper = ImageHelper(this)
            // The marker image comes from ImageHelper, keyed on the item's inactive number rather
            // than a fixed icon.
            val bitmap = helper.getInactiveBitmapImage(inactiveDetailItem.inactiveNo)
            moveCameraWithZoom(inactiveDetailItem.lat, inactiveDetailItem.lng)
            addMarker(LatLng(inactiveDetailItem.lat, inactiveDetailItem.lng), bitmap)
            binding.layTop.tvDataDuration.text = inactiveDetailItem.incativeDuration
            binding.layTop.tvDataLocation.text = inactiveDetailItem.location
            binding.layTop.tvDurationLabel.text = getString(R.string.inactive_playback)
            binding.layTop.tvCount.text = inactiveDetailItem.inactiveNo
            val drawable = ContextCompat.getDrawable(this, R.drawable.bg_playback_stoppage)
            // MULTIPLY scales each colour channel of the stoppage background by the inactive
            // colour, so white parts take that colour and transparent parts stay clear.
            drawable?.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.inactive),
                PorterDuff.Mode.MULTIPLY
            )
            binding.layTop.ivStoppage.setImageDrawable(drawable)
            binding.layTop.tvDataTime.text = "${inactiveDetailItem.startDate} ${inactiveDetailItem.startTime}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
