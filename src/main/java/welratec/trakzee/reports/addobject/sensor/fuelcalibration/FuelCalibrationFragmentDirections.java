/*
 * Static factories wrap the two action ids of the fuel calibration screen in
 * ActionOnlyNavDirections, ready to pass to NavController.navigate. The private constructor
 * prevents instances.
 */
package welratec.trakzee.reports.addobject.sensor.fuelcalibration;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import welratec.trakzee.R;

/**
 * Navigation actions from the fuel calibration screen, both without arguments.
 */
public class FuelCalibrationFragmentDirections {
  private FuelCalibrationFragmentDirections() {
  }

  public static NavDirections actionFuelCalibrationFragmentToFuelSensorDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_fuelCalibrationFragment_to_fuelSensorDetailFragment);
  }

  public static NavDirections actionFuelCalibrationFragmentToFuelManualCalibrationFragment() {
    return new ActionOnlyNavDirections(R.id.action_fuelCalibrationFragment_to_fuelManualCalibrationFragment);
  }
}
