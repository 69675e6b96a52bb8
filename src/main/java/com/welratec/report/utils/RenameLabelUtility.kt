/*
 * Applies the user's label renames to display text by whole-word regex replacement.
 */
package com.welratec.report.utils

import com.welratec.report.detail.extra.BaseReportConstants

object RenameLabelUtility {

    /**
     * Replaces every whole-word default label in the text with the user's renamed label, e.g.
     * "Object not found" becomes "Truck not found" when "Object" is renamed to "Truck".
     */
    fun setLabel(text: String): String {
        var result = text
        for ((label, renamed) in BaseReportConstants.htRenameLabels) {
            // An empty label would match at every word boundary and insert text there, so it is
            // skipped along with empty or unchanged renames.
            if (label.isEmpty() || renamed.isEmpty() || label == renamed) continue
            // Regex.escape makes characters such as '.' literal. escapeReplacement stops '$' in
            // the new label being read as a group. Each entry works on the previous result.
            result = result.replace(Regex("\\b" + Regex.escape(label) + "\\b"), Regex.escapeReplacement(renamed))
        }
        return result
    }
}
