package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.RequestParam
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.models.AddExpenseItem
import welratec.trakzee.models.SaveAnnouncementItem

class BaseReportViewModel : BaseViewModel() {
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getAnnouncementWasteList(item: SaveAnnouncementItem) {
        viewModelScope.launch {
            try {
                val query = getJsonData(item)
                // The JSON is serialised and sent as a text/plain body instead of a JSON-typed
                // one; the trim drops surrounding whitespace only.
                val body = getRequestBody(query.toString().trim())
                val response = remote.getAnnouncementWasteList(body)
                // Runs on viewModelScope's main dispatcher, so setting value directly is allowed;
                // every report call below writes into this same holder, so the last call to finish
                // wins.
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including a bad JSON build or network error, is published as
                // Result.Error rather than left unhandled, so observers always get a final state.
                _reportData.value = Result.Error(e)
            }
        }
    }

    private fun getJsonData(item: SaveAnnouncementItem): JsonObject {
        // Builds one object per receiver entry in list order; an empty receiverData still sends an
        // empty "receiver_data" array rather than omitting the key.
        val receiver = JsonArray().apply {
            item.receiverData.forEach { receiver ->
                this.add(
                    getJsonProperty(
                        "receiver" to receiver.receiver,
                        "ids" to receiver.ids
                    )
                )
            }
        }
        return getJsonProperty(
            "mode" to item.mode,
            "sender_user_structure_level" to item.userLevelId,
            "priority" to item.priority,
            "announcement_via" to item.announcementVia,
            "subject" to item.subject,
            "summary" to item.summary,
            "message" to item.message,
            "schedule" to item.schedule,
            "days" to item.days,
            "start_date" to item.startDate,
            "end_date" to item.endDate,
            "announcement_id" to item.announcementId,
            "receiver_data" to receiver
        )
    }

    /**
     * toMediaTypeOrNull yields null only for an unparsable type string, which "text/plain" is not,
     * so the body always carries this content type.
     */
    private fun getRequestBody(input: String): RequestBody {
        return input.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    fun getExpenseData(data: AddExpenseItem) {
        viewModelScope.launch {
            // Passes this view model so loadExpenseData can publish its own result; no error
            // handling wraps this call here.
            loadExpenseData(data, this@BaseReportViewModel)
        }
    }

    fun resetReportData() {
        // Clears the last result so a re-observing screen does not replay a stale report or error.
        _reportData.value = null
    }

    fun getTemperatureStatus(calFrom: Calendar, calTo: Calendar, vehicleIds: String) {
        viewModelScope.launch {
            try {
                val response = remote.getTemperatureStatus(
                    getJsonProperty(
                        "vehicle_ids" to vehicleIds,
                        "from_date" to getDateTimeForAPI(calFrom.timeInMillis),
                        "to_date" to getDateTimeForAPI(calTo.timeInMillis)
                    )
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTemperatureDailySummary(
        userId: Int, projectId: Int, screenId: String, companyId: String,
        vehicleIds: String, branchId: String, startDateTime: String, endDateTime: String
    ) {
        viewModelScope.launch {
            try {
                // Arguments are positional up to vehicleIds; note branchId precedes vehicleIds
                // here while the parameter list orders them the other way.
                val body = RequestParam(
                    userId,
                    projectId,
                    screenId,
                    companyId,
                    branchId,
                    vehicleIds,
                    startDateTime = startDateTime,
                    endDateTime = endDateTime
                )
                val response = remote.getTemperatureDailySummary(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTemperatureSummary(
        userId: Int, projectId: Int, screenId: String, companyId: String,
        branchId: String, vehicleIds: String, startDateTime: String, endDateTime: String
    ) {
        viewModelScope.launch {
            try {
                val body = RequestParam(
                    userId,
                    projectId,
                    screenId,
                    companyId,
                    branchId,
                    vehicleIds,
                    entityId = "",
                    startDateTime = startDateTime,
                    endDateTime = endDateTime
                )
                val response = remote.getTemperatureSummary(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTemperatureDetail(
        userId: Int, projectId: Int,
        entityId: String,
        screenId: String
    ) {
        viewModelScope.launch {
            try {
                val body = RequestParam(
                    userId,
                    projectId,
                    screenId,
                    entityId = entityId
                )
                val response = remote.getTemperatureDetail(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }
}
