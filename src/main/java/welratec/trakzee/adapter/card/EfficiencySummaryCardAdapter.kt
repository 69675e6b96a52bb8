/*
 * Shows per-vehicle efficiency as a card: vehicle number; type and category; then distance,
 * efficiency and the running, stop and idle times.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.EfficiencySummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class EfficiencySummaryCardAdapter :
    BaseRecyclerAdapter<EfficiencySummaryItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: EfficiencySummaryItem, position: Int) {
        binding.tvTitle.text = item.vehicleNo
        binding.tvSubTitle.text = "${item.vehicle_type} ${item.vehicle_category}"
        // The third line is running, stop and idle time, separated by slashes.
        binding.tvDetail.text = "${item.distance}\n${item.efficiency}\n${item.running_duration} / ${item.stop_duration} / ${item.idleTime}"
    }
}
