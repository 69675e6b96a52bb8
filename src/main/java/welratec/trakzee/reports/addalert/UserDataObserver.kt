/*
 * Builds the notification user picker.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.UserBean
import welratec.trakzee.remote.ApiResponse

/** Fills the notification user picker with "All" ("0") first and ticks the alert's users. */
class UserDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<UserBean>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<UserBean>>) {
        val users = arrayListOf(SpinnerItem("0", activity.getString(R.string.all)))
        response.data?.forEach { users.add(SpinnerItem(it.userId, it.userName)) }
        // A null or empty user id ticks "All" ("0"); otherwise the stored ids are passed as given.
        val checked = activity.mNotificationUserId.takeUnless { it.isNullOrEmpty() } ?: "0"
        activity.userDialog?.addData(users, checked)
        // The label shows the dialog's name for whatever ended up checked, or "" if the dialog is
        // null.
        activity.binding.rdTvNotification.setValueText(activity.userDialog?.getName() ?: "")
    }
}
