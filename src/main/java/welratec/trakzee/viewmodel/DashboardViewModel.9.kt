package welratec.trakzee.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility

// Dashboard widget loaders: each one requests its widget data for the selected
// company, branch and vehicle and posts the outcome to its live data.
class DashboardViewModel
@Inject
constructor(
    application: Application
) : BaseViewModel(application) {

    // Each call starts an independent request; calling again before the previous one finishes can
    // let the older response overwrite the newer one, because nothing orders the results.
    fun getDevicesVsProjectWidgetData(calFrom: Calendar, calTo: Calendar) {
        // viewModelScope runs on the main dispatcher, which is why the live data can be set with
        // value instead of postValue; the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                // The company, branch and vehicle filters are read when the request is built, so a
                // selection changed after this call does not affect a request already sent.
                val response = getRemote().getDevicesVsProjectWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId
                    )
                )
                // A successful response can still carry no data; that case is reported as an error
                // with the server message, so observers only ever see Success with a non-null
                // payload.
                if (response.isSuccess) {
                    response.data?.let {
                        mDevicesVsProjectData.value = Result.Success(it)
                    } ?: run {
                        mDevicesVsProjectData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDevicesVsProjectData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDevicesVsProjectData.value = Result.Error(e)
            }
        }
    }

    // Same request and result handling as the devices-versus-project widget, posting to the object
    // type live data.
    fun getObjectTypeWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val response = getRemote().getObjectTypeWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        mObjectTypeWidgetData.value = Result.Success(it)
                    } ?: run {
                        mObjectTypeWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mObjectTypeWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mObjectTypeWidgetData.value = Result.Error(e)
            }
        }
    }

    // Same request and result handling as the devices-versus-project widget, posting to the faulty
    // device live data.
    fun getFaultyDeviceWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val response = getRemote().getFaultyDeviceWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        mFaultyDeviceWidgetData.value = Result.Success(it)
                    } ?: run {
                        mFaultyDeviceWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mFaultyDeviceWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFaultyDeviceWidgetData.value = Result.Error(e)
            }
        }
    }

    // Same request and result handling as the devices-versus-project widget, posting to the
    // model-wise device live data.
    fun getModelWiseDeviceWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val response = getRemote().getModelWiseDeviceWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        mModelWiseDeviceWidgetData.value = Result.Success(it)
                    } ?: run {
                        mModelWiseDeviceWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mModelWiseDeviceWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mModelWiseDeviceWidgetData.value = Result.Error(e)
            }
        }
    }

    // Unlike the other widgets, this request carries no date range; only the user and the selected
    // company, branch and vehicle filter it.
    fun getScheduleReportStatusWidgetData() {
        viewModelScope.launch {
            try {
                val response = getRemote().getScheduleReportStatusWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        mScheduleReportStatusData.value = Result.Success(it)
                    } ?: run {
                        mScheduleReportStatusData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mScheduleReportStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mScheduleReportStatusData.value = Result.Error(e)
            }
        }
    }

}
