package welratec.trakzee.reports

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

/**
 * Report requests start in viewModelScope, so they are cancelled when the ViewModel is cleared.
 * Each result is posted as Result.Success or Result.Error.
 */
class BaseReportViewModel(application: Application) : BaseViewModel(application) {

    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /**
     * Tire status results go to getMTierStatusData(), not _reportData, so they never overwrite
     * another report's result.
     */
    fun getTireStatusData(companyId: String, branchId: String, tierId: Int, action: String) {
        viewModelScope.launch {
            try {
                val subAction =
                    preference.getSubAction()
                getRemote().getTireStatusData(companyId, branchId, tierId, action, subAction)
                    .run {
                        if (isSuccess()) {
                            (data as ArrayList<TireStatusItem>?)?.let {
                                getMTierStatusData().value = Result.Success(it)
                            } ?: run {
                                getMTierStatusData().value =
                                    Result.Error(IllegalStateException(this.message))
                            }
                        } else {
                            getMTierStatusData().value =
                                Result.Error(IllegalStateException(this.message))
                        }
                    }


            } catch (ex: Exception) {
                ex.printStackTrace()
                getMTierStatusData().value = Result.Error(ex)
            }

        }
    }

    //Toll Distance
    fun getTollDistanceSummary(
        companyIds: String,
        vehicleIds: String,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // All toll and fuel reports write to this one LiveData, so whichever request
                // finishes last sets the value observers see.
                _reportData.value =
                    getRemote().getTollDistanceSummary(
                        getJsonProperty
                            (
                            Pair("company_id", companyIds),
                            Pair("vehicle_id", vehicleIds),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                _reportData.value = Result.Error(ex)
            }

        }
    }

    fun getTollDistanceDetail(
        vehicleIds: String,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    getRemote().getTollDistanceDetail(
                        getJsonProperty
                            (
                            Pair("vehicle_id", vehicleIds),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * The action parameter is accepted but not included in the request body.
     */
    fun getFuelEconomySummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    getRemote().getFuelEconomySummary(
                        getJsonProperty
                            (
                            // "0" is sent when no vehicle is selected
                            Pair("vehicle_id", sVehicleIds ?: "0"),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * Here vehicle_id goes out as an Int, while the summary call sends a String.
     */
    fun getFuelEconomyDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    getRemote().getFuelEconomyDetail(
                        getJsonProperty
                            (
                            Pair("vehicle_id", vehicleId),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

}
