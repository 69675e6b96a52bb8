package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatRadioButton
import com.welratec.report.detail.componentes.ReportDetailRadioButton
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

// The radio button helpers below map the checked state of the add-alert screen's
// radio groups to string values and back.
class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    private var mSelectedAlertBasedOn: String = "vehicle"

    private fun getSingleMultipleValue(rb1: AppCompatRadioButton): String {
        return if (rb1.isChecked) "single" else "multiple"
    }

    private fun getTwoRadiobuttonCheckValue(rb1: AppCompatRadioButton): String {
        return if (rb1.isChecked) "ON" else "OFF"
    }

    private fun getThreeRadiobuttonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        // With neither rb1 nor rb2 checked the result is "SWITCH", so rb3's own state is never
        // read.
        return if (rb1.isChecked) "ON" else if (rb2.isChecked) "OFF" else "SWITCH"
    }

    private fun setTwoRadiobuttonCheckValue(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {

        rb1.isChecked = value.equals("ON", ignoreCase = true)
        // Any value other than "ON", such as "SWITCH" or an empty string, checks rb2, so reading
        // back gives "OFF".
        rb2.isChecked = !value.equals("ON", ignoreCase = true)
    }

    private fun getLoadRadioButtonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        // Both a checked rb1 and no checked button give "all_event"; only a checked rb2 gives
        // "on_job".
        return if (rb1.isChecked) "all_event" else if (rb2.isChecked) "on_job" else "all_event"
    }

    private fun getBasedOnRadioButtonCheckValue(): String {
        // Any state with none of the first three buttons checked falls back to "vehicle", the same
        // value index 0 gives.
        return if (binding.rdAlertBasedOn.getRadioButton(0).isChecked) "vehicle" else if (binding.rdAlertBasedOn.getRadioButton(1).isChecked) "vehicle_group" else if (binding.rdAlertBasedOn.getRadioButton(2).isChecked) "vehicle_type" else "vehicle"
    }

    private fun setBasedOnRadioButtonCheckValue() {
        // An unknown stored value checks index 0, matching the "vehicle" fallback used when
        // reading.
        when (mSelectedAlertBasedOn) {
            "vehicle_group" ->  binding.rdAlertBasedOn.getRadioButton(1).isChecked = true
            "vehicle" ->  binding.rdAlertBasedOn.getRadioButton(0).isChecked = true
            "vehicle_type" ->  binding.rdAlertBasedOn.getRadioButton(2).isChecked = true
            else ->  binding.rdAlertBasedOn.getRadioButton(0).isChecked = true
        }

    }

    private fun setLoadRadioButtonCheckValue(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {

        rb1.isChecked = value.equals("all_event", ignoreCase = true)
        rb2.isChecked = !value.equals("all_event", ignoreCase = true)
    }

    private fun setSingleMultipleValue(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {
        rb1.isChecked = value.equals("single", ignoreCase = true)
        rb2.isChecked = !value.equals("single", ignoreCase = true)
    }

    private fun setGSensorRadiobuttonCheckValue(
        value: String,
        rb1: AppCompatRadioButton,
        rb2: AppCompatRadioButton,
        rb3: AppCompatRadioButton
    ) {
        // A value outside the three axes unchecks all three buttons, so a later read returns
        // "axis_z".
        rb1.isChecked = value.equals("axis_x", ignoreCase = true)
        rb2.isChecked = value.equals("axis_y", ignoreCase = true)
        rb3.isChecked = value.equals("axis_z", ignoreCase = true)
    }

    private fun getGSensorRadiobuttonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        // rb3 is not read: any state without rb1 or rb2 checked reads back as "axis_z".
        return if (rb1.isChecked) "axis_x" else if (rb2.isChecked) "axis_y" else "axis_z"
    }

    private fun setThreeRadiobuttonCheckValue(
        value: String,
        rb1: AppCompatRadioButton,
        rb2: AppCompatRadioButton,
        rb3: AppCompatRadioButton
    ) {
        // Every branch sets all three buttons explicitly, so no earlier state survives; unknown
        // values select rb3.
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
        // Returns an empty string when neither of the first two buttons is checked.
        return if (radioButton.getRadioButton(0).isChecked) "0" else if (radioButton.getRadioButton(1).isChecked) "1" else ""
    }


    private fun getGeofenceBaseOn(radioButton: ReportDetailRadioButton): String {

        return if (radioButton.getRadioButton(0).isChecked) "0" else if (radioButton.getRadioButton(1).isChecked) "1" else ""
    }

    private fun setGeofenceBaseOn(value: String, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {
        // Any value other than "0", including an empty string, checks rb2.
        rb1.isChecked = value.equals("0", ignoreCase = true)
        rb2.isChecked = !value.equals("0", ignoreCase = true)
    }

}
