/*
 * Runs when the user list for a reminder arrives. It rebuilds the shared spinner list, hands it to
 * the user dialog with the reminder's chosen ids, and shows the dialog's resulting names.
 */
package welratec.trakzee.reports.reminder

import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.UserBean
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.viewmodel.ReminderViewModel

/** Fills the reminder's notification user picker with "All" ("0") first and ticks the chosen users. */
class UserDataObserver(private val fragment: AddReminderFragment) :
    BaseObserver<ApiResponse<ArrayList<UserBean>>>(fragment) {
    override fun onSuccess(response: ApiResponse<ArrayList<UserBean>>) {
        // The list lives in the activity-scoped ReminderViewModel, so other screens see the same
        // items.
        val users = ViewModelProvider(fragment.requireActivity())[ReminderViewModel::class.java].mSpinnerItemList
        // Cleared first so repeated loads do not duplicate users.
        users.clear()
        users.add(SpinnerItem("0", fragment.getString(R.string.all)))
        response.data?.forEach { users.add(SpinnerItem(it.userId, it.userName)) }
        // If userDialog is null, nothing is ticked and the field shows an empty string.
        fragment.userDialog?.addData(users, fragment.mNotificationUserId)
        fragment.binding.rdTvNotification.setValueText(fragment.userDialog?.getName() ?: "")
    }
}
