package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.remote.VtsService

// Dashboard widget loaders: each fetches figures for a date range and posts them to its live data.
class DashboardViewModel : BaseViewModel() {

    /**
     * Loads the over-speed widget for calFrom..calTo. Every outcome posts exactly one value to
     * mOverSpeedData, so an observer always leaves its loading state.
     */
    fun getOverSpeedWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val remote: VtsService = remote
                // The filter sent is the current company, branch and vehicle selection at call
                // time. Changing the selection afterwards does not alter a request already in
                // flight.
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getOverSpeedWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    // A successful response can still carry no body. The nullable cast lets a null
                    // data field go to the error branch below instead of throwing a cast
                    // exception.
                    val overSpeedWidget: WidgetBean? = response.data as WidgetBean?
                    if (overSpeedWidget != null)
                        // Assigning value rather than calling postValue relies on viewModelScope
                        // resuming on the main thread, so observers see the result before the
                        // coroutine ends.
                        mOverSpeedData.value = Result.Success(overSpeedWidget)
                    else
                        mOverSpeedData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mOverSpeedData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                // Any thrown exception, whether from the network, the cast or parsing, is posted
                // as the error itself, so the UI gets the original cause instead of a server
                // message.
                e.printStackTrace()
                mOverSpeedData.value = Result.Error(e)
            }
        }
    }

    /**
     * Same request body as the over-speed loader. Only the endpoint and the target live data
     * (mFenceOverstayData) differ, so changes to the filter keys must be made in every loader.
     */
    fun getZoneOverStayViolationWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val remote: VtsService = remote
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                // Both a failed response and an empty success are reported with response.message,
                // so the error text comes from the server in both cases.
                val response = remote.getZoneOverStayViolationWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mFenceOverstayData.value = Result.Success(widget)
                    else
                        mFenceOverstayData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mFenceOverstayData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mFenceOverstayData.value = Result.Error(e)
            }
        }
    }

    /**
     * Loads AC misuse figures into mAcMisuseData. It follows the same success, empty and exception
     * rules as the other loaders.
     */
    fun getAcMissUsedWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val remote: VtsService = remote
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getAcMissUsedWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mAcMisuseData.value = Result.Success(widget)
                    else
                        mAcMisuseData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mAcMisuseData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mAcMisuseData.value = Result.Error(e)
            }
        }
    }

    /**
     * Loads stay-away-zone figures into mStayAwayData. Each call launches a separate coroutine, so
     * overlapping calls may finish out of order, and the last one to finish wins.
     */
    fun getStayAwayZoneWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val remote: VtsService = remote
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getStayAwayZoneWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mStayAwayData.value = Result.Success(widget)
                    else
                        mStayAwayData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mStayAwayData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mStayAwayData.value = Result.Error(e)
            }
        }
    }

    /**
     * Loads stay-in-zone figures into mStayInZoneData. The date range is formatted by
     * DateUtility.getDashboardServerDate for both ends, so calFrom and calTo use the same format.
     */
    fun getStayInZoneWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val remote: VtsService = remote
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getStayInZoneWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mStayInZoneData.value = Result.Success(widget)
                    else
                        mStayInZoneData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mStayInZoneData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mStayInZoneData.value = Result.Error(e)
            }
        }
    }

}
