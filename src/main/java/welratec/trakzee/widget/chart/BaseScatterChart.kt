/*
 * Plots three kinds of report data on one MPAndroidChart scatter chart: engine temperature against
 * load, fuel fill and drain events per date, and alternator voltage against rpm. All three
 * constructors apply the same base look: bottom x axis, grid lines, and no description, legend,
 * right axis or no-data text. Each setter clears the chart, adds Min and Max dashed limit lines
 * through setLimitLine, and splits the points into two ScatterDataSets coloured running and stop.
 * It then shows or hides a caller's no-data TextView and assigns the new ScatterData before
 * invalidating. The engine and alternator setters also render a marker drawable into a bitmap for
 * their marker view. Every setter catches and prints any exception, so after a failure the chart
 * keeps whatever steps had already run.
 */
package welratec.trakzee.widget.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import welratec.trakzee.R
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.models.FuelFillDrainWithGraphItem
import welratec.trakzee.widget.AlternatorScatterChartMarkerView
import welratec.trakzee.widget.ScatterChartMarkerView

class BaseScatterChart : ScatterChart {

    /**
     * The same default setup is repeated in all three constructors, so a change to the defaults
     * has to be made in each of them.
     */
    constructor(context: Context) : super(context) {
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        // With granularity 20 the x axis labels are never closer than 20 units apart; the fuel
        // setter changes this to 1 for its date indices.
        xAxis.granularity = 20f
        axisLeft.setDrawGridLines(true)
        // An empty no-data text makes an empty chart draw nothing, because the setters show an
        // external TextView instead.
        setNoDataText("")
        description.isEnabled = false
        axisRight.isEnabled = false
        legend.isEnabled = false
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.granularity = 20f
        axisLeft.setDrawGridLines(true)
        setNoDataText("")
        description.isEnabled = false
        axisRight.isEnabled = false
        legend.isEnabled = false
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.granularity = 20f
        axisLeft.setDrawGridLines(true)
        setNoDataText("")
        description.isEnabled = false
        axisRight.isEnabled = false
        legend.isEnabled = false
        invalidate()
    }

    /**
     * Only the x axis and left axis are coloured, since the constructors disable the right axis.
     */
    fun axisTextAndLineColor(axisLineColor: Int, textColor: Int) {
        xAxis.axisLineColor = axisLineColor
        xAxis.textColor = textColor
        axisLeft.axisLineColor = axisLineColor
        axisLeft.textColor = textColor
    }

    /**
     * Plots load on x and temperature on y. Points whose temperature lies in the inclusive range
     * minValue to maxValue go to the first set and all others go to the second.
     */
    fun setEngineScatterChartData(
        maxValue: Int, minValue: Int, tvNoData: AppCompatTextView,
        alData: ArrayList<EngineTemperatureDetailModel.ReportGraphData>
    ) {
        try {
            clear()
            // clear() removes the data but not the limit lines, so the old lines are removed
            // before a new Min and Max pair is added.
            axisLeft.removeAllLimitLines()
            axisLeft.addLimitLine(setLimitLine(minValue.toFloat(), MIN))
            axisLeft.addLimitLine(setLimitLine(maxValue.toFloat(), MAX))
            val alColor = ArrayList<Entry>()
            val alNColor = ArrayList<Entry>()
            val tempList1 = ArrayList<String>()
            val tempList2 = ArrayList<String>()
            // Sorts the caller's list in place by ascending load, so the caller sees the new order
            // afterwards. Sorting before the string lists are built keeps index i in alData,
            // tempList1 and tempList2 pointing at the same record.
            alData.sortWith { o1: EngineTemperatureDetailModel.ReportGraphData, o2: EngineTemperatureDetailModel.ReportGraphData ->
                o1.load.compareTo(o2.load)
            }
            // Load and temperature are stored as strings at the same index as the record, and the
            // loop below parses them back with toFloat.
            for (data in alData) {
                tempList1.add(data.load.toString())
                tempList2.add(data.temperature.toString())
            }
            for (i in alData.indices) {
                // Both bounds are inclusive. With min 70 and max 95, a temperature of 95 lands in
                // alColor and 96 lands in alNColor.
                if (alData[i].temperature >= minValue && alData[i].temperature <= maxValue) {
                    val speed = tempList1[i].toFloat()
                    val duration = tempList2[i].toFloat()
                    // The whole record is attached as the entry's data, so code reading the
                    // highlighted entry can reach every field of it.
                    val entry = Entry(speed, duration, alData[i])
                    alColor.add(entry)
                } else {
                    val speed = tempList1[i].toFloat()
                    val duration = tempList2[i].toFloat()
                    val entry = Entry(speed, duration, alData[i])
                    alNColor.add(entry)
                }
            }


            // Points inside the range use the running colour, the rest the stop colour
            val scatterDataSetColor = ScatterDataSet(alColor, "")
            val scatterDataSetNColor = ScatterDataSet(alNColor, "")

            scatterDataSetColor.color = ContextCompat.getColor(context, R.color.running)
            scatterDataSetColor.setScatterShape(ScatterShape.CIRCLE)

            scatterDataSetNColor.color = ContextCompat.getColor(context, R.color.stop)
            scatterDataSetNColor.setScatterShape(ScatterShape.CIRCLE)


            scatterDataSetColor.setDrawValues(false)
            scatterDataSetNColor.setDrawValues(false)

            // With an empty list, both sets are made transparent, the no-data view is shown, and
            // touch is turned off just below.
            val isDataAvailable: Boolean = alData.size > 0
            if (isDataAvailable) {
                tvNoData.visibility = GONE
            } else {
                tvNoData.visibility = VISIBLE
                scatterDataSetColor.color = ContextCompat.getColor(context, android.R.color.transparent)
                scatterDataSetNColor.color = ContextCompat.getColor(context, android.R.color.transparent)
            }

            scatterDataSetColor.valueTextColor = R.color.color_dark
            scatterDataSetNColor.valueTextColor = R.color.color_dark

            scatterDataSetColor.isHighlightEnabled = true
            scatterDataSetNColor.isHighlightEnabled = true

            setZoomEnable()
            this.setTouchEnabled(isDataAvailable)
            this.setDrawMarkers(true)

            // The arrow drawable is rasterised into an ARGB_8888 bitmap at its intrinsic size and
            // passed to the marker together with the limits. If the drawable is null, no new
            // marker is set.
            val drawableMarkView = ContextCompat.getDrawable(context, R.drawable.ic_chart_marker_arrow)
            val canvas = Canvas()
            if (drawableMarkView != null) {
                val bitmap: Bitmap = Bitmap.createBitmap(
                    drawableMarkView.intrinsicWidth,
                    drawableMarkView.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                drawableMarkView.setBounds(0, 0, drawableMarkView.intrinsicWidth, drawableMarkView.intrinsicHeight)
                drawableMarkView.draw(canvas)
                val mv = ScatterChartMarkerView(
                    context,
                    R.layout.lay_scatter_chart_marker_view, bitmap,minValue,maxValue
                )
                // Giving the marker its chart lets it use the chart's bounds when it is drawn.
                mv.chartView = this
                this.marker = mv
            }

            // The in-range set is added first and the out-of-range set second, so their data set
            // indices are 0 and 1.
            val dataSets = ArrayList<IScatterDataSet>()
            dataSets.add(scatterDataSetColor)
            dataSets.add(scatterDataSetNColor)

            val data = ScatterData(dataSets)
            this.data = data
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plots one x index per date and fuel litres on y. Events whose type equals "Fill", ignoring
     * case, are coloured running and every other type is coloured stop. The no-data view is
     * optional here, and no marker is set.
     */
    fun setFuelFillDrainScatterChartData(maxValue: Int, minValue: Int, tvNoData:TextView? = null,
                                         alData: ArrayList<FuelFillDrainWithGraphItem.FuelDetailGraphData>) {
        try {
            clear()
            axisRight.addLimitLine(setLimitLine(minValue.toFloat(), MIN))
            axisRight.addLimitLine(setLimitLine(maxValue.toFloat(), MAX))
            // Grid lines turned off here stay off for any later call on the same view, since no
            // setter turns them back on.
            axisLeft.setDrawGridLines(false)
            xAxis.setDrawGridLines(false)
            // A granularity of 1 gives each integer index at most one label, which matches the
            // one-index-per-date layout.
            xAxis.isGranularityEnabled = true
            xAxis.granularity = 1f
            xAxis.setLabelCount(alData.size, false)
            val alColor = ArrayList<Entry>()
            val alNColor = ArrayList<Entry>()
            // Group by date so every date gets a single x index
            val groupedList = LinkedHashMap<String, ArrayList<FuelFillDrainWithGraphItem.FuelDetailGraphData>>()
            for (data in alData) {
                val date = data.rdate
                val currentGroup = groupedList.getOrPut(date) { ArrayList() }
                currentGroup.add(data)
            }
            // LinkedHashMap keeps dates in first-seen order, not sorted order. For example, rdates
            // d1, d1, d2 give two entries at x 0 and one at x 1.
            var index = 0f
            for ((_ , scatterGraphData) in groupedList) {
                for (data in scatterGraphData) {
                    if(data.eventType.equals("Fill", true)){
                        // Here the entry data is only the event type string, not the whole record.
                        alColor.add(Entry((index ), (data.fuelLtr), data.eventType))
                    }else{
                        alNColor.add(Entry((index), (data.fuelLtr), data.eventType))
                    }
                }
                index ++
            }

            // The formatter maps x index i to the i-th key, and that key is the date of the i-th
            // group because keys keep insertion order.
            this.xAxis.valueFormatter = IndexAxisValueFormatter(groupedList.keys)

            val scatterDataSetColor = ScatterDataSet(alColor, "")
            val scatterDataSetNColor = ScatterDataSet(alNColor, "")

            scatterDataSetColor.color = ContextCompat.getColor(context, R.color.running)
            scatterDataSetColor.setScatterShape(ScatterShape.CIRCLE)

            scatterDataSetNColor.color = ContextCompat.getColor(context, R.color.stop)
            scatterDataSetNColor.setScatterShape(ScatterShape.CIRCLE)


            scatterDataSetColor.setDrawValues(false)
            scatterDataSetNColor.setDrawValues(false)

            // The empty check looks at the raw list, so an empty list makes both sets transparent
            // and shows the no-data view if one was given.
            val isDataAvailable: Boolean = alData.size > 0
            if (isDataAvailable) {
                tvNoData?.visibility = GONE
            } else {
                tvNoData?.visibility = VISIBLE
                scatterDataSetColor.color = ContextCompat.getColor(context, android.R.color.transparent)
                scatterDataSetNColor.color = ContextCompat.getColor(context, android.R.color.transparent)
            }

            scatterDataSetColor.valueTextColor = R.color.color_dark
            scatterDataSetNColor.valueTextColor = R.color.color_dark

            scatterDataSetColor.isHighlightEnabled = true
            scatterDataSetNColor.isHighlightEnabled = true

            setZoomEnable()
            // Touch is enabled only when there is data to inspect.
            this.setTouchEnabled(isDataAvailable)

            val dataSets = ArrayList<IScatterDataSet>()
            dataSets.add(scatterDataSetColor)
            dataSets.add(scatterDataSetNColor)

            val data = ScatterData(dataSets)
            this.data = data
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This works like the engine chart, with rpm on x and voltage on y, and alData is sorted in
     * place by rpm. Limit lines go on the left axis. Unlike the other setters, touch is left in
     * its prior state and empty sets keep their colours.
     */
    fun setAlternatorScatterChartData(maxValue: Int, minValue: Int, tvNoData: AppCompatTextView?,
        alData: ArrayList<AlternateVoltageDetailModel.ReportGraphData>
    ) {
        try {
            clear()
            axisLeft.removeAllLimitLines()
            axisLeft.addLimitLine(setLimitLine(minValue.toFloat(), MIN))
            axisLeft.addLimitLine(setLimitLine(maxValue.toFloat(), MAX))
            val alColor = ArrayList<Entry>()
            val alNColor = ArrayList<Entry>()
            val tempList1 = ArrayList<String>()
            val tempList2 = ArrayList<String>()
            alData.sortWith { o1: AlternateVoltageDetailModel.ReportGraphData, o2: AlternateVoltageDetailModel.ReportGraphData ->
                o1.rpm.compareTo(o2.rpm)
            }
            for (data in alData) {
                tempList1.add(data.rpm.toString())
                tempList2.add(data.voltage.toString())
            }
            for (i in alData.indices) {
                // The voltage range is inclusive. With min 12 and max 14, a voltage of 14 is in
                // range and 15 is out of range.
                if (alData[i].voltage >= minValue && alData[i].voltage <= maxValue) {
                    val speed = tempList1[i].toFloat()
                    val duration = tempList2[i].toFloat()
                    val entry = Entry(speed, duration, alData[i])
                    alColor.add(entry)
                } else {
                    val speed = tempList1[i].toFloat()
                    val duration = tempList2[i].toFloat()
                    val entry = Entry(speed, duration, alData[i])
                    alNColor.add(entry)
                }
            }


            val scatterDataSetColor = ScatterDataSet(alColor, "")
            val scatterDataSetNColor = ScatterDataSet(alNColor, "")

            scatterDataSetColor.color = ContextCompat.getColor(context, R.color.running)
            scatterDataSetColor.setScatterShape(ScatterShape.CIRCLE)

            scatterDataSetNColor.color = ContextCompat.getColor(context, R.color.stop)
            scatterDataSetNColor.setScatterShape(ScatterShape.CIRCLE)


            scatterDataSetColor.setDrawValues(false)
            scatterDataSetNColor.setDrawValues(false)

            val isDataAvailable: Boolean = alData.size > 0
            setZoomEnable()
            if (isDataAvailable) {
                tvNoData?.visibility = GONE
            } else {
                tvNoData?.visibility = VISIBLE
            }

            scatterDataSetColor.isHighlightEnabled = true
            scatterDataSetNColor.isHighlightEnabled = true

            this.setDrawMarkers(true)

            val drawableMarkView = ContextCompat.getDrawable(context, R.drawable.ic_chart_marker_arrow)
            val canvas = Canvas()
            if (drawableMarkView != null) {
                val bitmap: Bitmap = Bitmap.createBitmap(
                    drawableMarkView.intrinsicWidth,
                    drawableMarkView.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                drawableMarkView.setBounds(0, 0, drawableMarkView.intrinsicWidth, drawableMarkView.intrinsicHeight)
                drawableMarkView.draw(canvas)
                // This setter uses the alternator marker class with the same layout, arrow bitmap
                // and limits as the engine chart.
                val mv = AlternatorScatterChartMarkerView(
                    context,
                    R.layout.lay_scatter_chart_marker_view, bitmap,minValue,maxValue
                )
                mv.chartView = this
                this.marker = mv
            }

            val dataSets = ArrayList<IScatterDataSet>()
            dataSets.add(scatterDataSetColor)
            dataSets.add(scatterDataSetNColor)

            val data = ScatterData(dataSets)
            this.data = data
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns off double-tap zoom and vertical scaling, so users can only pinch to stretch the chart
     * horizontally.
     */
    private fun setZoomEnable() {
        isDoubleTapToZoomEnabled = false
        isScaleYEnabled = false
        isScaleXEnabled = true
    }

    /**
     * The type string becomes the label text and also picks where the label sits. A MIN label goes
     * above the left end of its line and a MAX label goes below it, so both labels face the band
     * between the two lines. The line is dashed with 10-pixel dashes, 10-pixel gaps and zero
     * phase.
     */
    private fun setLimitLine(limit: Float, type: String): LimitLine {
        val line = LimitLine(limit, type)
        line.lineColor = Color.BLACK
        line.labelPosition = if (type == MIN) LimitLine.LimitLabelPosition.LEFT_TOP else LimitLine.LimitLabelPosition.LEFT_BOTTOM
        line.enableDashedLine(10f, 10f, 0f)
        return line
    }

    /**
     * Truncates the axis value to an index into alData and returns an empty label past the end.
     * For example, with three labels a value of 2.7 gives the third label and a value of 5 gives
     * "".
     */
    inner class MyAxisFormatter(val alData: ArrayList<String>) :
        IndexAxisValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.toInt()
            return if (index < alData.size) {
                alData[index]
            } else {
                ""
            }
        }
    }

    /**
     * These constants serve both as the visible limit line labels and as the key setLimitLine
     * compares against to choose the label position.
     */
    companion object LimitLineLabel {
        private const val MIN = "Min"
        private const val MAX = "Max"
    }
}
