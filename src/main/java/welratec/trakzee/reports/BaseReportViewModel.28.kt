package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

/**
 * All report requests publish into one shared LiveData, so whichever call finishes last overwrites
 * the earlier result, even if it was started first.
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Holds either the parsed report or the exception from the last request.
     */
    private val _reportData: MutableLiveData<Result<ReportResponseWrapper>> = MutableLiveData()

    /**
     * The dates go through getDateTimeForAPI here, while the other report calls send raw epoch
     * milliseconds.
     */
    fun getObjectJobSummary(calFrom: Calendar, calTo: Calendar, vehicleIds: String) {
        // viewModelScope cancels the request when the ViewModel is cleared, and it runs on the
        // main dispatcher, so setting value directly is allowed.
        viewModelScope.launch {
            try {
                _reportData.value = remote.getObjectSummary(
                    getJsonProperty(
                        "vehicle_ids" to vehicleIds,
                        "from_date" to getDateTimeForAPI(calFrom.timeInMillis),
                        "to_date" to getDateTimeForAPI(calTo.timeInMillis)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                // A failed network call or failed conversion becomes an Error result instead of
                // crashing the coroutine.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectJobDetail(entityId: String) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getObjectJobDetail(
                    getJsonProperty(
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The from and to dates are sent as epoch milliseconds taken from the Calendar, not as
     * formatted strings.
     */
    fun getJobFuelSummary(calFrom: Calendar, calTo: Calendar, jobId: String) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getJobFuelSummary(
                    getJsonProperty(
                        "job_ids" to jobId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getJobFuelDetail(entityId: String) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getJobFuelDetail(
                    getJsonProperty(
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDriverFilter() {
        viewModelScope.launch {
            try {
                // This writes to the driver filter LiveData, not to the report LiveData, and it is
                // sent with no extra properties.
                mDriverFilterData.value = remote.getDriverFilter(getJsonProperty()).toAPIResult()
            } catch (e: Exception) {
                mDriverFilterData.value = Result.Error(e)
            }
        }
    }

    /**
     * The action string is sent under the capitalised key "Action".
     */
    fun getTpmsTabData(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getTpmsObjectData(
                    getJsonProperty(
                        "vehicle_id" to vehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                        "Action" to action
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
