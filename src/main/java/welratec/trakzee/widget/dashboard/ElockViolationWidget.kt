/*
 * Clears the card with showHeader, then lists the violations per kind. Clickable rows open the
 * matching table rows, and numeric counts become horizontal bars.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ElockViolationBean

/** E-lock violations per kind. */
class ElockViolationWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: ElockViolationBean, widgetId: Int = 102) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
