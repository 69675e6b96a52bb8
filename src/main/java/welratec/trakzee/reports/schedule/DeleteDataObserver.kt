/*
 * Runs when a schedule delete succeeds: it shows the server message and closes the editor with
 * RESULT_OK.
 */
package welratec.trakzee.reports.schedule

import android.app.Activity
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.remote.ApiResponse

/** Shows the server's message after a delete and returns RESULT_OK so the schedule list reloads. */
class DeleteDataObserver(private val activity: AddScheduleActivity) :
    BaseObserver<ApiResponse<Any>>(activity) {

    override fun onSuccess(response: ApiResponse<Any>) {
        activity.makeToast(response.message)
        // The result must be set before finish so the caller's launcher sees RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
