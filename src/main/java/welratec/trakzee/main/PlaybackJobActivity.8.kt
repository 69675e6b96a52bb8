package welratec.trakzee.main

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(),
    View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration,
    SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener {

    private lateinit var alLatLng: ArrayList<LatLng>
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var anchorMarker = 0f
    private var anglePlayBack = 0f


    private var iIdleGreaterThen = 0
    private var iOverSpeed = 0
    private var iPlay = 0
    private var iStoppageGreaterThen = 0
    private var indexTimeLine = 0


    private var mPolyline: Any? = null
    private var isPaused = false
    private var isTripSelected = false

    private var latLngLastPoly: LatLng? = null
    var markerVehicle: Any? = null


    private var speedImageId = R.drawable.four_x_speed

    private var vehicleStatus = ""
    private var vehicleLatLng: LatLng? = null


    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private var startPosition: LatLng? = null
    private var timer: CountDownTimer? = null
    private var mTempOverSpeed = 0 // For Apply speed OverSpeed
    private var isPlaybackOverview = true

    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    private var mVehicleType: String? = null
    private var bOverSpeedGreater = true
    private var isApplySpeed = true
    private var iPlaySpeed = 4
    private var mSpeedUnit = "km/h"
    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true


    private fun stopPlayBack() {
        timer?.cancel()
    }

    /**
     * This returns playback to the first point, unchecks play, stops the timer and brings speed
     * back to the 4x default.
     */
    private fun resetMap() {
        iPlay = 0
        latLngLastPoly = null
        // The marker is only moved when a start position, a marker and at least one path point all
        // exist; otherwise only the state is reset.
        if (startPosition != null && markerVehicle != null && alPlaybackTripPath.size > 0) {
            vehicleLatLng = alPlaybackTripPath[0].position()
            vehicleStatus = alPlaybackTripPath[0].status
            val bitmap = getBimapFromResource(
                getImageHelper().getMapVehicleImage(mVehicleType, alPlaybackTripPath[0].status))
            changeMarkerPosition(markerVehicle!!, startPosition!!, bitmap,
                alPlaybackTripPath[0].angle.toFloat())
        }
        isPaused = false
        binding.layPlaybackController.btnPlaybackPlay.isChecked = false
        stopPlayBack()

        // Bounding the camera can throw, for example on an empty point list or before the map is
        // laid out, so a failure here is logged and reset still finishes.
        try {
            boundCamera(150, alLatLng, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        iPlaySpeed = 4
        speedImageId = R.drawable.four_x_speed
    }

    private fun setMoveVehicleOnSeekBar(progress: Int) {
        // Progress equal to the path size is out of range, because valid indices run from 0 to
        // size - 1, so it is ignored.
        if (alPlaybackTripPath.size > 0 && progress != alPlaybackTripPath.size) {
            if (iPlay < alPlaybackTripPath.size) {

                val startKm = alPlaybackTripPath[0].km
                // The item is read at the old iPlay before iPlay takes the new progress, so the
                // marker and labels show the previous index, not the one just sought to.
                val playbackItem = alPlaybackTripPath[iPlay]
                iPlay = progress
                // Detach the listener while setting progress so this programmatic update does not
                // re-enter onProgressChanged and call this method again.
                binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
                binding.layPlaybackController.sbPlayback.progress = iPlay
                binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)
                val latLng = LatLng(playbackItem.lat, playbackItem.lon)
                if (Utility.isNeedAngleReset(mVehicleType)) {
                    anglePlayBack = 0f
                } else {
                    anchorMarker = .5f
                    anglePlayBack = playbackItem.angle.toFloat()
                    // A zero angle from the data is treated as missing; the heading is then worked
                    // out from the previous point to this one, and it stays 0 on the first point
                    // or after a reset.
                    if (anglePlayBack == 0f) {
                        if (latLngLastPoly != null) {
                            // This is a reference comparison, so two points with equal coordinates
                            // but different LatLng objects still get an angle recomputed.
                            if (latLngLastPoly !== latLng) {
                                Log.e("new Angle", "" + Utility.getAngleFromTwoCordinate(latLngLastPoly, latLng))
                                anglePlayBack =
                                    Utility.getAngleFromTwoCordinate(latLngLastPoly, latLng).toFloat()
                            }
                        }
                    }
                }


                binding.layPlaybackController.tvPlaybackTime.text =
                    DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "hh:mm" else "h:mm a",
                        playbackItem.millis).lowercase(Locale.getDefault())
                binding.layPlaybackController.tvPlaybackSpeed.text = playbackItem.speed
                binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
                binding.layPlaybackController.tvPlaybackDate.text =
                    DateUtility.getFormatDate("dd-MM-yyyy", playbackItem.millis)
                // Distance is relative to the first path point, e.g. km 120.5 at start and 133.25
                // now shows "12.75".
                binding.layPlaybackController.tvPlaybackDistance.text =
                    String.format("%.2f", playbackItem.km - startKm)
                // The distance unit is the part of the speed unit before "/", e.g. "km/h" gives
                // "km".
                binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                    mSpeedUnit.split("/")[0]


                latLngLastPoly = latLng
                // At the last point the previous point is cleared so a later replay does not take
                // a heading from the end of the route.
                if (alPlaybackTripPath.size - 1 == iPlay) { //last polyline point
                    latLngLastPoly = null
                }
                val drawable = getBimapFromResource(
                    getImageHelper().getMapVehicleImage(mVehicleType, playbackItem.status))

                if (markerVehicle == null) {
                    // vehicleLatLng and vehicleStatus always come from the first path point here,
                    // not from the item being shown.
                    vehicleLatLng = alPlaybackTripPath[0].position()
                    vehicleStatus = alPlaybackTripPath[0].status
                    markerVehicle =
                        addMarker(playbackItem.position(), drawable, anchorMarker, anchorMarker)
                } else {
                    vehicleLatLng = alPlaybackTripPath[0].position()
                    vehicleStatus = alPlaybackTripPath[0].status
                    changeMarkerPosition(markerVehicle!!,
                        playbackItem.position(),
                        drawable,
                        anglePlayBack.toFloat())
                }
                // Index 0 leaves the camera where it is, so the bounded route view from resetMap
                // stays in place.
                if (iPlay != 0) moveCameraWithObject(latLng)
            }
        }
    }


    /**
     * The seek bar is disabled and kept at the current index when there is no data to scrub.
     */
    fun setNoPlaybackDataFound() {
        binding.layPlaybackController.sbPlayback.isEnabled = false
        binding.layPlaybackController.sbPlayback.progress = iPlay
    }

    override fun onSwitchShowRouteChanged(isShowRoute: Boolean) {
        if (isShowRoute) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_route")
        // setMaxZoom runs before the layer change and setCurrentZoom after it, so markers are
        // rebuilt at a fixed zoom and the user's zoom is put back afterwards.
        setMaxZoom()
        this.isShowRoute = isShowRoute
        showRoute(isShowRoute)
        setCurrentZoom()
    }

    override fun onSwitchShowAlertChanged(isShowAlert: Boolean) {
        if (isShowAlert) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_alerts")
        setMaxZoom()
        this.isShowAlert = isShowAlert
        // The timeline index goes back to 0 because the displayed list is rebuilt and old indices
        // would point at different items.
        indexTimeLine = 0
        updateDisplayList(this.isShowAlert,
            this.isShowIdle,
            this.isShowInactive,
            this.isShowDataPoints,
            this.isShowToll,
            this.isShowLoad,
            this.iStoppageGreaterThen)
        showAlerts(isShowAlert)
        setCurrentZoom()
    }

    override fun onSwitchShowInactiveChanged(isShowInactive: Boolean) {
        if (isShowInactive) logFirebaseAppFeaturesEvent("playback_setting",
            "playback_show_inactive")
        setMaxZoom()
        this.isShowInactive = isShowInactive
        updateDisplayList(this.isShowAlert,
            this.isShowIdle,
            this.isShowInactive,
            this.isShowDataPoints,
            this.isShowToll,
            this.isShowLoad,
            this.iStoppageGreaterThen)
        showInactive(isShowInactive)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSwitchShowTollChanged(isShowToll: Boolean) {
        if (isShowToll) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_toll")
        setMaxZoom()
        this.isShowToll = isShowToll
        updateDisplayList(this.isShowAlert,
            this.isShowIdle,
            this.isShowInactive,
            this.isShowDataPoints,
            this.isShowToll,
            this.isShowLoad,
            this.iStoppageGreaterThen)
        showToll(isShowToll)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSwitchShowLoadChanged(isShowLoad: Boolean) {
        if (isShowLoad) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_load")
        this.isShowLoad = isShowLoad
        setMaxZoom()
        updateDisplayList(this.isShowAlert,
            this.isShowIdle,
            this.isShowInactive,
            this.isShowDataPoints,
            this.isShowToll,
            this.isShowLoad,
            this.iStoppageGreaterThen)
        showLoadEvent(isShowLoad)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSwitchShowPlanRoute(isShowPlan: Boolean) {
        isVisiblePolyline(mPolyline, isShowPlan)
    }

    override fun onStoppageValueChanged(stoppageValue: Int, isShowStoppage: Boolean) {
        if (isShowStoppage)
            logFirebaseAppFeaturesEvent("playback_setting", "playback_show_stoppage")
        this.isShowStoppage = isShowStoppage
        setMaxZoom()
        iStoppageGreaterThen = stoppageValue
        updateDisplayList(this.isShowAlert,
            this.isShowIdle,
            this.isShowInactive,
            this.isShowDataPoints,
            this.isShowToll,
            this.isShowLoad,
            this.iStoppageGreaterThen)
        updateStoppageMarker()
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onIdleValueChanged(isShowIdle: Boolean, idleValue: Int) {
        if (isShowIdle)
            logFirebaseAppFeaturesEvent("playback_setting", "playback_show_idle")
        setMaxZoom()
        this.isShowIdle = isShowIdle
        iIdleGreaterThen = idleValue
        updateDisplayList(this.isShowAlert,
            this.isShowIdle,
            this.isShowInactive,
            this.isShowDataPoints,
            this.isShowToll,
            this.isShowLoad,
            this.iStoppageGreaterThen)
        showIdle(isShowIdle)
        indexTimeLine = 0
        setCurrentZoom()
    }

    override fun onSpeedValueChanged(
        isApplySpeed: Boolean,
        isSpeedGreater: Boolean,
        checkValue: String,
    ) {
        if (isApplySpeed) logFirebaseAppFeaturesEvent("playback_setting", "playback_apply_speed")
        if (isApplySpeed) {
            // An empty value falls back to mTempOverSpeed, and any other non-numeric text makes
            // toInt throw.
            iOverSpeed = if (checkValue.equals("", ignoreCase = true)) {
                mTempOverSpeed
            } else {
                checkValue.toInt()
            }
            bOverSpeedGreater = isSpeedGreater
        } else {
            // Turning the speed filter off sets the threshold to 0 and clears the greater-than
            // flag before the polyline is redrawn.
            iOverSpeed = 0
            bOverSpeedGreater = false
        }
        this.isApplySpeed = isApplySpeed
        // The old polyline is removed first so the redrawn route with the new speed colouring is
        // not stacked on top of it.
        removeOldPolyLine()
        placePolylineOnMap(isShowRoute)
    }

    override fun onSwitchShowDataPointsChanged(isShowDataPoints: Boolean) {
        if (isShowDataPoints) logFirebaseAppFeaturesEvent("playback_setting",
            "playback_show_data_points")
        // Only the flag is stored here; nothing on the map is redrawn.
        this.isShowDataPoints = isShowDataPoints
    }

    override fun onPlaybackTripClick(
        tripWisePlaybackItem: TripWisePlaybackItem,
        trip: TripWisePlaybackItem.Trip,
    ) {
        // A trip tap is ignored while a playback controller is already showing.
        if (binding.layPlaybackController.root.visibility == View.VISIBLE) return
        isTripSelected = true
        isPlaybackOverview = false
        binding.btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.setPeekHeight(0)
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.btnAreaMeasurement.visibility = View.GONE
        binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.GONE
        binding.layPlaybackController.root.visibility = View.VISIBLE
        // Posting waits for layout, so panelCard.height is measured before it is used as map
        // bottom padding and before playback starts.
        binding.layPlaybackController.panelCard.post {
            setPadding(0, 0, 0, binding.layPlaybackController.panelCard.height)
            setPlayBackData(tripWisePlaybackItem, trip, trip.path, true)
        }
    }

    override fun onPlaybackIdleAndStoppageClick(markerDetail: PlayBackMarkerDetail<*>) {
        binding.btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.setPeekHeight(0)
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        onMarkerClick(markerDetail)
    }

    override fun onAlertClick(selectedAlertIndex: Int) {
        binding.btnAreaMeasurement.visibility = View.GONE
        // Only alert-type markers match, and the first one whose alert index equals the selected
        // index is used; if none is found, nothing happens.
        val markerDetail =
            alMarkerDetail.find { (it.type.equals("typeAlert", ignoreCase = true)) && it.alertDetail.index == selectedAlertIndex }
        markerDetail?.let {
            onMarkerClick(markerDetail)
        }
    }

}
