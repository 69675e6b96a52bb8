/*
 * Each getCommandStatus call sends one request with the vehicle id and the send time, formatted as
 * year-month-day with 24-hour time; a caller that polls repeats the call and reads every answer
 * from mCommandStatus.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.DateUtility

/**
 * Polls the device's reply to a command sent at timeStamp; data holds "response_msg".
 */
class SendCommandViewModel : BaseViewModel() {
    val mCommandStatus = MutableLiveData<Result<JsonObject>>()

    /**
     * timeStamp is epoch milliseconds, the same unit getFormatDate receives from
     * Calendar.timeInMillis elsewhere.
     */
    fun getCommandStatus(vehicleId: String, timeStamp: Long) {
        viewModelScope.launch {
            try {
                mCommandStatus.value = remote.getStatusCommand(
                    getJsonProperty(
                        PARAM_VEHICLE_ID to vehicleId,
                        PARAM_DATE_TIME to DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", timeStamp)
                    )
                ).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mCommandStatus.value = Result.Error(e)
            }
        }
    }
}
