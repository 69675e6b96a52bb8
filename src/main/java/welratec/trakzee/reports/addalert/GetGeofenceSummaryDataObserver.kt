/*
 * Passes the geofence list response to the shared geofence handling.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.remote.ApiResponse

/**
 * Takes the alert form's geofence list in the request's response type and fills the geofence
 * pickers through the given GeofenceSummaryObserver.
 */
class GetGeofenceSummaryDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<AlertGeofenceBean>>>(activity) {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(response: ApiResponse<ArrayList<AlertGeofenceBean>>) {
        // The cast widens the response to the nullable list type that GeofenceSummaryObserver
        // takes. A new instance is made for each response, and only its onSuccess is used.
        GeofenceSummaryObserver(activity).onSuccess(response as ApiResponse<ArrayList<AlertGeofenceBean>?>)
    }
}
