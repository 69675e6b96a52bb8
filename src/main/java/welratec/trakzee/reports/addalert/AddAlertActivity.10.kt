package welratec.trakzee.reports.addalert

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import java.util.Objects
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.enums.AlertType
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher, DateTimePickDialog.DateTimePickerClickIntegration {

    var mAlertTypeId = 0
    var mAlertName = ""
    private val format = ""

    // Builds the alert summary text from whichever alert field changed.
    override fun afterTextChanged(s: Editable) {
        var textString = ""
        // The changed field is found by comparing the hash of each field's text with the hash of
        // the Editable passed in. Branches are tried in order and the first match wins, so a new
        // field's check must not match text that an earlier branch already claims.
        if (binding.panelAbnormalHalt.rdEtMinutes.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelAbnormalHalt.rdEtMinutes.valueEditText!!,
                    getString(R.string.greater_than), "(" + getString(R.string.minutes) + ")")
        } else if (binding.panelLowBattery.rdEtLowBattery.valueEditText?.text.hashCode() == s.hashCode()) {
            textString =
                utility.getTextString(mAlertName, binding.panelLowBattery.rdEtLowBattery.valueEditText!!,
                    getString(R.string.less_than), "(" + getString(R.string.percentage) + ")")
        } else if (Objects.requireNonNull(binding.panelIdle.edMinutesIdle.text).hashCode() == s.hashCode()) {
            // The class-level format is empty, so the unit suffix here becomes " ()". For example,
            // it appends " (" + "" + ")".
            textString = utility.getTextString(mAlertName, binding.panelIdle.edMinutesIdle,
                getString(R.string.greater_than), " (") + format + ")"
        } else if (binding.panelFuel.rdEtFuelValue.valueEditText?.text.hashCode() == s.hashCode()) {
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
            // The range overload receives both edit texts together, so the summary reflects the
            // current start and end values whichever one was edited.
            textString = utility.getTextString(this, mAlertName,
                binding.panelTemperature.rdTvValueSelection.valueText!!,
                binding.panelTemperature.edStartTemp,
                binding.panelTemperature.edEndTemp, format)
        } else if (Objects.requireNonNull(binding.panelNightDriving.edStartNight.text).hashCode() == s.hashCode() || Objects.requireNonNull(
                binding.panelNightDriving.edEndNight.text
            ).hashCode() == s.hashCode()
        ) {
            // The class-level format is empty here, so the suffix passed in is "()".
            textString = utility.getTextString(this, mAlertName, binding.panelNightDriving.rdTvNightDrivingValue.valueText!!,
                binding.panelNightDriving.edStartNight, binding.panelNightDriving.edEndNight, "($format)")
        } else if (binding.panelOverSpeed.rdEtValueOverSpeed.valueEditText?.text.hashCode() == s.hashCode()) {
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
            // The travel distance, zone overtime and overstay ranges all share the "between"
            // wording and pass no unit suffix.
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
            textString =
                utility.getTextString(mAlertName, binding.panelExternalLowBattery.etLowExtrlBtryValue,
                    getString(R.string.less_than), "")
        } else if (binding.panelExternalLowBattery.rdEtDuration.valueEditText?.text.hashCode() == s.hashCode()) {
            textString = utility.getTextString(mAlertName, binding.panelExternalLowBattery.rdEtDuration.valueEditText!!,
                getString(R.string.greater_than), "")
        } else if (binding.panelFreeWheeling.rdEtFreeWheeling.valueEditText?.text.hashCode() == s.hashCode()) {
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
            // The G-sensor summary is assembled here instead of through utility.getTextString. It
            // takes the condition word from the radio group and the current value text.
            textString = getString(R.string.gsensor_label)+" " +
                    (when (binding.panelGSensor.rdRbGSensorCondition
                        .getRadioButton(0).isChecked) {
                        // A checked first radio button (index 0) selects "less than". Any other
                        // state, including none checked, selects "greater than".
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
        // When no branch matched, or a branch produced an empty string, the summary falls back to
        // the bare alert name. This keeps the summary field from being left blank.
        if (textString.equals("")) {
            textString = mAlertName
        }
        // The summary is written back on every text change, so it always mirrors the most recently
        // edited field.
        binding.rdEtText.valueText = textString
    }

}
