/*
 * Draws an optional bitmap at the highlighted point, then the marker box over it. Only the
 * constructor taking a layout and a bitmap sets the icon; the others behave as a plain MarkerView.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.components.MarkerView

/** Chart tooltip that also draws [icon] centred on the selected point, under the tooltip box. */
open class ChartMarkerTooltip : MarkerView {
    private var icon: Bitmap? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, layoutResource: Int, icon: Bitmap) : super(context, layoutResource) {
        this.icon = icon
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // A 24 by 24 icon at (100, 50) is drawn from (88, 38). It is drawn first, so the box
        // covers it where they overlap.
        icon?.let { canvas.drawBitmap(it, posX - it.width / 2f, posY - it.height / 2f, null) }
        super.draw(canvas, posX, posY)
    }
}
