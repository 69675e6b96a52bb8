/*
 * Clears the card, then draws vertical bars of the chart data. Callers must pass the widget id,
 * which has no default here, and without chart data only the header remains.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ObjectModeBean

/** Inactive devices (or devices per project) over the chart's x values, as bars. */
class InactiveDevicesWidgets(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: ObjectModeBean, widgetId: Int) {
        showHeader(data.widgetHeader, widgetId)
        showChart(data.chartData, widgetId)
    }
}
