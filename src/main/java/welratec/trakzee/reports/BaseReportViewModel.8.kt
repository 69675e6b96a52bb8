package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

class BaseReportViewModel: BaseViewModel() {

    /**
     * Every request method writes to this one LiveData, so a later call overwrites an earlier
     * result and observers cannot tell which request a value came from.
     */
    internal val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /**
     * The status and status-since filters and the vehicle ids are sent as one JSON body.
     */
    fun getObjectStatusSummaryData(
        statusFilter: Int,
        statusSinceFilter: Int, vehicleIds: String
    ) {
        // The launch runs in viewModelScope, so the request is cancelled when the ViewModel is
        // cleared and no value is posted after that.
        viewModelScope.launch {
            try {
                _reportData.value = remote.getObjectStatusOverview(
                    getJsonProperty(
                        "vehicle_ids" to vehicleIds,
                        "status_filter" to statusFilter,
                        "status_since_filter" to statusSinceFilter
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are delivered as Result.Error rather than thrown, so observers must
                // handle both outcomes; a network failure and a failure in toReportResponse both
                // end up here.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAlternateVoltageSummary(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getAlternateVoltageSummary(
                    userId = userId,
                    calFrom = calFrom,
                    calTo = calTo,
                    sVehicleIds = sVehicleIds,
                    action = action,
                    subAction = subAction
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAlternateVoltageDetail(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        redirectScreenId: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getAlternateVoltageDetail(
                    userId = userId,
                    calFrom = calFrom,
                    calTo = calTo,
                    sVehicleIds = sVehicleIds,
                    redirectScreenId = redirectScreenId,
                    action = action,
                    subAction = subAction
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getStoppageSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // The user id and sub-action are read from preference inside the try, so a failure
                // reading them is reported as Result.Error like a failed request.
                val userId = preference.userId
                // Local vals shadow the Calendar parameters, so from here on calFrom and calTo are
                // the formatted strings, not the Calendars.
                val calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subaction = preference.subAction

                _reportData.value = remote.getStoppageSummary(
                    userId = userId,
                    calFrom = calFrom,
                    calTo = calTo,
                    sVehicleIds = sVehicleIds,
                    action = action,
                    subAction = subaction
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }


    /**
     * Takes a single numeric vehicleId, unlike the summary methods, which take a String of vehicle
     * ids.
     */
    fun getStoppageDetail(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                val calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                _reportData.value = remote.getStopPageDetailSummary(
                    userId = userId,
                    vehicleId = vehicleId,
                    calFrom = calFrom,
                    calTo = calTo,
                    action = action
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
