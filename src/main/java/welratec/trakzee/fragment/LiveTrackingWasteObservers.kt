package welratec.trakzee.fragment

import android.util.Log
import com.google.gson.JsonObject
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.JobLiveTrackingItems
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.remote.ApiResponse

class LiveTrackingDataObserver(private val fragment: LiveTrackingWaste) :
    BaseObserver<ApiResponse<LiveTrackingItems>>(fragment) {

    override fun onSuccess(response: ApiResponse<LiveTrackingItems>) {
        try {
            fragment.isFirstTime = false
            fragment.helper.setSubAction("From Tree")
            fragment.setVehicleOnMap(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        Log.e("TAG", "onError: Live Tracking " + t.message)
        fragment.isRepeatApiCall = true
    }

    override fun onComplete() {
        fragment.isRepeatApiCall = true
    }
}

/** Keeps the job list response, refreshes the job status counts and the shown job list. */
class JobDetailDataObserver(private val fragment: LiveTrackingWaste) :
    BaseObserver<ApiResponse<JobLiveTrackingItems>>(fragment) {

    override fun onSuccess(response: ApiResponse<JobLiveTrackingItems>) {
        fragment.jobTrackingItems = response.data
        val jobs = response.data?.jobList ?: ArrayList()
        fragment.jobStatusAdapter?.let { adapter ->
            for (status in adapter.all) {
                status.statusCount = if (status.status == "TOTAL") jobs.size
                else jobs.count { it.status == Utility.getStatus(status.status) }
            }
            adapter.notifyDataSetChanged()
        }
        fragment.setJobData(LiveTrackingWaste.JOB_STATUS)
    }
}

/** The show-today-path choice is saved on the server; nothing else to do once it answers. */
class ShowTodayPathObserver(fragment: LiveTrackingWaste) : BaseObserver<ApiResponse<JsonObject>>(fragment) {
    override fun onSuccess(response: ApiResponse<JsonObject>) {}
}
