/*
 * Turns the alert type list into picker items and decides whether the shown type is still valid.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AddAlertTypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the alert type picker of the company; the alert's own type stays selected in edit mode.
 */
class GetAlertTypeDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<AddAlertTypeBean>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<AddAlertTypeBean>>) {
        dismiss()
        val types = ArrayList<SpinnerItem>()
        response.data?.forEach { types.add(SpinnerItem(it.alertTypeId, it.alertTypeName)) }
        // mAlertTypeId is compared as a string, because the picker's spinnerId values are strings.
        val selectedId = activity.mAlertTypeId.toString()
        activity.alertTypeDialog?.addData(types, selectedId)
        // If the current type is not in the new company's list, the label is cleared so that a
        // type from another company is not shown.
        if (types.none { it.spinnerId == selectedId }) activity.binding.rdTvAlertType.setValueText("")
    }

    override fun onError(t: Throwable) {
        dismiss()
        super.onError(t)
    }

    // A company change shows the progress and leaves it to this load to hide it.
    private fun dismiss() {
        // The flag is reset after one dismissal, so a later alert type load with no new company
        // change leaves the progress alone.
        if (activity.isDismiss) {
            activity.progress?.dismiss()
            activity.isDismiss = false
        }
    }
}
