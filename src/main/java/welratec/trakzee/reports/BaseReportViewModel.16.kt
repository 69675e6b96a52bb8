package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.remote.VtsService

class BaseReportViewModel: BaseViewModel() {

    /**
     * Every report method writes to this one holder, so whichever request finishes last decides
     * what observers see.
     */
    private val _reportData= MutableLiveData<Result<ReportResponseWrapper>>()
    fun getDigitalPortSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                // Both bounds are formatted with the same "dd-MM-yyyy HH:mm:ss" pattern, so 5
                // March 2024 at 14:07:09 is sent as "05-03-2024 14:07:09"; only the clock time set
                // on each Calendar reaches the request.
                val from_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calFrom.time)
                val to_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calTo.time)
                val sSubAction = preference.subAction
                // Assigning value must happen on the main thread; viewModelScope.launch runs there
                // by default.
                _reportData.value=
                    remote.getDigitalPortSummary(preference.userId, from_time,to_time, sVehicleIds,action,sSubAction).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a failed date format or a failed network call, is
                // posted as Result.Error.
                _reportData.value=Result.Error(e);
            }
        }
    }

    fun getDigitalPortDetailItem(vehicleId: Int , propertyId: String?, calFrom: Calendar,
                                 calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val from_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calFrom.time)
                val to_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calTo.time)
                _reportData.value= remote.getDigitalPortDetailItem(preference.userId, vehicleId,propertyId,from_time,to_time,action).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

    fun getViolationSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // The bounds go out as epoch milliseconds from Calendar.timeInMillis, not as
                // formatted text.
                val param= getJsonProperty(
                    "vehicle_ids" to  sVehicleIds,
                    "from_date_time" to  calFrom.timeInMillis,
                    "to_date_time" to  calTo.timeInMillis
                )
                _reportData.value = remote.getViolationSummaryData(param).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getViolationDetailData(vehicleId: Int, calFrom: Calendar, calTo: Calendar, subAction: String) {
        viewModelScope.launch {
            try {
                // Here "vehicle_ids" holds a single Int rather than a joined id string, and the
                // sub-action comes from the caller instead of preference.subAction.
                val param= getJsonProperty(
                    "vehicle_ids" to  vehicleId,
                    "from_date_time" to calFrom.timeInMillis,
                    "to_date_time" to calTo.timeInMillis,
                    "SubAction" to subAction
                )
                _reportData.value=remote.getViolationDetailData(param).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

    fun getLockUnlockData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Unlike the violation reports, which send raw epoch milliseconds, this report
                // sends both bounds formatted by getDateTimeForAPI.
                val param= getJsonProperty(
                    "vehicle_ids" to  sVehicleIds,
                    "from_date_time" to getDateTimeForAPI(calFrom.timeInMillis),
                    "to_date_time" to getDateTimeForAPI(calTo.timeInMillis)
                )
                _reportData.value = remote.getLockUnlockSummary(param).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

}
