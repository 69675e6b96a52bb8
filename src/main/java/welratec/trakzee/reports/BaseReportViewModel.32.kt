package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.Calendar
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

// Launches report requests for tire status, job status and loading/unloading data,
// and posts their results to the report LiveData.
class BaseReportViewModel : BaseViewModel() {

    /**
     * One LiveData carries every report in this class, so concurrent requests overwrite each other
     * and observers see whichever response finishes last.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getTireStatus(companyIds: String, branchIds: String, tireBrand: Int, tireModel: Int) {
        // viewModelScope runs on the main dispatcher, which is why the result can be set with
        // value instead of postValue, and the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                _reportData.value = getRemote().getTireStatus(
                    getJsonProperty(
                        "company_ids".to(companyIds),
                        "branch_ids".to(branchIds),
                        "tire_brand_id".to(tireBrand),
                        "tire_model_id".to(tireModel)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                // Any failure, whether in the network call or in converting the response, reaches
                // observers as Result.Error instead of crashing.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobStatus(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Both bounds are formatted with getDateTimeForAPI before sending; the Calendar
                // objects themselves are only read, not changed.
                _reportData.value = getRemote().getTodayJobSummary(
                    getJsonProperty(
                        "from_date".to(calFrom.timeInMillis.getDateTimeForAPI()),
                        "to_date".to(calTo.timeInMillis.getDateTimeForAPI()),
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobStatusDetail(entityId: String) {
        viewModelScope.launch {
            try {
                _reportData.value = getRemote().getTodayJobDetail(
                    getJsonProperty(
                        "entity_id".to(entityId)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTireModelFilterData() {
        viewModelScope.launch {
            try {
                val response = getRemote().getTireFilterData(
                    getJsonProperty()
                ).toAPIResult()
                // Filter options go to their own LiveData, so loading them never replaces report
                // data shown from _reportData.
                mTireModelFilterData.value = response
            } catch (e: Exception) {
                mTireModelFilterData.value = Result.Error(e)
            }
        }
    }

    fun getLoadingUnLoadingSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                // Unlike the job status calls, the dates go out as raw epoch milliseconds rather
                // than through getDateTimeForAPI, so the two endpoints expect different date
                // formats.
                val response = getRemote().getLoadUnLoadSummaryData(
                    getJsonProperty(
                        "vehicle_ids".to(sVehicleIds),
                        "from_date".to(calFrom.timeInMillis),
                        "to_date".to(calTo.timeInMillis)
                    )
                ).toReportResponse()
                _reportData.value = response
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getLoadingUnLoadingDetailData(pId: String) {
        viewModelScope.launch {
            try {
                val response = getRemote().getLoadUnLoadDetailData(
                    getJsonProperty(
                        "pid".to(pId)
                    )
                ).toReportResponse()
                _reportData.value = response
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
