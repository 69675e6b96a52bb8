/*
 * One card per vehicle's trips: vehicle number; trip count and driver; then times, speeds and the
 * first-to-last ignition span.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class TripSummaryCardAdapter :
    BaseRecyclerAdapter<TripSummaryItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: TripSummaryItem, position: Int) {
        binding.tvTitle.text = item.vehicleNo
        binding.tvSubTitle.text = "${item.totalTrips} ${item.driverName}"
        // e.g. first ignition 08:00 and last 18:30 give "08:00 - 18:30" on the third line.
        binding.tvDetail.text = "${item.runningTime} / ${item.stopTime} / ${item.idleTime}\n${item.avg} / ${item.max} ${item.spedUnit}\n${item.firstIgnitionTime} - ${item.lastIgnitionTime}"
    }
}
