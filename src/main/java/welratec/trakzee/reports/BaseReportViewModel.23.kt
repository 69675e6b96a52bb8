package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extension.getDateTimeForAPI

// Launches coroutines that fetch fence and geofence report data and post the result or error
// to the report LiveData.
class BaseReportViewModel : BaseViewModel() {


    /**
     * Every report method posts to this one LiveData, so when calls overlap, whichever response
     * finishes last is the one observers see.
     */
    val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getFenceOutSideTravel(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, sGeoFenceIds: String) {
        // viewModelScope runs on the main dispatcher, so assigning value directly rather than
        // using postValue is valid here. The job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val remoteApi = getRemote()
                // Both id parameters are sent exactly as the caller passes them. The range is sent
                // as the two calendars' instants, formatted by getDateTimeForAPI.
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("geofence_ids", sGeoFenceIds),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                )
                val result = remoteApi.getFenceOutsideTravel(
                    propertyObj
                )
                // Success or failure is decided by toReportResponse, not here. This block only
                // handles exceptions thrown while building or sending the request.
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including one from getRemote, reaches observers as a Result.Error
                // instead of crashing the coroutine.
                _reportData.value = Result.Error(e)
            }

        }
    }


    /**
     * Filters only by vehicles and date range. No geofence ids are sent.
     */
    fun getGeofenceToGeofenceSummery(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val remoteApi = getRemote()
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                )

                val result = remoteApi.getGeoFenceToGeofenceSummery(
                    propertyObj
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The single vehicle id is sent as a string under the same plural key the summary requests
     * use.
     */
    fun getGeofenceToGeofenceDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val remoteApi = getRemote()
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", vehicleId.toString()),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                )
                val result = remoteApi.getGeofenceToGeofenceDetail(propertyObj)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
               _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceVisitSummery(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val remoteApi = getRemote()
                // This request names its vehicle field vehicle_id, unlike the other requests.
                val propertyObj = getJsonProperty(
                    Pair("vehicle_id", sVehicleIds),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                )

                val result = remoteApi.getGeofenceVisitSummery(
                    propertyObj
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Builds the same property set as getGeofenceToGeofenceDetail but calls a different endpoint.
     */
    fun getGeofenceVisitDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val remoteApi = getRemote()
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", vehicleId.toString()),
                    Pair("from_date", getDateTimeForAPI(calFrom.timeInMillis)),
                    Pair("to_date", getDateTimeForAPI(calTo.timeInMillis)),
                )
                val result = remoteApi.getGeofenceVisitDetail(propertyObj)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
