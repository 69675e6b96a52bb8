/*
 * Fills a fixed table of temperature detail rows and adds status icons to two columns. In init it
 * registers a callback that the base table runs for each row index. The callback takes that row's
 * item and looks up an image for its AC status and one for its ignition status. It passes each
 * image to setImage together with that column's image view and text view.
 */
package welratec.trakzee.adapter

import android.widget.ImageView
import android.widget.TextView
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.MasterTemperatureDetailSummaryItem

class TemperatureDetailSummaryAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String
) : BaseTableAdapter<MasterTemperatureDetailSummaryItem>(
    fixTableLayout,
    titles,
    bottomText,
    cornerText
) {
    private val imageHelper = ImageHelper(fixTableLayout.context)

    init {
        setOnBindCellView { i, textViews, imageViews ->
            val item = getItemAtPosition(i)
            // Index 2 is the AC column and index 3 is the ignition column; both lists are indexed
            // the same way.
            val tvAcStatus: TextView = textViews[2]
            val tvIgnitionStatus: TextView = textViews[3]
            val imgAcStatus: ImageView = imageViews[2]
            val imgIgnitionStatus: ImageView = imageViews[3]

            // The image is looked up from the port name together with the row's status value.
            setImage(
                imageHelper.getDashboardDetailPortImage("ac", item.acStatus), imgAcStatus,
                tvAcStatus
            )
            setImage(
                imageHelper.getDashboardDetailPortImage("ignition", item.ignitionStatus),
                imgIgnitionStatus, tvIgnitionStatus
            )
        }
    }
}
