package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

// Report loaders fetch fuel fill/drain, ADAS event, RAG score and eco driving data in the
// view model scope and post the result, or the error, to _reportData.
class BaseReportViewModel : BaseViewModel() {
    /**
     * All loaders share this one LiveData, so the last request to finish wins; an observer cannot
     * tell which report a value belongs to.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getFuelFillDrainSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        companyId: String,
        branchId: String,
        sVehicleIds: String
    ) {
        // Each call starts its own coroutine with no cancellation of earlier ones, so overlapping
        // calls can deliver results out of order.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "project_id" to preference.selectedProjectId,
                    "company_id" to companyId,
                    "branch_id" to branchId,
                    "vehicle_id" to sVehicleIds,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis),
                )
                val response = remote.getFuelFillDrainSummaryData(jsonProperty)
                // Setting value (not postValue) is valid here because viewModelScope launches on
                // the main dispatcher.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelFillDrainDetailData(
        userId: Int,
        selectedProjectId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        isGraphData: Boolean
    ) {
        viewModelScope.launch {
            try {
                // User and project come from the arguments here rather than from preference,
                // unlike the summary loader.
                val jsonProperty = getJsonProperty(
                    "user_id" to userId,
                    "project_id" to selectedProjectId,
                    "vehicle_id" to sVehicleIds,
                    "is_graph_data" to isGraphData,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy", calFrom.timeInMillis),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy", calTo.timeInMillis),
                )
                val response = remote.getFuelFillDrainDetailData(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getADASEventSummary(
        userId: Int, companyId: String?, branchId: String?, driverIds: String?,
        adasEventId: String?, calFrom: String, calTo: String, action: String, subAction: String,
    ) {
        // The ADAS dates are already strings, so the caller owns their format; nullable filters
        // are passed through unchanged.
        viewModelScope.launch {
            try {
                val response =
                    remote.getADASEventSummary(
                        userId,
                        companyId,
                        branchId,
                        driverIds,
                        adasEventId,
                        calFrom,
                        calTo,
                        action,
                        subAction
                    )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRagScoreSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sRagScore: String,
        companyId: String,
        branchId: String,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                // Formats from calFrom.time (a Date) rather than timeInMillis; both give the same
                // instant.
                val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                // The sub action comes from preference, not from the caller, so it follows
                // whatever is stored at request time.
                val subAction = preference.subAction
                val response = remote.getRagScore(
                    userId, fromDate, toDate, companyId, branchId, sRagScore, action, subAction
                )

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }


    fun getEcoDrivingDetail(pId: String, action: String) {
        viewModelScope.launch {
            try {
                val subAction = preference.subAction
                val response = remote.getEcoDrivingDetail(pId, action, subAction)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }

    }

}
