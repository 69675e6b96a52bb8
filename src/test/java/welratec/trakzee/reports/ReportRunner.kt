/*
 * Opens ReportActivity the same way the report drawer does, taps the first row of a report table
 * with synthetic touch events, and builds the options menu without a real app bar.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.AppRunner

/** Opens a report the way the report drawer does. */
object ReportRunner {
    /**
     * extra runs on the intent after screenId and screenTag are set, so a caller can add extras
     * such as isFromNotification.
     */
    fun open(screenId: String, tag: String, extra: Intent.() -> Unit = {}): ReportActivity = AppRunner.launch(
        ReportActivity::class.java,
        Intent(AppRunner.app, ReportActivity::class.java).putExtra("screenId", screenId).putExtra("screenTag", tag).apply(extra)
    )

    /** Taps the first row of a report table (its left column takes the taps, as on a device). */
    fun tapFirstRow(root: View) {
        val left = root.findViewById<RecyclerView>(com.welratec.report.R.id.leftViews)
        val row = left.getChildAt(0)
        // Coordinates are relative to the left RecyclerView, so the centre of its first child hits
        // that row. The row must already be laid out, or getChildAt returns null.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // A down and then an up at the same point and time make a tap on the row.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            left.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** The options menu the screen builds (its fragments' items included), as the app bar would show it. */
    fun menu(a: android.app.Activity): android.view.Menu {
        val menu = androidx.appcompat.view.menu.MenuBuilder(a)
        // Create and then prepare, as the window does, so items a fragment hides in its prepare
        // step are already hidden in the returned menu.
        a.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu)
        a.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu)
        return menu
    }
}
