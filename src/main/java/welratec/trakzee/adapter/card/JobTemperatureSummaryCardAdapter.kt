/*
 * Binds each job temperature summary record to a card row: job name, load state, distance,
 * duration, temperatures with units, point counts, actual times, and a status label tinted through
 * a status-to-color lookup. Start and end odometer readings are split into single digits and
 * spread across two rows of seven digit boxes. Two info icons open extra views: one constructs a
 * JobTemperatureInfoBottomSheetDialog for the row's item, the other builds a dialog listing
 * invoice, shipment, consignee, quantity and product, with each value colored apart from its
 * label. Row inflation and filtering come from the inflater passed to BaseRecyclerAdapter and the
 * filter consumer set at construction.
 */
package welratec.trakzee.adapter.card

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import welratec.trakzee.R
import welratec.trakzee.databinding.LayJobTemperatureSummaryCardBinding
import welratec.trakzee.models.JobTemperatureSummaryItem
import welratec.trakzee.reports.jobtemperaturesummary.JobTemperatureInfoBottomSheetDialog
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * mContext is used only for status colors; text, dialogs and the bottom sheet use the base
 * adapter's context.
 */
class JobTemperatureSummaryCardAdapter(val mContext: Context) :
    BaseRecyclerAdapter<JobTemperatureSummaryItem, LayJobTemperatureSummaryCardBinding>(
        JobTemperatureSummaryCardAdapterInflater
    ) {

    /**
     * Holds only the dialog most recently built by showDialog; each tap on a load-state icon
     * replaces it with a new instance.
     */
    private var dialog: Dialog? = null

    init {
        // Runs at construction, so the base adapter has its filter consumer before any row is
        // bound or filtered.
        filterConsumer = JobTemperatureSummaryCardAdapterFilterConsumer()
    }

    /**
     * Every view is written unconditionally and both click listeners are reassigned, so a recycled
     * row shows only this item's data and its taps act on this item.
     */
    override fun populateItem(
        binding: LayJobTemperatureSummaryCardBinding,
        item: JobTemperatureSummaryItem,
        position: Int
    ) {
        binding.tvJobName.text = item.jobName
        binding.tvStatus.text = item.status
        binding.tvStatus.setTextColor(getJobStatusTextColor(item.status))
        binding.tvLoadState.text = item.objectLoadStatus
        // Distance is labeled with item.speedUnit, so a jobDistance of 12.5 with unit "km" shows
        // "12.5 km".
        binding.tvDistance.text = item.jobDistance.toString() + StringBuilder().append(" ").append(item.speedUnit).toString()
        // jobDuration is already text; only a space and the localized "hrs" string are appended.
        binding.tvDuration.text = item.jobDuration + StringBuilder().append(" ").append(context.getString(R.string.hrs)).toString()
        // Start, end and average temperatures all take their suffix from item.temperatureUnit.
        binding.tvStartTemperatureValue.text =
            item.startTemperature.toString() + StringBuilder().append(" ").append(item.temperatureUnit).toString()
        binding.tvEndTemperatureValue.text = item.endTemperature.toString() + StringBuilder().append(" ").append(item.temperatureUnit).toString()
        binding.tvAverageTemperatureValue.text = item.averageTemperature.toString() + StringBuilder().append(" ").append(item.temperatureUnit).toString()
        binding.tvAllocated.text = item.allocatedPoints.toString()
        binding.tvVisited.text = item.visitedPoints.toString()
        binding.tvMissed.text = item.missedPoints.toString()
        binding.tvStartDate.text = item.actualStartTime
        binding.tvEndDate.text = item.actualEndTime
        // The listener only constructs the bottom sheet with this item; whether and how it shows
        // is up to that class.
        binding.ivVehicleInfo.setOnClickListener {
            JobTemperatureInfoBottomSheetDialog(
                context,
                item
            )
        }
        binding.ivLoadStateInfo.setOnClickListener { showDialog(context, item) }
        // Each reading fills its own row of boxes, so the start and end values never share boxes.
        setStartOdometerData(item.startOdometer.toLong(), binding)
        setEndOdometerData(item.endOdometer.toLong(), binding)
    }

    // Digits are collected least significant first and shown from the rightmost box leftwards
    private fun setStartOdometerData(startOdometer: Long, binding: LayJobTemperatureSummaryCardBinding) {
        // A value of 0 or below yields no digits, so every box shows "0". Example: 4305 gives
        // ["5","0","3","4"], filling Seven, Six, Five and Four.
        var start = startOdometer
        val startDigitList = ArrayList<String>()
        while (start > 0) {
            val digit = start % 10
            startDigitList.add(digit.toString())
            start /= 10
        }
        // Padding to seven entries means all seven boxes are written on every bind, so a recycled
        // row never keeps digits from an earlier item.
        while (startDigitList.size < 7) startDigitList.add("0")
        // Only seven boxes exist; digits past index 6 are dropped, so 12345678 shows as 2345678.
        // Boxes beyond the number's length show "0".
        startDigitList.forEachIndexed { index, digit ->
            when (index) {
                0 -> binding.tvStartValueSeven.text = digit
                1 -> binding.tvStartValueSix.text = digit
                2 -> binding.tvStartValueFive.text = digit
                3 -> binding.tvStartValueFour.text = digit
                4 -> binding.tvStartValueThree.text = digit
                5 -> binding.tvStartValueTwo.text = digit
                6 -> binding.tvStartValueOne.text = digit
            }
        }
    }

    /**
     * Mirrors setStartOdometerData but writes to the End boxes. Example: 90 gives
     * ["0","9","0","0","0","0","0"], so EndValueSix shows 9 and every other box shows 0.
     */
    private fun setEndOdometerData(endOdometer: Long, binding: LayJobTemperatureSummaryCardBinding) {
        // Same rules as the start odometer: unused boxes show "0", and only the lowest
        // seven digits are shown.
        var end = endOdometer
        val endDigitList = ArrayList<String>()
        while (end > 0) {
            val digit = end % 10
            endDigitList.add(digit.toString())
            end /= 10
        }
        while (endDigitList.size < 7) endDigitList.add("0")
        endDigitList.forEachIndexed { index, digit ->
            when (index) {
                0 -> binding.tvEndValueSeven.text = digit
                1 -> binding.tvEndValueSix.text = digit
                2 -> binding.tvEndValueFive.text = digit
                3 -> binding.tvEndValueFour.text = digit
                4 -> binding.tvEndValueThree.text = digit
                5 -> binding.tvEndValueTwo.text = digit
                6 -> binding.tvEndValueOne.text = digit
            }
        }
    }

    /**
     * The status is matched exactly and case-sensitively against these literals; any other text,
     * such as "on job", falls back to the Assign color.
     */
    private fun getJobStatusTextColor(status: String) = ContextCompat.getColor(
        mContext, when (status) {
            "Completed Without Error" -> R.color.colorCompletedWithoutError
            "On Job" -> R.color.colorOnJobTemperature
            "Delayed" -> R.color.colorDelayed
            "Completed With Error" -> R.color.colorCompletedWithError
            "Upcoming" -> R.color.colorUpcomingJobTemperature
            "Assign" -> R.color.colorAssign
            "Failed" -> R.color.colorFailedJobTemperature
            else -> R.color.colorAssign
        }
    )

    /**
     * Each call builds a new titleless, cancelable dialog from the load-state layout; the
     * transparent window background leaves only the layout's own drawing visible.
     */
    private fun showDialog(context: Context, item: JobTemperatureSummaryItem) {
        dialog = Dialog(context, R.style.Theme_Dialog)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.job_temperature_load_state_info_dialog)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Each row is a label followed by its value; if an id is absent from the layout,
        // findViewById returns null and the safe call skips that row.
        dialog?.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber)?.text =
            getSpannableString(context, context.getString(R.string.invoice_no), item.invoiceNumber)
        dialog?.findViewById<AppCompatTextView>(R.id.tvShipmentNumber)?.text = getSpannableString(
            context, context.getString(R.string.shipment_number),
            item.shipmentNumber
        )
        dialog?.findViewById<AppCompatTextView>(R.id.tvConsigneeNumber)?.text = getSpannableString(
            context, context.getString(R.string.consignee_number),
            item.consigneeNumber
        )
        // Quantity is converted to text because getSpannableString takes only strings.
        dialog?.findViewById<AppCompatTextView>(R.id.tvQuantity)?.text = getSpannableString(
            context,
            context.getString(R.string.quantity), item.quantity.toString()
        )
        dialog?.findViewById<AppCompatTextView>(R.id.tvProduct)?.text =
            getSpannableString(context, context.getString(R.string.product), item.product)

        // The dialog was created in this call, so it is normally not showing yet when this check
        // runs.
        if (dialog != null && !dialog!!.isShowing) {
            dialog?.show()
        }
        dialog?.setOnDismissListener {
            dialog?.dismiss()
        }
    }

    /**
     * Joins title and value with one space and colors only the value. Example: "Product:" and
     * "Milk" give "Product: Milk" (13 characters), with the span from 13 - 4 = 9 to 13.
     */
    private fun getSpannableString(
        context: Context,
        title: String,
        value: String
    ): SpannableString {
        val str = "$title $value"
        val spannableString = SpannableString(str)
        // An empty value would give a zero-length span, so none is set and the text is just the
        // title and a trailing space.
        if (value != "") {
            val color = ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.report_text_color
                )
            )
            spannableString.setSpan(
                color,
                str.length - value.length,
                str.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
