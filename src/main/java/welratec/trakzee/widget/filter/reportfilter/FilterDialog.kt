/*
 * Shows a filter dialog where the user picks companies, branches, objects (vehicles) and,
 * optionally, a trip type, then passes the chosen ids to whichever callback interfaces were
 * supplied. Radio buttons pick which list is shown in one RecyclerView, and the search box filters
 * that list. The dialog keeps two sets of ids: the applied ones (sCompanyIds and the like) and the
 * in-progress "mTemp" ones. Apply checks the choices and copies temp into applied; close copies
 * applied back into temp, so unconfirmed edits are thrown away. Each path ends by calling addData,
 * which rebuilds the lists from the base dialog's state.
 */
package welratec.trakzee.widget.filter.reportfilter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import welratec.trakzee.R
import welratec.trakzee.adapter.SingleSelectionAdapter
import welratec.trakzee.databinding.FilterFragmentBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterVehicleAdapter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class FilterDialog : BaseFilterDialog, RadioGroup.OnCheckedChangeListener, TextWatcher,
    FilterVehicleAdapter.OnChildCheckVehicleChange {
    /**
     * Single-choice list for trip type; it is built with mContext from the base class, so it
     * exists before the constructor body runs.
     */
    private var adTripType = SingleSelectionAdapter(mContext)
    private val binding: FilterFragmentBinding
    private val filterClickIntegration: FilterClickIntegration?
    private val screenId: Int
    private var allowObjectSingleSelection: Boolean
    private val filterTripClickIntegration: TripFilterClickIntegration?
    var mTripType: String = "all"
    var mTempTripType: String = "all"
    /**
     * Upper limit on checked objects; the default -1, or any value of zero or less, means no limit
     * is checked in applyClick.
     */
    private val maxObjectSelectCount: Int
    private val showTripType: Boolean

    constructor(
        context: FragmentActivity,
        filterClickIntegration: FilterClickIntegration?,
        screenId: Int = 0,
        allowObjectSingleSelection: Boolean = false,
        maxObjectSelectCount: Int = -1,
        showTripType: Boolean = false,
        filterTripClickIntegration: TripFilterClickIntegration? = null
    ) : super(context, false,screenId) {
        this.filterClickIntegration = filterClickIntegration
        this.screenId = screenId
        this.allowObjectSingleSelection = allowObjectSingleSelection
        this.maxObjectSelectCount = maxObjectSelectCount
        this.showTripType = showTripType
        this.filterTripClickIntegration = filterTripClickIntegration
        binding = FilterFragmentBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val searchView =
             this.binding.searchView
        setSearchViewPadding(searchView)
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        val mLayoutManager = LinearLayoutManager(mContext)
         binding.recyclerFilter.layoutManager = mLayoutManager
        binding.searchView.setOnQueryTextListener(MySearchChangeListener())

        // The child-check callback keeps the object radio label's count up to date as items are
        // ticked.
        adVehicle.setOnChildCheckChange(this)
        adVehicle.setSingleSelection(this.allowObjectSingleSelection)
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        // Returns false for every item, so only the apply entry does anything here.
        binding.panelToolbar.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_apply) {
                applyClick()
            }
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener {
            closeClick()
        }
        adTripType.clear()
        // Each SpinnerItem pairs a fixed id ("All", "Pickup", "Drop"), which becomes the tripType
        // passed to callbacks, with a localized label.
        val longList = ArrayList<SpinnerItem>()
        longList.add(SpinnerItem("All", mContext.getString(R.string.all)))
        longList.add(
            SpinnerItem(
                "Pickup",
                mContext.getString(R.string.trip_type_pickup)
            )
        )
        longList.add(
            SpinnerItem(
                "Drop",
                mContext.getString(R.string.trip_type_drop)
            )
        )
        adTripType.addData(longList, mTempTripType)

        addData()

        // Checking a button fires onCheckedChanged, which attaches the matching adapter. With trip
        // type shown, that list opens first; otherwise company does.
        binding.rbCompany.isChecked = true

        binding.rbTripType.visibility = if (showTripType) View.VISIBLE else View.GONE
        if (showTripType) {
            binding.rbTripType.isChecked = true
        }
        else {
            binding.rbCompany.isChecked = true

        }
        // The base dialog calls this back to refresh the "( n )" counts on the company, object and
        // branch buttons.
        setSetTextRadioButtonCallBack {
            setTextRadioButton()
        }

    }

    /**
     * Hiding the object button also drops the rule that at least one object must be selected,
     * because applyClick checks that only while the button is visible.
     */
    fun hideVehicleButton() {
        binding.rbVehicle.visibility = View.GONE
    }


    /**
     * Checks run in order: company, then branch, then objects. The first empty one gets a toast
     * and stops the apply. Example: maxObjectSelectCount 5 with 6 objects checked shows the
     * warning formatted with 5 and applies nothing. If both callback interfaces are null, nothing
     * is applied or dismissed.
     */
    private fun applyClick() {
        val sCompanyIds =
             adCompany.getCheckItems()
        val sVehicleIds =
             adVehicle.getCheckItems()
        val sBranchIds =
             adBranch.getCheckItems()
        val tripType = adTripType.selectedId
        if (sCompanyIds.isEmpty()) {
            Utility.makeToast(
                context,
                context.getString(R.string.please_select_company)
            )
        } else if (sBranchIds.isEmpty()) {
            Utility.makeToast(
                context,
                context.getString(R.string.please_select_branch)
            )
        } else if (binding.rbVehicle.visibility == View.VISIBLE && sVehicleIds.isEmpty()) {
            Utility.makeToast(
                context,
                context.getString(R.string.please_select_vehicle)
            )
        }
        else{
            if (maxObjectSelectCount > 0) {
                if (adVehicle.getCheckedCount() <= maxObjectSelectCount) {
                    if (filterClickIntegration != null || filterTripClickIntegration != null) {
                        applyFilter(sCompanyIds, sBranchIds, sVehicleIds, tripType)
                    }
                } else {
                    val message: String = context.getString(R.string.max_object_selection_warning_message)
                    makeToast(String.format(message, maxObjectSelectCount))
                }
            } else {
                if (filterClickIntegration != null || filterTripClickIntegration != null) {
                    applyFilter(sCompanyIds, sBranchIds, sVehicleIds, tripType)
                }
            }
        }
    }

    /**
     * Without a network, only a toast is shown and all state stays as it was. With a network, the
     * given ids become both the applied and the temp values, both callbacks are notified (either
     * may be null), the dialog closes and the lists are rebuilt from the new state.
     */
    private fun applyFilter(
        sCompanyIds: String,
        sBranchIds: String,
        sVehicleIds: String,
        tripType: String
    ) {
        if (NetworkHelper.isNetworkAvailable(context)){
            // Clearing isFirstTime changes the flag closeClick later sends to the view model.
            isFirstTime = false
            this.sCompanyIds = sCompanyIds
            this.sBranchIds = sBranchIds
            this.sVehicleIds = sVehicleIds
            mTempCompanyIds = sCompanyIds
            mTempBranchId = sBranchIds
            mTempVehicleId = sVehicleIds
            mTempTripType = tripType
            filterClickIntegration?.onFilterApply(sCompanyIds, sBranchIds, sVehicleIds)
            filterTripClickIntegration?.onFilterApply(sCompanyIds, sBranchIds, sVehicleIds, tripType)
            Utility.hideKeyboard(context, binding.searchView)
            if (isShowing) {
                dismiss()
            }
            addData()
        }else{
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
        }


    }

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String)
    }

    interface TripFilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String, tripType: String)
    }

    /**
     * After the default back handling, closeClick reverts the temp choices. Its isShowing check
     * keeps dismiss from running twice.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeClick()
    }

    private fun closeClick() {
        // Tells the view model whether the report should close: only when nothing was ever applied
        // and the user is not a single-company user.
        mViewModel.setReportClose(isFirstTime && !Utility.isSingleCompanyUser())
        Utility.hideKeyboard(context, binding.searchView)
        mTempCompanyIds = sCompanyIds
        mTempVehicleId = sVehicleIds
        mTempBranchId = sBranchIds
        mTempTripType = mTripType
        addData()
        if (isShowing) {
            dismiss()
        }

    }

    /**
     * Sets both the applied and the temp ids from outside, so a later close keeps these values
     * rather than older ones.
     */
    fun updateFilterData(
        companyIds: String,
        branchIds: String,
        vehicleIds: String
    ) {
        this.sCompanyIds = companyIds
        this.sBranchIds = branchIds
        this.sVehicleIds = vehicleIds
        mTempCompanyIds = this.sCompanyIds
        mTempBranchId = this.sBranchIds
        mTempVehicleId = this.sVehicleIds
        // Refresh the lists after the pending view work has run
        binding.recyclerFilter.post {
            addData()
        }
    }


    /**
     * Switching lists clears the search text and hides the no-data label, so a query typed for one
     * list does not stay on another.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
        binding.panelNoData.tvNoData.visibility = View.INVISIBLE
        if (radioGroup.checkedRadioButtonId == R.id.rbCompany) {
            adCompany.removeOldSearch()
            binding.recyclerFilter.adapter = adCompany
            // When exactly one company is checked, the list scrolls to it so the current choice is
            // in view.
            if (adCompany.getCheckedCount() == 1) {
                binding.recyclerFilter.smoothScrollToPosition(adCompany.getSingleCheckPosition())
            }

        } else if (radioGroup.checkedRadioButtonId == R.id.rbBranch) {
            adBranch.removeOldSearch()
            binding.recyclerFilter.adapter = adBranch

        } else if (radioGroup.checkedRadioButtonId == R.id.rbTripType) {
            // Trip type has no search, so the search box is hidden while that list is shown.
            binding.searchView.visibility = View.GONE
            binding.recyclerFilter.adapter = adTripType

        } else {
            adVehicle.removeOldSearch()
            binding.recyclerFilter.adapter = adVehicle
            if (adVehicle.getCheckedCount() == 1) {
                binding.recyclerFilter.smoothScrollToPosition(adVehicle.getSingleCheckVehiclePosition())
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Any checked button other than company or branch, trip type included, sends the query to the
     * object adapter's filter.
     */
    override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
        when (binding.rgGrpFilter.checkedRadioButtonId) {

            R.id.rbCompany ->
                adCompany.filter.filter(query, TextChangeListener())
            R.id.rbBranch ->
                adBranch.filter.filter(query, TextChangeListener())
            else -> {
                adVehicle.filter.filter(query, TextChangeListener())
            }
        }
    }


    override fun afterTextChanged(editable: Editable) {

    }

    private inner class TextChangeListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // A result count of 0 shows the no-data label; any match hides it.
            binding.panelNoData.tvNoData.visibility = if (count == 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * Clears the query after the dialog closes, so the next opening starts with an unfiltered
     * list.
     */
    override fun dismiss() {
        super.dismiss()
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        /**
         * Returning true marks the submit as handled, so it only hides the keyboard.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            return true
        }

        /**
         * Uses the same routing as onTextChanged, so typing in the SearchView filters whichever
         * list is selected.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany ->
                    adCompany.filter.filter(newText, TextChangeListener())

                R.id.rbBranch ->
                    adBranch.filter.filter(newText, TextChangeListener())

                else ->
                    adVehicle.filter.filter(newText, TextChangeListener())

            }
            return true
        }
    }

    override fun onCheckVehicleChild() {
        // The label is the localized object string followed by the count, e.g. " ( 3 )" when three
        // objects are ticked.
        binding.rbVehicle.text = mContext.getString(R.string.`object`) + " ( " + adVehicle.getCheckedCount() + " )"
    }

    private fun setTextRadioButton() {
        binding.rbCompany.text = mContext.getString(R.string.company) + " ( "+adCompany.getCheckedCount()+" )"
        binding.rbVehicle.text = mContext.getString(R.string.`object`) + " ( "+adVehicle.getCheckedCount()+" )"
        binding.rbBranch.text = mContext.getString(R.string.branch) + " ( "+adBranch.getCheckedCount()+" )"
    }
}
