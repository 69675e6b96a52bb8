/*
 * Lets the user pick a report date range and returns it to the calling screen as an activity
 * result. Options from the launching intent decide which preset list of ranges is loaded into a
 * ReportDateFilterAdapter, which is shown in a RecyclerView. A preset tap comes back through
 * onDateRangeSelect. Choosing a custom range opens a DateTimePickDialog, whose apply callback
 * returns the range with position 0. Both paths put "from" and "to" in milliseconds plus
 * "datePosition" into the result with RESULT_OK, then finish.
 */
package welratec.trakzee.widget.filter.datefilter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import welratec.trakzee.R
import welratec.trakzee.adapter.ReportDateFilterAdapter
import welratec.trakzee.databinding.LayReportDateFilterBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

class ReportDateDialogFilter : BaseActivity<LayReportDateFilterBinding>(
    LayReportDateFilterBinding::inflate
), ReportDateFilterAdapter.OnDateRangeSelectedListener,
    DateTimePickDialog.DateTimePickerClickIntegration {
    private var adapter: ReportDateFilterAdapter? = null

    private var fromCalendar = Calendar.getInstance()
    private var toCalendar = Calendar.getInstance()
    /**
     * Position 0 stands for a custom range: onApplyClick sets it, and init only restores the
     * caller's from and to values when it is 0.
     */
    private var selectionPosition = 1
    private var dateTimePickDialog: DateTimePickDialog? = null
    private var isPlaybackDateRange = false
    private var dashboardDateRange: ArrayList<Int>? = null
    private var isTireChartDateRange = false
    private var isShowTime = true
    private var isShowInterval = true
    private var isDashboardDateRange = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        setToolbarIcon(R.drawable.ic_close_new)
        VTSApplication.getInstance().setActivity(this)
        init()
    }

    private fun init() {
        // Defaults to 1 when the caller passes no position.
        selectionPosition = intent.getIntExtra("datePosition", 1)
        isShowTime = intent.getBooleanExtra("showTime", true)
        isPlaybackDateRange = intent.getBooleanExtra("playbackDateRange", false)
        isTireChartDateRange = intent.getBooleanExtra("tireChartDateRange", false)
        // The cast to a list of Int is unchecked, and only a non-empty list turns on dashboard
        // mode, so an empty list falls through to the default presets.
        if (intent.getSerializableExtra("dashboardDateRange") != null) {
            dashboardDateRange =
                intent.getSerializableExtra("dashboardDateRange") as ArrayList<Int>
            isDashboardDateRange = !dashboardDateRange.isNullOrEmpty()
        }
        val isFromSingleVehicle = intent.getBooleanExtra("isFromSingleVehicle", false)
        val isScheduleReport = intent.getBooleanExtra("isScheduleReport", false)
        isShowInterval = intent.getBooleanExtra("showInterval", true)
        // Moves the start to midnight today, while toCalendar keeps the current time until the
        // caller's values or the user's choice replace them.
        fromCalendar[HOUR_OF_DAY] = 0
        fromCalendar[MINUTE] = 0
        fromCalendar[SECOND] = 0
        adapter = ReportDateFilterAdapter(this)
        // The first true flag wins, in this order: tire chart, playback, schedule, dashboard, then
        // default. For example, with both playbackDateRange and isScheduleReport true, the
        // playback list is loaded.
        when {
            isTireChartDateRange -> {
                adapter!!.addData(
                    DateUtility.getTireChartDateRange(this),
                    selectionPosition,
                    isTireChartDateRange = isTireChartDateRange
                )
            }
            isPlaybackDateRange -> {
                adapter!!.addData(
                    DateUtility.getDatePlaybackFilterTag(this),
                    selectionPosition,
                    isPlaybackDateRange = isPlaybackDateRange
                )
            }
            isScheduleReport -> {
                adapter!!.addData(
                    DateUtility.getDateScheduleReportFilterTag(this),
                    selectionPosition,
                    isPlaybackDateRange = isPlaybackDateRange,
                    isScheduleDateRange = isScheduleReport
                )
            }
            isDashboardDateRange -> {
                adapter!!.addData(
                    DateUtility.getDateDashboardFilterTag(this, dashboardDateRange!!),
                    selectionPosition,
                    isPlaybackDateRange = isPlaybackDateRange,
                    isScheduleDateRange = isScheduleReport,
                    isDashboardDateRange = isDashboardDateRange
                )
            }
            else -> {
                adapter!!.addData(
                    DateUtility.getDateFilterTag(this),
                    selectionPosition,
                    isPlaybackDateRange = isPlaybackDateRange
                )
            }
        }

        binding.rvDateRange.layoutManager = LinearLayoutManager(this)
        // Restores the caller's previous custom range so the picker opens on it. A missing "from"
        // or "to" extra becomes 0 millis, the epoch.
        if (selectionPosition == 0) {
            fromCalendar.timeInMillis = intent.getLongExtra("from", 0)
            toCalendar.timeInMillis = intent.getLongExtra("to", 0)
            adapter?.selectionPosition = selectionPosition
        }
        binding.rvDateRange.adapter = adapter
        dateTimePickDialog = DateTimePickDialog(this, isFromSingleVehicle)
        dateTimePickDialog!!.setClickIntegration(this, 31)
    }

    override fun onDateRangeSelect(fromCalendar: Calendar, toCalendar: Calendar) {
        this.fromCalendar = fromCalendar
        this.toCalendar = toCalendar
        val returnIntent = Intent()
        returnIntent.putExtra("from", this.fromCalendar.timeInMillis)
        returnIntent.putExtra("to", this.toCalendar.timeInMillis)
        // Sent as a Serializable, whereas onApplyClick puts a plain Int under the same key.
        returnIntent.putExtra("datePosition", adapter?.selectionPosition as Serializable?)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCustomDateSelect() {
        // With isShowTime false, hours and minutes are hidden on both tabs, so only dates are
        // picked.
        dateTimePickDialog?.setTab0DisplayHours(isShowTime)
        dateTimePickDialog?.setTab0DisplayMinutes(isShowTime)
        dateTimePickDialog?.setTab1DisplayHours(isShowTime)
        dateTimePickDialog?.setTab1DisplayMinutes(isShowTime)
        if (isShowInterval) {
            val calendar = Calendar.getInstance()
            // Sets the earliest selectable day. With dataStorageDays = 7 it goes back 6 days, so
            // seven calendar days including today can be picked. With 0 or less it goes back three
            // months instead, and either way it starts at 00:00.
            if (helper!!.dataStorageDays > 0) {
                calendar.add(Calendar.DATE, (helper!!.dataStorageDays - 1) * -1)
            } else {
                calendar.add(Calendar.MONTH, -3)
            }
            calendar[HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            dateTimePickDialog?.minDateRange(calendar.time)
            dateTimePickDialog?.setMinutesStep(1)
        }
        // The dialog opens on the current range: midnight today to now by default, or the restored
        // custom range.
        dateTimePickDialog?.setDefaultDate(fromCalendar, toCalendar)
        dateTimePickDialog?.setShowTab1(false)
        dateTimePickDialog?.display()
    }

    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        // Nothing is returned unless the picker exists. Position 0 tells the caller to pass these
        // bounds back next time so they can be restored.
        if (dateTimePickDialog != null) {
            fromCalendar = calFrom
            toCalendar = calTo
            dateTimePickDialog?.close()
            selectionPosition = 0
            val returnIntent = Intent()
            returnIntent.putExtra("from", fromCalendar.timeInMillis)
            returnIntent.putExtra("to", toCalendar.timeInMillis)
            returnIntent.putExtra("datePosition", selectionPosition)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onCancelClick() {
        // Cancelling only closes the picker, and the preset list stays open for another choice.
        dateTimePickDialog?.dismiss()
    }

    /**
     * Dismissing the picker leaves the stored range and position unchanged.
     */
    override fun onDialogDismiss() {}
}
