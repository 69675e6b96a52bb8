/*
 * Shows a vehicle's battery tooltip screen with two charts. It reads the vehicle extras and a
 * serialized WidgetTooltipData from the intent, fills the running and idle labels from it, and
 * draws a stacked running/idle bar chart from the widget's chart data. It then asks
 * BatteryChartViewModel for battery-percentage samples. When they arrive, it rebuilds the list to
 * mark where charging starts and draws a combined chart: percentage bars plus a stepped charging
 * band. In both charts the axes are styled by a setUp method before the data method runs, and x
 * labels are timestamps kept as strings and looked up by bar index.
 */
package welratec.trakzee.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import welratec.trakzee.R
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ChartBatteryUsage
import welratec.trakzee.models.ChartBatteryValue
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.models.Widgets
import welratec.trakzee.base.Result
import welratec.trakzee.viewmodel.BatteryChartViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.CustomizeTooltip
import welratec.trakzee.widget.DashboardLabelTextView
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish
import welratec.trakzee.widget.dashboard.LogWidget
import welratec.trakzee.databinding.ActivityTooltipWidgetBatteryUsageBinding

/**
 * The binding is inflated by BaseActivity from the generated inflate function, so every view used
 * here must exist in that tooltip layout.
 */
class BatteryUsageActivity : BaseActivity<ActivityTooltipWidgetBatteryUsageBinding>(ActivityTooltipWidgetBatteryUsageBinding::inflate) {

    /**
     * Defaults to 0 when the "vehicle_id" extra is missing, and is the only id sent to the view
     * model's request.
     */
    private var mVehicleId = 0
    private var mImeiNo = 0L

    private val mBatteryViewModel by viewModels<BatteryChartViewModel>()
    private var mVehicleNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to 0, an empty string and 0L. The serializable extra is cast
        // without a null check, so the caller must supply a WidgetTooltipData under
        // "tooltipWidgetData" or the cast throws.
        mVehicleId = intent.getIntExtra("vehicle_id", 0)
        mVehicleNo = intent.getStringExtra("vehicle_number") ?: ""
        mImeiNo = intent.getLongExtra("imeiNo", 0L)
        val widgetData = intent.getSerializableExtra("tooltipWidgetData") as WidgetTooltipData
        // A null widget list skips the loop, leaving the labels and charts as the layout defines
        // them. Widgets with any other keyItem are ignored, and a repeated key overwrites the
        // earlier one.
        widgetData.widgets?.forEach { widget ->
            if (widget.keyItem == "running") {
                binding.tvBatteryRunning.text = widget.label
                // The value and unit are joined with one space, so a value "3" with unit "hrs"
                // shows "3 hrs".
                binding.tvRunning.text = widget.value.plus(" ").plus(widget.unit)
            }
            if (widget.keyItem == "idle") {
                binding.tvBatteryIdle.text = widget.label
                binding.tvIdle.text = widget.value.plus(" ").plus(widget.unit)
            }
            if (widget.keyItem == "battery_chart") {
                binding.tvChartYLabel.text = widget.yLabel
                // Axis styling is applied before any data is set; setBatteryUsageChartData only
                // clears and replaces data, so this styling survives.
                setUpBatteryUsageChart()
                // An empty list hides the chart and shows the no-data text instead of drawing an
                // empty chart.
                if (widget.chartData.isNotEmpty()) {
                    setBatteryUsageChartData(widget.chartData)
                    binding.chartBatteryUsage.visibility = View.VISIBLE
                    binding.tvNoData.visibility = View.GONE
                } else {
                    binding.chartBatteryUsage.visibility = View.GONE
                    binding.tvNoData.visibility = View.VISIBLE
                }
            }
        }

        binding.tvWidgetName.text = widgetData.label
        binding.ivWidgetIcon.setImageResource(Utility.getWidgetImageResources(widgetData.categoryId,widgetData.widgetStatusValue))

        binding.btnBack.setOnClickListener { onBackPressed() }

        mBatteryViewModel.getBatteryChart(mVehicleId)

        // The loader stays up until the observer gets its first result; it is hidden for both
        // success and error.
        showLoading()
        setUpBatteryPercentChart()
        mBatteryViewModel.mBatteryChartData.observe(this){
            hideLoading()
            when(it) {
                is Result.Success -> {
                    binding.tvPercentChartYLabel.text = it.data.yLabel
                    val chartBatteryPercent = ArrayList<ChartBatteryValue>()
                    // The loop starts at index 1 because each sample is compared with the one
                    // before it. The first sample is copied into the rebuilt list before the
                    // loop.
                    if (it.data.batteryPercentage.isNotEmpty()) {
                        chartBatteryPercent.add(it.data.batteryPercentage[0])
                    }
                    // Example with charging flags [F, T, T, F, T] on samples s0 to s4. The rebuilt
                    // list is s0, extra, s1, s2, s3, extra, s4. Each extra value carries the
                    // millis of the sample that starts charging plus one and sits just before it.
                    // Only a false-to-true change adds one; a run of true samples adds nothing
                    // more.
                    for (i in 1 until it.data.batteryPercentage.size) {
                        if (it.data.batteryPercentage[i].isCharging && !it.data.batteryPercentage[i - 1].isCharging) {
                            chartBatteryPercent.add(
                                ChartBatteryValue(
                                    null, null, null, true,
                                    null, it.data.batteryPercentage[i].millis + 1, true
                                )
                            )
                            chartBatteryPercent.add(it.data.batteryPercentage[i])
                        } else {
                            chartBatteryPercent.add(it.data.batteryPercentage[i])
                        }
                    }
                    // The rebuilt list replaces the result's own list, so bar indexes, x labels
                    // and tooltip labels all count the inserted values.
                    it.data.batteryPercentage = chartBatteryPercent
                    setBatteryPercentChartData(it.data)
                }
                is Result.Error -> {
                    it.makeToastForServerException(this)
                }
            }
        }
    }

    private fun setBatteryPercentChartData(chartData: ChartBatteryUsage) {
        binding.chartBatteryPercent.setNoDataText("")
        // A very large limit keeps MPAndroidChart from suppressing drawn values as the sample
        // count or zoom grows.
        binding.chartBatteryPercent.setMaxVisibleValueCount(10000000)
        binding.chartBatteryPercent.setExtraOffsets(0f, 0f, 0f, 4f)
        // clear() drops the previous data only; the axis setup done in setUpBatteryPercentChart
        // stays in place.
        binding.chartBatteryPercent.clear()
        binding.chartBatteryPercent.axisRight.isEnabled = false

        //values for pinch zoom
        binding.chartBatteryPercent.isDoubleTapToZoomEnabled = false
        binding.chartBatteryPercent.setPinchZoom(true)
        binding.chartBatteryPercent.isScaleYEnabled = false
        binding.chartBatteryPercent.setScaleXEnabled(false)

        binding.chartBatteryPercent.setTouchEnabled(true)

        // Labels hold each sample's millis as a string at the same index as its bar, so
        // DateValueFormatter can map an axis position back to a time.
        var alLabelsFrequentChart: ArrayList<String> = ArrayList()
        chartData.batteryPercentage.forEach {
            alLabelsFrequentChart.add(it.millis.toString())
        }

        // helper is not defined in this class and is taken from BaseActivity.
        binding.chartBatteryPercent.xAxis.valueFormatter = DateValueFormatter(alLabelsFrequentChart,helper)

        // The Triple's order is bars, charging-line points, tooltip labels, and the destructuring
        // must keep it.
        val (entriesBarChartAcceleration, entriesLineChartCharging, alToolTipLabels) = SetEntriesData(chartData)

        val combinedData = CombinedData()

        val barDataSet = BarDataSet(entriesBarChartAcceleration, "")
        barDataSet.setBarDataSet()

        val dataAcceleration = BarData(barDataSet)
        // Bars are 0.6 x-units wide and centred on their integer index.
        dataAcceleration.barWidth = 0.6f
        combinedData.setData(dataAcceleration)
        //Set Charging Line Data
        combinedData.setData(generateLineData(entriesLineChartCharging, android.R.color.transparent))

        // The marker drawable is rendered once into a bitmap of its intrinsic size for the
        // tooltip; if the drawable is null, no marker is attached and taps show no tooltip.
        val marker = ContextCompat.getDrawable(applicationContext, R.drawable.ic_dashboard_chart_marker_arrow_blank)
        val canvas = Canvas()

        if (marker != null) {
            val bm = Bitmap.createBitmap(marker.intrinsicWidth, marker.intrinsicHeight, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bm)
            marker.setBounds(0, 0, marker.intrinsicWidth, marker.intrinsicHeight)
            marker.draw(canvas)

            // alToolTipLabels is indexed like the bars, one percentage string per sample.
            val customMarkerView = LogWidget.CustomMarkerView(applicationContext, R.layout.lay_dashboard_log_widget_chart_marker_view, alToolTipLabels, bm, R.drawable.bg_sms_log)
            customMarkerView.chartView = binding.chartBatteryPercent
            binding.chartBatteryPercent.marker = customMarkerView
        }

        binding.chartBatteryPercent.xAxis.axisMinimum = -0.2f
        // combinedData.xMax covers the line points too. With 10 samples where the last one starts
        // charging, that point sits at 9.5, so the axis ends at 9.75.
        binding.chartBatteryPercent.xAxis.axisMaximum = combinedData.xMax + 0.25f

        binding.chartBatteryPercent.data = combinedData
        // Both axes animate over 2000 ms.
        binding.chartBatteryPercent.animateXY(2000, 2000)
        binding.chartBatteryPercent.invalidate() //refresh
    }

    /**
     * Each sample gives one bar at its list index, with the parsed batteryPercent as height, and
     * one charging-line point. isTurnedOnCharging is true when the previous sample was not
     * charging, and it starts true. The first charging sample of a run is shifted by 0.5 and
     * carries the charging icon. Example flags [F, T, T, F] give the points (0,0), (1.5,100,icon),
     * (2,100), (3,0). batteryPercent is a string, so a non-numeric value makes toFloat throw.
     */
    private fun SetEntriesData(chartData: ChartBatteryUsage): Triple<ArrayList<BarEntry>, ArrayList<Entry>, ArrayList<String>> {
        val entriesBarChartAcceleration = ArrayList<BarEntry>()
        val alToolTipLabels = ArrayList<String>()
        val entriesLineChartCharging = ArrayList<Entry>()
        var isTurnedOnCharging = true
        chartData.batteryPercentage.forEachIndexed { index, it ->
            entriesBarChartAcceleration.add(BarEntry(index.toFloat(), it.batteryPercent.toFloat()))
            alToolTipLabels.add(it.batteryPercent)

            if (it.isCharging) {
                if (isTurnedOnCharging) {
                    entriesLineChartCharging.add(Entry(index.toFloat() + 0.5f, 100f, ContextCompat.getDrawable(applicationContext, R.drawable.ic_charging_status)))
                } else {
                    entriesLineChartCharging.add(Entry(index.toFloat(), 100f))
                }
                isTurnedOnCharging = false
            } else {
                entriesLineChartCharging.add(Entry(index.toFloat(), 0f))
                isTurnedOnCharging = true
            }
        }
        return Triple(entriesBarChartAcceleration, entriesLineChartCharging, alToolTipLabels)
    }

    /**
     * The color argument only sets the line colour. Line width 0, fill and stepped mode turn the
     * 0/100 points into solid blocks. Icons are drawn at entries that carry one, offset by (7,
     * 15).
     */
    private fun generateLineData(entriesCharging: ArrayList<Entry>, color: Int): LineData {
        val chartPointForShoreTemp = LineDataSet(entriesCharging, "")
        val lineData = LineData()

        chartPointForShoreTemp.setColor(ContextCompat.getColor(this, color))
        chartPointForShoreTemp.setDrawFilled(true)
        chartPointForShoreTemp.setDrawIcons(true)
        chartPointForShoreTemp.lineWidth = 0f
        chartPointForShoreTemp.fillColor = ContextCompat.getColor(this, R.color.tooltipBatteryChargingStatus)
        chartPointForShoreTemp.valueTextColor = R.color.colorPrimary
        // Highlighting is left on, so a tap on the charging band can also select a point and show
        // the marker.
        chartPointForShoreTemp.isHighlightEnabled = true
        chartPointForShoreTemp.mode = LineDataSet.Mode.STEPPED
        chartPointForShoreTemp.setDrawCircles(false)
        chartPointForShoreTemp.setDrawValues(false)
        chartPointForShoreTemp.iconsOffset = MPPointF(7f, 15f)
        chartPointForShoreTemp.axisDependency = YAxis.AxisDependency.LEFT
        lineData.addDataSet(chartPointForShoreTemp)

        return lineData
    }

    /**
     * Styles the percentage bars. Values are not drawn on the bars, so the numbers appear only in
     * the marker tooltip.
     */
    private fun BarDataSet.setBarDataSet() {
        this.highLightAlpha = 255
        this.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)
        this.setColor(ContextCompat.getColor(applicationContext, R.color.colorChartBattery))
        this.valueTextColor = R.color.colorPrimary
        this.isHighlightEnabled = true
        this.setDrawValues(false)
    }

    /**
     * A null list does nothing. Each point becomes one stacked BarEntry at its index holding
     * [running, idle]; for example, running 3 and idle 1 stack to a bar of height 4.
     */
    private fun setBatteryUsageChartData(chartData: ArrayList<Widgets.ChartValue>?) {
        chartData?.let {
            binding.chartBatteryUsage.setNoDataText("")
            binding.chartBatteryUsage.setExtraOffsets(0f, 0f, 0f, 4f)
            binding.chartBatteryUsage.clear()
            var alLabelsFrequentChart: ArrayList<String> = ArrayList()
            it.forEach {
                alLabelsFrequentChart.add(it.millis.toString())
            }

            binding.chartBatteryUsage.axisRight.isEnabled = false
            // This chart uses CustomizeTooltip's DateValueFormatter rather than the nested one
            // below, fed with the same millis strings.
            binding.chartBatteryUsage.xAxis.valueFormatter = CustomizeTooltip.DateValueFormatter(alLabelsFrequentChart,helper)
            val entries: MutableList<BarEntry> = ArrayList()
            for (i in it.indices) {
                val vals = floatArrayOf(
                    it[i].running.toFloat(),
                    it[i].idle.toFloat()
                )
                entries.add(BarEntry(i.toFloat(), vals))
            }

            //values for pinch zoom
            binding.chartBatteryUsage.isDoubleTapToZoomEnabled = false
            binding.chartBatteryUsage.setPinchZoom(false)
            binding.chartBatteryUsage.isScaleYEnabled = false
            binding.chartBatteryUsage.setScaleXEnabled(false)
            binding.chartBatteryUsage.setTouchEnabled(true)

            val set = BarDataSet(entries, "")
            set.highLightAlpha = 255
            set.barShadowColor = ContextCompat.getColor(applicationContext, R.color.colorBarUnFill)

            // creating dataset for Bar Group
            val data = BarData(set)
            // Bars are 0.4 x-units wide, narrower than the percentage chart's 0.6.
            data.barWidth = 0.4f

            // Colour order follows the stack order in vals: the first colour is for running and
            // the second for idle.
            set.colors = arrayOf(
                ContextCompat.getColor(applicationContext, R.color.tooltipBatteryRunning),
                ContextCompat.getColor(applicationContext, R.color.tooltipBatteryIdle)
            ).toMutableList()
            set.valueTextColor = R.color.colorPrimary
            set.isHighlightEnabled = true

            val marker = ContextCompat.getDrawable(applicationContext, R.drawable.ic_dashboard_chart_marker_arrow_blank)
            val canvas = Canvas()

            if (marker != null) {
                val bm = Bitmap.createBitmap(marker.intrinsicWidth, marker.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bm)
                marker.setBounds(0, 0, marker.intrinsicWidth, marker.intrinsicHeight)
                marker.draw(canvas)

                // This marker is the nested CustomMarkerView, which shows the value of the tapped
                // stack segment.
                val customMarkerView = CustomMarkerView(applicationContext, R.layout.lay_dashboard_log_widget_chart_marker_view, bm, R.drawable.bg_sms_log)
                customMarkerView.chartView = binding.chartBatteryUsage
                binding.chartBatteryUsage.marker = customMarkerView
            }

            set.setDrawValues(false)

            binding.chartBatteryUsage.data = data
            binding.chartBatteryUsage.animateXY(2000, 2000)
            binding.chartBatteryUsage.invalidate() //refresh
        }
    }

    /**
     * The y axis is fixed to 0..100 with 5 labels. setLabelCount(6, true) forces six evenly spaced
     * x labels, which often fall between bars, so the formatter rounds them to the nearest index.
     */
    private fun setUpBatteryPercentChart() {
        val xAxis = binding.chartBatteryPercent.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 8f
        xAxis.setLabelCount(6, true)

        val leftAxis: YAxis = binding.chartBatteryPercent.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineColor = ContextCompat.getColor(applicationContext, R.color.report_detail_divider_color)
        leftAxis.xOffset = 10f
        leftAxis.granularity = 1f
        leftAxis.setLabelCount(5)
        leftAxis.axisMaximum = 100f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()

        binding.chartBatteryPercent.legend.isWordWrapEnabled = true
        binding.chartBatteryPercent.description.isEnabled = false
        binding.chartBatteryPercent.axisRight.isEnabled = false
        // The right axis minimum is set even though that axis is disabled; only the left axis
        // drives drawing.
        binding.chartBatteryPercent.axisLeft.axisMinimum = 0f
        binding.chartBatteryPercent.axisRight.axisMinimum = 0f
        binding.chartBatteryPercent.legend.isEnabled = false

        binding.chartBatteryPercent.xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.chartBatteryPercent.xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        binding.chartBatteryPercent.axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.chartBatteryPercent.axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)

        binding.chartBatteryPercent.axisLeft.minWidth = 40f

        binding.chartBatteryPercent.invalidate()
    }

    /**
     * The x granularity of 1 keeps labels on whole bar indexes. Only two left-axis labels are
     * requested, and the left minimum is left to the chart.
     */
    private fun setUpBatteryUsageChart() {
        val xAxis = binding.chartBatteryUsage.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 8f
        xAxis.xOffset = 8f
        xAxis.granularity = 1f
        xAxis.setLabelCount(6, true)

        val leftAxis: YAxis = binding.chartBatteryUsage.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineColor = ContextCompat.getColor(applicationContext, R.color.report_detail_divider_color)
        leftAxis.xOffset = 8f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()
        leftAxis.setLabelCount(2)

        binding.chartBatteryUsage.legend.isWordWrapEnabled = true
        binding.chartBatteryUsage.description.isEnabled = false
        binding.chartBatteryUsage.axisRight.isEnabled = false
        binding.chartBatteryUsage.axisRight.axisMinimum = 0f
        binding.chartBatteryUsage.legend.isEnabled = false
        // The horizontal zoom cap of 10 applies to the viewport, while pinch and x-scaling are
        // turned off in setBatteryUsageChartData.
        binding.chartBatteryUsage.viewPortHandler.setMaximumScaleX(10f)

        binding.chartBatteryUsage.xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.chartBatteryUsage.xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        binding.chartBatteryUsage.axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.chartBatteryUsage.axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)

        binding.chartBatteryUsage.axisLeft.minWidth = 40f

        binding.chartBatteryUsage.invalidate()
    }

    /**
     * Every call is null-guarded, so a null receiver is left untouched. Of the two lineWidth
     * assignments, the later one, 1f, is what remains.
     */
    private fun LineDataSet?.setLineDataSet(color: Int) {
        this?.setColor(ContextCompat.getColor(this@BatteryUsageActivity, color))
        this?.lineWidth = 8f
        this?.setDrawFilled(true)
        this?.setDrawIcons(true)
        this?.lineWidth = 1f
        this?.fillColor = ContextCompat.getColor(this@BatteryUsageActivity, R.color.tooltipBatteryChargingStatus)
        this?.valueTextColor = R.color.colorPrimary
        this?.isHighlightEnabled = true
        this?.setDrawCircles(false)
        this?.setDrawValues(false)
        this?.axisDependency = YAxis.AxisDependency.LEFT
    }

    /**
     * bgMarkerView is a drawable resource id used as the tooltip background; it stays 0 when one
     * of the first three constructors is used.
     */
    class CustomMarkerView : ChartMarkerTooltip {

        private var bgMarkerView: Int = 0

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

        constructor(context: Context, layoutResource: Int, icon: Bitmap, bgMarkerView: Int) : super(context, layoutResource, icon) {
            this.bgMarkerView = bgMarkerView
        }

        /**
         * For a bar, it shows the value of the tapped stack segment: yVals [3, 1] with stackIndex
         * 1 shows "1". This needs stacked entries, which the running/idle chart always builds. For
         * other entries it shows x rounded to whole numbers, without thousand separators. The
         * superclass call must come last so the new text is measured.
         */
        override fun refreshContent(selectedEntry: Entry, highlight: Highlight) {
            val tvContent = findViewById<DashboardLabelTextView>(R.id.tvValue)
            if (selectedEntry is BarEntry) {
                tvContent.text = Utils.formatNumber(selectedEntry.yVals[highlight.stackIndex], 0, false)
                tvContent.background = ContextCompat.getDrawable(context, bgMarkerView)
            } else {
                tvContent.text = Utils.formatNumber(selectedEntry.x, 0, false)
                tvContent.background = ContextCompat.getDrawable(context, bgMarkerView)
            }
            super.refreshContent(selectedEntry, highlight)
        }

        /**
         * Centres the marker over the point and lifts it by its full height; a 120x60 view gives
         * (-60, -60).
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }
    }

    /**
     * Turns an axis position into a time label. The position is rounded to the nearest index, so
     * 2.4 gives 2 and 2.6 gives 3. A position outside the label list gives an empty string.
     * Otherwise the stored millis are parsed and formatted with the session's time format.
     */
    class DateValueFormatter(
        private val alLabels: ArrayList<String>,
        val helper: SessionHelper
    ) : IndexAxisValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.roundToInt()
            return if (index in 0 until alLabels.size) {
                if (index == value.roundToInt()) {
                    // SimpleDateFormat is built on each call using the default locale; the label
                    // text comes from the time format only.
                    val mDate = SimpleDateFormat(helper.dateFormat).format(Date(alLabels[index].toLong()))
                    val mTime = SimpleDateFormat(DateUtility.getTimeFormat(helper)).format(Date(alLabels[index].toLong()))
                    mTime
                } else {
                    ""
                }
            } else {
                ""
            }
        }
    }
}
