/*
 * Shows one temperature detail row as a single marker on a map, with its location and time in the
 * top panel. onCreate reads the row from the intent into temperatureDailyDetailItem and sets the
 * vehicle number as the toolbar title. onBaseMapReady later uses that item to move the camera,
 * drop the marker and fill the panel, so onCreate must have set the item before the map is ready.
 */
package welratec.trakzee.reports.temperaturedaily

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.TemperatureDailyDetailItem

class TemperatureDetailMapActivity() :
    BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {

    private lateinit var temperatureDailyDetailItem: TemperatureDailyDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        intent?.let {
            // A missing or differently typed extra makes this cast throw during onCreate.
            temperatureDailyDetailItem =
                it.getSerializableExtra("temperatureDailyDetialData") as TemperatureDailyDetailItem
            // A missing vehicleNo leaves an empty title rather than null.
            setToolbarTitle(intent.getStringExtra("vehicleNo") ?: "")
        }
    }

    override fun onBaseMapReady() {
        // Any exception here, including an unset temperatureDailyDetailItem, is caught and only
        // printed, so the remaining steps are skipped but the screen stays open.
        try {
            moveCameraWithZoom(temperatureDailyDetailItem.lat, temperatureDailyDetailItem.lon)
            addMarker(
                LatLng(
                    temperatureDailyDetailItem.lat,
                    temperatureDailyDetailItem.lon
                ), getBitmapFromDrawable(), 0.5F, 1F
            )
            binding.layTop.tvDataLocation.text = temperatureDailyDetailItem.location
            binding.layTop.tvDataTime.text = temperatureDailyDetailItem.dateTime
            // The shared stoppage layout's icon and duration group are hidden, leaving only
            // location and time in the panel.
            binding.layTop.ivStoppage.visibility = View.GONE
            binding.layTop.groupDuration.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getMapLayoutResId(): Int =  R.id.mapContainer

    // Falls back to a blank 20x20 bitmap when the marker drawable is unavailable.
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        val bmp: Bitmap = drawable?.let {
            // The bitmap takes the drawable's intrinsic size, so the marker keeps the drawable's
            // own dimensions.
            Bitmap.createBitmap(
                it.intrinsicWidth,
                it.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        } ?: Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        // Bounds span the whole canvas so the drawable fills the bitmap exactly; nothing is drawn
        // on the fallback bitmap.
        drawable?.let {
            val canvas = Canvas(bmp)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }

        return bmp
    }
}
