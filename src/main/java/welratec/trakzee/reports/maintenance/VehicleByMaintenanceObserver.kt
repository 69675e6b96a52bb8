/*
 * Fills the vehicle picker with the vehicles returned for the branch and clears the previous
 * selection.
 */
package welratec.trakzee.reports.maintenance

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.remote.ApiResponse

/**
 * Lists the vehicles of the chosen branch that match the in-maintenance flag; nothing is selected.
 */
class VehicleByMaintenanceObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<VehicleItems>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<VehicleItems>>) {
        val vehicles = ArrayList<SpinnerItem>()
        response.data?.forEach { vehicles.add(SpinnerItem(it.vehicleId, it.vehicleNo)) }
        // The id is reset to "0" and the label is blanked. This stops a vehicle from the old list
        // from staying selected.
        activity.mVehicleId = "0"
        activity.binding.rdTvVehicle.setValueText("")
        // An empty selected id means that no entry in the new list starts out chosen.
        activity.vehicleDialog.addData(vehicles, "")
    }
}
