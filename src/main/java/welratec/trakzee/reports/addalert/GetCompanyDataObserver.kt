/*
 * Drives the alert form's dependent loads once the company list arrives.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the company picker, keeps the alert's company (or takes the first) and loads what depends
 * on it: branches, alert types, sounds and the help video.
 */
class GetCompanyDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
        activity.progress?.dismiss()
        // Clears the helper's sub action before the dependent loads start.
        activity.helper.setSubAction("")
        val companies = ArrayList<SpinnerItem>()
        response.data?.forEach { companies.add(SpinnerItem(it.companyId, it.companyName)) }
        // With no companies, "no record found" is shown and nothing else loads; mCompanyId is left
        // unchanged.
        if (companies.isEmpty()) {
            activity.binding.rdTvCompany.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        // The match ignores case. A saved "5" that is in the list stays selected; otherwise the
        // first company is chosen and mCompanyId is overwritten.
        val selected = companies.firstOrNull { it.spinnerId.equals(activity.mCompanyId, true) } ?: companies[0]
        activity.mCompanyId = selected.spinnerId
        activity.binding.rdTvCompany.setValueText(selected.spinnerText)
        activity.companyDialog?.addData(companies, selected.spinnerId)
        // All four loads use the settled id. The branch load goes on to objects and then users, so
        // the whole form refreshes from this point.
        activity.getBranchData(activity.mCompanyId)
        activity.getAlertTypeData(activity.mCompanyId)
        activity.getNotificationSound()
        activity.getHelpVideo()
    }

    override fun onError(t: Throwable) {
        activity.progress?.dismiss()
        super.onError(t)
    }
}
