package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.enums.AlertType
import welratec.trakzee.extension.setVisible
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.AddDataDialog
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {


    private var isDiscardChanges: Boolean = false
    private var mPoiId: String? = null

    private var emailDialog: AddDataDialog? = null
    private var smsDialog: AddDataDialog? = null

    private lateinit var multiSelectEyeSensorDialog: MultiSelectionDialog
    private lateinit var singleSelEyeSensorDialog: SingleSelectionDialog
    private lateinit var alEmail: ArrayList<String>
    private lateinit var alSms: ArrayList<String>

    var mBranchId: String? = "0"
    private var mObjectId: String = "0"
    private var mAlertValidDaysId: String? = "0"
    private var mSelectedGroupIds: String? = ""
    private var mSelectedVehicleTypeIds: String? = ""
    private var mSelectedAlertBasedOn: String? = "vehicle"
    var mStartGeofenceId: String? = ""
    var mEndGeofenceId: String? = ""
    var mNotificationUserId: String? = null
    var mNotificationSoundId: String? = null
    var mCompanyId: String? = null
    private var mPoiTypeId: String? = null
    private lateinit var endCal: Calendar
    private lateinit var startCal: Calendar
    private lateinit var objectTypeDialog: MultiSelectionDialog
    private lateinit var groupTypeDialog: MultiSelectionDialog
    var mAlertTypeId: Int = 0

    lateinit var alertSaveBean: AddAlertSaveBean
    private var alertValidDaysDialog: MultiSelectionDialog? = null
    private var poiDialog: MultiSelectionDialog? = null
    private lateinit var betweenNotBetweenDialog: SingleSelectionDialog
    private var alBetweenNotBetween = ArrayList<SpinnerItem>()
    private var sBetweenNotBetweenValue: String? = null
    var startGeofenceDialog: MultiSelectionDialog? = null
    var endGeofenceDialog: MultiSelectionDialog? = null
    var overCrowdingGeofenceDialog: MultiSelectionDialog? = null
    private var userTimeFormat: String? = null
    private var isCustom: Boolean = false
    private var mEyeSensorsIds: String?=null

    fun setEditData(bean: AddAlertSaveBean) {
        // alarmCategoryId must be non-null and numeric: the !! throws on null and toInt() throws
        // NumberFormatException on text like "abc". The same id drives every category check below.
        mAlertTypeId = bean.alarmCategoryId!!.toInt()
        mCompanyId = bean.companyId
        mBranchId = bean.branchId
        mObjectId = bean.vehicleId ?: "0"
        mNotificationUserId = bean.userId
        mNotificationSoundId = bean.soundId
        mPoiTypeId = bean.subCategoryId
        mEyeSensorsIds = bean.eyeSensorsIds
        binding.rdNotificationSound.setValueText(bean.soundName!!)
        // setScreen runs before any panel field is filled. The when block below then writes the
        // saved values into the panels it has set up.
        setScreen(bean)
        binding.rdTvCompany.setValueText(bean.company.toString())
        binding.rdTvBranch.setValueText(bean.branch.toString())
        binding.rdEtAlertName.setValueText(bean.alertName.toString())
        binding.rdTvAlertType.setValueText(bean.alarmCategory)
        mAlertValidDaysId = bean.validDay
        alertValidDaysDialog?.setSelection(mAlertValidDaysId!!)
        // validDay is a comma list of day ids, and any "0" in it means every day. For example,
        // "0,3" shows the everyday label and "1,3" shows the dialog's selected names. Selection is
        // applied to the dialog first, so its name reflects these ids.
        binding.rdTvValidDays.setValueText(
            if (mAlertValidDaysId!!.split(",")
                    .contains("0")
            ) getString(R.string.everyday) else alertValidDaysDialog?.name!!
        )
        // Saved times are parsed as "HH:mm", for example "07:30". If getValidTime gives null, the
        // calendar keeps its current time instead of being cleared.
        startCal.time = getValidTime("HH:mm", bean.validStartTime)
            ?: startCal.time
        binding.rdTvValidStartTime.setValueText(
            SimpleDateFormat(
                userTimeFormat,
                Locale.getDefault()
            ).format(startCal.time)
        )

        // Same rule as the start time: an unparsable end time leaves endCal unchanged.
        endCal.time = getValidTime("HH:mm", bean.validEndTime)
            ?: endCal.time
        binding.rdTvValidEndTime.setValueText(
            SimpleDateFormat(
                userTimeFormat,
                Locale.getDefault()
            ).format(endCal.time)
        )

        // Trailing empty pieces are dropped, so "12,15," gives ["12","15"]. Both the geofence-id
        // list and the POI list are split from addressBook, and only the names come from
        // geofenceName.
        val alGeofenceIDs =
            bean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val alGeofenceNames =
            bean.geofenceName!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val alPOIs =
            bean.addressBook!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }

        // Fill the panel that belongs to the alert category; the first matching branch wins
        when (bean.alarmCategoryId!!.toInt()) {
            in listOf(68, 96, 6, 91, 254, 27) -> {
                binding.panelAbnormalHalt.rdEtMinutes.setValueText(bean.minLimit.toString())
            }

            in listOf(63, 13) -> {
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
                // setSingleMultipleValue must run first, because this check reads the radio state
                // it sets. The free-wheeling value is filled only when the second option is
                // selected.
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
                // The schedule fields depend on the radio set just above. Only the second option
                // shows the schedule group and reads maxLimit as a "dd-MM-yyyy HH:mm" value.
                if (binding.panelLocation.rdRbLocationScheduleType.getRadioButton(1).isChecked) {
                    binding.panelLocation.tvRepeatEvery.setText(getString(R.string.repeat_every))
                    binding.panelLocation.groupScheduleTime.setVisibility(View.VISIBLE)
                    binding.panelLocation.edScheduleTime.setText(bean.maxLimit)
                    // If maxLimit does not parse in that pattern, the from-calendar keeps its
                    // previous time.
                    getCalFrom().time = getValidTime("dd-MM-yyyy HH:mm", bean.maxLimit) ?: getCalFrom().time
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
                sBetweenNotBetweenValue = bean.limitType.toString()
                binding.panelTemperature.edStartTemp.setText(bean.minLimit)
                binding.panelTemperature.edEndTemp.setText(bean.maxLimit)
                // Missing duration falls back to "0" and missing repeat interval to "00:00", so
                // the fields never show "null".
                binding.panelTemperature.rdEtTemperatureDuration.setValueText(bean.limitValue ?: "0")
                binding.panelTemperature.rdEtTemperatureRepeatEvery.setText(bean.minLimit2 ?: "00:00")
                setTwoRadiobuttonCheckValue(bean.digitalType!!, binding.panelTemperature.rdRbIgnition.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelTemperature.rdRbIgnition.getRadioButton(1) as AppCompatRadioButton)
            }

            7 -> {
                sBetweenNotBetweenValue = bean.limitType.toString()
                binding.panelNightDriving.edStartNight.setText(bean.minLimit)
                binding.panelNightDriving.edEndNight.setText(bean.maxLimit)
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
                // For this category the end geofence id is stored in poiId, and the end area text
                // is resolved from the addressBook ids rather than from the names list.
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
                // The comparison is case-sensitive. A limitType other than exactly "LESSTHAN" or
                // "GREATERTHAN" leaves both condition options unchecked.
                binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(0).setChecked(bean.limitType.equals("LESSTHAN", false))
                binding.panelNonStopDrive.rdRbDriveDurationCondition.getRadioButton(1).setChecked(bean.limitType.equals("GREATERTHAN", false))
                // The break controls are shown only when considerBreak is "true" (any case) and
                // isCustom is set. Otherwise the "no break" option is selected and the break
                // fields are hidden.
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
                // minLimit2 must be non-null. Blank or a value of 0 or less unticks
                // deviation-by-duration. A non-numeric value makes toInt() throw.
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
                editTextColorChange(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueEditText(), getString(R.string.minutes), true)
                binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.setValueText(bean.minLimit2 ?: "0")
            }

            117 -> {
                setThreeRadiobuttonCheckValue(bean.digitalType!!, binding.panelRFID.rdRbStatus.getRadioButton(0) as AppCompatRadioButton,
                    binding.panelRFID.rdRbStatus.getRadioButton(1) as AppCompatRadioButton,
                    binding.panelRFID.rdRbStatus.getRadioButton(2) as AppCompatRadioButton)
            }

            in listOf(242, 241, 244, 243, 240, 245) -> {
                // The outer list groups the eye-sensor categories, and this inner when picks the
                // panel that fits each one. The sensor selection after it applies to all six.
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
                        // The between/not-between choice is loaded into the dialog from limitType
                        // before the label text is chosen.
                        betweenNotBetweenDialog.addData(alBetweenNotBetween, sBetweenNotBetweenValue)
                        binding.panelTemperature.rdTvValueSelection.setValueText(
                            getString(if (betweenNotBetweenDialog.equals("BETWEEN")) R.string.between else R.string.not_between)
                        )
                    }

                    242 -> setLowBatteryAndEyeSensorLowBatteryValue(bean)

                    243 -> binding.panelIdle.edMinutesIdle.setText(bean.minLimit)
                }
                mEyeSensorsIds = bean.eyeSensorsIds
                // The same saved sensor ids are applied to both the single and the multi selection
                // dialogs. The visible text is taken from the multi-select one.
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
                // The rule text is built from the condition just restored. For example, a label
                // plus " less than 4" is shown when limitType is LESSTHAN and minLimit is "4".
                binding.rdEtText.setValueText(getString(R.string.gsensor_label) + " " + sGSensorValue + " " + bean.minLimit)
            }

            268 -> {
                editTextColorChange(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.getValueEditText(), getString(R.string.minutes), true)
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
                binding.panelGeofenceOvercrowding.rdEtObjectLimit.setValueText(bean.maxLimit ?: "")
            }

            271 -> {
                editTextColorChange(binding.panelElockState.rdEtValueElockState.getValueEditText(), "", true)
                // When the saved values are missing, the defaults are 5 for the value and 60
                // seconds for the duration.
                binding.panelElockState.rdEtValueElockState.setValueText(bean.maxLimit ?: "5")
                editTextColorChange(binding.panelElockState.rdEtElockStateDuration.getValueEditText(), getString(R.string.seconds_label), true)
                binding.panelElockState.rdEtElockStateDuration.setValueText(bean.limitValue ?: "60")
            }

            283 -> {
                editTextColorChange(binding.panelElockState.rdEtElockStateDuration.getValueEditText(), getString(R.string.seconds_label), true)
                // Without a saved duration this category defaults to 120 seconds.
                binding.panelElockState.rdEtElockStateDuration.setValueText(bean.limitValue ?: "120")
            }


        }

        // Actions are matched as substrings of one action string, for example "SMS,EMAIL".
        // Checkbox indexes are 0 SMS, 1 EMAIL, 2 NOTIFICATION, 3 IMMOBILIZE and 4 BUZZER. A null
        // action throws on the !!.
        binding.rdChkAction.setCheckBoxStatus(0, bean.action?.contains("SMS")!!)
        // This is cleared after each programmatic checkbox change, so loading saved data leaves
        // the flag false.
        isDiscardChanges = false
        if (binding.rdChkAction.getCheckBoxStatus(0)) {
            // mobileNo must be non-null when SMS is ticked. Numbers are split on commas with
            // trailing empties dropped.
            for (sMobile in bean.mobileNo!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                // Numbers already in the adapter and empty entries are skipped, so a repeated
                // number is added only once. The adapter, alSms and the dialog's temp list are
                // extended together so they stay in step.
                if (!smsDialog?.adapter?.all?.contains(sMobile)!! && !sMobile.equals("", true)) {
                    smsDialog?.adapter?.add(sMobile)
                    alSms.add(sMobile)
                    smsDialog?.alTemp?.add(sMobile)
                }
            }
        }
        // This runs whether or not SMS is ticked, so the text always reflects alSms.
        binding.rdTvSms.setValueText(smsDialog?.getName(alSms).toString())

        binding.rdChkAction.setCheckBoxStatus(3, bean.action?.contains("IMMOBILIZE")!!)
        isDiscardChanges = false
        binding.rdDuration.setValueText(bean.queueDuration.toString())
        // Immobilize is offered only for the listed categories. For any other category the option
        // is hidden and forced off, so a saved IMMOBILIZE action is not kept on screen.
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
            // The duration field is visible only while immobilize is ticked.
            binding.rdDuration.setVisibility(if (binding.rdChkAction.getCheckBoxStatus(3)) View.VISIBLE else View.GONE)
        } else {
            binding.rdChkAction.hideChildAt(3)
            binding.rdChkAction.setCheckBoxStatus(3, false)
            binding.rdDuration.setVisibility(View.GONE)
        }

        binding.rdChkAction.setCheckBoxStatus(4, bean.action?.contains("BUZZER")!!)
          isDiscardChanges = false
        // Buzzer is offered only for these categories. For any other category it is hidden and
        // unticked.
        if (bean.alarmCategoryId!!.toInt() in listOf(
                32,
                21,
                20,
                161,
                162
            )
        ) {
            binding.rdChkAction.showChildAt(4)
            // The buzzer shares the duration field with immobilize, so its state also sets that
            // field's visibility.
            binding.rdDuration.setVisibility(if (binding.rdChkAction.getCheckBoxStatus(4)) View.VISIBLE else View.GONE)
        } else {
            binding.rdChkAction.hideChildAt(4)
            binding.rdChkAction.setCheckBoxStatus(4, false)
        }

        binding.rdChkAction.setCheckBoxStatus(1, bean.action?.contains("EMAIL")!!)
        isDiscardChanges = false
        if (binding.rdChkAction.getCheckBoxStatus(1)) {
            // email must be non-null when EMAIL is ticked. The same dedupe rule as for SMS
            // applies: duplicate and empty entries are skipped.
            for (sEmail in bean.email!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                if (!emailDialog?.adapter?.all?.contains(sEmail)!! && !sEmail.equals("", true)) {
                    emailDialog?.adapter?.add(sEmail)
                    alEmail.add(sEmail)
                    emailDialog?.alTemp?.add(sEmail)
                }
            }
        }
        // The text always reflects alEmail, even when EMAIL is not ticked.
        binding.rdTvEmail.setValueText(emailDialog?.getName(alEmail).toString())

        binding.rdChkAction.setCheckBoxStatus(2, bean.action?.contains("NOTIFICATION")!!)
        isDiscardChanges = false
        if (binding.rdChkAction.getCheckBoxStatus(2)) {
            // A ticked notification with no saved user stores an empty id, not null.
            mNotificationUserId = bean.userId ?: ""
        }

        binding.rdEtText.setValueText(bean.text.toString())
        mSelectedAlertBasedOn = bean.alertBasedOn
        binding.rdtObjectType.setValueText(
            objectTypeDialog.adapter?.checkItemName ?: "")
        binding.rdtObjectGroup.setValueText(
            groupTypeDialog.adapter?.checkItemName ?: "")
        // The based-on radio is set from mSelectedAlertBasedOn before the group and type ids are
        // assigned. updateBasedOnValueAndUI then runs with all three values in place.
        setBasedOnRadioButtonCheckValue()
        mSelectedGroupIds = bean.vehicleGroupIds
        mSelectedVehicleTypeIds = bean.vehicleTypeIds
        updateBasedOnValueAndUI()
        // Called with the category id as text, after the action and based-on state are restored.
        updateNoOfAlertConfigUI(mAlertTypeId.toString())
        binding.rdNoOfAlertDuration.setValueText(bean.durationValue)

    }

}
