/*
 * Builds all its content once in the constructor, so callers only create it and call show(). It
 * shows a bold 16sp heading over 14sp body text. Both are CustomTextView, so String text goes
 * through RenameLabelUtility.setLabel.
 */
package com.welratec.report.detail.widget

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welratec.report.R

/**
 * Bottom sheet explaining a field: its label as the heading and the tooltip text below.
 */
class TooltipBottomSheetDialog(context: Context, title: String, tooltipText: String) :
    BottomSheetDialog(context) {

    init {
        val padding = context.resources.getDimensionPixelSize(R.dimen.report_detail_text_view_padding)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The bottom edge gets twice the padding of the other three sides.
            setPadding(padding, padding, padding, padding * 2)
        }
        root.addView(CustomTextView(context).apply {
            text = title
            typeface = Typeface.DEFAULT_BOLD
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.report_detail_value_text_color))
        })
        root.addView(CustomTextView(context).apply {
            text = tooltipText
            textSize = 14f
            // Top padding sets the body apart from the heading by the same amount as the outer
            // padding.
            setPadding(0, padding, 0, 0)
            setTextColor(ContextCompat.getColor(context, R.color.report_detail_label_text_color))
        })
        setContentView(root)
    }
}
