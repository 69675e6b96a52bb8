/*
 * Shows one job location on a map. onCreate reads a TodaysJobDetailItem from the intent extra
 * "jobDetail3Item". onBaseMapReady then places a red checkpoint marker at the item's coordinates,
 * zooms the camera to it and fills the top panel with the location text.
 */
package welratec.trakzee.reports.jobwaste

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAlertDetailMapBinding
import welratec.trakzee.models.TodaysJobDetailItem

class JobDetailMapActivity : BaseMapActivity<ActivityAlertDetailMapBinding>(
    ActivityAlertDetailMapBinding::inflate
) {
    private lateinit var todaysJobDetailItem: TodaysJobDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // The cast throws if the extra is missing or has another type, because null cannot be cast
        // to the non-null TodaysJobDetailItem; this happens outside any try.
        todaysJobDetailItem =
            intent.getSerializableExtra("jobDetail3Item") as TodaysJobDetailItem
        title = getString(R.string.job_detail_preview)
    }

    override fun onBaseMapReady() {
        try {
            // lat and lon are nullable, and the !! assertions throw on null. The catch below then
            // prints the trace, leaving the map without a marker and the panel unfilled.
            val location = LatLng(todaysJobDetailItem.lat!!, todaysJobDetailItem.lon!!)
            addMarker(location,getBitmapFromDrawable())
            moveCameraWithZoom(location)
            binding.layTop.tvDataLocation.text = todaysJobDetailItem.location
            // Count and duration are blanked, and the location string is shown twice: in the
            // location view and in the label view.
            binding.layTop.tvCount.text =""
            binding.layTop.tvDataDuration.text = ""
            binding.layTop.tvDurationLabel.text = todaysJobDetailItem.location
            binding.layTop.ivStoppage.setImageResource(R.drawable.ic_checkpoint_location_red)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun getMapLayoutResId(): Int {
        return binding.mapContainer.id
    }

    // Renders the marker icon into a bitmap; a blank 20x20 bitmap is used if the drawable is missing
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_checkpoint_location_red)
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        drawable?.let {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

}
