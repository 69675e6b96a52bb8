package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.RequestParam
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

// Report-loading functions that fetch school bus and smart school trip data for a given entity,
// or a summary for vehicles and a date range, and publish the outcome to the report LiveData.
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every report call writes into this one LiveData, so the most recent response to arrive wins,
     * whichever request was made first; a slow earlier call can overwrite a newer result.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper?>>()

    /**
     * ## getSchoolBusVehicleTripDetailStartAndEndCode
     * Loads report "1997" for the given entity.
     *
     * @param entityId
     */
    fun getSchoolBusVehicleTripDetailStartAndEndCode(entityId: String) {
        viewModelScope.launch {
            // The user and project are read when the coroutine starts, so a project switch after
            // this call does not affect the request already built.
            val request = RequestParam(
                user_id = preference.getUserId(),
                project_id = preference.getSelectedProjectId(),
                _report_code = "1997",
                trip_id = entityId
            )
            try {
                val response =
                    remote.getSchoolBusVehicleTripDetailStartAndEndCode(request)
                // Setting value directly is valid here because viewModelScope launches on the main
                // dispatcher; from a background thread this would need postValue.
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSmartSchoolTripsSummaryStartAndEndCode
     * Loads report "2002" for the given vehicles, date range and trip type.
     *
     * @param startDateTime
     * @param endDateTime
     * @param vehicleIds
     * @param tripType
     */
    fun getSmartSchoolTripsSummaryStartAndEndCode(
        startDateTime: String,
        endDateTime: String,
        vehicleIds: String,
        tripType: String
    ) {
        viewModelScope.launch {
            // The dates and vehicle list are passed through as given; their format and any range
            // checks are left to the server.
            val request = RequestParam(
                user_id = preference.getUserId(),
                project_id = preference.getSelectedProjectId(),
                _report_code = "2002",
                vehicle_id = vehicleIds,
                start_date = startDateTime,
                end_date = endDateTime,
                details = JsonObject().apply {
                    // The trip key is always sent empty, so this summary is narrowed only by
                    // trip_type, the vehicles and the date range.
                    addProperty("trip", "")
                    addProperty("trip_type", tripType)
                }
            )
            try {
                val response = remote.getSmartSchoolTripsSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSmartSchoolTripsDetailStartAndEndCode
     * Loads report "2003" for the given entity.
     *
     * @param entityId
     */
    fun getSmartSchoolTripsDetailStartAndEndCode(entityId: String) {
        // Same request shape as report 1997: only the report code and the remote call differ, and
        // the entity id is sent as trip_id.
        viewModelScope.launch {
            val request = RequestParam(
                user_id = preference.getUserId(),
                project_id = preference.getSelectedProjectId(),
                _report_code = "2003",
                trip_id = entityId
            )
            try {
                val response =
                    remote.getSmartSchoolTripsDetailStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSchoolBusTripAttendanceSummaryStartAndEndCode
     * Loads report "1986" for the given vehicles, date range, trip type, jobs and selection.
     *
     * @param startDateTime
     * @param endDateTime
     * @param sVehicleIds
     * @param mTripType
     * @param mJobIds
     * @param mSelectionOn
     */
    fun getSchoolBusTripAttendanceSummaryStartAndEndCode(
        startDateTime: String,
        endDateTime: String,
        sVehicleIds: String,
        mTripType: String,
        mJobIds: String,
        mSelectionOn: String
    ) {
        // Unlike the trip detail reports, this request carries vehicles and dates at the top level
        // and the job, trip type and selection filters inside details.
        viewModelScope.launch {
            val request = RequestParam(
                user_id = preference.getUserId(),
                project_id = preference.getSelectedProjectId(),
                _report_code = "1986",
                vehicle_id = sVehicleIds,
                start_date = startDateTime,
                end_date = endDateTime,
                details = JsonObject().apply {
                    // The job ids are sent as a single string, so several ids must already be
                    // joined by the caller.
                    addProperty("job_ids", mJobIds)
                    addProperty("trip_type", mTripType)
                    addProperty("selection_on", mSelectionOn)
                }
            )
            try {
                val response = remote.getSchoolBusTripAttendanceSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSchoolBusTripAttendanceDetailStartAndEndCode
     * Loads report "1990" for the given entity.
     *
     * @param entityId
     */
    fun getSchoolBusTripAttendanceDetailStartAndEndCode(entityId: String) {
        // The entity id is sent as trip_id; an empty id is not rejected here and goes to the
        // server unchanged.
        viewModelScope.launch {
            val request = RequestParam(
                user_id = preference.getUserId(),
                project_id = preference.getSelectedProjectId(),
                _report_code = "1990",
                trip_id = entityId
            )
            try {
                val response =
                    remote.getSchoolBusTripAttendanceDetailStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

}
