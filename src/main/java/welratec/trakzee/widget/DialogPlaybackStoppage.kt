/*
 * Works like DialogPlaybackIdle but reports to an OnStoppageCheckIntegration. This file also holds
 * stoppageList, which builds the list both dialogs show.
 */
package welratec.trakzee.widget

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatDialog
import welratec.trakzee.R

/** Minimum stoppage picker of the playback settings; the choice is an index into R.array.stoppage. */
class DialogPlaybackStoppage(context: Context, theme: Int, checkValue: Int) : AppCompatDialog(context, theme) {

    interface OnStoppageCheckIntegration {
        fun onStoppageSelect(checkValue: Int)
    }

    private var integration: OnStoppageCheckIntegration? = null
    /**
     * With no integration set, a tap only closes the dialog.
     */
    private val listView = stoppageList(context, checkValue) { index ->
        integration?.onStoppageSelect(index)
        dismiss()
    }

    init {
        setContentView(listView)
    }

    fun setStoppageIntegration(integration: OnStoppageCheckIntegration) {
        this.integration = integration
    }

    fun setCheckValue(checkValue: Int) {
        listView.setItemChecked(checkValue, true)
    }
}

/** Single-choice list of R.array.stoppage with [checked] ticked; a tap reports the index. */
internal fun stoppageList(context: Context, checked: Int, onPick: (Int) -> Unit): ListView = ListView(context).apply {
    // Single choice mode is what lets setItemChecked show a tick, and it keeps only one row
    // ticked.
    choiceMode = ListView.CHOICE_MODE_SINGLE
    adapter = ArrayAdapter(
        context, android.R.layout.simple_list_item_single_choice, context.resources.getStringArray(R.array.stoppage)
    )
    // checked is a row index counted from 0, ticked before the user sees the list.
    setItemChecked(checked, true)
    // The tapped position is reported unchanged, counting from 0.
    setOnItemClickListener { _, _, position, _ -> onPick(position) }
}
