package welratec.trakzee.reports.addalert

import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatRadioButton
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

// Fills the alert save bean from the idle, low battery and action sections of the screen.
class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    private fun getIdleValue(alertSaveBean: AddAlertSaveBean) {
        alertSaveBean.limitType = "GREATERTHAN"
        // Trimming drops leading and trailing spaces and control characters; an empty field leaves
        // minLimit empty.
        val minutes = getBinding().panelIdle.edMinutesIdle.text.toString().trim { it <= ' ' }
        alertSaveBean.minLimit = minutes
    }

    private fun getLowBatterData(alertSaveBean: AddAlertSaveBean) {
        val radioButtonAlert =
            getBinding().panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(0) as AppCompatRadioButton
        alertSaveBean.alertPerTrip = getSingleMultipleValue(radioButtonAlert)
        // Both fields are cleared first so a limit left over from another section never survives
        // when the threshold option is unchecked.
        alertSaveBean.minLimit = ""
        alertSaveBean.limitType = ""
        // Index 1 of the low battery group is the option that carries a threshold; with it checked
        // the entered value becomes a LESSTHAN limit, otherwise both fields stay empty.
        if (getBinding().panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1).isChecked) {
            alertSaveBean.minLimit = getBinding().panelLowBattery.rdEtLowBattery.getValueText()
            alertSaveBean.limitType = "LESSTHAN"
        }
    }

    private fun getAction(): String {
        var action: String
        val actions = mutableListOf<String>()
        if (getBinding().rdChkAction.getCheckBoxStatus(0)) {
            actions.add("SMS")
        }
        if (getBinding().rdChkAction.getCheckBoxStatus(1)) {
            actions.add("EMAIL")
        }
        if (getBinding().rdChkAction.getCheckBoxStatus(2)) {
            actions.add("NOTIFICATION")
        }
        if (getBinding().rdChkAction.getCheckBoxStatus(3)) {
            actions.add("IMMOBILIZE")
        }
        if (getBinding().rdChkAction.getCheckBoxStatus(4)) {
            actions.add("BUZZER")
        }
        // Checked actions join in checkbox order, e.g. SMS and BUZZER give "SMS,BUZZER"; none
        // checked gives an empty string.
        action = if (actions.size > 0) {
            TextUtils.join(",", actions)
        } else {
            ""
        }
        return action
    }
}
