/*
 * Shows one idle event on the map, taken from the IdleDetailItem passed in the launching intent
 * under "idleDetailItem". onCreate stores that item, and onBaseMapReady later reads it to centre
 * the camera, drop a numbered marker and fill the top panel with location, duration, count and
 * start time. The map callback relies on onCreate having set the lateinit item first; if it has
 * not, the access throws inside the try and is only printed.
 */
package welratec.trakzee.reports.idle

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.IdleDetailItem

/**
 * Shows a single idle event on the map together with its location, duration and time.
 */
class IdleMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate)  {

    private lateinit var idleDetailItem: IdleDetailItem

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // The extra must be present and be an IdleDetailItem, otherwise this cast throws outside
        // any try and the activity fails to start.
        idleDetailItem = intent.getSerializableExtra("idleDetailItem") as IdleDetailItem
        setToolbarTitle(getString(R.string.idle_preview))
    }

    override fun onBaseMapReady() {
        try {
            val imageHelper = ImageHelper(this)
            // The marker bitmap is chosen by the event's idleNo, and the same number is shown in
            // tvCount below.
            val idleMap = imageHelper.getIdleBitmapImage(idleDetailItem.idleNo)

            moveCameraWithZoom(idleDetailItem.lat,idleDetailItem.lon)
            this.addMarker(LatLng(idleDetailItem.lat, idleDetailItem.lon),idleMap)
            binding.layTop.tvDataLocation.text = idleDetailItem.location
            binding.layTop.tvDataDuration.text = idleDetailItem.duration
            binding.layTop.tvDurationLabel.text = getString(R.string.idle_playback)
            binding.layTop.tvCount.text = idleDetailItem.idleNo

            val bgPlayback = ContextCompat.getDrawable(this, R.drawable.bg_playback_stoppage)
            // MULTIPLY tints the shared stoppage background with the idle colour; the safe call
            // skips the tint if getDrawable returns null.
            bgPlayback?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.idle), PorterDuff.Mode.MULTIPLY)
            binding.layTop.ivStoppage.setImageDrawable(bgPlayback)

            // A startDate "A" and startTime "B" are shown as "A B".
            binding.layTop.tvDataTime.text = idleDetailItem.startDate + " " + idleDetailItem.startTime

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
