/*
 * Finds the preview column once, when constructed. Without a title whose keyItem is "preview", no
 * bind hook is set and the table shows only text cells.
 */
package welratec.trakzee.masteradapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.R
import welratec.trakzee.models.FenceOutsideTravel

/**
 * Table adapter that draws a path icon in the "preview" column; tapping it hands the row to the listener.
 */
class FenceOutsideTravelAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<FenceOutsideTravel>(fixTableLayout, titles, bottomText, cornerText) {

    /**
     * Receives the outside-fence row whose icon was tapped.
     */
    interface OnIconClickListener {
        fun onMapClick(item: FenceOutsideTravel)
    }

    init {
        // The index in titles doubles as the cell index in each row; for example, preview as the
        // first title puts the icon in cell 0.
        val iconIndex = titles.indexOfFirst { it.keyItem == "preview" }
        if (iconIndex >= 0) {
            // Called per bound row. The item is read at bind time, so a recycled row's new
            // listener points at its current item.
            setOnBindCellView { rowPosition, alTextView, alImageView ->
                val alData = getItemAtPosition(rowPosition)
                setImage(R.drawable.ic_draw_path, alImageView[iconIndex], alTextView[iconIndex])
                // A tap does nothing when listener is null.
                alImageView[iconIndex].setOnClickListener { listener?.onMapClick(alData) }
            }
        }
    }
}
