/*
 * Calls showHeader first, then adds value rows only when the list is not empty, so the no-data
 * text cannot appear above the chart. It then draws vertical bars from the chart data.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.JobWithMostMissedPointsItem

/** Jobs with the most missed points (or alerts, or the progress of missed points). */
class JobWithMostMissedPointsWidgets(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: JobWithMostMissedPointsItem, widgetId: Int = 117) {
        showHeader(data.widgetHeader, widgetId)
        if (data.widgetData.isNotEmpty()) showValues(data.widgetData, data.table)
        showChart(data.chartData, widgetId)
    }
}
