package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

/**
 * Every report request writes into the single _reportData, so only the result of the last request
 * to finish stays visible; two reports fetched at once overwrite each other.
 */
class BaseReportViewModel : BaseViewModel() {

    // Shared LiveData for all report types
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getFuelEventDetailData(userId: Int, calFrom: String, calTo: String, sVehicleIds: String, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                val response = remote.getFuelEventDetailData(userId, calFrom, calTo, sVehicleIds, action, subAction)
                // viewModelScope launches on the main dispatcher, so assigning .value directly is
                // allowed here; calling this from a background dispatcher would throw.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                // Any exception, including a failed network call, is turned into Result.Error
                // rather than rethrown, so observers see failures as a value and the coroutine
                // never crashes the scope.
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    /**
     * sVehicleIds is nullable here but not in the detail calls, so the summary can be requested
     * without a vehicle filter.
     */
    fun getEventWiseFuelUsageSummary(userId: Int, calFrom: String, calTo: String, sVehicleIds: String?, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                val response = remote.getEventWiseFuelUsageSummary(userId, calFrom, calTo, sVehicleIds, action, subAction)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getEventWiseFuelUsageDetail(userId: Int, calFrom: String, calTo: String, sVehicleIds: String, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                val response = remote.getEventWiseFuelUsageDetail(userId, calFrom, calTo, sVehicleIds, action, subAction)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getEngineTemperaturesSummary(userId: Int, calFrom: String, calTo: String, sVehicleIds: String?, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                val response = remote.getEngineTemperaturesSummary(userId, calFrom, calTo, sVehicleIds, action, subAction)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    /**
     * redirectScreenId is passed to remote between the vehicle ids and action, in the same
     * position as this signature.
     */
    fun getEngineTemperaturesDetail(userId: Int, calFrom: String, calTo: String, sVehicleIds: String?,redirectScreenId:String, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                val response = remote.getEngineTemperaturesDetail(userId, calFrom, calTo, sVehicleIds,redirectScreenId, action, subAction)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
