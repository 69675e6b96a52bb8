/*
 * Turns the type list answer into picker entries for AddGeofenceActivity's type dialog, with the
 * view model's current type preselected.
 */
package welratec.trakzee.reports.addgeofence

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.GeofenceTypeModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/** Fills the geofence type picker of the company; an edited geofence's type stays selected. */
class GetGeofenceTypeObserver(private val activity: AddGeofenceActivity) :
    BaseObserver<ApiResponse<ArrayList<GeofenceTypeModel>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceTypeModel>>) {
        val types = ArrayList<SpinnerItem>()
        // A null data list gives an empty picker.
        response.data?.forEach { types.add(SpinnerItem(it.id, it.name)) }
        activity.geofenceTypeDialog?.addData(types, activity.mViewModel.geofenceTypeId)
        // The name is only set when geofenceTypeId is in the list; otherwise the previous label
        // stays.
        types.firstOrNull { it.spinnerId == activity.mViewModel.geofenceTypeId }?.let {
            activity.mViewModel.geofenceType = it.spinnerText
            activity.binding.rdTvGeofenceType.setValueText(it.spinnerText)
        }
    }
}
