/*
 * Sets the marker text from two parallel lists and places the box centred above the touched point.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Bitmap
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import welratec.trakzee.R

/**
 * Chart tooltip showing the label and value of the touched point, both looked up by position:
 * the entry's x, or with [isBothYAxis] the index held as the entry's data (both entries of a
 * two-axis chart share one x). With [isValueOnly] the label line is left out.
 */
class CustomMarkerView(
    context: Context,
    layoutResource: Int,
    private val formatterArray: Array<String>,
    private val tooltipValueArray: ArrayList<String>,
    bitmap: Bitmap,
    private val isBothYAxis: Boolean,
    private val isValueOnly: Boolean = false
) : ChartMarkerTooltip(context, layoutResource, bitmap) {

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Entry data that is not an Int gives index 0, and a fractional x is truncated.
        val index = if (isBothYAxis) (e.data as? Int) ?: 0 else e.x.toInt()
        // With x 2, values ["5","7","9"] and labels ["Mon","Tue","Wed"], the text is "Wed\n9". At
        // x 5 both lookups miss and only e.y shows, for example "12.0".
        val value = tooltipValueArray.getOrNull(index) ?: e.y.toString()
        val label = formatterArray.getOrNull(index)
        findViewById<DashboardLabelTextView>(R.id.tvValue).text =
            if (isValueOnly || label.isNullOrEmpty()) value else "$label\n$value"
        // The text is set first because super measures the layout.
        super.refreshContent(e, highlight)
    }

    /**
     * A 120 by 60 box gets the offset (-60, -60), which puts it directly above the point.
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2).toFloat(), -height.toFloat())
}
