/*
 * Runs a report filter dialog in which the user picks companies, branches, vehicles and a vehicle
 * category, with one RecyclerView whose adapter is swapped by a radio group. The company, branch
 * and vehicle adapters, mContext and mViewModel are used here without being declared, while the
 * category adapter is built here from three fixed items. Search text goes to whichever adapter is
 * showing. The no-data panel follows the count of results the filter returns. Apply checks the
 * selections, stores them and passes them to FilterClickIntegration. Close or back throws away the
 * edits by restoring the values saved at the last apply.
 */
package welratec.trakzee.widget.filter.reportfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import welratec.trakzee.R
import welratec.trakzee.adapter.FilterEfficiencyAdapter
import welratec.trakzee.databinding.FilterFragmentEfficiencyBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * filterClickIntegration may be null; then apply still runs its checks but stores nothing and does
 * not dismiss.
 */
class FilterDialogEfficiency(private val context: FragmentActivity, private val filterClickIntegration: FilterClickIntegration?) : BaseFilterDialog(context),
    RadioGroup.OnCheckedChangeListener {
    /**
     * Category id at the last apply, restored into the adapter on close; set first in init from
     * the adapter's checked item.
     */
    private var selectedCategoryId: Int = 0
    private lateinit var binding: FilterFragmentEfficiencyBinding
    private lateinit var adVehicleCategory: FilterEfficiencyAdapter

    var alVehicleCategory = ArrayList<FilterItems>()

    /**
     * The binding must be inflated before init, since init reads every view through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterFragmentEfficiencyBinding.inflate(
            LayoutInflater.from(context)
        )
        init()
    }

    private fun init() {
        setContentView(binding.root)
        setSearchViewPadding(binding.searchView)
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        // The layout manager is set once; onCheckedChanged only swaps adapters.
        binding.recyclerFilter.layoutManager = LinearLayoutManager(mContext)


        binding.searchView.setOnQueryTextListener(MySearchChangeListener())
        adVehicleCategory = FilterEfficiencyAdapter(mContext)

        // Add Data
        alVehicleCategory.add(
            FilterItems("All", 0)
        )
        alVehicleCategory.add(
            FilterItems("Movable", 1)
        )
        alVehicleCategory.add(
            FilterItems("Immovable", 2)
        )
        // Category ids are 0 for All, 1 for Movable and 2 for Immovable.
        adVehicleCategory.addItems(alVehicleCategory)

        // Set Toolbar Title
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        // Set Menu
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        // The listener returns false whichever item is tapped.
        binding.panelToolbar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply) {
                applyClick()
            }
            false
        }
        // Set Click
        binding.panelToolbar.toolbar.setNavigationOnClickListener {
            closeClick()
        }

        // Checking rbCompany below fires onCheckedChanged through the listener set above, which
        // puts the company adapter in the list.
        addData()
        // Set Value
        // Get First Time Selected
        selectedCategoryId = adVehicleCategory.checkItems.toInt()
        // Set First Time Check Company
        binding.rbCompany.isChecked = true
        // radioButton Filter
        setSetTextRadioButtonCallBack {
            setTextRadioButton()
        }
    }

    /**
     * Checks run in order: company, then branch, then vehicle when its tab is visible, then
     * network. The first failure shows a toast and returns with nothing stored.
     */
    private fun applyClick() {

        val checkCompanyIds = adCompany.checkItems
        val checkVehicleCategory = adVehicleCategory.checkItems
        val vehicleCategoryId = Integer.parseInt(checkVehicleCategory)
        val checkBranchIds = adBranch.checkItems
        val checkVehicleIds = adVehicle.checkItems

        // An empty string means no item is checked.
        if (checkCompanyIds == ""){
            Utility.makeToast(context, context.getString(R.string.please_select_company))
            return
        }

        if (checkBranchIds == ""){
            Utility.makeToast(context, context.getString(R.string.please_select_branch))
            return
        }

        if (binding.rbVehicle.visibility == View.VISIBLE) {
            if (checkVehicleIds == "") {
                Utility.makeToast(context, context.getString(R.string.please_select_vehicle))
                return
            }
        }
        if (!NetworkHelper.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                .show()
            return
        }
        // The selections are stored only when there is a listener, and isFirstTime becomes false,
        // so a later close passes false to setReportClose.
        if (filterClickIntegration != null) {
            isFirstTime = false
            setSCompanyIds(checkCompanyIds)
           setSBranchIds(checkBranchIds)
            setMTempCompanyIds(checkCompanyIds)
            setMTempBranchId(checkBranchIds)
            selectedCategoryId = vehicleCategoryId
            this.setMTempVehicleId(checkVehicleIds)
            // Branch ids come from getCheckAllZeroItems, not from checkBranchIds.
            filterClickIntegration.onVehicleCategoryFilterApply(checkCompanyIds, adBranch.getCheckAllZeroItems(), checkVehicleIds, vehicleCategoryId)
            Utility.hideKeyboard(context, binding.searchView)
            if (this.isShowing) {
                this.dismiss()
            }
            addData()
        }
    }




    /**
     * Undoes the edits: the category selection goes back to selectedCategoryId and the temp
     * company and branch ids to the saved ones. setReportClose gets true only before the first
     * apply, and only for a user who is not single-company.
     */
    private fun closeClick() {
        mViewModel.setReportClose(isFirstTime && !Utility.isSingleCompanyUser())
        adVehicleCategory.setSelectedId(selectedCategoryId)
        setMTempCompanyIds(getSCompanyIds())
        setMTempBranchId(getSBranchIds())

        addData()
        Utility.hideKeyboard(context, binding.searchView)
        if (this.isShowing)
            this.dismiss()
    }

    /**
     * Clearing the query here means the next show starts unfiltered.
     */
    override fun dismiss() {
        super.dismiss()
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
    }

    /**
     * Back runs the same rollback as the navigation close button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeClick()
    }


    /**
     * Each label shows its checked count, for example "Company ( 3 )"; the category label shows no
     * count.
     */
    private fun setTextRadioButton() {
        binding.rbCompany.text = mContext.getString(R.string.company) + " ( " + adCompany.checkedCount + " )"
        binding.rbBranch.text = mContext.getString(R.string.branch) + " ( " + adBranch.checkedCount + " )"
        binding.rbVehicle.text = mContext.getString(R.string.`object`) + " ( " + adVehicle.checkedCount + " )"
        binding.rbVehicleCategory.text = mContext.getString(R.string.vehicle_category)

    }


    /**
     * The query is cleared first so a search typed on one tab does not carry over to the next
     * adapter.
     */
    override fun onCheckedChanged(group: RadioGroup?, position: Int) {
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
        when (group?.checkedRadioButtonId) {
            R.id.rbCompany -> {
                adCompany.removeOldSearch()
                binding.recyclerFilter.adapter = adCompany
                // Posting waits until the new adapter is attached. The scroll happens only when
                // exactly one company is checked.
                binding.recyclerFilter.post {
                    if (adCompany.checkedCount == 1) {
                        binding.recyclerFilter.smoothScrollToPosition(adCompany.getSingleCheckPosition())
                    }
                }
            }
            R.id.rbBranch -> {
                adBranch.removeOldSearch()
                binding.recyclerFilter.adapter = adBranch
            }
            R.id.rbVehicle -> {
                adVehicle.removeOldSearch()
                binding.recyclerFilter.adapter = adVehicle
            }
            R.id.rbVehicleCategory -> {
                adVehicleCategory.removeOldSearch()
                binding.recyclerFilter.adapter = adVehicleCategory
            }
        }
    }

    /**
     * Receives the applied company, branch and vehicle ids as strings, and the category id as an
     * Int.
     */
    interface FilterClickIntegration {
        fun onVehicleCategoryFilterApply(companyIds: String, branchIds: String, vehicleIds: String, vehicleCategory:Int)
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            return true
        }

        override fun onQueryTextChange(query: String): Boolean {
            // The else branch covers the category tab and the case where no button is checked.
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany -> {
                    adCompany.getFilter().filter(query, TextChangeListener())
                }
                R.id.rbBranch -> {
                    adBranch.getFilter().filter(query, TextChangeListener())
                }
                R.id.rbVehicle -> {
                    adVehicle.getFilter().filter(query, TextChangeListener())
                }
                else -> {
                    adVehicleCategory.getFilter().filter(query, TextChangeListener())
                }
            }
            return true
        }
    }

    private inner class TextChangeListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // A count of zero shows the no-data panel; any other count hides it.
            binding.panelNoData.tvNoData.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }
}
