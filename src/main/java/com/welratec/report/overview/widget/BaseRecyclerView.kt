/*
 * Gives every RecyclerView built from a layout a vertical LinearLayoutManager unless it already
 * has one.
 */
package com.welratec.report.overview.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that starts with a vertical list layout, so layouts need not set one.
 */
class BaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    init {
        // The null check keeps a manager that super construction already set, such as one from a
        // layoutManager XML attribute.
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
