/*
 * Backs the reminder screens: it loads the admin, reseller, company and reminder-type lists that
 * feed one another, creates, edits and deletes reminders, and fetches status reports,
 * acknowledgement data and reminder lists. Each public method launches a coroutine in
 * viewModelScope, awaits one remote call and posts a Result.Success or Result.Error to its own
 * LiveData. Some of these LiveData are set back to null right after posting, so observers get a
 * one-shot event and must tolerate null; the rest keep their last result. The plain mutable fields
 * hold form and selection state that the screens read and write directly.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.Calendar

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AdminItem
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.ReminderOverviewItem
import welratec.trakzee.models.ReminderStatusAckItem
import welratec.trakzee.models.ReminderStatusReportItem
import welratec.trakzee.models.ReminderTypeItem
import welratec.trakzee.models.ResellerItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleData
import welratec.trakzee.remote.ApiResponse

/**
 * Holds no lock or queue: calling a method again while a request is still running starts a second
 * coroutine, and whichever finishes last writes the final value.
 */
class ReminderViewModel : BaseViewModel() {

    /**
     * These flags and the fields below are only stored here; no method in this class reads or
     * changes them, so their meaning is set by the screens that use them.
     */
    var isNotify = false
    var isEditMode = false
    var isVehicleEditMode = false
    var mIsBack = false
    /**
     * Unlike the Result LiveData below, these two are never written in this class and start with
     * no value.
     */
    var mVehicleEditMode = MutableLiveData<Boolean>()
    var mCurrentReminder = MutableLiveData<ReminderOverviewItem>()
    /**
     * Typed as nullable Result so that a method can clear the value after posting; observers of
     * these fields must skip null.
     */
    val mAdminData = MutableLiveData<Result<ArrayList<AdminItem>>?>()
    val mResellerData = MutableLiveData<Result<ArrayList<ResellerItem>>?>()
    val mCompanyData = MutableLiveData<Result<ArrayList<CompanyDataItem>>?>()
    val mReminderTypeData = MutableLiveData<Result<ArrayList<ReminderTypeItem>>?>()
    var mAddReminderData = MutableLiveData<Result<ApiResponse<JsonObject>>?>()
    val mAcknowledgeReminder = MutableLiveData<Result<Any>?>()
    var mGetReminderData = MutableLiveData<Result<ArrayList<ReminderOverviewItem>>?>()
    var mDeleteReminder = MutableLiveData<Result<ApiResponse<JsonObject>>?>()
    /**
     * Starts at 0 and is not updated by any request here; getReminderType takes its company id as
     * a parameter instead.
     */
    var mCompanyID = 0
    var mIsEmailCheck = false
    var mIsSmsCheck = false
    var mIsNotificationCheck = false
    val mReminderConsiderationTypeData = MutableLiveData<Result<ArrayList<SpinnerItem>>?>()
    val mReminderStateReportData = MutableLiveData<Result<ArrayList<ReminderStatusReportItem>>?>()
    val mReminderAckData = MutableLiveData<Result<ReminderStatusAckItem>?>()
    /**
     * Starts as an empty VehicleData instance, so it is never null before a vehicle is picked.
     */
    var mSelectedVehicle: VehicleData = VehicleData()
    var mFilterData: ArrayList<FilterItems> = ArrayList()
    val mVehicleData = MutableLiveData<ArrayList<VehicleData>>()
    var mSpinnerItemList: ArrayList<SpinnerItem> = ArrayList()
    /**
     * Both lists start empty and are not filled or sent by this class; addMiniReminder sends email
     * and mobileNo from the reminder item instead.
     */
    var mSmsList: ArrayList<String> = ArrayList()
    var mEmailList: ArrayList<String> = ArrayList()
    /**
     * Nullable, but starts as the string "0" rather than null.
     */
    var mStrUserId: String? = "0"
    /**
     * First step of the admin, reseller, company, reminder type chain; its result supplies the
     * adminId that getResellerData takes.
     */
    fun getAdminData() {
        viewModelScope.launch {
            try {
                val response = remote.getAdminDetail(preference.getUserId())
                if (response.isSuccess()) {
                    val data = response.data
                    // A successful response without data is reported as Result.Error carrying the
                    // server message, the same shape as a failed response, so observers cannot
                    // tell the two apart.
                    if (data != null) {
                        mAdminData.value = Result.Success(data)
                    } else {
                        mAdminData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mAdminData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // Any exception from the call or from reading the response ends up as
                // Result.Error; nothing is rethrown out of the coroutine.
                e.printStackTrace()
                mAdminData.value = Result.Error(e)
            }
            // Runs after every branch, including the catch. Because setValue notifies active
            // observers at once, they see the Result and then null; an observer that becomes
            // active later sees only null and does not replay the old result.
            mAdminData.value = null
        }
    }

    /**
     * The adminId is sent as a string together with the stored user id; the result is posted and
     * then cleared in the same way as in getAdminData.
     */
    fun getResellerData(adminId: Int) {
        viewModelScope.launch {
            try {
                val response = remote.getResellerDetail(
                    preference.getUserId(),
                    adminId.toString()
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mResellerData.value = Result.Success(data)
                    } else {
                        mResellerData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mResellerData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mResellerData.value = Result.Error(e)
            }
            mResellerData.value = null
        }
    }

    /**
     * Called with the reseller picked from getResellerData's result; its third argument is always
     * "0", whatever the caller selected.
     */
    fun getCompanyData(resellerId: Int) {
        viewModelScope.launch {
            try {
                val response = remote.getCompanyDetail(
                    preference.getUserId(), resellerId.toString(), "0"
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mCompanyData.value = Result.Success(data)
                    } else {
                        mCompanyData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mCompanyData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mCompanyData.value = Result.Error(e)
            }
            mCompanyData.value = null
        }
    }

    /**
     * Sends company_id as the only property of the request body and posts the list of reminder
     * types, then clears the LiveData.
     */
    fun getReminderType(companyId: Int) {
        viewModelScope.launch {
            try {
                val response = remote.getReminderType(
                    getJsonProperty(
                        Pair("company_id", companyId),
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mReminderTypeData.value = Result.Success(data)
                    } else {
                        mReminderTypeData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mReminderTypeData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mReminderTypeData.value = Result.Error(e)
            }
            mReminderTypeData.value = null
        }
    }

    /**
     * Acknowledges one reminder for one vehicle, sending the distance and work hour stored on the
     * report item together with the chosen date.
     */
    fun setAcknowledgeReminder(reminderStatusReportItem: ReminderStatusReportItem, calendar: Calendar) {
        viewModelScope.launch {
            try {
                // user_date is the calendar's instant formatted with the user's preferred date
                // format, so the server receives text and not milliseconds.
                val response = remote.acknowledgeReminder(
                    getJsonProperty(
                        Pair("vehicle_id", reminderStatusReportItem.vehicleId),
                        Pair("reminder_id", reminderStatusReportItem.reminderId),
                        Pair(
                            "user_date", DateUtility.getFormatDate(
                                preference.getDateFormat(),
                                calendar.timeInMillis
                            )
                        ),
                        Pair("distance", reminderStatusReportItem.distance),
                        Pair("work_hour", reminderStatusReportItem.hour),
                    )
                )
                // Posts the whole response instead of response.data, so success does not need a
                // data payload. This LiveData is not cleared afterwards, so a screen that observes
                // it again receives the last result again.
                if (response.isSuccess()) {
                    mAcknowledgeReminder.value = Result.Success(response)
                } else {
                    mAcknowledgeReminder.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAcknowledgeReminder.value = Result.Error(e)
            }
        }
    }

    /**
     * Sends one request that both creates and edits a reminder; the caller picks the operation
     * with mode, which is passed through unchanged. The vehicle changes are described three ways:
     * full id lists, added and deleted id lists, and JSON arrays for added and updated vehicles.
     */
    fun addMiniReminder(reminderOverviewItem: ReminderOverviewItem, mode: Int) {
        viewModelScope.launch {
            try {
                // Example: allocated vehicles 5 (isAdded) and 7 (not added), and deleted vehicle
                // 9, give vehicle_list "5,7", new_vehicle_list "5" and delete_ids "9". An empty
                // list gives an empty string, not a missing property.
                val strVehicles = reminderOverviewItem.allocatedVehicles.map { it.vehicleId }.joinToString(",")
                val strNewVehicles = reminderOverviewItem.allocatedVehicles
                    .filter { it.isAdded }.map { it.vehicleId }.joinToString(",")
                val strDeleteVehicle =
                    reminderOverviewItem.deleteVehicles.map { it.vehicleId }.joinToString(",")
                // notify_to, notify_email and notify_mobile_no are taken from the reminder item as
                // they are; the notification check flags and the sms and email lists stored in
                // this class are not used here.
                val apiResponse = remote.addMiniReminder(
                    getJsonProperty(
                        Pair("mode", mode),
                        Pair("admin_id", reminderOverviewItem.adminId),
                        Pair("reseller_id", reminderOverviewItem.resellerId),
                        Pair("company_id", reminderOverviewItem.companyId),
                        Pair("location_id", reminderOverviewItem.locationId),
                        Pair("reminder_id", reminderOverviewItem.reminderId),
                        Pair("reminder_type_id", reminderOverviewItem.reminderTypeId),
                        Pair("repeat_every_month", reminderOverviewItem.repeatEveryMonth),
                        Pair("notify_before_days", reminderOverviewItem.notifyBeforeDays),
                        Pair("repeat_every_distance", reminderOverviewItem.repeatEveryDistance),
                        Pair("notify_before_distance", reminderOverviewItem.notifyBeforeDistance),
                        Pair("repeat_every_hour", reminderOverviewItem.repeatEveryHour),
                        Pair("notify_before_engine_hour", reminderOverviewItem.notifyBeforeEngineHour),
                        Pair("based_on", reminderOverviewItem.basedOn),
                        Pair("vehicle_list", strVehicles),
                        Pair("new_vehicle_list", strNewVehicles),
                        Pair(
                            "allocated_vehicle",
                            getAllocatedVehicleJsonArray(reminderOverviewItem.allocatedVehicles)
                        ),
                        Pair("delete_ids", strDeleteVehicle),
                        Pair(
                            "update_vehicle",
                            getUpdateVehicleJsonArray(reminderOverviewItem.allocatedVehicles)
                        ),
                        Pair("is_push_notification", reminderOverviewItem.isPushNotification),
                        Pair("is_sms_notification", reminderOverviewItem.isSmsNotification),
                        Pair("is_email_notification", reminderOverviewItem.isEmailNotification),
                        Pair("notify_to", reminderOverviewItem.userId),
                        Pair("notify_email", reminderOverviewItem.email),
                        Pair("notify_mobile_no", reminderOverviewItem.mobileNo),
                    )
                )
                if (apiResponse.isSuccess()) {
                    mAddReminderData.value = Result.Success(apiResponse)
                } else {
                    mAddReminderData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAddReminderData.value = Result.Error(e)
            }
            // Cleared after each result, so a save that fails can be retried and its new result is
            // still seen as a fresh event.
            mAddReminderData.value = null
        }
    }

    /**
     * Despite the parameter name, only entries with isAdded set are written; with the example
     * above the array holds just vehicle 5. An empty or all-existing list gives an empty array.
     */
    private fun getAllocatedVehicleJsonArray(allocatedVehicle: ArrayList<ReminderOverviewItem.AllocatedVehicle>): JsonArray {
        val jsonArray = JsonArray()
        for (item in allocatedVehicle) {
            if (item.isAdded) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("vehicle_id", item.vehicleId)
                jsonObject.addProperty("vehicle_no", item.vehicleNo)
                jsonObject.addProperty("last_reminder_date", item.lastReminderDate)
                jsonObject.addProperty("distance_cover_after_last_reminder", item.distanceCoverAfterLastReminder)
                jsonArray.add(jsonObject)
            }
        }
        return jsonArray
    }

    /**
     * Builds the same four fields per vehicle as getAllocatedVehicleJsonArray but selects entries
     * by isUpdate. A vehicle flagged both isAdded and isUpdate appears in both arrays.
     */
    private fun getUpdateVehicleJsonArray(allocatedVehicle: ArrayList<ReminderOverviewItem.AllocatedVehicle>): JsonArray {
        val jsonArray = JsonArray()
        for (item in allocatedVehicle) {
            if (item.isUpdate) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("vehicle_id", item.vehicleId)
                jsonObject.addProperty("vehicle_no", item.vehicleNo)
                jsonObject.addProperty("last_reminder_date", item.lastReminderDate)
                jsonObject.addProperty("distance_cover_after_last_reminder", item.distanceCoverAfterLastReminder)
                jsonArray.add(jsonObject)
            }
        }
        return jsonArray
    }

    /**
     * Calls getJsonProperty with no pairs, so the request carries no reminder filter of its own.
     * The list result stays in mGetReminderData without being cleared, so a screen that observes
     * it again is handed the last list.
     */
    fun getMiniReminder() {
        viewModelScope.launch {
            try {
                val response = remote.getMiniReminder(
                    getJsonProperty()
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mGetReminderData.value = Result.Success(data)
                    } else {
                        mGetReminderData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mGetReminderData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mGetReminderData.value = Result.Error(e)
            }
        }
    }

    /**
     * Sends the reminder id with a fixed mode of 2, unlike addMiniReminder where the caller sets
     * the mode. The result is posted and then cleared like the other one-shot events.
     */
    fun deleteReminder(reminderId: Int) {
        viewModelScope.launch {
            try {
                val response = remote.deleteReminder(
                    getJsonProperty(
                        Pair("reminder_id", reminderId),
                        Pair("mode", 2),
                    )
                )
                if (response.isSuccess()) {
                    mDeleteReminder.value = Result.Success(response)
                } else {
                    mDeleteReminder.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDeleteReminder.value = Result.Error(e)
            }
            mDeleteReminder.value = null
        }
    }

    /**
     * Loads the spinner options for the reminder consideration type; the request has no parameters
     * and the result is kept, not cleared.
     */
    fun getReminderConsiderationType() {
        viewModelScope.launch {
            try {
                val response = remote.getReminderConsiderationType(
                    getJsonProperty()
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mReminderConsiderationTypeData.value = Result.Success(data)
                    } else {
                        mReminderConsiderationTypeData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mReminderConsiderationTypeData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mReminderConsiderationTypeData.value = Result.Error(e)
            }
        }
    }

    /**
     * All three ids are sent as strings exactly as given; no parsing or checks are done here. The
     * list result stays in mReminderStateReportData after it is posted.
     */
    fun getReminderStateReportData(vehicleId: String, maintenanceId: String, statusId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getReminderStateReportData(
                    getJsonProperty(
                        Pair("vehicle_id", vehicleId),
                        Pair("maintenance_id", maintenanceId),
                        Pair("status_id", statusId),
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mReminderStateReportData.value = Result.Success(data)
                    } else {
                        mReminderStateReportData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mReminderStateReportData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mReminderStateReportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Fetches the acknowledgement details for one report row before it is acknowledged. It sends
     * the row's flags for location, hour and distance along with its last acknowledgement date and
     * the ackDate text given by the caller. Despite its name, it fills mReminderAckData, not
     * mGetReminderData.
     */
    fun getReminderData(reminderStatusReportItem: ReminderStatusReportItem, ackDate: String) {
        viewModelScope.launch {
            try {
                val response = remote.getReminderAckData(
                    getJsonProperty(
                        Pair("reminder_id", reminderStatusReportItem.reminderId),
                        Pair("vehicle_id", reminderStatusReportItem.vehicleId),
                        Pair("consider_lat_long", reminderStatusReportItem.considerLatLong),
                        Pair("is_hour", reminderStatusReportItem.isHour),
                        Pair("is_distance", reminderStatusReportItem.isDistance),
                        Pair("last_ack_date", reminderStatusReportItem.lastAcknowledgeDate),
                        Pair("ack_date", ackDate),
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mReminderAckData.value = Result.Success(data)
                    } else {
                        mReminderAckData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mReminderAckData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mReminderAckData.value = Result.Error(e)
            }
        }
    }
}
