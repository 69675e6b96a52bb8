/*
 * Shows a single job temperature detail point on a map, reusing the stoppage map layout.
 * `onCreate` takes the item from the `jobTemperatureDetailData` extra and the toolbar title from
 * `vehicleNo`. When the base map is ready, `onBaseMapReady` centres the camera on the item's
 * coordinates and adds a marker drawn from the `marker_point` drawable. It also fills the top
 * panel with the location text while hiding the stoppage icon, the time and the duration group.
 */
package welratec.trakzee.reports.jobtemperaturesummary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.JobTemperatureDetailItem

class JobTemperatureMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {
    /**
     * Assigned only in `onCreate`. Reading it before that throws, and `onBaseMapReady` catches the
     * error.
     */
    private lateinit var jobTemperatureDetailItem: JobTemperatureDetailItem

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        if (intent != null) {
            jobTemperatureDetailItem = intent.getSerializableExtra("jobTemperatureDetailData") as JobTemperatureDetailItem
            // A missing `vehicleNo` leaves the title empty rather than null.
            setToolbarTitle(intent.getStringExtra("vehicleNo") ?: "")
        }
    }

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(jobTemperatureDetailItem.lat, jobTemperatureDetailItem.lng)
            addMarker(
                LatLng(jobTemperatureDetailItem.lat, jobTemperatureDetailItem.lng),
                getBitmapFromDrawable(),
                0.5f,
                1.0f
            )
            binding.layTop.tvDataLocation.text = jobTemperatureDetailItem.location
            binding.layTop.ivStoppage.visibility = View.GONE
            binding.layTop.tvDataTime.visibility = View.GONE
            binding.layTop.groupDuration.visibility = View.GONE
        } catch (e: Exception) {
            // Any failure is only logged, so the map can stay without a marker or location text.
            e.printStackTrace()
        }
    }

    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        // This 20x20 blank bitmap is returned only when the drawable cannot be loaded.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        drawable?.let {
            // Sized to the drawable's intrinsic width and height, so the marker keeps its natural
            // pixel size.
            bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            // A drawable paints only within its bounds, so without this call nothing would be
            // drawn into the bitmap.
            it.setBounds(0, 0, bitmap.width, bitmap.height)
            it.draw(Canvas(bitmap))
        }
        return bitmap
    }
}
