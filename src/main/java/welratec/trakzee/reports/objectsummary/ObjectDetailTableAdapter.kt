/*
 * A table adapter that puts a clickable icon in the playback column and passes the clicked row to
 * a listener. It finds the column once, from the titles, and installs a cell-binding hook only
 * when that column exists.
 */
package welratec.trakzee.reports.objectsummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.ObjectDetailItem

/** Object detail table: the playback column shows an icon that hands its row to the listener. */
class ObjectDetailTableAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<ObjectDetailItem>(fixTableLayout, titles, bottomText, cornerText) {

    /**
     * Callers implement this interface to react to the playback icon of a row.
     */
    interface OnIconClickListener {
        fun onIconClick(item: ObjectDetailItem)
    }

    init {
        // The column is found by its key, not by its position, so it works wherever PLAYBACK sits
        // in the titles.
        val iconIndex = titles.indexOfFirst { it.keyItem == ObjectDetailItem.PLAYBACK }
        // An index of -1 means there is no playback column. No hook is installed, and cells bind
        // the way the base class binds them.
        if (iconIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, alImageView ->
                val item = getItemAtPosition(rowPosition)
                // The same column index is used for the row's image list and its text list.
                setImage(R.drawable.ic_draw_path, alImageView[iconIndex], alTextView[iconIndex])
                // The row is read when the cell is bound, so each icon passes its own row. With a
                // null listener, clicks do nothing.
                alImageView[iconIndex].setOnClickListener { listener?.onIconClick(item) }
            }
        }
    }
}
