/*
 * Shows a single checkpoint on a map. onCreate sets up the toolbar and reads a TodaysJobDetailItem
 * from the "objectDetailLevel3" extra. Once the base map is ready, that item's coordinates get a
 * red checkpoint marker and a zoomed camera, and its location text fills the top panel.
 */
package welratec.trakzee.reports.objectsummary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAlertDetailMapBinding
import welratec.trakzee.models.TodaysJobDetailItem

class ObjectDetailMapActivity : BaseMapActivity<ActivityAlertDetailMapBinding>(
    ActivityAlertDetailMapBinding::inflate) {

    /**
     * Assigned in onCreate and then read in onBaseMapReady.
     */
    private lateinit var objectCheckPointItem: TodaysJobDetailItem

    /**
     * The map is hosted in the binding's mapContainer view.
     */
    override fun getMapLayoutResId(): Int = binding.mapContainer.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        objectCheckPointItem = intent.getSerializableExtra("objectDetailLevel3") as TodaysJobDetailItem
        title = getString(R.string.object_detail_preview)
    }

    override fun onBaseMapReady() {
        // Any exception while placing the marker or filling the panel is only printed, and the
        // remaining steps are skipped.
        try {
            val loc = LatLng(objectCheckPointItem.lat, objectCheckPointItem.lon)
            addMarker(loc, getBitmapFromDrawable())
            moveCameraWithZoom(loc)
            binding.layTop.tvDataLocation.text = objectCheckPointItem.location
            // The count and duration fields are cleared. The location text is shown both in the
            // location field and in the duration label.
            binding.layTop.tvCount.text = ""
            binding.layTop.tvDataDuration.text = ""
            binding.layTop.tvDurationLabel.text = objectCheckPointItem.location
            binding.layTop.ivStoppage.setImageResource(R.drawable.ic_checkpoint_location_red)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Draws the drawable onto a bitmap at its intrinsic size, so an icon that is 24 wide and 32
     * high becomes a 24x32 bitmap. If the drawable cannot be loaded, a blank 20x20 bitmap is
     * returned instead.
     */
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_checkpoint_location_red)
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds match the canvas so the drawable fills the whole bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}
