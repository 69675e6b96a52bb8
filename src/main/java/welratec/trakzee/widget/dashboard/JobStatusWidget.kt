/*
 * Clears the card, then lists the status rows and their bars. Clickable rows open the table rows
 * whose Status matches.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.JobStatusItem

/** Jobs (or checkpoints) per status. */
class JobStatusWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    /**
     * When no id is passed, the default depends on isCheckPoint, and that id picks the card
     * colour.
     */
    fun setData(data: JobStatusItem, isCheckPoint: Boolean = false, widgetId: Int = if (isCheckPoint) 119 else 115) {
        showHeader(data.widgetHeader, widgetId)
        showValues(data.widgetData, data.table)
        showValueBars(data.widgetData, widgetId)
    }
}
