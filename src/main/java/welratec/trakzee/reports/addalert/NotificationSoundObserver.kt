/*
 * Builds the notification sound picker.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.NotificationSoundBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/** Fills the notification sound picker; the alert's sound stays selected. */
class NotificationSoundObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<NotificationSoundBean>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<NotificationSoundBean>>) {
        val sounds = ArrayList<SpinnerItem>()
        response.data?.forEach { sounds.add(SpinnerItem(it.soundId, it.soundName)) }
        // The match is exact and case-sensitive, unlike the company and branch matches.
        val selected = sounds.firstOrNull { it.spinnerId == activity.mNotificationSoundId }
        // With no match, "" is passed, so nothing is preselected and the shown label keeps its old
        // text.
        activity.notificationSoundDialog?.addData(sounds, selected?.spinnerId ?: "")
        selected?.let { activity.binding.rdNotificationSound.setValueText(it.spinnerText) }
    }
}
