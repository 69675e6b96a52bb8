/*
 * Horizontal row of four text buttons built in code. The tapped index is highlighted and turned
 * into an interval, which is passed to the listener from setOnSpeedClick.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Playback speed buttons (1x to 8x). A tap selects one and reports the playback step interval
 * in ms: 1000 at 1x, halved at each step up; 4x (250 ms) is the starting speed.
 */
class PlaybackSpeedControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onSpeedClick: ((Long) -> Unit)? = null
    private val speeds = intArrayOf(1, 2, 4, 8)

    init {
        orientation = HORIZONTAL
        speeds.forEachIndexed { index, speed ->
            addView(AppCompatTextView(context).apply {
                text = "${speed}x"
                gravity = Gravity.CENTER
                setPadding(16, 8, 16, 8)
                setOnClickListener { select(index) }
            })
        }
        // Index 2 is 4x. It is only marked, so the listener is not told about the starting speed.
        mark(2)
    }

    fun setOnSpeedClick(listener: (Long) -> Unit) {
        onSpeedClick = listener
    }

    private fun select(index: Int) {
        mark(index)
        // The interval is 1000 / speed: 1x gives 1000, 2x gives 500, 4x gives 250 and 8x gives 125
        // ms.
        onSpeedClick?.invoke(1000L / speeds[index])
    }

    private fun mark(index: Int) {
        for (i in 0 until childCount) {
            // Every child is one of the text views added in init.
            val view = getChildAt(i) as AppCompatTextView
            // The selected state lets a state list highlight the chosen button.
            view.isSelected = i == index
            view.setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
