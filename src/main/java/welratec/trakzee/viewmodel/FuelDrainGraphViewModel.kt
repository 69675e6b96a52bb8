/*
 * Fetches fill and drain data for a vehicle between two instants and posts the outcome; the plain
 * vars are read and written by the graph screen and live as long as the ViewModel does.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.Calendar

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.FuelDrainGraphModel

/**
 * Fuel fill/drain graph data and the graph's options, kept across a configuration change. Only
 * the fuel line is shown at first; mPortId 0 means no port chosen yet.
 */
class FuelDrainGraphViewModel : BaseViewModel() {
    val mFuelDrainGraphData = MutableLiveData<Result<FuelDrainGraphModel>>()
    var mVehicleId = 0
    var mPortId = 0
    var maxSpeed = 0
    var mFuelUnit = ""
    var isFuelAlgorithmChecked = true
    var isFuelRawDataChecked = false
    var isIgnitionChecked = false
    var isSpeedChecked = false
    var isPwrChecked = false
    var isGpsChecked = false

    /**
     * Only the Calendars' instants are read, at call time, so later changes to them do not affect
     * the request; this call does not update mVehicleId.
     */
    fun getFuelDrainGraphData(vehicleId: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Both ends are formatted as day-month-year with 24-hour time and seconds.
                mFuelDrainGraphData.value = remote.getFuelFillDrainGraphData(
                    getJsonProperty(
                        PARAM_VEHICLE_ID to vehicleId,
                        PARAM_FROM_DATE to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                        PARAM_TO_DATE to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis)
                    )
                ).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mFuelDrainGraphData.value = Result.Error(e)
            }
        }
    }
}
