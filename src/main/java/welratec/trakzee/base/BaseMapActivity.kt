/*
 * Runs one map, Google or osmdroid, behind a single set of drawing and camera calls. onCreate
 * calls initializeMap, which adds the provider's fragment. The fragment's ready callback stores
 * the map, wires tap and zoom events to the listeners set through the setOn... methods, and then
 * calls onBaseMapReady. Later calls branch on the map provider or on the runtime type of the
 * handle they get, and only the ready map's field is non-null, so calls on the other map are
 * no-ops. Geofence shapes are kept in their own list so they can be cleared without touching
 * markers or lines.
 */
package welratec.trakzee.base

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.collections.MarkerManager
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.util.StorageUtils
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.ScaleBarOverlay
import org.osmdroid.views.overlay.infowindow.InfoWindow
import welratec.trakzee.R
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.interfaces.GoogleMapReadyCallBack
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.osmmap.BaseOsmFragment
import welratec.trakzee.osmmap.OnOsmMapReadyCallback
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseGoogleMapFragment

/**
 * Activity host of a Google or osmdroid map, chosen by VTSApplication.mapProvider. The map
 * fragment goes into getMapLayoutResId() during onCreate; onBaseMapReady runs once it is ready.
 * Markers, lines and shapes travel as Any (Google Marker/Polyline/Circle or their osmdroid
 * overlays), as in BaseMapFragment.
 */
abstract class BaseMapActivity<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) :
    BaseActivity<VB>(inflate), IBaseMap, OnOsmMapReadyCallback, GoogleMapReadyCallBack {

    /**
     * Only one of mGoogleMap and mapView is ever set, after its ready callback; until then both
     * are null and the ?. calls below do nothing.
     */
    private var mGoogleMap: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * Google markers are added through this collection so their taps reach onMarkerTapped; it
     * stays null under osmdroid.
     */
    private var markerCollection: MarkerManager.Collection? = null
    private var scaleBarOverlay: ScaleBarOverlay? = null
    /**
     * Holds only the shapes drawDrawGeoFence added successfully, so clearGeofence removes just
     * those.
     */
    private val geofenceShapes = ArrayList<Any>()
    /**
     * Zoom saved by setMaxZoom and restored by setCurrentZoom.
     */
    private var currentZoom = 0.0

    /**
     * These listeners are read when an event happens, not when it is wired, so a setter may run
     * before or after the map is ready.
     */
    private var onBaseMapClick: ((LatLng) -> Unit)? = null
    private var onBaseMarkerClick: ((Any, Any?) -> Unit)? = null
    private var onPlaybackMarkerClick: ((Any, PlayBackMarkerDetail<*>) -> Unit)? = null
    private var onZoomEvent: ((Double) -> Unit)? = null

    /**
     * The property's getter would compile to getImageHelper(), the same JVM signature as the
     * inherited method, so it gets another JVM name.
     */
    val imageHelper: ImageHelper
        @JvmName("mapImageHelper") get() = getImageHelper()

    protected abstract fun getMapLayoutResId(): Int

    abstract fun onBaseMapReady()

    /**
     * Read from the application on every access. It picks the branch in every when below, so it
     * has to match the map initializeMap created.
     */
    private val mapProvider: MapProvider
        get() = VTSApplication.getInstance().mapProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment transaction needs the container view getMapLayoutResId() in the activity's
        // layout, so it runs after super.onCreate.
        initializeMap()
    }

    override fun initializeMap() {
        // Both branches register this activity for the ready callback. The osmdroid settings are
        // written before its fragment is made, so tile loading uses those storage paths.
        val mapFragment: Fragment = when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> BaseGoogleMapFragment().also { it.getMapAsync(this) }
            MapProvider.MAP_PROVIDER_OSM -> {
                Configuration.getInstance().userAgentValue = "com.tracking.itrack"
                Configuration.getInstance().osmdroidBasePath = StorageUtils.getStorage()
                Configuration.getInstance().osmdroidTileCache = StorageUtils.getStorage()
                BaseOsmFragment().also { it.getMapAsync(this) }
            }
        }
        // replace drops any fragment already in the container. commit is asynchronous, so the map
        // is ready only later, in a callback.
        supportFragmentManager.beginTransaction().replace(getMapLayoutResId(), mapFragment).commit()
    }

    /**
     * Applies the saved traffic preference and hides the built-in zoom buttons.
     */
    override fun onGoogleMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        googleMap.isTrafficEnabled = getHelper().isTrafficLayerEnable()
        googleMap.uiSettings.isZoomControlsEnabled = false
        // Each marker's tag holds the userObject given to addMarker, and that tag is handed on to
        // the listeners.
        markerCollection = MarkerManager(googleMap).newCollection().apply {
            setOnMarkerClickListener { onMarkerTapped(it, it.tag) }
        }
        googleMap.setOnMapClickListener { onBaseMapClick?.invoke(it) }
        // The camera idle event fires after any camera move, not only a zoom, and reports the zoom
        // at rest.
        googleMap.setOnCameraIdleListener { onZoomEvent?.invoke(googleMap.cameraPosition.zoom.toDouble()) }
        // The map can become ready after the activity began finishing; subclass setup is skipped
        // then.
        if (!isFinishing) onBaseMapReady()
    }

    /**
     * Stores the view and limits zoom to 3 to 18; 18 is also the level setMaxZoom jumps to.
     */
    override fun onOsmMapReady(mapView: MapView) {
        this.mapView = mapView
        mapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)
        mapView.setMultiTouchControls(true)
        mapView.minZoomLevel = 3.0
        mapView.maxZoomLevel = 18.0
        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        // The scale bar is added first and ends up at index 1 once the tap overlay is inserted at
        // index 0.
        scaleBarOverlay = ScaleBarOverlay(mapView).also { mapView.overlays.add(it) }
        // At index 0 the tap overlay is checked last, so a marker that consumes a tap keeps it
        // from becoming a map click.
        mapView.overlays.add(0, MapEventsOverlay(object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                onBaseMapClick?.invoke(LatLng(p.latitude, p.longitude))
                // Consumes the tap only when a map click listener exists; otherwise the tap goes
                // on unhandled.
                return onBaseMapClick != null
            }

            override fun longPressHelper(p: GeoPoint): Boolean = false
        }))
        mapView.addMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean = false

            override fun onZoom(event: ZoomEvent?): Boolean {
                onZoomEvent?.invoke(mapView.zoomLevelDouble)
                // Returning false lets other map listeners see the zoom as well.
                return false
            }
        })
        if (!isFinishing) onBaseMapReady()
    }

    /**
     * Both listeners can fire for one tap, but the playback listener only does when the marker
     * data is a PlayBackMarkerDetail.
     */
    private fun onMarkerTapped(marker: Any, data: Any?): Boolean {
        onBaseMarkerClick?.invoke(marker, data)
        if (data is PlayBackMarkerDetail<*>) onPlaybackMarkerClick?.invoke(marker, data)
        // True when any listener is set, which marks the tap handled. With no listeners an
        // osmdroid tap falls through to the map click handler.
        return onBaseMarkerClick != null || onPlaybackMarkerClick != null
    }

    fun setOnBaseMapClick(listener: (LatLng) -> Unit) {
        onBaseMapClick = listener
    }

    fun setOnBaseMarkerClickIntegration(listener: (Any, Any?) -> Unit) {
        onBaseMarkerClick = listener
    }

    fun setOnMarkerClickIntegration(listener: (Any, PlayBackMarkerDetail<*>) -> Unit) {
        onPlaybackMarkerClick = listener
    }

    fun setOnZoomEvent(listener: (Double) -> Unit) {
        onZoomEvent = listener
    }

    /**
     * Returns the ready map object, GoogleMap or MapView, or null before either is ready.
     */
    fun getMapProviderView(): Any? = mGoogleMap ?: mapView

    /**
     * Throws under osmdroid or before the Google map is ready, when the collection is still null.
     */
    fun getMarkerCollection(): MarkerManager.Collection = markerCollection!!

    private fun LatLng.toGeoPoint() = GeoPoint(latitude, longitude)

    override fun addMarker(
        latLng: LatLng,
        image: Bitmap,
        pivotX: Float,
        pivotY: Float,
        angle: Float,
        userObject: Any?
    ): Any = when (mapProvider) {
        // A flat Google marker rotates clockwise by angle; zIndex 2 keeps it above lines drawn at
        // zIndex 1.
        MapProvider.MAP_PROVIDER_GOOGLE -> markerCollection!!.addMarker(
            MarkerOptions().position(latLng).flat(true).rotation(angle).zIndex(2f)
                .icon(BitmapDescriptorFactory.fromBitmap(image)).anchor(pivotX, pivotY)
        ).also { it.tag = userObject }
        // Appended to the overlays, so it draws above lines and geofences inserted at index 1.
        MapProvider.MAP_PROVIDER_OSM -> org.osmdroid.views.overlay.Marker(mapView).apply {
            position = latLng.toGeoPoint()
            icon = BitmapDrawable(resources, image)
            isFlat = true
            // The angle is stored as 360 - angle, and getMarkerAngle undoes it, so 90 is stored as
            // 270 and read back as 90.
            rotation = 360 - angle
            relatedObject = userObject
            // With a null info window, a tap shows no bubble and only runs onMarkerTapped.
            setInfoWindow(null as InfoWindow?)
            setAnchor(pivotX, pivotY)
            setOnMarkerClickListener { marker, _ -> onMarkerTapped(marker, marker.relatedObject) }
            mapView?.overlays?.add(this)
            mapView?.invalidate()
        }
    }

    /**
     * Passes the detail as the marker's user object, so a tap on it also reaches the playback
     * click listener.
     */
    fun addMarkerPlayback(
        markerDetail: PlayBackMarkerDetail<*>,
        position: LatLng,
        image: Bitmap,
        xAnchor: Float,
        yAnchor: Float,
        angle: Float
    ): Any = addMarker(position, image, xAnchor, yAnchor, angle, markerDetail)

    /**
     * Handles of any other type are ignored; osmdroid needs invalidate to redraw the marker after
     * the change.
     */
    override fun changeMarkerPosition(marker: Any, position: LatLng, bitmap: Bitmap, angle: Float) {
        when (marker) {
            is Marker -> {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                marker.position = position
                marker.rotation = angle
            }
            is org.osmdroid.views.overlay.Marker -> {
                marker.icon = BitmapDrawable(resources, bitmap)
                marker.position = position.toGeoPoint()
                marker.rotation = 360 - angle
                mapView?.invalidate()
            }
        }
    }

    /**
     * Moves and rotates without touching the icon, using the same 360 - angle mapping for
     * osmdroid.
     */
    fun changeMarkerPosition(marker: Any, position: LatLng, angle: Float) {
        when (marker) {
            is Marker -> {
                marker.position = position
                marker.rotation = angle
            }
            is org.osmdroid.views.overlay.Marker -> {
                marker.position = position.toGeoPoint()
                marker.rotation = 360 - angle
                mapView?.invalidate()
            }
        }
    }

    /** Moves the marker and swaps its icon, keeping its rotation. */
    fun changeMarkerPosition(marker: Any, position: LatLng, bitmap: Bitmap) {
        // getMarkerAngle returns the angle in the caller's terms, so an osmdroid marker stored at
        // 270 is reported as 90 and stored again as 270.
        changeMarkerPosition(marker, position, bitmap, getMarkerAngle(marker).toFloat())
    }

    /**
     * The resource is loaded as a bitmap once, then set as the icon for whichever map the marker
     * belongs to.
     */
    fun changeMarkerImage(marker: Any, imageRes: Int) {
        val bitmap = getBimapFromResource(imageRes)
        when (marker) {
            is Marker -> marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            is org.osmdroid.views.overlay.Marker -> {
                marker.icon = BitmapDrawable(resources, bitmap)
                mapView?.invalidate()
            }
        }
    }

    /**
     * Reverses the osmdroid 360 - angle mapping; unknown handles report 0.
     */
    fun getMarkerAngle(marker: Any): Double = when (marker) {
        is Marker -> marker.rotation.toDouble()
        is org.osmdroid.views.overlay.Marker -> (360 - marker.rotation).toDouble()
        else -> 0.0
    }

    /**
     * A null handle, or any other type, is ignored.
     */
    override fun isVisibleMarker(marker: Any?, isVisible: Boolean) {
        when (marker) {
            is Marker -> marker.isVisible = isVisible
            is org.osmdroid.views.overlay.Marker -> {
                marker.setVisible(isVisible)
                mapView?.invalidate()
            }
        }
    }

    /**
     * osmdroid markers are Overlays, so they go through removeOverlay; null and other types are
     * ignored.
     */
    override fun removeMarker(marker: Any?) {
        when (marker) {
            is Marker -> marker.remove()
            is Overlay -> removeOverlay(marker)
        }
    }

    override fun removeCircle(circle: Any?) {
        when (circle) {
            is Circle -> circle.remove()
            is Overlay -> removeOverlay(circle)
        }
    }

    /**
     * Removes the overlay through the overlay manager and redraws, since osmdroid does not refresh
     * by itself.
     */
    private fun removeOverlay(overlay: Overlay) {
        mapView?.overlayManager?.remove(overlay)
        mapView?.invalidate()
    }

    /**
     * Applies the padding to whichever map is ready; calls made before the map is ready are lost.
     */
    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mGoogleMap?.setPadding(left, top, right, bottom)
        mapView?.setPadding(left, top, right, bottom)
    }

    /**
     * Same as setMapPadding, kept for callers of the IBaseMap name.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) =
        setMapPadding(left, top, right, bottom)

    /** The osmdroid scale bar keeps clear of the screen's top panels; Google maps show none. */
    fun updateMapScaleMargin(left: Int, top: Int, right: Int, bottom: Int) {
        scaleBarOverlay?.setScaleBarOffset(left, top)
        mapView?.invalidate()
    }

    override fun boundCamera(pixelPadding: Int, latLng: ArrayList<LatLng>, isAnimation: Boolean) {
        // Returns at once on an empty list, because LatLngBounds.builder().build() throws when no
        // point is included.
        if (latLng.isEmpty()) return
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val builder = LatLngBounds.builder()
                latLng.forEach { builder.include(it) }
                val update = CameraUpdateFactory.newLatLngBounds(builder.build(), pixelPadding)
                if (isAnimation) mGoogleMap?.animateCamera(update) else mGoogleMap?.moveCamera(update)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val map = mapView ?: return
                val box = BoundingBox.fromGeoPoints(latLng.map { it.toGeoPoint() })
                // A width of 0 means the view has not been laid out, so the zoom waits for the
                // first layout instead of running on a view with no size.
                if (map.width > 0) {
                    map.zoomToBoundingBox(box, isAnimation, pixelPadding)
                } else {
                    map.addOnFirstLayoutListener { _, _, _, _, _ ->
                        map.zoomToBoundingBox(box, isAnimation, pixelPadding)
                    }
                }
            }
        }
    }

    /**
     * A Google line at zIndex 1 lies between road lines at the default 0 and markers at 2. Before
     * the Google map is ready, mGoogleMap!! throws.
     */
    override fun addPolyLine(color: Int, lineWidth: Int, data: ArrayList<LatLng>): Any =
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> mGoogleMap!!.addPolyline(
                PolylineOptions().addAll(data).width(lineWidth.toFloat()).color(color).zIndex(1f)
            )
            MapProvider.MAP_PROVIDER_OSM -> addOsmLine(data) {
                it.color = color
                it.strokeWidth = lineWidth.toFloat()
            }
        }

    /**
     * Draws a single segment between two points, with the same style as the list version.
     */
    override fun addPolyLine(prevLatLag: LatLng, nextLatLag: LatLng, color: Int, lineWidth: Int): Any =
        addPolyLine(color, lineWidth, arrayListOf(prevLatLag, nextLatLag))

    /** Dotted red line on Google; on osmdroid a dashed line in the colour resource [color]. */
    override fun addDashedPolyLine(color: Int, lineWidth: Int, data: ArrayList<LatLng>): Any =
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> mGoogleMap!!.addPolyline(
                PolylineOptions().addAll(data).width(lineWidth.toFloat())
                    .color(ContextCompat.getColor(this, R.color.alert_red))
            ).also { it.pattern = listOf(Dot(), Gap(10f)) }
            MapProvider.MAP_PROVIDER_OSM -> addOsmLine(data) {
                it.color = ContextCompat.getColor(this, color)
                it.strokeWidth = lineWidth.toFloat()
                it.strokeJoin = Paint.Join.ROUND
                it.strokeCap = Paint.Cap.ROUND
                // Dashes of 10 px on and 30 px off, starting at phase 2, with rounded ends.
                it.pathEffect = DashPathEffect(floatArrayOf(10f, 30f), 2f)
            }
        }

    override fun addDashedPolyLine(prevLatLag: LatLng, nextLatLag: LatLng, color: Int, lineWidth: Int): Any =
        addDashedPolyLine(color, lineWidth, arrayListOf(prevLatLag, nextLatLag))

    /** A planned road route: a wide grey line under the other drawings. */
    fun addRoadPolyLine(lineWidth: Int, data: ArrayList<LatLng>): Any =
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> mGoogleMap!!.addPolyline(
                PolylineOptions().addAll(data).width(lineWidth.toFloat()).color(Color.GRAY)
            )
            MapProvider.MAP_PROVIDER_OSM -> addOsmLine(data) {
                it.color = Color.GRAY
                it.strokeWidth = lineWidth.toFloat()
            }
        }

    // Lines go under the markers (index 1, above the tap overlay).
    private fun addOsmLine(data: List<LatLng>, style: (Paint) -> Unit) =
        org.osmdroid.views.overlay.Polyline().apply {
            // Styles the line through its outline paint before it is added.
            style(outlinePaint)
            setPoints(data.map { it.toGeoPoint() })
            // If mapView is null, the line is created and returned but never shown.
            mapView?.let {
                // minOf keeps the insert within bounds when the list is empty (index 0); otherwise
                // index 1 sits just above the tap overlay.
                it.overlays.add(minOf(1, it.overlays.size), this)
                it.invalidate()
            }
        }

    /**
     * Returns a new list, so changing it does not change the line; unknown handles give an empty
     * list.
     */
    fun getPolyLinePoints(polyline: Any): ArrayList<LatLng> = when (polyline) {
        is Polyline -> ArrayList(polyline.points)
        is org.osmdroid.views.overlay.Polyline ->
            ArrayList(polyline.actualPoints.map { LatLng(it.latitude, it.longitude) })
        else -> ArrayList()
    }

    fun updatePolyLinePoint(position: LatLng, polyline: Any) =
        updatePolyLinePoints(listOf(position), polyline)

    /**
     * For Google, the line's whole point list is replaced by the old points plus the new ones; for
     * osmdroid, each point is appended and the map redraws once.
     */
    fun updatePolyLinePoints(points: List<LatLng>, polyline: Any) {
        when (polyline) {
            is Polyline -> polyline.points = polyline.points + points
            is org.osmdroid.views.overlay.Polyline -> {
                points.forEach { polyline.addPoint(it.toGeoPoint()) }
                mapView?.invalidate()
            }
        }
    }

    /**
     * osmdroid lines are Overlays and go through removeOverlay; null is ignored.
     */
    override fun removePolyline(polyline: Any?) {
        when (polyline) {
            is Polyline -> polyline.remove()
            is Overlay -> removeOverlay(polyline)
        }
    }

    /**
     * isVisible true shows the line and false hides it, on both maps.
     */
    override fun isVisiblePolyline(polyline: Any?, isVisible: Boolean) {
        when (polyline) {
            is Polyline -> polyline.isVisible = isVisible
            is org.osmdroid.views.overlay.Polyline -> {
                polyline.isVisible = isVisible
                mapView?.invalidate()
            }
        }
    }

    /**
     * Same as isVisiblePolyline, so true shows the line despite the name.
     */
    fun hidePolyLine(polyline: Any?, isVisible: Boolean) = isVisiblePolyline(polyline, isVisible)

    /**
     * Geofence shape by type: 1 circle (radius in km, centred on the first point), 2 square
     * (more than three points), 3 polygon. A malformed colour skips the shape.
     */
    fun drawGeoFence(
        points: ArrayList<LatLng>,
        radius: Double?,
        geofenceType: Int,
        fillColor: String,
        strokeColor: String
    ) {
        try {
            // Both colours are parsed before anything is drawn; a malformed string throws into the
            // catch below.
            val fill = Color.parseColor(fillColor)
            val stroke = Color.parseColor(strokeColor)
            // A square needs at least four points: three or fewer return without drawing.
            if (points.isEmpty() || (geofenceType == 2 && points.size <= 3)) return
            val shape: Any = when (mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    // `radius ?: return` below also ends the call quietly when a circle has no
                    // radius.
                    val map = mGoogleMap ?: return
                    when (geofenceType) {
                        // Converts the radius from km to metres: 0.5 gives 500 m around points[0].
                        1 -> map.addCircle(
                            CircleOptions().center(points[0]).radius((radius ?: return) * 1000)
                                .fillColor(fill).strokeColor(stroke).strokeWidth(5f)
                        )
                        2, 3 -> map.addPolygon(
                            PolygonOptions().addAll(points).fillColor(fill).strokeColor(stroke).strokeWidth(5f)
                        )
                        else -> return
                    }
                }
                // osmdroid has no circle overlay, so a circle is drawn as a polygon outline from
                // pointsAsCircle.
                MapProvider.MAP_PROVIDER_OSM -> {
                    val map = mapView ?: return
                    val polygon = org.osmdroid.views.overlay.Polygon(map)
                    polygon.points = when (geofenceType) {
                        1 -> org.osmdroid.views.overlay.Polygon.pointsAsCircle(
                            points[0].toGeoPoint(), (radius ?: return) * 1000
                        )
                        2, 3 -> points.map { it.toGeoPoint() }
                        else -> return
                    }
                    polygon.outlinePaint.color = stroke
                    polygon.outlinePaint.strokeWidth = 5f
                    polygon.fillPaint.color = fill
                    // Inserted at index 1 like lines, so geofences sit under markers.
                    map.overlays.add(minOf(1, map.overlays.size), polygon)
                    map.invalidate()
                    polygon
                }
            }
            // Reached only after a shape was drawn, so the list holds just real shapes.
            geofenceShapes.add(shape)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes only the geofence shapes; markers and lines stay. Google shapes remove themselves,
     * and osmdroid polygons are removed from the overlay manager.
     */
    fun clearGeofence() {
        geofenceShapes.forEach {
            when (it) {
                is Circle -> it.remove()
                is Polygon -> it.remove()
                is Overlay -> mapView?.overlayManager?.remove(it)
            }
        }
        geofenceShapes.clear()
        mapView?.invalidate()
    }

    /**
     * Google clear removes everything, including markers. On osmdroid the tap overlay and scale
     * bar stay so map taps and the scale keep working. Handles returned earlier are then detached
     * from the map.
     */
    override fun clearMap() {
        mGoogleMap?.clear()
        mapView?.let { map ->
            map.overlays.removeAll { it !is MapEventsOverlay && it !is ScaleBarOverlay }
            map.invalidate()
        }
        // The shapes were wiped with the map, so their list is emptied too.
        geofenceShapes.clear()
    }

    /**
     * Builds a LatLng and delegates to the overload below.
     */
    override fun moveCameraWithZoom(lat: Double, lon: Double) = moveCameraWithZoom(LatLng(lat, lon))

    /**
     * Jumps to zoom 15.6 on both maps with no animation.
     */
    override fun moveCameraWithZoom(latLng: LatLng) {
        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
        mapView?.controller?.apply {
            setZoom(15.6)
            setCenter(latLng.toGeoPoint())
        }
    }

    override fun animateCameraWithZoom(latLng: LatLng) {
        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
        // The osmdroid animation to zoom 15.6 lasts 1000 ms.
        mapView?.controller?.animateTo(latLng.toGeoPoint(), 15.6, 1000L)
    }

    /**
     * Pans to the point keeping the current zoom.
     */
    override fun animateCameraWithObject(latLng: LatLng) {
        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        mapView?.controller?.animateTo(latLng.toGeoPoint())
    }

    /**
     * Google jumps to zoom 15.6, while osmdroid goes to zoom 16 with a 0 ms animation, which is
     * also a jump.
     */
    override fun moveCameraWithObject(latLng: LatLng) {
        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
        mapView?.controller?.animateTo(latLng.toGeoPoint(), 16.0, 0L)
    }

    /** Centres on latLng keeping the current zoom. */
    fun moveCameraWithMapZoom(latLng: LatLng) {
        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        mapView?.controller?.setCenter(latLng.toGeoPoint())
    }

    /**
     * osmdroid gets -bearing as its orientation, animated over 1000 ms.
     */
    fun animateCameraWithCameraPosition(latLng: LatLng, bearing: Float, zoom: Float) {
        mGoogleMap?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(latLng).bearing(bearing).zoom(zoom).build()
            )
        )
        mapView?.controller?.animateTo(latLng.toGeoPoint(), zoom.toDouble(), 1000L, -bearing)
    }

    /**
     * False before the map is ready.
     */
    fun isLocationInScreen(latLng: LatLng): Boolean = when (mapProvider) {
        MapProvider.MAP_PROVIDER_GOOGLE ->
            mGoogleMap?.projection?.visibleRegion?.latLngBounds?.contains(latLng) ?: false
        MapProvider.MAP_PROVIDER_OSM ->
            mapView?.boundingBox?.contains(latLng.latitude, latLng.longitude) ?: false
    }

    /**
     * Google's zoom takes precedence; the result is 0 when neither map is ready.
     */
    fun getZoomLevel(): Float =
        mGoogleMap?.cameraPosition?.zoom ?: mapView?.zoomLevelDouble?.toFloat() ?: 0f

    /** osmdroid only: zooms fully in, remembering the zoom for setCurrentZoom. */
    fun setMaxZoom() {
        mapView?.let {
            // Saves the zoom, then sets maxZoomLevel (18, from onOsmMapReady).
            currentZoom = it.zoomLevelDouble
            it.controller.setZoom(it.maxZoomLevel)
        }
    }

    /** osmdroid only: goes back to the zoom saved by setMaxZoom while still zoomed past 17. */
    fun setCurrentZoom() {
        mapView?.let {
            // Example: zoom 12, then setMaxZoom goes to 18 and setCurrentZoom returns to 12; if
            // the user has already zoomed out to 16, nothing changes.
            if (it.zoomLevelDouble > 17) it.controller.setZoom(currentZoom)
        }
    }

    /**
     * Network exceptions open the settings dialog when there is no connection and show the server
     * error toast when there is; any other throwable shows the toast.
     */
    fun exceptionHandling(throwable: Throwable) {
        throwable.printStackTrace()
        when (throwable) {
            is ConnectException, is UnknownHostException, is SocketTimeoutException ->
                if (isInternetAvailable()) serverErrorToast() else openSettingDialog()
            else -> serverErrorToast()
        }
    }

    /**
     * Re-reads the traffic preference so a change made on another screen applies on return; before
     * the map is ready, this does nothing.
     */
    override fun onResume() {
        super.onResume()
        mGoogleMap?.isTrafficEnabled = getHelper().isTrafficLayerEnable()
    }
}
