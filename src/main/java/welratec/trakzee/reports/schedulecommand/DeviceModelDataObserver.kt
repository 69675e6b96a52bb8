/*
 * Middle of the schedule command chain: the chosen company's device types arrive here. A single
 * type is selected, then its vehicles and its commands are requested in parallel.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the device type picker of the company, keeps the current type when offered (else the first
 * one), and loads that type's vehicles and commands.
 */
class DeviceModelDataObserver(private val activity: ScheduleCommandDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<NameValueModel>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<NameValueModel>>) {
        val list = ArrayList<SpinnerItem>()
        response.data?.forEach { list.add(SpinnerItem(it.value, it.name)) }
        // An empty result keeps the old mDeviceTypeId and requests neither vehicles nor commands.
        if (list.isEmpty()) {
            activity.deviceTypeDialog.addData(list, "")
            activity.binding.rdTvDeviceType.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        // The Int id is compared as text with the spinner ids. A non-match, such as a type from
        // another company, falls back to the first type.
        val selected = list.firstOrNull { it.spinnerId == activity.mDeviceTypeId.toString() } ?: list[0]
        // Assumes spinner ids are numeric, since the type id is stored as an Int.
        activity.mDeviceTypeId = selected.spinnerId.toInt()
        activity.deviceTypeDialog.addData(list, selected.spinnerId)
        activity.binding.rdTvDeviceType.setValueText(selected.spinnerText)
        activity.getVehicleData(activity.mDeviceTypeId)
        activity.getCommandData(activity.mDeviceTypeId)
    }
}
