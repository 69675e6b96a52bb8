package welratec.trakzee.reports.addalert

import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatRadioButton
import java.util.Calendar
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.enums.AlertType
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

/**
 * Collects the add-alert form into an AddAlertSaveBean, and which inputs are read depends on the
 * alert type id kept in mOldAlertId.
 */
class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(),  TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {

    lateinit var alertSaveBean: AddAlertSaveBean
    private var mOldAlertId: Int = 0
    private lateinit var startCal: Calendar
    private lateinit var endCal: Calendar
    var geofencelist = ArrayList<AlertGeofenceBean>()
    private var mAlertValidDaysId: String = "0"
    var mStartGeofenceId: String = ""
    var mEndGeofenceId: String = ""
    var mGeofenceGrouopId: String? = ""
    private var mEyeSensorsIds: String? = null
    private var mPoiId: String? = null
    private var sBetweenNotBetweenValue: String? = null

    // Reads the values of the alert form into the save bean, choosing the fields by the current alert type.
    fun getSaveData():AddAlertSaveBean{

        // These common fields are written before the per-type branch, so a branch may overwrite
        // them, as Free Wheeling, Location, Service and others do with alertPerTrip, which
        // defaults to "single".
        alertSaveBean.alertPerTrip = "single"
        // The non-null assertion throws if the alert name field has no text, and trimming drops
        // every leading and trailing character up to and including the space.
        alertSaveBean.alertName = binding.rdEtAlertName.valueText!!.trim { it <= ' ' }
        alertSaveBean.validDay = mAlertValidDaysId
        // Only the hour and minute of startCal and endCal are sent. For example, a start of 09:05
        // becomes "09:05" whatever its date part, so both calendars must be initialised before
        // this is called.
        alertSaveBean.validStartTime = DateUtility.getFormatDate("HH:mm", startCal.time)
        alertSaveBean.validEndTime = DateUtility.getFormatDate("HH:mm", endCal.time)
        // Each branch writes only the fields of its own alert type. Fields a branch does not touch
        // keep whatever the bean already held, and an id that matches no branch adds nothing
        // beyond the common fields.
        when(mOldAlertId){
            //MinLimit
            6, 27, 68, 91, 96, 254-> {
                // An empty minutes field is saved as "", and otherwise the text is trimmed, so the
                // limit is never null for these types.
                alertSaveBean.minLimit = if(binding.panelAbnormalHalt.rdEtMinutes.valueText.isNullOrEmpty()) "" else binding.panelAbnormalHalt.rdEtMinutes.valueText?.trim()
                alertSaveBean.limitType = "GREATERTHAN"
            }
            //POI
            63, 13-> {
                alertSaveBean.poiId = mPoiId
            }

            2-> {
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(0) as AppCompatRadioButton,binding.panelDeportFromPoi.rdRbTripStatus.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.poiId = mPoiId
            }
            //Low Battery
            99->
                getLowBatterData(alertSaveBean)
            //Free Wheeling
            227 -> {
                // The first radio button decides the per-trip value. The limit fields are blanked
                // first so that a previous value does not survive when the second option is not
                // checked.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.minLimit = ""
                alertSaveBean.limitType = ""
                alertSaveBean.minLimit2 = ""
                alertSaveBean.limitValue = ""
                alertSaveBean.minLimit2 = binding.panelFreeWheeling.rdEtDuration.valueText
                alertSaveBean.limitValue = binding.panelFreeWheeling.rdEtSpeedTolerance.valueText
                // The free-wheeling limit and its "LESSTHAN" type are only sent when the second
                // option is checked, otherwise they stay "".
                if(binding.panelFreeWheeling.rdRbFreeWheelingBaseOn.getRadioButton(1).isChecked){
                    alertSaveBean.minLimit = binding.panelFreeWheeling.rdEtFreeWheeling.valueText
                    alertSaveBean.limitType = "LESSTHAN"
                }
            }
            //Engine
            30, 31, 39, 40, 41-> {
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelEngine.rdRbEngine.getRadioButton(0) as AppCompatRadioButton,binding.panelEngine.rdRbEngine.getRadioButton(1) as AppCompatRadioButton)
            }

            // Security
            72 -> {
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelSecurity.rdRbSecurity.getRadioButton(0) as AppCompatRadioButton,binding.panelSecurity.rdRbSecurity.getRadioButton(1) as AppCompatRadioButton)
            }

            29 -> {
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelShipEngine.rdRbShipEngine3.getRadioButton(0) as AppCompatRadioButton,binding.panelShipEngine.rdRbShipEngine3.getRadioButton(1) as AppCompatRadioButton)

            }
            // Air Condition
            8, 10, 18, 160, 185, 253,
            in 263..267,
            in 272..282-> {
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelAirCondition.rdRbAirCondition.getRadioButton(0) as AppCompatRadioButton,binding.panelAirCondition.rdRbAirCondition.getRadioButton(1) as AppCompatRadioButton)
            }
            // Door
            9-> {
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelDoor.rdRbDoor.getRadioButton(0) as AppCompatRadioButton,binding.panelDoor.rdRbDoor.getRadioButton(1) as AppCompatRadioButton)
            }
            // Fuel
            3-> {
                alertSaveBean.limitType = "LESSTHAN"
                alertSaveBean.minLimit = binding.panelFuel.rdEtFuelValue.valueText
            }
            // Tank lid
            11->{
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelTankLid.rdRbTankLid.getRadioButton(0) as AppCompatRadioButton,binding.panelTankLid.rdRbTankLid.getRadioButton(1) as AppCompatRadioButton)
            }
            // Idle
            22-> {
               getIdleValue(alertSaveBean)
            }

            //Location Alert
            82 -> {

                // The schedule time is only set when the second schedule option is checked, so
                // maxLimit keeps any earlier value when the first is checked.
                if(binding.panelLocation.rdRbLocationScheduleType.getRadioButton(1).isChecked){
                    alertSaveBean.maxLimit = binding.panelLocation.edScheduleTime.text!!.toString().trim { it <= ' ' }
                }
                alertSaveBean.minLimit = binding.panelLocation.edRepeatEvery.text!!.toString().trim { it <= ' ' }
                // The first schedule option means repeated alerts, giving "multiple" rather than
                // "single".
                alertSaveBean.alertPerTrip =
                    if(binding.panelLocation.rdRbLocationScheduleType.getRadioButton(0).isChecked) "multiple" else "single"
            }

            // Service
            62 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit = binding.panelService.rdEtService.valueText
                // Here the second radio button, not the first, drives the single or multiple
                // value.
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelService.rdRbServiceBasedOn.getRadioButton(1) as AppCompatRadioButton)
            }

            // Power
            26, 252 -> {
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelPower.rdRbScheduleType.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelPower.rdRbPower.getRadioButton(0) as AppCompatRadioButton,binding.panelPower.rdRbPower.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelPower.rdDurationPower.valueText
            }

            //Temperature
            5,
            AlertType.HUMIDITY.alertTypeId-> {
                alertSaveBean.limitType = sBetweenNotBetweenValue
                alertSaveBean.minLimit = binding.panelTemperature.edStartTemp.text.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelTemperature.edEndTemp.text.toString().trim { it <= ' ' }
                // A null or empty duration is saved as "" rather than null.
                alertSaveBean.limitValue = if(binding.panelTemperature.rdEtTemperatureDuration.valueText.isNullOrEmpty()) "" else binding.panelTemperature.rdEtTemperatureDuration.valueText
                // text.toString() on a null text gives "null" rather than "", unlike the empty
                // checks used elsewhere.
                alertSaveBean.minLimit2 = binding.panelTemperature.rdEtTemperatureRepeatEvery.text.toString()
                alertSaveBean.digitalType = getTwoRadiobuttonCheckValue(binding.panelTemperature.rdRbIgnition.getRadioButton(0) as AppCompatRadioButton)
            }

            //State Border
            12->{
                alertSaveBean.minLimit2 = if(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText.isNullOrEmpty()) "" else binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText
            }

            //Night Driving
            7 -> {
                alertSaveBean.limitType = sBetweenNotBetweenValue
                alertSaveBean.minLimit = binding.panelNightDriving.edStartNight.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelNightDriving.edEndNight.text!!.toString().trim { it <= ' ' }
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.geofenceId = mStartGeofenceId
            }

            //OVER SPEED
            1 -> {
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.limitValue = binding.panelOverSpeed.rdEtValueOverSpeedMinutes.valueText
                alertSaveBean.minLimit = binding.panelOverSpeed.rdEtValueOverSpeed.valueText
                alertSaveBean.alertPerTrip =getSingleMultipleValue(binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)
            }

            //GEOFENCE
            20, 21, 161, 162 -> {
                val considerGeofenceBaseOnGroup = getGeofenceBaseOn(binding.panelEnterInGeofence.rdRbConsiderGeofence)
                // "0" from the geofence option means a single chosen geofence. Any other value
                // sends every geofence in the selected group as a comma-separated list. For
                // example, group 4 with geofences 11 and 15 gives "11,15".
                val geofenceId = if(considerGeofenceBaseOnGroup.equals("0", true)){
                    mStartGeofenceId
                }else{
                    geofencelist.filter {
                        // A missing or non-numeric group id falls back to 0, so only geofences
                        // whose groupId is 0 are matched. An empty match gives "".
                        it.groupId == (mGeofenceGrouopId?.toIntOrNull() ?: 0)
                    }.map {
                        it.geofenceDataId
                    }.joinToString(",")
                }
                alertSaveBean.geofenceId = geofenceId
                alertSaveBean.geofenceDataBaseOn = getGeofenceBaseOn(binding.panelEnterInGeofence.rdRbConsiderGeofence)
            }
            //FENCE OVER STAY
            36 -> {
                alertSaveBean.minLimit = binding.panelFenceOverStay.rdEtFenceOverStayMinutes.valueText
                alertSaveBean.geofenceId = mStartGeofenceId
                alertSaveBean.digitalType = getTwoRadiobuttonCheckValue(binding.panelFenceOverStay.rdRbFenceOverStayValue.getRadioButton(0) as AppCompatRadioButton)
            }

            //Over Stay
            16 -> {
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =  binding.panelOverStay.edStartOverStay.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelOverStay.edEndOverStay.text!!.toString().trim { it <= ' ' }
                alertSaveBean.limitValue =  binding.panelOverStay.rdEtOverStayMinutes.valueText
            }

            //travel distance
            97 -> {
                alertSaveBean.limitType = "BETWEEN"
                alertSaveBean.minLimit =  binding.panelTravelDistance.edStartTravelDistance.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelTravelDistance.edEndTravelDistance.text!!.toString().trim { it <= ' ' }
                alertSaveBean.limitValue =  binding.panelTravelDistance.rdEtTravelDistanceLimit.valueText
            }

            //Zone overspeeding
            53 -> {
                // This is the same single-or-group geofence choice as the geofence branch, read
                // from the zone overspeeding panel.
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

                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.minLimit = binding.panelZoneOverSpeeding.rdEtZoneOverSpeedingValue.valueText
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelZoneOverSpeeding.rdRbZoneOverSpeedingAsPerTrip.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelZoneOverSpeeding.rdEtValueZoneOverSpeedSeconds.valueText
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)

            }

            //Zone Overtime
            102 -> {
                alertSaveBean.minLimit = binding.panelZoneOvertime.edStartZoneOvertime.text!!.toString().trim { it <= ' ' }
                alertSaveBean.maxLimit = binding.panelZoneOvertime.edEndZoneOvertime.text!!.toString().trim { it <= ' ' }
                alertSaveBean.geofenceId = mStartGeofenceId
                // The end geofence id is sent in the poiId field for this type.
                alertSaveBean.poiId = mEndGeofenceId

            }

            //POI OVER STAY
            138 -> {
                alertSaveBean.minLimit =  binding.panelPoiOverStay.rdEtMinutesPoiOverStay.valueText
                alertSaveBean.poiId = mPoiId
            }

            //INCORRECT IGNITION
            158 -> {
                alertSaveBean.limitValue = binding.panelIncorrectIgnition.rdEtIncorrectIgnitionDuration.valueText
                alertSaveBean.minLimit =  binding.panelIncorrectIgnition.rdEtIncorrectIgnitionSpeedTolerance.valueText
            }

            //Non Stop Drive
            146 -> {
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelNonStopDrive.rdNonStopDriveAsPerTrip.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.digitalType = getTwoRadiobuttonCheckValue(binding.panelNonStopDrive.rdNightDriveEvent.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)

                alertSaveBean.minLimit = binding.panelNonStopDrive.rdEtNonStopDriveDuration.valueText
                // The break fields set here may be cleared again by the two checks below, and the
                // order matters, because the later check wins.
                alertSaveBean.minLimit2  = binding.panelNonStopDrive.rdEtBreakDuration.valueText

                if(binding.panelNonStopDrive.rdRbBreakDurationCondition.getRadioButton(0).isChecked){
                    alertSaveBean.limitType2 = "LESSTHAN"
                }else{
                    alertSaveBean.limitType2 = "GREATERTHAN"
                }

                // When breaks are not considered, the break duration and its condition are blanked
                // so that no break rule is sent.
                if(binding.panelNonStopDrive.rdRbIsConsiderBreak.getRadioButton(0).isChecked){
                    alertSaveBean.considerBreak = "true"
                }else{
                    alertSaveBean.considerBreak = ""
                    alertSaveBean.minLimit2  = ""
                    alertSaveBean.limitType2 = ""
                }

                // A "LESSTHAN" drive duration also clears every break field, even if a break was
                // chosen above.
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
                alertSaveBean.limitValue = binding.panelUnauthorisedHalt.rdEtHaltDurationMinutes.valueText
            }

            152 -> {
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(0) as AppCompatRadioButton)
                // The limit is reset first so that it is only sent when the second option is
                // checked. minLimit2 is only written in that case and otherwise keeps its earlier
                // value.
                alertSaveBean.minLimit = ""
                alertSaveBean.limitType = ""
                if(binding.panelExternalLowBattery.rdRbLowExtrlBtryBasedOn.getRadioButton(1).isChecked){
                    alertSaveBean.minLimit = binding.panelExternalLowBattery.etLowExtrlBtryValue.text.toString()
                    // If the duration field has no edit text, the safe call yields null and
                    // toString() gives "null".
                    alertSaveBean.minLimit2 = binding.panelExternalLowBattery.rdEtDuration.valueEditText?.text.toString()
                    alertSaveBean.limitType = "LESSTHAN"
                }
            }

            188 -> {
                // Distance is always a deviation basis. Duration is added only when its checkbox
                // is ticked, so the result is "distance" or "distance,duration".
                val deviationBasedOn = arrayListOf<String>()
                // limitType2 is only set when duration is ticked, and otherwise keeps its earlier
                // value.
                alertSaveBean.limitType = "GREATERTHAN"
                deviationBasedOn.add("distance")

                if(binding.panelJobRouteDeviation.rdRbDeviationBasedOn.getCheckBoxStatus(0)){
                    alertSaveBean.limitType2 = "GREATERTHAN"
                    deviationBasedOn.add("duration")
                }
                alertSaveBean.deviationBasedOn = TextUtils.join(",",deviationBasedOn)
                alertSaveBean.minLimit = binding.panelJobRouteDeviation.rdEtJobRouteDistance.valueText
                alertSaveBean.minLimit2 = binding.panelJobRouteDeviation.rdEtJobRouteDuration.valueText
            }

            228 -> {
                alertSaveBean.minLimit = if(binding.panelUnAuthorizedOverstay.rdEtMinutes.valueText.isNullOrEmpty()) "" else binding.panelUnAuthorizedOverstay.rdEtMinutes.valueText?.trim()
                alertSaveBean.limitType = "GREATERTHAN"
            }

            229 -> {
                alertSaveBean.minLimit = if(binding.panelUnAuthorizedMovement.rdEtDistance.valueText.isNullOrEmpty()) "" else binding.panelUnAuthorizedMovement.rdEtDistance.valueText?.trim()
                alertSaveBean.limitType = "GREATERTHAN"
            }

            232->{
                alertSaveBean.maxLimit = if(binding.panelBatteryThreshHold.rdEtBatteryThreshHold.valueText.isNullOrEmpty()) "" else binding.panelBatteryThreshHold.rdEtBatteryThreshHold.valueText
            }

            178->{
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelCharger.rdRbCharger.getRadioButton(0) as AppCompatRadioButton,binding.panelCharger.rdRbCharger.getRadioButton(1) as AppCompatRadioButton)
            }

            117->{
                alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelRFID.rdRbStatus.getRadioButton(0) as AppCompatRadioButton,binding.panelRFID.rdRbStatus.getRadioButton(1) as AppCompatRadioButton)
            }

            237,
            238->{
                alertSaveBean.alertGenerationOn = getLoadRadioButtonCheckValue(binding.panelUnderweightAndOverweight.rdRbLoad.getRadioButton(0) as AppCompatRadioButton,binding.panelUnderweightAndOverweight.rdRbLoad.getRadioButton(1) as AppCompatRadioButton)
            }

            //Eye Sensor alerts
            240, 241, 242, 243, 244, 245->{
                // This inner branch picks the sensor fields, and the sensor ids below are added
                // for every eye sensor type.
                when(mOldAlertId){
                    //Eye Sensor status
                    240, 245->{
                        alertSaveBean.digitalType = getThreeRadiobuttonCheckValue(binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(0) as AppCompatRadioButton,binding.panelEyeSensor.rdRbEyeSensorStatus.getRadioButton(1) as AppCompatRadioButton)
                    }

                    //Eye Sensor Temperature
                    241, 244->{
                        // The temperature panel is reused for eye sensor temperature, but the
                        // duration and repeat fields are left out.
                        alertSaveBean.limitType = sBetweenNotBetweenValue
                        alertSaveBean.minLimit = binding.panelTemperature.edStartTemp.text.toString().trim { it <= ' ' }
                        alertSaveBean.maxLimit = binding.panelTemperature.edEndTemp.text.toString().trim { it <= ' ' }
                    }

                    //Eye Sensor Battery
                    242->{
                        getLowBatterData(alertSaveBean)
                    }

                    //Eye Sensor Idle
                    243->{
                        getIdleValue(alertSaveBean)
                    }
                }
                // The sensor ids are set after the inner branch, so every id from 240 to 245
                // carries them.
                alertSaveBean.eyeSensorsIds = mEyeSensorsIds
            }

            //Harsh Acceleration, Harsh Braking
            35, 33->{
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelHarshBraking.rdSeatBeltAsPerTrip.getRadioButton(0) as AppCompatRadioButton)
                alertSaveBean.alertGenerationOn = getOpelAlertBaseOnRadioButtonCheckValue(binding.rdOpelAlertBasedOn.getRadioButton(0) as AppCompatRadioButton,binding.rdOpelAlertBasedOn.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelHarshBraking.rdEtSpeedLimit.valueText
            }

            261->{
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0) as AppCompatRadioButton)
            }

            268->{
                // An empty duration defaults to "1" here, whereas id 12 reads the same field but
                // defaults to "".
                alertSaveBean.limitValue = if(binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText.isNullOrEmpty()) "1" else binding.panelStateBorder.rdEtStateBorderCrossDurationMinutes.valueText
            }

            270->{
                alertSaveBean.geofenceId = mStartGeofenceId
                // toString() on a null value text gives "null".
                alertSaveBean.maxLimit = binding.panelGeofenceOvercrowding.rdEtObjectLimit.valueText.toString()
            }

            271->{
                alertSaveBean.limitType = "GREATERTHAN"
                alertSaveBean.maxLimit = binding.panelElockState.rdEtValueElockState.valueText
                alertSaveBean.limitValue = if(binding.panelElockState.rdEtElockStateDuration.valueText.isNullOrEmpty()) "" else binding.panelElockState.rdEtElockStateDuration.valueText
            }

            283->{
                alertSaveBean.limitValue = if(binding.panelElockState.rdEtElockStateDuration.valueText.isNullOrEmpty()) "" else binding.panelElockState.rdEtElockStateDuration.valueText
            }

            262->{
                alertSaveBean.gSensor = getGSensorRadiobuttonCheckValue(binding.panelGSensor.rdRbGSensor.getRadioButton(0) as AppCompatRadioButton,binding.panelGSensor.rdRbGSensor.getRadioButton(1) as AppCompatRadioButton)
                alertSaveBean.limitValue = binding.panelGSensor.rdEtGSensorDuration.valueText.toString()
                alertSaveBean.minLimit = binding.panelGSensor.rdEtGSensorValue.valueText.toString()
                alertSaveBean.alertPerTrip = getSingleMultipleValue(binding.panelGSensor.rdRbNoOfAlerts.getRadioButton(0) as AppCompatRadioButton)

                if(binding.panelGSensor.rdRbGSensorCondition.getRadioButton(0).isChecked){
                    alertSaveBean.limitType = "LESSTHAN"
                }else{
                    alertSaveBean.limitType = "GREATERTHAN"
                }
            }

        }

        // The message text and the alert duration apply to every type and are written after the
        // branch, so no branch can override them.
        alertSaveBean.text = if(binding.rdEtText.valueText.isNullOrEmpty()) "" else binding.rdEtText.valueText
        // A null duration value becomes the string "null".
        alertSaveBean.durationValue = binding.rdNoOfAlertDuration.valueText.toString()
        return alertSaveBean
    }



}
