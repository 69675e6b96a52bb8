/*
 * Builds the reminder status table with an empty bottom-text list and hooks a click onto the
 * acknowledgement column of each row. The column is found by its title key once, in init. Taps
 * send that row's item to the listener; a null listener makes taps do nothing.
 */
package welratec.trakzee.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.util.ArrayList
import welratec.trakzee.models.ReminderStatusReportItem

/** Reminder status table (no totals row); tapping the acknowledge cell acknowledges the reminder. */
class ReminderStatusReportAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnReminderAcknowledgeClickListener?
) : BaseTableAdapter<ReminderStatusReportItem>(fixTableLayout, titles, ArrayList(), cornerText) {

    interface OnReminderAcknowledgeClickListener {
        fun onReminderAcknowledgeTextClick(item: ReminderStatusReportItem)
    }

    init {
        val columnIndex = titles.indexOfFirst { it.keyItem == ReminderStatusReportItem.ACKNOWLEDGEMENT_REMINDER }
        // indexOfFirst gives -1 when no title carries the acknowledgement key; then no hook is set
        // at all.
        if (columnIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, _ ->
                val alData = getItemAtPosition(rowPosition)
                // The title index is used as the cell index, so cells must follow the order of the
                // titles.
                alTextView[columnIndex].setOnClickListener { listener?.onReminderAcknowledgeTextClick(alData) }
            }
        }
    }
}
