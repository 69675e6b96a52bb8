/*
 * Adds up y1 over all chart values for the total line and draws one horizontal bar per expense
 * type. Without chart data only the header remains.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ObjectModeBean

/** Cost per expense type, with the total of all types. */
class CostDistributionWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(data: ObjectModeBean, widgetId: Int = 42) {
        showHeader(data.widgetHeader, widgetId)
        val chart = data.chartData ?: return
        binding.tvTotalLabel.text = chart.y1Label
        // Values of 100 and 250.5 give "350.50" followed by the unit; a whole-number sum is shown
        // without decimals.
        binding.tvTotalValue.text = formatNumber(chart.chartValue.sumOf { it.y1 }) + chart.y1Unit
        showBars(chart.chartValue.map { Utility.getLanguageWiseLabel("3015", it.x) }, chart.chartValue.map { it.y1.toFloat() }, widgetId)
    }
}
