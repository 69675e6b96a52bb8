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

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(ActivityJobPlaybackBinding::inflate),View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration , SeekBar.OnSeekBarChangeListener,PlaybackTripAdapter.PlaybackTripClickListener {

    private lateinit var mPlaybackViewModel: PlaybackViewModel
    private lateinit var mPlaybackSettingItem: PlaybackSettingItem

    private var mVehicleId = 0
    private var imeiNo = 0L
    private var mVehicleType: String? = null
    private var indexTimeLine = 0
    private var alLatLng: ArrayList<LatLng>? = null
    private var iPlay = 0
    private var alPath = ArrayList<PlayPathItem>()
    var alPlaybackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    private var isFromTripDetail = false
    private var alMarkerDetail: ArrayList<PlayBackMarkerDetail<*>?> = ArrayList()
    private var alTimelineData: ArrayList<PlayBackMarkerDetail<*>?>? = null
    private var alDataPointMarkerDetail: ArrayList<PlayBackMarkerDetail<*>?> = ArrayList()
    private var alTemp: ArrayList<PlayBackMarkerDetail<*>?> = ArrayList()
    private var alMarker: ArrayList<Any> = ArrayList()
    private var alAlertMarker: ArrayList<Any> = ArrayList()
    private var alIdleMarker: ArrayList<Any> = ArrayList()
    private var alInactiveMarker: ArrayList<Any> = ArrayList()
    private var alTollMarker: ArrayList<Any> = ArrayList()
    private var alBinMarker: ArrayList<Any> = ArrayList()
    private var alDataPointMarker: ArrayList<Any> = ArrayList()
    private var alLoadMarker: ArrayList<Any> = ArrayList()
    private var alPolyLine: ArrayList<Any> = ArrayList()
    private var htDateWiseTripData: Hashtable<String, TripWisePlaybackItem.HeaderValues?>? = null
    private val alTempLatLng = ArrayList<LatLng>()
    private var alertCount = 0
    private var tollCount = 0
    private var inactiveCount = 0
    private var loadCount = 0
    private var dataPointCount = 0
    private var stoppageCount = 0
    private var idleCount = 0
    private var totalStops = 0

    private var mPolyline: Any? = null

    private var bOverSpeedGreater = true
    private var isApplySpeed = true

    /**
     * The literal 0xFF0000FF does not fit in a signed Int, so Kotlin types it as Long. toInt()
     * keeps the same 32 bits, giving opaque blue as an ARGB colour.
     */
    private var statusColor = 0xFF0000FF.toInt()
    private var selectionPosition = 1

    private var startPosition: LatLng? = null
    private var vehicleLatLng: LatLng? = null

    /**
     * Entries are picked by iPlaySpeed. The default index 4 selects 150, which is why speedImageId
     * starts on the four_x_speed icon. Keep the index and the icon in step when changing either
     * one.
     */
    private val arrPlaySpeed = arrayOf(1000, 800, 600, 250, 150, 50, 30)
    private var iPlaySpeed = 4
    private var mSpeedUnit = "km/h"
    private var speedImageId = R.drawable.four_x_speed

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    private var timer: CountDownTimer? = null

    var isConfigChange  = false
    private var isPaused = false
    private var isPlaybackOverview = true

    var mJobItem: JobDetailItem? = null

    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true

    var tripWisePlaybackItem: TripWisePlaybackItem? = null
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()

    private var latLngLastPoly: LatLng? = null

    private var anglePlayBack = 0f
    private var anchorMarker = 0f
    var markerVehicle: Any? = null

    private var isStoppageSelected = false
    private var isTripSelected = false
    private var isDataPointSelected = false
    private var isLastItemPrivateMode = false

    var mTempOverSpeed: Int = 0
    private var iOverSpeed: Int = 0
    private var iStoppageGreaterThen: Int = 0
    private var iIdleGreaterThen: Int = 0

    private var vehicleStatus:String = ""
    private var timeCount:String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       bindToolBar()


        // WindowInsetsController exists only from API 30. Older releases fall back to
        // FLAG_FULLSCREEN to hide the status bar.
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
            mSpeedUnit = getStringExtra("speedUnit") ?: getString(R.string.km_hrs)
            // A missing "to" or "from" extra sets that calendar to 0 millis, the epoch, instead of
            // leaving its current time.
            getCalTo().timeInMillis = getLongExtra("to", 0)
            getCalFrom().timeInMillis = getLongExtra("from", 0)
            selectionPosition = intent.getIntExtra("datePosition", 1)
            isFromTripDetail = getBooleanExtra("fromTripDetail", false)


            // The safe cast yields null when the extra is absent or of another type, so mJobItem
            // must be null-checked wherever it is used.
            mJobItem = getSerializableExtra("toolTipModel") as? JobDetailItem
        }
        val mConfig = resources.configuration
        // This is called by hand so the layout for the starting orientation is applied once.
        // Otherwise it would only run after a later configuration change.
        onConfigurationChanged(mConfig)
        VTSApplication.getInstance().setActivity(this)

        alLatLng = ArrayList()


        showHideAreaCalculation()
        // These lists are already initialised at declaration. Reassigning them here replaces them
        // with empty ones again.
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
        bottomSheetBehavior = BottomSheetBehavior.from(getBinding().panelPlaybackBottomSheet.panelMain)

        // set callback for changes
        bottomSheetBehavior?.addBottomSheetCallback(BottomSheetCallback())
        // Posting waits until the bottom sheet has been laid out, so its heights are measured
        // before the tooltip height and padding are set. The bottom padding equals peekHeight so
        // map content is not covered by the collapsed sheet.
        getBinding().panelPlaybackBottomSheet.panelBottomSheet.post {
            val mConfig = resources.configuration
            tooltipHeightChanges(mConfig)
            bottomSheetBehavior?.let {
                setPadding(0, 0, 0, it.peekHeight)
            }

        }
        // The dialog is given the same speed unit resolved from the intent, so settings show the
        // unit used for playback.
        dialogPlaybackSettings =
            DialogPlaybackSettings(this, R.style.FullScreenDialogFilter, mSpeedUnit, true)
        dialogPlaybackSettings?.setClickIntegration(this)

        setTitle(getString(R.string.route_preview))
        setToolbarBackground(R.color.colorStoppage)

        setToolbarIcon(R.drawable.ic_back_white)
        setToolbarTitleTextColor(R.color.colorWhite)
        getBinding().panelVehicleToolbar.btnBack.setOnClickListener(this)
        getBinding().panelPlaybackBottomSheet.btnTripPlay.setOnClickListener(this)
        getBinding().layPlaybackStoppage.btnNext.setOnClickListener(this)
        getBinding().layPlaybackStoppage.btnPrevious.setOnClickListener(this)
        getBinding().layPlaybackController.btnPlaybackPlay.setOnClickListener(this)
        getBinding().layPlaybackController.btnPlaybackExit.setOnClickListener(this)
        getBinding().panelVehicleToolbar.ivSetting.setOnClickListener(this)
        getBinding().layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this)
        getBinding().btnAreaMeasurement.setOnClickListener(this)
        // The raw settings JSON is handed to the view model, and the same string is then parsed
        // locally to fill the fields and mPlaybackSettingItem.
        mPlaybackViewModel.mPlaybackConfigJSON = getHelper().playBackSettingJson
        // parseString throws on malformed JSON, and asJsonObject throws if the root is not an
        // object. Any key that is absent leaves the field default declared above in place.
        val mPlaybackJSONObj = JsonParser.parseString(getHelper().playBackSettingJson).asJsonObject
        if (mPlaybackJSONObj.has("show_stoppage")) {
            isShowStoppage = mPlaybackJSONObj["show_stoppage"].asBoolean

            mPlaybackSettingItem.showStoppage = (isShowStoppage)
            // The stoppage threshold is read only inside the show_stoppage check. If only
            // "stoppage" is present, it is ignored and iStoppageGreaterThen stays 0.
            if (mPlaybackJSONObj.has("stoppage")) {
                iStoppageGreaterThen = mPlaybackJSONObj["stoppage"].asInt
                mPlaybackSettingItem.stoppage = (iStoppageGreaterThen)
            }
        }
        if (mPlaybackJSONObj.has("apply_speed")) {
            isApplySpeed = mPlaybackJSONObj["apply_speed"].asBoolean
            mPlaybackSettingItem.applySpeed = (isApplySpeed)

            // Speed and speed_type are read only when apply_speed is present, so a lone "speed"
            // key is ignored.
            if (mPlaybackJSONObj.has("speed")) {
                iOverSpeed = mPlaybackJSONObj["speed"].asInt
                mPlaybackSettingItem.speed = (iOverSpeed)
                // Keeps a separate copy of the configured over-speed value alongside iOverSpeed.
                mTempOverSpeed = iOverSpeed
            }

            if (mPlaybackJSONObj.has("speed_type")) {
                val mSpeedType = mPlaybackJSONObj["speed_type"].asInt
                // Only speed_type 0 clears bOverSpeedGreater; every other value, including
                // unexpected ones, sets it.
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
            // The idle threshold is read only when show_idle exists. Without it, iIdleGreaterThen
            // stays 0.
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

        // The settings are published to the view model before the trip data is requested. Later
        // steps can then read the applied settings.
        mPlaybackViewModel.mPlaybackUserSettingItem.value = mPlaybackSettingItem
        getPlaybackTripData()
    }

    companion object {
        private const val BOUND_PADDING = 150
        private const val ANCHOR_MARKER = .5f
        private const val GOOGLE_CHROME_PACKAGE_NAME = "com.android.chrome"
        private const val POLYLINE_WIDTH = 6
    }

}
