/*
 * Adds each received company to alCompany, keeps the current mCompanyId if it is in the list and
 * otherwise takes the first company, then loads that company's branches.
 */
package welratec.trakzee.reports.maintenance

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the company picker; the first company is chosen when none is, and its branches load next.
 */
class CompanyDataObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
        // alCompany is not cleared first, so new entries are added to whatever it already holds.
        response.data?.forEach { activity.alCompany.add(SpinnerItem(it.companyId, it.companyName)) }
        if (activity.alCompany.isEmpty()) {
            activity.binding.rdTvCompany.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        // For example, with mCompanyId 7 and ids "3" and "7", "7" is selected; with mCompanyId 0
        // and no match, "3" is taken.
        val selected = activity.alCompany.firstOrNull { it.spinnerId == activity.mCompanyId.toString() }
            ?: activity.alCompany[0]
        activity.mCompanyId = selected.spinnerId.toInt()
        activity.binding.rdTvCompany.setValueText(selected.spinnerText)
        activity.companyDialog?.addData(activity.alCompany, selected.spinnerId)
        activity.getBranchData()
    }
}
