/*
 * Finds the vehicle column once, at construction, by matching its key among the titles. It then
 * registers a cell-bind hook that puts a click handler on that column's cell in every row. A tap
 * passes the row's item to the optional listener.
 */
package welratec.trakzee.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.util.ArrayList
import welratec.trakzee.models.ReminderOverviewItem

/** Reminder table; tapping the vehicle count lists the allocated vehicles. */
class ReminderOverviewAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnReminderOverviewClickListener?
) : BaseTableAdapter<ReminderOverviewItem>(fixTableLayout, titles, bottomText, cornerText) {

    interface OnReminderOverviewClickListener {
        fun onReminderAllocatedVehicleTextClick(item: ReminderOverviewItem)
    }

    init {
        val columnIndex = titles.indexOfFirst { it.keyItem == ReminderOverviewItem.VEHICLE }
        // If no title has the vehicle key, indexOfFirst gives -1 and no hook is set, so no cell
        // reacts to taps.
        if (columnIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, _ ->
                val alData = getItemAtPosition(rowPosition)
                // The title index doubles as the cell index, so the cells must come in the same
                // order as the titles.
                alTextView[columnIndex].setOnClickListener { listener?.onReminderAllocatedVehicleTextClick(alData) }
            }
        }
    }
}
