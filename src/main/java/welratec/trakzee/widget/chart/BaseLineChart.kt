/*
 * Sets up an MPAndroidChart LineChart with fixed styling and fills it from caller-supplied values,
 * with a tooltip marker and a no-data label that is shown or hidden. All three constructors run
 * the same axis, legend and zoom-limit setup, so a change to one must be repeated in the other
 * two. Callers assign formatterArray and tooltipValueArray before calling a data method, because
 * both data methods read them at call time for the x labels and the marker view. Each data method
 * clears the chart, rebuilds a data set, turns touch on only when some value is above zero, and
 * ends with invalidate to redraw.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import welratec.trakzee.BuildConfig
import welratec.trakzee.R
import welratec.trakzee.widget.CustomMarkerView

class BaseLineChart : LineChart {
    /**
     * In the vor flavor these become the x labels directly; otherwise only its size is used, to
     * number the labels from 1. It is also handed to each marker view.
     */
    var formatterArray: Array<String> = arrayOf()
    /**
     * Handed to each marker view that the data methods build, so assign it before calling them.
     */
    var tooltipValueArray: ArrayList<String> = arrayListOf()

    /**
     * Constructor for views created in code; the XML and style constructors below repeat this
     * setup.
     */
    constructor(context: Context) : super(context) {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // Centres axis labels instead of placing them directly under each entry.
            setCenterAxisLabels(true)
            setAvoidFirstLastClipping(true) //avoid xos first and last clip from edge
            yOffset = 5f
            // A granularity of 1 keeps x labels on whole-number steps, which match the integer
            // indices used as x values, so IndexAxisValueFormatter can map each step to one array
            // element.
            granularity = 1f
            // Asks for about ten x labels; the library may show fewer when the range is small.
            labelCount = 10
        }
        axisLeft.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }

        axisRight.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }

        description.isEnabled = false
        axisRight.isEnabled = false
        // Both y axes start at 0 rather than at the data minimum, so an all-zero series lies on
        // the baseline.
        axisLeft.axisMinimum = 0F
        axisRight.axisMinimum = 0F
        legend.isEnabled = false
        // limit horizontal zoom
        viewPortHandler.setMaximumScaleX(10f)
        invalidate()
    }

    /**
     * Used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setCenterAxisLabels(true)
            setAvoidFirstLastClipping(true) //avoid xos first and last clip from edge
            yOffset = 5f
            granularity = 1f
            labelCount = 10
        }
        axisLeft.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }

        axisRight.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }

        description.isEnabled = false
        axisRight.isEnabled = false
        axisLeft.axisMinimum = 0F
        axisRight.axisMinimum = 0F
        legend.isEnabled = false
        // limit horizontal zoom
        viewPortHandler.setMaximumScaleX(10f)

        invalidate()
    }

    /**
     * Used when a default style attribute is passed; the 1.0f granularity is the same value as 1f
     * in the other constructors.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setCenterAxisLabels(true)
            setAvoidFirstLastClipping(true) //avoid xos first and last clip from edge
            yOffset = 5f
            granularity = 1.0f
            labelCount = 10
        }
        axisLeft.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }

        axisRight.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }

        description.isEnabled = false
        axisRight.isEnabled = false
        axisLeft.axisMinimum = 0F
        axisRight.axisMinimum = 0F
        legend.isEnabled = false
        // limit horizontal zoom
        viewPortHandler.setMaximumScaleX(10f)

        invalidate()
    }

    /**
     * Gives all three axes one line colour and one text colour, then uses the graph_font resource
     * as the text size for every axis.
     */
    fun axisTextAndLineColor(axisLineColor: Int, textColor: Int) {
        xAxis.axisLineColor = axisLineColor
        xAxis.textColor = textColor
        axisLeft.axisLineColor = axisLineColor
        axisLeft.textColor = textColor
        axisRight.axisLineColor = axisLineColor
        axisRight.textColor = textColor

        val value = TypedValue()
        resources.getValue(R.dimen.graph_font, value, true)
        // TypedValue.float is meaningful only when the resource is stored as a plain float type.
        xAxis.textSize = value.float
        axisLeft.textSize = value.float
        axisRight.textSize = value.float
    }

    /**
     * Plots chartData as one series where entry i sits at x = i; for example [3f, 0f, 5f] gives
     * points (0,3), (1,0) and (2,5). chartLineColor and chartFillDrawable are resource ids
     * resolved through ContextCompat. Any exception is caught and printed, which leaves the chart
     * cleared or only partly set up.
     */
    fun setLineChartData(
        chartData: ArrayList<Float>,
        chartLineColor: Int,
        chartFillDrawable: Int,
        tvNoData: TextView?
    ) {
        try {
            // Removes the previous data before the new set is built.
            this.clear()
            val formatterTitleArray = arrayListOf<String>()
            // Outside the vor flavor labels are 1-based positions: a formatterArray of three items
            // gives "1", "2" and "3". The label count follows formatterArray, not chartData, and
            // IndexAxisValueFormatter shows an empty label for any index past the end of its
            // array.
            if (!BuildConfig.FLAVOR.equals("vor", ignoreCase = true)) {
                this.formatterArray.forEachIndexed { index, _ ->
                    formatterTitleArray.add((index + 1).toString())
                }
            } else {
                formatterTitleArray.addAll(formatterArray)
            }
            // Only the left axis is used for a single series.
            axisRight.isEnabled = false
            this.xAxis.valueFormatter =
                IndexAxisValueFormatter(
                    formatterTitleArray.toTypedArray()
                )
            val values = ArrayList<Entry>()
            for (index in chartData.indices) {
                val xValue = index
                val yValue = chartData[index]
                values.add(Entry(xValue.toFloat(), yValue))
            }
            // Only values above zero count, so [0f, -2f] is treated as no data.
            val isAnyNonZeroValue = chartData.any { it > 0 }
            // Zooming is always off; touch only works when there is a value
            this.setDoubleTapToZoomEnabled(false)
            this.setPinchZoom(false)
            this.setScaleYEnabled(false)
            this.setScaleXEnabled(false)
            // With touch off, an all-zero chart cannot be tapped to show the marker.
            this.setTouchEnabled(isAnyNonZeroValue)
            val set1 = LineDataSet(values, "")
            val dataSets = arrayOf<ILineDataSet>(set1)
            val data = LineData(*dataSets)
            if (isAnyNonZeroValue) {
                set1.apply {
                    color = ContextCompat.getColor(context, chartLineColor)
                    setDrawFilled(true)
                    fillDrawable = ContextCompat.getDrawable(context, chartFillDrawable)
                    lineWidth = 1.5f
                }
                tvNoData?.visibility = View.GONE
            } else {
                tvNoData?.visibility = View.VISIBLE
                set1.apply {
                    color =
                        ContextCompat.getColor(context, android.R.color.transparent)
                    lineWidth = 0f
                }
            }

            set1.apply {
                valueTextColor = R.color.colorPrimary
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                isHighlightEnabled = true
            }
            this.setDrawMarkers(true)
            set1.apply {
                setDrawCircles(true)
                // This must follow the colour branch so the circles take the final line colour,
                // which is transparent when there is no data.
                circleColor = set1.color
            }

            // The marker icon is drawn once into a bitmap of its intrinsic size; if the drawable
            // cannot be loaded, no new marker is created.
            val mCircleDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chart_marker_arrow
                )
            val canvas = Canvas()
            if (mCircleDrawable != null) {
                val bitmap = Bitmap.createBitmap(
                    mCircleDrawable.intrinsicWidth,
                    mCircleDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                mCircleDrawable.setBounds(
                    0, 0, mCircleDrawable.intrinsicWidth,
                    mCircleDrawable.intrinsicHeight
                )
                mCircleDrawable.draw(canvas)
                // get a marker view
                val mv = CustomMarkerView(
                    context,
                    R.layout.lay_chart_marker_view,
                    formatterArray,
                    tooltipValueArray,
                    bitmap,
                    false
                )
                mv.chartView = this // For bounds control
                 this.marker = mv // Set the marker to the chart
            }

            // Point values are not printed on the line; readings appear only through the marker.
            set1.setDrawValues(false)
            // Data is assigned after all styling, so the first draw already uses the final
            // colours.
            this.data = data
            this.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows two values at x = 0.5 under a single x label "1"; the series given to the chart is
     * set2, bound to the right axis, which is enabled here. Unlike setLineChartData, tvNoData
     * cannot be null, and the marker receives true as its last argument.
     */
    fun setLineChartDataWithBothYAxis(
        firstGraphValue: Float,
        secondGraphValue: Float,
        chartLineColor: Int,
        chartFillDrawable: Int,
        tvNoData: TextView
    ) {
        try {
            this.clear()
            // create a dataset and give it a type
            val values = arrayListOf<Entry>()
            // The third Entry argument stores 0 or 1 as that entry's data object.
            values.add(Entry(0.5F, firstGraphValue, 0))
            val set1 = LineDataSet(values, "1")
            set1.axisDependency = YAxis.AxisDependency.LEFT

            values.add(Entry(0.5F, secondGraphValue, 1))
            val set2 = LineDataSet(values, "1")
            set2.axisDependency = YAxis.AxisDependency.RIGHT

            val dataSets = arrayOf<ILineDataSet>(
                set2
            )
            // Data is assigned before set2 is styled; the later changes act on the same set2
            // object, so the final invalidate draws them.
            this.data = LineData(*dataSets)

            val formatterTitleArray = arrayListOf<String>()
            formatterTitleArray.add("1")

            axisRight.isEnabled = true
            this.xAxis.valueFormatter =
                IndexAxisValueFormatter(
                    formatterTitleArray.toTypedArray()
                )

            // True when either value is positive, for example 0 and 4.
            val isAnyNonZeroValue = (firstGraphValue > 0F || secondGraphValue > 0F)
            // Zooming is always off; touch only works when there is a value

            this.setDoubleTapToZoomEnabled(false)
            this.setPinchZoom(false)
            this.setScaleYEnabled(false)
            this.setScaleXEnabled(false)
            this.setTouchEnabled(isAnyNonZeroValue)

            set2.apply {
                valueTextColor = R.color.colorPrimary
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                isHighlightEnabled = true
            }

            if (isAnyNonZeroValue) {
                set2.apply {
                    color = ContextCompat.getColor(context, chartLineColor)
                    setDrawFilled(true)
                    fillDrawable = ContextCompat.getDrawable(context, chartFillDrawable)
                    lineWidth = 1.5f
                }
                tvNoData.visibility = View.GONE
            } else {
                tvNoData.visibility = View.VISIBLE
                set2.apply {
                    color =
                        ContextCompat.getColor(context, android.R.color.transparent)
                    lineWidth = 0f
                }
            }

            set2.apply {
                setDrawCircles(true)
                // Like the single-series method, the circle colour is copied after the colour
                // branch so it matches the line.
                circleColor = set2.color
            }

            this.setDrawMarkers(true)
            val mCircleDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_chart_marker_arrow
                )
            val canvas = Canvas()
            if (mCircleDrawable != null) {
                val bitmap = Bitmap.createBitmap(
                    mCircleDrawable.intrinsicWidth,
                    mCircleDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )

                canvas.setBitmap(bitmap)
                mCircleDrawable.setBounds(
                    0, 0, mCircleDrawable.intrinsicWidth,
                    mCircleDrawable.intrinsicHeight
                )
                mCircleDrawable.draw(canvas)
                // get a marker view
                val mv = CustomMarkerView(
                    context,
                    R.layout.lay_chart_marker_view,
                    formatterArray,
                    tooltipValueArray,
                    bitmap,
                    true
                )
                mv.chartView = this // For bounds control
                this.marker = mv // Set the marker to the chart
            }
            set2.setDrawValues(false)
            // Redraws with the styled set2; the data itself was already assigned above.
            this.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
