/*
 * Start of the schedule command picker chain, run after EditDataObserver or directly. It selects
 * one company, shows it, and requests its device types. DeviceModelDataObserver continues from
 * there.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the company picker, keeps the loaded company (else the first one), then loads its device
 * types and, once, the fixed schedule lists.
 */
class CompanyDataObserver(private val activity: ScheduleCommandDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
        val list = ArrayList<SpinnerItem>()
        response.data?.forEach { list.add(SpinnerItem(it.companyId, it.companyName)) }
        // With no companies, device types and schedule lists are not requested.
        if (list.isEmpty()) {
            activity.binding.rdTvCompany.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        // A single choice: the loaded mCompanyId when offered, else the first company.
        val selected = list.firstOrNull { it.spinnerId == activity.mCompanyId } ?: list[0]
        activity.mCompanyId = selected.spinnerId
        activity.companyDialog.addData(list, selected.spinnerId)
        activity.binding.rdTvCompany.setValueText(selected.spinnerText)
        activity.getDeviceModelData()
        // The schedule lists load only while alSchedule is empty, so reloading companies does not
        // fetch them again.
        if (activity.alSchedule.isEmpty()) activity.getRawData()
    }
}
