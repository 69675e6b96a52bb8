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
 * Every report loader writes into the same _reportData, so when calls overlap, the last one to
 * finish decides what observers see, whichever report it was.
 */
class BaseReportViewModel : BaseViewModel() {

    // Report data
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /**
     * sVehicleIds may be null and is passed on unchanged.
     */
    fun getSmsEmailSummary(calFrom: Calendar,calTo: Calendar,sVehicleIds: String?,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                // subAction is read from preferences at call time, so a change made before the
                // coroutine runs is picked up.
                val subAction: String = preference.subAction
                val reportRes = remote.getSmsEmailSummary(preference.userId, startDate, endDate, sVehicleIds, action, subAction)
                // Assigning value is fine here because viewModelScope runs on the main thread; a
                // different dispatcher would need postValue.
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getSmsEmailDetail(vehicleId: Int,calFrom: Calendar,calTo: Calendar,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                val reportRes = remote.getSmsEmailDetail(preference.userId, vehicleId, startDate, endDate, action, subAction)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }


    fun getSpeedVsDistance(calFrom: Calendar,calTo: Calendar,sVehicleIds: String?,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                val reportRes = remote.getSpeedVSDistance(preference.userId, startDate, endDate, sVehicleIds, action, subAction)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                _reportData.value = Result.Error(e)
            }
        }
    }
    
    fun getEcoDrivingSummary(
        companyId: String,
        brandId: String,
        driverIds: String,
        rating: String,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        viewModelScope.launch{
            try{
                // This request sends dates as "yyyy-MM-dd HH:mm:ss" from epoch millis, unlike the
                // other reports, which send "dd-MM-yyyy HH:mm:ss"; each endpoint expects its own
                // order.
                val startDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.timeInMillis)
                val endDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.timeInMillis)
                val subAction: String = preference.subAction
                val reportRes = remote.getEcoDrivingSummary(
                    preference.userId,
                    companyId,
                    brandId,
                    driverIds,
                    rating,
                    startDate,
                    endDate,
                    action,
                    subAction
                )
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDriverAlertSummary(calFrom: Calendar,calTo: Calendar,sVehicleIds: String?,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                val reportRes = remote.getDriverAlertSummary(preference.userId, startDate, endDate, sVehicleIds, action, subAction)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                _reportData.value = Result.Error(e)
            }
        }
    }
}
