/*
 * Passes String titles and messages through RenameLabelUtility.setLabel before the platform
 * builder receives them.
 */
package com.welratec.report.detail.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.welratec.report.utils.RenameLabelUtility

/** Alert dialog builder whose title and message show the user's renamed labels. */
class CustomAlertDialogBuilder : AlertDialog.Builder {

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Spanned and other non-String text goes through unchanged, and each override still returns
     * the builder so calls can be chained.
     */
    override fun setTitle(title: CharSequence?): AlertDialog.Builder =
        super.setTitle(if (title is String) RenameLabelUtility.setLabel(title) else title)

    override fun setMessage(message: CharSequence?): AlertDialog.Builder =
        super.setMessage(if (message is String) RenameLabelUtility.setLabel(message) else message)
}
