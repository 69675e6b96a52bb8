/*
 * Job report filter: adds a job list, fed by the activity-scoped FilterDataViewModel, to the base
 * company and branch choices, and forwards the company, branch and job ids on apply.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.R
import welratec.trakzee.widget.filter.reportfilter.base.FilterDataViewModel
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog

/** Company, branch and job filter of the job reports. */
class FilterDialogJobSummary(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, false) {
    private val jobs = addList(R.string.job, R.string.please_select_job)

    init {
        val model = ViewModelProvider(context)[FilterDataViewModel::class.java]
        // The list is refilled each time the jobs LiveData emits while the activity's lifecycle is
        // active.
        model.jobs.observe(context) { jobs.setItems(it) }
        model.getJobs()
    }

    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // vehicleIds is not passed on.
        filterClickIntegration?.onFilterApply(companyIds, branchIds, jobs.ids)
    }

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, jobIds: String)
    }
}
