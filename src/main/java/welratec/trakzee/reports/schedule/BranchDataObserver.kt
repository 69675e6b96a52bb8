/*
 * One step of AddScheduleActivity's picker chain, company to branch to vehicle. The branch result
 * is reconciled with the activity's current branch ids and shown in the picker. Vehicles are then
 * requested for the branches kept.
 */
package welratec.trakzee.reports.schedule

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the branch picker for the chosen companies, keeps the branches still offered (else the
 * first one) and loads their vehicles.
 */
class BranchDataObserver(private val activity: AddScheduleActivity) :
    BaseObserver<ApiResponse<ArrayList<BranchItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
        val list = ArrayList<SpinnerItem>()
        response.data?.forEach { list.add(SpinnerItem(it.branchId, it.branchName)) }
        // With no branches, the ids and text are cleared so stale branches are not saved. Vehicles
        // are not requested, so the chain stops here.
        if (list.isEmpty()) {
            activity.mBranchId = ""
            activity.branchValue = ""
            activity.branchDialog?.addData(list, "")
            activity.binding.rdTvBranch.setValueText(activity.getString(R.string.no_record_found))
            return
        }
        val ids = list.map { it.spinnerId }
        // Example: mBranchId "3,7" and offered ids 3 and 5 keep "3". An empty mBranchId splits to
        // one empty string, matches nothing, and falls back to the first id.
        val kept = activity.mBranchId.split(",").filter { it in ids }
        activity.mBranchId = if (kept.isEmpty()) ids[0] else kept.joinToString(",")
        activity.branchDialog?.addData(list, activity.mBranchId)
        activity.branchValue = activity.branchDialog?.getName().orEmpty()
        activity.binding.rdTvBranch.setValueText(activity.branchValue)
        // Runs only after mBranchId is final, since vehicle loading reads it.
        activity.getVehicleData()
    }
}
