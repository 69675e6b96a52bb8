/*
 * Wraps the map view in a FrameLayout that sees every touch before the map does, and calls a
 * listener when a gesture ends. getMapAsync adapts the map SDK's ready callback to the app's
 * GoogleMapReadyCallBack. The listener can be set at any time, because it is read on each touch.
 */
package welratec.trakzee.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment
import welratec.trakzee.interfaces.GoogleMapReadyCallBack

/** Google map fragment that also reports when the user lifts a finger off the map. */
class BaseGoogleMapFragment : SupportMapFragment() {
    /**
     * Null means a lifted finger triggers nothing.
     */
    private var onIdleClick: (() -> Unit)? = null

    fun getMapAsync(callback: GoogleMapReadyCallBack) {
        super.getMapAsync { callback.onGoogleMapReady(it) }
    }

    fun setOnIdleClickIntegration(listener: () -> Unit) {
        onIdleClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mapView = super.onCreateView(inflater, container, savedInstanceState)
        // The wrapper, not the map view, becomes the fragment's root view, so all touches pass
        // through it.
        return TouchWrapper(inflater.context).apply { addView(mapView) }
    }

    private inner class TouchWrapper(context: Context) : FrameLayout(context) {
        @SuppressLint("ClickableViewAccessibility")
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            // action equals ACTION_UP only when the last finger lifts, so a tap or pan end fires
            // once, and lifting an extra finger does not. The listener runs before the map sees
            // the event, and the event is always passed on so map gestures still work.
            if (ev.action == MotionEvent.ACTION_UP) onIdleClick?.invoke()
            return super.dispatchTouchEvent(ev)
        }
    }
}
