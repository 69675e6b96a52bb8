/*
 * Holds one report table cell and turns null text and null links into empty strings, so readers
 * never need null checks. The secondary constructor builds a first cell that can replace the whole
 * row with customText. Both custom fields are set only at construction.
 */
package com.welratec.report.overview.model

/**
 * One table cell: the shown value, an optional link (blank when none) and the column key it
 * belongs to.
 */
class TableRowData(
    rowValue: String? = null,
    hyperlink: String? = null,
    val keyItem: String = ""
) {
    val rowValue: String = rowValue ?: ""
    val hyperlink: String = hyperlink ?: ""

    /** When set on a row's first cell, the row shows customText alone instead of its cells. */
    var isCustomText: Boolean = false
        private set
    var customText: String = ""
        private set

    /**
     * Always passes a null hyperlink, so custom text cells carry no link.
     */
    constructor(rowValue: String?, isCustomText: Boolean, customText: String?, keyItem: String) :
            this(rowValue, null, keyItem) {
        this.isCustomText = isCustomText
        this.customText = customText ?: ""
    }
}
