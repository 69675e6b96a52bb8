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

class BaseReportViewModel : BaseViewModel() {

    /**
     * All report calls share this one holder, so whichever request finishes last wins; an older
     * slow response can overwrite a newer one.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /*======= Over Speed Details =======*/
    fun getOverSpeedDetail(
        calFrom: Calendar, calTo: Calendar, vehicleIds: Int,
        speedLimit: String, speedLimitValue: String
    ) {
        // viewModelScope cancels the request when the ViewModel is cleared, and the launch runs on
        // the main dispatcher, so assigning .value (not postValue) is allowed here.
        viewModelScope.launch {
            try {
                val response = remote.getOverSpeedDetail(
                    getJsonProperty(
                        Pair("vehicle_id", vehicleIds),
                        Pair("speed_limit", speedLimit),
                        Pair("speed_limit_value", speedLimitValue),
                        Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                        Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                    )
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                // Any exception, network or parsing, becomes Result.Error instead of crashing;
                // observers see the error in place of the last report.
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= WorkHour vs Mileage =======*/
    fun getWorkHourVsMileage(calFrom: Calendar, calTo: Calendar, vehicleIds: String) {
        viewModelScope.launch {
            try {
                val response = remote.getWorkHourVsFuelMileage(
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("from_date", calFrom.timeInMillis),
                        Pair("to_date", calTo.timeInMillis),
                    )
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= Temperature Daily Detail =======*/
    fun getTemperatureDailyDetail(
        userId: Int, projectId: Int,
        entityId: String, screenId: String
    ) {
        viewModelScope.launch {
            try {
                val jsonObject = JsonObject()
                // Every temperature request sends data_interval fixed at "0", and the entity comes
                // from report_entity_id rather than a date range.
                jsonObject.addProperty("data_interval", "0")
                val reqParam = RequestParam(
                    userId = userId,
                    projectId = projectId,
                    screenId = screenId,
                    report_entity_id = entityId,
                    jsonObject = jsonObject
                )
                val response = remote.getTemperatureDailyDetail(reqParam)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*====== Job Filter ======*/
    fun getJobFilter(companyIds: String = "0") {
        viewModelScope.launch {
            try {
                val response = remote.getJobFilter(
                    getJsonProperty(Pair("company_ids", companyIds))
                )
                // Job filter results go to getMJobFilterData(), not _reportData, so a filter load
                // never replaces a report shown through _reportData.
                getMJobFilterData().value = response.toAPIResult()
            } catch (e: Exception) {
                getMJobFilterData().value = Result.Error(e)
            }
        }
    }

    /*====== Job Summary ======*/
    fun getJobSummary(
        calFrom: Calendar,
        calTo: Calendar,
        jobId: String,
        scompanyIds: String,
        sbranchIds: String
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getJobSummary(
                    getJsonProperty(
                        Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                        Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                        Pair("job_ids", jobId),
                        Pair("company_ids", scompanyIds),
                        Pair("branch_ids", sbranchIds)
                    )
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= Job Details =======*/
    fun getJobDetail(entityId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getJobDetail(
                    getJsonProperty(Pair("entity_id", entityId))
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }
}
