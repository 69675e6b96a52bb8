/*
 * Replaces alType with the received types as DefaultItem entries, clears the shown type and hands
 * the new list to mTypeDialog.
 */
package welratec.trakzee.reports.maintenance

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AccidentTypeItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the accident or breakdown type picker of the current event type.
 */
class AccidentTypeObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<AccidentTypeItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<AccidentTypeItem>>) {
        activity.alType.clear()
        response.data?.forEach { activity.alType.add(DefaultItem(it.id, it.name)) }
        // Blanking the text keeps a type from the old list from staying on screen.
        activity.binding.rdTvType.setValueText("")
        activity.mTypeDialog?.addData(activity.alType, -1)
    }
}
