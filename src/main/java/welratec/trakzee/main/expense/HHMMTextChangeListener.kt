/*
 * Rewrites the field after each edit so that it holds only digits, with a colon before the last
 * two.
 */
package welratec.trakzee.main.expense

import android.text.Editable
import android.text.TextWatcher

/** Formats typed digits as hours and minutes: "1230" becomes "12:30", the last two are minutes. */
class HHMMTextChangeListener : TextWatcher {
    /**
     * replace below fires afterTextChanged again; this flag makes that nested call return at once.
     */
    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting || s == null) return
        val digits = s.filter { it.isDigit() }.toString()
        // "5" stays "5", "123" becomes "1:23", "12345" becomes "123:45". Non-digits, including an
        // old colon, are dropped before the colon is re-placed.
        val formatted = if (digits.length > 2) "${digits.dropLast(2)}:${digits.takeLast(2)}" else digits
        // Replacing only when the text differs ends the cycle once the text is already formatted.
        if (formatted != s.toString()) {
            isFormatting = true
            s.replace(0, s.length, formatted)
            isFormatting = false
        }
    }
}
