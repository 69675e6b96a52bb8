/*
 * Each fetch launches one request in viewModelScope and posts the converted response to its own
 * LiveData, or Result.Error when an exception is thrown. The bus position works differently:
 * startLiveVehicleAPICall loops, fetching and then waiting, until stopLiveVehicleAPI or the
 * clearing of the ViewModel cancels the job. liveVehicleJob ensures that only one poll runs.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.Constants
import welratec.trakzee.masteradapter.LiveVehicleResponse
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.SchoolLiveTripDetailItem
import welratec.trakzee.models.SchoolLiveTripItem

/**
 * School bus live tracking: the vehicles and running trips of the live map, one trip's detail,
 * and the position of that trip's bus polled while the trip runs.
 */
class SchoolTrackingViewModel : BaseViewModel() {
    companion object {
        /**
         * The wait follows each response, so polls start about 10 s plus request time apart.
         */
        private const val LIVE_VEHICLE_INTERVAL = 10000L
    }

    val mLiveTrackVehicleData = MutableLiveData<Result<LiveTrackingItems>>()
    val mLiveTripData = MutableLiveData<Result<SchoolLiveTripItem>>()
    val mLiveTripDetailData = MutableLiveData<Result<SchoolLiveTripDetailItem>>()
    val mLiveVehicleData = MutableLiveData<Result<LiveVehicleResponse>>()
    /**
     * Non-null and active only while a poll loop runs; stopLiveVehicleAPI resets it to null.
     */
    private var liveVehicleJob: Job? = null

    /**
     * Vehicles for preference.userId, limited by the school project name constant.
     */
    fun getSchoolLivVehicleTripData() {
        viewModelScope.launch {
            try {
                mLiveTrackVehicleData.value = remote.getSchoolLiveVehicleData(
                    preference.userId, Constants.SCHOOL_PROJECT_NAME
                ).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mLiveTrackVehicleData.value = Result.Error(e)
            }
        }
    }

    fun getSchoolLiveTripData() {
        viewModelScope.launch {
            try {
                mLiveTripData.value = remote.getTripLiveTrackingData(getRequestParam()).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mLiveTripData.value = Result.Error(e)
            }
        }
    }

    /**
     * jobId is sent as trip_id; both ids go as strings on the object from getRequestParam.
     */
    fun getSchoolTripDetail(jobId: Int, vehicleId: Int) {
        viewModelScope.launch {
            try {
                val param = getRequestParam().apply {
                    trip_id = jobId.toString()
                    vehicle_id = vehicleId.toString()
                }
                mLiveTripDetailData.value = remote.getSchoolTripDetail(param).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mLiveTripDetailData.value = Result.Error(e)
            }
        }
    }

    /** Starts polling the bus position; a poll already running is kept. */
    fun startLiveVehicleAPICall(vehicleId: Int) {
        // Calling again while polling does not restart the loop, even with a different vehicleId;
        // stop first to switch vehicles.
        if (liveVehicleJob?.isActive == true) return
        liveVehicleJob = viewModelScope.launch {
            while (true) {
                try {
                    mLiveVehicleData.value = remote.getSingleVehicleLiveData(vehicleId).toAPIResult()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that stopping ends the loop; the generic catch
                    // below would otherwise swallow it and the loop would continue.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    mLiveVehicleData.value = Result.Error(e)
                }
                // delay is also where a stop between polls takes effect.
                delay(LIVE_VEHICLE_INTERVAL)
            }
        }
    }

    fun stopLiveVehicleAPI() {
        liveVehicleJob?.cancel()
        // With null here, the next startLiveVehicleAPICall begins a new loop.
        liveVehicleJob = null
    }
}
