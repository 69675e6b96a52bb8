/*
 * Dialog wrapping a MultiSelectionAdapter with a search box, a toolbar apply item and back
 * navigation. selectedIds holds the last applied or loaded comma list. Apply rebuilds that list
 * from the ticked rows and reports it, with the names, to the DialogSelectionIntegration. Back
 * feeds the list to the adapter again to undo unapplied ticks. Every way of closing goes through
 * dismiss, which clears the search and hides the keyboard.
 */
package welratec.trakzee.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDialogMultiSelectionBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.SpinnerItem

/**
 * Full-screen tick list. Apply reports the ticked ids and names comma-joined (id "0" is the "All"
 * row); back drops unapplied ticks. With [addAllRow] an "All" row is put first when the data lacks
 * one.
 */
class MultiSelectionDialog @JvmOverloads constructor(
    context: Context,
    theme: Int,
    private val addAllRow: Boolean = false,
    maxSelection: Int = 0
) : AppCompatDialog(context, theme) {

    private val binding = LayDialogMultiSelectionBinding.inflate(LayoutInflater.from(context))
    /**
     * The comma list of ids last loaded or applied, which is what back restores.
     */
    private var selectedIds = ""

    /**
     * Renamed on the JVM because the getter would otherwise clash with getAdapter() below.
     * nameValue and clickIntegrationValue are renamed for the same reason.
     */
    @get:JvmName("adapterValue")
    val adapter = MultiSelectionAdapter().also { it.maxSelection = maxSelection }

    @set:JvmName("clickIntegrationValue")
    var clickIntegration: DialogSelectionIntegration? = null

    init {
        // Not cancelable, so taps outside the dialog do not close it.
        setCancelable(false)
        setContentView(binding.root)
        binding.ivQrCode.visibility = View.GONE
        binding.rvData.layoutManager = LinearLayoutManager(context)
        binding.rvData.adapter = adapter
        binding.panelToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener { menu ->
            if (menu.itemId == R.id.menu_apply) applyClick()
            // Every menu item counts as handled, whether or not it is apply.
            true
        }
        binding.searchDataDialog.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Searching narrows the visible rows through the adapter's filter; ticks stay on
                // the items.
                adapter.filter.filter(query)
                binding.searchDataDialog.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return true
            }
        })
    }

    fun getAdapter(): MultiSelectionAdapter = adapter

    fun setClickIntegration(integration: DialogSelectionIntegration?) {
        clickIntegration = integration
    }

    fun setTitle(title: String) {
        binding.panelToolbar.toolbar.title = title
    }

    fun hideSearchView() {
        binding.searchDataDialog.visibility = View.GONE
    }

    /** Loads the rows and ticks the comma list [checkIds]. */
    fun addData(items: ArrayList<SpinnerItem>, checkIds: String) {
        // Copies the list, so inserting the All row leaves the caller's list untouched.
        val rows = ArrayList(items)
        if (addAllRow && rows.none { it.spinnerId == MultiSelectionAdapter.ALL_ID }) {
            rows.add(0, SpinnerItem(MultiSelectionAdapter.ALL_ID, context.getString(R.string.all)))
        }
        adapter.addAll(rows)
        setSelection(checkIds)
    }

    fun setSelection(checkIds: String) {
        selectedIds = checkIds
        adapter.setSaveData(checkIds)
    }

    /** Names of the applied selection, comma-joined; the "All" row's text when it is ticked. */
    fun getName(): String {
        val checked = adapter.copyAll.filter { it.isChecked }
        // For example, with All, A and B ticked this returns the All row's text; with only A and B
        // ticked it returns "A,B".
        checked.firstOrNull { it.spinnerId == MultiSelectionAdapter.ALL_ID }?.let { return it.spinnerText }
        return checked.joinToString(",") { it.spinnerText }
    }

    @get:JvmName("nameValue")
    val name: String get() = getName()

    fun getName(names: List<String>): String = names.joinToString(",")

    /** Applied ids without the "All" row; "" when none. */
    fun getAllIdsExceptZero(): String =
        adapter.copyAll.filter { it.isChecked && it.spinnerId != MultiSelectionAdapter.ALL_ID }.joinToString(",") { it.spinnerId }

    private fun applyClick() {
        val checked = adapter.getCheckedItems()
        // Includes "0" when the All row is ticked, unlike getAllIdsExceptZero.
        selectedIds = checked.joinToString(",") { it.spinnerId }
        clickIntegration?.onApplyClick(selectedIds, getName())
        dismiss()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Reverts ticks made since the last apply or load. For example, ticking C after applying
        // "A" and then pressing back leaves only A ticked.
        adapter.setSaveData(selectedIds)
        dismiss()
    }

    override fun dismiss() {
        // Clearing the query here means the next opening starts with an empty search box.
        binding.searchDataDialog.setQuery("", false)
        binding.searchDataDialog.clearFocus()
        Utility.hideKeyboard(context, binding.rvData)
        super.dismiss()
    }
}
