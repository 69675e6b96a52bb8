/*
 * Builds the marker text from the highlighted point and only then runs the parent refresh, so the
 * parent sees the new text. The offset places the marker centred above the touched point.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Bitmap
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import welratec.trakzee.R
import welratec.trakzee.models.EngineTemperatureDetailModel

/** Tooltip of the engine temperature scatter chart: time, load and temperature of the point, with the allowed range. */
class ScatterChartMarkerView(
    context: Context,
    layoutResource: Int,
    bitmap: Bitmap,
    private val minValue: Int,
    private val maxValue: Int
) : ChartMarkerTooltip(context, layoutResource, bitmap) {

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Entries without model data still show a load and a temperature, taken from the entry's x
        // and y truncated to whole numbers, but no time line.
        val point = e.data as? EngineTemperatureDetailModel.ReportGraphData
        findViewById<DashboardLabelTextView>(R.id.tvValue).text = buildString {
            point?.let { append(it.time).append('\n') }
            append(context.getString(R.string.engine_load)).append(": ").append(point?.load ?: e.x.toInt()).append('\n')
            append(context.getString(R.string.temperature)).append(": ").append(point?.temperature ?: e.y.toInt())
            // The allowed range comes from the constructor, so every point shows the same one.
            append(" ($minValue - $maxValue)")
        }
        super.refreshContent(e, highlight)
    }

    /**
     * Shifting by minus half the width and minus the full height puts the marker's bottom centre
     * on the point.
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2).toFloat(), -height.toFloat())
}
