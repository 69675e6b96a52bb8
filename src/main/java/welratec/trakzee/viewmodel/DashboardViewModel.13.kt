package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result

// Launchers that load the dashboard widget data (top faults, faulty batteries, overstays,
// fleet battery status and speed versus distance) and post the results to live data.
class DashboardViewModel : BaseViewModel() {

    /**
     * The widget requests run independently, so calling several launchers at once can deliver
     * their results in any order.
     */
    fun getTopFaultInBatteryData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // A month of -1 is resolved leniently to December of the previous year
        calFrom.set(Calendar.MONTH, -1)
        // Mutates the caller's calendar: with the month already moved to -1 (December of the
        // previous year, under lenient resolution), the start date becomes the first day of that
        // month, and the caller's object keeps this change.
        calFrom.set(Calendar.DAY_OF_MONTH, 1)
        viewModelScope.launch {
            try {
                // Only this request and the speed-versus-distance request send the filter type;
                // the date range is sent in epoch milliseconds.
                val response = remote.getTopFaultInBatteryData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                        "filter_type" to filterType,
                    )
                )
                // A response can fail in two ways, a failed status or a success with no data, and
                // both end up as Result.Error carrying the server message, so observers only need
                // to handle Success and Error.
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        // The value is set on the launch dispatcher; viewModelScope uses the main
                        // dispatcher, which is why value can be assigned directly instead of
                        // calling postValue.
                        mTopFaultInBatteryData.value = Result.Success(data)
                    } else {
                        mTopFaultInBatteryData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mTopFaultInBatteryData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mTopFaultInBatteryData.value = Result.Error(e)
            }
        }
    }

    fun getFaultyBatteryData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Only the vehicle ids are sent, so the calFrom and calTo passed in here have no
                // effect on the request.
                val response = remote.getFaultyBatteryData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mFaultyBatteryData.value = Result.Success(data)
                    } else {
                        mFaultyBatteryData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mFaultyBatteryData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFaultyBatteryData.value = Result.Error(e)
            }
        }
    }

    fun getOverstayData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val response = remote.getOverStayData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mOverStayData.value = Result.Success(data)
                    } else {
                        mOverStayData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mOverStayData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mOverStayData.value = Result.Error(e)
            }
        }
    }

    fun getFleetBatteryStatusWidget(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Only the vehicle ids are sent; filterType, calFrom and calTo are accepted but
                // not used.
                val response = remote.getFleetBatteryStatusWidgetData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mFleetBatteryStatusData.value = Result.Success(data)
                    } else {
                        mFleetBatteryStatusData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mFleetBatteryStatusData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetBatteryStatusData.value = Result.Error(e)
            }
        }
    }

    fun getSpeedVsDistanceWidget(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The filter type is not sent in this request even though it is a parameter; only
                // the vehicles and the date range affect the result.
                val response = remote.getSpeedVsDistanceWidgetData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mSpeedVsDistanceData.value = Result.Success(data)
                    } else {
                        mSpeedVsDistanceData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mSpeedVsDistanceData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSpeedVsDistanceData.value = Result.Error(e)
            }
        }
    }
}
