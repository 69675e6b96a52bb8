package welratec.trakzee.reports.addalert

import android.graphics.Color
import android.text.TextWatcher
import android.view.View
import com.welratec.report.detail.core.ReportEditText
import com.vicmikhailau.maskededittext.MaskedEditText
import java.util.Date
import java.util.Objects
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.PasswordTextInputEditText

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher, DateTimePickDialog.DateTimePickerClickIntegration {

    private var sBetweenNotBetweenValue: String? = null
    private var isValid = false
    private var alPOIType: ArrayList<POITypeBean> = ArrayList()
    var mAlertTypeId = 0
    private var mPoiId: String? = null
    var mStartGeofenceId = ""
    var mEndGeofenceId = ""
    private val format = "HH:mm"
    private var dateTimePickDialog: DateTimePickDialog? = null

    /**
     * Returns every alert panel to its blank state: radio groups reset, fields emptied with grey
     * hints, geofence and POI selections cleared. Fields that need a starting value are refilled
     * right after being cleared, because editTextColorChange with reset=true always empties the
     * text.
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
        // Both picker tabs are rewound to calFrom so a reset form does not keep a date picked for
        // the previous alert type.
        dateTimePickDialog?.tab0Date(Date(calFrom.timeInMillis))
        dateTimePickDialog?.tab1Date(Date(calFrom.timeInMillis))
        binding.panelLocation.groupScheduleTime.visibility = View.GONE
        binding.panelLocation.tvRepeatEvery.text = getString(R.string.schedule_time)
        binding.panelTemperature.rdTvValueSelection.setValueText(getString(R.string.between))
        binding.panelNightDriving.rdTvNightDrivingValue.setValueText(getString(R.string.between))
        // Kept in step with the "between" label set on the temperature and night-driving selectors
        // just above.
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

        editTextColorChange(binding.panelExternalLowBattery.etLowExtrlBtryValue, "00.00", true)// External Low Battery
        editTextColorChange(binding.panelExternalLowBattery.rdEtDuration.getValueEditText(), "", true)
        editTextColorChange(binding.panelUnAuthorizedOverstay.rdEtMinutes.getValueEditText(), "", true )// UnAuthorized Overstay
        editTextColorChange(binding.panelUnAuthorizedMovement.rdEtDistance.getValueEditText(), "", true)// UnAuthorized Movement
        editTextColorChange(binding.panelNonStopDrive.rdEtBreakDuration.getValueEditText(), "", true)// Non Stop Drive
        editTextColorChange(binding.panelNonStopDrive.rdEtNonStopDriveDuration.getValueEditText(), "", true )
        editTextColorChange(binding.panelPower.rdDurationPower.getValueEditText(), getString(R.string.seconds_label), true)
        // Set after the reset call that emptied this field, so the power duration starts at 0
        // seconds.
        binding.panelPower.rdDurationPower.setValueText("0")
        editTextColorChange(binding.panelTemperature.rdEtTemperatureDuration.getValueEditText(), getString(R.string.seconds_label), true)
        binding.panelTemperature.rdEtTemperatureDuration.setValueText("0")
        editTextColorChange(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueEditText(), getString(R.string.minutes), true)
        editTextColorChange(binding.panelElockState.rdEtElockStateDuration.getValueEditText(), getString(R.string.seconds_label), true)
        // E-lock defaults are 60 seconds and a value of 5; alert 283 replaces the duration with
        // 120 below.
        binding.panelElockState.rdEtElockStateDuration.setValueText("60")
        editTextColorChange(binding.panelElockState.rdEtValueElockState.getValueEditText(), "", true)
        binding.panelElockState.rdEtValueElockState.setValueText("5")
        binding.panelGeofenceOvercrowding.rdTvGeofenceArea.setValueText("")
        editTextColorChange(binding.panelGeofenceOvercrowding.rdEtObjectLimit.getValueEditText(), getString(R.string.object_limit), true)
        binding.panelGeofenceOvercrowding.rdEtObjectLimit.setValueText("")
        // Some alert types start with their own default durations
        when (mAlertTypeId) {
            12 -> binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText("0")
            268 -> binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText("1")
            283 -> binding.panelElockState.rdEtElockStateDuration.setValueText("120")
        }
        mStartGeofenceId = ""
        mEndGeofenceId = ""
        mPoiId = ""
        // POI types are fetched only while the list is empty, so repeated resets do not reload
        // data that is already held.
        if (alPOIType.isEmpty()) getPoiTypeData()
    }

    /**
     * With reset=true, sets the hint, empties the field and greys the hint, leaving isValid
     * untouched. With reset=false, an empty field gets its hint back in red and clears isValid; a
     * filled field drops its hint. isValid is only ever cleared here, so the caller must set it to
     * true before a validation pass, and one empty field is enough to fail the whole form.
     */
    private fun editTextColorChange(ed: PasswordTextInputEditText?, msg: String, reset: Boolean) {
		if (reset) {
            ed?.hint = msg
            ed?.setText("")
            ed?.setHintTextColor(Color.parseColor("#a0a0a0"))
			return
		}
        // Objects.requireNonNull throws a NullPointerException when ed is null, so validation
        // requires a real field even though the other calls here tolerate null.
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
     * Same behaviour as the PasswordTextInputEditText overload, applied to masked time and date
     * inputs, whose hint shows the expected pattern such as "HH:mm".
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
     * Same behaviour again for ReportEditText. Callers pass getValueEditText() for the fields of
     * the composite rd* widgets.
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
     * Validation for a speed field: besides the empty check, a whole-number value below 10 shows a
     * toast and clears isValid.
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
            // Unlike the other overloads, this variant also shows the hint text as a toast when
            // the field is empty.
            makeToast(msg)
            isValid = false
        } else {
            if (ed?.text.toString().length > 0) {
                // The length check above means an empty field never reaches toInt(); text that is
                // not an integer would still throw NumberFormatException. A value of 10 passes,
                // since only values below 10 fail.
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
}
