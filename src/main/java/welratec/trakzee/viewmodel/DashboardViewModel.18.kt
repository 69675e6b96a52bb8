package welratec.trakzee.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.apilog.ApiLogUtility

class DashboardViewModel(private val app: Application) : BaseViewModel(app) {

    companion object

    fun getPickupPointStatusWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        // Each call starts a separate coroutine, and calls are not cancelled or deduplicated. When
        // calls overlap, whichever response arrives last sets the value, even if it came from an
        // older request.
        viewModelScope.launch {
            try {
                // Dates go as epoch milliseconds from the calendars, so the time of day and time
                // zone already set on calFrom and calTo decide the window's edges.
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "vehicle_id" to mVehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = getRemote().getPickupPointStatusWidgetData(p)
                // A successful response with null data is still reported as an error carrying the
                // server message, so observers only ever see Success with a non-null payload.
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        mPickuPointStatusData.value = Result.Success(data)
                    } else {
                        mPickuPointStatusData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mPickuPointStatusData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // Any failure, including a network error or a parse error, ends up as
                // Result.Error, so the loading state is always replaced by a result.
                e.printStackTrace()
                mPickuPointStatusData.value = Result.Error(e)
            }
        }
    }

    fun getEmergencyTripWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "vehicle_id" to mVehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = getRemote().getEmergencyTripWidgetData(p)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        mEmergencyTripData.value = Result.Success(data)
                    } else {
                        mEmergencyTripData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mEmergencyTripData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mEmergencyTripData.value = Result.Error(e)
            }
        }
    }

    fun getParentLoginStatusWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "vehicle_id" to mVehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = getRemote().getParentLoginStatusWidgetData(p)
                // toAPIResult turns the response into the Result, so which cases count as success
                // or error depends on that function and not on the checks used by the other
                // widgets.
                val result = response.toAPIResult()
                mParentLoginStatusData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
                mParentLoginStatusData.value = Result.Error(e)
            }
        }
    }

    fun getAdasDmsEventDistributionWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar,
        mContext: Context
    ) {
        viewModelScope.launch {
            ApiLogUtility.addLogData("getAdasDmsEventDistributionWidgetData")
            try {
                // This widget sends a wider body than the others: user, company, branch and
                // vehicle ids, plus dates formatted by DateUtility instead of epoch milliseconds,
                // under "from_date_time" and "to_date_time".
                val p = getJsonProperty(
                    "user_id" to preference.userId,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType
                )
                val response = getRemote().getAdasDmsEventDistributionWidgetData(p)
                if (response.isSuccess) {
                    val data = response.data
                    // Each entry gets a colour drawn separately, so two entries can end up with
                    // the same colour, and the same entry may get a different colour on every
                    // fetch. The colour is written into the response objects before they are
                    // published to observers.
                    if (data != null) {
                        // Give every chart entry its own random colour
                        data.chartData.forEach { record ->
                            record.color = Utility(mContext).getRandomColor()
                        }
                        mAdasDmsEventDistributionData.value = Result.Success(data)
                    } else {
                        mAdasDmsEventDistributionData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mAdasDmsEventDistributionData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAdasDmsEventDistributionData.value = Result.Error(e)
            }
        }
    }

    fun getTrailerAllocationWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // No vehicle id is sent here, so the result covers the whole date range for the
                // filter and not the selected vehicle.
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )

                val response = getRemote().getTrailerAllocationWidgetData(p)
                val result = response.toAPIResult()
                mTrailerAllocationData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
                mTrailerAllocationData.value = Result.Error(e)
            }
        }
    }

}
