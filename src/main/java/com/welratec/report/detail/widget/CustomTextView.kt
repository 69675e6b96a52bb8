/*
 * Text view that passes String text through RenameLabelUtility.setLabel; the @JvmOverloads
 * constructor lets code create it with only a Context.
 */
package com.welratec.report.detail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welratec.report.utils.RenameLabelUtility

/** Text view that shows the user's renamed labels. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Spanned and other non-String text is set unchanged.
        super.setText(if (text is String) RenameLabelUtility.setLabel(text) else text, type)
    }
}
