package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

// Report-loading functions launch requests on the view model scope and
// post their results to _reportData.
class BaseReportViewModel : BaseViewModel() {
    /**
     * Holds the latest outcome of whichever load ran last; each load replaces the previous value,
     * so results from overlapping requests overwrite one another in completion order.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()
    fun getJobWasteDetailItem(entityID: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty("entity_id" to entityID)
                // Setting value directly relies on viewModelScope running on the main thread; a
                // failure in the request or in toReportResponse lands in the catch below.
                _reportData.value = remote.getJobWasteDetail(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception becomes a Result.Error, so observers always get a value for each
                // request rather than a silent failure.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobDetailData(entityID: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty("entity_id" to entityID)
                _reportData.value = remote.getTodaysJobDetailData(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobSummary(townId: String, zoneId: String, wardId: String, statusID: String) {
        viewModelScope.launch {
            // No try/catch here, so any failure handling depends on todaysJobSummary; this view
            // model is passed in so that call can post to it.
            todaysJobSummary(statusID, this@BaseReportViewModel, townId, zoneId, wardId)
        }
    }

    fun getObjectWasteSummary(
        companyIds: String,
        locationId: String,
        vehicleIds: String,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    "company_ids" to companyIds,
                    "location_ids" to locationId,
                    "vehicle_ids" to vehicleIds,
                    "from_date_time" to calFrom.timeInMillis,
                    "to_date_time" to calTo.timeInMillis
                )
                _reportData.value = remote.getObjectWasteSummary(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectDetail(entityID: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty("entity_id" to entityID)
                _reportData.value = remote.getObjectWasteDetail(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectOverviewData(
        companyId: String?,
        branchIds: String,
        deviceTypeId: String?,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getAddObjectData(
                    companyId, branchIds, deviceTypeId, action, screenId, screenType, subAction,
                    entityId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceSummaryData(
        branchId: String,
        companyId: String,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                // The user id comes from preference rather than the caller, so the summary is
                // always scoped to the stored user.
                _reportData.value = remote.getGeofenceSummaryData(
                    preference.userId, companyId,
                    branchId,
                    action,
                    screenId,
                    screenType,
                    subAction,
                    entityId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}
