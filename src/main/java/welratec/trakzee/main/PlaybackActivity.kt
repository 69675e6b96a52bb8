/*
 * Replays a vehicle's recorded route for a chosen time range on a map, animates the vehicle along
 * it, and lists trips, stops, idles, loads and alerts in a bottom sheet with per-day headers. The
 * request goes through remote.getPlaybackTrip to PlaybackTripDataObserver. setPlayBackData
 * rebuilds the map from a TripWisePlaybackItem and a path list: createPlaybackDetails turns the
 * data into PlayBackMarkerDetail entries, the show and place methods draw markers and
 * speed-coloured polylines, and updateDisplayList filters and renumbers the entries that feed the
 * tabs. Playback runs on a CountDownTimer and the seek bar, which both move the shared index iPlay
 * over alPlaybackTripPath. These methods share mutable list fields, so setPlayBackData has to fill
 * them before playback, marker clicks or setting changes read them.
 */
package welratec.trakzee.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import java.util.Hashtable
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.PlayPathItem
import welratec.trakzee.models.PlaybackSettingItem
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.viewmodel.PlaybackViewModel
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonParser
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.io.Serializable
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.mdvr.PlaybackVideoChannelListActivity
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter
import java.text.DecimalFormat
import android.net.Uri
import java.util.Locale
import welratec.trakzee.extension.getCurrencySymbol
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.models.TripWisePlaybackItem.Trip
import welratec.trakzee.models.TripWisePlaybackItem.Trip.Path
import android.util.Log
import android.content.res.Configuration
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.viewmodel.GeofenceViewModel

class PlaybackActivity :
    BaseMapActivity<ActivityPlaybackBinding>(ActivityPlaybackBinding::inflate),
    View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration,
    PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {

    /**
     * Settings dialog built in onCreate. Its switches and values come back through the
     * ClickIntegration callbacks such as onSwitchShowAlertChanged, onIdleValueChanged and
     * onSpeedValueChanged, which update the matching fields here.
     */
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    /**
     * Timer that drives animated playback. Each startPlayBack creates a new one and stores it
     * here, and only stopPlayBack cancels it, so callers stop before they start again. The speed
     * control and the seek bar release keep this order.
     */
    private var timer: CountDownTimer? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * True while the bottom sheet shows the whole range. Playing, selecting a trip or opening a
     * marker clears it. The back handlers read it to choose the next level, and
     * BottomSheetCallback reads it to decide whether the area button may appear.
     */
    private var isPlaybackOverview = true
    private var mvehicleNo = ""
    private var alPath = ArrayList<PlayPathItem>()
    /**
     * Whole-range path that the back handlers pass to setPlayBackData when they return to the
     * overview with no trip selected.
     */
    var alPlaybackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    /**
     * Path currently drawn and played, refilled by setPlayBackData. Its first point is the zero
     * for every distance readout and the vehicle's starting position, and its size bounds iPlay
     * and the seek bar.
     */
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    /**
     * Timeline shown on the map and in the tabs: flags, stops, idles, inactives, tolls, loads and
     * alerts, plus the trip entries that setTripTimelineData adds. updateDisplayList rebuilds it
     * from alTemp, and indexTimeLine points into it while a stoppage panel is open.
     */
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    /**
     * Per-point entries kept apart from the main timeline, so Next and Previous step through data
     * points on their own when a data point panel is open.
     */
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    /**
     * Unfiltered copy of the timeline taken in setPlayBackData after the flags are added.
     * updateDisplayList clears alMarkerDetail and filters again from this copy, so an entry hidden
     * by a switch comes back when the switch is turned on again.
     */
    private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()
    /**
     * Every point of the current path, used by boundCamera to fit the camera around the whole
     * route.
     */
    private lateinit var alLatLng: ArrayList<LatLng>
    /**
     * Markers for stoppages and flags. Each of the following lists holds one marker kind, so
     * showAlerts, showIdle and the other show methods can hide, show or remove one kind without
     * touching the others.
     */
    private var alMarker = ArrayList<Any?>()
    private var alAlertMarker = ArrayList<Any?>()
    private var alIdleMarker = ArrayList<Any?>()
    private var alInactiveMarker = ArrayList<Any?>()
    private var alTollMarker = ArrayList<Any?>()
    private var alDataPointMarker = ArrayList<Any?>()
    private var alLoadMarker = ArrayList<Any?>()
    private var alPolyLine = ArrayList<Any?>()
    /**
     * Points of the polyline run now being built, all drawn in statusColor. drawPolyLine and
     * drawDashPolyLine flush it as one polyline when the colour changes, and placePolylineOnMap
     * flushes it at the path's last point.
     */
    private val alTempLatLng = ArrayList<LatLng>()
    /**
     * Per-day trip totals keyed by a dd-MM-yyyy date. countTripHeaderText fills it and
     * getHeaderValue reads it for the sticky headers, using the same format for the key.
     */
    private lateinit var htDateWiseTripData: Hashtable<String, TripWisePlaybackItem.HeaderValues>
    private var imeiNo: Long = 0
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    /**
     * Index in alPlaybackTripPath of the next point to show. The timer, the seek bar and resetMap
     * all share it. When it reaches the path size the next tick ends playback and sets it back to
     * 0.
     */
    private var iPlay = 0
    /**
     * Position of the open detail in alMarkerDetail or alDataPointMarkerDetail. Next and Previous
     * move it, onMarkerClick sets it, and the settings callbacks reset it to 0 because they
     * rebuild the lists it points into.
     */
    private var indexTimeLine = 0
    /**
     * Running numbers used while createPlaybackDetails builds entries. All of them reset to 0 only
     * at its start, so numbering continues across the trips of one build: two alerts in trip one
     * and one in trip two get 1, 2 and 3.
     */
    private var alertCount = 0
    private var idleCount = 0
    private var inactiveCount = 0
    private var tollCount = 0
    private var stoppageCount = 0
    private var loadCount = 0
    /**
     * With true, points at or above iOverSpeed are drawn red. With false, points at or below it
     * are drawn green. It is set from speed_type, where 0 gives false.
     */
    private var bOverSpeedGreater = true
    /**
     * Speed limit read from the saved settings. onSpeedValueChanged uses it when the dialog sends
     * an empty value.
     */
    var mTempOverSpeed = 0
    private var iOverSpeed = 0
    /**
     * Idle threshold in the unit returned by Utility.convertHHmmToMinute. An idle gets a marker
     * and a timeline entry only when its converted duration is at least this value, so 0 keeps
     * every idle.
     */
    private var iIdleGreaterThen = 0
    /**
     * Stoppage threshold in the same unit as the idle threshold. It is used by placeStoppageMarker
     * and updateDisplayList, and stops labelled start, Continue or End skip the check.
     */
    private var iStoppageGreaterThen = 0
    /**
     * When false, placePolylineOnMap sends every point through drawDashPolyLine in blue instead of
     * splitting the route by speed.
     */
    private var isApplySpeed = true
    /**
     * Tick interval of the playback timer in milliseconds. The speed control replaces it and
     * restarts a running timer, so a smaller value moves the vehicle faster.
     */
    private var iPlaySpeed = 250L
    var mSpeedUnit = "km/h"
    private var dataPointCount = 0
    /**
     * Which detail panel is open. While isTripSelected is true, back and the toolbar back icon
     * return from a stoppage or data point to the trip's playback controller, not to the overview.
     */
    private var isStoppageSelected = false
    private var isTripSelected = false
    private var isDataPointSelected = false
    /**
     * Receives the range picked in ReportDateDialogFilter. A cancelled dialog or a result with no
     * data leaves the current range and map unchanged.
     */
    private val mActivityLauncherDate: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A missing from or to extra falls back to the current time, so a result with
                // neither gives an empty range ending now.
                calFrom.timeInMillis =
                    data.getLongExtra("from", Calendar.getInstance().timeInMillis)
                calTo.timeInMillis =
                    data.getLongExtra("to", Calendar.getInstance().timeInMillis)
                selectionPosition =
                    data.getIntExtra("datePosition", 1)
                // countTime adds into timeCount, so it is emptied before new data arrives. Without
                // this the first day's total in the new range would start from the old range's
                // sum.
                timeCount = ""
                setPlaybackDateRangeText()
                // Without a connection the new range still shows in the sheet, but no request is
                // sent and the settings dialog opens.
                if (isInternetAvailable())
                    getPlaybackTripData()
                else openSettingDialog()
                // The tag list is indexed by the picked position. The bound check skips the
                // analytics event for a position outside the list instead of throwing.
                if (selectionPosition < DateUtility.getDatePlaybackFilterTag(this).size) {
                    logFirebaseAppFeaturesEvent(
                        "playback_date_filter",
                        DateUtility.getDatePlaybackFilterTag(this)[selectionPosition].dateTag
                    )
                }
            }
        }
    }

    /**
     * Selected tab, returned with the header values so PlaybackTripStickyHeader can draw headers
     * for the current tab.
     */
    private var mTabPosition = 0
    private var vehicleLatLng: LatLng? = null
    /**
     * Preset position chosen in the date dialog. It is sent back when the dialog opens again and
     * defaults to 1 from both the intent and the dialog result.
     */
    private var selectionPosition = 1
    /**
     * Set when the screen is opened from a trip detail. The range is then fixed: the date panels
     * do nothing and their arrows are hidden, the tooltip model is not read, and the request
     * passes NO instead of YES.
     */
    private var isFromTripDetail = false
    private var mVehicleId: Int = 0
    /**
     * Start flag position, recorded by updateStoppageMarker. resetMap moves the vehicle marker
     * back here.
     */
    private var startPosition: LatLng? = null
    /**
     * Previous point, shared by polyline drawing and playback. For polylines a null value marks
     * the first point of a path. For playback it is used to work out a heading when a point has no
     * angle. It is null at the start and after the last point.
     */
    private var latLngLastPoly: LatLng? = null
    lateinit var tripWisePlaybackAdapter: PlaybackTripAdapter
    /**
     * True while the timer runs. The play button toggles it, the speed control and seek bar
     * release restart the timer only when it is true, and the end of the path sets it false.
     */
    private var isPaused = false
    /**
     * Running HH:mm sum that countTime writes and countTripHeaderText reads and resets for each
     * day.
     */
    private var timeCount = ""
    /**
     * Colour of the run held in alTempLatLng. Each color change flushes that run before the new
     * colour is stored here.
     */
    private var statusColor = Color.BLUE
    /**
     * Moving vehicle marker. It is created the first time it is needed and only moved after that.
     * The map click handler ignores clicks on it.
     */
    var markerVehicle: Any? = null
    private var singleVehicleOptionItem: SingleVehicleOptionItem? = null
    var mVehicleType: String? = null
    /**
     * Anchor used for both axes of the vehicle marker. It is 0.5, which centres the icon, except
     * for types where Utility.isNeedAngleReset is true; those use 0, and laptop types are forced
     * back to 0.5.
     */
    private var anchorMarker = 0F
    private lateinit var mPlaybackSettingItem: PlaybackSettingItem
    private var alTimelineData: ArrayList<PlayBackMarkerDetail<*>>? = null
    private var anglePlayBack = 0F
    /**
     * Sent back to the calling screen as playbackConfigChange in the result set on back.
     */
    var isConfigChange = false
    /**
     * Visibility switches loaded from the saved settings JSON and changed from the settings
     * dialog. Each one stays true when its key is missing.
     */
    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true
    private var vehicleStatus = ""
    /**
     * Latest full response. The back handlers and countTripHeaderText rebuild from it, so it has
     * to hold the data for the current range.
     */
    var tripWisePlaybackItem = TripWisePlaybackItem()
    /**
     * Number of stoppage markers placed in the last updateStoppageMarker pass, counted by
     * placeStoppageMarker.
     */
    private var totalStops = 0
    /**
     * Whether the previous path point was in private mode. drawDashPolyLine draws a dashed link
     * only when this and the current point are both in private mode.
     */
    private var isLastItemPrivateMode = false

    companion object {
        /**
         * Set in onCreate to the most recently created screen, so other classes can reach it.
         */
        lateinit var instance: PlaybackActivity
        private const val ANCHOR_MARKER = 0.5f
        private const val POLYLINE_WIDTH = 6
        private const val GOOGLE_CHROME_PACKAGE_NAME = "com.android.chrome"
        private const val BOUND_PADDING = 150
    }

    /**
     * Reads the launch extras, builds the bottom sheet, trip list and settings dialog, and loads
     * the saved settings before sending the request, so the thresholds and switches are ready when
     * the response is drawn.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindToolBar()
        // API 30 and later hide the status bar with the insets controller. Older versions use the
        // full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            // Hide the status bar.
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        mPlaybackViewModel = ViewModelProvider(this)[PlaybackViewModel::class.java]
        mPlaybackSettingItem = PlaybackSettingItem()
        instance = this
        if (intent != null) {
            mVehicleId = intent.getIntExtra("vehicleId", 0)
            imeiNo = intent.getLongExtra("imeiNo", 0)
            mVehicleType = intent.getStringExtra("vehicleType")
            mvehicleNo = intent.getStringExtra("vehicleNo") ?: ""
            mSpeedUnit = intent.getStringExtra("speedUnit") ?: getString(R.string.km_hrs)
            // A missing range extra gives 0 milliseconds, the epoch, for that end of the range.
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            binding.layPlaybackStoppage.panelVehicleToolbar.tvVehicleName.text = mvehicleNo
            binding.panelVehicleToolbar.tvVehicleName.text = mvehicleNo
            setPlaybackDateRangeText()
            selectionPosition = intent.getIntExtra("datePosition", 1)
            isFromTripDetail = intent.getBooleanExtra("fromTripDetail", false)
            // The tooltip model is read only outside trip-detail mode. It is forwarded to the
            // video channel list when the video panel is tapped.
            if (!isFromTripDetail) {
                singleVehicleOptionItem =
                    intent.getSerializableExtra("toolTipModel") as? SingleVehicleOptionItem
            }
            binding.panelPlaybackBottomSheet.ivStartDateTimeArrow.visibility =
                if (isFromTripDetail) View.GONE else View.VISIBLE
            binding.panelPlaybackBottomSheet.ivEndDateTimeArrow.visibility =
                if (isFromTripDetail) View.GONE else View.VISIBLE

        }
        // Called directly so the peek height is measured at start. bottomSheetBehavior is still
        // null here, and null differs from 0, so tooltipHeightChanges runs.
        onConfigurationChanged(resources.configuration)
        VTSApplication.getInstance().setActivity(this@PlaybackActivity)
        // The lists are created before any response arrives, because setPlayBackData and the
        // marker methods clear and fill them and expect them to exist.
        alLatLng = ArrayList()
        showHideAreaCalculation()
        alPath = ArrayList()
        alMarkerDetail = ArrayList()
        alDataPointMarkerDetail = ArrayList()
        alMarker = ArrayList()
        alAlertMarker = ArrayList()
        alIdleMarker = ArrayList()
        alPolyLine = ArrayList()
        htDateWiseTripData = Hashtable()
        alTimelineData = ArrayList()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.panelPlaybackBottomSheet.panelMain)
        bottomSheetBehavior?.addBottomSheetCallback(BottomSheetCallback())
        tripWisePlaybackAdapter = PlaybackTripAdapter(
            this,
            this@PlaybackActivity,
            mSpeedUnit
        )
        binding.panelPlaybackBottomSheet.rvPlaybackTrips.layoutManager = LinearLayoutManager(this)
        binding.panelPlaybackBottomSheet.rvPlaybackTrips.adapter = tripWisePlaybackAdapter

        // Posted so it runs after the sheet has been laid out. The map's bottom padding comes from
        // the peek height at that moment, which keeps the route out from under the sheet.
        binding.panelPlaybackBottomSheet.panelBottomSheet.post {
            tooltipHeightChanges(resources.configuration)
            bottomSheetBehavior?.let { bottomSheet ->
                setPadding(0, 0, 0, bottomSheet.peekHeight)
            }
        }
        dialogPlaybackSettings = DialogPlaybackSettings(
            this,
            R.style.FullScreenDialogFilter,
            mSpeedUnit
        )
        dialogPlaybackSettings?.setClickIntegration(this)
        title = getString(R.string.route_preview)
        setToolbarBackground(R.color.colorStoppage)
        setToolbarIcon(R.drawable.ic_back_white)
        setToolbarTitleTextColor(R.color.colorWhite)
        binding.panelVehicleToolbar.btnBack.setOnClickListener(this)
        binding.panelPlaybackBottomSheet.btnTripPlay.setOnClickListener(this)
        binding.layPlaybackStoppage.btnNext.setOnClickListener(this)
        binding.layPlaybackStoppage.btnPrevious.setOnClickListener(this)
        binding.layPlaybackController.btnPlaybackPlay.setOnClickListener(this)
        binding.layPlaybackController.btnPlaybackExit.setOnClickListener(this)
        binding.panelPlaybackBottomSheet.panelStartDate.setOnClickListener(this)
        binding.panelPlaybackBottomSheet.panelEndDate.setOnClickListener(this)
        binding.panelVehicleToolbar.ivSetting.setOnClickListener(this)
        binding.panelVehicleToolbar.panelVideo.setOnClickListener(this)
        binding.btnAreaMeasurement.setOnClickListener(this)

        initializeStickyHeader()
        binding.layPlaybackStoppage.panelVehicleToolbar.btnBack.setOnClickListener {
            onClickToolbarBackIcon()
        }

        // The raw JSON goes to the view model. A parsed copy sets the local fields and
        // mPlaybackSettingItem, which is then published through mPlaybackUserSettingItem.
        mPlaybackViewModel.mPlaybackConfigJSON = helper.getPlayBackSettingJson()
        val jsonObject = JsonParser.parseString(helper.getPlayBackSettingJson()).asJsonObject

        // A threshold is read only inside its show key's block. So {"show_idle":true,"idle":10}
        // gives isShowIdle true and an idle threshold of 10, but an idle key without show_idle is
        // ignored and the threshold stays 0.
        if (jsonObject.has("show_stoppage")) {
            isShowStoppage = jsonObject.get("show_stoppage").asBoolean
            mPlaybackSettingItem.setShowStoppage(isShowStoppage)
            if (jsonObject.has("stoppage")) {
                iStoppageGreaterThen = jsonObject.get("stoppage").asInt
                mPlaybackSettingItem.setStoppage(iStoppageGreaterThen)
            }
        }
        if (jsonObject.has("apply_speed")) {
            isApplySpeed = jsonObject.get("apply_speed").asBoolean
            mPlaybackSettingItem.setApplySpeed(isApplySpeed)
            if (jsonObject.has("speed")) {
                iOverSpeed = jsonObject.get("speed").asInt
                mPlaybackSettingItem.setSpeed(iOverSpeed)
                mTempOverSpeed = iOverSpeed
            }
            if (jsonObject.has("speed_type")) {
                val speedType = jsonObject.get("speed_type").asInt
                // speed_type 0 marks points at or below the limit (bOverSpeedGreater false). Any
                // other value marks points at or above it.
                bOverSpeedGreater = speedType != 0
                mPlaybackSettingItem.setSpeedType(speedType)
            }
        }
        if (jsonObject.has("show_alert")) {
            isShowAlert = jsonObject.get("show_alert").asBoolean
            mPlaybackSettingItem.setShowAlert(isShowAlert)
        }
        if (jsonObject.has("show_idle")) {
            isShowIdle = jsonObject.get("show_idle").asBoolean
            mPlaybackSettingItem.setShowIdle(isShowIdle)
            if (jsonObject.has("idle")) {
                iIdleGreaterThen = jsonObject.get("idle").asInt
                mPlaybackSettingItem.setIdle(iIdleGreaterThen)
            }
        }
        if (jsonObject.has("show_inactive")) {
            isShowInactive = jsonObject.get("show_inactive").asBoolean
            mPlaybackSettingItem.setShowInactive(isShowInactive)
        }
        if (jsonObject.has("show_toll")) {
            isShowToll = jsonObject.get("show_toll").asBoolean
            mPlaybackSettingItem.setShowToll(isShowToll)
        }
        if (jsonObject.has("show_route")) {
            isShowRoute = jsonObject.get("show_route").asBoolean
            mPlaybackSettingItem.setShowRoute(isShowRoute)
        }
        if (jsonObject.has("show_datapoints")) {
            isShowDataPoints = jsonObject.get("show_datapoints").asBoolean
            mPlaybackSettingItem.setShowdatapoints(isShowDataPoints)
        }
        if (jsonObject.has("show_load")) {
            isShowLoad = jsonObject.get("show_load").asBoolean
            mPlaybackSettingItem.setShowLoad(isShowLoad)
        }
        mPlaybackViewModel.mPlaybackUserSettingItem.value = mPlaybackSettingItem

        // Fetches the range taken from the extras. The response is drawn only after the map and
        // settings above are prepared.
        getPlaybackTripData()
        binding.panelPlaybackBottomSheet.tabTripStatus.addOnTabSelectedListener(this)
        // A new speed always cancels the timer and starts it again only if playback was running,
        // so the next tick uses the new interval. When stopped, the speed is just stored.
        binding.layPlaybackController.panelSpeedControl.setOnSpeedClick {
            iPlaySpeed = it
            stopPlayBack()
            if (isPaused) {
                startPlayBack()
            }
            logFirebaseAppFeaturesEvent("playback_speed", "${iPlaySpeed}X")
        }
    }

    /**
     * Adds item decorations that draw a date header wherever isSection is true. The header text
     * and totals come from getSectionHeader and getHeaderValue.
     */
    private fun initializeStickyHeader() {
        val sectionItemDecoration = PlaybackTripStickyHeader(
            R.layout.lay_playback_trip_sticky_header, resources.getDimensionPixelOffset(R.dimen.task_sticky_header), true, this
        )
        binding.panelPlaybackBottomSheet.rvPlaybackTrips.addItemDecoration(sectionItemDecoration)
    }

    fun bindLayout(): ActivityPlaybackBinding = ActivityPlaybackBinding.inflate(layoutInflater)

    /**
     * Writes both ends of the calFrom to calTo range using the user's date format and the user's
     * 12 or 24 hour time format.
     */
    private fun setPlaybackDateRangeText() {
        with(binding.panelPlaybackBottomSheet) {
            tvStartDate.text =
                DateUtility.getFormatDate(helper.dateFormat, calFrom.time)
            tvStartTime.text =
                DateUtility.getFormatDate(Utility.getUserTimeFormate(Utility.isUserTime24HourFormate()), calFrom.time)
            tvEndDate.text =
                DateUtility.getFormatDate(helper.dateFormat, calTo.time)
            tvEndTime.text =
                DateUtility.getFormatDate(Utility.getUserTimeFormate(Utility.isUserTime24HourFormate()), calTo.time)
        }
    }

    /**
     * Steps back one level from the stoppage panel's own back button. A stoppage or data point
     * opened during trip playback returns to the playback controller. Otherwise the screen returns
     * to the overview and redraws the whole range.
     */
    private fun onClickToolbarBackIcon() {
        if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            binding.btnAreaMeasurement.visibility = View.VISIBLE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.layPlaybackController.root.visibility = View.VISIBLE
            // Posted so panelCard is measured before its height becomes the map's bottom padding.
            // The camera is then fitted to the trip again.
            binding.layPlaybackController.panelCard.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.layPlaybackController.panelCard.height
                )
                boundCamera(150, alLatLng, true)
            }
        } else {
            tooltipHeightChanges(resources.configuration)
            if (isTripSelected) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            isTripSelected = false
            isPlaybackOverview = true
            showHideAreaCalculation()
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.VISIBLE
            binding.layPlaybackController.root.visibility = View.GONE
            binding.layPlaybackStoppage.root.visibility = View.GONE
            // Posted after layout: the sheet's height becomes the padding, resetMap stops the
            // timer and returns the vehicle, and alPlaybackPath is loaded with no selected trip,
            // so every trip's markers come back.
            binding.panelPlaybackBottomSheet.panelBottomSheet.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.panelPlaybackBottomSheet.panelBottomSheet.height
                )
                resetMap()
                setPlayBackData(tripWisePlaybackItem, null, alPlaybackPath, false)
            }
        }
    }

    private fun showHideAreaCalculation() {
        binding.btnAreaMeasurement.visibility =
            if (helper.selectedProjectId == 37) View.VISIBLE else View.GONE
    }

    /**
     * Each press goes back at most one level: close a detail opened during trip playback, leave
     * playback or a detail for the overview, and finish only when already in the overview.
     */
    override fun onBackPressed() {
        // The result is set before any early return, so whichever press finally finishes the
        // screen carries isConfigChange.
        setResult(RESULT_OK, Intent().putExtra("playbackConfigChange", isConfigChange))
        // A bottom sheet that is not collapsed is collapsed first
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }
        if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.layPlaybackController.root.visibility = View.VISIBLE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.VISIBLE
            binding.layPlaybackController.panelCard.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.layPlaybackController.panelCard.height
                )
                boundCamera(150, alLatLng, true)
            }
        } else if (!isPlaybackOverview) {
            tooltipHeightChanges(resources.configuration)
            if (isTripSelected) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            isTripSelected = false
            isPlaybackOverview = true
            showHideAreaCalculation()
            binding.layPlaybackController.root.visibility = View.GONE
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.VISIBLE
            binding.panelPlaybackBottomSheet.panelBottomSheet.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.panelPlaybackBottomSheet.panelBottomSheet.height
                )
                resetMap()
                setPlayBackData(tripWisePlaybackItem, null, alPlaybackPath, false)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnAreaMeasurement -> {
                // The path and speed settings go to AreaMeasurementActivity through static
                // Constants fields, not extras. Clearing first stops points from an earlier path
                // from piling up in the shared list.
                Constants.playbackPath.clear()
                val intent = Intent(this, AreaMeasurementActivity::class.java)
                Constants.playbackPath.addAll(alPlaybackTripPath)
                Constants.playbackOverSpeed = iOverSpeed
                Constants.isPlaybackOverSpeedGreater = bOverSpeedGreater
                startActivity(intent)
            }

            R.id.btnPlaybackExit, R.id.btnBack -> {
                onBackPressed()
            }

            R.id.btnTripPlay -> {
                // Plays the whole path now loaded. An empty path only shows a toast and leaves the
                // overview as it is.
                if (alPlaybackTripPath.size > 0) {
                    isPlaybackOverview = false
                    utility.setStatusBarColor(this, R.color.colorWhite)
                    bottomSheetBehavior?.peekHeight = 0
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding.btnAreaMeasurement.visibility = View.GONE
                    binding.layPlaybackController.root.visibility = View.VISIBLE
                    binding.layPlaybackController.panelCard.post {
                        setPadding(
                            0,
                            0,
                            0,
                            binding.layPlaybackController.panelCard.height
                        )
                    }
                    // resetMap sets isPaused to false, so the posted click toggles it to true and
                    // starts the timer after the controller has been laid out.
                    resetMap()
                    Handler(Looper.getMainLooper()).post {
                        binding.layPlaybackController.btnPlaybackPlay.performClick()
                    }
                } else {
                    makeToast(getString(R.string.playback_data_is_not_available))
                }
            }

            // Both lists use the same rule: lastIndex is one before the end, so Next turns grey on
            // the step onto the last entry. With 5 entries and indexTimeLine 3, Next greys and
            // moves to 4, and a later press does nothing because 4 is not below 4.
            R.id.btnNext -> {
                val lastIndex: Int
                val lastIndexTimeline: Int
                if (!isStoppageSelected) {
                    lastIndex = alDataPointMarkerDetail.size - 2
                    lastIndexTimeline = alDataPointMarkerDetail.size - 1
                } else {
                    lastIndex = alMarkerDetail.size - 2
                    lastIndexTimeline = alMarkerDetail.size - 1
                }

                if (indexTimeLine == lastIndex) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                if (indexTimeLine < lastIndexTimeline) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    indexTimeLine++
                    if (!isStoppageSelected) {
                        val dataPointItem = alDataPointMarkerDetail[indexTimeLine]
                        setDetailData(dataPointItem)
                    } else {
                        val item = alMarkerDetail[indexTimeLine]
                        setDetailData(item)
                    }
                }
            }

            // Mirror of Next. At index 1, Previous greys before moving to 0. At 0 nothing moves,
            // and Next gets its normal colour again on any real step back.
            R.id.btnPrevious -> {
                if (indexTimeLine == 1) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                if (indexTimeLine > 0) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    indexTimeLine--
                    if (!isStoppageSelected) {
                        val dataPointItem = alDataPointMarkerDetail[indexTimeLine]
                        setDetailData(dataPointItem)
                    } else {
                        val item = alMarkerDetail[indexTimeLine]
                        setDetailData(item)
                    }
                }
            }

            // isPaused true means the timer is running. A press while running stops it and keeps
            // iPlay. Otherwise the timer starts from the current iPlay.
            R.id.btnPlaybackPlay -> {
                if (isPaused) {
                    isPaused = false
                    stopPlayBack()
                } else {
                    isPaused = true
                    startPlayBack()
                }
            }

            // The range can be changed only outside trip-detail mode. The picked range comes back
            // through mActivityLauncherDate, which also refetches the data.
            R.id.panelStartDate, R.id.panelEndDate -> {
                if (!isFromTripDetail) {
                    mActivityLauncherDate.launch(
                        Intent(this, ReportDateDialogFilter::class.java)
                            .putExtra("from", calFrom.time.time)
                            .putExtra("to", calTo.time.time)
                            .putExtra("showTime", true)
                            .putExtra("showInterval", false)
                            .putExtra("playbackDateRange", true)
                            .putExtra("isFromSingleVehicle", true)
                            .putExtra("datePosition", selectionPosition)
                    )
                }
            }

            R.id.ivSetting -> {
                dialogPlaybackSettings?.show()
            }

            // Opens the video channel list for the same vehicle, IMEI and range. Without a
            // connection the settings dialog opens instead.
            R.id.panelVideo -> {
                if (isInternetAvailable()) {
                    startActivity(
                        Intent(this, PlaybackVideoChannelListActivity::class.java)
                            .putExtra("toolTipModel", singleVehicleOptionItem as Serializable?)
                            .putExtra("vehicle_id", mVehicleId)
                            .putExtra("imeiNo", imeiNo)
                            .putExtra("from", calFrom.time.time)
                            .putExtra("to", calTo.time.time)
                    )
                } else {
                    openSettingDialog()
                }
            }
        }
    }

    /**
     * A header starts at position 0 and wherever an item's day, formatted as dd-MM-yyyy, differs
     * from the previous item's day. Every item in the adapter must have a non-null date.
     */
    override fun isSection(position: Int): Boolean {
        return position == 0 || DateUtility.getFormatDate(
            "dd-MM-yyyy",
            tripWisePlaybackAdapter.getItemAtPosition(position).date!!
        ) != DateUtility.getFormatDate(
            "dd-MM-yyyy",
            tripWisePlaybackAdapter.getItemAtPosition(position - 1).date!!
        )
    }

    override fun getSectionHeader(position: Int): String? {
        return tripWisePlaybackAdapter.getDateTime(position)
    }

    /**
     * Looks up the day's totals from htDateWiseTripData. A day with no entry returns an empty
     * table. The distance unit is the part of mSpeedUnit before the slash, and #.## drops trailing
     * zeros, so 12.5 with km/h shows 12.5 km and 7.0 shows 7 km.
     */
    override fun getHeaderValue(position: Int): Pair<Int, Hashtable<String, String>> {
        val date = DateUtility.getFormatDate(
            "dd-MM-yyyy",
            tripWisePlaybackAdapter.getItemAtPosition(position).date!!
        )
        val htTripData = Hashtable<String, String>()
        val headerValue = htDateWiseTripData[date]

        if (headerValue != null) {
            headerValue.tripCount.toString()
            val distance = headerValue.distanceCount
            val totalDis = DecimalFormat("#.##").format(distance) + " " + mSpeedUnit.split("/")[0]
            val totalDur = "${headerValue.timeCount} ${getString(R.string.hrs)}"
            val totalAlerts = "${headerValue.alertsCount} ${getString(R.string.alert_s)}"

            htTripData["totalTripDuration"] = totalDur
            htTripData["totalTripDistance"] = totalDis
            htTripData["totalTripAlert"] = totalAlerts

            return Pair(mTabPosition, htTripData)
        }
        return Pair(mTabPosition, Hashtable())

    }

    /**
     * Sets the arrow colours for a stoppage opened by click. Next is grey at the last entry and
     * Previous is grey at 0. With one entry, index 0 is also the last, so the first branch wins
     * and Previous keeps its normal colour.
     */
    private fun setStoppageArrowDisable() {
        when (indexTimeLine) {
            alMarkerDetail.size - 1 -> {
                binding.layPlaybackStoppage.btnNext.setColorFilter(ContextCompat.getColor(this, R.color.report_divider_color))
                binding.layPlaybackStoppage.btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
            }
            0 -> {
                binding.layPlaybackStoppage.btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.report_divider_color))
                binding.layPlaybackStoppage.btnNext.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
            }
            else -> {
                binding.layPlaybackStoppage.btnPrevious.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
                binding.layPlaybackStoppage.btnNext.setColorFilter(ContextCompat.getColor(this, R.color.colorTrakzeeLogo))
            }
        }
    }

    // Fills the stoppage panel for the selected playback item and moves the camera to it
    private fun setDetailData(item: PlayBackMarkerDetail<*>) {
        if (alMarkerDetail.size > 0) {
            // A new drawable is loaded on each call. Each branch tints it for its type and sets it
            // as the count badge background.
            val bgDrawable = ContextCompat.getDrawable(this@PlaybackActivity,
                R.drawable.bg_playback_stoppage)
            binding?.layPlaybackStoppage?.parkingGroup?.visibility = View.VISIBLE
            setTitle(getString(R.string.route_preview))
            binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
            binding?.layPlaybackStoppage?.ivCollapse?.visibility = View.VISIBLE
            // ivCollapse shows the distance details and hides itself. ivExpand hides the details
            // and shows ivCollapse again. The listeners are set again on every call.
            binding?.layPlaybackStoppage?.ivCollapse?.setOnClickListener {
                binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.VISIBLE
                binding?.layPlaybackStoppage?.ivCollapse?.visibility = View.GONE
            }
            binding?.layPlaybackStoppage?.ivExpand?.setOnClickListener {
                binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                binding?.layPlaybackStoppage?.ivCollapse?.visibility = View.VISIBLE
            }

            // Controls that only some types use are reset here first. Each branch below turns on
            // the ones it needs.
            binding?.layPlaybackStoppage?.btnDownload?.visibility = View.GONE
            binding?.layPlaybackStoppage?.btnPlay?.visibility = View.GONE
            binding?.layPlaybackStoppage?.ivLoadEvent?.visibility = View.INVISIBLE
            binding?.layPlaybackStoppage?.tvCount?.visibility = View.INVISIBLE
            binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE

            try {
                // Each branch fills the panel inside apply on the item's payload. apply returns
                // that payload, and its position() is the camera target. An unknown type gives
                // null, the !! below throws, and the catch leaves the camera where it is.
                val marker = when (item.type) {
                    "typeDataPoint" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE
                        item.dataPointItem.apply {
                            setTitle(
                                DateUtility.getFormatDate(
                                    "dd-MM-yyyy ${if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a"}",
                                    item.dataPointItem.millis
                                )
                            )
                            binding?.layPlaybackStoppage?.tvVehicleStatus?.text = status
                            binding?.layPlaybackStoppage?.panelOdometer?.setValue(odometer)

                            binding?.layPlaybackStoppage?.tvSpeedValue?.text =
                                speed
                            binding?.layPlaybackStoppage?.tvSpeedUnit?.text = mSpeedUnit

                            // Distance from the path's first point, formatted to two decimals. For
                            // example, 1250.40 minus 1238.15 shows 12.25.
                            binding?.layPlaybackStoppage?.tvDistance?.text =
                                "%.2f".format(km.minus(alPlaybackTripPath[0].km))
                            binding?.layPlaybackStoppage?.tvDistanceUnit?.text =
                                mSpeedUnit.split("/")[0]

                            // A blank value or -- hides the fuel row. A value with no space, such
                            // as 45, also shows tvLtr. A value that contains a space hides tvLtr.
                            if (fuel.isNotEmpty() && fuel.isNotBlank() && fuel != "--") {
                                binding?.layPlaybackStoppage?.layFuel?.visibility = View.VISIBLE
                                binding?.layPlaybackStoppage?.tvFuel?.text = fuel
                                binding?.layPlaybackStoppage?.tvLtr?.visibility = View.GONE
                                if (fuel.split(" ").size == 1) {
                                    binding?.layPlaybackStoppage?.tvLtr?.visibility = View.VISIBLE
                                }
                            } else {
                                binding?.layPlaybackStoppage?.layFuel?.visibility = View.GONE
                            }
                            binding?.layPlaybackStoppage?.tvDataPointLocation?.text = this.location
                        }.position()
                    }

                    "typeFlag" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE

                        item.flagItem.apply {
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.running
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity, R.color.running))
                            binding?.layPlaybackStoppage?.parkingGroup?.visibility = View.INVISIBLE
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text = time
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text = "--"
                            // flagName must be non-null. The name start fills the start time and
                            // keeps the start icon. Any other name fills the end time and sets the
                            // end flag icon.
                            val flagName = item.flagName!!.lowercase(Locale.getDefault())

                            if (flagName.equals("start", true)) {
                                binding?.layPlaybackStoppage?.tvDataStartTime?.text = time
                                binding?.layPlaybackStoppage?.tvDataEndTime?.text = "--"
                                binding?.layPlaybackStoppage?.tvCount
                                    ?.setBackgroundResource(R.drawable.ic_start_flag)
                            } else {
                                binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                    "--"
                                binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                    time
                                binding?.layPlaybackStoppage?.tvCount
                                    ?.setBackgroundResource(R.drawable.ic_end_flag)
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text = ""
                        }.position()

                    }

                    "typeIdle" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE

                        item.idleItem.apply {
                            bgDrawable?.let {
                                it.setTint(ContextCompat.getColor(this@PlaybackActivity,
                                    R.color.idle))
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text = this.idleNo

                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${getString(R.string.idling)} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text = duration
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                this.startDateTime
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text = this.endDateTime
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(this@PlaybackActivity, R.color.idle)
                            )
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                        }.position()
                    }

                    "typeInactive" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE
                        item.inactiveItem.apply {
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.inactive_color
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text =
                                this.inactiveNo
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                this.inactiveDateTime
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                this.activeDateTime
                            binding?.layPlaybackStoppage?.tvDataLocation?.text =
                                this.inactiveLocation
                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${getString(R.string.inactive)} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text = this.duration
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.inactive_color
                                )
                            )
                            binding?.layPlaybackStoppage?.tvDriver?.text =
                                this.driverInfo
                        }.position()
                    }

                    "typeLoad" -> {
                        binding?.layPlaybackStoppage?.ivLoadEvent?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE

                        item.loadEvent.apply {
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                            val startDateTimeLOad =
                                "${this.startDate} ${this.startTime} - (${this.startWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                            val endDateTimeLOad =
                                "${this.endDate} ${this.endTime} - (${this.endWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                startDateTimeLOad
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                endDateTimeLOad
                            // The event text is lowercased in English before the comparison, so
                            // Loading and LOADING both pick the loading icon, and any other event
                            // picks the unloading icon.
                            if (this.event.lowercase(Locale.ENGLISH) == "loading") {
                                binding?.layPlaybackStoppage?.tvCount?.background =
                                    ContextCompat.getDrawable(
                                        this@PlaybackActivity,
                                        R.drawable.ic_loading
                                    )

                            } else {
                                binding?.layPlaybackStoppage?.tvCount?.background =
                                    ContextCompat.getDrawable(
                                        this@PlaybackActivity,
                                        R.drawable.ic_unloading
                                    )

                            }
                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${item.loadEvent.event} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text =
                                "${this.duration}(${this.weightDifference} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.colorLoadEvent
                                )
                            )

                        }.position()
                    }

                    "typeStop" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE
                        item.stopItem.apply {
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text =
                                this.arrival
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                this.departure
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                            binding?.layPlaybackStoppage?.tvCount?.text =
                                item.stopItem.stopNo
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.color_highlight
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }

                            binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                "${getString(R.string.parking)} - "
                            binding?.layPlaybackStoppage?.tvDataDuration?.text = this.halt
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.color_highlight
                                )
                            )
                            binding?.layPlaybackStoppage?.tvAvg?.text =
                                "${this.avgSpeed} ${tripWisePlaybackItem.vehicleInfo?.speedUnit}"
                            binding?.layPlaybackStoppage?.tvMax?.text =
                                "${this.maxSpeed} ${tripWisePlaybackItem.vehicleInfo?.speedUnit}"
                            binding?.layPlaybackStoppage?.tvAlerts?.text =
                                this.noOfAlert.toString()
                            binding?.layPlaybackStoppage?.tvTotalDistance?.text =
                                "${this.distance.totalDistance} ${tripWisePlaybackItem.vehicleInfo?.distanceUnit}"
                            binding?.layPlaybackStoppage?.tvFromLastStopDistance?.text =
                                "${this.distance.fromLastStop} ${tripWisePlaybackItem.vehicleInfo?.distanceUnit}"
                            binding?.layPlaybackStoppage?.tvDistanceDifference?.text =
                                "${this.distance.differenceDistance} ${tripWisePlaybackItem.vehicleInfo?.distanceUnit}"
                            binding?.layPlaybackStoppage?.tvLastStopDuration?.text =
                                "${this.duration.fromLastStop} hrs"
                            binding?.layPlaybackStoppage?.tvTotalDuration?.text =
                                "${this.duration.totalDuration} hrs"
                            binding?.layPlaybackStoppage?.tvDurationDifference?.text =
                                "${this.duration.differenceDuration} hrs"

                            binding?.layPlaybackStoppage?.btnGoogleMapRoute?.visibility = View.VISIBLE
                            // Opens a directions view to the stoppage's coordinates through a maps
                            // URL. An exception such as no app to handle it is caught and printed.
                            binding?.layPlaybackStoppage?.btnGoogleMapRoute?.setOnClickListener {
                                try {
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?daddr=${this.lat},${this.lon}")
                                    )
                                    startActivity(intent)
                                } catch (ex: java.lang.Exception) {
                                    ex.printStackTrace()
                                }
                            }

                        }.position()
                    }

                    "typeToll" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layDataPointDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.GONE
                        item.tollItem.apply {
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.toll_color
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvTollCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvTollCount?.text = this.tollNo
                            binding?.layPlaybackStoppage?.tvTollLocation?.text =
                                this.location
                            // The amount is prefixed with the symbol that getCurrencySymbol gives
                            // for currencyUnit.
                            binding?.layPlaybackStoppage?.tvTollAmt?.text =
                                "${(this.currencyUnit.getCurrencySymbol())}${tollCost}"
                        }.position()
                    }

                    "typeAlert" -> {
                        binding?.layPlaybackStoppage?.tvCount?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.layTollDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.layStoppageDetail?.visibility = View.VISIBLE
                        binding?.layPlaybackStoppage?.groupDistance?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.lyDistanceDetail?.visibility = View.GONE
                        binding?.layPlaybackStoppage?.groupDriverInfo?.visibility = View.VISIBLE
                        item.alertDetail.apply {
                            bgDrawable?.let {
                                it.setTint(
                                    ContextCompat.getColor(
                                        this@PlaybackActivity,
                                        R.color.alert_red
                                    )
                                )
                                binding?.layPlaybackStoppage?.tvCount?.background = it
                            }
                            binding?.layPlaybackStoppage?.tvCount?.text = this.alertNo
                            binding?.layPlaybackStoppage?.tvDataLocation?.text = this.location
                            binding?.layPlaybackStoppage?.tvDriver?.text = this.driverInfo
                            binding?.layPlaybackStoppage?.tvDataDuration?.text =
                                ""
                            // Private-mode alerts, and alerts of category 85 or 86, show their
                            // information text as the label. All other alerts show their type.
                            if (this.type.equals("Private_mode", true)) {
                                binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                    this.information
                            } else {
                                binding?.layPlaybackStoppage?.tvDurationLabel?.text =
                                    if (this.category == 85 || this.category == 86)
                                        this.information
                                    else this.type
                            }
                            binding?.layPlaybackStoppage?.tvDataStartTime?.text = "--"
                            binding?.layPlaybackStoppage?.tvDataEndTime?.text =
                                this.alertDateTime
                            binding?.layPlaybackStoppage?.tvDurationLabel?.setTextColor(
                                ContextCompat.getColor(
                                    this@PlaybackActivity,
                                    R.color.alert_red
                                )
                            )

                            // The video buttons are wired only for a non-blank videoUrl. Download
                            // goes through Utility.downloadFile, and play opens
                            // VideoPlayerActivity with the URL.
                            if (this.videoUrl.isNotBlank()) {
                                binding?.layPlaybackStoppage?.groupVideo?.visibility = View.VISIBLE
                                binding?.layPlaybackStoppage?.btnDownload?.setOnClickListener {
                                    Utility.downloadFile(
                                        this@PlaybackActivity,
                                        this.videoUrl
                                    )
                                }
                                binding?.layPlaybackStoppage?.btnPlay?.setOnClickListener {
                                    startActivity(Intent(
                                        this@PlaybackActivity,
                                        VideoPlayerActivity::class.java)
                                        .apply {
                                            putExtra("videoUrl", videoUrl)
                                        })
                                }
                            }

                        }.position()
                    }

                    else -> null
                }
                // Above zoom 15.6 the camera moves with animateCameraWithObject. At 15.6 or below,
                // animateCameraWithZoom is used instead.
                if (getZoomLevel() > 15.6) {
                    animateCameraWithObject(marker!!)
                } else {
                    animateCameraWithZoom(marker!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests the calFrom to calTo range after setting the end's seconds to 0. iPlay, the seek
     * bar and latLngLastPoly are reset so the new path starts fresh. The call runs on a new
     * thread, and PlaybackTripDataObserver receives the result on the main thread.
     */
    private fun getPlaybackTripData() {
        calTo[Calendar.SECOND] = 0

        showLoading()
        latLngLastPoly = null
        iPlay = 0
        binding.layPlaybackController.sbPlayback.progress = iPlay
        remote.getPlaybackTrip(
            helper.userId,
            mVehicleId,
            helper.getSelectedProjectId(),
            calFrom.timeInMillis,
            calTo.timeInMillis,
            if (isFromTripDetail) "NO" else "YES"
        ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaybackTripDataObserver(this))
    }

    /**
     * Splits hours and minutes on a colon. For example, 02:30 gives 150. Text without a colon or
     * with non-numeric parts gives 0, because total is assigned only after both parts parse.
     */
    fun convertDurationIntoMinutes(duration: String): Int {
        var total = 0

        try {
            val list = duration.split(":")
            val hour = list[0].toInt()
            val minute = list[1].toInt()
            total = (hour * 60) + minute

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return total
    }

    // Groups consecutive trips by start date and stores the per-date trip count, distance, alerts and duration
    @Throws(ParseException::class)
    fun countTripHeaderText() {
        // Trips are walked in list order, so only trips next to each other with the same startDate
        // form a group. Dates A, A, B give A with 2 trips and B with 1. A, B, A store A twice, and
        // the later group replaces the first.
        if (tripWisePlaybackItem.trips.isNotEmpty()) {
            htDateWiseTripData.clear()
            var numberOfTripsDatewise = 0
            var totalDistanceDatewise = 0f
            var totalAlertsDatewise = 0
            for (i in 0 until tripWisePlaybackItem.trips.size) {
                if (i != 0) {
                    if (tripWisePlaybackItem.trips[i].startDate != tripWisePlaybackItem.trips[i - 1].startDate) {
                        // On a date change, the finished group is stored under the previous trip's
                        // start day. The totals then restart from the current trip alone, and
                        // continue skips the adding below.
                        htDateWiseTripData[DateUtility.getFormatDate(
                            "dd-MM-yyyy",
                            tripWisePlaybackItem.trips[i - 1].startMillis
                        )] = TripWisePlaybackItem.HeaderValues(
                            tripWisePlaybackItem.trips[i - 1].startDate,
                            numberOfTripsDatewise,
                            totalDistanceDatewise,
                            totalAlertsDatewise,
                            timeCount
                        )
                        // A null totalDistance or totalDuration throws here, so every trip must
                        // carry both.
                        totalDistanceDatewise =
                            tripWisePlaybackItem.trips[i].totalDistance?.toFloat()!!
                        totalAlertsDatewise = tripWisePlaybackItem.trips[i].alerts.size
                        numberOfTripsDatewise = 1
                        // Cleared so countTime starts the new day from 00:00 plus this trip's
                        // duration.
                        timeCount = ""
                        timeCount =   countTime(tripWisePlaybackItem.trips[i].totalDuration!!)

                        continue
                    }
                }
                numberOfTripsDatewise += 1
                totalDistanceDatewise += tripWisePlaybackItem.trips[i].totalDistance?.toFloat()!!
                totalAlertsDatewise += tripWisePlaybackItem.trips[i].alerts.size

                // countTime adds to the current timeCount, so this keeps the day's running total.
                // For example, 01:45 followed by 00:30 gives 02:15.
                timeCount = countTime(tripWisePlaybackItem.trips[i].totalDuration!!)
            }
            // The loop stores a group only when the next trip's date differs, so the last group is
            // stored here.
            htDateWiseTripData[DateUtility.getFormatDate(
                "dd-MM-yyyy",
                tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startMillis
            )] =
                TripWisePlaybackItem.HeaderValues(
                    tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startDate,
                    numberOfTripsDatewise,
                    totalDistanceDatewise,
                    totalAlertsDatewise,
                    timeCount
                )
        }
    }

    /**
     * Adds one typeTrip entry per trip after updateDisplayList has filtered the other entries,
     * then applies the selected tab again so the adapter receives the new list.
     */
    private fun setTripTimelineData() {
        try {
            for (trip in tripWisePlaybackItem.trips) {
                alMarkerDetail.add(
                    PlayBackMarkerDetail(
                        trip.startMillis,
                        "typeTrip",
                        alMarkerDetail.size,
                        trip,
                        ""
                    )
                )
            }
            val tab =
                binding.panelPlaybackBottomSheet.tabTripStatus.getTabAt(binding.panelPlaybackBottomSheet.tabTripStatus.selectedTabPosition)
            if (tab != null) {
                onTabSelected(tab)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Adds an HH:mm duration to the running timeCount total
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    private fun countTime(distance: String): String {
        // Both strings are parsed as times on the epoch day in UTC, so their milliseconds are
        // plain durations, and the sum formats back as HH:mm. A day or more wraps around: 20:00
        // plus 05:00 gives 01:00. Text that is not in HH:mm form throws ParseException.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        if (timeCount == "")
            timeCount = "00:00"
        val d1 = sdf.parse(timeCount)
        val d2 = sdf.parse(distance)

        val sum = d1.time + d2.time

        return sdf.format(sum)
    }

    /**
     * Removes every placed marker and polyline and empties their lists. The vehicle marker stays,
     * so later calls move it instead of creating a new one.
     */
    fun clearPlaybackMap() {
        if (alMarker.size > 0) {
            for (marker in alMarker) {
                removeMarker(marker)
            }
            alMarker.clear()
        }
        if (alAlertMarker.size > 0) {
            for (marker in alAlertMarker) {
                removeMarker(marker)
            }
            alAlertMarker.clear()
        }

        if (alIdleMarker.size > 0) {
            for (marker in alIdleMarker) {
                removeMarker(marker)
            }
            alIdleMarker.clear()
        }
        if (alInactiveMarker.size > 0) {
            for (marker in alInactiveMarker) {
                removeMarker(marker)
            }
            alInactiveMarker.clear()
        }
        if (alTollMarker.size > 0) {
            for (marker in alTollMarker) {
                removeMarker(marker)
            }
            alTollMarker.clear()
        }
        if (alDataPointMarker.size > 0) {
            for (marker in alDataPointMarker) {
                removeMarker(marker)
            }
            alDataPointMarker.clear()
        }
        if (alLoadMarker.size > 0) {
            for (marker in alLoadMarker) {
                removeMarker(marker)
            }
            alLoadMarker.clear()
        }
        removeOldPolyLine()
    }

    private fun removeOldPolyLine() {
        if (alPolyLine.size > 0) {
            for (polyline in alPolyLine) {
                removePolyline(polyline)
            }
            alPolyLine.clear()
        }
    }

    /**
     * Rebuilds the map for one path: entries, markers, polylines, timeline, vehicle marker and
     * readouts. A null selectedTrip takes alerts, idles, data points and loads from every trip.
     * isTripSelected also skips stops, inactives and tolls and turns on data point markers. Any
     * exception shows an error toast.
     */
    fun setPlayBackData(
        tripWisePlaybackItem: TripWisePlaybackItem,
        selectedTrip: Trip?,
        tripPath: ArrayList<Path>,
        isTripSelected: Boolean
    ) {
        try {
            binding.layPlaybackController.sbPlayback.isEnabled = true
            iPlay = 0
            // The listener is detached while the progress is reset, so onProgressChanged does not
            // move the vehicle during the rebuild.
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
            binding.layPlaybackController.sbPlayback.progress = iPlay
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this@PlaybackActivity)

            alTempLatLng.clear()

            clearPlaybackMap()

            latLngLastPoly = null
            alLatLng.clear()
            alMarkerDetail.clear()
            alDataPointMarkerDetail.clear()
            alTemp.clear()

            // The field is cleared before tripPath is copied in, so tripPath must not be
            // alPlaybackTripPath itself, or nothing would be left to copy.
            this.alPlaybackTripPath.clear()
            this.alPlaybackTripPath.addAll(tripPath)
            for (data in this.alPlaybackTripPath) {
                alLatLng.add(data.position())
            }

            createPlaybackDetails(tripWisePlaybackItem, selectedTrip, isTripSelected)

            // Entries are sorted by time, then flags are built from the path's first and last
            // points. An empty path throws at index 0 and ends in the error toast.
            alMarkerDetail.sortWith(compareBy { it.millis })
            alMarkerDetail.add(
                0,
                PlayBackMarkerDetail(
                    this.alPlaybackTripPath[0].millis,
                    "typeFlag",
                    1,
                    this.alPlaybackTripPath[0],
                    "start"
                )
            )
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    this.alPlaybackTripPath[this.alPlaybackTripPath.size - 1].millis,
                    "typeFlag",
                    alMarkerDetail.size,
                    this.alPlaybackTripPath[this.alPlaybackTripPath.size - 1],
                    "end"
                )
            )

            alTemp.addAll(alMarkerDetail)

            // Markers and polylines are placed from the full sorted list before updateDisplayList
            // filters it. When markers of a kind already exist, these calls only change their
            // visibility.
            showRoute(isShowRoute)

            showAlerts(isShowAlert)

            showIdle(isShowIdle)

            showInactive(isShowInactive)

            showToll(isShowToll)

            showLoadEvent(isShowLoad)

            if (isTripSelected) showDataPoint(isShowDataPoints)

            updateStoppageMarker()

            updateDisplayList(
                isShowAlert,
                isShowIdle,
                isShowInactive,
                isShowDataPoints,
                isShowToll,
                isShowLoad,
                iStoppageGreaterThen
            )

            boundCamera(150, alLatLng, true)

            dialogPlaybackSettings?.showHideLoadEventConfiguration(tripWisePlaybackItem.vehicleInfo?.isLoadAttached ?: false)

            if (this.alPlaybackTripPath.size > 0) {
                val path = this.alPlaybackTripPath[0]

                val km = this.alPlaybackTripPath[0].km

                // Anchor and first heading depend on the vehicle type. Types that need an angle
                // reset get anchor 0 and no rotation, others get 0.5 and the first point's angle,
                // and laptop types always use 0.5.
                anchorMarker = if (Utility.isNeedAngleReset(mVehicleType)) 0.0f else 0.5f

                anglePlayBack = if (!Utility.isNeedAngleReset(mVehicleType)) path.angle.toFloat() else 0f

                if (mVehicleType?.contains("laptop", ignoreCase = true) == true) {
                    anchorMarker = 0.5f
                }

                val vehicleIcon = getBimapFromResource(
                    getImageHelper().getMapVehicleImage(
                        mVehicleType,
                        path.status
                    )
                )

                if (markerVehicle == null) {
                    vehicleLatLng = path.position()
                    vehicleStatus = path.status
                    markerVehicle =
                        addMarker(path.position(), vehicleIcon, anchorMarker, anchorMarker)

                } else {
                    vehicleLatLng = path.position()
                    vehicleStatus = path.status
                    changeMarkerPosition(
                        markerVehicle!!,
                        path.position(),
                        vehicleIcon,
                        anglePlayBack
                    )
                }

                binding.layPlaybackController.tvPlaybackTime.text =
                    DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a", path.millis)
                binding.layPlaybackController.tvPlaybackSpeed.text = path.speed

                binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit

                binding.layPlaybackController.tvPlaybackDate.text =
                    DateUtility.getFormatDate("dd-MM-yyyy", path.millis)
                // Subtracting the first point from itself makes the distance readout start at
                // 0.00.
                binding.layPlaybackController.tvPlaybackDistance.text =
                    String.format(
                        "%.2f",
                        path.km - km
                    )

                binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit.split("/")[0]

            }

            // One seek step per path point, so 200 points give positions 0 to 199.
            binding.layPlaybackController.sbPlayback.max = this.alPlaybackTripPath.size - 1

        } catch (e: Exception) {
            showProgressDialog(false)
            makeToast("error set play back" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Turns the response into timeline entries. Stops, inactives and tolls come from the whole
     * response and are skipped when one trip is shown. Alerts, idles, data points and loads come
     * from every trip, or only from playbackTrip when it is given.
     */
    private fun createPlaybackDetails(
        tripWisePlaybackItem: TripWisePlaybackItem,
        playbackTrip: TripWisePlaybackItem.Trip?,
        isShowOneTrip: Boolean
    ) {
        stoppageCount = 0
        inactiveCount = 0
        alertCount = 0
        dataPointCount = 0
        idleCount = 0
        tollCount = 0
        loadCount = 0
        if (!isShowOneTrip) {
            if (tripWisePlaybackItem.stoppages.size > 0) {
                tripWisePlaybackItem.stoppages.sortedWith(compareBy { it.arrivalMillis })
                // minTime1 and maxTime1 are read from the first and last entries as stored. The
                // removals below change the response's own list, so a later rebuild from the same
                // item finds fewer stops.
                val minTime1 =
                    tripWisePlaybackItem.stoppages[0].arrivalMillis
                val maxTime1 =
                    tripWisePlaybackItem.stoppages[tripWisePlaybackItem.stoppages.size - 1].arrivalMillis
                // Drop stoppages lying at or outside the start and end of the played path
                if (minTime1 <= alPlaybackTripPath[0].millis) {
                    tripWisePlaybackItem.stoppages.removeAt(0)
                }
                if (maxTime1 >= alPlaybackTripPath[alPlaybackTripPath.size - 1].millis) {
                    tripWisePlaybackItem.stoppages.removeAt(tripWisePlaybackItem.stoppages.size - 1)
                }

                // The remaining stops are numbered from 1 in list order. The number is written
                // back onto the stop and also used as the entry's label.
                for (idx in tripWisePlaybackItem.stoppages.indices) {
                    stoppageCount++
                    tripWisePlaybackItem.stoppages[idx].stopNo =
                        stoppageCount.toString()
                    alMarkerDetail.add(
                        PlayBackMarkerDetail(
                            tripWisePlaybackItem.stoppages[idx].arrivalMillis,
                            "typeStop",
                            alMarkerDetail.size,
                            tripWisePlaybackItem.stoppages[idx],
                            tripWisePlaybackItem.stoppages[idx].stopNo
                        )
                    )
                }
            }

            // Inactive periods and tolls are numbered from 1 the same way and added with their own
            // millis as the entry time.
            if (tripWisePlaybackItem.inactive.size > 0) {
                tripWisePlaybackItem.inactive.sortedWith(compareBy { it.inactiveMillis })
                for (idx in tripWisePlaybackItem.inactive.indices) {
                    inactiveCount++

                    tripWisePlaybackItem.inactive[idx].inactiveNo =
                        inactiveCount.toString()
                    alMarkerDetail.add(
                        PlayBackMarkerDetail(
                            tripWisePlaybackItem.inactive[idx].inactiveMillis,
                            "typeInactive",
                            alMarkerDetail.size,
                            tripWisePlaybackItem.inactive[idx],
                            tripWisePlaybackItem.inactive[idx].inactiveNo
                        )
                    )
                }
            }

            if (tripWisePlaybackItem.tollInfo.size > 0) {
                tripWisePlaybackItem.tollInfo.sortedWith(compareBy { it.arrivalMillis })

                for (idx in tripWisePlaybackItem.tollInfo.indices) {
                    tollCount++
                    tripWisePlaybackItem.tollInfo[idx].tollNo =
                        tollCount.toString()
                    alMarkerDetail.add(
                        PlayBackMarkerDetail(
                            tripWisePlaybackItem.tollInfo[idx].arrivalMillis,
                            "typeToll",
                            alMarkerDetail.size,
                            tripWisePlaybackItem.tollInfo[idx],
                            tripWisePlaybackItem.tollInfo[idx].tollNo
                        )
                    )
                }
            }
        }

        if (playbackTrip == null) {
            for (trip in tripWisePlaybackItem.trips) {
                getAlertMarkerDetails(trip)
                getIdleMarkerDetails(trip)
                getDataPointMarkerDetails(trip)
                getLoadMarkerDetails(trip)
            }
        } else {
            getAlertMarkerDetails(playbackTrip)
            getIdleMarkerDetails(playbackTrip)
            getDataPointMarkerDetails(playbackTrip)
            getLoadMarkerDetails(playbackTrip)
        }
    }

    /**
     * Adds the trip's alerts and then the alerts nested in its idles, all numbered with the shared
     * alertCount. Each alert's index records its position in alMarkerDetail when it was added, and
     * onAlertClick later matches on that value.
     */
    private fun getAlertMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.alerts.sortedWith(compareBy { it.alertMillis })
        for (alertIdx in trip.alerts.indices) {
            alertCount++
            trip.alerts[alertIdx].alertNo =
                alertCount.toString()
            trip.alerts[alertIdx].index = alMarkerDetail.size
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    trip.alerts[alertIdx].alertMillis,
                    "typeAlert",
                    alMarkerDetail.size,
                    trip.alerts[alertIdx],
                    trip.alerts[alertIdx].alertNo
                )
            )
        }

        for (idle in trip.idle) {
            idle.alerts.sortedWith(compareBy { it.alertMillis })
            for (idle_alert_idx in idle.alerts.indices) {
                alertCount++
                idle.alerts[idle_alert_idx].alertNo =
                    alertCount.toString()
                idle.alerts[idle_alert_idx].index =
                    alMarkerDetail.size
                alMarkerDetail.add(
                    PlayBackMarkerDetail(
                        idle.alerts[idle_alert_idx].alertMillis,
                        "typeAlert",
                        alMarkerDetail.size,
                        idle.alerts[idle_alert_idx],
                        idle.alerts[idle_alert_idx].alertNo
                    )
                )
            }
        }
    }

    /**
     * Data points go into alDataPointMarkerDetail with the point's location as the label. Their
     * dataPointNo keeps counting across trips in one build.
     */
    private fun getDataPointMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.path.sortedWith(compareBy { it.millis })

        for (dataPointIdx in trip.path.indices) {
            dataPointCount++
            trip.path[dataPointIdx].dataPointNo =
                dataPointCount.toString()
            alDataPointMarkerDetail.add(
                PlayBackMarkerDetail(
                    trip.path[dataPointIdx].millis,
                    "typeDataPoint",
                    alDataPointMarkerDetail.size,
                    trip.path[dataPointIdx],
                    trip.path[dataPointIdx].location
                )
            )
        }
    }

    /**
     * Idles and load events are numbered with their own shared counters, and each entry takes its
     * time from idleMillis or startTimeMillis.
     */
    private fun getIdleMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.idle.sortedWith(compareBy { it.idleMillis })

        for (idleIdx in trip.idle.indices) {
            idleCount++
            trip.idle[idleIdx].idleNo = idleCount.toString()
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    trip.idle[idleIdx].idleMillis,
                    "typeIdle",
                    alMarkerDetail.size,
                    trip.idle[idleIdx],
                    trip.idle[idleIdx].idleNo
                )
            )
        }
    }

    private fun getLoadMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.loadEvent.sortedWith(compareBy { it.startTimeMillis })

        for (loadIdx in trip.loadEvent.indices) {
            loadCount++
            trip.loadEvent[loadIdx].loadNo =
                loadCount.toString()
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    trip.loadEvent[loadIdx].startTimeMillis,
                    "typeLoad",
                    alMarkerDetail.size,
                    trip.loadEvent[loadIdx],
                    trip.loadEvent[loadIdx].loadNo
                )
            )
        }
    }

    /**
     * Existing polylines only change visibility. The route is drawn only when none exist, and
     * placePolylineOnMap draws nothing while the switch is off.
     */
    private fun showRoute(isShowRoute: Boolean) {
        try {
            if (alPolyLine.size > 0) {
                for (i in alPolyLine.indices) {
                    isVisiblePolyline(alPolyLine.get(i), isShowRoute)
                }
            } else {
                placePolylineOnMap(isShowRoute)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error route" + e.message)
        }
    }

    /**
     * Existing alert markers only change visibility. When none exist and alerts are on, one marker
     * is placed for each typeAlert entry, with the progress dialog shown during placement.
     */
    private fun showAlerts(isShowAlerts: Boolean) {
        try {
            if (alAlertMarker.size > 0) {
                for (i in alAlertMarker.indices) {
                    isVisibleMarker(alAlertMarker.get(i), isShowAlerts)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowAlerts) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if (markerDetails.type.equals(
                                "typeAlert",
                                true
                            )
                        ) {
                            placeAlertMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error alert" + e.message)
        }
    }

    /**
     * Idle markers are always removed and placed again, because the threshold may have changed.
     * Only idles whose converted duration reaches iIdleGreaterThen get a marker, and they are
     * renumbered from 1 in timeline order.
     */
    private fun showIdle(isShowIdle: Boolean) {
        try {
            if (alIdleMarker.size > 0) {
                for (i in alIdleMarker.indices) {
                    removeMarker(alIdleMarker.get(i))
                }
                alIdleMarker.clear()
            }
            if (alMarkerDetail.size > 0 && isShowIdle) {
                showProgressDialog(true)
                var count = 1
                for (markerDetails in alMarkerDetail) {
                    if (markerDetails.type.equals("typeIdle", true)) {
                        if (Utility.convertHHmmToMinute(markerDetails.getIdleItem().duration) >= iIdleGreaterThen) {
                            markerDetails.getIdleItem().idleNo = count.toString()
                            count++
                            placeIdleMarker(markerDetails)
                        }
                    }
                }
                showProgressDialog(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error idle" + e.message)
        }

    }

    /**
     * Inactive, toll and load markers use the same rule as alerts: change visibility when they
     * exist, otherwise place them from the matching timeline entries.
     */
    private fun showInactive(isShowInactive: Boolean) {
        try {
            if (alInactiveMarker.size > 0) {
                for (i in alInactiveMarker.indices) {
                    isVisibleMarker(alInactiveMarker.get(i), isShowInactive)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowInactive) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if (markerDetails.type.equals(
                                "typeInactive",
                                true
                            )
                        ) {
                            placeInactiveMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive ${e.message}")
        }
    }

    private fun showToll(isShowToll: Boolean) {
        try {
            if (alTollMarker.size > 0) {
                for (i in alTollMarker.indices) {
                    isVisibleMarker(alTollMarker.get(i), isShowToll)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowToll) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if (markerDetails.type.equals(
                                "typeToll",
                                true
                            )
                        ) {
                            placeTollMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive ${e.message}")
        }
    }

    private fun showLoadEvent(isShowLoad: Boolean) {
        try {
            if (alLoadMarker.size > 0) {
                for (i in alLoadMarker) {

                    isVisibleMarker(i, isShowLoad)
                }
            } else {
                if (alMarkerDetail.size > 0 && isShowLoad) {
                    showProgressDialog(true)
                    for (markerDetails in alMarkerDetail) {
                        if (markerDetails.type.equals(
                                "typeLoad",
                                true
                            )
                        ) {
                            placeLoadMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            makeToast("error in load marker" + e.message)
        }

    }

    /**
     * Data point markers are built from alDataPointMarkerDetail, not the main timeline.
     * setPlayBackData calls this only when a trip is selected.
     */
    private fun showDataPoint(isShowDataPoint: Boolean) {
        try {
            if (alDataPointMarker.size > 0) {
                for (i in alDataPointMarker.indices) {
                    isVisibleMarker(alDataPointMarker.get(i), isShowDataPoint)
                }
            } else {
                if (alDataPointMarkerDetail.size > 0 && isShowDataPoint) {
                    showProgressDialog(true)
                    for (markerDetails in alDataPointMarkerDetail) {
                        if (markerDetails.type.equals(
                                "typeDataPoint",
                                true
                            )
                        ) {
                            placeDataPointMarker(markerDetails)
                        }
                    }
                    showProgressDialog(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error data point ${e.message}")
        }
    }

    /**
     * Replaces every stop and flag marker. Stops need the stoppage switch on and must pass the
     * threshold check in placeStoppageMarker. Flags are always placed, and the start flag also
     * records startPosition.
     */
    private fun updateStoppageMarker() {
        if (alMarker.size > 0)
        {
            for (temp in alMarker) {
                removeMarker(temp)
            }
            alMarker.clear()
        }

        totalStops = 0

        for (i in 0 until alMarkerDetail.size)
        {
            val markerDetail = alMarkerDetail[i]
            if (markerDetail.type.equals("typeStop", true) && isShowStoppage) {
                placeStoppageMarker(markerDetail)
            } else if (markerDetail.type.equals("typeFlag", true)) {
                placeFlagMarker(markerDetail)

                if (markerDetail.flagName.equals("start", true)) {
                    startPosition = markerDetail.flagItem.position()
                    if (markerVehicle != null)
                    {
                        if (alPlaybackTripPath.size > 0)
                        {
                            isVisibleMarker(markerVehicle!!, true)
                            vehicleLatLng = alPlaybackTripPath[0].position()
                            vehicleStatus = alPlaybackTripPath[0].status
                            val bitmapDraw = getBimapFromResource(
                                imageHelper.getMapVehicleImage(
                                    mVehicleType,
                                    alPlaybackTripPath[0].status
                                )
                            )

                            // Move the existing vehicle marker back to the start flag
                            changeMarkerPosition(
                                markerVehicle!!,
                                startPosition!!,
                                bitmapDraw,
                                alPlaybackTripPath[0].angle.toFloat()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds alMarkerDetail from alTemp, keeping only the entries whose switch is on. Kept
     * entries get consecutive index values, loads, tolls and idles are renumbered, the flags are
     * moved to the two ends, and the trips are added.
     */
    private fun updateDisplayList(bShowAlertMarker: Boolean, bShowIdleMarker: Boolean, bShowInactiveMarker: Boolean,
                                  bShowDatapointMarker: Boolean,bShowTollMarker: Boolean, bShowLoadMarker: Boolean,
                                  iStoppageGreaterThen: Int
    )
    {
        alMarkerDetail.clear()

        var indexCount = 0
        var dataPointNo = 1
        var loadNo = 1
        var tollNo = 1
        var idleNo = 1

        for (markerDetail in alTemp) {
            when(markerDetail.type) {
                "typeDataPoint" -> {
                    // Data point, load and toll numbers count every entry, kept or not, so hiding
                    // one does not shift the numbers of the others. Idle numbers count only the
                    // idles that are kept.
                    markerDetail.dataPointItem.marker = dataPointNo.toString()
                    if(bShowDatapointMarker) {
                        alDataPointMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                    dataPointNo++
                }
                "typeLoad" -> {
                    markerDetail.loadEvent.loadNo = loadNo.toString()
                    if(bShowLoadMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                    loadNo++
                }
                "typeFlag" -> {
                    alMarkerDetail.add(markerDetail)
                    markerDetail.index = indexCount
                    indexCount++
                }
                "typeStop" -> {

                    var bVal = false
                    // Stops labelled start, Continue or End are always kept. Any other stop is
                    // kept only when its converted halt reaches the stoppage threshold.
                    if (markerDetail.stopItem.stopNo.equals("start",true) || markerDetail.stopItem.stopNo.equals("Continue",true)
                        || markerDetail.stopItem.stopNo.equals("End",true)) {
                        bVal = true
                        markerDetail.stopItem.stopNo = markerDetail.stopItem.stopNo
                    } else {
                        bVal = Utility.convertHHmmToMinute(markerDetail.stopItem.halt) >= iStoppageGreaterThen
                    }

                    if (bVal) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                }
                "typeToll" -> {
                    markerDetail.tollItem.tollNo = tollNo.toString()
                    if(bShowTollMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                    tollNo++
                }
                "typeAlert" -> {
                    if(bShowAlertMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                }
                "typeIdle" -> {
                    if(bShowIdleMarker && Utility.convertHHmmToMinute(markerDetail.idleItem.duration) >= iIdleGreaterThen) {
                        markerDetail.idleItem.idleNo = idleNo.toString()
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                        idleNo++
                    }
                }
                "typeInactive" -> {
                    if(bShowInactiveMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                }
            }
        }

        /*********** Make Start point fixed at top *****************/
        for (i in alMarkerDetail.size - 1 downTo 0) {
            // Walking backwards means a removal never shifts an entry not yet visited. The start
            // flag is moved to the front and the end flag to the back.
            var markerDetail = alMarkerDetail[i]

            if (markerDetail.flagName.equals("start", true)) {
                alMarkerDetail.removeAt(i)
                alMarkerDetail.add(0, markerDetail)
            } else if (markerDetail.flagName.equals("end", true)) {
                alMarkerDetail.removeAt(i)
                alMarkerDetail.add(alMarkerDetail.size, markerDetail)
            }
        }

        setTripTimelineData()
    }

    /**
     * Builds the route as runs of one colour. With speed applied, the first point sets
     * statusColor, and each point then extends or flushes the run. Without it, every point goes
     * through drawDashPolyLine in blue. The last point flushes the pending run as one polyline.
     */
    private fun placePolylineOnMap(bShowRoute: Boolean) {
        try {

            if (alPlaybackTripPath.size > 0) {
                if (bShowRoute) {
                    if (isApplySpeed) {
                        for (i in 0 until alPlaybackTripPath.size) {
                            val path = alPlaybackTripPath[i]

                            val latLng = LatLng(path.lat, path.lon)

                            if (i == 0) {

                                // Colour of the first point: blue by default, red at or above the
                                // limit in greater mode, green at or below it otherwise. With a
                                // limit of 80 in greater mode, a first speed of 95 starts red.
                                statusColor = Color.BLUE

                                if (this.bOverSpeedGreater)
                                {
                                    if (path.speed.toInt() >= this.iOverSpeed) {
                                        statusColor = Color.RED
                                    }
                                }
                                else
                                {
                                    if (path.speed.toInt() <= this.iOverSpeed) {
                                        statusColor = Color.GREEN
                                    }
                                }

                            }

                            if (path.isPrivateMode) {
                                drawDashPolyLine(path)
                            } else {
                                drawPolyLine(path)
                            }
                            // Stored after drawing, so the next point sees this one as its
                            // predecessor.
                            latLngLastPoly = latLng
                            isLastItemPrivateMode = path.isPrivateMode

                            if (alPlaybackTripPath.size - 1 == i) {
                                latLngLastPoly = null
                                isLastItemPrivateMode = false

                                if (path.isPrivateMode && isLastItemPrivateMode)
                                {
                                    alPolyLine.add(addDashedPolyLine(
                                        R.color.colorPrivateMode, 20, alTempLatLng
                                    ))
                                } else {
                                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                                }
                                alTempLatLng.clear()
                            }
                        }
                    } else {
                        statusColor = Color.BLUE

                        for (i in 0 until alPlaybackTripPath.size) {
                            val path = alPlaybackTripPath[i]

                            drawDashPolyLine(path)

                            latLngLastPoly = alPlaybackTripPath[i].position()
                            isLastItemPrivateMode = alPlaybackTripPath[i].isPrivateMode

                            if (alPlaybackTripPath.size - 1 == i)
                            {
                                latLngLastPoly = null
                                isLastItemPrivateMode = false

                                if (alPlaybackTripPath[i].isPrivateMode && isLastItemPrivateMode)
                                {
                                    alPolyLine.add(addDashedPolyLine(
                                        R.color.colorPrivateMode, 20, alTempLatLng
                                    ))
                                }
                                else {
                                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                                }
                                alTempLatLng.clear()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error", e)
        }
    }

    /**
     * Extends the current run, or closes it when the colour changes. With a limit of 80 in greater
     * mode and speeds 50, 60, 90: 50 starts the run, 60 joins it, and 90 adds a blue link from 60
     * to 90 plus the blue run, then starts a red run at 90.
     */
    private fun drawPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLng = LatLng(pathItem.lat, pathItem.lon)

            // Only a path's first point has no predecessor. It just starts the run, and the colour
            // checks below do nothing for it.
            if (latLngLastPoly == null)
            {
                alTempLatLng.add(latLng)
            }

            if (bOverSpeedGreater)
            {
                if (pathItem.speed.toInt() >= iOverSpeed)
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.RED && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.RED
                        alTempLatLng.add(latLng)
                    }
                }
                else
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE
                        alTempLatLng.add(latLng)
                    }
                }
            }
            else
            {
                // In lesser mode, points at or below the limit turn green and faster points blue,
                // using the same flush-then-switch steps as greater mode.
                if (pathItem.speed.toInt() <= iOverSpeed)
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.GREEN && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.GREEN
                        alTempLatLng.add(latLng)
                    }
                }
                else
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE
                        alTempLatLng.add(latLng)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }
    }

    /**
     * Between two private-mode points, a dashed link of width 20 is drawn and the pending solid
     * run is flushed. Every other point just joins the run.
     */
    private fun drawDashPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLng = LatLng(pathItem.lat, pathItem.lon)

            if (latLngLastPoly == null)
            {
                alTempLatLng.add(latLng)
            }

            if (latLngLastPoly != null) {
                if (pathItem.isPrivateMode && isLastItemPrivateMode)
                {
                    alPolyLine.add(addDashedPolyLine(latLngLastPoly!!,
                        latLng, R.color.colorPrivateMode, 20))
                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                    alTempLatLng.clear()
                }
                alTempLatLng.add(latLng)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }
    }

    /**
     * Each place method adds one marker centred on its item and stores it both on the item and in
     * its kind's list, so the show methods and clearPlaybackMap can reach it. A failure is printed
     * and leaves the item without a marker.
     */
    private fun placeAlertMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val alertDetail = markerDetail.alertDetail

        getBimapFromResource(R.drawable.travel_duration_temp)
        try {
            val marker = addMarkerPlayback(
                markerDetail, alertDetail.position(),
                imageHelper.getAlertBitmapImage(
                    alertDetail.alertNo,
                    0
                ), 0.5f, 0.5f, 0f
            )
            alertDetail.marker = marker
            alAlertMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeIdleMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val idleDetail = markerDetail.idleItem

        try {
            val marker = addMarkerPlayback(
                markerDetail, idleDetail.position(), imageHelper.getIdleBitmapImage(
                    idleDetail.idleNo
                ), 0.5f, 0.5f, 0f
            )
            idleDetail.marker = marker
            alIdleMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeInactiveMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val inactiveDetail = markerDetail.inactiveItem
        try {
            val marker = addMarkerPlayback(
                markerDetail, inactiveDetail.position(), imageHelper.getInactiveBitmapImage(
                    inactiveDetail.inactiveNo
                ), 0.5f, 0.5f, 0f
            )
            inactiveDetail.marker = marker
            alInactiveMarker.add(marker)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeTollMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val tollDetail = markerDetail.tollItem
        try {
            val marker = addMarkerPlayback(
                markerDetail, tollDetail.position(),
                imageHelper.getTollBitmapImage(tollDetail.tollNo),
                0.5f, 0.5f, 0f
            )
            tollDetail.marker = marker
            alTollMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeLoadMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val item = markerDetail.loadEvent
        try {
            val position = item.position()

            val marker = addMarkerPlayback(
                markerDetail,
                position,
                imageHelper.getLoadEventBitmapImage(item.event.lowercase(Locale.ENGLISH) == "loading"),
                0.5f,
                0.5f,
                0f
            )
            item.marker = marker
            alLoadMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeDataPointMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val item = markerDetail.dataPointItem
        try {
            val position = item.position()

            val marker = addMarkerPlayback(
                markerDetail,
                position,
                imageHelper.getDataPointImage(),
                0.5f,
                0.5f,
                0f
            )
            item.marker = marker
            alDataPointMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeStoppageMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val item = markerDetail.stopItem
        // The halt text is converted with Utility.convertHHmmToMinute and compared with
        // iStoppageGreaterThen, the same check updateDisplayList applies to the timeline.
        val halt = Utility.convertHHmmToMinute(item.halt)
        val stopNo = item.stopNo
        try {
            // Only stoppages lasting at least the configured minutes get a marker
            if (halt >= iStoppageGreaterThen) {
                val marker = addMarkerPlayback(
                    markerDetail,
                    item.position(),
                    imageHelper.getStoppageMap(stopNo),
                    0.5f,
                    0.5f,
                    0f
                )
                alMarker.add(marker)
                item.marker = marker
                totalStops++
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flags use anchors 0 and 1 instead of the 0.5 centre used by the other markers, and an icon
     * chosen by the flag name.
     */
    private fun placeFlagMarker(markerDetail: PlayBackMarkerDetail<*>) {
        try {
            val item = markerDetail.flagItem
            val position = item.position()

            val marker = addMarkerPlayback(
                markerDetail,
                position,
                imageHelper.getStoppageMap(markerDetail.flagName),
                0F,
                1F,
                0F
            )
            item.marker = marker
            alMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a timer that ticks every iPlaySpeed milliseconds. Each tick shows point iPlay and
     * then advances it. The total length is the current epoch time in milliseconds, so the timer
     * does not finish within a session, and playback ends by the size check instead.
     */
    private fun startPlayBack() {
        if (alPlaybackTripPath.size > 0) {
            val start = alPlaybackTripPath[0].km
            // Playing from the first point: there is no previous point to work out a heading from.
            if (iPlay == 0) {
                latLngLastPoly = null
            }
            try {
                timer = object : CountDownTimer(
                    System.currentTimeMillis(), iPlaySpeed
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        try {
                            // After the last point, the position goes back to 0 and the play
                            // button is unchecked, so the next press replays from the start.
                            if (iPlay == alPlaybackTripPath.size) {
                                iPlay = 0
                                isPaused = false

                                binding.layPlaybackController.btnPlaybackPlay.isChecked = false
                                stopPlayBack()
                                return
                            }

                            val item = alPlaybackTripPath[iPlay]
                            // Detached so that setting the progress from the timer does not call
                            // setMoveVehicleOnSeekBar and move the vehicle twice.
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
                            binding.layPlaybackController.sbPlayback.progress = iPlay
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(
                                this@PlaybackActivity
                            )
                            val latLngPoly = LatLng(item.lat, item.lon)

                            // A point with angle zero takes its heading from the previous point to
                            // this one, but only for types that keep rotation.
                            if (Utility.isNeedAngleReset(mVehicleType)) {
                                anglePlayBack = 0.0F
                            } else {
                                anchorMarker = 0.5F
                                anglePlayBack = item.angle.toFloat()
                                if (anglePlayBack == 0.0f && latLngLastPoly != null) {
                                    if (latLngLastPoly !== latLngPoly) {
                                        Log.e(
                                            "new Angle",
                                            "${
                                                Utility.getAngleFromTwoCordinate(
                                                    latLngLastPoly,
                                                    latLngPoly
                                                )
                                            }"
                                        )
                                        anglePlayBack =
                                            Utility.getAngleFromTwoCordinate(latLngLastPoly, latLngPoly)
                                    }
                                }
                            }

                            binding.layPlaybackController.tvPlaybackTime.text =
                                DateUtility.getFormatDate(
                                    if (Utility.isUserTime24HourFormate()) "HH:mm"
                                    else "h:mm a",
                                    item.millis
                                ).lowercase(
                                    Locale.getDefault()
                                )
                            binding.layPlaybackController.tvPlaybackSpeed.text = item.speed
                            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
                            binding.layPlaybackController.tvPlaybackDate.text = DateUtility.getFormatDate(
                                "dd-MM-yyyy",
                                item.millis
                            )
                            binding.layPlaybackController.tvPlaybackDistance.text =
                                String.format("%.2f", (item.km - start))
                            binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                                mSpeedUnit.split("/")[0]

                            latLngLastPoly = latLngPoly
                            // Cleared at the last point, so a replay does not take its first
                            // heading from the end of the path.
                            if (alPlaybackTripPath.size - 1 == iPlay) {
                                latLngLastPoly = null
                            }

                            val resourceImage =
                                getBimapFromResource(
                                    imageHelper.getMapVehicleImage(
                                        mVehicleType,
                                        item.status
                                    )
                                )
                            if (markerVehicle == null) {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                markerVehicle = addMarker(
                                    item.position(),
                                    resourceImage,
                                    anchorMarker,
                                    anchorMarker
                                )

                            } else {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                changeMarkerPosition(
                                    markerVehicle!!,
                                    item.position(),
                                    resourceImage,
                                    anglePlayBack
                                )
                            }

                            iPlay++
                            moveCameraWithObject(latLngPoly)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFinish() {
                        // Not use this method
                    }

                }.start()
            } catch (e: Exception) {
                makeToast("error in play ")
                e.printStackTrace()
            }
        } else {
            // Empty path: position, button and distance readout are reset, and a toast says no
            // data is available.
            iPlay = 0
            isPaused = false
            setMoveVehicleOnSeekBar(0)
            binding.layPlaybackController.btnPlaybackPlay.isChecked = false
            binding.layPlaybackController.tvPlaybackDistance.text = "0.0"
            binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit.split("/")[0]
            stopPlayBack()
            makeToast(getString(R.string.playback_data_is_not_available))
        }

    }

    /**
     * Cancels the timer if one exists. iPlay is kept, so a later startPlayBack continues from the
     * same point.
     */
    private fun stopPlayBack() {
        if (timer != null) {
            if (timer != null) {
                timer?.cancel()
            }
        }
    }

    /**
     * Returns playback to its start: iPlay 0, vehicle at startPosition with the first point's icon
     * and angle, timer stopped, button unchecked, and camera fitted to the whole path.
     */
    private fun resetMap() {
        iPlay = 0
        latLngLastPoly = null
        if (startPosition != null && markerVehicle != null && alPlaybackTripPath.size > 0) {
            vehicleLatLng = alPlaybackTripPath[0].position()
            vehicleStatus = alPlaybackTripPath[0].status
            val resourceImage = getBimapFromResource(
                imageHelper.getMapVehicleImage(
                    mVehicleType,
                    alPlaybackTripPath[0].status
                )
            )
            changeMarkerPosition(
                markerVehicle!!,
                startPosition!!,
                resourceImage,
                alPlaybackTripPath[0].angle.toFloat()
            )
        }
        isPaused = false
        binding.layPlaybackController.btnPlaybackPlay.isChecked = false
        stopPlayBack()
        try {
            boundCamera(150, alLatLng, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Jumps the vehicle to path point progress and updates the readouts, heading and iPlay. It
     * does nothing for an empty path or when progress equals the path size.
     */
    private fun setMoveVehicleOnSeekBar(progress: Int) {
        if (alPlaybackTripPath.size > 0 && progress != alPlaybackTripPath.size && iPlay < alPlaybackTripPath.size) {

            val startOdoMeter: Double = alPlaybackTripPath[0].km
            // currentPath is read at the new progress, so the marker and readouts show the point
            // selected on the seek bar.
            val currentPath = alPlaybackTripPath[progress]

            // Later timer ticks continue from the chosen point.
            iPlay = progress

            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
            binding.layPlaybackController.sbPlayback.progress = iPlay
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)

            val currentPoint = LatLng(currentPath.lat, currentPath.lon)
            if (Utility.isNeedAngleReset(mVehicleType)) {
                anglePlayBack = 0.0f
            } else {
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
                    if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a",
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
            binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                mSpeedUnit.split("/")[0]
            latLngLastPoly = currentPoint

            // Cleared at the last point, as in the timer, so the next move does not use the end
            // point for its heading.
            if (alPlaybackTripPath.size - 1 == iPlay) {
                latLngLastPoly = null
            }
            val vehicleMarkerIcon = getBimapFromResource(
                imageHelper.getMapVehicleImage(mVehicleType,currentPath.status)
            )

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
            // At position 0 the camera stays where boundCamera placed it.
            if (iPlay != 0)
                moveCameraWithObject(currentPoint)
        }

    }

    /**
     * Disables the seek bar so an empty result cannot be dragged.
     */
    internal fun setNoPlaybackDataFound() {
        binding.layPlaybackController.sbPlayback.isEnabled = false
        binding.layPlaybackController.sbPlayback.progress = iPlay
    }

    /**
     * Each settings callback stores its switch, rebuilds the affected timeline or markers, and
     * wraps the work in setMaxZoom and setCurrentZoom from the base map class.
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
        // The lists are rebuilt, so any open timeline position is reset to 0.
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

    /**
     * The new threshold is applied both to the timeline, through updateDisplayList, and to the
     * map, through updateStoppageMarker.
     */
    override fun onStoppageValueChanged(stoppageValue: Int, isShowStoppage: Boolean) {
        if (isShowStoppage) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_stoppage")
        this.isShowStoppage = isShowStoppage
        setMaxZoom()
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

    /**
     * An empty value falls back to the saved limit. Switching off sets the limit to 0 in lesser
     * mode. The old polylines are then removed and the route drawn again with the new colours.
     */
    override fun onSpeedValueChanged(
        isApplySpeed: Boolean,
        isSpeedGreater: Boolean,
        checkValue: String
    ) {
        if (isApplySpeed) logFirebaseAppFeaturesEvent("playback_setting", "playback_apply_speed")
        if (isApplySpeed) {
            iOverSpeed = if ("".equals(checkValue, ignoreCase = true)) {
                mTempOverSpeed
            } else {
                checkValue.toInt()
            }
            bOverSpeedGreater = isSpeedGreater
        } else {
            iOverSpeed = 0
            bOverSpeedGreater = false
        }
        this.isApplySpeed = isApplySpeed
        removeOldPolyLine()
        placePolylineOnMap(isShowRoute)
    }

    /**
     * Only stored. It takes effect the next time a trip is loaded with setPlayBackData.
     */
    override fun onSwitchShowDataPointsChanged(isShowDataPoints: Boolean) {
        if (isShowDataPoints) logFirebaseAppFeaturesEvent(
            "playback_setting",
            "playback_show_data_points"
        )
        this.isShowDataPoints = isShowDataPoints
    }

    /**
     * Ignored while the playback controller is showing. Otherwise enters trip mode and, once the
     * controller is laid out, loads only this trip's path with data points.
     */
    override fun onPlaybackTripClick(
        tripWisePlaybackItem: TripWisePlaybackItem,
        trip: TripWisePlaybackItem.Trip
    ) {
        if (binding.layPlaybackController.root.visibility != View.VISIBLE) {
            isTripSelected = true
            isPlaybackOverview = false
            bottomSheetBehavior?.peekHeight = 0
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.btnAreaMeasurement.visibility = View.GONE
            binding.btnAreaMeasurement.visibility = View.GONE
            binding.layPlaybackController.root.visibility = View.VISIBLE
            binding.layPlaybackController.panelCard.post {
                setPadding(0, 0, 0, binding.layPlaybackController.panelCard.height)
                setPlayBackData(tripWisePlaybackItem, trip, trip.path, true)
            }
        }
    }

    /**
     * Hides the sheet and the area button, then opens the detail panel for the tapped idle or
     * stoppage entry.
     */
    override fun onPlaybackIdleAndStoppageClick(markerDetail: PlayBackMarkerDetail<*>) {
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.btnAreaMeasurement.visibility = View.GONE
        onMarkerClick(markerDetail)
    }

    /**
     * Matches on alertDetail.index, which getAlertMarkerDetails assigned. Nothing happens if the
     * alert is no longer in alMarkerDetail.
     */
    override fun onAlertClick(selectedAlertIndex: Int) {
        binding.btnAreaMeasurement.visibility = View.GONE
        val detail = alMarkerDetail.find { it.type.equals("typeAlert", ignoreCase = true)&& it.alertDetail.index==selectedAlertIndex }
        detail?.let {
            onMarkerClick(it)
        }
    }

    /**
     * Geofences are cleared and drawn again on each change of the view model's list. They are
     * drawn only when the list is not empty and isScreenModifyView allows ADD_GEOFENCE.
     */
    override fun onBaseMapReady() {
        updateMapScaleMargin(0, resources.getDimension(R.dimen.playback_map_scale_top_margin).toInt(), 0, 0)
        setPadding(0, 0, 0, binding.panelPlaybackBottomSheet.panelBottomSheet.height)
        setOnMarkerClickIntegration { marker, markerDetail ->
            if (marker != markerVehicle) onMarkerClick(markerDetail)
        }
        ViewModelProvider(this).get(GeofenceViewModel::class.java).alGeofenceData.observe(this) {
            clearGeofence()
            if (it.size > 0 && isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE).second == true) createGeoFence(it)
        }
        getSelectedGeofenceData()
    }

    /**
     * Opens the detail panel for an entry. Data points use alDataPointMarkerDetail and their own
     * layout; everything else uses alMarkerDetail and the stoppage layout. indexTimeLine is found
     * by matching index, and the panel is posted so its measured height becomes the map's top
     * padding.
     */
    private fun onMarkerClick(markerDetail: PlayBackMarkerDetail<*>) {
        isStoppageSelected = isTripSelected
        isPlaybackOverview = false
        binding.btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.peekHeight = 0
        binding.layPlaybackStoppage.root.visibility = View.VISIBLE
        binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.GONE
        if (binding.layPlaybackController.root.visibility == View.VISIBLE) binding.layPlaybackController.root.visibility = View.GONE
        if (markerDetail.type == "typeDataPoint") {
            isStoppageSelected = false
            isDataPointSelected = true
            binding.layPlaybackStoppage.layStoppageDetail.visibility = View.GONE
            binding.layPlaybackStoppage.layDataPointDetail.visibility = View.VISIBLE
            for (index in alDataPointMarkerDetail.indices) {
                if (alDataPointMarkerDetail[index].index == markerDetail.index) {
                    indexTimeLine = index
                    break
                }
            }
            binding.layPlaybackStoppage.layDataPointDetail.post {
                setPadding(0, binding.layPlaybackStoppage.layDataPointDetail.height, 0, 0)
                setDetailData(markerDetail)
            }
        } else {
            isStoppageSelected = true
            isDataPointSelected = false
            binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
            binding.layPlaybackStoppage.layDataPointDetail.visibility = View.GONE
            for (index in alMarkerDetail.indices) {
                if (alMarkerDetail[index].index == markerDetail.index) {
                    indexTimeLine = index
                    break
                }
            }
            setStoppageArrowDisable()
            binding.layPlaybackStoppage.layStoppageDetail.post {
                setPadding(0, binding.layPlaybackStoppage.layStoppageDetail.height, 0, 0)
                setDetailData(markerDetail)
            }
        }
    }

    /**
     * Each geofence's points become a LatLng list that is drawn with its region, type and colours.
     * A null list throws and is caught.
     */
    private fun createGeoFence(arrayList: ArrayList<GeofenceDataBean>?) {
        try {
            for (i in arrayList!!.indices) {
                val geodata = arrayList[i]
                val geotype = geodata.geotype
                val region = geodata.region
                val geopoint = geodata.geopoint
                val alLatLng: ArrayList<LatLng> = arrayListOf()
                for (k in geopoint.indices) alLatLng.add(
                    LatLng(
                        geopoint[k].lat,
                        geopoint[k].lon
                    )
                )
                drawGeoFence(alLatLng, region, geotype, geodata.fillColor, geodata.strokeColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A peek height of 0 marks playback or detail mode, where the sheet stays hidden. Otherwise
     * the peek height is measured again for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (bottomSheetBehavior?.peekHeight != 0) tooltipHeightChanges(newConfig)
    }

    /**
     * Posted so the sheet's laid-out height becomes the peek height. Both orientations use the
     * same height.
     */
    private fun tooltipHeightChanges(newConfig: Configuration) {
        binding.panelPlaybackBottomSheet.panelBottomSheet.post {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) bottomSheetBehavior?.peekHeight =
                binding.panelPlaybackBottomSheet.panelBottomSheet.height
            else bottomSheetBehavior?.peekHeight = binding.panelPlaybackBottomSheet.panelBottomSheet.height
        }
    }

    /**
     * Called for user drags and for programmatic changes made while the listener is attached.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        setMoveVehicleOnSeekBar(progress)
    }

    /**
     * Dragging stops the timer. Releasing starts it again only if playback was running, and it
     * continues from the dragged point.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        stopPlayBack()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (isPaused) startPlayBack()
    }

    /**
     * Fills the list for the tab and sorts it by index when it has more than one item. An empty
     * list shows the no-trip message.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            mTabPosition = it.position
            val arrayList = getTripTimelineListData(it.position)
            if (arrayList.size > 1) arrayList.sortBy { item -> item.index }
            tripWisePlaybackAdapter.addData(tripWisePlaybackItem, arrayList)
            if (arrayList.size > 0) {
                binding.panelPlaybackBottomSheet.rvPlaybackTrips.smoothScrollToPosition(0)
                binding.panelPlaybackBottomSheet.tvNotTripFound.visibility = View.GONE
            } else binding.panelPlaybackBottomSheet.tvNotTripFound.visibility = View.VISIBLE
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Tab 0 is the combined list of trips, idles, loads and stops (stops only when enabled), tab 1
     * trips, tab 2 idles, tab 3 stops. Other positions are empty. Each entry's isShowAlert is
     * refreshed first for the adapter.
     */
    private fun getTripTimelineListData(position: Int): ArrayList<PlayBackMarkerDetail<*>> {
        alMarkerDetail.forEach { it.isShowAlert = isShowAlert }
        return when (position) {
            0 -> {
                if (isShowStoppage) {
                    ArrayList(alMarkerDetail.filter { it.type == "typeTrip" || it.type == "typeStop" || it.type == "typeIdle" || it.type == "typeLoad" })
                } else ArrayList(alMarkerDetail.filter { it.type == "typeTrip" || it.type == "typeIdle" || it.type == "typeLoad" })
            }
            1 -> ArrayList(alMarkerDetail.filter { it.type == "typeTrip" })
            2 -> ArrayList(alMarkerDetail.filter { it.type == "typeIdle" })
            3 -> {
                if (isShowStoppage) ArrayList(alMarkerDetail.filter { it.type == "typeStop" })
                else arrayListOf()
            }
            else -> arrayListOf()
        }
    }

    override fun onSwitchShowPlanRoute(isShowPlan: Boolean) {
    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onDestroy() {
        mActivityLauncherDate.unregister()
        super.onDestroy()
    }

    /**
     * Hides the area button while the overview sheet is being dragged or is expanded, and shows it
     * when collapsed. Outside the overview it is left unchanged.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_EXPANDED ->
                    if (isPlaybackOverview) binding.btnAreaMeasurement.visibility = View.GONE

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.panelPlaybackBottomSheet.panelUpper.setExpanded(true)
                    if (isPlaybackOverview) binding.btnAreaMeasurement.visibility = View.VISIBLE
                }
            }
        }

        override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        }

    }
}
