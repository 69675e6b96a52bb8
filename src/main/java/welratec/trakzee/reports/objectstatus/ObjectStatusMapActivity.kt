/*
 * Shows one object from the status report on a map. onCreate takes the serialized ObjectStatusItem
 * from the "dataItem" extra and uses its vehicle number as the toolbar title. onBaseMapReady then
 * reads the coordinates stored in that item, moves the camera there, adds a marker and shows the
 * location text. The marker image comes from getBitmapFromDrawable.
 */
package welratec.trakzee.reports.objectstatus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAlertDetailMapBinding
import welratec.trakzee.models.ObjectStatusItem

class ObjectStatusMapActivity : BaseMapActivity<ActivityAlertDetailMapBinding>(ActivityAlertDetailMapBinding::inflate) {
    private var objectStatusItem: ObjectStatusItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        binding.layTop.tvDataTime.visibility = View.GONE
        binding.layTop.groupDuration.visibility = View.GONE
        // onBaseMapReady reads this field, so it must be set here.
        objectStatusItem = intent.getSerializableExtra("dataItem") as ObjectStatusItem
        setToolbarTitle(objectStatusItem?.vehicleNumber!!)
    }

    override fun onBaseMapReady() {
        // If lat or lon is missing or not numeric, the exception is caught and printed, and no
        // camera move, marker or location text happens.
        try {
            val latLng = LatLng(objectStatusItem?.lat?.toDouble()!!, objectStatusItem?.lon?.toDouble()!!)
            moveCameraWithZoom(latLng)
            addMarker(latLng, getBitmapFromDrawable(), 0.5f, 1.0f)
            binding.layTop.tvDataLocation.text = objectStatusItem?.location
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBitmapFromDrawable(): Bitmap {
        val bmp: Bitmap
        val vectorDrawable =
            ContextCompat.getDrawable(this, R.drawable.marker_point)
        // The bitmap uses the drawable's own intrinsic size. If the drawable cannot be loaded, an
        // empty 20×20 bitmap is used.
        bmp = if (vectorDrawable != null) {
            Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth,
                vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        } else {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        }
        if (vectorDrawable != null) {
            val canvas = Canvas(bmp)
            // The bounds span the whole canvas, so the drawable is drawn at exactly the bitmap
            // size.
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
        }
        return bmp
    }

    override fun getMapLayoutResId() = R.id.mapContainer
}
