/*
 * Gives fragments one map API that works over either Google Maps or an osmdroid MapView, choosing
 * the branch on every call from the application's current map provider. initializeMap puts a child
 * map fragment into the container from getMapLayoutResId. When that fragment's map is ready,
 * onGoogleMapReady or onOsmMapReady stores the map, builds the clustering objects and calls
 * onBaseMapReady, so subclasses should draw only after that callback. Drawing methods return the
 * provider's own marker, circle or polyline as Any, and that same object is what the remove, move
 * and visibility methods expect back. Geofence shapes are kept in per-provider lists so they can
 * be hidden or removed together. Device location comes from the fused location client, with a
 * settings check that can open the system dialog.
 */
package welratec.trakzee.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewTreeObserver

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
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
import com.google.gson.Gson
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.collections.MarkerManager

import java.util.Locale

import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.util.StorageUtils
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.infowindow.BasicInfoWindow
import org.osmdroid.views.overlay.infowindow.InfoWindow
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint

import welratec.trakzee.R
import welratec.trakzee.base.IBaseMap
import welratec.trakzee.cluster.MyClusterRender
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.MapTileSourceUtil
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.interfaces.GoogleMapReadyCallBack
import welratec.trakzee.interfaces.MarkerItem
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.osmmap.BaseOsmFragment
import welratec.trakzee.osmmap.OnOsmMapReadyCallback
import welratec.trakzee.osmmap.OsmClusterRender

/**
 * Subclasses supply the container id and onBaseMapReady. The class is itself the ready callback
 * for both map fragments and the click listener for Google cluster items and clusters.
 */
abstract class BaseMapFragment<VB : ViewBinding>(inflate: InflateDataBinding<VB>) :
    BaseFragment<VB>(inflate), OnOsmMapReadyCallback, GoogleMapReadyCallBack, IBaseMap,
    ClusterManager.OnClusterItemClickListener<MarkerItem>,
    ClusterManager.OnClusterClickListener<MarkerItem>{

    /**
     * Holds whichever map object became ready: the MapView from onOsmMapReady or the GoogleMap
     * from onGoogleMapReady. refreshCluster casts it to MapView, so it is only read that way on
     * the OSM path.
     */
    var mapProviderView: Any? = null
    var osmClusterRender: OsmClusterRender? = null
    var clusterManager: ClusterManager<MarkerItem>? = null
    /**
     * Null until onGoogleMapReady runs. Every Google branch reaches the map through safe calls, so
     * calls made before then do nothing.
     */
    private var mGoogleMap: GoogleMap? = null
    /**
     * Set by initializeMap to the child fragment for the active provider. onGoogleMapReady casts
     * it back to BaseGoogleMapFragment, so it must not be read before initializeMap has run.
     */
    private lateinit var mapFragment : Fragment
    private var mapView: MapView? = null
    var clusterRender: MyClusterRender? = null
    /**
     * Both are assigned only in onGoogleMapReady. Reading them earlier, as addMarker does on the
     * Google path, throws UninitializedPropertyAccessException.
     */
    lateinit var markerManager: MarkerManager
    lateinit var markerCollection: MarkerManager.Collection
    private var myLocationOverlay: MyLocationNewOverlay? = null

    /**
     * OSM zoom saved by setMaxZoom and restored by setCurrentZoom around a tile source swap.
     */
    var currentZoom = 0.0

    /**
     * The listeners are optional and are invoked through safe calls, so an unset listener just
     * drops the event.
     */
    var onBaseMapClick:((latLng: LatLng?) -> Unit)? = null
    var onBaseIdleClickIntegration:(() -> Unit)? = null
    /**
     * The property already generates a JVM setter named setOnBaseIdleClickIntegration taking a
     * function. Renaming this function on the JVM avoids a platform declaration clash with that
     * setter, and the same holds for the marker click setter below.
     */
    @JvmName("setOnBaseIdleListener") fun setOnBaseIdleClickIntegration(listener: () -> Unit) { onBaseIdleClickIntegration = listener }
    var onBaseMarkerClick:((markerData: Any) -> Unit)? = null
    @JvmName("setOnBaseMarkerClickListener") fun setOnBaseMarkerClick(listener: (markerData: Any) -> Unit) { onBaseMarkerClick = listener }
    var onBaseDragMarker:((latLng: LatLng) -> Unit)? = null

    /**
     * Google shapes by kind: alGeoCircle holds type 1 circles and find-nearby circles, alGeoSquare
     * holds type 2 polygons, and alGeoPolyGon holds type 3 polygons. These lists let
     * showHideGeoFence and clearGeofenceData act on every drawn shape without the caller keeping
     * references.
     */
    private var alGeoCircle = ArrayList<Circle>()
    private var alGeoPolyGon = ArrayList<Polygon>()
    private var alGeoSquare = ArrayList<Polygon>()

    /**
     * The osmdroid counterparts of the lists above, filled by the OSM branches of drawGeoFence and
     * drawFindNearByCircle.
     */
    private var alGeoCircleOsm = ArrayList<org.osmdroid.views.overlay.Polygon>()
    private var alGeoPolyGonOsm = ArrayList<org.osmdroid.views.overlay.Polygon>()
    private var alGeoSquareOsm = ArrayList<org.osmdroid.views.overlay.Polygon>()
    /**
     * Reassigned to a new MyInfoWindow for each OSM geofence drawn, so after several shapes it
     * refers to the last one. Each shape keeps its own window through its infoWindow property.
     */
    private lateinit var osmInfoWindow: MyInfoWindow
    /**
     * Stays null until getDeviceLocation first needs a fresh fix. Once it is set, onLocation ends
     * differently (see there).
     */
    var mLocationCallback: LocationCallback? = null
    var markerGeofence: Marker? = null

    protected abstract fun getMapLayoutResId(): Int

    fun getGoogleMap(): GoogleMap? {
        return mGoogleMap
    }

    abstract fun onBaseMapReady()

    /**
     * Written by getCurrentLocation and read later from asynchronous callbacks: the last-location
     * listener, location updates and the OSM first fix. The most recent call's value therefore
     * decides whether the camera moves.
     */
    private var isAnimateOnCurrentLocation = false

   /**
    * Registered in a property initializer so the launcher exists before the fragment is created,
    * as the Activity Result API requires. getDeviceLocation launches it when location settings
    * need the user's consent.
    */
   private val resolutionForResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && requireActivity() is BottomNavigationActivity) {
                (requireActivity() as BottomNavigationActivity).locateMeViewModel?.isGpsEnabled!!.value =
                    result.resultCode < 0
            }
        }

    /**
     * Removes every geofence and find-nearby shape of the current provider from the map and
     * empties its lists. Unlike showHideGeoFence, the shapes cannot be shown again afterwards.
     */
    fun clearGeofenceData(){
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                alGeoCircle.forEach { it.remove() }
                alGeoSquare.forEach { it.remove() }
                alGeoPolyGon.forEach { it.remove() }
                alGeoCircle.clear()
                alGeoSquare.clear()
                alGeoPolyGon.clear()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                alGeoCircleOsm.forEach { mapView?.overlayManager?.remove(it) }
                alGeoPolyGonOsm.forEach { mapView?.overlayManager?.remove(it) }
                alGeoSquareOsm.forEach { mapView?.overlayManager?.remove(it) }
                alGeoCircleOsm.clear()
                alGeoPolyGonOsm.clear()
                alGeoSquareOsm.clear()
            }
            else -> {}
        }
    }

    /**
     * Reads the live zoom of whichever map is active. The result is 0f when no map is ready or the
     * provider matches neither branch.
     */
    val zoomLevel: Float get() {
        var zoomLevel = 0f
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                zoomLevel = getGoogleMap()?.cameraPosition?.zoom ?: 0f
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                zoomLevel = mapView?.zoomLevelDouble?.toFloat() ?: 0f
            }
            else -> {}
        }
        return zoomLevel
    }

    /**
     * Receives the MapView after initializeMap called BaseOsmFragment.getMapAsync(this), sets its
     * tile source, zoom range and overlays, then hands over to onBaseMapReady.
     */
    @SuppressLint("MissingPermission")
    override fun onOsmMapReady(mapView: MapView) {
        this.mapView = mapView
        mapProviderView = mapView
        this.mapView?.apply {
            setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE)
            setMultiTouchControls(true)
            // Zoom is limited to 3–18. setMaxZoom reads maxZoomLevel, so it zooms to 18, and
            // setCurrentZoom's threshold of 17 sits just below this ceiling. The built-in zoom
            // buttons are hidden, so zoom changes only by gesture or code.
            minZoomLevel = 3.0
            setMinZoomLevel(3.0)
            setMaxZoomLevel(18.0)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        }
        // clearClusterItem replaces this renderer later, so other code must read the property each
        // time rather than keep its own reference.
        osmClusterRender = OsmClusterRender(requireActivity())

        // The overlay starts listening for GPS here but is only put on the map by
        // getOsmMyLocation.
        myLocationOverlay = MyLocationNewOverlay(GpsMyLocationProvider(requireActivity()), mapView)
        myLocationOverlay?.enableMyLocation()

        val myLocationIcon = Utility.getMapMarker(requireActivity(), R.drawable.ic_current_location)
        myLocationOverlay?.setDirectionArrow(myLocationIcon, myLocationIcon)


        myLocationOverlay?.setPersonHotspot(.1f, .1f)
        // The map arrives asynchronously. If the fragment has been removed or detached by then,
        // onBaseMapReady is skipped, so subclasses do not touch a dead view or call
        // requireActivity.
        if (isFragmentAlive()) {
            onBaseMapReady()
        }
    }

    /**
     * Only MarkerItem values are used, and any other type is ignored. On Google the item goes to
     * the ClusterManager, which draws it on the next cluster() call, for example from
     * refreshCluster. On OSM a marker is built at once and handed to osmClusterRender, but nothing
     * appears until refreshCluster adds the renderer to the overlays.
     */
    fun addClusterItem(markerData: Any) {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (markerData as? MarkerItem)?.let {
                    clusterManager?.addItem(it)
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (markerData as? MarkerItem)?.let { markerItem ->
                    var angle = markerItem.angle
                    // Vehicles get an icon chosen by vehicle type and status. Every other
                    // markerType is treated as a point of interest, with an image from poiImageId
                    // and no rotation.
                    if (markerItem.markerType == "typeVehicle") {

                        val bitmap = requireContext().getBimapFromResource(
                            ImageHelper(requireContext()).getMapVehicleImage(markerItem.vehicleType,
                                markerItem.vehicleStatus))
                        // For these vehicle types the angle is forced to 0, so with the plain icon
                        // the OSM rotation becomes 360 - 0 = 360, an upright marker.
                        if(Utility.isNeedAngleReset(markerItem.vehicleType)){
                            angle = 0f
                        }

                        // Rotation is worked out with addClusterMarker, which sets rotation = 360
                        // - angle. The labelled icon passes 360f, so its rotation is 0, because
                        // getMarkerIconWithLabel already receives the angle. The plain icon passes
                        // angle, so angle 90 ends up as rotation 270, as in changeMarkerPosition.
                        val marker = if (getHelper().isMarkerLabel()) addClusterMarker(markerItem.position,
                            ImageHelper(requireActivity()).getMarkerIconWithLabel(bitmap,
                                markerItem.vehicleNumber, angle),
                            0.5f,
                            0.5f, 360f) else addClusterMarker(markerItem.position,
                            bitmap,
                            0.5f,
                            0.5f,
                            angle)

                        (marker as? org.osmdroid.views.overlay.Marker)?.setOnMarkerClickListener { _, _ ->
                            onBaseMarkerClick?.invoke(markerItem)
                            // Returning true consumes the tap, so osmdroid skips its default
                            // marker handling.
                            true
                        }

                        // The marker was not added to the overlays by addClusterMarker. From here
                        // on the renderer owns it and decides when it is drawn.
                        val markerItemOsm = marker as? org.osmdroid.views.overlay.Marker
                        osmClusterRender?.add(markerItemOsm)
                    } else {
                        val bitmap = requireContext().getBimapFromResource(
                            ImageHelper(requireActivity()).getMapPoiImage(markerItem.poiImageId))

                        // Passing 360f gives a rotation of 360 - 360 = 0, so POI icons always stay
                        // upright.
                        val markerOsm = addClusterMarker(markerItem.position,
                            bitmap,
                            0.5f,
                            0.5f,
                            360f)

                        (markerOsm as? org.osmdroid.views.overlay.Marker)?.setOnMarkerClickListener { _, _ ->
                            onBaseMarkerClick?.invoke(markerItem)
                            true
                        }

                        val markerItemOsm = markerOsm as? org.osmdroid.views.overlay.Marker

                        osmClusterRender?.add(markerItemOsm)
                    }
                }
            }
        }
    }

    /**
     * Google only: asks the ClusterManager to replace its stored copy of this item, and only logs
     * the result. On OSM the call does nothing.
     */
    fun updateClusterItem(markerData: Any) {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (markerData as? MarkerItem)?.let {
                    val isUpdated = clusterManager?.updateItem(it)
                    Log.e("Is Updated", isUpdated.toString())
                }
            }
            else -> {}
        }

    }

    /**
     * On Google the manager is emptied and re-clustered, so markers already drawn disappear. On
     * OSM the renderer's markers are taken off the overlays, and the renderer itself is removed
     * and replaced by an empty one, so refreshCluster must run before new items show. The OSM
     * branch needs osmClusterRender to be non-null, which holds after onOsmMapReady.
     */
    fun clearClusterItem() {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                clusterManager?.clearItems()
                clusterManager?.cluster()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.overlays?.apply {
                    removeAll(osmClusterRender!!.items)
                }
                osmClusterRender?.items?.clear()

                mapView?.overlays?.remove(osmClusterRender!!)
                osmClusterRender = OsmClusterRender(requireActivity())
            }
            else -> {}
        }

    }

    /**
     * Expected order: addClusterItem for each item, then refreshCluster once. On OSM it re-centres
     * on the current centre, adds the renderer as an overlay, applies the stored cluster setting
     * as a radius, and lets the renderer group markers for the current view before redrawing.
     */
    fun refreshCluster() {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                clusterManager?.cluster()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.apply {
                    controller.setCenter(mapCenter)
                }
                mapProviderView?.let { providerView ->
                    (providerView as MapView).apply {
                        overlays.apply {
                            add(osmClusterRender)
                        }
                        // showCluster reads osmClusterRender with !!, which holds once
                        // onOsmMapReady has created it.
                        showCluster(getHelper().isCluster())
                        osmClusterRender?.clusterer(this)
                        // Redraw MapView
                        invalidate()
                    }
                }
            }
            else -> {}
        }

    }

    /**
     * Same as clearClusterItem on Google. On OSM it keeps the same renderer on the map and only
     * empties and redraws it, so items added afterwards join that renderer.
     */
    fun clearFindNearByCluster() {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                clusterManager?.clearItems()
                clusterManager?.cluster()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.overlays?.apply {
                    removeAll(osmClusterRender!!.items)
                }
                osmClusterRender?.items?.clear()
                osmClusterRender?.invalidate()
                mapView?.invalidate()
            }
            else -> {}
        }
    }

    /**
     * The Google minimum comes from the map itself. The OSM minimum is the 3.0 set in
     * onOsmMapReady, and osmdroid's setZoom jumps there without animation.
     */
    fun setMinimumZoom() {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val minZoom = getGoogleMap()?.minZoomLevel ?: 0f
                getGoogleMap()?.moveCamera(CameraUpdateFactory.zoomTo(minZoom))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.controller?.setZoom(mapView?.minZoomLevel ?: 0.0)
                mapView?.invalidate()
            }
            else -> {}
        }
    }

    /**
     * OSM only: remembers the current zoom in currentZoom, then jumps to maxZoomLevel, which is 18
     * from onOsmMapReady.
     */
    fun setMaxZoom() {
        if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            currentZoom = mapView?.zoomLevelDouble ?: 0.0
            mapView?.controller?.setZoom(mapView?.maxZoomLevel ?: 0.0)
        }
    }

    /**
     * Restores the saved zoom only while the map is still above 17, that is, still near the
     * maximum set by setMaxZoom. Example: at zoom 12, setMaxZoom saves 12 and jumps to 18; here 18
     * > 17, so the zoom returns to 12. At 17 or lower the zoom is left as it is.
     */
    fun setCurrentZoom() {
        if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            val oldZoom = mapView?.zoomLevelDouble ?: 0.0
            if (oldZoom > 17) {
                mapView?.controller?.setZoom(currentZoom)
            }
        }
    }

    /**
     * Type 1 draws a circle centred on points[0] with a radius in kilometres. Type 2 draws a
     * polygon only when it has more than 3 points, and type 3 draws a polygon from all points.
     * Unknown types draw nothing. Colours are strings parsed by Color.parseColor, such as
     * "#RRGGBB" or "#AARRGGBB". Any exception, such as a null points list or radius hitting !! or
     * an unparsable colour, is caught and printed, so the shape is simply missing and the caller
     * gets no error.
     */
    fun drawGeoFence(
        points: ArrayList<LatLng>?,
        radius: Double?,
        geofenceType: Int,
        fillColor: String,
        strokeColor: String,
        geofenceDataBean: GeofenceDataBean
    ) {
        try {
            when (VTSApplication.getInstance().mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    when (geofenceType) {
                        1 -> {
                            // The radius is multiplied by 1000 because CircleOptions takes metres,
                            // so 1.5 becomes 1500 m.
                            val circle = CircleOptions()
                                .center(
                                    LatLng(
                                        points!![0].latitude,
                                        points[0].longitude
                                    )
                                )
                                .radius(radius!! * 1000)
                                .fillColor(Color.parseColor(fillColor))
                                .strokeColor(Color.parseColor(strokeColor)).clickable(true)
                                .strokeWidth(5f)

                            getGoogleMap()?.let {
                                val circleGoogle = it.addCircle(circle)
                                // The GeofenceDataBean is stored as the shape's tag, so code that
                                // later holds the circle or polygon can get its geofence back.
                                circleGoogle.tag = geofenceDataBean
                                alGeoCircle.add(circleGoogle)
                            }
                        }
                        2 -> {
                            if (points != null) {
                                // With three points or fewer, for example three corners, nothing
                                // is drawn and nothing is stored in alGeoSquare.
                                if (points.size > 3) {
                                    val polygonOptions = PolygonOptions()
                                    polygonOptions.fillColor(Color.parseColor(fillColor))
                                        .strokeColor(Color.parseColor(strokeColor)).strokeWidth(5f)
                                        .clickable(true)

                                    polygonOptions.addAll(points)

                                    getGoogleMap()?.let {
                                        val polygon = it.addPolygon(polygonOptions)
                                        polygon.tag = geofenceDataBean
                                        alGeoSquare.add(polygon)
                                    }
                                }
                            }
                        }
                        3 -> {
                            val polygonOptions = PolygonOptions()
                            polygonOptions.fillColor(Color.parseColor(fillColor))
                                .strokeColor(Color.parseColor(strokeColor)).strokeWidth(5f)
                                .clickable(true)

                            polygonOptions.addAll(points!!)

                            getGoogleMap()?.let {
                                val polygon = it.addPolygon(polygonOptions)
                                polygon.tag = geofenceDataBean
                                alGeoPolyGon.add(polygon)
                            }
                        }
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    when (geofenceType) {
                        1 -> {
                            // Each OSM shape gets its own info window inflated from
                            // lay_geofence_infowindow and filled through setContent with this
                            // geofence's data.
                            osmInfoWindow = MyInfoWindow(
                                requireActivity(),
                                R.layout.lay_geofence_infowindow,
                                mapView
                            )

                            val circle = org.osmdroid.views.overlay.Polygon()
                            // pointsAsCircle approximates the circle as a polygon around the
                            // centre. Its radius is also in metres, so the kilometre value gets
                            // the same factor of 1000 as on Google.
                            circle.points = org.osmdroid.views.overlay.Polygon.pointsAsCircle(GeoPoint(
                                points!![0].latitude,
                                points[0].longitude), radius!! * 1000)
                            circle.outlinePaint.strokeWidth = 5f
                            circle.outlinePaint.color = Color.parseColor(strokeColor)
                            circle.fillPaint.color = Color.parseColor(fillColor)

                            if (circle.isInfoWindowOpen) {
                                circle.closeInfoWindow()
                            }
                            circle.infoWindow = osmInfoWindow
                            osmInfoWindow.setContent(geofenceDataBean)

                            // overlayManager.add appends, so the shape is drawn above the overlays
                            // already present.
                            mapView?.overlayManager?.add(circle)
                            alGeoCircleOsm.add(circle)
                        }
                        2 -> {
                            if (points != null) {
                                if (points.size > 3) {
                                    osmInfoWindow = MyInfoWindow(
                                        requireActivity(),
                                        R.layout.lay_geofence_infowindow,
                                        mapView
                                    )

                                    val polygonOsm = org.osmdroid.views.overlay.Polygon().apply {
                                        val geoPoints = ArrayList<GeoPoint>()
                                        points.forEach { latlong ->
                                            geoPoints.add(GeoPoint(latlong.latitude,
                                                latlong.longitude))
                                        }
                                        setPoints(geoPoints)
                                        outlinePaint.color = Color.parseColor(strokeColor)
                                        // OSM polygons use 3f outlines, while OSM circles and
                                        // every Google shape use 5f.
                                        outlinePaint.strokeWidth = 3.0f
                                        fillPaint.color = Color.parseColor(fillColor)

                                    }

                                    if (polygonOsm.isInfoWindowOpen) {
                                        polygonOsm.closeInfoWindow()
                                    }
                                    osmInfoWindow.setContent(geofenceDataBean)
                                    polygonOsm.infoWindow = osmInfoWindow

                                    mapView?.overlayManager?.add(polygonOsm)
                                    alGeoSquareOsm.add(polygonOsm)
                                }
                            }
                        }
                        3 -> {

                            osmInfoWindow = MyInfoWindow(
                                requireActivity(),
                                R.layout.lay_geofence_infowindow,
                                mapView
                            )

                            val polygonOsm = org.osmdroid.views.overlay.Polygon().apply {
                                val geoPoints = ArrayList<GeoPoint>()
                                points!!.forEach { latlong ->
                                    geoPoints.add(GeoPoint(latlong.latitude,
                                        latlong.longitude))
                                }
                                setPoints(geoPoints)
                                outlinePaint.color = Color.parseColor(strokeColor)
                                outlinePaint.strokeWidth = 3.0f
                                fillPaint.color = Color.parseColor(fillColor)
                            }

                            if (polygonOsm.isInfoWindowOpen) {
                                polygonOsm.closeInfoWindow()
                            }

                            polygonOsm.infoWindow = osmInfoWindow
                            osmInfoWindow.setContent(geofenceDataBean)

                            mapView?.overlayManager?.add(polygonOsm)
                            alGeoPolyGonOsm.add(polygonOsm)

                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the visibility of shapes in the lists changes. They stay on the map and in the lists,
     * so a later call with true shows the same shapes again. Find-nearby circles are in the circle
     * lists, so they are toggled too.
     */
    fun showHideGeoFence(isGeofence: Boolean) {
        try {
            when (VTSApplication.getInstance().mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    alGeoCircle.forEach { circle ->
                        circle.isVisible = isGeofence
                    }
                    alGeoSquare.forEach { circle ->
                        circle.isVisible = isGeofence
                    }
                    alGeoPolyGon.forEach { circle ->
                        circle.isVisible = isGeofence
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    alGeoCircleOsm.forEach { circle ->
                        circle.isVisible = isGeofence
                    }
                    alGeoSquareOsm.forEach { circle ->
                        circle.isVisible = isGeofence
                    }
                    alGeoPolyGonOsm.forEach { circle ->
                        circle.isVisible = isGeofence
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On Google this turns on the my-location layer but hides its built-in button. Setting
     * isMyLocationEnabled needs a location permission already granted, and getDeviceLocation's own
     * check runs only after this.
     */
    fun getCurrentLocation(isAnimateOnCurrentLocation: Boolean) {
        this.isAnimateOnCurrentLocation = isAnimateOnCurrentLocation
        if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            mGoogleMap?.isMyLocationEnabled = true
            mGoogleMap?.uiSettings?.isMyLocationButtonEnabled = false
        }
        getDeviceLocation()
    }

    /**
     * Starts two independent tasks: a last-known-location read that feeds onLocation, and a
     * settings check that may open the system dialog. Without fine or coarse permission it returns
     * at once, and neither task starts; no permission is requested here.
     */
    private fun getDeviceLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }

        // High accuracy, a 10 s interval, a 5 s fastest interval and numUpdates = 1, so at most
        // one fresh fix is delivered per request.
        val mLocationRequest = LocationRequest.create()
        mLocationRequest.interval = 10000
        mLocationRequest.fastestInterval = 5000
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.numUpdates = 1

        // Handles the last known location. A non-null fix moves the Google camera when the flag is
        // set, or puts the OSM my-location overlay on the map. A null fix goes straight to
        // requesting a fresh update.
        fun onLocation(location: Location?) {
            if (location != null) {
                val currentLatLng = LatLng(location.latitude, location.longitude)
                if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                    if (isAnimateOnCurrentLocation) {
                        moveCameraWithObject(currentLatLng)
                    }
                } else if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_OSM) {
                    getOsmMyLocation()
                }
                // removeLocationUpdates returns a Task, never null, so this condition is true
                // exactly when mLocationCallback is already set. On the first call the callback is
                // null, so after using the last location the code still falls through and requests
                // one fresh update. On later calls the earlier callback is unregistered and the
                // method returns without a new request.
                if (mLocationCallback?.let {
                    fusedLocationProviderClient.removeLocationUpdates(it)

                        } != null
                ) {
                    return
                }
            }

            // Request a fresh location update
            mLocationCallback = object : LocationCallback() {
                // A fresh fix moves the camera on both providers when the flag is set, unlike the
                // last-location path, which on OSM only adds the overlay. The callback then
                // unregisters itself.
                override fun onLocationResult(locationResult: LocationResult) {
                    val lastLocation = locationResult.lastLocation ?: return
                    if (isAnimateOnCurrentLocation) {
                        moveCameraWithObject(LatLng(lastLocation.latitude, lastLocation.longitude))
                    }
                    fusedLocationProviderClient.removeLocationUpdates(this)
                }
            }
            // The success listener runs on the main thread, so Looper.myLooper() delivers updates
            // on the main looper, and the callback can move the camera directly.
            mLocationCallback?.let {
                fusedLocationProviderClient.requestLocationUpdates(
                    mLocationRequest, mLocationCallback!!, Looper.myLooper()
                )
            }
        }

        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
            onLocation(location)
        }

        // The settings check uses the same request, so it asks for what high-accuracy updates
        // need.
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest)
        val client = LocationServices.getSettingsClient(
            requireActivity()
        )
        val task = client.checkLocationSettings(builder.build())
        task.addOnCompleteListener { task1 ->
            try {
                // getResult rethrows the task's ApiException. On success the settings already fit,
                // and nothing more happens.
                task1.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // Only RESOLUTION_REQUIRED is handled. Other status codes, such as settings
                    // that cannot be changed, are dropped without notice.
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Ask the user to turn on the location settings.
                            val intentSenderRequest =
                                IntentSenderRequest.Builder(resolvable.resolution).build()
                            // The user's choice comes back in resolutionForResult.
                            resolutionForResult.launch(intentSenderRequest)

                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    /**
     * Puts the my-location overlay on the map. When the animate flag is set, it waits for the
     * first GPS fix and then moves the camera. The runOnFirstFix runnable does not run on the main
     * thread, hence runOnUiThread, and the flag is checked again there because it may have changed
     * in the meantime.
     */
    fun getOsmMyLocation() {
        mapView?.overlayManager?.add(myLocationOverlay)
        if (isAnimateOnCurrentLocation) {
            myLocationOverlay?.runOnFirstFix {
                requireActivity().runOnUiThread {
                    if (isAnimateOnCurrentLocation) {
                        moveCameraWithObject(LatLng(myLocationOverlay?.myLocation!!.latitude,
                            myLocationOverlay?.myLocation!!.longitude))
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onGoogleMapReady(googleMap: GoogleMap) {
        this.mGoogleMap = googleMap
        this.mapProviderView = googleMap

        mGoogleMap?.apply {
            // The traffic layer follows the stored setting, and onResume applies it again.
            isTrafficEnabled = getHelper().isTrafficLayerEnable()
        }

        // One MarkerManager is shared by the ClusterManager and markerCollection. That way cluster
        // markers and markers from addMarker both get their click and drag events through it.
        markerManager = MarkerManager(getGoogleMap())
        clusterManager = ClusterManager(requireActivity(), getGoogleMap(), markerManager)

        // The clustering algorithm is sized to the screen in dp. For example, 1080 × 2280 px at
        // density 2.75 gives 392 × 829 dp after truncation.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val dpWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        val dpHeight = (displayMetrics.heightPixels / displayMetrics.density).toInt()
        clusterManager!!.setAlgorithm(NonHierarchicalViewBasedAlgorithm<MarkerItem>(dpWidth, dpHeight))
        clusterRender = MyClusterRender(requireActivity(), googleMap, clusterManager!!)
        markerCollection = markerManager.newCollection()
        // Returning false lets the map run its default tap behaviour for markers added through
        // addMarker.
        markerCollection.setOnMarkerClickListener {
            return@setOnMarkerClickListener false
        }
        getGoogleMap()?.setOnMapClickListener { latLng ->
            onBaseMapClick?.invoke(latLng)
        }
        // Only the end of a drag is reported, with the final position. Markers made draggable by
        // setDraggableMarker and held in markerCollection report through here.
        markerCollection.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDrag(marker: Marker) {
            }

            override fun onMarkerDragEnd(marker: Marker) {
                onBaseDragMarker?.invoke(marker.position)
            }

            override fun onMarkerDragStart(marker: Marker) {
            }
        })
        // ClusterManager implements the camera-idle listener, so it re-clusters after each camera
        // move.
        getGoogleMap()?.setOnCameraIdleListener(clusterManager)
        getGoogleMap()?.uiSettings?.isZoomControlsEnabled = false
        // Item taps go to onClusterItemClick and cluster taps to onClusterClick, both on this
        // fragment.
        clusterManager?.setOnClusterItemClickListener(this)
        clusterManager?.setOnClusterClickListener(this)
        // The renderer is set after the algorithm and listeners. The block below forwards idle
        // events from BaseGoogleMapFragment to onBaseIdleClickIntegration.
        clusterManager?.renderer = clusterRender

        (mapFragment as BaseGoogleMapFragment).setOnIdleClickIntegration {
            onBaseIdleClickIntegration?.invoke()
        }

        if (isFragmentAlive()) {
            onBaseMapReady()
        }

    }

    /**
     * Returning true consumes the tap, so the map shows no default info window for the item.
     */
    override fun onClusterItemClick(markerItem: MarkerItem): Boolean {
        onBaseMarkerClick?.invoke(markerItem)
        return true
    }

    /**
     * Fits the positions of every item in the tapped cluster with 100 px padding and animation,
     * which zooms in until they spread apart.
     */
    override fun onClusterClick(cluster: Cluster<MarkerItem>?): Boolean {
        val builder = ArrayList<LatLng>()
        cluster?.items!!.forEach { marker ->
            builder.add(marker.position)
        }
        boundCamera(100, builder, true)
        return true
    }

    /**
     * OSM counterpart of the Google map click listener. It converts the GeoPoint to LatLng, so
     * onBaseMapClick gets the same type on both providers. A null point is ignored, and the tap
     * always counts as handled.
     */
    fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
        p?.let {
            onBaseMapClick?.invoke(LatLng(it.latitude, it.longitude))
        }
        return true
    }

    /**
     * Picks the provider once and creates the matching child map fragment. Its getMapAsync(this)
     * later calls onGoogleMapReady or onOsmMapReady.
     */
    override fun initializeMap() {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                // Fresh lists drop references to shapes from any earlier map.
                alGeoCircle = ArrayList()
                alGeoSquare = ArrayList()
                alGeoPolyGon = ArrayList()

                mapFragment = BaseGoogleMapFragment()
                (mapFragment as BaseGoogleMapFragment).getMapAsync(this)

                // getGoogleMap() is null until onGoogleMapReady runs, so on a first call these
                // listener setups do nothing. onGoogleMapReady sets the click listener itself and
                // puts the drag listener on markerCollection.
                getGoogleMap()?.setOnMapClickListener { latLng ->
                    onBaseMapClick?.invoke(latLng)
                }

                getGoogleMap()?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener{
                    override fun onMarkerDrag(marker: Marker) {
                    }

                    override fun onMarkerDragEnd(marker: Marker) {
                        onBaseDragMarker?.invoke(marker.position)
                    }

                    override fun onMarkerDragStart(marker: Marker) {
                    }

                })
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                alGeoCircleOsm = ArrayList()
                alGeoSquareOsm = ArrayList()
                alGeoPolyGonOsm = ArrayList()
                // osmdroid sends this user agent with its tile requests, so it is set before the
                // MapView starts loading tiles.
                Configuration.getInstance().userAgentValue =
                    "com.tracking.itrack"
                // Keep the osmdroid base path and tile cache on the device storage
                Configuration.getInstance().osmdroidBasePath = StorageUtils.getStorage()
                Configuration.getInstance().osmdroidTileCache = StorageUtils.getStorage()
                mapFragment = BaseOsmFragment()
                (mapFragment as BaseOsmFragment).getMapAsync(this)
            }
            else -> {}
        }
        // replace swaps out any previous map fragment in the container. The commit is
        // asynchronous, so the ready callbacks arrive later.
        childFragmentManager.beginTransaction().replace(getMapLayoutResId(), mapFragment).commit()
    }

    /**
     * Draws a single unclustered marker and returns the provider's marker object for
     * changeMarkerPosition, removeMarker and setDraggableMarker.
     */
    override fun addMarker(
        latLng: LatLng,
        image: Bitmap,
        xAnchor: Float,
        yAnchor: Float,
        angle: Float,
        data: Any?
    ): Any {
        val mapProvider = VTSApplication.getInstance().mapProvider
        return when (mapProvider) {
            // The marker goes into markerCollection, not the ClusterManager, so it is never
            // clustered. zIndex 2 draws it above markers left at the default 0.
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                markerCollection.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .flat(true)
                        .rotation(angle)
                        .zIndex(2f)
                        .icon(BitmapDescriptorFactory.fromBitmap(image))
                        .anchor(xAnchor, yAnchor)
                ) ?: Any()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mapView)
                marker.apply {
                    position = GeoPoint(latLng.latitude, latLng.longitude)
                    icon = BitmapDrawable(resources, image) as Drawable
                    isFlat = true
                    // Angle 90 gives rotation 270. addClusterMarker and changeMarkerPosition use
                    // the same 360 - angle conversion, so every OSM marker turns the same way for
                    // a given angle.
                    rotation = 360 - angle
                    // No info window is attached, so tapping the marker shows no bubble.
                    setInfoWindow(null as InfoWindow?)
                    setAnchor(xAnchor, yAnchor)
                }
                mapView?.overlays?.apply {
                    add(marker)
                }

                marker
            }
        }
    }

    /**
     * Shares addMarker's styling without zIndex. The Google branch draws directly on the map,
     * outside the ClusterManager. The OSM branch returns the marker without adding it to the
     * overlays, because addClusterItem gives it to osmClusterRender.
     */
    private fun addClusterMarker(
        latLng: LatLng,
        image: Bitmap,
        xAnchor: Float,
        yAnchor: Float,
        angle: Float
    ): Any {
        val mapProvider = VTSApplication.getInstance().mapProvider
        return when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .flat(true)
                        .rotation(angle)
                        .icon(BitmapDescriptorFactory.fromBitmap(image))
                        .anchor(xAnchor, yAnchor)
                ) ?: Any()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val marker = org.osmdroid.views.overlay.Marker(mapView)
                marker.apply {
                    position = GeoPoint(latLng.latitude, latLng.longitude)
                    icon = BitmapDrawable(resources, image) as Drawable
                    isFlat = true
                    rotation = 360 - angle
                    setInfoWindow(null as InfoWindow?)
                    setAnchor(xAnchor, yAnchor)
                }
                marker
            }
        }
    }

    /**
     * Uses hard casts, so the marker must be the current provider's own type, as returned by
     * addMarker.
     */
    fun setDraggableMarker(marker: Any?, isDraggable:Boolean){
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (marker as Marker).isDraggable = isDraggable
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (marker as org.osmdroid.views.overlay.Marker).isDraggable = isDraggable
            }
            else -> {
            }
        }
    }

    /**
     * Updates the icon, position and rotation in place, so the marker keeps its identity and can
     * still be removed later. Safe casts mean an object of the wrong type is silently ignored.
     */
    override fun changeMarkerPosition(
        marker: Any,
        position: LatLng,
        bitmap: Bitmap,
        angle: Float
    ) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (marker as? Marker)?.apply {
                    setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    this.position = position
                    setRotation(angle)
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (marker as? org.osmdroid.views.overlay.Marker)?.apply {
                    setIcon(BitmapDrawable(resources, bitmap))
                    this.position = GeoPoint(position.latitude, position.longitude)
                    rotation = 360 - angle
                }
            }
            else -> {
            }
        }
    }


    override fun isVisibleMarker(marker: Any?, isVisible: Boolean) {

    }

    /**
     * On Google the object must be a Marker, because of the hard cast. On OSM it is removed from
     * the overlay list by identity, and an object not in that list leaves the map unchanged.
     */
    override fun removeMarker(marker: Any?) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (marker as Marker).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.overlays.apply {
                    this?.remove(marker)
                }
            }
            else -> {
            }
        }

    }

    /**
     * Removes the shape from the map only. If it came from drawGeoFence or drawFindNearByCircle,
     * it is still held in the geofence lists.
     */
    override fun removeCircle(circle: Any?) {

        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (circle as Circle).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.overlays.apply {
                    this?.remove(circle)
                }
            }
            else -> {
            }
        }
    }

    /**
     * On Google the padding shifts the map controls and the camera centre. On OSM it is the
     * MapView's own view padding.
     */
    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.setPadding(left, top, right, bottom)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.setPadding(left, top, right, bottom)
            }
            else -> {}
        }

    }

    /**
     * On Google scroll and zoom gestures are switched off, and data and markerLatLong are unused.
     * On OSM scrolling is confined instead: to the box around data when isDisableByBound is set,
     * otherwise to the single marker point.
     */
    fun disableMap(data: ArrayList<LatLng>?,  markerLatLong: LatLng?, isDisableByBound: Boolean){
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.uiSettings?.isScrollGesturesEnabled = false
                getGoogleMap()?.uiSettings?.isZoomGesturesEnabled = false
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                if(isDisableByBound){
                    val builder = LatLngBounds.builder()
                    val geoPoints = ArrayList<GeoPoint>()
                    data?.forEach { latlong ->
                        builder.include(latlong)
                        geoPoints.add(LabelledGeoPoint(latlong.latitude,
                            latlong.longitude))
                    }

                    // The bounding box of all data points becomes the scrollable limit.
                    val boundingBox = BoundingBox.fromGeoPoints(geoPoints)
                    mapView?.setScrollableAreaLimitDouble(boundingBox)
                }else{
                    val geoPoints = ArrayList<GeoPoint>()
                    markerLatLong?.let {
                        geoPoints.add(LabelledGeoPoint(it.latitude,
                            it.longitude))
                    }

                    // A single point gives a zero-size box, which pins scrolling to the marker's
                    // position.
                    val boundingBox = BoundingBox.fromGeoPoints(geoPoints)
                    mapView?.setScrollableAreaLimitDouble(boundingBox)
                }

                mapView?.isFocusable = true
                mapView?.invalidate()
            }
            else -> {}
        }
    }

    /**
     * Builds a LatLngBounds for Google and a GeoPoint list for OSM from the same points. Empty
     * data does nothing. Padding is in pixels.
     */
    override fun boundCamera(padding: Int, data: ArrayList<LatLng>, animateCamera: Boolean) {
        val builder = LatLngBounds.builder()
        val geoPoints = ArrayList<GeoPoint>()
        data.forEach { mapPoint ->
            builder.include(LatLng(mapPoint.latitude, mapPoint.longitude))
            geoPoints.add(LabelledGeoPoint(mapPoint.latitude, mapPoint.longitude))
        }
        if (geoPoints.size > 0) {
            when (VTSApplication.getInstance().mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    if (animateCamera) {
                        getGoogleMap()?.animateCamera(
                            CameraUpdateFactory.newLatLngBounds(
                                builder.build(),
                                padding
                            )
                        )
                    } else {
                        getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    val boundingBox = BoundingBox.fromGeoPoints(geoPoints)
                    try {
                        // zoomToBoundingBox needs the view's measured size, so it waits for the
                        // next layout pass. The listener removes itself after the first call, so
                        // later layouts do not zoom again.
                        mapView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener{
                            override fun onGlobalLayout() {
                                mapView?.zoomToBoundingBox(boundingBox, animateCamera, padding)
                                mapView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                    this
                                )
                            }
                        })
                    } catch (ex: Exception) {
                        Log.e("error", ex.message.toString())
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the provider's polyline for removePolyline and isVisiblePolyline. On Google zIndex 2
     * matches markers from addMarker.
     */
    override fun addPolyLine(color: Int, lineWidth: Int, data: ArrayList<LatLng>): Any {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val polyline = getGoogleMap()?.addPolyline(
                    PolylineOptions().addAll(data)
                        .width(lineWidth.toFloat())
                        .color(color).zIndex(2f)
                )
                return polyline!!
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoints = ArrayList<GeoPoint>()
                data.forEach {
                    geoPoints.add(GeoPoint(it.latitude, it.longitude))
                }
                val polyline = org.osmdroid.views.overlay.Polyline().apply {
                    outlinePaint.color = color
                    outlinePaint.strokeWidth = lineWidth.toFloat()
                    setPoints(geoPoints)
                }
                mapView?.apply {
                    // Inserting at overlays.size - 1 places the line just before the last overlay,
                    // which stays drawn above it. With 4 overlays the line goes to index 3, and
                    // the previous last entry moves to 4.
                    overlayManager.add(overlays.size - 1, polyline)
                }

                return polyline
            }
            else -> {}
        }

        return Any()
    }


    override fun addPolyLine(
        prevLatLag: LatLng,
        nextLatLag: LatLng,
        color: Int,
        lineWidth: Int
    ): Any {
        return Any()
    }

    override fun moveCameraWithZoom(lat: Double, lon: Double) {
    }

    /**
     * Both providers animate to zoom 15.6, and OSM takes 1000 ms.
     */
    override fun animateCameraWithZoom(latLng: LatLng) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.controller?.animateTo(
                    GeoPoint(latLng.latitude, latLng.longitude),
                    15.6,
                    1000.toLong()
                )
                mapView?.invalidate()
            }
            else -> {}
        }
    }

    override fun animateCameraWithObject(latLng: LatLng) {
    }

    override fun moveCameraWithZoom(latLng: LatLng) {
    }

    /**
     * Google jumps to zoom 15.6 without animation. OSM uses animateTo with 0 ms at zoom 16.0, so
     * the resulting zoom differs slightly between providers. A call with only a LatLng resolves
     * here rather than to the overload below, because Kotlin prefers the candidate that needs no
     * default arguments.
     */
    override fun moveCameraWithObject(latLng: LatLng) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.controller?.animateTo(
                    GeoPoint(latLng.latitude, latLng.longitude),
                    16.0,
                    0.toLong()
                )
            }
            else -> {}
        }
    }

    /**
     * Reached only when a zoom is passed explicitly, such as moveCameraWithObject(latLng, 12f). It
     * then jumps to that zoom on both providers.
     */
    fun moveCameraWithObject(latLng: LatLng, zoomLevel:Float = 15.6f) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.controller?.animateTo(
                    GeoPoint(latLng.latitude, latLng.longitude),
                    zoomLevel.toDouble(),
                    0.toLong()
                )
            }
            else -> {}
        }
    }

    /**
     * Behaves the same as setMapPadding.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getGoogleMap()?.setPadding(left, top, right, bottom)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.setPadding(left, top, right, bottom)
            }
            else -> {}
        }

    }

    override fun clearMap() {
    }

    /**
     * Hard casts: pass the object returned by addPolyLine or addDashedPolyLine for the current
     * provider.
     */
    override fun removePolyline(polyline: Any?) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (polyline as Polyline).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                mapView?.overlayManager?.apply {
                    remove(polyline as org.osmdroid.views.overlay.Polyline)
                }
            }
            else -> {}
        }
    }

    /**
     * Hides or shows the line without removing it, so the same object can be toggled repeatedly.
     */
    override fun isVisiblePolyline(polyline: Any?, isVisible: Boolean) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (polyline as Polyline).isVisible = isVisible
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (polyline as org.osmdroid.views.overlay.Polyline).isVisible = isVisible
            }
            else -> {}
        }
    }

    /**
     * On Google the renderer's clustering is switched on or off. On OSM the renderer radius is 100
     * when on and 0 when off, and the !! requires onOsmMapReady to have run.
     */
    fun showCluster(b: Boolean) {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                clusterRender?.setCluster(b)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                osmClusterRender!!.setRadius(if (b) 100 else 0)
            }
            else -> {}
        }
    }

    /**
     * Applies the traffic setting again on return, so a change made while the fragment was paused
     * takes effect.
     */
    override fun onResume() {
        super.onResume()
        getGoogleMap()?.apply {
            isTrafficEnabled = getHelper().isTrafficLayerEnable()
        }
    }

    /**
     * Google delegates to Utility. On OSM a new tile overlay is built from the stored map type and
     * put in place of overlay 0.
     */
    fun setCheckMapType(){
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                getUtility().setCheckMapType(getGoogleMap())
            }
            MapProvider.MAP_PROVIDER_OSM ->{
                // setMaxZoom runs before the swap and setCurrentZoom after it, so the user's zoom
                // is saved and, while still above 17, restored.
                setMaxZoom()
                mapView?.apply {
                    tileProvider?.clearTileCache()
                }
                val tileProviderBasic = MapTileProviderBasic(context)
                // The stored map type is parsed from JSON. A null result keeps the default tile
                // source chosen below.
                val mapTypeBean = Gson().fromJson(getHelper().getMapProviderData(),
                    MapTypeBean::class.java)

                var tileSources: ITileSource = MapTileSourceUtil.getWelratecTileSource()

                if(mapTypeBean != null){
                    // mapId selects the tile source. Ids not listed here keep the default from
                    // getWelratecTileSource, the same as id 3.
                    when(mapTypeBean.mapId){
                        3 ->{
                            tileSources = MapTileSourceUtil.getWelratecTileSource()
                        }
                        4 ->{
                            tileSources = MapTileSourceUtil.getHereMapTileSource(context)
                        }
                        7, 9 ->{
                            tileSources = MapTileSourceUtil.getHereMapTileSourceV2(context)
                        }
                        10 ->{
                            tileSources = MapTileSourceUtil.getTomTomTileSource(context)
                        }
                        11 ->{
                            tileSources = MapTileSourceUtil.getLocationIqTileSource(context)
                        }
                        else ->{
                        }
                    }
                }

                tileProviderBasic.tileSource = tileSources

                val  tilesOverlay = TilesOverlay(tileProviderBasic, context)
                // In night mode the tile colours are inverted. Day and undefined modes clear any
                // filter.
                when ((requireContext().resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK)) {
                    android.content.res.Configuration.UI_MODE_NIGHT_YES -> {
                        tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
                    }

                    android.content.res.Configuration.UI_MODE_NIGHT_NO -> {
                        tilesOverlay.setColorFilter(null)
                    }

                    android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        tilesOverlay.setColorFilter(null)
                    }
                }

                // Index 0 is treated as the tile layer. The first entry is replaced, so the new
                // tiles are drawn beneath every marker and shape. When the list is empty, the
                // overlay is simply added.
                if ((mapView?.overlays?.size ?: 0) > 0) {
                    mapView?.overlays?.removeAt(0)
                }
                mapView?.overlays?.add(0, tilesOverlay)

                setCurrentZoom()
            }
            else ->{
            }
        }
    }

    /**
     * Google only. It returns null on OSM or before the Google map is ready.
     */
    fun getScreenBound(): LatLngBounds?{
        return getGoogleMap()?.projection?.visibleRegion?.latLngBounds
    }

    /**
     * Colours are ARGB ints here, and the radius is in kilometres converted to metres. The circle
     * joins the circle lists, so clearGeofenceData and showHideGeoFence affect it. The returned
     * shape can be passed to removeCircle.
     */
    fun drawFindNearByCircle(points: LatLng?, radius: Double?, strokeColor: Int, fillColor: Int): Any {
        val mapProvider = VTSApplication.getInstance().mapProvider
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val circleOptions = CircleOptions()
                    .center(LatLng(points!!.latitude, points.longitude))
                    .radius(radius!! * 1000)
                    .fillColor(fillColor)
                    .clickable(true)
                    .strokeColor(strokeColor)
                    .strokeWidth(5f)
                val circle = getGoogleMap()?.addCircle(circleOptions)
                alGeoCircle.add(circle!!)
                return circle
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val circle = org.osmdroid.views.overlay.Polygon()
                circle.points =
                    org.osmdroid.views.overlay.Polygon.pointsAsCircle(GeoPoint(points!!.latitude, points.longitude), radius!! * 1000)
                circle.outlinePaint.strokeWidth = 5f
                circle.outlinePaint.color = strokeColor
                circle.fillPaint.color = fillColor
                circle.infoWindow = BasicInfoWindow(R.layout.bonuspack_bubble, mapView)
                // Index 1 sits just above the tile layer that setCheckMapType keeps at 0, so the
                // circle is drawn beneath later markers and lines.
                mapView?.overlayManager?.add(1, circle)
                alGeoCircleOsm.add(circle)

                return circle
            }
            else -> {
            }
        }
        return Any()
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant permissions.
     * The flags start it in its own task, keep it out of the back stack once left, and keep it out
     * of recents.
     */
    fun openAllPermissions() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + requireActivity().packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    /**
     * The colour parameter means different things per provider. Google ignores it and uses
     * alert_red. OSM resolves it as a colour resource id through ContextCompat.getColor, so
     * callers must pass a resource id rather than an ARGB value.
     */
    override fun addDashedPolyLine(color: Int, lineWidth: Int, data: ArrayList<LatLng>): Any {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val polyline = getGoogleMap()?.addPolyline(
                    PolylineOptions().addAll(data)
                        .width(lineWidth.toFloat())
                        .color(ContextCompat.getColor(requireContext(), R.color.alert_red))
                )
                // A dot followed by a 10 px gap, repeated along the line.
                polyline?.pattern = listOf(
                    Dot(), Gap(10F)
                )
                return polyline ?: Any()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoints = ArrayList<GeoPoint>()
                data.forEach {
                    geoPoints.add(GeoPoint(it.latitude, it.longitude))
                }
                val polyline = org.osmdroid.views.overlay.Polyline().apply {
                    outlinePaint.color = ContextCompat.getColor(requireContext(), color)
                    outlinePaint.strokeWidth = lineWidth.toFloat()
                    outlinePaint.strokeJoin = Paint.Join.ROUND
                    outlinePaint.strokeCap = Paint.Cap.ROUND
                    // Dashes of 10 px on and 30 px off, with the pattern's start shifted by 2 px.
                    outlinePaint.pathEffect = DashPathEffect(floatArrayOf(10f,30f),2f)
                    setPoints(geoPoints)
                }
                mapView?.apply {
                    // Inserted at index 2, above the tile layer and the item at 1, which needs at
                    // least two overlays already present.
                    overlayManager.add(2, polyline)
                }

                return polyline
            }
            else -> {}
        }
        return Any()
    }

    /**
     * Same styling as the list version, for a single segment between two points.
     */
    override fun addDashedPolyLine(
        prevLatLag: LatLng,
        nextLatLag: LatLng,
        color: Int,
        lineWidth: Int
    ): Any {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val polyline = getGoogleMap()?.addPolyline(
                    PolylineOptions()
                        .add(prevLatLag, nextLatLag)
                        .width(lineWidth.toFloat())
                        .color(ContextCompat.getColor(requireContext(), R.color.alert_red))
                )
                polyline?.pattern = listOf(
                    Dot(), Gap(10F)
                )
                return polyline ?: Any()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoints = ArrayList<GeoPoint>()
                geoPoints.add(GeoPoint(prevLatLag.latitude, prevLatLag.longitude))
                geoPoints.add(GeoPoint(nextLatLag.latitude, nextLatLag.longitude))
                val polyline = org.osmdroid.views.overlay.Polyline().apply {
                    outlinePaint.color = ContextCompat.getColor(requireContext(), color)
                    outlinePaint.strokeWidth = lineWidth.toFloat()
                    outlinePaint.strokeJoin = Paint.Join.ROUND
                    outlinePaint.strokeCap = Paint.Cap.ROUND
                    outlinePaint.pathEffect = DashPathEffect(floatArrayOf(10f,30f),2f)
                    setPoints(geoPoints)
                }
                mapView?.apply {
                    overlayManager.add(2, polyline)
                }

                return polyline
            }
            else -> {}
        }

        return Any()
    }

    /**
     * Map type positions 1–4 each log one event value. Any other position logs nothing.
     */
    fun setMapTypeAnalytics() {
        when (getHelper().mapTypePosition) {
            1 -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_map_type",
                    "live_tracking_inactive_roadmap"
                )
            }
            2 -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_map_type",
                    "live_tracking_inactive_satellite"
                )
            }
            3 -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_map_type",
                    "live_tracking_inactive_terrian"
                )
            }
            4 -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_map_type",
                    "live_tracking_inactive_hybrid"
                )
            }
        }
    }

    fun setVehicleStatusAnalytics(vehicleStatus: String) {
        // Lowercasing with Locale.ENGLISH lets "Running" or "RUNNING" match regardless of the
        // device locale. Unknown statuses log nothing.
        when (vehicleStatus.lowercase(Locale.ENGLISH)) {
            "all" -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_vehicle_status",
                    "live_tracking_total_vehicle"
                )
            }
            "running" -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_vehicle_status",
                    "live_tracking_running_vehicle"
                )
            }
            "inactive" -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_vehicle_status",
                    "live_tracking_inactive_vehicle"
                )
            }
            "idle" -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_vehicle_status",
                    "live_tracking_idle_vehicle"
                )
            }
            "stop" -> {
                logFirebaseAppFeaturesEvent(
                    "live_tracking_vehicle_status",
                    "live_tracking_stop_vehicle"
                )
            }
        }
    }

    /**
     * True only while the fragment is attached to an activity and not being removed. Both ready
     * callbacks use it to guard onBaseMapReady.
     */
    private fun isFragmentAlive(): Boolean {
        return isAdded && !isDetached && !isRemoving
    }
}
