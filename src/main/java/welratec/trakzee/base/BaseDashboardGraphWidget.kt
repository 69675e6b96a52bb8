/*
 * Defines the common shape of dashboard chart cards. Subclasses implement the loading, error and
 * date-filter display, and the hosting screen calls those methods. A retry tap is reported through
 * the settable onRetryClick callback.
 */
package welratec.trakzee.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Dashboard chart card: a vertical container for the widget's own layout, with the loading,
 * error and date-filter states every graph widget shows.
 */
abstract class BaseDashboardGraphWidget(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Called when the user taps retry on the error panel. */
    var onRetryClick: (() -> Unit)? = null

    /**
     * Vertical orientation makes each subclass's inflated children stack top to bottom.
     */
    init {
        orientation = VERTICAL
    }

    abstract fun showLoading()

    abstract fun hideLoading()

    abstract fun onError()

    /**
     * widgetId tells which widget the filter value belongs to; showDateFilter says whether the
     * filter label is shown at all.
     */
    abstract fun updateDateFilterValue(widgetId: Int, selectedFilterValue: String, showDateFilter: Boolean)
}
