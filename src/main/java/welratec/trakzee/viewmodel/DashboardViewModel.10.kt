package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.ObjectModeBean

/*
 * Widget loaders that fetch application usage, workload, SOC, fuel-versus-distance,
 * expense and active eLock status data and publish the results to their live data.
 */
class DashboardViewModel(app: Application) : BaseViewModel(app) {

    fun getApplicationUsageWidgetData(calFrom: Calendar, calTo: Calendar) {
        // The coroutine is tied to viewModelScope, so the request is cancelled when the view model
        // is cleared, and no result is posted after that.
        viewModelScope.launch {
            try {
                // The date range and the company, branch and vehicle filters all go to the server
                // as they are. This method does not check that calFrom comes before calTo.
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getApplicationUsageWidgetData(jsonObject)
                // A successful response whose data is null counts as an error, so observers never
                // receive a Success that carries null.
                if (response.isSuccess && response.data != null) {
                    mApplicationUsageData.value = Result.Success(response.data)
                } else {
                    // The error wraps the server message in an IllegalStateException, so observers
                    // handle a rejected request and a thrown exception through the same
                    // Result.Error path.
                    mApplicationUsageData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mApplicationUsageData.value = Result.Error(exp)
            }
        }
    }

    /**
     * filterType is sent unchanged as "filter_type". This method does not validate it.
     */
    fun getFleetWorkLoadWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getFleetWorkLoadWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mWorkLoadData.value = Result.Success(response.data)
                } else {
                    mWorkLoadData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mWorkLoadData.value = Result.Error(exp)
            }
        }
    }

    /**
     * This request sends only the company and vehicle filters, with no user, branch or date range.
     */
    fun getSOCWidgetData() {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "company_id" to mCompanyId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getSOCWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mSOCdData.value = Result.Success(response.data)
                } else {
                    mSOCdData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mSOCdData.value = Result.Error(exp)
            }
        }
    }

    fun getDashboardExpenseWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar, widgetType: Int) {
        viewModelScope.launch {
            // Which call is issued first depends on the widget type: the expense, expense-income
            // and income widgets fetch fuel expense before the expense widget data, and every
            // other type uses the reverse order. Both calls run inside the same coroutine, so the
            // second starts only after the first returns.
            if(widgetType == ObjectModeBean.WIDGET_EXPENSE
                || widgetType == ObjectModeBean.WIDGET_EXPENSE_INCOME
                || widgetType == ObjectModeBean.WIDGET_INCOME) {
                fetchFuelExpenseData(calFrom, calTo, filterType)
                fetchExpenseWidgetData(widgetType, calFrom, calTo, filterType)
            } else {
                fetchExpenseWidgetData(widgetType, calFrom, calTo, filterType)
                fetchFuelExpenseData(calFrom, calTo, filterType)
            }
        }
    }

    fun getFuelVsDistanceWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getFuelVsDistanceWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mFuelVsDistanceData.value = Result.Success(response.data)
                } else {
                    mFuelVsDistanceData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mFuelVsDistanceData.value = Result.Error(exp)
            }
        }
    }

    /**
     * This request sends no date range and no filter type, only the user, company, branch and
     * vehicle filters.
     */
    fun getActiveElockStatusWidgetData() {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getActiveElockStatusWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mActiveElockStatusData.value = Result.Success(response.data)
                } else {
                    mActiveElockStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mActiveElockStatusData.value = Result.Error(exp)
            }
        }
    }
}
