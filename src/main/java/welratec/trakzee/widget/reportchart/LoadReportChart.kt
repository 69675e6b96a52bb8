/*
 * A line chart view plots each load reading's actual load against its position in the list, with
 * horizontal lines on the left axis for load capacity and minimum load. The init block inflates
 * the binding, adds its root as a child and then applies the fixed axis styling and the
 * three-entry legend once. Each setData call clears the chart and rebuilds the entries, limit
 * lines, marker and data set from the new item. The nested marker shows the actual-load text for a
 * highlighted entry by using the entry's x value as an index into a list filled in the same loop
 * as the entries.
 */
package welratec.trakzee.widget.reportchart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF

import java.util.ArrayList

import welratec.trakzee.R
import welratec.trakzee.base.BaseReportChart
import welratec.trakzee.databinding.LayLoadReportChartBinding
import welratec.trakzee.models.LoadChartReportItem
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.DashboardLabelTextView
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish

class LoadReportChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseReportChart<LoadChartReportItem>(context, attrs) {
    /**
     * The binding is inflated with no parent; the init block attaches its root to this view.
     */
    private val binding: LayLoadReportChartBinding =
        LayLoadReportChartBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        // This runs after the binding is assigned, because setUpChart reads binding.chartView
        // throughout.
        setUpChart()
    }

    private fun setUpChart() {
        // axis
        binding.chartView.xAxis.run {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setCenterAxisLabels(false)
            setAvoidFirstLastClipping(false)
            yOffset = 5f
            // Granularity 1 keeps x labels on whole numbers, which matches the integer x values
            // that setData gives the entries.
            granularity = 1f
        }
        binding.chartView.axisLeft.run {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f
            valueFormatter = YAxisValueFormatterInEnglish()
        }
        binding.chartView.description.isEnabled = false
        binding.chartView.axisRight.isEnabled = false

        // With axisMinimum at 0, the left axis always starts at zero, even when every load is
        // above zero.
        binding.chartView.axisLeft.axisMinimum = 0f
        binding.chartView.axisRight.axisMinimum = 0f

        binding.chartView.legend.isEnabled = true
        // Horizontal zoom is capped at ten times the unzoomed width.
        binding.chartView.viewPortHandler.maximumScaleX = 10f

        // The legend is built by hand because the data set's label is empty and the two limit
        // lines are not data sets. Without this the legend would not name the three lines.
        setCustomLegend()
        // xAxisLineColor
        binding.chartView.xAxis.axisLineColor =
            ResourcesCompat.getColor(
                resources,
                R.color.colorTransparent,
                null
            )
        binding.chartView.xAxis.textColor =
            ResourcesCompat.getColor(
                resources,
                R.color.colorDashboardSubText,
                null
            )
        binding.chartView.axisLeft.axisLineColor =
            ResourcesCompat.getColor(
                resources,
                R.color.colorTransparent,
                null
            )
        binding.chartView.axisLeft.textColor =
            ResourcesCompat.getColor(
                resources,
                R.color.colorDashboardSubText,
                null
            )
        // The left axis keeps at least 40 units of width for its labels.
        binding.chartView.axisLeft.minWidth = 40f
        binding.chartView.invalidate()
    }

    override fun setData(data: LoadChartReportItem) {
        // Any exception is printed and swallowed. The chart is left in whatever state the steps
        // before the failure produced.
        try {
            // An empty no-data text makes a cleared or empty chart show nothing instead of the
            // library's default message.
            binding.chartView.setNoDataText("")
            binding.chartView.setExtraOffsets(0f, 0f, 0f, 4f)
            binding.chartView.clear()
            val yVals: MutableList<Entry> = ArrayList()
            val tooltipValueArray = arrayListOf<String>()
            val count = data.loadData.size
            // For loadData with actualLoad values 3 and 7, this gives entries (0, 3) and (1, 7)
            // and tooltip strings "3" and "7". If loadData is empty, the data set has no points.
            for (i in 0 until count) {
                val value = data.loadData[i].actualLoad.toFloat()
                yVals.add(Entry(i.toFloat(), value))
                tooltipValueArray.add(
                    data.loadData[i].actualLoad.toString()
                )
            }
            binding.chartView.isDoubleTapToZoomEnabled = false
            binding.chartView.setPinchZoom(false)
            binding.chartView.isScaleYEnabled = false
            binding.chartView.isScaleXEnabled = false
            binding.chartView.setTouchEnabled(false)
            // Both limit lines are added to the left axis, so each is a horizontal line at that y
            // value. Their colors match the legend's capacity and minimum entries.
            val llXAxis = LimitLine(data.loadCapacity.toFloat(), "")
            llXAxis.lineWidth = 1.5f
            llXAxis.lineColor = ContextCompat.getColor(context, R.color.colorDashboardIdle)

            val ll1XAxis = LimitLine(data.mindLoad.toFloat(), "")
            ll1XAxis.lineWidth = 1.5f
            ll1XAxis.lineColor = ContextCompat.getColor(context, R.color.colorDashboardStopped)

            // Limit lines from an earlier call are removed before the current loadCapacity and
            // mindLoad lines are added to the left axis.
            binding.chartView.axisLeft.removeAllLimitLines()
            binding.chartView.axisLeft.addLimitLine(llXAxis)
            binding.chartView.axisLeft.addLimitLine(ll1XAxis)

            val set1 = LineDataSet(yVals, "")
            set1.lineWidth = 1.5f
            set1.setDrawCircles(false)
            set1.color = ContextCompat.getColor(context, R.color.colorDashboardInactive)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            // From here on, the name data refers to the LineData and hides the parameter.
            val data = LineData(*dataSets.toTypedArray())
            set1.valueTextColor = R.color.colorPrimary
            set1.isHighlightEnabled = true
            // The marker drawable is rendered into a bitmap at its intrinsic size. If the drawable
            // is null, no new marker is set. If its intrinsic size is not positive, createBitmap
            // throws and the catch block absorbs it.
            val mKeyImg =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_dashboard_chart_marker_arrow_blank
                )
            val mc = Canvas()
            if (mKeyImg != null) {
                val profile =
                    Bitmap.createBitmap(
                        mKeyImg.intrinsicWidth,
                        mKeyImg.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                mc.setBitmap(profile)
                mKeyImg.setBounds(0, 0, mKeyImg.intrinsicWidth, mKeyImg.intrinsicHeight)
                mKeyImg.draw(mc)
                val customMarkerView = CustomMarkerView(
                    context, R.layout.lay_dashboard_log_widget_chart_marker_view,
                    tooltipValueArray, profile, R.drawable.bg_sms_log
                ).apply {
                    // The marker is given the chart view it belongs to.
                    chartView = binding.chartView
                }
                binding.chartView.marker = customMarkerView
            }
            set1.setDrawValues(false)
            binding.chartView.data = data
            // Both axes animate in over 2000 ms.
            binding.chartView.animateXY(2000, 2000)
            binding.chartView.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCustomLegend() {
        val e1 = LegendEntry()
        e1.form = Legend.LegendForm.CIRCLE
        e1.label = context.getString(R.string.load_capacity)
        e1.formColor = ContextCompat.getColor(context, R.color.colorDashboardIdle)

        val e2 = LegendEntry()
        e2.form = Legend.LegendForm.CIRCLE
        e2.label = context.getString(R.string.actual_load_label)
        e2.formColor = ContextCompat.getColor(context, R.color.colorDashboardInactive)

        val e3 = LegendEntry()
        e3.form = Legend.LegendForm.CIRCLE
        e3.label = context.getString(R.string.minimum_load_label)
        e3.formColor = ContextCompat.getColor(context, R.color.colorDashboardStopped)

        binding.chartView.legend.setCustom(arrayListOf(e1, e2, e3))
    }

    class CustomMarkerView : ChartMarkerTooltip {
        /**
         * Only the five-argument constructor sets this list. A marker made with any other
         * constructor fails in refreshContent when the lateinit value is read.
         */
        private lateinit var tooltipValueArray: ArrayList<String>
        private var bgMarkerView = 0

        constructor(context: Context) : super(context) {}

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        ) {
        }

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

        /**
         * The entry's x is used as an index, which works because setData gives x values 0, 1, 2
         * and so on, in list order. If the list is empty, the text is not updated and the
         * superclass refresh is skipped.
         */
        override fun refreshContent(e: Entry, highlight: Highlight) {
            val tvValue = findViewById<DashboardLabelTextView>(R.id.tvValue)
            if (tooltipValueArray.size > 0) {
                tvValue.text = tooltipValueArray[e.x.toInt()]
                tvValue.background = ContextCompat.getDrawable(context, bgMarkerView)
                super.refreshContent(e, highlight)
            }
        }

        /**
         * The offset moves the marker so that it is centered horizontally above the point. For a
         * width of 120 and a height of 60, it draws from 60 to the left and 60 above. The integer
         * division happens before toFloat, so a width of 121 also gives 60.
         */
        override fun getOffset(): MPPointF {
            return MPPointF(
                -(width / 2).toFloat(),
                -height.toFloat()
            )
        }
    }
}
