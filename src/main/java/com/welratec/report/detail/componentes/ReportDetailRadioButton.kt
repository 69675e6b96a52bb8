/*
 * Builds a labelled radio-button row: a horizontal line holding the label, a vertical separator
 * line and a RadioGroup, with a horizontal divider below, all inside a vertical layout. The
 * buttons come from valueRadioButtons, which is empty during init, so the group starts with no
 * buttons. setValueRadioButtons stores a new list, removes every child and rebuilds the whole
 * view, so any view reference taken earlier goes stale. Read-only mode is applied only while
 * buttons are built, so setReadOnlyMode must come before setValueRadioButtons. Positional
 * accessors treat a child index of the group as the index into the list.
 */
package com.welratec.report.detail.componentes

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.welratec.report.R
import com.welratec.report.detail.core.ReportRadioButton
import com.welratec.report.detail.core.ReportTextView
import com.welratec.report.detail.widget.TooltipBottomSheetDialog

class ReportDetailRadioButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * During init labelTextView is still null, so only the field is stored, and
     * createLabelTextView reads it later.
     */
    var labelText: String? = null
        set(text) { field = text; labelTextView?.setText(text) }

    private var labelTextColor = 0

    private var labelTextGravity = 0

    /**
     * The value is read when the label is tapped, so a change affects the next tap without a
     * rebuild.
     */
    var labelTooltipText: String? = null

    private var labelToolTipTextColor = 0

    private var labelTooltipBackground = 0

    private var labelTextView: ReportTextView? = null

    private var valueTextColor = 0

    private var isAsteriskMark = false

    private var panelRadioGroup: RadioGroup? = null

    /**
     * Each read looks up the view by the group's currently checked id.
     */
    val checkedRadioButton get(): ReportRadioButton = panelRadioGroup!!.findViewById(panelRadioGroup!!.checkedRadioButtonId)

    /**
     * The list is stored by reference, so later changes to it show up only after another
     * setValueRadioButtons rebuild.
     */
    var valueRadioButtons: ArrayList<String> = ArrayList()
        private set

    /**
     * This is kept separately from the group, so it survives rebuilds and is re-attached to each
     * new RadioGroup.
     */
    private var onValueCheckChangeListener: RadioGroup.OnCheckedChangeListener? = null

    private var isReadOnlyMode = false

    fun setOnValueCheckChangeListener(listener: RadioGroup.OnCheckedChangeListener?) { onValueCheckChangeListener = listener }

    /**
     * Buttons that already exist are not restyled, only buttons built by a later rebuild.
     */
    fun setReadOnlyMode(readOnlyMode: Boolean) { isReadOnlyMode = readOnlyMode }

    init {
        initializeAttributes(attrs)
        createView(context)
    }

    private fun getPixelValueFromDp(): Int =
        resources.getDimension(R.dimen.view_divider_height).toInt()

    private fun initializeAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportDetailRadioButton)
        try {
            labelText = typedArray.getString(R.styleable.ReportDetailRadioButton_labelText)
            labelTextColor = typedArray.getColor(
                R.styleable.ReportDetailRadioButton_labelTextColor, ContextCompat.getColor(
                    context, R.color.report_detail_label_text_color
                )
            )
            labelTextGravity = typedArray.getInt(
                R.styleable.ReportDetailRadioButton_labelTextGravity, Gravity.CENTER_VERTICAL
            )
            labelTooltipText =
                typedArray.getString(R.styleable.ReportDetailRadioButton_labelTooltipText)
            labelToolTipTextColor = typedArray.getInt(
                R.styleable.ReportDetailRadioButton_labelTooltipTextColor, ContextCompat.getColor(
                    context, R.color.report_detail_label_tooltip_text_color
                )
            )
            labelTooltipBackground = typedArray.getInt(
                R.styleable.ReportDetailRadioButton_labelTooltipBackground, ContextCompat.getColor(
                    context, R.color.report_detail_label_tooltip_background_color
                )
            )
            valueTextColor = typedArray.getColor(
                R.styleable.ReportDetailRadioButton_valueTextColor,
                ContextCompat.getColor(context, R.color.report_detail_value_text_color)
            )
            isAsteriskMark =
                typedArray.getBoolean(R.styleable.ReportDetailRadioButton_labelAsteriskMark, false)
            isReadOnlyMode =
                typedArray.getBoolean(R.styleable.ReportDetailRadioButton_isReadOnlyMode, false)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Runs from init and again from each setValueRadioButtons, after removeAllViews has emptied
     * the layout.
     */
    private fun createView(context: Context) {
        orientation = VERTICAL
        val divider = View(context)
        val hrDivider = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        hrDivider.height = getPixelValueFromDp()
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.report_detail_divider_color))
        divider.layoutParams = hrDivider
        addView(addReportSingleRow(context))
        addView(divider)
    }

    /**
     * Both create calls assign fields that the addView calls below depend on, so they must run
     * first.
     */
    private fun addReportSingleRow(context: Context): LinearLayout {
        val singleRow = LinearLayout(context)
        singleRow.orientation = HORIZONTAL
        singleRow.weightSum = 1f
        createLabelTextView(context)
        createReportCheckBox(context)
        singleRow.addView(labelTextView)
        singleRow.addView(getVerticalLine(context))
        singleRow.addView(panelRadioGroup)
        return singleRow
    }

    private fun createLabelTextView(context: Context) {
        // The label gets the fixed cell_height height, which setValueRadioButtons later replaces
        // with WRAP_CONTENT when there are several options.
        val minHeight = getPixelValueFromDp(R.dimen.cell_height)
        labelTextView = ReportTextView(context, null)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, minHeight, 0.7f)
        labelTextView?.layoutParams = params
        labelTextView?.setTextColor(labelTextColor)
        labelTextView?.setAsteriskMark(isAsteriskMark)
        labelTextView?.setText(labelText)
        labelTextView?.setGravity(labelTextGravity)
        labelTextView?.createView()
        // When labelTooltipText is null or empty, a tap on the label does nothing.
        labelTextView?.setOnClickListener {
            if (!labelTooltipText.isNullOrEmpty()) {
                TooltipBottomSheetDialog(
                    context,
                    labelText!!,
                    labelTooltipText!!
                ).show()
            }
        }
    }

    private fun getVerticalLine(context: Context): View {
        val divider = View(context)
        // The width is overwritten with the divider thickness, while MATCH_PARENT makes the line
        // as tall as the row.
        var hrDivider = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        hrDivider.width = getPixelValueFromDp()
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.report_detail_divider_color))
        divider.layoutParams = hrDivider
        return divider
    }

    private fun createReportCheckBox(context: Context) {
        panelRadioGroup = RadioGroup(context).apply {
            orientation = VERTICAL
            layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.3f)
        }
        // With an empty list the loop does not run and the group stays empty.
        for (i in valueRadioButtons.indices) {
            val radioButton = ReportRadioButton(context, null)
            radioButton.setButtonDrawable(if (isReadOnlyMode) R.drawable.bg_disable_checkbox else R.drawable.bg_checkbox)
            // A generated unique id lets RadioGroup.check and checkedRadioButtonId address the
            // button, while the tag keeps its list index.
            radioButton.id = ViewCompat.generateViewId()
            radioButton.tag = i
            radioButton.maxLines = 1
            radioButton.ellipsize = TextUtils.TruncateAt.END
            radioButton.text = valueRadioButtons[i]
            radioButton.isEnabled = !isReadOnlyMode
            radioButton.setTextColor(
                if (isReadOnlyMode) ContextCompat.getColor(context, R.color.report_detail_read_only_mode) else valueTextColor
            )
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            val paddingValue = getPixelValueFromDp(R.dimen.report_detail_text_view_padding)
            // Each button gets its own params object, applied after the post. For example, with
            // three values, indices 0 and 1 get left and top margins, and index 2 also gets the
            // bottom margin.
            radioButton.post {
                // Only the last button gets a bottom margin
                if (i == valueRadioButtons.size - 1) {
                    params.setMargins(paddingValue, paddingValue, 0, paddingValue)
                    radioButton.layoutParams = params
                } else {
                    params.setMargins(paddingValue, paddingValue, 0, 0)
                    radioButton.layoutParams = params
                }
            }
            radioButton.createView()
            panelRadioGroup?.addView(radioButton)
            // The lambda's i is the checked button id, not the loop index. In read-only mode no
            // listener is attached, so checks are never forwarded.
            if (!isReadOnlyMode) {
                panelRadioGroup?.setOnCheckedChangeListener { radioGroup, i ->
                    onValueCheckChangeListener?.onCheckedChanged(radioGroup, i)
                }
            }
        }
    }

    /**
     * Overload that converts any dimension resource to whole pixels.
     */
    private fun getPixelValueFromDp(dimenResourceId: Int): Int =
        resources.getDimension(dimenResourceId).toInt()

    /**
     * Checks the button at index 0 and unchecks all the others, and does nothing for an empty
     * list.
     */
    fun reset() {
        for (i in valueRadioButtons.indices) {
            (panelRadioGroup?.getChildAt(i) as ReportRadioButton).isChecked = i == 0
        }
    }

    /**
     * The position is the index in valueRadioButtons, which matches the child order of the group.
     */
    fun setRadioButtonStatus(position: Int, status: Boolean) {
        (panelRadioGroup?.getChildAt(position) as ReportRadioButton).isChecked = status
    }

    fun getRadioButtonStatus(position: Int): Boolean =
        (panelRadioGroup?.getChildAt(position) as ReportRadioButton).isChecked

    fun getRadioButton(position: Int): ReportRadioButton =
        panelRadioGroup!!.getChildAt(position) as ReportRadioButton

    /**
     * Order matters: the list is stored, the view is rebuilt, and then the first button is
     * checked. That check goes through RadioGroup.check, so it also fires the forwarded listener
     * when one is attached. With two or more values the label changes from cell_height to
     * WRAP_CONTENT and gains left and top padding, while a single value keeps the fixed height.
     */
    fun setValueRadioButtons(
        valueRadioButtons: ArrayList<String>,
        defaultFirstRadioButtonCheck: Boolean = true
    ) {
        this.valueRadioButtons = valueRadioButtons
        removeAllViews()
        createView(context)
        if (defaultFirstRadioButtonCheck and valueRadioButtons.isNotEmpty()) {
            panelRadioGroup?.check(panelRadioGroup!!.getChildAt(0).id)
        }
        if (valueRadioButtons.size > 1) {
            val topMargin =
                resources.getDimension(R.dimen.report_detail_text_view_padding).toInt()
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.7f)
            labelTextView?.layoutParams = params
            labelTextView?.setPadding(topMargin, topMargin, 0, 0)
        }
    }

    /**
     * The field is kept as well, although a rebuilt label reads labelTextColor when it is created.
     */
    fun setLabelTextColor(labelTextColor: Int) {
        this.labelTextColor = labelTextColor
        labelTextView!!.setTextColor(labelTextColor)
    }

    fun getLabelTextColor(): Int = labelTextColor

    /**
     * Stored so that a rebuilt label is created with the same gravity.
     */
    fun setLabelTextGravity(labelTextGravity: Int) {
        this.labelTextGravity = labelTextGravity
        labelTextView?.setGravity(labelTextGravity)
    }

    fun getLabelTextGravity(): Int = labelTextGravity

    fun getValueTextColor(): Int = valueTextColor

    /**
     * Existing buttons are recoloured here, and the field colours buttons made by later rebuilds.
     */
    fun setValueTextColor(valueTextColor: Int) {
        this.valueTextColor = valueTextColor
        for (i in valueRadioButtons.indices) {
            (panelRadioGroup!!.getChildAt(i) as ReportRadioButton).setTextColor(valueTextColor)
        }
    }

}
