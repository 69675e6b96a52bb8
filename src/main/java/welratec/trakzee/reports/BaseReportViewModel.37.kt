package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.RequestParam
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

// Coroutine calls that load temperature, fuel, reminder and schedule report data into
// _reportData, and the call that ends a running job and reports its status.
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every loader writes to this one LiveData, so when two loads overlap, whichever finishes last
     * wins and observers cannot tell which call it came from.
     */
    protected val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getTemperatureDetailSummary(
        userId: Int,
        projectId: Int,
        entityId: String,
        screenId: String
    ) {
        // viewModelScope runs on the main dispatcher, so assigning value directly, rather than
        // posting it, is allowed in every launch here.
        viewModelScope.launch {
            try {
                val requestParams = RequestParam(
                    user_id = userId,
                    project_id = projectId,
                    formId = screenId,
                    device_asset_id = entityId,
                    params = JsonObject().apply {
                        // The temperature request always sends data_interval as "0"; callers
                        // cannot choose another interval.
                        addProperty("data_interval", "0")
                    }
                )
                val response = remote.getTemperatureDetailSummary(requestParams)
                // The raw response is converted to a Result here, so observers only ever receive
                // Result values, never the raw response.
                val modifieldResponse = response.toReportResponse()
                _reportData.value = modifieldResponse
            } catch (e: Exception) {
                // Any exception from building the request, the remote call or the conversion
                // becomes an Error result instead of leaving observers waiting.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelUsageSummary(
        userId: Int,
        calFrom: String,
        calTo: String,
        vehicleIds: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // The action and subAction arguments fill the sub_user_id and sub_username fields
                // of the request.
                val response = remote.getFuelUsageSummary(
                    user_id = userId,
                    cal_from = calFrom,
                    cal_to = calTo,
                    device_id = vehicleIds,
                    sub_user_id = action,
                    sub_username = subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelUsageDetail(
        userId: Int,
        vehicleIds: String,
        calFrom: String,
        calTo: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // Only action is forwarded here; subAction is accepted but not sent.
                val response = remote.getFuelUsageDetail(
                    user_id = userId,
                    device_id = vehicleIds,
                    cal_from = calFrom,
                    cal_to = calTo,
                    sub_user_id = action
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }

    }

    fun getReminderStatus(
        userId: Int,
        statusId: String?,
        maintenanceId: String?,
        calFrom: String,
        calTo: String,
        vehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getReminderStatus(
                    user_id = userId,
                    reminder_status = statusId,
                    maintenance_id = maintenanceId,
                    cal_from = calFrom,
                    cal_to = calTo,
                    device_id = vehicleIds,
                    sub_user_id = action,
                    sub_username = subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getScheduleHistoryData(
        userId: Int,
        scheduleId: Int,
        calFrom: String,
        calTo: String
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getScheduleHistoryData(
                    userId,
                    scheduleId,
                    calFrom,
                    calTo
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The job status goes to mCloseJobStatus, not _reportData, so report observers see nothing
     * from this call.
     */
    fun endRunningJob(actualTaskId: String) {
        viewModelScope.launch {
            try {
                // The user and project ids are read when the coroutine runs, not passed in by the
                // caller.
                val id = preference.userId
                val selectedId = preference.selectedProjectId
                val param = RequestParam(
                    user_id = id,
                    project_id = selectedId,
                    params = JsonObject().apply {
                        addProperty("actual_task_id", actualTaskId)
                    }
                )
                val response = remote.endRunningJob(params = param)
                // Only a successful response yields Success(true); every other outcome is an
                // Error.
                if (response.isSuccess) {
                    mCloseJobStatus.value = Result.Success(true)
                } else {
                    mCloseJobStatus.value =
                        Result.Error(IllegalStateException(""))
                }
            } catch (e: Exception) {
                // A thrown exception produces the same Error shape as an unsuccessful response, so
                // observers cannot tell the two apart.
                mCloseJobStatus.value = Result.Error(IllegalStateException(""))
            }
        }
    }
}
