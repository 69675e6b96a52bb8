package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.roomdatabase.reportsort.ReportSort
import welratec.trakzee.roomdatabase.reportview.ReportViewMode

class BaseReportViewModel : BaseViewModel() {

    /**
     * Shared by every report loader, so the latest finished request overwrites earlier results
     * regardless of report type.
     */
    protected val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()

    fun getFilterVehicle(screenId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getFilterVehicle(
                    getJsonProperty(
                        "screen_id" to screenId
                    )
                )
                if (response.isSuccess()) {
                    // A successful response with null data is still posted as an error carrying
                    // the server message.
                    response.data?.let {
                        mFilterVehicle.setValue(Result.Success(it))
                    } ?: mFilterVehicle.setValue(Result.Error(IllegalStateException(response.message)))
                } else {
                    mFilterVehicle.setValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFilterVehicle.setValue(Result.Error(e))
            }
        }
    }

    fun updateReportMode(reportViewMode: ReportViewMode) {
        viewModelScope.launch {
            try {
                // The local row is written before the server call, so the chosen mode persists on
                // the device even when the network request fails or throws.
                database.getReportViewModeDao().insert(reportViewMode)
                val jsonArray = JsonArray()
                // The server expects a list, so the single mode is wrapped as a one-element JSON
                // array under "data".
                jsonArray.add(Gson().toJsonTree(reportViewMode))
                val response = remote.setReportViewMode(
                    getJsonProperty(
                        "data" to jsonArray
                    )
                )
                if (!response.isSuccess()) {
                    // Only failure is reported; a successful save leaves mReportModeData
                    // untouched.
                    mReportModeData.setValue(Result.Error(IllegalStateException()))
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    fun updateReportSort(reportSort: ReportSort) {
        viewModelScope.launch {
            try {
                // Failures are only logged; callers get no signal when the sort cannot be saved.
                database.getReportSortDao().insert(reportSort)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getTravelSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, action: String) {
        viewModelScope.launch {
            try {
                // Both ends use day-first "dd-MM-yyyy HH:mm:ss", e.g. 5 March 2024 14:07:09
                // becomes "05-03-2024 14:07:09"; the three report loaders must keep this format
                // identical.
                val fromTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val response = remote.getTravelSummary(
                    userId = preference.getUserId(), fromtime = fromTime,
                    totime = toTime, vehicleids = sVehicleIds, action = action, subaction = preference.getSubAction()
                )
                // The converted response is published as-is; Result.Error is set here only when
                // the call or conversion throws, so screens observe one LiveData for both
                // outcomes.
                _reportData.setValue(response.toReportResponse())
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.setValue(Result.Error(e))
            }

        }
    }

    fun getTravelDetailData(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val fromTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val response = remote.getTravelDetailData(
                    userId = preference.getUserId(), vehicleId = vehicleId, fromtime = fromTime,
                    totime = toTime, action = action
                )
                _reportData.setValue(response.toReportResponse())
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.setValue(Result.Error(e))
            }

        }
    }


    fun getTripSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, action: String) {
        viewModelScope.launch {
            try {
                val fromTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val response = remote.getTripSummary(
                    userId = preference.getUserId(), fromtime = fromTime,
                    totime = toTime, vehicleids = sVehicleIds, action = action, subaction = preference.getSubAction()
                )
                _reportData.setValue(response.toReportResponse())
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.setValue(Result.Error(e))
            }

        }
    }

}
