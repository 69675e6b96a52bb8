/*
 * Last link of AddScheduleActivity's picker chain, run after BranchDataObserver requests vehicles.
 * It reconciles the offered vehicles with mObjectId and shows the chosen names.
 */
package welratec.trakzee.reports.schedule

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the vehicle picker; the vehicles of an edited schedule stay chosen, otherwise every vehicle
 * of the branches is.
 */
class VehicleDataObserver(private val activity: AddScheduleActivity) :
    BaseObserver<ApiResponse<ArrayList<VehicleItems>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<VehicleItems>>) {
        val list = ArrayList<SpinnerItem>()
        response.data?.forEach { list.add(SpinnerItem(it.vehicleId, it.vehicleNo)) }
        // No vehicles clears the id and text so nothing stale is saved.
        if (list.isEmpty()) {
            activity.mObjectId = ""
            activity.objectValue = ""
            activity.objectDialog?.addData(list, "")
            activity.binding.rdTvObject.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        val ids = list.map { it.spinnerId }
        val kept = activity.mObjectId.split(",").filter { it in ids }
        // Unlike the company and branch steps, nothing kept selects every vehicle. For example,
        // ids 4, 9 and 12 become "4,9,12", while "9,50" keeps "9".
        activity.mObjectId = (kept.ifEmpty { ids }).joinToString(",")
        activity.objectDialog?.addData(list, activity.mObjectId)
        activity.objectValue = activity.objectDialog?.getName().orEmpty()
        activity.binding.rdTvObject.setValueText(activity.objectValue)
    }
}
