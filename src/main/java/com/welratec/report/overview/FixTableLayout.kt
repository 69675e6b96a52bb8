/*
 * Holds the table's inflated layout and the appearance settings the adapter reads; it draws
 * nothing itself. Every setting is a plain field with a default, so changing one later does not
 * redraw cells that already exist.
 */
package com.welratec.report.overview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welratec.report.R
import com.welratec.report.databinding.ReportFixTableBinding

/**
 * Report table with a fixed header row, a fixed first column, an optional checkbox column and an
 * optional footer row; BaseTableAdapter fills it. Colours and heights are read when the adapter is
 * created, so set them before that.
 */
class FixTableLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout is a child of this frame as soon as the
     * view is constructed.
     */
    val binding: ReportFixTableBinding =
        ReportFixTableBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Heights in pixels from getDimension, so a fraction of a pixel can remain.
     */
    var headerCellHeight: Float = resources.getDimension(R.dimen.cell_height)
    var cellHeight: Float = resources.getDimension(R.dimen.cell_height)

    var dividerColor: Int = Color.parseColor("#DDDDDD")
    var dividerColorHeader: Int = Color.parseColor("#CCCCCC")
    var isUpLine: Boolean = false

    var horizontalHeaderBackgroundColor: Int = Color.parseColor("#EEF1F5")
    var horizontalHeaderTextColor: Int = Color.parseColor("#222222")
    var verticalHeaderBackgroundColor: Int = Color.WHITE
    private var vHeaderTextColor: Int = Color.parseColor("#222222")
    /**
     * Read-only from Kotlin; it changes only through setVerticalHeaderTextColor.
     */
    val verticalHeaderTextColor: Int get() = vHeaderTextColor

    var bottomHeaderBackgroundColor: Int = Color.parseColor("#EEF1F5")
    var bottomHeaderTextColor: Int = Color.parseColor("#222222")

    var cellBackgroundColor: Int = Color.WHITE
    var cellTextColor: Int = Color.parseColor("#444444")
    var customCellBackgroundColor: Int = Color.parseColor("#FFF4E5")
    var customCellTextColor: Int = Color.parseColor("#B35C00")

    /**
     * Both are off by default, so the table starts with no checkbox column and no footer row.
     */
    var isShowCheckbox: Boolean = false
    var isShowBottom: Boolean = false

    /** Text colour of the fixed first column. */
    fun setVerticalHeaderTextColor(color: Int) {
        vHeaderTextColor = color
    }
}
