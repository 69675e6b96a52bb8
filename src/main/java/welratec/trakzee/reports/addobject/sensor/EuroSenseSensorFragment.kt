/*
 * Shows the mode and offset of an existing Euro Sense item. On save it requires a whole-number
 * mode and a numeric offset, then writes both into the item, creating one if the port had none.
 */
package welratec.trakzee.reports.addobject.sensor

import welratec.trakzee.databinding.FragmentEuroSenseSensorBinding
import welratec.trakzee.models.AnalogCalibrationData
import welratec.trakzee.models.EuroSenseCalibrationItem

/** Euro Sense degree port: its mode and the degree offset added to the reading. */
class EuroSenseSensorFragment :
    BaseSensorCalibrationFragment<FragmentEuroSenseSensorBinding>(FragmentEuroSenseSensorBinding::inflate) {

    override fun setData(data: AnalogCalibrationData) {
        data.euroSenseCalibrationItem?.let {
            binding.rdEtMode.setValueText(it.mode.toString())
            binding.rdEtDegreeOffset.setValueText(it.degreeOffset.toString())
        }
    }

    override fun saveData(data: AnalogCalibrationData): Boolean {
        // "2" passes, while "2.5" or a blank field returns false before anything is written.
        val mode = binding.rdEtMode.getValueText()?.trim()?.toIntOrNull() ?: return false
        val offset = binding.rdEtDegreeOffset.number() ?: return false
        data.euroSenseCalibrationItem = (data.euroSenseCalibrationItem ?: EuroSenseCalibrationItem()).apply {
            this.mode = mode
            degreeOffset = offset
            isProperCalibrate = true
        }
        return true
    }
}
