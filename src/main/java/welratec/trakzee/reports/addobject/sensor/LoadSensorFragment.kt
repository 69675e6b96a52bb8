/*
 * Shows the stored load values, with zeros left blank. On save it writes all three into the port's
 * load item at once, creating the item if missing, but only after every check passes.
 */
package welratec.trakzee.reports.addobject.sensor

import welratec.trakzee.databinding.FragmentLoadSensorBinding
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.LoadSensorCalibrationItem

/**
 * Load port calibration: the readings at empty and at full load (which must differ) and the load
 * that full stands for (greater than 0).
 */
class LoadSensorFragment :
    BaseSensorCalibrationFragment<FragmentLoadSensorBinding>(FragmentLoadSensorBinding::inflate) {

    override fun setData(data: AnalogCalibrationData) {
        data.loadSensorCalibration?.let {
            binding.rdEtEmptyLoadReading.setNumber(it.emptyLoadReading)
            binding.rdEtFullLoadReading.setNumber(it.fullLoadReading)
            binding.rdEtFullLoadValue.setNumber(it.fullLoadValue)
        }
    }

    override fun saveData(data: AnalogCalibrationData): Boolean {
        // Every field must parse; any blank or non-numeric one returns false before the
        // comparisons.
        val empty = binding.rdEtEmptyLoadReading.number() ?: return false
        val full = binding.rdEtFullLoadReading.number() ?: return false
        val value = binding.rdEtFullLoadValue.number() ?: return false
        // Empty 120 with full 120 is rejected, and so is value 0. Empty 120, full 860 and value
        // 500 is saved. An empty reading of 0 is accepted here, but setNumber shows it as a blank
        // field next time.
        if (empty == full || value <= 0.0) return false
        data.loadSensorCalibration = (data.loadSensorCalibration ?: LoadSensorCalibrationItem()).apply {
            emptyLoadReading = empty
            fullLoadReading = full
            fullLoadValue = value
            isProperCalibrate = true
        }
        return true
    }
}
