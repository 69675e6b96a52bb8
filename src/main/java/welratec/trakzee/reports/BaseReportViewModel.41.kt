package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.RequestParam
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.DateUtility

class BaseReportViewModel : BaseViewModel() {

    /**
     * Every report request writes to this one holder, so when calls overlap, the last one to
     * finish is the one observers see.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getFuelExpenseSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // Both dates use the pattern "dd-MM-yyyy HH:mm:ss" in the device's calendar time,
                // so 5 March 2024 at 09:07 becomes "05-03-2024 09:07:00".
                _reportData.value = remote.getFuelExpenseSummaryData(
                    userId = preference.userId,
                    sFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    sTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    sVehicleIds = sVehicleIds,
                    action = action,
                    subAction = preference.subAction
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelExpenseDetailData(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String,
        mEntityId: String,
    ) {
        viewModelScope.launch {
            try {
                // vehicleId goes into the driverId field, while the entity id string is sent as
                // sVehicleIds.
                _reportData.value = remote.getFuelExpenseDetailData(
                    userId = preference.userId,
                    driverId = vehicleId,
                    sFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    sTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    action = action,
                    sVehicleIds = mEntityId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getS3ImageFromImagePath(image: String) {
        viewModelScope.launch {
            try {
                mS3ImagePath.value = remote.getS3ImageFromImagePath(
                    getJsonProperty("image" to image)
                ).toAPIResult()
            } catch (e: Exception) {
                // Unlike the report calls, the failure is not printed; only the error result is
                // posted to mS3ImagePath.
                mS3ImagePath.value = Result.Error(e)
            }
        }
    }

    fun getTrailerActivitySummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        mCompanyId: String,
        mBranchId: String,
        mConsiderFor: String
    ) {
        viewModelScope.launch {
            // RequestParam is built before the try, so a failure while building it, such as
            // reading the calendars or preferences, is not caught here and never reaches
            // _reportData as an error.
            val params = RequestParam(
                preference.userId,
                preference.selectedProjectId,
                "3786",
                mCompanyId,
                mBranchId,
                sVehicleIds,
                from_date = getDateTimeForAPI(calFrom.timeInMillis),
                to_date = getDateTimeForAPI(calTo.timeInMillis),
                max_speed_filter = preference.userTimeFormate,
                max_speed = preference.dateFormat,
                extra_param = JsonObject().apply {
                    // The consider_for choice travels inside extra_param rather than as a
                    // top-level field, so the server reads it from that object.
                    addProperty("consider_for",mConsiderFor)
                }
            )
            try {
                _reportData.value = remote.getTrailerActivitySummaryData(params).toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTrailerActivityDetailData(
        calFrom: Calendar,
        calTo: Calendar,
        entityId: String,
    ) {
        viewModelScope.launch {
            // Unlike the summary call, no report id, company or branch is passed, and extra_param
            // is sent as an empty object rather than left out.
            val params = RequestParam(
                preference.userId,
                preference.selectedProjectId,
                entity_id = entityId,
                from_date = getDateTimeForAPI(calFrom.timeInMillis),
                to_date = getDateTimeForAPI(calTo.timeInMillis),
                max_speed_filter = preference.userTimeFormate,
                max_speed = preference.dateFormat,
                extra_param = JsonObject()
            )
            try {
                _reportData.value = remote.getTrailerActivityDetailData(params).toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
