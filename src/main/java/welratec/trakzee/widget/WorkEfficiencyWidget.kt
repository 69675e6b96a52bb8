/*
 * Starts with showHeader, which clears the previous data. It then lists the working, idle and
 * stopped rows and adds a horizontal bar for every row whose value begins with a number.
 */
package welratec.trakzee.widget

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.widget.dashboard.DashboardCardWidget

/** Work efficiency: working, idle and stopped shares of the fleet. */
class WorkEfficiencyWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 0) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
