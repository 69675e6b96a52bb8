/*
 * Shows one eco-driving detail point on a map. onCreate reads the detail from the launching Intent
 * and puts its location in the toolbar title. When the base map is ready, the camera is centred on
 * the point's coordinates and a marker is drawn there from a drawable.
 */
package welratec.trakzee.reports.ecodriving

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityDriverRattingMapBinding
import welratec.trakzee.models.EcoDrivingDetailItem

class DriverDetailMapActivity :
    BaseMapActivity<ActivityDriverRattingMapBinding>(ActivityDriverRattingMapBinding::inflate) {

    private lateinit var item: EcoDrivingDetailItem.EcoDrivingDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        bindToolBar()
        displayHomeButton()
        if (intent != null) {
            // The extra must be present and of this type. If it is missing or has another type,
            // the cast throws during onCreate.
            item =
                intent.getSerializableExtra("driver_ratting_details") as EcoDrivingDetailItem.EcoDrivingDetail
            setToolbarTitle(item.location)
        }
    }

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    /**
     * The catch also covers the case where item was never set because the Intent was null, so the
     * map then stays without a marker.
     */
    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(item.lat, item.lng)
            addMarker(LatLng(item.lat, item.lng), getBitmapFromDrawable())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts from a blank 20 by 20 bitmap, so a usable marker image is still returned if the
     * drawable can't be loaded. Otherwise the bitmap is replaced by one sized to the drawable's
     * intrinsic dimensions.
     */
    private fun getBitmapFromDrawable(): Bitmap {
        var bitmap =
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        ContextCompat.getDrawable(
            this,
            R.drawable.marker_point
        )?.let { drawable ->
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds are set to the full canvas so that the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

}
