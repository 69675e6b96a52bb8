/*
 * Builds table backgrounds as two layers: the divider colour fills the whole area, and the fill
 * colour sits on top, inset by one pixel on the chosen edges. Body and left cells show right and
 * bottom lines. Header and corner cells may add a top line. Footer cells trade the bottom line for
 * a top one.
 */
package com.welratec.report.overview.widget

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Cell backgrounds: the fill colour with one-pixel divider lines on the given edges.
 */
object TableLineBg {

    private fun lines(dividerColor: Int, bgColor: Int, top: Boolean, right: Boolean, bottom: Boolean): Drawable {
        val layer = LayerDrawable(arrayOf(ColorDrawable(dividerColor), ColorDrawable(bgColor)))
        // Layer 1 is the fill. For a 100×40 px cell with right and bottom set, the fill covers
        // 99×39 px, leaving a one-pixel divider stripe on the right and bottom. Each call returns
        // a new drawable.
        layer.setLayerInset(1, 0, if (top) 1 else 0, if (right) 1 else 0, if (bottom) 1 else 0)
        return layer
    }

    fun getCellBackground(dividerColor: Int, bgColor: Int): Drawable =
        lines(dividerColor, bgColor, top = false, right = true, bottom = true)

    fun getHeaderBackground(dividerColor: Int, bgColor: Int, isUpLine: Boolean): Drawable =
        lines(dividerColor, bgColor, top = isUpLine, right = true, bottom = true)

    fun getTopLeftCornerBackground(dividerColor: Int, bgColor: Int, isUpLine: Boolean): Drawable =
        lines(dividerColor, bgColor, top = isUpLine, right = true, bottom = true)

    fun getLeftHeaderBackground(dividerColor: Int, bgColor: Int): Drawable =
        lines(dividerColor, bgColor, top = false, right = true, bottom = true)

    fun getBottomBackground(dividerColor: Int, bgColor: Int): Drawable =
        lines(dividerColor, bgColor, top = true, right = true, bottom = false)

    fun getBottomLeftCornerBackground(dividerColor: Int, bgColor: Int): Drawable =
        lines(dividerColor, bgColor, top = true, right = true, bottom = false)
}
