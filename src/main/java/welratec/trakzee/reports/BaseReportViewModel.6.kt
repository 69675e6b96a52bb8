package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility

/**
 * Every report loader posts into the same _reportData, so when two requests overlap, whichever
 * finishes last decides what observers see.
 */
class BaseReportViewModel : BaseViewModel() {

    /****************** Trip Detail ****************************/
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getTripDetailData(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        // viewModelScope runs on the main dispatcher, so assigning LiveData.value directly after
        // the suspend call is allowed here. The job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // The user id comes from preference rather than from a parameter. Both bounds are
                // formatted with a 24-hour pattern, day first, so 2 PM on the fifth of March
                // becomes "05-03-...", "14:00:00".
                val getTripDetail = remote.getTripDetail(
                    userId = preference.userId,
                    vehicleId = vehicleId,
                    calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    action = action
                )
                val response = getTripDetail.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }

    }


    /**
     * sVehicleIds may be null. subAction is read from preference, not passed in by the caller.
     */
    fun getAcMisusedSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String,
        limitType: String?,
        duration: String?
    ) {
        viewModelScope.launch {
            try {
                // The arguments are passed by name, so the order here does not need to match the
                // declaration in remote.
                val getAcMisusedSummaryData = remote.getAcMisusedSummary(
                    userId = preference.userId,
                    calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    vehicleId = sVehicleIds,
                    action = action,
                    subAction = preference.subAction,
                    limitType = limitType,
                    vehicleIds = duration
                )
                val response = getAcMisusedSummaryData.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

    /**
     * This fetches the detail for a single vehicle, unlike the summary above, which takes a string
     * of ids.
     */
    fun getAcMisusedDetail(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String,
        limitType: String?,
        duration: String?
    ) {
        viewModelScope.launch {
            try {
                val getTotalAcHoursSummaryData = remote.getAcMisusedDetail(
                    userId = preference.userId,
                    vehicleId = vehicleId,
                    calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    action = action,
                    limitType = limitType,
                    vehicleIds = duration
                )
                val response = getTotalAcHoursSummaryData.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

    /*****************Fuel Event********************/
    fun getFuelStatus(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                val getFuelStatus = remote.getFuelStatus(
                    userId = userId,
                    calFrom = calFrom,
                    calTo = calTo,
                    vehicleIds = sVehicleIds,
                    action = action,
                    subAction = subAction
                )
                val response = getFuelStatus.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

    /**
     * This mirrors getFuelStatus, and its result replaces whatever report was shown last.
     */
    fun getFuelEventSummaryData(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                val getFuelEventSummaryData = remote.getFuelEventSummaryData(
                    userId = userId,
                    calFrom = calFrom,
                    calTo = calTo,
                    vehicleIds = sVehicleIds,
                    action = action,
                    subAction = subAction
                )
                val response = getFuelEventSummaryData.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

}
