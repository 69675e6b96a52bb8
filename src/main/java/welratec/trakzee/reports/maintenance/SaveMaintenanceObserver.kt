/*
 * Handles a successful save, recovery or delete, then closes the detail screen.
 */
package welratec.trakzee.reports.maintenance

import android.app.Activity
import com.google.gson.JsonObject
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.remote.ApiResponse

/**
 * After a save, recovery or delete: shows the server's message, opens the expense screen when asked,
 * and returns RESULT_OK so the overview reloads.
 */
class SaveMaintenanceObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<JsonObject>>(activity) {

    override fun onSuccess(response: ApiResponse<JsonObject>) {
        activity.makeToast(response.message)
        activity.openExpense()
        // The result is set before finish() so that the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
