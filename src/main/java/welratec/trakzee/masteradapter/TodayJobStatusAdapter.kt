/*
 * Wires two columns of the today's job table, each found once by key at construction. One is a
 * path icon that reports its row through onIconClick; the other is a close status cell that
 * reports through onJobClosClick. The bind callback is always installed, and each column is
 * skipped on its own when its key is missing, so a table may have either, both or neither.
 */
package welratec.trakzee.masteradapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.R
import welratec.trakzee.models.TodaysJobSummaryItem

/**
 * Today's job table: a path icon in the "preview" column, and the job close column, whose value is
 * "status~~~job name", shows the status and asks the listener to close the job when tapped.
 */
class TodayJobStatusAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<TodaysJobSummaryItem>(fixTableLayout, titles, bottomText, cornerText) {

    interface OnIconClickListener {
        fun onIconClick(item: TodaysJobSummaryItem)
        fun onJobClosClick(item: TodaysJobSummaryItem)
    }

    init {
        val iconIndex = titles.indexOfFirst { it.keyItem == "preview" }
        val closeIndex = titles.indexOfFirst { it.keyItem == TodaysJobSummaryItem.JOB_CLOSE_STATUS }
        setOnBindCellView { rowPosition, alTextView, alImageView ->
            val alData = getItemAtPosition(rowPosition)
            if (iconIndex >= 0) {
                setImage(R.drawable.ic_draw_path, alImageView[iconIndex], alTextView[iconIndex])
                alImageView[iconIndex].setOnClickListener { listener?.onIconClick(alData) }
            }
            if (closeIndex >= 0) {
                // split always gives at least one part, so first() cannot fail. "Open~~~Route 4"
                // shows "Open", a value without the separator shows whole, and an empty value
                // shows empty.
                alTextView[closeIndex].text = alData.jobCloseStatus.split("~~~").first()
                // The full row goes to the listener, not the split text. As with the icon, each
                // bind replaces the cell's previous click listener.
                alTextView[closeIndex].setOnClickListener { listener?.onJobClosClick(alData) }
            }
        }
    }
}
