package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import java.util.Calendar

class BaseReportViewModel : BaseViewModel() {

    /**
     * One stream shared by the driver summary, alert status and payment history calls, so
     * observers see the result of whichever of them finished last.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getAdasDmsDriverSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sDriverIds: String?,
        action: String,
    ) {
        viewModelScope.launch {
            try {
                // sDriverIds is nullable, but the !! throws a NullPointerException on null; the
                // catch below then posts it as Result.Error instead of sending a request.
                val jsonProperty = getJsonProperty(
                    "driver_id" to sDriverIds!!,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                )
                val response = remote.getAdasDmsDriverSummary(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(exception = e)
            }
        }
    }

    fun getAdasDmsDriverDetailsSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sDriverId: String,
        action: String,
        sVehicleIds: String,
    ) {
        // The action parameter is never put into the request; only vehicles, driver and date range
        // are sent.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "entity_id" to sDriverId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                )
                val response = remote.getAdasDmsDriverDetailSummaryReport(jsonProperty)
                // This result goes to mAdasDmsDriverDetailData, not _reportData, so observers of
                // the shared report stream never see the detail summary.
                mAdasDmsDriverDetailData.value = response.toAPIResult()
            } catch (e: Exception) {
                mAdasDmsDriverDetailData.value = Result.Error(exception = e)
            }
        }
    }

    fun getAlertStatusSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sAlertId: String,
        vehicleId: String
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                    "alarm_category_id" to sAlertId,
                    "vehicle_id" to vehicleId
                )
                val response = remote.getAlertStatus(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(exception = e)
            }
        }
    }

    fun addAlertComment(
        comment: String, alert_id: String, reason_id: Int,
        companyId: Int, reasonName: String, isEdit: Boolean, considerComment: Boolean,
        status : String
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "comment" to comment,
                    "alert_id" to alert_id,
                    "reason_id" to reason_id,
                    "company_id" to companyId,
                    "reason_name" to reasonName,
                    "is_reason_edit" to isEdit,
                    "consider_comment" to considerComment,
                    "status" to status
                )
                val response = remote.setAlertComment(jsonProperty)
                // A request can succeed over the network and still be refused; a refusal is posted
                // as an error carrying the server message, and a missing message becomes an empty
                // string on success.
                if (response.isSuccess) {
                    mAddAlertCommentData.value = Result.Success(response.message.orEmpty())
                } else
                    mAddAlertCommentData.value =
                        Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                mAddAlertCommentData.value = Result.Error(exception = e)
            }
        }
    }

    fun getPaymentHistory(
        rechargeFor: String = preference.rechargeFor,
        admin_entity_id: String = "0",
        reseller_entity_id: String = "0",
        company_id: String = "0",
        from_date: Long = 0,
        to_date: Long = 0
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "recharge_for" to rechargeFor,
                    "admin_entity_id" to admin_entity_id,
                    "reseller_entity_id" to reseller_entity_id,
                    "company_id" to company_id,
                    "from_date" to from_date,
                    "to_date" to to_date,
                )
                val response = remote.gePaymentHistory(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(exception = e)
            }
        }
    }

}
