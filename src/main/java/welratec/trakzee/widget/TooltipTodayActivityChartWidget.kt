/*
 * Draws a read-only bar chart of durations per status, one bar per item, in the order of each
 * item's keyItem. The constructor styles the axes, labels and renderer once. setData can then be
 * called again and again: it clears the old data and turns each "hours:minutes" value into a bar
 * height in minutes. It keeps a map from each height back to the original text, so the text shown
 * above a bar is the duration as received and not the number of minutes. Bar gradients are chosen
 * from the item's keyItem.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.model.GradientColor
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Widgets

class TooltipTodayActivityChartWidget {
    private val context: Context
    private val view: BarChart

    /**
     * setUpChart runs only here, so axis and text styling is applied once per chart instance.
     * Later setData calls replace only the data and the per-call gesture and formatter settings.
     */
    constructor(context: Context, view: BarChart) {
        this.context = context
        this.view = view
        setUpChart()
    }

    private fun setUpChart(){
        view.setRenderer(RoundedBorderBarChartRenderer(view, view.animator, view.viewPortHandler, 14))

        val xAxis: XAxis = view.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 5f
        xAxis.granularity = 1f // minimum axis-step (interval) is 1
        // With force set to false, the chart may show fewer than four labels; it does not spread
        // exactly four across the axis.
        xAxis.setLabelCount(4,false)

        // Starting the left axis at zero makes every bar grow from the baseline, even when all
        // values are large. The axis itself is hidden, and setData turns off the right one.
        view.axisLeft.axisMinimum = 0f
        view.axisLeft.isEnabled = false

        view.description.isEnabled = false
        view.legend.isEnabled = false

        view.viewPortHandler.setMaximumScaleX(10f)

        view.xAxis.axisLineColor = ResourcesCompat.getColor(
            context.resources,
            R.color.colorTooltipTodayActivityAxisColor,
            null
        )
        view.xAxis.axisLineWidth = 1.5f

        view.xAxis.textColor = ResourcesCompat.getColor(
            context.resources,
            R.color.colorTooltipTodayActivityTextColor,
            null
        )
        view.xAxis.typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)

        view.xAxis.textSize = 11f
        // Redraws with the new styling even before any data has been set.
        view.invalidate()
    }

    fun setData(alDurationData: ArrayList<Widgets>) {
        try {
            // An empty no-data text keeps the chart blank while it waits for data. Clearing it
            // first means a repeated call never mixes old entries with new ones.
            view.setNoDataText("")
            view.setExtraOffsets(0f, 0f, 0f, 4f)
            view.clear()
            val labels = ArrayList<String>()
            val values = ArrayList<BarEntry>()
            val toolTip = HashMap<Float, String>()

            // The list is sorted in place by keyItem, so the caller's list is reordered too.
            // compareValues places null keys before non-null ones. Each bar's x index and label
            // follow this sorted order.
            if (alDurationData.size > 1) {
                alDurationData.sortWith { o1, o2 -> return@sortWith compareValues( o1.keyItem, o2.keyItem)
                }
            }
            if (alDurationData.size > 1) {
                alDurationData.sortWith { o1, o2 -> return@sortWith compareValues( o1.keyItem, o2.keyItem)
                }
            }
            if (alDurationData.size > 1) {
                alDurationData.sortWith { o1, o2 -> return@sortWith compareValues( o1.keyItem, o2.keyItem)
                }
            }
            if (alDurationData.size > 1) {
                alDurationData.sortWith { o1, o2 -> return@sortWith compareValues( o1.keyItem, o2.keyItem)
                }
            }
            // Each item becomes one bar at x = its index. For example, the value "02:30" gives a
            // height of 2*60+30 = 150 at x = 0, and its label is added at labels[0] so the index
            // formatter can match it.
            for ((i, item) in alDurationData.withIndex()) {
                labels.add(Utility.getLanguageWiseLabel("2032", item.label))
                val value = getChartValueFromHours(item.value).toFloat()
                // The height is the key here. If two items convert to the same minute count, the
                // later item's text replaces the earlier one's for both bars.
                toolTip.put(value, item.value)
                values.add(BarEntry(i.toFloat(), value))
            }
            view.axisRight.isEnabled = false

            // Works together with granularity 1: each integer x picks labels[x], so labels stay in
            // step with the sorted bars.
            view.xAxis.valueFormatter = IndexAxisValueFormatter(labels.toTypedArray())

            //disable scaling
            view.setDoubleTapToZoomEnabled(false)
            view.setPinchZoom(false)
            view.isScaleYEnabled = false
            view.isScaleXEnabled = false

            // disable touch gestures
            view.setTouchEnabled(false)

            //Create Bar Data Set
            val dataSet = BarDataSet(values, "")

            // Both overrides look up the bar's height in the tooltip map to show the original
            // duration text. If there is no match, they fall back to the float, for example
            // "150.0".
            dataSet.setValueFormatter(object : ValueFormatter() {

                override fun getBarLabel(barEntry: BarEntry): String {
                    return  toolTip[barEntry.y] ?: barEntry.y.toString()
                }

                override fun getFormattedValue(value: Float): String {
                    return  toolTip[value] ?: value.toString()
                }
            })

            dataSet.barBorderColor = ContextCompat.getColor(
                context, R.color.colorBarBorder)
            dataSet.barBorderWidth = 3f
            dataSet.setDrawValues(true)
            // The gradient list is built from the same sorted list, so gradient positions follow
            // bar order for items with a known key.
            dataSet.gradientColors = getBarGradientColor(alDurationData)
            dataSet.valueTextColor = ResourcesCompat.getColor(
                context.resources,
                R.color.colorTooltipText,
                null
            )
            dataSet.valueTypeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
            dataSet.valueTextSize = 12f
            dataSet.isHighlightEnabled = false
            val barData = BarData(dataSet)
            // Bars sit at integer x positions, so a width of 0.6 fills 60% of each unit slot and
            // leaves a gap between bars.
            barData.barWidth = 0.6f
            view.data = barData
            view.invalidate()

        } catch (ex: Exception) {
            // Any failure is only logged. The chart keeps whatever state it reached, which may be
            // cleared and empty.
            ex.printStackTrace()
        }

    }

    /**
     * Adds one start/end gradient for each item whose keyItem is one of four known strings. Items
     * with any other key add nothing, so the list can be shorter than the number of bars.
     */
    private fun getBarGradientColor(alDurationData: ArrayList<Widgets>): List<GradientColor> {
        val list = arrayListOf<GradientColor>()
        alDurationData.forEach{
            when(it.keyItem){
                "idle" -> {
                    list.add(
                        GradientColor(
                            Color.parseColor("#D38C00"),
                            Color.parseColor("#FFBA33")
                        )
                    )
                }

                "running" -> {
                    list.add(
                        GradientColor(
                            Color.parseColor("#3B6E02"),
                            Color.parseColor("#72D900")
                        )
                    )
                }
                "stop" -> {
                    list.add(
                        GradientColor(
                            Color.parseColor("#970000"),
                            Color.parseColor("#FB0202")
                        )
                    )
                }
                "inactive" -> {
                    list.add(
                        GradientColor(
                            Color.parseColor("#2400B2"),
                            Color.parseColor("#373FFE")
                        )
                    )
                }
            }
        }
        return  list

    }

    // converts an "hours:minutes" string into total minutes
    private fun getChartValueFromHours(hours: String): Int {
        var value = 0;
        // Input that has no colon, or parts that are not numbers, throws inside the try. The value
        // then stays 0, so such an item gets a zero-height bar. For example, "5" fails on
        // splitHours[1].
        try{
            val splitHours = hours.split(":")
            value = (splitHours[0].toInt() * 60) + (splitHours[1].toInt())
        }catch(e: Exception){
            e.printStackTrace()
        }
        return value
    }

}
