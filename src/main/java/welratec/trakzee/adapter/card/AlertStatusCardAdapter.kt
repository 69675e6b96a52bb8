/*
 * Shows one alert card per item, with alert type, vehicle, duration, location, time, driver, and
 * the closure person, time and reason. The comment control is coloured by the item's status, and
 * tapping it passes the item to the optional OnCardIconClickListener. The init block installs a
 * filter that keeps an item when the search text appears, ignoring case, in any of eight text
 * fields.
 */
package welratec.trakzee.adapter.card

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

import welratec.trakzee.R
import welratec.trakzee.databinding.LayAlertStatusSummaryBinding
import welratec.trakzee.reports.alertstatus.AlertStatusItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class AlertStatusCardAdapter(private val listener: OnCardIconClickListener?) :
    BaseRecyclerAdapter<AlertStatusItem, LayAlertStatusSummaryBinding>(
        LayAlertStatusSummaryBinding::inflate
    ) {

    override fun populateItem(
        binding: LayAlertStatusSummaryBinding,
        item: AlertStatusItem,
        position: Int
    ) {
        binding.apply {
            tvAlertType.text = item.alertType
            tvVehicleNo.text = item.vehicleNo
            tvDuration.text = item.duration
            tvLocation.text = item.location
            tvDateTime.text = item.alertTime
            tvDriverName.text = item.driver
            tvNameValue.text = item.alertClosureBy
            tvDateValue.text = item.alertClosureTime
            // An empty reason displays "--"; any other value, including whitespace, is shown
            // unchanged.
            tvReasonValue.text = item.reason.takeIf { it != "" } ?: "--"

            val context = this@AlertStatusCardAdapter.context
            // Only the exact string "red" takes the stoppage colours; any other status, including
            // "Red" or empty, gets the start colours. Both branches set the text colour, icon,
            // icon tint and background tint, so a recycled view never keeps the other state's
            // styling.
            if (item.status == "red") {
                tvComment.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.report_stoppage_count))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_comment,
                        0,
                        0,
                        0
                    )
                    setSupportCompoundDrawablesTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.report_stoppage_count
                            )
                        )
                    )
                    setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.report_stoppage_title_bg_color
                            )
                        )
                    )
                }
            } else {
                tvComment.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.report_start_text_color))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_comment,
                        0,
                        0,
                        0
                    )
                    setSupportCompoundDrawablesTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.report_start_text_color
                            )
                        )
                    )
                    setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.report_start_bg_color
                            )
                        )
                    )

                }
            }

            // With a null listener the tap does nothing.
            tvComment.setOnClickListener { listener?.onCardIconClick(item) }
        }
    }

    /**
     * Callback for the comment control, receiving the bound item.
     */
    interface OnCardIconClickListener {
        fun onCardIconClick(item: AlertStatusItem)
    }

    init {
        setFilterConsumer(object : BaseRecyclerAdapter.FilterConsumer<AlertStatusItem> {
            override fun onFilterApply(filterSearch: String, item: AlertStatusItem) =
                item.let { alertStatusItem -> filterSearch.run {
                    // Reason and status are not searched. Example: the query "ABC" matches a
                    // vehicleNo of "xabc12" because contains is called with ignoreCase true.
                    alertStatusItem.alertType.contains(this, true)
                            || alertStatusItem.vehicleNo.contains(this, true)
                            || alertStatusItem.duration.contains(this, true)
                            || alertStatusItem.location.contains(this, true)
                            || alertStatusItem.alertTime.contains(this, true)
                            || alertStatusItem.driver.contains(this, true)
                            || alertStatusItem.alertClosureBy.contains(this, true)
                            || alertStatusItem.alertClosureTime.contains(this, true)
                } }
        })
    }
}
