/*
 * Shows a single-choice list with one row ticked, reports the tapped index to an
 * OnIdleCheckIntegration, then closes.
 */
package welratec.trakzee.widget

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** Minimum idle picker of the playback settings; it uses the stoppage minute list (R.array.stoppage). */
class DialogPlaybackIdle(context: Context, theme: Int, checkValue: Int) : AppCompatDialog(context, theme) {

    interface OnIdleCheckIntegration {
        fun onIdleSelect(checkValue: Int)
    }

    private var integration: OnIdleCheckIntegration? = null
    /**
     * Properties initialise in declaration order, so the list exists before init sets it as
     * content. The lambda reads integration at tap time, so setting it later still works.
     */
    private val listView = stoppageList(context, checkValue) { index ->
        integration?.onIdleSelect(index)
        dismiss()
    }

    init {
        setContentView(listView)
    }

    fun setIdleIntegration(integration: OnIdleCheckIntegration) {
        this.integration = integration
    }

    fun setCheckValue(checkValue: Int) {
        // Moves the tick without reporting anything.
        listView.setItemChecked(checkValue, true)
    }
}
