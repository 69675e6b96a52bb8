/*
 * Requests the battery usage chart for one vehicle id and posts the outcome to mBatteryChartData;
 * a thrown exception becomes Result.Error, so every call ends in a value.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.models.ChartBatteryUsage

class BatteryChartViewModel : BaseViewModel() {
    val mBatteryChartData = MutableLiveData<Result<ChartBatteryUsage>>()

    fun getBatteryChart(vehicleId: Int) {
        viewModelScope.launch {
            try {
                mBatteryChartData.value =
                    remote.getBatteryChart(getJsonProperty(PARAM_VEHICLE_ID to vehicleId)).toAPIResult()
            } catch (e: Exception) {
                // Logged, then handed to the observer as well.
                e.printStackTrace()
                mBatteryChartData.value = Result.Error(e)
            }
        }
    }
}
