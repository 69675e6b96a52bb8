/*
 * Shows a lock or unlock event on a map. In onBaseMapReady, it reads a LockUnlockDetailItem from
 * the intent, moves the camera to its coordinates and adds a marker. It then fills the top panel
 * with the location, the duration and a stoppage background tinted with the idle color.
 */
package welratec.trakzee.reports.lockunlock

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityStoppageMapBinding
import welratec.trakzee.models.LockUnlockDetailItem

class LockUnlockMapActivity :  BaseMapActivity<ActivityStoppageMapBinding>(
    ActivityStoppageMapBinding::inflate
) {
    private lateinit var lockUnlockDetailItem: LockUnlockDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.map))
    }

    override fun onBaseMapReady() {
        try {
            // Because the extra is read inside the try, a missing or mistyped extra makes the cast
            // throw into the catch below. The stack trace is printed, and the map is left without
            // a marker or panel text.
            lockUnlockDetailItem =
                intent.getSerializableExtra("lockUnlockDetailItem") as LockUnlockDetailItem
            moveCameraWithZoom(lockUnlockDetailItem.lat, lockUnlockDetailItem.lon)
            addMarker(
                LatLng(lockUnlockDetailItem.lat, lockUnlockDetailItem.lon),
                    getBitmapFromDrawable()
            )
            binding.layTop.tvDataLocation.text = lockUnlockDetailItem.location
            binding.layTop.tvDataDuration.text = lockUnlockDetailItem.duration
            binding.layTop.tvDurationLabel.text = "${getString(R.string.duraion)} : "
            // PorterDuff MULTIPLY multiplies each pixel of the drawable by the idle color to tint
            // it. If the drawable is null, the null is still passed to setImageDrawable, leaving
            // the icon empty.
            val drawable = ContextCompat.getDrawable(this, R.drawable.bg_playback_stoppage)
            if (drawable != null) {
                val colorCode =ContextCompat.getColor(this, R.color.idle)
                drawable.colorFilter =
                    PorterDuffColorFilter(colorCode, PorterDuff.Mode.MULTIPLY)
            }
            binding.layTop.ivStoppage.setImageDrawable(drawable)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Renders the marker icon into a bitmap; a blank 20x20 bitmap is used if the drawable is missing
    private fun getBitmapFromDrawable(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_report_map_icon)
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        drawable?.let {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    /**
     * The map is placed into the view with this id from the inflated layout.
     */
    override fun getMapLayoutResId() = R.id.mapContainer

}
