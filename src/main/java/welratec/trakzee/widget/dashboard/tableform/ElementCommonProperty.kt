/*
 * Base class for the table form's element views, holding the element-type and validation codes and
 * the contract each element implements. Subclasses bind a TableFormItem, apply its validation
 * codes, report whether their input passes and return their value as text. It also supplies shared
 * helpers: a toast that replaces the one still on screen, a red asterisk appended to a label, and
 * two input filters for text fields.
 */
package welratec.trakzee.widget.dashboard.tableform

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import welratec.trakzee.models.TableFormItem

@SuppressLint("ViewConstructor")
abstract class ElementCommonProperty(context: Context) : LinearLayout(context) {

    private var mToast: Toast? = null
    private val colored = "*"
    private val builder = SpannableStringBuilder()


    companion object {
        // Validation codes as they appear in TableFormItem.validation; ElementDateAndTimePicker
        // acts only on TASK_FORM_VALIDATION_REQUIRED.
        const val TASK_FORM_VALIDATION_REQUIRED = 0
        const val TASK_FORM_VALIDATION_ALPHABETS = 1
        const val TASK_FORM_VALIDATION_NUMERIC = 2
        const val TASK_FORM_VALIDATION_ALPHANUMERIC = 3
        const val TASK_FORM_VALIDATION_EMAIL = 4

        // Element type codes; ElementDateAndTimePicker uses the date, time and date-and-time
        // values to choose its picker mode and its text formats.
        const val TASK_FORM_ELEMENT_TEXT_FIELD = 0
        const val TASK_FORM_ELEMENT_TEXT_AREA = 1
        const val TASK_FORM_ELEMENT_DROP_DOWN = 2
        const val TASK_FORM_ELEMENT_CHECK_BOX = 3
        const val TASK_FORM_ELEMENT_RADIO_BUTTON = 4
        const val TASK_FORM_ELEMENT_DATE_PICKER = 5
        const val TASK_FORM_ELEMENT_TIME_PICKER = 6
        const val TASK_FORM_ELEMENT_DATE_AND_TIME_PICKER = 7
        const val TASK_FORM_ELEMENT_MULTI_DROP_DOWN = 8

        const val TASK_FORM_ELEMENT_DISABLE_FILED = -2
    }

    abstract fun setFormData(tableFormItem: TableFormItem)
    abstract fun setValidation(validations: List<Int>)
    abstract fun isValidElement(): Boolean
    abstract fun getValueText(): String
    abstract fun getTaskFormItem(): TableFormItem?


    /** Input filter of the form's text fields: drops emoji and other symbol characters. */
    fun getEditTextInputFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filter {
            Character.getType(it) != Character.SURROGATE.toInt() && Character.getType(it) != Character.OTHER_SYMBOL.toInt()
        }
        // Returning null accepts the inserted text as typed. Example: pasting a, then an emoji
        // outside the basic plane, then b gives four chars whose middle two are surrogates, so
        // only "ab" is inserted.
        if (kept.length == end - start) null else kept
    }

    fun showToast(context: Context, message: String) {
        // Cancelling the previous toast stops repeated validation messages from queueing behind
        // each other.
        mToast?.cancel()
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        mToast?.show()
    }

    fun setAsteriskMark(tvLabel: AppCompatTextView?) {
        builder.append(tvLabel?.text)
        builder.append(" ")
        // The span covers only the asterisk, and the exclusive flags keep text inserted later at
        // its edges from being colored.
        val start = builder.length
        builder.append(colored)
        val end = builder.length

        builder.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvLabel?.text = builder
    }

    // Drops the blocked characters from the typed or pasted input
    internal var editTextInputFilter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        val removeMe = arrayOf("'", "\"", "%", "&", "<", ">", "$", "\uffe5", "\u20b9", "\u20ac", "\"", "\\")
        for (i in start until end) {
            val set: MutableSet<String> = HashSet(listOf(*removeMe))
            // Example: typing "a<b" hits the blocked "<", so only "ab" is inserted.
            if (set.contains(source[i].toString())) {
                // Keeps every character of the inserted range that is not blocked.
                return@InputFilter source.subSequence(start, end).filter { !set.contains(it.toString()) }
            }
        }
        // No blocked character was found in the range, so null keeps the input unchanged.
        null
    }
}
