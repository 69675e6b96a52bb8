package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result.Error
import welratec.trakzee.base.Result.Success
import welratec.trakzee.extra.DateUtility

/**
 * Loads dashboard widget data, each method into its own holder, so widgets update and fail
 * independently.
 */
class DashboardViewModel(
    application: Application
) : BaseViewModel(application) {

    /**
     * filterType is sent unchanged as filter_type; the range from calFrom to calTo is formatted by
     * DateUtility.getDashboardServerDate.
     */
    fun getViolationLogData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // viewModelScope launches on the main dispatcher, so assigning value directly is allowed;
        // leaving the scope would need postValue instead. Every path below ends by setting exactly
        // one Success or Error on the widget's holder.
        viewModelScope.launch {
            try {
                // The same user, company, branch and vehicle fields go to every widget request, so
                // a change of selection reaches all four widgets on their next fetch.
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getViolationLogWidgetData(property)
                if (result.isSuccess) {
                    // A success flag with no payload is still reported as an error, so observers
                    // only ever receive Success with non-null data.
                    result.data?.let {
                        mViolationLogData.value = Success(it)
                    } ?: run {
                        mViolationLogData.value =
                            Error(IllegalStateException(result.message))
                    }
                } else {
                    // The server message becomes the error text and may be null.
                    mViolationLogData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mViolationLogData.value = Error(e)
            }
        }
    }

    fun getDataFrequencyDataData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getDataFrequencyWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mDataFrequencyData.value = Success(it)
                    } ?: run {
                        mDataFrequencyData.value =
                            Error(IllegalStateException(result.message))
                    }

                } else {
                    mDataFrequencyData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDataFrequencyData.value = Error(e)
            }
        }
    }

    /**
     * Unlike the violation and data frequency requests, this one sends no filter_type, so only the
     * date range and selection narrow the result.
     */
    fun getInactiveDeviceData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getInactiveDeviceWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mInactiveDeviceData.value = Success(it)
                    } ?: run {
                        mInactiveDeviceData.value =
                            Error(IllegalStateException(result.message))
                    }
                } else {
                    mInactiveDeviceData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mInactiveDeviceData.value = Error(e)
            }
        }
    }

    /**
     * Like the inactive device request, this one takes no filterType and sends no filter_type.
     */
    fun getWebVsMobileUsersWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getWebVsMobileUsersWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mWebMobileUserData.value = Success(it)
                    } ?: run {
                        mWebMobileUserData.value =
                            Error(IllegalStateException(result.message))
                    }
                } else {
                    mWebMobileUserData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mWebMobileUserData.value = Error(e)
            }
        }
    }

}
