/*
 * Calls showHeader first because it clears the card, then adds value rows only when there are any,
 * and then draws the vertical bar chart.
 */
package welratec.trakzee.widget

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.TollTaxWidgetBean
import welratec.trakzee.widget.dashboard.DashboardCardWidget

/** Toll tax paid: the totals and the amount over the chart's x values. */
class TollTaxWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: TollTaxWidgetBean, widgetId: Int = 132) {
        showHeader(data.widgetHeader, widgetId)
        // An empty list would make showValues show the no-data text even though a chart may still
        // follow, so it is skipped.
        if (data.widgetData.isNotEmpty()) showValues(data.widgetData, data.table)
        showChart(data.chartData, widgetId)
    }
}
