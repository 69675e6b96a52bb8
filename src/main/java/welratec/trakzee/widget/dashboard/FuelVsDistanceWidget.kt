/*
 * Shows only the header and the value rows, with no chart. A row marked clickable opens the rows
 * of the answer's table that it counts.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Fuel used against distance travelled. */
class FuelVsDistanceWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 89) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
    }
}
