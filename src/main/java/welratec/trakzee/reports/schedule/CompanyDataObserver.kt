/*
 * First link of AddScheduleActivity's picker chain. The offered companies are reconciled with
 * mCompanyId and shown. The chosen ids are then passed to the branch request, whose observer
 * continues to vehicles.
 */
package welratec.trakzee.reports.schedule

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the company picker, keeps the companies of an edited schedule (else the first one) and
 * loads their branches.
 */
class CompanyDataObserver(private val activity: AddScheduleActivity) :
    BaseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
        val list = ArrayList<SpinnerItem>()
        response.data?.forEach { list.add(SpinnerItem(it.companyId, it.companyName)) }
        // On an empty list mCompanyId keeps its old value and branches are not requested.
        if (list.isEmpty()) {
            activity.binding.rdTvCompany.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        val ids = list.map { it.spinnerId }
        // Same rule as the branch step. For example, "2,8" with only 8 offered becomes "8";
        // nothing kept falls back to the first company.
        val kept = activity.mCompanyId.split(",").filter { it in ids }
        activity.mCompanyId = if (kept.isEmpty()) ids[0] else kept.joinToString(",")
        activity.companyDialog?.addData(list, activity.mCompanyId)
        activity.companyValue = activity.companyDialog?.getName().orEmpty()
        activity.binding.rdTvCompany.setValueText(activity.companyValue)
        activity.getBranchData(activity.mCompanyId)
    }
}
