/*
 * Holds display settings for one titled entry: its name, width, sorting flag, value gravity, key,
 * data type and searchable flag, with width presets in the companion.
 */
package com.welratec.report.overview.model

import android.view.Gravity
import com.welratec.report.overview.FieldDataType

class TitleItem(
    var name: String,
    var width: Int = WIDTH_NORMAL,
    var sorting: Boolean = true,
    var valueGravity: Int = Gravity.CENTER,
    keyItem: String? = "",
    fieldDataType: FieldDataType? = FieldDataType.STRING,
    var isSearchable: Boolean = false
) {
    /**
     * Null arguments fall back to an empty key and the STRING type.
     */
    var keyItem: String = keyItem ?: ""
    var fieldDataType: FieldDataType = fieldDataType ?: FieldDataType.STRING

    companion object {
        const val WIDTH_SMALL = 80
        const val WIDTH_NORMAL = 120
        const val WIDTH_MEDIUM = 160
        const val WIDTH_LARGE = 200
        const val WIDTH_EXTRA_LARGE = 230
    }
}
