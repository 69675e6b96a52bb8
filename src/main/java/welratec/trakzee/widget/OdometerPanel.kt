/*
 * A centred LinearLayout holding one centred TextView, whose text setValue replaces.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** Odometer reading of a playback point. */
class OdometerPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tvValue = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        gravity = Gravity.CENTER
        addView(tvValue)
    }

    fun setValue(value: String?) {
        // A null value shows as empty text rather than the word "null".
        tvValue.text = value.orEmpty()
    }
}
