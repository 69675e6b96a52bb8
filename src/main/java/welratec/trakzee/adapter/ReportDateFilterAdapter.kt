/*
 * Shows a list of named date ranges with one selection marker and turns a tap into a from/to
 * calendar pair for the hosting context. The flags passed to addData choose which DateUtility
 * range builder runs. In dashboard mode they also make the selection match by item id instead of
 * adapter position. selectionPosition and lastChecked carry the current choice across binds and
 * taps. Row 0 is the custom-date entry, except in schedule and tire-chart modes.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Calendar

import welratec.trakzee.databinding.LayReportDateRangeItemBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.datefilter.ReportDateFilterModel

class ReportDateFilterAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<ReportDateFilterModel, LayReportDateRangeItemBinding>(
        LayReportDateRangeItemBinding::inflate
    ) {
    /**
     * Holds an adapter position, or an item id in dashboard mode; it starts at 1 until addData
     * replaces it.
     */
    var selectionPosition = 1
    private lateinit var listener: OnDateRangeSelectedListener
    private var helper: SessionHelper? = null
    /**
     * The marker view that was last lit, so the next selection can turn it off without a full
     * rebind.
     */
    private var lastChecked: AppCompatImageView? = null
    private var isPlaybackDateRange = false
    private var isScheduleDateRange = false
    private var isDashboardDateRange = false
    private var isTireChartDateRange = false

    interface OnDateRangeSelectedListener {
        fun onDateRangeSelect(fromCalendar: Calendar, toCalendar: Calendar)
        fun onCustomDateSelect()
    }

    fun addData(
        alDateRange: ArrayList<ReportDateFilterModel>,
        selectionPosition: Int,
        isPlaybackDateRange: Boolean = false,
        isScheduleDateRange: Boolean = false,
        isDashboardDateRange: Boolean = false,
        isTireChartDateRange: Boolean = false
    ) {
        this.isPlaybackDateRange = isPlaybackDateRange
        this.isTireChartDateRange = isTireChartDateRange
        this.selectionPosition = selectionPosition
        this.isScheduleDateRange = isScheduleDateRange
        this.isDashboardDateRange = isDashboardDateRange
        addAll(alDateRange)
        notifyDataSetChanged()
    }

    override fun populateItem(
        binding: LayReportDateRangeItemBinding,
        item: ReportDateFilterModel,
        position: Int
    ) {
        binding.tvDateRangeTitle.text = item.dateName
        binding.ivSelectedDate.tag = position
        binding.ivSelectedDate.isEnabled = false
        // Every bind first resets the marker to disabled, so a recycled view does not keep a
        // marker from an earlier selection.
        if (!isDashboardDateRange) {
            if (selectionPosition == position) {
                binding.ivSelectedDate.isEnabled = true
                lastChecked = binding.ivSelectedDate
                selectionPosition = position
            }
        } else if (all[position].id == selectionPosition) {
            binding.ivSelectedDate.isEnabled = true
            lastChecked = binding.ivSelectedDate
            selectionPosition = all[position].id
        }

        binding.layDateRangePanel.setOnClickListener {
            val cb = binding.ivSelectedDate
            val posit = cb.tag as Int
            if (!isDashboardDateRange) {
                setDateRangeSelection(cb, posit, item)
            } else {
                setDateRangeSelection(cb, item.id, item)
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )


    private fun setDateRangeSelection(
        cb: AppCompatImageView,
        position: Int,
        model: ReportDateFilterModel
    ) {
        helper = SessionHelper(mContext)
        if (cb.isEnabled) {
            // Tapping the marked row changes nothing. The previous marker is cleared only when the
            // stored selection is nonzero and points to another row.
            if (lastChecked != null && selectionPosition != 0 && selectionPosition != position) {
                if (lastChecked != null) {
                    lastChecked!!.isEnabled = false
                }
            }
        } else {
            if (lastChecked == null) {
                lastChecked = cb
            }
            // A position or id of 0 never lights its own marker here, but cb still becomes
            // lastChecked below.
            if (position != 0) {
                if (lastChecked != null) {
                    lastChecked!!.isEnabled = false
                }
                cb.isEnabled = true
            }
        }
        lastChecked = cb
        /**
         * The flags are checked in this order, so when several are set the earlier builder wins;
         * index 0 is read as the from date and index 1 as the to date.
         */
        val dateRangeCalendar: ArrayList<Calendar> = if (isPlaybackDateRange) {
            DateUtility.getDateRangePlaybackCalendar(model.dateTag)
        } else if (isTireChartDateRange) {
            DateUtility.getDateRangeTireChartCalendar(model.dateTag)
        } else if (isScheduleDateRange) {
            DateUtility.getDateRangeScheduleReportCalendar(model.dateTag)
        } else if (isDashboardDateRange) {
            DateUtility.getDateRangeDashboardCalendar(model.dateTag)
        } else {
            DateUtility.getDateRangeCalendarFromTag(model.dateTag)
        }
        /**
         * The constructor's context must implement OnDateRangeSelectedListener, or this cast
         * throws on the first tap.
         */
        listener = mContext as OnDateRangeSelectedListener
        /**
         * In the default mode with selectionPosition 1, tapping row 3 clears row 1's marker,
         * lights row 3, stores 3 and reports its range. Tapping row 0 instead calls
         * onCustomDateSelect and leaves selectionPosition at 1.
         */
        if (isScheduleDateRange || isTireChartDateRange) {
            selectionPosition = position
            if (listener != null) listener.onDateRangeSelect(
                dateRangeCalendar[0],
                dateRangeCalendar[1]
            )
        } else {
            if (position != 0) {
                selectionPosition = position
                if (listener != null) listener.onDateRangeSelect(
                    dateRangeCalendar[0],
                    dateRangeCalendar[1]
                )
            } else {
                if (listener != null) listener.onCustomDateSelect()
            }
        }
    }
}
