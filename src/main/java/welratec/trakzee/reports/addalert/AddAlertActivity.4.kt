package welratec.trakzee.reports.addalert

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.detail.core.ReportRadioButton
import com.welratec.report.detail.widget.TooltipBottomSheetDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.interfaces.DialogAddDataIntegration
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.AddDataDialog
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Screen for creating or editing one alert. It is its own TextWatcher for the threshold fields,
 * and it receives date/time picks through DateTimePickDialog.
 */
class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    var mAlertName = ""
    private var mAlertId: String? = null

    private lateinit var mainViewModel: MainViewModel
    var branchDialog: SingleSelectionDialog? = null
    var companyDialog: SingleSelectionDialog? = null
    var geoFenceGroupDialog: SingleSelectionDialog? = null
    var startGeofenceDialog: MultiSelectionDialog? = null
    /**
     * Last alert type id the form was set up for. It starts at 0, and a company change sets it to
     * -1 so that any later alert type pick counts as a change and resets the form.
     */
    private var mOldAlertId = 0
    var mAlertTypeId = 0
    private var objectDialog: MultiSelectionDialog? = null
    var mCompanyId = ""
    /**
     * "0" means no single branch is chosen. While it is "0" the object-group row stays visible.
     * Any other value hides that row and takes "vehicle_group" off the based-on choice.
     */
    var mBranchId = "0"
    /**
     * Ids from the object dialog. It goes back to "0" whenever the company, the branch or the
     * based-on radio changes, so the object choice never outlives its parent.
     */
    private var mObjectId = "0"
    private val format = ""
    private var mSelectedGroupIds = ""
    private var mSelectedVehicleTypeIds = ""
    /**
     * Either "vehicle" or "vehicle_group" in this file. The branch handler moves "vehicle_group"
     * back to "vehicle" once a real branch is picked.
     */
    private var mSelectedAlertBasedOn = "vehicle"
    private lateinit var alertSaveBean: AddAlertSaveBean
    private var isEditable = false
    /**
     * Sent as the save mode. It is "update" only when the intent asks for edit mode.
     */
    private var mMode = "insert"

    var alertTypeDialog: SingleSelectionDialog? = null
    private var alBetweenNotBetween = java.util.ArrayList<SpinnerItem>()
    private var alertValidDaysDialog: MultiSelectionDialog? = null

    /**
     * "0" stands for every day. The valid-days label shows the "everyday" string for it instead of
     * day names.
     */
    private var mAlertValidDaysId = "0"
    private lateinit var poiTypeDialog: MultiSelectionDialog

    /**
     * An empty value means no POI type is chosen yet. Both POI pickers refuse to open until it is
     * set.
     */
    private var mPoiTypeId = ""

    var endGeofenceDialog: MultiSelectionDialog? = null
    var overCrowdingGeofenceDialog: MultiSelectionDialog? = null
    private lateinit var betweenNotBetweenDialog: SingleSelectionDialog
    private var poiDialog: MultiSelectionDialog? = null
    var userDialog: MultiSelectionDialog? = null

    var notificationSoundDialog: SingleSelectionDialog? = null


    private var dateTimePickDialog: DateTimePickDialog? = null
    private var smsDialog: AddDataDialog? = null
    private var emailDialog: AddDataDialog? = null


    private lateinit var alSms: ArrayList<String>
    private lateinit var alEmail: ArrayList<String>

    var mStartGeofenceId = ""
    var mEndGeofenceId = ""
    var mGeofenceGrouopId = ""
    var mNotificationUserId = ""
    var mNotificationSoundId = ""
    private var sBetweenNotBetweenValue = ""
    private var mPoiId = ""



    private lateinit var endCal: Calendar
    private lateinit var startCal: Calendar
    private lateinit var validEndTime: TimePickerDialog.OnTimeSetListener
    private lateinit var validStartTime: TimePickerDialog.OnTimeSetListener
    private var userTimeFormat: String = ""
    /**
     * True when the event-based radio is on any value other than "on_job".
     */
    private var isCustom: Boolean = false

    var progress: KProgressHUD? = null
    var isDismiss = false
    /**
     * Set by every picker that changes a saved value. It marks the form as changed.
     */
    private var isDiscardChanges = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarIcon(R.drawable.ic_close_new)

        // Edit mode comes only from the launching intent and defaults to insert. Company and
        // branch are then read-only, because the alert already belongs to them.
        isEditable = intent.getBooleanExtra("isEditMode", false)
        mAlertId = intent.getStringExtra("alertId")
        mMode = if (isEditable) "update" else "insert"
        setToolbarTitle(getString(R.string.alert_detail))
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Register the observer before getPoiTypeData() so that a quick reply is not missed.
        mainViewModel.mPOIFilterData.observe(this) {
            observePoiFilterData(it)
        }
        getPoiTypeData()

        if (isEditable) {
            binding.rdTvCompany.setReadOnlyMode(true)
            binding.rdTvBranch.setReadOnlyMode(true)
            binding.rdTvCompany.setArrowShow(false)
            binding.rdTvBranch.setArrowShow(false)
        } else {
            binding.rdTvCompany.setOnValueTextViewClick {
                // The adapter size is force-unwrapped, so this throws if the dialog or its adapter
                // is still null. The dialogs are built further down in onCreate, so the tap can
                // only come after that.
                if (companyDialog?.adapter?.all?.size!! > 0) companyDialog?.show()
            }

            binding.rdTvBranch.setOnValueTextViewClick {
                if (branchDialog?.adapter?.all?.size!! > 0) branchDialog?.show()
            }
        }
        // A fresh bean for the whole form. Choosing a different alert type replaces it, so
        // settings from the old type are not carried over.
        alertSaveBean = AddAlertSaveBean()
        binding.rdNotificationSound.setValueText("No Sound")

        progress = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.0f)

        dateTimePickDialog = DateTimePickDialog(this).apply { singleTab(true) }
        dateTimePickDialog?.setTab0DisplayHours(true)
        dateTimePickDialog?.setTab0DisplayMinutes(true)
        dateTimePickDialog?.tab0Text(getString(R.string.date))
        // 31 is the request code passed back to this activity's DateTimePickerClickIntegration
        // callbacks.
        dateTimePickDialog?.setClickIntegration(this, 31)
        binding.rdChkAction.setValueCheckBoxes(ArrayList(resources.getStringArray(R.array.action_array_alert).asList()))


        // The action checkboxes at index 3 (duration) and 4 start hidden. The alert type handler
        // shows them only for the alert type ids it lists.
        binding.rdChkAction.hideChildAt(3)
        binding.rdChkAction.hideChildAt(4)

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

        binding.rdAlertBasedOn.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_based_on_array).asList()
            )
        )
        binding.rdOpelAlertBasedOn.setValueRadioButtons(
            java.util.ArrayList(
                resources.getStringArray(R.array.alert_opel_based_on_array).asList()
            )
        )
        binding.rdNoOfAlert.setValueRadioButtons(
            java.util.ArrayList(resources.getStringArray(R.array.single_multiple_array).asList())
        )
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
        // The extra true argument is given only to the radio groups whose handlers switch between
        // two rows by tag.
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
        // The number-of-alerts panel starts hidden. updateNoOfAlertConfigUI decides when it shows,
        // based on the alert type and the radio values.
        showHideNoOfAlertPanel(false)
        // Each change is written into the bean right away, then the panel is re-laid out for the
        // current alert type.
        binding.rdNoOfAlert.setOnValueCheckChangeListener { group, checkedId ->
            alertSaveBean.setDigitalType2(getNoOfAlertRadioButtonCheckValue(binding.rdNoOfAlert))
            updateNoOfAlertConfigUI(mAlertTypeId.toString())
        }
        binding.rdNoOfAlertCondition.setOnValueCheckChangeListener { group, checkedId ->
            alertSaveBean.setDigitalType3(getNoOfAlertRadioButtonCheckValue(binding.rdNoOfAlertCondition))
            updateNoOfAlertConfigUI(mAlertTypeId.toString())
        }
        binding.rdAlertBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            val isSelected: Boolean = group.findViewById<RadioButton>(checkedId).isPressed
            if (isSelected) {
                mSelectedGroupIds = ""
                mObjectId = "0"
                mSelectedVehicleTypeIds = ""
                updateBasedOnValueAndUI()
            }
        }
        // A new alert defaults to the first based-on option. In edit mode the loaded alert sets it
        // instead.
        if (!isEditable) binding.rdAlertBasedOn.setRadioButtonStatus(0, true)
        binding.rdOpelAlertBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            val eventBasedRadioButtonCheckValue = getOpelAlertBaseOnRadioButtonCheckValue(
                binding.rdOpelAlertBasedOn.getRadioButton(0),
                binding.rdOpelAlertBasedOn.getRadioButton(1)
            )
            // "on_job" hides the event-based fields. Any other value shows them and sets isCustom.
            if (eventBasedRadioButtonCheckValue.equals("on_job", ignoreCase = true)) {
                isCustom = false
                hideShowEventBasedAlertField(false, alertSaveBean)
            } else {
                isCustom = true
                hideShowEventBasedAlertField(true, alertSaveBean)
            }
            updateNoOfAlertConfigUI(mAlertTypeId.toString())
        }
        // Tooltip text for the schedule-time label. The schedule-type radio below updates it;
        // until the user changes that radio it keeps the start-time text.
        var dialogText =
            getString(R.string.add_alert_location_schedule_start_time_label_value)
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

        binding.panelGSensor.rdRbGSensorCondition.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {
                0 -> {
                    // The preview text is rebuilt only when a G-sensor value has been typed. With
                    // an empty field the old preview text stays.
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


        binding.rdChkAction.setOnValueCheckChangeListener { checkbox, isChecked ->
            when (checkbox.tag) {
                // The tags follow the order of action_array_alert: 0 sms, 1 email, 2 notification,
                // 3 duration.
                0 //sms
                -> if (isChecked) {
                    binding.rdTvSms.visibility = View.VISIBLE
                    // The scroll is posted so that it runs after the newly shown row is laid out.
                    // Otherwise the view would scroll only to the old bottom.
                    binding.nsv.post {
                        binding.nsv.fullScroll(View.FOCUS_DOWN)
                    }
                } else {
                    // Unchecking sms drops every entered number, both in the dialog and in alSms,
                    // so none of them are saved.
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
        binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.setOnValueCheckChangeListener { group, checkedId ->
            try {
                binding.panelExternalLowBattery.groupLowExtrnlBatryVoltage.setVisibility(
                    View.GONE
                )
                // Tag 0 is event-based, so the preview reads "<alert type> event". Tag 1 is
                // threshold-based, so the voltage group shows and the preview uses the "less than
                // ... (%)" wording.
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
        binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.setOnValueCheckChangeListener { group, checkedId ->
            try {
                when (group.findViewById<View>(checkedId).tag as Int) {
                    // Tag 0 is pedal-position-based. Any other tag shows the RPM threshold fields.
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
        binding.panelJobRouteDeviation.rdRbDeviationBasedOn.setOnValueCheckChangeListener { checkbox, isChecked ->
            when (checkbox.tag) {
                // Only tag 0 has a duration field. Unchecking it also clears the typed duration so
                // that it is not saved.
                0 -> if (isChecked) binding.panelJobRouteDeviation.rdEtJobRouteDuration.setVisibility(
                    View.VISIBLE
                ) else {
                    binding.panelJobRouteDeviation.rdEtJobRouteDuration.setVisibility(View.GONE)
                    binding.panelJobRouteDeviation.rdEtJobRouteDuration.setValueText("")
                }
            }
        }

        binding.panelNonStopDrive.rdRbIsConsiderBreak.setOnValueCheckChangeListener { group, checkedId ->
            try {
                when (group.findViewById<View>(checkedId).tag as Int) {
                    // Tag 0 means breaks are considered, so the break duration and its condition
                    // are shown. Any other tag hides both.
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
        // Checked before the listener is attached, so this default does not run the handler or
        // write a limit type into the bean.
        binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(1).isChecked = true
        binding.panelNonStopDrive.rdRbDriveDurationCondition.setOnValueCheckChangeListener { group, checkedId ->
            when ((group.findViewById<View>(checkedId) as ReportRadioButton).tag) {
                // "Less than" turns off the consider-break choice and clears it. "Greater than"
                // enables it again. Both paths hide the break fields until consider-break is
                // picked anew.
                0 -> {
                    alertSaveBean.setLimitType("LESSTHAN")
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
                    alertSaveBean.setLimitType("GREATERTHAN")
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isEnabled = true
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(1).isEnabled = true
                }
            }
            binding.panelNonStopDrive.rdEtBreakDuration.setVisibility(View.GONE)
            binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisibility(View.GONE)
        }

        companyDialog =
            SingleSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter)
                .apply {
                    setClickIntegration(object : DialogSelectionIntegration {
                        // A company change drops every value that depends on it: branch, objects,
                        // alert type, POI type and users. It then reloads branches and alert types
                        // for the new company.
                        override fun onApplyClick(checkId: String, checkName: String) {
                            mBranchId = "0"
                            mObjectId = "0"
                            mAlertTypeId = 0
                            // -1 never equals a picked alert type id, so the next alert type pick
                            // always resets the bean.
                            mOldAlertId = -1
                            mPoiTypeId = ""
                            mNotificationUserId = "0"
                            // The spinner is shown only when a request can go out. isDismiss is
                            // set so that the later load completion can hide it.
                            if (isInternetAvailable()) progress?.show()
                            isDismiss = true
                            binding.rdTvCompany.setValueText(checkName)
                            mCompanyId = checkId
                            getBranchData(mCompanyId)
                            getAlertTypeData(mCompanyId)
                            isDiscardChanges = true
                            updateGroupEnableDisable()
                        }
                    })
                }
        companyDialog?.setTitle(getString(R.string.company))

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

                        // The object-group row is offered only at the all-branches level ("0").
                        binding.rdtObjectGroup.visibility =
                            if (mBranchId.equals("0", ignoreCase = true)) View.VISIBLE else View.GONE

                        updateGroupEnableDisable()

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

        objectDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.rdTvObject.setValueText(checkName)
                        mObjectId = checkId
                        // The notification users depend on the chosen objects, so the user choice
                        // is reset and the user list is reloaded.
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
                        // checkId must be numeric. toInt() throws NumberFormatException otherwise.
                        mAlertTypeId = checkId.toInt()
                        mAlertName = checkName
                        binding.rdTvAlertType.setValueText(checkName)
                        // Alert type ids for which the duration action (checkbox 3) is offered.
                        // For any other type that checkbox is hidden and also unchecked, so a
                        // hidden action is never saved.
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

                        // Alert type ids for which action checkbox 4 is offered. For any other
                        // type it is hidden and unchecked.
                        if (listOf(32, 21, 20, 161, 162).contains(checkId.toInt())) {
                            binding.rdChkAction.showChildAt(4)

                        } else {
                            binding.rdChkAction.hideChildAt(4)
                            binding.rdChkAction.setCheckBoxStatus(4, false)
                        }

                        // Picking the same type again keeps the entered settings. A different type
                        // starts a new bean and clears the POI type.
                        if (checkId.toInt() != mOldAlertId) {
                            alertSaveBean = AddAlertSaveBean()
                            isDiscardChanges = true
                            mPoiTypeId = ""
                        }
                        // setScreen runs for every pick, including a re-pick of the same type, so
                        // the panel always matches mAlertTypeId.
                        setScreen()
                    }
                })
            }
        alertTypeDialog?.setTitle((getString(R.string.alert_type)))

        setUpBasedOnDialogs()

        alertValidDaysDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        mAlertValidDaysId = checkId
                        var checkNameVal = checkName
                        // An empty selection only shows a warning. The empty id is still stored
                        // and the label shows the empty name.
                        if (checkId.isEmpty()) {
                            makeToast(getString(R.string.please_select_one_week_day))
                        }
                        binding.rdTvValidDays.setValueText(if (mAlertValidDaysId == "0") getString(R.string.everyday) else checkNameVal)
                    }
                })
            }

        // "0" preselects every day, which matches the default mAlertValidDaysId.
        alertValidDaysDialog?.addData(getValidDays(), "0")
        alertValidDaysDialog?.setTitle((getString(R.string.valid_days)))
        binding.rdTvValidDays.setValueText(getString(R.string.everyday))
        // The valid window defaults to the whole day, 00:00:00 to 23:59:59.
        startCal = Calendar.getInstance()
        startCal[Calendar.HOUR_OF_DAY] = 0
        startCal[Calendar.MINUTE] = 0
        startCal[Calendar.SECOND] = 0

        // A user time format that contains "12" gives a 12-hour picker. Any other format gives a
        // 24-hour picker.
        val is12Hr = (getHelper().getUserTimeFormate()).contains("12", true)
        validStartTime =
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                startCal[Calendar.HOUR_OF_DAY] = hourOfDay
                startCal[Calendar.MINUTE] = minute

                // userTimeFormat is read each time the time is set, so the label follows the
                // field's value at that moment.
                val sdf = SimpleDateFormat(userTimeFormat, Locale.getDefault())
                binding.rdTvValidStartTime.setValueText((sdf.format(startCal.time)))

            }
        binding.rdTvValidStartTime.setValueText((SimpleDateFormat(userTimeFormat, Locale.getDefault()).format(startCal.time)))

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

        startGeofenceDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        // One start-geofence picker serves every panel that uses a start area, so
                        // all of their labels are updated together and share mStartGeofenceId.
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

        smsDialog = AddDataDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
            setClickIntegration(object : DialogAddDataIntegration {
                override fun onApplyClick(list: ArrayList<String>, checkName: String) {
                    binding.rdTvSms.setValueText(checkName)
                    // The dialog's list replaces alSms. Unchecking sms later clears that same
                    // list.
                    alSms = list
                    isDiscardChanges = true

                }
            })
        }
        smsDialog?.setTitle(getString(R.string.sms))

        alEmail = ArrayList()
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

        notificationSoundDialog =
            SingleSelectionDialog(
                this@AddAlertActivity,
                R.style.FullScreenDialogFilter
            ).apply {
                // Sound entries can be previewed. The player is reset on apply so that the preview
                // stops playing.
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

        // Every threshold field shares this activity's TextWatcher, which rebuilds the preview for
        // whichever panel is active.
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


        binding.panelTemperature.rdTvValueSelection.setValueText(getString(R.string.between))
        binding.panelNightDriving.rdTvNightDrivingValue.setValueText(getString(R.string.between))


        // array_tempreture and array_tempreture_value are paired by index. The values array must
        // be at least as long as the labels array.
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
                        sBetweenNotBetweenValue = checkId
                        binding.panelTemperature.rdTvValueSelection.setValueText(checkName)
                        binding.panelNightDriving.rdTvNightDrivingValue.setValueText(checkName)
                        isDiscardChanges = true
                    }
                })
            }
        betweenNotBetweenDialog.hideSearchView()
        betweenNotBetweenDialog.setTitle(getString(R.string.value))
        // sBetweenNotBetweenValue is still empty here, so no item is preselected. The labels above
        // show the "between" string by default.
        betweenNotBetweenDialog.addData(alBetweenNotBetween, sBetweenNotBetweenValue)

        binding.panelTemperature.rdTvValueSelection.setOnValueTextViewClick {
            betweenNotBetweenDialog.show()
        }

        binding.panelNightDriving.rdTvNightDrivingValue.setOnValueTextViewClick {
            betweenNotBetweenDialog.show()
        }

        // This runs only after every dialog above exists, because the loaded data is put into
        // those dialogs. Edit mode loads the saved alert; insert mode starts from the company
        // list.
        if (isEditable) getEditModeData() else getCompanyData()
        binding.rdTvObject.setOnValueTextViewClick {
            if (objectDialog?.adapter?.all?.size!! > 0) objectDialog?.show()
        }
        binding.rdTvAlertType.setOnValueTextViewClick {
            if (alertTypeDialog?.adapter?.all?.size!! > 0) alertTypeDialog?.show()
        }
        binding.rdTvValidDays.setOnValueTextViewClick {
            // The current ids are pushed into the adapter before each show, so the ticks match the
            // stored choice even after an earlier cancel.
            alertValidDaysDialog?.adapter?.setSaveData(mAlertValidDaysId)
            alertValidDaysDialog?.show()
        }
        binding.rdTvValidStartTime.setOnValueTextViewClick {
            // Each tap opens a new picker seeded from the calendar, so it reopens on the last
            // chosen time.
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
        binding.panelDeportFromPoi.rdTvAddPoi.setOnValueTextViewClick {
            // A POI list exists only for a chosen POI type, so the picker stays closed until one
            // is set.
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
        binding.panelNightDriving.rdTvAuthorizedArea.setOnValueTextViewClick {
            // The shared start-geofence dialog is renamed here for night driving. Other panels
            // keep whatever title was set last.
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
        binding.rdTvSms.setOnValueTextViewClick {
            smsDialog?.setSmsValidation(true)
            smsDialog?.show()

        }
        binding.rdTvEmail.setOnValueTextViewClick {
            emailDialog?.setSmsValidation(false)
            emailDialog?.show()

        }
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

        poiTypeDialog =
            MultiSelectionDialog(this@AddAlertActivity, R.style.FullScreenDialogFilter).apply {
                setClickIntegration(object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.panelDeportFromPoi.rdTvPOIType.setValueText(checkName)
                        binding.panelPoiOverStay.rdTvPOITypeOverStay.setValueText(checkName)
                        // Changing the POI type clears the chosen POIs and both POI labels,
                        // because those POIs belong to the old type. Re-picking the same type
                        // keeps them.
                        if (!checkId.equals(mPoiTypeId, ignoreCase = true)) {
                            mPoiId = ""
                            binding.panelPoiOverStay.rdTvAddPoiOverStay.setValueText("")
                            binding.panelDeportFromPoi.rdTvAddPoi.setValueText("")
                        }
                        mPoiTypeId = checkId
                        // The POI list is reloaded for the new type after mPoiTypeId is updated.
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

        setUpEyeSensorData()

    }

}
