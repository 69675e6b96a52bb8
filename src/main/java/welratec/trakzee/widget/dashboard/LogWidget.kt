/*
 * Shows one dashboard log metric as a titled bar chart with a loading/retry panel and an optional
 * date-filter button. The host calls setData with an ObjectModeBean, whose chartValue list becomes
 * one bar per point plus a parallel list of tooltip strings. CustomMarkerView reads those strings
 * back by bar index when a bar is tapped. The retry and date-filter taps are passed back out
 * through onRetryClick and the OpenFilterSelectionCallback, using the widget id last stored by
 * updateDateFilterValue. When isWorkLoad is set, LogWidgetSetDataFormatter labels the left axis.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.MPPointF
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import kotlin.math.roundToInt
import welratec.trakzee.R
import welratec.trakzee.base.BaseDashboardGraphWidget
import welratec.trakzee.databinding.LayWidgetLogBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.DashboardLabelTextView
import welratec.trakzee.widget.RoundedBarChartRenderer
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish

class LogWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseDashboardGraphWidget(context, attrs) {

    private val binding: LayWidgetLogBinding = LayWidgetLogBinding.inflate(LayoutInflater.from(context))

    init {
        // The inflated layout is attached to this view, the chart is configured once, and the
        // widget starts in the loading state until setData or onError is called.
        addView(binding.root)
        setUpChart()
        showLoading()

        // The retry tap switches the panel back from the retry button to the spinner before asking
        // the host to reload, so the user sees progress until setData or onError runs again.
        binding.panelLogWidgetProgress.btnRetry.setOnClickListener {
            binding.panelLogWidgetProgress.panelRetry.visibility = GONE
            binding.panelLogWidgetProgress.progressBar.visibility = VISIBLE
            onRetryClick?.invoke()
        }

        binding.btnDateFilter.setOnClickListener {
            // widgetId is read at tap time, so it is the id last passed to updateDateFilterValue,
            // or 0 if that was never called.
            openFilterSelectionCallback?.openDateFilterSelection(widgetId)
        }
    }

    private var widgetId = 0

    private var openFilterSelectionCallback: OpenFilterSelectionCallback? = null
    var widgetData: ObjectModeBean? = null

    /**
     * The primary constructor and property initializers run first, so the callback assigned here
     * replaces the null default; widgets built with the other constructors never forward
     * date-filter taps.
     */
    constructor(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback) : this(
        context,
        null
    ) {
        this.openFilterSelectionCallback = openFilterSelectionCallback
    }

    private fun setUpChart() {
        // Bar shadows are drawn as a full-height track behind each bar, and setData colours them
        // with colorBarUnFill.
        binding.barChart.setDrawBarShadow(true)

        binding.barChart.renderer = RoundedBarChartRenderer(
            binding.barChart,
            binding.barChart.animator,
            binding.barChart.viewPortHandler,
            8
        )

        val xAxis = binding.barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        // With granularity 1, axis labels fall only on whole bar indices, so
        // IndexAxisValueFormatter never gets a fractional position between two bars.
        xAxis.granularity = 1f

        val leftAxis = binding.barChart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.xOffset = 5f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()

        binding.barChart.description.isEnabled = false
        binding.barChart.legend.isEnabled = false
        binding.barChart.axisRight.isEnabled = false
        // Fixing both axes at 0 keeps bars rising from the baseline even when every value is
        // small.
        binding.barChart.axisLeft.axisMinimum = 0f
        binding.barChart.axisRight.axisMinimum = 0f

        binding.barChart.viewPortHandler.setMaximumScaleX(10f)

        binding.barChart.xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.barChart.xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        binding.barChart.axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.barChart.axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        binding.barChart.axisLeft.minWidth = 40f
        binding.barChart.invalidate()
    }

    /**
     * Hides the loading panel first, so it is gone even if chartData is null or drawing throws. In
     * that case only the title and tile colour change.
     */
    fun setData(objectModeBean: ObjectModeBean, isWorkLoad: Boolean = false, widgetType: Int = 34) {
        hideLoading()
        widgetData = objectModeBean

        binding.tvTitle.text = objectModeBean.widgetHeader
        binding.viewTileSide.setColorFilter(Utility.getDashboardChartWidgetColor(context, widgetType))

        try {

            objectModeBean.chartData?.let { chartData ->

                binding.tvLabelYTitle.text = chartData.y1Label
                binding.tvLabelXTitle.text = chartData.xLabel

                binding.barChart.setNoDataText("")
                binding.barChart.setExtraOffsets(0f, 0f, 0f, 4f)
                // Clearing drops the previous data and marker state before this dataset is built.
                binding.barChart.clear()

                val xVals: MutableList<String> = ArrayList()
                for (x in chartData.chartValue) {
                    // Each x label is looked up through Utility.getLanguageWiseLabel. Its list
                    // position matches the BarEntry x used below, so label i sits under bar i.
                    xVals.add(Utility.getLanguageWiseLabel("3015", x.x))
                }

                binding.barChart.axisRight.isEnabled = false
                binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(xVals.toTypedArray())

                val yVals1: ArrayList<BarEntry> = ArrayList()
                var tooltipValueArray = ArrayList<String>()

                for (i in chartData.chartValue.indices) {
                    val y1Value = chartData.chartValue[i].y1.toFloat()
                    yVals1.add(BarEntry(i.toFloat(), y1Value))
                    // Stores the tooltip text at the same index as the bar. For example, y1 = 42.6
                    // gives "43%" when isWorkLoad is true and "43" otherwise.
                    tooltipValueArray.add("${if (isWorkLoad) "${chartData.chartValue[i].y1.roundToInt()}%" else "${chartData.chartValue[i].y1.roundToInt()}"}")
                }

                // When the list is empty or every y1 is 0 or less, the no-data text is shown and
                // touch is turned off, so no bar can be highlighted and no marker appears.
                val isVisible = chartData.chartValue.any { it.y1 > 0 }
                binding.tvNoData.isVisible = isVisible.not()

                binding.barChart.isDoubleTapToZoomEnabled = false
                binding.barChart.setPinchZoom(false)
                binding.barChart.isScaleYEnabled = false
                binding.barChart.isScaleXEnabled = false
                binding.barChart.setTouchEnabled(isVisible)

                val set1 = BarDataSet(yVals1, "")
                set1.highLightColor = Utility.getDashboardChartWidgetColor(context, widgetType)
                set1.highLightAlpha = 255
                set1.barShadowColor = ContextCompat.getColor(context, R.color.colorBarUnFill)

                val dataSets = arrayListOf<IBarDataSet>(set1)
                val data = BarData(*dataSets.toTypedArray())

                // Bars take a quarter of each one-unit x slot, which leaves gaps between
                // neighbours.
                data.barWidth = .25f

                set1.color = Utility.getDashboardChartWidgetColor(context, widgetType)
                set1.valueTextColor = R.color.colorPrimary
                set1.isHighlightEnabled = true

                // Workload charts switch the left axis to LogWidgetSetDataFormatter.
                if (isWorkLoad) binding.barChart.axisLeft.valueFormatter = LogWidgetSetDataFormatter()

                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_dashboard_chart_marker_arrow_blank
                )?.let { arrowDrawable ->
                    val bitmap: Bitmap
                    // The arrow drawable is drawn into a bitmap of its own intrinsic size, because
                    // ChartMarkerTooltip takes the arrow as a Bitmap.
                    val canvas = Canvas()
                    bitmap = Bitmap.createBitmap(
                        arrowDrawable.intrinsicWidth,
                        arrowDrawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    canvas.setBitmap(bitmap)
                    arrowDrawable.setBounds(
                        0, 0, arrowDrawable.intrinsicWidth,
                        arrowDrawable.intrinsicHeight
                    )
                    arrowDrawable.draw(canvas)

                    val mv = CustomMarkerView(
                        context,
                        R.layout.lay_dashboard_log_widget_chart_marker_view,
                        tooltipValueArray,
                        bitmap,
                        getWidgetMarkerViewDrawable(widgetType)
                    )
                    mv.chartView = binding.barChart // For bounds control
                    binding.barChart.marker = mv // Set the marker to the chart
                }

                set1.setDrawValues(false)
                binding.barChart.data = data
                // Both axes animate over 2000 ms, and the chart is then invalidated so the new
                // data is drawn.
                binding.barChart.animateXY(2000, 2000)
                binding.barChart.invalidate()
            }
        } catch (e: Exception) {
            // Any exception while building the chart is only printed. The chart may then stay
            // cleared or half-configured, while the loading panel stays hidden.
            e.printStackTrace()
        }

    }

    override fun showLoading() {
        // The whole progress panel is toggled here. onError and the retry tap switch between its
        // retry button and spinner inside it.
        binding.panelLogWidgetProgress.root.visibility = VISIBLE
    }

    override fun hideLoading() {
        binding.panelLogWidgetProgress.root.visibility = GONE
    }

    override fun onError() {
        binding.panelLogWidgetProgress.panelRetry.visibility = VISIBLE
        binding.panelLogWidgetProgress.progressBar.visibility = GONE
    }

    override fun updateDateFilterValue(widgetId: Int, selectedFilterValue: String , showDateFilter:Boolean) {
        // The id is stored for the date-filter click handler. The button is hidden first and shown
        // with the selected text only when showDateFilter is true.
        this.widgetId = widgetId
        binding.btnDateFilter.visibility = GONE
        if (showDateFilter){
            binding.btnDateFilter.visibility = VISIBLE
            binding.btnDateFilter.text = selectedFilterValue
        }

    }

    // Marker background for each dashboard widget id
    private fun getWidgetMarkerViewDrawable(widgetID: Int): Int {
        // Unlisted ids fall back to the default background. setData's default widgetType of 34
        // selects bg_violation_log.
        return when(widgetID){
            15 -> R.drawable.bg_fleet_work_load
            34 -> R.drawable.bg_violation_log
            31 -> R.drawable.bg_faulty_device
            32 -> R.drawable.bg_sms_log
            33 -> R.drawable.bg_email_log
            36 -> R.drawable.bg_data_frequency
            else -> R.drawable.bg_data_verticle_default_chart

        }
    }

    /**
     * Tooltip for a tapped bar. It shows the precomputed string at the bar's index on the
     * widget-specific background and places itself above the touch point.
     */
    class CustomMarkerView : ChartMarkerTooltip {
        private lateinit var tooltipValueArray: ArrayList<String>
        private var bgMarkerView : Int = 0

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

        constructor(
            context: Context,
            layoutResource: Int,
            tooltipValueArray: ArrayList<String>,
            bitmap: Bitmap,
            bgMarkerView: Int
        ) : super(context, layoutResource, bitmap) {
            this.tooltipValueArray = tooltipValueArray
            this.bgMarkerView = bgMarkerView
        }

        override fun refreshContent(e: Entry, highlight: Highlight) {
            val tvValue = findViewById<DashboardLabelTextView>(R.id.tvValue)
            // Indexes by entry x, which setData sets to the list position. With an empty array
            // nothing is updated and super.refreshContent is skipped.
            if (tooltipValueArray.size > 0){
                tvValue.text = tooltipValueArray[e.x.toInt()]
                tvValue.background = ContextCompat.getDrawable(context, bgMarkerView)
                super.refreshContent(e, highlight)
            }
        }

        override fun getOffset(): MPPointF {
            // Moves the marker left by half its width and up by its full height. For example, a
            // 100×40 view gets offset (-50, -40), so it sits centred above the bar.
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }
    }

}

/**
 * Left-axis labels for workload charts. Only exact multiples of 20 from 0 to 120 get text, so 60f
 * gives "60" while 50f or 140f gives an empty label.
 */
private class LogWidgetSetDataFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (value) {
            0.0f -> "0"
            20f -> "20"
            40f -> "40"
            60f -> "60"
            80f -> "80"
            100f -> "100"
            120f -> "120"
            else -> ""
        }
    }
}
