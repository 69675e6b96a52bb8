/*
 * Keeps the text the view holds right after construction, which is the layout text, as a fixed
 * label and writes later values after it.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Timeline total: the layout's text is the label, setValueText shows "label: value". */
class TimeLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Read once during construction, so later calls to setValueText never change the label.
     */
    private val label: CharSequence = text ?: ""

    fun setValueText(value: String) {
        // An empty label shows the bare value, such as "2h"; the label "Idle" gives "Idle: 2h".
        text = if (label.isEmpty()) value else "$label: $value"
    }
}
