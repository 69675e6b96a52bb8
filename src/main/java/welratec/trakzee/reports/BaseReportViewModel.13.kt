package welratec.trakzee.reports

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

/*
 * Fetches driver alert, analog and geofence reports in a coroutine and
 * posts the outcome to _reportData.
 */
class BaseReportViewModel(application: Application) : BaseViewModel(application) {

    /**
     * One LiveData serves every report call, so a later request's result overwrites an earlier
     * one's; observers only see the most recent value.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getDriverAlertDetail(driverId : Int, calFrom: Calendar, calTo: Calendar, alarmCategoryId: Int, companyId: Int, action : String) {
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel clears,
        // so setting .value directly is allowed and late responses are dropped.
        viewModelScope.launch {
            try {
                // Both bounds are sent as "dd-MM-yyyy HH:mm:ss" strings, formatted from each
                // Calendar's instant; e.g. 5 March 2024 14:07:09 becomes "05-03-2024 14:07:09".
                val reportData = remote.getDriverAlertDetail(
                    preference.userId,
                    driverId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    alarmCategoryId,
                    companyId, action )
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                // Any failure, network or parsing, ends up as Result.Error instead of crashing the
                // coroutine.
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getAnalogSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, action: String) {
        viewModelScope.launch {
            try {
                // Summary calls take a string of vehicle ids and also send preference.subAction,
                // which the detail calls for driver alerts and analog data do not.
                val reportData = remote.getAnalogDataSummary(preference.userId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), sVehicleIds, action,preference.subAction)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAnalogDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, aiPortId: Int, action: String) {
        viewModelScope.launch {
            try {
                val reportData = remote.getAnalogDataDetail(preference.userId, vehicleId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), aiPortId , action)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, action: String) {
        viewModelScope.launch {
            try {
                val reportData = remote.getGeofenceSummaryReportData(preference.userId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), sVehicleIds, action,preference.subAction)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceDetail(calFrom: Calendar, calTo: Calendar, sVehicleIds: Int, geofenceID : Int , action: String) {
        viewModelScope.launch {
            try {
                val reportData = remote.getGeofenceDetailDetail(preference.userId, sVehicleIds, geofenceID,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), action,preference.subAction)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                // Unlike the other report calls, this one does not print the stack trace before
                // posting the error.
                _reportData.value = Result.Error(e)
            }
        }
    }

}
