package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

/**
 * Launches report requests in viewModelScope, so an unfinished request is cancelled when the
 * ViewModel is cleared, and each result replaces the previous value of its LiveData.
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Several report types post into this one holder, so an observer sees only the result of
     * whichever request finished last.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /* ---- Alert Detail Report ---- */
    fun getAlertDetailData(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: Int,
        alertTypeId: Int,
        action: String
    ) {
        viewModelScope.launch {
            // A failed request is delivered as Result.Error instead of crashing, because any
            // Exception thrown by the call or the conversion is caught.
            _reportData.value = try {
                // Alert dates go through getDateTimeForAPI, while the other reports send raw epoch
                // milliseconds.
                getRemote().getTrakzeeAlertDataSecondLevel(
                    getJsonProperty(
                        "from_date_time" to getDateTimeForAPI(calFrom.timeInMillis),
                        "to_date_time" to getDateTimeForAPI(calTo.timeInMillis),
                        "vehicle_id" to vehicleId,
                        "alert_id" to alertTypeId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    /**
     * A null vehicle list is sent as an empty string rather than leaving the key out.
     */
    fun getEfficiencyDetailReport(calFrom: Calendar, sVehicleIds: String?, calTo: Calendar) {
        viewModelScope.launch {
            _reportData.value = try {
                getRemote().getEfficiencyDetailReport(
                    getJsonProperty(
                        "vehicle_id" to (sVehicleIds ?: ""),
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                        "SubAction" to getPreference().subAction
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    /**
     * These parameters are passed one by one instead of as a JSON body, and the result goes to its
     * own LiveData, not the shared report holder.
     */
    fun getGeofenceMapDetails(
        vehicleId: Int,
        geofenceID: Int,
        arrivalTime: Long,
        departureTime: Long
    ) {
        viewModelScope.launch {
            mGeofenceMapDetailData.value =
                try {
                    getRemote().getGeofenceMapDetails(
                        getPreference().userId,
                        vehicleId,
                        geofenceID,
                        arrivalTime,
                        departureTime
                    ).toAPIResult()
                } catch (e: Exception) {
                    Result.Error(e)
                }
        }
    }

    /* ---- ADAS/DMS Report ---- */
    fun getAdasDmsObjectSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        // A null sVehicleIds throws inside the try, so it comes back as Result.Error and not as a
        // crash.
        viewModelScope.launch {
            _reportData.value = try {
                getRemote().getAdasDmsObjectSummary(
                    getJsonProperty(
                        "user_id" to getPreference().userId,
                        "project_id" to getPreference().selectedProjectId,
                        "vehicle_id" to sVehicleIds!!,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    fun getAdasDmsObjectDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        mEventType: String,
        EntityId: String
    ) {
        // driver_id is always sent as 0; the detail result has its own LiveData.
        viewModelScope.launch {
            mAdasDmsObjectDetailData.value = try {
                getRemote().getAdasDmsObjectDetailSummaryReport(
                    getJsonProperty(
                        "user_id" to getPreference().userId,
                        "project_id" to getPreference().selectedProjectId,
                        "event_type" to mEventType,
                        "vehicle_id" to sVehicleIds,
                        "driver_id" to 0,
                        "entity_id" to EntityId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis
                    )
                )
                    .toAPIResult()
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

}
