/*
 * Observer for the forgot-password request: on success it hides the progress dialog, dismisses the
 * activity's forgot-password dialog and toasts the server message. Other outcomes are handled by
 * BaseObserver.
 */
package welratec.trakzee.main

import com.google.gson.JsonObject
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.remote.ApiResponse

/** Closes the forgot-password dialog and shows the server's message once the reset is sent. */
class ForgotPasswordObserver(private val activity: LoginActivity) :
    BaseObserver<ApiResponse<JsonObject>>(activity) {
    override fun onSuccess(response: ApiResponse<JsonObject>) {
        activity.showProgressDialog(false)
        activity.forgotPasswordDialog.dismiss()
        activity.makeToast(response.message)
    }
}
