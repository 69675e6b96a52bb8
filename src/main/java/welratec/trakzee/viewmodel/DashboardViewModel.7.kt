package welratec.trakzee.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import java.util.Calendar
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

/**
 * The context is handed to BaseViewModel, which outlives configuration changes; only an
 * application context avoids holding a destroyed activity.
 */
@SuppressLint("StaticFieldLeak")
class DashboardViewModel(context: Context) : BaseViewModel(context) {

    /**
     * get driver behaviour widget data
     */
    fun getDriverBehaviorWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Each call starts a separate coroutine in viewModelScope and is cancelled when the view
        // model is cleared. Overlapping calls are not cancelled, so the response that finishes
        // last sets the value.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                // The three dashboard widgets send the same request fields and differ only in
                // which remote call they use and which LiveData they fill; a change to one request
                // shape usually belongs in all three.
                val response = remote.getDriverBehaviorWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mDriverBehaviourData.value = Result.Success(data)
                    } else {
                        // A successful status with no data is still reported as an error, so
                        // observers of Result.Success can rely on a non-null payload.
                        mDriverBehaviourData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDriverBehaviourData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // Any exception raised while building the request or calling remote, including a
                // malformed response, ends up here, so the observer always gets a Result and is
                // never left waiting.
                e.printStackTrace()
                mDriverBehaviourData.value = Result.Error(e)
            }
        }
    }

    /**
     * Save user feedback form
     */
    fun saveUserFeedBack(rating: Int, screenId: Int, comment: String, feedBackFor: String = "", features: String = "") {
        viewModelScope.launch {
            try {
                // The feedback request also sends project_id and the two optional fields. They
                // default to empty strings, so the keys are always present even when the caller
                // leaves them out.
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId),
                    Pair("rating", rating),
                    Pair("screen_id", screenId),
                    Pair("comment", comment),
                    Pair("feedback_for", feedBackFor),
                    Pair("features", features),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.saveUserFeedBack(jsonProperty)
                if (response.isSuccess()) {
                    // A missing message is turned into an empty string so Success always holds a
                    // non-null text.
                    mSaveFeedBackForm.value = Result.Success(response.message ?: "")
                } else {
                    // The message may be null, and the exception then carries no detail text.
                    mSaveFeedBackForm.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSaveFeedBackForm.value = Result.Error(e)
            }
        }
    }

    /**
     *  Get SMS log data
     */
    fun getSMSLogData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The same date conversion as the driver behaviour request is used, so every
                // widget sends the period in one format.
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getSMSLogWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        // Results are set through value, which is valid because viewModelScope
                        // runs on the main dispatcher.
                        mSMSLogData.value = Result.Success(data)
                    } else {
                        mSMSLogData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mSMSLogData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSMSLogData.value = Result.Error(e)
            }
        }
    }

    /**
     * Get Email log data
     */
    fun getEmailLogData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getEmailLogWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mEmailLogData.value = Result.Success(data)
                    } else {
                        mEmailLogData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mEmailLogData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mEmailLogData.value = Result.Error(e)
            }
        }
    }

}
