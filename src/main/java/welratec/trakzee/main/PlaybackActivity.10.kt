package welratec.trakzee.main

import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader
import java.util.Locale

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {

    private var isPlaybackOverview = true
    private val alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    internal val alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var vehicleStatus: String = ""
    private var latLngLastPoly: LatLng? = null

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var isTripSelected: Boolean = false

    private var markerVehicle: Any? = null
    private var iPlay: Int = 0
    private var anchorMarker: Float = 0f
    private var anglePlayBack: Float = 0f

    private var vehicleLatLng: LatLng? = null
    private var mVehicleType: String? = null

    private var mSpeedUnit: String = "km/h"

    private var isApplySpeed = true
    private var iOverSpeed = 0
    private var mTempOverSpeed = 0
    private var bOverSpeedGreater = true

    private var isShowRoute = true
    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true

    private var iIdleGreaterThen = 0
    private var iStoppageGreaterThen = 0

    private var indexTimeLine = 0

    private fun setMoveVehicleOnSeekBar(progress: Int) {
        // Guards against an empty path and keeps both progress and iPlay inside the path list; a
        // progress equal to the size is ignored rather than read out of range.
        if (alPlaybackTripPath.size > 0 && progress != alPlaybackTripPath.size && iPlay < alPlaybackTripPath.size) {

            // The first path point's odometer is the baseline, so the shown distance is relative
            // to the trip start: 120.40 km now minus 118.15 km at the start shows "2.25".
            val startOdoMeter: Double = alPlaybackTripPath[0].km
            // currentPath is read at the old iPlay, before iPlay takes the new progress, so the
            // marker and readouts show the point the playback was on when the seek bar moved.
            val currentPath = alPlaybackTripPath[iPlay]

            iPlay = progress

            // The listener is detached while progress is set so this programmatic change does not
            // re-enter onProgressChanged and move the vehicle a second time.
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
            binding.layPlaybackController.sbPlayback.progress = iPlay
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)

            val currentPoint = LatLng(currentPath.lat, currentPath.lon)
            if (Utility.isNeedAngleReset(mVehicleType)) {
                anglePlayBack = 0.0f
            } else {
                // The anchor is centred only on this branch; for vehicle types that reset the
                // angle, anchorMarker keeps whatever value it already had, 0f at first.
                anchorMarker = 0.5f
                anglePlayBack = currentPath.angle.toFloat()
                // Without a recorded angle, derive the heading from the previous point
                if (anglePlayBack == 0.0f && latLngLastPoly != null && latLngLastPoly !== currentPoint) {
                    Log.e(
                        "new Angle",
                        "" + Utility.getAngleFromTwoCordinate(
                            latLngLastPoly,
                            currentPoint
                        )
                    )
                    anglePlayBack =
                        Utility.getAngleFromTwoCordinate(latLngLastPoly, currentPoint)
                }
            }
            val spMillis = currentPath.millis
            val timestamp =
                DateUtility.getFormatDate(
                    if (Utility.isUserTime24HourFormate()) "hh:mm" else "h:mm a",
                    spMillis
                )
            binding.layPlaybackController.tvPlaybackTime.text =
                timestamp.lowercase(Locale.getDefault())
            binding.layPlaybackController.tvPlaybackSpeed.text = currentPath.speed
            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit

            binding.layPlaybackController.tvPlaybackDate.text =
                DateUtility.getFormatDate("dd-MM-yyyy", spMillis)
            binding.layPlaybackController.tvPlaybackDistance.text =
                String.format("%.2f", (currentPath.km - startOdoMeter))
            // The distance unit is the part of the speed unit before the slash, so "km/h" gives
            // "km".
            binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                mSpeedUnit.split("/")[0]
            latLngLastPoly = currentPoint

            // On the last point the previous position is cleared, so a replay from the start does
            // not derive a heading from the trip's end point.
            if (alPlaybackTripPath.size - 1 == iPlay) {
                latLngLastPoly = null
            }
            val vehicleMarkerIcon = getBimapFromResource(
                this,
                imageHelper.getMapVehicleImage(mVehicleType,currentPath.status)
            )

            // The marker is created once and then only moved; on first creation no angle is
            // passed, so the first frame is drawn without rotation.
            if (markerVehicle == null) {
                vehicleLatLng = alPlaybackTripPath[0].position()
                vehicleStatus = alPlaybackTripPath[0].status
                markerVehicle =
                    addMarker(
                        currentPath.position(),
                        vehicleMarkerIcon,
                        anchorMarker,
                        anchorMarker
                    )
            } else {
                vehicleLatLng = alPlaybackTripPath[0].position()
                vehicleStatus = alPlaybackTripPath[0].status
                changeMarkerPosition(
                    markerVehicle!!,
                    currentPath.position(),
                    vehicleMarkerIcon,
                    anglePlayBack
                )
            }
            // The camera does not follow the first point, which leaves the initial framing of the
            // trip untouched.
            if (iPlay != 0)
                moveCameraWithObject(currentPoint)
        }

    }

    internal fun setNoPlaybackDataFound() {
        binding.layPlaybackController.sbPlayback.isEnabled = false
        // Pins the disabled seek bar at the current playback index.
        binding.layPlaybackController.sbPlayback.progress = iPlay
    }

    /**
     * Each settings callback zooms to the maximum before changing the map layers and restores the
     * current zoom afterwards.
     */
    override fun onSwitchShowRouteChanged(isShowRoute: Boolean) {
        if (isShowRoute) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_route")
        setMaxZoom()
        this.isShowRoute = isShowRoute
        showRoute(isShowRoute)
        setCurrentZoom()
    }

    override fun onSwitchShowAlertChanged(isShowAlert: Boolean) {
        if (isShowAlert) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_alerts")
        setMaxZoom()
        this.isShowAlert = isShowAlert
        // The timeline index goes back to the start whenever the displayed event list is rebuilt,
        // so it cannot point past the end of a shorter list.
        indexTimeLine = 0
        updateDisplayList(
            isShowAlert,
            isShowIdle,
            isShowInactive,
            isShowDataPoints,
            isShowToll,
            isShowLoad,
            iStoppageGreaterThen
        )
        showAlerts(isShowAlert)
        setCurrentZoom()
    }


    override fun onSwitchShowInactiveChanged(isShowInactive: Boolean) {
        if (isShowInactive) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_inactive")
        setMaxZoom()
        this.isShowInactive = isShowInactive
        updateDisplayList(
            isShowAlert,
            isShowIdle,
            isShowInactive,
            isShowDataPoints,
            isShowToll,
            isShowLoad,
            iStoppageGreaterThen
        )
        showInactive(isShowInactive)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSwitchShowTollChanged(isShowToll: Boolean) {
        if (isShowToll) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_toll")
        setMaxZoom()
        this.isShowToll = isShowToll
        updateDisplayList(
            isShowAlert,
            isShowIdle,
            isShowInactive,
            isShowDataPoints,
            isShowToll,
            isShowLoad,
            iStoppageGreaterThen
        )
        showToll(isShowToll)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSwitchShowLoadChanged(isShowLoad: Boolean) {
        if (isShowLoad) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_load")
        this.isShowLoad = isShowLoad
        setMaxZoom()
        updateDisplayList(
            isShowAlert,
            isShowIdle,
            isShowInactive,
            isShowDataPoints,
            isShowToll,
            isShowLoad,
            iStoppageGreaterThen
        )
        showLoadEvent(isShowLoad)
        indexTimeLine = 0
        setCurrentZoom()

    }

    override fun onStoppageValueChanged(stoppageValue: Int, isShowStoppage: Boolean) {
        if (isShowStoppage) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_stoppage")
        this.isShowStoppage = isShowStoppage
        setMaxZoom()
        // The stoppage threshold is stored before updateDisplayList so the rebuilt list uses the
        // new value.
        iStoppageGreaterThen = stoppageValue
        updateDisplayList(
            isShowAlert,
            isShowIdle,
            isShowInactive,
            isShowDataPoints,
            isShowToll,
            isShowLoad,
            iStoppageGreaterThen
        )
        updateStoppageMarker()
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onIdleValueChanged(isShowIdle: Boolean, idleValue: Int) {
        if (isShowIdle) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_idle")
        setMaxZoom()
        this.isShowIdle = isShowIdle
        // iIdleGreaterThen is stored, but updateDisplayList here is passed only the stoppage
        // threshold.
        iIdleGreaterThen = idleValue
        updateDisplayList(
            isShowAlert,
            isShowIdle,
            isShowInactive,
            isShowDataPoints,
            isShowToll,
            isShowLoad,
            iStoppageGreaterThen
        )
        showIdle(isShowIdle)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSpeedValueChanged(
        isApplySpeed: Boolean,
        isSpeedGreater: Boolean,
        checkValue: String
    ) {
        if (isApplySpeed) logFirebaseAppFeaturesEvent("playback_setting", "playback_apply_speed")
        if (isApplySpeed) {
            // An empty value falls back to mTempOverSpeed; any other text is parsed with toInt, so
            // a non-numeric value throws NumberFormatException.
            iOverSpeed = if ("".equals(checkValue, ignoreCase = true)) {
                mTempOverSpeed
            } else {
                checkValue.toInt()
            }
            bOverSpeedGreater = isSpeedGreater
        } else {
            // Turning the speed filter off clears both the limit and the comparison direction
            // before the route polyline is redrawn.
            iOverSpeed = 0
            bOverSpeedGreater = false
        }
        this.isApplySpeed = isApplySpeed
        // The old polyline is removed first so the redrawn route, coloured by the new speed
        // setting, does not sit on top of the previous one.
        removeOldPolyLine()
        placePolylineOnMap(isShowRoute)
    }

    override fun onSwitchShowDataPointsChanged(isShowDataPoints: Boolean) {
        if (isShowDataPoints) logFirebaseAppFeaturesEvent(
            "playback_setting",
            "playback_show_data_points"
        )
        // Only the flag is stored here; the map and list are not refreshed until something else
        // reads it.
        this.isShowDataPoints = isShowDataPoints
    }

    override fun onPlaybackTripClick(
        tripWisePlaybackItem: TripWisePlaybackItem,
        trip: TripWisePlaybackItem.Trip
    ) {
        // A trip click is ignored while the playback controller is already showing, so a second
        // trip cannot be loaded over a running playback.
        if (binding.layPlaybackController.root.visibility != View.VISIBLE) {
            isTripSelected = true
            isPlaybackOverview = false
            bottomSheetBehavior?.peekHeight = 0
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.btnAreaMeasurement.visibility = View.GONE
            binding.btnAreaMeasurement.visibility = View.GONE
            binding.layPlaybackController.root.visibility = View.VISIBLE
            // Posting waits for layout so the panel height is known; the map's bottom padding then
            // matches the controller before the trip is loaded.
            binding.layPlaybackController.panelCard.post {
                setPadding(0, 0, 0, binding.layPlaybackController.panelCard.height)
                setPlayBackData(tripWisePlaybackItem, trip, trip.path, true)
            }
        }
    }

    override fun onPlaybackIdleAndStoppageClick(markerDetail: PlayBackMarkerDetail<*>) {
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.btnAreaMeasurement.visibility = View.GONE
        onMarkerClick(markerDetail)
    }

    override fun onAlertClick(selectedAlertIndex: Int) {
        binding.btnAreaMeasurement.visibility = View.GONE
        // Looks up the alert marker by type and alert index; when none matches, nothing happens.
        val detail = alMarkerDetail.find { it.type.equals("typeAlert", ignoreCase = true)&& it.alertDetail.index==selectedAlertIndex }
        detail?.let {
            onMarkerClick(it)
        }
    }

}
