package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.RequestParam
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse

/**
 * ViewModel that handles report-related API calls
 * Extends BaseViewModel to inherit remote and preference
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every report call in this class writes to this one LiveData, so whichever request finishes
     * last sets the value, even if it was started earlier.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getUnplannedUsageSummary(startDateTime: String, endDateTime: String, vehicleIds: String) {
        viewModelScope.launch {
            // Each endpoint is sent its own fixed reportId; the user and project always come from
            // preference, not from the caller.
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1998",
                vehicleIds = vehicleIds,
                startDate = startDateTime,
                endDate = endDateTime
            )
            try {
                val response = remote.getUnplannedUsageSummary(request)
                // viewModelScope runs on the main dispatcher, so setting value directly is
                // allowed; the launch is cancelled when the ViewModel is cleared.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed call publishes Error in place of the previous data, so an earlier
                // report result is no longer the current value.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getUnplannedUsageDetail(entityId: String) {
        viewModelScope.launch {
            // Detail calls take only the entity id and no date range or vehicle list.
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1999",
                entityId = entityId
            )
            try {
                val response = remote.getUnplannedUsageDetail(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // School Bus - Trips
    fun getJobs() {
        viewModelScope.launch {
            try {
                val jsonInput = jsonProperty
                val response = remote.getTrips(jsonInput)
                // Trips go to mJobData, not _reportData, so a job list never replaces a report
                // result.
                mJobData.value = response.toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mJobData.value = Result.Error(e)
            }
        }
    }

    fun getTripStatus(
        startDateTime: String,
        endDateTime: String,
        sVehicleIds: String,
        mTripType: String,
        mJobIds: String,
        mSelectionOn: String
    ) {
        viewModelScope.launch {
            // Job, trip-type and selection filters have no RequestParam field of their own, so
            // they go in orgJson as string properties.
            val orgJson = JsonObject().apply {
                addProperty("job_ids", mJobIds)
                addProperty("trip_type", mTripType)
                addProperty("selection_on", mSelectionOn)
            }
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1985",
                vehicleIds = sVehicleIds,
                startDate = startDateTime,
                endDate = endDateTime,
                orgJson = orgJson
            )
            try {
                val response = remote.getSchoolBusActualTripSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTripStatusDetail(entityId: String) {
        // Unlike the other report calls, the request is built inside the try, so a failure reading
        // preference here becomes Result.Error instead of escaping the coroutine.
        viewModelScope.launch {
            try {
                val request = RequestParam(
                    userId = preference.userId,
                    projectId = preference.selectedProjectId,
                    reportId = "2001",
                    entityId = entityId
                )
                val response = remote.getTripStatusDetail(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // School Bus - Vehicle Summary
    fun getSchoolBusVehicleTripSummaryStartAndEndCode(startDateTime: String, endDateTime: String, vehicleIds: String) {
        viewModelScope.launch {
            // The vehicle summary sends the same fields as the unplanned usage summary, with a
            // different reportId and endpoint.
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1996",
                vehicleIds = vehicleIds,
                startDate = startDateTime,
                endDate = endDateTime
            )
            try {
                val response = remote.getSchoolBusVehicleTripSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
