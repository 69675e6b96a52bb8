/*
 * Builds a vertical form cell: a horizontal row with a label, a thin vertical divider and an
 * editable value field, followed by a horizontal divider line underneath. The constructor first
 * reads the XML attributes into private fields and then builds the child views from those fields,
 * so the children reflect the attribute values at creation time. Later setters update both the
 * field and the matching child view. Every text edit passes through one internal TextWatcher. It
 * can restrict decimal input, forwards each callback to a single caller-supplied watcher, and
 * caches the trimmed text that getValueText returns.
 */
package com.welratec.report.detail.componentes

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.welratec.report.R
import com.welratec.report.detail.core.ReportEditText
import com.welratec.report.detail.core.ReportTextView
import com.welratec.report.detail.widget.TooltipBottomSheetDialog

import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

class ReportDetailEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * The JVM names on these accessors keep them from clashing with the explicit getLabelText and
     * setLabelText methods below. The setter also pushes the text into the label view once that
     * view exists.
     */
    var labelText: String? = null
        @JvmName("labelTextValue") get
        @JvmName("labelTextValue") set(text) { field = text; labelTextView?.text = text }
    private var labelToolTipText: String? = null
    private var labelToolTipTextColor: Int = 0
    private var labelTooltipBackground: Int = 0
    private var storedValueText: String? = null
    /**
     * Reads the cached value, which the internal watcher refreshes with trimmed text after each
     * edit. Writing null stores and shows an empty string.
     */
    var valueText: String?
        @JvmName("valueTextValue") get() = storedValueText
        @JvmName("valueTextValue") set(text) = setValueText(text ?: "")
    /**
     * Only changes the text that the label click reads and updates no view, so a new value takes
     * effect on the next tap.
     */
    var labelTooltipText: String?
        @JvmName("labelTooltipTextValue") get() = labelToolTipText
        @JvmName("labelTooltipTextValue") set(text) { labelToolTipText = text }
    private var labelTextColor: Int = 0
    private var labelTextGravity: Int = 0
    private var valueTextColor: Int = 0
    private var length: Int = 0
    private var hint: String? = null
    private var inputType: Int = 0
    private var isEditable: Boolean = true
    private var isAsteriskMark: Boolean = false
    var labelTextView: ReportTextView? = null
    @JvmField var valueEditText: ReportEditText? = null
    /**
     * Because these defaults are declared above the init block, they are assigned before it runs,
     * and initializeAttributes can then overwrite them.
     */
    private var lines = 1
    private var decimal = false
    /**
     * Holds at most one outside watcher, and each call to setTextWatcher replaces the previous
     * one.
     */
    private var valueTextWatcher: TextWatcher? = null
    private var defaultSeperator: String? = null


    /**
     * Order matters here: createView reads the fields that initializeAttributes fills, so swapping
     * these calls would build the views from defaults.
     */
    init {
        initializeAttributes(attrs)
        createView(context)
    }

    /**
     * Returns the divider thickness in pixels. getDimension already converts units, and toInt
     * truncates, so 1.5 px becomes 1.
     */
    private fun getPixelValueFromDp(): Int {
        return resources.getDimension(R.dimen.view_divider_height).toInt()
    }

    @SuppressLint("CustomViewStyleable")
    private fun initializeAttributes(attrs: AttributeSet?) {
        val arrays = context.obtainStyledAttributes(
            attrs,
            R.styleable.ReportDetailEditText
        )
        try {
            labelText = arrays.getString(R.styleable.ReportDetailEditText_labelText)
            labelToolTipText = arrays.getString(R.styleable.ReportDetailEditText_labelTooltipText)
            labelToolTipTextColor = arrays.getInt(
                R.styleable.ReportDetailEditText_labelTooltipTextColor,
                ContextCompat.getColor(context, R.color.report_detail_label_tooltip_text_color)
            )
            labelTooltipBackground = arrays.getInt(
                R.styleable.ReportDetailEditText_labelTooltipBackground,
                ContextCompat.getColor(context, R.color.report_detail_label_tooltip_background_color)
            )
            storedValueText = arrays.getString(R.styleable.ReportDetailEditText_valueText)
            labelTextColor = arrays.getColor(
                R.styleable.ReportDetailEditText_labelTextColor,
                ContextCompat.getColor(context, R.color.report_detail_label_text_color)
            )
            labelTextGravity = arrays.getInt(
                R.styleable.ReportDetailEditText_labelTextGravity,
                Gravity.CENTER_VERTICAL
            )
            valueTextColor = arrays.getColor(
                R.styleable.ReportDetailEditText_valueTextColor,
                ContextCompat.getColor(context, R.color.report_detail_value_text_color)
            )
            // When the XML omits a length, 100 is passed on to the edit text's setLength.
            length = arrays.getInt(R.styleable.ReportDetailEditText_length, 100)
            hint = arrays.getString(R.styleable.ReportDetailEditText_hint)
            inputType = arrays.getInt(R.styleable.ReportDetailEditText_inputType, InputType.TYPE_CLASS_TEXT)
            isEditable = arrays.getBoolean(R.styleable.ReportDetailEditText_isEditable, true)
            isAsteriskMark = arrays.getBoolean(R.styleable.ReportDetailEditText_labelAsteriskMark, false)
            lines = arrays.getInt(R.styleable.ReportDetailEditText_lines, 1)
            decimal = arrays.getBoolean(R.styleable.ReportDetailEditText_isDecimal, false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling in finally releases the typed array even when a read throws. An exception
            // is only printed, so fields read before it keep their values and the rest stay at
            // their defaults.
            arrays.recycle()
        }
    }



    private fun createView(context: Context) {
        orientation = VERTICAL
        val bottomLine = View(context)
        val bottomLineLayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                height = getPixelValueFromDp()
            }
        bottomLine.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.report_detail_divider_color
            )
        )
        bottomLine.layoutParams = bottomLineLayoutParams
        // The row is added first, so it sits above the bottom line in this vertical layout.
        addView(addReportSingleRow(context))
        addView(bottomLine)
    }

    private fun addReportSingleRow(context: Context): LinearLayout {
        val rowLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // With weightSum 1, the 0.7 and 0.3 weights given to the label and value together
            // account for the whole row.
            weightSum = 1F
        }
        // Both children must exist before they are added; these calls assign labelTextView and
        // valueEditText.
        createLabelTextView(context)
        createReportEditText(context)
        rowLayout.addView(labelTextView)
        rowLayout.addView(getVerticalLine(context))
        rowLayout.addView(valueEditText)
        return rowLayout
    }

    private fun createLabelTextView(context: Context) {
        val labelMinHeight = getPixelValueFromDp(R.dimen.cell_height)
        labelTextView = ReportTextView(context, null)
        // A single-line cell fixes the label to the cell height and centres it vertically. A
        // multi-line cell lets the label wrap its content and offsets it with a top margin
        // instead.
        if (lines == 1) {
            val labelTextViewLayoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    labelMinHeight,0.7F
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            labelTextView?.layoutParams = labelTextViewLayoutParams
        } else {
            val labelTextViewLayoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,0.7F
                ).apply {
                    setMargins(0, getPixelValueFromDp(R.dimen.report_detail_edit_text_label_margin),0,0)
                }
            labelTextView?.layoutParams = labelTextViewLayoutParams
        }
        labelTextView?.setTextColor(labelTextColor)
        labelTextView?.setAsteriskMark(isAsteriskMark)
        labelTextView?.text = labelText
        labelTextView?.gravity = labelTextGravity
        labelTextView?.createView()
        labelTextView?.setOnClickListener {
            // The tooltip opens only for non-empty tooltip text. A missing label is shown as an
            // empty title.
            labelToolTipText?.takeIf { it.isNotEmpty() }?.let {
                TooltipBottomSheetDialog(
                    context,
                    labelText ?: "",
                    it
                ).show()
            }
        }


    }

    private fun getPixelValueFromDp(@DimenRes resource: Int): Int {
        return resources.getDimension(resource).toInt()
    }

    /**
     * The inner watcher looks this field up on every callback, so a watcher set after construction
     * still receives all later events.
     */
    fun setTextWatcher(valueTextWatcher: TextWatcher) {
        this.valueTextWatcher = valueTextWatcher
    }

    private fun getVerticalLine(context: Context): View {
        val view = View(context)
        val verticalLineLayoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                // The width is replaced with the divider thickness so the vertical line matches
                // the horizontal bottom line.
                width = getPixelValueFromDp()
            }
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.report_detail_divider_color))
        view.layoutParams = verticalLineLayoutParams
        return view
    }

    private fun createReportEditText(context: Context) {
        val valueMinHeight = getPixelValueFromDp(R.dimen.cell_height)
        valueEditText = ReportEditText(context, null)

        if (lines == 1) {
            val valueEditTextLayoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, valueMinHeight, 0.3F)
            valueEditText?.layoutParams = valueEditTextLayoutParams
            valueEditText?.isSingleLine = true
            valueEditText?.inputType = getInputType(inputType)
            valueEditText?.gravity = Gravity.CENTER_VERTICAL
        } else {
            valueEditText?.setSingleLine(false)
            val valueEditTextLayoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.3F)
            val kp20Dp = getPixelValueFromDp(R.dimen.report_detail_edit_text_label_margin)
            // The same margin above and below gives a growing multi-line field even spacing inside
            // the row.
            valueEditTextLayoutParams.setMargins(0, kp20Dp, 0, kp20Dp)
            valueEditText?.layoutParams = valueEditTextLayoutParams
            valueEditText?.inputType = getInputType(inputType)
            valueEditText?.gravity = Gravity.NO_GRAVITY
            valueEditText?.minLines = 1
            valueEditText?.setHorizontallyScrolling(false)
            valueEditText?.setRawInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)
            // This assignment replaces the mapped inputType set a few lines above, so a multi-line
            // cell always uses text with the multi-line flag.
            valueEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        valueEditText?.maxLines = lines
        valueEditText?.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        valueEditText?.setLength(length)
        valueEditText?.hint = hint
        valueEditText?.isEnabled = isEditable
        valueEditText?.setTextColor(valueTextColor)
        valueEditText?.setEditTextLines(lines)
        // This runs after both branches, so decimal mode overrides whatever input type was set
        // above. The separator comes from the default locale: "," in a locale that writes 12,5 and
        // "." in one that writes 12.5.
        if (decimal) {
            valueEditText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            val symbols = (DecimalFormat.getInstance(Locale.getDefault()) as DecimalFormat).decimalFormatSymbols
            val decimalSeparator = symbols.decimalSeparator
            defaultSeperator = decimalSeparator.toString()
        }
        valueEditText?.createView()


        valueEditText?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (valueTextWatcher != null) {
                    valueTextWatcher?.beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (valueTextWatcher != null) {
                    valueTextWatcher?.onTextChanged(s, start, before, count)
                }

            }

            override fun afterTextChanged(string: Editable) {
                if (decimal) {
                    // With separator ".", typing "3." makes the text contain ".", so the listener
                    // drops to digits only and a second "." cannot be typed. Deleting it restores
                    // the separator on the next change.
                    if (string.toString()
                            .contains("$defaultSeperator")
                    ) { // if the text already contains the decimal separator, don't allow another one
                        valueEditText?.keyListener = DigitsKeyListener.getInstance("0123456789")
                    } else {
                        valueEditText?.keyListener =
                            DigitsKeyListener.getInstance("0123456789$defaultSeperator") // allow the decimal separator in the digits

                    }

                }

                // The outer afterTextChanged runs before the cache is updated, so calling
                // getValueText from inside it still returns the previous value.
                if (valueTextWatcher != null) {
                    valueTextWatcher?.afterTextChanged(string)
                }
                // The trim drops every leading and trailing character at or below the space code,
                // so "  42\n" is cached as "42".
                storedValueText = string.toString().trim { it <= ' ' }
            }
        })
    }

    /**
     * Builds one regular expression from the two limits. For example, a digitsBeforeZero of 5
     * gives an integer part of [0-9]{0,4}. The match is tested against dest, the text already in
     * the field, not against the incoming characters.
     */
    class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) :
        InputFilter {
        private val mPattern: Pattern =
            Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?")

        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned,
            dstart: Int, dend: Int
        ): CharSequence? {
            //return null to accept the edit and a modified source to reject it

            if (!mPattern.matcher(dest).matches()) return ""
            return null
        }


    }

    fun getIsEditable(): Boolean {
        return isEditable
    }

    /**
     * Turning editing on also clears the field and switches to black text. Turning it off keeps
     * the text and uses the read-only colour. The clearing goes through setText, so the internal
     * watcher also resets the cached value to "".
     */
    fun setIsEditable(isEditable: Boolean) {
        this.isEditable = isEditable
        valueEditText?.isEnabled = isEditable
        if (isEditable) {
            valueEditText?.setText("")
            valueEditText?.setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.black
                )
            )
        } else {
            valueEditText?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.report_detail_read_only_mode
                )
            )
        }
    }


    fun setLabelTooltipText(text: String) {
        this.labelToolTipText = text
    }

    /**
     * Has the same effect as assigning labelText, whose setter already updates the view.
     */
    fun setLabelText(text: String) {
        this.labelText = text
        this.labelTextView?.text = labelText
    }

    fun getValueEditText(): ReportEditText? = valueEditText

    fun getLabelText(): String? {
        return labelText
    }

    fun getValueText(): String? {
        return this.storedValueText
    }

    /**
     * The raw text is stored first, and then setText fires the internal watcher, which replaces it
     * with the trimmed text. For example, "  7 " ends up cached as "7".
     */
    fun setValueText(text: String) {
        this.storedValueText = text
        this.valueEditText?.setText(storedValueText)
    }

    fun getLabelTextColor(): Int {
        return labelTextColor
    }

    fun setLabelTextColor(color: Int) {
        this.labelTextColor = color
        this.labelTextView?.setTextColor(labelTextColor)
    }

    fun getValueTextColor(): Int {
        return valueTextColor
    }

    fun setValueTextColor(color: Int) {
        this.valueTextColor = color
        this.valueEditText?.setTextColor(valueTextColor)
    }

    fun getLength(): Int {
        return length
    }

    /**
     * Forwards the value to the edit text's own setLength, which decides what the limit means.
     */
    fun setLength(len: Int) {
        this.length = len
        this.valueEditText?.setLength(length)
    }

    // Maps the XML inputType attribute values to the matching InputType flags
    private fun getInputType(inputType: Int): Int {
        // Values other than the three listed are returned unchanged, so ordinary flag combinations
        // pass straight through.
        return when (inputType) {
            81 -> {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            91 -> {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            12 -> {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            }
            else -> {
                inputType
            }
        }
    }

    /**
     * Returns the raw value as stored, not the mapped flags applied to the edit text.
     */
    fun getInputType(): Int {
        return inputType
    }

    /**
     * Stores the raw value and applies its mapped form. In decimal or multi-line cells this
     * replaces the input type chosen at creation.
     */
    fun setInputType(inputType: Int) {
        this.inputType = inputType
        this.valueEditText?.inputType = getInputType(inputType)
    }

    fun getHint(): String? {
        return hint
    }

    fun setHint(hint: String) {
        this.hint = hint
        this.valueEditText?.hint = hint
    }

    fun getLabelTextGravity(): Int {
        return labelTextGravity
    }

    /**
     * Changes only the label's gravity; the value field keeps the gravity set at creation.
     */
    fun setLabelTextGravity(gravity: Int) {
        this.labelTextGravity = gravity
        this.labelTextView?.gravity = gravity
    }
}
