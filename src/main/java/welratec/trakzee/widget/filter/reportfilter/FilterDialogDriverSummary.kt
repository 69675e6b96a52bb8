/*
 * Driver job summary filter: adds a driver list to the base company and branch choices, loads it
 * through the activity-scoped FilterDataViewModel, and forwards all three id strings on apply.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.R
import welratec.trakzee.widget.filter.reportfilter.base.FilterDataViewModel
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog

/** Company, branch and driver filter of the driver job summary. */
class FilterDialogDriverSummary(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, false) {
    private val drivers = addList(R.string.driver, R.string.please_select_driver)

    init {
        val model = ViewModelProvider(context)[FilterDataViewModel::class.java]
        // The list is refilled whenever the drivers LiveData emits while the activity's lifecycle
        // is active.
        model.drivers.observe(context) { drivers.setItems(it) }
        model.getDrivers()
    }

    /**
     * vehicleIds from the base dialog is not forwarded.
     */
    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        filterClickIntegration?.onFilterApply(companyIds, branchIds, drivers.ids)
    }

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, driverIds: String)
    }
}
