/*
 * Reminder report filter: adds maintenance type and status lists to the base company, branch and
 * object choices. The maintenance types come from the application's stored maintenance data, while
 * the statuses are fixed, with ids 1 to 3 that apply maps back to report values.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * Company, branch, object, maintenance type and reminder status filter. The statuses go as the
 * report's rm_status values ("overdue,due"), or "All" when all are ticked.
 */
class FilterDialogReminderStatus(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, true) {
    private val maintenanceTypes = addList(R.string.maintenance_type, R.string.please_select_maintenance_type)
    private val statuses = addList(R.string.status, R.string.please_select_status)

    init {
        maintenanceTypes.setItems(VTSApplication.getInstance().getAlMaintenanceData()
            .map { FilterItems(it.spinnerText, it.spinnerId.toIntOrNull() ?: 0) })
        // Ids are the position plus one, so overdue is 1, due is 2 and upcoming is 3.
        statuses.setItems(STATUS_LABELS.mapIndexed { i, label -> FilterItems(context.getString(label), i + 1) })
    }

    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Otherwise each id picks STATUS_VALUES[id - 1]; for example, ids "1,3" give
        // "overdue,upcoming".
        val statusIds = if (statuses.ids == ALL) "All"
        else statuses.ids.split(",").joinToString(",") { STATUS_VALUES[it.toInt() - 1] }
        filterClickIntegration?.onReminderStatusFilterApply(companyIds, branchIds, vehicleIds, maintenanceTypes.ids, statusIds)
    }

    interface FilterClickIntegration {
        fun onReminderStatusFilterApply(
            companyIds: String,
            branchIds: String,
            vehicleIds: String,
            maintenanceIds: String,
            statusIds: String
        )
    }

    companion object {
        /**
         * Kept in the same order as STATUS_LABELS; both lists are indexed by the same ids, so they
         * must stay aligned.
         */
        private val STATUS_VALUES = listOf("overdue", "due", "upcoming")
        private val STATUS_LABELS = listOf(R.string.overdue, R.string.due, R.string.upcoming)
    }
}
