/*
 * Loads the maintenance types into the type picker and picks one of them. If the id the screen
 * already holds is in the list, that type stays selected; otherwise the first type is used, and
 * its id is written back into the screen. For the maintenance form, the type-specific fields are
 * then shown.
 */
package welratec.trakzee.reports.maintenance

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.MaintenanceModeItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the maintenance type picker, keeps the type of an edited record (or takes the first) and
 * shows the fields that type needs.
 */
class MaintenanceModeObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<MaintenanceModeItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<MaintenanceModeItem>>) {
        // The list is cleared before it is filled, so each response replaces the previous entries.
        activity.alMaintenanceMode.clear()
        response.data?.forEach { activity.alMaintenanceMode.add(SpinnerItem(it.id.toString(), it.name)) }
        // If the response has no types, nothing else is changed: the held id, the label and the
        // dialog keep their earlier values.
        if (activity.alMaintenanceMode.isEmpty()) return
        // For example, with the held id 3 and types "1" and "3", type "3" stays selected. With the
        // held id 5, no type matches, so type "1" is used.
        val selected = activity.alMaintenanceMode.firstOrNull { it.spinnerId == activity.mMaintenanceModeId.toString() }
            ?: activity.alMaintenanceMode[0]
        activity.mMaintenanceModeId = selected.spinnerId.toInt()
        activity.binding.rdTvMaintenanceType.setValueText(selected.spinnerText)
        // The dialog is null until the screen creates it. When it is null, only the label shows
        // the selected type.
        activity.maintenanceModeDialog?.addData(activity.alMaintenanceMode, selected.spinnerId)
        // The recovery form has no type-specific fields.
        if (activity.maintenanceMode != 1) activity.setEventTypeData(activity.mMaintenanceModeId)
    }
}
