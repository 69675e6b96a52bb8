/*
 * Shows ignition detail rows in a fixed table. For each row, the "show_path" column gets either a
 * 20dp path icon or the text "--", depending on the row's isShowPath. Each row's left header gets
 * an ignition image chosen from the row's status. Taps on the icon hand the row's item to the
 * optional listener.
 */
package welratec.trakzee.masteradapter

import android.util.TypedValue
import android.view.View

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.R
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.IgnitionDetailItem

class IgnitionDetailAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<IgnitionDetailItem>(fixTableLayout, titles, bottomText, cornerText) {

    interface OnIconClickListener {
        fun onIconClick(item: IgnitionDetailItem)
    }

    private val imageHelper = ImageHelper(fixTableLayout.context)
    private val mContext = fixTableLayout.context


    init {
        // Stays 0 if no title has key "show_path", so the path cell then falls in the first
        // column; with duplicate keys the last match is used.
        var imagePath = 0
        titles.forEachIndexed { index, it ->
            if (it.keyItem == "show_path") {

                imagePath = index

            }

        }

        setOnBindCellView { rowPosition, alTextView, alImageView ->
            val alData = getItemAtPosition(rowPosition)

            val drawIcon = alImageView[imagePath]
            val textView = alTextView[imagePath]

            if (alData.isShowPath) {
                setImage(R.drawable.ic_draw_path, drawIcon, textView)
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 20 is scaled by screen density, e.g.
                // 20 x 2.0 = 40 px; toInt truncates a value such as 52.5 to 52.
                drawIcon.layoutParams.height = TypedValue.applyDimension(1, 20.0f, mContext.resources.displayMetrics).toInt()
                drawIcon.layoutParams.width = TypedValue.applyDimension(1, 20.0f, mContext.resources.displayMetrics).toInt()
                // Needed so the changed layout params take effect on a view that has already been
                // laid out.
                drawIcon.requestLayout()
            } else {
                // Rows without a path show "--" instead of an icon; the icon is hidden so the
                // click listener below cannot fire, and the text shown again on a recycled view.
                drawIcon.visibility = View.GONE
                textView.visibility = View.VISIBLE
                textView.text="--"
            }
            // Attached in both branches and replaced on each bind, so a tap reports the row
            // currently bound to this view.
            drawIcon.setOnClickListener {
                listener?.onIconClick(alData)
            }
        }
        // The left header shows only the status image; containerBottom is not used here.
        setOnBindCellLeftHeaderView{ rowPosition, textViewList, alImageView,containerBottom ->
            setImage(imageHelper.getDashboardDetailPortImage("ignition",getItemAtPosition(rowPosition).status),alImageView,textViewList)
        }


    }


}
