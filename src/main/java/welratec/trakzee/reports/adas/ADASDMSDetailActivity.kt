/*
 * Shows one ADAS/DMS event on a map. `init` runs during `onCreate`, takes the
 * `AdasDmsObjectDetailItem` sent under "adasDetailData" and hides the stoppage detail block.
 * Later, when the base map reports ready, `onBaseMapReady` places a marker at the item's
 * coordinates, centers the camera and fills the location and time labels. That callback reads the
 * lateinit `item`, so `init` must have stored it first; any exception in the map step, including
 * an unset item, is caught and only printed.
 */
package welratec.trakzee.reports.adas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityAdasdetailMapBinding
import welratec.trakzee.models.AdasDmsObjectDetailItem

class ADASDMSDetailActivity :
    BaseMapActivity<ActivityAdasdetailMapBinding>(ActivityAdasdetailMapBinding::inflate) {
    private lateinit var item: AdasDmsObjectDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        bindToolBar()
        displayHomeButton()

        intent?.let {
            // AdasDmsDriverDetail.onMapClick sends the row under this same key, so the cast holds
            // for that caller.
            item = it.getSerializableExtra("adasDetailData") as AdasDmsObjectDetailItem
            setToolbarTitle(getString(R.string.adas_preview))
        }

        binding.layTop.layStoppageDetail.visibility = View.GONE
    }

    override fun onBaseMapReady() {
        try {
            addMarker(
                LatLng(
                    item.lat,
                    item.lon
                ), bitmapFromDrawable, 0.5f, 1.0f
            )
            moveCameraWithZoom(item.lat, item.lon)
            binding.layTop.tvDataLocation.text = item.location
            binding.layTop.tvDataTime.text = item.eventTime

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilt on every read: a blank 20x20 bitmap when the marker drawable cannot be loaded,
     * otherwise a bitmap at the drawable's intrinsic size with the drawable drawn to fill it.
     */
    private val bitmapFromDrawable: Bitmap
        get() {
            val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
            var mutableBitmap = createBitmap(20, 20)
            if (drawable != null) {
                mutableBitmap = createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                // Bounds are set to the canvas size so the drawable fills the whole bitmap instead
                // of drawing at its default bounds.
                val canvas = Canvas(mutableBitmap!!)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
            return mutableBitmap
        }

    override fun getMapLayoutResId(): Int = R.id.mapContainer
}
