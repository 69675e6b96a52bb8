/*
 * Edit text that installs NoCopyCallback as its selection action-mode callback, which strips copy
 * and cut from the selection menu. The callback object holds no state and is also used by
 * PasswordTextInputEditText.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText

/** Password field whose text cannot be copied or cut out. */
class PasswordEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        customSelectionActionModeCallback = NoCopyCallback
    }
}

/** Selection menu without copy and cut. */
internal object NoCopyCallback : ActionMode.Callback {
    /**
     * Returning true lets the selection menu open.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Runs every time the menu is prepared, not just once.
        menu.removeItem(android.R.id.copy)
        menu.removeItem(android.R.id.cut)
        return true
    }

    /**
     * Returning false leaves the remaining items, such as paste, to the default handling.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) = Unit
}
