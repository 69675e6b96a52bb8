/*
 * Alert overview filter: the base dialog supplies the company and branch ids, and an extra alert
 * type list is filled from the activity-scoped FilterDataViewModel.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.R
import welratec.trakzee.widget.filter.reportfilter.base.FilterDataViewModel
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog

/** Alert type, company and branch filter of the alert overview. */
class FilterDialogAddAlert(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, false, closeReportOnFirstCancel = false) {
    private val alertTypes = addList(R.string.alert_type, R.string.please_select_alert_type)

    init {
        val model = ViewModelProvider(context)[FilterDataViewModel::class.java]
        // Items arrive when the alertTypes LiveData emits; getAlertTypes below starts the load.
        model.alertTypes.observe(context) { alertTypes.setItems(it) }
        model.getAlertTypes()
    }

    /**
     * The argument order differs from the other filters: type ids come first, then company and
     * branch; vehicleIds is dropped.
     */
    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        filterClickIntegration?.onFilterApply(alertTypes.ids, companyIds, branchIds)
    }

    interface FilterClickIntegration {
        fun onFilterApply(typeIds: String, companyIds: String, branchIds: String)
    }
}
