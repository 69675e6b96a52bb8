/*
 * Shows the single spot where an AC misuse event was recorded. onCreate reads the event and
 * vehicle number from the intent. When the base map is ready, onBaseMapReady centres the camera on
 * the event's coordinates and drops a marker built from a drawable. It then fills the top panel
 * with the location and duration and hides the stoppage icon, the time and the duration group. Any
 * exception along the way is printed, and the screen is left in whatever state it had reached.
 */
package welratec.trakzee.reports.acmisused

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.AcMisusedDetailItem

class AcMisusedMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(
    ActivityStoppageMapBinding::inflate
) {

    private lateinit var acMisusedDetailItem: AcMisusedDetailItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        if (intent != null) {
            // The key here is "AcMisusedDetailData". If it is missing, this property stays unset,
            // and reading it in onBaseMapReady throws inside that method's try block.
            acMisusedDetailItem =
                intent.getSerializableExtra("AcMisusedDetailData") as AcMisusedDetailItem
            val vehicleNo = intent.getStringExtra("vehicleNo")
            setToolbarTitle(vehicleNo ?: "")
        }
    }

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(acMisusedDetailItem.lat, acMisusedDetailItem.lng)
            addMarker(
                LatLng(
                    acMisusedDetailItem.lat,
                    acMisusedDetailItem.lng
                ), bitmapFromDrawable, 0.5f, 1f
            )
            binding.layTop.tvDataLocation.text = acMisusedDetailItem.location
            // The label text gets " - " appended so the duration value reads after it.
            binding.layTop.tvDurationLabel.text = getString(R.string.duration) + " - "
            binding.layTop.tvDataDuration.text = acMisusedDetailItem.duration
            binding.layTop.ivStoppage.visibility = View.GONE
            binding.layTop.tvDataTime.visibility = View.GONE
            binding.layTop.groupDuration.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each read builds a new bitmap. It is 20 by 20 and blank when the drawable can't be loaded,
     * and otherwise has the drawable's own size with the drawable drawn across it.
     */
    private val bitmapFromDrawable: Bitmap
        get() {
            val vectorDrawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
            var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
            if (vectorDrawable != null) {
                bitmap = Bitmap.createBitmap(
                    vectorDrawable.intrinsicWidth,
                    vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
                vectorDrawable.draw(canvas)
            }
            return bitmap!!
        }

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }
}
