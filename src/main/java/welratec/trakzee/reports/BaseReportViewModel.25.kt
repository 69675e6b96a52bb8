package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

// Report requests for immobilize, acknowledgement and maintenance data; each posts its result to _reportData.
class BaseReportViewModel: BaseViewModel() {

    /**
     * Shared by every request below, so when calls overlap, observers see whichever response
     * finished last and cannot tell which request produced it.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getImmobilizeSummery(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        // viewModelScope runs on the main dispatcher, which is why the results can be assigned
        // with .value instead of postValue, and the request is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            try {
                // Both ends of the range go through getDateTimeForAPI as epoch milliseconds, so
                // the calendars' own time zones apply only through timeInMillis.
                val response = remote.getImmobilizeSummery(getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                // Success and server-side outcomes are both mapped by toReportResponse; only
                // thrown exceptions reach the catch block.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                // Any exception, including network or parsing failures, ends as Result.Error, so
                // observers always receive a value for each call that is not cancelled first.
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * A single entity_id is sent with no date range.
     */
    fun getImmobilizeDetail(entityId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getImmobilizeDetail(getJsonProperty(
                    "entity_id" to entityId
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcknowledgementHistory(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val response = remote.getAcknowledgementHistory(getJsonProperty(
                    "vehicle_ids" to sVehicleIds
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcknowledgementHistoryDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val response = remote.getAcknowledgementHistoryDetail(getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "Action" to action
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The ID arguments are passed through as given; any joining of multiple IDs into one string is
     * the caller's job.
     */
    fun getMaintenanceHistory(calFrom: Calendar, calTo: Calendar, sCompanyIds: String, branchIds: String, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val response = remote.getMaintenanceHistory(getJsonProperty(
                    "company_ids" to sCompanyIds,
                    "branch_ids" to branchIds,
                    "vehicle_ids" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The request sends only branch_id and the date range.
     */
    fun getMaintenanceHistoryDetail(branchId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val response = remote.getMaintenanceHistoryDetail(getJsonProperty(
                    "branch_id" to branchId,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
