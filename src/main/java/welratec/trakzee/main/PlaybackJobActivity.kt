/*
 * Replays a vehicle's recorded route for one time range on a map, together with job checkpoints,
 * stoppages, alerts, idles, inactive spans, tolls, load events and data points. onCreate reads the
 * range and the saved playback settings, then getPlaybackTripData requests the trip data.
 * setPlayBackData turns a path into marker details, route polylines and a vehicle marker. alTemp
 * keeps the unfiltered details, and updateDisplayList rebuilds the filtered alMarkerDetail that
 * the detail panel steps through. A CountDownTimer or the seek bar moves the vehicle through the
 * shared index iPlay, and settings dialog callbacks change filters and redraw markers or the
 * route.
 */
package welratec.trakzee.main

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonParser
import java.util.Hashtable
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.PlayPathItem
import welratec.trakzee.models.PlaybackSettingItem
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.viewmodel.PlaybackViewModel
import welratec.trakzee.widget.DialogPlaybackSettings
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import welratec.trakzee.extra.Constants
import java.util.Locale
import welratec.trakzee.extension.getCurrencySymbol
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import welratec.trakzee.models.TripWisePlaybackItem.HeaderValues
import welratec.trakzee.extension.getBimapFromResource
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.content.res.Configuration
import welratec.trakzee.adapter.PlaybackTripAdapter.PlaybackTripClickListener
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.viewmodel.GeofenceViewModel
import welratec.trakzee.widget.DialogPlaybackSettings.ClickIntegration

/**
 * The activity is its own click, seek bar, settings dialog and trip list listener. All the
 * callbacks below therefore share the fields declared here instead of passing state to each other.
 */
class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(ActivityJobPlaybackBinding::inflate),View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration , SeekBar.OnSeekBarChangeListener,PlaybackTripAdapter.PlaybackTripClickListener {

    /**
     * Created in onCreate. It receives both the raw settings JSON string and the parsed
     * PlaybackSettingItem.
     */
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    /**
     * Filled key by key from the saved settings JSON in onCreate and then handed to the view
     * model. Any key missing from the JSON leaves that property at its default.
     */
    private lateinit var mPlaybackSettingItem: PlaybackSettingItem

    /**
     * Vehicle id and vehicle type come from intent extras. The id goes into the trip request, and
     * the type chooses the vehicle icon and whether its heading is applied.
     */
    private var mVehicleId = 0
    private var imeiNo = 0L
    private var mVehicleType: String? = null
    /**
     * Position in the list the detail panel is browsing. That list is alDataPointMarkerDetail when
     * a data point is selected and alMarkerDetail otherwise. Filter callbacks reset it to 0
     * because they rebuild the list.
     */
    private var indexTimeLine = 0
    /**
     * Coordinates of every point of the current path. boundCamera fits the map to these.
     */
    private lateinit var alLatLng: ArrayList<LatLng>
    /**
     * Index into alPlaybackTripPath of the next point the timer will show. The seek bar progress
     * mirrors it.
     */
    private var iPlay = 0
    private var alPath = ArrayList<PlayPathItem>()
    /**
     * Full path used for the overview. The back handlers pass it to setPlayBackData when leaving a
     * selected trip, and its contents are copied into alPlaybackTripPath there.
     */
    var alPlaybackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    /**
     * When set, the trip request sends "NO" as its last argument instead of "YES".
     */
    private var isFromTripDetail = false
    /**
     * Timeline list shown by the detail panel. After updateDisplayList it holds the filtered
     * markers, with the start flag moved to the front and the end flag to the back, followed by
     * one typeTrip entry per trip.
     */
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alTimelineData: ArrayList<PlayBackMarkerDetail<*>?>? = null
    /**
     * Data point details, kept apart from alMarkerDetail so the panel can step through path points
     * separately from events.
     */
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    /**
     * Unfiltered snapshot of alMarkerDetail, taken in setPlayBackData before filtering.
     * updateDisplayList rebuilds from it, so turning a filter back on brings its entries back.
     */
    private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()
    /**
     * Map handles per category. clearPlaybackMap removes and empties each of these lists. alMarker
     * holds both stoppage markers and flag markers.
     */
    private var alMarker = ArrayList<Any?>()
    private var alAlertMarker = ArrayList<Any?>()
    private var alIdleMarker = ArrayList<Any?>()
    private var alInactiveMarker = ArrayList<Any?>()
    private var alTollMarker = ArrayList<Any?>()
    private var alBinMarker = ArrayList<Any?>()
    private var alDataPointMarker = ArrayList<Any?>()
    private var alLoadMarker = ArrayList<Any?>()
    private var alPolyLine = ArrayList<Any?>()
    /**
     * Per-day trip header values keyed by the dd-MM-yyyy form of a trip's start time. Filled by
     * countTripHeaderText.
     */
    private lateinit var htDateWiseTripData: Hashtable<String, HeaderValues>
    /**
     * Points of the route run currently being collected for one colour. The run is flushed into a
     * polyline when the colour changes and at the end of the path.
     */
    private val alTempLatLng = ArrayList<LatLng>()
    /**
     * Running numbers for each marker category. They are reset at the start of
     * createPlaybackDetails and incremented as details are numbered, so numbers continue across
     * trips.
     */
    private var alertCount = 0
    private var tollCount = 0
    private var inactiveCount = 0
    private var loadCount = 0
    private var dataPointCount = 0
    private var stoppageCount = 0
    private var idleCount = 0
    /**
     * Number of stoppage markers actually placed, that is, those passing the halt threshold.
     */
    private var totalStops = 0

    /**
     * Dashed planned-route line of the job, drawn in onBaseMapReady. It is not in alPolyLine, so
     * clearing the playback route leaves it in place; only onSwitchShowPlanRoute toggles it.
     */
    private var mPolyline: Any? = null

    /**
     * Selects the colouring rule. When true, points at or above iOverSpeed are red and the others
     * blue. When false, points at or below it are green and the others blue.
     */
    private var bOverSpeedGreater = true
    /**
     * When false, every point goes through drawDashPolyLine in blue and no speed colouring is
     * applied.
     */
    private var isApplySpeed = true

    /**
     * Colour of the run being collected. 0xFF0000FF is the same ARGB value as Color.BLUE, which
     * the drawing code compares against.
     */
    private var statusColor = 0xFF0000FF.toInt()
    private var selectionPosition = 1

    /**
     * Position of the start flag, set by updateStoppageMarker. resetMap returns the vehicle marker
     * to this point.
     */
    private var startPosition: LatLng? = null
    private var vehicleLatLng: LatLng? = null

    /**
     * Milliseconds between timer ticks, ordered from slowest to fastest. iPlaySpeed indexes into
     * it, so the default index 4 shows one path point every 150 ms; a 200-point path then plays in
     * 30 seconds.
     */
    private val arrPlaySpeed = arrayOf(1000, 800, 600, 250, 150, 50, 30)
    private var iPlaySpeed = 4
    private var mSpeedUnit = "km/h"
    /**
     * Speed icon that goes with iPlaySpeed. resetMap sets both back together.
     */
    private var speedImageId = R.drawable.four_x_speed

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    /**
     * Only one playback timer is referenced at a time. stopPlayBack cancels whichever timer is
     * stored here.
     */
    private var timer: CountDownTimer? = null

    /**
     * Sent back to the caller as the playbackConfigChange extra on every back press.
     */
    var isConfigChange  = false
    /**
     * True while playback is running. The play button handler starts the timer when it sets this
     * flag and stops the timer when it clears it. onStopTrackingTouch resumes playback only when
     * the flag is set.
     */
    private var isPaused = false
    /**
     * True while the all-trips overview is shown. A back press returns here before the screen is
     * left.
     */
    private var isPlaybackOverview = true

    /**
     * Job passed in as the toolTipModel extra. When it is null, no checkpoints, planned route or
     * job tooltip are drawn.
     */
    var mJobItem: JobDetailItem? = null

    /**
     * Layer switches. They start on and are then overwritten, first by the saved settings JSON and
     * later by the settings dialog.
     */
    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true

    /**
     * The whole response for the range. It must be assigned before the back handlers,
     * countTripHeaderText or setDetailData read it, because reading a lateinit property earlier
     * throws.
     */
    lateinit var tripWisePlaybackItem: TripWisePlaybackItem
    /**
     * Working copy of the path being shown and played. Every playback, seek and distance value is
     * read from this list.
     */
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()

    /**
     * Previous point, shared by two users. The route drawing code uses it as a segment start, and
     * playback and seeking use it for the heading when a point has no angle. Null means there is
     * no previous point.
     */
    private var latLngLastPoly: LatLng? = null

    /**
     * Heading applied to the vehicle marker. It is forced to 0 for vehicle types that
     * Utility.isNeedAngleReset reports.
     */
    private var anglePlayBack = 0f
    /**
     * Anchor used for both axes of the vehicle marker: 0 for angle-reset types and 0.5 otherwise.
     */
    private var anchorMarker = 0f
    /**
     * Moving vehicle marker, created once and then only moved. Clicks on it are ignored, and
     * clearPlaybackMap does not remove it.
     */
    var markerVehicle: Any? = null

    /**
     * These flags decide which list the detail panel steps through. isStoppageSelected uses
     * alMarkerDetail and isDataPointSelected uses alDataPointMarkerDetail. isTripSelected marks
     * that a single trip, not the overview, is shown.
     */
    private var isStoppageSelected = false
    private var isTripSelected = false
    private var isDataPointSelected = false
    private var isLastItemPrivateMode = false

    /**
     * Speed limit from the saved settings. It is used when the dialog sends an empty speed value.
     */
    var mTempOverSpeed: Int = 0
    private var iOverSpeed: Int = 0
    /**
     * Minimum halt and idle durations a marker needs to be shown. They are compared with the
     * results of Utility.convertHHmmToMinute.
     */
    private var iStoppageGreaterThen: Int = 0
    private var iIdleGreaterThen: Int = 0

    /**
     * Status of the first path point, stored whenever the vehicle marker is placed or moved.
     */
    private var vehicleStatus:String = ""
    /**
     * Running HH:mm total that countTime adds to. countTripHeaderText empties it when a new day
     * starts.
     */
    private var timeCount:String = ""

    /**
     * Sets up fullscreen, reads the intent extras and saved settings, and wires the listeners. The
     * trip data request is the last step, so every field the response needs is ready before it
     * arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       bindToolBar()

        // API 30 and later hide the status bar through the insets controller; older versions use
        // the fullscreen window flag.
        if(Build.VERSION.SDK_INT>=30){
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        }
        else{
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        mPlaybackViewModel = ViewModelProvider(this)[PlaybackViewModel::class.java]
        mPlaybackSettingItem = PlaybackSettingItem()
        intent?.apply {
            mVehicleId = getIntExtra("vehicleId", 0)
            imeiNo = getLongExtra("imeiNo", 0)
            mVehicleType = getStringExtra("vehicleType")
            // Falls back to the localized km/h string. Later code splits the unit on "/" and shows
            // the first part as the distance unit, so "km/h" gives "km".
            mSpeedUnit = getStringExtra("speedUnit") ?: getString(R.string.km_hrs)
            // Range bounds in epoch milliseconds. A missing extra yields 0.
            calTo.timeInMillis = getLongExtra("to", 0)
            calFrom.timeInMillis = getLongExtra("from", 0)
            selectionPosition = intent.getIntExtra("datePosition", 1)
            isFromTripDetail = getBooleanExtra("fromTripDetail", false)

            // as? leaves mJobItem null when the extra is absent or of another type.
            mJobItem = getSerializableExtra("toolTipModel") as? JobDetailItem
        }
        val mConfig = resources.configuration
        // bottomSheetBehavior is still null at this point, so the zero peek-height guard in
        // onConfigurationChanged does not return early. The height work it posts runs after
        // onCreate has assigned the behavior.
        onConfigurationChanged(mConfig)
        VTSApplication.getInstance().setActivity(this)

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

        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.panelPlaybackBottomSheet.panelMain)

        // set callback for changes
        bottomSheetBehavior?.addBottomSheetCallback(BottomSheetCallback())
        // Posted so the sheet has been laid out first. Its measured height becomes the peek
        // height, and the map gets the same amount of bottom padding.
        binding.panelPlaybackBottomSheet.panelBottomSheet.post {
            val mConfig = resources.configuration
            tooltipHeightChanges(mConfig)
            bottomSheetBehavior?.let {
                setPadding(0, 0, 0, it.peekHeight)
            }

        }
        // The dialog reports changes through the ClickIntegration callbacks implemented below,
        // such as onSwitchShowAlertChanged.
        dialogPlaybackSettings =
            DialogPlaybackSettings(this, R.style.FullScreenDialogFilter, mSpeedUnit, true)
        dialogPlaybackSettings?.setClickIntegration(this)

        setTitle(getString(R.string.route_preview))
        setToolbarBackground(R.color.colorStoppage)

        setToolbarIcon(R.drawable.ic_back_white)
        setToolbarTitleTextColor(R.color.colorWhite)
        binding.panelVehicleToolbar.btnBack.setOnClickListener(this)
        binding.panelPlaybackBottomSheet.btnTripPlay.setOnClickListener(this)
        binding.layPlaybackStoppage.btnNext.setOnClickListener(this)
        binding.layPlaybackStoppage.btnPrevious.setOnClickListener(this)
        binding.layPlaybackController.btnPlaybackPlay.setOnClickListener(this)
        binding.layPlaybackController.btnPlaybackExit.setOnClickListener(this)
        binding.panelVehicleToolbar.ivSetting.setOnClickListener(this)
        binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)
        binding.btnAreaMeasurement.setOnClickListener(this)
        // The same settings JSON string is used twice: stored raw in the view model and parsed on
        // the next line.
        mPlaybackViewModel.mPlaybackConfigJSON = getHelper().playBackSettingJson
        val mPlaybackJSONObj = JsonParser.parseString(getHelper().playBackSettingJson).asJsonObject
        // Every key is optional, and a missing key keeps the defaults above. Threshold keys are
        // read only inside their parent switch, so "stoppage" without "show_stoppage" is ignored.
        if (mPlaybackJSONObj.has("show_stoppage")) {
            isShowStoppage = mPlaybackJSONObj["show_stoppage"].asBoolean

            mPlaybackSettingItem.showStoppage = (isShowStoppage)
            if (mPlaybackJSONObj.has("stoppage")) {
                iStoppageGreaterThen = mPlaybackJSONObj["stoppage"].asInt
                mPlaybackSettingItem.stoppage = (iStoppageGreaterThen)
            }
        }
        if (mPlaybackJSONObj.has("apply_speed")) {
            isApplySpeed = mPlaybackJSONObj["apply_speed"].asBoolean
            mPlaybackSettingItem.applySpeed = (isApplySpeed)

            if (mPlaybackJSONObj.has("speed")) {
                iOverSpeed = mPlaybackJSONObj["speed"].asInt
                mPlaybackSettingItem.speed = (iOverSpeed)
                mTempOverSpeed = iOverSpeed
            }

            // speed_type 0 selects green for speeds at or below the limit. Any other value selects
            // red for speeds at or above it.
            if (mPlaybackJSONObj.has("speed_type")) {
                val mSpeedType = mPlaybackJSONObj["speed_type"].asInt
                bOverSpeedGreater = mSpeedType != 0
                mPlaybackSettingItem.speedType = (mSpeedType)
            }
        }
        if (mPlaybackJSONObj.has("show_alert")) {
            isShowAlert = mPlaybackJSONObj["show_alert"].asBoolean
            mPlaybackSettingItem.showAlert = (isShowAlert)
        }
        if (mPlaybackJSONObj.has("show_idle")) {
            isShowIdle = mPlaybackJSONObj["show_idle"].asBoolean
            mPlaybackSettingItem.showIdle = (isShowIdle)
            if (mPlaybackJSONObj.has("idle")) {
                iIdleGreaterThen = mPlaybackJSONObj["idle"].asInt
                mPlaybackSettingItem.idle =(iIdleGreaterThen)
            }
        }
        if (mPlaybackJSONObj.has("show_inactive")) {
            isShowInactive = mPlaybackJSONObj["show_inactive"].asBoolean
            mPlaybackSettingItem.showInactive = (isShowInactive)
        }
        if (mPlaybackJSONObj.has("show_toll")) {
            isShowToll = mPlaybackJSONObj["show_toll"].asBoolean
            mPlaybackSettingItem.showToll =(isShowToll)
        }
        if (mPlaybackJSONObj.has("show_route")) {
            isShowRoute = mPlaybackJSONObj["show_route"].asBoolean
            mPlaybackSettingItem.showRoute = (isShowRoute)
        }
        if (mPlaybackJSONObj.has("show_datapoints")) {
            isShowDataPoints = mPlaybackJSONObj["show_datapoints"].asBoolean
            mPlaybackSettingItem.showdatapoints = (isShowDataPoints)
        }

        if (mPlaybackJSONObj.has("show_load")) {
            isShowLoad = mPlaybackJSONObj["show_load"].asBoolean
            mPlaybackSettingItem.showLoad = (isShowLoad)
        }

        // Published only after all keys are read, so the view model receives one complete settings
        // item.
        mPlaybackViewModel.mPlaybackUserSettingItem.value = mPlaybackSettingItem
        // The request is sent last, once the listeners and settings are in place.
        getPlaybackTripData()
    }

    /**
     * BOUND_PADDING and POLYLINE_WIDTH carry the same 150 and 6 that the camera and polyline calls
     * below pass as literals.
     */
    companion object {
        private const val BOUND_PADDING = 150
        private const val ANCHOR_MARKER = .5f
        private const val GOOGLE_CHROME_PACKAGE_NAME = "com.android.chrome"
        private const val POLYLINE_WIDTH = 6
    }

    /**
     * Toolbar back steps out one level without first collapsing the sheet. From a selected
     * marker's panel it returns to the trip controller; otherwise it returns to the overview of
     * all trips.
     */
    private fun onClickToolbarBackIcon() {
        // Inside a selected trip with a marker panel open: close the panel, show the playback
        // controller again and fit the camera to the trip.
        if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            binding.btnAreaMeasurement.visibility = VISIBLE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = GONE
            binding.layPlaybackController.root.visibility = VISIBLE
            // Posted so the controller card's height is measured before it becomes the map's
            // bottom padding.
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
            // Otherwise the all-trips overview is rebuilt from alPlaybackPath once the sheet is
            // laid out. Passing selectedTrip as null makes createPlaybackDetails gather markers
            // from every trip.
            tooltipHeightChanges(resources.configuration)
            if (isTripSelected) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            isTripSelected = false
            isPlaybackOverview = true
            showHideAreaCalculation()
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = VISIBLE
            binding.layPlaybackController.root.visibility = GONE
            binding.layPlaybackStoppage.root.visibility = GONE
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
        // Area measurement is only offered for project 37
        binding.btnAreaMeasurement.visibility =
            if (helper.selectedProjectId == 37) VISIBLE else GONE
    }

    /**
     * Every menu item is reported as handled, although only the home item acts.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onClickToolbarBackIcon()
        return true
    }

    /**
     * Unwinds one level per press. The order is: collapse the sheet, then close a marker panel
     * inside a trip, then return from a trip or playback to the overview, and only then finish.
     * The result extra is set before any branch runs, so it is in place whenever the activity
     * finishes.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("playbackConfigChange", isConfigChange))
        // Any state other than collapsed counts here, so an expanded or dragging sheet absorbs the
        // press.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            // The panel closes, but the selected trip's map and controller stay as they were.
            isStoppageSelected = false
            isDataPointSelected = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = GONE
            binding.layPlaybackController.root.visibility = VISIBLE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = VISIBLE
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
            // Reached from a selected trip or from whole-path playback, since both clear
            // isPlaybackOverview.
            tooltipHeightChanges(resources.configuration)
            if (isTripSelected) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }

            isTripSelected = false
            isPlaybackOverview = true
            showHideAreaCalculation()
            binding.layPlaybackController.root.visibility = GONE
            binding.layPlaybackStoppage.root.visibility = GONE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = VISIBLE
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
        } else super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnBack -> onBackPressed()
            R.id.ivSetting -> dialogPlaybackSettings?.show()
            // isPaused true means playing. A click while it is set stops the timer, and a click
            // while it is clear starts it. btnTripPlay relies on this by clicking the button right
            // after resetMap clears the flag.
            R.id.btnPlaybackPlay -> {
                if (isPaused) {
                    isPaused = false
                    stopPlayBack()
                } else {
                    isPaused = true
                    startPlayBack()
                }
            }
            // Next greys its arrow on the step into the last entry. With 5 entries, boundary is 3
            // and dataEnd is 4. From index 3 the arrow greys, the index becomes 4 and that entry
            // is shown; at index 4 a click does nothing.
            R.id.btnNext -> {
                val boundary = if (!isStoppageSelected) (alDataPointMarkerDetail.size) - 2
                else (alMarkerDetail.size) - 2
                val dataEnd = if (!isStoppageSelected) (alDataPointMarkerDetail.size - 1)
                else (alMarkerDetail.size - 1)
                if (indexTimeLine == boundary) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                if (indexTimeLine < dataEnd) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    // The list is chosen by isStoppageSelected, matching the list onMarkerClick
                    // searched when it set indexTimeLine.
                    if (!isStoppageSelected) {
                        indexTimeLine++
                        setDetailData(alDataPointMarkerDetail[indexTimeLine])
                    } else {
                        indexTimeLine++
                        setDetailData(alMarkerDetail[indexTimeLine])
                    }

                }
            }
            R.id.btnPrevious -> {
                // Previous mirrors Next: the step from index 1 to 0 greys its arrow, and at index
                // 0 a click does nothing.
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
                    if (!isStoppageSelected) {
                        indexTimeLine--
                        setDetailData(alDataPointMarkerDetail[indexTimeLine])
                    } else {
                        indexTimeLine--
                        setDetailData(alMarkerDetail[indexTimeLine])
                    }

                }
            }
            // Starts whole-path playback. It hides the sheet, toolbar detail and area button,
            // shows the controller, rewinds with resetMap and then clicks play. With an empty path
            // it only shows a toast.
            R.id.btnTripPlay -> {
                if (alPlaybackTripPath.size > 0) {
                    isPlaybackOverview = false
                    utility.setStatusBarColor(this, R.color.colorWhite)
                    bottomSheetBehavior?.peekHeight = 0
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding.btnAreaMeasurement.visibility = GONE
                    binding.panelVehicleToolbar.panelVehicleDetail.visibility = GONE
                    binding.layPlaybackController.root.visibility = VISIBLE
                    // The padding waits for the card's measured height.
                    binding.layPlaybackController.panelCard.post {
                        setPadding(
                            0,
                            0,
                            0,
                            binding.layPlaybackController.panelCard.height
                        )
                    }
                    resetMap()
                    // Posted so the click happens after resetMap has cleared isPaused. The click
                    // then sets the flag and starts the timer.
                    Handler(Looper.getMainLooper()).post {
                        binding.layPlaybackController.btnPlaybackPlay.performClick()
                    }
                } else {
                    makeToast(getString(R.string.playback_data_is_not_available))
                }
            }
            R.id.btnPlaybackExit -> onBackPressed()
            // Passes the path and speed rules through static Constants fields. The list is cleared
            // first so an earlier path does not remain.
            R.id.btnAreaMeasurement -> {
                Constants.playbackPath.clear()
                val intent =
                    Intent(this, AreaMeasurementActivity::class.java)
                Constants.playbackPath.addAll(alPlaybackTripPath)
                Constants.playbackOverSpeed = iOverSpeed
                Constants.isPlaybackOverSpeedGreater = bOverSpeedGreater
                startActivity(intent)
            }
        }
    }

    /**
     * Sets both arrow colours from indexTimeLine in alMarkerDetail: Next is greyed at the last
     * index, Previous is greyed at 0, and both are active in between. It is called when a panel
     * opens; after that, Next and Previous update the colours themselves.
     */
    private fun setStoppageArrowDisable() {
        if (indexTimeLine == alMarkerDetail.size - 1) {
            binding.layPlaybackStoppage.btnNext.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.report_divider_color
                )
            )
            binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
        } else if (indexTimeLine == 0) {
            binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.report_divider_color
                )
            )
            binding.layPlaybackStoppage.btnNext.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
        } else {
            binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
            binding.layPlaybackStoppage.btnNext.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
        }
    }

    // Fills the playback stoppage panel for the selected marker and moves the camera to it
    private fun setDetailData(item: PlayBackMarkerDetail<*>) {
        // Nothing is filled while alMarkerDetail is empty, even for a data point item.
        if (alMarkerDetail.size > 0) {
            // The same drawable is tinted per type and set as the background of the count badge.
            val gradientBackground = ContextCompat.getDrawable(
                this,
                R.drawable.bg_playback_stoppage
            )
            // Shared views are reset before the type branch so values from the previously shown
            // type do not linger. The parking group is shown, the title and buttons are reset, and
            // the badge and load icon are made invisible.
            binding.layPlaybackStoppage.parkingGroup.visibility = View.VISIBLE
            title = getString(R.string.route_preview)
            binding.layPlaybackStoppage.btnDownload.visibility = View.GONE
            binding.layPlaybackStoppage.btnPlay.visibility = View.GONE
            binding.layPlaybackStoppage.ivLoadEvent.visibility = View.INVISIBLE
            binding.layPlaybackStoppage.tvCount.visibility = View.INVISIBLE
            // Each branch stores the point to focus here. The camera step after the branch asserts
            // that it has been set.
            var position: LatLng? = null
            try {
                when (item.type) {
                    "typeBin" -> {
                        binding.layPlaybackStoppage.ivLoadEvent.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        // Checkpoint view: halt duration, the name in the start field, and a
                        // numbered point image coloured by status.
                        val binItem: JobDetailItem.Checkpoint = item.binItem
                        binding.layPlaybackStoppage.tvDataLocation.text = binItem.location
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.halt) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = binItem.actualHalt
                        binding.layPlaybackStoppage.tvDataStartTime.text = binItem.name
                        binding.layPlaybackStoppage.tvDataEndTime.text = "--"
                        binding.layPlaybackStoppage.ivLoadEvent.setImageBitmap(
                            ImageHelper(applicationContext).getPointImageWithNumber(
                                applicationContext,
                                binItem.seqNo,
                                getCheckpointStatusColor(binItem.status)
                            )
                        )
                        position = LatLng(binItem.lat, binItem.lon)
                    }
                    "typeAlert" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val alertDetail = item.alertDetail
                        gradientBackground?.let {
                            it.setTint(
                                ContextCompat.getColor(
                                    this,
                                    R.color.alert_red
                                )
                            )
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvCount.text = alertDetail.alertNo
                        binding.layPlaybackStoppage.tvDataLocation.text = alertDetail.location
                        binding.layPlaybackStoppage.tvDataDuration.text = ""
                        // For private mode alerts and two listed category values, the label shows
                        // the alert's information text; otherwise it shows the alert type.
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            if (alertDetail.type.equals("Private_mode",true))alertDetail.information else if (alertDetail.category == 85 || alertDetail.category == 86) alertDetail.information else alertDetail.type
                        binding.layPlaybackStoppage.tvDataStartTime.text = "--"
                        binding.layPlaybackStoppage.tvDataEndTime.text = alertDetail.alertDateTime
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.alert_red
                            )
                        )
                        position = alertDetail.position()
                        // Video controls appear only for alerts with a non-blank URL. Download and
                        // play both use that URL.
                        if (alertDetail.videoUrl.isNotBlank()) {
                            binding.layPlaybackStoppage.groupVideo.visibility = View.VISIBLE
                            binding.layPlaybackStoppage.btnDownload.setOnClickListener {
                                Utility.downloadFile(this@PlaybackJobActivity, alertDetail.videoUrl)
                            }
                            binding.layPlaybackStoppage.btnPlay.setOnClickListener {
                                val intent = Intent(
                                    this@PlaybackJobActivity,
                                    VideoPlayerActivity::class.java
                                )
                                intent.putExtra("videoUrl", alertDetail.videoUrl)
                                startActivity(intent)
                            }
                        }
                    }
                    "typeInactive" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val inactiveItem = item.inactiveItem
                        gradientBackground?.let {
                            it.setTint(
                                ContextCompat.getColor(
                                    this,
                                    R.color.inactive_color
                                )
                            )
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvCount.text = inactiveItem.inactiveNo
                        binding.layPlaybackStoppage.tvDataStartTime.text =
                            inactiveItem.inactiveDateTime
                        binding.layPlaybackStoppage.tvDataEndTime.text = inactiveItem.activeDateTime
                        binding.layPlaybackStoppage.tvDataLocation.text =
                            inactiveItem.inactiveLocation
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.inactive) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = inactiveItem.duration
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.inactive_color
                            )
                        )
                        position = inactiveItem.position()
                    }
                    "typeIdle" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val idleItem = item.idleItem
                        gradientBackground?.let {
                            it.setTint(ContextCompat.getColor(this, R.color.idle))
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvCount.text = idleItem.idleNo
                        binding.layPlaybackStoppage.tvDataLocation.text = idleItem.location
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.idling) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = idleItem.duration
                        binding.layPlaybackStoppage.tvDataStartTime.text = idleItem.startDateTime
                        binding.layPlaybackStoppage.tvDataEndTime.text = idleItem.endDateTime
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.idle
                            )
                        )
                        position = idleItem.position()
                    }
                    "typeLoad" -> {
                        binding.layPlaybackStoppage.ivLoadEvent.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val loadItem = item.loadEvent
                        binding.layPlaybackStoppage.tvDataLocation.text = loadItem.location
                        val startTimeTxt =
                            "${loadItem.startDate} ${loadItem.startTime} - (${loadItem.startWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                        val endTimeTxt =
                            "${loadItem.endDate} ${loadItem.endTime} - (${loadItem.endWeight} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                        binding.layPlaybackStoppage.tvDataStartTime.text = startTimeTxt
                        binding.layPlaybackStoppage.tvDataEndTime.text = endTimeTxt

                        // The event is compared after lowercasing with the English locale, so
                        // "Loading" and "LOADING" both pick the loading icon. Any other event
                        // picks the unloading icon.
                        if (loadItem.event.lowercase(Locale.ENGLISH) == "loading") {
                            binding.layPlaybackStoppage.tvCount.background = ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_loading
                            )
                        } else {
                            binding.layPlaybackStoppage.tvCount.background = ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_unloading
                            )
                        }
                        binding.layPlaybackStoppage.tvDurationLabel.text = item.loadEvent.event + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = "${loadItem.duration}(${loadItem.weightDifference} ${tripWisePlaybackItem.vehicleInfo?.loadUnit})"
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorLoadEvent
                            )
                        )
                        position = loadItem.position()
                    }
                    "typeToll" -> {
                        // Tolls use their own detail layout and badge, so the stoppage and data
                        // point layouts are hidden.
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layDataPointDetail.visibility = View.GONE
                        val tollItem = item.tollItem

                        gradientBackground?.let {
                            it.setTint(ContextCompat.getColor(this, R.color.toll_color))
                            binding.layPlaybackStoppage.tvTollCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvTollCount.text = tollItem.tollNo
                        binding.layPlaybackStoppage.tvTollLocation.text = tollItem.location
                        binding.layPlaybackStoppage.tvTollAmt.text =
                            "${tollItem.currencyUnit.getCurrencySymbol()}${tollItem.tollCost}"
                        position = tollItem.position()
                    }
                    "typeFlag" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val flagItem = item.flagItem

                        binding.layPlaybackStoppage.tvDataLocation.text = flagItem.location
                        gradientBackground?.let {
                            it.setTint(ContextCompat.getColor(this, R.color.running))
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.running
                            )
                        )
                        // Flags hide the parking group. A start flag puts its time in the start
                        // field; any other flag name puts it in the end field.
                        binding.layPlaybackStoppage.parkingGroup.visibility = View.INVISIBLE
                        binding.layPlaybackStoppage.tvDataStartTime.text = flagItem.time
                        binding.layPlaybackStoppage.tvDataEndTime.text = "--"
                        // flagName must be non-null for flags. setPlayBackData creates flags with
                        // the names "start" and "end".
                        if (item.flagName!!.lowercase(Locale.getDefault()).equals("start", true)) {
                            binding.layPlaybackStoppage.tvDataStartTime.text = flagItem.time
                            binding.layPlaybackStoppage.tvDataEndTime.text = "--"
                            binding.layPlaybackStoppage.tvCount.setBackgroundResource(R.drawable.ic_start_flag)
                        } else {
                            binding.layPlaybackStoppage.tvDataStartTime.text = "--"
                            binding.layPlaybackStoppage.tvDataEndTime.text = flagItem.time
                            binding.layPlaybackStoppage.tvCount.setBackgroundResource(R.drawable.ic_end_flag)
                        }
                        binding.layPlaybackStoppage.tvCount.text = ""

                        position = flagItem.position()
                    }
                    "typeDataPoint" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        val dataPointItem = item.dataPointItem
                        // Data points replace the title with the point's date and time, in the
                        // user's 12 or 24 hour format.
                        title = DateUtility.getFormatDate(
                            "dd-MM-yyyy ${if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a"}",
                            dataPointItem.millis
                        )
                        binding.layPlaybackStoppage.tvVehicleStatus.text = dataPointItem.status
                        binding.layPlaybackStoppage.panelOdometer.setValue(dataPointItem.odometer)
                        binding.layPlaybackStoppage.tvSpeedValue.text = dataPointItem.speed
                        binding.layPlaybackStoppage.tvSpeedUnit.text = mSpeedUnit
                        // Distance is measured from the first path point. A km value of 1250.40
                        // here and 1200.15 at the start shows 50.25.
                        binding.layPlaybackStoppage.tvDistance.text =
                            String.format("%.2f", dataPointItem.km - alPlaybackTripPath[0].km)
                        // The distance unit is the part of the speed unit before "/".
                        binding.layPlaybackStoppage.tvDistanceUnit.text = mSpeedUnit.split("/")[0]
                        // Fuel is shown only when it is present and not "--". The extra unit label
                        // appears only for a single-token value, so "12.5" gets it and "12.5 L"
                        // does not.
                        if (dataPointItem.fuel.isNotEmpty() && !dataPointItem.fuel.isNullOrBlank() && dataPointItem.fuel != "--") {
                            binding.layPlaybackStoppage.layFuel.visibility = View.VISIBLE
                            binding.layPlaybackStoppage.tvFuel.text = dataPointItem.fuel
                            binding.layPlaybackStoppage.tvLtr.visibility = View.GONE
                            if (dataPointItem.fuel.split(" ").size == 1) {
                                binding.layPlaybackStoppage.tvLtr.visibility = View.VISIBLE
                            }
                        } else {
                            binding.layPlaybackStoppage.layFuel.visibility = View.GONE
                        }

                        binding.layPlaybackStoppage.tvDataPointLocation.text =
                            dataPointItem.location
                        position = dataPointItem.position()
                    }
                    "typeStop" -> {
                        binding.layPlaybackStoppage.tvCount.visibility = View.VISIBLE
                        binding.layPlaybackStoppage.layTollDetail.visibility = View.GONE
                        binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
                        val stopItem = item.stopItem

                        binding.layPlaybackStoppage.tvDataLocation.text = stopItem.location
                        binding.layPlaybackStoppage.tvDataStartTime.text = stopItem.arrival
                        binding.layPlaybackStoppage.tvDataEndTime.text = stopItem.departure
                        binding.layPlaybackStoppage.tvCount.text = item.stopItem.stopNo

                        gradientBackground?.let {
                            it.setTint(
                                ContextCompat.getColor(
                                    this,
                                    R.color.color_highlight
                                )
                            )
                            binding.layPlaybackStoppage.tvCount.background =
                                it
                        }
                        binding.layPlaybackStoppage.tvDurationLabel.text =
                            getString(R.string.parking) + " - "
                        binding.layPlaybackStoppage.tvDataDuration.text = stopItem.halt
                        binding.layPlaybackStoppage.tvDurationLabel.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.color_highlight
                            )
                        )

                        position = stopItem.position()
                    }
                }

                // Keep the current zoom when already zoomed in close, otherwise zoom in
                if (getZoomLevel() > 15.6) {
                    animateCameraWithObject(position!!)
                } else {
                    animateCameraWithZoom(position!!)
                }
            } catch (e: Exception) {
                // Any failure while filling the panel or moving the camera is only logged.
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests trip data for the calFrom to calTo range, first zeroing the seconds of the end
     * time. The response goes to PlaybackTripObserver on the main thread. The playback index and
     * seek bar are reset before the request is sent.
     */
    private fun getPlaybackTripData() {
        calTo[Calendar.SECOND] = 0

        showLoading()
        latLngLastPoly = null
        iPlay = 0
        binding.layPlaybackController.sbPlayback.progress = iPlay
        // The last argument is "NO" when the screen was opened from trip details and "YES"
        // otherwise.
        remote.getPlaybackTrip(
            helper.userId, mVehicleId, helper.selectedProjectId,
            calFrom.timeInMillis, calTo.timeInMillis, if (isFromTripDetail) "NO" else "YES"

        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaybackTripObserver(this))
    }

    /**
     * Groups consecutive trips that share a startDate and stores, per day, the trip count,
     * distance, alert count and duration in htDateWiseTripData. A group is written when the next
     * trip's date differs, and the final group is written after the loop. For trips dated A, A, B,
     * it writes A with count 2 and the summed values, then B with count 1. Only neighbouring trips
     * are compared, so the trips are expected in date order.
     */
    internal fun countTripHeaderText() {

        if (tripWisePlaybackItem.trips.size > 0) {
            htDateWiseTripData.clear()
            var totalDays = 0
            var totalDistancePerDay = 0f
            var totalAlrmPerDay = 0
            for (i in tripWisePlaybackItem.trips.indices) {
                if (i != 0) {
                    if (tripWisePlaybackItem.trips[i].startDate
                        != tripWisePlaybackItem.trips[i - 1].startDate
                    ) {
                        // The key is the dd-MM-yyyy of the previous trip's start millis, so each
                        // group is keyed by its last trip.
                        htDateWiseTripData[DateUtility.getFormatDate(
                            "dd-MM-yyyy",
                            tripWisePlaybackItem.trips[i - 1].startMillis
                        )] =
                            HeaderValues(
                                tripWisePlaybackItem.trips[i - 1].startDate,
                                totalDays,
                                totalDistancePerDay,
                                totalAlrmPerDay,
                                timeCount
                            )

                        totalDays = 1
                        totalDistancePerDay =
                            tripWisePlaybackItem.trips[i].totalDistance.toFloat()
                        totalAlrmPerDay = tripWisePlaybackItem.trips[i].alerts.size
                        // The new day's time starts from that trip's duration alone: timeCount is
                        // emptied so countTime adds to 00:00.
                        timeCount = ""
                        timeCount =
                            countTime(tripWisePlaybackItem.trips[i].totalDuration)
                        continue
                    }
                }

                totalDays++
                totalDistancePerDay += tripWisePlaybackItem.trips[i].totalDistance.toFloat()
                totalAlrmPerDay += tripWisePlaybackItem.trips[i].alerts.size
                // countTime adds to the field timeCount, and the result is stored back into it,
                // which keeps a running total.
                timeCount = countTime(tripWisePlaybackItem.trips[i].totalDuration)

            }

            htDateWiseTripData[
                    DateUtility.getFormatDate(
                        "dd-MM-yyyy",
                        tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startMillis
                    )
            ] =
                HeaderValues(
                    tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startDate,
                    totalDays,
                    totalDistancePerDay,
                    totalAlrmPerDay,
                    timeCount
                )
        }
    }

    /**
     * Appends one typeTrip entry per trip to alMarkerDetail, keyed by the trip's start millis and
     * indexed by its position at the moment it is added. It is called at the end of
     * updateDisplayList, so these entries follow the filtered markers.
     */
    private fun setTripTimelineData() {
        try {
            for (item in tripWisePlaybackItem.trips) {
                alMarkerDetail.add(
                    PlayBackMarkerDetail(
                        item.startMillis,
                        "typeTrip",
                        alMarkerDetail.size, item, ""
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Adds the given HH:mm duration to the running timeCount and returns the sum as HH:mm
    private fun countTime(
        totalDuration: String

    ): String {

        val endTime = totalDuration
        // Both values are parsed as times on the UTC epoch day, so their millis are plain
        // durations that can be added. "01:30" plus "02:45" is 5,400,000 + 9,900,000 = 15,300,000
        // ms, which formats as "04:15".
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")

        // An empty running total counts as 00:00.
        if (timeCount == "") {
            timeCount = "00:00"
        }
        val date1 = format.parse(timeCount)
        val date2 = format.parse(endTime)

        val sum = date1.time + date2.time
        // The field itself is not updated here; callers assign the result to timeCount.
        return format.format(Date(sum))
    }

    /**
     * Removes every category marker and route polyline from the map and empties their lists.
     * markerVehicle and mPolyline are not in these lists, so they stay. setPlayBackData calls this
     * before redrawing.
     */
    internal fun clearPlaybackMap() {

        if (alMarker.size > 0) {
            for (mMarker in alMarker) {
                removeMarker(mMarker)
            }
            alMarker.clear()
        }

        if (alAlertMarker.size > 0) {
            for (mMarker in alAlertMarker) {
                removeMarker(mMarker)
            }
            alAlertMarker.clear()
        }

        if (alIdleMarker.size > 0) {
            for (mMarker in alIdleMarker) {
                removeMarker(mMarker)
            }
            alIdleMarker.clear()
        }

        if (alInactiveMarker.size > 0) {
            for (mMarker in alInactiveMarker) {
                removeMarker(mMarker)
            }
            alInactiveMarker.clear()
        }

        if (alTollMarker.size > 0) {
            for (mMarker in alTollMarker) {
                removeMarker(mMarker)
            }
            alTollMarker.clear()
        }

        if (alDataPointMarker.size > 0) {
            for (mMarker in alDataPointMarker) {
                removeMarker(mMarker)
            }
            alDataPointMarker.clear()
        }

        if (alLoadMarker.size > 0) {
            for (mMarker in alLoadMarker) {
                removeMarker(mMarker)
            }
            alLoadMarker.clear()
        }

        if (alBinMarker.size > 0) {
            for (mMarker in alBinMarker) {
                removeMarker(mMarker)
            }
            alBinMarker.clear()
        }
        removeOldPolyLine()
    }

    /**
     * Removes only the route segments. onSpeedValueChanged calls it before redrawing under new
     * speed rules.
     */
    private fun removeOldPolyLine() {

        if (alPolyLine.size > 0) {
            for (polyLine in alPolyLine) {
                removePolyline(polyLine)
            }
            alPolyLine.clear()
        }
    }

   /**
    * Rebuilds the map for one path. It resets playback state, copies tripPath into
    * alPlaybackTripPath, collects marker details, sorts them by time and adds start and end flags.
    * It then places each layer, builds the filtered timeline and puts the vehicle marker on the
    * first point. With isTripSelected, data point markers are shown and the overview-only
    * stoppage, inactive and toll entries are skipped. Any exception becomes a toast.
    */
   fun setPlayBackData(
      tripWisePlaybackItem: TripWisePlaybackItem,
      selectedTrip: TripWisePlaybackItem.Trip?,
      tripPath: ArrayList<TripWisePlaybackItem.Trip.Path>,
      isTripSelected: Boolean
   ) {
      try {
         binding.layPlaybackController.sbPlayback.isEnabled = true

         iPlay = 0
         // The listener is detached while progress is reset, so onProgressChanged does not call
         // setMoveVehicleOnSeekBar during the rebuild.
         binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
         binding.layPlaybackController.sbPlayback.progress = (iPlay)
         binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)
         alTempLatLng.clear()
         clearPlaybackMap()
         latLngLastPoly = null
         alLatLng.clear()
         alMarkerDetail.clear()
         alDataPointMarkerDetail.clear()
         alTemp.clear()
         alPlaybackTripPath.clear()
         // Copied into the working list. tripPath must not be alPlaybackTripPath itself, because
         // that list was just cleared.
         alPlaybackTripPath.addAll(tripPath)

         for (trip in alPlaybackTripPath) {
            alLatLng.add(trip.position())
         }

         // Must run after alPlaybackTripPath is filled, because the stoppage trimming compares
         // against its first and last times.
         createPlaybackDetails(tripWisePlaybackItem, selectedTrip, isTripSelected)

         // Sorting by millis puts job checkpoints, which are created with millis 0, ahead of
         // events with later times.
         alMarkerDetail.sortWith(compareBy { it.millis })

         // Start and end flags around the sorted markers
         if (alPlaybackTripPath.size > 0) {
            // The flags wrap the sorted list: the start flag at the first path time and the end
            // flag at the last.
            alMarkerDetail.add(0, PlayBackMarkerDetail(alPlaybackTripPath[0].millis, "typeFlag", 1, alPlaybackTripPath[0], "start"))
            alMarkerDetail.add(
               (PlayBackMarkerDetail(alPlaybackTripPath[alPlaybackTripPath.size - 1].millis, "typeFlag", alMarkerDetail.size, alPlaybackTripPath[alPlaybackTripPath.size - 1], "end"))
            )
         }

         // Snapshot taken before filtering; updateDisplayList rebuilds alMarkerDetail from it.
         alTemp.addAll(alMarkerDetail)

         // Layers are placed from the unfiltered list, before updateDisplayList trims
         // alMarkerDetail.
         showRoute(isShowRoute)
         showAlerts(isShowAlert)
         showIdle(isShowIdle)
         showInactive(isShowInactive)
         showToll(isShowToll)
         showLoadEvent(isShowLoad)
         showBin(true)
         if (isTripSelected) {
            showDataPoint(isShowDataPoints)
         }

         // Stoppage and flag markers are placed after the other layers. This call also moves an
         // existing vehicle marker to the start flag.
         updateStoppageMarker()
         updateDisplayList(isShowAlert, isShowIdle, isShowInactive, isShowDataPoints, isShowToll, isShowLoad, iStoppageGreaterThen)

         boundCamera(150, alLatLng, true)

         // Load settings are offered only when the vehicle reports a load attachment; a null
         // vehicleInfo counts as no attachment.
         dialogPlaybackSettings?.showHideLoadEventConfiguration(tripWisePlaybackItem.vehicleInfo?.isLoadAttached ?: false)
         if (alPlaybackTripPath.size > 0) {
            val tripPathBegin = alPlaybackTripPath[0]
            val tempDistance: Double = alPlaybackTripPath[0].km

            // Types that need an angle reset use anchor 0 and heading 0. Other types use the
            // centre anchor and the first point's angle. Laptop types are centred regardless.
            anchorMarker = if (Utility.isNeedAngleReset(mVehicleType)) 0F else 0.5F

            anglePlayBack = if (Utility.isNeedAngleReset(mVehicleType)) {
               0f
            } else {
               tripPathBegin.angle.toFloat()
            }
            if (mVehicleType != null && mVehicleType!!.contains("laptop", true))
               anchorMarker = 0.5F

            val bimapFromResource = getBimapFromResource(imageHelper.getMapVehicleImage(mVehicleType, tripPathBegin.status))

            // The vehicle marker is created once and afterwards only moved and given a new icon.
            if (markerVehicle == null) {
               vehicleLatLng = tripPathBegin.position()
               vehicleStatus = tripPathBegin.status
               markerVehicle = addMarker(tripPathBegin.position(), bimapFromResource, anchorMarker, anchorMarker)
            } else {
               vehicleLatLng = tripPathBegin.position()
               vehicleStatus = tripPathBegin.status
               changeMarkerPosition(markerVehicle!!, tripPathBegin.position(), bimapFromResource, anglePlayBack)
            }

            binding.layPlaybackController.tvPlaybackTime.text = DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a", tripPathBegin.millis)
            binding.layPlaybackController.tvPlaybackSpeed.text = tripPathBegin.speed
            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
            binding.layPlaybackController.tvPlaybackDate.text = DateUtility.getFormatDate("dd-MM-yyyy", tripPathBegin.millis)
            // Shows 0.00, since both operands are the first point's km.
            binding.layPlaybackController.tvPlaybackDistance.text = String.format("%.2f", tripPathBegin.km - tempDistance)
            binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit.split("/")[0]
         }
         // The seek bar range matches the path indices 0 to size-1.
         binding.layPlaybackController.sbPlayback.max = (alPlaybackTripPath.size - 1)

      } catch (e: Exception) {
         showProgressDialog(false)
         makeToast("error set play back" + e.message)
         e.printStackTrace()
      }
   }

   /**
    * Resets all counters, then adds numbered marker details to alMarkerDetail. Stoppages, inactive
    * spans and tolls are added only for the overview, and job checkpoints are added in both cases.
    * Alerts, idles, data points and loads come either from every trip or from selectedTrip alone.
    */
   private fun createPlaybackDetails(tripWisePlaybackItem: TripWisePlaybackItem, selectedTrip: TripWisePlaybackItem.Trip?, tripSelected: Boolean) {
      stoppageCount = 0
      inactiveCount = 0
      alertCount = 0
      dataPointCount = 0
      idleCount = 0
      tollCount = 0
      loadCount = 0

      if (!tripSelected && tripWisePlaybackItem.stoppages.size > 0) {
         tripWisePlaybackItem.stoppages.sortedWith(compareBy { it.arrivalMillis })

         // The first and last arrival times are read before any removal.
         val comeMillis = tripWisePlaybackItem.stoppages.get(0).arrivalMillis
         val goMillis = tripWisePlaybackItem.stoppages.get(tripWisePlaybackItem.stoppages.size - 1).arrivalMillis

         // Stoppages at the very start or end of the path are not shown
         if (comeMillis <= alPlaybackTripPath[0].millis)
            // The removal changes tripWisePlaybackItem.stoppages itself, so a later overview
            // rebuild checks the new first and last entries again.
            tripWisePlaybackItem.stoppages.removeAt(0)

         if (goMillis >= alPlaybackTripPath[alPlaybackTripPath.size - 1].millis)
            tripWisePlaybackItem.stoppages.removeAt(tripWisePlaybackItem.stoppages.size - 1)

         // Numbers run from 1 over the stoppages that remain. Each number is written back onto its
         // stoppage for the marker image.
         for (i in tripWisePlaybackItem.stoppages.indices) {
            stoppageCount++
            tripWisePlaybackItem.stoppages[i].stopNo = stoppageCount.toString()
            alMarkerDetail.add(
               PlayBackMarkerDetail(
                  tripWisePlaybackItem.stoppages[i].arrivalMillis,
                  "typeStop",
                  alMarkerDetail.size, tripWisePlaybackItem.stoppages[i],
                  tripWisePlaybackItem.stoppages[i].stopNo
               )
            )
         }
      }

      if (!tripSelected && tripWisePlaybackItem.inactive.size > 0) {
         tripWisePlaybackItem.inactive.sortedWith(compareBy { it.inactiveMillis })
         for (i in tripWisePlaybackItem.inactive.indices) {
            inactiveCount++
            tripWisePlaybackItem.inactive[i].inactiveNo = inactiveCount.toString()
            alMarkerDetail.add(
               PlayBackMarkerDetail(tripWisePlaybackItem.inactive[i].inactiveMillis, "typeInactive", alMarkerDetail.size, tripWisePlaybackItem.inactive[i], tripWisePlaybackItem.inactive[i].inactiveNo)
            )
         }
      }

      if (!tripSelected && tripWisePlaybackItem.tollInfo.size > 0) {
         tripWisePlaybackItem.tollInfo.sortedWith(compareBy { it.arrivalMillis })
         for (i in tripWisePlaybackItem.tollInfo.indices) {
            tollCount++
            tripWisePlaybackItem.tollInfo[i].tollNo = tollCount.toString()
            alMarkerDetail.add(
               PlayBackMarkerDetail(tripWisePlaybackItem.tollInfo[i].arrivalMillis, "typeToll", alMarkerDetail.size, tripWisePlaybackItem.tollInfo[i], tripWisePlaybackItem.tollInfo[i].tollNo)
            )
         }
      }

      // Checkpoints use millis 0 and their sequence number as the label.
      if (mJobItem != null && mJobItem!!.checkpoints.size > 0) {
         mJobItem!!.checkpoints.sortedWith(compareBy { it.seqNo })
         for (i in mJobItem!!.checkpoints.indices) {
            val item = mJobItem!!.checkpoints[i]
            alMarkerDetail.add(
               (PlayBackMarkerDetail(
                  0L,
                  "typeBin", alMarkerDetail.size, item, item.seqNo.toString()
               ))
            )
         }
      }

      // selectedTrip null means the overview, so events from every trip are gathered. The counters
      // keep increasing across trips, so numbers are unique over the whole range.
      if (selectedTrip == null) {
         for (trip in tripWisePlaybackItem.trips) {
            getAlertMarkerDetails(trip)
            getIdleMarkerDetails(trip)
            getDataPointMarkerDetails(trip)
            getLoadMarkerDetails(trip)
         }
      } else {
         getAlertMarkerDetails(selectedTrip)
         getIdleMarkerDetails(selectedTrip)
         getDataPointMarkerDetails(selectedTrip)
         getLoadMarkerDetails(selectedTrip)
      }
   }

   /**
    * Numbers a trip's own alerts, then the alerts nested in each of its idles, continuing
    * alertCount. Each alert's index records alMarkerDetail's size at the moment it is added;
    * onAlertClick searches for that value.
    */
   private fun getAlertMarkerDetails(trip: TripWisePlaybackItem.Trip) {
      trip.alerts.sortedWith(compareBy { it.alertMillis })
      for (i in trip.alerts.indices) {
         alertCount++
         trip.alerts[i].alertNo = alertCount.toString()

         trip.alerts[i].index = alMarkerDetail.size
         alMarkerDetail.add(
            PlayBackMarkerDetail(
               trip.alerts[i].alertMillis,
               "typeAlert", alMarkerDetail.size, trip.alerts[i], trip.alerts[i].alertNo
            )
         )
      }
      for (idle in trip.idle) {
         idle.alerts.sortedWith(compareBy { it.alertMillis })
         for (i in idle.alerts.indices) {
            alertCount++
            idle.alerts[i].alertNo = alertCount.toString()

            idle.alerts[i].index = alMarkerDetail.size
            alMarkerDetail.add(
               PlayBackMarkerDetail(
                  idle.alerts[i].alertMillis,
                  "typeAlert", alMarkerDetail.size, idle.alerts[i], idle.alerts[i].alertNo
               )
            )
         }
      }
   }

   /**
    * Path points go to alDataPointMarkerDetail, numbered with dataPointNo and labelled with their
    * location. alMarkerDetail is not touched.
    */
   private fun getDataPointMarkerDetails(trip: TripWisePlaybackItem.Trip) {
      trip.path.sortedWith(compareBy { it.millis })
      for (i in trip.path.indices) {
         dataPointCount++
         trip.path[i].dataPointNo = dataPointCount.toString()
         alDataPointMarkerDetail.add(
            PlayBackMarkerDetail(
               trip.path[i].millis,
               "typeDataPoint", alDataPointMarkerDetail.size, trip.path[i], trip.path[i].location
            )
         )
      }
   }

   /**
    * Idles are numbered in the order they are met. showIdle later renumbers the ones that pass the
    * threshold.
    */
   private fun getIdleMarkerDetails(trip: TripWisePlaybackItem.Trip) {
      trip.idle.sortedWith(compareBy { it.idleMillis })
      for (i in trip.idle.indices) {
         idleCount++
         trip.idle[i].idleNo = idleCount.toString()

         alMarkerDetail.add(
            PlayBackMarkerDetail(trip.idle[i].idleMillis, "typeIdle", alMarkerDetail.size, trip.idle[i], trip.idle[i].idleNo)
         )
      }
   }

    /**
     * Load events are keyed by their start time and numbered with loadNo. updateDisplayList
     * renumbers them from 1.
     */
    private fun getLoadMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.loadEvent.sortedWith(compareBy { it.startTimeMillis })
        for (i in 0 until trip.loadEvent.size) {
            loadCount++
            trip.loadEvent[i].loadNo = loadCount.toString()
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    trip.loadEvent[i].startTimeMillis,
                    "typeLoad",
                    alMarkerDetail.size,
                    trip.loadEvent[i],
                    trip.loadEvent[i].loadNo
                )
            )
        }
    }

    /**
     * used to show or hide the route polyline, drawing it when none exists yet.
     */
    private fun showRoute(isShow: Boolean) {
        try {
            // Once segments exist, the switch only toggles their visibility. The route is drawn
            // only when no segments exist and isShow is true.
            if (alPolyLine.size > 0) {
                alPolyLine.forEach { isVisiblePolyline(it, isShow) }
            } else {
                placePolylineOnMap(isShow)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error route" + e.message)
        }
    }

    /**
     * used to add Alert icon on playback details.
     */
    private fun showAlerts(isShow: Boolean) {
        try {
            // The same pattern as the other layers: existing markers are toggled, and markers are
            // created only when none exist and the layer is on. Turning a layer off before it was
            // ever drawn therefore creates nothing.
            if (alAlertMarker.size > 0) {
                alAlertMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeAlert", true)) {
                            placeAlertMarker(it)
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
     * used to add Idle icon on playback details.
     */
    private fun showIdle(isShow: Boolean) {
        try {
            // Unlike the other layers, idle markers are always removed and rebuilt, so a new idle
            // threshold or numbering takes effect.
            if (alIdleMarker.size > 0) {
                alIdleMarker.forEach { removeMarker(it) }
                alIdleMarker.clear()
            }
            if (alMarkerDetail.size > 0 && isShow) {
                showProgressDialog(true)
                // Visible idles are numbered from 1 in list order. Idles under iIdleGreaterThen
                // get neither a number nor a marker.
                var idleNo = 1
                alMarkerDetail.forEach {
                    if (it.type.equals("typeIdle", true)) {
                        if (Utility.convertHHmmToMinute(it.idleItem.duration) >= iIdleGreaterThen) {
                            it.idleItem.idleNo = idleNo.toString()
                            placeIdleMarker(it)
                            idleNo++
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
     * used to add Inactive icon on playback details.
     */
    private fun showInactive(isShow: Boolean) {
        try {
            if (alInactiveMarker.size > 0) {
                alInactiveMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeInactive", true)) {
                            placeInactiveMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive " + e.message)
        }
    }

    /**
     * used to add Toll icon on playback details.
     */
    private fun showToll(isShow: Boolean) {
        try {
            if (alTollMarker.size > 0) {
                alTollMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeToll", true)) {
                            placeTollMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive " + e.message)
        }
    }

    /**
     * used to add Bin icon on playback details.
     */
    private fun showBin(isShow: Boolean) {
        try {
            if (alBinMarker.size > 0) {
                alBinMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeBin", true)) {
                            placeBinMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive " + e.message)
        }
    }

    private fun showLoadEvent(isShow: Boolean) {
        try {
            if (alLoadMarker.size > 0) {
                alLoadMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeLoad", true)) {
                            placeLoadMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error in load marker" + e.message)
        }
    }

    /**
     * used to add Datapoint icon on playback details.
     */
    private fun showDataPoint(isShow: Boolean) {
        // Data point markers come from alDataPointMarkerDetail. setPlayBackData calls this only
        // for a selected trip.
        try {
            if (alDataPointMarker.size > 0) {
                alDataPointMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alDataPointMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alDataPointMarkerDetail.forEach {
                        if (it.type.equals("typeDataPoint", true)) {
                            placeDataPointMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error data point " + e.message)
        }
    }

    /**
     * used to add or clear stoppage icon on playback details and to reset the vehicle marker to the start flag
     */
    private fun updateStoppageMarker() {
        // alMarker holds both stoppage and flag markers, so both kinds are removed and placed
        // again here.
        if (alMarker.size > 0) {
            alMarker.forEach { removeMarker(it) }
            alMarker.clear()
        }
        totalStops = 0
        alMarkerDetail.forEach { markerDetail ->
            if (markerDetail.type.equals("typeStop", true)) {
                // Stops must also pass the halt threshold inside placeStoppageMarker.
                if (isShowStoppage) {
                    placeStoppageMarker(markerDetail)
                }
            } else if (markerDetail.type.equals("typeFlag", true)) {
                // Flags are placed regardless of the stoppage switch.
                placeFlagMarker(markerDetail)
                if (markerDetail.flagName.equals("start", true)) {
                    startPosition = markerDetail.flagItem.position()
                    // The vehicle marker is moved only if it already exists. On the first build it
                    // is created later, in setPlayBackData.
                    if (markerVehicle != null && alPlaybackTripPath.size > 0) {
                        if (markerVehicle != null) {
                            isVisibleMarker(markerVehicle!!, true)
                        }
                        vehicleLatLng = alPlaybackTripPath[0].position()
                        vehicleStatus = alPlaybackTripPath[0].status
                        val icon: Bitmap = this.getBimapFromResource(
                            imageHelper.getMapVehicleImage(
                                mVehicleType,
                                alPlaybackTripPath[0].status
                            )
                        )
                        changeMarkerPosition(
                            markerVehicle!!,
                            startPosition!!,
                            icon,
                            alPlaybackTripPath[0].angle.toFloat()
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the marker list from alTemp according to the selected filters, numbering
     * data points, loads, tolls and idles, with the start flag first and the end flag last.
     */
    private fun updateDisplayList(
        isAlert: Boolean,
        isIdle: Boolean,
        isInActive: Boolean,
        isDataPoint: Boolean,
        isToll: Boolean,
        isLoad: Boolean,
        iStoppageGreaterThen: Int
    ) {

        // The list is rebuilt from scratch. i is the next position in the filtered list and is
        // written into each kept entry's index, which onMarkerClick uses to find indexTimeLine.
        alMarkerDetail.clear()
        var idleCount = 0
        var i = 0
        var dataPointCount = 1
        var loadCount = 1
        var tollCount = 1
        for (j in 0 until alTemp.size) {
            when (alTemp[j].type) {
                "typeDataPoint" -> {
                    // Data points, loads and tolls are numbered over all entries, kept or not, so
                    // their numbers stay the same when a filter hides some of them.
                    alTemp[j].dataPointItem.marker = dataPointCount.toString()
                    dataPointCount++
                    if (isDataPoint) {
                        alDataPointMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }

                "typeLoad" -> {
                    alTemp[j].loadEvent.loadNo = loadCount.toString()
                    loadCount++
                    if (isLoad) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeStop" -> {
                    val item = alTemp[j].stopItem
                    // Stops labelled start, Continue or End are kept regardless of halt. Other
                    // stops need a halt of at least iStoppageGreaterThen.
                    if (item.stopNo.equals("start", true) ||
                        item.stopNo.equals("Continue", true) ||
                        item.stopNo.equals("End", true)
                    ) {
                        item.stopNo = item.stopNo
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    } else {
                        if (Utility.convertHHmmToMinute(item.halt) >= iStoppageGreaterThen) {
                            alMarkerDetail.add(alTemp[j])
                            alTemp[j].index = i
                            i++
                        }
                    }
                }

                "typeIdle" -> {
                    // Idles are numbered only among those kept, which matches showIdle's
                    // numbering.
                    if (isIdle) {
                        if (Utility.convertHHmmToMinute(alTemp[j].idleItem.duration) >= iIdleGreaterThen) {
                            idleCount++
                            alTemp[j].idleItem.idleNo = idleCount.toString()
                            alMarkerDetail.add(alTemp[j])
                            alTemp[j].index = i
                            i++
                        }
                    }
                }

                "typeFlag" -> {
                    // Flags are always kept, and so are checkpoints further down.
                    alMarkerDetail.add(alTemp[j])
                    alTemp[j].index = i
                    i++
                }
                "typeToll" -> {
                    alTemp[j].tollItem.tollNo = tollCount.toString()
                    tollCount++
                    if (isToll) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeAlert" -> {
                    if (isAlert) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeInactive" -> {
                    if (isInActive) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeBin" -> {
                    alMarkerDetail.add(alTemp[j])
                    alTemp[j].index = i
                    i++
                }
            }
        }

        // Walks from the end, moving the start flag to the front and the end flag to the back of
        // the filtered list.
        for (j in alMarkerDetail.size - 1 downTo 0) {
            val markerDetail = alMarkerDetail[j]

            //add start marker at first
            if (markerDetail.flagName.equals("start", true)) {
                alMarkerDetail.removeAt(j)
                alMarkerDetail.add(0, markerDetail)
            } else if (markerDetail.flagName.equals("end", true)) {
                alMarkerDetail.removeAt(j)
                alMarkerDetail.add(alMarkerDetail.size, markerDetail)
            }
        }
        // Trip entries are appended after the reordering, so they come after the end flag.
        setTripTimelineData()
    }

    /**
     * Draws the route as runs of one colour. Each point goes to drawPolyLine, or to
     * drawDashPolyLine for private mode points or when speed colouring is off. The final pending
     * run is added at the last point. With a limit of 60, the red-above rule and speeds 40, 50,
     * 70, 80, 30, this gives: blue run p0-p1 plus connector p1-p2, red run p2-p3 plus connector
     * p3-p4, then a final blue run p4.
     */
    private fun placePolylineOnMap(isShow: Boolean) {
        try {
            if (alPlaybackTripPath.isNotEmpty() && isShow) {
                if (isApplySpeed) {
                    for (i in alPlaybackTripPath.indices) {
                        val mapItem = alPlaybackTripPath[i]
                        val mapItemLatLng = LatLng(mapItem.lat, mapItem.lon)
                        // The first point sets the starting colour, so the initial run takes its
                        // colour from the first speed.
                        if (i == 0) {
                            statusColor = Color.BLUE
                            if (bOverSpeedGreater) {
                                if (mapItem.speed.toInt() >= iOverSpeed) {
                                    statusColor = Color.RED
                                }
                            } else {
                                if (mapItem.speed.toInt() <= iOverSpeed) {
                                    statusColor = Color.GREEN
                                }
                            }
                        }
                        if (mapItem.isPrivateMode) {
                            drawDashPolyLine(mapItem)
                        } else {
                            drawPolyLine(mapItem)
                        }
                        // Records this point as the previous one for the next segment, along with
                        // whether it was in private mode.
                        latLngLastPoly = mapItemLatLng
                        isLastItemPrivateMode = mapItem.isPrivateMode

                        // At the last point, the pending run in alTempLatLng is added as one
                        // polyline and the shared drawing state is reset.
                        if (alPlaybackTripPath.size - 1 == i) {
                            latLngLastPoly = null
                            isLastItemPrivateMode = false
                            if (alPlaybackTripPath[i].isPrivateMode && isLastItemPrivateMode) {
                                val polyline = addDashedPolyLine(
                                    R.color.colorPrivateMode,
                                    20,
                                    alTempLatLng
                                )
                                alPolyLine.add(polyline)
                            } else {
                                val polyline =
                                    addPolyLine(statusColor, 6, alTempLatLng)
                                alPolyLine.add(polyline)
                            }
                            alTempLatLng.clear()
                        }
                    }
                } else {
                    // Without speed colouring, every point goes through drawDashPolyLine and all
                    // runs stay blue.
                    statusColor = Color.BLUE
                    for (i in alPlaybackTripPath.indices) {
                        val mapItem = alPlaybackTripPath[i]
                        drawDashPolyLine(mapItem)
                        latLngLastPoly = (alPlaybackTripPath[i].position())
                        isLastItemPrivateMode = alPlaybackTripPath[i].isPrivateMode
                        if (alPlaybackTripPath.size - 1 == i) {
                            latLngLastPoly = null
                            isLastItemPrivateMode = false
                            if (alPlaybackTripPath[i].isPrivateMode && isLastItemPrivateMode) {
                                val polyline = addDashedPolyLine(
                                    R.color.colorPrivateMode,
                                    20,
                                    alTempLatLng
                                )
                                alPolyLine.add(polyline)
                            } else {
                                val polyline =
                                    addPolyLine(statusColor, 6, alTempLatLng)
                                alPolyLine.add(polyline)
                            }
                            alTempLatLng.clear()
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
     * Adds one point to the current run. When the point's speed class differs from statusColor and
     * points are pending, two lines are added in the old colour: the segment from the previous
     * point to this one, and the pending run. The run is then cleared and restarted at this point.
     * The very first point, which has no previous point, is only collected.
     */
    private fun drawPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLngNewPoly = LatLng(pathItem.lat, pathItem.lon)
            if (latLngLastPoly == null)
                alTempLatLng.add(latLngNewPoly)
            if (this.bOverSpeedGreater) {//If true then over speed is displayed
                when {
                    // speed is text, so toInt throws on non-integer values. The catch then logs,
                    // and the point adds nothing further.
                    pathItem.speed.toInt() >= iOverSpeed -> if (latLngLastPoly != null) { //make polyline on range change
                        if (statusColor != Color.RED && alTempLatLng.size != 0) {//pending points are flushed as a polyline
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.RED // color for over speed
                        alTempLatLng.add(latLngNewPoly)
                    }
                    latLngLastPoly != null -> { //make polyline on range change
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) { //pending points are flushed as a polyline
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE // color for normal speed
                        alTempLatLng.add(latLngNewPoly)
                    }
                }
            } else { //green at or below the speed limit, blue above it
                when {
                    pathItem.speed.toInt() <= iOverSpeed -> if (latLngLastPoly != null) {
                        if (statusColor != Color.GREEN && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.GREEN
                        alTempLatLng.add(latLngNewPoly)
                    }
                    latLngLastPoly != null -> {
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE
                        alTempLatLng.add(latLngNewPoly)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }
    }

    /**
     * When this point and the previous one are both in private mode, adds a dashed private-mode
     * segment between them and flushes the pending run in statusColor. Every point after the first
     * is then added to the run. The first point, which has no previous point, is only collected.
     */
    private fun drawDashPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLngNewPolyDash = LatLng(pathItem.lat, pathItem.lon)
            if (latLngLastPoly == null)
                alTempLatLng.add(latLngNewPolyDash)
            if (latLngLastPoly != null) {
                if (pathItem.isPrivateMode && isLastItemPrivateMode) {
                    alPolyLine.add(
                        addDashedPolyLine(
                            latLngLastPoly!!,
                            latLngNewPolyDash,
                            R.color.colorPrivateMode,
                            20
                        )
                    )
                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                    alTempLatLng.clear()
                }
                alTempLatLng.add(latLngNewPolyDash)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }

    }

    /**
     * Places a numbered alert image at the alert position. The map handle is stored on the alert
     * and in alAlertMarker, so clearing and toggling can find it.
     */
    private fun placeAlertMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val alertDetail = markerDetail.alertDetail

        try {
            val alertImage = imageHelper.getAlertBitmapImage(alertDetail.alertNo, 0)

            markerDetail.alertDetail.marker = addMarkerPlayback(
                markerDetail,
                alertDetail.position(),
                alertImage,
                0.5f,
                0.5f,
                0.0f
            )
            alAlertMarker.add(alertDetail.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeIdleMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val idleDetail = markerDetail.idleItem

        try {
            val idleImage = imageHelper.getIdleBitmapImage(idleDetail.idleNo)

            markerDetail.idleItem.marker = addMarkerPlayback(
                markerDetail,
                idleDetail.position(),
                idleImage,
                0.5f,
                0.5f,
                0.0f
            )
            alIdleMarker.add(idleDetail.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeInactiveMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val inactiveDetail = markerDetail.inactiveItem

        try {
            val idleImage = imageHelper.getInactiveBitmapImage(inactiveDetail.inactiveNo)

            markerDetail.inactiveItem.marker = addMarkerPlayback(
                markerDetail,
                inactiveDetail.position(),
                idleImage,
                0.5f,
                0.5f,
                0.0f
            )
            alInactiveMarker.add(inactiveDetail.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeTollMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val tollItem = markerDetail.tollItem

        try {
            val tollImage = imageHelper.getTollBitmapImage(tollItem.tollNo)

            markerDetail.tollItem.marker = addMarkerPlayback(
                markerDetail,
                tollItem.position(),
                tollImage,
                0.5f,
                0.5f,
                0.0f
            )
            alTollMarker.add(tollItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeBinMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val binItem = markerDetail.binItem

        try {
            // The checkpoint image is chosen from its status by getCheckpointMarkerImage.
            val binImage =
                ImageHelper.getJobCheckpointImage(this, getCheckpointMarkerImage(binItem.status))

            markerDetail.binItem.marker = addMarkerPlayback(
                markerDetail,
                LatLng(binItem.lat, binItem.lon),
                binImage,
                0.5f,
                0.5f,
                0.0f
            )
            alBinMarker.add(binItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeLoadMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val loadEventItem = markerDetail.loadEvent

        try {
            // The English-locale lowercase comparison picks the loading image; every other event
            // gets the unloading image.
            val isLoading =
                loadEventItem.event.lowercase(Locale.ENGLISH) == "loading"
            val tollImage = imageHelper.getLoadEventBitmapImage(isLoading)

            markerDetail.loadEvent.marker = addMarkerPlayback(
                markerDetail,
                loadEventItem.position(),
                tollImage,
                0.5f,
                0.5f,
                0.0f
            )
            alLoadMarker.add(loadEventItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeDataPointMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val dataPointItem = markerDetail.dataPointItem

        try {
            val dataPointImage = imageHelper.getDataPointImage()

            markerDetail.dataPointItem.marker = addMarkerPlayback(
                markerDetail,
                dataPointItem.position(),
                dataPointImage,
                0.5f,
                0.5f,
                0.0f
            )
            alDataPointMarker.add(dataPointItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeStoppageMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val stopItem = markerDetail.stopItem
        // Stops under the halt threshold get no marker and are not counted in totalStops.
        val stoppageTime = Utility.convertHHmmToMinute(stopItem.halt)
        val stoppageNumber: String? = stopItem.stopNo
        try {
            if (stoppageTime >= iStoppageGreaterThen) {
                val stoppageImage = imageHelper.getStoppageMap(stoppageNumber)

                markerDetail.stopItem.marker = addMarkerPlayback(
                    markerDetail,
                    stopItem.position(),
                    stoppageImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
                alMarker.add(stopItem.marker)
                totalStops++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeFlagMarker(markerDetail: PlayBackMarkerDetail<out Any>) {

        try {
            val flagDetail = markerDetail.flagName
            // Flags reuse the stoppage image lookup with the flag name. They pass the anchor
            // arguments 0f, 1.0f instead of the 0.5f pair used elsewhere.
            val stoppageImage = imageHelper.getStoppageMap(flagDetail)

            markerDetail.flagItem.marker = addMarkerPlayback(
                markerDetail,
                markerDetail.flagItem.position(), stoppageImage, 0f, 1.0f, 0.0f
            )
            alMarker.add(markerDetail.flagItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @function :Start play back, moving the vehicle marker and the camera along the path on each tick
     */
    private fun startPlayBack() {

        // With no path, the controller is reset and missing data is reported instead of starting a
        // timer.
        if (alPlaybackTripPath.size > 0) {
            val startDistance = alPlaybackTripPath[0].km
            // Starting from the first point clears the previous point, so the first heading is not
            // computed from a stale position.
            if (iPlay == 0)
                latLngLastPoly = null
            try {
                // The timer's total duration is the current epoch time in ms, which is long enough
                // that it keeps ticking until cancelled. The tick interval is
                // arrPlaySpeed[iPlaySpeed], which is 150 ms by default.
                timer = object : CountDownTimer(
                    System.currentTimeMillis(),
                    arrPlaySpeed[iPlaySpeed].toLong()
                ) {//timer for speed.
                    override fun onTick(millisUntilFinished: Long) {
                        // Each tick shows point iPlay and then advances. Once iPlay reaches the
                        // path size, playback rewinds the index, unchecks play and cancels the
                        // timer.
                        if (iPlay != alPlaybackTripPath.size) {

                            val tripFPath = alPlaybackTripPath[iPlay]
                            // The listener is detached while progress is set, so the seek bar does
                            // not call setMoveVehicleOnSeekBar for the same point.
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
                            binding.layPlaybackController.sbPlayback.progress = iPlay
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this@PlaybackJobActivity)
                            val latLngNew = LatLng(tripFPath.lat, tripFPath.lon)

                            if (Utility.isNeedAngleReset(vehicleType = mVehicleType)) {
                                anglePlayBack = 0.0f
                            } else {

                                anchorMarker = 0.5f
                                anglePlayBack = tripFPath.angle.toFloat()

                                // A zero angle in the data is replaced by the bearing from the
                                // previous point, when there is one.
                                if (anglePlayBack == 0.0f && latLngLastPoly != null && latLngLastPoly !== latLngNew) {
                                    Log.e(
                                        "new Angle",
                                        "" + Utility.getAngleFromTwoCordinate(
                                            latLngLastPoly!!,
                                            latLngNew
                                        )
                                    )
                                    anglePlayBack =
                                        Utility.getAngleFromTwoCordinate(latLngLastPoly!!, latLngNew)
                                }
                            }
                            val formatDate =
                                if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a"
                            binding.layPlaybackController.tvPlaybackTime.text =
                                DateUtility.getFormatDate(formatDate, tripFPath.millis)
                                    .lowercase(Locale.getDefault())
                            binding.layPlaybackController.tvPlaybackSpeed.text = tripFPath.speed
                            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
                            binding.layPlaybackController.tvPlaybackDate.text =
                                DateUtility.getFormatDate(
                                    "dd-MM-yyyy",
                                    tripFPath.millis
                                )

                            binding.layPlaybackController.tvPlaybackDistance.text =
                                String.format("%.2f",
                                    tripFPath.km.minus(startDistance)
                                )
                            binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                                mSpeedUnit!!.split("/")[0]

                            // The shown point becomes the previous point. At the last point it is
                            // cleared, so a following replay starts fresh.
                            latLngLastPoly = latLngNew
                            if (alPlaybackTripPath.size - 1 == iPlay)
                                latLngLastPoly = null
                            val tripBitmap = this@PlaybackJobActivity.getBimapFromResource(
                                imageHelper.getMapVehicleImage(
                                    mVehicleType, tripFPath.status
                                )
                            )

                            if (markerVehicle == null) {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                markerVehicle = addMarker(
                                    tripFPath.position(),
                                    tripBitmap,
                                    anchorMarker,
                                    anchorMarker
                                )

                            } else {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                changeMarkerPosition(
                                    markerVehicle!!,
                                    tripFPath.position(),
                                    tripBitmap,
                                    anglePlayBack
                                )
                            }

                            // The index advances after drawing, so iPlay always names the next
                            // point to show. Seeking during playback changes where the next tick
                            // continues.
                            iPlay++
                            moveCameraWithObject(latLngNew)

                        } else {
                            iPlay = 0
                            isPaused = false
                            binding.layPlaybackController.btnPlaybackPlay.isChecked = false
                            stopPlayBack()
                        }
                    }

                    override fun onFinish() {
                        //do nothing
                    }
                }
                timer?.start()

            } catch (e: Exception) {
                makeToast("error in play ")
                e.printStackTrace()
            }
        } else {
            iPlay = 0
            isPaused = false
            setMoveVehicleOnSeekBar(0)
            binding.layPlaybackController.btnPlaybackPlay.isChecked = false
            binding.layPlaybackController.tvPlaybackDistance.text = "0.0"
            binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit!!.split("/")[0]
            stopPlayBack()
            makeToast(getString(R.string.playback_data_is_not_available))
        }

    }

    /**
     * Cancels the timer without moving the index, so a later start resumes from iPlay.
     */
    private fun stopPlayBack() {
        timer?.cancel()
    }

    /**
     * Rewinds playback to the first point. It sets the index to 0, puts the vehicle at
     * startPosition, stops the timer, unchecks the play button, fits the camera to the path and
     * sets the speed back to index 4 (150 ms per point).
     */
    private fun resetMap() {
        iPlay = 0
        latLngLastPoly = null
        // startPosition is set only once updateStoppageMarker has seen a start flag. Before that,
        // the marker is left where it is.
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

        try {
            boundCamera(150, alLatLng, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        iPlaySpeed = 4
        speedImageId = R.drawable.four_x_speed
    }

    /**
     * Shows path point progress without the timer: it updates iPlay, the labels and the vehicle
     * marker, and follows with the camera except at index 0. It is called from onProgressChanged,
     * and with 0 when no path exists.
     */
    private fun setMoveVehicleOnSeekBar(progress: Int) {
        // Returns without change for an empty path, or for progress equal to the size, which is
        // one past the last valid index.
        if (alPlaybackTripPath.size > 0 && progress != alPlaybackTripPath.size) {
            if (iPlay < alPlaybackTripPath.size) {

                val startKm = alPlaybackTripPath[0].km
                // The item is read after iPlay takes the new progress, so the marker and labels
                // show the index just sought to.
                iPlay = progress
                val playbackItem = alPlaybackTripPath[iPlay]
                binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
                binding.layPlaybackController.sbPlayback.progress = iPlay
                binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)
                val latLng = LatLng(playbackItem.lat, playbackItem.lon)
                if (Utility.isNeedAngleReset(mVehicleType)) {
                    anglePlayBack = 0f
                } else {
                    anchorMarker = .5f
                    anglePlayBack = playbackItem.angle.toFloat()
                    // The same heading fallback as playback: a zero angle becomes the bearing from
                    // the previous point.
                    if (anglePlayBack == 0f) {
                        if (latLngLastPoly != null) {
                            if (latLngLastPoly !== latLng) {
                                Log.e("new Angle", "" + Utility.getAngleFromTwoCordinate(latLngLastPoly, latLng))
                                anglePlayBack =
                                    Utility.getAngleFromTwoCordinate(latLngLastPoly, latLng).toFloat()
                            }
                        }
                    }
                }

                binding.layPlaybackController.tvPlaybackTime.text =
                    DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a",
                        playbackItem.millis).lowercase(Locale.getDefault())
                binding.layPlaybackController.tvPlaybackSpeed.text = playbackItem.speed
                binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
                binding.layPlaybackController.tvPlaybackDate.text =
                    DateUtility.getFormatDate("dd-MM-yyyy", playbackItem.millis)
                binding.layPlaybackController.tvPlaybackDistance.text =
                    String.format("%.2f", playbackItem.km - startKm)
                binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                    mSpeedUnit.split("/")[0]

                // The sought point becomes the previous point for the next heading, and it is
                // cleared at the last index.
                latLngLastPoly = latLng
                if (alPlaybackTripPath.size - 1 == iPlay) { //last polyline point
                    latLngLastPoly = null
                }
                val drawable = getBimapFromResource(
                    getImageHelper().getMapVehicleImage(mVehicleType, playbackItem.status))

                if (markerVehicle == null) {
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
                // Index 0 leaves the camera alone, so rewinding keeps the fitted overview.
                if (iPlay != 0) moveCameraWithObject(latLng)
            }
        }
    }

    /**
     * Disables seeking and sets the bar to the current index. The map is not cleared.
     */
    fun setNoPlaybackDataFound() {
        binding.layPlaybackController.sbPlayback.isEnabled = false
        binding.layPlaybackController.sbPlayback.progress = iPlay
    }

    /**
     * Only toggles or draws the route; markers are not touched.
     */
    override fun onSwitchShowRouteChanged(isShowRoute: Boolean) {
        if (isShowRoute) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_route")
        setMaxZoom()
        this.isShowRoute = isShowRoute
        showRoute(isShowRoute)
        setCurrentZoom()
    }

    /**
     * Filter changes rebuild the timeline from alTemp and then show or hide the layer's markers.
     * indexTimeLine is reset because positions in the rebuilt list differ.
     */
    override fun onSwitchShowAlertChanged(isShowAlert: Boolean) {
        if (isShowAlert) logFirebaseAppFeaturesEvent("playback_setting", "playback_show_alerts")
        setMaxZoom()
        this.isShowAlert = isShowAlert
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

    /**
     * Stores the switch before the rebuild, because updateDisplayList reads isShowLoad through its
     * argument.
     */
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

    /**
     * Toggles only the job's planned route line.
     */
    override fun onSwitchShowPlanRoute(isShowPlan: Boolean) {
        isVisiblePolyline(mPolyline, isShowPlan)
    }

    /**
     * Stoppage changes place the stoppage and flag markers again instead of toggling them, because
     * the threshold decides which stops get markers.
     */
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

    /**
     * The idle threshold is stored before updateDisplayList and showIdle run, since both read
     * iIdleGreaterThen.
     */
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

    /**
     * An empty speed value falls back to the saved limit. Turning speed colouring off sets the
     * limit to 0 and the rule to green at or below. The route is then removed and drawn again
     * under the new rules, if it is shown.
     */
    override fun onSpeedValueChanged(
        isApplySpeed: Boolean,
        isSpeedGreater: Boolean,
        checkValue: String,
    ) {
        if (isApplySpeed) logFirebaseAppFeaturesEvent("playback_setting", "playback_apply_speed")
        if (isApplySpeed) {
            // checkValue must be empty or an integer string; toInt throws otherwise.
            iOverSpeed = if (checkValue.equals("", ignoreCase = true)) {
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
     * Only stores the switch. Data point markers follow it the next time a trip is selected.
     */
    override fun onSwitchShowDataPointsChanged(isShowDataPoints: Boolean) {
        if (isShowDataPoints) logFirebaseAppFeaturesEvent("playback_setting",
            "playback_show_data_points")
        this.isShowDataPoints = isShowDataPoints
    }

    /**
     * Selecting a trip is ignored while the playback controller is shown. Otherwise the sheet is
     * hidden and the controller shown, and the map is rebuilt for that trip's path once the card
     * is laid out.
     */
    override fun onPlaybackTripClick(
        tripWisePlaybackItem: TripWisePlaybackItem,
        trip: TripWisePlaybackItem.Trip,
    ) {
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
        binding.layPlaybackController.panelCard.post {
            setPadding(0, 0, 0, binding.layPlaybackController.panelCard.height)
            setPlayBackData(tripWisePlaybackItem, trip, trip.path, true)
        }
    }

    /**
     * Collapses the sheet before opening the detail panel for the clicked item.
     */
    override fun onPlaybackIdleAndStoppageClick(markerDetail: PlayBackMarkerDetail<*>) {
        binding.btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.setPeekHeight(0)
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        onMarkerClick(markerDetail)
    }

    /**
     * Looks the alert up by the index assigned in getAlertMarkerDetails. An alert that is no
     * longer in the filtered list opens nothing.
     */
    override fun onAlertClick(selectedAlertIndex: Int) {
        binding.btnAreaMeasurement.visibility = View.GONE
        val markerDetail =
            alMarkerDetail.find { (it.type.equals("typeAlert", ignoreCase = true)) && it.alertDetail.index == selectedAlertIndex }
        markerDetail?.let {
            onMarkerClick(markerDetail)
        }
    }

    /**
     * Runs once the map exists. It sets the scale margin and padding, routes marker clicks to the
     * detail panel, and draws geofences from the view model. It then draws the job's planned
     * route, its checkpoints and its tooltip.
     */
    override fun onBaseMapReady() {
        updateMapScaleMargin(
            0,
            resources.getDimension(R.dimen.playback_map_scale_top_margin).toInt(),
            0,
            0
        )
        setPadding(0, 0, 0, binding.panelPlaybackBottomSheet.panelBottomSheet.height)
        // The moving vehicle marker itself opens no detail panel
        setOnMarkerClickIntegration { marker, markerDetail ->
            if (marker != markerVehicle)
                onMarkerClick(markerDetail)
        }
        val geofenceViewModel: GeofenceViewModel =
            ViewModelProvider(this)[GeofenceViewModel::class.java]
        // Each update clears old geofences first. New ones are drawn only when the list is
        // non-empty and the user has the modify right for adding geofences.
        geofenceViewModel.alGeofenceData.observe(this) {
            clearGeofence()
            if (it.size > 0 && isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE).second) {
                createGeoFence(it)
            }
        }
        getSelectedGeofenceData()
        // Checkpoint details added here go into alMarkerDetail, which setPlayBackData clears when
        // it rebuilds.
        mJobItem?.let {
            drawPath(it.path)
            addMarkerOnMp(it.checkpoints)
            setToolTipData(it.jobDetail)
        }
    }

    /**
     * Fills the job summary in the sheet. Start and end times are strings parsed as epoch millis
     * and formatted with the user's date format and 12 or 24 hour time. Counts are shown beside
     * their labels.
     */
    fun setToolTipData(jobDetail: JobDetailItem.JobDetail) {
        binding.panelPlaybackBottomSheet.tvJobStartTime.text =
                DateUtility.getFormatDate(
                        "${helper.dateFormat} ${Utility.getUserTimeFormate(Utility.isUserTime24HourFormate())}",
                        jobDetail.startTime.toLong()
                )
        binding.panelPlaybackBottomSheet.tvJobEndTime.text =
                DateUtility.getFormatDate(
                        "${helper.dateFormat} ${Utility.getUserTimeFormate(Utility.isUserTime24HourFormate())}",
                        jobDetail.endTime.toLong()
                )
        binding.panelPlaybackBottomSheet.tvChecklistLabel.text =
                jobDetail.checkpointsLabel
        binding.panelPlaybackBottomSheet.tvChecklistValue.text =
                "${jobDetail.checkpoints}"

        binding.panelPlaybackBottomSheet.tvVisitedLabel.text =
                jobDetail.visitedLabel
        binding.panelPlaybackBottomSheet.tvVisitedValue.text =
                "${jobDetail.visited}"

        binding.panelPlaybackBottomSheet.tvUpcomingLabel.text =
                jobDetail.upcomingLabel
        binding.panelPlaybackBottomSheet.tvUpcomingValue.text =
                "${jobDetail.upcoming}"

        binding.panelPlaybackBottomSheet.tvMissedLabel.text =
                jobDetail.missedLabel
        binding.panelPlaybackBottomSheet.tvMissedValue.text =
                "${jobDetail.missed}"

        binding.panelPlaybackBottomSheet.tvZoneLabel.text =
                jobDetail.zoneLabel
        binding.panelPlaybackBottomSheet.tvZoneValue.text =
                jobDetail.zone

        binding.panelPlaybackBottomSheet.tvWardLabel.text =
                jobDetail.wardLabel
        binding.panelPlaybackBottomSheet.tvWardValue.text =
                jobDetail.ward
    }

    /**
     * Opens the detail panel for a marker. It hides the sheet, controller and toolbar detail,
     * finds the marker's position in its own list by matching index, and fills the panel after
     * layout. Data points browse alDataPointMarkerDetail; all other types browse alMarkerDetail.
     */
    private fun onMarkerClick(markerDetail: PlayBackMarkerDetail<*>) {
        isStoppageSelected = isTripSelected
        isPlaybackOverview = false
        binding.btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.peekHeight = 0
        binding.layPlaybackStoppage.root.visibility = View.VISIBLE
        binding.btnAreaMeasurement.visibility = View.GONE
        binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.GONE
        if (binding.layPlaybackController.root.visibility == View.VISIBLE)
            binding.layPlaybackController.root.visibility = View.GONE
        val markerType = markerDetail.type
        if (markerType == "typeDataPoint") {
            isStoppageSelected = false
            isDataPointSelected = true
            binding.layPlaybackStoppage.layStoppageDetail.visibility = View.GONE
            binding.layPlaybackStoppage.layDataPointDetail.visibility = View.VISIBLE
            // Linear search by index. When nothing matches, indexTimeLine keeps its previous
            // value.
            var i = 0
            val size = alDataPointMarkerDetail.size
            while (i < size) {
                if (alDataPointMarkerDetail[i].index == markerDetail.index) {
                    indexTimeLine = i
                    break
                }
                i++
            }
            // Posted so the panel's measured height becomes the map's top padding before the
            // camera moves to the item.
            binding.layPlaybackStoppage.layDataPointDetail.post {
                setPadding(0, binding.layPlaybackStoppage.layDataPointDetail.height, 0, 0)
                setDetailData(markerDetail)
            }

        } else {
            isStoppageSelected = true
            isDataPointSelected = false
            binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
            binding.layPlaybackStoppage.layDataPointDetail.visibility = View.GONE
            var i = 0
            val size = alMarkerDetail.size
            while (i < size) {
                if (alMarkerDetail[i].index == markerDetail.index) {
                    indexTimeLine = i
                    break
                }
                i++
            }
            // Arrow colours are set from the found index before the panel is filled.
            setStoppageArrowDisable()
            binding.layPlaybackStoppage.layStoppageDetail.post {
                setPadding(0, binding.layPlaybackStoppage.layStoppageDetail.height, 0, 0)
                setDetailData(markerDetail)
            }
        }
    }

    /**
     * Hides the area measurement button while the sheet is expanded or being dragged. When the
     * sheet collapses, it shows the button and expands the upper panel.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.btnAreaMeasurement.visibility = View.GONE
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.panelPlaybackBottomSheet.panelUpper.setExpanded(true)
                    binding.btnAreaMeasurement.visibility = View.VISIBLE
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    binding.btnAreaMeasurement.visibility = View.GONE
                }
            }
        }

        override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        }

    }

    /**
     * Turns each geofence's points into a LatLng list and draws it with its region as the title
     * and its own colours. A null list or a failing entry ends the loop in the catch.
     */
    private fun createGeoFence(alGeofenceData: ArrayList<GeofenceDataBean>?) {
        try {
            for (geofencedata in alGeofenceData!!) {
                val geoClass = geofencedata.geotype
                val title = geofencedata.region
                val alLatLng: ArrayList<LatLng> = ArrayList()
                for (geofencePoint in geofencedata.geopoint) {
                    val latitude = geofencePoint.lat
                    val longitude = geofencePoint.lon
                    alLatLng.add(LatLng(latitude, longitude))
                }
                drawGeoFence(
                    alLatLng,
                    title,
                    geoClass,
                    geofencedata.fillColor,
                    geofencedata.strokeColor
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A zero peek height means the sheet is hidden for playback or a detail panel, so rotation
     * must not bring it back. Otherwise the peek height is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (bottomSheetBehavior?.peekHeight == 0) return
        tooltipHeightChanges(newConfig)
    }

    /**
     * Both orientations set the peek height to the sheet's full measured height, read after layout
     * through post.
     */
    private fun tooltipHeightChanges(newConfig: Configuration) {
        binding.panelPlaybackBottomSheet.panelBottomSheet.post {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomSheetBehavior?.peekHeight =
                    binding.panelPlaybackBottomSheet.panelBottomSheet.height
            } else {
                bottomSheetBehavior?.peekHeight =
                    binding.panelPlaybackBottomSheet.panelBottomSheet.height
            }
        }
    }

    /**
     * Also fires for programmatic changes, which is why other code detaches the listener before
     * setting progress.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        setMoveVehicleOnSeekBar(progress)
    }

    /**
     * Dragging stops the timer. The drag itself moves iPlay through onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        stopPlayBack()
    }

    /**
     * Playback resumes from the dragged index only if it was running, that is, if isPaused is set.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (isPaused) {
            startPlayBack()
        }
    }

    /**
     * Draws the job's planned path as a dashed line in the private-mode colour with width 15. It
     * is kept in mPolyline for the plan route switch.
     */
    private fun drawPath(alPath: ArrayList<JobDetailItem.Path>) {
        val alLatLng: ArrayList<LatLng> = ArrayList()
        for (playPath in alPath) {
            alLatLng.add(LatLng(playPath.lat, playPath.lng))
        }
        mPolyline = addDashedPolyLine(R.color.colorPrivateMode, 15, alLatLng)
    }

    /**
     * Places a checkpoint marker for each checkpoint in seqNo order. Each one adds a typeBin
     * detail to alMarkerDetail and its marker to alBinMarker.
     */
    private fun addMarkerOnMp(alCheckpoints: ArrayList<JobDetailItem.Checkpoint>) {
        val alSortedCheckpoints =
            alCheckpoints.sortedWith(compareBy<JobDetailItem.Checkpoint> { it.seqNo })
        for (checkpoint in alSortedCheckpoints) {
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    0,
                    "typeBin",
                    alMarkerDetail.size,
                    checkpoint,
                    checkpoint.seqNo.toString()
                )
            )
            val binMarker = addMarkerPlayback(
                PlayBackMarkerDetail(
                    0,
                    "typeBin",
                    alMarkerDetail.size,
                    checkpoint,
                    checkpoint.seqNo.toString()
                ),
                LatLng(checkpoint.lat, checkpoint.lon),
                ImageHelper.getJobCheckpointImage(
                    this,
                    getCheckpointMarkerImage(checkpoint.status)
                ),
                0.5f,
                0.5f,
                0f
            )
            alBinMarker.add(binMarker)
        }
    }

    /**
     * Status 0, 1 and 2 map to the missed, visited and upcoming checkpoint icons; any other value
     * maps to the generic icon.
     */
    private fun getCheckpointMarkerImage(checkpointStatus: Int): Int {
        return when (checkpointStatus) {
            0 -> R.drawable.ic_job_checkpoint_missed
            1 -> R.drawable.ic_job_checkpoint_visited
            2 -> R.drawable.ic_job_checkpoint_upcoming
            else -> R.drawable.ic_job_checkpoints
        }
    }

    /**
     * The same status mapping, returning colour resource ids that the detail panel uses for the
     * numbered checkpoint image.
     */
    private fun getCheckpointStatusColor(checkpointStatus: Int): Int {
        return when (checkpointStatus) {
            0 -> R.color.colorCheckpointMissed
            1 -> R.color.colorCheckpointVisited
            2 -> R.color.colorCheckpointUpcoming
            else -> R.color.colorCheckpointDefault
        }
    }

    /**
     * Tells the base map activity which container hosts the map.
     */
    override fun getMapLayoutResId(): Int = R.id.mapContainer
}
