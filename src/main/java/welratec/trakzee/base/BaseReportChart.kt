/*
 * Base for report charts: a vertical LinearLayout whose subclass draws the data of type T that the
 * report passes to setData.
 */
package welratec.trakzee.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Chart shown above a report's table; the report hands it its data through setData.
 */
abstract class BaseReportChart<T>(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    abstract fun setData(data: T)
}
