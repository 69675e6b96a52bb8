/*
 * Draws a horizontal bar chart on top of the charting library's HorizontalBarChart, with rounded
 * bars, fixed styling and a tap marker. Each constructor applies the same axis, colour and gesture
 * setup. Callers set the label array and the single-curve flag first, then call one of the two
 * data setters. Each setter clears the chart, installs a new rounded renderer, builds category
 * labels and bar entries, and shows or hides an optional "no data" view. It then attaches a marker
 * built from a bitmap and, if asked, animates the bars.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

import welratec.trakzee.R
import welratec.trakzee.widget.RoundedHorizontalBarChart
import welratec.trakzee.widget.dashboard.LogWidget

class BaseBarHorizontalChart : HorizontalBarChart {

    /**
     * Category labels shown along the bar axis, one per index; they are read only when a data
     * setter runs, so changing them later has no effect until the next setter call.
     */
    private var formatterArray = arrayOf<String>()
    /**
     * Passed into each new RoundedHorizontalBarChart renderer, so it must be set before a data
     * setter is called to take effect.
     */
    private var isSingleCurve = false

    /**
     * Setup for code-created charts: labels at the bottom, no grid lines, one label per whole
     * index (granularity 1), no description or legend, and zoom capped at 10x.
     */
    constructor(context: Context) : super(context) {
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f
        val leftAxis = axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.xOffset = 5f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()
        description.isEnabled = false
        axisRight.isEnabled = false
        leftAxis.axisMinimum = 0f
        axisRight.axisMinimum = 0f
        legend.isEnabled = false
        viewPortHandler.setMaximumScaleX(10f)
        xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        leftAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        axisRight.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        leftAxis.minWidth=50f
        // Overrides the earlier disable above, so the right axis ends up drawn, with no grid and a
        // zero line, while the left axis stays enabled with labels hidden.
        axisRight.isEnabled = true
        axisRight.setDrawGridLines(false)
        axisRight.setDrawZeroLine(true)
        leftAxis.setEnabled(true)
        // With labels off, the left axis still reserves at least 50 px of width through minWidth.
        leftAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(false)
        invalidate()

    }


    /**
     * Constructor used for XML inflation; it applies the same styling as the single-argument
     * constructor so both paths look the same.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f
        val leftAxis = axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.xOffset = 5f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()
        description.isEnabled = false
        axisRight.isEnabled = false
        leftAxis.axisMinimum = 0f
        axisRight.axisMinimum = 0f
        legend.isEnabled = false
        viewPortHandler.setMaximumScaleX(10f)

        xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        leftAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        axisRight.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        leftAxis.minWidth=50f
        axisRight.isEnabled = true
        axisRight.setDrawGridLines(false)
        axisRight.setDrawZeroLine(true)
        leftAxis.setEnabled(true)
        leftAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(false)
        invalidate()
    }
    /**
     * Styled-inflation constructor; it repeats the same setup so a defStyle does not change the
     * chart's fixed look.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f
        val leftAxis = axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.xOffset = 5f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()
        description.isEnabled = false
        axisRight.isEnabled = false
        leftAxis.axisMinimum = 0f
        axisRight.axisMinimum = 0f
        legend.isEnabled = false
        viewPortHandler.setMaximumScaleX(10f)

        xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        leftAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        axisRight.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        leftAxis.minWidth=50f
        axisRight.isEnabled = true
        axisRight.setDrawGridLines(false)
        axisRight.setDrawZeroLine(true)
        leftAxis.setEnabled(true)
        leftAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(false)
        invalidate()

    }

    fun isSingleCurve(): Boolean{
        return isSingleCurve
    }

    /**
     * Takes effect on the next setBarChartData or setBarChartColorsData call, when the renderer is
     * rebuilt.
     */
    fun setSingleCurve(isSingleCurve : Boolean){
        this.isSingleCurve = isSingleCurve
    }

    fun getFormatterArray(): Array<String> {
        return formatterArray
    }

    fun setFormatterArray(formatterArray: Array<String>) {
        this.formatterArray = formatterArray
    }

    /**
     * Fills the chart with one bar per value, all in chartBarColor. For example, chartData [3f,
     * 0f, 5f] gives entries at x = 0, 1 and 2 with heights 3, 0 and 5, plus marker strings "3.0",
     * "0.0" and "5.0". tvNoData is hidden because 3 > 0, and touch stays enabled.
     */
    fun setBarChartData(
        chartData: ArrayList<Float>,
        chartBarColor: Int,
        shadowColor: Int = ContextCompat.getColor(context, R.color.colorBarUnFill),
        tvNoData: TextView? = null,
        setLabel: Boolean,
        setAnimation: Boolean
    ) {

        try {
            // Clearing first drops the old data, so if a later step throws, the chart is left
            // empty rather than half-updated.
            clear()

            // A new renderer is built on every call so the current isSingleCurve value and the
            // radius argument of 15 apply; bar shadows are turned on so the unfilled track behind
            // each bar is drawn in shadowColor.
            val dataRendererNewBar = RoundedHorizontalBarChart(this, animator, viewPortHandler, 15, isSingleCurve)
            this@BaseBarHorizontalChart.setDrawBarShadow(true)
            this@BaseBarHorizontalChart.renderer = dataRendererNewBar

            val xLabels = ArrayList<String>()
            if (!"trakzee".equals("vor", true)) {
                // With setLabel, each label is taken from formatterArray; otherwise bars are
                // numbered from 1. For example, ["Mon","Tue"] becomes ["1","2"]. Either way there
                // is one label per formatterArray entry, not per data value.
                formatterArray.forEachIndexed { index, _ ->
                    if (setLabel)
                        xLabels.add(formatterArray[index])
                    else
                        xLabels.add((index + 1).toString())  // 1 , 2 ,3
                }
            } else {
                xLabels.addAll(formatterArray)
            }

            // IndexAxisValueFormatter maps the whole x value i to xLabels[i], which matches the x
            // = index entries built below.
            this@BaseBarHorizontalChart.xAxis.valueFormatter = IndexAxisValueFormatter(xLabels.toTypedArray())

            val yVals = ArrayList<BarEntry>()
            val yValues = ArrayList<String>()
            for (i in chartData.indices) {
                val fltVal = chartData[i]
                yVals.add(BarEntry((i).toFloat(), fltVal))
                yValues.add(chartData[i].toString())
            }

            // An empty list, or values that are all zero or negative, counts as no data. The
            // tvNoData view is then shown and touch is disabled, so no highlight or marker can
            // appear.
            val hasPositiveValue = chartData.any { it > 0 }
            if (tvNoData != null) {
                tvNoData.visibility = if (hasPositiveValue) View.GONE else View.VISIBLE
            }

            // All zoom and scale gestures are turned off, so the 10x scale cap set in the
            // constructor only bounds scaling done in code.
            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            setTouchEnabled(hasPositiveValue)

            val bardataset = BarDataSet(yVals, "")
            bardataset.highLightColor = chartBarColor
            bardataset.highLightAlpha = 255
            bardataset.barShadowColor = shadowColor

            val data = BarData(bardataset)
            // Bars sit one unit apart (x = 0, 1, 2...), so a width of 0.25 leaves a 0.75 gap
            // between neighbouring bars.
            data.barWidth = 0.25f

            bardataset.color = chartBarColor
            bardataset.valueTextColor = R.color.colorPrimary
            bardataset.isHighlightEnabled = true
            bardataset.highLightColor = chartBarColor

            // Render the marker arrow drawable into a bitmap for the marker view
            val markerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dashboard_chart_marker_arrow_blank)
            val canvas = Canvas()
            // No marker is set if the drawable cannot be loaded. The bitmap is sized to the
            // drawable's intrinsic size, and any exception from creating it falls to the catch
            // below.
            markerDrawable?.let {
                val bitmap = Bitmap.createBitmap(markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bitmap)
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                it.draw(canvas)
                // The marker receives the string form of each value, in the same order as the
                // entries, so it can show the text for the highlighted index.
                val marker = LogWidget.CustomMarkerView(context, R.layout.lay_dashboard_log_widget_chart_marker_view, yValues, bitmap, R.drawable.bg_sms_log)
                marker.chartView = this@BaseBarHorizontalChart
                this@BaseBarHorizontalChart.marker = marker
            }
            bardataset.setDrawValues(false)
            this@BaseBarHorizontalChart.data = data

            if (setAnimation)
                // Bars grow along both axes over 2000 ms each; without animation the chart is only
                // invalidated.
                this@BaseBarHorizontalChart.animateXY(2000, 2000)

            invalidate()

        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the caller gets no signal and the chart
            // keeps whatever state it had reached.
            e.printStackTrace()
        }
    }

    /**
     * Same flow as setBarChartData, but each bar takes its own colour from barColor. If barColor
     * has fewer entries than the data, the charting library reuses the colours in a cycle by
     * index. The bars are wider, and no highlight colour is set here.
     */
    fun setBarChartColorsData(
        chartData: ArrayList<Float>,
        barColor: ArrayList<Int>,
        shadowColor: Int = ContextCompat.getColor(context, R.color.colorBarUnFill),
        tvNoData: TextView? = null,
        setLabel: Boolean,
        setAnimation: Boolean
    ) {
        try {
            clear()

            val dataRendererNewBar = RoundedHorizontalBarChart(this, animator, viewPortHandler, 15, isSingleCurve)
            this@BaseBarHorizontalChart.setDrawBarShadow(true)
            this@BaseBarHorizontalChart.renderer = dataRendererNewBar

            val xLabels = ArrayList<String>()
            if (!"trakzee".equals("vor", true)) {
                formatterArray.forEachIndexed { index, _ ->
                    if (setLabel)
                        xLabels.add(formatterArray[index])
                    else
                        xLabels.add((index + 1).toString())  // 1 , 2 ,3
                }
            } else {
                xLabels.addAll(formatterArray)
            }

            // Makes the category axis line visible in the sub-text colour. This stays in effect
            // after the call, because setBarChartData does not reset it to transparent.
            xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
            this@BaseBarHorizontalChart.xAxis.valueFormatter = IndexAxisValueFormatter(xLabels.toTypedArray())

            val yVals = ArrayList<BarEntry>()
            val yValues = ArrayList<String>()
            for (i in chartData.indices) {
                val fltVal = chartData[i]
                yVals.add(BarEntry(i.toFloat(), fltVal))
                yValues.add(chartData[i].toString())
            }

            val hasPositiveValue = chartData.any { it > 0 }
            if (tvNoData != null) {
                tvNoData.visibility = if (hasPositiveValue) View.GONE else View.VISIBLE
            }

            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            setTouchEnabled(hasPositiveValue)

            val bardataset = BarDataSet(yVals, "")
            bardataset.highLightAlpha = 255
            bardataset.barShadowColor = shadowColor

            val data = BarData(bardataset)
            // A width of 0.4 on one-unit spacing leaves a gap of 0.6 between bars.
            data.barWidth = 0.4f

            // The colour list replaces the data set's default single colour, and the colours are
            // assigned to entries by index.
            bardataset.colors = barColor
            bardataset.valueTextColor = R.color.colorPrimary
            bardataset.isHighlightEnabled = true

            // Render the marker arrow drawable into a bitmap for the marker view
            val markerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dashboard_chart_marker_arrow_blank)
            val canvas = Canvas()
            markerDrawable?.let {
                val bitmap = Bitmap.createBitmap(markerDrawable.intrinsicWidth, markerDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bitmap)
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                it.draw(canvas)
                // Takes the same marker layout, arrow bitmap and value strings as in
                // setBarChartData, so both setters show identical tap markers.
                val marker = LogWidget.CustomMarkerView(context, R.layout.lay_dashboard_log_widget_chart_marker_view, yValues, bitmap, R.drawable.bg_sms_log)
                marker.chartView = this@BaseBarHorizontalChart
                this@BaseBarHorizontalChart.marker = marker
            }
            bardataset.setDrawValues(false)
            this@BaseBarHorizontalChart.data = data
            if (setAnimation)
                // Both setters use the same 2000 ms animation on both axes when animation is
                // requested.
                this@BaseBarHorizontalChart.animateXY(2000, 2000)
            invalidate()


        } catch (e: Exception) {
            // Errors are handled as in setBarChartData: printed and swallowed, leaving the chart
            // as it was at the point of failure.
            e.printStackTrace()
        }
    }
}
