/*
 * RecyclerView decoration that works in two passes. getItemOffsets opens a gap of headerHeight
 * above each section's first row, and onDrawOver paints a header into that gap. A single header
 * view is inflated lazily and reused. For each header drawn, it is rebound from the
 * SectionCallback, measured and laid out by hand, then drawn at the row's position.
 */
package welratec.trakzee.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Hashtable
import welratec.trakzee.R

/**
 * Day headers over the playback trip list: every row that starts a section (callback.isSection)
 * gets [headerHeight] of space with the header drawn in it; with [sticky] the current day's header
 * stays pinned at the top while its rows scroll.
 */
class PlaybackTripStickyHeader(
    private val headerLayout: Int,
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val callback: SectionCallback
) : RecyclerView.ItemDecoration() {

    interface SectionCallback {
        fun isSection(position: Int): Boolean

        fun getSectionHeader(position: Int): String?

        /** The list tab shown and the day's totals (totalTripDuration, totalTripDistance, totalTripAlert). */
        fun getHeaderValue(position: Int): Pair<Int, Hashtable<String, String>>
    }

    /**
     * Inflated on the first draw and then kept; it is never attached to the list.
     */
    private var headerView: View? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.isSection(position)) outRect.top = headerHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Inflated with parent only to get its layout params; false keeps it out of the list.
        val header = headerView ?: LayoutInflater.from(parent.context).inflate(headerLayout, parent, false).also {
            headerView = it
        }
        // Starts as null, so the first visible row always gets a header when its title is
        // non-null. This is what puts the current day's header above a row that is not a section
        // start.
        var previousHeader: String? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = callback.getSectionHeader(position)
            // Later rows draw over earlier ones, so a section start scrolling up paints over the
            // pinned header.
            if (title != previousHeader || callback.isSection(position)) {
                bindHeader(header, position, title)
                fixLayoutSize(parent, header)
                drawHeader(c, child, header)
                previousHeader = title
            }
        }
    }

    private fun bindHeader(header: View, position: Int, title: String?) {
        header.findViewById<TextView>(R.id.tvDateTime)?.text = title.orEmpty()
        // Only the totals table is used; missing keys show as empty text.
        val values = callback.getHeaderValue(position).second
        header.findViewById<TextView>(R.id.tvTotalDuration)?.text = values["totalTripDuration"].orEmpty()
        header.findViewById<TextView>(R.id.tvTotalDistance)?.text = values["totalTripDistance"].orEmpty()
        header.findViewById<TextView>(R.id.tvAlerts)?.text = values["totalTripAlert"].orEmpty()
    }

    private fun drawHeader(c: Canvas, child: View, header: View) {
        c.save()
        // For example, with headerHeight 60, a row at top 20 draws its header at 0 when sticky and
        // at -40 otherwise. A row at top 200 draws its header at 140 either way.
        val top = if (sticky) maxOf(0, child.top - header.height) else child.top - header.height
        c.translate(0f, top.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY)
        // Parent padding is subtracted from the available size, and the result follows the
        // header's own layout params.
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        // The system never lays out a detached view, so this is needed. Without it the header
        // would have zero size and draw nothing.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
