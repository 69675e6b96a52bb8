/*
 * Draws OBD report graphs for either engine temperature or alternator voltage. It uses one layout
 * that holds a scatter chart and a line chart, and only one of them is visible at a time.
 * populateUI styles both charts once. The caller then supplies data through one of the two setters
 * along with a position. Position 0 goes to a scatter chart using the model's max and min. Any
 * other position goes to the line chart, and a helper turns the points into x labels and y values
 * while also setting the tooltip texts. Exceptions inside the setters are printed, not rethrown.
 */
package welratec.trakzee.reports.enginetemperature

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import welratec.trakzee.R
import welratec.trakzee.databinding.FragmentObdGraphBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.widget.BaseFragment

class EngineTemperatureGraphFragment :
    BaseFragment<FragmentObdGraphBinding>(FragmentObdGraphBinding::inflate) {

    /**
     * Set in populateUI and used by setAlternateVoltageData to request layout. If that setter is
     * called before populateUI, the access throws inside its try and is only printed.
     */
    private lateinit var rootViews: View

    private var position = 0

    /**
     * These values are compared with the position argument of both setters, so they also select
     * the graphs for alternator voltage: 0 is the scatter view and 1 is the time-based line view.
     */
    companion object GraphList {
        private const val TEMP_VS_LOAD = 0
        private const val TEMP_VS_TIME = 1
    }

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        rootViews = rootView
        binding.scatterChart.axisTextAndLineColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.chart_gray
            ), ContextCompat.getColor(
                requireContext(),
                R.color.chart_gray
            )
        )
        binding.scatterChart.setNoDataText("")
        // Default x-axis labels from resources. The setters replace them with labels built from
        // the data.
        binding.lineChart.setFormatterArray(resources.getStringArray(R.array.LineGraphXAxis))
        binding.lineChart.axisTextAndLineColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.chart_gray
            ), ContextCompat.getColor(
                requireContext(),
                R.color.chart_gray
            )
        )
        binding.lineChart.setNoDataText("")
    }

    fun setEngineTemperatureData(
        data: EngineTemperatureDetailModel?,
        title: String,
        position: Int
    ) {
        try {
            this.position = position
            binding.tvGraphLabel.text = title
            val alData: ArrayList<EngineTemperatureDetailModel.ReportGraphData> = ArrayList()
            // A null model or a null point list gives an empty list, which is then handed to the
            // charts.
            data?.reportGraphData?.let { reportGraphData ->
                alData.addAll(reportGraphData)
            }
            if (position == TEMP_VS_LOAD) {
                // The model and its max must be non-null here. Otherwise the !! throws, the catch
                // prints it, and neither chart's visibility changes.
                binding.scatterChart.setEngineScatterChartData(
                    data?.max!!,
                    data.min,
                    binding.tvNoData,
                    alData
                )
                binding.scatterChart.visibility = View.VISIBLE
                binding.lineChart.visibility = View.GONE
            } else {
                // The helper runs twice, once for the labels and once for the values. Each run
                // rebuilds the tooltip array, so the chart keeps the tooltips from the second run,
                // which are the same.
                binding.lineChart.setFormatterArray(
                    getEngineTemperatureXAndYValue(
                        position,
                        alData
                    ).first.toTypedArray()
                )
                binding.lineChart.setLineChartData(
                    getEngineTemperatureXAndYValue(
                        position,
                        alData
                    ).second,
                    R.color.idle,
                    android.R.color.transparent,
                    binding.tvNoData,
                    alData
                )
                binding.lineChart.visibility = View.VISIBLE
                binding.scatterChart.visibility = View.GONE
            }
            // The visibility swap changes which chart takes up space, so layout is requested
            // again.
            binding.root.requestLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun setAlternateVoltageData(
        data: AlternateVoltageDetailModel?,
        title: String,
        position: Int
    ) {
        try {
            this.position = position
            binding.tvGraphLabel.text = title
            val alData: ArrayList<AlternateVoltageDetailModel.ReportGraphData> = ArrayList()
            data?.reportGraphData?.let { reportGraphData ->
                alData.addAll(reportGraphData)
            }
            if (position == TEMP_VS_LOAD) {
                binding.scatterChart.setAlternatorScatterChartData(
                    data?.max!!,
                    data.min,
                    binding.tvNoData,
                    alData
                )
                binding.scatterChart.visibility = View.VISIBLE
                binding.lineChart.visibility = View.GONE
            } else {
                binding.lineChart.setFormatterArray(
                    getAlternateVoltageXAndYValue(
                        position,
                        alData
                    ).first.toTypedArray()
                )
                binding.lineChart.setAlternatorLineChartData(
                    getAlternateVoltageXAndYValue(
                        position,
                        alData
                    ).second,
                    R.color.idle,
                    android.R.color.transparent,
                    binding.tvNoData,
                    alData
                )
                binding.lineChart.visibility = View.VISIBLE
                binding.scatterChart.visibility = View.GONE
            }
            rootViews.requestLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Walks the points once and fills three parallel lists, one entry per point. The when has no
     * else, so a position other than 0 or 1 yields empty labels, values and tooltips. For example,
     * two points at 80 and 85 degrees with times "10:00" and "10:05" at position 1 give values
     * [80f, 85f] and tooltips ["10:00", "10:05"]. Their labels are getTimeToDecimal(timeMilli) as
     * text.
     */
    private fun getEngineTemperatureXAndYValue(
        position: Int,
        alData: ArrayList<EngineTemperatureDetailModel.ReportGraphData>
    ): Pair<java.util.ArrayList<String>, java.util.ArrayList<Float>> {
        val arrXAxis = arrayListOf<String>()
        val arrYAxis = arrayListOf<Float>()
        val toolTipArrayList = arrayListOf<String>()
        when (position) {
            TEMP_VS_LOAD -> {
                if (alData.size > 0) {
                    for (alarmHistoryModel in alData) {
                        // In this branch the tooltip shows the temperature, not the time.
                        arrXAxis.add(alarmHistoryModel.load.toString())
                        arrYAxis.add(alarmHistoryModel.temperature.toFloat())
                        toolTipArrayList.add(alarmHistoryModel.temperature.toString())
                    }
                }
            }

            TEMP_VS_TIME -> {
                if (alData.size > 0) {
                    for (alarmHistoryModel in alData) {
                        arrXAxis.add(Utility.getTimeToDecimal(alarmHistoryModel.timeMilli).toString())
                        arrYAxis.add(alarmHistoryModel.temperature.toFloat())
                        toolTipArrayList.add(alarmHistoryModel.time)
                    }
                }
            }

        }
        // Set as a side effect, so the chart's tooltips always match the lists built by the most
        // recent call.
        binding.lineChart.setTooltipValueArray(toolTipArrayList)
        return Pair(arrXAxis, arrYAxis)
    }

    /**
     * Works the same way as the temperature helper but reads voltage as the y value. At position 0
     * the x label is rpm, at position 1 it is the decimal time, and the tooltip is the point's
     * time in both cases.
     */
    private fun getAlternateVoltageXAndYValue(
        position: Int,
        alData: ArrayList<AlternateVoltageDetailModel.ReportGraphData>
    ): Pair<java.util.ArrayList<String>, java.util.ArrayList<Float>> {
        val arrXAxis = arrayListOf<String>()
        val arrYAxis = arrayListOf<Float>()
        val toolTipArrayList = arrayListOf<String>()
        when (position) {
            TEMP_VS_LOAD -> {
                if (alData.size > 0) {
                    for (alarmHistoryModel in alData) {
                        arrXAxis.add(alarmHistoryModel.rpm.toString())
                        arrYAxis.add(alarmHistoryModel.voltage.toFloat())
                        toolTipArrayList.add(alarmHistoryModel.time)
                    }
                }
            }

            TEMP_VS_TIME -> {
                if (alData.size > 0) {
                    for (alarmHistoryModel in alData) {
                        arrXAxis.add(Utility.getTimeToDecimal(alarmHistoryModel.timeMilli).toString())
                        arrYAxis.add(alarmHistoryModel.voltage.toFloat())
                        toolTipArrayList.add(alarmHistoryModel.time)
                    }
                }
            }

        }
        binding.lineChart.setTooltipValueArray(toolTipArrayList)
        return Pair(arrXAxis, arrYAxis)
    }

    /**
     * The screen name is shared by the temperature and voltage graphs alike.
     */
    override fun getFirebaseScreenName(): String {
        return "engine_temperature_graph_detail"
    }

}
