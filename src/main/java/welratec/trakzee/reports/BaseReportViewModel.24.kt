package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

/**
 * Each method sends both calendar bounds as their timeInMillis formatted with getDateTimeForAPI.
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every report request below writes to this one LiveData, so whichever request completes last
     * sets the value observers see.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getGeofenceTrip(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String
    ) {
        // viewModelScope cancels this request when the ViewModel is cleared, so no result is
        // posted after that point.
        viewModelScope.launch {
            try {
                // The value is set from the launched coroutine, which runs on the main dispatcher
                // with viewModelScope, so the direct assignment needs no postValue.
                _reportData.value = remote.getGeofenceTrip(
                    getJsonProperty(
                        "vehicle_id" to sVehicleIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the request or from converting its response reaches observers
                // as Result.Error, so the screen gets an outcome on both success and failure.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBaseLocationSummery(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getBaseLocationTrip(
                    getJsonProperty(
                        "vehicle_id" to sVehicleIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBaseLocationTripDetails(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        entityId: String
    ) {
        viewModelScope.launch {
            try {
                // Unlike the two summary calls, this one sends a single numeric vehicle_id
                // together with entity_id.
                _reportData.value = remote.getBaseLocationTripDetails(
                    getJsonProperty(
                        "vehicle_id" to vehicleId,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAddressWise(
        calFrom: Calendar,
        calTo: Calendar,
        sCompanyIds: String,
        sBranchIds: String,
        sTypeIds: String,
    ) {
        viewModelScope.launch {
            try {
                // Company, branch and type ids are passed through as the given strings, without
                // splitting or checking them.
                _reportData.value = remote.getAddressWise(
                    getJsonProperty(
                        "company_ids" to sCompanyIds,
                        "branch_ids" to sBranchIds,
                        "type_ids" to sTypeIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // The action argument is accepted but not sent with the request.
    fun getAddressWiseDetail(
        addressId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // This detail result goes to mAddressWiseDetailData rather than _reportData, and
                // it is converted with toAPIResult instead of toReportResponse.
                mAddressWiseDetailData.value = remote.getAddressWiseDetails(
                    getJsonProperty(
                        "address_type_id" to addressId,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                    )
                ).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mAddressWiseDetailData.value = Result.Error(e)
            }
        }
    }
}
