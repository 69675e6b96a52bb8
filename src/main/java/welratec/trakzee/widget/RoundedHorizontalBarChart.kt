/*
 * Draws each horizontal bar as a rounded rectangle whose radius is capped to fit the bar. In
 * single-curve mode a plain rectangle is then painted over the bar's left half, which squares off
 * the corners at the start.
 */
package welratec.trakzee.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Renderer of horizontal bars rounded by [radius] dp; with [isSingleCurve] only the bar's end is
 * rounded and its start at the axis stays square.
 */
class RoundedHorizontalBarChart(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Int,
    private val isSingleCurve: Boolean
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawBar(c: Canvas, bar: RectF, paint: Paint) {
        // Capping at half the shorter side keeps opposite corners from overlapping: 8 dp at
        // density 2 is 16 px, cut to 10 px on a bar 20 px tall.
        val r = Utils.convertDpToPixel(radius.toFloat()).coerceAtMost(minOf(bar.width(), bar.height()) / 2f)
        c.drawRoundRect(bar, r, r, paint)
        // The left half covers both left corners with the same paint, so only the right end stays
        // curved.
        if (isSingleCurve) c.drawRect(bar.left, bar.top, bar.left + bar.width() / 2f, bar.bottom, paint)
    }
}
