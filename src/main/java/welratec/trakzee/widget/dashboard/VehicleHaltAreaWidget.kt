/*
 * Dashboard card listing halt areas as rows of location and count, biggest count first, with the
 * no-data message for an empty list.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.VehicleHaltAreaWidgetBean

/** Places where vehicles halt most, with the number of halts at each, most first. */
class VehicleHaltAreaWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: VehicleHaltAreaWidgetBean, widgetId: Int = 131) {
        showHeader(data.widgetHeader, widgetId)
        // sortedByDescending returns a new, stably sorted list, so equal counts keep their
        // incoming order and haltArea itself is not reordered.
        data.haltArea.sortedByDescending { it.count }.forEach { addRow(it.location, it.count.toString()) }
        if (data.haltArea.isEmpty()) binding.tvNoData.visibility = VISIBLE
    }
}
