/*
 * Shows one check point on a map, with its location text in the top panel. onCreate reads the
 * serialized item and sets the toolbar title from the vehicle label. When the base map reports
 * ready, the camera moves to the item's coordinates and a marker is placed there. This relies on
 * onCreate having set the lateinit item before onBaseMapReady runs.
 */
package welratec.trakzee.reports.todaysjobstatus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.TodayJobStatusDetailItem

class TodayStatusMapActivity : BaseMapActivity<ActivityStoppageMapBinding>(
    ActivityStoppageMapBinding::inflate
) {
    private lateinit var todayJobStatusDetailItem: TodayJobStatusDetailItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        intent?.run {
            // The cast throws if the extra is missing or of another type.
            todayJobStatusDetailItem = this.getSerializableExtra(
                "todayJobDetailData"
            ) as TodayJobStatusDetailItem
            // A missing "vehicleNo" gives an empty title.
            setToolbarTitle(this.getStringExtra("vehicleNo") ?: "")
        }
    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onBaseMapReady() {
        try {
            moveCameraWithZoom(
                todayJobStatusDetailItem.lat,
                todayJobStatusDetailItem.lon
            )
            addMarker(
                LatLng(
                    todayJobStatusDetailItem.lat,
                    todayJobStatusDetailItem.lon
                ),
                getBitmapFromDrawable(),
                0.5f,
                1f
            )
            // The shared stoppage layout is reused, and its stoppage icon, time and duration views
            // are hidden because only a location is shown.
            binding.layTop.apply {
                tvDataLocation.text = todayJobStatusDetailItem.location
                ivStoppage.visibility = View.GONE
                tvDataTime.visibility = View.GONE
                groupDuration.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        // The 20x20 blank bitmap is returned only if the drawable can't be loaded. Otherwise it is
        // replaced by a bitmap at the drawable's intrinsic size.
        var bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        drawable?.let { d ->
            bmp = Bitmap.createBitmap(
                d.intrinsicWidth,
                d.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            // The bounds cover the whole canvas, so the drawable fills the bitmap exactly.
            d.setBounds(0, 0, canvas.width, canvas.height)
            d.draw(canvas)
        }
        return bmp
    }
}
