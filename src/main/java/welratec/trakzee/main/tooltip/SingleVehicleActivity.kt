/*
 * The first position comes from the LiveTrackingModel extra. Later positions come from
 * mTooltipData replies: showTooltip copies each into position, angle and image, and drawVehicle
 * then places or moves a single marker. Drawing needs both a known position and onBaseMapReady,
 * and it happens on whichever arrives last. The refresh runnable re-posts itself on the main
 * looper between onResume and onPause. Widget callbacks open detail screens with this vehicle's id
 * and IMEI, and e-lock unlocks pass through an optional OTP dialog.
 */
package welratec.trakzee.main.tooltip

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import welratec.trakzee.adapter.tooltip.TooltipLocationOptionAdapter
import welratec.trakzee.adapter.tooltip.TooltipMultipleInfoWidgetAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivitySingleVehicleBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.FirebaseScreenName
import welratec.trakzee.main.BatteryUsageActivity
import welratec.trakzee.main.ElockHistoryActivity
import welratec.trakzee.main.OBDParameterActivity
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.main.TPMSActivity
import welratec.trakzee.main.TooltipWidgetDetailActivity
import welratec.trakzee.main.findnearby.FindNearByActivity
import welratec.trakzee.main.livecamera.dashcam.DashCamSnapshotActivity
import welratec.trakzee.main.livecamera.dashcam.DashCamVideoActivity
import welratec.trakzee.main.singlevehicle.EyeBeaconLiveData
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.Options
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.widget.CustomizeTooltip

/**
 * One vehicle on the map with its tooltip widgets (getTrackingWidgets), refreshed every
 * REFRESH_INTERVAL while the screen is in front.
 */
class SingleVehicleActivity : BaseMapActivity<ActivitySingleVehicleBinding>(ActivitySingleVehicleBinding::inflate),
    TooltipLocationOptionAdapter.OnLocationOptionClickListener,
    TooltipMultipleInfoWidgetAdapter.OnTooltipMultiInfoWidgetClickListener {

    private lateinit var mTooltipViewModel: TooltipViewModel
    private lateinit var customizeTooltip: CustomizeTooltip
    private var vehicleId = 0
    /**
     * Null until a nonzero start position or the first tooltip arrives; drawVehicle draws nothing
     * while it is null.
     */
    private var position: LatLng? = null
    private var angle = 0f
    /**
     * 0 means no image yet, and drawVehicle skips drawing then too.
     */
    private var vehicleImage = 0
    /**
     * Handle returned by addMarker. When it is null, the next draw adds a new marker and zooms to
     * it instead of moving the old one.
     */
    private var vehicleMarker: Any? = null
    private var tooltipBean: TooltipBean? = null
    /**
     * Set only in onBaseMapReady; no marker is added before it.
     */
    private var isMapReady = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself on every run, so the loop continues until onPause or followStart removes
     * it.
     */
    private val refresh = object : Runnable {
        override fun run() {
            // Offline ticks skip the request but still reschedule.
            if (isInternetAvailable()) mTooltipViewModel.getVehicleToolTipDataForMobile(vehicleId, null, null)
            handler.postDelayed(this, REFRESH_INTERVAL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The companion's instance always points at the most recently created screen.
        instance = this
        bindToolBar()
        displayHomeButton()
        mTooltipViewModel = ViewModelProvider(this)[TooltipViewModel::class.java]
        customizeTooltip = CustomizeTooltip(this, binding.layCustomizeTooltip, false, false)
        // Battery usage goes through the generic widget launcher with BatteryUsageActivity, so it
        // gets the same vehicle id, IMEI and number extras.
        customizeTooltip.onBatteryUsageClick = { onTooltipMultiInfoWidgetClick(it, BatteryUsageActivity::class.java) }
        (intent.getSerializableExtra("openTooltipModel") as? LiveTrackingModel)?.let {
            vehicleId = it.vehicleId
            setToolbarTitle(it.vehicleNumber)
            // Exactly 0.0,0.0 counts as no fix, so no marker is drawn until the first tooltip
            // reply.
            if (it.lat != 0.0 || it.lon != 0.0) position = LatLng(it.lat, it.lon)
            vehicleImage = imageHelper.getMapVehicleImage(it.vehicletype, it.vehiclestatus)
        }
        // The snapshot feature id opens the snapshot screen and any other camera id opens the
        // video screen. Camera extras come from singleVehicleOptionItem, which the mOptionMenuData
        // observer sets on success. The IMEI is 0L until a tooltip has arrived.
        customizeTooltip.onCameraWidgetClick = { featureId ->
            val item = mTooltipViewModel.singleVehicleOptionItem
            val screen = if (featureId == CustomizeTooltip.WIDGET_DASH_CAM_SNAPSHOT_ID) DashCamSnapshotActivity::class.java
            else DashCamVideoActivity::class.java
            startActivity(Intent(this, screen).putExtra("vehicleId", vehicleId)
                .putExtra("imeiNo", tooltipBean?.vehicleInfo?.imeiNo ?: 0L).putExtra("camera_type", item.videoData?.cameraTypeName)
                .putExtra("device_type", item.videoData?.deviceType).putExtra("model_id", item.videoData?.modelId)
                .putExtra("toolTipModel", item))
        }
        // Lock history takes the vehicle name from the tooltip the widget passes in, not from
        // tooltipBean.
        customizeTooltip.onElockLockHistoryClick = {
            startActivity(Intent(this, ElockHistoryActivity::class.java).putExtra("vehicle_id", vehicleId)
                .putExtra("vehicle_number", it.vehicleInfo?.vehicleName))
        }
        // An e-lock that asks for an OTP is unlocked once the OTP sent to the user is entered.
        customizeTooltip.onElockLockClick = {
            if (it.isOtpVerify.toBoolean()) mTooltipViewModel.sendElockAuthenticationOtp(vehicleId) else unlockElock(false, 0)
        }
        // Reply to the OTP request: its message becomes the prompt of the OTP dialog.
        mTooltipViewModel.mElockAuthenticationData.observe(this) { result ->
            when (result) {
                is Result.Success -> askElockOtp(result.data.message)
                is Result.Error -> result.makeToastForServerException(this)
            }
        }
        // After a successful unlock, the tooltip is fetched at once instead of waiting for the
        // next refresh tick.
        mTooltipViewModel.mElockUnlockCommandData.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    makeToast(result.data.message)
                    mTooltipViewModel.getVehicleToolTipDataForMobile(vehicleId, null, null)
                }
                is Result.Error -> result.makeToastForServerException(this)
            }
        }
        // Redraws the current tooltip on every options reply, success or error, so the widgets are
        // rebuilt once the option data is loaded.
        mTooltipViewModel.mOptionMenuData.observe(this) { result ->
            if (result is Result.Success) mTooltipViewModel.singleVehicleOptionItem = result.data
            tooltipBean?.let { customizeTooltip.setData(it) }
        }
        // Asked before the tooltip observer is attached. The first tooltip comes from the refresh
        // runnable posted in onResume.
        mTooltipViewModel.getVehicleMoreOptions(vehicleId)
        // hideLoading runs for every result, including refresh ticks, and it pairs with the single
        // showLoading below.
        mTooltipViewModel.mTooltipData.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> showTooltip(result.data)
                is Result.Error -> result.makeToastForServerException(this)
                else -> {}
            }
        }
        showLoading()
    }

    private fun askElockOtp(message: String?) {
        // Numeric keyboard. The text goes through toIntOrNull, so an empty entry is sent as 0 and
        // leading zeros drop, for example 0123 becomes 123.
        val otp = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        AlertDialog.Builder(this).setMessage(message).setView(otp)
            .setPositiveButton(android.R.string.ok) { _, _ -> unlockElock(true, otp.text.toString().toIntOrNull() ?: 0) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * The call with false and 0 from onElockLockClick sends the unlock without OTP verification.
     * The IMEI falls back to 0L before the first tooltip.
     */
    private fun unlockElock(isOtpVerification: Boolean, otp: Int) = mTooltipViewModel.applyElockUnlockCommand(
        vehicleId, tooltipBean?.vehicleInfo?.imeiNo ?: 0L, "unlock", isOtpVerification, otp)

    /** Switches this screen to follow another vehicle picked from the tooltip pop-up. */
    fun followStart(alTooltipData: ArrayList<TooltipBean>, tooltipBean: TooltipBean) {
        // Prefers the picked tooltip's vehicle and falls back to the first in the list. With
        // neither, nothing changes.
        val vehicle = tooltipBean.vehicleInfo ?: alTooltipData.firstOrNull()?.vehicleInfo ?: return
        vehicleId = vehicle.vehicleId
        // The old marker is removed and forgotten, so drawVehicle adds a new one and zooms to the
        // new vehicle.
        vehicleMarker?.let { removeMarker(it) }
        vehicleMarker = null
        showTooltip(tooltipBean)
        // Removing before posting keeps a single loop, and the post fetches for the new vehicleId
        // right away.
        handler.removeCallbacks(refresh)
        handler.post(refresh)
    }

    private fun showTooltip(tooltipBean: TooltipBean) {
        // A reply without vehicleInfo is ignored entirely, so the previous tooltip and marker
        // stay.
        val vehicle = tooltipBean.vehicleInfo ?: return
        this.tooltipBean = tooltipBean
        setToolbarTitle(vehicle.vehicleName.orEmpty())
        // Unlike the start extra, 0,0 is accepted here as a real position.
        position = LatLng(vehicle.lat, vehicle.lng)
        angle = vehicle.angle
        vehicleImage = imageHelper.getMapVehicleImage(vehicle.vehicleType, vehicle.vehicleStatus)
        customizeTooltip.setData(tooltipBean)
        drawVehicle()
    }

    private fun drawVehicle() {
        val latLng = position ?: return
        // Both callers, the tooltip reply and map ready, pass through here, so whichever comes
        // last does the drawing.
        if (!isMapReady || vehicleImage == 0) return
        val bitmap = getBimapFromResource(vehicleImage)
        val marker = vehicleMarker
        // The first draw places the marker centred on its (0.5, 0.5) anchor and zooms to it. Later
        // draws move the same marker and use the other camera animation.
        if (marker == null) {
            vehicleMarker = addMarker(latLng, bitmap, 0.5f, 0.5f, angle, null)
            animateCameraWithZoom(latLng)
        } else {
            changeMarkerPosition(marker, latLng, bitmap, angle)
            animateCameraWithObject(latLng)
        }
    }

    override fun getMapLayoutResId(): Int = welratec.trakzee.R.id.mapContainer

    override fun onBaseMapReady() {
        isMapReady = true
        drawVehicle()
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts the runnable, which fetches at once and then every REFRESH_INTERVAL.
        handler.post(refresh)
    }

    override fun onPause() {
        // Pending ticks are removed, so polling stops while the screen is not in front.
        handler.removeCallbacks(refresh)
        super.onPause()
    }

    override fun onLocationOptionClick(option: Options) {
        // Find nearby opens its screen with the whole tooltip. Every other option opens the
        // current position in a maps app.
        if (option.id == CustomizeTooltip.LOCATION_OPTION_FIND_NEAR_BY)
            return startActivity(Intent(this, FindNearByActivity::class.java).putExtra("toolTipModel", tooltipBean))
        val latLng = position ?: return
        // For example, 23.5,72.5 gives geo:23.5,72.5?q=23.5,72.5; the q part asks for a pin at
        // that point.
        val geo = "geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geo)))
        } catch (e: Exception) {
            makeToast(option.name)
        }
    }

    /**
     * OBD opens with the tooltip's OBD data and TPMS needs only the vehicle id. Eye beacon and
     * every other category go through the shared launcher, to different screens.
     */
    override fun onTooltipMultiInfoWidgetClick(widgetData: WidgetTooltipData) = when (widgetData.categoryId) {
        CustomizeTooltip.CATEGORY_ID_OBD_PARAMETERS -> startActivity(Intent(this, OBDParameterActivity::class.java)
            .putExtra(Constants.OBD_PARAMETER_ITEM, tooltipBean?.obdData).putExtra(Constants.OBD_PARAMETER_TITLE, widgetData.label))
        CustomizeTooltip.CATEGORY_ID_EYE_BEACON -> onTooltipMultiInfoWidgetClick(widgetData, EyeBeaconLiveData::class.java)
        CustomizeTooltip.CATEGORY_ID_TPMS -> startActivity(Intent(this, TPMSActivity::class.java).putExtra("vehicleId", vehicleId))
        else -> onTooltipMultiInfoWidgetClick(widgetData, TooltipWidgetDetailActivity::class.java)
    }

    /**
     * The IMEI falls back to 0L and the number to null before the first tooltip reply.
     */
    private fun onTooltipMultiInfoWidgetClick(widgetData: WidgetTooltipData, screen: Class<*>) {
        startActivity(Intent(this, screen)
            .putExtra("tooltipWidgetData", widgetData as Serializable)
            .putExtra("vehicle_id", vehicleId).putExtra("imeiNo", tooltipBean?.vehicleInfo?.imeiNo ?: 0L)
            .putExtra("vehicle_number", tooltipBean?.vehicleInfo?.vehicleName))
    }

    override fun onJobWidgetShareClick(widgetData: WidgetTooltipData, jobId: String) {
        // Shares only the job id as plain text through the system chooser; widgetData is not used.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, jobId), null))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items are added in code rather than inflated, using resource ids that
        // onOptionsItemSelected matches.
        menu.add(Menu.NONE, welratec.trakzee.R.id.menu_edit, Menu.NONE, welratec.trakzee.R.string.edit_widget)
        menu.add(Menu.NONE, welratec.trakzee.R.id.menu_playback, Menu.NONE, welratec.trakzee.R.string.playback)
        return true
    }

    /** Edit widget opens the tooltip widget arrangement; Playback opens this vehicle's route playback with its date picker. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == welratec.trakzee.R.id.menu_playback) {
            logFirebaseAppFeaturesEvent(FirebaseScreenName.TOOLTIP, FirebaseScreenName.TOOLTIP_PLAYBACK)
            // today holds the start and end calendars of the current day; their millis bound the
            // playback range.
            val today = DateUtility.getDateRangeCalendarFromTag(Constants.TODAY)
            startActivity(Intent(this, PlaybackActivity::class.java).putExtra("vehicleId", vehicleId)
                .putExtra("vehicleNo", tooltipBean?.vehicleInfo?.vehicleName).putExtra("vehicleType", tooltipBean?.vehicleInfo?.vehicleType)
                .putExtra("speedUnit", tooltipBean?.vehicleInfo?.speedUnit).putExtra("from", today[0].timeInMillis)
                .putExtra("to", today[1].timeInMillis).putExtra("datePosition", 1))
            return true
        }
        // Anything other than the two added items goes to the default handling.
        if (item.itemId != welratec.trakzee.R.id.menu_edit) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, TooltipWidgetArrangement::class.java))
        return true
    }

    companion object {
        /**
         * Set in onCreate; reading it before any SingleVehicleActivity exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: SingleVehicleActivity
        /**
         * 10,000 ms, so one refresh every 10 seconds.
         */
        private const val REFRESH_INTERVAL = 10_000L
    }
}
