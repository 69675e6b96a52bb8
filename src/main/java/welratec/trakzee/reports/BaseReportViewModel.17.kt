package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

// Functions that launch report requests on the view model scope and post their results,
// or the error on failure, to _reportData.
// Members used here but declared elsewhere in the class:
//   val remote: VtsService
//   val preference: (object with userId: Int and subAction: String)
//   fun getJsonProperty(vararg pairs: Pair<String, Any?>): JsonObject
class BaseReportViewModel : BaseViewModel() {

    /**
     * All report requests share this one LiveData, so overlapping calls overwrite each other and
     * the last one to finish wins, whatever order they were started in.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>?>()

    fun getLockUnlockDetailData(entityId: String) {
        // The value is set directly rather than posted, which relies on viewModelScope running on
        // the main thread.
        viewModelScope.launch {
            try {
                _reportData.value =
                    toReportResponse(
                        remote.getLockUnlockDetail(
                            getJsonProperty(
                                "entity_id" to entityId
                            )
                        )
                    )
            } catch (e: Exception) {
                // Any exception from the call or from toReportResponse becomes Result.Error, so
                // observers see a value after every request; CancellationException is an Exception
                // too, so a cancelled scope can also post an error here.
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Here the bounds go out as epoch milliseconds rather than formatted strings, and the action
     * parameter is accepted but never placed in the request.
     */
    fun getElockStatusSummaryData(
        vehicleId: String?,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        // A null vehicleId is sent as "0" instead of leaving the key out or sending null.
        viewModelScope.launch {
            try {
                _reportData.value =
                    toReportResponse(
                        remote.getElockStatusSummaryData(
                            getJsonProperty(
                                "vehicle_id" to (vehicleId ?: "0"),
                                "from_date_time" to calFrom.timeInMillis,
                                "to_date_time" to calTo.timeInMillis
                            )
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Both bounds are sent as "dd-MM-yyyy HH:mm:ss" strings, so seconds are the finest unit and
     * milliseconds in calFrom and calTo are dropped.
     */
    fun getFuelTripSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String,
        sMode: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    toReportResponse(
                        remote.getFuelTripSummary(
                            preference.userId,
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                            sVehicleIds,
                            action,
                            preference.subAction,
                            sMode
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelTripDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    toReportResponse(
                        remote.getFuelTripDetail(
                            preference.userId,
                            vehicleId,
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                            action
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * sVehicleIds may be null and is passed through as-is; the user and sub-action come from
     * preference.
     */
    fun getAlertSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    toReportResponse(
                        remote.getCardViewAlertData(
                            preference.userId,
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                            sVehicleIds,
                            action,
                            preference.subAction
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
