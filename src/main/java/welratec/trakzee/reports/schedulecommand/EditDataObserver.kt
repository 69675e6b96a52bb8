/*
 * Runs first when an existing schedule command is opened.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.ScheduleCommandEditData
import welratec.trakzee.remote.ApiResponse

/** Loads the saved schedule into the form, then the pickers that show its company's choices. */
class EditDataObserver(private val activity: ScheduleCommandDetailActivity) :
    BaseObserver<ApiResponse<ScheduleCommandEditData>>(activity) {

    override fun onSuccess(response: ApiResponse<ScheduleCommandEditData>) {
        // The form is filled before companies load, so CompanyDataObserver finds the saved
        // mCompanyId and keeps it. Null data still loads companies.
        response.data?.let { activity.setEditData(it) }
        activity.getCompanyData()
    }
}
