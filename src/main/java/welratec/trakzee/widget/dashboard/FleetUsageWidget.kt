/*
 * Shows a dashboard card with fleet-usage figures (total distance, average distance, average
 * driving time) above a bar chart with one bar per chart point. The constructor's init block
 * inflates the layout, styles the chart once and shows the loading panel. `setData` then fills the
 * text fields, builds the bar data and tooltip marker, and hides the loading panel. The
 * `onError`/retry and `updateDateFilterValue` overrides let the host switch between loading, error
 * and filtered states. The date-filter button reports the `widgetId` stored by the last
 * `updateDateFilterValue` call.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

import welratec.trakzee.R
import welratec.trakzee.base.BaseDashboardGraphWidget
import welratec.trakzee.databinding.LayWidgetFleetUsageBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.DashboardFleetUsageBean
import welratec.trakzee.widget.CustomMarkerView
import welratec.trakzee.widget.RoundedBarChartRenderer
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish

class FleetUsageWidget(context: Context, attrs: AttributeSet? = null) : BaseDashboardGraphWidget(context, attrs) {

    /**
     * Inflated without a parent and attached in init with `addView`, so the binding's views exist
     * before `setUpChart` styles them.
     */
    val binding: LayWidgetFleetUsageBinding = LayWidgetFleetUsageBinding.inflate(LayoutInflater.from(context))
    var widgetData: DashboardFleetUsageBean? = null
    private var widgetId: Int = 0
    private var openFilterSelectionCallback: OpenFilterSelectionCallback? = null

    /**
     * The primary constructor (and so init) runs before this assignment. That is harmless because
     * the date-filter click listener reads the field only when clicked. With the primary
     * constructor alone the field stays null and the click does nothing.
     */
    constructor(
        context: Context,
        openFilterSelectionCallback: OpenFilterSelectionCallback
    ) : this(context) {
        this.openFilterSelectionCallback = openFilterSelectionCallback
    }

    init {
        addView(binding.root)
        setUpChart()
        showLoading()
        // Retry only swaps the error panel back to the spinner inside the still-visible progress
        // panel, then calls the base class's `onRetryClick` if one is set.
        binding.panelFleetUsageProgress.btnRetry.setOnClickListener {
            binding.panelFleetUsageProgress.panelRetry.visibility = View.GONE
            binding.panelFleetUsageProgress.progressBar.visibility = View.VISIBLE
            onRetryClick?.invoke()
        }

        binding.btnDateFilter.setOnClickListener {
            openFilterSelectionCallback?.openDateFilterSelection(widgetId)
        }
    }

    /**
     * Sets the appearance that does not depend on data, once. `setData` later adds the per-load
     * labels, data set, marker and touch settings.
     */
    private fun setUpChart() {

        val chartRenderer =
            RoundedBarChartRenderer(binding.barChartDashboard, binding.barChartDashboard.animator, binding.barChartDashboard.viewPortHandler, 8)
        // Bar shadows draw a full-height background track behind each bar, coloured later with
        // `barShadowColor` in `setData`.
        binding.barChartDashboard.setDrawBarShadow(true)
        binding.barChartDashboard.renderer = chartRenderer

        binding.barChartDashboard.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.barChartDashboard.xAxis.setDrawGridLines(false)
        binding.barChartDashboard.xAxis.setCenterAxisLabels(false)
        binding.barChartDashboard.xAxis.setAvoidFirstLastClipping(true)
        binding.barChartDashboard.xAxis.yOffset = 5f
        // Bars sit at whole x positions (0, 1, 2…), so granularity 1 keeps one label per bar and
        // avoids fractional, unlabeled ticks.
        binding.barChartDashboard.xAxis.granularity = 1f

        binding.barChartDashboard.axisLeft.setDrawGridLines(false)
        binding.barChartDashboard.axisLeft.xOffset = 5f
        binding.barChartDashboard.axisLeft.granularity = 1f
        binding.barChartDashboard.axisLeft.valueFormatter = YAxisValueFormatterInEnglish()

        binding.barChartDashboard.description.isEnabled = false

        binding.barChartDashboard.axisRight.isEnabled = false
        // Pins the baseline at zero so an all-zero series still draws from the bottom instead of
        // auto-scaling around zero.
        binding.barChartDashboard.axisLeft.axisMinimum = 0f

        binding.barChartDashboard.legend.isEnabled = false
        binding.barChartDashboard.viewPortHandler.setMaximumScaleX(10f)

        binding.barChartDashboard.xAxis.axisLineColor =
            ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.barChartDashboard.xAxis.textColor =
            ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        binding.barChartDashboard.axisLeft.axisLineColor =
            ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        binding.barChartDashboard.axisLeft.textColor =
            ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)

        binding.barChartDashboard.invalidate()

    }

    /**
     * Every nullable section is skipped when absent, leaving the previous text in place. Chart
     * building is wrapped in try/catch, so a failure there only prints a stack trace. The summary
     * texts and header set before it still show.
     */
    fun setData(dashboardFleetUsageBean: DashboardFleetUsageBean) {
        this.widgetData = dashboardFleetUsageBean;
        hideLoading()
        dashboardFleetUsageBean.totalDistance?.apply {
            binding.tvTotalFleetUsageValue.text = value
            binding.tvTotalFleetUsageLabel.text = label
            binding.tvTotalFleetUsageKm.text = unit
        }

        dashboardFleetUsageBean.avgDistance?.apply {
            binding.tvAvgFleetUsageValue.text = value
            binding.tvAvgFleetUsageLabel.text = label
            binding.tvAvgFleetUsageKm.text = unit
        }

        dashboardFleetUsageBean.avgDrivingTime?.apply {
            binding.tvAvgDrivingTime.text = value
            binding.tvAvgDrivingTimeLabel.text = Utility.getLanguageWiseLabel("3015", label)
        }

        binding.tvLabelFleetUsage.text = dashboardFleetUsageBean.widgetHeader

        try {
            dashboardFleetUsageBean.chartData?.apply {
                // This local `xUnit` shadows the chart data's own `xUnit`, so `this.xUnit` is
                // needed to read the incoming value. For example, "km" becomes " (km)", and an
                // empty unit adds nothing.
                var xUnit = ""
                if (this.xUnit.isNotEmpty()) xUnit = " (" + this.xUnit + ")"
                var y1Unit = ""
                if (this.y1Unit.isNotEmpty()) y1Unit = " (" + this.y1Unit + ")"

                binding.barChartDashboard.setNoDataText("")

                binding.tvGraphXLabel.text = xLabel + xUnit
                binding.tvGraphYLabel.text = y1Label + y1Unit

                // Clears the previous data before new entries are added, so repeated `setData`
                // calls do not stack data sets.
                binding.barChartDashboard.clear()
                // labels Bar chart data
                val stringIndexInfo = ArrayList<String>()
                // `IndexAxisValueFormatter` maps x value i to the i-th string, matching the
                // `BarEntry` x positions `i.toFloat()` built below.
                for (value in chartValue) {
                    stringIndexInfo.add(value.x)
                }
                binding.barChartDashboard.xAxis.valueFormatter =
                    IndexAxisValueFormatter(stringIndexInfo.toTypedArray())

                val yAxisValues = ArrayList<BarEntry>()
                val legendLabel = ArrayList<String>()
                val markerYValues = ArrayList<String>()
                val size = chartValue.size
                for (i in 0 until size) {
                    val y1 = chartValue[i].y1
                    yAxisValues.add(BarEntry(i.toFloat(), y1.toFloat()))
                    // Uses the already-wrapped unit, so y1 = 12.5 with unit "km" gives the marker
                    // text "12.5  (km)".
                    markerYValues.add(chartValue[i].y1.toString() + " " + y1Unit)
                    // One legend label per bar keeps `legendLabel` the same length as
                    // `markerYValues` for the marker to index by bar.
                    legendLabel.add(context.getString(R.string.distance))
                }
                // Touch, and so the tooltip, is enabled only when at least one bar is above zero.
                // An empty list or all zeros leaves the chart non-interactive.
                val isTouchEnable = chartValue.any { it.y1 > 0.0 }

                binding.barChartDashboard.isDoubleTapToZoomEnabled = false
                binding.barChartDashboard.setPinchZoom(false)
                binding.barChartDashboard.isScaleYEnabled = false
                binding.barChartDashboard.isScaleXEnabled = false
                binding.barChartDashboard.setTouchEnabled(isTouchEnable)

                val dataSet = BarDataSet(yAxisValues, "")
                dataSet.highLightColor = ContextCompat.getColor(context, R.color.colorFleetUsageGraphLine)
                dataSet.setHighLightAlpha(255)
                dataSet.barShadowColor = ContextCompat.getColor(context, R.color.colorBarUnFill)

                val barData = BarData(dataSet)
                // Bar width is in x-axis units, so each bar takes a quarter of the one-unit slot
                // between labels.
                barData.barWidth = 0.25f

                dataSet.color = ContextCompat.getColor(context, R.color.colorFleetUsageGraphLine)
                dataSet.valueTextColor = R.color.colorPrimary
                dataSet.isHighlightEnabled = true

                val d: Drawable?
                d = ContextCompat.getDrawable(context, R.drawable.ic_dashboard_chart_marker_arrow_blank)
                val canvas = Canvas()
                // The marker is only installed when the drawable resolves. Its intrinsic size is
                // rendered into a bitmap passed to `CustomMarkerView`. A drawable with no
                // intrinsic size makes `createBitmap` throw, which ends up in the catch below.
                if (d != null) {
                    val tooltipImage =
                        Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(tooltipImage)
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    d.draw(canvas)
                    val markerView = CustomMarkerView(
                        context,
                        R.layout.lay_dashboard_chart_marker_view,
                        legendLabel.toTypedArray(),
                        markerYValues,
                        tooltipImage,
                        false,
                        false
                    )
                    // The marker needs a reference to its chart to position itself relative to the
                    // chart bounds.
                    markerView.chartView = binding.barChartDashboard
                    binding.barChartDashboard.marker = markerView
                }

                dataSet.setDrawValues(false)
                binding.barChartDashboard.data = barData
                binding.barChartDashboard.animateXY(2000, 2000)
                binding.barChartDashboard.invalidate()

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Shows the whole progress panel. Its spinner or retry children are switched by `onError` and
     * the retry button.
     */
    override fun showLoading() {
        binding.panelFleetUsageProgress.root.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.panelFleetUsageProgress.root.visibility = View.GONE
    }

    /**
     * Only toggles children inside the progress panel, so the retry state is visible only while
     * the panel root is shown, as it is after `showLoading`.
     */
    override fun onError() {
        binding.panelFleetUsageProgress.panelRetry.visibility = View.VISIBLE
        binding.panelFleetUsageProgress.progressBar.visibility = View.GONE
    }

    /**
     * Stores `widgetId` for the date-filter click. The button is hidden first and shown with the
     * given text only when `showDateFilter` is true, so a false call also hides a previously shown
     * button.
     */
    override fun updateDateFilterValue(widgetId: Int, selectedFilterValue: String, showDateFilter:Boolean) {
        this.widgetId = widgetId
        binding.btnDateFilter.visibility = View.GONE
        if(showDateFilter) {
            binding.btnDateFilter.visibility = View.VISIBLE
            binding.btnDateFilter.text = selectedFilterValue
        }
    }
}
