/*
 * Shows a saved RPM factor. On save it stores a positive factor in the port's RPM item, creating
 * the item when the port has none.
 */
package welratec.trakzee.reports.addobject.sensor

import welratec.trakzee.databinding.FragmentRpmSensorBinding
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.RPMCalibration

/** RPM port calibration: the factor that turns the port reading into RPM, greater than 0. */
class RPMSensorFragment :
    BaseSensorCalibrationFragment<FragmentRpmSensorBinding>(FragmentRpmSensorBinding::inflate) {

    override fun setData(data: AnalogCalibrationData) {
        data.rpmCalibration?.let { binding.rdEtMultiplicationFactor.setNumber(it.multiplicationFactor) }
    }

    override fun saveData(data: AnalogCalibrationData): Boolean {
        // Blank or unparsable text counts as 0.0, so "" and "0" both fail while "1.5" is stored.
        val factor = binding.rdEtMultiplicationFactor.number() ?: 0.0
        if (factor <= 0.0) return false
        data.rpmCalibration = (data.rpmCalibration ?: RPMCalibration()).apply {
            multiplicationFactor = factor
            isProperCalibrate = true
        }
        return true
    }
}
