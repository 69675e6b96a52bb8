/*
 * Shows the header and the fuel rows, with no chart. Rows marked clickable open the matching rows
 * of the answer's table.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Fuel used, filled and drained by the fleet. */
class FleetFuelWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 13) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
    }
}
