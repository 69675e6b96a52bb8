package welratec.trakzee.reports.addalert

import android.app.TimePickerDialog
import android.text.TextWatcher
import android.view.MenuItem
import com.kaopiz.kprogresshud.KProgressHUD
import java.util.Calendar
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.AddDataDialog
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(ActivityAddAlertBinding::inflate), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    private var alEmail: ArrayList<String>? = null
    private var alSms: ArrayList<String>? = null

    companion object {
        /**
         * These three keys are the only values mSelectedAlertBasedOn takes from this class.
         */
        const val ALERT_BASED_ON_OBJECT = "vehicle"
        const val ALERT_BASED_ON_GROUP = "vehicle_group"
        const val ALERT_BASED_ON_OBJECT_TYPE = "vehicle_type"

        const val GSENSOR_AXIS_X = "axis_x"
        const val GSENSOR_AXIS_Y = "axis_y"
        const val GSENSOR_AXIS_Z = "axis_z"

        const val VALUE_ZERO = "0"
        const val VALUE_ONE = "1"
    }

    internal var alertSaveBean: AddAlertSaveBean? = null
    internal var objectDataList = ArrayList<VehicleItems>()
    internal var geofencelist = ArrayList<AlertGeofenceBean>()

    internal var alertTypeDialog: SingleSelectionDialog? = null
    internal var companyDialog: SingleSelectionDialog? = null
    internal var userDialog: MultiSelectionDialog? = null
    internal var branchDialog: SingleSelectionDialog? = null
    private var objectDialog: MultiSelectionDialog? = null
    internal var startGeofenceDialog: MultiSelectionDialog? = null
    internal var endGeofenceDialog: MultiSelectionDialog? = null
    internal var overCrowdingGeofenceDialog: MultiSelectionDialog? = null
    internal var geoFenceGroupDialog: SingleSelectionDialog? = null
    private var singleSelEyeSensorDialog: SingleSelectionDialog? = null
    private var multiSelectEyeSensorDialog: MultiSelectionDialog? = null
    private var betweenNotBetweenDialog: SingleSelectionDialog? = null
    private var dateTimePickDialog: DateTimePickDialog? = null
    internal var notificationSoundDialog: SingleSelectionDialog? = null
    private var emailDialog: AddDataDialog? = null
    private var smsDialog: AddDataDialog? = null
    private var groupTypeDialog: MultiSelectionDialog? = null

    var alBetweenNotBetween = ArrayList<SpinnerItem>()


    internal var mAlertName = ""
    private var mAlertId: String? = null
    internal var mAlertTypeId = 0
    internal var mCompanyId: String? = null
    internal var mNotificationSoundId: String? = null
    internal var isDismiss = false
    private var isEditable = false
    /**
     * Starts as "insert"; mAlertId and mOldAlertId only matter once the mode changes.
     */
    private var mMode = "insert"
    /**
     * Branch and object ids start as the string "0" rather than null, so they can be read without
     * a null check.
     */
    internal var mBranchId = "0"
    private var mObjectId = "0"
    private var mPoiId: String? = null

    private var mAlertValidDaysId = "0"

    private var mSelectedGroupIds = ""
    private var mSelectedVehicleTypeIds = ""
    /**
     * Alerts start out tied to single objects. Switching to group or object type uses the matching
     * id string below.
     */
    private var mSelectedAlertBasedOn = ALERT_BASED_ON_OBJECT

    internal var mStartGeofenceId = ""
    internal var mEndGeofenceId = ""
    internal var mGeofenceGrouopId = ""
    /**
     * A 24-hour pattern with seconds, so 2:05 PM becomes "14:05:00", whatever userTimeFormat is.
     */
    private val format = "HH:mm:ss"
    internal var mNotificationUserId = "0"
    private var mImmobilizedDuration = "3"
    internal var videoUrl = ""

    private var mEyeSensorsIds = ""
    /**
     * A comma-separated list of alert type ids with no spaces. New ids must follow the same form,
     * and order does not matter.
     */
    private val notCheckDuplicate =
        "1,2,3,4,5,6,8,13,16,19,20,21,22,28,36,37,38,53,82,96,97,118,138,146,161,162,195,203,152,240,245,10,26"
    private var sBetweenNotBetweenValue = "BETWEEN"

    private var mPoiTypeId = ""

    private var alPOIType = ArrayList<POITypeBean>()
    internal var alPOIData = ArrayList<AlertPOIBean>()
    private var alertValidDays = ArrayList<SpinnerItem>()
    private var alertValidDaysDialog: MultiSelectionDialog? = null

    private var isDiscardChanges = false
    private var isValid = false
    internal var progress: KProgressHUD? = null
    internal var menuHelpVideo: MenuItem? = null

    //For updation
    private var mOldAlertId = 0

    private var mainViewModel: MainViewModel? = null

    /**
     * Read once when the activity object is built, so a later change to the user's time format
     * needs a new activity to take effect.
     */
    private var userTimeFormat = DateUtility.getTimeFormat(getHelper())

    private var validStartTime: TimePickerDialog.OnTimeSetListener? = null
    private var validEndTime: TimePickerDialog.OnTimeSetListener? = null
    private var objectTypeDialog: MultiSelectionDialog? = null
    private var poiTypeDialog: MultiSelectionDialog? = null
    private var poiDialog: MultiSelectionDialog? = null
    private var isCustom = true

    // Dates
    private var startCal: Calendar? = null
    private var endCal: Calendar? = null
    private var emailValue: String? = null

    private var smsValue: String? = null


    /**
     * Only calFrom is written to the schedule field; calTo is only handed back to the picker so it
     * reopens on the same range.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        // Keeps the chosen start in the activity's own state, separate from the picker.
        calFrom.also { setCalFrom(it) }
        // Shows day-month-year with a 24-hour time to the minute, so any seconds in calFrom are
        // dropped from the text.
        binding.panelLocation.edScheduleTime.setText(
            DateUtility.getFormatDate(
                "dd-MM-yyyy HH:mm", calFrom.timeInMillis
            )
        )
        // Closes the picker first, then seeds it with the applied pair so the next open starts
        // from what the user just confirmed.
        dateTimePickDialog?.close()
        dateTimePickDialog?.setDefaultDate(calFrom, calTo)
    }

}
