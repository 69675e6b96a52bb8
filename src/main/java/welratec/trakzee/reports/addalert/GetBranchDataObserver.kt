/*
 * Builds the branch picker for the chosen company and continues the load chain to objects.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the branch picker with "All" ("0") first, keeps the alert's branch and loads its objects.
 */
class GetBranchDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<BranchItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
        // Because the "0" entry is always present, the list is never empty and branches[0] is a
        // safe fallback.
        val branches = arrayListOf(SpinnerItem("0", activity.getString(R.string.all)))
        response.data?.forEach { branches.add(SpinnerItem(it.branchId, it.branchName)) }
        // The match ignores case. If the branch is missing from this company, for example "12"
        // after a company switch, the choice falls back to "0".
        val selected = branches.firstOrNull { it.spinnerId.equals(activity.mBranchId, true) } ?: branches[0]
        activity.mBranchId = selected.spinnerId
        activity.binding.rdTvBranch.setValueText(selected.spinnerText)
        activity.branchDialog?.addData(branches, selected.spinnerId)
        // Objects load only after mBranchId is settled; this is the only step that continues the
        // chain.
        activity.getVehicleData()
    }
}
