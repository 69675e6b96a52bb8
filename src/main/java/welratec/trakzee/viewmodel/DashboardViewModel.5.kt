package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

class DashboardViewModel : BaseViewModel() {

    /**
     * Sends the user id with the current company, branch and vehicle selections and publishes the
     * outcome to mObjectModeData; no date range is sent.
     */
    fun getObjectModeData() {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getObjectModeData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    // A successful response can still carry no data, so a null payload is reported
                    // as an error carrying the server message instead of a Success with null.
                    if (vehicleData != null) {
                        mObjectModeData.value = Result.Success(vehicleData)
                    } else {
                        mObjectModeData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mObjectModeData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The caught exception is passed on as-is, so observers see the original cause,
                // while server-side failures arrive wrapped in IllegalStateException.
                mObjectModeData.value = Result.Error(e)
            }
        }
    }

    /**
     * Both calendars go through the same dashboard date formatter, so the server receives matching
     * formats for the start and end of the range. filterType is forwarded without checks.
     */
    fun getMoreVehicleAlertData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The company, branch and vehicle values are read when the coroutine runs, not
                // when this method is called, so a selection changed in between is the one sent.
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getMoreVehicleAlertData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mMoreVehicleAlertData.value = Result.Success(vehicleData)
                    } else {
                        mMoreVehicleAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mMoreVehicleAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mMoreVehicleAlertData.value = Result.Error(e)
            }
        }
    }

    /**
     * Builds the same request as the vehicle alert call and differs only in the endpoint and the
     * LiveData it updates, so changes to one request usually belong in both.
     */
    fun getMoreDriverAlertData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getMoreDriverAlertData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mMoreDriverAlertData.value = Result.Success(vehicleData)
                    } else {
                        mMoreDriverAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mMoreDriverAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mMoreDriverAlertData.value = Result.Error(e)
            }
        }
    }

    /**
     * Unlike the alert calls, this request has no filter_type; the range and the company, branch
     * and vehicle selections are the only filters.
     */
    fun getNightDrivingData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                // Each widget writes to its own LiveData, so these loads can run at the same time
                // without overwriting each other's results.
                val apiResponse = remote.getNightDrivingWidgetData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mNightDrivingData.value = Result.Success(vehicleData)
                    } else {
                        mNightDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mNightDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mNightDrivingData.value = Result.Error(e)
            }
        }
    }

    /**
     * Uses the same request shape as the night driving call; the only differences are the endpoint
     * and the target LiveData.
     */
    fun getNonStopDrivingWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getNonStopDrivingWidgetData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mNonStopDrivingData.value = Result.Success(vehicleData)
                    } else {
                        mNonStopDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mNonStopDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mNonStopDrivingData.value = Result.Error(e)
            }
        }
    }

}
