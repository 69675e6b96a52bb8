/*
 * Material TextInputEditText that installs the shared NoCopyCallback, so selected text offers no
 * copy or cut.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** Password field of a TextInputLayout whose text cannot be copied or cut out. */
class PasswordTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs) {
    init {
        customSelectionActionModeCallback = NoCopyCallback
    }
}
