/*
 * Shows the place of one battery fault on a map. onCreate reads the fault item from the intent and
 * puts the vehicle number in the toolbar. onBaseMapReady then centres the camera on the item's
 * coordinates and adds a marker drawn from a drawable. It also puts the location text in the top
 * panel and hides the time, duration and stoppage icon views.
 */
package welratec.trakzee.reports.batteryfault

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.BatteryFaultDetailItem

class BatteryFaultMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {

    /**
     * Set only in onCreate when an intent is present; if it is read before that, the lateinit
     * access throws, and the try in onBaseMapReady catches it.
     */
    private lateinit var batteryFaultDetailItem: BatteryFaultDetailItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        if(intent != null) {
            batteryFaultDetailItem = intent.getSerializableExtra("batteryFaultDetailData") as BatteryFaultDetailItem
            // With no "vehicleNo" extra, the toolbar title is empty.
            setToolbarTitle(intent.getStringExtra("vehicleNo") ?: "")
        }
    }

    override fun getMapLayoutResId() = R.id.mapContainer

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(batteryFaultDetailItem.lat,batteryFaultDetailItem.lng)
            addMarker(LatLng(batteryFaultDetailItem.lat,batteryFaultDetailItem.lng), getBitmapFromDrawable(), 0.5f, 1.0f)
            binding.layTop.tvDataLocation.text = batteryFaultDetailItem.location
            binding.layTop.ivStoppage.visibility = View.GONE
            binding.layTop.tvDataTime.visibility = View.GONE
            binding.layTop.groupDuration.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(
            this,
            R.drawable.marker_point
        )
        // A blank 20×20 bitmap, returned only when the drawable cannot be loaded.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)

        if (drawable != null) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds cover the whole canvas, so the drawable fills a bitmap sized to its
            // intrinsic width and height.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}
