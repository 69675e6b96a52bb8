/*
 * Shows analog data detail rows in a fixed table. Each time a row is bound, it puts an ignition
 * image into the column titled "igntion_status_value". The column index is found once in init and
 * captured by the bind callback.
 */
package welratec.trakzee.masteradapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.ArrayList

import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.AnalogDataDetailItem

class AnalogDataDetailAdapter(
    tableLayout : FixTableLayout,
    mTitle : ArrayList<TitleItem>,
    alBottomText : ArrayList<TitleItem>,
    cornerText: String,
) : BaseTableAdapter<AnalogDataDetailItem>(tableLayout,mTitle,alBottomText,cornerText){

    private val imageHelper = ImageHelper(tableLayout.context)
    private val context = tableLayout.context
    init {
        // Stays 0 when no title has that key, so the image then goes into the first column. If
        // several titles match, the last one wins.
        var indexIGN=0
        mTitle.forEachIndexed { index, titleItem ->
            if(titleItem.keyItem == "igntion_status_value"){
                indexIGN = index
            }
        }
        // Runs for each bound row; the image comes from the row's ign value through the helper's
        // "ignition" mapping.
        setOnBindCellView { rowPosition,alTextView,alImageView ->
            val alData=getItemAtPosition(rowPosition)
            val textViewIgn=alTextView[indexIGN]
            val imageViewIgn=alImageView[indexIGN]
            setImage(imageHelper.getDashboardDetailPortImage("ignition", alData.ign),imageViewIgn, textViewIgn)


        }
    }


}
