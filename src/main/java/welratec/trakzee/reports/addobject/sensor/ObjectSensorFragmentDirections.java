/*
 * Provides the navigation actions from the object sensor screen to its eight sensor and
 * calibration screens: BLE, RPM, temperature, fuel calibration, load, EyeBeacon calibration,
 * EuroSense and humidity. Each method returns a new ActionOnlyNavDirections holding one action id
 * and an empty argument bundle, so callers pass it straight to NavController.navigate with no
 * further setup.
 */
package welratec.trakzee.reports.addobject.sensor;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import welratec.trakzee.R;

public class ObjectSensorFragmentDirections {
  /**
   * Private because the class holds only static factory methods.
   */
  private ObjectSensorFragmentDirections() {
  }

  public static NavDirections actionObjectSensorFragmentToBLESensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_BLESensorFragment);
  }

  public static NavDirections actionObjectSensorFragmentToRPMSensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_RPMSensorFragment);
  }

  public static NavDirections actionObjectSensorFragmentToTemperatureSensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_temperatureSensorFragment);
  }

  public static NavDirections actionObjectSensorFragmentToFuelCalibrationFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_fuelCalibrationFragment);
  }

  public static NavDirections actionObjectSensorFragmentToLoadSensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_loadSensorFragment);
  }

  /**
   * The R.id name keeps the capitalized EyeBeaconCalibrationFragment spelling, so it must match
   * the action id in the navigation graph exactly.
   */
  public static NavDirections actionObjectSensorFragmentToEyeBeaconCalibrationFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_EyeBeaconCalibrationFragment);
  }

  public static NavDirections actionObjectSensorFragmentToEuroSenseSensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_euroSenseSensorFragment);
  }

  public static NavDirections actionObjectSensorFragmentToHumiditySensorFragment() {
    return new ActionOnlyNavDirections(R.id.action_objectSensorFragment_to_humiditySensorFragment);
  }
}
