/*
 * Plots a series of float readings as a smoothed MPAndroidChart line, with x at each reading's
 * index and x labels built from a matching list of timestamps. All three constructors apply the
 * same axis setup: x axis at the bottom with three forced labels, left axis starting at zero,
 * right axis, legend and description hidden, and horizontal zoom capped at 10. The two data
 * methods follow one path: clear, rebuild the label formatter, map values to entries, choose the
 * visible or empty style, build the marker and assign the data. Call the two array setters before
 * a data method, because each load hands the stored arrays to the new marker.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

import welratec.trakzee.R
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.widget.CustomMarkerView

class EngineTemperatureLineChart : LineChart {
    /**
     * Passed to CustomMarkerView only when a data method builds the marker, so setting it after a
     * load has no effect until the next load.
     */
    private var formatterArray: Array<String> = emptyArray()
    private var tooltipValueArray: ArrayList<String> = arrayListOf()
    fun setFormatterArray(formatterArray: Array<String>) { this.formatterArray = formatterArray }
    fun setTooltipValueArray(tooltipValueArray: ArrayList<String>) { this.tooltipValueArray = tooltipValueArray }

    /**
     * Constructor for creating the chart in code; its setup is repeated verbatim in the other two
     * constructors, so change all three together.
     */
    constructor(context: Context) : super(context) {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setAvoidFirstLastClipping(true)
            // Granularity 1 keeps x labels on whole indices, which match the integer x values the
            // data methods create.
            granularity = 1f
            // With force set to true, exactly three labels are spread evenly over the visible
            // range, whatever the number of points.
            setLabelCount(3, true)
        }

        axisLeft.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
        }

        description.isEnabled = false
        axisRight.isEnabled = false
        // Fixes the baseline at zero, so negative readings fall below the drawn area.
        axisLeft.axisMinimum = 0f
        legend.isEnabled = false



        // Caps horizontal zoom at 10x, although both data methods also turn x scaling off.
        viewPortHandler.setMaximumScaleX(10F)
        invalidate()
    }

    /**
     * Constructor used when the chart is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setAvoidFirstLastClipping(true)
            granularity = 1f
            setLabelCount(3, true)
        }

        axisLeft.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
        }

        description.isEnabled = false
        axisRight.isEnabled = false
        axisLeft.axisMinimum = 0f
        legend.isEnabled = false


        viewPortHandler.setMaximumScaleX(10F)
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle) {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setAvoidFirstLastClipping(true)
            granularity = 1f
            setLabelCount(3, true)
        }

        axisLeft.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
        }

        description.isEnabled = false
        axisRight.isEnabled = false
        axisLeft.axisMinimum = 0f
        legend.isEnabled = false


        viewPortHandler.setMaximumScaleX(10F)
        invalidate()
    }

    /**
     * Takes color ints, not resource ids, unlike chartLineColor in the data methods, which is
     * resolved through ContextCompat.getColor.
     */
    fun axisTextAndLineColor(axisLineColor: Int, textColor: Int) {
        xAxis.axisLineColor = axisLineColor
        xAxis.textColor = textColor

        axisLeft.axisLineColor = axisLineColor
        axisLeft.textColor = textColor
    }

    /**
     * chartData and alData are parallel: the value at index i is labelled with the timestamp at
     * index i, so a shorter alData leaves later points without a label. chartLineColor and
     * chartFillDrawable are resource ids.
     */
    fun setLineChartData(
        chartData: ArrayList<Float>,
        chartLineColor: Int,
        chartFillDrawable: Int,
        tvNoData: TextView?,
        alData: ArrayList<EngineTemperatureDetailModel.ReportGraphData>
    ) {
        try {
            // Drops the previous data set so a reload replaces the line instead of adding to it.
            clear()

            xAxis.valueFormatter =
                IndexAxisValueFormatter(alData.map { DateUtility.getFormatDate("dd-MM-yyyy HH:mm a", it.timeMilli) }.toTypedArray())

            // The x value is the list position, not the time, so points are evenly spaced whatever
            // the gaps between timestamps. For example, [40f, 42f] gives entries (0, 40) and (1,
            // 42).
            val entries = chartData.mapIndexed { index: Int, speed: Float ->
                Entry(index.toFloat(), speed)
            }

            // Only strictly positive values count. [0f, 0f] or [-3f, 0f] give false, which shows
            // the no-data text and hides the line.
            val isHaveChartValues = chartData.any { it > 0 }

            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            // Touch is off for an empty-looking series, so no highlight or marker can appear over
            // the hidden line.
            setTouchEnabled(isHaveChartValues)

            var chartDataSet =
                LineDataSet(entries as MutableList<Entry>?, "");
            var lineData = LineData(chartDataSet);
            if (isHaveChartValues) {
                chartDataSet.color = ContextCompat.getColor(this.context, chartLineColor)

                chartDataSet.setDrawFilled(true)
                chartDataSet.fillDrawable = ContextCompat.getDrawable(this.context, chartFillDrawable)

                chartDataSet.lineWidth = 1.5f
                tvNoData?.visibility = View.GONE

            } else {
                tvNoData?.visibility = View.VISIBLE
                // The transparent color also reaches the circles through setCircleColor below, so
                // the dots vanish too.
                chartDataSet.color = ContextCompat.getColor(this.context, android.R.color.transparent)
                chartDataSet.lineWidth = 0f
            }
            chartDataSet.valueTextColor = R.color.colorPrimary
            chartDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            chartDataSet.isHighlightEnabled = true
            setDrawMarkers(true)
            chartDataSet.setDrawCircles(true)

            // Runs after the branch so the dots take whichever line color was chosen.
            chartDataSet.setCircleColor(chartDataSet.color) // make the circle ingraph line "dot"

            val canvas = Canvas()

            // Draws the arrow vector into a bitmap at its intrinsic size, which the marker view
            // receives. If the drawable is null, no marker is set and any marker from an earlier
            // load stays on the chart.
            val arrowDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_chart_marker_arrow)
            if (arrowDrawable != null) {
                val bitmap = Bitmap.createBitmap(
                    arrowDrawable.intrinsicWidth,
                    arrowDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                arrowDrawable.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)
                arrowDrawable.draw(canvas)
                val mv = CustomMarkerView(
                    this.context,
                    R.layout.lay_chart_marker_view,
                    formatterArray,
                    tooltipValueArray,
                    bitmap,
                    false
                )
                mv.chartView = this // For bounds control
                marker = mv // Set the marker to the chart
            }

            chartDataSet.setDrawValues(false)


            // The data is assigned only after all styling, so the next draw uses the finished data
            // set.
            data = lineData;
            invalidate() // refresh
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same steps as setLineChartData, except that timestamps come from AlternateVoltageDetailModel
     * data and the no-data view is an AppCompatTextView. Change both methods together to keep
     * their behaviour the same.
     */
    fun setAlternatorLineChartData(
        chartData: ArrayList<Float>,
        chartLineColor: Int,
        chartFillDrawable: Int,
        tvNoData: AppCompatTextView?,
        alData: ArrayList<AlternateVoltageDetailModel.ReportGraphData>
    ) {
        try {
            clear()

            xAxis.valueFormatter =
                IndexAxisValueFormatter(alData.map { DateUtility.getFormatDate("dd-MM-yyyy HH:mm a", it.timeMilli) }.toTypedArray())

            val entries = chartData.mapIndexed { index: Int, speed: Float ->
                Entry(index.toFloat(), speed)
            }

            // The same strictly-positive test as above, so an all-zero voltage series counts as no
            // data.
            val isHaveChartValues = chartData.any { it > 0 }

            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            setTouchEnabled(isHaveChartValues)

            var chartDataSet =
                LineDataSet(entries as MutableList<Entry>?, "");
            var lineData = LineData(chartDataSet);
            if (isHaveChartValues) {
                chartDataSet.color = ContextCompat.getColor(this.context, chartLineColor)

                chartDataSet.setDrawFilled(true)
                chartDataSet.fillDrawable = ContextCompat.getDrawable(this.context, chartFillDrawable)

                chartDataSet.lineWidth = 1.5f
                tvNoData?.visibility = View.GONE

            } else {
                tvNoData?.visibility = View.VISIBLE
                chartDataSet.color = ContextCompat.getColor(this.context, android.R.color.transparent)
                chartDataSet.lineWidth = 0f
            }
            chartDataSet.valueTextColor = R.color.colorPrimary
            chartDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            chartDataSet.isHighlightEnabled = true
            setDrawMarkers(true)
            chartDataSet.setDrawCircles(true)

            chartDataSet.setCircleColor(chartDataSet.color) // make the circle ingraph line "dot"

            val canvas = Canvas()

            val arrowDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_chart_marker_arrow)
            // A missing arrow drawable skips the marker update, exactly as in setLineChartData.
            if (arrowDrawable != null) {
                val bitmap = Bitmap.createBitmap(
                    arrowDrawable.intrinsicWidth,
                    arrowDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                arrowDrawable.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)
                arrowDrawable.draw(canvas)
                val mv = CustomMarkerView(
                    this.context,
                    R.layout.lay_chart_marker_view,
                    formatterArray,
                    tooltipValueArray,
                    bitmap,
                    false
                )
                mv.chartView = this // For bounds control
                marker = mv // Set the marker to the chart
            }

            chartDataSet.setDrawValues(false)


            data = lineData;
            // Calling this after the data is assigned makes the chart redraw with the new entries
            // and marker.
            invalidate() // refresh
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
