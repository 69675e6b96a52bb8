/*
 * Binds alert detail records to card rows: comment, location, event start and end times, driver
 * name, and tick or cross icons for the email and SMS flags. The duration view is shown only when
 * a duration is present. Inflation and filtering come from the inflater passed to
 * BaseRecyclerAdapter and the filter consumer set at construction.
 */
package welratec.trakzee.adapter.card

import android.content.Context
import android.view.View
import welratec.trakzee.R
import welratec.trakzee.databinding.LayObjectAlertDetailBinding
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class ObjectAlertDetailCardAdapter(val mContext: Context) :
    BaseRecyclerAdapter<AlertDetailCardItem, LayObjectAlertDetailBinding>(
        ObjectAlertDetailCardAdapterInflater
    ) {

    init {
        filterConsumer = ObjectAlertDetailCardAdapterFilterConsumer()
    }

    override fun populateItem(binding: LayObjectAlertDetailBinding, item: AlertDetailCardItem, position: Int) {
        binding.tvComment.text = item.comment
        binding.tvLocation.text = item.location
        binding.tvEventStartDateTime.text = item.eventStartDateTime
        binding.tvEventEndDateTime.text = item.eventEndDateTime
        // Only an exactly empty string hides the duration; text made only of spaces still shows.
        if (item.totalDuration != "") {
            binding.tvDuration.text = item.totalDuration
            binding.tvDuration.visibility = View.VISIBLE
        } else {
            binding.tvDuration.visibility = View.GONE
        }
        // Blank names, including whitespace-only ones, show "--".
        binding.tvDriverName.text = item.driver.ifBlank { "--" }
        // Both branches set a background resource, so a recycled row always reflects this item's
        // flag: tick when true, cross when false.
        if (item.email) { binding.ivEmailStatus.setBackgroundResource(R.drawable.ic_driver_alert_tick) } else { binding.ivEmailStatus.setBackgroundResource(R.drawable.ic_driver_alert_cross) }
        if (item.sms) { binding.ivSmsStatus.setBackgroundResource(R.drawable.ic_driver_alert_tick) } else { binding.ivSmsStatus.setBackgroundResource(R.drawable.ic_driver_alert_cross) }
    }
}
