/*
 * Fuel chart filter that adds no lists of its own; it relies entirely on the base dialog's choices
 * and passes on only the vehicle ids.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog

/** Picks one object (company, branch, then a single object) for the fuel chart; [FilterClickIntegration.onFilterApply] gets its id. */
class FilterDialogFuelChart(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, true, true, false) {

    /**
     * Company and branch ids are dropped; the callback receives only vehicleIds.
     */
    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        filterClickIntegration?.onFilterApply(vehicleIds)
    }

    interface FilterClickIntegration {
        fun onFilterApply(filterId: String)
    }
}
