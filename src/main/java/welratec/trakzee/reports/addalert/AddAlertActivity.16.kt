package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.extension.setVisible
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {
    lateinit var alertSaveBean: AddAlertSaveBean
    private var isEditable = false
    var mAlertTypeId = 0
    var mCompanyId = ""
    private var mPoiId: String? = null
    private var poiDialog: MultiSelectionDialog? = null
    private lateinit var poiTypeDialog: MultiSelectionDialog
    private var mPoiTypeId = ""
    private var alPOIType = ArrayList<POITypeBean>()
    var alPOIData = ArrayList<AlertPOIBean>()
    private var isCustom = false

    private fun setPOITypeData() {
        // "0" stands for all POI types
        val isAllIdHasValue = mPoiTypeId.equals("0", true)

        val alPoiTypeChecked = ArrayList<SpinnerItem>()

        alPoiTypeChecked.add(
            SpinnerItem("0", "All").apply {
                isChecked = isAllIdHasValue
            }
        )

        // Trailing empty entries from a trailing comma are dropped, so "3,5," gives ["3","5"]; an
        // empty mPoiTypeId still yields [""].
        val poiTypeChecked = mPoiTypeId.split(",").dropLastWhile { it.isEmpty() }

        for (i in alPOIType.indices) {
            val bean = alPOIType[i]
            // Ids are compared as strings, so the numeric poiTypeId must match the text form
            // stored in mPoiTypeId.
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
        // The POI list depends on the selected types, so it is reloaded after the type selection
        // is rebuilt.
        getPOISummaryData(mCompanyId)
    }

    fun setPOIData() {
        val poiTypeChecked = mPoiTypeId.split(",").dropLastWhile { it.isEmpty() }

        var bean: AlertPOIBean
        val alPOIIdChecked = ArrayList<SpinnerItem>()
        // The "All" entry is offered only once some POI type is selected.
        if (mPoiTypeId.isNotEmpty()) {
            alPOIIdChecked.add(SpinnerItem("0", "All"))
        }

        for (i in alPOIData.indices) {
            bean = alPOIData[i]
            // With all types selected every POI is listed; otherwise only POIs whose type is among
            // the selected ids.
            if (mPoiTypeId.equals("0", true)) {
                // Entries with a null id or name throw here instead of being skipped.
                alPOIIdChecked.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))

            } else {
                if (poiTypeChecked.contains(bean.poiTypeId)) {
                    alPOIIdChecked.add(SpinnerItem(bean.addressBookId!!, bean.referenceName!!))
                }
            }
        }
        // mPoiId must be set before this runs; a null value throws even when poiDialog is null,
        // because the argument is evaluated before the safe call can skip it.
        poiDialog?.addData(alPOIIdChecked, mPoiId!!)
    }

    fun setAlertBaseOn(isEdit: Boolean = false, bean: AddAlertSaveBean) {
        // These five alert types are the only ones offered the "alert based on" choice; for every
        // other type the selector is hidden and isCustom keeps its previous value.
        if (mAlertTypeId == 1 || mAlertTypeId == 7 || mAlertTypeId == 33
            || mAlertTypeId == 53 || mAlertTypeId == 146) {
            binding.rdOpelAlertBasedOn.visibility = View.VISIBLE
            if (isEdit) {
                setOpelAlertBaseOnRadioButtonCheckValue(
                    bean.alertGenerationOn,
                    binding.rdOpelAlertBasedOn.getRadioButton(0),
                    binding.rdOpelAlertBasedOn.getRadioButton(1)
                )
                // Only "all_event" (any case) turns on the custom fields; "on_job", null or any
                // other value hides them.
                if (bean.alertGenerationOn.equals("all_event", true)) {
                    isCustom = true
                    hideShowEventBasedAlertField(isCustom, alertSaveBean)
                } else {
                    isCustom = false
                    hideShowEventBasedAlertField(isCustom, alertSaveBean)
                }
            } else {
                // A new alert defaults to the second button, which
                // getOpelAlertBaseOnRadioButtonCheckValue reads back as "all_event", so isCustom
                // starts true.
                binding.rdOpelAlertBasedOn.setRadioButtonStatus(1, true)
                isCustom = true
                hideShowEventBasedAlertField(isCustom, alertSaveBean)
            }
        } else{
            binding.rdOpelAlertBasedOn.visibility= View.GONE
        }
    }

    private fun getOpelAlertBaseOnRadioButtonCheckValue(rb1: AppCompatRadioButton, rb2: AppCompatRadioButton): String {
        var alertBaseOn = "on_job"
        // Any state other than exactly the second button checked, including neither checked, reads
        // as "on_job".
        if (!rb1.isChecked && rb2.isChecked) {
            alertBaseOn = "all_event"
        }
        return alertBaseOn
    }

    private fun setOpelAlertBaseOnRadioButtonCheckValue(value: String?, rb1: AppCompatRadioButton, rb2: AppCompatRadioButton) {
        val eventMap = mapOf(
            "on_job" to rb1,
            "all_event" to rb2
        )
        // Each button is set explicitly, so an unknown or null value leaves both unchecked rather
        // than keeping a stale selection.
        eventMap.forEach { (event, radioButton) ->
            radioButton.isChecked = value.equals(event, true)
        }
    }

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
                    // A new non-custom night driving alert defaults the number-of-alerts choice to
                    // its second option.
                    if (!isCustom) {
                        binding.rdNoOfAlert.setRadioButtonStatus(1, true)
                    }
                }
            }

            146 -> {
                // The as-per-trip selector and the night-drive event are shown exactly when the
                // custom duration and break fields are hidden, so only one group is visible at a
                // time.
                binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.visibility = if (!isShow) View.VISIBLE else View.GONE
                if (!isEditable){
                    binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.setRadioButtonStatus(1, true)
                }
                binding.panelNonStopDrive.rdRbDriveDurationCondition.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNonStopDrive.rdEtNonStopDriveDuration.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNonStopDrive.rdRbIsConsiderBreak.visibility = if (isShow) View.VISIBLE else View.GONE
                binding.panelNonStopDrive.rdNightDriveEvent.visibility = if (!isShow) View.VISIBLE else View.GONE

                // The break fields follow the saved bean rather than isShow, so they keep the
                // stored considerBreak state even when the custom fields are hidden.
                if (bean.considerBreak.equals("true", true)) {
                    binding.panelNonStopDrive.rdEtBreakDuration.setVisible(true)
                    binding.panelNonStopDrive.rdRbBreakDurationCondition.setVisible(true)
                    binding.panelNonStopDrive.rdRbIsConsiderBreak.setRadioButtonStatus(0, true)
                    // Comparison is case-sensitive; a limitType2 other than these two exact values
                    // leaves both condition buttons unchecked.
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

    private fun getEyeBeaconSelectionType(alertTypeId: Int): Int {
        return when (alertTypeId) {
            // Alert types 240 and 245 use beacon selection type 1; every other type uses 0.
            240, 245 -> 1
            else -> 0
        }
    }

    companion object
}
