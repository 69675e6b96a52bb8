/*
 * Dashboard card that merges several WidgetBean answers into one card, keeping the latest bean per
 * header and redrawing the joined header and every stored section on each call.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/**
 * Reminders due and overdue: the maintenance and renewal reminders each send their data here,
 * so each header keeps its own section and a new answer replaces only its section.
 */
class ReminderDashboardWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    /**
     * Keyed by widgetHeader; LinkedHashMap keeps first-arrival order, and overwriting a key keeps
     * its place, so sections do not reorder on refresh.
     */
    private val sections = LinkedHashMap<String, WidgetBean>()

    fun setData(data: WidgetBean, widgetId: Int = 0) {
        sections[data.widgetHeader] = data
        // Headers "A" then "B" give the title "A / B"; a repeated "A" leaves the title unchanged.
        showHeader(sections.keys.joinToString(" / "), widgetId)
        // A section label is passed only when more than one section exists; a single section gets
        // an empty label.
        sections.values.forEach { showValues(it.widgetData, it.table, if (sections.size > 1) it.widgetHeader else "") }
    }
}
