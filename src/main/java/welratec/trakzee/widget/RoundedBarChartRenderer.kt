/*
 * Replaces the bar drawing of the chart library's bar renderer. Every rectangle it is given, data
 * bar or shadow track, is painted as a rounded rectangle with the same radius on all four corners.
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

/** Bar renderer that draws every bar (and its shadow track) with corners rounded by [radius] dp. */
class RoundedBarChartRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Int
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawBar(c: Canvas, bar: RectF, paint: Paint) {
        // The radius is converted from dp to pixels on every draw, so 4 dp on a density-2 screen
        // gives 8 px.
        val r = Utils.convertDpToPixel(radius.toFloat())
        c.drawRoundRect(bar, r, r, paint)
    }
}
