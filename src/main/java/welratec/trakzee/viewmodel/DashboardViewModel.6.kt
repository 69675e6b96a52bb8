package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.extra.DateUtility

/**
 * Dashboard widget loaders. Each public method posts exactly one Result to its own holder per
 * call, Success or Error, so an observer can stop a loading state on any outcome.
 */
class DashboardViewModel : BaseViewModel() {

    /**
     * POI over stay
     * */
    fun getPOIOverStayWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Launched in viewModelScope, so the request is dropped when the ViewModel is cleared.
        // Repeated calls are not deduplicated: each starts its own request, and the holder keeps
        // whichever response assigns last, which may not be the latest range asked for.
        viewModelScope.launch {
            try {
                // Both ends of the range go through DateUtility.getDashboardServerDate, so the
                // server gets the same date format for from_date_time and to_date_time. The order
                // of calFrom and calTo is not checked here.
                val response = remote.getPOIOverstayWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId

                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        // Assigning .value (not postValue) relies on viewModelScope running on the
                        // main dispatcher, where the resumed coroutine sets the value
                        // synchronously.
                        mPOIOverStayData.value = result
                    } ?: run {
                        // A response flagged successful but carrying no data is still reported as
                        // an Error, so observers never receive a Success wrapping null. The server
                        // message becomes the exception text and may itself be null.
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mPOIOverStayData.value = result
                    }
                } else {
                    // A failed response keeps the server message as the error text so the widget
                    // can show why it failed.
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mPOIOverStayData.value = result
                }
            } catch (e: Exception) {
                // Any exception from building the request or from the remote call is caught here
                // and delivered as an Error instead of reaching the coroutine scope. Because
                // Exception is caught, a CancellationException raised when viewModelScope is
                // cleared also lands here and posts an Error.
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mPOIOverStayData.value = result
            }
        }
    }

    /**
     * Seat belt
     * */
    fun getSeatBeltWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Same request body and result handling as the POI overstay widget; only the remote
        // endpoint and target holder differ.
        viewModelScope.launch {
            try {
                val response = remote.getSeatBeltWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId

                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mSeatBeltData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mSeatBeltData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mSeatBeltData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mSeatBeltData.value = result
            }
        }
    }

    /**
     * SOS Alert
     * */
    fun getSOSWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Same flow as the other widget loaders; results go only to mSOSData.
        viewModelScope.launch {
            try {
                val response = remote.getSOSWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mSOSData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mSOSData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mSOSData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mSOSData.value = result
            }
        }
    }

    /**
     * Zone over speeding
     * */
    fun getZoneOverSpeedWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Same flow as the other widget loaders; results go only to mZoneOverSpeedingData.
        viewModelScope.launch {
            try {
                val response = remote.getZoneOverSpeedingWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId,
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mZoneOverSpeedingData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mZoneOverSpeedingData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mZoneOverSpeedingData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mZoneOverSpeedingData.value = result
            }
        }
    }

    /**
     * Average driving time
     * */
    fun getAverageDrivingTimeData(calFrom: Calendar, calTo: Calendar) {
        // Same flow as the other widget loaders; results go only to mAverageDriveTimeData.
        viewModelScope.launch {
            try {
                val response = remote.getAverageDrivingTimeData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId,
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mAverageDriveTimeData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mAverageDriveTimeData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mAverageDriveTimeData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mAverageDriveTimeData.value = result
            }
        }
    }

}
