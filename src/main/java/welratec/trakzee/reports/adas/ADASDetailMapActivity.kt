/*
 * Shows one ADAS event from `ADASDetailModel` on a map. `init` reads the event from the
 * "adasDetailData" extra and hides the stoppage detail block. When the base map is ready,
 * `onBaseMapReady` centers the camera on the event, adds a marker there and shows the location and
 * the event's time span. The lateinit `item` must be set by `init` before the map callback runs;
 * failures in that callback are caught and printed.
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
import welratec.trakzee.models.ADASDetailModel

class ADASDetailMapActivity :
    BaseMapActivity<ActivityAdasdetailMapBinding>(ActivityAdasdetailMapBinding::inflate) {
    private lateinit var item: ADASDetailModel.AdasEventDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        bindToolBar()
        displayHomeButton()

        intent?.let {
            item = it.getSerializableExtra("adasDetailData") as ADASDetailModel.AdasEventDetail
            setToolbarTitle(getString(R.string.adas_preview))
        }

        binding.layTop.layStoppageDetail.visibility = View.GONE
    }

    override fun onBaseMapReady() {
        try {
            // Unlike the DMS screen, the camera moves before the marker is added, and the
            // longitude field is `lng`.
            moveCameraWithZoom(item.lat, item.lng)
            addMarker(LatLng(item.lat, item.lng), bitmapFromDrawable, 0.5f, 1.0f)
            binding.layTop.tvDataLocation.text = item.location
            // The start and end times are joined with " -- ", so "10:00" and "10:05" display as
            // "10:00 -- 10:05".
            binding.layTop.tvDataTime.text = item.eventStartTime + " -- " + item.eventEndTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same fallback as the DMS screen: an empty 20x20 bitmap if the drawable is missing,
     * else the drawable painted at its intrinsic size.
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
                val canvas = Canvas(mutableBitmap!!)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
            return mutableBitmap
        }

    override fun getMapLayoutResId(): Int = R.id.mapContainer
}
