/*
 * Shows a draggable floating window that follows one vehicle on a small map, drawn with Google
 * Maps or osmdroid as VTSApplication.instance.mapProvider selects. setFollowData attaches the
 * window, builds a fresh map view and calls setData, which places the marker, draws the history
 * trail and starts a 5 s poll whose responses getToolTipData queues in alTooltipData. When a
 * sample beyond nextIndex is queued and no animation runs, startSmoothTimer walks the marker
 * through interpolated points between consecutive samples and extends the trail one segment per
 * step. Marker and polyline handles are typed Any, and every method casts them through the same
 * provider switch. The close button and terminate tear down through close, stopSmoothTimer,
 * stopTimer and followStop.
 */
package welratec.trakzee.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.TilesOverlay
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter.Companion.getJsonProperty
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.MapTileSourceUtil
import welratec.trakzee.extra.NetworkHelper.isNetworkAvailable
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.Utility.Companion.getAngleFromTwoCordinate
import welratec.trakzee.extra.Utility.Companion.getDistance
import welratec.trakzee.extra.Utility.Companion.isNeedAngleReset
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.VehicleInfo
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService

/**
 * Needs a FragmentActivity because its WindowManager hosts the floating view and it launches
 * SingleVehicleActivity. onMapReady only stores the map; setFollowData uses its own getMapAsync
 * lambda, which also assigns googleMap.
 */
class PopUpWindow(private val mContext: FragmentActivity) : OnMapReadyCallback {

    private var integration: ClickIntegration? = null
    private var mapView: MapView? = null
    private var osmMapView: org.osmdroid.views.MapView? = null
    private var googleMap: GoogleMap? = null
    /**
     * Picks the branch in getToolTipData's onNext: true queues samples and animates between them,
     * false moves the marker straight to each new position and draws one segment per poll.
     */
    private var isSmooth: Boolean = true
    /**
     * True while no smooth animation runs; onNext starts a new segment only in that state, and the
     * smooth timer sets it back to true when the queue runs out.
     */
    private var isStop: Boolean = true
    /**
     * Subscription of the tooltip request in flight; close disposes it.
     */
    private var disposable: Disposable? = null
    /**
     * Holds only the latest smooth-step interval, so the chaining branch of startSmoothTimer
     * disposes the running one before it starts the next.
     */
    private var disposableTimer: Disposable? = null
    /**
     * liveLatLng and the line below hold the two latest polled positions; onNext compares them to
     * drop polls in which the vehicle did not move.
     */
    private var liveLatLng: LatLng? = null
    private var preLiveLatLng: LatLng? = null
    private var mVehicleType: String? = null
    /**
     * Index in alDummyLatLng of the next interpolated point to draw; it is set back to 0 whenever
     * a new segment is computed.
     */
    private var countSmooth: Int = 0
    /**
     * curLatLng and the line below are the last two points the marker was drawn at; the segment
     * between them is added to the trail and gives the heading.
     */
    private var curLatLng: LatLng? = null
    private var preLatLng: LatLng? = null
    /**
     * nextIndex and the line below index alTooltipData: the segment being animated runs from
     * sample prevIndex to sample nextIndex.
     */
    private var nextIndex: Int = 0
    private var prevIndex: Int = 0
    /**
     * Single merged polyline over alPolyLinesLatLng, created or refreshed by addRemovePolyline so
     * that short segments do not pile up on the map.
     */
    private var mAllPolyLines: Any? = null
    /**
     * Heading in degrees applied to the marker during animation; it is kept from the last step in
     * which the position changed.
     */
    private var dummyAngle: Double = 0.0
    var tooltipBean: TooltipBean? = null
    /**
     * Holds the 5 s poll subscription; stopTimer clears it and the container remains usable for
     * the next startTimer.
     */
    private var disposeTimer = CompositeDisposable()
    /**
     * A Google Marker or an osmdroid Marker depending on the provider; null after followStop,
     * which turns the marker updates into no-ops.
     */
    private var mainMarker: Any? = null
    private var params: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    /**
     * Vehicle id last passed to setData. Starting at -1 means the first setFollowData call takes
     * the reset branch for any real id.
     */
    private var tempVehicleId: Int = -1
    var vehicleNumber: String = ""
    var vehicleId: Int = 0
    private var isRepeatApiCall: Boolean = true
    /**
     * dataReceivedMillis of the newest queued sample; a poll carrying the same value is not queued
     * again.
     */
    private var lastDataReceiveTimeMillis = 0L
    /**
     * Start point of the next segment when isSmooth is false; followStop clears it, so the first
     * poll after that only records a point.
     */
    private var lastLatLngPoly : LatLng? = null
    private val helper: SessionHelper
    private val mFloatingView: View
    private val tvVehicleSpeed: TextView
    private val tvCollectData: TextView
    private val tvVehicleNo: TextView
    private val utility: Utility
    private val mapViewLayout: ViewGroup
    /**
     * Two-point segment polylines added one per animation step; once there are more than 50 they
     * are folded into mAllPolyLines.
     */
    private var alPolyLine:ArrayList<Any> = arrayListOf()
    /**
     * Zoom saved by setMaxZoom before a tile source change and restored by setCurrentZoom
     * afterwards.
     */
    private var currentZoom = 0.0
    /**
     * htLastLatLng and htPrevAngle are keyed by vehicle id and keep the last position and heading
     * that setAngleManually uses to derive the next angle.
     */
    private val htLastLatLng = Hashtable<Int, LatLng>()
    private val htPrevAngle = Hashtable<Int, Float>()
    private val imageHelper: ImageHelper
    /**
     * Gets every event from the drag handle's touch listener, so a touch without movement ends up
     * in onSingleTapUp while movement still drags the window.
     */
    private val mTapDetector: GestureDetector = GestureDetector(mContext, object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {

            return false
        }

        override fun onShowPress(e: MotionEvent) {

        }

        // A tap either hands the follow to a live SingleVehicleActivity or opens a new one, then
        // detaches the window and stops both timers without clearing the queue or map state.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // The live activity receives the queued samples and the current bean; tooltipBean must
            // be set here because !! throws after followStop has cleared it. Every activity listed
            // in VTSApplication is then finished and the list emptied.
            if(!SingleVehicleActivity.instance.isDestroyed) {
                SingleVehicleActivity.instance.followStart(
                    alTooltipData,
                    tooltipBean!!
                )
                VTSApplication.instance.activity.forEach {
                    if (!it.isDestroyed) {
                        it.finish()
                    }
                }
                VTSApplication.instance.activity.clear()
            }else {
                // No live activity: a LiveTrackingModel is built from the current vehicle and
                // passed as a Serializable extra, with openFromWindow marking where the launch
                // came from. Nothing starts when the bean or its vehicleInfo is null.
                val model = LiveTrackingModel()
                tooltipBean?.let {
                    it.vehicleInfo?.let { vehicleInfo ->
                        model.vehicleNumber = vehicleInfo.vehicleName.toString()
                        model.vehicleId = vehicleInfo.vehicleId
                        model.lat = vehicleInfo.lat
                        model.lon = vehicleInfo.lng
                        model.insertedTime = vehicleInfo.dataReceivedTime
                        model.vehicletype = vehicleInfo.vehicleType
                        model.vehiclestatus = vehicleInfo.vehicleStatus

                        mContext.startActivity(
                            Intent(mContext, SingleVehicleActivity::class.java).putExtra(
                                "openTooltipModel",
                                model as Serializable
                            ).putExtra("openFromWindow", true)
                        )
                    }
                }
            }
            close()
            stopSmoothTimer()
            stopTimer()
            return false
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

    })
    /**
     * Interpolated points from utility.duplicateLatLngs between samples prevIndex and nextIndex,
     * consumed one per smooth tick through countSmooth.
     */
    private var alDummyLatLng : ArrayList<LatLng> = ArrayList()
    /**
     * Trail drawn from the history handed to setData; the first animation step removes it and
     * moves its points into mAllPolyLines.
     */
    private var historyPolyline: Any? = null
    /**
     * Every trail point in order; the smooth timer drops the oldest once there are more than 500,
     * which limits what the merged polyline draws.
     */
    private var alPolyLinesLatLng: ArrayList<LatLng> = ArrayList()
    /**
     * Queue of polled samples. setFollowData and onNext append to it, only followStop clears it,
     * and prevIndex and nextIndex point into it.
     */
    val alTooltipData: ArrayList<TooltipBean> = ArrayList()

    /**
     * Builds the view and its listeners and prepares the window params; nothing is on screen until
     * setFollowData calls showPopUp.
     */
    init {
        helper = SessionHelper(mContext)
        utility = Utility(mContext)
        isStop = true
        // The assignment below replaces the stored setting, so isSmooth is true whatever
        // helper.isSmooth() returns.
        isSmooth = helper.isSmooth()
        isSmooth = true
        imageHelper = ImageHelper(mContext)
        mFloatingView = LayoutInflater.from(mContext).inflate(R.layout.lay_pop_up_window, null)
        // view_touch is the drag handle; its listener serves both dragging and tap detection.
        val view: View? = mFloatingView?.findViewById(R.id.view_touch)
        tvVehicleSpeed = mFloatingView.findViewById(R.id.tv_vehicle_speed)
        val closeButton = mFloatingView.findViewById<AppCompatImageView>(R.id.iv_close)
        tvCollectData = mFloatingView.findViewById(R.id.tv_collect_data)
        tvVehicleNo = mFloatingView.findViewById(R.id.tv_vehicle_no)
        mapViewLayout = mFloatingView.findViewById(R.id.map_view)
        // Tells the integration, tears down the window and timers, then calls followStop on the
        // instance held by VTSApplication.instance.popUpWindow, if there is one.
        closeButton.setOnClickListener {
            integration?.let {
                if (it != null) {
                    it.onCloseClick(tooltipBean)
                }
            }
            close()
            stopSmoothTimer()
            stopTimer()
            VTSApplication.instance.popUpWindow?.followStop()
        }
        //On Touch listener for moving Floating view
        view?.setOnTouchListener(
            object : View.OnTouchListener {
                // Window position and raw finger position captured on ACTION_DOWN; each move
                // applies the finger delta to these.
                private var initialX = 0
                private var initialY = 0
                private var initialTouchX = 0f
                private var initialTouchY = 0f

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Each event reaches the tap detector before the drag logic, because the cases
                    // below consume DOWN, UP and MOVE.
                    mTapDetector.onTouchEvent(event)
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // setUpWindow assigns params during init, so it is set before any
                            // touch arrives.
                            initialX = params!!.x
                            initialY = params!!.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            return true
                        }
                        MotionEvent.ACTION_UP -> return true
                        // New position is start position plus raw finger delta: params.x 0, down
                        // at rawX 300 and move to rawX 340 give x 40. Raw screen coordinates keep
                        // the delta steady while the window moves under the finger.
                        MotionEvent.ACTION_MOVE -> {
                            params?.x = initialX + (event.rawX - initialTouchX).toInt()
                            params?.y = initialY + (event.rawY - initialTouchY).toInt()
                            windowManager?.updateViewLayout(mFloatingView, params)
                            return true
                        }
                    }
                    // Other actions, such as ACTION_CANCEL, are left unconsumed.
                    return false
                }
            }
        )
        setUpWindow(mContext)
    }

    /**
     * Full teardown: close detaches the view and the request, stopSmoothTimer and stopTimer end
     * both intervals, and followStop removes map objects and resets the follow state.
     */
    fun terminate() {
        close()
        stopSmoothTimer()
        followStop()
        stopTimer()
    }

    /**
     * Attaches mFloatingView with the params from setUpWindow; close is the matching detach.
     */
    private fun showPopUp() {
        windowManager?.addView(mFloatingView, params)
    }

    /**
     * Entry point to follow a vehicle: followData is the current sample and tooltipModelList the
     * earlier samples that become the history trail.
     */
    fun setFollowData(
        followData: TooltipBean?,
        tooltipModelList: ArrayList<TooltipBean>
    ) {
        if (followData != null) {
            if (followData.vehicleInfo != null) {
                // A different vehicle from the last setData triggers a full reset first.
                // tempVehicleId survives followStop, so it is compared with the vehicle followed
                // before.
                if (tempVehicleId != followData.vehicleInfo!!.vehicleId) {
                    stopSmoothTimer()
                    stopTimer()
                    close()
                    followStop()
                }
                showPopUp()
                // History goes in after any reset has emptied the queue; setData turns it into the
                // trail and the animation start index.
                alTooltipData.addAll(tooltipModelList)
                // Old map views are taken out so that each call builds a new map with no leftover
                // markers or overlays.
                mapView?.let {
                    mapViewLayout.removeView(it)
                }

                osmMapView?.let {
                    mapViewLayout.removeView(it)
                }

                when(VTSApplication.instance.mapProvider) {
                    MapProvider.MAP_PROVIDER_GOOGLE -> {
                        // The view lives in a window rather than a fragment, so its lifecycle
                        // calls are made here by hand, with no saved state. On Google, setData
                        // waits for getMapAsync, which delivers the map later on the main thread.
                        mapView = MapView(mContext)
                        mapView?.onCreate(null)
                        mapView?.getMapAsync {
                            googleMap = it
                            setGoogleMapTheme(it)
                            setData(followData)
                        }
                        mapView?.onStart()
                        mapView?.onPause()
                        mapView?.onResume()
                        mapViewLayout.addView(mapView)
                    }
                    MapProvider.MAP_PROVIDER_OSM -> {
                        // On osmdroid setData runs at once. addMapType runs first so the tile
                        // overlay sits at index 0, below the trail that addPolyLine inserts at
                        // index 1 and the marker added at the end.
                        osmMapView = org.osmdroid.views.MapView(mContext)
                        osmMapView?.onResume()
                        osmMapView?.onPause()
                        mapViewLayout.addView(osmMapView)
                        osmMapView?.zoomController?.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                        addMapType()
                        setData(followData)
                    }
                }
            }
        }
    }

    /**
     * Starts the follow display: stores the bean and vehicle ids, seeds the history trail and
     * animation indices, places the marker and camera, and starts polling. A null bean or
     * vehicleInfo does nothing.
     */
    fun setData(tooltipBean :TooltipBean?) {

        tooltipBean?.let { bean ->
            bean.vehicleInfo?.let {
                this.tooltipBean = bean
                vehicleNumber = it.vehicleName.toString()
                vehicleId = it.vehicleId
                tempVehicleId = vehicleId
                // Taking the newest queued time means a first poll that repeats the last history
                // sample is not queued twice.
                if (alTooltipData.isNotEmpty()) {
                    alTooltipData[alTooltipData.size - 1].vehicleInfo?.let { vehicleInfo ->
                        lastDataReceiveTimeMillis = vehicleInfo.dataReceivedMillis
                    }
                }
                // With two or more samples they form the history trail, and animation starts from
                // the newest one. Five samples give prevIndex 4 and nextIndex 5, and onNext
                // animates once the size exceeds nextIndex + 1, that is at 7 samples.
                if (alTooltipData.size > 1) {
                    for (i in 0 until alTooltipData.size) {
                        alTooltipData[i].vehicleInfo?.let { vehicleInfo ->
                            alPolyLinesLatLng.add(vehicleInfo.position)
                        }
                    }
                    prevIndex = alTooltipData.size - 1
                } else {
                    prevIndex = 0
                }
                nextIndex = prevIndex + 1
                tvVehicleNo.text = it.vehicleName
                tvVehicleSpeed.text =  "${it.speed} ${it.speedUnit}"
                preLatLng = it.position
                // Starts from the reported angle, or 0 for vehicle types where isNeedAngleReset
                // keeps the icon upright.
                dummyAngle = it.angle.toDouble()
                if (isNeedAngleReset(it.vehicleType)) {
                    dummyAngle = 0.0
                }
                mainMarker = addMarker(it)
                moveCameraWithZoom(it.position)
                // curLatLng is only filled when empty, which is after followStop or before the
                // first follow.
                if (curLatLng == null) {
                    curLatLng = it.position
                }
                lastLatLngPoly = it.position
                liveLatLng = it.position
                countSmooth = 0
                if (alPolyLinesLatLng.size > 0) {
                    historyPolyline = addPolyLine(alPolyLinesLatLng)
                }
                startTimer()
            }
        }
    }

    /**
     * Night mode loads the raw dark style; day or undefined mode passes null, which restores the
     * default Google style.
     */
    private fun setGoogleMapTheme(googleMap: GoogleMap) {
        when (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                googleMap.setMapStyle(null)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw.google_dark_map_style))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                googleMap.setMapStyle(null)
            }
        }
    }

    /**
     * Reads the provider setting as JSON via Gson, which returns null for null input, and maps its
     * mapId to a tile source from MapTileSourceUtil. A null setting or an id outside the listed
     * cases keeps the source assigned before the when; ids 7 and 9 share one source.
     */
    private fun addMapType() {
        val mapTileProviderBasic = MapTileProviderBasic(mContext)
        var mapTileSource: ITileSource
        val helper = SessionHelper(mContext)
        val mapType: MapTypeBean? =
            Gson().fromJson(helper.getMapProviderData(), MapTypeBean::class.java)
        mapTileSource = MapTileSourceUtil.welratecTileSource
        if (mapType != null) {
            when (mapType.mapId) {
                3 -> {
                    mapTileSource = MapTileSourceUtil.welratecTileSource
                }
                4 -> {
                    mapTileSource = MapTileSourceUtil.getHereMapTileSource(mContext)
                }
                7 -> {
                    mapTileSource = MapTileSourceUtil.getHereMapTileSourceV2(mContext)
                }
                9 -> {
                    mapTileSource = MapTileSourceUtil.getHereMapTileSourceV2(mContext)
                }
                10 -> {
                    mapTileSource = MapTileSourceUtil.getTomTomTileSource(mContext)
                }
                11 -> {
                    mapTileSource = MapTileSourceUtil.getLocationIqTileSource(mContext)
                }
            }
        }

        mapTileProviderBasic.setTileSource(mapTileSource)
        val tilesOverlay = TilesOverlay(mapTileProviderBasic, mContext)
        // Night mode inverts the tile colours so the map turns dark; other modes draw the tiles
        // unchanged.
        when (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                tilesOverlay.setColorFilter(null)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                tilesOverlay.setColorFilter(null)
            }
        }

        // First overlay on the new map view, so it lands at index 0, which setCheckMapType later
        // replaces.
        osmMapView?.overlays?.add(tilesOverlay)
    }

    /**
     * Creates the provider-specific marker for a sample and returns it as Any for mainMarker.
     * anchorSet is 0.5 for angle-reset and Default types and 0.2 otherwise, and only osmdroid uses
     * it; Google always anchors at the centre.
     */
    private fun addMarker(followData: VehicleInfo): Any? {
        var anchorSet = if (isNeedAngleReset(followData.vehicleType)) 0.5F else 0.2F
       if (followData.vehicleType.equals("Default", ignoreCase = true)) {
           anchorSet = 0.5F
       }

        when(VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val customPinSubsystemCenter = googleMap?.addMarker(MarkerOptions()
                    .position(followData.position)
                    .anchor(0.5f, 0.5f)
                    .zIndex(100f)
                    .flat(true)
                    .rotation(if (isNeedAngleReset(followData.vehicleType)) 0f else followData.angle)
                    .icon(BitmapDescriptorFactory.fromBitmap(getMarker(followData.vehicleType, followData.vehicleStatus))))
                // Snaps the camera to zoom 17.6; setData then calls moveCameraWithZoom, leaving
                // the camera at 15.6.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(followData.position, 17.6f))
                return customPinSubsystemCenter
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                // Needs the osmdroid view, which setFollowData creates before setData.
                val startMarker = Marker(osmMapView!!)
                startMarker.position = GeoPoint(followData.lat, followData.lng)
                startMarker.setAnchor(anchorSet, anchorSet)
                startMarker.setInfoWindow(null)
                startMarker.isFlat = true
                // osmdroid gets 360 minus the heading, as changeMarkerPosition and
                // setMarkerStatusChange do too; a heading of 90 becomes 270.
                startMarker.rotation = (360 - followData.angle)

                startMarker.icon = BitmapDrawable(mContext.resources, getMarker(followData.vehicleType, followData.vehicleStatus))
                osmMapView?.let {
                    it.overlays?.add(startMarker)
                }
                return startMarker
            }
        }
        return null
    }

    /**
     * Moves the marker and redraws its icon for the given status and angle, taking the vehicle
     * type from the current tooltipBean. Does nothing while tooltipBean or mainMarker is null.
     */
    private fun changeMarkerPosition(position: LatLng, vehicleStatus: String?, angle: Float) {
        if (tooltipBean != null) {
            tooltipBean!!.vehicleInfo?.let { followData ->
                when(VTSApplication.instance.mapProvider) {
                    MapProvider.MAP_PROVIDER_GOOGLE -> {
                        if (mainMarker != null) {
                            (mainMarker as com.google.android.gms.maps.model.Marker).setIcon(
                                BitmapDescriptorFactory.fromBitmap(
                                    getMarker(
                                        followData.vehicleType,
                                        vehicleStatus
                                    )
                                )
                            )
                            (mainMarker as com.google.android.gms.maps.model.Marker).position = position
                            (mainMarker as com.google.android.gms.maps.model.Marker).rotation =
                                (if (isNeedAngleReset(followData.vehicleType)) 0f else angle)
                        }
                    }
                    MapProvider.MAP_PROVIDER_OSM -> {
                        if (mainMarker != null) {
                            (mainMarker as Marker).setIcon(
                                BitmapDrawable(mContext.resources, getMarker(
                                    followData.vehicleType,
                                    vehicleStatus
                                ))
                            )

                            (mainMarker as Marker).position = GeoPoint(position.latitude, position.longitude)
                            (mainMarker as Marker).rotation =
                                (if (isNeedAngleReset(followData.vehicleType)) 0f else (360 - angle))
                            // osmdroid only redraws after invalidate; the Google marker refreshes
                            // once its properties change.
                            osmMapView?.invalidate()
                        }
                    }
                }
            }
        }

    }

    /**
     * Removes the marker and every trail polyline by provider, then resets queue, indices,
     * positions and angle caches so the next setFollowData starts clean. isStop returns to true so
     * the next poll may begin an animation.
     */
    fun followStop() {
        when(VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                if (mainMarker != null) {
                    (mainMarker as com.google.android.gms.maps.model.Marker).remove()
                }
                for (polyline in alPolyLine) {
                    (polyline as Polyline).remove()
                }

                mAllPolyLines?.let {
                    (it as Polyline).remove()
                    mAllPolyLines = null
                }

                historyPolyline?.let {
                    removePolyLine(it)
                    historyPolyline = null
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                if (mainMarker != null) {
                    osmMapView?.overlays?.remove(mainMarker)
                }
                for (polyline in alPolyLine) {
                    osmMapView?.overlayManager?.remove(polyline)
                }

                mAllPolyLines?.let {
                    osmMapView?.overlayManager?.remove(it)
                    mAllPolyLines = null
                }

                historyPolyline?.let {
                    removePolyLine(it)
                    historyPolyline = null
                }
            }
        }

        isStop = true
        mainMarker = null
        tooltipBean = null
        stopSmoothTimer()
        alTooltipData.clear()
        lastLatLngPoly = null
        htLastLatLng.clear()
        htPrevAngle.clear()
        alDummyLatLng.clear()
        alPolyLine.clear()
        alPolyLinesLatLng.clear()
        curLatLng = null
        preLatLng = null
        vehicleId = 0
        preLiveLatLng = null
        nextIndex = 0
        prevIndex = 0
        // Clears anything left on the maps; on osmdroid this also removes the tile overlay, which
        // setFollowData rebuilds with its new map view.
        googleMap?.clear()
        osmMapView?.overlays?.clear()
    }

    /**
     * Draws the whole list as one polyline and returns the handle as Any. On osmdroid, inserting
     * at index 1 places it just above the tile overlay and needs that overlay to be present.
     */
    private fun addPolyLine(data: ArrayList<LatLng>) : Any? {
        when(VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                return googleMap?.addPolyline(PolylineOptions().addAll(data).width(POLYLINE_WIDTH).color(POLYLINE_COLOR))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoints = java.util.ArrayList<GeoPoint>()
                for (point in data) {
                    geoPoints.add(GeoPoint(point.latitude, point.longitude))
                }

                val polyLine = org.osmdroid.views.overlay.Polyline(osmMapView)
                polyLine.outlinePaint.color = POLYLINE_COLOR
                polyLine.outlinePaint.strokeWidth = POLYLINE_WIDTH
                polyLine.setPoints(geoPoints)
                osmMapView?.let {
                    it.overlayManager.add(1, polyLine)
                }
                return polyLine
            }
        }
        return null
    }

    /**
     * Draws a two-point segment. Exceptions are printed and null is returned, and so is null for a
     * provider outside the switch; callers apply !! to the result.
     */
    private fun addPolyLine(prevLatLng: LatLng?, nextLatLng: LatLng?) : Any? {
        try {
            when(VTSApplication.instance.mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    return googleMap?.addPolyline(PolylineOptions().add(prevLatLng, nextLatLng).width(POLYLINE_WIDTH).color(POLYLINE_COLOR))
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    val polyLine = org.osmdroid.views.overlay.Polyline(osmMapView)
                    try {
                        polyLine.outlinePaint.color = POLYLINE_COLOR
                        polyLine.outlinePaint.strokeWidth = POLYLINE_WIDTH
                        // A null point throws here, the inner catch prints it, and the polyline is
                        // returned without being added to the map.
                        polyLine.addPoint(GeoPoint(prevLatLng!!.latitude, prevLatLng.longitude))
                        polyLine.addPoint(GeoPoint(nextLatLng!!.latitude, nextLatLng.longitude))
                        osmMapView?.let {
                            it.overlayManager.add(1,polyLine)
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    return polyLine
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Removes a polyline handle by the cast that matches the current provider.
     */
    private fun removePolyLine(polyline: Any) {
        when(VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (polyline as Polyline).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                osmMapView?.overlayManager?.remove(polyline)
            }
        }
    }

    /**
     * Builds the layout params used by showPopUp and the drag listener. The check is strictly
     * greater than O, so API 26 itself gets TYPE_APPLICATION_PANEL; TYPE_APPLICATION_OVERLAY needs
     * the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE leaves key input to the window
     * below.
     */
    private fun setUpWindow(activity: Activity) {
        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //Specify the view position
        val LAYOUT_FLAG = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        else {
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        }
        params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        // Top-start gravity makes x and y offsets from the top-left corner; the window opens 100
        // px down.
        params?.gravity = Gravity.TOP or Gravity.START
        params?.x = 0
        params?.y = 100
    }

    /**
     * Detaches the view only when it is attached; removeView throws IllegalArgumentException for a
     * view it does not manage, which is caught. The queue, marker and trail are left for
     * followStop.
     */
    fun close() {
            try {
                if (mFloatingView.isAttachedToWindow) {
                    windowManager?.removeView(mFloatingView)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        disposable?.dispose()
        // A disposed request never calls onComplete or onError, so the gate has to be reopened
        // here.
        isRepeatApiCall = true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    /**
     * Requests the latest sample for vehicleId, with the session user and project and is_smooth
     * set true, on the IO scheduler; the response is handled on the main thread. No request is
     * made while the network is unavailable.
     */
    private fun getToolTipData(vehicleId: Int) {
        if (isNetworkAvailable(mContext)) {
            ApiLogUtility.addLogData("getVehicleToolTipDataForMobile")
            MyRetrofit.getInstance(
                helper.getBaseUrl(), helper.userId,
                helper.selectedProjectId
            ).create(VtsService::class.java)
                .getVehiclePopWindowData(
                    getJsonProperty(
                        Pair("user_id", helper.userId),
                        Pair("project_id", helper.selectedProjectId),
                        Pair("vehicle_id", vehicleId),
                        Pair("is_smooth",true)
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<ApiResponse<TooltipBean>> {
                    override fun onComplete() {
                        isRepeatApiCall = true
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(response: ApiResponse<TooltipBean>) {

                        val tooltipItem = response.data
                        if (tooltipItem != null) {
                            this@PopUpWindow.tooltipBean = tooltipItem
                            tooltipItem.vehicleInfo?.let {vehicleInfo ->
                                setAngleManually(vehicleInfo)
                                mVehicleType = vehicleInfo.vehicleType
                                vehicleNumber = vehicleInfo.vehicleName.toString()
                                if (isSmooth) {
                                    preLiveLatLng = liveLatLng
                                    liveLatLng = vehicleInfo.position
                                    if (preLiveLatLng != null) {
                                        // A sample is queued only when both position and receive
                                        // time changed. Otherwise, while fewer than two samples
                                        // are queued, the speed text and icon are refreshed in
                                        // place.
                                        if (preLiveLatLng != liveLatLng && lastDataReceiveTimeMillis != vehicleInfo.dataReceivedMillis) {
                                            alTooltipData.add(tooltipItem)
                                            lastDataReceiveTimeMillis = vehicleInfo.dataReceivedMillis
                                        } else if (alTooltipData.size < 2) {
                                            setSpeedData(vehicleInfo)
                                            setMarkerStatusChange(tooltipItem)
                                        }
                                    } else {
                                        // First poll into an empty queue seeds it and the receive
                                        // time, then shows the sample at once.
                                        if (alTooltipData.size == 0) {
                                            lastDataReceiveTimeMillis = vehicleInfo.dataReceivedMillis
                                            alTooltipData.add(tooltipItem)
                                            setMarkerStatusChange(tooltipItem)
                                            setSpeedData(vehicleInfo)
                                        }
                                    }

                                    // A new segment starts only when idle and a sample beyond
                                    // nextIndex exists. Queue size 3 with prevIndex 0 and
                                    // nextIndex 1 passes 3 > 2, animating 0 to 1 and leaving index
                                    // 2 as the next target.
                                    if (alTooltipData.size > 1) {
                                        if (isStop) {
                                            if (alTooltipData.size > nextIndex + 1) {
                                                countSmooth = 0
                                                // Makes the segment run between two different
                                                // samples when the indices are still at their reset
                                                // values.
                                                if (nextIndex == 0) {
                                                    nextIndex+= 1
                                                }
                                                alTooltipData[prevIndex].vehicleInfo?.let { cVechicleInfo ->
                                                    alTooltipData[nextIndex].vehicleInfo?.let { nVehicleInfo ->
                                                        alDummyLatLng = utility.duplicateLatLngs(
                                                            cVechicleInfo.position,
                                                            nVehicleInfo.position
                                                        )
                                                        // The gap in dataReceivedMillis is split evenly over
                                                        // the interpolated points, so the animation lasts as
                                                        // long as the real gap: 10000 ms over 20 points
                                                        // gives a 500 ms step.
                                                        val lDiffInMin =
                                                            nVehicleInfo.dataReceivedMillis - cVechicleInfo.dataReceivedMillis
                                                        // Integer division: 10000/20 = 500 < 5000 holds, so
                                                        // the next sample's speed and a RUNNING icon show
                                                        // straight away; with one point, 10000/1 < 5000
                                                        // fails.
                                                        if (lDiffInMin/alDummyLatLng.size < (lDiffInMin/2)) {
                                                            setSpeedData(nVehicleInfo)
                                                            setMarkerStatusChange(alTooltipData[nextIndex], true)
                                                        }
                                                        // The step must be above 1 ms: a 30 ms gap over 40
                                                        // points gives 0, so no timer starts and isStop
                                                        // stays true.
                                                        if ((lDiffInMin/alDummyLatLng.size) > 1) {
                                                            isStop = false
                                                            startSmoothTimer((lDiffInMin/alDummyLatLng.size))
                                                        }
                                                    }
                                                }
                                            } else {
                                                setSpeedData(vehicleInfo)
                                                setMarkerStatusChange(tooltipItem)
                                            }
                                        }
                                    }
                                    // Returning here keeps the smooth path from falling through to
                                    // the direct update below.
                                    return
                                }
                                // Direct mode: queue the sample, move the marker and camera to it,
                                // refresh the text and icon, and extend the trail by one segment.
                                alTooltipData.add(tooltipItem)
                                changeMarkerPosition(vehicleInfo.position, vehicleInfo.vehicleStatus, vehicleInfo.angle)
                                animateCameraWithZoom(vehicleInfo.position)
                                setSpeedData(vehicleInfo)
                                setMarkerStatusChange(tooltipItem)
                                addPolylineWithoutSmoothRide(vehicleInfo)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        isRepeatApiCall = true
                    }
                })
        }
    }

    /**
     * Replaces the reported angle with a heading from this vehicle's last position when it moved,
     * and writes it back into the sample. Exceptions are logged and leave the angle unchanged.
     */
    private fun setAngleManually(tooltipItem: VehicleInfo) {
        try {

            var angle = tooltipItem.angle

            if (htLastLatLng.containsKey(tooltipItem.vehicleId)) {
                // Arguments go in as both latitudes, then both longitudes.
                val distance: Double = getDistance(
                    htLastLatLng[tooltipItem.vehicleId]!!.latitude,
                    tooltipItem.lat,
                    htLastLatLng[tooltipItem.vehicleId]!!.longitude,
                    tooltipItem.lng
                )
                if (distance > 0.0) {
                    angle = getAngleFromTwoCordinate(
                        htLastLatLng[tooltipItem.vehicleId],
                        tooltipItem.position
                    )

                    // Normalises to 0..360: a heading of -45 becomes 315.
                    if (angle < 0) {
                        angle = 360 + angle
                    }
                    htPrevAngle[tooltipItem.vehicleId] = angle
                } else {
                    // Stationary with a reported 0 reuses the last heading. The lookup finds a
                    // value, because a vehicle's first sample stores htPrevAngle before
                    // htLastLatLng and followStop clears both together.
                    if (angle == 0F) {
                        angle = htPrevAngle[tooltipItem.vehicleId]!!
                    }
                    if (angle < 0) {
                        angle = 360 + angle
                    }
                }
            } else {
                htPrevAngle[tooltipItem.vehicleId] = angle
            }

            htLastLatLng[tooltipItem.vehicleId] = tooltipItem.position
            tooltipItem.angle = angle

        } catch (e: java.lang.Exception) {
            Log.e("AngleProblem", "" + e.message)
        }
    }

    /**
     * Ticks at once and then every l ms on the main thread. Each tick draws the next interpolated
     * point and, at the end of a segment, chains into the next queued segment or goes idle.
     */
    private fun startSmoothTimer(l: Long) {
        Observable.interval(0, l, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposableTimer = d
                }

                override fun onNext(t: Long) {
                    // Ticks after the points are used up or cleared do nothing.
                    if (alDummyLatLng.size > 0 && countSmooth < alDummyLatLng.size) {
                        if (mainMarker != null) {
                            preLatLng = curLatLng
                            curLatLng = alDummyLatLng[countSmooth]

                            if (curLatLng != null && preLatLng != null) {
                                // The first animated step removes the history trail and moves its
                                // points into mAllPolyLines, then draws the new segment on top.
                                historyPolyline?.let {
                                    removePolyLine(it)
                                    addRemovePolyline()
                                    historyPolyline = null
                                }

                                // More than 50 segment polylines are merged into the single
                                // polyline to limit map objects.
                                if (alPolyLine.size > 50) {
                                    addRemovePolyline()
                                }

                                alPolyLine.add(
                                    addPolyLine(
                                        preLatLng, curLatLng
                                    )!!
                                )
                                alPolyLinesLatLng.add(alDummyLatLng[countSmooth])
                                // Heading changes only when the point moved;
                                // SphericalUtil.computeHeading gives degrees clockwise from north
                                // in the range -180 to 180.
                                if (preLatLng != curLatLng) {
                                    dummyAngle = if (isNeedAngleReset(mVehicleType)) {
                                        0.0
                                    } else {
                                        SphericalUtil.computeHeading(preLatLng, curLatLng)
                                    }
                                }
                            }
                            // The camera follows each step, and the marker shows RUNNING
                            // throughout the segment.
                            moveCameraWithZoom(alDummyLatLng[countSmooth])
                            changeMarkerPosition(
                                alDummyLatLng[countSmooth],
                                "RUNNING",
                                dummyAngle.toFloat()
                            )
                            countSmooth++
                            if (alPolyLinesLatLng.size > 500) {
                                alPolyLinesLatLng.removeAt(0)
                            }

                            // Segment finished. If another sample waits beyond nextIndex, the
                            // indices advance and a new interval starts with the delay of the new
                            // gap, leaving isStop false.
                            if (countSmooth == alDummyLatLng.size) {
                                alDummyLatLng.clear()
                                if (alTooltipData.size > nextIndex + 1) {
                                    prevIndex = nextIndex
                                    nextIndex ++

                                    alTooltipData[prevIndex].vehicleInfo?.let { cVechicleInfo ->
                                        alTooltipData[nextIndex].vehicleInfo?.let { nVehicleInfo ->
                                            alDummyLatLng = utility.duplicateLatLngs(
                                                cVechicleInfo.position,
                                                nVehicleInfo.position
                                            )
                                            setMarkerStatusChange(alTooltipData[nextIndex])
                                            setSpeedData(nVehicleInfo)
                                            stopSmoothTimer()
                                            countSmooth = 0
                                            startSmoothTimer((nVehicleInfo.dataReceivedMillis - cVechicleInfo.dataReceivedMillis)/alDummyLatLng.size)
                                        }
                                    }

                                }else {
                                    // Idle: the indices still advance, so with 3 samples after
                                    // animating 1 to 2 they become 2 and 3, and the next segment 2
                                    // to 3 needs a queue of at least 5. The icon and text show the
                                    // newest sample.
                                    isStop = true
                                    prevIndex = nextIndex
                                    nextIndex ++
                                    setMarkerStatusChange(alTooltipData[alTooltipData.size - 1])
                                    alTooltipData[alTooltipData.size - 1].vehicleInfo?.let { cVechicleInfo ->
                                        setSpeedData(cVechicleInfo)
                                    }
                                    stopSmoothTimer()
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * Only disposes the step interval; isStop and the indices keep their values.
     */
    private fun stopSmoothTimer() {
        disposableTimer?.dispose()
    }

    /**
     * Removes every segment polyline and redraws all trail points on the merged polyline, creating
     * it on first use.
     */
    private fun addRemovePolyline() {
        for (polyline in alPolyLine) {
            removePolyLine(polyline)
        }
        alPolyLine.clear()
        if (mAllPolyLines != null) {
            setPolyLinePoints(alPolyLinesLatLng, mAllPolyLines!!)
        } else {
            mAllPolyLines = addPolyLine(alPolyLinesLatLng)
        }
    }
    /**
     * Replaces a polyline's points in place; osmdroid needs the list converted to GeoPoints.
     */
    private fun setPolyLinePoints(alData: ArrayList<LatLng>, polyLine: Any) {
        when(VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (polyLine as Polyline).apply {
                    points = alData
                }
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val geoPoints = java.util.ArrayList<GeoPoint>()
                alData.forEach { latLng ->
                    geoPoints.add(GeoPoint(latLng.latitude, latLng.longitude))
                }
                (polyLine as org.osmdroid.views.overlay.Polyline).apply {
                    setPoints(geoPoints)
                }
            }
        }
    }
    /**
     * Updates icon and rotation from a sample without moving the marker. With isStatusChange, any
     * status other than RUNNING, compared ignoring case, is drawn as RUNNING.
     */
    private fun setMarkerStatusChange(tooltipBean: TooltipBean, isStatusChange : Boolean = false) {
        tooltipBean.vehicleInfo?.let {
            var vehicleStatus = it.vehicleStatus
            if (isStatusChange) {
                if (!it.vehicleStatus.equals(RUNNING_OBJECT_STATUS, ignoreCase = true)) {
                    vehicleStatus = RUNNING_OBJECT_STATUS
                } else {
                    vehicleStatus = it.vehicleStatus
                }
            }

            when(VTSApplication.instance.mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    if (mainMarker != null) {
                        (mainMarker as com.google.android.gms.maps.model.Marker).setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                getMarker(
                                    tooltipBean.vehicleInfo!!.vehicleType,
                                    vehicleStatus
                                )
                            )
                        )

                        (mainMarker as com.google.android.gms.maps.model.Marker).rotation =
                            (if (isNeedAngleReset(it.vehicleType)) 0F else it.angle)
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    if (mainMarker != null) {
                        (mainMarker as Marker).setIcon(
                            BitmapDrawable(mContext.resources, getMarker(
                                tooltipBean.vehicleInfo!!.vehicleType,
                                vehicleStatus
                            ))
                        )

                        (mainMarker as Marker).rotation =
                            360 - (if (isNeedAngleReset(it.vehicleType)) 0F else it.angle)
                    }
                }
            }
        }
    }

    /**
     * Shows speed and unit separated by a space, such as "42 km/h", plus the vehicle name.
     */
    private fun setSpeedData(info: VehicleInfo) {
        tvVehicleSpeed.text =  "${info.speed} ${info.speedUnit}"
        tvVehicleNo.text = info.vehicleName
    }

    /**
     * The first call after a reset only records the point; each later call draws a segment from
     * the previous point.
     */
    private fun addPolylineWithoutSmoothRide(info: VehicleInfo) {
        lastLatLngPoly?.let {
            alPolyLine.add(addPolyLine(it, info.position)!!)
        }
        lastLatLngPoly = info.position
     }

    /**
     * Polls right away and then every 5000 ms while the window follows a vehicle.
     */
    private fun startTimer() {
        Observable.interval(0, 5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    disposeTimer.add(d)
                }

                override fun onNext(t: Long) {
                    // isRepeatApiCall acts as a gate, so only one request is ever in flight. A 5 s
                    // tick that arrives while a request is pending is skipped. The flag is set
                    // back in onComplete or onError, or when close() disposes the request.
                    if (isRepeatApiCall){
                        getToolTipData(vehicleId)
                        isRepeatApiCall = false
                    }
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * clear rather than dispose keeps the CompositeDisposable usable for the next startTimer.
     */
    private fun stopTimer() {
        disposeTimer.clear()
    }

    /**
     * Scales bitmap icons to fit 70 by 70 while keeping the aspect ratio: 140 by 100 gives
     * min(0.5, 0.7) = 0.5 and a 70 by 50 icon. Other drawables go through getBimapFromResource,
     * and its null result would throw at !!.
     */
    private fun getMarker(type: String?, status: String?): Bitmap {
        val drawable = ContextCompat.getDrawable(mContext, imageHelper.getMapVehicleImage(type, status))

        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val desiredWidth = 70F
            val desiredHeight = 70F
            val scaleFactor = min(desiredWidth / bitmap.width, desiredHeight / bitmap.height)
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scaleFactor).roundToInt(),
                (bitmap.height * scaleFactor).roundToInt(),
                true
            )
            return scaledBitmap
        } else {
            return mContext.getBimapFromResource(imageHelper.getMapVehicleImage(type, status))!!
        }
    }

    /**
     * Applies a changed map type. Google delegates to utility; osmdroid zooms to maximum, clears
     * the tile cache, builds a new tile overlay using the mapId cases of addMapType and puts it at
     * index 0 in place of the old one, then restores the zoom.
     */
    fun setCheckMapType() {
        when(VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                utility.setCheckMapType(googleMap)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                setMaxZoom()
                osmMapView?.tileProvider?.clearTileCache()
                val mapTileProviderBasic = MapTileProviderBasic(mContext)
                var mapTileSource: ITileSource
                val mapType: MapTypeBean? =
                    Gson().fromJson(helper.getMapProviderData(), MapTypeBean::class.java)
                mapTileSource = MapTileSourceUtil.welratecTileSource
                if (mapType != null) {
                    when (mapType.mapId) {
                        3 -> {
                            mapTileSource = MapTileSourceUtil.welratecTileSource
                        }
                        4 -> {
                            mapTileSource = MapTileSourceUtil.getHereMapTileSource(mContext)
                        }
                        7 -> {
                            mapTileSource = MapTileSourceUtil.getHereMapTileSourceV2(mContext)
                        }
                        9 -> {
                            mapTileSource = MapTileSourceUtil.getHereMapTileSourceV2(mContext)
                        }
                        10 -> {
                            mapTileSource = MapTileSourceUtil.getTomTomTileSource(mContext)
                        }
                        11 -> {
                            mapTileSource = MapTileSourceUtil.getLocationIqTileSource(mContext)
                        }
                    }
                }
                mapTileProviderBasic.setTileSource(mapTileSource)
                val tilesOverlay = TilesOverlay(mapTileProviderBasic, mContext)
                osmMapView?.let {
                    if (it.overlays.size > 0) {
                        osmMapView?.overlays?.removeAt(0)
                    }
                    osmMapView?.overlays?.add(0, tilesOverlay)
                }
                setCurrentZoom()
            }
        }
    }

    /**
     * Lets the owner react to the close button; the bean passed is the one current at that moment
     * and may be null.
     */
    interface ClickIntegration {
        fun onCloseClick(tooltipBean: TooltipBean?)
    }

    /**
     * Passing null removes the callback.
     */
    fun setClickIntegration(integration: ClickIntegration?) {
        this.integration = integration
    }

    /**
     * Centres the map at zoom 15.6 at once; osmdroid gets a 0 ms animation, which amounts to a
     * jump.
     */
    private fun moveCameraWithZoom(myLocation: LatLng) {
        when (VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15.6f))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                osmMapView?.let {
                    it.controller?.animateTo(GeoPoint(myLocation.latitude, myLocation.longitude), 15.6, 0)
                }
            }
        }
    }

    /**
     * Google moves at once as in moveCameraWithZoom; osmdroid animates over 1000 ms.
     */
    private fun animateCameraWithZoom(myLocation: LatLng) {
        when (VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 15.6f))
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                osmMapView?.let {
                    it.controller?.animateTo(GeoPoint(myLocation.latitude, myLocation.longitude), 15.6, 1000)
                }
            }
        }
    }

    /**
     * Saves the current zoom, then zooms to the maximum before the tile source is swapped.
     */
    private fun setMaxZoom() {
        if (VTSApplication.instance.mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            osmMapView?.let {
                currentZoom = it.zoomLevelDouble
                it.controller?.setZoom(it.maxZoomLevel)
            }
        }
    }

    /**
     * Restores the saved zoom only when the map is above 16: saved 15.6 with a maximum of 19 goes
     * back to 15.6.
     */
    private fun setCurrentZoom() {
        if (VTSApplication.instance.mapProvider == MapProvider.MAP_PROVIDER_OSM) {
            osmMapView?.let {
                if (it.zoomLevelDouble > 16) {
                    it.controller?.setZoom(currentZoom)
                }
            }
        }
    }

    /**
     * Trail colour and width in pixels shared by both providers, and the status string
     * setMarkerStatusChange forces while moving.
     */
    companion object {
        const val POLYLINE_COLOR = Color.BLUE
        const val POLYLINE_WIDTH = 8F
        const val RUNNING_OBJECT_STATUS = "RUNNING"
        private const val TIME_INTERVAL_TOOLTIP= 5000L
    }

}
