package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.View
import com.welratec.report.detail.widget.TooltipBottomSheetDialog
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.enums.AlertType
import welratec.trakzee.extra.EyeSensorEnum
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Form screen for one alert; setScreen switches the shared detail panel to the view that fits
 * mAlertTypeId and sets its tooltips.
 */
class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
	DateTimePickDialog.DateTimePickerClickIntegration {
	private var isEditable: Boolean = false
	var mAlertTypeId: Int = 0
	var mCompanyId: String? = null
	private var mOldAlertId: Int = 0

	private lateinit var multiSelectEyeSensorDialog: MultiSelectionDialog
	private lateinit var singleSelEyeSensorDialog: SingleSelectionDialog

	var mAlertName: String = ""
	private var mEyeSensorsIds: String? = null

	/**
	 * Shows the panel and tooltips that fit the selected alert type.
	 */
	fun setScreen(bean: AddAlertSaveBean) {
		// These views are shown by only a few alert types. Hiding them and restoring the default
		// labels first means a type chosen earlier cannot leave its views or labels behind when
		// another type is picked.
		binding.panelDeportFromPoi.rdRbTripStatus.visibility = View.GONE
		binding.rdTvEyeSensor.visibility = View.GONE
		binding.panelElockState.rdEtValueElockState.visibility = View.GONE
		// Type 253 changes this label and type 254 changes the minutes label below; resetting both
		// here undoes that when another type is chosen.
		binding.panelAirCondition.rdRbAirCondition.labelText =
			getString(R.string.trip_status)
		binding.panelAbnormalHalt.rdEtMinutes.labelText =
			getString(R.string.minutes_greater_than)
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
			// POI data is loaded only when the type has changed since the last call, so calling
			// this again for the same type does not load the list again.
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
			// The trip status view, hidden at the top of this method, is shown only for type 2
			// even though types 63 and 13 use the same POI panel.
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
			// Several types share child 3; what tells them apart is the tooltip on the shared
			// radio group and on the text field.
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
			// Types 5, the humidity type and the eye sensor types 241 and 244 all share child 16
			// and each sets its own visibility, hints and unit labels, because none of these views
			// are reset at the top of the method.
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
			binding.panelTemperature.rdTemperatureRepeatEvery.visibility = View.GONE
			binding.panelTemperature.rdTvValueSelection.labelTooltipText =
				(getString(R.string.value)) // Selection
			binding.panelTemperature.rdEtTemperatureDuration.visibility = View.VISIBLE
			// value temp
			binding.panelTemperature.rdEtTemperatureDuration.labelTooltipText =
				(getString(R.string.duration)) // label duration
			binding.panelTemperature.edStartTemp.hint=getString(R.string.min_humidity)
			binding.panelTemperature.edEndTemp.hint=getString(R.string.max_humidity)
			// The unit label is built as "( %" plus the localized unit plus " )".
			binding.panelTemperature.startLabel.text="( %" + getString(R.string.relative_humidity_unit)+" )"
			binding.panelTemperature.toLabel.text="( %" +getString(R.string.relative_humidity_unit) +" )"
			// Humidity sets an empty text tooltip on purpose, so a tooltip from an earlier type
			// does not remain.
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
			// Geofence data is loaded only when the type changes, matching the POI branches; a
			// repeat call for the same type reuses what is already loaded.
			if (mOldAlertId != mAlertTypeId) {
				getGeofenceSummaryData(mCompanyId)
			}
			binding.panelAddview.displayedChild = 17 // Select Geofence
		} else if (mAlertTypeId == 1) {
			// OverSpeed
			binding.panelOverSpeed.rdEtValueOverSpeedMinutes.visibility = View.VISIBLE
			// Type 261 hides both of these views while sharing child 18, so type 1 must show them
			// again.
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
			// This click listener stays on the view after the type changes. It opens a bottom
			// sheet with the current value text and a fixed explanation string.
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
			// Type 12 uses child 40, which is the same child type 268 uses.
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
			// The first deviation option is checked every time this type is shown, including when
			// the same type is shown again.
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
				// All six eye sensor types show the sensor selector. The panel depends on the
				// type: 240 and 245 use child 39; 241 and 244 reuse the temperature panel with its
				// duration hidden; 242 reuses the low battery panel; 243 shows only text.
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
			// The sensor selection is always reset to the first sensor, even when an alert that
			// already exists is shown again. Whether the single or multi dialog is used depends on
			// getEyeBeaconSelectionType.
			mEyeSensorsIds = EyeSensorEnum.ONE.getEyeSensorId().toString()
			if (getEyeBeaconSelectionType(mAlertTypeId) == 0) {
				// Both dialogs are lateinit. They must be set up before an eye sensor type reaches
				// this point, or reading them throws UninitializedPropertyAccessException.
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
			// Type 253 changes the label of the shared radio group. The default label set at the
			// top of the method restores it for other types.
			binding.panelAirCondition.rdRbAirCondition.labelText =
				getString(R.string.immobilize_status)
			binding.panelAddview.displayedChild =
				3 // Radio button on/off
		} else if (mAlertTypeId == 254) {
			//Immobillize movement (ID 254)
			binding.panelAddview.displayedChild =// Add Speed limit
				1
			// Type 254 reuses the minutes field as a speed field by changing its label. The reset
			// at the top of the method undoes this.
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
			// Type 261 reuses the over speed panel only for its schedule part, so the speed and
			// seconds fields are hidden.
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
			// A type not listed above gets the hidden panel and an empty tooltip, so no tooltip
			// from an earlier type stays visible.
			binding.rdEtText.labelTooltipText = ""
			binding.panelAddview.displayedChild = 0
		}
		// Only these four types show the panel for the number of alerts; it receives the type id
		// as a string. Every other type hides it.
		if (mAlertTypeId == 7 || mAlertTypeId == 12 || mAlertTypeId == 117 || mAlertTypeId == 152) {
			showHideNoOfAlertPanel(
				true,
				mAlertTypeId.toString()
			) // Night driving, state border crossing, RFID and external low battery
		} else {
			showHideNoOfAlertPanel(false)
		}
		// The reset runs only when an earlier type was shown (mOldAlertId is not 0) and the type
		// has changed, so the first call and repeat calls with the same type keep what the user
		// typed.
		if (mOldAlertId != 0 && mOldAlertId != mAlertTypeId) // reset everything only if alert is filled and another alert
		// type is selected

		{
			resetFilled()
		}
		// This must come after the reset check and after the branches above, since all of them
		// compare against the previous type; updating it earlier would make every mOldAlertId !=
		// mAlertTypeId test false.
		mOldAlertId = mAlertTypeId // remember this alert for next time
		// The alert name fills the text field only when it is empty, so text the user typed, or
		// text kept from a repeat call with the same type, is not overwritten.
		if (binding.rdEtText.getValueText() == null || binding.rdEtText.getValueText()?.length == 0) {
			binding.rdEtText.setValueText(mAlertName)
		}
		// Runs last, after the panel, tooltips, reset and default text are in place, passing
		// isEditable and the saved bean on.
		setAlertBaseOn(isEditable, bean)
	}



}
