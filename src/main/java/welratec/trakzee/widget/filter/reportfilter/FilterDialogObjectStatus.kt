/*
 * Object status report filter: adds single-selection status and status-since lists, filled from
 * EnumVehicleStatus and StatusSince, to the base company, branch and object choices; apply turns
 * the selected ids back into enum values.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import welratec.trakzee.R
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extra.StatusSince
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/** Company, branch, object, status and status-since filter of the object status report. */
class FilterDialogObjectStatus(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, true, closeReportOnFirstCancel = false) {
    private val status = addList(R.string.status, singleSelection = true)
    private val statusSince = addList(R.string.status_since, singleSelection = true)

    init {
        // Item ids are the enums' own ids, so the selected id string can be matched back to an
        // entry in onApply.
        status.setItems(EnumVehicleStatus.values().map { FilterItems(it.getStatusLabel(context), it.statusId) })
        statusSince.setItems(StatusSince.values().map { FilterItems(it.getStatusSinceName(context), it.statusSinceId) })
    }

    fun setSelectedStatus(vehicleStatus: EnumVehicleStatus) {
        // Preselects one status by writing its id string directly; reload then redraws the list
        // with that selection.
        status.ids = vehicleStatus.statusId.toString()
        status.reload()
    }

    /**
     * Each first() call throws when no entry's id, as text, equals the list's ids, so each
     * single-selection list must hold exactly one matching id by the time apply runs.
     */
    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        filterClickIntegration?.onFilterApply(
            companyIds, branchIds, vehicleIds,
            EnumVehicleStatus.values().first { it.statusId.toString() == status.ids },
            StatusSince.values().first { it.statusSinceId.toString() == statusSince.ids }
        )
    }

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String, vehicleStatus: EnumVehicleStatus, statusSince: StatusSince)
    }
}
