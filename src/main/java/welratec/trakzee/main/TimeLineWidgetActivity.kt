/*
 * Shows one vehicle's activity for a single date as a bar-chart timeline, with summary totals
 * above it. On create it reads the vehicle id and asks TooltipViewModel for data on the date in
 * calFrom. The observer fills the totals from the first returned item and passes that item to
 * setTimeLineChartData. getTimelineData expands each event into time slots, each with an x-axis
 * label, and the result is kept in mPairData; refreshChartData and setEntriesData turn it into one
 * single-bar data set per slot, colored by event type and set to zero height when the status
 * filter excludes it. Changing the status only redraws from mPairData, while picking a new date
 * fetches again, and tapping a non-zero bar opens a detail dialog that can start playback or a
 * map.
 */
package welratec.trakzee.main

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Calendar
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityTimelineWidgetBinding
import welratec.trakzee.databinding.LayChartTimeLineMarkerViewBinding
import welratec.trakzee.extension.getTimeDifferenceInSeconds
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TimeLineChartItem
import welratec.trakzee.reports.ReportMapActivity
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Receives the date picker's results through onApplyClick, onCancelClick and onDialogDismiss, and
 * gets its view binding from BaseActivity through ActivityTimelineWidgetBinding::inflate.
 */
class TimeLineWidgetActivity : BaseActivity<ActivityTimelineWidgetBinding>(
    ActivityTimelineWidgetBinding::inflate
), DateTimePickDialog.DateTimePickerClickIntegration {

    /**
     * Built once in initDatePicker and reused by every showDatePickerDialog call.
     */
    private var dateTimePickDialog: DateTimePickDialog? = null
    /**
     * Detail dialog for the last tapped bar; openMarkerDialog replaces it on each accepted tap.
     */
    private var dialog: Dialog? = null
    /**
     * Set when the detail dialog is shown and cleared by its dismiss listener, so repeated taps on
     * bars cannot stack several dialogs.
     */
    private var isDialogShowing: Boolean = false
    /**
     * First holds the item whose events list has been expanded to one entry per slot; second holds
     * the x-axis labels, with the same index. It is lateinit and assigned only in
     * setTimeLineChartData.
     */
    lateinit var mPairData: Pair<TimeLineChartItem, ArrayList<String>>
    private var statusType: SingleSelectionDialog? = null

    private val mTooltipViewModel: TooltipViewModel by viewModels()
    /**
     * The status filter. setEntriesData compares it case-sensitively with "all", "running",
     * "idle", "stop", "inactive" and "engine1".
     */
    private var mStatus = ""
    /**
     * Sent with every timeline request.
     */
    private var vehicleId = ""
    private var timeLineChartList = ArrayList<TimeLineChartItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The observer is registered before the first request at the end, so the first result is
     * delivered to setData.
     */
    private fun init() {

        setTitle(getString(R.string.time_line))
        binding.ivClose.setOnClickListener {
            finish()
        }
        initDatePicker()

        if (intent != null) {
            // getStringExtra gives null when the extra is absent, and toString on that null yields
            // the text "null", so vehicleId is never Kotlin null.
            vehicleId = intent.getStringExtra("vehicleId").toString()
        }
        observeApiData()

        // Shows the date currently held in calFrom, using the date format that helper supplies.
        binding.tvDateFilter.text =
            DateUtility.getFormatDate(helper.getDateFormat(), calFrom.timeInMillis)

        binding.tvDateFilter.setOnClickListener {

            showDatePickerDialog()
        }

        // Index 0 is read just below, so both status arrays must contain at least one entry. The
        // first entry is the default filter.
        val statusList = getStatusData()
        binding.tvStatus.text = statusList[0].spinnerText
        // This id is used as stored, while the dialog path below lowercases the id it receives.
        mStatus = statusList[0].spinnerId

        statusType = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        statusType?.hideSearchView()
        statusType?.addData(statusList, statusList[0].spinnerId)

        statusType?.setClickIntegration(object : DialogSelectionIntegration {
            // Changing the status only redraws bars from the cached mPairData. No new request is
            // made.
            override fun onApplyClick(checkId: String, checkName: String) {

                binding.tvStatus.text = checkName
                mStatus = checkId.lowercase(Locale.ROOT)
                refreshChartData()
            }
        })

        statusType?.setTitle(getString(R.string.status))
        binding.tvStatus.setOnClickListener {

            statusType?.show()
        }

        // Resets the filter to the first status and redraws from cached data. It does not fetch
        // again.
        binding.lyReload.setOnClickListener {

            binding.tvStatus.text = statusList[0].spinnerText
            statusType?.addData(statusList, statusList[0].spinnerId)
            mStatus = statusList[0].spinnerId
            refreshChartData()
        }

        // calFrom is passed as both ends of the range, so one date is requested. The observer
        // hides the loading indicator when any result arrives.
        mTooltipViewModel.getTimeLineChartData(vehicleId,mStatus,calFrom, calFrom)
        showLoading()

    }

    private fun observeApiData() {

        mTooltipViewModel.mTimeLineChart.observe(this) {
            // Runs first on both Success and Error, so the loading indicator from init or
            // onApplyClick is always cleared.
            hideLoading()
            when (it) {
                is Result.Success -> {
                    timeLineChartList = (it.data.data as? ArrayList<TimeLineChartItem>)!!
                    // Passes the raw payload on; setData checks whether it is a list.
                    setData(it.data.data)
                }
                is Result.Error -> {
                    serverErrorToast()
                }
            }
        }
    }

    /**
     * Uses only the first element of the list. A payload that is empty or not a list changes
     * nothing, so the previous totals and chart stay on screen.
     */
    private fun setData(data: Any?) {

        if ((data is ArrayList<*>) && data.size > 0) {
            var timeLineChartItem = data[0] as TimeLineChartItem
            // Duration values get the hrs suffix, distance and odometer get the item's own
            // distance unit, and speed, fuel, mileage and cost are shown as received.
            binding.tvRunning.setValueText(
                "${timeLineChartItem.totalRunningDuration} ${
                    getString(
                        R.string.hrs
                    )
                }"
            )
            binding.tvStop.setValueText(
                "${timeLineChartItem.totalStopDuration} ${
                    getString(
                        R.string.hrs
                    )
                }"
            )
            binding.tvIdle.setValueText(
                "${timeLineChartItem.totalIdleDuration} ${
                    getString(
                        R.string.hrs
                    )
                }"
            )
            binding.tvInactive.setValueText(
                "${timeLineChartItem.totalInactiveDuration} ${
                    getString(
                        R.string.hrs
                    )
                }"
            )
            binding.tvTotalDuration.setValueText(
                "${timeLineChartItem.totalDuration} ${
                    getString(
                        R.string.hrs
                    )
                }"
            )
            binding.tvDistance.setValueText("${timeLineChartItem.totalDistance} ${timeLineChartItem.distanceUnit}")
            binding.tvOdometer.setValueText("${timeLineChartItem.odometer} ${timeLineChartItem.distanceUnit}")
            binding.tvMaxSpeed.setValueText(timeLineChartItem.maxSpeed)
            binding.tvFuelConsumed.setValueText(timeLineChartItem.fuelConsumed)
            binding.tvMileage.setValueText(timeLineChartItem.mileage)
            binding.tvExpense.setValueText(timeLineChartItem.fuelCost)
            binding.tvWorkHour.setValueText(
                "${timeLineChartItem.totalWorkHours} ${
                    getString(
                        R.string.hrs
                    )
                }"
            )

            // mStatus is passed here, but the bars take the filter from mStatus inside
            // refreshChartData.
            setTimeLineChartData(timeLineChartItem,mStatus)

        }


    }

    /**
     * Sets up a date picker with a single tab and registers this activity to receive its apply and
     * cancel callbacks.
     */
    private fun initDatePicker() {
        dateTimePickDialog = DateTimePickDialog(this)
        dateTimePickDialog?.singleTab(true)

        dateTimePickDialog?.tab0Text(resources.getString(R.string.date))

        dateTimePickDialog?.setClickIntegration(this, 31)

    }

    /**
     * Preloads the date currently in calFrom and hides the hour and minute pickers, so only a date
     * can be chosen.
     */
    private fun showDatePickerDialog() {
        dateTimePickDialog?.tab0Date(calFrom.time)
        dateTimePickDialog?.setTab0DisplayHours(false)
        dateTimePickDialog?.setTab0DisplayMinutes(false)
        dateTimePickDialog?.dismiss()
        dateTimePickDialog?.display()
    }


    /**
     * The parameter names shadow the fields, which is why this. is needed. A new date starts a
     * fresh fetch with the current mStatus, and the chart is redrawn when the observer gets the
     * result.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        this.calFrom = calFrom
        this.calTo = calTo
        binding.tvDateFilter.text =
            DateUtility.getFormatDate(helper.getDateFormat(), calFrom.timeInMillis)
        // As in init, calFrom is sent for both ends; the calTo just stored is not part of this
        // request.
        mTooltipViewModel.getTimeLineChartData(vehicleId,mStatus,calFrom, calFrom)
        showLoading()
        dateTimePickDialog?.close()
    }

    override fun onCancelClick() {
        dateTimePickDialog?.dismiss()
    }

    override fun onDialogDismiss() {

    }

    /**
     * Pairs two parallel string arrays by index: display text from timeline_status and id from
     * timeline_status_value. For example, index 0 becomes SpinnerItem(statusId[0],
     * statusValue[0]). The id array must be at least as long as the text array.
     */
    private fun getStatusData(): ArrayList<SpinnerItem> {

        val spinnerList = ArrayList<SpinnerItem>()
        val statusValue = resources.getStringArray(R.array.timeline_status)
        val statusId = resources.getStringArray(R.array.timeline_status_value)

        for (i in statusValue.indices) {
            spinnerList.add(SpinnerItem(statusId[i], statusValue[i]))
        }
        return spinnerList
    }

    /**
     * Configures the chart, expands the events into slots, draws the bars and registers the tap
     * listener. It must run before refreshChartData can draw anything.
     */
    private fun setTimeLineChartData(
        timeLineChartItems: TimeLineChartItem,
        status: String
    ) {
        binding.chartTimeLine.setNoDataText("")
        binding.chartTimeLine.setMaxVisibleValueCount(7)
        binding.chartTimeLine.setExtraOffsets(5f, 5f, 5f, 5f)
        binding.chartTimeLine.axisRight.isEnabled = false
        // Zoom is left on because one date can expand into many narrow slots.
        binding.chartTimeLine.isDoubleTapToZoomEnabled = true
        binding.chartTimeLine.setPinchZoom(true)
        binding.chartTimeLine.isScaleYEnabled = true
        binding.chartTimeLine.isScaleXEnabled = true
        binding.chartTimeLine.setTouchEnabled(true)
        binding.chartTimeLine.axisLeft.setDrawLabels(false) // no axis labels
        binding.chartTimeLine.axisRight.setDrawLabels(false)
        binding.chartTimeLine.axisLeft.setDrawGridLines(false) // no grid lines
        binding.chartTimeLine.axisLeft.setDrawAxisLine(false) // no axis line
        binding.chartTimeLine.legend.isEnabled = false
        binding.chartTimeLine.description = null
        // This overrides the true set a few lines above, so the final state allows only horizontal
        // scaling.
        binding.chartTimeLine.isScaleYEnabled = false


        val xAxis: XAxis = binding.chartTimeLine.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps axis ticks on whole numbers, so each IndexAxisValueFormatter label
        // lines up with one slot index.
        xAxis.isGranularityEnabled = true
        xAxis.granularity = (1f)
        xAxis.setAvoidFirstLastClipping(true)

        // getTimelineData replaces the events list of the item passed in with the expanded slot
        // list and returns that same item with the labels.
        mPairData = getTimelineData(timeLineChartItems)
        var labels = mPairData.second
        // Label k names slot k.
        binding.chartTimeLine.xAxis.valueFormatter = IndexAxisValueFormatter(labels)

        // Draws the bars using the filter currently in mPairData's companion mStatus.
        refreshChartData()


        // selecting a chart item shows its event details
        binding.chartTimeLine.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            override fun onValueSelected(e: Entry?, h: Highlight?) {

                if (e == null) {
                    return
                }

                if (h == null) return

                // bars hidden by the status filter have a value of 0
                if (h.y.toString() != "0.0") {
                    // dataSetIndex works as the slot index because setEntriesData creates exactly
                    // one data set per slot, in the order of events.
                    openMarkerDialog(mPairData.first, h.dataSetIndex)
                }
            }

            override fun onNothingSelected() {

            }

        })
    }

    /**
     * Rebuilds bars from mPairData, so it needs setTimeLineChartData to have run first; calling it
     * before any data has loaded does nothing. Both the status
     * dialog and the reload button call it.
     */
    private fun refreshChartData() {

        if (!::mPairData.isInitialized) return
        val data = setEntriesData(mPairData.first, mStatus)
        // A width of 1 with no grouping gaps makes neighbouring bars touch and form a continuous
        // strip.
        data.barWidth = 1f
        data.groupBars(0f, 0f, 0f) // no space between grouped bars


        binding.chartTimeLine.data = data
        // The animation runs on every rebuild, including each change of the status filter.
        binding.chartTimeLine.animateXY(2000, 2000)
        binding.chartTimeLine.invalidate()


    }

    /**
     * Builds one data set per slot, each with a single entry at x equal to the slot index. The
     * height is 10 when status is "all" or equals the slot's type, otherwise 0. For example, slots
     * running, running, idle give heights 0, 0, 10 with "idle" and 10, 10, 10 with "all".
     */
    private fun setEntriesData(
        chartData: TimeLineChartItem,
        status: String
    ): BarData {

        val dataSets = ArrayList<IBarDataSet>()

        for (i in 0 until chartData.events.size) {

            when {
                // The event type is matched ignoring case, but the status comparison inside is
                // exact.
                chartData.events[i].eventType.equals("running", true) -> {

                    val entries: MutableList<BarEntry> = ArrayList()

                    entries.add(
                        BarEntry(
                            i.toFloat(),
                            if (status == "all" || status == "running") 10f else 0f
                        )
                    )

                    val barList = BarDataSet(entries, i.toString())
                    setBarDataRunningSet(barList)
                    dataSets.add(barList)

                }
                chartData.events[i].eventType.equals("idle", true) -> {

                    val entries: MutableList<BarEntry> = ArrayList()

                    entries.add(
                        BarEntry(
                            i.toFloat(),
                            if (status == "all" || status == "idle") 10f else 0f
                        )
                    )

                    val barList = BarDataSet(entries, i.toString())
                    setBarDataIdleSet(barList)
                    dataSets.add(barList)
                }
                chartData.events[i].eventType.equals("stop", true) -> {

                    val entries: MutableList<BarEntry> = ArrayList()

                    entries.add(
                        BarEntry(
                            i.toFloat(),
                            if (status == "all" || status == "stop") 10f else 0f
                        )
                    )

                    val barList = BarDataSet(entries, i.toString())
                    setBarDataStopSet(barList)
                    dataSets.add(barList)
                }
                chartData.events[i].eventType.equals("inactive", true) -> {

                    val entries: MutableList<BarEntry> = ArrayList()

                    entries.add(
                        BarEntry(
                            i.toFloat(),
                            if (status == "all" || status == "inactive") 10f else 0f
                        )
                    )

                    val barList = BarDataSet(entries, i.toString())
                    setBarDataInactiveSet(barList)
                    dataSets.add(barList)
                }
                // Spaces are removed before matching, so a type written as "Engine 1" matches as
                // well.
                chartData.events[i].eventType.replace(
                    " ",
                    ""
                ).equals("engine1", true) -> {

                    val entries: MutableList<BarEntry> = ArrayList()

                    entries.add(
                        BarEntry(
                            i.toFloat(),
                            if (status == "all" || status == "engine1") 10f else 0f
                        )
                    )

                    val barList = BarDataSet(entries, i.toString())
                    setBarDataWorkHoursSet(barList)
                    dataSets.add(barList)
                }
                else -> {

                    // Types outside the five known ones always get height 0, so taps on them are
                    // ignored by the listener.
                    val entries: MutableList<BarEntry> = ArrayList()

                    entries.add(
                        BarEntry(
                            i.toFloat(), 0f
                        )
                    )

                    // The label is the slot index; the legend is disabled, so this label is not
                    // shown.
                    val barList = BarDataSet(entries, i.toString())
                    setBarDataNoDataSet(barList)
                    dataSets.add(barList)
                }
            }

        }

        // The sets stay in slot order, which the tap listener relies on to map dataSetIndex back
        // to an event.
        return BarData(dataSets)
    }

    private fun setBarDataRunningSet(dataSet: BarDataSet) {

        // Highlight alpha 0 and highlight color 0 make a selection invisible, while
        // isHighlightEnabled still lets taps reach the chart listener. The bar-style helpers below
        // differ only in bar color.
        dataSet.setHighLightAlpha(0)
        dataSet.highLightColor = 0
        dataSet.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        dataSet.color = ContextCompat.getColor(applicationContext, R.color.colorRunningTimeline)
        dataSet.valueTextColor = R.color.colorPrimary
        dataSet.isHighlightEnabled = true
        dataSet.setDrawValues(false)
    }


    private fun setBarDataStopSet(dataSet: BarDataSet) {

        dataSet.setHighLightAlpha(0)
        dataSet.highLightColor = 0
        dataSet.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        dataSet.color = ContextCompat.getColor(applicationContext, R.color.colorStopTimeline)
        dataSet.valueTextColor = R.color.colorPrimary
        dataSet.isHighlightEnabled = true
        dataSet.setDrawValues(false)
    }

    private fun setBarDataIdleSet(dataSet: BarDataSet) {

        dataSet.setHighLightAlpha(0)
        dataSet.highLightColor = 0
        dataSet.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        dataSet.color = ContextCompat.getColor(applicationContext, R.color.colorIdleTimeline)
        dataSet.valueTextColor = R.color.colorPrimary
        dataSet.isHighlightEnabled = true
        dataSet.setDrawValues(false)
    }

    private fun setBarDataInactiveSet(dataSet: BarDataSet) {

        dataSet.setHighLightAlpha(0)
        dataSet.highLightColor = 0
        dataSet.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        dataSet.color = ContextCompat.getColor(applicationContext, R.color.colorInactiveTimeline)
        dataSet.valueTextColor = R.color.colorPrimary
        dataSet.isHighlightEnabled = true
        dataSet.setDrawValues(false)
    }

    private fun setBarDataWorkHoursSet(dataSet: BarDataSet) {

        dataSet.setHighLightAlpha(0)
        dataSet.highLightColor = 0
        dataSet.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        // Black matches the header tint the detail dialog uses for "engine1".
        dataSet.color = ContextCompat.getColor(applicationContext, R.color.black)
        dataSet.valueTextColor = R.color.colorPrimary
        dataSet.isHighlightEnabled = true
        dataSet.setDrawValues(false)
    }

    /**
     * Gray style for slots whose type is not recognised.
     */
    private fun setBarDataNoDataSet(dataSet: BarDataSet) {

        dataSet.setHighLightAlpha(0)
        dataSet.highLightColor = 0
        dataSet.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        dataSet.color = ContextCompat.getColor(applicationContext, R.color.nodata)
        dataSet.valueTextColor = R.color.colorPrimary
        dataSet.isHighlightEnabled = true
        dataSet.setDrawValues(false)

    }


    /**
     * Builds a new dialog on every accepted tap, showing the event at dataSetIndex in the expanded
     * list. That index is in range because the bars were built from the same list.
     */
    private fun openMarkerDialog(timeLineChartItem: TimeLineChartItem, dataSetIndex: Int) {

        // Ignores taps while a detail dialog is already open.
        if (isDialogShowing) {
            return
        }
        val item = timeLineChartItem.events[dataSetIndex]


        dialog = Dialog(this, R.style.timeline_Theme_Dialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dialog?.setCancelable(true)
        // This local binding hides the activity's binding, so every binding reference below refers
        // to the dialog layout.
        val binding = LayChartTimeLineMarkerViewBinding.inflate(LayoutInflater.from(this))
        dialog?.setContentView(binding.root)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvTitle.text = item.eventType


        // Spaces are removed and case is ignored here. Types outside these five keep the layout's
        // default icon, tint and group visibility.
        when (item.eventType.replace(" ", "").lowercase(Locale.ROOT)) {
            "idle" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_timeline_idle,
                    0,
                    0,
                    0
                )
                binding.lyHeader.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorIdleTimeline)
                binding.group.visibility = View.GONE
            }
            "inactive" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_timeline_inactive,
                    0,
                    0,
                    0
                )
                binding.lyHeader.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorInactiveTimeline)
                binding.group.visibility = View.GONE
            }
            "stop" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_timeline_stop,
                    0,
                    0,
                    0
                )
                binding.lyHeader.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorStopTimeline)
                binding.group.visibility = View.GONE
            }
            "running" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_timeline_running,
                    0,
                    0,
                    0
                )
                binding.lyHeader.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.colorRunningTimeline)
                // Only "running" shows the extra group of fields.
                binding.group.visibility = View.VISIBLE
            }
            "engine1" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_timeline_work_hour,
                    0,
                    0,
                    0
                )
                binding.lyHeader.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.black)
                binding.group.visibility = View.GONE
            }
        }

        // This check lowercases but keeps spaces, unlike the when block above.
        if (item.eventType.lowercase(Locale.ROOT) == "running") {
            binding.ivPlay.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_timeline_play,
                    null
                )
            )
        } else {
            binding.ivPlay.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_timeline_map,
                    null
                )
            )
        }

        // The distance number is drawn at 1.2 times size and the unit at 0.8 times, joined by a
        // space. For example, 12.5 and "km" give "12.5 km", with the number larger than the unit.
        val stringDistance = SpannableString(item.distance.toString())
        val stringUnit = SpannableString(item.distanceUnit)

        stringDistance.setSpan(
            RelativeSizeSpan(1.2f),
            0,
            item.distance.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // set size
        stringDistance.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.colorTooltipText
                )
            ), item.distance.toString().length, stringDistance.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // set color

        stringUnit.setSpan(
            RelativeSizeSpan(0.8f),
            0,
            item.distanceUnit.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // set size
        stringUnit.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrailerLabel
                )
            ), item.distanceUnit.length, stringUnit.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // set color

        val finalText: Spannable =
            SpannableStringBuilder()
                .append(stringDistance)
                .append(" ")
                .append(stringUnit)

        binding.tvDistance.text = finalText
        binding.tvStartDate.text = item.eventStartTime
        binding.tvEndDate.text = item.eventEndTime
        // Uses the same hrs suffix as the totals.
        binding.tvDuration.text = "${item.eventDuration} ${resources.getString(R.string.hrs)}"
        binding.tvMax.text = item.maxSpeed
        binding.tvDriver.text = item.eventDriver


        // Only dismisses; the dismiss listener clears isDialogShowing.
        binding.ivClose.setOnClickListener {
            if (dialog?.isShowing == true)
                dialog?.dismiss()
        }


        // The action button is hidden for "inactive" and for "engine1", where spaces are ignored.
        // Kotlin's or evaluates both sides.
        binding.ivPlay.visibility =
            if ((item.eventType.lowercase(Locale.ROOT) == "inactive") or (item.eventType.replace(
                    " ",
                    ""
                ).equals("engine1", true))
            ) View.GONE else View.VISIBLE
        binding.ivPlay.setOnClickListener {

            // The dialog is closed before any screen is launched, which also triggers the dismiss
            // listener.
            dialog?.dismiss()

            if (item.eventType.lowercase(Locale.ROOT) == "running") {

                // Playback gets the vehicle details plus from and to millis parsed from the
                // event's playback start and end times. fromTripDetail is always true here.
                startActivity(
                    Intent(
                        applicationContext,
                        PlaybackActivity::class.java
                    ).putExtra("vehicleId", timeLineChartItem.vehicleId)
                        .putExtra("vehicleNo", timeLineChartItem.vehicleNo)
                        .putExtra("speedUnit", timeLineChartItem.speedUnit)
                        .putExtra("vehicleType", timeLineChartItem.vehicleType)
                        .putExtra("fromTripDetail", true)
                        .putExtra("from", DateUtility.getMillisFromDate(item.playbackEventStartTime))
                        .putExtra("to", DateUtility.getMillisFromDate(item.playbackEventEndTime))

                )

            } else {

                // A location of "--" or an empty one shows a toast and stops before the map opens.
                if ((item.location == "--") or (item.location == "")) {
                    Toast.makeText(
                        this,
                        getString(R.string.no_data_available),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // The map data format is latitude, a comma, longitude, three dashes, then the
                // location text. For example, 1.5, 2.5 and "Depot" give "1.5,2.5---Depot".
                val str = "${item.latitude},${item.longitude}---${item.location}"

                startActivity(
                    Intent(
                        applicationContext,
                        ReportMapActivity::class.java
                    ).putExtra("reportMapData", str)
                        .putExtra(
                            "reportMapTitle",
                            timeLineChartItem.vehicleNo
                        )
                )
            }
        }

        // The dialog was just created, so it is normally not showing yet. The flag is set only
        // after show.
        if (dialog != null && dialog!!.isShowing == false) {
            dialog?.show()
            isDialogShowing = true
        }

        // Any dismissal clears the flag so the next bar tap can open a dialog. That includes the
        // close icon, the action button, and back or an outside tap, since the dialog is
        // cancelable.
        dialog?.setOnDismissListener {
            dialog?.dismiss()
            isDialogShowing = false
        }
    }

    /**
     * Expands each event into time slots from its start millis to its end millis. Each slot adds
     * one label to allTimes and adds the same event instance again to eventsOneByOne, so both
     * lists grow together and keep the same index.
     */
    private fun getTimelineData(chartData: TimeLineChartItem): Pair<TimeLineChartItem, ArrayList<String>> {

        val eventsOneByOne = ArrayList<TimeLineChartItem.Events>()
        var timelineItem = TimeLineChartItem()
        val allTimes = ArrayList<String>()

        for (i in chartData.events.indices) {

            val item = chartData.events[i]
            // Slots of an already expanded list share one instance; only the first is expanded.
            if (i > 0 && item === chartData.events[i - 1]) continue

            // The Calendar instances only carry millis so they can be stepped with add and
            // compared.
            val startTime = Calendar.getInstance()
            startTime.timeInMillis= item.eventStartTimeMillis

            val endTime = Calendar.getInstance()
            endTime.timeInMillis = item.eventEndTimeMillis


            // The loop includes the end time. An event whose end is before its start adds no slot,
            // and one whose start equals its end adds exactly one slot.
            while (startTime <= endTime) {

                val neTime = DateUtility.getUserFormattedTime(
                    applicationContext,
                    startTime.timeInMillis
                )

                allTimes.add(neTime) // all x axis labels

                // Every slot of an event shares one instance, so this field ends up holding the
                // label of the event's last slot.
                item.startTimeNew = neTime

                eventsOneByOne.add(item)

                // Here the type is trimmed and compared ignoring case, but inner spaces are kept,
                // unlike in setEntriesData.
                if (item.eventType.trim().lowercase(Locale.ROOT).equals("engine1", true)) {

                    // "engine1" steps by 1 second once the difference between end and current
                    // start falls below 60, and by 1 minute before that.
                    if (endTime.timeInMillis.getTimeDifferenceInSeconds(startTime.timeInMillis) < 60) {
                        startTime.add(Calendar.SECOND, 1)
                    } else {
                        startTime.add(Calendar.MINUTE, 1)
                    }
                } else {

                    // Other types step by 1 minute below 120 and by 3 minutes otherwise. Taking
                    // the difference as end minus start in seconds, an event from 10:00 to 10:10
                    // yields slots 10:00, 10:03, 10:06, 10:09 and 10:10.
                    if (endTime.timeInMillis.getTimeDifferenceInSeconds(
                            startTime.timeInMillis
                        ) < 120
                    ) {
                        startTime.add(Calendar.MINUTE, 1)
                    } else {
                        startTime.add(Calendar.MINUTE, 3)
                    }
                }

            }

        }

        // This replaces chartData.events itself; a second call on the same item expands each
        // event only once, since repeated slots are skipped.
        timelineItem = chartData
        // The caller's item now holds the expanded list, and the labels returned next to it share
        // its indexes.
        timelineItem.events = eventsOneByOne

        return Pair(timelineItem, allTimes)

    }
}
