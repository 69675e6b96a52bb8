/*
 * Lets the user tap corner points on the map and shows the enclosed area and perimeter as they go.
 * Taps, undo and clear all change the points list and then call redraw, which replaces the single
 * blue outline and refreshes the figures through showMeasure. When the map is ready, a playback
 * path of at least two points is drawn once in grey and the camera is fitted to it.
 */
package welratec.trakzee.main

import android.graphics.Color
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAreaMeasurementBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.base.BaseMapActivity

/**
 * Measures the area and perimeter of a shape the user taps out on the map. A playback path handed
 * over in Constants.playbackPath is drawn underneath as a guide.
 */
class AreaMeasurementActivity : BaseMapActivity<ActivityAreaMeasurementBinding>(ActivityAreaMeasurementBinding::inflate) {

    /**
     * Corners in tap order; the outline and both figures are computed only from this list.
     */
    private val points = ArrayList<LatLng>()
    /**
     * Handle returned by addPolyLine for the current outline, kept so redraw can remove it first;
     * null while fewer than two points exist.
     */
    private var shapeLine: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle("Area measurement")
        binding.btnUndo.text = "Undo"
        binding.btnClear.text = "Clear"
        binding.btnUndo.setOnClickListener {
            // Undo on an empty list changes nothing but still redraws, which keeps the figures at
            // zero.
            if (points.isNotEmpty()) points.removeAt(points.size - 1)
            redraw()
        }
        binding.btnClear.setOnClickListener {
            points.clear()
            redraw()
        }
        showMeasure()
    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onBaseMapReady() {
        val path = ArrayList(Constants.playbackPath.map { LatLng(it.lat, it.lon) })
        if (path.size > 1) {
            addPolyLine(Color.GRAY, PATH_WIDTH, path)
            boundCamera(100, path, false)
        }
        setOnBaseMapClick {
            points.add(it)
            redraw()
        }
    }

    private fun redraw() {
        // Removing before drawing keeps at most one outline on the map.
        shapeLine?.let { removePolyline(it) }
        shapeLine = null
        if (points.size > 1) {
            val outline = ArrayList(points)
            // With three or more corners the first one is appended so the outline closes; two
            // corners stay an open segment.
            if (points.size > 2) outline.add(points[0])
            shapeLine = addPolyLine(Color.BLUE, PATH_WIDTH, outline)
        }
        showMeasure()
    }

    private fun showMeasure() {
        // Area needs at least three corners; SphericalUtil.computeArea returns square metres on
        // the earth's sphere.
        val area = if (points.size > 2) SphericalUtil.computeArea(points) else 0.0
        val perimeter = when {
            // Appending points[0] adds the closing leg: a triangle with 1 km sides gives A-B-C-A,
            // three legs, 3 km.
            points.size > 2 -> SphericalUtil.computeLength(points + points[0])
            points.size == 2 -> SphericalUtil.computeLength(points)
            else -> 0.0
        }
        // Metres become kilometres: 2,500,000 m² shows as 2.500 sq km (2500000 sq m), and 4200 m
        // as 4.200 km; Locale.ENGLISH keeps the dot as the decimal separator.
        binding.tvArea.text = String.format(Locale.ENGLISH, "Area: %.3f sq km (%.0f sq m)   Perimeter: %.3f km",
            area / 1_000_000, area, perimeter / 1000)
    }

    companion object {
        private const val PATH_WIDTH = 6
    }
}
