/*
 * Builds a horizontal row in code: the label, a thin vertical divider and a vertical panel of
 * check boxes, followed by a full-width divider line. createView reads the style attributes taken
 * in init and the current values list. setValueCheckBoxes throws the old views away and runs
 * createView again. The position-based accessors reach a box through its child index in the panel,
 * so they work only after values are set and only for positions inside the list. Every box
 * forwards its check changes to one shared listener field.
 */
package com.welratec.report.detail.componentes

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.welratec.report.R
import com.welratec.report.detail.core.ReportTextView
import com.welratec.report.detail.widget.CustomCheckBox
import com.welratec.report.detail.widget.TooltipBottomSheetDialog

/**
 * Report row with a label and a column of check boxes, one per value; each box's tag is its
 * index in the values.
 */
class ReportDetailCheckBox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var labelText: String? = null
    var labelTooltipText: String? = null
    private var labelTextColor = 0
    private var valueTextColor = 0
    private var isAsteriskMark = false
    private var isReadOnlyMode = false
    private var panelCheckBox: LinearLayout? = null
    private var onValueCheckChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Still empty when init runs createView, so a freshly inflated row has no boxes until
     * setValueCheckBoxes is called.
     */
    private var valueCheckBoxes: ArrayList<String> = ArrayList()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportDetailCheckBox)
        try {
            labelText = typedArray.getString(R.styleable.ReportDetailCheckBox_labelText)
            labelTooltipText = typedArray.getString(R.styleable.ReportDetailCheckBox_labelTooltipText)
            labelTextColor = typedArray.getColor(
                R.styleable.ReportDetailCheckBox_labelTextColor,
                ContextCompat.getColor(context, R.color.report_detail_label_text_color)
            )
            valueTextColor = typedArray.getColor(
                R.styleable.ReportDetailCheckBox_valueTextColor,
                ContextCompat.getColor(context, R.color.report_detail_value_text_color)
            )
            isAsteriskMark = typedArray.getBoolean(R.styleable.ReportDetailCheckBox_labelAsteriskMark, false)
            isReadOnlyMode = typedArray.getBoolean(R.styleable.ReportDetailCheckBox_isReadOnlyMode, false)
        } finally {
            typedArray.recycle()
        }
        createView(context)
    }

    /**
     * Reads a dimension resource as a whole number of pixels.
     */
    private fun px(dimen: Int): Int = resources.getDimensionPixelSize(dimen)

    private fun createView(context: Context) {
        orientation = VERTICAL
        val dividerColor = ContextCompat.getColor(context, R.color.report_detail_divider_color)
        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            weightSum = 1f
        }
        val label = ReportTextView(context, null).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, px(R.dimen.cell_height), 0.7f)
            setTextColor(labelTextColor)
            setAsteriskMark(isAsteriskMark)
            text = labelText
            gravity = Gravity.CENTER_VERTICAL
            createView()
            setOnClickListener {
                // The tooltip text is read at tap time, so later changes take effect; isEmpty
                // returns false only for non-null text, which the !! below relies on.
                if (!TextUtils.isEmpty(labelTooltipText)) {
                    TooltipBottomSheetDialog(context, labelText ?: "", labelTooltipText!!).show()
                }
            }
        }
        val verticalLine = View(context).apply {
            layoutParams = LayoutParams(px(R.dimen.view_divider_height), LayoutParams.MATCH_PARENT)
            setBackgroundColor(dividerColor)
        }
        panelCheckBox = LinearLayout(context).apply {
            orientation = VERTICAL
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.3f)
        }
        val padding = px(R.dimen.report_detail_text_view_padding)
        for ((i, value) in valueCheckBoxes.withIndex()) {
            val checkBox = CustomCheckBox(context).apply {
                // The tag equals the box's child index, so the button handed to the listener tells
                // which value changed.
                tag = i
                text = value
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // Read-only boxes are disabled and also get the disabled drawable and the grey
                // text colour.
                isEnabled = !isReadOnlyMode
                setButtonDrawable(if (isReadOnlyMode) R.drawable.bg_disable_checkbox else R.drawable.bg_checkbox)
                setTextColor(
                    if (isReadOnlyMode) ContextCompat.getColor(context, R.color.report_detail_read_only_mode)
                    else valueTextColor
                )
                setPadding(padding / 2, 0, 0, 0)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    // Only the last box gets a bottom margin: with three values, index 2 alone is
                    // padded below.
                    setMargins(padding, padding, 0, if (i == valueCheckBoxes.size - 1) padding else 0)
                }
                // The listener field is read at each change, so it works whether it was set before
                // or after the boxes were built.
                setOnCheckedChangeListener { button, isChecked ->
                    onValueCheckChangeListener?.onCheckedChanged(button, isChecked)
                }
            }
            panelCheckBox?.addView(checkBox)
        }
        row.addView(label)
        row.addView(verticalLine)
        row.addView(panelCheckBox)
        val divider = View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, px(R.dimen.view_divider_height))
            setBackgroundColor(dividerColor)
        }
        addView(row)
        addView(divider)
    }

    /** Replaces the values and rebuilds the row; earlier check states are lost. */
    fun setValueCheckBoxes(valueCheckBoxes: ArrayList<String>) {
        // The list is kept by reference, and every box is rebuilt unchecked and visible.
        this.valueCheckBoxes = valueCheckBoxes
        removeAllViews()
        createView(context)
    }

    /**
     * A position outside 0 until the box count makes getChildAt return null, and the cast then
     * throws.
     */
    private fun checkBoxAt(position: Int): CustomCheckBox = panelCheckBox!!.getChildAt(position) as CustomCheckBox

    fun getCheckBoxStatus(position: Int): Boolean = checkBoxAt(position).isChecked

    fun setCheckBoxStatus(position: Int, status: Boolean) {
        // A state change made here reaches the shared change listener just as a tap does.
        checkBoxAt(position).isChecked = status
    }

    fun setOnValueCheckChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        onValueCheckChangeListener = listener
    }

    fun hideChildAt(position: Int) {
        // A hidden box keeps its child index, so the positions of the others don't shift.
        checkBoxAt(position).visibility = View.GONE
    }

    fun showChildAt(position: Int) {
        checkBoxAt(position).visibility = View.VISIBLE
    }
}
