/*
 * Debounced click listener for any view.
 */
package welratec.trakzee.common

import android.os.SystemClock
import android.view.View

/** Click listener that ignores taps repeated within [interval] ms (double taps). */
fun View.singleClick(interval: Long = 600L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // lastClick starts at 0, so the first tap runs; later taps are measured only from the last
        // tap that was accepted.
        if (now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}
