package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result

// This file shows part of the DashboardViewModel class. It holds the loaders that request
// dashboard widget and report data from the remote service and post the results to live data.
// Members used here and declared elsewhere in the class:
//   val mVehicleHaltAreaWidgetData: MutableLiveData<Result<VehicleHaltAreaWidgetBean>>
//   val mVehicleRuntimeStatusData: MutableLiveData<Result<VehicleRuntimeStatusWidgetBean>>
//   val mProgressOfJobsMissedPointData: MutableLiveData<Result<JobWithMostMissedPointsItem>>
//   val mUnwantedUsageWidgetData: MutableLiveData<Result<WidgetBean>>
//   val mAlertCountObjectData: MutableLiveData<Result<WidgetBean>>
//   val mCompanyId: String
//   val mBranchId: String
//   val mVehicleId: String
//   val mTownId: String
//   val mZoneId: String
//   val mWardId: String
class DashboardViewModel : BaseViewModel() {

    //region Widgets
    fun getAlertCountWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The work runs in viewModelScope, so it is cancelled when the view model is cleared.
        // Results are posted through value, which is allowed because that scope runs on the main
        // dispatcher.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to mVehicleId
                )
                val response = remote.getAlertCountWidgetData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null)
                        // A successful call that carries no data is still reported as an error,
                        // using the server message, so the widget never receives an empty Success.
                        mAlertCountObjectData.value = Result.Success(data)
                    else
                        mAlertCountObjectData.value =
                            Result.Error(IllegalStateException(response.message))
                } else {
                    mAlertCountObjectData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, whether from building the request or from the remote call, is
                // posted as an Error so observers always reach a final state.
                mAlertCountObjectData.value = Result.Error(e)
            }
        }
    }

    fun getUnwantedFleetUsageData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getUnwantedFleetUsageData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null)
                        mUnwantedUsageWidgetData.value = Result.Success(data)
                    else
                        mUnwantedUsageWidgetData.value =
                            Result.Error(IllegalStateException(response.message))
                } else {
                    mUnwantedUsageWidgetData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mUnwantedUsageWidgetData.value = Result.Error(e)
            }
        }
    }

    fun getProgressOfJobsMissedPoint(filterType: Int, calFrom: Calendar, calTo: Calendar) {

        viewModelScope.launch {
            try {
                // This call takes a full request address instead of a JSON property body, and
                // sends no filter, date or id values.
                val response =
                    remote.getProgressOfJobsMissedPoint("https://run.mocky.io/v3/7717ce14-0a39-4ab6-84fe-cca2ecd9c45f")
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null)
                        mProgressOfJobsMissedPointData.value = Result.Success(data)
                    else
                        mProgressOfJobsMissedPointData.value =
                            Result.Error(IllegalStateException(response.message))
                } else {
                    mProgressOfJobsMissedPointData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mProgressOfJobsMissedPointData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleRunningStatusWidgetData() {
        viewModelScope.launch {
            try {
                // This widget is scoped by town, zone and ward, not by the company, branch and
                // vehicle ids that the other loaders send.
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "town_id" to mTownId,
                    "zone_id" to mZoneId,
                    "ward_id" to mWardId
                )
                val response = remote.getVehicleRunningWidgetData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    // A successful response with null data posts nothing here, so observers keep
                    // whatever value they last received.
                    if (data != null) mVehicleRuntimeStatusData.value = Result.Success(data)
                } else {
                    // The server message becomes the error text, so it may be null when the server
                    // sends none.
                    mVehicleRuntimeStatusData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleRuntimeStatusData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleHaltAreaWidgetData() {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getVehicleHaltAreaWidgetData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    // A successful response with null data posts nothing here, so observers keep
                    // whatever value they last received.
                    if (data != null) mVehicleHaltAreaWidgetData.value = Result.Success(data)
                } else {
                    mVehicleHaltAreaWidgetData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleHaltAreaWidgetData.value = Result.Error(e)
            }
        }
    }
    //endregion
}
