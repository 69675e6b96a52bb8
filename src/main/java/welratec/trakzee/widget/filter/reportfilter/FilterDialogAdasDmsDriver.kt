/*
 * Shows a filter dialog where the user picks companies, branches and drivers, each selection held
 * as a comma-separated id string in which "0" stands for all. One RecyclerView swaps between the
 * company, branch and driver adapters as the radio tab changes, and the search box filters
 * whichever adapter is showing. Check changes update the pending temp ids and cascade downward: a
 * new company choice resets the branch and driver picks, a new branch choice resets the driver
 * pick, and the driver list is rebuilt from the full driver data. Apply checks all three
 * selections, copies the pending ids into the applied ones and reports them through
 * FilterClickIntegration; closing restores the last applied ids instead.
 */
package welratec.trakzee.widget.filter.reportfilter

import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import welratec.trakzee.R
import welratec.trakzee.adapter.FilterDriverAdapter
import welratec.trakzee.adapter.FilterRatingAdapter
import welratec.trakzee.databinding.FilterFragmentBranchDriverAdasDmsBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.DriverItem
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterBranchAdapter
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterCompanyAdapter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/**
 * Listens for radio tab changes and for check changes from the company, branch, driver and rating
 * adapters, all routed back into this dialog.
 */
class FilterDialogAdasDmsDriver(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) :
    BaseFilterDialog(context), RadioGroup.OnCheckedChangeListener,
    FilterDriverAdapter.OnChildCheckDriverChange,
    FilterRatingAdapter.OnChildCheckRatingChange,
    FilterCompanyAdapter.OnChildCheckCompanyChange,
    FilterBranchAdapter.OnChildCheckBranchChange {

    /**
     * Pending driver selection, changed by checks and by the company or branch cascades; it
     * becomes the applied value only in applyClick.
     */
    private var mTempDriverId = "0"
    /**
     * Last applied driver ids, written only by applyClick and used by closeClick to roll the
     * pending value back.
     */
    private var mDriverIds = "0"
    private val binding: FilterFragmentBranchDriverAdasDmsBinding
    /**
     * Unfiltered drivers for every company and branch; setDriverFilterData narrows a copy of it
     * for the adapter.
     */
    private var alDriverData: ArrayList<DriverItem.Driver> = arrayListOf()
    private lateinit var adDriver: FilterDriverAdapter

    init {
        binding = FilterFragmentBranchDriverAdasDmsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val searchView = binding.searchView
        setSearchViewPadding(searchView)
        // The listener must be attached before rbCompany is checked at the end of init, so that
        // the check installs the company adapter in the list.
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        binding.searchView.setOnQueryTextListener(MySearchChangeListener())
        val layoutManager = LinearLayoutManager(mContext)
        binding.recyclerFilter.layoutManager = layoutManager
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        //set the icon
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply)
                applyClick()
            // Returning false reports the menu click as not consumed, even after applyClick has
            // run.
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener {
            closeClick()
        }
        adCompany.setSingleSelection(false)
        adBranch.setSingleSelection(false)
        adDriver = FilterDriverAdapter(mContext)
        adDriver.isSingleSelection = false
        adDriver.setOnChildCheckChange(this)
        adCompany.setOnChildCheckChange(this)
        adBranch.setOnChildCheckChange(this)
        adDriver.itemsConsumer = {
            it.forEach { item ->
                when (item.driverId) {
                    // A driver with id 0 gets its own colour pair, so it stands apart from the
                    // real drivers.
                    0 -> {
                        item.backgroundColor = "#827B7B"
                        item.textColor = "#FFFFFF"
                    }
                    else -> {
                        item.backgroundColor = "#FFFFFF"
                        item.textColor = "#111111"
                    }
                }
            }
        }
        addData()
        // Runs last so that onCheckedChanged shows the company list after addData has run and all
        // the adapters are configured.
        binding.rbCompany.isChecked = true
    }

    /**
     * Any driver check or uncheck replaces the pending ids with the adapter's current checked ids,
     * such as "12,15".
     */
    override fun onCheckDriverChild() {
        mTempDriverId = adDriver.checkItems
    }

    override fun onBackPressed() {
        // closeClick runs after the default back handling; its isShowing check keeps a second
        // dismiss from happening.
        super.onBackPressed()
        closeClick()
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Each tab switch starts with an empty query and a hidden no-data label, so one tab's
        // search never carries into the next.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
        binding.searchView.visibility = View.VISIBLE
        binding.panelNoData.tvNoData.visibility = View.INVISIBLE
        if (radioGroup.checkedRadioButtonId == R.id.rbCompany) {
            adCompany.removeOldSearch()
            binding.recyclerFilter.adapter = adCompany
            // When exactly one item is checked, the list scrolls to it so the current choice is in
            // view.
            if (adCompany.checkedCount == 1)
                binding.recyclerFilter.smoothScrollToPosition(adCompany.singleCheckPosition)

        } else if (radioGroup.checkedRadioButtonId == R.id.rbBranch) {
            adBranch.removeOldSearch()
            binding.recyclerFilter.adapter = adBranch
            if (adBranch.checkedCount == 1)
                binding.recyclerFilter.smoothScrollToPosition(adBranch.singleCheckPosition)

        } else if (radioGroup.checkedRadioButtonId == R.id.rbDriver) {
            adDriver.removeOldSearch()
            binding.recyclerFilter.adapter = adDriver
            if (adDriver.checkedCount == 1)
                binding.recyclerFilter.smoothScrollToPosition(adDriver.singleCheckVehiclePosition)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The query is cleared on every dismiss, so the dialog reopens with no search text and no
        // keyboard.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
    }

    override fun show() {
        super.show()
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            return true
        }

        override fun onQueryTextChange(query: String): Boolean {
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                // The TextChangeListener callback shows the no-data label when the filtered
                // adapter has no matches left.
                R.id.rbBranch -> adBranch.filter.filter(query, TextChangeListener())
                R.id.rbCompany -> adCompany.filter.filter(query, TextChangeListener())
                R.id.rbDriver -> adDriver.filter.filter(query, TextChangeListener())
            }
            return true
        }
    }

    private inner class TextChangeListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            binding.panelNoData.tvNoData.visibility =
                if (count == 0) View.VISIBLE else View.GONE
        }

    }


    private fun applyClick() {
        val companyids = adCompany.checkItems
        // An adapter with no loaded items gives an empty string, which the checks below turn into
        // a prompt to select.
        val branchids = if (adBranch.copyAll.isEmpty() == true) {
            ""
        } else {
            adBranch.checkItems
        }
        val driverIds = if (adDriver.copyAll.isEmpty() == true) {
            ""
        } else {
            adDriver.checkItems
        }
        if (companyids == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_company))
            return
        }
        if (branchids == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_branch))
            return
        }
        if (driverIds == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_driver))
            return
        }
        // Nothing is stored or reported while offline; the pending choices stay in place until the
        // next apply or close.
        if (NetworkHelper.isNetworkAvailable(context)) {
            // The pending and applied values are made equal before the callback runs, so a later
            // closeClick keeps this selection.
            isFirstTime = false
            mDriverIds = driverIds
            mTempDriverId = driverIds
            sCompanyIds = companyids
            sBranchIds = branchids
            mTempCompanyIds = companyids
            mTempBranchId = branchids
            filterClickIntegration?.onFilterApply(companyids, branchids, mDriverIds)
            Utility.hideKeyboard(context, binding.searchView)
            if (isShowing) {
                dismiss()
            }
            addData()

        } else {
            Toast.makeText(
                context,
                context.getString(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    private fun closeClick() {
        // The flag is true only if nothing has been applied yet and the user is not a
        // single-company user.
        mViewModel.setReportClose(isFirstTime && !Utility.isSingleCompanyUser())
        // Reverts the adapters to the last applied ids, dropping unapplied checks; a selected id is
        // set only when a single id is stored, not for comma-separated ids such as "3,4".
        sCompanyIds.toIntOrNull()?.let { adCompany.setSelectedId(it) }
        sBranchIds.toIntOrNull()?.let { adBranch.setSelectedId(it) }
        mDriverIds.toIntOrNull()?.let { adDriver.setSelectedId(it) }

        // The pending ids go back to the applied ones before addData, so unapplied checks do not
        // come back the next time the dialog opens.
        mTempCompanyIds = sCompanyIds
        mTempBranchId = sBranchIds
        mTempDriverId = mDriverIds

        addData()
        Utility.hideKeyboard(context, binding.searchView)
        if (isShowing) {
            dismiss()
        }
    }


    fun addDriverData(driverData: ArrayList<DriverItem.Driver>) {
        // Entries are added to the existing list and are never checked for duplicates, so passing
        // the same drivers twice lists them twice.
        alDriverData.addAll(driverData)
        setDriverFilterData()
    }

    /**
     * By default drivers are kept by branch: with branch ids "3,4" only drivers whose branchId is
     * 3 or 4 remain. If both branch and company are "0", every driver is kept; if only branch is
     * "0", drivers are kept by company id instead.
     */
    private fun setDriverFilterData() {
        val brIds: List<String>?
        val selBranchids = adBranch.checkItems.split(",")
        val selCompanyids = adCompany.checkItems.split(",")
        var sortDriverData =
            alDriverData.filter { it.branchId.toString() in selBranchids } as ArrayList<DriverItem.Driver>
        if (adBranch.checkItems == "0" && adCompany.checkItems == "0") {
            sortDriverData = ArrayList(alDriverData)
        } else if (adBranch.checkItems == "0") {
            sortDriverData =
                alDriverData.filter {
                    it.companyId.toString() in selCompanyids
                } as ArrayList<DriverItem.Driver>
        }
        // "0" means every driver is selected
        if (mTempDriverId.equals("0", true)) {
            sortDriverData.forEach {
                it.isCheck = true
            }
        } else {
            // Check state follows the pending ids, for example "12,15" checks drivers 12 and 15
            // and unchecks the rest.
            brIds = mTempDriverId.split(",")
            sortDriverData.forEach {
                it.isCheck = it.driverId.toString() in brIds
            }
        }
        adDriver.addItems(sortDriverData)
        // A selected id is set only when mTempDriverId holds a single id, not a list such as
        // "12,15".
        mTempDriverId.toIntOrNull()?.let { adDriver.setSelectedId(it) }
    }

    override fun onCheckCompanyChild(isChecked: Boolean) {
        // Only a real change in the company selection resets the branch and driver choices to "0";
        // a repeat callback with the same ids keeps them.
        if (!mTempCompanyIds.equals(adCompany.checkItems, ignoreCase = true)) {
            mTempBranchId = "0"
            mTempDriverId = "0"
            mTempCompanyIds = adCompany.checkItems
        }
        setBranchVehicleData(true)
        setDriverFilterData()
    }

    override fun onCheckBranchChild(isChecked: Boolean) {
        // A change in the branch selection resets only the driver choice, since the drivers depend
        // on which branches are checked.
        if (!mTempBranchId.equals(adBranch.checkItems, ignoreCase = true)) {
            mTempDriverId = "0"
            mTempBranchId = adBranch.checkItems
        }
        setBranchVehicleData()
        setDriverFilterData()
    }

    override fun onCheckRatingChild() {
    }

    /**
     * Receives the applied ids as comma-separated strings, each of which is "0" when all items are
     * selected.
     */
    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, driverIds: String)
    }
}
