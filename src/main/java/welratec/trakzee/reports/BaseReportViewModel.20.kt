package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

// Report-loading actions (system log, RPM summary and status, reminder state and
// ADAS detail), which call the remote service and post the outcome to live data.
class BaseReportViewModel : BaseViewModel() {

    /**
     * All five report loaders post to this one live data, so an observer sees only the latest
     * outcome, and overlapping calls can finish in any order.
     */
    protected val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getSystemLogReportData(vehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                // Both the user id and the sub-action are read from preferences on each call, so a
                // later change to either applies to the next request.
                _reportData.value =  getRemote().getSystemLogReportData(getPreference().userId, vehicleIds, action, getPreference().subAction).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRPMSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Both bounds are sent as epoch milliseconds from the given calendars; their time
                // zones only affect how they were set, not the values sent.
                val params = getJsonProperty(
                    "vehicle_id" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                _reportData.value = getRemote().getRpmSummary(params).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRPMStatus(vehicleIDs: String) {
        viewModelScope.launch {
            try {
                val params = getJsonProperty(
                    "vehicle_id" to vehicleIDs
                )
                _reportData.value = getRemote().getRpmStatus(params).toReportResponse()
            } catch (e: Exception) {
                // Unlike the other loaders, this failure path posts the error without printing the
                // stack trace.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRPMSummaryDetail(calFrom: Calendar, calTo: Calendar, vehicleId: String) {
        viewModelScope.launch {
            try {
                val params = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                _reportData.value = getRemote().getRpmDetailSummary(params).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getReminderStateReportData(vehicleId: String, maintenanceId: String, statusId: String) {
        viewModelScope.launch {
            try {
                val params = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "maintenance_id" to maintenanceId,
                    "status_id" to statusId
                )
                _reportData.value = getRemote().getReminderStateReportData(params).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAdasDetailData(
        pId:String,
        action: String,
    ) {
        // This result goes to mAdasDetailData, not _reportData, so report observers never see it.
        viewModelScope.launch {
            try {
                val response = getRemote().getAdasDetailData(pId,action, getPreference().subAction)
                // A response that reports success but carries no data is posted as an error too,
                // keeping Success always non-null.
                if (response.isSuccess() && response.data != null) {
                    mAdasDetailData.value = welratec.trakzee.base.Result.Success(response.data)
                } else {
                    // The error wraps the server message, which may itself be null.
                    mAdasDetailData.value = welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAdasDetailData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

}
