/*
 * One card per geofence summary: the first row value is the title, the geofence count is the
 * subtitle, and the remaining values are listed one per line.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class GeofenceCardAdapter :
    BaseRecyclerAdapter<GeofenceSummaryReportItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: GeofenceSummaryReportItem, position: Int) {
        // With no row data the title is empty instead of failing.
        binding.tvTitle.text = item.tableRowData.firstOrNull()?.rowValue.orEmpty()
        binding.tvSubTitle.text = "${item.noOfGeofence}"
        // Skips the first value, since it is already the title.
        binding.tvDetail.text = item.tableRowData.drop(1).joinToString("\n") { it.rowValue }
    }
}
