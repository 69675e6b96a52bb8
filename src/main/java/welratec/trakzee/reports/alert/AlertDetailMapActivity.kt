/*
 * Shows one alert on a map and summarises it in a top panel. onCreate reads the alert item from
 * the launching intent. When the base map reports ready, onBaseMapReady centres the camera on the
 * alert's position, adds a marker drawn from a drawable, and fills the panel text. That callback
 * reads the lateinit field, so it relies on onCreate having assigned it first. Any exception
 * during map setup is caught and printed, so the screen stays open without the marker or panel
 * text.
 */
package welratec.trakzee.reports.alert

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle

import androidx.core.content.ContextCompat

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAlertDetailMapBinding
import welratec.trakzee.models.AlertDetailCardItem

class AlertDetailMapActivity :
    BaseMapActivity<ActivityAlertDetailMapBinding>(ActivityAlertDetailMapBinding::inflate) {
    private lateinit var mAlertDetailItem: AlertDetailCardItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // The cast throws if the "alertData" extra is missing or holds another type, because a
        // null or foreign value cannot be cast to the non-null AlertDetailCardItem.
        mAlertDetailItem = intent.getSerializableExtra("alertData") as AlertDetailCardItem
        title = getString(R.string.alert_preview)
    }

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    override fun onBaseMapReady() {
        try {
            val position = mAlertDetailItem.position
            animateCameraWithZoom(position)
            addMarker(position, getBitmapFromDrawable())
            binding.layTop.tvDataLocation.text = (mAlertDetailItem.location)
            binding.layTop.tvDataTime.text = (mAlertDetailItem.eventStartDateTime)
            // The shared panel's count and duration fields are cleared, and the duration label
            // shows the alert's comment instead.
            binding.layTop.tvCount.text = ("")
            binding.layTop.tvDataDuration.text = ("")
            binding.layTop.tvDurationLabel.text = (mAlertDetailItem.comment)
            binding.layTop.ivStoppage.setImageResource(R.drawable.ic_alert_detail_map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the drawable into a bitmap of its intrinsic size so it can serve as the marker icon.
     * If the drawable cannot be loaded, it returns a blank 20x20 bitmap instead.
     */
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_alert_playback)
        // Create a bitmap from the drawable
        val bitmap: Bitmap = if (drawable != null) {
            // If drawable is not null, create a bitmap
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ).apply {
                // Draw the drawable onto the bitmap
                val canvas = Canvas(this)
                // The bounds match the whole canvas, so the drawable fills the bitmap rather than
                // drawing at a default size.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        } else {
            // If drawable is null, create a default bitmap (blank)
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        }

        return bitmap
    }
}
