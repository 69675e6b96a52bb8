/*
 * Turns each POI summary's row values into a card: the first value becomes the title and the rest
 * are listed one per line.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class AddressSummaryCardAdapter :
    BaseRecyclerAdapter<POISummaryItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: POISummaryItem, position: Int) {
        // With no row data the title is empty instead of failing.
        binding.tvTitle.text = item.tableRowData.firstOrNull()?.rowValue.orEmpty()
        binding.tvSubTitle.text = ""
        // drop(1) skips the value already used as the title, e.g. values A, B and C give title A
        // and detail "B" then "C"; a single value leaves the detail empty.
        binding.tvDetail.text = item.tableRowData.drop(1).joinToString("\n") { it.rowValue }
    }
}
