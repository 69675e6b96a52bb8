/*
 * Clears the card with showHeader, then draws vertical bars from the answer's chart data. Without
 * chart data only the header stays, because showHeader hid both charts.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.DistanceClassificationBean

/** Vehicles per distance band, as bars. */
class DistanceClassificationWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: DistanceClassificationBean, widgetId: Int = 16) {
        showHeader(data.widgetHeader, widgetId)
        showChart(data.chartData, widgetId)
    }
}
