/*
 * Callback for a view's scroll change, with new and old x, y offsets.
 */
package com.welratec.report.overview.interfaces

import android.view.View

interface ScrollChangeListener {
    fun onScrollChanged(view: View, x: Int, y: Int, oldx: Int, oldy: Int)
}
