package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

// Tire, vehicle tier and AC report loaders that post their results to the report LiveData.
class BaseReportViewModel  : BaseViewModel() {

    /**
     * Every loader writes to this one LiveData, so an observer sees whichever request finished
     * last, not necessarily the one it started last.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getTireEventSummaryData(companyId: String?, brandId: String, tireBrand: Int, action: String) {
        viewModelScope.launch {
            try {
                val subAction = preference.subAction
                val result = remote.getTireEventSummaryData(
                    companyId,
                    brandId,
                    tireBrand,
                    action,
                    subAction
                )
                // Assigning value rather than postValue is valid here because viewModelScope
                // launches on the main dispatcher, so the write happens on the main thread.
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                // Any exception from preference, remote or the mapping ends up as Result.Error
                // instead of escaping the coroutine and crashing the scope.
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTireEventDetailData(tireId: Int, action: String) {
        viewModelScope.launch {
            try {
                val result = remote.getTireEventDetailData(
                    tireId,
                    action
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                // Both bounds use the same day-first pattern with seconds, so the range is sent at
                // second precision and calFrom must not be after calTo for a meaningful range.
                val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                val result = remote.getAcSummary(
                    userId,
                    fromDate,
                    toDate,
                    sVehicleIds,
                    action,
                    subAction
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The three id strings are passed through as given, so an empty string is sent as an empty
     * filter value rather than being left out.
     */
    fun getVehicleTierSummaryData(companyIds: String,branchIds: String,vehicleIds: String) {
        viewModelScope.launch {
            try {
                // Each Pair becomes one JSON property keyed by its first value; the order listed
                // here has no effect on the lookup by key.
                val jsonProperty = getJsonProperty(
                    Pair("company_id", companyIds),
                    Pair("vehicle_id", vehicleIds),
                    Pair("branch_id",branchIds),
                )
                val result = remote.getVehicleTireSummary(jsonProperty)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleTierDetailData(vehicleId: Int) {
        viewModelScope.launch {
            try {
                // The id is kept as an Int here, so the property carries a number rather than a
                // quoted string.
                val jsonProperty = getJsonProperty(
                    Pair("vehicle_id", vehicleId)
                )
                val result = remote.getVehicleTireDetail(jsonProperty)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcDetail(vehicleId: Int,calFrom: Calendar,calTo: Calendar,action: String) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val result = remote.getAcDetail(
                    userId,
                    vehicleId,
                    fromDate,
                    toDate,
                    action
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
