/*
 * Binds AcDetailItem rows into a fixed table, adding a draw-path icon to the show_path column and
 * a status image to each row's left header. ImageHelper picks that header image from the "ac"
 * category and the row's status. Clicks on the path icon pass the row's item to an optional
 * OnIconClickListener, and a null listener makes those clicks do nothing.
 */
package welratec.trakzee.masteradapter

import android.content.Context
import android.util.TypedValue
import android.view.View

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.AcDetailItem

class AcDetailAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>, cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<AcDetailItem>(fixTableLayout, titles, bottomText, cornerText) {

    /**
     * Created once for the adapter and reused for every left-header bind.
     */
    private val imageHelper = ImageHelper(fixTableLayout.context)
    private val helper: SessionHelper = SessionHelper.getInstance(fixTableLayout.context)
    private val mContext: Context = fixTableLayout.context

    init {

        setOnBindCellView { position, textViews, imageViews ->
            val itemPort = getItemAtPosition(position)
            // getOrNull returns null when the show_path index lies outside imageViews, so in that
            // case the path cell is left untouched for the row.
            val ivDrawPath = imageViews.getOrNull(getKeyItemIndex("show_path"))
            if (ivDrawPath != null) {
                // textViews is indexed directly, so it must hold an entry at the same index as
                // imageViews.
                val tvDrawPath = textViews[getKeyItemIndex("show_path")]
                // Rows without a path show "--"; the icon is hidden so the click listener below
                // cannot fire.
                if (itemPort.isShowPath) {
                    setImage(R.drawable.ic_draw_path, ivDrawPath, tvDrawPath)
                    // Sets the icon to 20 dp on each side, converted to pixels for the current
                    // display density.
                    ivDrawPath.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20F,
                        mContext.resources.displayMetrics
                    ).toInt()
                    ivDrawPath.layoutParams.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20F,
                        mContext.resources.displayMetrics
                    ).toInt()
                    ivDrawPath.requestLayout()
                } else {
                    ivDrawPath.visibility = View.GONE
                    tvDrawPath.visibility = View.VISIBLE
                    tvDrawPath.text = "--"
                }
                ivDrawPath.setOnClickListener { listener?.onIconClick(itemPort) }
            }

        }
        setOnBindCellLeftHeaderView { position, textView, imageView, view ->
            setImage(imageHelper.getDashboardDetailPortImage("ac",
                getItemAtPosition(position).status

            ),
                imageView,
                textView
            )
        }
    }

    interface OnIconClickListener {
        fun onIconClick(item: AcDetailItem)
    }
}
