package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

// Report-loading functions launch remote requests in the view model scope
// and post the outcome to _reportData.
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every report function posts into this one LiveData, so when two requests overlap, whichever
     * finishes last overwrites the other's result.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()
    fun getDigitalPortFuelSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        action: String,
    ) {
        // viewModelScope runs on the main dispatcher, so assigning _reportData.value directly, not
        // through postValue, stays on the main thread. The request is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", sVehicleIds),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                val digitalPortFuelSummary = remote.getDigitalPortFuelSummary(jsonProperty)
                // Only a completed call reaches this line. Any exception from getRemote, the
                // request or the conversion goes to the catch block instead and becomes
                // Result.Error.
                _reportData.value =
                    digitalPortFuelSummary.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Takes a single entity id rather than a date range. The other report functions all filter by
     * vehicle and period.
     */
    fun getDigitalPortFuelDetail(
        entityId: String,
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty =
                    getJsonProperty(
                        Pair("entity_id", entityId),
                    )
                val digitalPortFuelDetail = remote.getDigitalPortFuelDetail(jsonProperty)
                _reportData.value =
                    digitalPortFuelDetail.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getWorkHourDetail(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: Int,
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_id", vehicleId),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                val workHourDetailResponse = remote.getWorkHourDetail(jsonProperty)
                _reportData.value = workHourDetailResponse.toReportResponse()
            } catch (e: Exception) {
                // Unlike the fuel requests, errors here are not printed. They only reach observers
                // as Result.Error.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDayWiseDistance(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleIds: String,
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                // Unlike the summary and detail requests, the dates go out as raw epoch
                // milliseconds rather than through getDateTimeForAPI, so the server gets numbers
                // here, not formatted date strings.
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("from_date", calFrom.timeInMillis),
                        Pair("to_date", calTo.timeInMillis),
                    )
                val workHourDetailResponse = remote.getDayWiseDistanceSummary(jsonProperty)
                _reportData.value = workHourDetailResponse.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDayWiseWorkHour(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleIds: String,
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                // Dates are sent as raw epoch milliseconds, as in getDayWiseDistance, not as
                // getDateTimeForAPI strings.
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("from_date", calFrom.timeInMillis),
                        Pair("to_date", calTo.timeInMillis),
                    )
                val workHourDetailResponse = remote.getDayWiseWorkHourSummary(jsonProperty)
                _reportData.value = workHourDetailResponse.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getOverSpeedSummary(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleIds: String,
        speedLimit: String,
        speedLimitValue: String,
    ) {
        viewModelScope.launch {
            try {
                val remote = getRemote()
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("speed_limit", speedLimit),
                        Pair("speed_limit_value", speedLimitValue),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                val digitalPortFuelSummary = remote.getOverSpeedSummary(jsonProperty)
                _reportData.value = digitalPortFuelSummary.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }
}
