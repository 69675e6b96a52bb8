package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.remote.VtsService

class BaseReportViewModel : BaseViewModel() {
    /**
     * Every report call posts into this one LiveData, so an observer sees whichever request
     * finishes last; overlapping requests can overwrite each other's results.
     */
    protected val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    //---------------------------------------------Battery
    fun getBatteryChargeDischargeSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String
    ) {
        // The coroutine is cancelled when the ViewModel is cleared, so a late response is dropped
        // instead of written to a dead LiveData.
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryChargeDischargeSummary(jsonProperty)
                // Setting value directly is valid because viewModelScope launches on the main
                // dispatcher; posting from a background thread would need postValue.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, from building the request, the network call or the conversion, ends
                // as Result.Error, so observers always get a result and never a thrown exception.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryChargeDischargeDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleId: Int,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleId.toString(),
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryChargeDischargeDetail(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryFaultSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryFaultSummary(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryFaultDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleId: Int,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleId.toString(),
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryFaultDetail(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEvParameterReport(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        parameterIds: String,
        dataInteval: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "parameter_ids" to parameterIds,
                    "data_interval" to dataInteval.toLong(),
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getEvParameterReport(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
