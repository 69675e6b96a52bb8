/*
 * Replaces the combined chart's per-type highlight drawing with one loop over the selected points.
 * Each point's values are turned into pixels by its own data set's axis transformer before
 * drawing.
 */
package welratec.trakzee.widget

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Combined renderer whose highlight is a line from the bottom of the chart up to the selected
 * value only, ending in a dot on the value, instead of a line across the whole chart.
 */
class CustomCombineChartRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        // With no chart data, nothing is drawn.
        val data = mChart.data ?: return
        val bottom = mViewPortHandler.contentRect.bottom
        for (h in indices) {
            // Highlights whose data set is missing, or has highlighting turned off, are skipped.
            val set = data.getDataSetByIndex(h.dataSetIndex) ?: continue
            if (!set.isHighlightEnabled) continue
            val p = floatArrayOf(h.x, h.y)
            // Using the set's own axis makes right-axis sets land at their correct height.
            mChart.getTransformer(set.axisDependency).pointValuesToPixel(p)
            // Colour, style and width are set for every point, because the dot below switches the
            // shared paint to FILL.
            mHighlightPaint.color = set.highLightColor
            mHighlightPaint.style = Paint.Style.STROKE
            mHighlightPaint.strokeWidth = Utils.convertDpToPixel(1f)
            // A value at pixel y 120 with a content bottom of 400 gives a line from 400 up to 120.
            c.drawLine(p[0], bottom, p[0], p[1], mHighlightPaint)
            mHighlightPaint.style = Paint.Style.FILL
            c.drawCircle(p[0], p[1], Utils.convertDpToPixel(4f), mHighlightPaint)
        }
    }
}
