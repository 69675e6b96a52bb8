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

/**
 * One ViewModel serves several report screens; every fetch posts into the same _reportData, so the
 * last coroutine to finish wins when calls overlap.
 */
class BaseReportViewModel(val app: Application) : BaseViewModel(app) {

    /**
     * Carries both success and failure as Result, so observers never get an exception thrown at
     * them; each fetch catches and wraps it here.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getIdleSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // The summary and detail endpoints expect day-first text dates with seconds, e.g.
                // 5 March 2024 14:07:09 becomes "05-03-2024 14:07:09", formatted in the device's
                // zone.
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                // Argument order differs between calls: summaries pass dates before the vehicle
                // ids, details pass the single vehicle id first.
                val idleSummary = remote.getIdleSummary(
                    preference.userId,
                    formatDate,
                    formatDate1,
                    sVehicleIds,
                    action,
                    subAction
                )
                // Assigning value is fine without postValue because viewModelScope runs on the
                // main thread.
                _reportData.value = idleSummary.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEfficiencySummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?) {
        viewModelScope.launch {
            try {
                // This endpoint takes a JSON body with epoch milliseconds instead of formatted
                // strings; a null vehicle list is sent as an empty string rather than omitted.
                val jsonProperty = getJsonProperty(
                    "vehicle_id" to (sVehicleIds ?: ""),
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                )
                val efficiencySummary = remote.getEfficiencySummary(
                    jsonProperty
                )
                _reportData.value = efficiencySummary.toReportResponse()
            } catch (e: Exception) {
                // Only this path logs the stack trace; the others just forward the error.
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Detail reports take one vehicle id as Int, where summaries take a String? of possibly
     * several ids.
     */
    fun getIdleDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                val response = remote.getIdleDetailSummaryReport(
                    preference.userId,
                    sVehicleIds,
                    formatDate,
                    formatDate1,
                    action,
                    subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }


    fun getInActiveSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                val response = remote.getInactiveSummary(
                    preference.userId,
                    formatDate,
                    formatDate1,
                    sVehicleIds,
                    action,
                    subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getInActiveDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                val response = remote.getInactiveDetailData(
                    preference.userId,
                    sVehicleIds,
                    formatDate,
                    formatDate1,
                    action,
                    subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

}
