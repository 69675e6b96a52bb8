/*
 * Fills the marker text for the touched scatter entry and places the marker above it. When the
 * entry's data is an AlternateVoltageDetailModel.ReportGraphData, its time, rpm and voltage are
 * shown. Otherwise the entry's x and y stand in, and the time line is left out.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Bitmap
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import welratec.trakzee.R
import welratec.trakzee.models.AlternateVoltageDetailModel

/** Tooltip of the alternator voltage scatter chart: time, rpm and voltage of the point, with the allowed range. */
class AlternatorScatterChartMarkerView(
    context: Context,
    layoutResource: Int,
    bitmap: Bitmap,
    private val minValue: Int,
    private val maxValue: Int
) : ChartMarkerTooltip(context, layoutResource, bitmap) {

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val point = e.data as? AlternateVoltageDetailModel.ReportGraphData
        findViewById<DashboardLabelTextView>(R.id.tvValue).text = buildString {
            point?.let { append(it.time).append('\n') }
            // Without point data, an entry at x 1500.8 and y 13.9 shows rpm 1500 and value 13,
            // because toInt truncates.
            append(context.getString(R.string.rpm)).append(": ").append(point?.rpm ?: e.x.toInt()).append('\n')
            append(context.getString(R.string.value)).append(": ").append(point?.voltage ?: e.y.toInt())
            // The allowed range is always appended; min 12 and max 15 give " (12 - 15)".
            append(" ($minValue - $maxValue)")
        }
        // super measures and lays out the marker, so the new text must already be in place.
        super.refreshContent(e, highlight)
    }

    /**
     * Centres the box over the point and lifts it by its full height; a 200 by 80 box gets the
     * offset (-100, -80).
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2).toFloat(), -height.toFloat())
}
