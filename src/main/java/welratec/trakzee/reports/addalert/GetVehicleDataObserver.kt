/*
 * Refreshes the object list that the "based on" choice draws from.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.remote.ApiResponse

/**
 * Keeps the branch's objects, rebuilds the object picker for the "based on" choice and reloads
 * the users who can be notified for them.
 */
class GetVehicleDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<VehicleItems>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<VehicleItems>>) {
        // The list is cleared first, so a null body leaves no objects from the previous branch.
        activity.objectDataList.clear()
        response.data?.let { activity.objectDataList.addAll(it) }
        // The picker is rebuilt from the new list before users load, and the user load closes the
        // chain.
        activity.updateBasedOnValueAndUI()
        activity.getUserData()
    }
}
