/*
 * Shows expense rows in the shared fixed table and routes taps on the bill column to the listener.
 * The bill column is looked up once by key in the titles, and when no title has that key, cells
 * get no handler. Each bind captures the row's Expense, so the tap reports the row shown at that
 * moment.
 */
package welratec.trakzee.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.util.ArrayList
import welratec.trakzee.models.ExpenseOverViewItem

/** Expense table; tapping the bill cell downloads the attached bill. */
class ExpenseOverviewAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<ExpenseOverViewItem.Expense>(fixTableLayout, titles, bottomText, cornerText) {

    /** The date format of the loaded rows, as the server reported it. */
    var dateFormat: String = ""

    /**
     * Receives the expense whose bill cell was tapped.
     */
    interface OnIconClickListener {
        fun onIconClick(item: ExpenseOverViewItem.Expense)
    }

    init {
        val columnIndex = titles.indexOfFirst { it.keyItem == ExpenseOverViewItem.Expense.BILL_ATTACHED }
        if (columnIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, _ ->
                val alData = getItemAtPosition(rowPosition)
                // Uses the title's index as the cell index. When the listener is null, the tap is
                // ignored.
                alTextView[columnIndex].setOnClickListener { listener?.onIconClick(alData) }
            }
        }
    }
}
