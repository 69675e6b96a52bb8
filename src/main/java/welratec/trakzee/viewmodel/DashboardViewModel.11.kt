package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

// Launches the dashboard widget data requests (eLock battery, eLock violation, work efficiency,
// ADAS and DMS events) and publishes each outcome to its LiveData.
class DashboardViewModel : BaseViewModel() {

    /**
     * Uses the current company, branch and vehicle selection held by the base class at launch
     * time; a later change needs a new call.
     */
    fun getElockBatteryStatusWidgetData() {
        // Runs on viewModelScope, so the request is cancelled when the ViewModel is cleared;
        // LiveData is set with value, which relies on this scope running on the main thread.
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getElockBatteryStatusWidgetData(json)

                if (response.isSuccess()) {
                    // A successful response without data still becomes Result.Error, carrying the
                    // server message, so observers never receive Success with a null payload.
                    response.data?.let {
                        mElockBatteryStatusData.value = Result.Success(it)
                    } ?: run {
                        mElockBatteryStatusData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mElockBatteryStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mElockBatteryStatusData.value = Result.Error(exception)
            }
        }
    }

    /**
     * Both calendars are sent as formatted by DateUtility.getDashboardServerDate; filterType is
     * passed through unchecked, so any range or filter rules are left to the server.
     */
    fun getElockViolationWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getElockViolationWidgetData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mElockViolation.value = Result.Success(it)
                    } ?: run {
                        mElockViolation.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mElockViolation.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mElockViolation.value = Result.Error(exception)
            }
        }
    }

    /**
     * Unlike the other widgets, this request has no date range; only the user and vehicle
     * selection decide the result.
     */
    fun getWorkEfficiencyWidgetData() {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("vehicle_ids", mVehicleId),
                )
                val response = remote.getWorkEfficiency(json)

                // Only path with no else on null data: a successful response without data leaves
                // mWorkEfficiency unchanged, so observers keep the previous value and get no
                // Error, unlike the other four widgets.
                if (response.isSuccess()) {
                    response.data?.let {
                        mWorkEfficiency.value = Result.Success(it)
                    }
                } else {
                    mWorkEfficiency.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mWorkEfficiency.value = Result.Error(exception)
            }
        }
    }

    /**
     * Calls made in quick succession each launch their own request, and whichever finishes last
     * sets the LiveData.
     */
    fun getAdasEventWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getAdasEventData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mAdasEventWidgetData.value = Result.Success(it)
                    } ?: run {
                        mAdasEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mAdasEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mAdasEventWidgetData.value = Result.Error(exception)
            }
        }
    }

    fun getDMSEventWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getDMSEventData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mDmsEventWidgetData.value = Result.Success(it)
                    } ?: run {
                        mDmsEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDmsEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mDmsEventWidgetData.value = Result.Error(exception)
            }
        }
    }

}
