/*
 * Shows per-driver alert summary cards with an icon, driver name, alert type, alert count and
 * alert duration. It filters by driver or alert type.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.R
import welratec.trakzee.databinding.LayDriverAlertSummaryCardItemBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.widget.BaseRecyclerAdapter

class DriverSummaryCardAdapter :
    BaseRecyclerAdapter<DriverAlertSummaryModel, LayDriverAlertSummaryCardItemBinding>(
        LayDriverAlertSummaryCardItemBinding::inflate
    ) {

    init {
        // An empty query shows the whole list (BaseRecyclerAdapter). The match ignores case.
        setFilterConsumer(object : BaseRecyclerAdapter.FilterConsumer<DriverAlertSummaryModel> {
            override fun onFilterApply(filterSearch: String, item: DriverAlertSummaryModel) =
                item.driver.contains(filterSearch, true) || item.alertType.contains(filterSearch, true)
        })
    }

    override fun populateItem(
        binding: LayDriverAlertSummaryCardItemBinding,
        item: DriverAlertSummaryModel,
        position: Int
    ) {
        val image = item.image

        // ImageHelper maps the item's image value to a drawable resource id for ivAlertType.
        val getDriverIcon = ImageHelper.getInstance(context).getDriverIcon(image)
        binding.apply {
            ivAlertType.setImageResource(getDriverIcon)
            tvDriverName.text = item.driver

            tvAlertType.text = item.alertType
            // Count and duration get localized suffixes; for example, noOfAlerts 5 shows "5 "
            // followed by the alerts string.
            tvAlertCount.text = item.noOfAlerts.toString() + " " + context.getString(R.string.alerts)

            tvAlertDuration.text = item.alertDuration.toString() + " " + context.getString(R.string.hrs)


        }
    }


}
