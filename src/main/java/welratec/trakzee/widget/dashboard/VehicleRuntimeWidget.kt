/*
 * Dashboard card for vehicle running status built from a VehicleRuntimeStatusWidgetBean: header,
 * then counts when any exist, then the chart.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.VehicleRuntimeStatusWidgetBean

/** Vehicle running status: counts per state and their chart. */
class VehicleRuntimeWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: VehicleRuntimeStatusWidgetBean, widgetId: Int = 130) {
        showHeader(data.widgetHeader, widgetId)
        // Empty widgetData shows no value rows; the header and the chart still appear.
        if (data.widgetData.isNotEmpty()) showValues(data.widgetData, data.table)
        showChart(data.chartData, widgetId)
    }
}
