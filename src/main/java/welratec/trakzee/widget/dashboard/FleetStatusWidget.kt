/*
 * Clears the card with showHeader, then lists vehicles per status. A clickable status row opens
 * the vehicles in that status, and counts that parse as numbers also become horizontal bars.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.DashboardStatusBean

/** Fleet status: vehicles per status (running, stopped, idle ...) with their bars. */
class FleetStatusWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: DashboardStatusBean, widgetId: Int = 1) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
