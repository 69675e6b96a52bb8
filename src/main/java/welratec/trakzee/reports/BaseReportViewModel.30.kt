package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse

class BaseReportViewModel : BaseViewModel() {

    /**
     * Every report request in this class posts into this single LiveData, as either the converted
     * response or Result.Error.
     */
    private val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    /**
     * The single Int id is sent as its decimal string under vehicle_ids, so 42 becomes "42".
     */
    fun getBatteryTemperatureDetail(
        sVehicleIds: Int,
        calFrom: Calendar,
        calTo: Calendar,
        sScreenId: String
    ) {
        // Each call launches its own coroutine, so overlapping requests all write to the same
        // LiveData and the last one to finish wins, whichever was started first.
        viewModelScope.launch {
            try {
                getRemote()
                    .getBatteryTemperatureDetail(
                        getJsonProperty(
                            "vehicle_ids" to sVehicleIds.toString(),
                            "screen_id" to sScreenId,
                            "is_time_frame" to false,
                            "from_date" to calFrom.timeInMillis,
                            "to_date" to calTo.timeInMillis
                        )
                    )
                    .toReportResponse()
                    .let(_reportData::setValue)
            } catch (e: Exception) {
                e.printStackTrace()
                // Assigning value on the main thread is valid because viewModelScope launches on
                // the main dispatcher; a CancellationException thrown when the scope is cleared is
                // also caught here and reported as an error.
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryTemperatureChartDetail(
        sVehicleIds: Int,
        calFrom: Calendar,
        calTo: Calendar,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                getRemote()
                    .getBatteryTemperatureChartDetail(
                        getJsonProperty(
                            "vehicle_ids" to sVehicleIds.toString(),
                            "screen_id" to sScreenId,
                            "is_time_frame" to false,
                            "from_date" to calFrom.timeInMillis,
                            "to_date" to calTo.timeInMillis
                        )
                    )
                    .toReportResponse()
                    .let(_reportData::setValue)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Here vehicle_ids is passed through unchanged, so the caller must already supply it in the
     * form the server expects.
     */
    fun getTripEVSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                getRemote()
                    .getTriPEVSummary(
                        getJsonProperty(
                            "vehicle_ids" to sVehicleIds,
                            "screen_id" to sScreenId,
                            "is_time_frame" to false,
                            "from_date" to calFrom.timeInMillis,
                            "to_date" to calTo.timeInMillis
                        )
                    )
                    .toReportResponse()
                    .let(_reportData::setValue)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Only one vehicle is sent, even though the key is the plural vehicle_ids.
     */
    fun getTripEVDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleId: Int,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                getRemote()
                    .getTripEVDetail(
                        getJsonProperty(
                            "vehicle_ids" to sVehicleId.toString(),
                            "screen_id" to sScreenId,
                            "is_time_frame" to false,
                            "from_date" to calFrom.timeInMillis,
                            "to_date" to calTo.timeInMillis
                        )
                    )
                    .toReportResponse()
                    .let(_reportData::setValue)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectChargingPatternSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                getRemote()
                    .getObjectChargingPattern(
                        getJsonProperty(
                            "vehicle_ids" to sVehicleIds,
                            "screen_id" to sScreenId,
                            "is_time_frame" to false,
                            "from_date" to calFrom.timeInMillis,
                            "to_date" to calTo.timeInMillis
                        )
                    )
                    .toReportResponse()
                    .let(_reportData::setValue)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

}
