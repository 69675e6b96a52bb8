package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

class DashboardViewModel(application: Application) :
    BaseViewModel(application) {


    /**
     * selectedDatePosition is sent as "date_filter_type" and widetFilter as "filter_as_per", so
     * the server stores both together with the start and end times for this widget.
     */
    fun saveUserDashboardDateFilter(
        widgetId: Int,
        startTime: Long,
        endTime: Long,
        selectedDatePosition: Int,
        widetFilter: Int
    ) {
        // viewModelScope runs on the main thread by default, so assigning LiveData .value directly
        // inside the coroutine is allowed; posting from a background dispatcher would need
        // postValue.
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    Pair("widget_id", widgetId),
                    Pair("start_date_time", startTime),
                    Pair("end_date_time", endTime),
                    Pair("date_filter_type", selectedDatePosition),
                    Pair("filter_as_per", widetFilter)
                )
                val response = getRemote().saveUserDashboardDateFilter(property)
                when {
                    response.isSuccess() -> {
                        // Only the success flag is posted; the response body is not read, so
                        // observers learn that the save worked but get no saved values back.
                        mSaveDashboardWidgetDateFilterData.value = Result.Success(true)
                    }
                    else -> {
                        mSaveDashboardWidgetDateFilterData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSaveDashboardWidgetDateFilterData.value = Result.Error(e)
            }
        }
    }

    /**
     * Both calendars are formatted by DateUtility.getDashboardServerDate before sending, so
     * callers pass Calendar objects rather than preformatted strings.
     */
    fun getFuelPriceWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Company, branch and vehicle are read from the view model's current selection
                // when the coroutine runs, so changing the selection before a response arrives
                // does not change the request already sent.
                val property = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair(
                        "company_id",
                        mCompanyId
                    ),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val response = getRemote().getFuelPriceWidgetData(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        // A successful response with no data is still posted as an error with the
                        // server's message, so observers only ever get Success with a non-null
                        // payload.
                        when {
                            data != null -> {
                                mFuelPriceData.value = Result.Success(data)
                            }
                            else -> {
                                mFuelPriceData.value =
                                    Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mFuelPriceData.value = Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFuelPriceData.value = Result.Error(e)
            }
        }
    }

    fun getTollTaxWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            // This request uses the keys "from_date" and "to_date", while the fuel price request
            // uses "from_date_time" and "to_date_time" with the same formatter; the server expects
            // a different key for each endpoint.
            val property = getJsonProperty(
                Pair("user_id", preference.userId),
                Pair("from_date", DateUtility.getDashboardServerDate(calFrom)),
                Pair("to_date", DateUtility.getDashboardServerDate(calTo)),
                Pair("filter_type", filterType),
                Pair(
                    "company_id",
                    mCompanyId
                ),
                Pair("branch_id", mBranchId),
                Pair("vehicle_id", mVehicleId)
            )
            val response = getRemote().getDashboardTollTaxCost(property)
            when {
                response.isSuccess() -> {
                    val data = response.data
                    when {
                        data != null -> {
                            mTollTaxData.value = Result.Success(data)
                        }
                        else -> {
                            mTollTaxData.value = Result.Error(IllegalStateException(response.message))
                        }
                    }
                }
                else -> {
                    mTollTaxData.value = Result.Error(IllegalStateException(response.message))
                }
            }
        }
    }

    // The date range and filter type are not sent; only the selected vehicles are.
    fun getStateOfHealthWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The key is the plural "vehicle_ids", unlike the "vehicle_id" key sent by the
                // fuel and toll widgets, though the same mVehicleId value fills both.
                val property = getJsonProperty(
                    Pair("vehicle_ids", mVehicleId)
                )
                val response = getRemote().getStateOfHealthWidgetData(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        when {
                            data != null -> {
                                mStateOfHealthData.value = Result.Success(data)
                            }
                            else -> {
                                mStateOfHealthData.value =
                                    Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mStateOfHealthData.value = Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mStateOfHealthData.value = Result.Error(e)
            }
        }
    }

    // The date range and filter type are not sent; only the selected vehicles are.
    fun getBatteryTemperatureWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    Pair("vehicle_ids", mVehicleId)
                )
                val response = getRemote().getBatteryTemperatureWidgetData(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        when {
                            data != null -> {
                                mBatteryTemperatureData.value = Result.Success(data)
                            }
                            else -> {
                                mBatteryTemperatureData.value =
                                    Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mBatteryTemperatureData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mBatteryTemperatureData.value = Result.Error(e)
            }
        }
    }
}
