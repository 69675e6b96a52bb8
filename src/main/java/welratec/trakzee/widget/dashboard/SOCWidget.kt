/*
 * Dashboard card for battery charge data built from a DashboardSOCBean: header first, then summary
 * values when there are any, then the chart.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.DashboardSOCBean

/** Battery state of charge: the summary values and the vehicles per charge band. */
class SOCWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: DashboardSOCBean, widgetId: Int = 87) {
        showHeader(data.widgetHeader, widgetId)
        // Empty widgetData skips the value rows, but the chart below is still drawn.
        if (data.widgetData.isNotEmpty()) showValues(data.widgetData, data.table)
        // The chart is drawn on every call, with the same widgetId as the header.
        showChart(data.chartData, widgetId)
    }
}
