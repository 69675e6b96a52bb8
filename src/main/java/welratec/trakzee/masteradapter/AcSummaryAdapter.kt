/*
 * Binds AcSummaryItem rows into a fixed table and puts a status image in one fixed column.
 * ImageHelper chooses that image from the "ac" category and the row's currentStatus.
 */
package welratec.trakzee.masteradapter

import android.content.Context

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.AcSummaryItem

class AcSummaryAdapter(
    tableLayout: FixTableLayout,
    mTitle: ArrayList<TitleItem>,
    alBottomText: ArrayList<TitleItem>, cornerText: String
) : BaseTableAdapter<AcSummaryItem>(tableLayout, mTitle, alBottomText, cornerText) {

    private val imageHelper = ImageHelper(tableLayout.context)
    private val context: Context = tableLayout.context
    init {
        setOnBindCellView { position, textViews, imageViews ->
            val pos = getItemAtPosition(position)
            // The status column is fixed at index 11, the twelfth column, so both view lists need
            // at least twelve entries or the bind fails with an index error.
            val indexCurrentStatus = 11

            val currentStatus = textViews[indexCurrentStatus]
            val currentStatusIcon = imageViews[indexCurrentStatus]

            setImage(
                imageHelper.getDashboardDetailPortImage(
                    "ac",
                    pos.currentStatus
                ),
                currentStatusIcon, currentStatus
            )

        }
    }

}
