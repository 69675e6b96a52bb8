package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Calendar
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

/**
 * Each dashboard widget has its own loader here, and each result goes into its own holder. An
 * error in one widget never touches the others.
 */
class DashboardViewModel(app: Application) : BaseViewModel(app) {

    /*Get Job Status widget data*/
    fun getJobStatusWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        // viewModelScope runs on the main thread and is cancelled when the ViewModel is cleared,
        // so posting to value directly here is allowed and late responses are dropped.
        viewModelScope.launch {
            try {
                // Both range ends go through the same formatter, so the server sees one consistent
                // date format. The range order is passed as given and never checked.
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.getUserId()),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType)
                )
                // Any exception from the call, including a failed request, is caught below and
                // posted as an error rather than crashing the screen.
                val response = remote.getJobStatusWidgetData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        // Each call overwrites the previous value. If two requests overlap,
                        // whichever finishes last decides what the widget shows.
                        mJobStatusData.value = Result.Success(it)
                    } ?: run {
                        // A success flag with no payload is still reported as an error, so
                        // observers never receive a Success holding null.
                        mJobStatusData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // The stack trace is kept for logs, and the exception itself is handed to
                // observers unchanged.
                e.printStackTrace()
                mJobStatusData.value = Result.Error(e)
            }
        }
    } // End

    /*Get Job Starting Status widget data*/
    fun getJobStartingStatusWidgetData() {
        // Unlike the other loaders, this one sends no user, date range or filter. The request
        // depends only on the fixed address passed below.
        viewModelScope.launch {
            try {
                val response =
                    remote.getJobStartingStatusWidgetData("https://run.mocky.io/v3/5fa0f700-fb5d-4f68-bd22-e026e79d28cd")
                if (response.isSuccess) {
                    response.data?.let {
                        mJobStartingStatusData.value = Result.Success(it)
                    } ?: run {
                        mJobStartingStatusData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobStartingStatusData.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobStartingStatusData.value = Result.Error(e)
            }
        }
    } // End

    /*Get checkpoint Status widget data*/
    fun getCheckpointStatus(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar,
        zoneId: Int = 0
    ) {
        // zoneId defaults to 0 and is always sent, even when the caller does not pick a zone.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.getUserId()),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("zone_id", zoneId)
                )
                val response = remote.getCheckpointStatusData(jsonProperty)
                // This follows the same rule as the other widgets: only isSuccess with non-null
                // data becomes Success. Everything else becomes an error carrying
                // response.message.
                if (response.isSuccess) {
                    response.data?.let {
                        mCheckPointStatus.value = Result.Success(it)
                    } ?: run {
                        mCheckPointStatus.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mCheckPointStatus.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mCheckPointStatus.value = Result.Error(e)
            }
        }
    } // End

    /*Get today job with most missed point Status widget data*/
    fun getTodayJobWithMostMissedPointsData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        // The request body matches the job status widget's body: user, from and to dates, and
        // filter type.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.getUserId()),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType)
                )
                val response = remote.getTodayJobWithMostMissedPointsData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        mJobWithMostMissedPointsData.value = Result.Success(it)
                    } ?: run {
                        mJobWithMostMissedPointsData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobWithMostMissedPointsData.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobWithMostMissedPointsData.value = Result.Error(e)
            }
        }
    } // End

    /*Get today job with most alert Status widget data*/
    fun getTodayJobWithMostAlertData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        // This uses the same body and error handling as the missed-points loader. Only the
        // endpoint and the result holder differ.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.getUserId()),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType)
                )
                val response = remote.getTodayJobWithMostAlertData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        mJobWithMostAlertsData.value = Result.Success(it)
                    } ?: run {
                        mJobWithMostAlertsData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobWithMostAlertsData.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobWithMostAlertsData.value = Result.Error(e)
            }
        }
    } // End
    
}
