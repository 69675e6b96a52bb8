/*
 * Clears the card with showHeader, then lists the event counts per kind. Clickable rows open the
 * matching table rows, and the counts that parse as numbers become horizontal bars.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.AdasDmsEventItem

/** ADAS or DMS events per kind. */
class AdasEventWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: AdasDmsEventItem, widgetId: Int = 121) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
