/*
 * Draws one horizontal bar per chart record. Each bar is labelled with the record's translated x
 * text, sized by y1 and coloured from the record's own colour string.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import android.graphics.Color
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.DashboardAdasDmsEventDistributionBean

/** ADAS and DMS events, one bar an event type in the record's colour. */
class AdasDmsEventDistributionWidget(context: Context, openFilterSelectionCallback: OpenFilterSelectionCallback? = null) :
    DashboardCardWidget(context, openFilterSelectionCallback) {

    fun setData(response: DashboardAdasDmsEventDistributionBean, widgetId: Int = 307) {
        showHeader(response.widgetHeader, widgetId)
        val records = response.chartData
        // Every record brings its own colour, so the card's colour cycling never repeats. A string
        // that Color.parseColor rejects falls back to gray instead of throwing.
        showBars(
            records.map { Utility.getLanguageWiseLabel("3015", it.x) }, records.map { it.y1.toFloat() }, widgetId,
            records.map { runCatching { Color.parseColor(it.color) }.getOrDefault(Color.GRAY) }.toIntArray()
        )
    }
}
