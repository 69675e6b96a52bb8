package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.DateUtility

class BaseReportViewModel : BaseViewModel() {

    /**
     * Shared by the temperature summary, temperature detail and fuel dashboard calls, so whichever
     * response is set last is the one observers see.
     */
    private val _reportData: MutableLiveData<Result<ReportResponseWrapper>> = MutableLiveData()

    fun getJobTemperatureSummary(
        calFrom: Calendar,
        calTo: Calendar,
        jobId: String,
        scompanyIds: String,
        sbranchIds: String,
        sTemperaturePort: String
    ) {
        // The value is set after the request resumes on the main dispatcher of viewModelScope, so
        // observers get it through setValue, not postValue.
        viewModelScope.launch {
            try {
                _reportData.value = remote.getJobTemperatureSummary(
                    getJsonProperty(
                        "project_id" to preference.selectedProjectId,
                        "user_id" to preference.userId,
                        "from_date" to getDateTimeForAPI(calFrom.timeInMillis),
                        "to_date" to getDateTimeForAPI(calTo.timeInMillis),
                        "job_ids" to jobId,
                        "company_ids" to scompanyIds,
                        "branch_ids" to sbranchIds,
                        "temperature_port" to sTemperaturePort
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                // Any failure, including a parse failure in toReportResponse, becomes
                // Result.Error, so observers always get a result and no exception escapes the
                // coroutine.
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Results go to mCommentReason, not _reportData, so a comment reason lookup never replaces a
     * report being shown.
     */
    fun getCommentReason(companyId: Int) {
        viewModelScope.launch {
            try {
                mCommentReason.value = remote.getCommentReason(
                    getJsonProperty("company_id" to companyId)
                ).toAPIResult()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                mCommentReason.value = Result.Error(e)
            }
        }
    }

    fun getJobTemperatureDetail(entityId: String) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getJobTemperatureDetail(
                    getJsonProperty(
                        "project_id" to preference.selectedProjectId,
                        "user_id" to preference.userId,
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The path list is sent as one JSON array under "images", and the reply goes to
     * mS3ImagePathArray.
     */
    fun getS3ImageArrayFromImagePath(images: ArrayList<String>) {
        viewModelScope.launch {
            try {
                mS3ImagePathArray.value = remote.getS3ImageArrayFromImagePath(
                    getJsonProperty("images" to images.getJsonArrayFromArrayList())
                ).toAPIResult()
            } catch (e: Exception) {
                mS3ImagePathArray.value = Result.Error(e)
            }
        }
    }

    fun getFuelDashboard(
        calFrom: Calendar,
        calTo: Calendar,
        companyId: String,
        branchId: String,
        sVehicleIds: String
    ) {
        // Overlapping calls are not cancelled, so a slower earlier request can overwrite a newer
        // result in _reportData.
        viewModelScope.launch {
            try {
                // Unlike the other report calls, dates here are formatted as "dd-MM-yyyy
                // HH:mm:ss", for example 05-03-2024 14:30:00, not via getDateTimeForAPI.
                _reportData.value = remote.getFuelDashboard(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "project_id" to preference.selectedProjectId,
                        "company_id" to companyId,
                        "branch_id" to branchId,
                        "vehicle_id" to sVehicleIds,
                        "from_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                        "to_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
