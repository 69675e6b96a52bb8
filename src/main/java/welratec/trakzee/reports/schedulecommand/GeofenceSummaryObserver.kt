/*
 * Runs when the geofence list for ConditionFragment arrives.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/** Fills the geofence picker of a condition; the geofences already set on it stay ticked. */
class GeofenceSummaryObserver(private val fragment: ConditionFragment) :
    BaseObserver<ApiResponse<ArrayList<AlertGeofenceBean>>>(fragment) {

    override fun onSuccess(response: ApiResponse<ArrayList<AlertGeofenceBean>>) {
        val list = ArrayList<SpinnerItem>()
        // Geofences without a name are left out of the picker.
        response.data?.forEach { bean -> bean.name?.let { list.add(SpinnerItem(bean.geofenceDataId, it)) } }
        // Ticks the geofences in the fragment's mGeofenceId.
        fragment.geofenceDataDialog.addData(list, fragment.mGeofenceId)
        // The response can arrive after the fragment's view is gone; the view check avoids
        // touching the binding then.
        if (fragment.view != null) fragment.binding.rdTvCondition.setValueText(fragment.geofenceDataDialog.getName())
    }
}
