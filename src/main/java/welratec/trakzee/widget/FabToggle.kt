/*
 * A floating action button that also implements Checkable. A click flips its boolean, and the
 * boolean is copied into the view's activated state so that state_activated drawables can show it.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Map button with an on/off state (e.g. marker labels); a click flips it, "on" shows as activated. */
class FabToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FloatingActionButton(context, attrs), Checkable {
    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Activated is the state that a state list can draw, so it follows the flag.
        isActivated = checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun performClick(): Boolean {
        // The state flips before super runs, so click listeners already see the new value.
        toggle()
        return super.performClick()
    }
}
