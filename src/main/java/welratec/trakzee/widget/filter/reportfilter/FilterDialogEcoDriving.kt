/*
 * Runs a filter dialog for an eco-driving report, where the user picks companies, branches,
 * drivers and a rating. A radio group chooses which adapter the one shared RecyclerView shows, and
 * the search view filters that adapter. Company and branch check changes reset the choices below
 * them and rebuild the driver list from the drivers supplied through addDriverData. applyClick
 * checks the selections, copies the temporary ids into the committed ids and reports them through
 * FilterClickIntegration. closeClick throws away uncommitted choices by restoring the adapters
 * from the committed ids.
 */
package welratec.trakzee.widget.filter.reportfilter

import android.view.LayoutInflater
import android.view.MenuItem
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
import welratec.trakzee.databinding.FilterFragmentBranchDriverRatingBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.DriverItem
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterBranchAdapter
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterCompanyAdapter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/**
 * Implements the check-change callbacks of all four adapters, so a change in one list can flow
 * into the lists below it.
 */
class FilterDialogEcoDriving(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : BaseFilterDialog(context),
    RadioGroup.OnCheckedChangeListener,
    FilterDriverAdapter.OnChildCheckDriverChange,
    FilterRatingAdapter.OnChildCheckRatingChange,
    FilterCompanyAdapter.OnChildCheckCompanyChange,
    FilterBranchAdapter.OnChildCheckBranchChange {

    private val binding: FilterFragmentBranchDriverRatingBinding =
        FilterFragmentBranchDriverRatingBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds every driver supplied so far, unfiltered; setDriverFilterData narrows it into the
     * driver adapter on each change.
     */
    private var alDriverData = ArrayList<DriverItem.Driver>()
    private var adDriver: FilterDriverAdapter? = null
    private var adRating: FilterRatingAdapter? = null
    private val alRating = ArrayList<EcoDrivingSummaryItem.EcoDrivingSummary>()

    /**
     * Holds the rating last committed by apply; closeClick puts the rating adapter's selection
     * back to this value.
     */
    private var selectedRatingId: String = ""
    /**
     * mDriverIds is the applied driver selection and mTempDriverId the one being edited; "0" means
     * all drivers.
     */
    private var mDriverIds: String = "0"
    private var mTempDriverId: String = "0"

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, driverIds: String, rating: String)
    }

    /**
     * Listeners are attached before the data is loaded; rbCompany is checked last, once the radio
     * listener is set.
     */
    init {
        setContentView(binding.root)
        val searchView = binding.searchView
        setSearchViewPadding(searchView)
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        binding.searchView.setOnQueryTextListener(MySearchChangeListener())

        binding.recyclerFilter.layoutManager = LinearLayoutManager(mContext)
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.menu_apply) {
                applyClick()
            }
            // Returning false leaves the menu event unconsumed.
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener { view: View? -> closeClick() }

        adCompany.setSingleSelection(false)

        adBranch.setSingleSelection(false)

        adDriver = FilterDriverAdapter(mContext)
        adDriver?.setSingleSelection(false)

        adRating = FilterRatingAdapter(mContext)

        adDriver?.setOnChildCheckChange(this)
        adRating?.setOnChildCheckChange(this)
        adCompany.setOnChildCheckChange(this)
        adBranch.setOnChildCheckChange(this)

        // Both filter consumers report the adapter's current item count, which TextChangeListener
        // uses to show or hide the no-data label.
        adDriver?.setFilterConsumer(
            object : BaseRecyclerAdapter.FilterConsumer<Any?> {
                override fun accept(t: Filter.FilterListener) {
                    t.onFilterComplete(adDriver?.getItemCount() ?: 0)

                }
            })

        adRating?.setFilterConsumer(
            object : BaseRecyclerAdapter.FilterConsumer<Any?> {
                override fun accept(t: Filter.FilterListener) {
                    t.onFilterComplete(adRating?.itemCount ?: 0)
                }
            })

        adRating?.addData(addRatingData())
        // Records the rating adapter's initial selection, or "" if there is none.
        selectedRatingId = adRating?.getSelected()?:""

        addData()
        binding.rbCompany.isChecked = true
    }

    override fun onCheckDriverChild() {
        // Stores the checked driver ids as a comma list; setDriverFilterData later splits this
        // value on ",".
        mTempDriverId = adDriver?.getCheckItems()?:""
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base back handling, so uncommitted choices are discarded.
        closeClick()
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        // Each tab switch clears the query and hides the keyboard, so text typed for one list does
        // not carry over to the next.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
        binding.searchView.visibility = View.VISIBLE
        binding.panelNoData.tvNoData.visibility = View.INVISIBLE
        if (radioGroup.checkedRadioButtonId == R.id.rbCompany) {
            adCompany.removeOldSearch()
            binding.recyclerFilter.adapter = adCompany
            // When exactly one item is checked, the list scrolls to it.
            if (adCompany.getCheckedCount() == 1) {
                binding.recyclerFilter.smoothScrollToPosition(adCompany.getSingleCheckPosition())
            }
        } else if (radioGroup.checkedRadioButtonId == R.id.rbBranch) {
            adBranch.removeOldSearch()
            binding.recyclerFilter.adapter = adBranch
            if (adBranch.getCheckedCount() == 1) {
                binding.recyclerFilter.smoothScrollToPosition(adBranch.getSingleCheckPosition())
            }
        } else if (radioGroup.checkedRadioButtonId == R.id.rbDriver) {
            adDriver?.removeOldSearch()
            binding.recyclerFilter.adapter = adDriver
            if (adDriver?.getCheckedCount() == 1) {
                binding.recyclerFilter.smoothScrollToPosition(adDriver?.getSingleCheckVehiclePosition()?:0)
            }
        } else if (radioGroup.checkedRadioButtonId == R.id.rbRating) {
            // The rating tab has no search box, so the view is hidden instead of cleared.
            binding.searchView.visibility = View.GONE
            adRating?.removeOldSearch()
            binding.recyclerFilter.adapter = adRating
        }
    }

    override fun dismiss() {
        super.dismiss()
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
    }

    override fun show() {
        super.show()
        // Filtering with an empty query each time the dialog opens resets any earlier search on
        // the rating list.
        adRating?.filter?.filter("".trim())
    }

    override fun onCheckCompanyChild(isChecked: Boolean) {
        // A changed company selection sends both branch and driver back to "0" (all). For example,
        // going from "3" to "3,7" resets both, while the same ids firing again keeps them.
        if (!mTempCompanyIds.equals(adCompany.getCheckItems(), ignoreCase = true)) {
            mTempBranchId = "0"
            mTempDriverId = "0"
            mTempCompanyIds = adCompany.getCheckItems()
        }
        // Branches are rebuilt before drivers, because setDriverFilterData reads the branch
        // adapter's checked ids.
        setBranchVehicleData(true)
        setDriverFilterData()
    }

    override fun onCheckBranchChild(isChecked: Boolean) {
        // A branch change resets only the driver choice; the company choice stays.
        if (!mTempBranchId.equals(adBranch.getCheckItems(), ignoreCase = true)) {
            mTempDriverId = "0"
            mTempBranchId = adBranch.getCheckItems()
        }
        setBranchVehicleData()
        setDriverFilterData()
    }

    override fun onCheckRatingChild() {

    }

    private fun applyClick() {
        val sListCompanyIds = adCompany.getCheckItems()
        val sListBranchIds = if (adBranch.getCopyAll().isEmpty()) "" else adBranch.getCheckItems()
        // Despite its name, sRatingIds holds the checked driver ids. It is "" when the driver
        // adapter has no items at all, just as branch is "" when the branch adapter is empty.
        val sRatingIds = if (adDriver?.getCopyAll().isNullOrEmpty()) "" else adDriver?.getCheckItems()

        selectedRatingId = adRating?.getSelected()?:""

        // Checks run in the order company, branch, driver, and the first empty one shows a toast
        // and stops the apply.
        if (sListCompanyIds == "") {
            Utility.makeToast(
                context,
                context.getString(R.string.please_select_company)
            )
            return
        }

        if (sListBranchIds == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_branch))
            return
        }

        if (sRatingIds == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_driver))
            return
        }

        // Choices are committed only with a network. Without one, nothing is saved and the dialog
        // stays open.
        if (NetworkHelper.isNetworkAvailable(context)) {
            isFirstTime = false
            mDriverIds = sRatingIds?:""
            mTempDriverId = sRatingIds?:""

            sCompanyIds = sListCompanyIds
            sBranchIds = sListBranchIds
            mTempCompanyIds = sListCompanyIds
            mTempBranchId = sListBranchIds

            filterClickIntegration?.onFilterApply(
                sListCompanyIds,
                sListBranchIds,
                mDriverIds,
                if (selectedRatingId == "0") "All" else selectedRatingId
            )

            Utility.hideKeyboard(context, binding.searchView)
            if (isShowing) {
                dismiss()
            }
            // The lists are rebuilt after dismissing, so the next opening starts from the applied
            // state.
            addData()
            adRating?.addData(addRatingData())
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    private fun closeClick() {
        // The view model receives true only on the first, never-applied opening for a user who is
        // not a single-company user.
        mViewModel.setReportClose(isFirstTime && !Utility.isSingleCompanyUser())

        adRating?.setSelectedPosition(selectedRatingId)
        // sCompanyIds, sBranchIds and mDriverIds are set as a selected id only when they hold a
        // single id; a multi-id value like "3,7" skips this step.
        sCompanyIds.toIntOrNull()?.let { adCompany.setSelectedId(it) }
        sBranchIds.toIntOrNull()?.let { adBranch.setSelectedId(it) }
        mDriverIds.toIntOrNull()?.let { adDriver?.setSelectedId(it) }

        // Temporary ids are put back to the committed ones, so edits made since the last apply are
        // lost.
        mTempCompanyIds = sCompanyIds
        mTempBranchId = sBranchIds
        mTempDriverId = mDriverIds

        addData()
        adRating?.addData(addRatingData())

        Utility.hideKeyboard(context, binding.searchView)
        if (isShowing)
            dismiss()
    }


    /**
     * Builds one entry for each rating_title item, paired by index with rating_value, so
     * rating_value needs at least as many items. Each entry starts checked. The same alRating
     * instance is cleared and returned on every call.
     */
    private fun addRatingData(): ArrayList<EcoDrivingSummaryItem.EcoDrivingSummary> {
        alRating.clear()
        adRating?.removeOldSearch()

        for (i in context.resources.getStringArray(R.array.rating_title).indices) {
            val objVehicleData = EcoDrivingSummaryItem.EcoDrivingSummary()
            objVehicleData.filterTitle = context.resources.getStringArray(R.array.rating_title)[i]
            objVehicleData.filterValue = context.resources.getStringArray(R.array.rating_value)[i]
            objVehicleData.isCheck = true
            alRating.add(objVehicleData)
        }
        return alRating
    }

    /**
     * Appends rather than replaces, so passing the same drivers twice lists them twice.
     */
    fun addDriverData(driverData: ArrayList<DriverItem.Driver>) {
        alDriverData.addAll(driverData)
        setDriverFilterData()
    }

    private fun setDriverFilterData() {
        // Examples: branch "5,9" keeps drivers with branchId 5 or 9 and ignores companies; branch
        // "0" with company "3,7" keeps drivers of companies 3 and 7; both "0" keeps every driver.
        val branchIds: List<String> = adBranch.getCheckItems().split(",")
        val companiesIds: List<String> = adCompany.getCheckItems().split(",")
        var filterDriverData = alDriverData.filter { branchIds.contains(it.branchId.toString()) }
        // "0" stands for all companies / branches / drivers
        filterDriverData = if (adBranch.getCheckItems() == "0" && adCompany.getCheckItems() == "0") {
            ArrayList(alDriverData)
        } else
            if (adBranch.getCheckItems() == "0") {
                alDriverData.filter { companiesIds.contains(it.companyId.toString()) }
            } else {
                filterDriverData
            }
        // A temporary id of "0" checks every shown driver. Otherwise "12,40" checks only drivers
        // 12 and 40 and unchecks the rest.
        if (mTempDriverId.equals("0", ignoreCase = true)) {
            for (driver in filterDriverData) {
                driver.isCheck = true
            }
        } else {
            val compIds: List<String> = mTempDriverId.split(",")
            for (driver in filterDriverData) {
                driver.isCheck = compIds.contains(driver.driverId.toString())
            }
        }

        adDriver?.addItems(filterDriverData)
        // The selected id is set only while the driver selection is a single id or "0"; a comma
        // list such as "12,40" relies on the check flags set above.
        mTempDriverId.toIntOrNull()?.let { adDriver?.setSelectedId(it) }
    }

    /**
     * Submitting only hides the keyboard; filtering runs on every text change against whichever
     * tab is checked.
     */
    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            return true
        }

        override fun onQueryTextChange(query: String): Boolean {
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                R.id.rbRating -> {
                    adRating?.filter?.filter(query, TextChangeListener())
                }
                R.id.rbCompany -> {
                    adCompany.filter?.filter(query, TextChangeListener())
                }
                R.id.rbBranch -> {
                    adBranch.filter?.filter(query, TextChangeListener())
                }
                R.id.rbDriver -> {
                    adDriver?.filter?.filter(query, TextChangeListener())
                }
            }
            return true
        }
    }

    /**
     * Shows the no-data label when a search leaves zero rows and hides it otherwise.
     */
    private inner class TextChangeListener :
        Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            binding.panelNoData.tvNoData.visibility = if (count == 0)
                View.VISIBLE
            else
                View.GONE
        }
    }
}
