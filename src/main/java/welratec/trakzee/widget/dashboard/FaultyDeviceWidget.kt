/*
 * Shows a dashboard card with a bar chart of one value per category and a slide-in panel listing
 * error codes with descriptions. The constructor attaches the inflated layout, styles the chart
 * once and shows the loading panel. setData hides that panel and rebuilds the chart, tooltip and
 * table from an ObjectModeBean. onError swaps the spinner for a retry button, and retry restores
 * the spinner and invokes the nullable onRetryClick callback. Bar positions, axis labels and
 * tooltip strings share the same index, so entry i of each list always describes the same bar.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import kotlin.math.roundToInt

import welratec.trakzee.R
import welratec.trakzee.adapter.FaultyDeviceErrorCodeAdapter
import welratec.trakzee.base.BaseDashboardGraphWidget
import welratec.trakzee.databinding.LayDashboardLogWidgetChartMarkerViewBinding
import welratec.trakzee.databinding.LayWidgetFaultyDeviceBinding
import welratec.trakzee.extension.gone
import welratec.trakzee.extension.visible
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish

class FaultyDeviceWidget(context: Context, attrs: AttributeSet? = null) :
    BaseDashboardGraphWidget(context, attrs) {

    /**
     * Inflated with no parent, so it is attached explicitly in init below.
     */
    val binding =
        LayWidgetFaultyDeviceBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the bean from the most recent setData call; stays null until the first call.
     */
    var widgetData: ObjectModeBean? = null

    /**
     * Order matters: the layout must be attached before the chart is styled and the loading panel
     * shown, since both act on views inside it.
     */
    init {
        addView(binding.root)
        setUpChart()
        showLoading()
        // Retry shows the spinner again before invoking the callback, so the card shows progress
        // while the reload runs; onError reverses this if it fails again.
        binding.panelObjectModeProgress.btnRetry.setOnClickListener {
            binding.panelObjectModeProgress.panelRetry.gone()
            binding.panelObjectModeProgress.progressBar.visible()
            onRetryClick?.invoke()
        }
    }


    /**
     * Applies styling that does not depend on data; setData later changes only labels, data, touch
     * and the marker. Granularity 1 on the x axis keeps one label per integer bar index, and a
     * minimum of 0 keeps bars starting at zero.
     */
    private fun setUpChart() {
        val xAxis = binding.barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.isAvoidFirstLastClipping = false
        xAxis.yOffset = 5f
        xAxis.granularity = 1f

        val yLeftAxis = binding.barChart.axisLeft
        yLeftAxis.setDrawGridLines(true)
        yLeftAxis.xOffset = 5f
        yLeftAxis.granularity = 1f
        yLeftAxis.valueFormatter = YAxisValueFormatterInEnglish()

        val yRightAxis = binding.barChart.axisRight
        yRightAxis.setDrawGridLines(false)
        yRightAxis.xOffset = 5f
        yRightAxis.granularity = 1f
        yRightAxis.valueFormatter = YAxisValueFormatterInEnglish()

        binding.barChart.description.isEnabled = false
        // The right axis is styled below but disabled here and again in setData, so its settings
        // have no visible effect.
        binding.barChart.axisRight.isEnabled = false
        binding.barChart.axisLeft.axisMinimum = 0f
        binding.barChart.axisRight.axisMinimum = 0f
        binding.barChart.legend.isEnabled = false
        binding.barChart.viewPortHandler.setMaximumScaleX(10f)
        binding.barChart.xAxis.axisLineColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.xAxis.textColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.axisLeft.axisLineColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.axisLeft.textColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.axisRight.axisLineColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.axisRight.textColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.xAxis.gridColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.axisLeft.gridColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        binding.barChart.axisRight.gridColor = ResourcesCompat.getColor(
            resources,
            R.color.colorChartAxixLineColor,
            null
        )
        // Grid lines are dashed with 12-pixel segments and 12-pixel gaps, starting at phase 0.
        binding.barChart.xAxis.enableGridDashedLine(12f, 12f, 0f)
        binding.barChart.axisLeft.enableGridDashedLine(12f, 12f, 0f)
        binding.barChart.axisRight.enableGridDashedLine(12f, 12f, 0f)
        binding.barChart.axisLeft.minWidth = 40f
        binding.barChart.invalidate()
    }

    /**
     * Everything after hideLoading sits in one try block, so an exception is only printed and the
     * card may be left partly filled. A null chartData leaves the chart as it was; a null table
     * leaves the error-code panel as it was.
     */
    fun setData(objectModeBean: ObjectModeBean) {
        hideLoading()
        widgetData = objectModeBean
        binding.tvTitle.text = objectModeBean.widgetHeader
        try {
            objectModeBean.chartData?.let { chartData ->
                binding.tvLabelYTitle.text = chartData.y1Label
                binding.tvLabelXTitle.text = chartData.xLabel
                // Requests one label per value; passing false means the count is not forced.
                binding.barChart.xAxis.setLabelCount(chartData.chartValue.size, false)
                binding.barChart.setNoDataText("")
                binding.barChart.setExtraOffsets(0f, 0f, 0f, 4f)
                // Clearing first means a repeated call replaces the previous bars instead of
                // drawing over them.
                binding.barChart.clear()

                val xValueList = ArrayList<String>()
                val yListDateChart1 = ArrayList<BarEntry>()
                val tooltipValueArray = ArrayList<String>()
                // Builds three lists in step. For a value with y1 = 2.6 at index 1, the bar is
                // placed at x = 1 with height 2.6 and the tooltip text is "3".
                for (i in 0 until chartData.chartValue.size) {
                    val obj = chartData.chartValue[i]
                    // Each x label goes through Utility.getLanguageWiseLabel together with a fixed
                    // key.
                    xValueList.add(Utility.getLanguageWiseLabel("3015", obj.x))
                    yListDateChart1.add(BarEntry(i.toFloat(), obj.y1.toFloat()))
                    tooltipValueArray.add(obj.y1.roundToInt().toString())
                }

                binding.barChart.axisRight.isEnabled = false

                // Maps bar position i back to xValueList[i], so the axis shows category names
                // instead of numbers.
                binding.barChart.xAxis.valueFormatter =
                    IndexAxisValueFormatter(xValueList.toTypedArray())

                // Becomes true when any y1 is above zero. return@forEach ends only the current
                // lambda call, so the scan continues, but the flag stays true once set. With an
                // empty list or all zeros, the no-data text is shown and touch is turned off.
                var isChartData = false
                chartData.chartValue.forEach { model ->
                    if (model.y1 > 0) {
                        isChartData = true
                        return@forEach
                    }
                }
                binding.tvNoData.visibility = if (isChartData) GONE else VISIBLE

                binding.barChart.setDoubleTapToZoomEnabled(false)
                binding.barChart.setPinchZoom(false)
                binding.barChart.isScaleYEnabled = false
                binding.barChart.isScaleXEnabled = false
                // With touch off, no bar can be highlighted, so the marker never appears for an
                // all-zero chart.
                binding.barChart.setTouchEnabled(isChartData)

                val set1: BarDataSet

                set1 = BarDataSet(yListDateChart1, "")
                val data = BarData(set1)
                // Each bar takes 0.4 of the one-unit spacing between indices, leaving gaps between
                // bars.
                data.barWidth = 0.4f
                set1.color = ResourcesCompat.getColor(
                    resources,
                    R.color.colorFaultyDevice,
                    null
                )
                set1.setValueTextColor(R.color.colorPrimary)
                set1.isHighlightEnabled = true
                val myShapeDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_dashboard_chart_marker_arrow_blank
                )
                // The arrow drawable is rasterized into a bitmap of its intrinsic size and passed
                // to the marker. If the drawable cannot be resolved, no marker is set in this
                // call.
                val canvas = Canvas()
                if (myShapeDrawable != null) {
                    val bitmap = Bitmap.createBitmap(
                        myShapeDrawable.intrinsicWidth,
                        myShapeDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                    )
                    canvas.setBitmap(bitmap)
                    myShapeDrawable.setBounds(
                        0,
                        0,
                        myShapeDrawable.intrinsicWidth,
                        myShapeDrawable.intrinsicHeight
                    )
                    myShapeDrawable.draw(canvas)
                    val mv: ChartMarkerTooltip = CustomMarkerView(
                        context,
                        R.layout.lay_dashboard_log_widget_chart_marker_view,
                        tooltipValueArray,
                        bitmap,
                        R.drawable.bg_faulty_device
                    )
                    mv.setChartView(binding.barChart)
                    binding.barChart.marker = mv
                }
                set1.setDrawValues(false)
                binding.barChart.data = data

                // Animates both axes over 2000 ms.
                binding.barChart.animateXY(2000, 2000)

                binding.barChart.invalidate()
                // The label that opens the error-code panel reuses the chart's x-axis title.
                binding.tvErrorCodeLabel.text = chartData.xLabel
            }
            // Only header positions 0 and 1 are used, for the code and description columns; extra
            // headers are ignored, and a null header list leaves both labels unchanged.
            objectModeBean.table?.let { table ->
                table.columnHeader?.forEachIndexed { index, title ->
                    when (index) {
                        0 -> {
                            binding.tvLabelErrorCode.text = title
                        }
                        1 -> {
                            binding.tvLabelDescription.text = title
                        }
                    }
                }
                // A new adapter is created on every call, replacing the rows from an earlier call.
                val faultyDeviceErrorAdapter = FaultyDeviceErrorCodeAdapter(context)
                binding.rvErrorCode.layoutManager = LinearLayoutManager(context)
                binding.rvErrorCode.adapter = faultyDeviceErrorAdapter
                faultyDeviceErrorAdapter.addData(table.tableData)
                // Opening starts the slide-in animation on the panel and makes it visible.
                binding.tvErrorCodeLabel.setOnClickListener {
                    var animation: Animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.fab_slide_in_from_right
                    )
                    binding.panelErrorCode.startAnimation(animation)
                    binding.panelErrorCode.visible()
                }
                // Closing starts the slide-out, scrolls the list back to the first row so the next
                // opening starts at the top, and hides the panel.
                binding.ivClose.setOnClickListener {
                    val animation: Animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.fab_slide_out_to_right
                    )
                    binding.panelErrorCode.startAnimation(animation)
                    binding.rvErrorCode.smoothScrollToPosition(0)
                    binding.panelErrorCode.gone()
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The date filter is not used by this widget, so the override does nothing.
     */
    override fun updateDateFilterValue(
        widgetId: Int,
        selectedFilterValue: String,
        showDateFilter: Boolean
    ) {
    }

    override fun showLoading() {
        binding.panelObjectModeProgress.root.visible()
    }

    override fun hideLoading() {
        binding.panelObjectModeProgress.root.gone()
    }

    /**
     * Only children of the progress panel are changed, so the retry button is visible only while
     * the panel root is shown, that is, before setData hides it.
     */
    override fun onError() {
        binding.panelObjectModeProgress.panelRetry.visible()
        binding.panelObjectModeProgress.progressBar.gone()
    }

    /**
     * Tooltip drawn over a highlighted bar, showing the precomputed text for that bar's index.
     */
    class CustomMarkerView : ChartMarkerTooltip {


        /**
         * Only the five-argument constructor assigns this list, so a marker built through any
         * other constructor must not reach refreshContent.
         */
        private lateinit var tooltipValueArray: ArrayList<String>
        private var bgMarkerView = 0
        // Bound to the layout the marker inflated as its own child, the one the chart draws.
        private val binding by lazy {
            LayDashboardLogWidgetChartMarkerViewBinding.bind(getChildAt(0))
        }
        /**
         * e.x is the bar index assigned in setData, so truncating it to Int selects that bar's
         * tooltip text. With an empty list, nothing is updated and the parent refresh is skipped.
         */
        override fun refreshContent(e: Entry, highlight: Highlight) {
            if (tooltipValueArray.size > 0) {
                binding.tvValue.text = tooltipValueArray[e.x.toInt()]
                binding.tvValue.background = ContextCompat.getDrawable(context, bgMarkerView)
                super.refreshContent(e, highlight)
            }
        }

        /**
         * Centres the tooltip horizontally on the point and lifts it by its full height. For a 120
         * × 60 view the offset is (-60, -60), so the tooltip sits directly above the bar.
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }


        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

        /**
         * Used by setData with the marker layout, the rasterized arrow bitmap and the background
         * drawable id applied to the value text.
         */
        constructor(
            context: Context,
            layoutResource: Int,
            tooltipValueArray: ArrayList<String>,
            bitmap: Bitmap,
            bgMarkerView: Int
        ) : super(
            context,
            layoutResource,
            bitmap,
        ) {
            this.tooltipValueArray = tooltipValueArray
            this.bgMarkerView = bgMarkerView
        }

    }

    companion object {
        const val LABEL_1 = 0
        const val LABEL_2 = 1
    }
}
