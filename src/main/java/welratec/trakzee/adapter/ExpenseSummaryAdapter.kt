/*
 * Makes most cells of an expense summary table row clickable and highlighted, and maps the clicked
 * column's title key to an expense category id. On click it stores that id in
 * Constants.SELECTED_EXPENSE_CATEGORY and then calls onExpenseCategoryClick with the cell text and
 * the row's item.
 */
package welratec.trakzee.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.ExpenseSummaryItem

class ExpenseSummaryAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
) :
    BaseTableAdapter<ExpenseSummaryItem>(fixTableLayout, titles, bottomText, cornerText) {
    var dateFormat: String = ""
    var mContext: Context = fixTableLayout.context
    var mTitles: ArrayList<TitleItem> = titles
    /**
     * The callback receives the clicked cell's text and the row item. If it is null, clicks only
     * update the shared constant.
     */
    var onExpenseCategoryClick: ((String, ExpenseSummaryItem) -> Unit)? = null

    init {
        setOnBindCellView { row, textViewList, _ ->
            val mItem = getItemAtPosition(row)
            // The first and last columns are skipped. For example, with 5 text views only columns
            // 1, 2 and 3 get the colour and the listener.
            for (i in 1 until textViewList.size - 1) {
                textViewList[i].setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.color_highlight
                    )
                )
                textViewList[i].setOnClickListener {
                    val key = getExpenseCategory(i)
                    // The global is set before the callback runs, so the callback can read the
                    // category for this click.
                    Constants.SELECTED_EXPENSE_CATEGORY = key
                    onExpenseCategoryClick?.invoke(textViewList[i].text.toString(), mItem)
                }
            }
        }
    }

    // Maps the column key to its expense category id
    private fun getExpenseCategory(position: Int): Int {
        // The text view index is used directly as an index into mTitles, so the titles must line
        // up with the row's columns.
        return when (mTitles[position].keyItem) {
            "toll_roads_type" -> 4478
            "expense_fuel" -> 4472
            "substance_type" -> 4479
            "accidents_type" -> 4476
            "fines_type" -> 4477
            "bonuses_type" -> 4480
            "depreciation_type" -> 4481
            "drivers_type" -> 4483
            "financing_type" -> 4482
            "maintenance_type" -> 4474
            "breakdown_type" -> 4475
            "tyre_type" -> 4473
            "insurance_type" -> 4484
            "tax_rates_type" -> 4485
            else -> {
                // Any key not listed here gives 0.
                0
            }
        }
    }
}
