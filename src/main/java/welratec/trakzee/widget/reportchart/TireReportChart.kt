/*
 * Draws a tire report as a line chart of pressure, temperature and speed readings, with a checkbox
 * for each series. The public setData(TireGraphModel) sets the checkboxes from the three flags,
 * fills the axis captions and passes the reading list to setData(ArrayList<TireData>). That method
 * plots each reading at its list position and builds tooltip strings in the same order. After
 * that, onCheckedChanged updates a flag and visibleInvisibleChartData reapplies series visibility,
 * axes and touch handling, using the three stored data sets. DateValueFormatter turns x positions
 * back into dates or times, and CustomMarkerView shows the tooltip texts for a tapped position.
 */
package welratec.trakzee.widget.reportchart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.roundToInt

import welratec.trakzee.R
import welratec.trakzee.base.BaseReportChart
import welratec.trakzee.databinding.LayTireReportChartBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.TireData
import welratec.trakzee.models.TireGraphModel
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.CustomCombineChartRenderer
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish

/**
 * The view listens to its own three checkboxes, so all toggles are routed through onCheckedChanged
 * below.
 */
class TireReportChart(context: Context, attrs: AttributeSet? = null) : BaseReportChart<TireGraphModel>(context, attrs), CompoundButton.OnCheckedChangeListener {

    /**
     * The layout is inflated without a parent and attached in init, so the chart exists before
     * setUpChart configures it.
     */
    private val binding = LayTireReportChartBinding.inflate(LayoutInflater.from(context))
    /**
     * These flags drive the checkbox states in setData and the marker panels. At first only
     * pressure is shown.
     */
    var isPressureChecked = true
    var isTemperatureChecked = false
    var isSpeedChecked = false
    /**
     * Rounded from the model's maxspeed in setData(TireGraphModel).
     */
    var maxSpeed = 0

    init {
        addView(binding.root)
        setUpChart()
    }

    /**
     * Buttons with any other id only trigger a redraw with unchanged flags.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.chkPressure -> isPressureChecked = isChecked
            R.id.chkTemperature -> isTemperatureChecked = isChecked
            R.id.chkSpeed -> isSpeedChecked = isChecked
        }
        visibleInvisibleChartData()
    }

    /**
     * Data sets are null-safe because this runs before any list has been plotted. The axis checks
     * read the checkboxes directly, which matches the flags as long as both are changed together,
     * as onCheckedChanged and setData do.
     */
    private fun visibleInvisibleChartData() {
        dataPressureData?.isVisible = isPressureChecked
        dataTemperatureData?.isVisible = isTemperatureChecked
        dataSpeed?.isVisible = isSpeedChecked
        binding.tireChart.lineChartTire.apply {
            axisRight.isEnabled = binding.tireChart.chkSpeed.isChecked
            axisLeft.isEnabled = binding.tireChart.chkPressure.isChecked || binding.tireChart.chkTemperature.isChecked
            binding.tireChart.tvGraphYLabelRight.visibility = if (binding.tireChart.chkSpeed.isChecked) View.VISIBLE else GONE
            binding.tireChart.tvGraphXLabel.visibility = if (axisLeft.isEnabled) View.VISIBLE else GONE
            // When all three series are hidden, touch and zoom are switched off and any open
            // highlight is cleared, so no marker is left over an empty chart.
            val isShow = isTemperatureChecked || isPressureChecked || isSpeedChecked
            setDoubleTapToZoomEnabled(isShow)
            setPinchZoom(isShow)
            setTouchEnabled(isShow)
            if (!isShow) {
                highlightValue(null)
            }
            invalidate()
        }
    }

    /**
     * Runs once from init. Blank noDataText leaves the chart empty until setData supplies entries.
     */
    private fun setUpChart() {
        binding.tireChart.lineChartTire.apply {
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setCenterAxisLabels(true)
                this.setAvoidFirstLastClipping(true)
                yOffset = 5f
                // Whole-number steps keep x labels on integer positions, which DateValueFormatter
                // maps to list indices.
                granularity = 1f //Prevent below 1 granularity
            }
            axisLeft.apply {
                this.setDrawGridLines(true)
                xOffset = 5f
                granularity = 1f //Prevent below 1 granularity
                valueFormatter = YAxisValueFormatterInEnglish()
            }
            axisRight.apply {
                this.setDrawGridLines(false)
                xOffset = 5f
                granularity = 1f //Prevent below 1 granularity
                valueFormatter = YAxisValueFormatterInEnglish()
            }

            description.isEnabled = false
            axisRight.isEnabled = false
            // Both y axes start at zero whatever the lowest reading is.
            axisLeft.axisMinimum = 0F
            axisRight.axisMinimum = 0F
            legend.isEnabled = false
            // Horizontal zoom is capped at ten times the full width.
            viewPortHandler.setMaximumScaleX(10F)
            axisLeft.gridColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            xAxis.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisLeft.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisRight.axisLineColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisRight.textColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            xAxis.gridColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisLeft.gridColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisRight.gridColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            // Grid lines are dashed with 12-pixel dashes and 12-pixel gaps, starting at phase 0.
            xAxis.enableGridDashedLine(12f, 12f, 0f)
            axisLeft.enableGridDashedLine(12f, 12f, 0f)
            axisRight.enableGridDashedLine(12f, 12f, 0f)
            noDataText = ""
        }
        // Applies the current configuration through the view's configuration hook right after
        // setup.
        onConfigurationChanged(resources.configuration)
    }

    /**
     * Rebuilds the whole chart from scratch. Every reading becomes an entry at x = its index, so
     * the third reading sits at x = 2. The tooltip lists are filled in the same order, which lets
     * the marker look them up by that x. If any step throws, the exception is only printed and the
     * chart stays cleared.
     */
    fun setData(alData: ArrayList<TireData>) {
        try {
            binding.tireChart.lineChartTire.clear()
            val alIndexData = ArrayList<String>()
            val alPressureData = ArrayList<Entry>()
            val alTemperatureData = ArrayList<Entry>()
            val alSpeedData = ArrayList<Entry>()

            val alDateTooltip = ArrayList<String>()
            val alPressureTooltip = ArrayList<String>()
            val alTemperatureTooltip = ArrayList<String>()
            val alSpeedTooltip = ArrayList<String>()
            var tireData: TireData
            for (i in alData.indices) {
                tireData = alData[i]
                // A new SessionHelper is built for each reading. The tooltip pattern is the
                // session date format, a space, then the session time format.
                val dateFormatSession = SessionHelper(context).dateFormat
                alDateTooltip.add(": " + DateUtility.getFormatDate(dateFormatSession + " " + DateUtility.getTimeFormat(SessionHelper(context)), tireData.militime.toLong()))
                alPressureTooltip.add(": " + tireData.pressure)
                alTemperatureTooltip.add(": " + tireData.temperarture)
                // Speed is rounded for display, so 47.6 becomes "48" followed by the unit.
                alSpeedTooltip.add(": " + tireData.speed.roundToInt() + " " + tireData.unit)

                // Raw millisecond timestamps are kept as strings, and DateValueFormatter parses
                // them back with toLong.
                alIndexData.add(tireData.militime.toString())
                alPressureData.add(Entry(i.toFloat(), tireData.pressure.toFloat()))
                alTemperatureData.add(Entry(i.toFloat(), tireData.temperarture.toFloat()))
                alSpeedData.add(Entry(i.toFloat(), tireData.speed.toFloat()))
            }
            binding.tireChart.lineChartTire.xAxis.valueFormatter = DateValueFormatter(alIndexData, SessionHelper(context))

            binding.tireChart.lineChartTire.renderer = CustomCombineChartRenderer(binding.tireChart.lineChartTire, binding.tireChart.lineChartTire.animator, binding.tireChart.lineChartTire.viewPortHandler)

            val combinedData = CombinedData()

            val dataSet = ArrayList<ILineDataSet>()
            // The data sets are added as temperature, pressure, then speed. They are also kept in
            // fields, so checkbox toggles can change visibility without rebuilding the data.
            dataTemperatureData = LineDataSet(alTemperatureData, "")
            setLineDataSet(dataTemperatureData, R.color.colorFuelRawData)
            dataTemperatureData?.let { dataSet.add(it) }
            dataPressureData = LineDataSet(alPressureData, "")
            setLineDataSet(dataPressureData, R.color.colorFuelAlgorithm)
            dataPressureData?.let { dataSet.add(it) }
            dataSpeed = LineDataSet(alSpeedData, "")
            setLineDataSet(dataSpeed, R.color.colorSpeed)
            dataSpeed?.let { dataSet.add(it) }
            val lineData = LineData(dataSet)

            combinedData.setData(lineData)
            val customMarkerView: CustomMarkerView
            // The marker arrow drawable is rendered once into an ARGB_8888 bitmap of its intrinsic
            // size. If the drawable cannot be loaded, no new marker is attached.
            val unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dashboard_chart_marker_arrow)
            val c = Canvas()
            if (unwrappedDrawable != null) {
                val arrowBitmap =
                    Bitmap.createBitmap(unwrappedDrawable.intrinsicWidth, unwrappedDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                c.setBitmap(arrowBitmap)
                unwrappedDrawable.setBounds(0, 0, unwrappedDrawable.intrinsicWidth, unwrappedDrawable.intrinsicHeight)
                unwrappedDrawable.draw(c)

                customMarkerView = CustomMarkerView(
                    context,
                    R.layout.lay_chart_tire_marker_view,
                    alDateTooltip,
                    alPressureTooltip,
                    alTemperatureTooltip,
                    alSpeedTooltip,
                    arrowBitmap
                )
                customMarkerView.setChartView(binding.tireChart.lineChartTire)
                binding.tireChart.lineChartTire.marker = customMarkerView
            }

            // Visibility is applied to the new data sets before they are handed to the chart, so
            // hidden series never draw on the first frame.
            visibleInvisibleChartData()
            binding.tireChart.lineChartTire.data = combinedData
            binding.tireChart.lineChartTire.invalidate()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A null data set makes every call here do nothing. The color argument is a color resource,
     * resolved through ContextCompat. Where a property is assigned twice, the later value (width 1
     * and LINEAR mode) is the one that stays.
     */
    private fun setLineDataSet(dataSet: LineDataSet?, color: Int) {
        dataSet?.color = ContextCompat.getColor(context, color)
        dataSet?.lineWidth = 8f
        dataSet?.setDrawFilled(false)
        dataSet?.lineWidth = 1f
        dataSet?.setValueTextColor(R.color.colorPrimary)
        dataSet?.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet?.isHighlightEnabled = true
        dataSet?.mode = LineDataSet.Mode.LINEAR
        dataSet?.setDrawCircles(false)//to hide dot of graph
        dataSet?.setDrawValues(false)//change visibility of data
    }

    /**
     * On the first call no listener is attached yet, so setting isChecked here does not trigger
     * onCheckedChanged. The listeners are registered right after.
     */
    override fun setData(data: TireGraphModel) {
        try {
            binding.tireChart.chkPressure.isChecked = isPressureChecked
            binding.tireChart.chkTemperature.isChecked = isTemperatureChecked
            binding.tireChart.chkSpeed.isChecked = isSpeedChecked

            binding.tireChart.chkPressure.setOnCheckedChangeListener(this)
            binding.tireChart.chkTemperature.setOnCheckedChangeListener(this)
            binding.tireChart.chkSpeed.setOnCheckedChangeListener(this)

            binding.tireChart.tvGraphYLabel.text = context.getString(R.string.pressure_psi)
            binding.tireChart.tvGraphYTempLabel.text = "${context.getString(R.string.temperature)} (${data.temperartureUnit})"
            binding.tireChart.tvGraphYLabelRight.text = "${context.getString(R.string.speed)} (${data.speedUnit})"
            binding.tireChart.tvGraphXLabel.text = context.getString(R.string.time)
            this.maxSpeed = data.maxspeed.roundToInt()
            setData(data.tireData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null until the first setData(ArrayList) call. They are replaced each time the chart is
     * rebuilt.
     */
    private var dataPressureData: LineDataSet? = null
    private var dataTemperatureData: LineDataSet? = null
    private var dataSpeed: LineDataSet? = null


    /**
     * As an inner class, the marker reads the outer view's current flags, so its panels follow the
     * checkboxes at the moment a point is tapped.
     */
    inner class CustomMarkerView : ChartMarkerTooltip {

        /**
         * The entry's x is used as the index into all four tooltip lists, so x = 2 shows the third
         * reading's time, pressure, temperature and speed. With no tooltips, nothing is refreshed,
         * including the base class.
         */
        override fun refreshContent(e: Entry, highlight: Highlight) {
            if (tooltipTime.size > 0) {
                val llPressureContent = findViewById<LinearLayout>(R.id.panelPressure)
                val llTemperatureContent = findViewById<LinearLayout>(R.id.panelTemperature)
                val llSpeedContent = findViewById<LinearLayout>(R.id.panelSpeed)
                val tvPressure = findViewById<AppCompatTextView>(R.id.tvPressure)
                val tvTime = findViewById<AppCompatTextView>(R.id.tvTime)
                val tvTemperature = findViewById<AppCompatTextView>(R.id.tvTemperature)
                val tvSpeed = findViewById<AppCompatTextView>(R.id.tvSpeed)
                llPressureContent.visibility = if (isPressureChecked) View.VISIBLE else View.GONE
                llTemperatureContent.visibility = if (isTemperatureChecked) View.VISIBLE else View.GONE
                llSpeedContent.visibility = if (isSpeedChecked) View.VISIBLE else View.GONE
                tvPressure.text = tooltipPressure[e.x.toInt()]
                tvTime.text = tooltipTime[e.x.toInt()]
                tvTemperature.text = tooltipTemperature[e.x.toInt()]
                tvSpeed.text = tooltipSpeed[e.x.toInt()]
                super.refreshContent(e, highlight)
            }
        }

        /**
         * Centers the marker horizontally over the point and lifts it by its full height. A 200 by
         * 80 marker is shifted by (-100, -80).
         */
        override fun getOffset(): MPPointF {
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
        }

        /**
         * Only the seven-argument constructor fills these lists. The other constructors leave them
         * unset, and reading an unset lateinit property throws.
         */
        private lateinit var tooltipTime: ArrayList<String>
        private lateinit var tooltipPressure: ArrayList<String>
        private lateinit var tooltipTemperature: ArrayList<String>
        private lateinit var tooltipSpeed: ArrayList<String>

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
        constructor(
            context: Context, layoutResource: Int, tooltipTime: ArrayList<String>, tooltipPressure: ArrayList<String>,
            tooltipTemperatureData: ArrayList<String>, tooltipSpeed: ArrayList<String>, bitmap: Bitmap
        ) : super(context, layoutResource, bitmap) {
            this.tooltipTime = tooltipTime
            this.tooltipPressure = tooltipPressure
            this.tooltipTemperature = tooltipTemperatureData
            this.tooltipSpeed = tooltipSpeed
        }
    }

    /**
     * alLabels holds millisecond timestamps as strings, one per x index. Positions outside the
     * list give an empty label.
     */
    class DateValueFormatter constructor(private val alLabels: ArrayList<String>, val helper: SessionHelper) : IndexAxisValueFormatter() {

        /**
         * Holds the date of the previously formatted label, so results depend on the order in
         * which labels are requested.
         */
        private var lastDate = ""
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.roundToInt()
            return if (index in alLabels.indices && index == value.roundToInt()) {
                // A new SimpleDateFormat is created on every call, with the default locale and
                // time zone.
                val sdfDate = SimpleDateFormat("dd-MMM")
                val resultDate = sdfDate.format(Date(alLabels[index].toLong()))
                val sdfTime = SimpleDateFormat(DateUtility.getTimeFormat(helper))
                var resultTime = sdfTime.format(Date(alLabels[index].toLong()))
                // Index 0 always shows the date and stores it in lastDate, so the next label
                // compares against the date of this pass.
                if (index == 0) {
                    lastDate = resultDate
                    resultDate
                } else {
                    // Show the date only when it changes from the previous label
                    if (lastDate != resultDate) {
                        resultTime = resultDate
                    }
                    lastDate = resultDate
                    resultTime
                }
            } else {
                ""
            }
        }
    }

}
