/*
 * Shows one rent status record as a single marker on a map. onCreate reads the record from the
 * launching intent under "dataItem" and titles the toolbar with its location. When the base map
 * calls onBaseMapReady, the camera moves to the record's current coordinates and a marker drawn
 * from a drawable is placed there. That callback depends on the record already having been read in
 * onCreate.
 */
package welratec.trakzee.vor.reports.rentstatus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAlertDetailMapBinding
import welratec.trakzee.vor.model.RentStatusItem

class RentStatusDetailMapActivity : BaseMapActivity<ActivityAlertDetailMapBinding>(
    ActivityAlertDetailMapBinding::inflate) {

    private var rentStatusItem: RentStatusItem? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        binding.layTop.layStoppageDetail.visibility=View.GONE
        // The cast throws if the extra is missing or of another type, and the `!!` below throws if
        // the record has no location.
        rentStatusItem = intent.getSerializableExtra("dataItem") as RentStatusItem
        setToolbarTitle(rentStatusItem?.location!!)
    }

    override fun onBaseMapReady() {
        // A null latitude or longitude makes `!!` throw; the catch prints it, so the map shows
        // neither a camera move nor a marker.
        try {
            val latLng = LatLng(rentStatusItem?.currentLatitude!!, rentStatusItem?.currentLongitude!!)
            animateCameraWithZoom(latLng)
            addMarker(latLng, getBitmapFromDrawable(), 0.5f, 1f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renders the marker drawable at its intrinsic size, and falls back to a blank 20x20 bitmap if
     * the drawable cannot be loaded.
     */
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // A drawable paints only inside its bounds, which start empty, so without this call
            // nothing would be drawn.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

}
