/*
 * Dashboard card that turns an ObjectModeBean's chart points into one labelled row and one
 * coloured bar per point, or shows the no-data message when there are none.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ObjectModeBean

/**
 * Share of each part (web and mobile use, application use, report status, expenses): one row
 * and one bar a part, the bars coloured in order from [colorArray].
 */
class UsageWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: ObjectModeBean, colorArray: IntArray, widgetId: Int) {
        showHeader(data.widgetHeader, widgetId)
        // A null chartData falls back to an empty list, which leads to the no-data branch below.
        val values = data.chartData?.chartValue ?: arrayListOf()
        // Each label is the point's x translated by Utility.getLanguageWiseLabel; this list
        // matches values index for index, so labels[i] below is always in range.
        val labels = values.map { Utility.getLanguageWiseLabel("3015", it.x) }
        // Rows show y1 formatted by formatNumber, while the bars take the raw y1 as a Float.
        values.forEachIndexed { i, value -> addRow(labels[i], formatNumber(value.y1)) }
        if (values.isEmpty()) binding.tvNoData.visibility = VISIBLE
        else showBars(labels, values.map { it.y1.toFloat() }, widgetId, colorArray)
    }
}
