/*
 * Shorthands that show a view or remove it from layout entirely.
 */
package welratec.trakzee.extension

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
