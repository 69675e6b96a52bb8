/*
 * Drives a form for creating or editing one alert rule. onCreate fills the radio groups and
 * selection dialogs, wires their listeners, then loads the company list or, in edit mode, the
 * saved alert that setEditData copies into the widgets. Picking an alert type runs setScreen,
 * which shows the panel for that type id, resets fields when the type changed and stores the id in
 * mOldAlertId. On save, validationControls checks the form, and insertUpdateData posts the bean
 * from getSaveData, after a duplicate check in checkAlertTypeData for ids outside
 * notCheckDuplicate. Both getSaveData and validationControls switch on mOldAlertId, so setScreen
 * must run first.
 */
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
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatRadioButton
import welratec.trakzee.enums.AlertType
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.welratec.report.detail.core.ReportRadioButton
import com.welratec.report.detail.widget.TooltipBottomSheetDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.interfaces.DialogAddDataIntegration
import welratec.trakzee.interfaces.DialogSelectionIntegration
import androidx.core.content.ContextCompat
import welratec.trakzee.extra.EyeSensorEnum
import android.view.Menu
import android.webkit.URLUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.Constants
import welratec.trakzee.util.DialogUtil
import android.app.DatePickerDialog
import android.graphics.Color
import com.welratec.report.detail.core.ReportEditText
import com.vicmikhailau.maskededittext.MaskedEditText
import java.util.Date
import java.util.Objects
import welratec.trakzee.widget.PasswordTextInputEditText
import android.text.Editable
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import welratec.trakzee.extension.setVisible
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import welratec.trakzee.base.Result
import welratec.trakzee.remote.ApiResponse

/**
 * Implements TextWatcher so a single afterTextChanged serves every watched limit field, and
 * DateTimePickerClickIntegration so the single-tab date dialog built in onCreate reports back
 * through onApplyClick, onCancelClick and onDialogDismiss; the last two do nothing here.
 */
class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(ActivityAddAlertBinding::inflate), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    /**
     * Typed mobile numbers and email addresses. Both are lateinit and are only assigned further
     * down in onCreate, after the action checkbox listener that clears them has been registered,
     * so that listener must not run before onCreate reaches those assignments. The SMS and email
     * dialogs replace each list wholesale on apply, and validationControls joins them with commas
     * into smsValue and emailValue.
     */
    private lateinit var alEmail: ArrayList<String>
    private lateinit var alSms: ArrayList<String>

    /**
     * Codes for the alert-based-on choice and the g-sensor axis. The rest of the class writes the
     * same strings as literals, for example getBasedOnRadioButtonCheckValue returns "vehicle" and
     * getGSensorRadiobuttonCheckValue returns "axis_x", so a change here has to be matched in
     * those literals.
     */
    companion object {
        const val ALERT_BASED_ON_OBJECT = "vehicle"
        const val ALERT_BASED_ON_GROUP = "vehicle_group"
        const val ALERT_BASED_ON_OBJECT_TYPE = "vehicle_type"
        const val GSENSOR_AXIS_X = "axis_x"
        const val GSENSOR_AXIS_Y = "axis_y"
        const val GSENSOR_AXIS_Z = "axis_z"
        const val VALUE_ZERO = "0"
        const val VALUE_ONE = "1"
    }

    /**
     * Bean that getSaveData fills and returns. onCreate creates it, the alert type dialog swaps in
     * a fresh one only when the chosen type differs from mOldAlertId, and the no-of-alert radio
     * listeners write digitalType2 and digitalType3 into it directly, which validationControls
     * then reads before getSaveData runs.
     */
    lateinit var alertSaveBean: AddAlertSaveBean
    /**
     * Vehicles of the current company and branch. The object list, the group list and the
     * object-type list are all derived from it by updateBasedOnValueAndUI and its helpers, so
     * those lists are only as complete as this one when they are rebuilt.
     */
    var objectDataList = ArrayList<VehicleItems>()
    /**
     * Geofences together with their group ids; when a geofence alert is based on a group,
     * getSaveData sends the ids of every entry whose groupId equals the chosen group.
     */
    var geofencelist = ArrayList<AlertGeofenceBean>()

    /**
     * Selection dialogs whose apply callbacks write the chosen ids into the m-prefixed fields and
     * the chosen names into the matching text views. Most are created in onCreate; the lateinit
     * ones must be built before their click handlers can run.
     */
    var alertTypeDialog: SingleSelectionDialog? = null
    var companyDialog: SingleSelectionDialog? = null
    var userDialog: MultiSelectionDialog? = null
    var branchDialog: SingleSelectionDialog? = null
    private var objectDialog: MultiSelectionDialog? = null
    var startGeofenceDialog: MultiSelectionDialog? = null
    var endGeofenceDialog: MultiSelectionDialog? = null
    var overCrowdingGeofenceDialog: MultiSelectionDialog? = null
    var geoFenceGroupDialog: SingleSelectionDialog? = null
    private lateinit var singleSelEyeSensorDialog: SingleSelectionDialog
    private lateinit var multiSelectEyeSensorDialog: MultiSelectionDialog
    private lateinit var betweenNotBetweenDialog: SingleSelectionDialog
    private var dateTimePickDialog: DateTimePickDialog? = null
    var notificationSoundDialog: SingleSelectionDialog? = null
    private var emailDialog: AddDataDialog? = null
    private var smsDialog: AddDataDialog? = null
    //Dialog
    private lateinit var groupTypeDialog: MultiSelectionDialog

    /**
     * Value and label pairs for the between or not-between choice, built in onCreate by pairing
     * two string arrays index by index; the chosen value becomes sBetweenNotBetweenValue.
     */
    var alBetweenNotBetween = ArrayList<SpinnerItem>()

    /**
     * Name of the selected alert type; used as the default alert text and as the leading part of
     * the text that afterTextChanged builds.
     */
    var mAlertName = ""
    /**
     * Id of the alert being edited, read from the intent. It stays null in insert mode and is
     * passed as it is to the save, delete and duplicate-check requests.
     */
    private var mAlertId: String? = null
    /**
     * Selected alert type id; 0 means none chosen and validationControls refuses to save.
     */
    var mAlertTypeId = 0
    /**
     * Empty until a company is picked or loaded; validationControls stops with a toast while it is
     * null or empty.
     */
    var mCompanyId = ""
    var mNotificationSoundId: String? = null
    var isDismiss = false
    /**
     * True when the intent's isEditMode extra is set. It locks company and branch, switches mMode
     * to update, hides nothing by itself, and lets onBackPressed ask before discarding changes.
     */
    private var isEditable = false
    /**
     * Starts as "insert"; mAlertId and mOldAlertId only matter once the mode changes.
     *
     * Sent as the save mode. It is "update" only when the intent asks for edit mode.
     */
    private var mMode = "insert"
    /**
     * "0" means no specific branch. The group based-on option is enabled, and the group field
     * shown, only while this is "0"; choosing a real branch while group basing was active switches
     * the choice back to vehicle.
     */
    var mBranchId = "0"
    /**
     * Comma-joined vehicle ids from the object dialog; "0" is the All entry that updateObjectList
     * always puts first. Company, branch and based-on changes put it back to "0", and
     * validationControls only rejects an empty string.
     */
    private var mObjectId = "0"
    /**
     * Comma-joined POI ids from poiDialog. A POI type change and resetFilled clear it to an empty
     * string, and setPOIData dereferences it with !!, so it must not be null when that runs.
     */
    private var mPoiId: String? = ""

    /**
     * Valid-day ids joined by commas, using the ids from getValidDays; "0" means every day, and an
     * empty value blocks saving.
     */
    private var mAlertValidDaysId = "0"

    /**
     * Comma-joined group and vehicle type ids chosen in the based-on dialogs. Empty means no
     * filter when listing objects, but validationControls rejects empty when the matching based-on
     * option is active.
     */
    private var mSelectedGroupIds = ""
    private var mSelectedVehicleTypeIds = ""
    /**
     * One of vehicle, vehicle_group or vehicle_type; it picks which object filter
     * updateBasedOnValueAndUI applies and is sent with the save.
     */
    private var mSelectedAlertBasedOn = ALERT_BASED_ON_OBJECT

    /**
     * Geofence ids from the start and end geofence dialogs. The start ids are shared by several
     * panels, and for alert type 102 the end ids are sent in the bean's poiId field; resetFilled
     * clears both.
     */
    var mStartGeofenceId: String? = ""
    var mEndGeofenceId: String? = ""
    /**
     * Group id from geoFenceGroupDialog. getSaveData parses it with toIntOrNull, so a value that
     * is not a number is matched as group 0.
     */
    var mGeofenceGrouopId = ""
    /**
     * Hint for time fields in resetFilled and suffix in the idle and night driving alert text; the
     * temperature branch of afterTextChanged declares its own local format that hides this one.
     */
    private val format = "HH:mm:ss"
    /**
     * Comma-joined user ids to notify. Company, branch and object changes put it back to "0", and
     * validationControls sets "0" when the notification action is unticked.
     */
    var mNotificationUserId: String? = "0"
    /**
     * Immobilize duration sent with every save as an Int. It keeps "3" unless validationControls
     * accepts a value from 3 to 720 typed in the duration field.
     */
    private var mImmobilizedDuration = "3"
    /**
     * Help video address; the help menu opens it only when URLUtil reports an http or https
     * address.
     */
    var videoUrl = ""

    /**
     * Comma-joined eye sensor ids. setScreen seeds it with EyeSensorEnum.ONE for eye sensor types,
     * and validationControls stops when it is empty for types 240 to 245.
     */
    private var mEyeSensorsIds = ""
    /**
     * Alert type ids, as text, that save without a duplicate check; every other id first goes
     * through checkAlertTypeData. For example id 82 is listed, so a location alert posts at once,
     * while id 7 is not listed and is checked for duplicates first.
     */
    private val notCheckDuplicate =
        "1,2,3,4,5,6,8,13,16,19,20,21,22,28,36,37,38,53,82,96,97,118,138,146,161,162,195,203,152,240,245,10,26"
    /**
     * BETWEEN or the other value from alBetweenNotBetween; sent as limitType for temperature,
     * humidity, night driving and eye sensor temperature, and put back to BETWEEN by resetFilled.
     */
    private var sBetweenNotBetweenValue = "BETWEEN"

    /**
     * POI type ids joined by commas; "0" means all types. The POI pickers refuse to open while it
     * is empty, and a change of alert type clears it.
     */
    private var mPoiTypeId = ""

    private var alPOIType = ArrayList<POITypeBean>()
    var alPOIData = ArrayList<AlertPOIBean>()
    private var alertValidDays = ArrayList<SpinnerItem>()
    private var alertValidDaysDialog: MultiSelectionDialog? = null

    /**
     * Set by most apply callbacks. onBackPressed shows the discard dialog only when this and
     * isEditable are both true, and setEditData clears it after each programmatic change so that
     * loading the form does not count as an edit.
     */
    private var isDiscardChanges = false
    /**
     * Running result of validationControls. The helpers only ever set it to false, so one failed
     * field keeps the whole check failed until validationControls starts over with true.
     */
    private var isValid = false
    /**
     * Spinner shown while companies or the edited alert load.
     */
    var progress: KProgressHUD? = null
    var menuHelpVideo: MenuItem? = null

    //For updation
    private var mOldAlertId = 0

    private lateinit var mainViewModel: MainViewModel

    /**
     * User's time display pattern, read once when the activity object is constructed; used to show
     * the valid start and end times.
     */
    private var userTimeFormat = DateUtility.getTimeFormat(getHelper())

    /**
     * Callbacks for the valid start and end time pickers; they set hour and minute on startCal or
     * endCal and show the new time in the user's format.
     */
    private var validStartTime: TimePickerDialog.OnTimeSetListener? = null
    private var validEndTime: TimePickerDialog.OnTimeSetListener? = null
    private lateinit var objectTypeDialog: MultiSelectionDialog
    private lateinit var poiTypeDialog: MultiSelectionDialog
    private var poiDialog: MultiSelectionDialog? = null
    /**
     * True when event basing is all_event, false for on_job. When false,
     * hideShowEventBasedAlertField hides the custom limit fields and validationControls skips
     * their checks for types 1, 7, 33, 35, 53 and 146; updateNoOfAlertConfigUI also hides its
     * controls.
     */
    private var isCustom = true

    /**
     * Valid-from and valid-to times, defaulting to 00:00:00 and 23:59:59 of today; only hour and
     * minute are sent, and validation refuses an end before the start.
     */
    private lateinit var startCal: Calendar
    private lateinit var endCal: Calendar
    /**
     * Comma-joined addresses computed by validationControls when it passes; null when the email
     * action is unticked, and insertUpdateData sends null as an empty string.
     */
    private var emailValue: String? = null

    /**
     * Same as emailValue for mobile numbers.
     */
    private var smsValue: String? = null

    /**
     * Called by the date dialog's apply. Only calFrom is used: it is shown as dd-MM-yyyy HH:mm in
     * the schedule field, and both dates are then fed back to the dialog as its defaults after
     * closing it.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        // The parameter calFrom hides the inherited calFrom property, so this.calFrom is needed to
        // store the picked value.
        calFrom.also { this.calFrom = it }
        binding.panelLocation.edScheduleTime.setText(
            DateUtility.getFormatDate(
                "dd-MM-yyyy HH:mm", calFrom.timeInMillis
            )
        )
        dateTimePickDialog?.close()
        dateTimePickDialog?.setDefaultDate(calFrom, calTo)
    }


    // Reads the values of the alert form into the save bean, choosing the fields by the current alert type.
    fun getSaveData():AddAlertSaveBean{

        // Defaults to single; branches for several types overwrite it below, so this value only
        // survives for types that do not set alertPerTrip.
        alertSaveBean.alertPerTrip = "single"
        // The !! throws if the name field has no text; the trim drops leading and trailing spaces
        // and control characters.
        alertSaveBean.alertName = binding.rdEtAlertName.valueText!!.trim { it <= ' ' }
        // Sent as it is, so "0" still means every day and "2,4" means the days with those ids from
        // getValidDays.
        alertSaveBean.validDay = mAlertValidDaysId
        // Only hour and minute are sent, so seconds are dropped; the default end of 23:59:59 is
        // sent as 23:59.
        alertSaveBean.validStartTime = DateUtility.getFormatDate("HH:mm", startCal.time)
        alertSaveBean.validEndTime = DateUtility.getFormatDate("HH:mm", endCal.time)
        // Keyed on mOldAlertId, which setScreen sets equal to mAlertTypeId, so it is the current
        // type. Each branch fills only the fields its panel shows; types with no branch send
        // whatever the fresh bean holds plus the common fields set after the when.
        when(mOldAlertId){
            //MinLimit
            6, 27, 68, 91, 96, 254-> {
                // An empty minutes field is sent as an empty string; otherwise the text is
                // trimmed. The limit is always treated as greater than, for all six ids in this
                // branch.
                alertSaveBean.minLimit = if(binding.panelAbnormalHalt.rdEtMinutes.valueText.isNullOrEmpty()) "" else binding.panelAbnormalHalt.rdEtMinutes.valueText?.trim()
                alertSaveBean.limitType = "GREATERTHAN"
            }
            //POI
            63, 13-> {
                // POI alerts 63 and 13 only send the chosen POI ids; the POI type ids are sent
                // separately by insertUpdateData from mPoiTypeId.
                alertSaveBean.poiId = mPoiId
            }

            2-> {
                // Three-way status: first button checked gives ON, otherwise the second gives OFF,
                // and neither gives SWITCH, which stands for the third button.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(0) as AppCompatRadioButton,binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(1) as AppCompatRadioButton)
                // Type 2 also sends the POI ids, like 63 and 13.
                alertSaveBean.poiId = mPoiId
            }
            //Low Battery
            99->
                getLowBatterData(alertSaveBean)
            //Free Wheeling
            227 -> {
                // First option checked maps to single, else multiple. The limits are blanked
                // first, so when the first option is chosen no free-wheeling value or limit type
                // is sent.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.minLimit = ""
                alertSaveBean.limitType = ""
                alertSaveBean.minLimit2 = ""
                alertSaveBean.limitValue = ""
                // Duration and speed tolerance are sent for both options, as minLimit2 and
                // limitValue.
                alertSaveBean.minLimit2 = binding.panelFreeWheeling.rdEtDuration.valueText
                alertSaveBean.limitValue = binding.panelFreeWheeling.rdEtSpeedTolerance.valueText
                // Only the second option sends the RPM value, with LESSTHAN.
                if(binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(1).isChecked){
                    alertSaveBean.minLimit = binding.panelFreeWheeling.rdEtFreeWheeling.valueText
                    alertSaveBean.limitType = "LESSTHAN"
                }
            }
            //Engine
            30, 31, 39, 40, 41-> {
                // Engine types 30, 31, 39, 40 and 41 share one status group and the same ON, OFF
                // or SWITCH mapping.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelEngine.rdRbEngine.getRadioButton(0) as AppCompatRadioButton,binding.panelEngine.rdRbEngine.getRadioButton(1) as AppCompatRadioButton)
            }

            // Security
            72 -> {
                // Same mapping for the security panel.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelSecurity.rdRbSecurity.getRadioButton(0) as AppCompatRadioButton,binding.panelSecurity.rdRbSecurity.getRadioButton(1) as AppCompatRadioButton)
            }

            29 -> {
                // Same mapping for the ship engine panel.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelShipEngine.rdRbShipEngine3.getRadioButton(0) as AppCompatRadioButton,binding.panelShipEngine.rdRbShipEngine3.getRadioButton(1) as AppCompatRadioButton)

            }
            // Air Condition
            8, 10, 18, 160, 185, 253,
            in 263..267,
            in 272..282-> {
                // The ranges are inclusive, so 263 to 267 and 272 to 282 share this status group
                // with 8, 10, 18, 160, 185 and 253; 270 and 271 lie between the two ranges and
                // have their own branches below.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelAirCondition.rdRbAirCondition.getRadioButton(0) as AppCompatRadioButton,binding.panelAirCondition.rdRbAirCondition.getRadioButton(1) as AppCompatRadioButton)
            }
            // Door
            9-> {
                // Same mapping for the door panel.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelDoor.rdRbDoor.getRadioButton(0) as AppCompatRadioButton,binding.panelDoor.rdRbDoor.getRadioButton(1) as AppCompatRadioButton)
            }
            // Fuel
            3-> {
                // Fuel alerts send the entered value with LESSTHAN.
                alertSaveBean.limitType = "LESSTHAN"
                alertSaveBean.minLimit = binding.panelFuel.rdEtFuelValue.valueText
            }
            // Tank lid
            11->{
                // Same three-way mapping for the tank lid panel.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelTankLid.rdRbTankLid.getRadioButton(0) as AppCompatRadioButton,binding.panelTankLid.rdRbTankLid.getRadioButton(1) as AppCompatRadioButton)
            }
            // Idle
            22-> {
               // Idle fills limitType and minLimit through the same helper as eye sensor type 243,
               // which also shows the idle panel.
               getIdleValue(alertSaveBean)
            }

            //Location Alert
            82 -> {

                // When the second schedule option is checked, the picked date and time are kept in
                // maxLimit; the repeat-every text goes to minLimit in both cases.
                if(binding.panelLocation.rdRbLocationScheduleType.getRadioButton(1).isChecked){
                    alertSaveBean.maxLimit = binding.panelLocation.edScheduleTime.text!!.toString().trim { it <= ' ' }
                }
                alertSaveBean.minLimit = binding.panelLocation.edRepeatEvery.text!!.toString().trim { it <= ' ' }
                // First schedule option checked sends multiple, anything else sends single.
                alertSaveBean.alertPerTrip =
                    if(binding.panelLocation.rdRbLocationScheduleType.getRadioButton(0).isChecked) "multiple" else "single"
            }

            // Service
            62 -> {
                // Service alerts send the entered value with GREATERTHAN.
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit = binding.panelService.rdEtService.valueText
                // Here the second based-on button is the one that maps to single.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelService.rdRbServiceBasedOn.getRadioButton(1) as AppCompatRadioButton)
            }

            // Power
            26, 252 -> {
                // Types 26 and 252 share the power panel and read the same three controls.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelPower.rdRbScheduleType.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelPower.rdRbPower.getRadioButton(0) as AppCompatRadioButton,binding.panelPower.rdRbPower.getRadioButton(1) as AppCompatRadioButton)
                // Duration text goes out as limitValue; resetFilled seeds this field with 0.
                alertSaveBean.limitValue = binding.panelPower.rdDurationPower.valueText
            }

            //Temperature
            5,
            AlertType.HUMIDITY.alertTypeId-> {
                // Temperature and humidity share one panel: the between choice becomes limitType
                // and the two text fields the lower and upper limits.
                alertSaveBean.limitType = sBetweenNotBetweenValue
                alertSaveBean.minLimit = binding.panelTemperature.edStartTemp.text.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelTemperature.edEndTemp.text.toString().trim { it <= ' ' }
                // An empty duration is sent as an empty string.
                alertSaveBean.limitValue = if(binding.panelTemperature.rdEtTemperatureDuration.valueText.isNullOrEmpty()) "" else binding.panelTemperature.rdEtTemperatureDuration.valueText
                // Repeat-every is sent as raw text; for humidity this field is hidden by setScreen
                // but still read.
                alertSaveBean.minLimit2 = binding.panelTemperature.rdEtTemperatureRepeatEvery.text.toString()
                // First ignition button checked gives ON, anything else OFF.
                alertSaveBean.digitalType = getTwoRadiobuttonCheckValue(binding.panelTemperature.rdRbIgnition.getRadioButton(0) as AppCompatRadioButton)
            }

            //State Border
            12->{
                // Empty duration is sent as an empty string; type 268 reads the same field but
                // falls back to 1.
                alertSaveBean.minLimit2 = if(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText.isNullOrEmpty()) "" else binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText
            }

            //Night Driving
            7 -> {
                // Night driving sends the between choice, the two time limits, the on_job or
                // all_event choice and the start geofence ids chosen as the authorized area.
                alertSaveBean.limitType = sBetweenNotBetweenValue
                alertSaveBean.minLimit = binding.panelNightDriving.edStartNight.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelNightDriving.edEndNight.text!!.toString().trim { it <= ' ' }
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)
                // The authorized area uses the shared start geofence ids.
                alertSaveBean.geofenceId = mStartGeofenceId
            }

            //OVER SPEED
            1 -> {
                // Over-speed sends the speed as minLimit with GREATERTHAN, and limitValue holds
                // the duration field.
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.limitValue = binding.panelOverSpeed.rdEtValueOverSpeedMinutes.valueText
                alertSaveBean.minLimit = binding.panelOverSpeed.rdEtValueOverSpeed.valueText
                // First per-trip button gives single, otherwise multiple.
                alertSaveBean.alertPerTrip =getSingleMultipleValue(binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0) as AppCompatRadioButton)
                // Event basing is on_job unless only the second basing button is checked.
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)
            }

            //GEOFENCE
            20, 21, 161, 162 -> {
                // Base "0" sends the individually picked geofences. Any other base, including the
                // empty string when neither button is checked, sends every geofencelist id whose
                // groupId equals the chosen group; with group "4" and entries 10 and 11 in group
                // 4, geofenceId becomes "10,11".
                val considerGeofenceBaseOnGroup = getGeofenceBaseOn(binding.panelEnterInGeofence.rdRbConsiderGeofence)
                val geofenceId = if(considerGeofenceBaseOnGroup.equals("0", true)){
                    mStartGeofenceId
                }else{
                    geofencelist.filter {
                        it.groupId == (mGeofenceGrouopId?.toIntOrNull() ?: 0)
                    }.map {
                        it.geofenceDataId
                    }.joinToString(",")
                }
                // The base value is stored too, so setEditData can restore which picker was used.
                alertSaveBean.geofenceId = geofenceId
                alertSaveBean.geofenceDataBaseOn = getGeofenceBaseOn(binding.panelEnterInGeofence.rdRbConsiderGeofence)
            }
            //FENCE OVER STAY
            36 -> {
                // Fence over-stay sends minutes, the start geofence ids and inside or outside as
                // ON or OFF.
                alertSaveBean.minLimit = binding.panelFenceOverStay.rdEtFenceOverStayMinutes.valueText
                alertSaveBean.geofenceId = mStartGeofenceId
                alertSaveBean.digitalType = getTwoRadiobuttonCheckValue(binding.panelFenceOverStay.rdRbFenceOverStayValue.getRadioButton(0) as AppCompatRadioButton)
            }

            //Over Stay
            16 -> {
                // Over-stay always uses BETWEEN with the two time limits, and the minutes field as
                // limitValue.
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =  binding.panelOverStay.edStartOverStay.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelOverStay.edEndOverStay.text!!.toString().trim { it <= ' ' }
                alertSaveBean.limitValue =  binding.panelOverStay.rdEtOverStayMinutes.valueText
            }

            //travel distance
            97 -> {
                // Travel distance uses the same BETWEEN layout as over-stay, with its own limit
                // field.
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =  binding.panelTravelDistance.edStartTravelDistance.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelTravelDistance.edEndTravelDistance.text!!.toString().trim { it <= ' ' }
                alertSaveBean.limitValue =  binding.panelTravelDistance.rdEtTravelDistanceLimit.valueText
            }

            //Zone overspeeding
            53 -> {
                // Same geofence-or-group choice as the geofence branch above, read from this
                // panel's own radio group.
                val considerGeofenceBaseOnGroup = getGeofenceBaseOn(binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence)
                val geofenceId = if(considerGeofenceBaseOnGroup.equals("0", true)){
                    mStartGeofenceId
                }else{
                    geofencelist.filter {
                        it.groupId == (mGeofenceGrouopId?.toIntOrNull() ?: 0)
                    }.map {
                        it.geofenceDataId
                    }.joinToString(",")
                }
                alertSaveBean.geofenceId = geofenceId
                alertSaveBean.geofenceDataBaseOn = getGeofenceBaseOn(binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence)

                // Zone speed is sent with GREATERTHAN; the seconds field becomes limitValue.
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit = binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.valueText
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.valueText
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)

            }

            //Zone Overtime
            102 -> {
                // Zone overtime sends two time limits and the start geofence ids; the end geofence
                // ids are sent in poiId.
                alertSaveBean.minLimit = binding.panelZoneOvertime.edStartZoneOvertime.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelZoneOvertime.edEndZoneOvertime.text!!.toString().trim { it <= ' ' }
                alertSaveBean.geofenceId = mStartGeofenceId
                alertSaveBean.poiId = mEndGeofenceId

            }

            //POI OVER STAY
            138 -> {
                // POI over-stay sends minutes and the chosen POI ids.
                alertSaveBean.minLimit =  binding.panelPoiOverStay.rdEtMinutesPoiOverStay.valueText
                alertSaveBean.poiId = mPoiId
            }

            //INCORRECT IGNITION
            158 -> {
                // Incorrect ignition sends duration as limitValue and speed tolerance as minLimit.
                alertSaveBean.limitValue = binding.panelIncorrectIgnition.rdEtIncorrectIgnitionDuration.valueText
                alertSaveBean.minLimit =  binding.panelIncorrectIgnition.rdEtIncorrectIgnitionSpeedTolerance.valueText
            }

            //Non Stop Drive
            146 -> {
                // Non-stop drive reads the per-trip and event buttons first, then both durations.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.digitalType = getTwoRadiobuttonCheckValue(binding.panelNonStopDrive.rdNightDriveEvent.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)

                alertSaveBean.minLimit = binding.panelNonStopDrive.rdEtNonStopDriveDuration.valueText
                alertSaveBean.minLimit2  = binding.panelNonStopDrive.rdEtBreakDuration.valueText

                // First break-condition button gives LESSTHAN, the second GREATERTHAN.
                if(binding.panelNonStopDrive.rdRbBreakDurationCondition.getRadioButton(0).isChecked){
                    alertSaveBean.limitType2 = "LESSTHAN"
                }else{
                    alertSaveBean.limitType2 = "GREATERTHAN"
                }

                // Choosing no break blanks considerBreak and the break fields that were just read.
                if(binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isChecked){
                    alertSaveBean.considerBreak = "true"
                }else{
                    alertSaveBean.considerBreak = ""
                    alertSaveBean.minLimit2  = ""
                    alertSaveBean.limitType2 = ""
                }

                // The drive-duration test runs last, so choosing LESSTHAN here also blanks the
                // break fields and considerBreak whatever the consider-break choice was; with
                // GREATERTHAN and a break chosen, minLimit2, limitType2 and considerBreak all
                // survive.
                if(binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(0).isChecked){
                    alertSaveBean.limitType = "LESSTHAN"

                    alertSaveBean.minLimit2 =""
                    alertSaveBean.limitType2 = ""
                    alertSaveBean.considerBreak = ""
                }else{
                    alertSaveBean.limitType = "GREATERTHAN"
                }
            }
            //Unauthorised Halt
            203 -> {
                // Unauthorised halt only sends the halt minutes as limitValue.
                alertSaveBean.limitValue = binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.valueText
            }

            152 -> {
                // First option sends single with empty limits. The second sends the voltage text
                // as minLimit, the duration text as minLimit2 and LESSTHAN.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.minLimit = ""
                alertSaveBean.limitType = ""
                if(binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(1).isChecked){
                    alertSaveBean.minLimit = binding.panelExternalLowBattery.etLowExtrlBtryValue.text.toString()
                    alertSaveBean.minLimit2 = binding.panelExternalLowBattery.rdEtDuration.valueEditText?.text.toString()
                    alertSaveBean.limitType = "LESSTHAN"
                }
            }

            188 -> {
                // Distance is always part of the deviation basis, with GREATERTHAN.
                val deviationBasedOn = arrayListOf<String>()
                alertSaveBean.limitType = "GREATERTHAN"
                deviationBasedOn.add("distance")

                // Ticking the duration checkbox adds duration with its own GREATERTHAN, giving
                // distance,duration.
                if(binding.panelJobRouteDeviation.rdRbDeviationBasedOn.getCheckBoxStatus(0)){
                    alertSaveBean.limitType2 = "GREATERTHAN"
                    deviationBasedOn.add("duration")
                }
                alertSaveBean.deviationBasedOn = TextUtils.join(",",deviationBasedOn)
                // Both fields are read whatever the checkbox; unticking it empties the duration
                // field through its listener.
                alertSaveBean.minLimit = binding.panelJobRouteDeviation.rdEtJobRouteDistance.valueText
                alertSaveBean.minLimit2 = binding.panelJobRouteDeviation.rdEtJobRouteDuration.valueText
            }

            228 -> {
                // Same empty-or-trimmed rule as the abnormal halt branch, with a greater-than
                // limit.
                alertSaveBean.minLimit = if(binding.panelUnAuthorizedOverstay.rdEtMinutes.valueText.isNullOrEmpty()) "" else binding.panelUnAuthorizedOverstay.rdEtMinutes.valueText?.trim()
                alertSaveBean.limitType = "GREATERTHAN"
            }

            229 -> {
                // Distance for unauthorized movement, same rule.
                alertSaveBean.minLimit = if(binding.panelUnAuthorizedMovement.rdEtDistance.valueText.isNullOrEmpty()) "" else binding.panelUnAuthorizedMovement.rdEtDistance.valueText?.trim()
                alertSaveBean.limitType = "GREATERTHAN"
            }

            232->{
                // Battery threshold is sent as maxLimit; empty becomes an empty string.
                alertSaveBean.maxLimit = if(binding.panelBatteryThreshHold.rdEtBatteryThreshHold.valueText.isNullOrEmpty()) "" else binding.panelBatteryThreshHold.rdEtBatteryThreshHold.valueText
            }

            178->{
                // Charger status uses the three-way ON, OFF or SWITCH mapping.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelCharger.rdRbCharger.getRadioButton(0) as AppCompatRadioButton,binding.panelCharger.rdRbCharger.getRadioButton(1) as AppCompatRadioButton)
            }

            117->{
                // RFID status uses the same mapping.
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelRFID.rdRbStatus.getRadioButton(0) as AppCompatRadioButton,binding.panelRFID.rdRbStatus.getRadioButton(1) as AppCompatRadioButton)
            }

            237,
            238->{
                // Load alerts send all_event for the first button or when neither is checked, and
                // on_job only for the second.
                alertSaveBean.alertGenerationOn = getLoadRadioButtonCheckValue(binding.panelUnderweightAndOverweight.rdRbLoad.getRadioButton(0) as AppCompatRadioButton,binding.panelUnderweightAndOverweight.rdRbLoad.getRadioButton(1) as AppCompatRadioButton)
            }

            //Eye Sensor alerts
            240, 241, 242, 243, 244, 245->{
                // A nested when picks the fields for each eye sensor type; every one of them then
                // sends mEyeSensorsIds.
                when(mOldAlertId){
                    //Eye Sensor status
                    240, 245->{
                        // Sensor status uses the three-way mapping from the eye sensor panel.
                        alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(0) as AppCompatRadioButton,binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(1) as AppCompatRadioButton)
                    }

                    //Eye Sensor Temperature
                    241, 244->{
                        // Eye sensor temperature reuses the temperature panel's limits and the
                        // shared between choice, without the duration field.
                        alertSaveBean.limitType = sBetweenNotBetweenValue
                        alertSaveBean.minLimit = binding.panelTemperature.edStartTemp.text.toString().trim { it <= ' ' }
                        alertSaveBean.maxLimit = binding.panelTemperature.edEndTemp.text.toString().trim { it <= ' ' }
                    }

                    //Eye Sensor Battery
                    242->{
                        // Eye sensor battery reuses the low battery panel and its helper.
                        getLowBatterData(alertSaveBean)
                    }

                    //Eye Sensor Idle
                    243->{
                        // Eye sensor idle reuses the idle panel and its helper.
                        getIdleValue(alertSaveBean)
                    }
                }
                alertSaveBean.eyeSensorsIds = mEyeSensorsIds
            }

            //Harsh Acceleration, Harsh Braking
            35, 33->{
                // Types 33 and 35 share the harsh braking panel; the speed limit goes out as
                // limitValue.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelHarshBraking.rdSeatBeltAsPerTrip.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelHarshBraking.rdEtSpeedLimit.valueText
            }

            261->{
                // Type 261 only sends the per-trip choice, read from the over-speed panel that
                // setScreen shows for it with its value fields hidden.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0) as AppCompatRadioButton)
            }

            268->{
                // Shares the state border duration field; an empty value is sent as 1.
                alertSaveBean.limitValue = if(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText.isNullOrEmpty()) "1" else binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText
            }

            270->{
                // Overcrowding sends the start geofence ids set by overCrowdingGeofenceDialog and
                // the object limit as maxLimit.
                alertSaveBean.geofenceId = mStartGeofenceId
                alertSaveBean.maxLimit = binding.panelGeofenceOvercrowding.rdEtObjectLimit.valueText.toString()
            }

            271->{
                // E-lock state sends the value as maxLimit with GREATERTHAN; an empty duration
                // becomes an empty string.
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.maxLimit = binding.panelElockState.rdEtValueElockState.valueText
                alertSaveBean.limitValue = if(binding.panelElockState.rdEtElockStateDuration.valueText.isNullOrEmpty()) "" else binding.panelElockState.rdEtElockStateDuration.valueText
            }

            283->{
                // Type 283 only uses the e-lock duration field, which setScreen leaves visible
                // while hiding the value field.
                alertSaveBean.limitValue = if(binding.panelElockState.rdEtElockStateDuration.valueText.isNullOrEmpty()) "" else binding.panelElockState.rdEtElockStateDuration.valueText
            }

            262->{
                // Axis choice: first button axis_x, second axis_y, anything else axis_z.
                alertSaveBean.gSensor = getGSensorRadiobuttonCheckValue(binding.panelGSensor.rdRbGSensor.getRadioButton(0) as AppCompatRadioButton,binding.panelGSensor.rdRbGSensor.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelGSensor.rdEtGSensorDuration.valueText.toString()
                alertSaveBean.minLimit = binding.panelGSensor.rdEtGSensorValue.valueText.toString()
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelGSensor.rdRbNoOfAlerts.getRadioButton(0) as AppCompatRadioButton)

                // The condition's first button gives LESSTHAN, otherwise GREATERTHAN.
                if(binding.panelGSensor.rdRbGSensorCondition.getRadioButton(0).isChecked){
                    alertSaveBean.limitType = "LESSTHAN"
                }else{
                    alertSaveBean.limitType = "GREATERTHAN"
                }
            }

        }

        // Applies to every type: empty alert text is sent as an empty string, and the no-of-alert
        // duration is taken as text.
        alertSaveBean.text = if(binding.rdEtText.valueText.isNullOrEmpty()) "" else binding.rdEtText.valueText
        alertSaveBean.durationValue = binding.rdNoOfAlertDuration.valueText.toString()
        return alertSaveBean
    }

    // Fills the alert save bean from the idle, low battery and action sections of the screen.

    private fun getIdleValue(alertSaveBean: AddAlertSaveBean) {
        // Idle time is sent as minLimit with GREATERTHAN; validation requires it to match
        // HH:mm:ss.
        alertSaveBean.limitType = "GREATERTHAN"
        val minutes = binding.panelIdle.edMinutesIdle.text.toString().trim { it <= ' ' }
        alertSaveBean.minLimit = minutes
    }

    /**
     * Used by low battery and eye sensor low battery: minLimit and limitType stay blank unless the
     * second based-on button is checked, in which case the entered value is sent with LESSTHAN.
     */
    private fun getLowBatterData(alertSaveBean: AddAlertSaveBean) {
        val radioButtonAlert =
            binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(0) as AppCompatRadioButton
        alertSaveBean.alertPerTrip = getSingleMultipleValue(radioButtonAlert)
        alertSaveBean.minLimit = ""
        alertSaveBean.limitType = ""
        if (binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1).isChecked) {
            alertSaveBean.minLimit = binding.panelLowBattery.rdEtLowBattery.getValueText()
            alertSaveBean.limitType = "LESSTHAN"
        }
    }

    /**
     * Checkbox indexes 0 to 4 map to SMS, EMAIL, NOTIFICATION, IMMOBILIZE and BUZZER in that
     * order, so with boxes 0 and 2 ticked the result is SMS,NOTIFICATION, and with none ticked it
     * is an empty string.
     */
    private fun getAction(): String {
        var action: String
        val actions = mutableListOf<String>()
        if (binding.rdChkAction.getCheckBoxStatus(0)) {
            actions.add("SMS")
        }
        if (binding.rdChkAction.getCheckBoxStatus(1)) {
            actions.add("EMAIL")
        }
        if (binding.rdChkAction.getCheckBoxStatus(2)) {
            actions.add("NOTIFICATION")
        }
        if (binding.rdChkAction.getCheckBoxStatus(3)) {
            actions.add("IMMOBILIZE")
        }
        if (binding.rdChkAction.getCheckBoxStatus(4)) {
            actions.add("BUZZER")
        }
        action = if (actions.size > 0) {
            TextUtils.join(",", actions)
        } else {
            ""
        }
        return action
    }


    /**
     * Order matters here: the POI observer is attached before the POI request, the save bean is
     * created before the listeners that write to it, and all dialogs are built before the
     * edit-data or company request is made near the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarIcon(R.drawable.ic_close_new)

        // Edit mode comes only from the isEditMode intent extra; mMode follows it and is sent with
        // the save and the duplicate check.
        isEditable = intent.getBooleanExtra("isEditMode", false)
        mAlertId = intent.getStringExtra("alertId")
        mMode = if (isEditable) "update" else "insert"
        setToolbarTitle(getString(R.string.alert_detail))
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Observe first so the result of getPoiTypeData below reaches observePoiFilterData.
        mainViewModel.mPOIFilterData.observe(this) {
            observePoiFilterData(it)
        }
        getPoiTypeData()

        // In edit mode company and branch cannot change; otherwise tapping them opens their
        // dialogs once those hold entries.
        if (isEditable) {
            binding.rdTvCompany.setReadOnlyMode(true)
            binding.rdTvBranch.setReadOnlyMode(true)
            binding.rdTvCompany.setArrowShow(false)
            binding.rdTvBranch.setArrowShow(false)
        } else {
            binding.rdTvCompany.setOnValueTextViewClick {
                if (companyDialog?.adapter?.all?.size!! > 0) companyDialog?.show()
            }

            binding.rdTvBranch.setOnValueTextViewClick {
                if (branchDialog?.adapter?.all?.size!! > 0) branchDialog?.show()
            }
        }
        // Created here, before the radio listeners below that write digitalType2, digitalType3 and
        // limitType into it.
        alertSaveBean = AddAlertSaveBean()
        binding.rdNotificationSound.setValueText("No Sound")

        // Spinner that the user cannot cancel, with no background dimming.
        progress = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.0f)

        // Single-tab picker with date, hours and minutes; its apply reaches onApplyClick in this
        // activity.
        dateTimePickDialog = DateTimePickDialog(this).apply { singleTab(true) }
        dateTimePickDialog?.setTab0DisplayHours(true)
        dateTimePickDialog?.setTab0DisplayMinutes(true)
        dateTimePickDialog?.tab0Text(getString(R.string.date))
        dateTimePickDialog?.setClickIntegration(this, 31)
        // Action checkboxes in getAction's index order; IMMOBILIZE at 3 and BUZZER at 4 stay
        // hidden until an alert type that allows them is chosen.
        binding.rdChkAction.setValueCheckBoxes(ArrayList(resources.getStringArray(R.array.action_array_alert).asList()))

        binding.rdChkAction.hideChildAt(3)
        binding.rdChkAction.hideChildAt(4)

        // The save helpers read these groups by button position, so reordering a string array
        // changes the value that is saved for it.
        binding.panelDeportFromPoi.rdRbTripStatus.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.on_off_always_array).asList()
            )
        )
        binding.panelEyeSensor.rdRbEyeSensorStatus.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.detected_not_detect_both_array).asList()
            )
        )

        binding.panelAirCondition.rdRbAirCondition.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.on_off_both_array).asList()
            )
        )
        binding.panelDoor.rdRbDoor.setValueRadioButtons(
            ArrayList(
                resources.getStringArray(R.array.open_close_both_array).asList()
            )
        )
        binding.panelTire.rdRbTire.setValueRadioButtons(
            ArrayList(
                resources.getStringArray(R.array.min_max_both_array).asList()
            )
        )
        binding.panelEngine.rdRbEngine.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.start_stop_both_array).asList())
        )
        binding.panelSecurity.rdRbSecurity.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.on_off_always_array).asList()
            )
        )

        binding.panelShipEngine.rdRbShipEngine3.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.start_stop_both_array).asList())
        )

        binding.panelTankLid.rdRbTankLid.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.open_close_always_array).asList()
            )
        )

        binding.panelPower.rdRbPower.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.connect_disconnect_array).asList())
        )
        binding.panelPower.rdRbScheduleType.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
        binding.panelOverSpeed.rdRbValueOverSpeed.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )

        binding.panelFenceOverStay.rdRbFenceOverStayValue.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.inside_outside_array).asList()
            )
        )

        binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
        binding.panelLocation.rdRbLocationScheduleType.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
        binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.low_external_battery).asList())
        )
        binding.panelLowBattery.rdRbLowBttryBasedOn.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.low_external_battery).asList())
        )
        binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setValueCheckBoxes(
            java.util.ArrayList(
                resources.getStringArray(R.array.route_deviation_array).asList()
            )
        )
        binding.panelService.rdRbServiceBasedOn.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.service_alert_based_on).asList())
        )
        binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.free_wheeling).asList())
        )
        binding.panelNonStopDrive.rdRbBreakDurationCondition.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.less_greater_value).asList()
            )
        )
        binding.panelNonStopDrive.rdRbDriveDurationCondition.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.less_greater_value).asList()
            )
        )
        binding.panelNonStopDrive.rdRbIsConsiderBreak.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.yes_no).asList())
        )
        binding.panelCharger.rdRbCharger.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.connect_disconnect_array).asList())
        )

        binding.panelRFID.rdRbStatus.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.rfid_array).asList())
        )

        binding.panelUnderweightAndOverweight.rdRbLoad.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.load_alert).asList())
        )

        // Based-on choices in the order getBasedOnRadioButtonCheckValue reads them: vehicle,
        // group, type.
        binding.rdAlertBasedOn.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_based_on_array).asList()
            )
        )
        // Event basing: the get and set helpers treat button 0 as on_job and button 1 as
        // all_event.
        binding.rdOpelAlertBasedOn.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_opel_based_on_array).asList()
            )
        )
        // Single or multiple alert count; its listener stores "0" or "1" in digitalType2.
        binding.rdNoOfAlert.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
        // Condition for the alert count; its listener stores "0" or "1" in digitalType3.
        binding.rdNoOfAlertCondition.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.trip_duration_array).asList()
            )
        )

        binding.panelHarshBraking.rdSeatBeltAsPerTrip.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
        binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
        binding.panelNonStopDrive.rdNightDriveEvent.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_event_consider_on).asList()
            ),
            true
        )

        binding.panelGSensor.rdRbGSensor.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_gsensor_array).asList()
            )
        )
        binding.panelGSensor.rdRbGSensorCondition.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.less_greater_value).asList()
            )
        )
        binding.panelGSensor.rdRbNoOfAlerts.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.single_multiple_array).asList()
            )
        )

        binding.panelEnterInGeofence.rdRbConsiderGeofence.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_consider_geofence_on).asList()
            ),
            true
        )

        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_consider_geofence_on).asList()
            ),
            true
        )
        binding.panelTemperature.rdRbIgnition.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_consider_ignition_on).asList()
            )
        )
        // Hide the no-of-alert controls until a type that uses them is chosen.
        showHideNoOfAlertPanel(false)
        // Each no-of-alert group stores "0" for its first button and "1" for its second into the
        // bean, then recomputes which no-of-alert controls are visible for the current type.
        binding.rdNoOfAlert.setOnValueCheckChangeListener { group, checkedId ->
            alertSaveBean.digitalType2 = getNoOfAlertRadioButtonCheckValue(binding.rdNoOfAlert)
            updateNoOfAlertConfigUI(mAlertTypeId.toString())
        }
        binding.rdNoOfAlertCondition.setOnValueCheckChangeListener { group, checkedId ->
            alertSaveBean.digitalType3 = getNoOfAlertRadioButtonCheckValue(binding.rdNoOfAlertCondition)
            updateNoOfAlertConfigUI(mAlertTypeId.toString())
        }
        // Reacts only when the checked button is pressed, that is tapped; programmatic checks such
        // as the default below or setBasedOnRadioButtonCheckValue keep the current group and type
        // choices. A tap clears them, resets the object to All and rebuilds the object list.
        binding.rdAlertBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            val isSelected: Boolean = group.findViewById<RadioButton>(checkedId).isPressed
            if (isSelected) {
                mSelectedGroupIds = ""
                mObjectId = "0"
                mSelectedVehicleTypeIds = ""
                updateBasedOnValueAndUI()
            }
        }
        // New alerts start based on vehicle; edit mode restores the saved choice in setEditData.
        if (!isEditable) binding.rdAlertBasedOn.setRadioButtonStatus(0, true)
        // on_job sets isCustom false and hides the custom limit fields; anything else sets it true
        // and shows them.
        binding.rdOpelAlertBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            val eventBasedRadioButtonCheckValue = getOpelAlertBaseOnRadioButtonCheckValue(
                binding.rdOpelAlertBasedOn.getRadioButton(0),
                binding.rdOpelAlertBasedOn.getRadioButton(1)
            )
            if (eventBasedRadioButtonCheckValue.equals("on_job", ignoreCase = true)) {
                isCustom = false
                hideShowEventBasedAlertField(false, alertSaveBean)
            } else {
                isCustom = true
                hideShowEventBasedAlertField(true, alertSaveBean)
            }
            updateNoOfAlertConfigUI(mAlertTypeId.toString())
        }
        // Tooltip text for the schedule label; the schedule-type listener below swaps it and the
        // click handler reads the current value.
        var dialogText =
            getString(R.string.add_alert_location_schedule_start_time_label_value)
        // Tag 0 hides the schedule date row and relabels the repeat field as schedule time; tag 1
        // shows the date row and labels the field repeat every.
        binding.panelLocation.rdRbLocationScheduleType.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {
                0 -> {
                    binding.panelLocation.tvRepeatEvery.text = getString(R.string.schedule_time)
                    binding.panelLocation.groupScheduleTime.visibility = View.GONE
                    dialogText =
                        getString(R.string.add_alert_location_schedule_time_label_value)
                }

                1 -> {
                    binding.panelLocation.tvRepeatEvery.text = getString(R.string.repeat_every)
                    binding.panelLocation.groupScheduleTime.visibility = View.VISIBLE
                    dialogText =
                        getString(R.string.add_alert_location_schedule_start_time_label_value)
                }
            }
        }

        // Rewrites the alert text with less-than or greater-than only when a g-sensor value is
        // already entered.
        binding.panelGSensor.rdRbGSensorCondition.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {
                0 -> {
                    if (!binding.panelGSensor.rdEtGSensorValue.valueText.isNullOrEmpty()) {
                        binding.rdEtText.setValueText(
                            getString(R.string.gsensor_label) + " " + getString(R.string.less_than) + " " +
                                    binding.panelGSensor.rdEtGSensorValue.valueText
                        )
                    }
                }

                1 -> {
                    if (!binding.panelGSensor.rdEtGSensorValue.valueText.isNullOrEmpty()) {
                        binding.rdEtText.setValueText(
                            getString(R.string.gsensor_label) + " " + getString(R.string.greater_than) + " " +
                                    binding.panelGSensor.rdEtGSensorValue.valueText
                        )
                    }
                }
            }
        }
        // Tag 0 shows the geofence picker and hides the group picker; tag 1 does the reverse.
        // Validation checks whichever of the two is visible.
        binding.panelEnterInGeofence.rdRbConsiderGeofence.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {

                0 -> {
                    binding.panelEnterInGeofence.rdTvGeofenceGroup.visibility = View.GONE
                    binding.panelEnterInGeofence.rdTvEnterInGeofence.visibility = View.VISIBLE
                }

                1 -> {
                    binding.panelEnterInGeofence.rdTvEnterInGeofence.visibility = View.GONE
                    binding.panelEnterInGeofence.rdTvGeofenceGroup.visibility = View.VISIBLE
                }

            }
        }

        // Same geofence-or-group toggle for zone over-speeding.
        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {
                0 -> {
                    binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGroup.visibility = View.GONE
                    binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.visibility =
                        View.VISIBLE
                }

                1 -> {
                    binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.visibility = View.GONE
                    binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGroup.visibility =
                        View.VISIBLE
                }
            }
        }

        binding.panelLocation.tvScheduleTime.setOnClickListener {
            TooltipBottomSheetDialog(
                this@AddAlertActivity,
                binding.panelLocation.tvScheduleTime.text.toString(),
                dialogText
            ).show()
        }

        binding.panelLocation.tvRepeatEvery.setOnClickListener {
            TooltipBottomSheetDialog(
                this@AddAlertActivity,
                binding.panelLocation.tvRepeatEvery.text.toString(),
                getString(R.string.add_alert_location_repeat_every_lebal_value)
            ).show()
        }

        // Ticking shows the related field and scrolls to the bottom after layout. Unticking SMS or
        // email empties the dialog entries, the stored list and the shown text so nothing old is
        // saved; index 3 toggles the immobilize duration field.
        binding.rdChkAction.setOnValueCheckChangeListener { checkbox, isChecked ->
            when (checkbox.tag) {
                0 //sms
                -> if (isChecked) {
                    binding.rdTvSms.visibility = View.VISIBLE
                    binding.nsv.post {
                        binding.nsv.fullScroll(View.FOCUS_DOWN)
                    }
                } else {
                    smsDialog?.adapter?.clear()

                    alSms.clear()
                    binding.rdTvSms.setValueText("")
                    binding.rdTvSms.visibility = View.GONE
                }

                1 -> //email
                    if (isChecked) {
                        binding.nsv.post {
                            binding.nsv.fullScroll(View.FOCUS_DOWN)
                        }
                        binding.rdTvEmail.visibility = View.VISIBLE
                    } else {
                        emailDialog?.adapter?.clear()

                        alEmail.clear()
                        binding.rdTvEmail.setValueText("")
                        binding.rdTvEmail.visibility = View.GONE
                    }

                2 -> //notification
                    if (isChecked) {
                        binding.rdNotificationSound.visibility = View.VISIBLE
                        binding.rdTvNotification.visibility = View.VISIBLE
                        binding.nsv.post {
                            binding.nsv.fullScroll(View.FOCUS_DOWN)
                        }
                    } else {
                        binding.rdNotificationSound.visibility = View.GONE
                        binding.rdTvNotification.visibility = View.GONE
                    }

                3 ->
                    if (isChecked) {
                        binding.rdDuration.visibility = View.VISIBLE
                        binding.nsv.post {
                            binding.nsv.fullScroll(View.FOCUS_DOWN)
                        }
                    } else {
                        binding.rdDuration.visibility = View.GONE
                    }
            }
        }
        // Option 0 hides the voltage row and sets the text to the type name plus event; option 1
        // shows it and builds the text with less-than and a percentage suffix. Any exception, such
        // as a tag that is not an Int, is only printed.
        binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            try {
                binding.panelExternalLowBattery.groupLowExtrnlBatryVoltage.setVisibility(
                    View.GONE
                )
                // The voltage row is hidden first and shown again only for tag 1.
                when (group.findViewById<View>(checkedId).tag as Int) {
                    0 -> {
                        binding.panelExternalLowBattery.groupLowExtrnlBatryVoltage.setVisibility(
                            View.GONE
                        )
                        binding.rdEtText.setValueText(
                            binding.rdTvAlertType.getValueText() + " " + getString(
                                R.string.event
                            )
                        )
                    }

                    1 -> {
                        binding.panelExternalLowBattery.groupLowExtrnlBatryVoltage.setVisibility(
                            View.VISIBLE
                        )
                        val text = utility.getTextString(
                            binding.rdTvAlertType.getValueText().toString(),
                            binding.panelExternalLowBattery.etLowExtrlBtryValue, getString(
                                R.string.less_than
                            ), "(" + getString(R.string.percentage) + ")"
                        )
                        binding.rdEtText.setValueText(text)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Same pattern for internal low battery; here the value field itself is shown or hidden.
        binding.panelLowBattery.rdRbLowBttryBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            try {
                when (group.findViewById<View>(checkedId).tag as Int) {
                    0 -> {
                        binding.panelLowBattery.rdEtLowBattery.setVisibility(View.GONE)
                        binding.rdEtText.setValueText(
                            binding.rdTvAlertType.getValueText() + " " + getString(
                                R.string.event
                            )
                        )
                    }

                    1 -> {
                        binding.panelLowBattery.rdEtLowBattery.setVisibility(View.VISIBLE)
                        val text = utility.getTextString(
                            binding.rdTvAlertType.getValueText().toString(),
                            binding.panelLowBattery.rdEtLowBattery.valueEditText!!,
                            getString(
                                R.string.less_than
                            ),
                            "(" + getString(R.string.percentage) + ")"
                        )
                        binding.rdEtText.setValueText(text)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Any tag other than 0 is treated as the RPM option and shows the RPM field.
        binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.setOnValueCheckChangeListener { group, checkedId ->
            try {
                when (group.findViewById<View>(checkedId).tag as Int) {
                    0 -> {
                        binding.panelFreeWheeling.groupFreeWheelingVoltage.setVisibility(View.GONE)
                        binding.rdEtText.setValueText(
                            binding.rdTvAlertType.getValueText() + " " + getString(
                                R.string.accelator_pedal_positon
                            )
                        )
                    }

                    else -> {
                        binding.panelFreeWheeling.groupFreeWheelingVoltage.setVisibility(View.VISIBLE)
                        val text = utility.getTextString(
                            binding.rdTvAlertType.getValueText().toString(),
                            binding.panelFreeWheeling.rdEtFreeWheeling.valueEditText!!,
                            getString(R.string.less_than),
                            "(" + getString(R.string.rpm) + ")"
                        )
                        binding.rdEtText.setValueText(text)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Unticking duration hides and empties the duration field.
        binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setOnValueCheckChangeListener { checkbox, isChecked ->
            when (checkbox.tag) {
                0 -> if (isChecked) binding.panelJobRouteDeviation.rdEtJobRouteDuration.setVisibility(
                    View.VISIBLE
                ) else {
                    binding.panelJobRouteDeviation.rdEtJobRouteDuration.setVisibility(View.GONE)
                    binding.panelJobRouteDeviation.rdEtJobRouteDuration.setValueText("")
                }
            }
        }

        // Tag 0 shows the break duration and its condition; any other tag hides both.
        binding.panelNonStopDrive.rdRbIsConsiderBreak.setOnValueCheckChangeListener { group, checkedId ->
            try {
                when (group.findViewById<View>(checkedId).tag as Int) {
                    0 -> {
                        binding.panelNonStopDrive.rdEtBreakDuration.setVisibility(View.VISIBLE)
                        binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisibility(
                            View.VISIBLE
                        )
                    }

                    else -> {
                        binding.panelNonStopDrive.rdEtBreakDuration.setVisibility(View.GONE)
                        binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisibility(View.GONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Greater-than is the default; it is checked before the listener below is attached, so
        // that listener does not run for it.
        binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(1).isChecked = true
        // Less-than disables and unchecks both consider-break buttons; greater-than enables them
        // again. Either way the break fields are hidden until a consider-break option is chosen
        // again.
        binding.panelNonStopDrive.rdRbDriveDurationCondition.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {
                0 -> {
                    alertSaveBean.limitType = "LESSTHAN"
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0)
                        .setEnabled(false)
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(1)
                        .setEnabled(false)
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isChecked =
                        false
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(1).isChecked =
                        false
                }

                1 -> {
                    alertSaveBean.limitType = "GREATERTHAN"
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isEnabled = true
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(1).isEnabled = true
                }
            }
            binding.panelNonStopDrive.rdEtBreakDuration.setVisibility(View.GONE)
            binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisibility(View.GONE)
        }

        // A new company clears everything that depends on it: branch, object, type, POI type and
        // users. mOldAlertId becomes -1, so the next setScreen treats any type as changed and
        // resets the panel.
        companyDialog =
            SingleSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter)
                .apply {
                    setClickIntegration(object : DialogSelectionIntegration {
                        override fun onApplyClick(checkId: String, checkName: String) {
                            mBranchId = "0"
                            mObjectId = "0"
                            mAlertTypeId = 0
                            mOldAlertId = -1
                            mPoiTypeId = ""
                            mNotificationUserId = "0"
                            // The spinner is shown only when online.
                            if (isInternetAvailable()) progress?.show()
                            isDismiss = true
                            binding.rdTvCompany.setValueText(checkName)
                            mCompanyId = checkId
                            // Branches and alert types are both reloaded for the chosen company.
                            getBranchData(mCompanyId)
                            getAlertTypeData(mCompanyId)
                            isDiscardChanges = true
                            // Branch is back to "0" here, so the group basing button is enabled
                            // again.
                            updateGroupEnableDisable()
                        }
                    })
                }
        companyDialog?.setTitle(getString(R.string.company))

        // A branch change resets object and users and reloads vehicles for the branch.
        branchDialog = SingleSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter)
            .apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        mObjectId = "0"
                        binding.rdTvBranch.setValueText(checkName)
                        mBranchId = checkId
                        mNotificationUserId = "0"
                        getVehicleData()

                        isDiscardChanges = true

                        // The group field is visible only for branch "0".
                        binding.rdtObjectGroup.visibility =
                            if (mBranchId.equals("0", ignoreCase = true)) View.VISIBLE else View.GONE

                        updateGroupEnableDisable()

                        // Group basing needs branch "0", so a specific branch switches the choice
                        // back to vehicle and checks that button.
                        if (mSelectedAlertBasedOn == "vehicle_group" && !mBranchId.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            mSelectedAlertBasedOn = "vehicle"
                            setBasedOnRadioButtonCheckValue()
                        }
                    }
                })
            }
        branchDialog?.setTitle(getString(R.string.branch))

        // Object changes reload the users who can be notified.
        objectDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.rdTvObject.setValueText(checkName)
                        mObjectId = checkId
                        mNotificationUserId = "0"
                        getUserData()
                        isDiscardChanges = true
                    }
                })
            }
        objectDialog?.setTitle(getString(R.string.`object`))
        alertTypeDialog =
            SingleSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        // checkId is parsed with toInt, so the dialog's ids must be numeric.
                        mAlertTypeId = checkId.toInt()
                        mAlertName = checkName
                        binding.rdTvAlertType.setValueText(checkName)
                        // Only these types offer the IMMOBILIZE action; for the rest it is hidden
                        // and unticked so getAction cannot send it. setEditData uses the same
                        // list.
                        if (listOf(138, 21, 20, 12, 36, 1, 161, 162, 53, 96, 86, 163).contains(
                                checkId.toInt()
                            )
                        ) {
                            binding.rdChkAction.showChildAt(3)
                            binding.rdDuration.visibility =
                                if (binding.rdChkAction.getCheckBoxStatus(3)) View.VISIBLE else View.GONE
                        } else {
                            binding.rdChkAction.hideChildAt(3)
                            binding.rdChkAction.setCheckBoxStatus(3, false)
                            binding.rdDuration.visibility = View.GONE
                        }

                        // Only these types offer BUZZER; for the rest it is hidden and unticked.
                        if (listOf(32, 21, 20, 161, 162).contains(checkId.toInt())) {
                            binding.rdChkAction.showChildAt(4)

                        } else {
                            binding.rdChkAction.hideChildAt(4)
                            binding.rdChkAction.setCheckBoxStatus(4, false)
                        }

                        // A different type starts from an empty bean and clears the POI type;
                        // picking the same type again keeps the bean.
                        if (checkId.toInt() != mOldAlertId) {
                            alertSaveBean = AddAlertSaveBean()
                            isDiscardChanges = true
                            mPoiTypeId = ""
                        }
                        // setScreen shows the panel for the new type and, if the type changed,
                        // resets it.
                        setScreen(alertSaveBean)
                    }
                })
            }
        alertTypeDialog?.setTitle((getString(R.string.alert_type)))

        setUpBasedOnDialogs()

        // An empty pick shows a toast but is still stored, and validationControls then refuses to
        // save.
        alertValidDaysDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        mAlertValidDaysId = checkId
                        var checkNameVal = checkName
                        if (checkId.isEmpty()) {
                            makeToast(getString(R.string.please_select_one_week_day))
                        }
                        // When the stored ids are exactly "0" the label shows every day; otherwise
                        // the picked names.
                        binding.rdTvValidDays.setValueText(if (mAlertValidDaysId == "0") getString(R.string.everyday) else checkNameVal)
                    }
                })
            }

        // Seeds the dialog with the eight day entries and every day selected.
        alertValidDaysDialog?.addData(getValidDays(), "0")
        alertValidDaysDialog?.setTitle((getString(R.string.valid_days)))
        binding.rdTvValidDays.setValueText(getString(R.string.everyday))
        // Default valid start is midnight of today.
        startCal = Calendar.getInstance()
        startCal[Calendar.HOUR_OF_DAY] = 0
        startCal[Calendar.MINUTE] = 0
        startCal[Calendar.SECOND] = 0

        // If the user's format contains 12, the pickers open in 12-hour mode; TimePickerDialog
        // takes the opposite flag as its 24-hour argument.
        val is12Hr = (getHelper().userTimeFormate).contains("12", true)
        validStartTime =
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                startCal[Calendar.HOUR_OF_DAY] = hourOfDay
                // Only hour and minute change, so seconds keep their defaults of 0 for the start
                // and 59 for the end.
                startCal[Calendar.MINUTE] = minute

                val sdf = SimpleDateFormat(userTimeFormat, Locale.getDefault())
                binding.rdTvValidStartTime.setValueText((sdf.format(startCal.time)))

            }
        binding.rdTvValidStartTime.setValueText((SimpleDateFormat(userTimeFormat, Locale.getDefault()).format(startCal.time)))

        // Default valid end is 23:59:59 of today.
        endCal = Calendar.getInstance()
        endCal[Calendar.HOUR_OF_DAY] = 23
        endCal[Calendar.MINUTE] = 59
        endCal[Calendar.SECOND] = 59

        validEndTime =
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                endCal[Calendar.HOUR_OF_DAY] = hourOfDay
                endCal[Calendar.MINUTE] = minute
                val sdf = SimpleDateFormat(userTimeFormat, Locale.getDefault())
                binding.rdTvValidEndTime.setValueText((sdf.format(endCal.time)))

            }
        binding.rdTvValidEndTime.setValueText((SimpleDateFormat(userTimeFormat, Locale.getDefault()).format(endCal.time)))

        // Separate dialog for overcrowding, but it writes the same mStartGeofenceId as the other
        // geofence panels.
        overCrowdingGeofenceDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter, false, 10)
                .apply {
                    setClickIntegration(object : DialogSelectionIntegration {
                        override fun onApplyClick(checkId: String, checkName: String) {
                            binding.panelGeofenceOvercrowding.rdTvGeofenceArea.setValueText(
                                checkName
                            )
                            mStartGeofenceId = checkId
                            isDiscardChanges = true
                        }
                    })
                }
        overCrowdingGeofenceDialog?.setTitle(getString(R.string.geofence_area))

        // One geofence choice fills the area text of every geofence panel, because those panels
        // all share mStartGeofenceId and panelAddview displays one child at a time.
        startGeofenceDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.panelEnterInGeofence.rdTvEnterInGeofence.setValueText(checkName)
                        binding.panelFenceOverStay.rdTvFenceOverStayArea.setValueText(checkName)
                        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.setValueText(
                            checkName
                        )
                        binding.panelZoneOvertime.rdTvStartGeofenceArea.setValueText(checkName)
                        binding.panelNightDriving.rdTvAuthorizedArea.setValueText(checkName)
                        mStartGeofenceId = checkId
                        isDiscardChanges = true
                    }
                })
            }
        startGeofenceDialog?.setTitle(getString(R.string.geofence_area))
        // Group choice shared by the geofence and zone over-speeding panels.
        geoFenceGroupDialog =
            SingleSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.panelEnterInGeofence.rdTvGeofenceGroup.setValueText(checkName)
                        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGroup.setValueText(
                            checkName
                        )
                        mGeofenceGrouopId = checkId
                        isDiscardChanges = true

                    }
                })
            }
        geoFenceGroupDialog?.setTitle(getString(R.string.geofence_group))

        // End geofence picker, used only by zone overtime.
        endGeofenceDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.panelZoneOvertime.rdTvEndGeofenceArea.setValueText(checkName)
                        mEndGeofenceId = checkId
                        isDiscardChanges = true

                    }
                })
            }
        endGeofenceDialog?.setTitle(getString(R.string.geofence_area))

        // POI choice shared by the POI over-stay and depart-from-POI panels.
        poiDialog = MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter)
            .apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.panelPoiOverStay.rdTvAddPoiOverStay.setValueText(checkName)
                        binding.panelDeportFromPoi.rdTvAddPoi.setValueText(checkName)
                        mPoiId = checkId
                        isDiscardChanges = true
                    }
                })
            }
        poiDialog?.setTitle(getString(R.string.POI_SUMMARY))

        // Users to notify; the choice becomes mNotificationUserId.
        userDialog = MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter)
            .apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.rdTvNotification.setValueText(checkName)
                        mNotificationUserId = checkId
                        isDiscardChanges = true
                    }
                })
            }
        userDialog?.setTitle(getString(R.string.user))

        alSms = ArrayList()

        // On apply the dialog's list replaces alSms and its joined names are shown.
        smsDialog = AddDataDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
            setClickIntegration(object : DialogAddDataIntegration {
                override fun onApplyClick(list: ArrayList<String>, checkName: String) {
                    binding.rdTvSms.setValueText(checkName)
                    alSms = list
                    isDiscardChanges = true

                }
            })
        }
        smsDialog?.setTitle(getString(R.string.sms))

        alEmail = ArrayList()
        // Same as the SMS dialog, for email addresses in alEmail.
        emailDialog = AddDataDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
            setClickIntegration(object : DialogAddDataIntegration {
                override fun onApplyClick(list: ArrayList<String>, checkName: String) {
                    binding.rdTvEmail.setValueText(checkName)
                    alEmail = list
                    isDiscardChanges = true
                }
            })
        }
        emailDialog?.setTitle(getString(R.string.email))

        // Sound picker with play controls and no search; applying stops any preview through
        // resetMediaPlayer.
        notificationSoundDialog =
            SingleSelectionDialog(
                this@AddAlertActivity,
                R.style.FullScreenDialogFilter
            ).apply {
                isVisiblePlayPauseButton(true)
            }
        notificationSoundDialog?.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdNotificationSound.setValueText(checkName)
                mNotificationSoundId = checkId
                isDiscardChanges = true
                notificationSoundDialog?.resetMediaPlayer()
            }
        })
        notificationSoundDialog?.hideSearchView()
        notificationSoundDialog?.setTitle(getString(R.string.notification_sound))

        binding.rdNotificationSound.setOnValueTextViewClick {
            notificationSoundDialog?.show()
        }

        // All these fields report to this activity's afterTextChanged, which rebuilds the alert
        // text from whichever field changed.
        binding.panelAbnormalHalt.rdEtMinutes.setTextWatcher(this)
        binding.panelLowBattery.rdEtLowBattery.setTextWatcher(this)
        binding.panelFuel.rdEtFuelValue.setTextWatcher(this)
        binding.panelService.rdEtService.setTextWatcher(this)
        binding.panelOverSpeed.rdEtValueOverSpeed.setTextWatcher(this)
        binding.panelFenceOverStay.rdEtFenceOverStayMinutes.setTextWatcher(this)
        binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.setTextWatcher(this)
        binding.panelPoiOverStay.rdEtMinutesPoiOverStay.setTextWatcher(this)
        binding.panelUnAuthorizedOverstay.rdEtMinutes.setTextWatcher(this)
        binding.panelUnAuthorizedMovement.rdEtDistance.setTextWatcher(this)
        binding.panelIdle.edMinutesIdle.addTextChangedListener(this)
        binding.panelTemperature.edStartTemp.addTextChangedListener(this)
        binding.panelTemperature.edEndTemp.addTextChangedListener(this)
        binding.panelNightDriving.edStartNight.addTextChangedListener(this)
        binding.panelNightDriving.edEndNight.addTextChangedListener(this)
        binding.panelOverStay.edStartOverStay.addTextChangedListener(this)
        binding.panelOverStay.edEndOverStay.addTextChangedListener(this)
        binding.panelZoneOvertime.edStartZoneOvertime.addTextChangedListener(this)
        binding.panelZoneOvertime.edEndZoneOvertime.addTextChangedListener(this)
        binding.panelTravelDistance.edStartTravelDistance.addTextChangedListener(this)
        binding.panelTravelDistance.edEndTravelDistance.addTextChangedListener(this)
        binding.panelOverStay.edStartOverStay.addTextChangedListener(this)
        binding.panelOverStay.edEndOverStay.addTextChangedListener(this)

        binding.panelExternalLowBattery.etLowExtrlBtryValue.addTextChangedListener(this)

        binding.panelExternalLowBattery.rdEtDuration.valueEditText?.addTextChangedListener(this)
        binding.panelFreeWheeling.rdEtFreeWheeling.valueEditText?.addTextChangedListener(this)
        binding.panelFreeWheeling.rdEtDuration.valueEditText?.addTextChangedListener(this)
        binding.panelFreeWheeling.rdEtSpeedTolerance.valueEditText?.addTextChangedListener(this)
        binding.panelGSensor.rdEtGSensorValue.valueEditText?.addTextChangedListener(this)
        binding.panelElockState.rdEtValueElockState.setTextWatcher(this)

        // Both between labels start as between to match sBetweenNotBetweenValue.
        binding.panelTemperature.rdTvValueSelection.setValueText(getString(R.string.between))
        binding.panelNightDriving.rdTvNightDrivingValue.setValueText(getString(R.string.between))

        // Pairs each label with the value at the same index, so the two arrays must have the same
        // length.
        for (i in resources.getStringArray(R.array.array_tempreture).indices) {
            alBetweenNotBetween.add(
                SpinnerItem(
                    resources.getStringArray(R.array.array_tempreture_value)[i],
                    resources.getStringArray(R.array.array_tempreture)[i]
                )
            )
        }
        betweenNotBetweenDialog =
            SingleSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        // The chosen value is shared by the temperature and night driving panels.
                        sBetweenNotBetweenValue = checkId
                        binding.panelTemperature.rdTvValueSelection.setValueText(checkName)
                        binding.panelNightDriving.rdTvNightDrivingValue.setValueText(checkName)
                        isDiscardChanges = true
                    }
                })
            }
        betweenNotBetweenDialog.hideSearchView()
        betweenNotBetweenDialog.setTitle(getString(R.string.value))
        // Preselects the current value, BETWEEN at this point.
        betweenNotBetweenDialog.addData(alBetweenNotBetween, sBetweenNotBetweenValue)

        binding.panelTemperature.rdTvValueSelection.setOnValueTextViewClick {
            betweenNotBetweenDialog.show()
        }

        binding.panelNightDriving.rdTvNightDrivingValue.setOnValueTextViewClick {
            betweenNotBetweenDialog.show()
        }

        // Edit mode loads the saved alert; new alerts start from the company list.
        if (isEditable) getEditModeData() else getCompanyData()
        binding.rdTvObject.setOnValueTextViewClick {
            if (objectDialog?.adapter?.all?.size!! > 0) objectDialog?.show()
        }
        binding.rdTvAlertType.setOnValueTextViewClick {
            if (alertTypeDialog?.adapter?.all?.size!! > 0) alertTypeDialog?.show()
        }
        // Preselects the current day ids each time the dialog opens.
        binding.rdTvValidDays.setOnValueTextViewClick {
            alertValidDaysDialog?.adapter?.setSaveData(mAlertValidDaysId)
            alertValidDaysDialog?.show()
        }
        // Opens at the stored hour and minute.
        binding.rdTvValidStartTime.setOnValueTextViewClick {
            TimePickerDialog(
                this@AddAlertActivity,
                validStartTime,
                startCal[Calendar.HOUR_OF_DAY],
                startCal[Calendar.MINUTE],
                !is12Hr
            ).show()
        }
        binding.rdTvValidEndTime.setOnValueTextViewClick {
            TimePickerDialog(
                this@AddAlertActivity,
                validEndTime,
                endCal[Calendar.HOUR_OF_DAY],
                endCal[Calendar.MINUTE],
                !is12Hr
            ).show()
        }
        // POIs can only be picked after a POI type.
        binding.panelDeportFromPoi.rdTvAddPoi.setOnValueTextViewClick {
            if (mPoiTypeId.isEmpty()) makeToast(getString(R.string.please_select_poi_type)) else {
                poiDialog?.adapter?.setSaveData(mPoiId)
                poiDialog?.show()
            }
        }

        binding.panelEnterInGeofence.rdTvGeofenceGroup.setOnValueTextViewClick {
            geoFenceGroupDialog?.show()
        }
        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGroup.setOnValueTextViewClick {
            geoFenceGroupDialog?.show()
        }
        // Each geofence field preselects the current ids before opening the shared dialog.
        binding.panelEnterInGeofence.rdTvEnterInGeofence.setOnValueTextViewClick {
            startGeofenceDialog?.adapter?.setSaveData(mStartGeofenceId)
            startGeofenceDialog?.show()
        }
        binding.panelGeofenceOvercrowding.rdTvGeofenceArea.setOnValueTextViewClick {
            overCrowdingGeofenceDialog?.adapter?.setSaveData(mStartGeofenceId)
            overCrowdingGeofenceDialog?.show()
        }
        binding.panelFenceOverStay.rdTvFenceOverStayArea.setOnValueTextViewClick {
            startGeofenceDialog?.adapter?.setSaveData(mStartGeofenceId)
            startGeofenceDialog?.show()
        }
        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.setOnValueTextViewClick {
            startGeofenceDialog?.adapter?.setSaveData(mStartGeofenceId)
            startGeofenceDialog?.show()
        }
        binding.panelZoneOvertime.rdTvStartGeofenceArea.setOnValueTextViewClick {
            startGeofenceDialog?.adapter?.setSaveData(mStartGeofenceId)
            startGeofenceDialog?.show()
        }
        binding.panelZoneOvertime.rdTvEndGeofenceArea.setOnValueTextViewClick {
            endGeofenceDialog?.adapter?.setSaveData(mEndGeofenceId)
            endGeofenceDialog?.show()
        }
        // Night driving retitles the shared geofence dialog before opening it.
        binding.panelNightDriving.rdTvAuthorizedArea.setOnValueTextViewClick {
            startGeofenceDialog?.setTitle(getString(R.string.authorized_area))
            startGeofenceDialog?.adapter?.setSaveData(mStartGeofenceId)
            startGeofenceDialog?.show()
        }
        binding.panelPoiOverStay.rdTvAddPoiOverStay.setOnValueTextViewClick {
            if (mPoiTypeId.isEmpty()) makeToast(getString(R.string.please_select_poi_type)) else {
                poiDialog?.adapter?.setSaveData(mPoiId)
                poiDialog?.show()
            }
        }
        // The same dialog type serves numbers and addresses; the flag selects which validation it
        // applies.
        binding.rdTvSms.setOnValueTextViewClick {
            smsDialog?.setSmsValidation(true)
            smsDialog?.show()

        }
        binding.rdTvEmail.setOnValueTextViewClick {
            emailDialog?.setSmsValidation(false)
            emailDialog?.show()

        }
        // Opens only once users are loaded, with the current ids preselected.
        binding.rdTvNotification.setOnValueTextViewClick {
            if (userDialog?.adapter?.all?.size!! > 0) {
                userDialog?.adapter?.setSaveData(mNotificationUserId)
                userDialog?.show()
            }
        }
        binding.panelIdle.tvIdle.setOnClickListener {
            TooltipBottomSheetDialog(
                this@AddAlertActivity,
                binding.panelIdle.tvIdle.text.toString(),
                getString(R.string.add_alert_idle_value_label_value)
            ).show()
        }

        binding.panelLocation.edScheduleTime.setOnClickListener {
            onViewClicked(it)
        }

        // A different POI type clears the chosen POIs from both panels; the POI list is then
        // rebuilt for the new types.
        poiTypeDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.panelDeportFromPoi.rdTvPOIType.setValueText(checkName)
                        binding.panelPoiOverStay.rdTvPOITypeOverStay.setValueText(checkName)
                        if (!checkId.equals(mPoiTypeId, ignoreCase = true)) {
                            mPoiId = ""
                            binding.panelPoiOverStay.rdTvAddPoiOverStay.setValueText("")
                            binding.panelDeportFromPoi.rdTvAddPoi.setValueText("")
                        }
                        mPoiTypeId = checkId
                        setPOIData()
                    }
                })
            }
        poiTypeDialog.setTitle((getString(R.string.poi_type)))

        binding.panelDeportFromPoi.rdTvPOIType.setOnValueTextViewClick {
            if (poiTypeDialog.adapter?.all!!.size > 0) poiTypeDialog.show()
        }
        binding.panelPoiOverStay.rdTvPOITypeOverStay.setOnValueTextViewClick {
            if (poiTypeDialog.adapter?.all!!.size > 0) poiTypeDialog.show()
        }

        // Eye sensor dialogs are built last; setScreen needs them for eye sensor types.
        setUpEyeSensorData()

    }

    /**
     * Only types 7, 12, 99, 117 and 152 with all_event basing show these controls. digitalType3
     * "0" checks the first condition button; anything else, null included, checks the second and
     * shows the duration. digitalType2 "0" checks the first count button and shows the condition
     * except for 117; otherwise the second is checked and the duration hidden. For type 7 with "0"
     * and "1", condition and duration both show.
     */
    private fun updateNoOfAlertConfigUI(alarmCategoryId: String?) {
        //By Default invisible this field
        binding.rdNoOfAlertDuration.visibility = View.GONE
        binding.rdNoOfAlertCondition.visibility = View.GONE

        // parseInt throws on text that is not a number; callers pass the type id or the "0"
        // default.
        if (when (Integer.parseInt(alarmCategoryId ?: "0")) {
                7, 12, 99, 117, 152 -> true
                else -> false
            }) {
            if (isCustom) {
                if (alertSaveBean.digitalType3 == "0") {
                    binding.rdNoOfAlertCondition.setRadioButtonStatus(0, true)
                } else {
                    binding.rdNoOfAlertDuration.visibility = View.VISIBLE
                    binding.rdNoOfAlertCondition.setRadioButtonStatus(1, true)
                }

                if (alertSaveBean.digitalType2 == "0") {
                    binding.rdNoOfAlert.setRadioButtonStatus(0, true)
                    if (Integer.parseInt(alarmCategoryId ?: "0") != 117) {
                        binding.rdNoOfAlertCondition.visibility = View.VISIBLE
                    }
                } else {
                    binding.rdNoOfAlert.setRadioButtonStatus(1, true)
                    binding.rdNoOfAlertDuration.visibility = View.GONE
                }
            } else {
                binding.rdNoOfAlertCondition.visibility = View.GONE
                binding.rdNoOfAlertDuration.visibility = View.GONE
            }
        }
    }

    /**
     * Both eye sensor dialogs get the same EyeSensorEnum items; getEyeBeaconSelectionType picks
     * single or multi selection when the field is tapped, and either dialog writes mEyeSensorsIds
     * and the shown name.
     */
    private fun setUpEyeSensorData() {
        val singleItems = EyeSensorEnum.values().map {
            SpinnerItem(it.eyeSensorId.toString(), it.getEyeSensorName(this))
        } as ArrayList<SpinnerItem>

        singleSelEyeSensorDialog = SingleSelectionDialog(
            this, R.style.FullScreenDialogFilter
        )
        multiSelectEyeSensorDialog = MultiSelectionDialog(
            this, R.style.FullScreenDialogFilter, false
        )

        singleSelEyeSensorDialog.setTitle(getString(R.string.eye_sensor))
        multiSelectEyeSensorDialog.setTitle(getString(R.string.eye_sensor))

        singleSelEyeSensorDialog.addData(singleItems, "-1")
        multiSelectEyeSensorDialog.addData(singleItems, "-1")

        binding.rdTvEyeSensor.setOnValueTextViewClick {
            when (getEyeBeaconSelectionType(mAlertTypeId)) {
                0 -> {
                    singleSelEyeSensorDialog.show()
                }
                else -> {
                    multiSelectEyeSensorDialog.show()
                }
            }
        }

        singleSelEyeSensorDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mEyeSensorsIds = checkId
                binding.rdTvEyeSensor.setValueText(checkName)
            }
        })

        multiSelectEyeSensorDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mEyeSensorsIds = checkId
                binding.rdTvEyeSensor.setValueText(checkName)
            }
        })
    }

    /**
     * Group basing is allowed only for branch "0"; for any other branch the group button is
     * disabled, shown in the disable colour, and the chosen groups are cleared.
     */
    private fun updateGroupEnableDisable(){
        val rbGroupSelection = binding.rdAlertBasedOn.getRadioButton(1)

        if(mBranchId.equals("0",true))
        {
            rbGroupSelection.isEnabled=true
            rbGroupSelection.setTextColor(ContextCompat.getColor(this,R.color.colorThemeFont)
            )
        }else{
            rbGroupSelection.isEnabled=false
            rbGroupSelection.setTextColor(ContextCompat.getColor(this,R.color.colorDisable))
            mSelectedGroupIds = ""
        }
    }

    /**
     * Builds the group and object-type dialogs; applying either stores the ids and filters the
     * object list again.
     */
    private fun setUpBasedOnDialogs() {
        // Group Multi Selection
        groupTypeDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter, true)
        groupTypeDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mSelectedGroupIds = checkId
                binding.rdtObjectGroup.setValueText(checkName)
                updateObjectBasedOnGroup()
            }
        })
        groupTypeDialog.setTitle(getString(R.string.group))
        binding.rdtObjectGroup.setOnValueTextViewClick {
            groupTypeDialog.adapter?.setSaveData(mSelectedGroupIds)
            groupTypeDialog.show()
        }

        // Object Type Multi Selection
        objectTypeDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter, false)

        objectTypeDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(
                checkId: String, checkName: String
            ) {
                mSelectedVehicleTypeIds = checkId
                binding.rdtObjectType.setValueText(checkName)
                updateObjectBasedOnVehicleType()
            }
        })
        objectTypeDialog.setTitle(getString(R.string.object_type))
        binding.rdtObjectType.setOnValueTextViewClick {
            objectTypeDialog.adapter?.setSaveData(mSelectedVehicleTypeIds)
            objectTypeDialog.show()
        }
    }

    /**
     * Reads the based-on button, hides both filter fields, then shows the one in use and rebuilds
     * the object dialog: every vehicle for vehicle, vehicles in the chosen groups for
     * vehicle_group, vehicles of the chosen types for vehicle_type.
     */
    fun updateBasedOnValueAndUI() {
        mSelectedAlertBasedOn = getBasedOnRadioButtonCheckValue()
        binding.rdtObjectGroup.visibility = View.GONE
        binding.rdtObjectType.visibility = View.GONE
        when (mSelectedAlertBasedOn) {
            "vehicle" -> {
                updateObjectList(objectDataList.map { SpinnerItem(it.vehicleId, it.vehicleNo) } as ArrayList<SpinnerItem>)
            }
            "vehicle_group" -> {
                binding.rdtObjectGroup.visibility = View.VISIBLE
                val objectGroups = getObjectGroups()
                // The group list is rebuilt from the vehicles each time, then the stored group ids
                // are selected again.
                groupTypeDialog.addData(objectGroups, "0")
                groupTypeDialog.adapter?.setSaveData(mSelectedGroupIds)
                binding.rdtObjectGroup.setValueText(groupTypeDialog.getName())
                updateObjectBasedOnGroup()
            }
            "vehicle_type" -> {
                binding.rdtObjectType.visibility = View.VISIBLE
                // Same rebuild and reselect for object types.
                objectTypeDialog.addData(getObjectTypeList(), "0")
                objectTypeDialog.adapter?.setSaveData(mSelectedVehicleTypeIds)
                binding.rdtObjectType.setValueText(objectTypeDialog.getName())
                updateObjectBasedOnVehicleType()
            }
        }
    }

    /**
     * No groups chosen lists every vehicle; otherwise a vehicle is listed for each of its groups
     * whose id is among the chosen ones.
     */
    private fun updateObjectBasedOnGroup() {
        val groupIds = mSelectedGroupIds.split(",")
        var objects = ArrayList<SpinnerItem>()
        if (mSelectedGroupIds == "") {
            objects = objectDataList.map { SpinnerItem(it.vehicleId, it.vehicleNo) } as ArrayList<SpinnerItem>
        } else {
            for (items in objectDataList) {
                for (item in items.extraInfo.groupInfo) {
                    if (groupIds.contains(item.spinnerId)) {
                        objects.add(SpinnerItem(items.vehicleId, items.vehicleNo))
                    }
                }
            }
        }
        updateObjectList(objects)
    }

    // Groups of all objects, each group once
    private fun getObjectGroups(): ArrayList<SpinnerItem> {
        return objectDataList.flatMap { it.extraInfo.groupInfo }
            .distinctBy { it.spinnerId } as ArrayList<SpinnerItem>
    }

    // Vehicle types of all objects, each type once
    private fun getObjectTypeList(): ArrayList<SpinnerItem> {
        return objectDataList.map { it.extraInfo.vehicleTypeInfo }
            .distinctBy { it.spinnerId } as ArrayList<SpinnerItem>
    }

    /**
     * Empty choice lists every vehicle; otherwise only vehicles whose type id is in the comma
     * list, so types "2,5" keep vehicles of type 2 or 5.
     */
    private fun updateObjectBasedOnVehicleType() {
        val objects = if (mSelectedVehicleTypeIds == "") {
            objectDataList.map { SpinnerItem(it.vehicleId, it.vehicleNo) }
        } else {
            val vehicleTypeIds = mSelectedVehicleTypeIds.split(",")
            objectDataList.filter { vehicleTypeIds.contains(it.extraInfo.vehicleTypeInfo.spinnerId) }
                .map { SpinnerItem(it.vehicleId, it.vehicleNo) }
        }
        updateObjectList(objects as ArrayList<SpinnerItem>)
    }

    /**
     * Save shows when the screen rights' first flag is set; delete only in update mode with the
     * third flag; reset is always hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        menuHelpVideo = menu.findItem(R.id.menu_help)
        val itemDelete = menu.findItem(R.id.menu_delete)
        val itemReset = menu.findItem(R.id.menu_reset)
        itemReset.isVisible = false
        val screenModel = isScreenModifyView(ScreenRightsConstants.ADD_ALERT)
        menu.findItem(R.id.menu_save)?.isVisible = screenModel.first
        itemDelete.isVisible = mMode.equals("update", true) && screenModel.third
        return true
    }

    /**
     * Save validates first, then either saves directly for ids in notCheckDuplicate or asks the
     * server about duplicates, which saves on success.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {
                if (validationControls()) {
                    if (notCheckDuplicate.split(",").contains(mAlertTypeId.toString())) {
                        insertUpdateData(getSaveData())
                    } else {
                        checkAlertTypeData()
                    }
                }
            }
            R.id.menu_help -> {
                // Only http or https addresses are opened; anything else shows an invalid URL
                // toast.
                if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) {
                    watchYoutubeVideo(videoUrl)
                } else {
                    makeToast(getString(R.string.invalid_url))
                }
            }
            R.id.menu_delete -> {
                deleteDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Company list request with fixed action strings plus the helper's subAction;
     * GetCompanyDataObserver receives the result.
     */
    fun getCompanyData() {
        if (isInternetAvailable()) {
            progress?.show()
            remote.getCompanyData(
                helper.userId,
                "2257",
                "Open",
                "Detail",
                helper.subAction,
                0
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetCompanyDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Branch request for the chosen company; GetBranchDataObserver receives it.
     */
    fun getBranchData(companyId: String) {
        if (isInternetAvailable()) {
            remote.getBranchData(helper.userId, companyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetBranchDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Unlike the other loaders this one does not check connectivity before requesting.
     */
    fun getAlertTypeData(companyId: String) {
        remote.getAddAlertTypeData(
            helper.userId,
            companyId,
            helper.selectedProjectId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetAlertTypeDataObserver(this))
    }

    /**
     * The literal 2257 is converted to Int here, while the other requests pass it as text.
     */
    fun getHelpVideo() {
        if (isInternetAvailable()) {
            remote.getHelpVideoData(
                helper.userId,
                Constants.PROJECT_DEFAULT,
                "2257".toInt(),
                helper.appLanguage
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetHelpVideoObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Shows the server's duplicate message with a single OK button; any exception is only printed.
     */
    fun duplicateMessageDialog(text: String) {
        try {
            DialogUtil.showSingleButtonDialog(
                this,
                getString(R.string.duplicate),
                text,
                getString(R.string.ok),
                true,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


	/**
	 * Shows the panel and tooltips that fit the selected alert type.
	 */
	fun setScreen(bean: AddAlertSaveBean) {
		// Panels are shared by several types, so widgets that some types change are put back
		// first: trip status and eye sensor hidden, e-lock value hidden, and the air condition and
		// abnormal halt labels restored.
		binding.panelDeportFromPoi.rdRbTripStatus.visibility = View.GONE
		binding.rdTvEyeSensor.visibility = View.GONE
		binding.panelElockState.rdEtValueElockState.visibility = View.GONE
		binding.panelAirCondition.rdRbAirCondition.labelText =
			getString(R.string.trip_status)
		binding.panelAbnormalHalt.rdEtMinutes.labelText =
			getString(R.string.minutes_greater_than)
		// Each branch sets displayedChild to the panel for the type and its tooltips; types with
		// no extra fields use child 0. Branches that load POI types or geofences do so only when
		// the type changed.
		if (mAlertTypeId == 68) {
			//reach at deport
			binding.panelAddview.displayedChild =
				1// Add Minutes
		} else if (mAlertTypeId == 96) {
			//A/C Misuse.
			binding.panelAddview.displayedChild =
				1// Add Minutes
			binding.panelAbnormalHalt.rdEtMinutes.labelTooltipText =
				getString(R.string.add_alert_ac_misuse_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_ac_misuse_text_label_value)
		} else if (mAlertTypeId == 6) {
			//Abnormal Halt.
			binding.panelAddview.displayedChild =
				1// Add Minutes
		} else if (mAlertTypeId == 91) {
			//Idle Engine On.
			binding.panelAddview.displayedChild =
				1// Add Minutes
		} else if (mAlertTypeId == 27) {
			//Depart from deport.
			binding.panelAddview.displayedChild =
				1// Add Minutes
		} else if (mAlertTypeId == 63) {
			//depart from POI
			binding.panelAddview.displayedChild =
				2// Add POI
			// POI types are rebuilt only when switching to this type, which also fetches the
			// company's POIs.
			if (mOldAlertId != mAlertTypeId) {
				setPOITypeData()
			}
			binding.panelDeportFromPoi.rdTvAddPoi.labelTooltipText =
				getString(R.string.add_alert_depart_from_poi_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_depart_from_poi_text_label_value)
		} else if (mAlertTypeId == 13) {
			//Reach At POI.
			binding.panelDeportFromPoi.rdTvAddPoi.labelTooltipText =
				getString(R.string.add_alert_reach_poi_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_reach_poi_text_label_value)
			binding.panelAddview.displayedChild = 2// Add POI

			if (mOldAlertId != mAlertTypeId) {
				setPOITypeData()
			}
		} else if (mAlertTypeId == 2) {
			// Type 2 uses the POI panel plus the trip status buttons that are hidden for the other
			// POI types.
			binding.panelDeportFromPoi.rdRbTripStatus.visibility = View.VISIBLE
			//Speed Limit.
			binding.panelAddview.displayedChild =
				2// Add POI
			if (mOldAlertId != mAlertTypeId) {
				setPOITypeData()
			}
		} else if (mAlertTypeId == 18) {
			//Air Condition
			binding.panelAddview.displayedChild = 3
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_air_condition_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_air_condition_text_label_value)
			// Radio button on/off
		} else if (mAlertTypeId == 10) {
			//Ignition
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_ignition_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_ignition_text_label_value)
			binding.panelAddview.displayedChild =// Radio button on/off
				3
		} else if (mAlertTypeId == 8) {
			//GPS
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_gps_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_gps_text_label_value)
			binding.panelAddview.displayedChild =// Radio button on/off
				3
		} else if (mAlertTypeId == 185) {
			//Boot alert
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_boot_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_boot_text_label_value)
			binding.panelAddview.displayedChild =
				3
		} else if (mAlertTypeId == 160) {
			//Unplug External Battery
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 9) {
			//Door
			binding.panelDoor.rdRbDoor.labelTooltipText =
				getString(R.string.add_alert_door_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_door_text_label_value)
			binding.panelAddview.displayedChild = 4
		} else if (mAlertTypeId == 30) {
			//Engine 1
			binding.panelEngine.rdRbEngine.labelTooltipText =
				getString(R.string.add_alert_engine_one_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_engine_one_text_label_value)
			// Radio button on/off
			binding.panelAddview.displayedChild = 5
		} else if (mAlertTypeId == 31) {
			//Engine 2
			binding.panelEngine.rdRbEngine.labelTooltipText =
				getString(R.string.add_alert_engine_two_value_label_value) // Radio button on/off
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_engine_two_text_label_value)
			binding.panelAddview.displayedChild = 5
		} else if (mAlertTypeId == 39) {
			//Engine 3
			binding.panelAddview.displayedChild = 5
		} else if (mAlertTypeId == 40) {
			//Engine 4
			binding.panelAddview.displayedChild = 5

		} else if (mAlertTypeId == 41) {
			//Engine 5
			binding.panelAddview.displayedChild = 5

		} else if (mAlertTypeId == 35) {
			//Harsh breaking
			binding.panelHarshBraking.rdEtSpeedLimit.labelTooltipText =
				getString(R.string.add_alert_harsh_braking_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_harsh_braking_text_label_value)
			binding.panelAddview.displayedChild = 6
			// Speed limit kms/hr
		} else if (mAlertTypeId == 33) {
			//Seat Belt
			binding.panelHarshBraking.rdSeatBeltAsPerTrip.labelTooltipText =
				getString(R.string.add_alert_zone_over_speeding_aspertrip_label_value)
			binding.panelHarshBraking.rdEtSpeedLimit.labelTooltipText =
				getString(R.string.add_alert_seat_belt_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_seat_belt_text_label_value)
			// check box as per trip || Scecond as speed limit
			binding.panelAddview.displayedChild = 6
		} else if (mAlertTypeId == 99) {
			//Low Battery.
			binding.panelLowBattery.rdRbLowBttryBasedOn.labelTooltipText =
				getString(R.string.low_battery_based_on_label);
			binding.panelLowBattery.rdEtLowBattery.labelTooltipText =
				getString(R.string.add_alert_low_battery_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_low_battery_text_label_value)
			// Value
			binding.panelAddview.displayedChild =
				7//LOW BATTERY VOLT
		} else if (mAlertTypeId == 227) {
			//FREE WHEELING
			binding.panelAddview.displayedChild = 31
			binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.labelTooltipText =
				getString(R.string.select_alert_based_on_accelearation_rpm);
			binding.panelFreeWheeling.rdEtFreeWheeling.labelTooltipText =
				getString(R.string.free_wheeling_value)
			binding.panelFreeWheeling.rdEtDuration.labelTooltipText =
				getString(R.string.enter_minimum_duration_for_alert)
			binding.panelFreeWheeling.rdEtSpeedTolerance.labelTooltipText =
				getString(R.string.enter_speed_tolerance_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_free_wheeling_text_label_value)
		} else if (mAlertTypeId == 72) {
			//Power Cutlow Battery.
			binding.panelAddview.displayedChild =
				8//POWER CUT
		} else if (mAlertTypeId == 29) {
			//Ship Engine 3
			binding.panelShipEngine.rdRbShipEngine3.labelTooltipText =
				getString(R.string.add_alert_ship_engibe_three_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_ship_engine_three_text_label_value)
			binding.panelAddview.displayedChild = 9
		} else if (mAlertTypeId == 11) {
			//Tank Lid
			binding.panelTankLid.rdRbTankLid.labelTooltipText =
				getString(R.string.add_alert_tank_lid_value_label_value) // Radio button open close
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_tank_lid_text_label_value)
			binding.panelAddview.displayedChild = 10
		} else if (mAlertTypeId == 22) {
			//ILDE
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_idle_text_label_value)
			binding.panelAddview.displayedChild = 11 // TEXT  ILDE
		} else if (mAlertTypeId == 82) {
			//Location Schedule
			binding.panelLocation.rdRbLocationScheduleType.labelTooltipText =
				getString(R.string.add_alert_location_schedule_type_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_location_text_label_value)
			binding.panelAddview.displayedChild = 12 // Radio Button
		} else if (mAlertTypeId == 3) {
			//Fuel
			binding.panelFuel.rdEtFuelValue.labelTooltipText =
				getString(R.string.add_alert_fuel_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_fuel_text_label_value)
			binding.panelAddview.displayedChild = 13 // Value & Text
		} else if (mAlertTypeId == 62) {
			//Service
			binding.panelService.rdEtService.labelTooltipText =
				getString(R.string.add_alert_service_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_service_text_label_value)
			// Value & Text
			binding.panelService.rdRbServiceBasedOn.labelTooltipText =
				getString(R.string.add_alert_service_text_based_on_label_value);
			binding.panelAddview.displayedChild =
				14
		} else if (mAlertTypeId == 26) {
			//Power Cut
			binding.panelPower.rdRbScheduleType.visibility = View.VISIBLE
			// Type 26 shows the schedule and duration fields that type 252 hides in the same
			// panel.
			binding.panelPower.rdDurationPower.visibility = View.VISIBLE
			binding.panelPower.rdRbPower.labelTooltipText =
				getString(R.string.add_alert_power_value_label_value)
			binding.panelPower.rdRbScheduleType.labelTooltipText =
				getString(R.string.add_alert_power_schedule_type_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_power_text_label_value)
			binding.panelPower.rdDurationPower.labelTooltipText =
				getString(R.string.add_alert_power_duration_label_value)
			// Radio Button
			binding.panelAddview.displayedChild =
				15
		} else if (mAlertTypeId == 252) {
			//EYE BEACON
			binding.panelPower.rdRbScheduleType.visibility = View.GONE
			binding.panelPower.rdDurationPower.visibility = View.GONE
			binding.panelPower.rdRbPower.labelTooltipText =
				getString(R.string.add_alert_eye_beacon_value_label_value)
			binding.panelAddview.displayedChild = 15
		} else if (mAlertTypeId == 5) {
			//Temperature
			binding.panelTemperature.rdTvValueSelection.labelTooltipText =
				getString(R.string.add_alert_temperature_value_label_value) // Selection
			// Temperature shows the duration and repeat-every fields and degree labels; humidity
			// below hides repeat-every and uses relative humidity units.
			binding.panelTemperature.rdEtTemperatureDuration.visibility = View.VISIBLE
			// value temp
			binding.panelTemperature.rdEtTemperatureDuration.labelTooltipText =
				getString(R.string.add_alert_temperature_duration_label_value) // label duration
			binding.panelTemperature.edStartTemp.hint=getString(R.string.start_temperature)
			binding.panelTemperature.edEndTemp.hint=getString(R.string.end_temperature);
			binding.panelTemperature.startLabel.text=getString(R.string.centegrate)
			binding.panelTemperature.toLabel.text=getString(R.string.centegrate);
			binding.panelTemperature.rdEtTemperatureRepeatEvery.visibility = View.VISIBLE
			binding.panelTemperature.rdTemperatureRepeatEvery.visibility=View.VISIBLE;
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_temperature_text_label_value) // Text
			binding.panelAddview.displayedChild =//Selection View
				16 // Temperature
		} else if (mAlertTypeId == AlertType.HUMIDITY.alertTypeId) {
			//HUMIDITY
			binding.panelTemperature.rdEtTemperatureRepeatEvery.visibility = View.GONE
			// Humidity reuses the temperature panel with its own hints and unit labels.
			binding.panelTemperature.rdTemperatureRepeatEvery.visibility = View.GONE
			binding.panelTemperature.rdTvValueSelection.labelTooltipText =
				(getString(R.string.value)) // Selection
			binding.panelTemperature.rdEtTemperatureDuration.visibility = View.VISIBLE
			// value temp
			binding.panelTemperature.rdEtTemperatureDuration.labelTooltipText =
				(getString(R.string.duration)) // label duration
			binding.panelTemperature.edStartTemp.hint=getString(R.string.min_humidity)
			binding.panelTemperature.edEndTemp.hint=getString(R.string.max_humidity)
			binding.panelTemperature.startLabel.text="( %" + getString(R.string.relative_humidity_unit)+" )"
			binding.panelTemperature.toLabel.text="( %" +getString(R.string.relative_humidity_unit) +" )"
			binding.rdEtText.labelTooltipText =
				"" // Text
			binding.panelAddview.displayedChild =//Selection View

				16 // Temperature
		} else if (mAlertTypeId == 7) {
			//Night Driving
			binding.panelNightDriving.rdTvNightDrivingValue.labelTooltipText =
				getString(R.string.add_alert_night_driving_label_value) // Value
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_night_driving_text_label_value)
			// Text
			binding.panelNightDriving.rdTvAuthorizedArea.labelTooltipText =
				getString(R.string.add_alert_enter_in_geofence_value_label_value) // value/select geofence
			// Night driving needs geofences for its authorized area, fetched only when the type
			// changed.
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
			binding.panelAddview.displayedChild = 17 // Select Geofence
		} else if (mAlertTypeId == 1) {
			// OverSpeed
			binding.panelOverSpeed.rdEtValueOverSpeedMinutes.visibility = View.VISIBLE
			// Both over-speed fields are shown here because type 261 hides them in the same panel.
			binding.panelOverSpeed.rdEtValueOverSpeed.visibility = View.VISIBLE
			// value for can both
			binding.panelOverSpeed.rdEtValueOverSpeed.labelTooltipText =
				getString(R.string.add_alert_over_speed_value_label_value) // Value Kms/Hr
			binding.panelOverSpeed.rdEtValueOverSpeedMinutes.labelTooltipText =
				getString(R.string.add_alert_over_speed_seconds_label_value) // minimum seconds
			binding.panelPower.rdRbScheduleType.labelTooltipText =
				getString(R.string.add_alert_schedule_type_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_over_speed_text_label_value) // text
			binding.panelAddview.displayedChild =//add speed
				18
		} else if (mAlertTypeId == 16) {
			// OverStay For Poi
			binding.panelOverStay.rdTvValueOverStay.labelTooltipText =
				getString(R.string.add_alert_over_stay_value_label_value) // value Add Poi
			binding.panelOverStay.rdEtOverStayMinutes.labelTooltipText =
				getString(R.string.add_alert_over_stay_minutes_label_value) // value minutes
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_overstay_text_labe_value) // text
			binding.panelAddview.displayedChild =
				19
		} else if (mAlertTypeId == 97) {
			// Travel Distance
			binding.panelTravelDistance.rdTvValueTravelDistance.labelTooltipText =
				getString(R.string.add_alert_travel_distance_value_label_value) // Selection
			binding.panelTravelDistance.rdEtTravelDistanceLimit.labelTooltipText =
				getString(R.string.add_alert_travel_distance_distance_limit_label_value) // value Travel Distance limit
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_travel_distance_text_label_value) // text
			binding.panelAddview.displayedChild =
				20
		} else if (mAlertTypeId == 21) {
			//Enter In GeoFence
			binding.panelEnterInGeofence.rdTvEnterInGeofence.labelTooltipText =
				getString(R.string.add_alert_enter_in_geofence_value_label_value) // Value select geofence
			binding.panelEnterInGeofence.rdRbConsiderGeofence.labelTooltipText =
				getString(R.string.add_alert_geofence_consider_on) // Consider On Radio button POI\Geofence
			binding.panelEnterInGeofence.rdTvGeofenceGroup.labelTooltipText =
				getString(R.string.geofence_group_label_value);
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_out_of_geofence_text_label_value)
			binding.panelAddview.displayedChild =//add geofence
				21
			// Geofences are requested for this type only when it differs from the last one shown.
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
		} else if (mAlertTypeId == 20) {
			//Out Of GeoFence
			binding.panelEnterInGeofence.rdTvEnterInGeofence.labelTooltipText =
				getString(R.string.add_alert_out_of_geofence_area_label_value) // Value select geofence
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_enter_in_geofence_text_label_value) // text
			binding.panelEnterInGeofence.rdRbConsiderGeofence.labelTooltipText =
				getString(R.string.add_alert_geofence_consider_on) // Consider On Radio button POI\Geofence
			binding.panelEnterInGeofence.rdTvGeofenceGroup.labelTooltipText =
				getString(R.string.geofence_group_label_value);
			binding.panelAddview.displayedChild =//add geofence View
				21
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
		} else if (mAlertTypeId == 36) {
			//Fence OverStay
			binding.panelFenceOverStay.rdEtFenceOverStayMinutes.labelTooltipText =
				getString(R.string.add_alert_fence_over_stay_value_label_value) // Minutes
			binding.panelFenceOverStay.rdTvFenceOverStayArea.labelTooltipText =
				getString(R.string.add_alert_fence_over_stay_area_label_value) // value select geofence
			binding.panelEnterInGeofence.rdTvGeofenceGroup.labelTooltipText =
				getString(R.string.geofence_group_label_value);
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_fence_over_stay_text_label_value) // text
			binding.panelAddview.displayedChild =//add geofence View
				22
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
		} else if (mAlertTypeId == 53) {
			//Zone OverSpeeding.
			binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.labelTooltipText =
				getString(R.string.add_alert_geofence_consider_on) // Consider On
			binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.labelTooltipText =
				getString(R.string.add_alert_zone_over_speeding_value_label_value) // Value Kms/Hr
			binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.labelTooltipText =
				getString(R.string.add_alert_zone_over_speeding_area_label_value) // value select geofence
			binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.labelTooltipText =
				getString(R.string.add_alert_zone_over_speeding_aspertrip_label_value) // check box as per trip
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_zone_overspeeding_text_label_value) // text
			binding.panelAddview.displayedChild =//add geofence View
				23
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
			binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.labelTooltipText =
				getString(R.string.add_alert_over_speed_seconds_label_value) // value
		} else if (mAlertTypeId == 102) {
			//PTO ALERT
			binding.panelAddview.displayedChild =//add geofence View
				24
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
		} else if (mAlertTypeId == 138) {
			//POI OverStay
			binding.panelPoiOverStay.rdEtMinutesPoiOverStay.labelTooltipText =
				getString(R.string.add_alert_poi_over_stary_value_label_value) // Minutes
			binding.panelPoiOverStay.rdTvAddPoiOverStay.labelTooltipText =
				getString(R.string.add_alert_poi_over_stay_add_poi_label_value) // value select poi
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_poi_overstay_text_label_value) // text
			binding.panelAddview.displayedChild =//add poi View
				25
			if (mOldAlertId != mAlertTypeId) {
				setPOITypeData()
			}
		} else if (mAlertTypeId == 158) {
			//INCORRECT IGNITION ALERT
			binding.panelIncorrectIgnition.rdEtIncorrectIgnitionDuration.labelTooltipText =
				getString(R.string.add_alert_incorrect_ignition_duration_label_value) // duration
			binding.panelIncorrectIgnition.rdEtIncorrectIgnitionSpeedTolerance.labelTooltipText =
				getString(R.string.add_alert_incorrect_ignition_speed_tolerance_label_value) // speed tolerance
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_incorrect_ignition_text_label_value) // text
			binding.panelAddview.displayedChild =
				26
		} else if (mAlertTypeId == 146) {
			//Non Stop Drive Alert
			binding.panelNonStopDrive.rdNightDriveEvent.labelTooltipText =
				getString(R.string.add_alert_consider_on) // value
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_non_stop_drive_text_label_value) // text
			binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.labelTooltipText =
				getString(R.string.add_alert_zone_over_speeding_aspertrip_label_value) // check box as per trip
			binding.panelAddview.displayedChild = 27
		} else if (mAlertTypeId == 151) {
			//Crash Detection
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_crash_detection_text_label_value) // Text only
		} else if (mAlertTypeId == 155) {
			//Disassemble
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_disassemble_text_label_value) // Text only
		} else if (mAlertTypeId == 83) {
			//District
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_district_text_label_value) // Text only
		} else if (mAlertTypeId == 159) {
			//Door Lock (ID 159)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_door_lock_text_label_value) // Text only
		} else if (mAlertTypeId == 152) {
			//External Low Battery
			binding.panelAddview.displayedChild =
				28
			binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.labelTooltipText =
				getString(R.string.low_external_battery_based_on_label)
			// The click listener is set each time type 152 is chosen; each call replaces the
			// previous listener.
			binding.panelExternalLowBattery.tvLowExtrlBtryValue.setOnClickListener {
				TooltipBottomSheetDialog(
					this,
					binding.panelExternalLowBattery.tvLowExtrlBtryValue.text.toString(),
					getString(R.string.low_external_battery_based_on_text_label)
				).show()
			}
			binding.panelExternalLowBattery.rdEtDuration.labelTooltipText =
				getString(R.string.enter_minimum_duration_for_alert)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_external_low_battery_text_label_value) // text
		} else if (mAlertTypeId == 153) {
			//External Low Battery Protection
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_external_low_battery_protection_text_label_value) // Text only
		} else if (mAlertTypeId == 86) {
			//Fuel Pilferage
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_fuel_pilferage_text_label_value) // Text only
		} else if (mAlertTypeId == 85) {
			//Fuel refill
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_fuel_refill_text_label_value) // Text only
		} else if (mAlertTypeId == 34) {
			//harsh acceleration
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_harsh_accelaration_text_label_value) // Text only
		} else if (mAlertTypeId == 25) {
			//Inactive
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_inactive_label_value) // Text only
		} else if (mAlertTypeId == 100) {
			//Power off (ID 100)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_power_off_label_value) // Text only
		} else if (mAlertTypeId == 149) {
			//Sharp Left Turn (ID 149)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_sharp_left_turn_text_label_value) // Text only
		} else if (mAlertTypeId == 150) {
			//Sharp Right Turn
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_sharp_right_turn_label_value) // Text only
		} else if (mAlertTypeId == 154) {
			//Sim Change (ID 154)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_sim_change_text_label_value) // Text only
		} else if (mAlertTypeId == 32) {
			//SOS
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_SOS_label_value) // Text only
		} else if (mAlertTypeId == 12) {
			//State Bordering
			binding.panelAddview.displayedChild =
				40//Crossing Alert
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_state_bordering_crossing_text_label_value) // Text only
		} else if (mAlertTypeId == 84) {
			//Sub Division (ID 84)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_sub_division_text_label_value) // Text only
		} else if (mAlertTypeId == 15) {
			//Tow (ID 15)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_tow_text_label_value) // Text only
		} else if (mAlertTypeId == 116) {
			//Vibration (ID 116)
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_vibration_label_value) // Text only
		} else if (mAlertTypeId == 161) {
			//Stay in Zone
			binding.panelEnterInGeofence.rdTvEnterInGeofence.labelTooltipText =
				getString(R.string.add_alert_stay_in_zone_text_label_value) // Value select geofence
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_stay_in_zone_text_label_value) // text
			binding.panelEnterInGeofence.rdRbConsiderGeofence.labelTooltipText =
				getString(R.string.add_alert_geofence_consider_on) // Consider On Radio button POI\Geofence
			binding.panelEnterInGeofence.rdTvGeofenceGroup.labelTooltipText =
				getString(R.string.geofence_group_label_value);
			binding.panelAddview.displayedChild =
				21// geofence
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
		} else if (mAlertTypeId == 162) {
			//Stay Away from Zone
			binding.panelEnterInGeofence.rdTvEnterInGeofence.labelTooltipText =
				getString(R.string.add_alert_stay_away_from_zone_value_label_value) // Value select geofence
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_stay_away_from_zone_text_label_value) // text
			binding.panelEnterInGeofence.rdRbConsiderGeofence.labelTooltipText =
				getString(R.string.add_alert_geofence_consider_on) // Consider On Radio button POI\Geofence
			binding.panelEnterInGeofence.rdTvGeofenceGroup.labelTooltipText =
				getString(R.string.geofence_group_label_value);
			binding.panelAddview.displayedChild =
				21// geofence
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
		} else if (mAlertTypeId == 163) {
			//Device Tamper Alert
			binding.panelAddview.displayedChild =
				0// Hidden Panel
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_device_tamper_text_label_value) // Text only
		} else if (mAlertTypeId == 203) {
			//Unauthorised Halt
			binding.panelAddview.displayedChild =
				29//Minutes
			binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.labelTooltipText =
				getString(R.string.add_alert_unauthorised_halt_minutes_label_value) // Minutes
		} else if (mAlertTypeId == 188) {
			//Rout Deviation
			binding.panelAddview.displayedChild =
				30//Deviation Alert
			// Route deviation starts with the duration checkbox ticked.
			binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setCheckBoxStatus(0, true)
			binding.panelJobRouteDeviation.rdRbDeviationBasedOn.labelTooltipText =
				getString(R.string.select_deviation_alert_based_on)
			binding.panelJobRouteDeviation.rdEtJobRouteDuration.labelTooltipText =
				getString(R.string.please_enter_deviation_duration)
			binding.panelJobRouteDeviation.rdEtJobRouteDistance.labelTooltipText =
				getString(R.string.please_enter_deviation_distance)
		} else if (mAlertTypeId == 230) {
			//Tire pressure
			binding.panelTire.rdRbTire.labelTooltipText =
				getString(R.string.add_alert_tire_pressure_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_tire_pressure_text_label_value)
			binding.panelAddview.displayedChild = 32
		} else if (mAlertTypeId == 231) {
			//Tire temperature
			binding.panelTire.rdRbTire.labelTooltipText =
				getString(R.string.add_alert_tire_temperature_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_tire_temperature_text_label_value)
			binding.panelAddview.displayedChild = 32
		} else if (mAlertTypeId == 228) {
			binding.panelAddview.displayedChild =
				33//UnAuthorized Stay
			binding.panelUnAuthorizedOverstay.rdEtMinutes.labelTooltipText =
				getString(R.string.enter_time_above_which_you_want_overstay_alert)
		} else if (mAlertTypeId == 229) {
			binding.panelAddview.displayedChild =
				34//UnAuthorized Movement
			binding.panelUnAuthorizedMovement.rdEtDistance.labelTooltipText =
				getString(R.string.enter_distance_above_which_you_want_movement_alert)
		} else if (mAlertTypeId == 232) {
			//Battery Threshold Alert
			binding.panelBatteryThreshHold.rdEtBatteryThreshHold.labelTooltipText =
				getString(R.string.add_battery_threshold_above_which_you_want_alert)
			binding.rdEtText.labelTooltipText =
				getString(R.string.enter_text_for_battery_threshold_alert)
			binding.panelAddview.displayedChild =
				35
		} else if (mAlertTypeId == 178) {
			//Charger On/Off Alert
			binding.panelCharger.rdRbCharger.labelTooltipText =
				getString(R.string.add_charger_value_to_generate_alert)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_charger_label_text_value)
			binding.panelAddview.displayedChild =
				36
		} else if (mAlertTypeId == 238 || mAlertTypeId == 237) {
			//IMU FALL DOWN, IMU COLLISION
			binding.panelAddview.displayedChild = 37
		} else if (mAlertTypeId == 117) {
			//RFID
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_rfid_text_label_value)
			binding.panelAddview.displayedChild = 38
		} else if (mAlertTypeId == 240 || mAlertTypeId == 241 || mAlertTypeId == 242 || mAlertTypeId == 243 || mAlertTypeId == 244 || mAlertTypeId == 245) {
			//EYE SENSOR DATA
			binding.rdTvEyeSensor.visibility = View.VISIBLE
			//Value
			when (mAlertTypeId) {
				// Eye sensor types reuse other panels: 240 and 245 the status panel, 241 and 244
				// temperature without its duration field, 242 low battery and 243 idle.
				240, 245 -> binding.panelAddview.displayedChild = 39
				241, 244 -> {
					binding.panelTemperature.rdTvValueSelection.labelTooltipText =
						getString(R.string.add_alert_eye_sesnsor_value_label_value) // Selection
					binding.panelTemperature.rdEtTemperatureDuration.visibility = View.GONE
					binding.rdEtText.labelTooltipText =
						getString(R.string.add_alert_eye_sesnso_text_label_value) // Text
					binding.panelAddview.displayedChild =//Selection View
						16 // Temperature
				}
				242 -> {
					binding.panelLowBattery.rdRbLowBttryBasedOn.labelTooltipText =
						getString(R.string.eye_sensor_based_on_label);
					binding.panelLowBattery.rdEtLowBattery.labelTooltipText =
						getString(R.string.add_alert_eye_sensor_value_label_value)
					binding.rdEtText.labelTooltipText =
						getString(R.string.add_alert_eye_sesnso_text_label_value)
					// Text
					binding.panelAddview.displayedChild =
						7//LOW BATTERY VOLT
				}
				243 -> {
					//EYE SENSOR SYSTEM LOW BATTERY
					binding.rdEtText.labelTooltipText =
						getString(R.string.add_alert_eye_sesnso_text_label_value)
					binding.panelAddview.displayedChild = 11
				}
			}
			// Each eye sensor type starts with sensor ONE chosen, shown through whichever dialog
			// getEyeBeaconSelectionType selects.
			mEyeSensorsIds = EyeSensorEnum.ONE.getEyeSensorId().toString()
			if (getEyeBeaconSelectionType(mAlertTypeId) == 0) {
				singleSelEyeSensorDialog.setSelection(
					mEyeSensorsIds
				)
				binding.rdTvEyeSensor.setValueText(singleSelEyeSensorDialog.name())
			} else {
				multiSelectEyeSensorDialog.setSelection(
					mEyeSensorsIds
				)
				binding.rdTvEyeSensor.setValueText(multiSelectEyeSensorDialog.getName())
			}
		} else if (mAlertTypeId == 255) {
			//Job
			//Text Only (ID 255)
			binding.panelAddview.displayedChild = 0
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_job_text_label_value) // Text only
		} else if (mAlertTypeId == 253) {
			//Immobillize (YES / NO) (ID 253)
			//Radio button YES/No
			//Text
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_immobillize_value_label_value)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_immobillize_text_label_value)
			binding.panelAirCondition.rdRbAirCondition.labelText =
				getString(R.string.immobilize_status)
			binding.panelAddview.displayedChild =
				3 // Radio button on/off
		} else if (mAlertTypeId == 254) {
			//Immobillize movement (ID 254)
			binding.panelAddview.displayedChild =// Add Speed limit
				1
			binding.panelAbnormalHalt.rdEtMinutes.labelText =
				getString(R.string.speed_greater_then)
			binding.panelAbnormalHalt.rdEtMinutes.labelTooltipText =
				getString(R.string.add_alert_immobillize_movement_label_value) // Label of Speed greater than
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_immobillize_movement_text_label_value) // Text
		} else if (mAlertTypeId == 261) {
			//Fuel impurity (ID 261)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_fuel_impurity_text_label_value) // Text only
			binding.panelPower.rdRbScheduleType.labelTooltipText =
				getString(R.string.add_alert_schedule_type_label_value)
			// Fuel impurity reuses the over-speed panel for its per-trip choice, hiding the value
			// fields.
			binding.panelOverSpeed.rdEtValueOverSpeedMinutes.visibility = View.GONE
			binding.panelOverSpeed.rdEtValueOverSpeed.visibility = View.GONE
			binding.panelAddview.displayedChild =
				18 // schedule
		} else if (mAlertTypeId == 262) {
			//Geo Fence with Speed Alert
			binding.panelAddview.displayedChild = 41
		} else if (mAlertTypeId == 268) {
			//fuel data interruption(ID 268)
			binding.panelAddview.displayedChild = 40
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_fuel_data_interruption_text)
		} else if (mAlertTypeId == 263) {
			//Trailer air pressure
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_trailer_air_pressure_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_trailer_air_pressure_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 264) {
			//Trailer connected
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_trailer_connected_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_trailer_connected_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 265) {
			//pto voltage
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_pto_voltage_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_pto_voltage_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 266) {
			//pto active
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_pto_active_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_pto_active_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 267) {
			//driver tagged
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_driver_tagged_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_driver_tagged_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 271) {
			//Elock state
			binding.panelElockState.rdEtValueElockState.visibility = View.VISIBLE
			// E-lock state shows its value field; type 283 below shares the panel with that field
			// hidden.
			binding.panelElockState.rdEtValueElockState.labelTooltipText =
				getString(R.string.add_alert_elock_state_value_label_value)
			binding.panelElockState.rdEtElockStateDuration.labelTooltipText =
				getString(R.string.add_alert_elock_state_duration_label_value)
			binding.panelAddview.displayedChild = 43
		} else if (mAlertTypeId == 270) {
			//Geofence Overcrowding (ID 270)
			binding.panelGeofenceOvercrowding.rdTvGeofenceArea.labelTooltipText =
				getString(R.string.add_alert_out_of_geofence_area_label_value) // value select geofence
			binding.panelGeofenceOvercrowding.rdEtObjectLimit.labelTooltipText =
				getString(R.string.enter_object_limit)
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_enter_in_geofence_text_label_value)
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
			binding.panelAddview.displayedChild = 42
		} else if (mAlertTypeId == 272) {
			//Port (ID 272)
			//Connected or Disconnected
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_port_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_port_text_label_value)
			// Text
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 273) {
			//Contact (ID 273)
			//Open or Close
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_contact_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_contact_text_label_value)
			// Text
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 274) {
			//Connector Status (ID 274)
			//OPEN / CLOSE(MANUAL/Alarm)
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_connector_status_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_connector_status_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 275) {
			//Tipper Status (ID 275)
			//UP/Down
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_tipper_status_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_tipper_status_text_label_value)
			// Text
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 276) {
			//Machine Status (ID 276)
			//Active / Inactive
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_machine_status_value_label_value) // Radio button
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_machine_status_text_label_value)
			// Text
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 277) {
			//Service Relay (ID 277)
			//Connected / Disconnected
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_service_relay_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_service_relay_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 278) {
			//Mixer Lifting (ID 278)
			//Open / Close
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_mixer_lifting_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_mixer_lifting_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 279) {
			//BEGINNING OF THE INTERVENTION (ID 279)
			//YES / NO
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_beginning_of_the_intervention_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_beginning_of_the_intervention_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 280) {
			//END OF INTERVENTION (ID 280)
			//YES / NO
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_end_of_intervention_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_end_of_intervention_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 281) {
			//START OF CONTROL (ID 281)
			//YES / NO
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_start_of_control_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_start_of_control_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 282) {
			//CRANE STATE (ID 282)
			//YES / NO
			binding.panelAirCondition.rdRbAirCondition.labelTooltipText =
				getString(R.string.add_alert_crane_state_value_label_value) // Radio button
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_crane_state_text_label_value)
			binding.panelAddview.displayedChild = 3
		} else if (mAlertTypeId == 283) {
			//CONVEY VIOLATION (ID 283)
			binding.panelElockState.rdEtValueElockState.visibility = View.GONE
			binding.panelElockState.rdEtElockStateDuration.labelTooltipText =
				getString(R.string.add_alert_convey_violation_duration_label_value)
			// Text
			binding.rdEtText.labelTooltipText =
				getString(R.string.add_alert_convey_violation_text_label_value)
			binding.panelAddview.displayedChild = 43
		} else {
			// Unknown types clear the tooltip and show the empty panel.
			binding.rdEtText.labelTooltipText = ""
			binding.panelAddview.displayedChild = 0
		}
		// The no-of-alert panel is shown only for these four ids.
		if (mAlertTypeId == 7 || mAlertTypeId == 12 || mAlertTypeId == 117 || mAlertTypeId == 152) {
			showHideNoOfAlertPanel(
				true,
				mAlertTypeId.toString()
			) // Night driving, state border crossing, RFID and external low battery
		} else {
			showHideNoOfAlertPanel(false)
		}
		if (mOldAlertId != 0 && mOldAlertId != mAlertTypeId) // reset everything only if alert is filled and another alert
		// type is selected

		{
			resetFilled()
		}
		mOldAlertId = mAlertTypeId // remember this alert for next time
		// The alert text is set to the type name only when empty, so typed text survives a type
		// change.
		if (binding.rdEtText.getValueText() == null || binding.rdEtText.getValueText()?.length == 0) {
			binding.rdEtText.setValueText(mAlertName)
		}
		// Shows or hides the event basing buttons; in edit mode it restores the saved choice from
		// bean.
		setAlertBaseOn(isEditable, bean)
	}

    /**
     * Order matters: the duration visibility is set, then updateNoOfAlertConfigUI may change it,
     * and afterwards the count and condition visibility are forced from isVisible. For type 7 with
     * isVisible true, the condition shows even if the config step hid it; for 117 it is always
     * hidden.
     */
    private fun showHideNoOfAlertPanel(isVisible: Boolean, alertTypeId: String = "0") {
        binding.rdNoOfAlertDuration.visibility = if (isVisible) View.VISIBLE else View.GONE
        updateNoOfAlertConfigUI(alertTypeId)
        binding.rdNoOfAlert.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The condition option is never shown for alert type 117
        if (alertTypeId.toInt() != 117) {
            binding.rdNoOfAlertCondition.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        } else {
            binding.rdNoOfAlertCondition.visibility = View.GONE
        }

    }

    /**
     * Loads vehicles for the current company and branch with a loading indicator.
     */
    fun getVehicleData() {
        if (isInternetAvailable()) {
            showLoading()
            remote.getVehicleData(helper.userId, mCompanyId, mBranchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GetVehicleDataObserver(this@AddAlertActivity))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Adds All with id "0" at the front of the given list, which changes the caller's list, then
     * selects mObjectId and shows the selected names, or All if the dialog has no name.
     */
    private fun updateObjectList(spinnerItems: ArrayList<SpinnerItem>) {
        spinnerItems.add(
            0,
            SpinnerItem("0", getString(R.string.all))
        )
        objectDialog?.addData(spinnerItems, mObjectId)
        objectDialog?.getAdapter()?.setSaveData(mObjectId)
        binding.rdTvObject.setValueText(objectDialog?.getName() ?: getString(R.string.all))
    }

    /**
     * Date then time: picking a date opens the time picker, and the field is filled only after
     * both are chosen. The date picker cannot go earlier than the current calFrom.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ed_schedule_time -> try {
                var date: String? = null
                var time: String? = null
                // mYear holds the day of month and is passed as the day argument below; myear
                // holds the year.
                val mYear: Int = calFrom.get(Calendar.DAY_OF_MONTH)
                val mMonth: Int = calFrom.get(Calendar.MONTH)
                val myear: Int = calFrom.get(Calendar.YEAR)
                val mHour: Int = calFrom.get(Calendar.HOUR_OF_DAY)
                val mMinute: Int = calFrom.get(Calendar.MINUTE)

                var datePickerDialog = DatePickerDialog(
                    this, { _, pickedYear, pickedMonth, pickedDay ->
                        calFrom.set(Calendar.YEAR, pickedYear)
                        calFrom.set(Calendar.MONTH, pickedMonth)
                        calFrom.set(Calendar.DATE, pickedDay)
                        date = DateUtility.getFormatDate(
                            "dd-MM-yyyy",
                            calFrom.timeInMillis
                        )
                        val timePickerDialog = TimePickerDialog(
                            this, { _, pickedHour, pickedMinute ->
                                calFrom.set(Calendar.HOUR_OF_DAY, pickedHour)
                                calFrom.set(Calendar.MINUTE, pickedMinute)
                                time =
                                    DateUtility.getFormatDate(
                                        "HH:mm",
                                        calFrom.timeInMillis
                                    )
                                binding.panelLocation.edScheduleTime.setText(
                                    DateUtility.getFormatDate(
                                        "$date $time",
                                        calFrom.timeInMillis
                                    )
                                )
                            }, mHour, mMinute, true
                        )
                        timePickerDialog.show()
                    }, myear, mMonth, mYear
                )
                datePickerDialog.datePicker.minDate = calFrom.timeInMillis
                datePickerDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the company's POIs; GetPOISummaryDataObserver receives them.
     */
    private fun getPOISummaryData(sCompanyId: String) {
        if (isInternetAvailable()) {
            showLoading()
            remote.getAlertPOIData(helper.userId, sCompanyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GetPOISummaryDataObserver(this)
                )
        } else {
            openSettingDialog()
        }
    }

    /**
     * Geofences are requested per alert type as well as company.
     */
    private fun getGeofenceSummaryData(sCompanyId: String) {
        if (isInternetAvailable()) {
            showLoading()
            remote.getAlertGeofenceData(helper.userId, sCompanyId, mAlertTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    GetGeofenceSummaryDataObserver(this)
                )
        } else {
            openSettingDialog()
        }
    }

    /**
     * Puts every type panel back to defaults: radio groups reset, hints restored, several
     * durations seeded, and shared geofence and POI ids cleared. setScreen calls it when the type
     * changes after one was already shown.
     */
    private fun resetFilled() {
        binding.panelDeportFromPoi.rdRbTripStatus.reset()
        binding.panelAirCondition.rdRbAirCondition.reset()
        binding.panelDoor.rdRbDoor.reset()
        binding.panelEngine.rdRbEngine.reset()
        binding.panelSecurity.rdRbSecurity.reset()
        binding.panelShipEngine.rdRbShipEngine3.reset()
        binding.panelTankLid.rdRbTankLid.reset()
        binding.panelPower.rdRbPower.reset()
        binding.panelPower.rdRbScheduleType.reset()
        binding.panelOverSpeed.rdRbValueOverSpeed.reset()
        binding.panelFenceOverStay.rdRbFenceOverStayValue.reset()
        binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.reset()
        binding.panelLocation.rdRbLocationScheduleType.reset()
        binding.panelLowBattery.rdRbLowBttryBasedOn.reset()
        binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.reset()
        binding.panelService.rdRbServiceBasedOn.reset()
        binding.panelTire.rdRbTire.reset()//Tire Pressure
        binding.panelNonStopDrive.rdRbBreakDurationCondition.reset()//Non-stop drive
        binding.panelNonStopDrive.rdRbDriveDurationCondition.reset()
        binding.panelNonStopDrive.rdRbBreakDurationCondition.reset()
        binding.panelCharger.rdRbCharger.reset()//Charger
        binding.panelUnderweightAndOverweight.rdRbLoad.reset()//Underweight and Overweight
        binding.panelRFID.rdRbStatus.reset()
        binding.panelHarshBraking.rdSeatBeltAsPerTrip.reset()
        binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.reset()
        binding.panelNonStopDrive.rdNightDriveEvent.reset()
        binding.panelEnterInGeofence.rdRbConsiderGeofence.reset()
        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.reset()
        binding.panelGSensor.rdRbGSensor.reset()
        binding.panelGSensor.rdRbGSensorCondition.reset()
        binding.panelGSensor.rdRbNoOfAlerts.reset()
        binding.panelTemperature.rdRbIgnition.reset()
        // The date dialog is seeded from calFrom for both tabs.
        dateTimePickDialog?.tab0Date(Date(calFrom.timeInMillis))
        dateTimePickDialog?.tab1Date(Date(calFrom.timeInMillis))
        // The schedule row and label go back to the first schedule option's state.
        binding.panelLocation.groupScheduleTime.visibility = View.GONE
        binding.panelLocation.tvRepeatEvery.text = getString(R.string.schedule_time)
        binding.panelTemperature.rdTvValueSelection.setValueText(getString(R.string.between))
        binding.panelNightDriving.rdTvNightDrivingValue.setValueText(getString(R.string.between))
        // Matches the between labels restored just above.
        sBetweenNotBetweenValue = "BETWEEN"
        editTextColorChange(binding.panelAbnormalHalt.rdEtMinutes.getValueEditText(), "", true)
        editTextColorChange(binding.panelHarshBraking.rdEtSpeedLimit.getValueEditText(), "", true)
        editTextColorChange(binding.panelLowBattery.rdEtLowBattery.getValueEditText(), "", true)
        editTextColorChange(binding.panelIdle.edMinutesIdle, "", true)
        editTextColorChange(binding.panelLocation.edScheduleTime, "dd-MM-yyyy HH:mm", true)
        editTextColorChange(binding.panelLocation.edRepeatEvery, "HH:mm", true)
        editTextColorChange(binding.panelFuel.rdEtFuelValue.getValueEditText(), "", true)
        editTextColorChange(binding.panelService.rdEtService.getValueEditText(), "", true)
        editTextColorChange(binding.panelTemperature.edStartTemp, "", true)
        editTextColorChange(binding.panelTemperature.edEndTemp, "", true)
        editTextColorChange(binding.panelNightDriving.edStartNight, format, true)
        editTextColorChange(binding.panelNightDriving.edEndNight, format, true)
        editTextColorChange(binding.panelOverSpeed.rdEtValueOverSpeedMinutes.getValueEditText(), "", true)
        editTextColorChange(binding.panelOverSpeed.rdEtValueOverSpeed.getValueEditText(), "", true)
        editTextColorChange(binding.panelOverStay.edStartOverStay, format, true) // OverStay
        editTextColorChange(binding.panelOverStay.edEndOverStay, format, true)
        editTextColorChange(binding.panelOverStay.rdEtOverStayMinutes.getValueEditText(), "", true)
        editTextColorChange(binding.panelTravelDistance.rdEtTravelDistanceLimit.getValueEditText(), "", true) // Travel Distance
        editTextColorChange(binding.panelTravelDistance.edEndTravelDistance, format, true)
        editTextColorChange(binding.panelTravelDistance.edStartTravelDistance, format, true)
        editTextColorChange(binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.getValueEditText(), "", true) // ZoneOverSpeeding
        editTextColorChange(binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.getValueEditText(), "", true)
        editTextColorChange(binding.panelZoneOvertime.edStartZoneOvertime, "", true) // ZoneOvertime
        editTextColorChange(binding.panelZoneOvertime.edEndZoneOvertime, "", true)
        binding.panelEnterInGeofence.rdTvEnterInGeofence.setValueText("")// Enter in Geofence
        binding.panelFenceOverStay.rdTvFenceOverStayArea.setValueText("")// FenceOverStay
        binding.panelFenceOverStay.rdEtFenceOverStayMinutes.setValueText("")
        binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.setValueText("")
        binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.setValueText("")
        binding.panelZoneOvertime.rdTvStartGeofenceArea.setValueText("")
        binding.panelZoneOvertime.rdTvEndGeofenceArea.setValueText("")
        binding.panelNightDriving.rdTvAuthorizedArea.setValueText("")
        binding.panelPoiOverStay.rdEtMinutesPoiOverStay.setValueText("")
        binding.panelDeportFromPoi.rdTvAddPoi.setValueText("")

        // The voltage field gets a decimal-looking hint.
        editTextColorChange(binding.panelExternalLowBattery.etLowExtrlBtryValue, "00.00", true)// External Low Battery
        editTextColorChange(binding.panelExternalLowBattery.rdEtDuration.getValueEditText(), "", true)
        editTextColorChange(binding.panelUnAuthorizedOverstay.rdEtMinutes.getValueEditText(), "", true )// UnAuthorized Overstay
        editTextColorChange(binding.panelUnAuthorizedMovement.rdEtDistance.getValueEditText(), "", true)// UnAuthorized Movement
        editTextColorChange(binding.panelNonStopDrive.rdEtBreakDuration.getValueEditText(), "", true)// Non Stop Drive
        editTextColorChange(binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueEditText(), "", true )
        editTextColorChange(binding.panelPower.rdDurationPower.getValueEditText(), getString(R.string.seconds_label), true)
        // Default values: 0 for power and temperature duration, 60 for e-lock duration and 5 for
        // e-lock value.
        binding.panelPower.rdDurationPower.setValueText("0")
        editTextColorChange(binding.panelTemperature.rdEtTemperatureDuration.getValueEditText(), getString(R.string.seconds_label), true)
        binding.panelTemperature.rdEtTemperatureDuration.setValueText("0")
        editTextColorChange(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueEditText(), getString(R.string.minutes), true)
        editTextColorChange(binding.panelElockState.rdEtElockStateDuration.getValueEditText(), getString(R.string.seconds_label), true)
        binding.panelElockState.rdEtElockStateDuration.setValueText("60")
        editTextColorChange(binding.panelElockState.rdEtValueElockState.getValueEditText(), "", true)
        binding.panelElockState.rdEtValueElockState.setValueText("5")
        binding.panelGeofenceOvercrowding.rdTvGeofenceArea.setValueText("")
        editTextColorChange(binding.panelGeofenceOvercrowding.rdEtObjectLimit.getValueEditText(), getString(R.string.object_limit), true)
        binding.panelGeofenceOvercrowding.rdEtObjectLimit.setValueText("")
        // Some alert types start with their own default durations
        when (mAlertTypeId) {
            // Choosing 283 replaces the e-lock duration of 60 set above with 120; 12 and 268 get 0
            // and 1 in the state border field.
            12 -> binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText("0")
            268 -> binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText("1")
            283 -> binding.panelElockState.rdEtElockStateDuration.setValueText("120")
        }
        // Geofence and POI choices belonged to the previous type, so they are dropped.
        mStartGeofenceId = ""
        mEndGeofenceId = ""
        mPoiId = ""
        // POI types are fetched again only if the first load gave none.
        if (alPOIType.isEmpty()) getPoiTypeData()
    }

    /**
     * With reset true the field is emptied and gets msg as hint in the neutral colour, leaving
     * isValid alone. With reset false an empty field gets msg as hint in the error colour and sets
     * isValid false, while a filled field just loses its hint. It never sets isValid true.
     */
    private fun editTextColorChange(ed: PasswordTextInputEditText?, msg: String, reset: Boolean) {
		if (reset) {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#a0a0a0"))
			return
		}
        // requireNonNull throws if ed or its text is null.
        if (Objects.requireNonNull(ed?.text).toString() == "") {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#b3922523"))
            isValid = false
        } else {
            ed?.hint = ""
        }

    }

    /**
     * Same rules for masked fields.
     */
    private fun editTextColorChange(ed: MaskedEditText?, msg: String, reset: Boolean) {
		if (reset) {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#a0a0a0"))
			return
		}
        if (Objects.requireNonNull(ed?.text).toString() == "") {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#b3922523"))
            isValid = false
        } else {
            ed?.hint = ""
        }

    }

    /**
     * Same rules for report edit text fields.
     */
    private fun editTextColorChange(ed: ReportEditText?, msg: String, reset: Boolean) {
		if (reset) {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#a0a0a0"))
			return
		}
        if (Objects.requireNonNull(ed?.text).toString() == "") {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#b3922523"))
            isValid = false
        } else {
            ed?.hint = ""
        }
    }
    /**
     * Like editTextColorChange but also toasts msg when empty, and rejects values below 10: "8"
     * fails and "10" passes. Text that is not a number makes toInt throw.
     */
    private fun editTextColorChangeForImmobilizeSpeed(ed: ReportEditText?, msg: String, reset: Boolean) {
        if (reset) {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#a0a0a0"))
            return
        }
        if (Objects.requireNonNull(ed?.text).toString() == "") {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#b3922523"))
            makeToast(msg)
            isValid = false
        } else {
            if (ed?.text.toString().length > 0) {
                if (ed?.text.toString().toInt() < 10) {
                    makeToast("Speed must be greater than 10")
                    isValid = false
                } else {
                    ed?.hint = ""
                }
            } else {
                ed?.hint = ""
            }

        }
    }

    // Builds the alert summary text from whichever alert field changed.
    override fun afterTextChanged(s: Editable) {
        var textString = ""
        // Each branch compares the changed text's hash code with one field's text to find which
        // field fired, then builds the alert text for it; the first match wins.
        if (binding.panelAbnormalHalt.rdEtMinutes.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelAbnormalHalt.rdEtMinutes.valueEditText!!,
                    getString(R.string.greater_than), "(" + getString(R.string.minutes) + ")")
        } else if (binding.panelLowBattery.rdEtLowBattery.valueEditText?.text.hashCode() == s.hashCode()) {
            // Low battery text uses less-than and a percentage suffix.
            textString =
                utility.getTextString(mAlertName, binding.panelLowBattery.rdEtLowBattery.valueEditText!!,
                    getString(R.string.less_than), "(" + getString(R.string.percentage) + ")")
        } else if (Objects.requireNonNull(binding.panelIdle.edMinutesIdle.text).hashCode() == s.hashCode()) {
            // The class-level format is "HH:mm:ss", so the unit suffix here becomes " (HH:mm:ss)".
            textString = utility.getTextString(mAlertName, binding.panelIdle.edMinutesIdle,
                getString(R.string.greater_than), " (") + format + ")"
        } else if (binding.panelFuel.rdEtFuelValue.valueEditText?.text.hashCode() == s.hashCode()) {
            // Fuel uses less-than with no unit.
            textString = utility.getTextString(mAlertName, binding.panelFuel.rdEtFuelValue.valueEditText!!,
                getString(R.string.less_than), "")
        } else if (binding.panelService.rdEtService.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelService.rdEtService.valueEditText!!,
                    getString(R.string.greater_than), "")
        } else if (Objects.requireNonNull(binding.panelTemperature.edStartTemp.text)
                .hashCode() == s.hashCode() || Objects.requireNonNull(binding.panelTemperature.edEndTemp.text)
                .hashCode() == s.hashCode()
        ) {
            // Humidity alerts show the relative humidity unit instead of degrees
            val format = if (mAlertTypeId == AlertType.HUMIDITY.alertTypeId) {
                "( ${getString(R.string.relative_humidity_unit)} )"
            } else {
                getString(R.string.centegrate)
            }
            // Builds the between text from both limit fields with the unit chosen above.
            textString = utility.getTextString(this, mAlertName,
                binding.panelTemperature.rdTvValueSelection.valueText!!,
                binding.panelTemperature.edStartTemp,
                binding.panelTemperature.edEndTemp, format)
        } else if (Objects.requireNonNull(binding.panelNightDriving.edStartNight.text).hashCode() == s.hashCode() || Objects.requireNonNull(
                binding.panelNightDriving.edEndNight.text
            ).hashCode() == s.hashCode()
        ) {
            // The class-level format is "HH:mm:ss", so the suffix passed in is "(HH:mm:ss)".
            textString = utility.getTextString(this, mAlertName, binding.panelNightDriving.rdTvNightDrivingValue.valueText!!,
                binding.panelNightDriving.edStartNight, binding.panelNightDriving.edEndNight, "($format)")
        } else if (binding.panelOverSpeed.rdEtValueOverSpeed.valueEditText?.text.hashCode() == s.hashCode()) {
            // Speed uses greater-than with no unit.
            textString =
                utility.getTextString(mAlertName, binding.panelOverSpeed.rdEtValueOverSpeed.valueEditText!!,
                    getString(R.string.greater_than), "")
        } else if (binding.panelFenceOverStay.rdEtFenceOverStayMinutes.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelFenceOverStay.rdEtFenceOverStayMinutes.valueEditText!!,
                    getString(R.string.greater_than), "(" + getString(R.string.minutes) + ")")
        } else if (binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.valueEditText!!,
                    getString(R.string.greater_than), "")

        } else if (Objects.requireNonNull(binding.panelTravelDistance.edStartTravelDistance.text)
                .hashCode() == s.hashCode() || Objects.requireNonNull(binding.panelTravelDistance.edEndTravelDistance.text)
                .hashCode() == s.hashCode()
        ) {
            // Travel distance, zone overtime and over-stay always use the between label, not the
            // chosen value.
            textString = utility.getTextString(this, mAlertName, getString(R.string.between),
                binding.panelTravelDistance.edStartTravelDistance,
                binding.panelTravelDistance.edEndTravelDistance, "")
        } else if (Objects.requireNonNull(binding.panelZoneOvertime.edStartZoneOvertime.text)
                .hashCode() == s.hashCode() || Objects.requireNonNull(binding.panelZoneOvertime.edEndZoneOvertime.text)
                .hashCode() == s.hashCode()
        ) {
            textString = utility.getTextString(this, mAlertName, getString(R.string.between),
                binding.panelZoneOvertime.edStartZoneOvertime,
                binding.panelZoneOvertime.edEndZoneOvertime, "")
        } else if (Objects.requireNonNull(binding.panelOverStay.edStartOverStay.text)
                .hashCode() == s.hashCode() || Objects.requireNonNull(binding.panelOverStay.edEndOverStay.text)
                .hashCode() == s.hashCode()
        ) {
            textString = utility.getTextString(this, mAlertName, getString(R.string.between),
                binding.panelOverStay.edStartOverStay,
                binding.panelOverStay.edEndOverStay, "")
        } else if (binding.panelPoiOverStay.rdEtMinutesPoiOverStay.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelPoiOverStay.rdEtMinutesPoiOverStay.valueEditText!!,
                    getString(R.string.greater_than), "(" + getString(R.string.minutes) + ")")
        } else if (binding.panelExternalLowBattery.etLowExtrlBtryValue.text.hashCode() == s.hashCode()) {
            // Voltage text uses less-than.
            textString =
                utility.getTextString(mAlertName, binding.panelExternalLowBattery.etLowExtrlBtryValue,
                    getString(R.string.less_than), "")
        } else if (binding.panelExternalLowBattery.rdEtDuration.valueEditText?.text.hashCode() == s.hashCode()) {
            textString = utility.getTextString(mAlertName, binding.panelExternalLowBattery.rdEtDuration.valueEditText!!,
                getString(R.string.greater_than), "")
        } else if (binding.panelFreeWheeling.rdEtFreeWheeling.valueEditText?.text.hashCode() == s.hashCode()) {
            // Free-wheeling RPM uses its own less-than label.
            textString =
                utility.getTextString(mAlertName, binding.panelFreeWheeling.rdEtFreeWheeling.valueEditText!!,
                    getString(R.string.rpm_value_less_than), "")
        } else if (binding.panelFreeWheeling.rdEtDuration.valueEditText?.text.hashCode() == s.hashCode()) {
            textString = utility.getTextString(mAlertName, binding.panelFreeWheeling.rdEtDuration.valueEditText!!,
                getString(R.string.greater_than), "")
        } else if (binding.panelFreeWheeling.rdEtSpeedTolerance.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelFreeWheeling.rdEtSpeedTolerance.valueEditText!!,
                    getString(R.string.greater_than), "")
        } else if (binding.panelUnAuthorizedOverstay.rdEtMinutes.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelUnAuthorizedOverstay.rdEtMinutes.valueEditText!!,
                    getString(R.string.greater_than), "(" + getString(R.string.minutes) + ")")
        } else if (binding.panelUnAuthorizedMovement.rdEtDistance.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelUnAuthorizedMovement.rdEtDistance.valueEditText!!,
                    getString(R.string.greater_than),
                    "(" + getString(R.string.distance_km) + ")")
        } else if (binding.panelGSensor.rdEtGSensorValue.valueEditText?.text.hashCode() == s.hashCode()) {
            // The g-sensor text is built here directly from the condition button and the value.
            textString = getString(R.string.gsensor_label)+" " +
                    (when (binding.panelGSensor.rdRbGSensorCondition
                        .getRadioButton(0).isChecked) {
                        true -> {
                            getString(R.string.less_than)
                        }
                        else -> {
                            getString(R.string.greater_than)
                        }
                    })+ " " + binding.panelGSensor.rdEtGSensorValue.valueText
                    
        }else if (binding.panelElockState.rdEtValueElockState.visibility == View.VISIBLE && binding.panelElockState.rdEtValueElockState.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(
                    mAlertName, binding.panelElockState.rdEtValueElockState.valueEditText!!,
                    getString(R.string.greater_than),
                    ""
                )
        }
        // If no branch matched, or the builder gave an empty string, the alert text falls back to
        // the type name.
        if (textString.equals("")) {
            textString = mAlertName
        }
        // Overwrites the alert text on every change in a watched field.
        binding.rdEtText.valueText = textString
    }

    // The radio button helpers below map the checked state of the add-alert screen's
    // radio groups to string values and back.

    private fun getSingleMultipleValue(rb1: AppCompatRadioButton): String {
        // First button checked means single, otherwise multiple.
        return if (rb1.isChecked) "single" else "multiple"
    }

    private fun getTwoRadiobuttonCheckValue(rb1: AppCompatRadioButton): String {
        // First button checked means ON, otherwise OFF.
        return if (rb1.isChecked) "ON" else "OFF"
    }

    private fun getThreeRadiobuttonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        // First ON, second OFF, neither SWITCH.
        return if (rb1.isChecked) "ON" else if (rb2.isChecked) "OFF" else "SWITCH"
    }

    private fun setTwoRadiobuttonCheckValue(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {

        rb1.isChecked = value.equals("ON", ignoreCase = true)
        // Only ON, in any case, checks the first button; any other value checks the second.
        rb2.isChecked = !value.equals("ON", ignoreCase = true)
    }

    private fun getLoadRadioButtonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        // Neither button checked also gives all_event.
        return if (rb1.isChecked) "all_event" else if (rb2.isChecked) "on_job" else "all_event"
    }

    private fun getBasedOnRadioButtonCheckValue(): String {
        // Button 0 vehicle, 1 vehicle_group, 2 vehicle_type; none checked falls back to vehicle.
        return if (binding.rdAlertBasedOn.getRadioButton(0).isChecked) "vehicle" else if (binding.rdAlertBasedOn.getRadioButton(1).isChecked) "vehicle_group" else if (binding.rdAlertBasedOn.getRadioButton(2).isChecked) "vehicle_type" else "vehicle"
    }

    private fun setBasedOnRadioButtonCheckValue() {
        // Unknown values check the vehicle button.
        when (mSelectedAlertBasedOn) {
            "vehicle_group" ->  binding.rdAlertBasedOn.getRadioButton(1).isChecked = true
            "vehicle" ->  binding.rdAlertBasedOn.getRadioButton(0).isChecked = true
            "vehicle_type" ->  binding.rdAlertBasedOn.getRadioButton(2).isChecked = true
            else ->  binding.rdAlertBasedOn.getRadioButton(0).isChecked = true
        }

    }

    private fun setLoadRadioButtonCheckValue(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {

        rb1.isChecked = value.equals("all_event", ignoreCase = true)
        // Only all_event checks the first button; any other value checks the second.
        rb2.isChecked = !value.equals("all_event", ignoreCase = true)
    }

    private fun setSingleMultipleValue(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {
        // Only single checks the first button.
        rb1.isChecked = value.equals("single", ignoreCase = true)
        rb2.isChecked = !value.equals("single", ignoreCase = true)
    }

    private fun setGSensorRadiobuttonCheckValue(
        value: String,
        rb1: AppCompatRadioButton,
        rb2: AppCompatRadioButton,
        rb3: AppCompatRadioButton
    ) {
        // An unknown axis leaves all three unchecked.
        rb1.isChecked = value.equals("axis_x", ignoreCase = true)
        rb2.isChecked = value.equals("axis_y", ignoreCase = true)
        rb3.isChecked = value.equals("axis_z", ignoreCase = true)
    }

    private fun getGSensorRadiobuttonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        // Neither first nor second checked counts as axis_z.
        return if (rb1.isChecked) "axis_x" else if (rb2.isChecked) "axis_y" else "axis_z"
    }

    private fun setThreeRadiobuttonCheckValue(
        value: String,
        rb1: AppCompatRadioButton,
        rb2: AppCompatRadioButton,
        rb3: AppCompatRadioButton
    ) {
        // ON checks the first, OFF the second, and anything else, including SWITCH, the third.
        if (value.equals("ON", ignoreCase = true)) {
            rb1.isChecked = true
            rb2.isChecked = false
            rb3.isChecked = false
        } else if (value.equals("OFF", ignoreCase = true)) {
            rb2.isChecked = true
            rb1.isChecked = false
            rb3.isChecked = false

        } else {
            rb3.isChecked = true
            rb1.isChecked = false
            rb2.isChecked = false
        }
    }

    private fun getNoOfAlertRadioButtonCheckValue(radioButton: ReportDetailRadioButton): String {
        // Returns an empty string when neither button is checked.
        return if (radioButton.getRadioButton(0).isChecked) "0" else if (radioButton.getRadioButton(1).isChecked) "1" else ""
    }

    private fun getGeofenceBaseOn(radioButton: ReportDetailRadioButton): String {

        // Same "0", "1" or empty mapping for the geofence base.
        return if (radioButton.getRadioButton(0).isChecked) "0" else if (radioButton.getRadioButton(1).isChecked) "1" else ""
    }

    private fun setGeofenceBaseOn(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {
        rb1.isChecked = value.equals("0", ignoreCase = true)
        // Only "0" picks individual geofences; any other value, including empty, picks group.
        rb2.isChecked = !value.equals("0", ignoreCase = true)
    }

    /**
     * Copies a loaded alert into the form. Ids are stored and setScreen applied before the fields
     * are filled, because setScreen may switch panels and reset fields. The per-type when reverses
     * most of getSaveData's mapping, then actions, recipients, text and the based-on filter are
     * restored.
     */
    fun setEditData(bean: AddAlertSaveBean) {
        // !! and toInt throw if the category id is null or not a number.
        mAlertTypeId = bean.alarmCategoryId!!.toInt()
        mCompanyId = bean.companyId ?: ""
        mBranchId = bean.branchId ?: "0"
        mObjectId = bean.vehicleId ?: "0"
        mNotificationUserId = bean.userId
        mNotificationSoundId = bean.soundId
        mPoiTypeId = bean.subCategoryId
        mEyeSensorsIds = bean.eyeSensorsIds
        binding.rdNotificationSound.setValueText(bean.soundName!!)
        // mOldAlertId is still 0 on the first load, so setScreen skips resetFilled but still
        // fetches POI or geofence data for this type.
        setScreen(bean)
        binding.rdTvCompany.setValueText(bean.company.toString())
        binding.rdTvBranch.setValueText(bean.branch.toString())
        binding.rdEtAlertName.setValueText(bean.alertName.toString())
        binding.rdTvAlertType.setValueText(bean.alarmCategory)
        mAlertValidDaysId = bean.validDay
        // Every day is shown whenever "0" is among the ids.
        alertValidDaysDialog?.setSelection(mAlertValidDaysId!!)
        binding.rdTvValidDays.setValueText(
            if (mAlertValidDaysId!!.split(",")
                    .contains("0")
            ) getString(R.string.everyday) else alertValidDaysDialog?.name!!
        )
        // A missing time keeps the current value; text that does not fit HH:mm makes parse throw.
        startCal.time = getValidTime("HH:mm", bean.validStartTime)
            ?: startCal.time
        binding.rdTvValidStartTime.setValueText(
            SimpleDateFormat(
                userTimeFormat,
                Locale.getDefault()
            ).format(startCal.time)
        )

        // Same for the valid end time.
        endCal.time = getValidTime("HH:mm", bean.validEndTime)
            ?: endCal.time
        binding.rdTvValidEndTime.setValueText(
            SimpleDateFormat(
                userTimeFormat,
                Locale.getDefault()
            ).format(endCal.time)
        )

        // Geofence ids and POI ids are both taken from addressBook; names come from geofenceName.
        val alGeofenceIDs =
            bean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val alGeofenceNames =
            bean.geofenceName!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val alPOIs =
            bean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }

        // Fill the panel that belongs to the alert category; the first matching branch wins
        when (bean.alarmCategoryId!!.toInt()) {
            in listOf(68, 96, 6, 91, 254, 27) -> {
                // All six minute-based types restore the minutes from minLimit.
                binding.panelAbnormalHalt.rdEtMinutes.setValueText(bean.minLimit.toString())
            }

            in listOf(63, 13) -> {
                // POI names are looked up from the POI ids in poiDialog.
                binding.panelDeportFromPoi.rdTvAddPoi.setValueText(poiDialog?.getName(alPOIs).toString())
                mPoiId = bean.poiId

            }

            2 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!,binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(2) as AppCompatRadioButton)
                binding.panelDeportFromPoi.rdTvAddPoi.setValueText(poiDialog?.getName(alPOIs).toString())
                mPoiId = bean.poiId

            }

            in listOf(18, 160, 10, 253, 8, 185, 263, 264, 265, 266, 267, 272, 273, 274, 275, 276, 277, 278, 279, 280, 281, 282) -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!,binding.panelAirCondition.rdRbAirCondition.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelAirCondition.rdRbAirCondition.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelAirCondition.rdRbAirCondition.getRadioButton(2) as AppCompatRadioButton)
            }

            9 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!,binding.panelDoor.rdRbDoor.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelDoor.rdRbDoor.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelDoor.rdRbDoor.getRadioButton(2) as AppCompatRadioButton)
            }

            in listOf(30, 31, 39, 40, 41) -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!,binding.panelEngine.rdRbEngine.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelEngine.rdRbEngine.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelEngine.rdRbEngine.getRadioButton(2) as AppCompatRadioButton)
            }

            in listOf(35, 33) -> {
                binding.panelHarshBraking.rdEtSpeedLimit.setValueText(bean.limitValue.toString())
                setSingleMultipleValue(bean.alertPerTrip!!,binding.panelHarshBraking.rdSeatBeltAsPerTrip.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelHarshBraking.rdSeatBeltAsPerTrip.getRadioButton(1) as AppCompatRadioButton)
            }

            99 ->
                setLowBatteryAndEyeSensorLowBatteryValue(bean)

            227 -> {
                setSingleMultipleValue(bean.alertPerTrip!!,binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(1) as AppCompatRadioButton)
                binding.panelFreeWheeling.rdEtDuration.setValueText(bean.minLimit2.toString())
                binding.panelFreeWheeling.rdEtSpeedTolerance.setValueText(bean.limitValue.toString())
                if (binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(1).isChecked) {
                    binding.panelFreeWheeling.rdEtFreeWheeling.setValueText(bean.minLimit.toString())
                }
            }

            72 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!,binding.panelSecurity.rdRbSecurity.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelSecurity.rdRbSecurity.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelSecurity.rdRbSecurity.getRadioButton(2) as AppCompatRadioButton)
            }

            29 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelShipEngine.rdRbShipEngine3.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelShipEngine.rdRbShipEngine3.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelShipEngine.rdRbShipEngine3.getRadioButton(2) as AppCompatRadioButton)
            }

            11 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelTankLid.rdRbTankLid.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelTankLid.rdRbTankLid.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelTankLid.rdRbTankLid.getRadioButton(2) as AppCompatRadioButton)
            }

            22 -> {
                binding.panelIdle.edMinutesIdle.setText(bean.minLimit)
            }

            82 -> {
                setSingleMultipleValue(bean.alertPerTrip!!, binding.panelLocation.rdRbLocationScheduleType.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelLocation.rdRbLocationScheduleType.getRadioButton(1) as AppCompatRadioButton)
                if (binding.panelLocation.rdRbLocationScheduleType.getRadioButton(1).isChecked) {
                    binding.panelLocation.tvRepeatEvery.setText(getString(R.string.repeat_every))
                    binding.panelLocation.groupScheduleTime.setVisibility(View.VISIBLE)
                    // Scheduled location alerts restore the date-time from maxLimit into calFrom
                    // as well as the field.
                    binding.panelLocation.edScheduleTime.setText(bean.maxLimit)
                    calFrom.time = getValidTime("dd-MM-yyyy HH:mm", bean.maxLimit) ?: calFrom.time
                } else {
                    binding.panelLocation.tvRepeatEvery.setText(getString(R.string.schedule_time))
                }
                binding.panelLocation.edRepeatEvery.setText(bean.minLimit)
            }

            3 -> {
                binding.panelFuel.rdEtFuelValue.setValueText(bean.minLimit.toString())
            }

            62 -> {
                binding.panelService.rdEtService.setValueText(bean.minLimit.toString())
                binding.panelService.rdRbServiceBasedOn.getRadioButton(0).setChecked(alertSaveBean.alertPerTrip!!.equals("multiple", true))
                binding.panelService.rdRbServiceBasedOn.getRadioButton(1).setChecked(alertSaveBean.alertPerTrip!!.equals("single", true))
            }

            in listOf(26, 252) -> {
                // Reset empties the duration field and restores its hint before the saved value is
                // set.
                editTextColorChange(binding.panelPower.rdDurationPower.getValueEditText(), getString(R.string.seconds_label), true)
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelPower.rdRbPower.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelPower.rdRbPower.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelPower.rdRbPower.getRadioButton(2) as AppCompatRadioButton)
               setSingleMultipleValue(bean.alertPerTrip!!, binding.panelPower.rdRbScheduleType.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelPower.rdRbScheduleType.getRadioButton(1) as AppCompatRadioButton)
                binding.panelPower.rdDurationPower.setValueText(bean.limitValue.toString())
            }

            in listOf(5, AlertType.HUMIDITY.alertTypeId) -> {
                editTextColorChange(binding.panelTemperature.rdEtTemperatureDuration.getValueEditText(), getString(R.string.seconds_label), true)
                // The saved limit type becomes the between choice for later saves.
                sBetweenNotBetweenValue = bean.limitType.toString()
                binding.panelTemperature.edStartTemp.setText(bean.minLimit)
                binding.panelTemperature.edEndTemp.setText(bean.maxLimit)
                binding.panelTemperature.rdEtTemperatureDuration.setValueText(bean.limitValue ?: "0")
                // Missing repeat-every falls back to 00:00.
                binding.panelTemperature.rdEtTemperatureRepeatEvery.setText(bean.minLimit2 ?: "00:00")
                setTwoRadiobuttonCheckValue(bean.digitalType!!, binding.panelTemperature.rdRbIgnition.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelTemperature.rdRbIgnition.getRadioButton(1) as AppCompatRadioButton)
            }

            7 -> {
                sBetweenNotBetweenValue = bean.limitType.toString()
                binding.panelNightDriving.edStartNight.setText(bean.minLimit)
                binding.panelNightDriving.edEndNight.setText(bean.maxLimit)
                // Authorized area ids are restored; the shown name comes from the saved geofence
                // names.
                mStartGeofenceId = bean.geofenceId
                binding.panelNightDriving.rdTvAuthorizedArea.setValueText(startGeofenceDialog?.getName(alGeofenceNames).toString())
            }

            1 -> {
                binding.panelOverSpeed.rdEtValueOverSpeedMinutes.setValueText(bean.limitValue.toString())
                binding.panelOverSpeed.rdEtValueOverSpeed.setValueText(bean.minLimit.toString())
                setSingleMultipleValue(bean.alertPerTrip!!,binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(1) as AppCompatRadioButton)
            }

            16 -> {
                binding.panelOverStay.edStartOverStay.setText(bean.minLimit)
                binding.panelOverStay.edEndOverStay.setText(bean.maxLimit)
                binding.panelOverStay.rdEtOverStayMinutes.setValueText(bean.limitValue.toString())
            }

            97 -> {
                binding.panelTravelDistance.edStartTravelDistance.setText(bean.minLimit)
                binding.panelTravelDistance.edEndTravelDistance.setText(bean.maxLimit)
                binding.panelTravelDistance.rdEtTravelDistanceLimit.setValueText(bean.limitValue.toString())
            }

            in listOf(21, 20, 161, 162) -> {
                mStartGeofenceId = bean.geofenceId
                // The base decides whether the geofence or group picker is checked.
                setGeofenceBaseOn(bean.geofenceDataBaseOn, binding.panelEnterInGeofence.rdRbConsiderGeofence.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelEnterInGeofence.rdRbConsiderGeofence.getRadioButton(1) as AppCompatRadioButton)
                binding.panelEnterInGeofence.rdTvEnterInGeofence.setValueText(startGeofenceDialog?.getName(alGeofenceNames).toString())
            }

            36 -> {
                binding.panelFenceOverStay.rdEtFenceOverStayMinutes.setValueText(bean.minLimit.toString())
                mStartGeofenceId = bean.geofenceId
                binding.panelFenceOverStay.rdTvFenceOverStayArea.setValueText(startGeofenceDialog?.getName(alGeofenceNames).toString())
                setTwoRadiobuttonCheckValue(bean.digitalType!!,binding.panelFenceOverStay.rdRbFenceOverStayValue.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelFenceOverStay.rdRbFenceOverStayValue.getRadioButton(1) as AppCompatRadioButton)
            }

            53 -> {
                setGeofenceBaseOn(bean.geofenceDataBaseOn,binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.getRadioButton(1) as AppCompatRadioButton)
                binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.setValueText(bean.minLimit.toString())
                binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.setValueText(bean.limitValue.toString())
                mStartGeofenceId = bean.geofenceId
                binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.setValueText(
                    startGeofenceDialog?.getName(alGeofenceNames).toString()
                )
                setSingleMultipleValue(bean.alertPerTrip!!,binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.getRadioButton(1) as AppCompatRadioButton)
            }

            102 -> {
                binding.panelZoneOvertime.edStartZoneOvertime.setText(bean.minLimit)
                binding.panelZoneOvertime.edEndZoneOvertime.setText(bean.maxLimit)
                mStartGeofenceId = bean.geofenceId
                // The end geofence ids come back from poiId, matching how getSaveData sends them.
                mEndGeofenceId = bean.poiId
                binding.panelZoneOvertime.rdTvStartGeofenceArea.setValueText(startGeofenceDialog?.getName(alGeofenceNames).toString())
                binding.panelZoneOvertime.rdTvEndGeofenceArea.setValueText(endGeofenceDialog?.getName(alGeofenceIDs).toString())
            }

            138 -> {
                binding.panelPoiOverStay.rdEtMinutesPoiOverStay.setValueText(bean.minLimit.toString())
                binding.panelPoiOverStay.rdTvAddPoiOverStay.setValueText(poiDialog?.getName(alPOIs).toString())
                mPoiId = bean.poiId
            }

            158 -> {
                binding.panelIncorrectIgnition.rdEtIncorrectIgnitionDuration.setValueText(bean.limitValue.toString())
                binding.panelIncorrectIgnition.rdEtIncorrectIgnitionSpeedTolerance.setValueText(bean.minLimit.toString())
            }

            152 -> {
                setSingleMultipleValue(bean.alertPerTrip!!, binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(1) as AppCompatRadioButton)
                // Limits are restored only for the second based-on option.
                if (binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(1).isChecked) {
                    binding.panelExternalLowBattery.etLowExtrlBtryValue.setText(bean.minLimit)
                    binding.panelExternalLowBattery.rdEtDuration.getValueEditText()?.setText(bean.minLimit2)
                }
            }

            146 -> {
                setTwoRadiobuttonCheckValue(bean.digitalType!!, binding.panelNonStopDrive.rdNightDriveEvent.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelNonStopDrive.rdNightDriveEvent.getRadioButton(1) as AppCompatRadioButton)
                setSingleMultipleValue(bean.alertPerTrip!!, binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.getRadioButton(1) as AppCompatRadioButton)
                binding.panelNonStopDrive.rdEtNonStopDriveDuration.setValueText(bean.minLimit!!)
                binding.panelNonStopDrive.rdEtBreakDuration.setValueText(bean.minLimit2!!)
                // Case-sensitive comparisons; a limitType in another case checks neither button.
                binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(0).setChecked(bean.limitType.equals("LESSTHAN", false))
                binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(1).setChecked(bean.limitType.equals("GREATERTHAN", false))
                // Break fields are restored only when the saved considerBreak is true and the
                // basing is all_event.
                if (bean.considerBreak.equals("true", true) && isCustom) {
                    binding.panelNonStopDrive.rdEtBreakDuration.setVisible(true)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisible(true)
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.setRadioButtonStatus(0, true)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.getRadioButton(0).setChecked(bean.limitType2.equals("LESSTHAN", false))
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.getRadioButton(1).setChecked(bean.limitType2.equals("GREATERTHAN", false))
                }
                else{
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.setRadioButtonStatus(1, true)
                    binding.panelNonStopDrive.rdEtBreakDuration.setVisible(false)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisible(false)
                }
            }

            203 -> {
                binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.setValueText(bean.limitValue.toString())
            }

            188 -> {
                binding.panelJobRouteDeviation.rdEtJobRouteDistance.setValueText(bean.minLimit.toString())
                // A blank or zero duration unticks duration basing; a positive value ticks it and
                // fills the field, so "15" shows 15. Text that is not a number makes toInt throw.
                if(bean.minLimit2!!.isNotBlank()){
                    if(bean.minLimit2!!.toInt()>0){
                        binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setCheckBoxStatus(0, true)
                        binding.panelJobRouteDeviation.rdEtJobRouteDuration.setValueText(bean.minLimit2.toString())
                    }
                    else{
                        binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setCheckBoxStatus(0, false)
                    }
                }
                else{
                    binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setCheckBoxStatus(0, false)
                }
            }

            228 -> {
                binding.panelUnAuthorizedOverstay.rdEtMinutes.setValueText(bean.minLimit.toString())
            }

            229 -> {
                binding.panelUnAuthorizedMovement.rdEtDistance.setValueText(bean.minLimit.toString())
            }

            230 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!,binding.panelTire.rdRbTire.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelTire.rdRbTire.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelTire.rdRbTire.getRadioButton(2) as AppCompatRadioButton)
            }

            231 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelTire.rdRbTire.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelTire.rdRbTire.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelTire.rdRbTire.getRadioButton(2) as AppCompatRadioButton)
            }

            232 -> {
                binding.panelBatteryThreshHold.rdEtBatteryThreshHold.setValueText(bean.maxLimit.toString())
            }

            178 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelCharger.rdRbCharger.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelCharger.rdRbCharger.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelCharger.rdRbCharger.getRadioButton(2) as AppCompatRadioButton)
            }

            in listOf(238, 237) -> {
                setLoadRadioButtonCheckValue(bean.alertGenerationOn, binding.panelUnderweightAndOverweight.rdRbLoad.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelUnderweightAndOverweight.rdRbLoad.getRadioButton(1) as AppCompatRadioButton)
            }

            12 -> {
                // The duration field is reset before the saved minLimit2 is shown, 0 when null.
                editTextColorChange(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueEditText(), getString(R.string.minutes), true)
                binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText(bean.minLimit2 ?: "0")
            }

            117 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelRFID.rdRbStatus.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelRFID.rdRbStatus.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelRFID.rdRbStatus.getRadioButton(2) as AppCompatRadioButton)
            }

            in listOf(242, 241, 244, 243, 240, 245) -> {
                // Eye sensor types restore the fields of the panel setScreen chose for them.
                when (bean.alarmCategoryId!!.toInt()) {
                    in listOf(240, 245) -> {
                        setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(0) as AppCompatRadioButton,
                            binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(1) as AppCompatRadioButton,
                            binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(2) as AppCompatRadioButton)
                    }

                    in listOf(241, 244) -> {
                        sBetweenNotBetweenValue = bean.limitType.toString()
                        binding.panelTemperature.edStartTemp.setText(bean.minLimit)
                        binding.panelTemperature.edEndTemp.setText(bean.maxLimit)
                        betweenNotBetweenDialog.addData(alBetweenNotBetween, sBetweenNotBetweenValue)
                        binding.panelTemperature.rdTvValueSelection.setValueText(
                            getString(if (betweenNotBetweenDialog.equals("BETWEEN")) R.string.between else R.string.not_between)
                        )
                    }

                    242 -> setLowBatteryAndEyeSensorLowBatteryValue(bean)

                    243 -> binding.panelIdle.edMinutesIdle.setText(bean.minLimit)
                }
                // Whatever branch ran, the saved sensor ids are applied to both dialogs and shown
                // through the multi-select one.
                mEyeSensorsIds = bean.eyeSensorsIds
                singleSelEyeSensorDialog.setSelection(mEyeSensorsIds)
                multiSelectEyeSensorDialog.setSelection(mEyeSensorsIds)
                binding.rdTvEyeSensor.setValueText(multiSelectEyeSensorDialog.name)
            }

            261 -> {
                setSingleMultipleValue(bean.alertPerTrip!!,binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(1) as AppCompatRadioButton)
            }

            262 -> {
                setGSensorRadiobuttonCheckValue(bean.gSensor, binding.panelGSensor.rdRbGSensor.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelGSensor.rdRbGSensor.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelGSensor.rdRbGSensor.getRadioButton(2) as AppCompatRadioButton)
                binding.panelGSensor.rdRbGSensorCondition.getRadioButton(0).setChecked(bean.limitType.equals("LESSTHAN", false))
                binding.panelGSensor.rdRbGSensorCondition.getRadioButton(1).setChecked(bean.limitType.equals("GREATERTHAN", false))
                binding.panelGSensor.rdEtGSensorValue.setValueText(bean.minLimit!!)
                binding.panelGSensor.rdEtGSensorDuration.setValueText(bean.limitValue!!)
                setSingleMultipleValue(bean.alertPerTrip!!,binding.panelGSensor.rdRbNoOfAlerts.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelGSensor.rdRbNoOfAlerts.getRadioButton(1) as AppCompatRadioButton)
                val sGSensorValue: String
                if (binding.panelGSensor.rdRbGSensorCondition.getRadioButton(0).isChecked) {
                    sGSensorValue = getString(R.string.less_than)
                } else
                    sGSensorValue = getString(R.string.greater_than)
                // The g-sensor alert text is rebuilt from the condition and saved value.
                binding.rdEtText.setValueText(getString(R.string.gsensor_label) + " " + sGSensorValue + " " + bean.minLimit)
            }

            268 -> {
                editTextColorChange(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueEditText(), getString(R.string.minutes), true)
                // A null duration is shown as 0.
                binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText(bean.limitValue ?: "0")
            }

            270 -> {
                mStartGeofenceId = bean.geofenceId
                binding.panelGeofenceOvercrowding.rdTvGeofenceArea.setValueText(
                    overCrowdingGeofenceDialog?.getName(
                        alGeofenceNames
                    ).toString()
                )
                editTextColorChange(binding.panelGeofenceOvercrowding.rdEtObjectLimit.getValueEditText(), getString(R.string.object_limit), true)
                // A null object limit leaves the field empty.
                binding.panelGeofenceOvercrowding.rdEtObjectLimit.setValueText(bean.maxLimit ?: "")
            }

            271 -> {
                editTextColorChange(binding.panelElockState.rdEtValueElockState.getValueEditText(), "", true)
                // Null values fall back to 5 and 60, the same defaults resetFilled uses.
                binding.panelElockState.rdEtValueElockState.setValueText(bean.maxLimit ?: "5")
                editTextColorChange(binding.panelElockState.rdEtElockStateDuration.getValueEditText(), getString(R.string.seconds_label), true)
                binding.panelElockState.rdEtElockStateDuration.setValueText(bean.limitValue ?: "60")
            }

            283 -> {
                editTextColorChange(binding.panelElockState.rdEtElockStateDuration.getValueEditText(), getString(R.string.seconds_label), true)
                // Null falls back to 120.
                binding.panelElockState.rdEtElockStateDuration.setValueText(bean.limitValue ?: "120")
            }

        }

        // Actions are matched by substring in the saved list, so SMS,EMAIL ticks boxes 0 and 1. A
        // null action makes the !! throw. isDiscardChanges is cleared after each programmatic
        // change.
        binding.rdChkAction.setCheckBoxStatus(0, bean.action?.contains("SMS")!!)
        isDiscardChanges = false
        if (binding.rdChkAction.getCheckBoxStatus(0)) {
            // Blank entries and numbers already in the dialog are skipped; each new number goes
            // into the adapter, alSms and the dialog's alTemp.
            for (sMobile in bean.mobileNo!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                if (!smsDialog?.adapter?.all?.contains(sMobile)!! && !sMobile.equals("", true)) {
                    smsDialog?.adapter?.add(sMobile)
                    alSms.add(sMobile)
                    smsDialog?.alTemp?.add(sMobile)
                }
            }
        }
        binding.rdTvSms.setValueText(smsDialog?.getName(alSms).toString())

        binding.rdChkAction.setCheckBoxStatus(3, bean.action?.contains("IMMOBILIZE")!!)
        isDiscardChanges = false
        // Immobilize duration shown as text; a null value shows as null.
        binding.rdDuration.setValueText(bean.queueDuration.toString())
        // The same type list as the alert type dialog decides whether IMMOBILIZE can stay ticked.
        if (bean.alarmCategoryId!!.toInt() in listOf(
                138,
                21,
                20,
                12,
                36,
                1,
                161,
                162,
                53,
                96,
                86,
                163
            )
        ) {
            binding.rdChkAction.showChildAt(3)
            binding.rdDuration.setVisibility(if (binding.rdChkAction.getCheckBoxStatus(3)) View.VISIBLE else View.GONE)
        } else {
            binding.rdChkAction.hideChildAt(3)
            binding.rdChkAction.setCheckBoxStatus(3, false)
            binding.rdDuration.setVisibility(View.GONE)
        }

        binding.rdChkAction.setCheckBoxStatus(4, bean.action?.contains("BUZZER")!!)
          isDiscardChanges = false
        // Buzzer is allowed for these types; for them the duration field visibility follows the
        // buzzer box.
        if (bean.alarmCategoryId!!.toInt() in listOf(
                32,
                21,
                20,
                161,
                162
            )
        ) {
            binding.rdChkAction.showChildAt(4)
            binding.rdDuration.setVisibility(if (binding.rdChkAction.getCheckBoxStatus(4)) View.VISIBLE else View.GONE)
        } else {
            binding.rdChkAction.hideChildAt(4)
            binding.rdChkAction.setCheckBoxStatus(4, false)
        }

        binding.rdChkAction.setCheckBoxStatus(1, bean.action?.contains("EMAIL")!!)
        isDiscardChanges = false
        if (binding.rdChkAction.getCheckBoxStatus(1)) {
            // Same de-duplication as for numbers, applied to addresses.
            for (sEmail in bean.email!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                if (!emailDialog?.adapter?.all?.contains(sEmail)!! && !sEmail.equals("", true)) {
                    emailDialog?.adapter?.add(sEmail)
                    alEmail.add(sEmail)
                    emailDialog?.alTemp?.add(sEmail)
                }
            }
        }
        binding.rdTvEmail.setValueText(emailDialog?.getName(alEmail).toString())

        binding.rdChkAction.setCheckBoxStatus(2, bean.action?.contains("NOTIFICATION")!!)
        isDiscardChanges = false
        if (binding.rdChkAction.getCheckBoxStatus(2)) {
            // Saved user ids are kept only when notification is ticked.
            mNotificationUserId = bean.userId ?: ""
        }

        // Saved alert text replaces whatever setScreen put in.
        binding.rdEtText.setValueText(bean.text.toString())
        // Based-on is restored in order: button, stored ids, then the filtered lists rebuilt from
        // them.
        mSelectedAlertBasedOn = bean.alertBasedOn
        binding.rdtObjectType.setValueText(
            objectTypeDialog.adapter?.checkItemName ?: "")
        binding.rdtObjectGroup.setValueText(
            groupTypeDialog.adapter?.checkItemName ?: "")
        setBasedOnRadioButtonCheckValue()
        mSelectedGroupIds = bean.vehicleGroupIds
        mSelectedVehicleTypeIds = bean.vehicleTypeIds
        updateBasedOnValueAndUI()
        updateNoOfAlertConfigUI(mAlertTypeId.toString())
        // Duration for the no-of-alert panel, shown after its visibility was recomputed.
        binding.rdNoOfAlertDuration.setValueText(bean.durationValue)

    }

    /**
     * Restores low battery fields for types 99 and 242.
     */
    private fun setLowBatteryAndEyeSensorLowBatteryValue(bean: AddAlertSaveBean) {
        bean.apply {
            // single checks the first based-on button, anything else the second.
            setSingleMultipleValue(alertPerTrip!!, binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(0) as AppCompatRadioButton, binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1) as AppCompatRadioButton)

            // The limit only applies when the second "based on" option is selected
            if(binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1).isChecked)
                binding.panelLowBattery.rdEtLowBattery.setValueText(minLimit.toString())
        }
    }

    /**
     * Null in gives null out; otherwise the text is parsed with the given pattern, which throws on
     * text that does not match.
     */
    private fun getValidTime(format: String, time: String?): Date? {
        return time?.let { SimpleDateFormat(format, Locale.getDefault()).parse(it) }
    }

    /**
     * Ids 0 to 7: 0 is every day, then 1 to 7 follow the su to sa labels. The list is rebuilt on
     * each call.
     */
    private fun getValidDays(): ArrayList<SpinnerItem> {
        alertValidDays = ArrayList<SpinnerItem>()
        alertValidDays!!.add(SpinnerItem("0", getString(R.string.everyday)))
        alertValidDays!!.add(SpinnerItem("1", getString(R.string.su)))
        alertValidDays!!.add(SpinnerItem("2", getString(R.string.mo)))
        alertValidDays!!.add(SpinnerItem("3", getString(R.string.tu)))
        alertValidDays!!.add(SpinnerItem("4", getString(R.string.we)))
        alertValidDays!!.add(SpinnerItem("5", getString(R.string.th)))
        alertValidDays!!.add(SpinnerItem("6", getString(R.string.fr)))
        alertValidDays!!.add(SpinnerItem("7", getString(R.string.sa)))

        return alertValidDays!!
    }

    /**
     * Loads the saved alert for mAlertId; EditModeDataObserver receives it.
     */
    private fun getEditModeData() {
        if (isInternetAvailable()) {
            progress?.show()
            remote.getEditAlertData(helper.userId, mAlertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditModeDataObserver(this))
        } else
            openSettingDialog()
    }

    fun getUserData(){
        // Users are requested for the current company, objects and branch.
        if (isInternetAvailable()){
            showLoading()
            // The ids default to "0" until set; mCompanyId may still be empty here.
            remote.getUserData(helper.userId, mCompanyId, mObjectId, mBranchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserDataObserver(this))
        }
        else {
            openSettingDialog()
        }
    }

    /**
     * Checks run in a fixed order. Company, type, based-on, no-of-alert duration, name, text, days
     * and time range return at the first failure. The per-type section keyed on mOldAlertId mostly
     * only clears isValid, so several fields can be flagged at once; then actions are checked, and
     * recipient values are built only if everything passed.
     */
    fun validationControls(): Boolean {
        isValid = true

        if (mCompanyId.isNullOrEmpty()) {
            isValid = false
            makeToast(getString(R.string.please_select_company))
            return false
        }
        if (mAlertTypeId == 0) {
            isValid = false
            makeToast(getString(R.string.please_select_alert_type))
            return false
        }

        // for validation while "Align Alert Based On" is "Object Type" or "Group"
        if (mSelectedAlertBasedOn == "vehicle_type") {
            // Type basing needs at least one type chosen.
            if (mSelectedVehicleTypeIds == "") {
                isValid = false
                makeToast(getString(R.string.please_select_object_type))
                return false
            }
        } else if (mSelectedAlertBasedOn == "vehicle_group") {
            if (mSelectedGroupIds == "") {
                isValid = false
                makeToast(getString(R.string.please_select_group))
                return false
            }
        }

        // Alert duration must be given and lie within 60..1440 for this digital type combination
        if (alertSaveBean.digitalType2 == "0" && alertSaveBean.digitalType3 == "1") {
            if (binding.rdNoOfAlertDuration.getValueText().isNullOrEmpty()) {
                isValid = false
                makeToast(resources.getString(R.string.error_minute_limit))
                binding.rdNoOfAlertDuration.valueEditText?.isFocusable = true
                binding.rdNoOfAlertDuration.valueEditText?.error =
                    getString(R.string.error_minute_limit)
                return false
            } else {
                // For example 59 is rejected while 60 and 1440 pass; text that is not a number
                // makes toInt throw.
                val range = 60..1440
                val value = binding.rdNoOfAlertDuration.getValueText()?.toInt()
                if (value !in range) {
                    isValid = false
                    makeLongToast(resources.getString(R.string.duration_must_be_between))
                    binding.rdNoOfAlertDuration.valueEditText?.isFocusable = true
                    binding.rdNoOfAlertDuration.valueEditText?.error =
                        getString(R.string.duration_must_be_between)
                    return false
                }
            }
        }

        if (binding.rdEtAlertName.getValueText().isNullOrEmpty()) {
            isValid = false
            makeToast(resources.getString(R.string.please_enter_alert_name))
            return false
        }
        if (binding.rdEtText.getValueText().isNullOrEmpty()) {
            isValid = false
            makeToast(resources.getString(R.string.please_enter_alert_text))
            return false
        }
        // Unlike the other checks this one returns without clearing isValid.
        if (mAlertValidDaysId.isEmpty()) {
            makeToast(getString(R.string.please_select_one_week_day))
            return false
        }
        // Rejects an end time earlier than the start, such as start 18:00 and end 09:00 on the
        // same day.
        if (endCal.before(startCal)) {
            isValid = false
            makeToast(getString(R.string.to_time_cant_smaller_from_time))
            return false
        } else {
            when (mOldAlertId) {
                // Type 254 uses the speed check with its minimum of 10 instead of the plain empty
                // check.
                254 -> editTextColorChangeForImmobilizeSpeed(
                    binding.panelAbnormalHalt.rdEtMinutes.getValueEditText(),
                    getString(R.string.error_immobillize_movement_halt),
                    false
                )
                6, 68, 91, 96, 27 -> editTextColorChange(
                    binding.panelAbnormalHalt.rdEtMinutes.getValueEditText(),
                    getString(R.string.error_abnormal_halt),
                    false
                )
                // POI types 13, 63 and 2 need both a POI type and at least one POI.
                13, 63, 2 ->
                    if (mPoiTypeId!!.isEmpty()) {
                        isValid = false
                        makeToast(getString(R.string.please_select_poi_type))
                    } else if (mPoiId.isNullOrEmpty() || mPoiId.equals("", ignoreCase = true)) {
                        isValid = false
                        makeToast(getString(R.string.error_poi))
                    }
                // Speed limit is checked only with all_event basing.
                35, 33 -> if (isCustom) {
                    editTextColorChange(
                        binding.panelHarshBraking.rdEtSpeedLimit.getValueEditText(),
                        getString(R.string.error_speed_limit),
                        false
                    )
                }
                // The helper's result replaces isValid; since the helper only clears it, earlier
                // failures still count.
                99 -> {
                    isValid = checkValidationForLowBattery()
                }
                227 -> {
                    editTextColorChange(
                        binding.panelFreeWheeling.rdEtDuration.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    editTextColorChange(
                        binding.panelFreeWheeling.rdEtSpeedTolerance.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    // The RPM value is required only for the second option.
                    if (binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(1)
                            .isChecked
                    ) {
                        editTextColorChange(
                            binding.panelFreeWheeling.rdEtFreeWheeling.getValueEditText(),
                            getString(R.string.error_value),
                            false
                        )
                    }
                }
                // For Idle Alert
                22 ->
                    isValid = checkValidationForIdel()
                // Scheduled location alerts also need the date-time; the repeat value must match
                // HH:mm.
                82 -> {
                    if (binding.panelLocation.rdRbLocationScheduleType.getRadioButton(1).isChecked) {
                        editTextColorChange(
                            binding.panelLocation.edScheduleTime,
                            getString(R.string.error_value),
                            false
                        )
                    }

                    editTextColorChange(
                        binding.panelLocation.edRepeatEvery,
                        getString(R.string.error_value),
                        false
                    )

                    // The format check runs only if both fields were filled.
                    if (isValid) {
                        if (!utility.checkValidTimeHHmmValue(
                                Objects.requireNonNull(binding.panelLocation.edRepeatEvery.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format_hh_mm))
                        }
                    }

                }
                // Fuel value is required.
                3 -> editTextColorChange(
                    binding.panelFuel.rdEtFuelValue.getValueEditText(),
                    getString(R.string.error_Fuel),
                    false
                )
                62 -> editTextColorChange(
                    binding.panelService.rdEtService.getValueEditText(),
                    getString(R.string.error_service),
                    false
                )
                // Rejected when empty or when Utility.isValidMinusNumber reports true for the
                // text.
                26 ->
                    if (binding.panelPower.rdDurationPower.getValueText().toString().isEmpty()) {
                        makeToast(getString(R.string.enter_duration))
                        isValid = false
                    } else if (Utility.isValidMinusNumber(
                            binding.panelPower.rdDurationPower.getValueText().toString()
                        )
                    ) {
                        makeToast(getString(R.string.enter_valid_duration))
                        isValid = false
                    }

                5, AlertType.HUMIDITY.alertTypeId -> {
                    // Empty limits get the temperature or humidity message, picked by mOldAlertId.
                    editTextColorChange(
                        binding.panelTemperature.edStartTemp,
                        getString(if (mOldAlertId == 5) R.string.error_temepreture else R.string.please_enter_limit_value_for_humidity),
                        false
                    )
                    editTextColorChange(
                        binding.panelTemperature.edEndTemp,
                        getString(if (mOldAlertId == 5) R.string.error_temepreture else R.string.please_enter_limit_value_for_humidity),
                        false
                    )
                    // The getter returns the shared isValid, so an empty limit flagged just above
                    // stays a failure.
                    isValid = isValidStartEndValue
                    if (mOldAlertId == AlertType.HUMIDITY.alertTypeId) {
                        // Humidity limits must both be whole numbers from 0 to 100 inclusive: 45
                        // and 80 pass, while 101 or 4.5 fail because the value is out of range or
                        // toIntOrNull gives null.
                        if (binding.panelTemperature.edStartTemp.text.toString().toIntOrNull() in 0..100
                            && binding.panelTemperature.edEndTemp.text.toString().toIntOrNull() in 0..100
                        ) {
                        } else {
                            makeToast(getString(R.string.limit_humidity_value))
                            isValid = false
                        }
                    }

                    if (binding.panelTemperature.rdEtTemperatureDuration.getValueText().toString()
                            .isEmpty()
                    ) {
                        makeToast(getString(R.string.enter_duration))
                        isValid = false
                    }

                    // Repeat-every is only checked while visible, which setScreen allows for
                    // temperature but not humidity.
                    if (binding.panelTemperature.rdEtTemperatureRepeatEvery.visibility == View.VISIBLE && binding.panelTemperature.rdEtTemperatureRepeatEvery.text.toString()
                            .isEmpty()
                    ) {
                        makeToast(getString(R.string.enter_repeat))
                        isValid = false
                    }

                    if (binding.panelTemperature.rdEtTemperatureRepeatEvery.visibility == View.VISIBLE && !utility.checkValidTimeHHmmValue(
                            Objects.requireNonNull(binding.panelTemperature.rdEtTemperatureRepeatEvery.text)
                                .toString().trim()
                        )
                    ) {
                        makeLongToast(getString(R.string.error_value_format_hh_mm))
                        isValid = false
                    }
                }
                // State border needs a duration.
                12 -> {
                    if (binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueText()
                            .toString().isEmpty()
                    ) {
                        makeToast(getString(R.string.enter_duration))
                        isValid = false
                    }
                }
                // Night driving times are checked only with all_event basing and must match
                // HH:mm:ss.
                7 -> if (isCustom) {
                    editTextColorChange(
                        binding.panelNightDriving.edStartNight,
                        getString(R.string.error_value),
                        false
                    )
                    editTextColorChange(
                        binding.panelNightDriving.edEndNight,
                        getString(R.string.error_value),
                        false
                    )

                    if (isValid) {
                        if (!utility.checkValidTimeHHmmssValue(
                                Objects.requireNonNull(binding.panelNightDriving.edStartNight.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format))
                        } else if (!utility.checkValidTimeHHmmssValue(
                                Objects.requireNonNull(binding.panelNightDriving.edEndNight.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format))
                        }
                    }
                }
                // Over-speed value and duration are required only with all_event basing.
                1 -> if (isCustom) {
                    editTextColorChange(
                        binding.panelOverSpeed.rdEtValueOverSpeedMinutes.getValueEditText(),
                        getString(R.string.error_minute_limit),
                        false
                    )
                    editTextColorChange(
                        binding.panelOverSpeed.rdEtValueOverSpeed.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                }
                // Over-stay needs minutes, and both limits must match HH:mm:ss.
                16 -> {
                    editTextColorChange(
                        binding.panelOverStay.rdEtOverStayMinutes.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    if (isValid) {
                        if (!utility.checkValidTimeHHmmssValue(
                                Objects.requireNonNull(binding.panelOverStay.edStartOverStay.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format))
                        } else if (!utility.checkValidTimeHHmmssValue(
                                Objects.requireNonNull(binding.panelOverStay.edEndOverStay.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format))
                        }
                    }
                }
                // Travel distance needs a limit, and both range fields must match HH:mm:ss.
                97 -> {
                    editTextColorChange(
                        binding.panelTravelDistance.rdEtTravelDistanceLimit.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    if (isValid) {
                        if (!utility.checkValidTimeHHmmssValue(
                                Objects.requireNonNull(binding.panelTravelDistance.edStartTravelDistance.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format))
                        } else if (!utility.checkValidTimeHHmmssValue(
                                Objects.requireNonNull(binding.panelTravelDistance.edEndTravelDistance.text)
                                    .toString().trim()
                            )
                        ) {
                            isValid = false
                            makeLongToast(getString(R.string.error_value_format))
                        }
                    }
                }
                // Whichever of geofence or group is visible must have a value; a group id of the
                // text null also counts as empty.
                20, 21, 161, 162 -> {
                    if (binding.panelEnterInGeofence.rdTvEnterInGeofence.visibility == View.VISIBLE
                        && (mStartGeofenceId.isNullOrEmpty() || mStartGeofenceId.equals("",
                            ignoreCase = true))
                    ) {
                        isValid = false
                        makeToast(getString(R.string.error_geofence_alert))
                    }

                    if (binding.panelEnterInGeofence.rdTvGeofenceGroup.visibility == View.VISIBLE
                        && (mGeofenceGrouopId.isNullOrBlank() || mGeofenceGrouopId.equals(
                            "",
                            ignoreCase = true
                        ) || mGeofenceGrouopId.equals("null", ignoreCase = true))
                    ) {
                        isValid = false
                        makeToast(getString(R.string.geofence_group_label_value))
                    }

                }

                // Fence over-stay needs minutes and a geofence.
                36 -> {
                    editTextColorChange(
                        binding.panelFenceOverStay.rdEtFenceOverStayMinutes.getValueEditText(),
                        getString(R.string.error_minute_limit),
                        false
                    )
                    if (mStartGeofenceId.isNullOrEmpty() || mStartGeofenceId.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        isValid = false
                        makeToast(getString(R.string.error_geofence_alert))
                    }
                }
                53 -> {

                    // Zone over-speeding fields are checked only with all_event basing.
                    if (isCustom) {
                        editTextColorChange(
                            binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.getValueEditText(),
                            getString(R.string.error_value), false
                        )
                        editTextColorChange(
                            binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.getValueEditText(),
                            getString(R.string.error_minute_limit), false
                        )

                        if (binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.visibility == View.VISIBLE && (mStartGeofenceId.isNullOrEmpty() || mStartGeofenceId.equals(
                                "", ignoreCase = true))
                        ) {
                            isValid = false
                            makeToast(getString(R.string.error_geofence_alert))
                        }

                        if (binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGroup.visibility == View.VISIBLE && (mGeofenceGrouopId.isNullOrBlank() || mGeofenceGrouopId.equals("", ignoreCase = true) || mGeofenceGrouopId.equals("null", ignoreCase = true))
                        ) {
                            isValid = false
                            makeToast(getString(R.string.geofence_group_label_value))
                        }
                    }
                }

                // Zone overtime needs both limits and both geofence sets.
                102 -> {
                    editTextColorChange(
                        binding.panelZoneOvertime.edStartZoneOvertime,
                        getString(R.string.error_value),
                        false
                    )

                    editTextColorChange(
                        binding.panelZoneOvertime.edEndZoneOvertime,
                        getString(R.string.error_value),
                        false
                    )
                    if (mStartGeofenceId.isNullOrEmpty() || mStartGeofenceId.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        isValid = false
                        makeToast(getString(R.string.error_value))
                    }

                    if (mEndGeofenceId.isNullOrEmpty() || mEndGeofenceId.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        isValid = false
                        makeToast(getString(R.string.error_value))
                    }
                }

                // POI over-stay needs minutes, a POI type and a POI.
                138 -> {
                    editTextColorChange(
                        binding.panelPoiOverStay.rdEtMinutesPoiOverStay.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    if (mPoiTypeId!!.isEmpty()) {
                        isValid = false
                        makeToast(getString(R.string.please_select_poi_type))
                    } else if (mPoiId.isNullOrEmpty() || mPoiId.equals("", ignoreCase = true)) {
                        isValid = false
                        makeToast(getString(R.string.error_poi))
                    }
                }

                // Incorrect ignition needs duration and speed tolerance.
                158 -> {
                    editTextColorChange(
                        binding.panelIncorrectIgnition.rdEtIncorrectIgnitionDuration.getValueEditText(),
                        getString(R.string.error_minute_limit),
                        false
                    )
                    editTextColorChange(
                        binding.panelIncorrectIgnition.rdEtIncorrectIgnitionSpeedTolerance.getValueEditText(),
                        getString(R.string.error_tolerance),
                        false
                    )
                }

                152 -> {
                    // Voltage and duration are required only for the second option.
                    if (binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(1).isChecked) {
                        editTextColorChange(
                            binding.panelExternalLowBattery.etLowExtrlBtryValue,
                            getString(R.string.error_value),
                            false
                        )
                        editTextColorChange(
                            binding.panelExternalLowBattery.rdEtDuration.getValueEditText(),
                            getString(R.string.error_value),
                            false
                        )
                    }
                    if (!(binding.panelExternalLowBattery.etLowExtrlBtryValue.text.toString()
                            .isEmpty()
                                ) &&
                        (binding.panelExternalLowBattery.etLowExtrlBtryValue.text.toString()
                            .toDouble() < 0 ||
                                binding.panelExternalLowBattery.etLowExtrlBtryValue.text.toString()
                                    .toDouble() > 50)
                    ) {
                        isValid = false
                        makeToast(getString(R.string.add_low_external_battery_voltage_limit))
                    }
                }
                // Non-stop drive checks apply only with all_event basing.
                146 -> {
                    if (isCustom) {
                        editTextColorChange(
                            binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueEditText(),
                            getString(R.string.error_minute_limit),
                            false
                        )

                        // Break duration is required only when a break is considered.
                        if (binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isChecked) {
                            editTextColorChange(
                                binding.panelNonStopDrive.rdEtBreakDuration.getValueEditText(),
                                getString(R.string.error_minute_limit),
                                false
                            )
                        }

                        if (binding.panelNonStopDrive.rdEtNonStopDriveDuration.childCount != 0 && binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueText()
                                .toString()
                                .trim() != ""
                        ) {
                            val getValueDuration: String =
                                binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueText()!!
                            // Drive duration must be at least 30 minutes: 29 fails, 30 passes.
                            val minValuesMileage = 30
                            if (getValueDuration.toInt() < minValuesMileage) {
                                isValid = false
                                makeToast(getString(R.string.add_alert_non_stop_minimum_minutes))
                            }
                        }
                    }
                }
                203 -> {
                    editTextColorChange(
                        binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    // Halt duration must be 0 to 120 minutes inclusive; an empty value is left to
                    // the check above.
                    val minValuesHaltDurationMileage = 0
                    val maxValuesHaltDurationMileage = 120
                    val haltDuration = binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.getValueText()
                    if (haltDuration!!.isNotEmpty() && (haltDuration.toInt() < minValuesHaltDurationMileage || haltDuration
                            .toInt() > maxValuesHaltDurationMileage)
                    ) {
                        isValid = false
                        makeToast(getString(R.string.enter_minute_0_to_120))
                    }

                }
                // Distance is required; duration only when duration basing is ticked.
                188 -> {
                    if (binding.panelJobRouteDeviation.rdEtJobRouteDistance.getValueText()!!
                            .isEmpty() || binding.panelJobRouteDeviation.rdEtJobRouteDistance.getValueText()!!.isBlank()) {
                        editTextColorChange(
                            binding.panelJobRouteDeviation.rdEtJobRouteDistance.getValueEditText(),
                            getString(R.string.error_limit_distance),
                            false
                        )
                    }
                    if (binding.panelJobRouteDeviation.rdRbDeviationBasedOn.getCheckBoxStatus(0)) {
                        editTextColorChange(
                            binding.panelJobRouteDeviation.rdEtJobRouteDuration.getValueEditText(),
                            getString(R.string.error_minute_limit),
                            false
                        )
                    }
                }
                228 -> {
                    editTextColorChange(
                        binding.panelUnAuthorizedOverstay.rdEtMinutes.getValueEditText(),
                        getString(R.string.error_unauthorized_overstay),
                        false
                    )
                }

                229 -> {
                    editTextColorChange(
                        binding.panelUnAuthorizedMovement.rdEtDistance.getValueEditText(),
                        getString(R.string.error_unauthorized_movement),
                        false
                    )
                }
                // Threshold must be 0 to 100 inclusive; empty is left to the check above.
                232 -> {
                    editTextColorChange(
                        binding.panelBatteryThreshHold.rdEtBatteryThreshHold.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    val batteryThreshold = binding.panelBatteryThreshHold.rdEtBatteryThreshHold.getValueText()
                    if (batteryThreshold!!.isNotEmpty() && (batteryThreshold
                            .toInt() < 0 || batteryThreshold
                            .toInt() > 100)
                    ) {
                        isValid = false
                        makeToast(getString(R.string.enter_value_1_100))
                    }
                }
                240, 241, 242, 243, 244, 245 -> {
                    // A missing eye sensor choice returns at once.
                    if (mEyeSensorsIds!!.isEmpty()) {
                        isValid = false
                        makeToast(getString(R.string.please_select_eye_sensor))
                        return false
                    } else {
                        when (mOldAlertId) {
                            // Validation also writes the eye sensor status into alertSaveBean;
                            // getSaveData writes it again on save.
                            240, 245 -> alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(0) as AppCompatRadioButton, binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(1) as AppCompatRadioButton)
                            // Eye sensor temperature needs both limits and passes the same
                            // start-end check as temperature.
                            244, 241 -> {
                                editTextColorChange(
                                    binding.panelTemperature.edStartTemp,
                                    getString(R.string.add_limit_for_eye_sensor),
                                    false
                                )

                                editTextColorChange(
                                    binding.panelTemperature.edEndTemp,
                                    getString(R.string.add_limit_for_eye_sensor),
                                    false
                                )

                                isValid = isValidStartEndValue
                            }
                            242 -> {
                                isValid = checkValidationForLowBattery()
                            }
                            243 -> {
                                isValid = checkValidationForIdel()
                            }
                        }
                    }
                }

                // G-sensor needs a value and a duration.
                262 -> {

                    editTextColorChange(
                        binding.panelGSensor.rdEtGSensorValue.getValueEditText(),
                        getString(R.string.msg_plz_enter_value),
                        false
                    )

                    editTextColorChange(
                        binding.panelGSensor.rdEtGSensorDuration.getValueEditText(),
                        getString(R.string.error_minute_limit),
                        false
                    )

                }
                // Fuel data interruption needs a duration.
                268 -> {

                    if (binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueText()
                            .toString().isEmpty()
                    ) {
                        makeToast(getString(R.string.enter_duration))
                        isValid = false
                    }
                }

                // Value must be 1 to 50 and duration 1 to 600 seconds; empty fields only mark an
                // error, while out-of-range values return at once.
                271 -> {

                    if (binding.panelElockState.rdEtValueElockState.getValueText()
                            .isNullOrEmpty()
                    ) {
                        isValid = false
                        binding.panelElockState.rdEtValueElockState.valueEditText?.isFocusable =
                            true
                        binding.panelElockState.rdEtValueElockState.valueEditText?.error =
                            getString(R.string.enter_value_for_elock_state)
                    } else {
                        val range = 1..50
                        val value =
                            binding.panelElockState.rdEtValueElockState.getValueText()?.toInt()
                        if (value !in range) {
                            isValid = false
                            binding.panelElockState.rdEtValueElockState.valueEditText?.isFocusable =
                                true
                            binding.panelElockState.rdEtValueElockState.valueEditText?.error =
                                getString(R.string.enter_value_1_50)
                            return false
                        }

                        if (binding.panelElockState.rdEtElockStateDuration.getValueText()
                                .isNullOrEmpty()
                        ) {
                            isValid = false
                            binding.panelElockState.rdEtElockStateDuration.valueEditText?.isFocusable =
                                true
                            binding.panelElockState.rdEtElockStateDuration.valueEditText?.error =
                                getString(R.string.enter_duration_for_elock_state)
                        } else {
                            val durationRange = 1..600
                            val duration =
                                binding.panelElockState.rdEtElockStateDuration.getValueText()?.toInt()
                            if (duration !in durationRange) {
                                isValid = false
                                binding.panelElockState.rdEtElockStateDuration.valueEditText?.isFocusable =
                                    true
                                binding.panelElockState.rdEtElockStateDuration.valueEditText?.error =
                                    getString(R.string.enter_duration_1_600)
                                return false
                            }
                        }
                    }
                }

                // Overcrowding needs a geofence and an object limit of 1 to 100.
                270 -> {

                    if (!mStartGeofenceId.isNullOrEmpty() && !mStartGeofenceId.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        if (binding.panelGeofenceOvercrowding.rdEtObjectLimit.getValueText()
                                .isNullOrEmpty()
                        ) {
                            isValid = false
                            binding.panelGeofenceOvercrowding.rdEtObjectLimit.valueEditText?.isFocusable = true
                            binding.panelGeofenceOvercrowding.rdEtObjectLimit.valueEditText?.error = getString(R.string.enter_object_limit)
                        }else{
                            val range = 1..100
                            val value =
                                binding.panelGeofenceOvercrowding.rdEtObjectLimit.getValueText()
                                    ?.toInt()
                            if (value !in range) {
                                isValid = false
                                binding.panelGeofenceOvercrowding.rdEtObjectLimit.valueEditText?.isFocusable = true
                                binding.panelGeofenceOvercrowding.rdEtObjectLimit.valueEditText?.error = getString(R.string.enter_value_1_100)
                                return false
                            }
                        }

                    } else {
                        makeToast(getString(R.string.error_geofence_alert))
                        isValid = false
                    }

                }

                283 -> {

                    if (binding.panelElockState.rdEtElockStateDuration.getValueText()
                            .isNullOrEmpty()
                    ) {
                        isValid = false
                        binding.panelElockState.rdEtElockStateDuration.valueEditText?.isFocusable =
                            true
                        binding.panelElockState.rdEtElockStateDuration.valueEditText?.error =
                            getString(R.string.enter_duration_for_convey_violation)
                    } else {
                        // Convey violation duration must be 60 to 600 seconds; resetFilled seeds
                        // 120.
                        val range = 60..600
                        val value =
                            binding.panelElockState.rdEtElockStateDuration.getValueText()?.toInt()
                        if (value !in range) {
                            isValid = false
                            binding.panelElockState.rdEtElockStateDuration.valueEditText?.isFocusable =
                                true
                            binding.panelElockState.rdEtElockStateDuration.valueEditText?.error =
                                getString(R.string.enter_duration_60_600_seconds)
                            return false
                        }
                    }
                }

            }

        }

        // For SMS Notification Validation

        if (binding.rdChkAction.getCheckBoxStatus(0)) {
            // SMS ticked with no numbers in the dialog fails and scrolls to the field.
            if (smsDialog?.getAdapter() != null) {
                if (smsDialog?.getAdapter()!!.itemCount == 0) {
                    isValid = false
                    makeToast(getString(R.string.please_enter_mobile_number))
                    binding.rdTvSms.post {
                        binding.nsv.scrollTo(0, binding.rdTvSms.bottom + 50)
                    }
                    return false
                }
            }
        }

        // For Email Validation
        if (binding.rdChkAction.getCheckBoxStatus(1)) {
            // Email ticked with no addresses fails and scrolls to the field.
            if (emailDialog?.getAdapter() != null) {
                if (emailDialog?.getAdapter()!!.itemCount == 0) {
                    isValid = false
                    makeToast(getString(R.string.please_enter_email))
                    binding.rdTvEmail.post {
                        binding.nsv.scrollTo(0, binding.rdTvEmail.bottom + 50)
                    }
                    return false
                }
            }
        }

        //For Notification Validation
        if (binding.rdChkAction.getCheckBoxStatus(2)) {
            // Notification ticked with no users fails.
            if (mNotificationUserId.isNullOrEmpty() || mNotificationUserId.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                isValid = false
                makeToast(getString(R.string.please_select_user))
                binding.rdTvNotification.post {
                    binding.nsv.scrollTo(0, binding.rdTvNotification.bottom + 50)
                }
                return false
            }
        }

        // For Immobilized Vehicle
        if (binding.rdChkAction.getCheckBoxStatus(3)) {
            // Immobilize duration must be 3 to 720 inclusive; a valid value is stored in
            // mImmobilizedDuration, so 2 fails and 720 is saved.
            var validDuration = false
            if (!binding.rdDuration.getValueText().isNullOrEmpty()) {
                val value = binding.rdDuration.getValueText()?.toInt() ?: 0
                if (value in 3..720) {
                    mImmobilizedDuration = binding.rdDuration.getValueText().toString()
                    validDuration = true
                }
            }
            if (!validDuration) {
                isValid = false
                makeLongToast(getString(R.string.error_message_queue_duration))
                binding.rdTvNotification.post {
                    binding.nsv.scrollTo(0, binding.rdTvNotification.bottom + 50)
                }
                return false
            }
        }

        // Only an empty object id fails; "0" means all objects.
        if (mObjectId.equals("", ignoreCase = true)) {
            isValid = false
            makeToast(getString(R.string.error_object))
            return false
        }

        // Recipient strings are built only for ticked actions and only when valid; unticked
        // notification sends user 0.
        if (isValid) {
            emailValue = if (binding.rdChkAction.getCheckBoxStatus(1)) {
                TextUtils.join(",", alEmail)
            } else {
                null
            }

            smsValue = if (binding.rdChkAction.getCheckBoxStatus(0)) {
                TextUtils.join(",", alSms)
            } else {
                null
            }

            if (!binding.rdChkAction.getCheckBoxStatus(2)) {
                mNotificationUserId = "0"
            }
        }

        return isValid
    }

    private val isValidStartEndValue: Boolean
        get() {
            // Checks in order: either limit rejected by isValidMinusNumber, equal text, then start
            // greater than end. For start 30 and end 20 the last test fails; 20 and 20 fail as the
            // same. The final comparison uses toInt, so text that is not a whole number throws
            // there.
            if (Utility.isValidMinusNumber(binding.panelTemperature.edEndTemp.text.toString()) && Utility.isValidMinusNumber(
                    binding.panelTemperature.edStartTemp.text.toString()
                )
            ) {
                makeToast(getString(R.string.valid_start_end_value))
                isValid = false
            } else if (Utility.isValidMinusNumber(binding.panelTemperature.edStartTemp.text.toString())) {
                makeToast(getString(R.string.valid_start_value))
                isValid = false
            } else if (Utility.isValidMinusNumber(binding.panelTemperature.edEndTemp.text.toString())) {
                makeToast(getString(R.string.valid_end_value))
                isValid = false
            } else if (binding.panelTemperature.edStartTemp.text.toString() == binding.panelTemperature.edEndTemp.text.toString()) {
                isValid = false
                makeToast(getString(R.string.values_should_not_be_same))
            } else if (binding.panelTemperature.edStartTemp.text.toString()
                    .toInt() > binding.panelTemperature.edEndTemp.text.toString().toInt()
            ) {
                isValid = false
                makeToast(getString(R.string.minimum_limit_can_not_be_greater_than_maximum_limit))
            }

            return isValid
        }

    private fun checkValidationForLowBattery(): Boolean {
        // Only the second based-on option needs a value: empty or over 100 fails, so 100 passes
        // and 101 fails.
        if (binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1).isChecked) {
            editTextColorChange(
                binding.panelLowBattery.rdEtLowBattery.valueEditText,
                getString(R.string.error_percentage_limit),
                false
            )
            if (isValid && (binding.panelLowBattery.rdEtLowBattery.valueText.isNullOrEmpty() ||
                        (if (binding.panelLowBattery.rdEtLowBattery.valueText.isNullOrEmpty()) "0" else binding.panelLowBattery.rdEtLowBattery.valueText)!!.toInt() > 100)
            ) {
                isValid = false
                makeLongToast(getString(R.string.error_percentage_limit))
            }
        }
        return isValid
    }

    private fun checkValidationForIdel(): Boolean {
        // Idle time must be present and match HH:mm:ss.
        editTextColorChange(binding.panelIdle.edMinutesIdle, getString(R.string.error_minute_limit), false)
        if (isValid &&
            !utility.checkValidTimeHHmmssValue(binding.panelIdle.edMinutesIdle.text!!.toString().trim { it <= ' ' })
        ) {
            isValid = false
            makeLongToast(getString(R.string.error_minute_limit_format))
        }
        return isValid
    }

    /**
     * Posts every bean field plus the activity's ids; null bean fields are sent as empty strings,
     * the operation label is Insert or Update from mMode, and mImmobilizedDuration is sent as an
     * Int.
     */
    fun insertUpdateData(bean: AddAlertSaveBean) {
        if (isInternetAvailable()) {
            showProgressDialog(true)
            remote.addAlertData(
                mMode, mAlertId, helper.userId, mCompanyId ?: "", mBranchId ?: "", mObjectId, mAlertTypeId.toString(),
                bean.geofenceId ?: "", bean.poiId ?: "", bean.digitalType ?: "", bean.limitType ?: "",
                bean.minLimit ?: "", bean.limitType2 ?: "", bean.minLimit2 ?: "", bean.considerBreak, bean.deviationBasedOn ?: "",
                bean.maxLimit ?: "", getAction(), smsValue ?: "", emailValue ?: "", bean.alertPerTrip ?: "",
                bean.limitValue ?: "", bean.alertName ?: "", mNotificationUserId ?: "", bean.text ?: "",
                mPoiTypeId, bean.validDay, bean.validStartTime, bean.validEndTime, bean.alertGenerationOn ?: "",
                if (mMode.equals("insert", ignoreCase = true)) "Insert" else "Update", mAlertId ?:"",
                "2257", "Detail", helper.subAction
                , mNotificationSoundId, mSelectedAlertBasedOn, mSelectedGroupIds, mSelectedVehicleTypeIds,
                mImmobilizedDuration!!.toInt(), bean.eyeSensorsIds, bean.digitalType2,
                bean.digitalType3, bean.gSensor, bean.durationValue,bean.geofenceDataBaseOn
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(apiResponse: ApiResponse<*>) {
                        showProgressDialog(false)
                        try {
                            // A null result counts as a server error; success with a result sets
                            // RESULT_OK and finishes.
                            if (apiResponse.result != null) {
                                if (apiResponse.isSuccess) {
                                    setResult(Activity.RESULT_OK)
                                    if (isEditable) {
                                        finish()
                                        makeToast(getString(R.string.alert_update_successfully))
                                    } else {
                                        finish()
                                        makeToast(getString(R.string.alert_added_successfully))
                                    }
                                } else {
                                    makeToast(getString(R.string.try_again))
                                }
                            } else {
                                serverErrorToast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            openSettingDialog()
        }
    }

    fun deleteDialog() {
        try {
            // Confirms before deleting; yes checks connectivity and deletes.
            DialogUtil.showMultipleButtonDialog(
                context = this,
                title = getString(R.string.delete_Alert),
                message = getString(R.string.do_you_want_to_delete_this_record),
                positiveText = getString(R.string.yes),
                negativeText = getString(R.string.no),
                listener = object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        if (isInternetAvailable()) {
                            deleteData()
                        } else {
                            openSettingDialog()
                        }
                    }

                    override fun negativeButtonPressed() {
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes mAlertId; a refused delete shows the confirm dialog again with a try again toast.
     */
    fun deleteData() {
        if (isInternetAvailable()) {
            showProgressDialog(true)
            remote.deleteAlertData("delete", mAlertId, helper.userId, "Delete", mAlertId, "2257", "Detail",
                helper.subAction
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(apiResponse: ApiResponse<*>) {
                        showProgressDialog(false)
                        try {
                            if (apiResponse.result != null) {
                                if (apiResponse.isSuccess) {
                                    setResult(Activity.RESULT_OK)
                                    makeToast(getString(R.string.alert_deleted_successfully))
                                    finish()
                                } else {
                                    deleteDialog()
                                    makeToast(getString(R.string.try_again))
                                }
                            } else {
                                serverErrorToast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            openSettingDialog()
        }
    }

    /**
     * Asks whether the same type already exists for these objects; success saves, otherwise the
     * server's message is shown, and no message means nothing happens.
     */
    fun checkAlertTypeData() {
        if (isInternetAvailable()) {
            showProgressDialog(true)
            remote.getDuplicateVehicleAlertType(helper.userId, mCompanyId, mObjectId, mAlertTypeId.toString(), mMode, mAlertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(apiResponse: ApiResponse<*>) {
                        showProgressDialog(false)
                        try {
                            if (apiResponse.isSuccess) {
                                insertUpdateData(getSaveData())
                            } else {
                                val message = apiResponse.message ?: return
                                duplicateMessageDialog(message)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            openSettingDialog()
        }
    }

    /**
     * Save runs the same flow as the save menu; discard clears the change flag and calls
     * onBackPressed again, which then takes the normal path.
     */
    private fun discardDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                context = this,
                title = getString(R.string.discard_changes),
                message = getString(R.string.discard_changes_label),
                positiveText = getString(R.string.save),
                negativeText = getString(R.string.discard),
                listener = object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        if (validationControls()) {
                            // The type id's text must equal one whole entry of notCheckDuplicate,
                            // so an id of 1 does not match an entry such as 12.
                            if (notCheckDuplicate.split(",").contains(mAlertTypeId.toString())) {
                                insertUpdateData(getSaveData())
                            } else {
                                checkAlertTypeData()
                            }
                        }
                    }

                    override fun negativeButtonPressed() {
                        isDiscardChanges = false
                        onBackPressed()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The discard prompt only appears when editing an existing alert that was changed.
        if (isEditable && isDiscardChanges) {
            discardDialog()
        } else {
            Utility.hideKeyboard(this@AddAlertActivity, binding.rdEtText)
            super.onBackPressed()
        }
    }

    /**
     * Sound list request; offline it simply does nothing.
     */
    internal fun getNotificationSound() {
        if (isInternetAvailable()) {
            remote.getAlertSound(helper.userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationSoundObserver(this))
        }
    }

    /**
     * Opens the address in whatever app handles ACTION_VIEW.
     */
    private fun watchYoutubeVideo(videoUrl: String) {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(videoUrl)
        )
        this.startActivity(webIntent)
    }

    private fun getPoiTypeData() {
        if (isInternetAvailable()) {
            showLoading()
            // Result arrives through the mPOIFilterData observer set up in onCreate.
            mainViewModel.getPOIFilterData()
        } else {
            openSettingDialog()
        }
    }

    /**
     * Success replaces alPOIType; an error shows its message.
     */
    private fun observePoiFilterData(data: Result<ArrayList<POITypeBean>>) {
        hideLoading()
        when (data) {
            is Result.Success -> {
                alPOIType.clear()
                alPOIType.addAll(data.data)
            }
            is Result.Error -> makeLongToast(data.message)
        }
    }

    /**
     * Builds the POI type list with an All entry of id "0" first; with "0" chosen every entry is
     * checked, otherwise entries whose ids appear in mPoiTypeId, so "3,7" checks types 3 and 7.
     * Then fetches the company's POIs.
     */
    private fun setPOITypeData() {
        // "0" stands for all POI types
        val isAllIdHasValue = mPoiTypeId.equals("0", true)

        val alPoiTypeChecked = ArrayList<SpinnerItem>()

        alPoiTypeChecked.add(
            SpinnerItem("0", "All").apply {
                isChecked = isAllIdHasValue
            }
        )

        val poiTypeChecked = mPoiTypeId.split(",").dropLastWhile { it.isEmpty() }

        for (i in alPOIType.indices) {
            val bean = alPOIType[i]
            val objSpinnerData = SpinnerItem("" + bean.poiTypeId, bean.poiType)
            if (isAllIdHasValue)
                objSpinnerData.isChecked = true
            else
                objSpinnerData.isChecked = poiTypeChecked.contains(objSpinnerData.spinnerId)
            alPoiTypeChecked.add(objSpinnerData)
        }
        poiTypeDialog.addData(alPoiTypeChecked, mPoiTypeId)
        binding.panelDeportFromPoi.rdTvPOIType.setValueText(poiTypeDialog.name)
        binding.panelPoiOverStay.rdTvPOITypeOverStay.setValueText(poiTypeDialog.name)
        getPOISummaryData(mCompanyId)
    }

    /**
     * POI list for the chosen types: the All entry is added only once a type is picked; type "0"
     * lists every POI, otherwise only POIs whose type id is in the list.
     */
    fun setPOIData() {
        val poiTypeChecked = mPoiTypeId.split(",").dropLastWhile { it.isEmpty() }

        var bean: AlertPOIBean
        val alPOIIdChecked = ArrayList<SpinnerItem>()
        if (mPoiTypeId.isNotEmpty()) {
            alPOIIdChecked.add(SpinnerItem("0", "All"))
        }

        for (i in alPOIData.indices) {
            bean = alPOIData[i]
            if (mPoiTypeId.equals("0", true)) {
                alPOIIdChecked.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))

            } else {
                if (poiTypeChecked.contains(bean.poiTypeId)) {
                    alPOIIdChecked.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))
                }
            }
        }
        // mPoiId starts as "" and must not be null here while poiDialog exists, or the !! throws.
        poiDialog?.addData(alPOIIdChecked, mPoiId!!)
    }

    /**
     * Only types 1, 7, 33, 53 and 146 show the event basing buttons. Editing restores the saved
     * value and sets isCustom from it; new alerts check the second button, all_event, and show the
     * custom fields.
     */
    fun setAlertBaseOn(isEdit: Boolean = false, bean: AddAlertSaveBean) {
        if (mAlertTypeId == 1 || mAlertTypeId == 7 || mAlertTypeId == 33
            || mAlertTypeId == 53 || mAlertTypeId == 146) {
            binding.rdOpelAlertBasedOn.visibility = View.VISIBLE
            if (isEdit) {
                setOpelAlertBaseOnRadioButtonCheckValue(
                    bean.alertGenerationOn,
                    binding.rdOpelAlertBasedOn.getRadioButton(0),
                    binding.rdOpelAlertBasedOn.getRadioButton(1)
                )
                if (bean.alertGenerationOn.equals("all_event", true)) {
                    isCustom = true
                    hideShowEventBasedAlertField(isCustom, alertSaveBean)
                } else {
                    isCustom = false
                    hideShowEventBasedAlertField(isCustom, alertSaveBean)
                }
            } else {
                binding.rdOpelAlertBasedOn.setRadioButtonStatus(1, true)
                isCustom = true
                hideShowEventBasedAlertField(isCustom, alertSaveBean)
            }
        } else{
            binding.rdOpelAlertBasedOn.visibility= View.GONE
        }
    }

    /**
     * on_job unless the first button is unchecked and the second checked, so neither checked also
     * gives on_job.
     */
    private fun getOpelAlertBaseOnRadioButtonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        var alertBaseOn = "on_job"
        if (!rb1.isChecked && rb2.isChecked) {
            alertBaseOn = "all_event"
        }
        return alertBaseOn
    }

    /**
     * Checks the button whose event matches, ignoring case, and unchecks the other; an unknown
     * value unchecks both.
     */
    private fun setOpelAlertBaseOnRadioButtonCheckValue(value: String?, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {
        val eventMap = mapOf(
            "on_job" to rb1,
            "all_event" to rb2
        )
        eventMap.forEach { (event, radioButton) ->
            radioButton.isChecked = value.equals(event, true)
        }
    }

    /**
     * isShow true means all_event. Value and limit fields follow isShow, while the per-trip and
     * event choices for 33 and 146 show only when it is false. New alerts also get default button
     * choices here.
     */
    private fun hideShowEventBasedAlertField(isShow: Boolean, bean: AddAlertSaveBean) {
        when (mAlertTypeId) {
            1 -> {
                if (!isEditable){
                    binding.panelOverSpeed.rdRbValueOverSpeed.setRadioButtonStatus(1, true)
                }
                binding.panelOverSpeed.rdEtValueOverSpeed.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelOverSpeed.rdEtValueOverSpeedMinutes.visibility = if (isShow) View.VISIBLE else View.GONE

            }

            7 -> {
                binding.panelNightDriving.rdTvNightDrivingValue.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNightDriving.layStartEnd.visibility = if (isShow) View.VISIBLE else View.GONE
                if (!isEditable) {
                    if (!isCustom) {
                        binding.rdNoOfAlert.setRadioButtonStatus(1, true)
                    }
                }
            }

            146 -> {
                binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.visibility = if (!isShow) View.VISIBLE else View.GONE
                if (!isEditable){
                    binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.setRadioButtonStatus(1, true)
                }
                binding.panelNonStopDrive.rdRbDriveDurationCondition.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNonStopDrive.rdEtNonStopDriveDuration.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNonStopDrive.rdRbIsConsiderBreak.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNonStopDrive.rdNightDriveEvent.visibility = if (!isShow) View.VISIBLE else View.GONE

                // Break fields follow the bean's considerBreak, so a fresh bean starts with no
                // break.
                if (bean.considerBreak.equals("true", true)) {
                    binding.panelNonStopDrive.rdEtBreakDuration.setVisible(true)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisible(true)
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.setRadioButtonStatus(0, true)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.getRadioButton(0).isChecked = bean.limitType2.equals("LESSTHAN")
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.getRadioButton(1).isChecked = bean.limitType2.equals("GREATERTHAN")
                } else {
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.setRadioButtonStatus(1, true)
                    binding.panelNonStopDrive.rdEtBreakDuration.setVisible(false)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisible(false)
                }
            }

            33 -> {
                binding.panelHarshBraking.rdSeatBeltAsPerTrip.visibility = if (!isShow) View.VISIBLE else View.GONE
                if (!isEditable){
                    binding.panelHarshBraking.rdSeatBeltAsPerTrip.setRadioButtonStatus(1, true)
                }
                binding.panelHarshBraking.rdEtSpeedLimit.visibility = if (isShow) View.VISIBLE else View.GONE
            }

            53 -> {
                if (!isEditable){
                    binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.setRadioButtonStatus(1, true)
                }
                binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingArea.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGeofence.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun onCancelClick() {

    }

    override fun onDialogDismiss() {

    }

    /**
     * 240 and 245 use multi selection, every other type single selection.
     */
    private fun getEyeBeaconSelectionType(alertTypeId: Int): Int {
        return when (alertTypeId) {
            240, 245 -> 1
            else -> 0
        }
    }
}
