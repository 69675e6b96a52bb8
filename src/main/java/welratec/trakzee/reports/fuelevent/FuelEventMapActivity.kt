/*
 * Shows one fuel event on a map. onCreate reads the event item and vehicle number from the intent.
 * Once the base map is ready, the camera moves to the event's coordinates, a marker drawn from a
 * drawable is placed there, and the top panel shows the location. onCreate must assign
 * fuelEventDetailItem before onBaseMapReady reads it, and any exception while drawing is caught
 * and only printed.
 */
package welratec.trakzee.reports.fuelevent

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.gms.maps.model.LatLng

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.FuelEventDetailItem

class FuelEventMapActivity() :
    BaseMapActivity<ActivityStoppageMapBinding>(ActivityStoppageMapBinding::inflate) {

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    private lateinit var fuelEventDetailItem: FuelEventDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        intent?.let {
            // The non-null cast throws if the extra is missing or holds another type.
            fuelEventDetailItem = it.getSerializableExtra("fuelEventDetailData") as FuelEventDetailItem
            setToolbarTitle(it.getStringExtra("vehicleNo") ?: "")
        }
    }

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(fuelEventDetailItem.lat, fuelEventDetailItem.lng)
            addMarker(
                LatLng(fuelEventDetailItem.lat, fuelEventDetailItem.lng),
                getBitmapFromDrawable(),
                0.5f, 1f
            )
            binding.layTop.tvDataLocation.text = fuelEventDetailItem.location
            binding.layTop.tvDurationLabel.text = getString(R.string.duration) + " - "
            // These hide the icon, time and duration group of the shared stoppage layout, which
            // this screen does not fill.
            binding.layTop.ivStoppage.isVisible = false
            binding.layTop.tvDataTime.isVisible = false
            binding.layTop.groupDuration.isVisible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        // If the drawable can't be loaded, a blank 20 by 20 bitmap is returned. Otherwise it is
        // replaced by a bitmap at the drawable's intrinsic size, with the drawable drawn over the
        // whole canvas.
        var b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        drawable?.let {
            b =
                Bitmap.createBitmap(
                    it.intrinsicWidth,
                    it.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )

            val canvas = Canvas(b)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }
        return b
    }
}
