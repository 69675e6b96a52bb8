/*
 * Draws bars for the numeric values first. It lists value rows only when no bar was drawn, which
 * it learns from the chart visibility that showValueBars leaves hidden when nothing parses.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetBean

/** Horizontal bars of the values per label (battery faults, speed bands, object loads). */
class HorizontalBarChartWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: WidgetBean, widgetId: Int = 0) {
        showHeader(data.widgetHeader, widgetId)
        showValueBars(data.widgetData, widgetId)
        if (binding.horizontalBarChart.visibility != VISIBLE) showValues(data.widgetData, data.table)
    }
}
