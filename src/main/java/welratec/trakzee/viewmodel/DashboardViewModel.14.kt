package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.remote.ApiResponse

// Loads the dashboard widgets (overweight, underweight, max and least load, load in transit)
// and posts each result to its live data.
class DashboardViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Only vehicle_ids is sent, so filterType, calFrom and calTo have no effect on this request.
     */
    fun getOverWeightWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Each call starts a new coroutine in viewModelScope; repeated calls are not cancelled, so
        // the last one to finish sets the value.
        viewModelScope.launch {
            try {
                val jsonArray = getJsonProperty(Pair("vehicle_ids", mVehicleId))

                when (val response = remote.getOverWeightWidgetData(jsonArray)) {
                    is ApiResponse -> {
                        val data = response.data
                        // A success flag with null data is posted as an error, so observers never
                        // see Success with null.
                        if (response.isSuccess() && data != null) {
                            // Setting value directly relies on this coroutine running on the main
                            // thread in viewModelScope.
                            mOverWeightObjectData.value = Result.Success(data)
                        } else {
                            // The server message becomes the error text; it can be null when the
                            // server sends none.
                            mOverWeightObjectData.value =
                                Result.Error(IllegalStateException(response.message))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception thrown while building the request or calling remote ends as an
                // Error on this live data, so the widget always gets a final state.
                mOverWeightObjectData.value = Result.Error(e)
            }
        }
    }


    /**
     * Like getOverWeightWidgetData, the date range and filterType are not sent.
     */
    fun getUnderWeightWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonArray = getJsonProperty(Pair("vehicle_ids", mVehicleId))

                when (val response = remote.getUnderWeightWidgetData(jsonArray)) {
                    is ApiResponse -> {
                        val data = response.data
                        if (response.isSuccess() && data != null) {
                            mUnderWeightObjectData.value = Result.Success(data)
                        } else {
                            mUnderWeightObjectData.value =
                                Result.Error(IllegalStateException(response.message))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mUnderWeightObjectData.value = Result.Error(e)
            }
        }
    }



    /**
     * filterType is not used; only the vehicles and the calFrom to calTo range shape the request.
     */
    fun getObjectWithMaxLoad(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The range is sent as epoch milliseconds from each Calendar, using the instant it
                // holds whatever its time zone.
                val jsonArray = getJsonProperty(
                    Pair("vehicle_ids", mVehicleId),
                    Pair("from_date", calFrom.timeInMillis),
                    Pair("to_date", calTo.timeInMillis)
                )

                when (val response = remote.getObjectWithMaxLoad(jsonArray)) {
                    is ApiResponse -> {
                        val data = response.data
                        if (response.isSuccess() && data != null) {
                            mObjectWithMaxLoadData.value = Result.Success(data)
                        } else {
                            mObjectWithMaxLoadData.value =
                                Result.Error(IllegalStateException(response.message))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mObjectWithMaxLoadData.value = Result.Error(e)
            }
        }
    }

    /**
     * Same request as getObjectWithMaxLoad, with the result posted to the least load live data.
     */
    fun getObjectWithLeastLoad(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonArray = getJsonProperty(
                    Pair("vehicle_ids", mVehicleId),
                    Pair("from_date", calFrom.timeInMillis),
                    Pair("to_date", calTo.timeInMillis)
                )

                when (val response = remote.getObjectWithLeastLoad(jsonArray)) {
                    is ApiResponse -> {
                        val data = response.data
                        if (response.isSuccess() && data != null) {
                            mObjectWithLeastLoadData.value = Result.Success(data)
                        } else {
                            mObjectWithLeastLoadData.value =
                                Result.Error(IllegalStateException(response.message))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mObjectWithLeastLoadData.value = Result.Error(e)
            }
        }
    }

    /**
     * Only vehicle_ids is sent, so load in transit does not depend on the given date range or
     * filterType.
     */
    fun getLoadInTransitData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonArray = getJsonProperty(Pair("vehicle_ids", mVehicleId))

                when (val response = remote.getLoadInTransitData(jsonArray)) {
                    is ApiResponse -> {
                        val data = response.data
                        if (response.isSuccess() && data != null) {
                            mLoadInTransitData.value = Result.Success(data)
                        } else {
                            mLoadInTransitData.value =
                                Result.Error(IllegalStateException(response.message))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mLoadInTransitData.value = Result.Error(e)
            }
        }
    }

}
