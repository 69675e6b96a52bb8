/*
 * Fills each data bar as a rounded rectangle. When the renderer passes in its own shadow paint,
 * the same rounded rectangle is outlined instead, so the full-height track shows as a thin border
 * around the bar.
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

/** Rounded bars whose shadow track is drawn as a rounded outline around the bar's full height. */
class RoundedBorderBarChartRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Int
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawBar(c: Canvas, bar: RectF, paint: Paint) {
        val r = Utils.convertDpToPixel(radius.toFloat())
        // Shadow tracks and data bars both reach this method, and an identity check against the
        // renderer's shadow paint is what tells them apart.
        if (paint === mShadowPaint) {
            // Styling a copy keeps the stroke style and the 1 dp width out of the shared shadow
            // paint, which must stay unchanged for the next call.
            val border = Paint(paint).apply {
                style = Paint.Style.STROKE
                strokeWidth = Utils.convertDpToPixel(1f)
            }
            c.drawRoundRect(bar, r, r, border)
        } else {
            c.drawRoundRect(bar, r, r, paint)
        }
    }
}
