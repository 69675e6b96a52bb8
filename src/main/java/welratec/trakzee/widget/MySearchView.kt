/*
 * SearchView that holds the report table adapter given through setAdapter. When the search closes,
 * it filters that adapter with an empty query.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView
import com.welratec.report.overview.adapter.BaseTableAdapter

/** Menu search view (actionViewClass) that clears the report table's filter when it is closed. */
class MySearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SearchView(context, attrs) {

    /**
     * Null until setAdapter is called; closing then does nothing extra.
     */
    private var adapter: BaseTableAdapter<*>? = null

    init {
        setOnCloseListener {
            adapter?.filter?.filter("")
            // Returning false keeps SearchView's own close behaviour.
            false
        }
    }

    fun setAdapter(adapter: BaseTableAdapter<*>?) {
        this.adapter = adapter
    }
}
