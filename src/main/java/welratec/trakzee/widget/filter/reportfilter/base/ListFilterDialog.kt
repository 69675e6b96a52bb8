/*
 * Builds the full-screen report filter on top of BaseFilterDialog. One radio group of tabs
 * switches a single RecyclerView and one search box between the company, branch, object and any
 * extra FilterList adapters. Subclasses register extra tabs with addList and feed rows through
 * FilterList.setItems; each tab keeps its applied ids apart from its adapter's live ticks. Apply
 * validates, copies the live ticks into both the applied and the pending ids, then calls onApply.
 * Closing copies the applied ids back over the pending ones and rebuilds every list, so unapplied
 * ticks are lost.
 */
package welratec.trakzee.widget.filter.reportfilter.base

import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import welratec.trakzee.R
import welratec.trakzee.databinding.FilterFragmentBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterVehicleAdapter
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * Report filter with the company, branch and (when [showVehicle]) object tabs of BaseFilterDialog
 * plus the screen's own tick lists, each on its own tab (see [addList]). Apply checks that every
 * tab has a tick, stores the ticks and calls [onApply]; closing rolls the ticks back (and, before
 * the first Apply, closes the report when [closeReportOnFirstCancel], as the screen opened with it).
 */
abstract class ListFilterDialog(
    context: FragmentActivity,
    private val showVehicle: Boolean,
    private val singleVehicle: Boolean = false,
    private val closeReportOnFirstCancel: Boolean = true
) : BaseFilterDialog(context), RadioGroup.OnCheckedChangeListener,
    FilterVehicleAdapter.OnChildCheckVehicleChange {

    private val binding: FilterFragmentBinding = FilterFragmentBinding.inflate(LayoutInflater.from(context))
    private val lists = ArrayList<FilterList>()

    /**
     * One extra tab. [ids] is the applied selection: "0" when every row is ticked, the list is empty
     * or "All" is chosen in single selection, else the ticked ids joined by commas.
     */
    inner class FilterList(
        private val titleRes: Int,
        val emptyMessageRes: Int,
        private val singleSelection: Boolean
    ) {
        // Each extra tab has its own adapter and reports through the dialog, so a tick on any tab
        // relabels every tab.
        val adapter = FilterVehicleAdapter(mContext)
        // The first tab created reuses the layout's hidden rbTripType button; later tabs get a new
        // button with a generated id, which checkedFilter and onCheckedChanged match against. This
        // check runs before addList appends the tab, so lists is still empty for the first one.
        val button: RadioButton = if (lists.isEmpty()) binding.rbTripType
        else AppCompatRadioButton(mContext).also {
            it.id = View.generateViewId()
            binding.rgGrpFilter.addView(it)
        }
        private var items: List<FilterItems> = emptyList()
        var ids = ALL

        init {
            button.visibility = View.VISIBLE
            adapter.setSingleSelection(singleSelection)
            adapter.setOnChildCheckChange(this@ListFilterDialog)
        }

        fun setItems(items: List<FilterItems>) {
            this.items = items
            reload()
        }

        /** Ticks the rows of [ids] again, dropping unapplied ticks. */
        fun reload() {
            val checked = ids.split(",")
            // Rows are rebuilt as new objects with ticks taken from ids: "3,5" ticks rows 3 and 5,
            // and "0" ticks them all.
            adapter.addItems(ArrayList(items.map {
                FilterItems(it.value, it.id, it.companyId, it.branchId, it.vehicleStatus, ids == ALL || it.id.toString() in checked)
            }))
            // In single selection the selected id comes from ids. A list such as "3,5" does not
            // parse, so it selects 0, the All row.
            if (singleSelection) adapter.setSelectedId(ids.toIntOrNull() ?: 0)
            setTabText()
        }

        fun checkedIds(): String {
            val checked = adapter.getCheckItems()
            val rows = items.count { it.id != 0 }
            return if (!singleSelection && (rows == 0 || checked.split(",").size == rows && checked.isNotEmpty())) ALL
            else checked
        }

        fun setTabText() {
            val title = mContext.getString(titleRes)
            button.text = if (singleSelection) title else "$title ( ${adapter.getCheckedCount()} )"
        }
    }

    init {
        setContentView(binding.root)
        setSearchViewPadding(binding.searchView)
        // rbTripType stays hidden until the first FilterList claims it.
        binding.rbTripType.visibility = View.GONE
        binding.rbVehicle.visibility = if (showVehicle) View.VISIBLE else View.GONE
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        binding.recyclerFilter.layoutManager = LinearLayoutManager(mContext)
        binding.searchView.setOnQueryTextListener(MySearchChangeListener())
        adVehicle.setSingleSelection(singleVehicle)
        adVehicle.setOnChildCheckChange(this)
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply) {
                applyClick()
            }
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener { closeClick() }
        // Set before addData so the first rebuild already writes the counts into the tab labels.
        setSetTextRadioButtonCallBack { setTextRadioButton() }
        addData()
        // Checking the company tab fires onCheckedChanged, registered above, which puts the
        // company adapter into the list.
        binding.rbCompany.isChecked = true
    }

    protected fun addList(titleRes: Int, emptyMessageRes: Int = 0, singleSelection: Boolean = false) =
        FilterList(titleRes, emptyMessageRes, singleSelection).also { lists.add(it) }

    /** Called after Apply stored the ticks; the lists' [FilterList.ids] hold the new selection. */
    protected abstract fun onApply(companyIds: String, branchIds: String, vehicleIds: String)

    private fun applyClick() {
        val companyIds = adCompany.getCheckItems()
        val branchIds = adBranch.getCheckItems()
        val vehicleIds = adVehicle.getCheckItems()
        val messageRes = when {
            companyIds.isEmpty() -> R.string.please_select_company
            branchIds.isEmpty() -> R.string.please_select_branch
            // In single-object mode an id of "0" is the All row, meaning no object was picked, so
            // Apply refuses it too.
            showVehicle && (vehicleIds.isEmpty() || vehicleIds == ALL && singleVehicle) -> R.string.please_select_vehicle
            else -> lists.firstOrNull { it.checkedIds().isEmpty() }?.emptyMessageRes?.takeIf { it != 0 }
        }
        if (messageRes != null) {
            Utility.makeToast(context, context.getString(messageRes))
            return
        }
        if (!NetworkHelper.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }
        // From here the applied and pending ids match, and later closes no longer ask to close the
        // report.
        isFirstTime = false
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mTempCompanyIds = companyIds
        mTempBranchId = branchIds
        mTempVehicleId = vehicleIds
        lists.forEach { it.ids = it.checkedIds() }
        onApply(companyIds, branchIds, vehicleIds)
        Utility.hideKeyboard(context, binding.searchView)
        if (isShowing) {
            dismiss()
        }
        // Rebuilding after the dismiss lines the lists up with the stored ids for the next
        // opening.
        addData()
    }

    private fun closeClick() {
        // Passes true to setReportClose only when closing on the first cancel is enabled, nothing
        // has been applied yet and Utility.isSingleCompanyUser() is false.
        mViewModel.setReportClose(closeReportOnFirstCancel && isFirstTime && !Utility.isSingleCompanyUser())
        mTempCompanyIds = sCompanyIds
        mTempBranchId = sBranchIds
        mTempVehicleId = sVehicleIds
        addData()
        lists.forEach { it.reload() }
        Utility.hideKeyboard(context, binding.searchView)
        // Guarded by isShowing because this also runs after onBackPressed.
        if (isShowing) {
            dismiss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        closeClick()
    }

    override fun dismiss() {
        super.dismiss()
        // Every dismissal empties the search box, so the next opening starts unfiltered.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
    }

    private fun checkedFilter(): Filter = when (binding.rgGrpFilter.checkedRadioButtonId) {
        R.id.rbCompany -> adCompany.filter
        R.id.rbBranch -> adBranch.filter
        R.id.rbVehicle -> adVehicle.filter
        else -> (lists.firstOrNull { it.button.id == binding.rgGrpFilter.checkedRadioButtonId }?.adapter ?: adVehicle).filter
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Switching tabs clears the query and the no-data label. removeOldSearch then resets the
        // newly shown adapter so that no old search narrows it.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
        binding.panelNoData.tvNoData.visibility = View.INVISIBLE
        when (checkedId) {
            R.id.rbCompany -> {
                adCompany.removeOldSearch()
                binding.recyclerFilter.adapter = adCompany
            }
            R.id.rbBranch -> {
                adBranch.removeOldSearch()
                binding.recyclerFilter.adapter = adBranch
            }
            R.id.rbVehicle -> {
                adVehicle.removeOldSearch()
                binding.recyclerFilter.adapter = adVehicle
            }
            else -> lists.firstOrNull { it.button.id == checkedId }?.adapter?.let {
                it.removeOldSearch()
                binding.recyclerFilter.adapter = it
            }
        }
    }

    override fun onCheckVehicleChild() {
        setTextRadioButton()
    }

    private fun setTextRadioButton() {
        // The company and branch labels show tick counts. The object label drops its count in
        // single selection, where it would always be one.
        binding.rbCompany.text = mContext.getString(R.string.company) + " ( " + adCompany.getCheckedCount() + " )"
        binding.rbBranch.text = mContext.getString(R.string.branch) + " ( " + adBranch.getCheckedCount() + " )"
        binding.rbVehicle.text = mContext.getString(R.string.`object`) +
                if (singleVehicle) "" else " ( " + adVehicle.getCheckedCount() + " )"
        lists.forEach { it.setTabText() }
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // The filter runs asynchronously and reports the matched row count; a count of 0 shows
            // the no-data label.
            checkedFilter().filter(newText) { count ->
                binding.panelNoData.tvNoData.visibility = if (count == 0) View.VISIBLE else View.GONE
            }
            return true
        }
    }

    companion object {
        const val ALL = "0"
    }
}
