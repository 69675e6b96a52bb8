/*
 * Fills and checks the min and max of a BLE port's analog config for the shared sensor calibration
 * base.
 */
package welratec.trakzee.reports.addobject.sensor

import welratec.trakzee.databinding.FragmentBleSensorBinding
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.AnalogPortConfig

/** BLE temperature or battery voltage port: its value range, min below max. */
class BLESensorFragment :
    BaseSensorCalibrationFragment<FragmentBleSensorBinding>(FragmentBleSensorBinding::inflate) {

    override fun setData(data: AnalogCalibrationData) {
        // Without a config, both fields stay as they are.
        data.analogPortConfig?.let {
            binding.rdEtMinValue.setNumber(it.minValue)
            binding.rdEtMaxValue.setNumber(it.maxValue)
        }
    }

    /**
     * Returns false and leaves data untouched when either number is missing or min is not below
     * max, as with min 5 and max 5. Otherwise an existing config is reused and marked calibrated.
     */
    override fun saveData(data: AnalogCalibrationData): Boolean {
        val min = binding.rdEtMinValue.number() ?: return false
        val max = binding.rdEtMaxValue.number() ?: return false
        if (min >= max) return false
        data.analogPortConfig = (data.analogPortConfig ?: AnalogPortConfig()).apply {
            minValue = min
            maxValue = max
            isProperCalibrate = true
        }
        return true
    }
}
