package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

class BaseReportViewModel : BaseViewModel() {

    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getRIFDData(calFrom: Calendar,
                    calTo: Calendar,
                    sVehicleIds: String?,
                    action: String) {
        // Launched in viewModelScope, so a request still running when the ViewModel is cleared is
        // cancelled and never posts its result.
        viewModelScope.launch {
            try {
                // Both ends of the range use the same "dd-MM-yyyy HH:mm:ss" pattern, so a calendar
                // at 5 March 2024 14:07:09 is sent as "05-03-2024 14:07:09" with no time zone
                // attached.
                val from_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                val result = remote.getRIFDData(
                    preference.userId,
                    from_date,
                    to_date,
                    sVehicleIds,
                    action,
                    preference.subAction
                )
                // Every report method writes into this one LiveData, so the result that finishes
                // last replaces the others, whatever order the requests were started in.
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from formatting, the remote call or the conversion is reported as
                // Result.Error rather than thrown, so observers see failures through the same
                // LiveData as data.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getIgnitionSummaryData(calFrom: Calendar,
                               calTo: Calendar,
                               sVehicleIds: String?,
                               action: String) {
        viewModelScope.launch {
            try {
                val from_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val result = remote.getIgnitionSummaryData(
                    preference.userId,
                    from_date,
                    to_date,
                    sVehicleIds,
                    action,
                    preference.subAction
                )
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * This takes a single numeric vehicle id and sends no SubAction, unlike the summary reports
     * that take a comma-style id string.
     */
    fun getIgnitionDetail(vehicleId: Int,
                          calFrom: Calendar,
                          calTo: Calendar,
                          action: String) {
        viewModelScope.launch {
            try {
                val from_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val result = remote.getIgnitionDetail(
                    preference.userId,
                    vehicleId,
                    from_date,
                    to_date,
                    action
                )
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getExpenseSummaryData(calFrom: Calendar,
                              calTo: Calendar,
                              sVehicleIds: String?,
                              action: String) {
        viewModelScope.launch {
            try {
                // Unlike the other reports, the expense summary sends epoch milliseconds rather
                // than formatted date strings, and a null vehicle list becomes an empty string
                // instead of being passed through.
                val field = getJsonProperty(
                    "vehicle_id" to (sVehicleIds ?: ""),
                    "Action" to action,
                    "SubAction" to preference.subAction,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                    "ScreenId" to "3030",
                    "ScreenType" to "Overview"
                )
                val result = remote.getExpenseSummary(field)
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The dates here are already epoch milliseconds supplied by the caller, not Calendar objects.
     */
    fun getExpenseSubTypeSummary(vehicleIds: String,
                                 expenseCategoryID: Int,
                                 expenseTypeID: Int,
                                 subTypeID: Int,
                                 fromDate: Long,
                                 toDate: Long) {
        viewModelScope.launch {
            try {
                val field = getJsonProperty(
                    "vehicle_id" to vehicleIds,
                    "expense_category_id" to expenseCategoryID,
                    "expense_type_id" to expenseTypeID,
                    "sub_type_id" to subTypeID,
                    "from_date_time" to fromDate,
                    "to_date_time" to toDate,
                )
                val result = remote.getExpenseSubtypeSummary(field)
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                // This is the only handler that does not print the stack trace; the error still
                // reaches observers.
                _reportData.value = Result.Error(e)
            }
        }
    }
}
