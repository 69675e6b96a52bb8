/*
 * Clears the card with showHeader, then lists e-locks per lock state. Rows marked clickable open
 * the matching table rows; a bar is added for each row with a numeric value.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ActiveElockStatusBean

/** E-locks per lock state. */
class ActiveElockWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: ActiveElockStatusBean, widgetId: Int = 0) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
