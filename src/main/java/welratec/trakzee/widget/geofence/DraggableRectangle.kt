/*
 * Draws a rectangle geofence on either a Google map or an osmdroid MapView from just two stored
 * points, the centre and the north-east corner. The other corners are mirrored through the centre,
 * so the rectangle stays centred on its centre marker. Dragging the centre marker shifts both
 * points by the same amount; dragging the corner marker moves only the corner, which resizes the
 * rectangle symmetrically. Every change rebuilds the polygon from the rectangle getter. OSM drags
 * report the new corners when they end, while Google drags must be passed to onMarkerMoved.
 * setRectangle always starts from reset.
 */
package welratec.trakzee.widget.geofence

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.collections.MarkerManager
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import welratec.trakzee.extra.MapProvider

/**
 * Rectangle geofence drawn on either map. Its centre marker moves it and its corner marker (the
 * north-east corner) resizes it around the centre. Corners run NE, NW, SW, SE.
 */
class DraggableRectangle private constructor(
    context: Context,
    private val map: Any,
    private val mapProvider: MapProvider,
    private val centerIcon: Any,
    private val edgeIcon: Any,
    private var mStrokeColor: String,
    private var mFillColor: String,
    private val markerCollection: MarkerManager.Collection?
) {
    /**
     * The public constructors fix which types map and both icons hold. The casts in the drawing
     * code rely on mapProvider naming the same kind of map as the constructor used.
     */
    constructor(
        context: Context, googleMap: GoogleMap, mapProvider: MapProvider, centerIcon: BitmapDescriptor,
        edgeIcon: BitmapDescriptor, strokeColor: String, fillColor: String, markerCollection: MarkerManager.Collection
    ) : this(context, googleMap as Any, mapProvider, centerIcon as Any, edgeIcon as Any, strokeColor, fillColor, markerCollection)

    constructor(
        context: Context, mapView: MapView, mapProvider: MapProvider, centerIcon: Drawable, edgeIcon: Drawable,
        strokeColor: String, fillColor: String
    ) : this(context, mapView as Any, mapProvider, centerIcon as Any, edgeIcon as Any, strokeColor, fillColor, null)

    fun interface OnRectangleChange {
        fun onRectangleChange(points: ArrayList<LatLng>)
    }

    private var listener: OnRectangleChange? = null
    private var center: LatLng? = null
    /**
     * Only this corner is stored; the rectangle getter derives the other three.
     */
    private var corner: LatLng? = null
    private var googlePolygon: com.google.android.gms.maps.model.Polygon? = null
    private var googleCenter: com.google.android.gms.maps.model.Marker? = null
    private var googleEdge: com.google.android.gms.maps.model.Marker? = null
    private var osmPolygon: Polygon? = null
    private var osmCenter: Marker? = null
    private var osmEdge: Marker? = null

    /** The four corners, or empty before a rectangle is drawn. */
    val rectangle: ArrayList<LatLng>
        get() {
            val c = center ?: return arrayListOf()
            val ne = corner ?: return arrayListOf()
            // SW mirrors the corner through the centre. Centre (10, 20) with corner (10.001,
            // 20.002) gives SW (9.999, 19.998), then NW (10.001, 19.998) and SE (9.999, 20.002).
            val sw = LatLng(2 * c.latitude - ne.latitude, 2 * c.longitude - ne.longitude)
            return arrayListOf(ne, LatLng(ne.latitude, sw.longitude), sw, LatLng(sw.latitude, ne.longitude))
        }

    val rectangleEdgePoint: ArrayList<LatLng> get() = rectangle

    fun setOnRectangleChangeListener(listener: OnRectangleChange) {
        this.listener = listener
    }

    /** Draws a new rectangle around [centerPoint], or the one spanning the stored [points]. */
    fun setRectangle(centerPoint: LatLng?, points: ArrayList<LatLng>?, isEdit: Boolean) {
        reset()
        // Stored points are reduced to their bounding box. Latitudes 10 to 10.002 and longitudes
        // 20 to 20.004 give centre (10.001, 20.002) and corner (10.002, 20.004).
        if (!points.isNullOrEmpty()) {
            val north = points.maxOf { it.latitude }
            val south = points.minOf { it.latitude }
            val east = points.maxOf { it.longitude }
            val west = points.minOf { it.longitude }
            center = LatLng((north + south) / 2, (east + west) / 2)
            corner = LatLng(north, east)
        } else if (centerPoint != null) {
            center = centerPoint
            // A new rectangle extends DEFAULT_HALF_SIZE each way from the centre, so each side is
            // 0.0018 degrees.
            corner = LatLng(centerPoint.latitude + DEFAULT_HALF_SIZE, centerPoint.longitude + DEFAULT_HALF_SIZE)
        } else {
            // With neither points nor a centre, the earlier shapes are cleared and nothing is
            // drawn.
            return
        }
        // Unlike the circle, the rectangle makes no camera move here.
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            googlePolygon = (map as GoogleMap).addPolygon(
                PolygonOptions().addAll(rectangle).strokeColor(color(mStrokeColor)).fillColor(color(mFillColor)).strokeWidth(3f)
            )
            googleCenter = markerCollection?.addMarker(
                MarkerOptions().position(center!!).icon(centerIcon as BitmapDescriptor).anchor(0.5f, 0.5f).draggable(true)
            )
            googleEdge = markerCollection?.addMarker(
                MarkerOptions().position(corner!!).icon(edgeIcon as BitmapDescriptor).anchor(0.5f, 0.5f).draggable(true)
            )
        } else {
            val mapView = map as MapView
            osmPolygon = Polygon(mapView).apply {
                setPoints(geoPoints())
                fillPaint.color = color(mFillColor)
                outlinePaint.color = color(mStrokeColor)
            }
            osmCenter = osmMarker(mapView, center!!, centerIcon as Drawable, true)
            // The flag makes the centre marker move the rectangle and the corner marker resize it.
            osmEdge = osmMarker(mapView, corner!!, edgeIcon as Drawable, false)
            mapView.overlayManager.add(osmPolygon)
            mapView.overlayManager.add(osmCenter)
            mapView.overlayManager.add(osmEdge)
            mapView.invalidate()
        }
    }

    /**
     * Each of these setters keeps the other colour unchanged.
     */
    fun setFillPolygonColor(fillColor: String) = setRectangleColor(fillColor, mStrokeColor)

    fun setStrokePolygonColor(strokeColor: String) = setRectangleColor(mFillColor, strokeColor)

    fun setRectangleColor(fillColor: String, strokeColor: String) {
        mFillColor = fillColor
        mStrokeColor = strokeColor
        googlePolygon?.fillColor = color(mFillColor)
        googlePolygon?.strokeColor = color(mStrokeColor)
        osmPolygon?.let {
            it.fillPaint.color = color(mFillColor)
            it.outlinePaint.color = color(mStrokeColor)
            (map as MapView).invalidate()
        }
    }

    /** Follows a dragged Google marker: the centre moves the rectangle, the corner resizes it. */
    fun onMarkerMoved(marker: com.google.android.gms.maps.model.Marker) {
        when (marker) {
            googleCenter -> moveCenter(marker.position)
            googleEdge -> moveCorner(marker.position)
        }
    }

    fun visibleInvisible(isVisible: Boolean) {
        googlePolygon?.isVisible = isVisible
        googleCenter?.isVisible = isVisible
        googleEdge?.isVisible = isVisible
        osmPolygon?.isEnabled = isVisible
        osmCenter?.isEnabled = isVisible
        osmEdge?.isEnabled = isVisible
        (map as? MapView)?.invalidate()
    }

    fun reset() {
        googlePolygon?.remove()
        // Google markers are removed through the collection that added them.
        googleCenter?.let { markerCollection?.remove(it) }
        googleEdge?.let { markerCollection?.remove(it) }
        (map as? MapView)?.let { mapView ->
            listOfNotNull(osmPolygon, osmCenter, osmEdge).forEach { mapView.overlayManager.remove(it) }
            mapView.invalidate()
        }
        googlePolygon = null
        googleCenter = null
        googleEdge = null
        osmPolygon = null
        osmCenter = null
        osmEdge = null
        center = null
        corner = null
    }

    private fun moveCenter(newCenter: LatLng) {
        val c = center ?: return
        val ne = corner ?: return
        // The corner moves by the same offset as the centre. Moving the centre 0.001 north moves
        // the corner 0.001 north, so the size is kept.
        corner = LatLng(ne.latitude + newCenter.latitude - c.latitude, ne.longitude + newCenter.longitude - c.longitude)
        center = newCenter
        // The dragged centre marker is already in place, so only the corner marker is moved to
        // match.
        googleEdge?.position = corner!!
        osmEdge?.position = GeoPoint(corner!!.latitude, corner!!.longitude)
        redraw()
    }

    private fun moveCorner(newCorner: LatLng) {
        // Only the corner changes, so the opposite corner mirrors it and the rectangle grows or
        // shrinks on both sides. A corner dragged past the centre changes which compass corner
        // each list entry names.
        corner = newCorner
        redraw()
    }

    private fun redraw() {
        // The polygon is rebuilt from the two stored points on every move.
        googlePolygon?.points = rectangle
        osmPolygon?.let {
            it.points = geoPoints()
            (map as MapView).invalidate()
        }
    }

    private fun osmMarker(mapView: MapView, point: LatLng, drawable: Drawable, isCenter: Boolean) = Marker(mapView).apply {
        position = GeoPoint(point.latitude, point.longitude)
        icon = drawable
        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
        isDraggable = true
        setInfoWindow(null)
        setOnMarkerDragListener(object : Marker.OnMarkerDragListener {
            override fun onMarkerDrag(marker: Marker) = moved(marker)
            override fun onMarkerDragEnd(marker: Marker) {
                moved(marker)
                // The listener gets the four corners once, when the drag ends.
                listener?.onRectangleChange(rectangle)
            }
            override fun onMarkerDragStart(marker: Marker) = Unit

            private fun moved(marker: Marker) {
                val latLng = LatLng(marker.position.latitude, marker.position.longitude)
                if (isCenter) moveCenter(latLng) else moveCorner(latLng)
            }
        })
    }

    /**
     * The first corner is appended again, so the OSM outline closes back on its start with five
     * points.
     */
    private fun geoPoints(): List<GeoPoint> = rectangle.map { GeoPoint(it.latitude, it.longitude) }.let { it + it.first() }

    private fun color(value: String): Int = try {
        // A string that Color.parseColor rejects is drawn as transparent instead of throwing.
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }

    companion object {
        /** Half the side of a new rectangle in degrees (about 100 m). */
        private const val DEFAULT_HALF_SIZE = 0.0009
    }
}
