/*
 * Shows driver job detail rows in a fixed table and turns the "preview" column into a tappable
 * icon. Tapping the icon hands that row's item to the optional listener.
 */
package welratec.trakzee.masteradapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.R
import welratec.trakzee.models.DriverJobDetailItem

class DriverJobDetailAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<DriverJobDetailItem>(fixTableLayout, titles, bottomText, cornerText) {

    interface OnIconClickListener {
        fun onIconClick(item: DriverJobDetailItem)
    }

    init {
        // indexOfFirst takes the first matching column and gives -1 when none exists; in that case
        // no bind callback is registered, so no icon or click handler is set.
        val iconIndex = titles.indexOfFirst { it.keyItem == "preview" }
        if (iconIndex >= 0) {
            setOnBindCellView { rowPosition, alTextView, alImageView ->
                val alData = getItemAtPosition(rowPosition)
                setImage(R.drawable.ic_draw_path, alImageView[iconIndex], alTextView[iconIndex])
                // Set again on every bind, so a reused image view reports the item of the row it
                // now shows, not an earlier one; with a null listener a tap does nothing.
                alImageView[iconIndex].setOnClickListener { listener?.onIconClick(alData) }
            }
        }
    }

}
