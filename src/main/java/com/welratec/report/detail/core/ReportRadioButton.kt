/*
 * Radio option that passes String text through RenameLabelUtility.setLabel and applies the report
 * row's text size and padding.
 */
package com.welratec.report.detail.core

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton
import com.welratec.report.R
import com.welratec.report.utils.RenameLabelUtility

/** One option of a report detail radio row. */
class ReportRadioButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Spanned and other non-String text is set unchanged; text from XML attributes, set during
        // construction, also passes through here.
        super.setText(if (text is String) RenameLabelUtility.setLabel(text) else text, type)
    }

    /** Applies the row's text size and padding; called once the button is configured. */
    fun createView() {
        val padding = resources.getDimensionPixelSize(R.dimen.report_detail_text_view_padding)
        // The start padding is half the end padding, so the text sits closer to the button.
        setPadding(padding / 2, paddingTop, padding, paddingBottom)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
}
