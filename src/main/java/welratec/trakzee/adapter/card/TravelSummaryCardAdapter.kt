/*
 * One card per vehicle and day: vehicle, date and driver at the top, then five detail lines for
 * distance, running, stop and idle times, speeds, and start and end location.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class TravelSummaryCardAdapter :
    BaseRecyclerAdapter<TravelAndStopSummaryItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: TravelAndStopSummaryItem, position: Int) {
        binding.tvTitle.text = item.vehicleNumber
        binding.tvSubTitle.text = "${item.date} ${item.driverName}"
        // The speed line shows average over maximum with the unit, e.g. 40, 80 and km/h give "40 /
        // 80 km/h".
        binding.tvDetail.text = "${item.runningDistance} ${item.distanceUnit}\n${item.runningTime} / ${item.stopTime} / ${item.idelTime}\n${item.avgSpeed} / ${item.maxSpeed} ${item.speedUnit}\n${item.startLocation}\n${item.endLocation}"
    }
}
