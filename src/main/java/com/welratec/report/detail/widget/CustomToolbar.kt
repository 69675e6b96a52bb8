/*
 * Toolbar that passes String titles through RenameLabelUtility.setLabel; the @JvmOverloads
 * constructor lets code create it with only a Context.
 */
package com.welratec.report.detail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.welratec.report.utils.RenameLabelUtility

/** Toolbar whose title shows the user's renamed labels. */
class CustomToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Toolbar(context, attrs) {

    override fun setTitle(title: CharSequence?) {
        // Titles given as other CharSequence types are shown unchanged.
        super.setTitle(if (title is String) RenameLabelUtility.setLabel(title) else title)
    }
}
