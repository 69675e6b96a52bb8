/*
 * Shows the place of one battery temperature reading on a map. onCreate reads the item from the
 * "BatteryDetailData" extra and puts the vehicle number in the toolbar. When the base map reports
 * ready, onBaseMapReady centres on the item's coordinates and adds a marker built from a drawable.
 * It also shows the location text and hides the time, duration and stoppage icon views in the top
 * panel.
 */
package welratec.trakzee.reports.batterytemperature

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.BatteryTemperatureDetailItem

class BatteryTemperatureMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {

    /**
     * Assigned only in onCreate; if the intent is null it stays unset, and the first read in
     * onBaseMapReady throws inside the try.
     */
    private lateinit var batteryTemperatureDetailItem: BatteryTemperatureDetailItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        if(intent != null) {
            batteryTemperatureDetailItem = intent.getSerializableExtra("BatteryDetailData") as BatteryTemperatureDetailItem
            // A missing "vehicleNo" extra leaves an empty toolbar title.
            setToolbarTitle(intent.getStringExtra("vehicleNo") ?: "")
        }
    }

    override fun getMapLayoutResId() = R.id.mapContainer

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(batteryTemperatureDetailItem.lat,batteryTemperatureDetailItem.lng)
            addMarker(LatLng(batteryTemperatureDetailItem.lat,batteryTemperatureDetailItem.lng), getBitmapFromDrawable(), 0.5f, 1.0f)
            binding.layTop.tvDataLocation.text = batteryTemperatureDetailItem.location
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
        // A 20×20 blank fallback, kept only if the drawable resource is not found.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)

        if (drawable != null) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Drawing over the full canvas gives a bitmap exactly as large as the drawable's
            // intrinsic size.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}
