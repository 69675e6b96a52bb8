/*
 * Exposes ConstraintSet.TOP under a shorter name.
 */
package welratec.trakzee.extra

import androidx.constraintlayout.widget.ConstraintSet

/** Constraint anchors for KotlinConstraintSet.clear. */
object Constraints {
    const val TOP = ConstraintSet.TOP
}
