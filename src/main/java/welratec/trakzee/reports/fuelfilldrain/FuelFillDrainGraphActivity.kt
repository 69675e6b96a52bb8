/*
 * Shows one vehicle's fuel readings for a time range as a combined chart, with one fuel port shown
 * at a time. init copies the intent extras into the view model and requests the data. The observer
 * then fills the port spinner and htData, which maps each port id to its samples, and calls
 * setData. setData builds line and bar data sets whose x value is the sample's position in the
 * list, not its time. It also builds parallel lists of tooltip strings, which CustomMarkerView
 * reads by that same position. The checkbox flags live in the view model, and
 * visibleInvisibleChartData applies them to the data sets and axes after every rebuild and every
 * checkbox change.
 */
package welratec.trakzee.reports.fuelfilldrain

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF

import java.text.SimpleDateFormat
import java.util.Hashtable

import kotlin.math.roundToInt

import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityFuelFillDrainGraphBinding
import welratec.trakzee.adapter.FuelDrainPortSelectionAdapter
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.FuelData
import welratec.trakzee.models.FuelInfo
import welratec.trakzee.viewmodel.FuelDrainGraphViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChartMarkerTooltip
import welratec.trakzee.widget.CustomCombineChartRenderer
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish
import welratec.trakzee.widget.filter.reportfilter.FilterDialogFuelChart
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class FuelFillDrainGraphActivity :
    BaseActivity<ActivityFuelFillDrainGraphBinding>(ActivityFuelFillDrainGraphBinding::inflate),
    CompoundButton.OnCheckedChangeListener,
    AdapterView.OnItemSelectedListener,
    FilterDialogFuelChart.FilterClickIntegration {

    /**
     * The data sets are kept as fields so visibleInvisibleChartData can show or hide them without
     * rebuilding the chart; each stays null until the first successful setData.
     */
    private var dataFuelAlgorithm: LineDataSet? = null
    private var dataFuelRawData: LineDataSet? = null
    private var dataIgnition: BarDataSet? = null
    private var dataGps: BarDataSet? = null
    private var dataPwr: BarDataSet? = null
    private var dataSpeed: LineDataSet? = null
    private var dataEvents: LineDataSet? = null
    /**
     * Holds each port's samples by port id; it is filled from the server response and read by
     * setData for the selected port.
     */
    private val htData = Hashtable<Int, ArrayList<FuelData>?>()
    private lateinit var adFuelDrainPort: FuelDrainPortSelectionAdapter
    private var dataHistory: LineDataSet? = null

    companion object {
        /**
         * Kept in the companion so the nested CustomMarkerView, which has no reference to the
         * activity, can read the checkbox flags; it is assigned in init, and reading it before
         * then throws UninitializedPropertyAccessException.
         */
        lateinit var fuelDrainGraphModel: FuelDrainGraphViewModel
    }

    /**
     * Opened from the filter menu item in onOptionsItemSelected; this activity is passed as both
     * its context and its listener.
     */
    var mFilterDialog: BaseFilterDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is created before init so it exists by the time the options menu can be used.
        mFilterDialog = FilterDialogFuelChart(this, this)
        init()
    }

    private fun init() {
        bindToolBar()
        displayHomeButton()
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes, so the checkbox flags and the selected port id survive a rotation.
        fuelDrainGraphModel = ViewModelProvider(this)[FuelDrainGraphViewModel::class.java]
        // A missing extra gives 0 for the vehicle id, and the from and to extras below likewise
        // default to 0 epoch milliseconds.
        val mVehicleId = intent.getIntExtra("vehicleId", 0)
        intent.getStringExtra("vehicleNumber")?.let {
            title = it
        }
        fuelDrainGraphModel.mVehicleId = mVehicleId
        calFrom.timeInMillis = intent.getLongExtra("from", 0)
        calTo.timeInMillis = intent.getLongExtra("to", 0)

        // Produces a subtitle of the form "[ start - end ]", with both ends formatted using the
        // session's date format followed by its time format.
        subTitle = "[ ${DateUtility.getFormatDate("${helper.dateFormat} ${DateUtility.getTimeFormat(helper)}", calFrom.timeInMillis)}" +
                " - ${DateUtility.getFormatDate("${helper.dateFormat} ${DateUtility.getTimeFormat(helper)}", calTo.timeInMillis)} ]"

        adFuelDrainPort = FuelDrainPortSelectionAdapter(this)
        binding.spPortSelection.adapter = adFuelDrainPort

        // The port spinner and its arrow stay hidden until a successful response has filled the
        // adapter.
        binding.spPortSelection.visibility = View.GONE
        binding.ivSpinnerArrow.visibility = View.GONE

        // Checkbox states are restored from the view model before any listener is attached, so
        // restoring them does not run onCheckedChanged. The binding types these boxes as nullable,
        // so any box absent from the current layout is skipped.
        binding.chkFuelAlgorithm?.isChecked = fuelDrainGraphModel.isFuelAlgorithmChecked
        binding.chkFuelRawData?.isChecked = fuelDrainGraphModel.isFuelRawDataChecked
        binding.chkIgnition?.isChecked = fuelDrainGraphModel.isIgnitionChecked
        binding.chkSpeed?.isChecked = fuelDrainGraphModel.isSpeedChecked
        binding.chkPwr?.isChecked = fuelDrainGraphModel.isPwrChecked
        binding.chkGps?.isChecked = fuelDrainGraphModel.isGpsChecked

        binding.chkFuelAlgorithm?.setOnCheckedChangeListener(this)
        binding.chkFuelRawData?.setOnCheckedChangeListener(this)
        binding.chkIgnition?.setOnCheckedChangeListener(this)
        binding.chkSpeed?.setOnCheckedChangeListener(this)
        binding.chkPwr?.setOnCheckedChangeListener(this)
        binding.chkGps?.setOnCheckedChangeListener(this)

        // The axes are configured once here, before any data arrives; setData later replaces only
        // the data, the renderer, the x formatter and the marker.
        setUpChart()

        // The request is started and the spinner shown; the observer hides the loading indicator
        // on both success and error.
        fuelDrainGraphModel.getFuelDrainGraphData(mVehicleId, calFrom, calTo)
        showLoading()
        fuelDrainGraphModel.mFuelDrainGraphData.observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    // The listener is removed so that filling the adapter and setting the
                    // selection cannot reach onItemSelected, which would reset the checkbox flags
                    // when the port changes.
                    binding.spPortSelection.onItemSelectedListener = null
                    val data = it.data
                    binding.tvGraphYLabel.text = "${getString(R.string.fuel)} (${data.fuelUnit})"
                    binding.tvGraphYLabelRight.text = "${getString(R.string.speed)} (${data.speedUnit})"
                    binding.tvGraphXLabel.text = getString(R.string.time)

                    // maxspeed is rounded to an Int, for example 87.6 becomes 88; this becomes the
                    // height of every ignition, GPS and power bar that is drawn, so the bars span
                    // the speed range.
                    fuelDrainGraphModel.maxSpeed = data.maxspeed.roundToInt()
                    fuelDrainGraphModel.mFuelUnit = data.fuelUnit

                    binding.spPortSelection.visibility = View.VISIBLE
                    binding.ivSpinnerArrow.visibility = View.VISIBLE

                    adFuelDrainPort.addItem(data.fuelInfo)

                    // Picks the spinner position and fills htData in a single pass. When no port
                    // is stored yet (mPortId is 0), the first port is taken. For example, with
                    // ports [12, 15] and mPortId 0, mPortId becomes 12 and pos is 0. With mPortId
                    // 15 kept from before a rotation, pos becomes 1.
                    var pos = 0
                    for (i in 0 until data.fuelInfo.count()) {
                        if (fuelDrainGraphModel.mPortId == 0) {
                            fuelDrainGraphModel.mPortId = data.fuelInfo[i].portId
                        }
                        if (fuelDrainGraphModel.mPortId == data.fuelInfo[i].portId) {
                            pos = i
                        }
                        htData[data.fuelInfo[i].portId] = data.fuelInfo[i].fuelData
                    }

                    // The selection is set with no listener attached, and the listener is attached
                    // afterwards. If the spinner reports this selection later, onItemSelected sees
                    // the same port id, keeps the flags and only rebuilds.
                    binding.spPortSelection.onItemSelectedListener = null
                    binding.spPortSelection.setSelection(pos)
                    binding.spPortSelection.onItemSelectedListener = this
                    setData()
                }
                is Result.Error -> {
                    // On error only a toast is shown; the spinner stays hidden and the chart keeps
                    // its empty no-data text.
                    serverErrorToast()
                }
            }
        }
    }

    /**
     * Sets the fixed axis styling. The x granularity of 1 means at most one label per sample
     * index, and both y axes start at 0. The right axis starts disabled and is enabled by
     * visibleInvisibleChartData only while speed is checked.
     */
    private fun setUpChart() {
        binding.lineChartFuelDrain.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            setCenterAxisLabels(true)
            setAvoidFirstLastClipping(true)

            yOffset = 5f
            granularity = 1f
        }

        binding.lineChartFuelDrain.axisLeft.apply {
            setDrawGridLines(true)
            xOffset = 5f
            granularity = 1f

            valueFormatter = YAxisValueFormatterInEnglish()
        }

        binding.lineChartFuelDrain.axisRight.apply {
            setDrawGridLines(false)
            xOffset = 5f
            granularity = 1f

            valueFormatter = YAxisValueFormatterInEnglish()
        }

        binding.lineChartFuelDrain.description.isEnabled = false
        binding.lineChartFuelDrain.axisRight.isEnabled = false
        binding.lineChartFuelDrain.axisLeft.axisMinimum = 0f
        binding.lineChartFuelDrain.axisRight.axisMinimum = 0f
        binding.lineChartFuelDrain.legend.isEnabled = false
        // Limits horizontal zoom to ten times the full view.
        binding.lineChartFuelDrain.viewPortHandler.setMaximumScaleX(10f)

        binding.lineChartFuelDrain.apply {
            axisLeft.gridColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            xAxis.axisLineColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            xAxis.textColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisLeft.axisLineColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisLeft.textColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisRight.axisLineColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisRight.textColor = ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            xAxis.gridColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisLeft.gridColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)
            axisRight.gridColor =
                ResourcesCompat.getColor(resources, R.color.colorChartAxixLineColor, null)

            // Grid lines are dashed on all three axes, with 12-pixel dashes and 12-pixel gaps.
            xAxis.enableGridDashedLine(12f, 12f, 0f)
            axisLeft.enableGridDashedLine(12f, 12f, 0f)
            axisRight.enableGridDashedLine(12f, 12f, 0f)
        }

        // With an empty no-data text, the chart shows nothing while loading and when setData
        // returns early.
        binding.lineChartFuelDrain.setNoDataText("")

        // Applies the orientation-dependent label count for the orientation the activity starts
        // in.
        onConfigurationChanged(resources.configuration)
    }

    /**
     * Rebuilds the whole chart from the selected port's samples. Sample i becomes x = i in every
     * data set and in every tooltip list, so the lists must stay the same length and in the same
     * order. Any exception is caught and printed, which leaves the chart cleared or partly set up.
     */
    fun setData() {
        try {
            // The chart is cleared first, so a port with no samples ends up as an empty chart
            // rather than showing the previous port's data.
            binding.lineChartFuelDrain.clear()
            val alDate = ArrayList<String>()
            val entriesFuelAlgorithm = ArrayList<Entry>()
            val entriesFuelRawData = ArrayList<Entry>()
            val entriesSpeed = ArrayList<Entry>()
            val entriesIgnition = ArrayList<BarEntry>()
            val entriesPwr = ArrayList<BarEntry>()
            val entriesEvents = ArrayList<Entry>()
            val entriesHistory = ArrayList<Entry>()
            val entriesGps = ArrayList<BarEntry>()
            val tooltipTime = ArrayList<String>()
            val tooltipFuel = ArrayList<String>()
            val tooltipRawData = ArrayList<String>()
            val tooltipSpeed = ArrayList<String>()
            val tooltipIgnition = ArrayList<String>()
            val tooltipPwr = ArrayList<String>()
            val objectBatteryTooltip = ArrayList<String>()
            val deviceBatteryTooltip = ArrayList<String>()
            val voltageTooltip = ArrayList<String>()
            val ambientTemperatureTooltip = ArrayList<String>()
            val fuelImpurityTooltip = ArrayList<String>()
            val angleTooltip = ArrayList<String>()
            val distanceTooltip = ArrayList<String>()
            val locationTooltip = ArrayList<String>()
            val tooltipGps = ArrayList<String>()

            // If htData has no entry for the current port, the method returns here with the chart
            // already cleared.
            val fuelArray =
                htData[fuelDrainGraphModel.mPortId] ?: return

            fuelArray.forEachIndexed { index, data ->
                val value = index.toFloat()
                // Every tooltip string starts with ": " because the marker layout shows it after
                // its own field label.
                tooltipTime.add(": ${DateUtility.getFormatDate("${helper.dateFormat} ${DateUtility.getTimeFormat(helper)}", data.militime)}")
                tooltipFuel.add(": ${data.algorithm} ${fuelDrainGraphModel.mFuelUnit}")
                tooltipRawData.add(": ${data.rawdata} ${fuelDrainGraphModel.mFuelUnit}")
                tooltipSpeed.add(": ${data.speed.roundToInt()} ${data.unit}")
                tooltipIgnition.add(": ${data.ignition}")
                tooltipGps.add(": ${data.gpsPort}")
                tooltipPwr.add(": ${data.pwr}")
                objectBatteryTooltip.add(": ${data.objectBattery} v")
                deviceBatteryTooltip.add(": ${data.deviceBattery} v")
                voltageTooltip.add(": ${data.voltage}")
                ambientTemperatureTooltip.add(": ${data.ambientTemperature}")
                fuelImpurityTooltip.add(": ${data.fuelImpurity}")
                angleTooltip.add(": ${data.angle}")
                distanceTooltip.add(": ${data.distance}")
                locationTooltip.add(": ${data.location}")

                // The raw epoch milliseconds are stored as text; DateValueFormatter parses them
                // back with toLong when it labels index i.
                alDate.add(data.militime.toString())

                entriesFuelAlgorithm.add(Entry(value, data.algorithm.toFloat()))

                // Event markers are placed at the algorithm fuel value so their icons sit on the
                // fuel line. An event of "fill" (case-insensitive) that has a value gets the green
                // fill icon, and any other event with a value gets the red drain icon; in both
                // cases eventValue is drawn as a label above the icon.
                if (data.event != null && data.eventValue != null) {
                    if ((data.event.equals("fill", true))) {
                        entriesEvents.add(
                            Entry(
                                value,
                                data.algorithm.toFloat(),
                                BitmapDrawable(
                                    resources,
                                    ImageHelper(this).getIconWithTopLabel(
                                        R.drawable.ic_fuel_drain_fill,
                                        data.eventValue,
                                        R.color.colorGreen
                                    )
                                )
                            )
                        )
                    } else {
                        entriesEvents.add(
                            Entry(
                                value,
                                data.algorithm.toFloat(),
                                BitmapDrawable(
                                    resources,
                                    ImageHelper(this).getIconWithTopLabel(
                                        R.drawable.ic_fuel_drain_drain,
                                        data.eventValue,
                                        R.color.colorRed
                                    )
                                )
                            )
                        )
                    }
                } else if (data.event != null) {
                    // An event that has no eventValue still adds an entry, at y 0 and with no
                    // icon, so nothing is drawn for it.
                    entriesEvents.add(Entry(value, 0f))
                }

                // Each sample flagged as history data gets a horizontal-line icon on the fuel
                // line; the other samples add no history entry.
                if (data.isHistoryData) {
                    entriesHistory.add(
                        Entry(
                            value,
                            data.algorithm.toFloat(),
                            ContextCompat.getDrawable(
                                applicationContext,
                                R.drawable.ic_black_horizontal_line
                            )
                        )
                    )
                }
                entriesFuelRawData.add(Entry(value, data.rawdata.toFloat()))

                entriesSpeed.add(
                    Entry(
                        value,
                        data.speed.toFloat()
                    )
                )

                // Ignition and GPS bars are drawn at full height (maxSpeed) when the text equals
                // "On", ignoring case, and at 0 otherwise.
                entriesIgnition.add(
                    BarEntry(
                        value,
                        if (data.ignition.equals("On", true)) fuelDrainGraphModel.maxSpeed.toFloat() else 0f
                    )
                )
                entriesGps.add(
                    BarEntry(
                        value,
                        if (data.gpsPort.equals("On", true)) fuelDrainGraphModel.maxSpeed.toFloat() else 0f
                    )
                )
                // The power bar is inverted. With maxSpeed 88, "On" gives a bar of 0 and any other
                // text, such as "Off", gives a bar of 88.
                entriesPwr.add(
                    BarEntry(
                        value,
                        if (data.pwr.equals("On", true)) 0f else fuelDrainGraphModel.maxSpeed.toFloat()
                    )
                )
            }

            // A new formatter is installed on every rebuild, so the labels always follow the
            // current port's timestamps.
            binding.lineChartFuelDrain.xAxis.valueFormatter = DateValueFormatter(alDate, helper)

            val dashBoardLineChart = CustomCombineChartRenderer(
                binding.lineChartFuelDrain,
                binding.lineChartFuelDrain.animator,
                binding.lineChartFuelDrain.viewPortHandler
            )
            // The custom renderer is created and installed again on each rebuild, bound to the
            // chart's current animator and viewport handler.
            binding.lineChartFuelDrain.renderer = dashBoardLineChart

            val combinedData = CombinedData()

            //Fuel Algorithm
            val fuelAlgorithmDataSet = ArrayList<ILineDataSet>()
            dataFuelAlgorithm = LineDataSet(entriesFuelAlgorithm, "")
            setLineDataSet(dataFuelAlgorithm, R.color.colorFuelAlgorithm)
            fuelAlgorithmDataSet.add(dataFuelAlgorithm!!)

            //Fuel Raw Data
            dataFuelRawData = LineDataSet(entriesFuelRawData, "")
            setLineDataSet(dataFuelRawData, R.color.colorFuelRawData)
            fuelAlgorithmDataSet.add(dataFuelRawData!!)

            //Speed
            dataSpeed = LineDataSet(entriesSpeed, "")
            setLineDataSet(dataSpeed, R.color.colorSpeed)
            dataSpeed?.axisDependency = YAxis.AxisDependency.RIGHT
            fuelAlgorithmDataSet.add(dataSpeed!!)

            //Events
            dataEvents = LineDataSet(entriesEvents, "")
            // The events and history sets have transparent lines and exist only to draw their
            // entry icons; values are not drawn.
            setLineDataSet(dataEvents, android.R.color.transparent)
            dataEvents?.setDrawIcons(true)
            dataEvents?.axisDependency = YAxis.AxisDependency.LEFT
            dataEvents?.setDrawValues(false)
            fuelAlgorithmDataSet.add(dataEvents!!)

            //History Data
            dataHistory = LineDataSet(entriesHistory, "")
            setLineDataSet(dataHistory, android.R.color.transparent)
            dataHistory?.setDrawIcons(true)
            dataHistory?.axisDependency = YAxis.AxisDependency.LEFT
            dataHistory?.setDrawValues(false)
            fuelAlgorithmDataSet.add(dataHistory!!)
            // All five line sets go into a single LineData; the bar sets are added separately,
            // because CombinedData holds one LineData and one BarData.
            combinedData.setData(LineData(fuelAlgorithmDataSet))

            //Ignition
            val ignitionDataSet = ArrayList<IBarDataSet>()
            dataIgnition = BarDataSet(entriesIgnition, "")
            dataIgnition?.color = (ContextCompat.getColor(this, R.color.colorIgnition))
            dataIgnition?.isHighlightEnabled = true
            dataIgnition?.setDrawValues(false)
            // The bars use the right (speed) axis, so a full-height bar of maxSpeed reaches the
            // top of the speed scale.
            dataIgnition?.axisDependency = YAxis.AxisDependency.RIGHT
            ignitionDataSet.add(dataIgnition!!)

            //Gps
            dataGps = BarDataSet(entriesGps, "")
            dataGps?.color = (ContextCompat.getColor(this, R.color.colorGps))
            dataGps?.isHighlightEnabled = true
            dataGps?.setDrawValues(false)
            dataGps?.axisDependency = YAxis.AxisDependency.RIGHT
            ignitionDataSet.add(dataGps!!)

            //Pwr
            dataPwr = BarDataSet(entriesPwr, "")
            dataPwr?.color = (ContextCompat.getColor(this, R.color.colorAccident))
            dataPwr?.isHighlightEnabled = true
            dataPwr?.setDrawValues(false)
            dataPwr?.axisDependency = YAxis.AxisDependency.RIGHT
            ignitionDataSet.add(dataPwr!!)
            val data = BarData(*ignitionDataSet.toTypedArray())

            // The width is in x units, so each bar covers half the gap between two neighbouring
            // samples.
            data.barWidth = 0.5f
            combinedData.setData(data)

            // The arrow drawable is drawn into a bitmap at its intrinsic size, and that bitmap is
            // given to the marker. If the drawable cannot be loaded, no marker is installed and
            // tapping shows no tooltip.
            val indicator = ContextCompat.getDrawable(this, R.drawable.ic_dashboard_chart_marker_arrow)
            val bitmap = indicator?.let {
                val canvas = Canvas()
                Bitmap.createBitmap(it.intrinsicWidth, indicator.intrinsicHeight, Bitmap.Config.ARGB_8888).also { bm ->
                    canvas.setBitmap(bm)
                    indicator.setBounds(0, 0, indicator.intrinsicWidth, indicator.intrinsicHeight)
                    indicator.draw(canvas)
                }
            }
            if (bitmap != null) {
                val mv = CustomMarkerView(
                    this,
                    R.layout.lay_chart_fuel_drain_marker_view,
                    tooltipTime,
                    tooltipFuel,
                    tooltipRawData,
                    tooltipSpeed,
                    tooltipIgnition,
                    tooltipGps,
                    tooltipPwr,
                    objectBatteryTooltip,
                    deviceBatteryTooltip,
                    voltageTooltip,
                    ambientTemperatureTooltip,
                    fuelImpurityTooltip,
                    angleTooltip,
                    distanceTooltip,
                    locationTooltip,
                    bitmap
                )
                // The marker needs the chart view to position itself within the chart's bounds.
                mv.chartView = binding.lineChartFuelDrain
                binding.lineChartFuelDrain.marker = mv
            }

            // Visibility is applied before the data is assigned, so the first draw already
            // respects the checkbox flags.
            visibleInvisibleChartData()

            binding.lineChartFuelDrain.data = combinedData

            binding.lineChartFuelDrain.invalidate()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shared styling for the line sets. Where a property is set twice, the later call wins, so
     * lines end up 1 pixel wide and in LINEAR mode. Circles and values are turned off, and
     * highlighting is on so the marker can appear.
     */
    private fun setLineDataSet(dataSet: LineDataSet?, color: Int) {
        dataSet?.color = ContextCompat.getColor(this, color)
        dataSet?.lineWidth = 8f
        dataSet?.setDrawFilled(false)
        dataSet?.lineWidth = 1f
        dataSet?.valueTextColor = R.color.colorPrimary
        dataSet?.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet?.isHighlightEnabled = true
        dataSet?.mode = LineDataSet.Mode.LINEAR
        dataSet?.setDrawCircles(false)
        dataSet?.setDrawValues(false)
    }

    /**
     * Turns an x index into a label taken from the stored timestamps. The label for index 0 is
     * always the date. For any other index, the label is the date when that date differs from the
     * date of the previous call, and the time otherwise. For example, if index 0 is day 1, index 5
     * is later on day 1 and index 10 is day 2, the labels are the day 1 date, a time, and the day
     * 2 date.
     */
    class DateValueFormatter(
        private val alLabels: ArrayList<String>,
        val helper: SessionHelper
    ) : IndexAxisValueFormatter() {
        /**
         * The date of the previous call. It persists between calls, including across redraws, so
         * the label for an index depends on the label formatted just before it.
         */
        private var lastDate = ""
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.roundToInt()
            var mValue = ""
            // An index outside the list, such as an axis position before the first sample or after
            // the last, gets an empty label.
            if (index >= 0 && index < alLabels.size && index == value.roundToInt()) {
                // Both formats are built for each call from the session settings, using the
                // default locale.
                mValue =
                    SimpleDateFormat(helper.dateFormat).format(alLabels[index].toLong())
                val mTime =
                    SimpleDateFormat(DateUtility.getTimeFormat(helper)).format(alLabels[index].toLong())

                // Show the date when it changes from the previous label, otherwise only the time
                if (index != 0) {
                    val mDate = mValue
                    if (lastDate != mDate) {
                        mValue = mDate
                    } else mValue = mTime
                    lastDate = mDate
                } else lastDate = mValue
            }
            return mValue
        }
    }

    /**
     * Tooltip for a highlighted point. It reads row x from each of the parallel string lists built
     * in setData and shows the panels allowed by the checkbox flags in the shared view model. Only
     * the long constructor fills those lists.
     */
    class CustomMarkerView : ChartMarkerTooltip {

        private lateinit var tooltipTime: ArrayList<String>
        private lateinit var tooltipFuel: ArrayList<String>
        private lateinit var tooltipRawData: ArrayList<String>
        private lateinit var tooltipSpeed: ArrayList<String>
        private lateinit var tooltipIgnition: ArrayList<String>
        private lateinit var tooltipGps: ArrayList<String>
        private lateinit var tooltipPwr: ArrayList<String>
        private lateinit var objetBatteryTooltip: ArrayList<String>
        private lateinit var deviceBatteryTooltip: ArrayList<String>
        private lateinit var voltageTooltip: ArrayList<String>
        private lateinit var ambientTemperatureTooltip: ArrayList<String>
        private lateinit var fuelImpurityTooltip: ArrayList<String>
        private lateinit var angleTooltip: ArrayList<String>
        private lateinit var distanceTooltip: ArrayList<String>
        private lateinit var locationTooltip: ArrayList<String>

        constructor(context: Context) : super(context)
        @SuppressLint("SetTextI18n")
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

        /**
         * Each list is indexed by sample position and must match the chart entries' x values; the
         * bitmap is passed to the base tooltip class.
         */
        constructor(context: Context, layoutResource: Int,
                    tooltipTime: ArrayList<String>,
                    tooltipFuel: ArrayList<String>,
                    tooltipRawData: ArrayList<String>,
                    tooltipSpeed: ArrayList<String>,
                    tooltipIgnition: ArrayList<String>,
                    tooltipGps: ArrayList<String>,
                    tooltipPwr: ArrayList<String>,
                    objetBatteryTooltip: ArrayList<String>,
                    deviceBatteryTooltip: ArrayList<String>,
                    voltageTooltip: ArrayList<String>,
                    ambientTemperatureTooltip: ArrayList<String>,
                    fuelImpurityTooltip: ArrayList<String>,
                    angleTooltip: ArrayList<String>,
                    distanceTooltip: ArrayList<String>,
                    locationTooltip: ArrayList<String>,
                    bitmap: Bitmap) : super(context, layoutResource, bitmap) {
            this.tooltipTime = tooltipTime
            this.tooltipFuel = tooltipFuel
            this.tooltipRawData = tooltipRawData
            this.tooltipSpeed = tooltipSpeed
            this.tooltipIgnition = tooltipIgnition
            this.tooltipGps = tooltipGps
            this.tooltipPwr = tooltipPwr
            this.objetBatteryTooltip = objetBatteryTooltip
            this.deviceBatteryTooltip = deviceBatteryTooltip
            this.voltageTooltip = voltageTooltip
            this.ambientTemperatureTooltip = ambientTemperatureTooltip
            this.fuelImpurityTooltip = fuelImpurityTooltip
            this.angleTooltip = angleTooltip
            this.distanceTooltip = distanceTooltip
            this.locationTooltip = locationTooltip

        }

        /**
         * The index is the entry's x value. This works because setData uses the sample position as
         * x in every set, so bar and line entries at the same sample read the same row.
         */
        @SuppressLint("SetTextI18n")
        override fun refreshContent(e: Entry, highlight: Highlight) {
            // With no rows, nothing is updated and the base class is not refreshed.
            if (tooltipTime.size > 0) {
                val panelFuel = findViewById<LinearLayout>(R.id.panelFuel)
                val panelRawData = findViewById<LinearLayout>(R.id.panelRawData)
                val panelSpeed = findViewById<LinearLayout>(R.id.panelSpeed)
                val panelIgnition = findViewById<LinearLayout>(R.id.panelIgnition)
                val panelGps = findViewById<LinearLayout>(R.id.panelGps)
                val panelPwr = findViewById<LinearLayout>(R.id.panelPwr)
                val panelObjectBattery = findViewById<LinearLayout>(R.id.panelObjectBattery)
                val panelDeviceBattery = findViewById<LinearLayout>(R.id.panelDeviceBattery)
                val panelVoltage = findViewById<LinearLayout>(R.id.panelVoltage)
                val panelAmbientTemperature = findViewById<LinearLayout>(R.id.panelAmbientTemperature)
                val panelFuelImpurity = findViewById<LinearLayout>(R.id.panelFuelImpurity)
                val panelAngle = findViewById<LinearLayout>(R.id.panelAngle)
                val panelDistance = findViewById<LinearLayout>(R.id.panelDistance)
                val panelLocation = findViewById<LinearLayout>(R.id.panelLocation)
                val tvFuel = findViewById<AppCompatTextView>(R.id.tvFuel)
                val tvTime = findViewById<AppCompatTextView>(R.id.tvTime)
                val tvRawData = findViewById<AppCompatTextView>(R.id.tvRawData)
                val tvIgnition = findViewById<AppCompatTextView>(R.id.tvIgnition)
                val tvGps = findViewById<AppCompatTextView>(R.id.tvGps)
                val tvSpeed = findViewById<AppCompatTextView>(R.id.tvSpeed)
                val tvPwr = findViewById<AppCompatTextView>(R.id.tvPwr)
                val tvObjectBattery = findViewById<AppCompatTextView>(R.id.tvObjectBattery)
                val tvDeviceBattery = findViewById<AppCompatTextView>(R.id.tvDeviceBattery)
                val tvVoltage = findViewById<AppCompatTextView>(R.id.tvVoltage)
                val tvAmbientTemperature = findViewById<AppCompatTextView>(R.id.tvAmbientTemperature)
                val tvFuelImpurity = findViewById<AppCompatTextView>(R.id.tvFuelImpurity)
                val tvAngle = findViewById<AppCompatTextView>(R.id.tvAngle)
                val tvDistance = findViewById<AppCompatTextView>(R.id.tvDistance)
                val tvLocation = findViewById<AppCompatTextView>(R.id.tvLocation)

                // Each panel follows one flag. The object and device battery panels follow the
                // power flag. The voltage, temperature, impurity, angle, distance and location
                // panels follow the fuel algorithm flag.
                panelFuel.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE
                panelRawData.visibility = if (!fuelDrainGraphModel.isFuelRawDataChecked) View.GONE else View.VISIBLE
                panelSpeed.visibility = if (!fuelDrainGraphModel.isSpeedChecked) View.GONE else View.VISIBLE
                panelIgnition.visibility = if (!fuelDrainGraphModel.isIgnitionChecked) View.GONE else View.VISIBLE
                panelGps.visibility = if (!fuelDrainGraphModel.isGpsChecked) View.GONE else View.VISIBLE
                panelPwr.visibility = if (!fuelDrainGraphModel.isPwrChecked) View.GONE else View.VISIBLE
                panelObjectBattery.visibility = if (!fuelDrainGraphModel.isPwrChecked) View.GONE else View.VISIBLE
                panelDeviceBattery.visibility = if (!fuelDrainGraphModel.isPwrChecked) View.GONE else View.VISIBLE
                panelVoltage.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE
                panelAmbientTemperature.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE
                panelFuelImpurity.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE
                panelAngle.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE
                panelDistance.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE
                panelLocation.visibility = if (!fuelDrainGraphModel.isFuelAlgorithmChecked) View.GONE else View.VISIBLE

                tvFuel.text = tooltipFuel[e.x.toInt()]
                tvTime.text = tooltipTime[e.x.toInt()]
                tvRawData.text = tooltipRawData[e.x.toInt()]
                tvIgnition.text = tooltipIgnition[e.x.toInt()]
                tvGps.text = tooltipGps[e.x.toInt()]
                tvPwr.text = tooltipPwr[e.x.toInt()]
                tvObjectBattery.text = objetBatteryTooltip[e.x.toInt()]
                tvDeviceBattery.text = deviceBatteryTooltip[e.x.toInt()]
                // The ignition, GPS and power text use the running colour when the text contains
                // "On" (ignoring case) and the stop colour otherwise.
                tvIgnition.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (tooltipIgnition[e.x.toInt()].contains("On", true)) R.color.running else R.color.stop
                    )
                )
                tvGps.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (tooltipGps[e.x.toInt()].contains("On", true)) R.color.running else R.color.stop
                    )
                )
                tvPwr.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (tooltipPwr[e.x.toInt()].contains("On", true)) R.color.running else R.color.stop
                    )
                )
                tvSpeed.text = tooltipSpeed[e.x.toInt()]
                tvVoltage.text = voltageTooltip[e.x.toInt()]
                tvAmbientTemperature.text = ambientTemperatureTooltip[e.x.toInt()]
                tvFuelImpurity.text = fuelImpurityTooltip[e.x.toInt()]
                tvAngle.text = angleTooltip[e.x.toInt()]
                tvDistance.text = distanceTooltip[e.x.toInt()]
                tvLocation.text = locationTooltip[e.x.toInt()]

                super.refreshContent(e, highlight)
            }
        }

        /**
         * Centres the tooltip horizontally over the point and places it just above; for example, a
         * 200 by 120 view is moved by (-100, -120).
         */
        override fun getOffset(): MPPointF {
            return MPPointF((-(width / 2)).toFloat(), -height.toFloat())
        }
    }

    /**
     * Only the matching flag in the view model changes. The chart is not rebuilt; visibility is
     * just applied again to the existing data sets.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.chkFuelAlgorithm -> fuelDrainGraphModel.isFuelAlgorithmChecked = isChecked
            R.id.chkFuelRawData -> fuelDrainGraphModel.isFuelRawDataChecked = isChecked
            R.id.chkIgnition -> fuelDrainGraphModel.isIgnitionChecked = isChecked
            R.id.chkSpeed -> fuelDrainGraphModel.isSpeedChecked = isChecked
            R.id.chkPwr -> fuelDrainGraphModel.isPwrChecked = isChecked
            R.id.chkGps -> fuelDrainGraphModel.isGpsChecked = isChecked
        }
        visibleInvisibleChartData()
    }

    /**
     * Applies the flags to the data sets, the axes, the axis labels and the touch settings. Events
     * follow the algorithm flag, and history shows when either fuel line is checked. The right
     * axis is shown only for speed, and the left axis for either fuel line.
     */
    private fun visibleInvisibleChartData() {
        dataIgnition?.isVisible = fuelDrainGraphModel.isIgnitionChecked
        dataGps?.isVisible = fuelDrainGraphModel.isGpsChecked
        dataPwr?.isVisible = fuelDrainGraphModel.isPwrChecked
        dataFuelRawData?.isVisible = fuelDrainGraphModel.isFuelRawDataChecked
        dataEvents?.isVisible = fuelDrainGraphModel.isFuelAlgorithmChecked
        dataFuelAlgorithm?.isVisible = fuelDrainGraphModel.isFuelAlgorithmChecked
        dataSpeed?.isVisible = fuelDrainGraphModel.isSpeedChecked
        dataHistory?.isVisible = fuelDrainGraphModel.isFuelRawDataChecked || fuelDrainGraphModel.isFuelAlgorithmChecked

        binding.lineChartFuelDrain.axisRight.isEnabled = fuelDrainGraphModel.isSpeedChecked
        binding.lineChartFuelDrain.axisLeft.isEnabled =
            fuelDrainGraphModel.isFuelAlgorithmChecked || fuelDrainGraphModel.isFuelRawDataChecked
        binding.tvGraphYLabelRight.visibility =
            if (fuelDrainGraphModel.isSpeedChecked)
                View.VISIBLE
            else
                View.GONE

        // The bar-state label panel is hidden only when ignition, power and GPS are all unchecked.
        binding.panelIgnition.visibility =
            if (!fuelDrainGraphModel.isIgnitionChecked && !fuelDrainGraphModel.isPwrChecked && !fuelDrainGraphModel.isGpsChecked)
                View.GONE else View.VISIBLE

        val alIgnition = ArrayList<String>()
        if (fuelDrainGraphModel.isIgnitionChecked) {
            alIgnition.add(getString(R.string.IGNITION_SUMMARY))
        }
        if (fuelDrainGraphModel.isPwrChecked) {
            alIgnition.add(getString(R.string.master_pwr))
        }
        if (fuelDrainGraphModel.isGpsChecked) {
            alIgnition.add(getString(R.string.master_gps))
        }

        // The list's text form "[A, B]" becomes "A And  B", with a double space because the list
        // separator is ", ".
        binding.tvGraphYLabelIgnition.text =
            alIgnition.toString().replace(",", " And ").replace("[", "").replace("]", "")

        // The x-axis title follows the left axis, so it is hidden whenever neither fuel line is
        // checked, even if speed or bars are shown.
        binding.tvGraphXLabel.visibility =
            if (binding.lineChartFuelDrain.axisLeft.isEnabled)
                View.VISIBLE
            else View.GONE

        // With every flag off, touch and zoom are disabled and any highlight is cleared, so no
        // stale tooltip stays on an empty chart.
        val visibleTouchEvent = fuelDrainGraphModel.isIgnitionChecked ||
                fuelDrainGraphModel.isFuelRawDataChecked ||
                fuelDrainGraphModel.isFuelAlgorithmChecked ||
                fuelDrainGraphModel.isSpeedChecked ||
                fuelDrainGraphModel.isPwrChecked ||
                fuelDrainGraphModel.isGpsChecked

        binding.lineChartFuelDrain.setDoubleTapToZoomEnabled(visibleTouchEvent)
        binding.lineChartFuelDrain.setPinchZoom(visibleTouchEvent)
        binding.lineChartFuelDrain.setTouchEnabled(visibleTouchEvent)
        if (!visibleTouchEvent) {
            binding.lineChartFuelDrain.highlightValue(null)
        }

        binding.lineChartFuelDrain.invalidate()
    }

    /**
     * Choosing a different port resets the flags so that only the fuel algorithm is checked.
     * Choosing the same port keeps them. In both cases the chart is rebuilt for mPortId.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val currentPortId = fuelDrainGraphModel.mPortId
        // Only FuelInfo items are expected from this adapter; any other item type fails the cast
        // here.
        val selectedPortId = (adFuelDrainPort.getItem(position) as FuelInfo).portId
        if (currentPortId != selectedPortId) {
            fuelDrainGraphModel.mPortId = selectedPortId
            fuelDrainGraphModel.isFuelAlgorithmChecked = true
            fuelDrainGraphModel.isFuelRawDataChecked = false
            fuelDrainGraphModel.isIgnitionChecked = false
            fuelDrainGraphModel.isSpeedChecked = false
            fuelDrainGraphModel.isPwrChecked = false
            fuelDrainGraphModel.isGpsChecked = false
        }
        setData()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onFilterApply(filterId: String) {

    }

    /**
     * Shows up to 6 x labels in landscape and 4 in any other orientation; passing false lets the
     * chart place them rather than forcing exactly that count.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.lineChartFuelDrain.xAxis.setLabelCount(6, false)
        } else {
            binding.lineChartFuelDrain.xAxis.setLabelCount(4, false)
        }
        binding.lineChartFuelDrain.invalidate()
    }

    /**
     * The filter item opens the dialog, and the result of the base class is still returned, so the
     * base class also sees every item, including this one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_filter) {
            mFilterDialog?.show()
        }
        return super.onOptionsItemSelected(item)
    }
}
