/*
 * Orders voltage readings by the chosen column key: "battery_voltage", "rpm" or "time". Any other
 * key makes every pair compare equal, so a stable sort keeps the input order.
 */
package welratec.trakzee.reports.alternatorvoltage

import welratec.trakzee.models.AlternateVoltageDetailModel.ReportGraphData

class AlternatorVoltageDetailKeyComparator(private val keyItem: String) :
    Comparator<ReportGraphData> {
    override fun compare(
        data: ReportGraphData,
        data1: ReportGraphData
    ): Int {
        return when (keyItem) {
            "battery_voltage" -> {
                data.voltage.compareTo(data1.voltage)
            }

            "rpm" -> {
                data.rpm.compareTo(data1.rpm)
            }

            "time" -> {
                data.timeMilli.compareTo(data1.timeMilli)
            }

            else -> 0
        }
    }
}
