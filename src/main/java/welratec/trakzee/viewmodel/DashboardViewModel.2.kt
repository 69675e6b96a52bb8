package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.models.WidgetBean

class DashboardViewModel : BaseViewModel() {

    companion object

    /**
     * This holds the dashboard tab last recorded by the caller; nothing here resets it.
     */
    var mCurrentTabPosition: Int = 0

    /**
     * Each widget has its own Result holder, so one failing request does not clear the others.
     */
    val mVehicleStatusData = MutableLiveData<Result<WidgetBean>>()
    val mUnPlannedTripData = MutableLiveData<Result<WidgetBean>>()
    val mRunningTripStatusData = MutableLiveData<Result<WidgetBean>>()
    val mPickuPointStatusData = MutableLiveData<Result<WidgetBean>>()
    val mEmergencyTripData = MutableLiveData<Result<WidgetBean>>()
    val mParentLoginStatusData = MutableLiveData<Result<WidgetBean>>()
    val mTrailerAllocationData = MutableLiveData<Result<WidgetBean>>()

    /**
     * These ids are sent as strings, and "0" is what goes to the server until a filter selection
     * replaces them.
     */
    var mCompanyId: String = "0"
    var mBranchId: String = "0"
    var mVehicleId: String = "0"

    var mTownId: String = "0"
    var mZoneId: String = "0"
    var mWardId: String = "0"

    fun getFleetStatusWidgetData() {
        // viewModelScope runs on the main dispatcher, which is why the results below can be
        // assigned with value rather than postValue.
        viewModelScope.launch {
            // Only this request is recorded in the API log; the three date-range requests below
            // are not.
            ApiLogUtility.addLogData("getFleetStatusWidgetData")
            try {
                val jsonData = getRemote().getFleetStatusWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                if (jsonData.isSuccess) {
                    // A success flag with a null payload still becomes an error, so observers
                    // never receive a Success holding nothing.
                    jsonData.data?.let {
                        mFleetStatus.value = Result.Success(it)
                    } ?: run { mFleetStatus.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mFleetStatus.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetStatus.value = Result.Error(e)
            }
        }
    }

    /**
     * Both Calendars are formatted with DateUtility.getDashboardServerDate before sending.
     * filterType is passed through unchanged alongside them.
     */
    fun getFleetUsagesWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonData = getRemote().getFleetUsagesWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "filter_type" to filterType, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                // When the server reports failure, its message becomes the text of the error shown
                // to observers.
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mFleetUsage.value = Result.Success(it)
                    } ?: run { mFleetUsage.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mFleetUsage.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetUsage.value = Result.Error(e)
            }
        }
    }

    /**
     * This takes the same request parameters as the fleet usage call; only the endpoint and the
     * target LiveData differ.
     */
    fun getIdleWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonData = getRemote().getIdleWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "filter_type" to filterType, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mFleetIdleData.value = Result.Success(it)
                    } ?: run { mFleetIdleData.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mFleetIdleData.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetIdleData.value = Result.Error(e)
            }
        }
    }

    /**
     * Each call overwrites the previous value of mJobInformationData. If calls overlap, whichever
     * response arrives last wins.
     */
    fun getJobWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonData = getRemote().getJobWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "filter_type" to filterType, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mJobInformationData.value = Result.Success(it)
                    } ?: run { mJobInformationData.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mJobInformationData.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobInformationData.value = Result.Error(e)
            }
        }
    }
}
