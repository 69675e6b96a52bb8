/*
 * Map screen that shows one utilization summary point. onCreate reads the item and the vehicle
 * number from the intent. Once the map is ready, the camera moves to the item's coordinates and a
 * single marker is placed there. The shared stoppage-map layout is reused, so its top panel keeps
 * only the location text and hides the stoppage icon, time and duration.
 */
package welratec.trakzee.reports.utilization

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.UtilizationSummaryItem

class UtilizationMapActivity :
    BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {
    /**
     * Assigned only when an intent is present; onBaseMapReady reads it inside a try, so any
     * exception from that block is printed rather than thrown.
     */
    private lateinit var utilizationSummaryItem: UtilizationSummaryItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        if (intent != null) {
            utilizationSummaryItem =
                intent.getSerializableExtra("utilizationSummaryData") as UtilizationSummaryItem
            val vehicleNo = intent.getStringExtra("vehicleNo")
            // A missing vehicleNo extra gives an empty toolbar title instead of null.
            setToolbarTitle(vehicleNo ?: "")
        }
    }

    override fun getMapLayoutResId() = R.id.mapContainer

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(utilizationSummaryItem.lat, utilizationSummaryItem.lng)
            addMarker(
                LatLng(utilizationSummaryItem.lat, utilizationSummaryItem.lng),
                getBitmapFromDrawable(),
                0.5f,
                1.0f
            )

            binding.layTop.tvDataLocation.text = utilizationSummaryItem.currentLocation
            binding.layTop.ivStoppage.visibility = View.GONE
            binding.layTop.tvDataTime.visibility = View.GONE
            binding.layTop.groupDuration.visibility = View.GONE

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Renders the marker_point drawable at its intrinsic size into an ARGB_8888 bitmap for the
     * marker icon; if the drawable cannot be loaded, a blank 20 by 20 bitmap is returned instead.
     */
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        var mBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            mBitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(mBitmap!!)
            // A drawable draws nothing until its bounds are set, so the bounds are stretched to
            // the full canvas before drawing.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return mBitmap
    }

}
