/*
 * Label text view whose every setText first passes String text through
 * RenameLabelUtility.setLabel, then appends a red marker when the mark is on. setAsteriskMark
 * strips the marker and puts it back, so it never appears twice.
 */
package com.welratec.report.detail.core

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.welratec.report.R
import com.welratec.report.utils.RenameLabelUtility

/**
 * Label of a report detail row. With the asterisk mark on, a red " *" follows the text to flag a
 * required field.
 */
class ReportTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var isAsteriskMark = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        val label = if (text is String) RenameLabelUtility.setLabel(text) else text
        // Example: with the mark on, a label of "Name" is shown as "Name *" with only the last two
        // characters red; null or empty text gets no marker.
        if (isAsteriskMark && !label.isNullOrEmpty()) {
            val marked = SpannableStringBuilder(label).append(ASTERISK)
            marked.setSpan(
                ForegroundColorSpan(Color.RED), marked.length - ASTERISK.length, marked.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(marked, type)
        } else {
            super.setText(label, type)
        }
    }

    fun setAsteriskMark(asteriskMark: Boolean) {
        // While the flag is on, the current text still ends with the marker, so it is stripped
        // before the flag changes; assigning the text back runs setText, which adds the marker
        // again only if the new flag is on.
        val plain = if (isAsteriskMark) text.removeSuffix(ASTERISK) else text
        isAsteriskMark = asteriskMark
        text = plain
    }

    /** Applies the row's text size and padding; called once the label is configured. */
    fun createView() {
        val padding = resources.getDimensionPixelSize(R.dimen.report_detail_text_view_padding)
        setPadding(padding, paddingTop, padding, paddingBottom)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    private companion object {
        /**
         * Two characters long, so the red span starts at length minus 2.
         */
        const val ASTERISK = " *"
    }
}
