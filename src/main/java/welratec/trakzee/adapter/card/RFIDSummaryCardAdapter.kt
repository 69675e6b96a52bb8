/*
 * One card per RFID read: vehicle number as the title, the tag with its step in or out as the
 * subtitle, and time, allocation and location as detail lines.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class RFIDSummaryCardAdapter :
    BaseRecyclerAdapter<RFIDDataItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: RFIDDataItem, position: Int) {
        binding.tvTitle.text = item.vehicleNumber
        binding.tvSubTitle.text = "${item.rfidTag} ${item.stepInOut}"
        binding.tvDetail.text = "${item.time}\n${item.allocatedTo}\n${item.location}"
    }
}
