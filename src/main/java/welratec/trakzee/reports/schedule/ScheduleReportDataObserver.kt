/*
 * Receives the schedule list for ScheduleReportDetailActivity.
 */
package welratec.trakzee.reports.schedule

import android.view.View
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.ScheduleReportDetailItem
import welratec.trakzee.remote.ApiResponse

/** Shows the schedules saved for the screen, or the empty text when there are none. */
class ScheduleReportDataObserver(private val activity: ScheduleReportDetailActivity) :
    BaseObserver<ApiResponse<ArrayList<ScheduleReportDetailItem>>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<ScheduleReportDetailItem>>) {
        // Null data is treated as an empty list, so the empty text shows.
        val list = response.data ?: arrayListOf()
        activity.adapter.addAll(list)
        // The empty text follows this response alone, not what the adapter held before.
        activity.binding.tvNoData.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
