/*
 * Binds each schedule row as title plus one summary line.
 */
package welratec.trakzee.reports.schedule

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.ScheduleReportDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Scheduled reports of one screen: the name, then when and how each is delivered. */
class ScheduleReportAdapter :
    BaseRecyclerAdapter<ScheduleReportDetailItem, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: ScheduleReportDetailItem, position: Int) {
        binding.tvTitle.text = item.reportName
        // The value line is made visible explicitly, in case the layout hides it by default.
        binding.tvValue.visibility = View.VISIBLE
        // An empty generationTime falls back to repeatTime. Two spaces separate the time, format
        // and action, for example "09:00  PDF  Email".
        binding.tvValue.text = "${item.generationTime.ifEmpty { item.repeatTime }}  ${item.format}  ${item.actionType}"
    }
}
