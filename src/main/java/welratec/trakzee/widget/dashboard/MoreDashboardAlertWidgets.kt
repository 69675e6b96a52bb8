/*
 * Clears the card with showHeader, then lists the count rows. Clickable rows open the table rows
 * whose Status matches, and each count that parses as a number also gets a horizontal bar.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Counts per alert, object mode, object type or device model, with their bars. */
class MoreDashboardAlertWidgets(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 0) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
