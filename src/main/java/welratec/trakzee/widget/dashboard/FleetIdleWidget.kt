/*
 * Shows the header and the idle rows only, with no chart. A row marked clickable opens the table
 * rows it counts.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Fleet idle time: idle totals of the fleet for the chosen dates. */
class FleetIdleWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 3) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
    }
}
