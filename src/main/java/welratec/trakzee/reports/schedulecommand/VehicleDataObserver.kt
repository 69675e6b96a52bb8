/*
 * Rebuilds the vehicle choices for the detail screen and trims the saved selection to the vehicles
 * still offered. It then shows the chosen names, or a no-record label when nothing came back.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/** Fills the vehicle picker for the device type; vehicles already chosen stay ticked. */
class VehicleDataObserver(private val activity: ScheduleCommandDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<NameValueModel>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<NameValueModel>>) {
        val list = ArrayList<SpinnerItem>()
        response.data?.forEach { list.add(SpinnerItem(it.value, it.name)) }
        val ids = list.map { it.spinnerId }
        // For example, mVehicleId "4,9" with offered ids 4 and 7 becomes "4", and an empty list
        // leaves an empty string.
        activity.mVehicleId = activity.mVehicleId.split(",").filter { it in ids }.joinToString(",")
        activity.vehicleDialog.addData(list, activity.mVehicleId)
        activity.binding.rdTvObject.setValueText(
            if (list.isEmpty()) activity.getString(R.string.no_record_found) else activity.vehicleDialog.getName()
        )
    }
}
