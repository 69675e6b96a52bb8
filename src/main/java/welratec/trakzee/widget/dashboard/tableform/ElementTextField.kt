/*
 * A labelled single-value input, backed by an AppCompatEditText, tied to one TableFormItem.
 * Construction inflates the layout and keeps its label and edit text. setFormData fills hint,
 * default text, length cap and label from the item, then maps the item's validation codes to flags
 * and input types. getValueText gives the cleaned entry and isValidElement checks it against those
 * flags, showing a toast per failure. Set isDisable before setFormData, because that call alone
 * applies it.
 */
package welratec.trakzee.widget.dashboard.tableform

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.welratec.report.detail.core.ReportTextView

import welratec.trakzee.R
import welratec.trakzee.databinding.LayElementTextfieldBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TableFormItem

class ElementTextField(context: Context) : ElementCommonProperty(context) {

    private var mTableFromItem: TableFormItem?=null
    private var tvLabel: ReportTextView?=null
    private var inputEditText: AppCompatEditText?=null
    private lateinit var mContext: Context
    private var isRequired: Boolean = false
    private var isNumeric: Boolean = false
    private var isEmail: Boolean = false
    var isDisable: Boolean =false

    init {
        mContext = context
        init(context)
    }

    //edit text
    fun init(context: Context) {
        // The layout is attached to this view on inflation, and the two inner views are stored so
        // the other methods can use them later.
        val binding = LayElementTextfieldBinding.inflate(LayoutInflater.from(context), this, true)
        tvLabel = binding.reportDetailEditText.labelTextView
        inputEditText = binding.reportDetailEditText.valueEditText

    }

    override fun setFormData(tableFormItem: TableFormItem) {
        this.mTableFromItem = tableFormItem
        inputEditText?.hint = tableFormItem.hint
        inputEditText?.setText(tableFormItem.defaultValue)
        // With maxLength above 0 a LengthFilter is added beside the shared filter; otherwise the
        // shared filter alone replaces the current filters.
        if (tableFormItem.maxLength > 0) {
            inputEditText?.filters= arrayOf(getEditTextInputFilter() ,InputFilter.LengthFilter(tableFormItem.maxLength))
        } else {
            inputEditText?.filters= arrayOf(getEditTextInputFilter())
        }
        // Called after the default text is set, so only later typing is shaped by the input type
        // picked here.
        setValidation(tableFormItem.validation)
        tvLabel?.setText(Utility.getLanguageWiseLabel("3015",tableFormItem.label))

        // When disabled the field is greyed, locked and reset to the item's default value,
        // discarding anything set since.
        if (isDisable)
        {
            inputEditText?.setTextColor(ContextCompat.getColor(context, R.color.colorDisable))
            inputEditText?.setEnabled(false)
            inputEditText?.setText(tableFormItem.defaultValue)
        }else
        {
            inputEditText?.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            inputEditText?.setEnabled(true)
        }
    }

    override fun getValueText(): String {
        // Trailing and leading spaces are dropped and single quotes become spaces, so "a'b " comes
        // back as "a b".
        return inputEditText?.getText().toString().trim().replace("'", " ")
    }

    override fun getTaskFormItem(): TableFormItem? {
        return mTableFromItem
    }

    /**
     * Maps 0 to required with an asterisk on the label, 1 and 3 to plain text, 2 to decimal
     * numeric input and 4 to an email check; unknown codes do nothing. Nothing resets the flags,
     * so repeated calls accumulate, and the last text or number code in the list wins the input
     * type.
     */
    override fun setValidation(validations: List<Int>) {
        for (validation in validations) {
            when (validation) {
                1 -> inputEditText?.inputType= InputType.TYPE_CLASS_TEXT
                0 ->{
                    isRequired = true
                    tvLabel?.setAsteriskMark(true)
                }
                2 -> {
                    isNumeric = true
                    inputEditText?.inputType=InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                4 -> isEmail = true
                3 -> inputEditText?.inputType= InputType.TYPE_CLASS_TEXT
            }
        }
    }

    override fun isValidElement(): Boolean {
        // every failing rule shows its own toast, so all checks run
        var isValid = true
        val value = inputEditText?.text
        if (value != null) {
            val trimedValue = value.trim()

            if (isRequired && trimedValue.isBlank()) {
                showToast(mContext, mTableFromItem?.label + " " + mContext.getString(R.string.table_form_blank_validation))
                isValid = false
            }
            if (isNumeric && mTableFromItem != null) {
                // Length of the trimmed text is tested against min and max, with 0 meaning no
                // bound; with max 5, "123456" (6 characters) fails.
                if (mTableFromItem!!.min != 0L && trimedValue.length < mTableFromItem!!.min) {
                    val error = String.format(
                        mContext.getString(R.string.table_form_min_character_validation),
                        mTableFromItem!!.min, mTableFromItem?.label
                    )
                    showToast(mContext, error)
                    isValid = false
                }
                if (mTableFromItem!!.max != 0L && trimedValue.length > mTableFromItem!!.max) {
                    val error = String.format(
                        mContext.getString(R.string.table_form_min_character_validation),
                        mTableFromItem!!.max, mTableFromItem?.label
                    )
                    showToast(mContext, error)
                    isValid = false
                }
            }
            // An empty value also fails the email rule, so a field with code 4 is effectively
            // required.
            if (isEmail && (TextUtils.isEmpty(trimedValue) ||
                        !Patterns.EMAIL_ADDRESS.matcher(trimedValue).matches())
            ) {
                val error = String.format(
                    mContext.getString(R.string.table_form_email_validation),
                    mTableFromItem?.label
                )
                showToast(mContext, error)
                isValid = false
            }
        }
        return isValid
    }

}
