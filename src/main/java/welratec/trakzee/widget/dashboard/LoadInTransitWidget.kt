/*
 * Shows the header and the load rows only. A row marked clickable opens the rows of the answer's
 * table that it counts.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Load carried by objects on the way. */
class LoadInTransitWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 0) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
    }
}
