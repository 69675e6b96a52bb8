/*
 * Builds the filter dialog for the over-speed summary report, where the user picks companies,
 * branches and vehicles (adapters from the base dialog) plus a speed-limit mode and a limit value.
 * The radio group decides which adapter the single RecyclerView shows and which adapter search
 * text is routed to. In mode "1" a text field replaces the list. applyClick checks the selections
 * in a fixed order and, when online, stores them as both saved and temp ids and hands them to
 * FilterClickIntegration. closeClick resets the temp ids from the saved ones, so changes that were
 * never applied are dropped.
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
import welratec.trakzee.adapter.FilterOverSpeedLimitValueAdapter
import welratec.trakzee.adapter.FilterOverspeedSummaryAdapter
import welratec.trakzee.databinding.FilterFragmentOverspeedSummaryBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.widget.filter.reportfilter.adapter.FilterVehicleAdapter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

class FilterDialogOverSpeedSummary(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?,
    private val screenId: Int = 0
) : BaseFilterDialog(context, screenId = screenId),
    RadioGroup.OnCheckedChangeListener,
    TextWatcher,
    FilterVehicleAdapter.OnChildCheckVehicleChange {

    private val binding: FilterFragmentOverspeedSummaryBinding
    private lateinit var adOverSpeedSummary: FilterOverspeedSummaryAdapter
    private lateinit var adOverSpeedLimitValue: FilterOverSpeedLimitValueAdapter
    /**
     * Holds the string from adOverSpeedSummary.checkItems ("1" or "2" with the two entries added
     * in init), read on each apply.
     */
    private var selectSpeedLimit = ""
    /**
     * Holds either the typed speed text (mode "1") or adOverSpeedLimitValue.checkItems
     * (otherwise), read on each apply.
     */
    private var selectedSpeedLimitValue = ""

    init {
        binding = FilterFragmentOverspeedSummaryBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val searchView = binding.searchView
        setSearchViewPadding(searchView)
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        val layManager = LinearLayoutManager(mContext)
        binding.recyclerFilter.layoutManager = layManager


        // Two fixed modes with ids 1 and 2. Id 2 is preselected, so by default the value comes
        // from the list rather than the text field.
        adOverSpeedSummary = FilterOverspeedSummaryAdapter(mContext)
        adOverSpeedSummary.add(
            FilterItems(
                value = mContext.getString(R.string.custom),
                id = 1
            )
        )
        adOverSpeedSummary.add(
            FilterItems(
                value = mContext.getString(R.string.as_per_alert),
                id = 2
            )
        )
        adOverSpeedSummary.setSelectedId(2)

        // Limit-value choices with ids 1 and 53. Id 1 is preselected, so applyClick finds a value
        // without user input unless mode "1" is chosen.
        adOverSpeedLimitValue = FilterOverSpeedLimitValueAdapter(mContext)
        adOverSpeedLimitValue.add(
            FilterItems(
                value = mContext.getString(R.string.overspeed),
                id = 1
            )
        )
        adOverSpeedLimitValue.add(
            FilterItems(
                value = mContext.getString(R.string.zone_over_speeding),
                id = 53
            )
        )
        adOverSpeedLimitValue.setSelectedId(1)

        binding.searchView.setOnQueryTextListener(MySearchChangeListener())
        adVehicle.setOnChildCheckChange(this)
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_apply) {
                applyClick()
            }
            // Returning false reports the item as unhandled. Dismissing is left to applyClick.
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener { v -> closeClick() }
        addData()
        // The listener was registered above, so checking this button runs onCheckedChanged and
        // shows the company list first.
        binding.rbCompany.isChecked = true
        // Refreshes the count labels whenever the base dialog invokes this callback.
        setSetTextRadioButtonCallBack {
            setTextRadioButton()
        }
    }

    private fun applyClick() {
        val cIds = adCompany.checkItems
        val vIds = adVehicle.checkItems
        val bIds = adBranch.checkItems
        // The mode is read first because it decides where the value comes from. For example, mode
        // "1" with "80" typed gives value "80", and mode "2" gives the checked list id, such as
        // "53".
        selectSpeedLimit = adOverSpeedSummary.checkItems
        // "1" is the custom speed limit, typed in by the user instead of picked from the list
        if (selectSpeedLimit == "1"){
            selectedSpeedLimitValue = binding.etSpeedLimit.text.toString()
        }else{
            selectedSpeedLimitValue = adOverSpeedLimitValue.checkItems
        }
        // The first empty selection shows its toast and returns with the dialog still open.
        // Vehicles are required only while rbVehicle is visible, so after hideVehicleButton an
        // empty vehicle selection passes.
        if (cIds == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_company))
            return
        } else if (bIds == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_branch))
            return
        } else if (binding.rbVehicle.visibility == View.VISIBLE && vIds == "") {
            Utility.makeToast(context, context.getString(R.string.please_select_vehicle))
            return
        } else if (selectSpeedLimit == "") {
            Utility.makeToast(context, mContext.getString(R.string.please_select_speed_limit))
            return
        }
        else if (selectedSpeedLimitValue == ""){
            Utility.makeToast(context, context.getString(R.string.please_add_speed_limit_value))
            return
        }

        // When offline, nothing is stored or sent and the dialog stays open with a toast.
        if (NetworkHelper.isNetworkAvailable(context)) {
            // If no integration was given, the selections are not stored, but the dialog is still
            // dismissed and addData re-runs.
            filterClickIntegration?.let {
                // Clearing isFirstTime here is what makes closeClick pass false to setReportClose
                // after any successful apply.
                isFirstTime = false
                setSCompanyIds(cIds)
                setSBranchIds(bIds)
                setSVehicleIds(vIds)
                setMTempCompanyIds(cIds)
                setMTempBranchId(bIds)
                setMTempVehicleId(vIds)
                it.onFilterApply(cIds, bIds, vIds, selectSpeedLimit, selectedSpeedLimitValue)
            }
            Utility.hideKeyboard(context, binding.searchView)
            if (isShowing) this@FilterDialogOverSpeedSummary.dismiss()
            addData()
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * super may already dismiss the dialog. closeClick guards its own dismiss with isShowing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeClick()
    }

    private fun closeClick() {
        // Passes true only before the first successful apply, and only for users who are not
        // single-company users.
        mViewModel.setReportClose(isFirstTime && !Utility.isSingleCompanyUser())
        Utility.hideKeyboard(context, binding.searchView)
        // Copies the saved ids back over the temp ids, discarding unapplied checks before addData
        // rebuilds the lists.
        setMTempCompanyIds(sCompanyIds)
        setMTempVehicleId(sVehicleIds)
        setMTempBranchId(sBranchIds)
        addData()
        if (isShowing) this@FilterDialogOverSpeedSummary.dismiss()
    }

    /**
     * Hiding the button also drops the vehicle requirement in applyClick.
     */
    fun hideVehicleButton() {
        binding.rbVehicle.visibility = View.GONE
    }

    /**
     * Sets saved and temp ids from outside the dialog. addData is posted to the RecyclerView's
     * queue, so it runs after the current message instead of during it.
     */
    fun updateFilterData(companyIds: String, branchIds: String, vehicleIds: String) {
        setSCompanyIds(companyIds)
        setSBranchIds(branchIds)
        setSVehicleIds(vehicleIds)
        setMTempCompanyIds(sCompanyIds)
        setMTempBranchId(sBranchIds)
        setMTempVehicleId(sVehicleIds)
        binding.recyclerFilter.post {
            this@FilterDialogOverSpeedSummary.addData()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Clears the previous tab's query, focus and no-data message so they don't carry over to
        // the newly chosen list.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
        binding.panelNoData.tvNoData.visibility = View.INVISIBLE
        if (group.checkedRadioButtonId == R.id.rbCompany) {
            binding.searchView.visibility = View.VISIBLE
            binding.recyclerFilter.visibility = View.VISIBLE
            binding.etSpeedLimit.visibility = View.GONE
            adCompany.removeOldSearch()
            binding.recyclerFilter.adapter = adCompany
            // When exactly one item is checked, the list scrolls to that item.
            if (adCompany.checkedCount == 1)
                binding.recyclerFilter.smoothScrollToPosition(adCompany.singleCheckPosition)
        } else if (group.checkedRadioButtonId == R.id.rbBranch) {
            adBranch.removeOldSearch()
            binding.recyclerFilter.adapter = adBranch
            binding.searchView.visibility = View.VISIBLE
            binding.recyclerFilter.visibility = View.VISIBLE
            binding.etSpeedLimit.visibility = View.GONE
        }else if (group.checkedRadioButtonId == R.id.rbSpeedLimit) {
            // The mode list keeps the search view and list visible and hides the text field.
            binding.recyclerFilter.adapter = adOverSpeedSummary
            binding.searchView.visibility = View.VISIBLE
            binding.recyclerFilter.visibility = View.VISIBLE
            binding.etSpeedLimit.visibility = View.GONE
        }else if (group.checkedRadioButtonId == R.id.rbSpeedLimitValue) {
            // The value tab depends on the current mode. With no mode it only toasts and leaves
            // visibility unchanged; with "1" it shows just the text field; with any other mode it
            // shows the value list.
            binding.recyclerFilter.adapter = adOverSpeedLimitValue
            if (adOverSpeedSummary.checkItems == ""){
                makeToast(mContext.getString(R.string.please_select_speed_limit))
            }else if (adOverSpeedSummary.checkItems == "1") {
                binding.searchView.visibility = View.GONE
                binding.recyclerFilter.visibility = View.GONE
                binding.etSpeedLimit.visibility = View.VISIBLE
            }else{
                binding.searchView.visibility = View.VISIBLE
                binding.recyclerFilter.visibility = View.VISIBLE
                binding.etSpeedLimit.visibility = View.GONE
            }
        } else {
            binding.searchView.visibility = View.VISIBLE
            binding.recyclerFilter.visibility = View.VISIBLE
            binding.etSpeedLimit.visibility = View.GONE
            adVehicle.removeOldSearch()
            binding.recyclerFilter.adapter = adVehicle
            if (adVehicle.checkedCount == 1)
                binding.recyclerFilter.smoothScrollToPosition(adVehicle.singleCheckVehiclePosition)
        }
    }

    /**
     * Routes the text to the filter of the adapter behind the checked tab, the same mapping
     * onQueryTextChange uses.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany -> adCompany.filter.filter(s, TextChangeListener())
                R.id.rbBranch -> adBranch.filter.filter(s, TextChangeListener())
                R.id.rbSpeedLimit -> adOverSpeedSummary.filter.filter(s, TextChangeListener())
                R.id.rbSpeedLimitValue -> adOverSpeedLimitValue.filter.filter(s, TextChangeListener())
                else -> {
                    adVehicle.filter.filter(s, TextChangeListener())
                }
            }

    }

    /**
     * Clears the search after dismissing, so a reopened dialog starts with no query.
     */
    override fun dismiss() {
        super.dismiss()
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context, binding.searchView)
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Receives the ids in the order company, branch, vehicle, mode, value, only after every check
     * in applyClick has passed.
     */
    interface FilterClickIntegration {
        fun onFilterApply(
            companyIds: String,
            branchIds: String,
            vehicleIds: String,
            speedLimitId: String,
            selectedSpeedLimitValue : String
        )
    }

    /**
     * Shows the no-data message when a filter pass leaves zero items and hides it otherwise.
     */
    private inner class TextChangeListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            binding.panelNoData.tvNoData.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        /**
         * Submitting only hides the keyboard. Returning true marks the submit as handled.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            return true
        }

        /**
         * Filters on every change, including the empty query set in onCheckedChanged and dismiss.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany -> adCompany.filter.filter(newText, TextChangeListener())
                R.id.rbBranch -> adBranch.filter.filter(newText, TextChangeListener())
                R.id.rbSpeedLimit -> adOverSpeedSummary.filter.filter(newText, TextChangeListener())
                R.id.rbSpeedLimitValue -> adOverSpeedLimitValue.filter.filter(newText, TextChangeListener())
                else -> adVehicle.filter.filter(newText, TextChangeListener())
            }
            return true
        }

    }

    /**
     * Refreshes only the vehicle label as "<object label> ( n )". For example, 3 checked vehicles
     * give "( 3 )".
     */
    override fun onCheckVehicleChild() {
        binding.rbVehicle.text = "${mContext.getString(R.string.`object`)} ( ${adVehicle.checkedCount} )"
    }

    /**
     * Rewrites all three count labels from each adapter's checkedCount. The mode and value tabs
     * get no count.
     */
    private fun setTextRadioButton() {
        binding.rbCompany.text = "${mContext.getString(R.string.company)} ( ${adCompany.checkedCount} )"
        binding.rbVehicle.text = "${mContext.getString(R.string.`object`)} ( ${adVehicle.checkedCount} )"
        binding.rbBranch.text = "${mContext.getString(R.string.branch)} ( ${adBranch.checkedCount} )"
    }

}
