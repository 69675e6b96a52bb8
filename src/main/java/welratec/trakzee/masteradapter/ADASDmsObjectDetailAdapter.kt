/*
 * Binds AdasDmsObjectDetailItem rows into a fixed table, placing a map pin, a play icon and a
 * download icon in the columns whose title keyItem is show_map, play_video and download_video. The
 * column indexes are worked out once from the titles when the adapter is built, then reused by the
 * bind callback for every row. Clicks on these icons pass the row's item to an optional
 * OnIconClickListener. Rows with an empty videoUrl show "--" in place of the play and download
 * icons.
 */
package welratec.trakzee.masteradapter

import android.content.Context
import android.util.TypedValue

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.models.AdasDmsObjectDetailItem

/**
 * The listener may be null; each click handler calls it with a safe call, so clicks then do
 * nothing.
 */
class ADASDmsObjectDetailAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>, cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<AdasDmsObjectDetailItem>(fixTableLayout, titles, bottomText, cornerText)
{
    private val mContext: Context

    init {
        mContext = fixTableLayout.context // Ensure mContext is initialized first
        // Column indexes of the action icons; the last matching column wins, 0 when absent
        val keyItemIndexMap = titles.withIndex().findLast { it.value.keyItem == "show_map" }?.index ?: 0
        val keyItemIndexPlayVideo = titles.withIndex().findLast { it.value.keyItem == "play_video" }?.index ?: 0
        val keyItemIndexDownloadVideo = titles.withIndex().findLast { it.value.keyItem == "download_video" }?.index ?: 0

        // Runs for each row. An absent key gives index 0, so several icons can share column 0, and
        // later steps here then overwrite earlier ones on those views.
        setOnBindCellView { position, textViews, imageViews ->
            val itemLat = getItemAtPosition(position)

            val ivMapClick = imageViews[keyItemIndexMap]
            val tvMapClick = textViews[keyItemIndexMap]

            val ivPlayClick = imageViews[keyItemIndexPlayVideo]
            val tvPlayClick = textViews[keyItemIndexPlayVideo]

            val ivDownClick = imageViews[keyItemIndexDownloadVideo]
            val tvDownClick = textViews[keyItemIndexDownloadVideo]

            setImage(R.drawable.ic_pin, ivMapClick, tvMapClick)
            // 20 dp is converted to pixels using the screen density, e.g. 20 × 2.0 = 40 px on a
            // density-2 screen.
            ivMapClick.layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20F,
                mContext.resources.displayMetrics
            ).toInt()
            ivMapClick.layoutParams.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20F,
                mContext.resources.displayMetrics
            ).toInt()
            // requestLayout is needed because the layout params were changed in place, and without
            // it the view keeps its old size.
            ivMapClick.requestLayout()

            // With an empty videoUrl the play cell shows the text "--" instead of an icon; the
            // download cell below uses the same test.
            if (itemLat.videoUrl.isNotEmpty()) {
                setImage(R.drawable.ic_play, ivPlayClick, tvPlayClick)
                ivPlayClick.layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F,
                    mContext.resources.displayMetrics
                ).toInt()
                ivPlayClick.layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F,
                    mContext.resources.displayMetrics
                ).toInt()
                ivPlayClick.requestLayout()
            } else {
                tvPlayClick.text = "--"
            }

            if (itemLat.videoUrl.isNotEmpty()) {
                setImage(R.drawable.ic_file_download, ivDownClick, tvDownClick)
                ivDownClick.layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F,
                    mContext.resources.displayMetrics
                ).toInt()
                ivDownClick.layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F,
                    mContext.resources.displayMetrics
                ).toInt()
                ivDownClick.requestLayout()
            } else {
                tvDownClick.text = "--"
            }

            ivMapClick.setOnClickListener { listener?.onMapClick(itemLat) }

            // The second argument tells the listener which action was asked for: "download" here,
            // "video" for the play icon.
            ivDownClick.setOnClickListener {
                listener?.onImageVideoClick(
                    itemLat, "download"
                )
            }

            ivPlayClick.setOnClickListener { listener?.onImageVideoClick(itemLat, "video") }

        }
    }

    interface OnIconClickListener {
        fun onMapClick(item: AdasDmsObjectDetailItem)
        fun onImageVideoClick(item: AdasDmsObjectDetailItem, type: String)
    }
}
