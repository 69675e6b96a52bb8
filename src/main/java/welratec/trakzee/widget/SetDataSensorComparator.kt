/*
 * Compares two sensors by sequence only, in ascending order; equal sequences compare as 0.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.SensorData

/** Orders a vehicle's sensors by their sequence. */
class SetDataSensorComparator : Comparator<SensorData> {
    override fun compare(o1: SensorData, o2: SensorData): Int = o1.sequence.compareTo(o2.sequence)
}
