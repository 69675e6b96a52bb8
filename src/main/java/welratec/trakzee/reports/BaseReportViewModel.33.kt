package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.models.JobFilterModel

// Coroutine-driven loaders for EV parameter faults, send-command data, charts,
// job summary filters and job waste summary.
class BaseReportViewModel : BaseViewModel() {

    /**
     * One LiveData is shared by the waste summary, send-command and load-chart loaders, so
     * whichever request finishes last decides what observers see.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /**
     * Never written in this class; the status-filter loader writes to the holder returned by
     * getJobSummaryStatusFilter() instead.
     */
    private val jobSummaryStatusFilter = MutableLiveData<Result<ArrayList<JobFilterModel.Status>>>()

    fun getJobSummaryStatusFilter_2() {
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared
        // and no result is posted afterwards.
        viewModelScope.launch {
            try {
                getJobSummaryStatusFilter().value = getRemote().getJobSummaryStatusFilter(getJsonProperty()).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                getJobSummaryStatusFilter().value = Result.Error(e)
            }
        }
    }

    fun getJobSummaryFilter(companyId: String) {
        viewModelScope.launch {
            try {
                getJobSummaryFilterData().value = getRemote().getJobSummaryFilter(getJsonProperty("company_ids" to companyId)).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                getJobSummaryFilterData().value = Result.Error(e)
            }
        }
    }

    fun getJobWasteSummary(companyId: String, locationId: String, townId: String, zoneId: String, wardId: String, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Both ends of the range go out as epoch milliseconds from Calendar.timeInMillis,
                // so the calendars' time zones do not change the instant sent.
                _reportData.value = getRemote().getJobWasteSummary(getJsonProperty("company_ids" to companyId, "location_ids" to locationId, "town_id" to townId, "zone_id" to zoneId, "ward_id" to wardId, "from_date_time" to calFrom.timeInMillis, "to_date_time" to calTo.timeInMillis)).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEVParameterFaultList() {
        viewModelScope.launch {
            try {
                getMEVParameterFaultData().value = getRemote().getEVParameterFaultList(getJsonProperty()).toAPIResult()
            } catch (e: Exception) {
                // Unlike the other loaders, this failure is not printed, only posted.
                getMEVParameterFaultData().value = Result.Error(e)
            }
        }
    }

    fun getSendCommandData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, gpsDeviceTypeIds: String) {
        viewModelScope.launch {
            try {
                _reportData.value = getRemote().getSendCommandData(getJsonProperty("vehicle_ids" to sVehicleIds, "from_date" to calFrom.timeInMillis, "to_date" to calTo.timeInMillis, "gps_device_type_ids" to gpsDeviceTypeIds)).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getLoadChartData(vehicleId: Int, dataInterval: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // The key "Action" is capitalised, unlike the other keys.
                _reportData.value = getRemote().getLoadChartData(getJsonProperty("vehicle_id" to vehicleId, "data_interval" to dataInterval, "from_date" to calFrom.timeInMillis, "to_date" to calTo.timeInMillis, "Action" to action)).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
