/*
 * One card per trip of a summary: the time span as the title, distance with unit and duration as
 * the subtitle, and the start and end locations as detail lines.
 */
package welratec.trakzee.adapter.card
import android.content.Context
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.TripListItem.TripData
import welratec.trakzee.widget.BaseRecyclerAdapter

class TripSummaryDetailsCardAdapter(val mContext: Context) :
    BaseRecyclerAdapter<TripData, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: TripData, position: Int) {
        binding.tvTitle.text = "${item.startTime} - ${item.endTime}"
        // e.g. 5.2 km taking 00:15 shows "5.2 km / 00:15".
        binding.tvSubTitle.text = "${item.travelDistance} ${item.distanceUnit} / ${item.travelDuration}"
        binding.tvDetail.text = "${item.startLocation}\n${item.endLocation}"
    }
}
