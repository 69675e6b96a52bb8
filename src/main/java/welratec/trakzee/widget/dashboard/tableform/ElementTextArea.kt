/*
 * A labelled text input tied to one TableFormItem. The constructor inflates the layout and keeps
 * its label and edit text. setFormData copies the item's hint, default value, length cap and label
 * into those views, then turns the item's numeric validation codes into flags and input types.
 * Callers read the entry through getValueText and call isValidElement, which tests the flags set
 * earlier and shows a toast for each rule that fails. isDisable must be set before setFormData,
 * since only that call reads it to grey out and lock the field.
 */
package welratec.trakzee.widget.dashboard.tableform

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.welratec.report.detail.core.ReportEditText
import com.welratec.report.detail.core.ReportTextView

import welratec.trakzee.R
import welratec.trakzee.databinding.LayElementTextareaBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TableFormItem

class ElementTextArea(context: Context) : ElementCommonProperty(context) {

    private lateinit var mContext: Context
    private var tvLabel: ReportTextView?=null
    private var inputEditText: ReportEditText?=null
    private var mTableFromItem: TableFormItem? = null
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
        // Inflating with attachToParent true adds the layout to this view; the label and edit text
        // are kept so later calls can reach them without the binding.
        val binding = LayElementTextareaBinding.inflate(LayoutInflater.from(context), this, true)
        tvLabel = binding.reportDetailEditText.labelTextView
        inputEditText = binding.reportDetailEditText.valueEditText
    }

    override fun setFormData(tableFormItem: TableFormItem) {
        this.mTableFromItem = tableFormItem
        inputEditText?.hint = tableFormItem.hint
        inputEditText?.setText(tableFormItem.defaultValue)
        // A maxLength of 0 or less means no cap, so only the filter from getEditTextInputFilter is
        // set; assigning filters replaces any set before.
        if (tableFormItem.maxLength > 0) {
            inputEditText?.filters= arrayOf(getEditTextInputFilter() ,InputFilter.LengthFilter(tableFormItem.maxLength))
        } else {
            inputEditText?.filters= arrayOf(getEditTextInputFilter())
        }
        // Runs after setText, so the input type chosen here governs typing while the default value
        // is already in place.
        setValidation(tableFormItem.validation)
        tvLabel?.setText(Utility.getLanguageWiseLabel("3015",tableFormItem.label))

        // isDisable is read only here, so changing it after setFormData has no effect until
        // setFormData runs again.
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
        // Trims the text and turns each single quote into a space, so " it's " is returned as "it
        // s".
        return inputEditText?.getText().toString().trim().replace("'", " ")
    }

    override fun getTaskFormItem(): TableFormItem? {
        return mTableFromItem
    }

    /**
     * Code 0 marks the field required and shows an asterisk, 1 and 3 set plain text, 2 allows
     * decimal numbers and 4 asks for an email check; other codes are ignored. Flags are only ever
     * set true, so a second call adds to the first, and when 1 and 2 both appear the later code in
     * the list decides the input type.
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
                // A bound of 0 turns that check off; the bound is compared with the count of
                // characters, so with min 3 the entry "12" (length 2) fails.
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
            // Empty text fails this rule even when code 0 was not given, so an email field can
            // never be left blank.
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
