/*
 * Splits the id field into a cleaned list on save and stores it back as one string on the port's
 * beacon item, creating the item when it is absent.
 */
package welratec.trakzee.reports.addobject.sensor

import welratec.trakzee.databinding.FragmentEyeBeaconCalibrationBinding
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.EYEBeaconCalibrationItem

/** Eye beacon port: the comma-separated beacon ids it reads, at least one. */
class EyeBeaconCalibrationFragment :
    BaseSensorCalibrationFragment<FragmentEyeBeaconCalibrationBinding>(FragmentEyeBeaconCalibrationBinding::inflate) {

    override fun setData(data: AnalogCalibrationData) {
        data.eyeBeaconSensorCalibration?.let { binding.rdEtBeaconIds.setValueText(it.beaconIds) }
    }

    override fun saveData(data: AnalogCalibrationData): Boolean {
        // Each piece is trimmed and empty ones are dropped, so " a, ,b," is stored as "a,b". A
        // blank field yields no ids and fails.
        val ids = binding.rdEtBeaconIds.getValueText().orEmpty()
            .split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (ids.isEmpty()) return false
        data.eyeBeaconSensorCalibration = (data.eyeBeaconSensorCalibration ?: EYEBeaconCalibrationItem()).apply {
            beaconIds = ids.joinToString(",")
            isProperCalibrate = true
        }
        return true
    }
}
