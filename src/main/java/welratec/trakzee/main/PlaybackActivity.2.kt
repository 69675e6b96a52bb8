package welratec.trakzee.main

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import java.util.Hashtable
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.PlayPathItem
import welratec.trakzee.models.PlaybackSettingItem
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.viewmodel.PlaybackViewModel
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener, TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * Set in onCreate before any other setup reads it, so any access before the first onCreate
         * throws an uninitialized property error; each new activity overwrites the previous
         * reference.
         */
        lateinit var instance: PlaybackActivity
    }

    private lateinit var alLatLng: ArrayList<LatLng>
    private lateinit var alTimelineData: ArrayList<PlayBackMarkerDetail<*>>
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    private lateinit var htDateWiseTripData: Hashtable<String, TripWisePlaybackItem.HeaderValues>
    private var iIdleGreaterThen = 0
    private var iOverSpeed = 0
    private var iStoppageGreaterThen = 0
    private var imeiNo = 0L
    private var isFromTripDetail = false
    private var isPaused = false
    private lateinit var mPlaybackSettingItem: PlaybackSettingItem
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    private var mTempOverSpeed = 0
    private var mVehicleId = 0
    internal var mVehicleType: String? = null
    private var singleVehicleOptionItem: SingleVehicleOptionItem? = null
    internal lateinit var tripWisePlaybackAdapter: PlaybackTripAdapter
    private var mvehicleNo = ""
    private var alPath: ArrayList<PlayPathItem> = ArrayList()
    internal var alMarkerDetail: ArrayList<PlayBackMarkerDetail<*>> = ArrayList()
    private var alDataPointMarkerDetail: ArrayList<PlayBackMarkerDetail<*>> = ArrayList()
    private var alMarker: ArrayList<Any> = ArrayList()
    private var alAlertMarker: ArrayList<Any> = ArrayList()
    private var alIdleMarker: ArrayList<Any> = ArrayList()
    private var alPolyLine: ArrayList<Any> = ArrayList()
    private var bOverSpeedGreater = true
    private var isApplySpeed = true
    private var selectionPosition = 1
    private var iPlaySpeed = 250L
    internal var mSpeedUnit = "km/h"
    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindToolBar()
        // API 30 and up hides the status bar through the insets controller; older releases fall
        // back to the deprecated fullscreen window flag, so both branches must stay for the app to
        // run full screen on every supported level.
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
        // Every extra has a default, so a missing extra leaves id and IMEI at 0, the vehicle
        // number empty and the speed unit at the localized km/h string.
        if (intent != null) {
            mVehicleId = intent.getIntExtra("vehicleId", 0)
            imeiNo = intent.getLongExtra("imeiNo", 0)
            mVehicleType = intent.getStringExtra("vehicleType")
            mvehicleNo = intent.getStringExtra("vehicleNo") ?: ""
            mSpeedUnit = intent.getStringExtra("speedUnit") ?: getString(R.string.km_hrs)
            // The range bounds are copied from the extras before setPlaybackDateRangeText runs, so
            // the header shows the requested range; a missing extra gives epoch millisecond 0.
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            binding.layPlaybackStoppage.panelVehicleToolbar.tvVehicleName.text = mvehicleNo
            binding.panelVehicleToolbar.tvVehicleName.text = mvehicleNo
            setPlaybackDateRangeText()
            selectionPosition = intent.getIntExtra("datePosition", 1)
            isFromTripDetail = intent.getBooleanExtra("fromTripDetail", false)
            // The tooltip model is read only when not opened from trip detail; a wrong type yields
            // null through the safe cast instead of throwing.
            if (!isFromTripDetail) {
                singleVehicleOptionItem =
                    intent.getSerializableExtra("toolTipModel") as? SingleVehicleOptionItem
            }
            // Coming from trip detail, the date arrows are hidden because the range is fixed by
            // that trip.
            binding.panelPlaybackBottomSheet.ivStartDateTimeArrow.visibility =
                if (isFromTripDetail) View.GONE else View.VISIBLE
            binding.panelPlaybackBottomSheet.ivEndDateTimeArrow.visibility =
                if (isFromTripDetail) View.GONE else View.VISIBLE

        }
        // Applies the current configuration once by hand so orientation-dependent layout matches
        // before any real configuration change arrives.
        onConfigurationChanged(resources.configuration)
        VTSApplication.getInstance().activity = this@PlaybackActivity
        // The lists are recreated here even though fields already hold empty lists, so every
        // onCreate starts from empty playback state.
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

        // Posted so it runs after layout, when the bottom sheet's peek height is known; the map
        // padding then keeps content clear of the collapsed sheet.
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
        binding.btnAreaMeasurement.setOnClickListener(this)

        initializeStickyHeader()
        binding.layPlaybackStoppage.panelVehicleToolbar.btnBack.setOnClickListener {
            onClickToolbarBackIcon()
        }

        // The same settings JSON is handed to the view model raw and parsed here; parsing throws
        // if the stored string is not a JSON object.
        mPlaybackViewModel.setMPlaybackConfigJSON(helper.getPlayBackSettingJson())
        val jsonObject = JsonParser.parseString(helper.getPlayBackSettingJson()).asJsonObject

        // Thresholds are read only inside their show flag, so a stoppage value is ignored when
        // show_stoppage is absent and the default of 0 remains.
        if (jsonObject.has("show_stoppage")) {
            isShowStoppage = jsonObject.get("show_stoppage").asBoolean
            mPlaybackSettingItem.setShowStoppage(isShowStoppage)
            if (jsonObject.has("stoppage")) {
                iStoppageGreaterThen = jsonObject.get("stoppage").asInt
                mPlaybackSettingItem.setStoppage(iStoppageGreaterThen)
            }
        }
        // Overspeed settings are likewise nested under apply_speed; mTempOverSpeed keeps a copy of
        // the loaded speed limit.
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
                // Any speed_type other than 0 means overspeed is counted as greater than the
                // limit; 0 switches the comparison the other way.
                bOverSpeedGreater = speedType != 0
                mPlaybackSettingItem.setSpeedType(speedType)
            }
        }
        if (jsonObject.has("show_alert")) {
            isShowAlert = jsonObject.get("show_alert").asBoolean
            mPlaybackSettingItem.setShowAlert(isShowAlert)
        }
        // The idle threshold is read only when show_idle is present, the same rule as stoppage.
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
        // Published only after every key is applied, so observers receive one complete settings
        // item instead of partial updates.
        mPlaybackViewModel.mPlaybackUserSettingItem.value = mPlaybackSettingItem

        // Trip data is requested after the settings are loaded so the first load uses the stored
        // filters.
        getPlaybackTripData()
        binding.panelPlaybackBottomSheet.tabTripStatus.addOnTabSelectedListener(this)
        // A speed change always stops playback and restarts it only when isPaused is true, so the
        // new interval takes effect on the next run.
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
     * The sticky header decoration gets this activity as its section callback to decide which rows
     * begin a new section.
     */
    private fun initializeStickyHeader() {
        val itemDecor = PlaybackTripStickyHeader(this, this)
        binding.panelPlaybackBottomSheet.rvPlaybackTrips.addItemDecoration(itemDecor)

    }

    override fun bindLayout(): ActivityPlaybackBinding = ActivityPlaybackBinding.inflate(layoutInflater)

}
