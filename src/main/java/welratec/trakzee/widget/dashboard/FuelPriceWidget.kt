/*
 * Lists one row per fuel type with its price and unit. When the stored date position is not 1,
 * numeric prices are also drawn as horizontal bars, so updateGraphOrPagingView has to run before
 * setData for the position to apply.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.FuelPriceItem

/** Fuel prices: today's as a list, a longer range also as bars per fuel type. */
class FuelPriceWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    /**
     * The starting value of 1 shows the rows only.
     */
    private var datePosition = 1

    fun updateGraphOrPagingView(datePosition: Int) {
        this.datePosition = datePosition
    }

    fun setData(data: FuelPriceItem, widgetId: Int = 103) {
        showHeader(data.widgetHeader, widgetId)
        // Trimming removes the trailing space when the unit is empty.
        data.fuelPrice.forEach { addRow(Utility.getLanguageWiseLabel("3015", it.fuelType), "${it.price} ${it.unit}".trim()) }
        if (data.fuelPrice.isEmpty()) binding.tvNoData.visibility = VISIBLE
        else if (datePosition != 1) {
            val prices = data.fuelPrice.mapNotNull { p -> p.price.toFloatOrNull()?.let { p.fuelType to it } }
            // Bars use the raw fuel type as their label, while rows use the translated one. Prices
            // that do not parse as numbers get no bar.
            if (prices.isNotEmpty()) showBars(prices.map { it.first }, prices.map { it.second }, widgetId)
        }
    }
}
