/*
 * Fills one summary card per POI visit: the POI number as the title, the start and end dates as
 * the subtitle, and the location and driver on two detail lines.
 */
package welratec.trakzee.adapter.card
import android.content.Context
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class AddressDetailCardAdapter(val mContext: Context) :
    BaseRecyclerAdapter<POIDetailItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: POIDetailItem, position: Int) {
        binding.tvTitle.text = item.poiNo
        // Dates are joined with " - ", e.g. start 01/02 and end 03/02 show "01/02 - 03/02".
        binding.tvSubTitle.text = "${item.startDate} - ${item.endDate}"
        binding.tvDetail.text = "${item.location}\n${item.driver}"
    }
}
