/*
 * ConstraintSet wrapper for building constraints in code: clone a layout, set a margin, connect
 * views with infix calls, then apply the set back to a layout. The margin is read when each
 * connection is made, so changing it between calls gives those connections different margins.
 */
package welratec.trakzee.extra

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** ConstraintSet with an infix DSL: `viewA.id topToBottomOf viewB.id`, using the set [margin]. */
class KotlinConstraintSet : ConstraintSet() {
    private var margin = 0

    fun clones(layout: ConstraintLayout) = clone(layout)

    fun appliesTo(layout: ConstraintLayout) = applyTo(layout)

    fun margin(value: Int) {
        margin = value
    }

    /**
     * connect returns Unit, so this lets a chain continue with another view id after a connection.
     */
    infix fun Unit.and(viewId: Int): Int = viewId

    infix fun Int.topToBottomOf(targetId: Int) = connect(this, TOP, targetId, BOTTOM, margin)

    infix fun Int.bottomToTopOf(targetId: Int) = connect(this, BOTTOM, targetId, TOP, margin)

    infix fun Int.bottomToBottomOf(targetId: Int) = connect(this, BOTTOM, targetId, BOTTOM, margin)
}
