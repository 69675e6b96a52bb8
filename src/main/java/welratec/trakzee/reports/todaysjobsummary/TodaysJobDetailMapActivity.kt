/*
 * Shows one job detail location on a map, with a red checkpoint marker and a summary panel at the
 * top. onCreate reads the TodaysJobDetailItem from the intent before the map is ready, and
 * onBaseMapReady then uses it to place the marker, move the camera and fill the panel.
 * getBitmapFromDrawable draws the checkpoint drawable into a bitmap so it can serve as the marker
 * icon.
 */
package welratec.trakzee.reports.todaysjobsummary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAlertDetailMapBinding
import welratec.trakzee.models.TodaysJobDetailItem

class TodaysJobDetailMapActivity : BaseMapActivity<ActivityAlertDetailMapBinding>(
    ActivityAlertDetailMapBinding::inflate
) {
    override fun getMapLayoutResId(): Int = binding.mapContainer.id

    private lateinit var todaysJobDetailItem: TodaysJobDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // The cast fails with an exception if the extra is missing or of another type, so a caller
        // must always put "todaysJobDetailItem".
        todaysJobDetailItem = intent.getSerializableExtra("todaysJobDetailItem") as TodaysJobDetailItem
        setTitle(getString(R.string.today_job_detail_preview))
    }

    override fun onBaseMapReady() {
        // Any exception while placing the marker or filling the panel is only printed, so the map
        // stays open without the marker or text.
        try {
            val latLng = LatLng(todaysJobDetailItem.lat, todaysJobDetailItem.lon)
            addMarker(latLng, getBitmapFromDrawable())
            moveCameraWithZoom(latLng)
            binding.layTop.tvDataLocation.text = todaysJobDetailItem.location
            // Count and duration are blanked because this panel layout is shared, and the location
            // text is reused in the duration label.
            binding.layTop.tvCount.text = ""
            binding.layTop.tvDataDuration.text = ""
            binding.layTop.tvDurationLabel.text = todaysJobDetailItem.location
            binding.layTop.ivStoppage.setImageResource(R.drawable.ic_checkpoint_location_red)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_checkpoint_location_red)
        // A blank 20 by 20 bitmap is the fallback when the drawable cannot be loaded.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            bitmap =
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            val bitmapCanvas = Canvas(bitmap)
            // The bounds match the canvas, so the drawable fills the bitmap at its intrinsic size,
            // neither cropped nor scaled.
            drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
            drawable.draw(bitmapCanvas)
        }
        return bitmap
    }
}
