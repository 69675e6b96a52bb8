/*
 * Binds alert summary rows: an icon chosen from the alert type text through ImageHelper, the
 * vehicle number, the alert type, and an alert count and duration, each followed by a localized
 * word. Inflation and filtering come from the inflater passed to BaseRecyclerAdapter and the
 * filter consumer set at construction.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.R
import welratec.trakzee.databinding.LayObjectAlertSummaryItemBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.AlertSummaryCardItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class ObjectAlertSummaryCardAdapter :
    BaseRecyclerAdapter<AlertSummaryCardItem, LayObjectAlertSummaryItemBinding>(
        ObjectAlertSummaryCardAdapterInflater
    ) {

    init {
        filterConsumer = ObjectAlertSummaryCardAdapterFilterConsumer()
    }

    override fun populateItem(
        binding: LayObjectAlertSummaryItemBinding,
        item: AlertSummaryCardItem,
        position: Int
    ) {
        // The helper is fetched through getInstance with the base adapter's context on every bind.
        val imageHelper = ImageHelper.getInstance(context)
        val alertImage = imageHelper.getObjectAlertIcon(item.alertType)
        binding.ivAlertType.setImageResource(alertImage)
        binding.tvVehicleName.text = item.vehicleNo
        binding.tvAlertType.text = item.alertType
        // totalAlert and alertDuration are already strings, so each is joined to its localized
        // word by a single space.
        binding.tvAlertCount.text = item.totalAlert + " " + context.getString(R.string.alerts)
        binding.tvAlertDuration.text =
            item.alertDuration + " " + context.getString(R.string.hrs)
    }
}
