package welratec.trakzee.reports

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.AppPreference
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.ExpenseDetail
import welratec.trakzee.remote.VtsService

class BaseReportViewModel(
    application: Application,
    preference: AppPreference,
    remote: VtsService
) : BaseViewModel(application, preference, remote) {

    /**
     * Every report call shares this one LiveData, so when requests overlap, the last one to finish
     * replaces the earlier results.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getPOISummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        poiTypeId: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // Both ends of the range use the same day-first pattern with seconds. Formatting
                // runs inside try, so a formatting failure is also posted as Result.Error.
                val from =
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                val response = remote.getPOISummaryReport(
                    preference.userId,
                    from,
                    to,
                    sVehicleIds,
                    poiTypeId,
                    action,
                    preference.subAction
                )
                // Assigning value is legal here only because viewModelScope runs on the main
                // thread; moving this work to another dispatcher would require postValue.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getPOIDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        poiID: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val from =
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                val response = remote.getPOISummaryDetail(
                    preference.userId,
                    from,
                    to,
                    sVehicleIds,
                    poiID,
                    action,
                    preference.subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: java.lang.Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getExpenseDetailData(vehicleId: Int, categoryId: Int, from: Long, to: Long) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "expense_category" to categoryId,
                    "from_date" to from,
                    "to_date" to to
                )
                val response = remote.getExpenseDetailData(property)
                if (response.isSuccess()) {
                    val listType = object : TypeToken<ArrayList<ExpenseDetail>>() {}.type
                    // Gson cannot recover a generic element type from a raw class, so the
                    // TypeToken subclass supplies ArrayList<ExpenseDetail>. The nested
                    // expense_data value is turned back into JSON text with toString() and parsed
                    // a second time; if data is null, the text "null" parses to null and the
                    // unchecked cast throws, which the catch reports as Result.Error.
                    val list = Gson().fromJson<Any>(
                        response.data?.get("expense_data").toString(),
                        listType
                    ) as ArrayList<ExpenseDetail>
                    _reportData.value = Result.Success(ReportResponseWrapper(list))
                } else {
                    // A response that arrives but is not marked successful is still posted as an
                    // error, carrying the server message, so observers need only handle
                    // Result.Error.
                    _reportData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    /**
     * Unlike the expense call, the dates here are sent as formatted strings built from epoch
     * milliseconds, not as raw Long values.
     */
    fun getFuelConsumptionSummaryData(calFrom: Calendar, calTo: Calendar, companyId: String, branchId: String, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "project_id" to preference.selectedProjectId,
                    "company_id" to companyId,
                    "branch_id" to branchId,
                    "vehicle_id" to sVehicleIds,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis)
                )

                val response = remote.getFuelConsumptionSummaryData(property)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleCostData(
        vehicleIds: String?, fromDate: Long, toDate: Long, action: String,
        subAction: String,
        durationType: String
    ) {
        viewModelScope.launch {
            try {

                // A null vehicle list is sent as an empty string rather than dropped, so the
                // vehicle_id key is always present in the request.
                val property = getJsonProperty(
                    "vehicle_id" to (vehicleIds ?: ""),
                    "Action" to action,
                    "SubAction" to subAction,
                    "from_date" to fromDate,
                    "to_date" to toDate,
                    "ScreenId" to "3031",
                    "ScreenType" to "Overview",
                    "time_frame" to durationType
                )

                val response = remote.getVehicleCostSummary(property)
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
