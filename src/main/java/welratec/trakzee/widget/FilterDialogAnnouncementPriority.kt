/*
 * Filter dialog with a toolbar apply item and a radio group of priorities. On apply, it stores the
 * checked button's id, turns that id into a priority string and hands the string to the first
 * visible fragment that implements FilterClickIntegration. That fragment is found depth-first
 * through nested fragment managers. Navigation rolls the radio group back to the stored id.
 */
package welratec.trakzee.widget

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import welratec.trakzee.R
import welratec.trakzee.databinding.DialogFilterAnnouncementPriorityBinding
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/**
 * Announcement filter by priority. Apply reports the chosen priority ("" for all) to the shown
 * fragment of [context] that implements [FilterClickIntegration]; close keeps the last applied one.
 */
class FilterDialogAnnouncementPriority(context: FragmentActivity, theme: Int) : BaseFilterDialog(context) {

    private val binding = DialogFilterAnnouncementPriorityBinding.inflate(LayoutInflater.from(context))
    /**
     * Id of the last applied button. It starts on rbAll, so a dialog that was never applied means
     * all priorities.
     */
    private var appliedId = R.id.rbAll

    init {
        setContentView(binding.root)
        binding.panelToolbar.toolbar.title = context.getString(R.string.announcement_priority)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply) {
                appliedId = binding.rgPriority.checkedRadioButtonId
                // The button's own label is sent as the priority, so a button reading High reports
                // "High". Only rbAll maps to the empty string.
                val priority = if (appliedId == R.id.rbAll) "" else
                    binding.root.findViewById<android.widget.RadioButton>(appliedId).text.toString()
                findIntegration(context.supportFragmentManager.fragments)?.onFilterApply(priority)
                dismiss()
            }
            // Returning false leaves the menu event unconsumed.
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener {
            binding.rgPriority.check(appliedId)
            dismiss()
        }
    }

    private fun findIntegration(fragments: List<Fragment>): FilterClickIntegration? {
        for (fragment in fragments) {
            if (fragment is FilterClickIntegration && fragment.isVisible) return fragment
            // Child managers are searched before the next sibling, so a visible nested fragment
            // wins over a later top-level one.
            findIntegration(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }

    interface FilterClickIntegration {
        fun onFilterApply(selectedPriority: String)
    }
}
