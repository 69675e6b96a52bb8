/*
 * Rebuilds the field's input filters from two settings, an optional custom filter and a length
 * limit, and applies the report row's look. Each setter stores its value and then regenerates the
 * whole filter array, so the order of the two calls doesn't matter.
 */
package com.welratec.report.detail.core

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.welratec.report.R

/**
 * Value field of a report detail row: no underline, a maximum length, and an optional extra
 * input filter applied together with that length.
 */
class ReportEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Zero or less means no length limit.
     */
    private var length = 0
    private var inputFilter: InputFilter? = null

    fun setLength(length: Int) {
        this.length = length
        applyFilters()
    }

    fun setInputFilter(filter: InputFilter?) {
        inputFilter = filter
        applyFilters()
    }

    fun setEditTextLines(lines: Int) {
        maxLines = lines
    }

    private fun applyFilters() {
        // Replaces all filters, including any from XML, with the custom filter first and the
        // length limit second; with neither set the array is empty. setLength(20) with no custom
        // filter leaves one 20-character limit.
        filters = listOfNotNull(
            inputFilter,
            if (length > 0) InputFilter.LengthFilter(length) else null
        ).toTypedArray()
    }

    /** Applies the row's look; called once the field is configured. */
    fun createView() {
        background = null
        val padding = resources.getDimensionPixelSize(R.dimen.report_detail_text_view_padding)
        // Only the side padding is replaced; top and bottom keep their current values.
        setPadding(padding, paddingTop, padding, paddingBottom)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setHintTextColor(ContextCompat.getColor(context, R.color.report_detail_read_only_mode))
    }
}
