/*
 * Merges each answer into a map keyed by its header and redraws every section, because showHeader
 * clears all rows on each call.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.R
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/**
 * Alert counts: every alert widget (overspeed, fence overstay, SOS ...) sends its data here, so
 * each header keeps its own section and a new answer replaces only its section.
 */
class AlertDashboardWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    /**
     * Insertion order fixes the section order. A repeated header replaces its data but keeps its
     * original place.
     */
    private val sections = LinkedHashMap<String, WidgetBean>()

    fun setData(data: WidgetBean, widgetId: Int = 0) {
        sections[data.widgetHeader] = data
        // With one section, its own header is the title and no caption is added. With more, the
        // alerts title is used and each section gets its header as a bold caption. A later section
        // with a total overwrites an earlier total.
        showHeader(if (sections.size == 1) data.widgetHeader else context.getString(R.string.alerts), widgetId)
        sections.values.forEach { showValues(it.widgetData, it.table, if (sections.size > 1) it.widgetHeader else "") }
    }
}
