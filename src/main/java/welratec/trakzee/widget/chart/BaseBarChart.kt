/*
 * Wraps an MPAndroidChart bar chart with a fixed look and one call that fills it from a list of
 * floats. Each constructor applies the same setup: a rounded renderer, bar shadows, a bottom x
 * axis without grid lines, a left axis starting at zero, and no right axis, legend or description.
 * Callers set formatterArray first, then call setBarChartData, which rebuilds the labels, entries,
 * touch state and marker on every call. An optional TextView is shown or hidden depending on
 * whether any value is positive, and hideLabelAngle can turn the x labels off afterwards.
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

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import welratec.trakzee.R
import welratec.trakzee.widget.RoundedBarChartRenderer
import welratec.trakzee.widget.dashboard.LogWidget

class BaseBarChart : BarChart {

    /**
     * Builds the chart in code; the renderer is replaced before any data exists, so every later
     * draw goes through RoundedBarChartRenderer.
     */
    constructor(context: Context) : super(context) {

        val rh = RoundedBarChartRenderer(this, animator, viewPortHandler, 8)

        this.setDrawBarShadow(true)
        this.renderer = rh

        val xAxis = this.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        // Granularity 1 keeps x labels on whole indices, matching the integer x positions that
        // setBarChartData gives each bar.
        xAxis.granularity = 1f

        val axisLeft = this.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.xOffset = 5f
        axisLeft.granularity = 1f
        axisLeft.valueFormatter = YAxisValueFormatterInEnglish()

        description.isEnabled = false

        //Disable second y axis
        axisRight.isEnabled = false

        //Start both Y axes at zero
        axisLeft.axisMinimum = 0f
        axisRight.axisMinimum = 0f

        legend.isEnabled = false

        //Set maximum zoom
        viewPortHandler.setMaximumScaleX(10f)

        xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        // A fixed minimum width keeps the plot area from shifting sideways when the left axis
        // labels change length between data sets.
        axisLeft.minWidth = 50f

        invalidate()
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from a layout
     * with attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val rh = RoundedBarChartRenderer(this, animator, viewPortHandler, 8)

        this.setDrawBarShadow(true)
        this.renderer = rh

        val xAxis = this.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f

        val axisLeft = this.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.xOffset = 5f
        axisLeft.granularity = 1f
        axisLeft.valueFormatter = YAxisValueFormatterInEnglish()

        description.isEnabled = false

        //Disable second y axis
        axisRight.isEnabled = false

        //Start both Y axes at zero
        axisLeft.axisMinimum = 0f
        axisRight.axisMinimum = 0f

        legend.isEnabled = false

        //Set maximum zoom
        viewPortHandler.setMaximumScaleX(10f)

        xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        axisLeft.minWidth = 50f

        invalidate()
    }

    /**
     * Same setup again, for inflation with an explicit default style.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {

        val rh = RoundedBarChartRenderer(this, animator, viewPortHandler, 8)

        this.setDrawBarShadow(true)
        this.renderer = rh

        val xAxis = this.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f

        val axisLeft = this.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.xOffset = 5f
        axisLeft.granularity = 1f
        axisLeft.valueFormatter = YAxisValueFormatterInEnglish()

        description.isEnabled = false

        //Disable second y axis
        axisRight.isEnabled = false

        //Start both Y axes at zero
        axisLeft.axisMinimum = 0f
        axisRight.axisMinimum = 0f

        legend.isEnabled = false

        //Set maximum zoom
        viewPortHandler.setMaximumScaleX(10f)

        xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorTransparent, null)
        axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorDashboardSubText, null)
        axisLeft.minWidth = 50f

        invalidate()
    }

    /**
     * Labels for the x axis, where entry i names the bar at x = i; it must be assigned before
     * setBarChartData, which reads it on each call.
     */
    public var formatterArray: Array<String> = arrayOf<String>()

    /**
     * Only the x labels are hidden; setBarChartData never turns them back on, so they stay hidden
     * across data refreshes.
     */
    fun hideLabelAngle() {
        xAxis.setDrawLabels(false)
        invalidate()
    }

    fun axisTextAndLineColor(axisLineColor: Int, textColor: Int) {
    }

    fun setBarChartDataWithBothYAxis(
        firstGraphValue: Float,
        secondGraphValue: Float,
        chartBarColor: Int,
        tvNoData: TextView
    ) {

    }

    fun setBarChartData(
        chartData: ArrayList<Float>,
        chartBarColor: Int,
        tvNoData: TextView? = null,
        setLabel: Boolean,
        setAnimation: Boolean
    ) {
        try {

            // Drops the previous data first so a refresh replaces the bars instead of adding to
            // them.
            clear()

            // Build-specific labels: one build always shows the formatter labels as they are
            val formatter : ArrayList<String> = arrayListOf()
            if(!"trakzee".equals("vor", ignoreCase = true)){
                // With setLabel the given labels are used; otherwise each position gets a 1-based
                // number, so three labels become "1", "2", "3". The label count follows
                // formatterArray, not chartData, and IndexAxisValueFormatter shows an empty label
                // for any index past its end.
                for( i in formatterArray.indices){
                    if(setLabel) formatter.add(formatterArray[i])
                    else formatter.add((i+1).toString())
                }
            }else{
                formatter.addAll(formatterArray)
            }

            axisRight.isEnabled = false

            xAxis.valueFormatter = IndexAxisValueFormatter(formatter.toTypedArray())

            val values = ArrayList<BarEntry>()
            val logsForMarker = ArrayList<String>()

            // Value i becomes the bar at x = i, and its text is added to logsForMarker in the same
            // order, so index i in both lists refers to the same bar.
            for (i in 0 until chartData.size) {
                val entry: Float = chartData[i]
                values.add(BarEntry(i.toFloat(), entry))
                logsForMarker.add(chartData[i].toString())
            }

            // True when at least one bar has a positive value
            var noBarChartData = false
            for (data in chartData) {
                val value = data.toDouble()
                if (value > 0) {
                    noBarChartData = true
                    break
                }
            }

            // An empty list, or one holding only zeros or negatives, leaves no positive bar, so
            // the no-data view is shown.
            tvNoData?.visibility = if (noBarChartData) View.GONE else View.VISIBLE

            // Zooming and scaling are switched off on every call, which overrides the maximum zoom
            // set in the constructor.
            isDoubleTapToZoomEnabled = false
            setPinchZoom(false)
            isScaleYEnabled = false
            isScaleXEnabled = false

            // Without a positive bar, touch is turned off, so no bar can be highlighted and no
            // marker appears.
            setTouchEnabled(noBarChartData)

            val set1 = BarDataSet(values, "")

            // The highlight uses the bar color at full opacity, so a tapped bar keeps its normal
            // look while the marker shows its value.
            set1.highLightColor = chartBarColor
            set1.highLightAlpha = 255

            // This color fills the shadow column behind each bar, drawn because the constructor
            // enabled bar shadows.
            set1.barShadowColor = ContextCompat.getColor(context, R.color.colorBarUnFill)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            // Bars sit one x unit apart, so a width of 0.25 fills a quarter of each slot and
            // leaves gaps between bars.
            data.barWidth = 0.25f

            set1.setColor(chartBarColor)
            set1.valueTextColor = R.color.colorPrimary

            set1.isHighlightEnabled = true

            // The drawable is drawn into a bitmap at its intrinsic size so the marker view gets a
            // Bitmap; if the drawable is null, no new marker is set and the old one stays.
            val img = ContextCompat.getDrawable(context, R.drawable.ic_dashboard_chart_marker_arrow_blank)
            val canvas = Canvas()

            img?.let {
                val bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bitmap)
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                it.draw(canvas)

                val mv = LogWidget.CustomMarkerView(
                    context!!,
                    R.layout.lay_dashboard_log_widget_chart_marker_view,
                    logsForMarker,
                    bitmap,
                    R.drawable.bg_sms_log
                )
                mv.setChartView(this)
                marker = mv
            }

            set1.setDrawValues(false)

            this.data = data
            // Both axes animate over 2000 ms, so bars grow in while the chart draws.
            if (setAnimation) animateXY(2000, 2000)
            invalidate()

        } catch (ex: Exception) {
            // Any exception is printed and swallowed, which can leave the chart cleared but with
            // no new data.
            ex.printStackTrace()
        }
    }
}
