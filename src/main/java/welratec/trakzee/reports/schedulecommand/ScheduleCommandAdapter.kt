/*
 * Extends the shared table adapter so that the column whose title key matches the history key
 * reacts to taps. A tap passes that row's item to the callback supplied by the owning screen.
 */
package welratec.trakzee.reports.schedulecommand

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.ScheduleCommandItem

/** Scheduled command table; tapping the history cell opens that schedule's sent commands. */
class ScheduleCommandAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val onHistoryClick: (ScheduleCommandItem) -> Unit
) : BaseTableAdapter<ScheduleCommandItem>(fixTableLayout, titles, bottomText, cornerText) {

    init {
        val columnIndex = titles.indexOfFirst { it.keyItem == ScheduleCommandItem.HISTORY }
        // If no title carries the history key, no cell listener is installed and every cell stays
        // inert.
        if (columnIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, _ ->
                val item = getItemAtPosition(rowPosition)
                alTextView[columnIndex].setOnClickListener { onHistoryClick(item) }
            }
        }
    }
}
