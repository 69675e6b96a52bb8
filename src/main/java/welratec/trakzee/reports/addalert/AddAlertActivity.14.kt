package welratec.trakzee.reports.addalert

import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import java.util.Calendar
import java.util.Objects
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.enums.AlertType
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.widget.AddDataDialog
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    companion object

    private lateinit var alEmail: ArrayList<String>
    private lateinit var alSms: ArrayList<String>
    internal lateinit var alertSaveBean: AddAlertSaveBean
    internal var mCompanyId: String? = null // company id

    private var mOldAlertId = 0
    private var smsValue: String? = null
    private var emailValue: String? = null
    internal var mAlertTypeId: Int = 0 // for add and update alert
    private var mObjectId = "0"
    private var mAlertValidDaysId = "0"
    private var mSelectedGroupIds = ""
    private var mSelectedVehicleTypeIds = ""
    private var mSelectedAlertBasedOn = "vehicle" // by default "vehicle"
    internal var mStartGeofenceId = ""
    internal var mEndGeofenceId = ""
    internal var mGeofenceGrouopId = ""
    internal var mNotificationUserId: String? = null
    private var mImmobilizedDuration: String? = null
    private var mEyeSensorsIds: String? = null
    private var mPoiId: String? = null
    private var mPoiTypeId: String? = null // for POI Type
    private var smsDialog: AddDataDialog? = null
    private var emailDialog: AddDataDialog? = null

    private lateinit var startCal: Calendar
    private lateinit var endCal: Calendar

    private var isValid:Boolean = false
    private var isCustom = false


    /**
     * Runs every check for the selected alert and returns whether it can be saved. isValid is a
     * shared field: the type-specific branches below clear it without returning, so later checks
     * still run and can show more than one message. Only some failures return early.
     */
    fun validationControls(): Boolean {
        // Reset first so a failure left over from an earlier call does not block this one.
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
                // Example: 1440 minutes is 24 hours and passes; 30 is rejected.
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
        // This returns false without setting isValid to false, unlike the other early exits.
        if (mAlertValidDaysId.isEmpty()) {
            makeToast(getString(R.string.please_select_one_week_day))
            return false
        }
        // An end equal to the start is accepted; only an end strictly before the start is
        // rejected.
        if (endCal.before(startCal)) {
            isValid = false
            makeToast(getString(R.string.to_time_cant_smaller_from_time))
            return false
        } else {
            // The switch uses mOldAlertId, not mAlertTypeId, so each panel's checks follow that
            // id.
            when (mOldAlertId) {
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
                // mPoiTypeId must be non-null here because of the !!. An empty POI type is
                // reported before the POI itself.
                13, 63, 2 ->
                    if (mPoiTypeId!!.isEmpty()) {
                        isValid = false
                        makeToast(getString(R.string.please_select_poi_type))
                    } else if (mPoiId.isNullOrEmpty() || mPoiId.equals("", ignoreCase = true)) {
                        isValid = false
                        makeToast(getString(R.string.error_poi))
                    }
                // For these ids the speed limit is checked only for custom settings.
                35, 33 -> if (isCustom) {
                    editTextColorChange(
                        binding.panelHarshBraking.rdEtSpeedLimit.getValueEditText(),
                        getString(R.string.error_speed_limit),
                        false
                    )
                }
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
                    // The free-wheeling field is required only when the second "based on" option
                    // is checked.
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
                82 -> {
                    // Schedule time is required only when the second schedule type is checked;
                    // repeat-every is always required.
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

                    // The HH:mm format is checked only if isValid is still true after the checks
                    // above, so only one message is shown for this field.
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

                // Temperature and humidity share the temperature panel; only the message differs,
                // chosen by mOldAlertId.
                5, AlertType.HUMIDITY.alertTypeId -> {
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
                    // This overwrites isValid, so a failure from the two field checks above counts
                    // only if isValidStartEndValue also fails.
                    isValid = isValidStartEndValue()
                    if (mOldAlertId == AlertType.HUMIDITY.alertTypeId) {
                        // Humidity bounds are 0..100 inclusive. Text that is not a whole number
                        // gives null from toIntOrNull, which is not in the range, so it fails.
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

                    // Repeat-every is required, and must be HH:mm, only while its field is
                    // visible.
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
                12 -> {
                    if (binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueText()
                            .toString().isEmpty()
                    ) {
                        makeToast(getString(R.string.enter_duration))
                        isValid = false
                    }
                }
                // Night-driving times are checked only for custom settings, and must be in
                // HH:mm:ss format. The end time is checked only if the start time passes.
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
                16 -> {
                    editTextColorChange(
                        binding.panelOverStay.rdEtOverStayMinutes.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    // Over-stay start and end times must be HH:mm:ss. This check is skipped once
                    // isValid is false.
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
                20, 21, 161, 162 -> {
                    // Each geofence selection is required only when its row is visible. A group id
                    // of the text "null" counts as missing, as does blank.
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

                    if (isCustom) {
                        editTextColorChange(
                            binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.getValueEditText(),
                            getString(R.string.error_value), false
                        )
                        editTextColorChange(
                            binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.getValueEditText(),
                            getString(R.string.error_minute_limit), false
                        )


                        // For zone over-speeding, the area and group checks apply only for custom
                        // settings and only for the visible row.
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
                    // Both the start and end geofence are required. Each missing one shows its own
                    // message.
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

                138 -> {
                    editTextColorChange(
                        binding.panelPoiOverStay.rdEtMinutesPoiOverStay.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    // mPoiTypeId must be non-null here because of the !!.
                    if (mPoiTypeId!!.isEmpty()) {
                        isValid = false
                        makeToast(getString(R.string.please_select_poi_type))
                    } else if (mPoiId.isNullOrEmpty() || mPoiId.equals("", ignoreCase = true)) {
                        isValid = false
                        makeToast(getString(R.string.error_poi))
                    }
                }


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
                    // The value and duration fields are required only when the second option is
                    // checked. The 0..50 bound below is checked whenever the value is non-empty.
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
                    // An empty value skips the bound check. The bounds are inclusive: 0 and 50
                    // pass, 50.1 fails.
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
                146 -> {
                    if (isCustom) {
                        editTextColorChange(
                            binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueEditText(),
                            getString(R.string.error_minute_limit),
                            false
                        )

                        // Break duration is required only when the first "consider break" option
                        // is checked.
                        if (binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isChecked) {
                            editTextColorChange(
                                binding.panelNonStopDrive.rdEtBreakDuration.getValueEditText(),
                                getString(R.string.error_minute_limit),
                                false
                            )
                        }

                        // The minimum is checked only when the duration field has a child view and
                        // non-blank text. For example, 29 fails and 30 passes.
                        if (binding.panelNonStopDrive.rdEtNonStopDriveDuration.childCount != 0 && binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueText()
                                .toString()
                                .trim() != ""
                        ) {
                            val getValueDuration: String =
                                binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueText()!!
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
                    val minValuesHaltDurationMileage = 0
                    val maxValuesHaltDurationMileage = 120
                    val haltDuration = binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.getValueText()
                    // An empty duration skips the range check. The range is 0..120 inclusive.
                    // getValueText must not return null because of the !!.
                    if (haltDuration!!.isNotEmpty() && (haltDuration.toInt() < minValuesHaltDurationMileage || haltDuration
                            .toInt() > maxValuesHaltDurationMileage)
                    ) {
                        isValid = false
                        makeToast(getString(R.string.enter_minute_0_to_120))
                    }

                }
                188 -> {
                    // Distance is required when its text is empty or blank. Duration is required
                    // only when the first "deviation based on" box is checked.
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
                232 -> {
                    editTextColorChange(
                        binding.panelBatteryThreshHold.rdEtBatteryThreshHold.getValueEditText(),
                        getString(R.string.error_value),
                        false
                    )
                    val batteryThreshold = binding.panelBatteryThreshHold.rdEtBatteryThreshHold.getValueText()
                    // An empty threshold skips the check. Values from 0 to 100 inclusive are
                    // accepted.
                    if (batteryThreshold!!.isNotEmpty() && (batteryThreshold
                            .toInt() < 0 || batteryThreshold
                            .toInt() > 100)
                    ) {
                        isValid = false
                        makeToast(getString(R.string.enter_value_1_100))
                    }
                }
                // All eye-sensor types need a selected sensor first; mEyeSensorsIds must be
                // non-null because of the !!. A missing sensor returns at once.
                240, 241, 242, 243, 244, 245 -> {
                    if (mEyeSensorsIds!!.isEmpty()) {
                        isValid = false
                        makeToast(getString(R.string.please_select_eye_sensor))
                        return false
                    } else {
                        when (mOldAlertId) {
                            // This writes digitalType to alertSaveBean as a side effect of
                            // validation, so the value saved depends on this running first.
                            240, 245 -> alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(0) as AppCompatRadioButton, binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(1) as AppCompatRadioButton)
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


                                // The result replaces isValid, as in the temperature branch above.
                                isValid = isValidStartEndValue()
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
                // This reads the state-border duration field, as type 12 does.
                268 -> {

                    if (binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueText()
                            .toString().isEmpty()
                    ) {
                        makeToast(getString(R.string.enter_duration))
                        isValid = false
                    }
                }

                271 -> {

                    // The value must be 1..50 and the duration 1..600, both inclusive. An empty
                    // field only marks an error, but an out-of-range value returns at once.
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

                270 -> {

                    // The object limit is checked only after a geofence is chosen; without one,
                    // only the geofence message is shown.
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
                            // Inclusive range: 1 and 100 pass, 0 and 101 fail.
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

                    // This reuses the e-lock duration field, with its own message. The range is
                    // 60..600 inclusive.
                    if (binding.panelElockState.rdEtElockStateDuration.getValueText()
                            .isNullOrEmpty()
                    ) {
                        isValid = false
                        binding.panelElockState.rdEtElockStateDuration.valueEditText?.isFocusable =
                            true
                        binding.panelElockState.rdEtElockStateDuration.valueEditText?.error =
                            getString(R.string.enter_duration_for_convey_violation)
                    } else {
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
            // The SMS list is checked only if its dialog has an adapter. When the dialog was never
            // set up, this check passes even with the box ticked.
            if (smsDialog?.getAdapter() != null) {
                if (smsDialog?.getAdapter()!!.itemCount == 0) {
                    isValid = false
                    makeToast(getString(R.string.please_enter_mobile_number))
                    // Posted so the scroll runs after layout, once rdTvSms has its final position.
                    // The extra 50 px shows a little space below the row.
                    binding.rdTvSms.post {
                        binding.nsv.scrollTo(0, binding.rdTvSms.bottom + 50)
                    }
                    return false
                }
            }
        }

        // For Email Validation
        if (binding.rdChkAction.getCheckBoxStatus(1)) {
            // Same rule as SMS: with no adapter, an email action passes this check.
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
            // Checked box 2 means an app notification, which needs a selected user.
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
            // The immobilize duration must be a whole number from 3 to 720 inclusive. It is stored
            // in mImmobilizedDuration only when it passes, so a rejected value never replaces an
            // earlier stored one.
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
                // This scrolls to the notification row, not the duration row.
                binding.rdTvNotification.post {
                    binding.nsv.scrollTo(0, binding.rdTvNotification.bottom + 50)
                }
                return false
            }
        }


        // Only an empty object id is rejected; the default "0" passes.
        if (mObjectId.equals("", ignoreCase = true)) {
            isValid = false
            makeToast(getString(R.string.error_object))
            return false
        }


        // Recipient strings are built only when every check passed. Unticked actions give null.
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
                // Without the notification action, the user id is sent as "0", not as null or
                // empty.
                mNotificationUserId = "0"
            }
        }


        return isValid
    }
}
