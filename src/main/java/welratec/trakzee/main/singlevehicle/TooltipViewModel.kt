/*
 * Fetches data for one vehicle from the remote service and publishes each outcome as a Result in
 * its own LiveData for the screen to observe. Every network method starts a coroutine in
 * viewModelScope, builds a JSON body from its arguments and preference values, calls one remote
 * endpoint, and then sets its LiveData either from isSuccess and a non-null payload or through
 * toAPIResult or toReportResponse. Tooltip widget layout is separate local state:
 * updateWidgetJsonDataIntoWidgetRights builds mTooltipWidgetRights from stored preferences, and
 * getConfigJsonAndWidgetSequence and saveTooltipArrangement turn that list back into JSON and send
 * it. The update step must run first, or the save sends the list's initial empty contents.
 */
package welratec.trakzee.main.singlevehicle

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.ConfigData
import welratec.trakzee.models.ElockHistory
import welratec.trakzee.models.EyeBeaconListItem
import welratec.trakzee.models.JobDetailBean
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.models.TooltipWidgetArrangementItem
import welratec.trakzee.models.TooltipWidgetRightsItem
import welratec.trakzee.models.VideoData
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.reports.ReportResponseWrapper

class TooltipViewModel : BaseViewModel() {
    /**
     * Holds only the Job of the latest tooltip request, so a caller can cancel it; no other launch
     * in this class is stored here.
     */
    var job: Job? = null

    val tooltipData = MutableLiveData<TooltipItem>()
    val mTooltipData = MutableLiveData<welratec.trakzee.base.Result<TooltipBean>>()
    val mOptionMenuData =
        MutableLiveData<welratec.trakzee.base.Result<SingleVehicleOptionItem>>()
    var singleVehicleOptionItem = SingleVehicleOptionItem(
        arrayListOf(), VideoData(),
        ConfigData()
    )

    val mJobDetailData = MutableLiveData<welratec.trakzee.base.Result<JobDetailBean>>()

    val mElockUnlockCommandData =
        MutableLiveData<welratec.trakzee.base.Result<ApiResponse<JsonObject>>>()

    val mSortObdParameter = MutableLiveData<welratec.trakzee.base.Result<String>>()

    val mJobCheckpointDetailData = MutableLiveData<welratec.trakzee.base.Result<JobDetailItem>>()

    private val _eyeBeaconListItem = MutableLiveData<welratec.trakzee.base.Result<EyeBeaconListItem>>()
    /**
     * Read-only view of the private backing field, so only this class can set the eye beacon
     * result.
     */
    val mEyeBeaconListItem: LiveData<welratec.trakzee.base.Result<EyeBeaconListItem>> get() = _eyeBeaconListItem

    val mSaveTooltipArrangementData = MutableLiveData<welratec.trakzee.base.Result<JsonObject>>()
    var isTooltipWidgetModified = false
    /**
     * Rebuilt by updateWidgetJsonDataIntoWidgetRights; its order and the isCheck and index flags
     * on each item are what getConfigJsonAndWidgetSequence later serialises.
     */
    var mTooltipWidgetRights = arrayListOf<TooltipWidgetRightsItem>()

    val mELockHistory = MutableLiveData<welratec.trakzee.base.Result<ArrayList<ElockHistory>>>()
    val mElockAuthenticationData =
        MutableLiveData<welratec.trakzee.base.Result<ApiResponse<JsonObject>>>()
    val mTimeLineChart = MutableLiveData<welratec.trakzee.base.Result<ReportResponseWrapper>>()

    fun getVehicleToolTipDataForMobile(
        vehicleId: Int,
        categoryIds: String?,
        vehicleData: JsonObject?
    ) {
        // Each call replaces the stored Job, so cancel only reaches the most recent request.
        job = viewModelScope.launch {
            try {
                // All three keys are added first and then pruned below; a null vehicleData becomes
                // the text "null" through Kotlin's nullable toString, and a null categoryIds
                // becomes an empty string.
                val jsonElement = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "category_id" to (categoryIds ?: ""),
                    "vehicle_data" to vehicleData.toString()
                )
                // Removing the keys makes a null argument absent from the body, rather than sent
                // as an empty string or "null".
                if (categoryIds == null)
                    jsonElement.remove("category_id")
                if (vehicleData == null)
                    jsonElement.remove("vehicle_data")

                val response = remote.getTrackingWidgets(jsonElement)
                // A response with isSuccess set but no vehicleInfo still counts as an Error,
                // carrying the server message.
                if (response.isSuccess && response.data?.vehicleInfo != null) {
                    mTooltipData.value = welratec.trakzee.base.Result.Success(response.data)
                } else {
                    mTooltipData.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Cancellation is logged but not published, so cancelling job leaves the
                // observers' last value unchanged.
                if (e !is CancellationException)
                    mTooltipData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun getVehicleMoreOptions(vehicleId: Int) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty("vehicle_id" to vehicleId)
                val response = remote.getSingleVehicleOptions(jsonObject)
                mOptionMenuData.value = response.toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                // Every exception, cancellation included, is published as an Error here.
                mOptionMenuData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun getJobDetailData(vehicleId: Int) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "vehicle_id" to vehicleId
                )
                val response = remote.getJobTabData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mJobDetailData.value = welratec.trakzee.base.Result.Success(response.data)
                } else {
                    mJobDetailData.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobDetailData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun applyElockUnlockCommand(
        vehicleId: Int, imeiNo: Long, command: String,
        isOtpVerification: Boolean, otp: Int
    ) {
        viewModelScope.launch {
            try {
                // The body carries user and project ids from preference along with the request;
                // otp is sent whatever the value of isOtpVerification.
                val jsonObject = BaseParameter.getJsonProperty(
                    "user_id" to preference.userId,
                    "vehicle_id" to vehicleId,
                    "project_id" to preference.selectedProjectId,
                    "imei_no" to imeiNo,
                    "command" to command,
                    "is_otp_verification" to isOtpVerification,
                    "otp" to otp
                )
                val response = remote.applyElockUnlockCommand(jsonObject)
                if (response.isSuccess && response.data != null) {
                    // The whole ApiResponse is published, not only its data, so observers get the
                    // message along with the payload.
                    mElockUnlockCommandData.value =
                        welratec.trakzee.base.Result.Success(response)
                } else {
                    mElockUnlockCommandData.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mElockUnlockCommandData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun getJobCheckpointDetailData(
        jobId: Int,
        mJobScheduleId: Int,
        mJobActualId: Int,
        mStatusId: Int,
        mVehicleId: Int,
        mVisitedPointIds: String
    ) {
        viewModelScope.launch {
            try {
                // visited_point_ids is passed on as the given string, unparsed.
                val jsonObject = getJsonProperty(
                    "user_id" to preference.getUserId(),
                    "project_id" to preference.getSelectedProjectId(),
                    "job_id" to jobId,
                    "job_schedule_id" to mJobScheduleId,
                    "job_actual_id" to mJobActualId,
                    "status_id" to mStatusId,
                    "vehicle_id" to mVehicleId,
                    "visited_point_ids" to mVisitedPointIds
                )
                val response = remote.getJobDetailData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mJobCheckpointDetailData.value = welratec.trakzee.base.Result.Success(response.data)
                } else {
                    mJobCheckpointDetailData.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobCheckpointDetailData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun saveSortedObdParameter(codeList: String) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "project_id" to preference.selectedProjectId,
                    "obd_sort_ids" to codeList,
                )
                val response = remote.saveObdSortedList(jsonObject)
                if (response.isSuccess && response.data != null) {
                    // The payload is only checked for null; the Success value is the server
                    // message, or an empty string when that is null.
                    mSortObdParameter.value = welratec.trakzee.base.Result.Success(response.message ?: "")
                } else {
                    mSortObdParameter.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSortObdParameter.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun getEyeBeaconLiveData(
        vehicleId: Int, imeiNo: Long
    ) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "imei" to imeiNo
                )
                val response = remote.getEyeBeaconLiveData(jsonObject)
                _eyeBeaconListItem.value = response.toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                _eyeBeaconListItem.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    /**
     * Runs synchronously, without a coroutine. Any parse or lookup failure is printed and stops
     * the method, leaving mTooltipWidgetRights as far as it had been changed.
     */
    fun updateWidgetJsonDataIntoWidgetRights() {
        try {
            mTooltipWidgetRights = Gson().fromJson(
                preference.getTooltipWidgetRights(),
                object : TypeToken<ArrayList<TooltipWidgetRightsItem>>() {}.type
            )
            mTooltipWidgetRights.firstOrNull {
                it.categoryId == 60
            }?.widget?.let {
                // Walks backward so removeAt does not shift indices still to be visited; for
                // widget ids [46, 47, 5] it removes index 1, then index 0, and leaves [5].
                for (i in it.size - 1 downTo 0) {
                    if (it[i].widgetId == 46 || it[i].widgetId == 47)
                        it.removeAt(i)
                }
            }
            val configJson: ArrayList<TooltipWidgetArrangementItem> = Gson().fromJson(
                preference.getTooltipConfigJson(),
                object : TypeToken<ArrayList<TooltipWidgetArrangementItem>>() {}.type
            )

            // Widget sequence
            val widgetIds =
                if (configJson.size > 0)
                    // A non-empty config supplies the checked ids in category order, for example
                    // [{1, [3, 4]}, {2, [7]}] gives [3, 4, 7]; only an empty config falls back to
                    // the stored widget sequence.
                    configJson.flatMap { it.widget }
                else
                    Gson().fromJson<ArrayList<Int>>(
                        preference.tooltipWidgetSequence,
                        object : TypeToken<ArrayList<Int>>() {}.type
                    )

            // Move categories to the end in the order saved in configJson
            if (configJson.size > 0) {
                // associateBy keeps the last item for a repeated categoryId, so each listed
                // category ends up once, as that item. Listed categories move to the end in config
                // order, and unlisted ones stay in front in their own order: rights [A1, B2, C3]
                // with config [3, 1] become [B2, C3, A1].
                val map = mTooltipWidgetRights.associateBy { it.categoryId }
                configJson.mapNotNull { map[it.categoryId] }.forEach {
                    mTooltipWidgetRights.removeAll(mTooltipWidgetRights.filter { category -> category.categoryId == it.categoryId }
                        .toSet())
                    mTooltipWidgetRights.add(it)
                }
            }

            mTooltipWidgetRights.forEachIndexed { index, tooltipWidgetRightsItem ->
                tooltipWidgetRightsItem.widget.forEach {
                    // Membership is tested against ids from all categories, so an id checks a
                    // widget in whatever category it appears.
                    it.isCheck = widgetIds.contains(it.widgetId)
                }
                // A category counts as checked when at least one of its widgets is checked.
                val check = tooltipWidgetRightsItem.widget.firstOrNull { it.isCheck }
                tooltipWidgetRightsItem.isCheck = check?.isCheck ?: false
                // The index records the position after reordering, so a later save keeps this
                // category order.
                tooltipWidgetRightsItem.index = index
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Serialises the current widget state, sends it, and updates the local config only once the
     * server reports success.
     */
    fun saveTooltipArrangement() {
        viewModelScope.launch {
            try {
                val pair = getConfigJsonAndWidgetSequence()

                val jsonObject = getJsonProperty(
                    "mobile_config_json" to pair.first,
                    "mobile_widget_sequence" to TextUtils.join(",", pair.second)
                )
                val response = remote.addTrakzeeModifiedUserTooltipConfig(jsonObject)
                if (response.isSuccess) {
                    // The config is saved before the payload is checked; when data is null the
                    // preference still changes but no Success is published.
                    preference.setTooltipConfigJson(pair.first)
                    response.data?.let {
                        mSaveTooltipArrangementData.value =
                            welratec.trakzee.base.Result.Success(it)
                    }
                } else {
                    mSaveTooltipArrangementData.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                mSaveTooltipArrangementData.value =
                    welratec.trakzee.base.Result.Error(ex)
            }
        }
    }

    /**
     * Builds one arrangement item per category in the current list order, each holding only its
     * checked widget ids; a category with nothing checked still appears, with an empty widget
     * list.
     */
    fun getConfigJsonAndWidgetSequence(): Pair<String, List<Int>> {
        val tempTooltipWidgetRights = ArrayList<TooltipWidgetArrangementItem>()
        // The sorted list is not used further
        mTooltipWidgetRights.filter { it.isCheck }.sortedBy { it.index }

        // One entry per category, holding only its checked widget ids
        mTooltipWidgetRights.forEach { item ->
            tempTooltipWidgetRights.add(TooltipWidgetArrangementItem().also {
                it.categoryId = item.categoryId
                it.categoryName = item.categoryName
                it.widget = ArrayList(item.widget.filter { widget -> widget.isCheck }.map { widget -> widget.widgetId })
            })
        }

        // Flattens the ids in category order, then widget order, for example categories [3, 4] and
        // [7] give [3, 4, 7].
        val widgetIds = tempTooltipWidgetRights.flatMap { it.widget }
        // Gson serialises the items with the ArrayList element type given explicitly, and the JSON
        // array text is returned with the flat id list.
        val data = Gson().toJsonTree(
            tempTooltipWidgetRights,
            object : TypeToken<ArrayList<TooltipWidgetArrangementItem>>() {}.type
        ).asJsonArray.toString()
        return Pair(data, widgetIds)
    }

    fun getELockHistory(vehicleId: Int) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "user_date_time_format" to preference.dateFormat+" "+preference.userTimeFormate(),
                )
                val response = remote.getELockHistory(jsonObject)
                mELockHistory.value = response.toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mELockHistory.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun sendElockAuthenticationOtp(vehicleId: Int) {
        viewModelScope.launch {
            try {
                val value = BaseParameter.getJsonProperty(
                    "project_id" to preference.getSelectedProjectId(),
                    "user_id" to preference.getUserId(),
                    "vehicle_id" to vehicleId
                )
                val response = remote.sendElockAuthenticationOtp(value)
                if (response.isSuccess && response.data != null) {
                    // As with the unlock command, the whole ApiResponse is published so observers
                    // get the message too.
                    mElockAuthenticationData.value = welratec.trakzee.base.Result.Success(response)
                } else {
                    mElockAuthenticationData.value =
                        welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mElockAuthenticationData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }

    fun getTimeLineChartData(vehicleId: String, status: String, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The vehicle id is passed as text here. Both bounds are sent as day-month-year
                // with zero-padded two-digit day and month and a four-digit year, so the time of
                // day in each Calendar is dropped.
                val jsonObject = getJsonProperty(
                    "user_id" to preference.getUserId(),
                    "vehicle_id" to vehicleId,
                    "status" to status,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy", calFrom.time),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy", calTo.time)
                )
                val response = remote.getTimeLineChartData(jsonObject)
                // The conversion is left to toReportResponse, which yields the Result set on
                // mTimeLineChart.
                mTimeLineChart.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                mTimeLineChart.value = welratec.trakzee.base.Result.Error(e)
            }
        }

    }

}
