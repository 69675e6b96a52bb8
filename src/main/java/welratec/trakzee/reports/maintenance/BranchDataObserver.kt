/*
 * Rebuilds alBranch from each response. When the list is not empty, it picks the first branch and
 * loads its vehicles; an empty result sets mBranchId to 0 and stops there.
 */
package welratec.trakzee.reports.maintenance

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the branch picker for the chosen company, selects the first branch and loads its vehicles.
 */
class BranchDataObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<BranchItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
        activity.alBranch.clear()
        response.data?.forEach { activity.alBranch.add(SpinnerItem(it.branchId, it.branchName)) }
        if (activity.alBranch.isEmpty()) {
            activity.mBranchId = 0
            activity.binding.rdTvBranch.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        // spinnerId is converted with toInt(), so a non-numeric id would throw here.
        activity.mBranchId = activity.alBranch[0].spinnerId.toInt()
        activity.binding.rdTvBranch.setValueText(activity.alBranch[0].spinnerText)
        activity.branchDialog?.addData(activity.alBranch, activity.alBranch[0].spinnerId)
        // This is reached only when at least one branch exists, after mBranchId has been set.
        activity.getVehicleByMaintenanceData()
    }
}
