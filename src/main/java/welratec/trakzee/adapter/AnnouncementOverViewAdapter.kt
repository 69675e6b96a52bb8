/*
 * Shows announcement rows in the shared fixed table and wires the receiver column to the click
 * listener. The column is found once from the titles by key; without it no cell handler is set. On
 * each cell bind, the row's item is looked up and captured in the click handler.
 */
package welratec.trakzee.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.util.ArrayList
import welratec.trakzee.models.AnnouncementOverViewItem

/** Announcement table; tapping the receiver cell lists the receivers. */
class AnnouncementOverViewAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<AnnouncementOverViewItem>(fixTableLayout, titles, bottomText, cornerText) {

    /**
     * Receives the announcement whose receiver cell was tapped.
     */
    interface OnIconClickListener {
        fun onIconClick(item: AnnouncementOverViewItem)
    }

    init {
        val columnIndex = titles.indexOfFirst { it.keyItem == AnnouncementOverViewItem.RECEIVER }
        if (columnIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, _ ->
                val alData = getItemAtPosition(rowPosition)
                // The title index is used as the cell index, and a null listener makes the tap do
                // nothing.
                alTextView[columnIndex].setOnClickListener { listener?.onIconClick(alData) }
            }
        }
    }
}
