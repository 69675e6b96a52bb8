/*
 * Starts the edit-mode load chain of the alert form, from the saved alert to the company pickers.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.remote.ApiResponse

/**
 * Puts the saved alert into the form, then loads the pickers of its company (which keep the saved
 * choices).
 */
class EditModeDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<AddAlertSaveBean>>(activity) {
    override fun onSuccess(response: ApiResponse<AddAlertSaveBean>) {
        activity.progress?.dismiss()
        // A null body returns here, so getCompanyData never runs and the pickers stay unloaded.
        val bean = response.data ?: return
        try {
            activity.alertSaveBean = bean
            // A failure while filling the form is printed and swallowed, so the company load below
            // still runs.
            activity.setEditData(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The company load runs after the form is filled because the company observer matches
        // activity.mCompanyId when picking the selection.
        activity.getCompanyData()
    }

    override fun onError(t: Throwable) {
        activity.progress?.dismiss()
        super.onError(t)
    }
}
