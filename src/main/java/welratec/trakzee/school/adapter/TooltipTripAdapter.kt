/*
 * Fills the report summary card layout with one TripData per row; the location line is hidden
 * unless the adapter was built for the detail screen.
 */
package welratec.trakzee.school.adapter

import android.view.View
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.TripData
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Today's trips of a vehicle: time span, distance and duration; the widget detail screen
 * ([isDetail]) also shows the start and end locations.
 */
class TooltipTripAdapter(private val isDetail: Boolean = false) :
    BaseRecyclerAdapter<TripData, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: TripData, position: Int) {
        // Start and end time as one span, e.g. "08:10 - 09:05".
        binding.tvTitle.text = "${item.startTime} - ${item.endTime}"
        // Distance and duration are shown as the model gives them, separated by a bar.
        binding.tvSubTitle.text = "${item.distance} | ${item.duration}"
        binding.tvDetail.visibility = if (isDetail) View.VISIBLE else View.GONE
        // Start above end on two lines; the text is set even while the view is hidden.
        binding.tvDetail.text = "${item.startLocation}\n${item.endLocation}"
    }
}
