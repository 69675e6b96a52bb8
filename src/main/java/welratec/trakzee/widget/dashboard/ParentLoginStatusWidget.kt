/*
 * Dashboard card for parent login counts, filled from a WidgetBean by the same header-then-values
 * sequence as the other plain cards.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Parents who have and have not logged in. */
class ParentLoginStatusWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    /**
     * The default widget id here is 297; a caller that passes its own id overrides it.
     */
    fun setData(data: WidgetBean, widgetId: Int = 297) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
    }
}
