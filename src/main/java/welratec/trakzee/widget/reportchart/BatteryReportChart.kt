/*
 * Shows battery report records as a single line chart inside a custom view whose layout is
 * inflated and attached in the constructor. On setData the chart's axes and styling are set first,
 * then each BatteryGraphModel becomes one point whose x is its list index and whose y is its
 * temperarture value. The same loop fills three parallel lists: x-axis labels from militime, and
 * tooltip time and temperature strings. The axis formatter and the marker read these lists by that
 * x index, so they must stay the same length and order as the entries. Exceptions in either step
 * are caught and printed rather than thrown to the caller.
 */
package welratec.trakzee.widget.reportchart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import welratec.trakzee.R
import welratec.trakzee.base.BaseReportChart
import welratec.trakzee.databinding.LayBatteryReportChartBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.BatteryGraphModel
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.CustomCombineChartRenderer
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

class BatteryReportChart : BaseReportChart<ArrayList<BatteryGraphModel>> {
    /**
     * Inflated without a parent, so the view is not shown until the constructor adds its root with
     * addView.
     */
    private val binding: LayBatteryReportChartBinding =
        LayBatteryReportChartBinding.inflate(LayoutInflater.from(context))

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding.run { addView(root) }
    }

    /**
     * Configures the chart's axes, colours and zoom limit without touching data; setData calls it
     * before every data load.
     */
    private fun setUpBatteryChart() {
        val xAxis = binding.lineChartBattery.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // With granularity 1 the x labels fall on whole indexes, which DateValueFormatter rounds
        // and looks up in its label list.
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f

        binding.lineChartBattery.axisLeft.setDrawGridLines(true)
        binding.lineChartBattery.axisLeft.xOffset = 5f
        binding.lineChartBattery.axisLeft.granularity = 1f
        binding.lineChartBattery.axisLeft.valueFormatter =
            YAxisValueFormatterInEnglish()

        binding.lineChartBattery.axisRight.setDrawGridLines(false)
        binding.lineChartBattery.axisRight.xOffset = 5f
        binding.lineChartBattery.axisRight.granularity = 1f
        binding.lineChartBattery.axisRight.valueFormatter =
            YAxisValueFormatterInEnglish()

        binding.lineChartBattery.description.isEnabled = false
        // The right axis is styled above but hidden here, so only the left axis labels the
        // temperature values.
        binding.lineChartBattery.axisRight.isEnabled = false
        // Anchors the visible y-range at zero even when every value is well above it.
        binding.lineChartBattery.axisLeft.axisMinimum = 0f
        binding.lineChartBattery.axisRight.axisMinimum = 0f
        binding.lineChartBattery.legend.isEnabled = false
        // Caps horizontal zoom at ten times the fitted width.
        binding.lineChartBattery.viewPortHandler.setMaximumScaleX(10f)

        binding.lineChartBattery.axisLeft.gridColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.xAxis.axisLineColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.xAxis.textColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.axisLeft.axisLineColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.axisLeft.textColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.axisRight.axisLineColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.axisRight.textColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)

        binding.lineChartBattery.xAxis.gridColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.axisLeft.gridColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
        binding.lineChartBattery.axisRight.gridColor =
            ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)

        // Dashed grid lines: 12 long, 12 gap, starting at phase 0.
        binding.lineChartBattery.xAxis.enableGridDashedLine(12f, 12f, 0f)
        binding.lineChartBattery.axisLeft.enableGridDashedLine(12f, 12f, 0f)
        binding.lineChartBattery.axisRight.enableGridDashedLine(12f, 12f, 0f)

        // An empty no-data text leaves the chart blank when the list is empty, instead of showing
        // the library's default message.
        binding.lineChartBattery.setNoDataText("")

        // Finishes by calling onConfigurationChanged with the current resources configuration, as
        // if a configuration change had just happened.
        onConfigurationChanged(resources.configuration)
    }

    /**
     * Rebuilds the chart contents from alData and installs a fresh renderer, x-axis formatter and
     * tooltip marker.
     */
    private fun setBatteryData(alData: ArrayList<BatteryGraphModel>) {
        try {
            // Clears the previous data first, so a repeated call replaces the plot instead of
            // adding to it.
            binding.lineChartBattery.clear()
            val labelXAxis = ArrayList<String>()
            val yVals1 = ArrayList<Entry>()
            // Starts at -1 and is incremented before use, so the first record gets x = 0; three
            // records give x = 0, 1, 2, equal to their list indexes.
            var counttouch = -1

            val tooltipTime: ArrayList<String> = ArrayList()
            val tooltipTemperatureData: ArrayList<String> = ArrayList()

            for (i in alData.indices) {
                val objData = alData[i]
                val dateFormat =
                    SessionHelper(context).getDateFormat()
                // The tooltip time joins the session's date pattern and time pattern with a space,
                // then formats militime with the result.
                tooltipTime.add(
                    ": " + DateUtility.getFormatDate(
                        dateFormat + " " + DateUtility.getTimeFormat(
                            SessionHelper(
                                context
                            )
                        ), objData.militime
                    )
                )
                // The same temperarture value is shown as text here and parsed with toFloat below;
                // a non-numeric value throws and ends the update after the chart has already been
                // cleared.
                tooltipTemperatureData.add(": " + objData.temperarture)
                // Stored as a string of epoch milliseconds; DateValueFormatter parses it back with
                // toLong.
                labelXAxis.add(objData.militime.toString())
                val value = objData.temperarture.toFloat()
                counttouch++
                yVals1.add(Entry(counttouch.toFloat(), value))
            }
            binding.lineChartBattery.xAxis.valueFormatter =
                DateValueFormatter(labelXAxis, SessionHelper(context))

            binding.lineChartBattery.setRenderer(
                CustomCombineChartRenderer(
                    binding.lineChartBattery,
                    binding.lineChartBattery.animator,
                    binding.lineChartBattery.viewPortHandler
                )
            )

            val combinedData = CombinedData()
            val dataSetList = ArrayList<LineDataSet>()

            // Kept in the dataTemperatureData field as well as added to the combined data.
            dataTemperatureData = LineDataSet(yVals1, "")
            setLineDataSet(dataTemperatureData, R.color.colorFuelRawData)
            dataTemperatureData?.let { dataSetList.add(it) }
            val dataRaw = LineData(dataSetList)
            combinedData.setData(dataRaw)
            // The marker arrow drawable is drawn into a bitmap of its intrinsic size and handed to
            // the tooltip; if the drawable does not load, no new marker is set.
            val drawableLoad: Drawable? = ContextCompat.getDrawable(
                context,
                R.drawable.ic_dashboard_chart_marker_arrow_battery
            )
            val canvas = Canvas()
            var bitmap: Bitmap
            if (drawableLoad != null) {
                bitmap = Bitmap.createBitmap(
                    drawableLoad.intrinsicWidth,
                    drawableLoad.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                drawableLoad.setBounds(
                    0, 0, drawableLoad.intrinsicWidth,
                    drawableLoad.intrinsicHeight
                )
                drawableLoad.draw(canvas)
                val tooltip = CustomBatteryMarkerView(
                    context, R.layout.lay_chart_battery_marker_view,
                    tooltipTime, tooltipTemperatureData, bitmap
                )
                tooltip.setChartView(binding.lineChartBattery)
                binding.lineChartBattery.marker = tooltip
            }
            // Data is assigned after the renderer and marker are in place, and invalidate requests
            // a redraw.
            binding.lineChartBattery.data = combinedData
            binding.lineChartBattery.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Styles a data set in place; a null set is ignored. Later assignments replace earlier ones,
     * so the line ends up width 1 and LINEAR, with no fill, circles or value labels.
     */
    private fun setLineDataSet(dataSet1: LineDataSet?, color: Int) {
        dataSet1?.apply {
            dataSet1.color = ContextCompat.getColor(context, color)
            dataSet1.lineWidth = 8f
            dataSet1.setDrawFilled(false)
            dataSet1.lineWidth = 1f
            dataSet1.setValueTextColor(R.color.colorPrimary)
            dataSet1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            dataSet1.isHighlightEnabled = true
            dataSet1.mode = LineDataSet.Mode.LINEAR
            dataSet1.setDrawCircles(false)
            dataSet1.setDrawValues(false)
        }
    }

    /**
     * Tooltip shown when a point is highlighted, filled from the tooltip lists built in
     * setBatteryData.
     */
    inner class CustomBatteryMarkerView : ChartMarkerTooltip {
        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

        /**
         * Set only by the five-argument constructor; a marker built any other way has these
         * uninitialized when refreshContent runs.
         */
        private lateinit var tooltipTime: java.util.ArrayList<String>
        private lateinit var tooltipTemperature: java.util.ArrayList<String>

        constructor(
            context: Context,
            layoutResource: Int,
            tooltipTime: java.util.ArrayList<String>,
            tooltipTemperatureData: java.util.ArrayList<String>,
            bitmap: Bitmap
        ) : super(
            context,
            layoutResource,
            bitmap
        ) {
            this.tooltipTime = tooltipTime
            tooltipTemperature = tooltipTemperatureData
        }

        // refresh content in markerview - click on charts dot
        override fun refreshContent(e: Entry, highlight: Highlight) {
            // Nothing is updated for an empty list. Otherwise the entry's x selects the strings,
            // e.g. the point at x = 2 shows tooltipTime[2] and tooltipTemperature[2].
            if (tooltipTime.size > 0) {
                val tvTime = findViewById<AppCompatTextView>(R.id.tvTime)
                val tvTemperature =
                    findViewById<AppCompatTextView>(R.id.tvTemperature)
                tvTime.text = tooltipTime[e.x.toInt()]
                tvTemperature.text = tooltipTemperature[e.x.toInt()]
                super.refreshContent(e, highlight)
            }
        }

        /**
         * Shifts the marker left by half its width and up by its full height, so it sits centred
         * above the touched point.
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }
    }

    /**
     * Holds the data set built by the most recent setBatteryData call.
     */
    private var dataTemperatureData: LineDataSet? = null


    /**
     * Turns an x index into a label from the matching epoch-milliseconds string, showing a day
     * label when the day changes and a time otherwise.
     */
    class DateValueFormatter(
        private val alLabels: ArrayList<String>,
        val helper: SessionHelper
    ) :
        IndexAxisValueFormatter() {
        /**
         * Shared across calls, so each label depends on the one formatted just before it.
         */
        private var lastDate: String = ""
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Values outside the label list's range give an empty label.
            val roundedValue = value.roundToInt()
            val row: String =
                if (roundedValue >= 0 && roundedValue < alLabels.size && roundedValue == value.roundToInt()) {
                    // Both formatters use the device's default locale and time zone; the time
                    // pattern comes from the session's settings.
                    val sdfRow = SimpleDateFormat("dd-MMM")
                    val alFormattedDate = sdfRow.format(Date(alLabels[roundedValue].toLong()))
                    val tf = DateUtility.getTimeFormat(helper)

                    val sdf = SimpleDateFormat(tf)
                    val formattedDate = sdf.format(Date(alLabels[roundedValue].toLong()))

                    // Index 0 always shows the day and resets lastDate. After that a label shows
                    // the day only when it differs from the previous call's day, e.g. records on
                    // day A, day A, day B yield day A, a time, day B.
                    if (roundedValue != 0) {
                        if (lastDate != alFormattedDate) {
                            lastDate = alFormattedDate
                            alFormattedDate
                        } else {
                            lastDate = alFormattedDate
                            formattedDate
                        }
                    } else {
                        lastDate = alFormattedDate
                        alFormattedDate
                    }
                } else {
                    ""
                }

            return row
        }
    }

    /**
     * Applies the chart setup before loading the data.
     */
    override fun setData(data: ArrayList<BatteryGraphModel>) {
        try {
            setUpBatteryChart()
            setBatteryData(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
