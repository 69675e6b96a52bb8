/*
 * One card per geofence visit: arrival location as the title, departure location as the subtitle,
 * and distance with its unit above the driver name as the detail.
 */
package welratec.trakzee.adapter.card
import android.content.Context
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class GeofenceSummaryCardAdapter(val mContext: Context) :
    BaseRecyclerAdapter<GeofenceReportDetailItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: GeofenceReportDetailItem, position: Int) {
        binding.tvTitle.text = item.arrivalLocation
        binding.tvSubTitle.text = item.departLocation
        // e.g. a distance of 12.5 with unit km shows "12.5 km" on the first line and the driver's
        // name below.
        binding.tvDetail.text = "${item.travelDistance} ${item.distanceUnit}\n${item.driver_name}"
    }
}
