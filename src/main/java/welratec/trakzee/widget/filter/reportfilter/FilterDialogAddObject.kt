/*
 * Shows a filter dialog in which the user picks companies, branches and device types, with all
 * three lists sharing one RecyclerView that the radio group switches between. Search text is
 * passed to whichever adapter is active, and the no-data label reflects how many rows match. Apply
 * requires a selection in every list and a network connection. It then writes the ids to the
 * integration, calls its callback and snapshots the device types. Close or back restores the
 * previously applied ids and the snapshot of types, so changes made without applying are thrown
 * away.
 */
package welratec.trakzee.widget.filter.reportfilter

import android.content.Context
import android.util.Log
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
import welratec.trakzee.adapter.FilterDeviceTypeAdapter
import welratec.trakzee.databinding.FilterFragmentPoiBinding
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class FilterDialogAddObject(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : BaseFilterDialog(context, false), RadioGroup.OnCheckedChangeListener,
    FilterDeviceTypeAdapter.OnChildCheckVehicleChange {
    private val binding: FilterFragmentPoiBinding = FilterFragmentPoiBinding.inflate(LayoutInflater.from(context))
    private var adType: FilterDeviceTypeAdapter
    /**
     * Live device-type list, which is the same instance the adapter was given in addTypes.
     */
    private var alType: ArrayList<DeviceTypeItem> = ArrayList()
    /**
     * Snapshot of device types as separate DeviceTypeItem instances, taken when the types are set
     * or the filter is applied, and restored on close.
     */
    private var alTempType: ArrayList<DeviceTypeItem> = ArrayList()

    init {
        setContentView(binding.root)
        setSearchViewPadding(binding.searchView)

        alType = ArrayList()
        alTempType = ArrayList()

        binding.rbPoiType.text = mContext.getString(R.string.device_type)
        binding.rgGrpFilter.setOnCheckedChangeListener(this)
        val manager = LinearLayoutManager(mContext)
        binding.recyclerFilter.layoutManager = manager
        adType = FilterDeviceTypeAdapter(mContext).apply {
            setFilterConsumer(object : BaseRecyclerAdapter.FilterConsumer<DeviceTypeItem> {
                override fun onFilterApply(filterSearch: String, item: DeviceTypeItem): Boolean {
                    // Matches on the item's second constructor property, ignoring case, so a query
                    // "ab" matches a key "xABy".
                    return item.component2().contains(filterSearch, ignoreCase = true)
                }
            })
        }
        binding.searchView.setOnQueryTextListener(MySearchChangeListener())
        adType.setOnChildCheckChange(this)
        addData()
        binding.panelToolbar.toolbar.title = mContext.getString(R.string.filter)
        binding.panelToolbar.toolbar.inflateMenu(R.menu.menu_filter_apply)
        binding.panelToolbar.toolbar.setOnMenuItemClickListener { menu: MenuItem ->
            if (menu.itemId == R.id.menu_apply) {
                applyClick()
            }
            // Returning false leaves the menu click marked as not consumed.
            false
        }
        binding.panelToolbar.toolbar.setNavigationOnClickListener { closeClick() }
        // The checked-change listener is attached earlier, so checking this button runs
        // onCheckedChanged and attaches the company adapter as the first list shown.
        binding.rbCompany.isChecked = true
        setSetTextRadioButtonCallBack { setTextRadioButton() }
    }

    private fun applyClick() {
        val companyIds = adCompany.checkItems
        val typeIds = adType.getCheckItems()
        val branchIds = adBranch.checkItems
        // Checks run in the order type, company, branch, so only the first empty selection gets a
        // toast before returning.
        if (typeIds == "") {
            Utility.makeToast(
                context!!, context!!.getString(R.string.please_select_device_type)
            )
            return
        }
        if (companyIds == "") {
            Utility.makeToast(
                context!!, context!!.getString(R.string.please_select_company)
            )
            return
        }
        if (branchIds == "") {
            Utility.makeToast(
                context!!, context!!.getString(R.string.please_select_branch)
            )
            return
        }
        if (NetworkHelper.isNetworkAvailable(context!!)) {
            Log.e("SSS", "sCompanyIds : $companyIds")
            filterClickIntegration?.apply {
                sCompanyIds = companyIds
                sBranchIds = branchIds
                mTempCompanyIds = companyIds
                mTempBranchId = branchIds
                // The branch argument comes from checkAllZeroItems, while the stored branch ids
                // use checkItems.
                onFilterApply(companyIds, adBranch.checkAllZeroItems, typeIds)
            }
            Utility.hideKeyboard(context!!, binding.searchView)
            if (isShowing) {
                this.dismiss()
            }
            addData()
            // Rebuilds the snapshot from the applied list so a later close returns to this state,
            // not the one before.
            alTempType.clear()
            for ((value, key, iShow) in alType) {
                alTempType.add(DeviceTypeItem(value, key, iShow))
            }
        } else {
            Toast.makeText(
                context!!, context!!.getString(R.string.no_internet), Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun closeClick() {
        // Discards pending company and branch choices by copying back the last applied ids.
        mTempCompanyIds = sCompanyIds
        mTempBranchId = sBranchIds
        addData()
        // Copies the snapshot into a new list because addTypes clears alTempType before reading
        // its argument, so passing alTempType itself would empty it.
        val alTempType = ArrayList<DeviceTypeItem>()
        for ((value, key, iShow) in this.alTempType) {
            alTempType.add(DeviceTypeItem(value, key, iShow))
        }
        addTypes(alTempType)
        Utility.hideKeyboard(context!!, binding.searchView)
        if (isShowing) {
            this.dismiss()
        }
    }

    fun addTypes(alAlertType: ArrayList<DeviceTypeItem>) {
        // The adapter and alType share this list, while the snapshot gets new item instances, so
        // check changes made in the adapter do not reach the snapshot.
        alType = alAlertType
        alTempType.clear()
        adType.removeOldSearch()
        adType.addItems(alAlertType)
        for ((value, key, iShow) in alAlertType) {
            alTempType.add(DeviceTypeItem(value, key, iShow))
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Clears the previous tab's query so the newly shown adapter starts unfiltered.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context!!, binding.searchView)
        binding.panelNoData.tvNoData.visibility = View.INVISIBLE
        when (radioGroup.checkedRadioButtonId) {
            R.id.rbCompany -> {
                adCompany.removeOldSearch()
                binding.recyclerFilter.adapter = adCompany
                // Posting waits until the new adapter is laid out, then scrolls to the checked
                // row, but only when exactly one row is checked.
                binding.recyclerFilter.post {
                    if (adCompany.checkedCount == 1) {
                        binding.recyclerFilter.smoothScrollToPosition(adCompany.singleCheckPosition)
                    }
                }
            }
            R.id.rbPoiType -> {
                adType.removeOldSearch()
                binding.recyclerFilter.adapter = adType
                binding.recyclerFilter.post {
                    if (adType.checkedCount == 1) {
                        binding.recyclerFilter.smoothScrollToPosition(adType.singleCheckPOIPosition)
                    }
                }
            }
            else -> {
                adBranch.removeOldSearch()
                binding.recyclerFilter.adapter = adBranch
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Resets the search after dismissing so the dialog reopens with no query.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
        Utility.hideKeyboard(context!!, binding.searchView)
    }

    private inner class TextChangeListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // Zero matches shows the no-data text, otherwise it is removed from layout with GONE.
            binding.panelNoData.tvNoData.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            Utility.hideKeyboard(mContext, binding.searchView)
            // Returning true marks the submit as handled, so the SearchView takes no default
            // action.
            return true
        }

        override fun onQueryTextChange(query: String): Boolean {
            // Filters whichever list's tab is selected, so the same query box serves all three
            // adapters.
            when (binding.rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany -> adCompany.filter.filter(query, TextChangeListener())
                R.id.rbPoiType -> adType.filter.filter(query, TextChangeListener())
                else -> adBranch.filter.filter(query, TextChangeListener())
            }
            return true
        }
    }

    private fun setTextRadioButton() {
        // Builds labels like "<label> ( 3 )" when three items are checked, refreshed on each child
        // check and through the callback registered in init.
        binding.rbPoiType.text =
            context!!.getString(R.string.device_type) + " ( " + adType.checkedCount + " )"
        binding.rbCompany.text = context!!.getString(R.string.company) + " ( " + adCompany.checkedCount + " )"
        binding.rbBranch.text = context!!.getString(R.string.branch) + " ( " + adBranch.checkedCount + " )"
    }

    override fun onCheckTypeChild() {
        setTextRadioButton()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, and closeClick's isShowing check skips a second
        // dismiss.
        closeClick()
    }

    /**
     * Receives comma-free id strings exactly as the adapters produce them, with device types as
     * the third argument.
     */
    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, typeIds: String)
    }

}
