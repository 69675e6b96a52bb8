/*
 * Dashboard card for out-of-hours fleet use: setData shows the bean's header and then its value
 * rows and table.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Use of vehicles outside working hours or on holidays. */
class UnwantedFleetUsageWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    /**
     * The default widget id is 120, used when the caller passes none.
     */
    fun setData(data: WidgetBean, widgetId: Int = 120) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
    }
}
