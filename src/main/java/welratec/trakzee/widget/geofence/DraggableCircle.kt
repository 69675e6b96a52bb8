/*
 * Draws a circle geofence with a draggable centre marker on either a Google map or an osmdroid
 * MapView. It picks the drawing branch by mapProvider and casts the map and icon to that
 * provider's types. setCircle always clears earlier shapes with reset, then draws the circle and
 * the marker. setRadius, setCircleColor and marker moves change the drawn shapes in place. On OSM
 * the marker's own drag listener moves the circle and reports the new centre when the drag ends;
 * on Google the caller must pass marker drags to onMarkerMoved. Until setCircle runs, calls that
 * need the centre do nothing.
 */
package welratec.trakzee.widget.geofence

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import welratec.trakzee.extra.MapProvider

/**
 * Circle geofence drawn on either map, with a centre marker that moves it; the radius (meters)
 * comes from setRadius. [centerPoint] is a LatLng on Google and a GeoPoint on OSM.
 */
class DraggableCircle private constructor(
    context: Context,
    private val map: Any,
    private val mapProvider: MapProvider,
    private val centerIcon: Any,
    private var mStrokeColor: String,
    private var mFillColor: String,
    private val markerCollection: MarkerManager.Collection?
) {
    /**
     * The public constructors fix which types map and centerIcon hold. The casts in the drawing
     * code rely on mapProvider naming the same kind of map as the constructor used.
     */
    constructor(
        context: Context, googleMap: GoogleMap, mapProvider: MapProvider, centerIcon: BitmapDescriptor,
        strokeColor: String, fillColor: String, markerCollection: MarkerManager.Collection
    ) : this(context, googleMap as Any, mapProvider, centerIcon as Any, strokeColor, fillColor, markerCollection)

    constructor(
        context: Context, mapView: MapView, mapProvider: MapProvider, centerIcon: Drawable,
        strokeColor: String, fillColor: String
    ) : this(context, mapView as Any, mapProvider, centerIcon as Any, strokeColor, fillColor, null)

    fun interface OnCircleChange {
        fun onCircleChange(latLng: LatLng)
    }

    private var listener: OnCircleChange? = null
    private var googleCircle: Circle? = null
    private var googleMarker: com.google.android.gms.maps.model.Marker? = null
    private var osmCircle: Polygon? = null
    private var osmMarker: Marker? = null
    /**
     * Kept as a LatLng for both maps, and null whenever no circle is drawn.
     */
    private var center: LatLng? = null

    var circleRadius: Double = 0.0
        private set

    val centerPoint: Any?
        get() = center?.let { if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) it else GeoPoint(it.latitude, it.longitude) }

    fun setOnCircleChangeListener(listener: OnCircleChange) {
        this.listener = listener
    }

    /** Draws the circle at the point; an edit keeps the map where it is, a new circle is framed. */
    fun setCircle(lat: Double, lng: Double, radius: Double, isEdit: Boolean) {
        // Clearing first keeps a single circle and marker on the map when setCircle is called
        // again.
        reset()
        center = LatLng(lat, lng)
        circleRadius = radius
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            val googleMap = map as GoogleMap
            googleCircle = googleMap.addCircle(
                CircleOptions().center(center!!).radius(radius)
                    .strokeColor(color(mStrokeColor)).fillColor(color(mFillColor)).strokeWidth(3f)
            )
            // The Google marker goes into the caller's marker collection, and its drags reach this
            // class only through onMarkerMoved.
            googleMarker = markerCollection?.addMarker(
                MarkerOptions().position(center!!).icon(centerIcon as BitmapDescriptor).anchor(0.5f, 0.5f).draggable(true)
            )
        } else {
            val mapView = map as MapView
            osmCircle = Polygon(mapView).apply {
                // osmdroid approximates the circle with a polygon of points lying radius meters
                // from the centre.
                points = Polygon.pointsAsCircle(GeoPoint(lat, lng), radius)
                fillPaint.color = color(mFillColor)
                outlinePaint.color = color(mStrokeColor)
            }
            osmMarker = Marker(mapView).apply {
                position = GeoPoint(lat, lng)
                icon = centerIcon as Drawable
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                isDraggable = true
                setInfoWindow(null)
                setOnMarkerDragListener(object : Marker.OnMarkerDragListener {
                    override fun onMarkerDrag(marker: Marker) = moveTo(marker.position.latitude, marker.position.longitude)
                    override fun onMarkerDragEnd(marker: Marker) {
                        moveTo(marker.position.latitude, marker.position.longitude)
                        // The listener hears only the final position, not every step of the drag.
                        listener?.onCircleChange(center!!)
                    }
                    override fun onMarkerDragStart(marker: Marker) = Unit
                })
            }
            mapView.overlayManager.add(osmCircle)
            mapView.overlayManager.add(osmMarker)
            mapView.invalidate()
        }
        // A new circle is framed with animation; an edit leaves the camera where the user put it.
        if (!isEdit) boundCamera(true, radius)
    }

    /** Radius in meters, e.g. from the radius seek bar. */
    fun setRadius(radius: Int) {
        // Does nothing before setCircle. On OSM the polygon points are rebuilt because the shape
        // is a polygon, while the Google circle takes the new radius directly.
        val c = center ?: return
        circleRadius = radius.toDouble()
        googleCircle?.radius = circleRadius
        osmCircle?.let {
            it.points = Polygon.pointsAsCircle(GeoPoint(c.latitude, c.longitude), circleRadius)
            (map as MapView).invalidate()
        }
    }

    fun setCircleColor(fillColor: String, strokeColor: String) {
        mFillColor = fillColor
        mStrokeColor = strokeColor
        googleCircle?.fillColor = color(mFillColor)
        googleCircle?.strokeColor = color(mStrokeColor)
        osmCircle?.let {
            it.fillPaint.color = color(mFillColor)
            it.outlinePaint.color = color(mStrokeColor)
            (map as MapView).invalidate()
        }
    }

    /** Follows the dragged Google centre marker. */
    fun onMarkerMoved(marker: com.google.android.gms.maps.model.Marker) {
        if (marker == googleMarker) moveTo(marker.position.latitude, marker.position.longitude)
    }

    fun visibleInvisible(isVisible: Boolean) {
        googleCircle?.isVisible = isVisible
        googleMarker?.isVisible = isVisible
        // osmdroid skips drawing disabled overlays, so setting isEnabled hides the OSM shapes.
        osmCircle?.isEnabled = isVisible
        osmMarker?.isEnabled = isVisible
        (map as? MapView)?.invalidate()
    }

    /** Fits the circle of [radius] meters into the view. */
    fun boundCamera(animate: Boolean, radius: Double) {
        val c = center ?: return
        // The corners of the square around the circle lie radius·√2 away at bearings 225° and 45°.
        // A 100 m radius puts them about 141 m out, which is 100 m south and west, and 100 m north
        // and east, of the centre.
        val southWest = SphericalUtil.computeOffset(c, radius * Math.sqrt(2.0), 225.0)
        val northEast = SphericalUtil.computeOffset(c, radius * Math.sqrt(2.0), 45.0)
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            val update = CameraUpdateFactory.newLatLngBounds(LatLngBounds(southWest, northEast), 100)
            if (animate) (map as GoogleMap).animateCamera(update) else (map as GoogleMap).moveCamera(update)
        } else {
            val mapView = map as MapView
            // Posted so the zoom runs after the view has been laid out. BoundingBox takes north,
            // east, south, west, and both maps keep 100 px of padding.
            mapView.post {
                mapView.zoomToBoundingBox(
                    BoundingBox(northEast.latitude, northEast.longitude, southWest.latitude, southWest.longitude), animate, 100
                )
            }
        }
    }

    fun reset() {
        googleCircle?.remove()
        // Google markers are removed through the collection that added them.
        googleMarker?.let { markerCollection?.remove(it) }
        (map as? MapView)?.let {
            osmCircle?.let { circle -> it.overlayManager.remove(circle) }
            osmMarker?.let { marker -> it.overlayManager.remove(marker) }
            it.invalidate()
        }
        googleCircle = null
        googleMarker = null
        osmCircle = null
        osmMarker = null
        center = null
        // After a reset, centerPoint is null and circleRadius is 0 until the next setCircle.
        circleRadius = 0.0
    }

    private fun moveTo(lat: Double, lng: Double) {
        center = LatLng(lat, lng)
        // The radius stays the same, and the OSM polygon is rebuilt around the new centre.
        googleCircle?.center = center!!
        osmCircle?.let {
            it.points = Polygon.pointsAsCircle(GeoPoint(lat, lng), circleRadius)
            (map as MapView).invalidate()
        }
    }

    private fun color(value: String): Int = try {
        // A string that Color.parseColor rejects, such as "abc", is drawn as transparent instead
        // of throwing.
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }
}
