/*
 * Clears the card with showHeader, then lists e-locks per battery level. Clickable rows open the
 * matching table rows, and numeric values are also drawn as horizontal bars.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ElockBatteryStatusBean

/** E-locks per battery level. */
class ElockBatteryStatusWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: ElockBatteryStatusBean, widgetId: Int = 0) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
