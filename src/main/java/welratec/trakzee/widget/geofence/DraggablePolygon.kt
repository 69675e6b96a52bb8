/*
 * Lets a user build a geofence polygon on a Google map or an osmdroid map by adding vertices one
 * at a time, with one marker per vertex, and supports undo, reset, recoloring and a size check.
 * Vertices are stored untyped, as LatLng under the Google provider and GeoPoint under OSM, and
 * mapProvider picks every cast and branch. Each added point goes into alLatLng and pointsPolygon
 * and gets a marker in markerListPolygon, so the three lists stay index-aligned. Every change
 * redraws the shape by removing the previous one and adding a fresh one, after the IDrawPoints
 * listener is told the current points.
 */
package welratec.trakzee.widget.geofence

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.OverlayManager
import org.osmdroid.views.overlay.Polygon

import welratec.trakzee.extra.MapProvider

class DraggablePolygon {
    private var mapProvider: MapProvider?= null
    /**
     * Holds a GoogleMap or a MapView depending on which constructor ran, and is cast back
     * according to mapProvider.
     */
    var map: Any? = null
    /**
     * Under Google this starts null and is replaced by each addPolygon call; under OSM one Polygon
     * object is created up front and reused, with its points cleared and refilled on each redraw.
     */
    var polygon: Any?= null
    private var onDrawPoints: IDrawPoints?= null
    private lateinit var mContext : Context
    /**
     * Colors are strings passed to Color.parseColor, such as "#RRGGBB" or "#AARRGGBB"; a string it
     * cannot parse makes it throw IllegalArgumentException when drawing or recoloring.
     */
    private lateinit var fillcolor : String
    private lateinit var strokeColor : String
    /**
     * Vertex list used for the crossing test, the spread check and polygonPoints; it mirrors
     * pointsPolygon entry for entry.
     */
    private lateinit var alLatLng : ArrayList<Any>
    private var pointsPolygon : ArrayList<Any> = arrayListOf()
    /**
     * One marker per vertex in insertion order, so undo can remove the last one.
     */
    private var markerListPolygon :MutableList<Any> = arrayListOf()
    private var markerDrawable: Any?= null

    private var isClickable: Boolean = false
    /**
     * Google variant: polygon stays null until the first point is drawn, so drawPolygon has
     * nothing to remove the first time.
     */
    constructor(
        context: Context,
        googleMap: GoogleMap,
        mapProvider: MapProvider,
        edgeMarkerDrawable: BitmapDescriptor,
        strokeColor: String,
        fillColor: String,
        isClickable: Boolean = false
    ) {
        alLatLng = arrayListOf()
        mContext = context
        this.strokeColor = strokeColor
        this.fillcolor = fillColor
        this.map = googleMap
        this.mapProvider = mapProvider
        this.markerDrawable = edgeMarkerDrawable
        this.markerDrawable =
            edgeMarkerDrawable ?: BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)
        this.strokeColor = strokeColor
        this.fillcolor = fillColor
        this.isClickable = isClickable
    }

    /**
     * osmdroid variant: polygon is created here because addPolygon and removePolygon cast it to
     * the OSM Polygon without a null check.
     */
    constructor(
        context: Context,
        mapView: MapView,
        mapProvider: MapProvider,
        markerDrawable: Drawable,
        strokeColor: String,
        fillColor: String,
        isClickable: Boolean = false
    ) {
        polygon = Polygon()
        alLatLng = arrayListOf()
        mContext = context
        this.map = mapView
        this.mapProvider = mapProvider
        this.markerDrawable = markerDrawable
        this.strokeColor = strokeColor
        this.fillcolor = fillColor
        this.isClickable = isClickable
    }

    /**
     * Builds a fresh LatLng list from alLatLng, converting GeoPoints under OSM, so callers get one
     * type whatever the provider.
     */
    val polygonPoints: ArrayList<LatLng> get() {
        val list = arrayListOf<LatLng>()
        alLatLng.forEach {
            list.add(getLatLng(it))
        }
        return list
    }

    val points: ArrayList<LatLng> get() = polygonPoints


    interface IDrawPoints {
        fun onDrawPoints(points: List<*>?)
    }

    /**
     * With isInitializing set, the point is added unchecked. Otherwise, once three or more
     * vertices exist, the point is added only if the segment from the last vertex to it crosses
     * none of the earlier edges; on a crossing the current colors are applied now and again 2000
     * ms later on the main looper, and nothing is added.
     */
    fun setPoint(startPoint: Any, isInitializing: Boolean) {
        if (isInitializing) {
            addPolygonAndMarker(startPoint)
        } else {
            if (alLatLng.size > 2) {
                if (!isPointInPolygon(startPoint, alLatLng)) {
                    addPolygonAndMarker(startPoint)
                } else {
                    setPolygonColor(fillcolor, strokeColor)
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        setPolygonColor(fillcolor, strokeColor)
                    }, 2000)
                }
            } else {
                addPolygonAndMarker(startPoint)
            }
        }
    }

    /**
     * Order matters: the point is appended before drawPolygon so the listener and the new shape
     * include it, and the marker is added last.
     */
    private fun addPolygonAndMarker(startPoint: Any) {
        alLatLng.add(startPoint)
        pointsPolygon.add(startPoint)
 
        drawPolygon(pointsPolygon)
        markerListPolygon.add(addMarker(startPoint))

    }

    /**
     * Marker is anchored at its center so the icon sits on the vertex. Any provider other than
     * Google takes the osmdroid branch.
     */
    private fun addMarker(startPoint: Any): Any {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            val googleMap = (map as? GoogleMap)
            val marker = googleMap?.addMarker(
                MarkerOptions().position(startPoint as LatLng).draggable(false).flat(true)
                    .anchor(0.5f, 0.5f).icon(markerDrawable as BitmapDescriptor)
            )
            // A placeholder object is stored when the Google map returns no marker, so
            // markerListPolygon keeps one entry per vertex.
            return marker ?: Any()
        } else {
            val marker = Marker(map as MapView)

            // Set marker drawable and other attributes
            marker.position = startPoint as GeoPoint
            marker.isFlat = true
            marker.isDraggable = true
            marker.infoWindow = null
            marker.setAnchor(0.5f, 0.5f)
            marker.icon =
                markerDrawable as Drawable

            // Add marker to the map overlay
            (map as MapView).overlayManager.add(marker)

            // Re-apply the current zoom level to refresh the map
            (map as MapView).controller.setZoom((map as MapView).zoomLevelDouble)

            return marker
        }
    }

    /**
     * The new colors are saved even before any shape exists, so the next addPolygon uses them.
     */
    fun setPolygonColor(fillColor: String, strokeColor: String) {
        this.fillcolor = fillColor
        this.strokeColor = strokeColor

        if (polygon != null) {
            setPolygonFillColor(polygon, fillColor)
            setPolygonStrokeColor(polygon, strokeColor)
        }
    }

    private fun getLatLng(latLng: Any): LatLng {
        return if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            latLng as LatLng
        } else {
            val point = latLng as GeoPoint
            LatLng(point.latitude, point.longitude)
        }
    }

    fun setOnPointDrawListener(onDrawPoints: IDrawPoints) {
        this.onDrawPoints = onDrawPoints
    }

    /**
     * Removes the last vertex from all three lists together. The shape is redrawn only while
     * points remain, and the listener is notified in both cases.
     */
    fun onUndoPolyGon() {
        if (pointsPolygon.size > 0) {
            val lastMarker = markerListPolygon[markerListPolygon.size - 1]
            removeMarker(lastMarker)
            markerListPolygon.remove(lastMarker)
            pointsPolygon.removeAt(pointsPolygon.size - 1)
            alLatLng.removeAt(alLatLng.size - 1)

            if (pointsPolygon.size > 0) {
                drawPolygon(pointsPolygon)

            }
            onDrawPoints?.onDrawPoints(pointsPolygon)
        }
    }

    /**
     * Despite the name, this tests whether the segment from the last vertex to tap crosses an
     * earlier edge, in screen pixels at the current camera. count = size - 2 skips the last edge,
     * which shares the last vertex. Example: with vertices A, B, C, D, count is 2, so AB and BC
     * are tested against D to tap, and CD is not.
     */
    private fun isPointInPolygon(tap: Any, polygon: ArrayList<Any>): Boolean {
        val count = polygon.size - 2
        for (i in 0 until count) {
            val point1 = polygon[i].getProjectionPoint()
            val point2 = polygon[i + 1].getProjectionPoint()
            val lastPoint = polygon[polygon.size - 1].getProjectionPoint()
            val testPoint = tap.getProjectionPoint()

            if (linesIntersect(
                    point1.x.toDouble(), point1.y.toDouble(),
                    point2.x.toDouble(), point2.y.toDouble(),
                    lastPoint.x.toDouble(), lastPoint.y.toDouble(),
                    testPoint.x.toDouble(), testPoint.y.toDouble()
                )
            ) {
                if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
                    (map as MapView).controller.setZoom((map as MapView).zoomLevelDouble)
                }
                return true
            }
        }
        return false
    }

    /**
     * Google returns a new Point from toScreenLocation; osmdroid fills the local point and returns
     * it.
     */
    private fun Any.getProjectionPoint(): Point {
        val point = Point()
        return if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            (map as GoogleMap).projection.toScreenLocation(this as LatLng)
        } else {
            (map as MapView).projection.toPixels(this as GeoPoint, point)
        }
    }

    /**
     * The listener sees the points before the shape is swapped. The old shape must be removed
     * first, or each redraw would stack another polygon on the map.
     */
    private fun drawPolygon(polygon: ArrayList<Any>) {
        this.onDrawPoints?.onDrawPoints(pointsPolygon)
        this.polygon?.let { removePolygon(it) }
        addPolygon(polygon)
    }

    private fun addPolygon(polyLatLongs: ArrayList<Any>) {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            val polygonOptions = PolygonOptions().fillColor(Color.parseColor(fillcolor))
                .strokeColor(Color.parseColor(strokeColor))
            polygonOptions.addAll(
                polyLatLongs.map { it as LatLng }
            )
            polygon = (map as GoogleMap).addPolygon(polygonOptions)

            if (isClickable) {
                (polygon as com.google.android.gms.maps.model.Polygon).isClickable = true
            }

        } else if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            // The reused OSM Polygon was emptied by removePolygon, so adding every point here
            // rebuilds it from scratch.
            for (polyLatLong in polyLatLongs) {
                (polygon as Polygon).addPoint(polyLatLong as GeoPoint)
            }
            (polygon as Polygon).fillPaint.color = Color.parseColor(fillcolor)
            (polygon as Polygon).outlinePaint.color = Color.parseColor(strokeColor)
            (map as MapView).overlayManager.add(polygon as Polygon)
        }
    }

    private fun setPolygonFillColor(polygon: Any?, color: String) {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            (polygon as com.google.android.gms.maps.model.Polygon).fillColor =
                Color.parseColor(color)
        } else if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            (polygon as Polygon).fillPaint.color = Color.parseColor(color)
            (map as MapView).invalidate()
        }
    }

    private fun setPolygonStrokeColor(polygon: Any?, color: String) {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            (polygon as com.google.android.gms.maps.model.Polygon).strokeColor =
                Color.parseColor(color)
        } else if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            (polygon as Polygon).outlinePaint.color = Color.parseColor(color)
            (map as MapView).invalidate()
        }
    }

    /**
     * Under OSM the points are cleared as well as the overlay removed, because the same object is
     * refilled by the next addPolygon.
     */
    private fun removePolygon(polygon: Any?) {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            (polygon as com.google.android.gms.maps.model.Polygon).remove()
        } else if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            (polygon as Polygon).points = ArrayList()
            (map as MapView).overlayManager.remove(polygon)
        }
    }

    private fun removeMarker(marker: Any?) {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            (marker as com.google.android.gms.maps.model.Marker).remove()
        } else if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            val overlayManager: OverlayManager = (map as MapView).overlayManager
            overlayManager.remove(marker as Marker)
            (map as MapView).controller.setZoom((map as MapView).zoomLevelDouble)
        }
    }

    /**
     * Markers are removed from the map before their list is cleared. The polygon field is kept,
     * and the listener ends up notified with an empty list.
     */
    fun reset() {
        pointsPolygon?.let {
            if (it.size > 0) {
                it.clear()
            }
        }

        polygon?.let {
            removePolygon(it)
        }

        alLatLng?.clear()

        markerListPolygon?.let {
            if (it.size > 0) {
                it.forEach { removeMarker(it) }
                it.clear()
            }
        }

        onDrawPoints?.onDrawPoints(pointsPolygon)
    }

    /**
     * Compares every ordered pair of vertices with SphericalUtil great-circle distance in meters
     * and returns true if any pair is more than 100000 m (100 km) apart. Example: two vertices 150
     * km apart give true. It returns false while polygon is null, as with the Google variant
     * before any point is drawn.
     */
    fun isInValidArea(): Boolean {
        polygon?.let {
            alLatLng?.let {
                var inValidArea = false
                for (i in 0 until alLatLng.size) {
                    for (j in 0 until alLatLng.size) {
                        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                            val distance = SphericalUtil.computeDistanceBetween(
                                alLatLng[i] as LatLng, alLatLng[j] as LatLng
                            )
                            if (distance > 100000) {
                                inValidArea = true
                            }
                        } else if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
                            val distance1 = SphericalUtil.computeDistanceBetween(
                                LatLng(
                                    (alLatLng[i] as GeoPoint).latitude,
                                    (alLatLng[i] as GeoPoint).longitude
                                ), LatLng(
                                    (alLatLng[j] as GeoPoint).latitude,
                                    (alLatLng[j] as GeoPoint).longitude
                                )
                            )
                            if (distance1 > 100000) {
                                inValidArea = true
                            }
                        }
                    }
                }
                return inValidArea
            } ?: run {
                return false
            }
        } ?: run {
            return false
        }
    }

    // Segment intersection test; collinear segments count only when their ranges overlap
    private fun linesIntersect(
        x1: Double, y1: Double, x2: Double, y2: Double,
        x3: Double, y3: Double, x4: Double, y4: Double
    ): Boolean {
        // A segment with both ends equal has no direction, so it is treated as touching nothing.
        if ((x1 == x2 && y1 == y2) || (x3 == x4 && y3 == y4)) {
            return false
        }

        // Solving the two parametric line equations gives the position along each segment as
        // numerator1 / denominator and numerator2 / denominator; both must fall in [0, 1] for the
        // crossing to lie on both segments. Example: (0,0)-(2,2) against (0,2)-(2,0) gives
        // denominator -8 and both numerators -4, so both ratios are 0.5 and the result is true.
        val denominator = ((y4 - y3) * (x2 - x1)) - ((x4 - x3) * (y2 - y1))
        val numerator1 = ((x4 - x3) * (y1 - y3)) - ((y4 - y3) * (x1 - x3))
        val numerator2 = ((x2 - x1) * (y1 - y3)) - ((y2 - y1) * (x1 - x3))


        // Comparing the numerators with 0 and the denominator avoids dividing. The bounds flip
        // when the denominator is negative, because dividing by it reverses the inequalities.
        when {
            (denominator > 0) -> {
                if (numerator1 < 0 || numerator1 > denominator || numerator2 < 0 || numerator2 > denominator) {
                    return false;
                }
            }

            (denominator < 0) -> {
                if (numerator1 > 0 || numerator1 < denominator || numerator2 > 0 || numerator2 < denominator) {
                    return false;
                }
            }
        }
        when (denominator) {
            // A zero denominator means the lines are parallel. This expression is twice the signed
            // area of the triangle made by points 1, 2 and 3, so a nonzero value means the lines
            // are separate and parallel.
            0.0 -> {
                if (((y2 - y3) * (x1) + (y3 - y1) * (x2) + (y1 - y2) * (x3)) != 0.0) {
                    return false
                }
                // For collinear segments, some endpoint must lie within the other segment's range
                // on both the x axis and the y axis.
                return ((((x3 <= x1) && (x1 <= x4)) || ((x4 <= x1) && (x1 <= x3))
                        || ((x3 <= x2) && (x2 <= x4)) || ((x4 <= x2) && (x2 <= x3))
                        || ((x1 <= x3) && (x3 <= x2)) || ((x2 <= x3) && (x3 <= x1)))
                        && (((y3 <= y1) && (y1 <= y4)) || ((y4 <= y1) && (y1 <= y3))
                        || ((y3 <= y2) && (y2 <= y4)) || ((y4 <= y2) && (y2 <= y3))
                        || ((y1 <= y3) && (y3 <= y2)) || ((y2 <= y3) && (y3 <= y1))))
            }
        }

        // Reached when the denominator is nonzero and both ratios passed the range checks.
        return true

    }


}
