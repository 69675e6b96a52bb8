/*
 * Switch that passes String text through RenameLabelUtility.setLabel; the @JvmOverloads
 * constructor lets code create it with only a Context.
 */
package com.welratec.report.detail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.welratec.report.utils.RenameLabelUtility

/** Switch that shows the user's renamed labels. */
class CustomSwitchCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Spanned and other non-String text is set unchanged.
        super.setText(if (text is String) RenameLabelUtility.setLabel(text) else text, type)
    }
}
