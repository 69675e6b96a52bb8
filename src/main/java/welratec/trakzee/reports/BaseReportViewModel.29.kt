package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

// Report fetches launch a request in the view model scope and publish the
// outcome, or the caught exception, to _reportData.
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every fetch below writes to this one LiveData, so when calls overlap, observers see
     * whichever response finishes last, not the one requested last.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()
    fun getDriverJobSummary(calFrom: Calendar, calTo: Calendar, driverIds: String) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "driver_ids" to driverIds,
                    "from_date" to getDateTimeForAPI(calFrom.timeInMillis),
                    "to_date" to getDateTimeForAPI(calTo.timeInMillis),
                )
                val response = remote.getDriverJobSummary(jsonObject)

                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here; moving this work to another dispatcher would need postValue.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                // A failed request or a bad response mapping ends here, so observers always
                // receive a result even when the call fails.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDriverJobDetailData(entityId: String) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "entity_id" to entityId,
                )
                val response = remote.getDriverJobDetail(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryTemperatureSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // Unlike the other reports, the dates here go out as raw epoch milliseconds rather
                // than through getDateTimeForAPI, and is_time_frame is fixed to false so the
                // explicit from/to range applies.
                val jsonObject = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryTemperatureSummary(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectTirePressure(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: String,
        dataInterval: String
    ) {
        viewModelScope.launch {
            try {
                // dataInterval.toLong() runs inside the try, so a non-numeric interval such as
                // "abc" is published as Result.Error instead of crashing the coroutine.
                val jsonObject = getJsonProperty(
                    "vehicle_ids" to vehicleId,
                    "data_interval" to dataInterval.toLong(),
                    "from_date" to getDateTimeForAPI(calFrom.timeInMillis),
                    "to_date" to getDateTimeForAPI(calTo.timeInMillis)
                )
                val response = remote.getObjectTirePressure(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectTirePressureDetail(
        calFrom: Calendar,
        calTo: Calendar,
        entityId: String,
        dataInterval: String
    ) {
        viewModelScope.launch {
            try {
                // The detail request is keyed by entity_id instead of vehicle_ids, but it keeps
                // the same interval and date rules as the summary.
                val jsonObject = getJsonProperty(
                    "entity_id" to entityId,
                    "data_interval" to dataInterval.toLong(),
                    "from_date" to getDateTimeForAPI(calFrom.timeInMillis),
                    "to_date" to getDateTimeForAPI(calTo.timeInMillis)
                )
                val response = remote.getObjectTirePressureDetail(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }
}
