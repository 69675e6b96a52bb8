package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Calendar
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

class BaseReportViewModel : BaseViewModel() {
    /**
     * Every report request posts into this one LiveData, so when two requests overlap, whichever
     * finishes last overwrites the other's result.
     */
    internal val _reportData: MutableLiveData<Result<ReportResponseWrapper>> = MutableLiveData()

    fun getFuelAbnormalSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                // A null vehicle selection is sent as "0"; dates go as raw epoch milliseconds,
                // unlike the utilization and work hour requests, which format them with
                // getDateTimeForAPI.
                val json = getJsonProperty(
                    Pair("vehicle_id", sVehicleIds ?: "0"),
                    Pair("from_date", calFrom.timeInMillis),
                    Pair("to_date", calTo.timeInMillis)
                )
                val response = remote.getFuelAbnormalSummary(json)
                // The assignment runs on the main thread because viewModelScope dispatches there,
                // which is why value is used rather than postValue.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while building the JSON, during the call or during conversion
                // reaches observers as Result.Error instead of crashing the coroutine.
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The action parameter is accepted but never placed in the request.
     */
    fun getFuelAbnormalDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("vehicle_id", vehicleId),
                    Pair("from_date", calFrom.timeInMillis),
                    Pair("to_date", calTo.timeInMillis)
                )
                val response = remote.getFuelAbnormalDetail(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getUtilizationSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // This request uses the plural key "vehicle_ids" and formatted date strings, so it
                // does not share a payload shape with the fuel abnormal calls.
                val json = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis))
                )
                val response = remote.getUtilizationSummary(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                // Unlike the fuel and geofence reports, this failure path prints no stack trace.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getWorkHourSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis))
                )
                val response = remote.getWorkHourSummary(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFenceInsideTravel(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, sGeoFenceIds: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("geofence_ids", sGeoFenceIds),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis))
                )
                val response = remote.getFenceInsideTravel(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
