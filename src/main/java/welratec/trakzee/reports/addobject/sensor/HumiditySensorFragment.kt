/*
 * Shows a saved factor. On save it writes a positive factor into the port's humidity item,
 * creating the item if missing, and then records the port id in the shared humidity collection.
 */
package welratec.trakzee.reports.addobject.sensor

import welratec.trakzee.databinding.FragmentHumiditySensorBinding
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.HumidityCalibrationItem

/**
 * Humidity port calibration: a factor greater than 0. A saved port is recorded in the view model's
 * humidity set, which the sensor list clears when the port is unticked.
 */
class HumiditySensorFragment :
    BaseSensorCalibrationFragment<FragmentHumiditySensorBinding>(FragmentHumiditySensorBinding::inflate) {

    override fun setData(data: AnalogCalibrationData) {
        data.humidityCalibrationItem?.let { binding.rdEtMultiplicationFactor.setNumber(it.multiplicationFactor) }
    }

    override fun saveData(data: AnalogCalibrationData): Boolean {
        // Blank or unparsable text becomes 0.0, so it fails the same check as zero or negatives;
        // "" and "-1" both return false.
        val factor = binding.rdEtMultiplicationFactor.number() ?: 0.0
        if (factor <= 0.0) return false
        data.humidityCalibrationItem = (data.humidityCalibrationItem ?: HumidityCalibrationItem()).apply {
            multiplicationFactor = factor
            isProperCalibrate = true
        }
        // Runs only after the factor has passed, so a rejected save leaves the shared collection
        // unchanged.
        mAddObjectViewModel.hsHumidityDuplicateConnectedType.add(
            mAddObjectViewModel.mCurrentPortSpecification.modelPortSpecificationId
        )
        return true
    }
}
