/*
 * Hides the LiveTracking object status filter list when the animation it listens to finishes;
 * start and repeat events are ignored.
 */
package welratec.trakzee.fragment

import android.view.View
import android.view.animation.Animation

class LiveTrackingFilterAnimationListener(private val liveTracking: LiveTracking) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        // The list stays visible for the whole animation and is removed from layout only at the
        // end.
        liveTracking.binding.rvObjectStatusFilter.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
