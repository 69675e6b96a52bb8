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

class PlaybackActivity :
    BaseMapActivity<ActivityPlaybackBinding>(ActivityPlaybackBinding::inflate),
    View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration,
    PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {

    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    private var timer: CountDownTimer? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var isPlaybackOverview = true
    private var mvehicleNo = ""
    private var alPath = ArrayList<PlayPathItem>()
    var alPlaybackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()
    private var alLatLng: ArrayList<LatLng>? = null
    private var alMarker = ArrayList<Any?>()
    private var alAlertMarker = ArrayList<Any?>()
    private var alIdleMarker = ArrayList<Any?>()
    private var alInactiveMarker = ArrayList<Any?>()
    private var alTollMarker = ArrayList<Any?>()
    private var alDataPointMarker = ArrayList<Any?>()
    private var alLoadMarker = ArrayList<Any?>()
    private var alPolyLine = ArrayList<Any?>()
    private val alTempLatLng = ArrayList<LatLng>()
    private var htDateWiseTripData: Hashtable<String, TripWisePlaybackItem.HeaderValues>? = null
    private var imeiNo: Long = 0
    private var mPlaybackViewModel: PlaybackViewModel? = null
    /**
     * Index into the playback path that the timer advances on each tick.
     */
    private var iPlay = 0
    private var indexTimeLine = 0
    private var alertCount = 0
    private var idleCount = 0
    private var inactiveCount = 0
    private var tollCount = 0
    private var stoppageCount = 0
    private var loadCount = 0
    /**
     * Starts true, and the overspeed threshold in iOverSpeed is applied only while this flag is
     * set.
     */
    private var bOverSpeedGreater = true
    var mTempOverSpeed = 0
    private var iOverSpeed = 0
    private var iIdleGreaterThen = 0
    private var iStoppageGreaterThen = 0
    private var isApplySpeed = true
    /**
     * Delay in milliseconds between playback steps; 250 gives four steps per second.
     */
    private var iPlaySpeed = 250L
    var mSpeedUnit = "km/h"
    private var dataPointCount = 0
    private var isStoppageSelected = false
    private var isTripSelected = false
    private var isDataPointSelected = false
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val mActivityLauncherDate: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A missing "from" or "to" extra falls back to the current time, so a result
                // without one of them collapses that end of the range to now.
                calFrom.timeInMillis =
                    data.getLongExtra("from", Calendar.getInstance().timeInMillis)
                calTo.timeInMillis =
                    data.getLongExtra("to", Calendar.getInstance().timeInMillis)
                // Defaults to position 1 when the result carries no "datePosition".
                selectionPosition =
                    data.getIntExtra("datePosition", 1)
                // Cleared before the range text is redrawn and trip data is fetched again for the
                // new dates.
                timeCount = ""
                setPlaybackDateRangeText()
                // Without a connection the settings dialog opens instead and the previous trip
                // data stays on screen.
                if (isInternetAvailable())
                    getPlaybackTripData()
                else openSettingDialog()
                // The index is checked against the filter tag list so that a position past its end
                // is not logged and cannot throw.
                if (selectionPosition < DateUtility.getDatePlaybackFilterTag(this).size) {
                    logFirebaseAppFeaturesEvent(
                        "playback_date_filter",
                        DateUtility.getDatePlaybackFilterTag(this)[selectionPosition].dateTag
                    )
                }
            }
        }
    }


    private var mTabPosition = 0
    private var vehicleLatLng: LatLng? = null
    /**
     * Index into the date filter tag list; 1 matches the fallback used when the date result has no
     * position.
     */
    private var selectionPosition = 1
    private var isFromTripDetail = false
    private var mVehicleId: Int = 0
    private var startPosition: LatLng? = null
    private var latLngLastPoly: LatLng? = null
    var tripWisePlaybackAdapter: PlaybackTripAdapter? = null
    private var isPaused = false
    private var timeCount = ""
    private var statusColor = Color.BLUE
    private var markerVehicle: Any? = null
    private var singleVehicleOptionItem: SingleVehicleOptionItem? = null
    var mVehicleType: String? = null
    /**
     * Marker anchor fraction; ANCHOR_MARKER of 0.5 centres the icon on its point.
     */
    private var anchorMarker = 0F
    private var mPlaybackSettingItem: PlaybackSettingItem? = null
    private var alTimelineData: ArrayList<PlayBackMarkerDetail<*>>? = null
    private var anglePlayBack = 0F
    var isConfigChange = false
    private var isShowStoppage = true
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true
    private var vehicleStatus = ""
    var tripWisePlaybackItem = TripWisePlaybackItem()
    private var totalStops = 0
    private var isLastItemPrivateMode = false


    companion object {
        /**
         * Set from outside this file; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: PlaybackActivity
        private const val ANCHOR_MARKER = 0.5f
        /**
         * Width of the drawn route polylines.
         */
        private const val POLYLINE_WIDTH = 6
        private const val GOOGLE_CHROME_PACKAGE_NAME = "com.android.chrome"
        /**
         * Padding in pixels kept around the route when the camera is fitted to its bounds.
         */
        private const val BOUND_PADDING = 150
    }


}
