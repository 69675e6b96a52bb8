/*
 * Shows ignition summary rows in a fixed table. On each bind, it fills the "now_status" column
 * with an ignition image picked from the row's currentStatus by the image helper. The column index
 * is looked up once in init and captured by the bind callback.
 */
package welratec.trakzee.masteradapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.IgnitionSummaryItem

class IgnitionSummaryAdapter(
    tableLayout : FixTableLayout,
    mTitle : ArrayList<TitleItem>,
    alBottomText : ArrayList<TitleItem>,
    cornerText: String,
) : BaseTableAdapter<IgnitionSummaryItem>(tableLayout,mTitle,alBottomText,cornerText){
    private val imageHelper = ImageHelper(tableLayout.context)
    init {
        // Left at 0 when no title has key "now_status", which puts the image in the first column;
        // if several titles match, the last one is used.
        var indexIgn=0
        mTitle.forEachIndexed { index, titleItem ->
            if(titleItem.keyItem == "now_status"){
                indexIgn = index
            }
        }
        setOnBindCellView { rowPosition,alTextView,alImageView ->
            val alData=getItemAtPosition(rowPosition)
            val textViewIgn=alTextView[indexIgn]
            val imageViewIgn=alImageView[indexIgn]
            val rowData=getItemAtPosition(rowPosition).tableRowData

            setImage(imageHelper.getDashboardDetailPortImage("ignition",alData.currentStatus),imageViewIgn, textViewIgn)


        }
    }
}
