package welratec.trakzee.viewmodel

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

/**
 * Each widget loader below posts exactly one terminal Result to its own LiveData per call: Success
 * with the payload, or Error carrying the server message or the thrown exception.
 */
class DashboardViewModel : BaseViewModel() {

    /**
     * The company, branch and vehicle ids are read when the request is built, so filter changes
     * made after this call do not affect a request already in flight.
     */
    fun getTemperatureWidgetData(calFrom: Calendar, calTo: Calendar) {
        // viewModelScope runs on the main dispatcher, so setting LiveData.value after the
        // suspending remote call needs no thread switch. The launched work is cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id",mCompanyId),
                    Pair("branch_id",mBranchId),
                    Pair("vehicle_id",mVehicleId)
                )

                val response = remote.getTemperatureWidgetData(jsonObjectMain)

                // A successful response with no data is still reported as Error, using the server
                // message, so observers never receive Success with a null payload.
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mTemperatureData.value = Result.Success(data)
                    } else {
                        mTemperatureData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mTemperatureData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mTemperatureData.value = Result.Error(e)
            }
        }
    }

    /**
     * This widget has no date range. Only the user and the company, branch and vehicle filters are
     * sent.
     */
    fun getFleetMaintenanceReminderWidgetData() {
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id",mCompanyId),
                    Pair("branch_id",mBranchId),
                    Pair("vehicle_id",mVehicleId)
                )

                val response = remote.getFleetMaintenanceReminderWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mMaintenanceReminderData.value = Result.Success(data)
                    } else {
                        mMaintenanceReminderData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mMaintenanceReminderData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mMaintenanceReminderData.value = Result.Error(e)
            }
        }
    }

    /**
     * Same request shape as the maintenance reminder, sent to the renewal endpoint and posted to
     * mRenewalReminderData.
     */
    fun getFleetRenewalReminderWidgetData() {
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id",mCompanyId),
                    Pair("branch_id",mBranchId),
                    Pair("vehicle_id",mVehicleId)
                )

                val response = remote.getFleetRenewalReminderWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mRenewalReminderData.value = Result.Success(data)
                    } else {
                        mRenewalReminderData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mRenewalReminderData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mRenewalReminderData.value = Result.Error(e)
            }
        }
    }
    
    /**
     * filterType and filterAsPer are passed to the server unchanged, with no range check here.
     */
    fun getFuelWidgetData(filterType: Int, filterAsPer: Int, calFrom:Calendar,calTo:Calendar) {
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                    Pair("filter_as_per", filterAsPer)
                )

                val response = remote.getFuelWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        // If two fuel requests overlap, the one whose response arrives last sets
                        // the value, regardless of which request was made last.
                        mFleetFuelData.value = Result.Success(data)
                    } else {
                        mFleetFuelData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mFleetFuelData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mFleetFuelData.value = Result.Error(e)
            }
        }
    }
    
    /**
     * The date range is formatted by DateUtility.getDashboardServerDate, the same formatter the
     * temperature and fuel widgets use, so all widgets send dates in one format.
     */
    fun getDistanceClassification(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )

                // The endpoint name differs from this method name. The result is posted to
                // mDistanceClassificationData.
                val response = remote.getDistanceClassificationsData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mDistanceClassificationData.value = Result.Success(data)
                    } else {
                        mDistanceClassificationData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDistanceClassificationData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mDistanceClassificationData.value = Result.Error(e)
            }
        }
    }
}
