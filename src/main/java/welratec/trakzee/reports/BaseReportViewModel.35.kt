package welratec.trakzee.reports

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.models.SaveAnnouncementItem

/**
 * Coroutine-backed report loaders (POI summary, alert overview, schedule command summary,
 * maintenance, mini reminder and announcements) that post their results to the shared
 * report LiveData.
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every loader writes into this one holder, so when calls overlap, the response that finishes
     * last is the one observers keep, whichever call it came from.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper?>>()

    fun getPOISummaryData(
        branchId: String,
        companyId: String,
        poiTypeId: String,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        // The job is scoped to this ViewModel and is cancelled when the ViewModel is cleared. No
        // value is posted after that.
        viewModelScope.launch {
            try {
                val response = remote.getPOISummary(
                    userId = preference.userId,
                    companyId = companyId,
                    branchId = branchId,
                    poiTypeId = poiTypeId,
                    action = action,
                    screenId = screenId,
                    screenType = screenType,
                    subAction = subAction,
                    entityId = entityId
                )

                // The assignment uses setValue. It is safe here because viewModelScope resumes on
                // the main dispatcher once the suspending call returns.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                // Every failure is posted as Result.Error rather than rethrown, so observers see
                // errors through the same LiveData as successes.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAddAlertDataOverview(
        userId: Int,
        companyId: String,
        branchId: String,
        alertId: String?,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getAddAlertDataOverview(
                    userId = userId,
                    companyId = companyId,
                    branchId = branchId,
                    alertId = alertId,
                    action = action,
                    screenId = screenId,
                    screenType = screenType,
                    subAction = subAction,
                    entityId = entityId
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getScheduleCommandSummaryData(
        userId: Int,
        companyId: String,
        deviceTypeIds: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getScheduleCommandSummaryData(
                    userId = userId,
                    companyId = companyId,
                    deviceTypeIds = deviceTypeIds,
                    action = action,
                    subAction = subAction
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getMaintenanceData(
        userId: Int,
        appLanguage: String,
        vehicleIds: String,
        selectedProjectId: Int
    ) {
        viewModelScope.launch {
            try {
                // The keys are the field names of the request body. Vehicle ids go through as one
                // string, unsplit.
                val json = getJsonProperty(
                    "user_id" to userId,
                    "language_code" to appLanguage,
                    "vehicle_id" to vehicleIds,
                    "project_id" to selectedProjectId,
                )

                val response = remote.getMaintenanceData(json)

                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getMiniReminder() {
        viewModelScope.launch {
            try {
                // The request is built with no explicit properties, so it carries only whatever
                // getJsonProperty adds by itself.
                val param = getJsonProperty()

                val response = remote.getMiniReminder(param)
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getAnnouncement(item: SaveAnnouncementItem) {
        viewModelScope.launch {
            try {
                // The item is serialised to JSON and trimmed before it is wrapped as the request
                // body.
                val response = remote.getAnnouncementList(
                    getJsonData(item).toString().trim().getRequestBody()
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
                // The failure is also logged, after the error has already been posted.
                Log.e("TAG", "getAnnouncement: err"+e.message )
            }
        }
    }
}
