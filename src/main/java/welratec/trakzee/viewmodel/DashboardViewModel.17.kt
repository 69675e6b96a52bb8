package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result

/**
 * Each widget loader posts its outcome to its own LiveData as Result.Success or Result.Error and
 * never throws to the caller; calls return at once and the value arrives later on the main thread.
 */
class DashboardViewModel(application: Application) : BaseViewModel(application) {
    fun getTripVsTimeData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        // viewModelScope cancels this request when the ViewModel is cleared. Repeated calls are
        // not deduplicated, so two overlapping requests can finish in either order and the last to
        // finish wins.
        viewModelScope.launch {
            try {
                // Only this request also sends user_id, company_id and branch_id; the other
                // widgets filter by vehicle_id alone. Dates go as epoch milliseconds read from the
                // Calendars at call time, so later changes to those Calendars do not affect a
                // request already built.
                val response = remote.getTripVsTimeWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis, "filter_type" to filterType,
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId,
                    )
                )
                // A successful response with null data is still reported as an error, so observers
                // only ever get Success with a non-null payload.
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mTripVsTimeData.value = Result.Success(data)
                    else mTripVsTimeData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mTripVsTimeData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // Any exception, including a network or parsing failure, becomes a Result.Error
                // carrying that exception instead of crashing the coroutine.
                e.printStackTrace()
                mTripVsTimeData.value = Result.Error(e)
            }
        }
    }

    /**
     * Follows the same success, null-data and exception handling as getTripVsTimeData, writing to
     * mAttendanceWidgetData.
     */
    fun getAttendanceWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getAttendanceWidgetData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mAttendanceWidgetData.value = Result.Success(data)
                    else mAttendanceWidgetData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mAttendanceWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAttendanceWidgetData.value = Result.Error(e)
            }
        }
    }

    /**
     * Follows the same handling as getTripVsTimeData, writing to mVehicleStatusData.
     */
    fun getVehicleStatusWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getVehicleStatusWidgetData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mVehicleStatusData.value = Result.Success(data)
                    else mVehicleStatusData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mVehicleStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleStatusData.value = Result.Error(e)
            }
        }
    }

    /**
     * Follows the same handling as getTripVsTimeData, writing to mUnPlannedTripData.
     */
    fun getUnplannedTripWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getUnplannedTripWidgetData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mUnPlannedTripData.value = Result.Success(data)
                    else mUnPlannedTripData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mUnPlannedTripData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mUnPlannedTripData.value = Result.Error(e)
            }
        }
    }

    /**
     * Follows the same handling as getTripVsTimeData, writing to mRunningTripStatusData.
     */
    fun getRunningTripStatusWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                // The remote method name differs in spelling from this function's name, so search
                // for it exactly as written when tracing the call.
                val response = remote.getRunningTripStatusWideData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mRunningTripStatusData.value = Result.Success(data)
                    else mRunningTripStatusData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mRunningTripStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mRunningTripStatusData.value = Result.Error(e)
            }
        }
    }
}
