/*
 * Backs the dashboard screen with one loader per widget. Each public method starts one coroutine
 * in viewModelScope and builds a JSON body with getJsonProperty. The body is drawn from the user
 * id in preference, the shared company, branch and vehicle filter strings, and any date range or
 * filter type the caller passes. The method then calls the matching remote method and writes a
 * Result into that widget's MutableLiveData. In most loaders, a response whose success flag is set
 * and whose data is non-null becomes Result.Success. A false flag, null data or a thrown exception
 * becomes Result.Error, with the server message wrapped in an IllegalStateException. The filter
 * strings are plain mutable state read while each body is built, so a screen sets them before
 * calling a loader and then observes the matching field. Loaders never wait for one another.
 * Repeated calls to one loader can overlap, and whichever response lands last decides what that
 * widget shows.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.ActiveElockStatusBean
import welratec.trakzee.models.AdasDmsEventItem
import welratec.trakzee.models.DashboardAdasDmsEventDistributionBean
import welratec.trakzee.models.DashboardFleetUsageBean
import welratec.trakzee.models.DashboardSOCBean
import welratec.trakzee.models.DashboardStatusBean
import welratec.trakzee.models.DistanceClassificationBean
import welratec.trakzee.models.ElockBatteryStatusBean
import welratec.trakzee.models.ElockViolationBean
import welratec.trakzee.models.FuelPriceItem
import welratec.trakzee.models.JobStatusItem
import welratec.trakzee.models.JobWithMostMissedPointsItem
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.TollTaxWidgetBean
import welratec.trakzee.models.VehicleHaltAreaWidgetBean
import welratec.trakzee.models.VehicleRuntimeStatusWidgetBean
import welratec.trakzee.models.WidgetBean
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.apilog.ApiLogUtility
import com.google.gson.JsonObject
import welratec.trakzee.remote.VtsService
import android.annotation.SuppressLint
import android.content.Context
import android.app.Application
import welratec.trakzee.base.Result.Error
import welratec.trakzee.base.Result.Success
import javax.inject.Inject
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.Utility

/**
 * Beyond the live data fields and the filter strings, the class keeps no state of its own. remote,
 * preference and getJsonProperty come from BaseViewModel. viewModelScope dispatches on the main
 * thread, so every loader assigns .value directly instead of posting it, and all writes to these
 * fields happen on the main thread. Every coroutine launched here belongs to viewModelScope, which
 * cancels it when the view model is cleared.
 */
class DashboardViewModel : BaseViewModel() {

    /**
     * Every field is created without an initial value, so it reads null until its loader first
     * runs. After that it keeps the latest Result for one widget: Success with the parsed bean, or
     * Error with the cause. An observer that registers after a load still receives that last
     * Result. Many widgets share the WidgetBean or ObjectModeBean type, so the field, not the
     * payload type, tells a screen which widget a value belongs to.
     */
    val mFleetStatus: MutableLiveData<Result<DashboardStatusBean>> = MutableLiveData()
    val mFleetUsage: MutableLiveData<Result<DashboardFleetUsageBean>> = MutableLiveData()
    val mFleetIdleData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mJobInformationData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mOverSpeedData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFenceOverstayData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mAcMisuseData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mStayAwayData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mStayInZoneData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mTemperatureData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mMaintenanceReminderData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mRenewalReminderData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFleetFuelData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mDistanceClassificationData: MutableLiveData<Result<DistanceClassificationBean>> = MutableLiveData()
    /**
     * Although named after object mode, this field carries a WidgetBean. It is filled by
     * getObjectModeData, whose request has no date range or filter type, only the user and the
     * three id filters.
     */
    val mObjectModeData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mMoreVehicleAlertData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mMoreDriverAlertData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mNightDrivingData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mNonStopDrivingData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mPOIOverStayData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mSeatBeltData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mSOSData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mZoneOverSpeedingData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mAverageDriveTimeData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mDriverBehaviourData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * Filled only by saveUserFeedBack. It holds no parsed bean: on success it holds the server's
     * message text, or an empty text when the message is null, and on failure the Error built from
     * that message or from the thrown exception.
     */
    val mSaveFeedBackForm: MutableLiveData<Result<String>> = MutableLiveData()
    val mSMSLogData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mEmailLogData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mViolationLogData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mDataFrequencyData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mInactiveDeviceData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mDevicesVsProjectData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mWebMobileUserData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mApplicationUsageData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mScheduleReportStatusData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mObjectTypeWidgetData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFaultyDeviceWidgetData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mModelWiseDeviceWidgetData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mWorkLoadData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mSOCdData: MutableLiveData<Result<DashboardSOCBean>> = MutableLiveData()
    /**
     * mVariableExpenseData, mFixedExpenseData and mCostDistributionData are all filled by the
     * single remote expense call in fetchExpenseWidgetData. They differ only in the request_data
     * value sent, so a Result here always pairs with the feed requested for the matching widget
     * type.
     */
    val mVariableExpenseData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mFixedExpenseData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mCostDistributionData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mFuelVsDistanceData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * Set only by saveUserDashboardDateFilter. Its Success holds the constant true, so an observer
     * learns nothing from the value beyond whether the save succeeded or failed with an Error.
     */
    val mSaveDashboardWidgetDateFilterData: MutableLiveData<Result<Boolean>> = MutableLiveData()
    val mActiveElockStatusData: MutableLiveData<Result<ActiveElockStatusBean>> = MutableLiveData()
    val mElockBatteryStatusData: MutableLiveData<Result<ElockBatteryStatusBean>> = MutableLiveData()
    val mElockViolation: MutableLiveData<Result<ElockViolationBean>> = MutableLiveData()
    val mWorkEfficiency: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFuelPriceData: MutableLiveData<Result<FuelPriceItem>> = MutableLiveData()

    // ADAS and DMS event widgets
    val mAdasEventWidgetData: MutableLiveData<Result<AdasDmsEventItem>> = MutableLiveData()
    val mDmsEventWidgetData: MutableLiveData<Result<AdasDmsEventItem>> = MutableLiveData()

    // Toll Tax Widget
    val mTollTaxData: MutableLiveData<Result<TollTaxWidgetBean>> = MutableLiveData()

    // Battery Monitoring Widgets
    val mStateOfHealthData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mBatteryTemperatureData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mTopFaultInBatteryData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFleetBatteryStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()

    val mSpeedVsDistanceData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFaultyBatteryData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mOverStayData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mOverWeightObjectData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mUnderWeightObjectData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mObjectWithMaxLoadData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mObjectWithLeastLoadData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mLoadInTransitData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * The halt area and runtime status widgets have their own bean types. Their loaders post
     * Success only when data is present, and their request bodies differ: halt area sends the
     * company, branch and vehicle filters, while runtime status sends the town, zone and ward
     * filters.
     */
    val mVehicleHaltAreaWidgetData: MutableLiveData<Result<VehicleHaltAreaWidgetBean>> = MutableLiveData()
    val mVehicleRuntimeStatusData: MutableLiveData<Result<VehicleRuntimeStatusWidgetBean>> = MutableLiveData()

    // Job Status Widget
    val mJobStatusData: MutableLiveData<Result<JobStatusItem>> = MutableLiveData()
    /**
     * mJobStatusData, mJobStartingStatusData and mCheckPointStatus all carry JobStatusItem, so an
     * observer cannot tell them apart by payload type alone. Each has its own loader with its own
     * request body.
     */
    val mJobStartingStatusData: MutableLiveData<Result<JobStatusItem>> = MutableLiveData()
    val mCheckPointStatus: MutableLiveData<Result<JobStatusItem>> = MutableLiveData()
    val mJobWithMostMissedPointsData: MutableLiveData<Result<JobWithMostMissedPointsItem>> = MutableLiveData()
    /**
     * mJobWithMostMissedPointsData, mJobWithMostAlertsData and mProgressOfJobsMissedPointData
     * share the JobWithMostMissedPointsItem type, although each is filled by a different remote
     * call.
     */
    val mJobWithMostAlertsData: MutableLiveData<Result<JobWithMostMissedPointsItem>> = MutableLiveData()
    val mProgressOfJobsMissedPointData: MutableLiveData<Result<JobWithMostMissedPointsItem>> = MutableLiveData()

    val mUnwantedUsageWidgetData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mAlertCountObjectData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * Before a Success lands here, each chart entry in the payload has had its color field
     * overwritten on the device by getAdasDmsEventDistributionWidgetData.
     */
    val mAdasDmsEventDistributionData: MutableLiveData<Result<DashboardAdasDmsEventDistributionBean>> = MutableLiveData()
    val mTripVsTimeData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mAttendanceWidgetData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()

    val mVehicleStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mUnPlannedTripData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mRunningTripStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mPickuPointStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mEmergencyTripData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * mParentLoginStatusData and mTrailerAllocationData are the only fields filled through the
     * toAPIResult extension. Their Success and Error rules therefore follow that base extension
     * rather than the explicit flag and null checks the other loaders use.
     */
    val mParentLoginStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mTrailerAllocationData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()

    /**
     * Company id filter; a string, like its siblings, so it can be passed through as text without
     * conversion. "0" is what goes to the server until a filter selection replaces it.
     */
    var mCompanyId = "0"
    /**
     * The branch, vehicle, town, zone and ward filters use the same string convention and "0"
     * starting value as mCompanyId. Company, branch and vehicle go into most request bodies. The
     * battery, load and work efficiency loaders send mVehicleId under the plural key vehicle_ids.
     * Town, zone and ward are read only by getVehicleRunningStatusWidgetData.
     */
    var mBranchId = "0"
    var mVehicleId = "0"
    var mTownId = "0"
    var mZoneId = "0"
    var mWardId = "0"

    /**
     * These are the request_data values for the shared expense endpoint. Changing one alters which
     * expense feed the server is asked for, while the live data that receives the answer stays the
     * same, because fetchExpenseWidgetData picks both from the same widget type.
     */
    companion object {
        private const val COST_DISTRIBUTION_REQUEST_DATA = "fleet_expense"
        private const val FIXED_EXPENSE_REQUEST_DATA = "fix_expense"
        private const val VARIABLE_EXPENSE_REQUEST_DATA = "variable_expense"
    }

    /**
     * Index of the selected dashboard tab, starting at 0 for the first tab. This holds the
     * dashboard tab last recorded by the caller; nothing here resets it.
     */
    var mCurrentTabPosition = 0

    /**
     * Takes no date range: the fleet status body carries only the user id and the company, branch
     * and vehicle filters. It is one of two loaders that record a log entry through ApiLogUtility
     * first. That call sits outside the try block, so only the request and the result handling
     * below are covered by the catch.
     */
    fun getFleetStatusWidgetData() {
        viewModelScope.launch {
            ApiLogUtility.addLogData("getFleetStatusWidgetData")
            try {
                val jsonData = remote.getFleetStatusWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                // Success needs both the success flag and a non-null data body. A success flag
                // with no data still yields Result.Error carrying the server message, so this
                // field never holds Success wrapping null.
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mFleetStatus.value = Result.Success(it)
                    } ?: run { mFleetStatus.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mFleetStatus.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                // Any exception from building the body, the remote call or reading the response
                // ends up here. The stack trace goes to standard error, and the exception object
                // itself, rather than a copy of its message, becomes the Error cause for the
                // observer.
                e.printStackTrace()
                mFleetStatus.value = Result.Error(e)
            }
        }
    }

    /**
     * Both calendars are turned by DateUtility.getDashboardServerDate into the from_date_time and
     * to_date_time strings. filterType is forwarded unchanged as an integer, so its meaning is set
     * by whoever calls this method and by the server, not here. The three id filters are read at
     * the moment the body is built.
     */
    fun getFleetUsagesWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonData = remote.getFleetUsagesWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "filter_type" to filterType, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                // Same two-step check as the fleet status loader: the flag first, then the data.
                // Both failure kinds post an Error built from response.message, so an observer
                // gets the server's text whichever check failed.
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mFleetUsage.value = Result.Success(it)
                    } ?: run { mFleetUsage.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mFleetUsage.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetUsage.value = Result.Error(e)
            }
        }
    }

    /**
     * Sends the same body shape as getFleetUsagesWidgetData and getJobWidgetData: user, formatted
     * date range, filter type and the three id filters. Only the endpoint and the target live data
     * differ, so a change to that shape has to be repeated in each loader.
     */
    fun getIdleWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonData = remote.getIdleWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "filter_type" to filterType, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mFleetIdleData.value = Result.Success(it)
                    } ?: run { mFleetIdleData.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mFleetIdleData.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetIdleData.value = Result.Error(e)
            }
        }
    }

    /**
     * Results go to mJobInformationData, not mJobStatusData. The job status widgets further down
     * use other endpoints, a different payload type and a body without the company, branch and
     * vehicle filters.
     */
    fun getJobWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                val jsonData = remote.getJobWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "filter_type" to filterType, "company_id" to mCompanyId,
                        "branch_id" to mBranchId, "vehicle_id" to mVehicleId
                    )
                )
                if (jsonData.isSuccess) {
                    jsonData.data?.let {
                        mJobInformationData.value = Result.Success(it)
                    } ?: run { mJobInformationData.value = Result.Error(IllegalStateException(jsonData.message)) }
                } else {
                    mJobInformationData.value = Result.Error(IllegalStateException(jsonData.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobInformationData.value = Result.Error(e)
            }
        }
    }

    // Dashboard widget loaders: each fetches figures for a date range and posts them to its live data.

    fun getOverSpeedWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Takes no filterType, so the body holds only the user, the formatted date range and the
        // three id filters. Passing a different range later starts a second request rather than
        // replacing the first, and whichever finishes last sets mOverSpeedData.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getOverSpeedWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    // The cast is checked. A null payload passes through as null and falls into
                    // the Error branch below. A payload of any other type throws
                    // ClassCastException, which the catch block turns into Result.Error.
                    val overSpeedWidget: WidgetBean? = response.data as WidgetBean?
                    if (overSpeedWidget != null)
                        mOverSpeedData.value = Result.Success(overSpeedWidget)
                    else
                        mOverSpeedData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mOverSpeedData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mOverSpeedData.value = Result.Error(e)
            }
        }
    }

    fun getZoneOverStayViolationWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results land in mFenceOverstayData even though the remote method speaks of zone
        // overstay. A screen showing this widget has to observe that field.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getZoneOverStayViolationWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    // The same checked cast as in getOverSpeedWidgetData: a null payload posts an
                    // Error with the server message, and a payload of another type ends in the
                    // catch block.
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mFenceOverstayData.value = Result.Success(widget)
                    else
                        mFenceOverstayData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mFenceOverstayData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mFenceOverstayData.value = Result.Error(e)
            }
        }
    }

    fun getAcMissUsedWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mAcMisuseData. The body matches the overspeed request key for key, so the
        // same user, range and id filters drive both widgets.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getAcMissUsedWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mAcMisuseData.value = Result.Success(widget)
                    else
                        mAcMisuseData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mAcMisuseData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mAcMisuseData.value = Result.Error(e)
            }
        }
    }

    fun getStayAwayZoneWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mStayAwayData. The body is the same date-range-plus-id-filters shape as
        // the other zone loaders, and the success path uses the same checked cast to WidgetBean.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getStayAwayZoneWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mStayAwayData.value = Result.Success(widget)
                    else
                        mStayAwayData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mStayAwayData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mStayAwayData.value = Result.Error(e)
            }
        }
    }

    fun getStayInZoneWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mStayInZoneData. The flow matches getStayAwayZoneWidgetData, so a change
        // to one zone loader's body or result handling is not picked up by the other
        // automatically.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )

                val response = remote.getStayInZoneWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val widget: WidgetBean? = response.data as WidgetBean?
                    if (widget != null)
                        mStayInZoneData.value = Result.Success(widget)
                    else
                        mStayInZoneData.value = Result.Error(IllegalStateException(response.message))
                } else
                    mStayInZoneData.value = Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                e.printStackTrace()
                mStayInZoneData.value = Result.Error(e)
            }
        }
    }


    fun getTemperatureWidgetData(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Built with Pair(...) calls instead of the infix to. Both produce the same Kotlin
                // Pair, so this body has the same keys and value types as the overspeed request.
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id",mCompanyId),
                    Pair("branch_id",mBranchId),
                    Pair("vehicle_id",mVehicleId)
                )

                val response = remote.getTemperatureWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    // Here the payload is used as the remote method returns it, with no cast. A
                    // null payload under a success flag still gives Error with the server message,
                    // as in the other loaders.
                    if (data != null) {
                        mTemperatureData.value = Result.Success(data)
                    } else {
                        mTemperatureData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mTemperatureData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mTemperatureData.value = Result.Error(e)
            }
        }
    }

    fun getFleetMaintenanceReminderWidgetData() {
        // Reminder widgets take no dates or filter type. The body is the user and the three id
        // filters, so the result depends only on who is asking and on the current filter
        // selection.
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id",mCompanyId),
                    Pair("branch_id",mBranchId),
                    Pair("vehicle_id",mVehicleId)
                )

                val response = remote.getFleetMaintenanceReminderWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mMaintenanceReminderData.value = Result.Success(data)
                    } else {
                        mMaintenanceReminderData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mMaintenanceReminderData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mMaintenanceReminderData.value = Result.Error(e)
            }
        }
    }

    fun getFleetRenewalReminderWidgetData() {
        // Mirrors the maintenance reminder loader, but calls the renewal endpoint and fills
        // mRenewalReminderData. The two requests run independently and can finish in either order.
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id",mCompanyId),
                    Pair("branch_id",mBranchId),
                    Pair("vehicle_id",mVehicleId)
                )

                val response = remote.getFleetRenewalReminderWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mRenewalReminderData.value = Result.Success(data)
                    } else {
                        mRenewalReminderData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mRenewalReminderData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mRenewalReminderData.value = Result.Error(e)
            }
        }
    }

    fun getFuelWidgetData(filterType: Int, filterAsPer: Int, calFrom:Calendar,calTo:Calendar) {
        // One of two request bodies that carry filter_as_per; the other is the date filter saved
        // by saveUserDashboardDateFilter. Here it sits next to filter_type, and both integers are
        // passed through untouched, so the caller decides what each selection means.
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                    Pair("filter_as_per", filterAsPer)
                )

                val response = remote.getFuelWidgetData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mFleetFuelData.value = Result.Success(data)
                    } else {
                        mFleetFuelData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mFleetFuelData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mFleetFuelData.value = Result.Error(e)
            }
        }
    }

    fun getDistanceClassification(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The payload is a DistanceClassificationBean rather than a WidgetBean. The body has the
        // usual range, filter type and id filters, and the result goes to
        // mDistanceClassificationData.
        viewModelScope.launch {
            try {
                val jsonObjectMain = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )

                val response = remote.getDistanceClassificationsData(jsonObjectMain)

                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mDistanceClassificationData.value = Result.Success(data)
                    } else {
                        mDistanceClassificationData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDistanceClassificationData.value = Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mDistanceClassificationData.value = Result.Error(e)
            }
        }
    }

    fun getObjectModeData() {
        // Sends no dates and no filter type, only the user and the three id filters. The parsed
        // data goes to mObjectModeData as a WidgetBean.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getObjectModeData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mObjectModeData.value = Result.Success(vehicleData)
                    } else {
                        mObjectModeData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mObjectModeData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mObjectModeData.value = Result.Error(e)
            }
        }
    }

    fun getMoreVehicleAlertData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Vehicle alerts and driver alerts use the same body shape, with filter type and formatted
        // range, but separate endpoints and live data. Reloading both starts two independent
        // coroutines whose results can arrive in either order.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getMoreVehicleAlertData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mMoreVehicleAlertData.value = Result.Success(vehicleData)
                    } else {
                        mMoreVehicleAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mMoreVehicleAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mMoreVehicleAlertData.value = Result.Error(e)
            }
        }
    }

    fun getMoreDriverAlertData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Posts to mMoreDriverAlertData. The local name vehicleData is reused from the vehicle
        // alert loader; the value is simply the driver alert payload.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getMoreDriverAlertData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mMoreDriverAlertData.value = Result.Success(vehicleData)
                    } else {
                        mMoreDriverAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mMoreDriverAlertData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mMoreDriverAlertData.value = Result.Error(e)
            }
        }
    }

    fun getNightDrivingData(calFrom: Calendar, calTo: Calendar) {
        // Takes no filterType. Only the formatted range and the id filters shape the request, and
        // the payload goes to mNightDrivingData.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getNightDrivingWidgetData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mNightDrivingData.value = Result.Success(vehicleData)
                    } else {
                        mNightDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mNightDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mNightDrivingData.value = Result.Error(e)
            }
        }
    }

    fun getNonStopDrivingWidgetData(calFrom: Calendar, calTo: Calendar) {
        // The same body as getNightDrivingData sent to the non-stop driving endpoint. Both failure
        // kinds post the server message as an Error.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val apiResponse = remote.getNonStopDrivingWidgetData(jsonObject)
                if (apiResponse.isSuccess()) {
                    val vehicleData = apiResponse.data
                    if (vehicleData != null) {
                        mNonStopDrivingData.value = Result.Success(vehicleData)
                    } else {
                        mNonStopDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                    }
                } else {
                    mNonStopDrivingData.value = Result.Error(IllegalStateException(apiResponse.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mNonStopDrivingData.value = Result.Error(e)
            }
        }
    }


    /**
     * POI over stay
     * */
    fun getPOIOverStayWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Written with the fully qualified Result class from the base package. That is the same
        // class imported at the top, so these values match what the other loaders post. The blank
        // line inside the argument list has no effect on the body.
        viewModelScope.launch {
            try {
                val response = remote.getPOIOverstayWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId

                    )
                )
                // Only the flag decides the branch here. Within it, let runs only for non-null
                // data, and run supplies the Error when the data is missing.
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mPOIOverStayData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mPOIOverStayData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mPOIOverStayData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mPOIOverStayData.value = result
            }
        }
    }

    /**
     * Seat belt
     * */
    fun getSeatBeltWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Same structure as the POI overstay loader: formatted range plus id filters, and a
        // Success only when the flag is set and data is present. The result goes to mSeatBeltData.
        viewModelScope.launch {
            try {
                val response = remote.getSeatBeltWidgetData(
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
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mSeatBeltData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mSeatBeltData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mSeatBeltData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mSeatBeltData.value = result
            }
        }
    }

    /**
     * SOS Alert
     * */
    fun getSOSWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Posts to mSOSData. The request carries no filter type, so every SOS figure comes from
        // the range and the three id filters alone.
        viewModelScope.launch {
            try {
                val response = remote.getSOSWidgetData(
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
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mSOSData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mSOSData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mSOSData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mSOSData.value = result
            }
        }
    }

    /**
     * Zone over speeding
     * */
    fun getZoneOverSpeedWidgetData(calFrom: Calendar, calTo: Calendar) {
        // The trailing comma after vehicle_id is allowed by Kotlin and adds no entry. The body
        // still has the same six keys as the seat belt request.
        viewModelScope.launch {
            try {
                val response = remote.getZoneOverSpeedingWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId,
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mZoneOverSpeedingData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mZoneOverSpeedingData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mZoneOverSpeedingData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mZoneOverSpeedingData.value = result
            }
        }
    }

    /**
     * Average driving time
     * */
    fun getAverageDrivingTimeData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mAverageDriveTimeData. Only the flag check and the null check on data
        // decide between Success and Error; the payload itself is not inspected.
        viewModelScope.launch {
            try {
                val response = remote.getAverageDrivingTimeData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                        "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId,
                    )
                )
                if (response.isSuccess) {
                    response.data?.let {
                        val result = welratec.trakzee.base.Result.Success(
                            it
                        )
                        mAverageDriveTimeData.value = result
                    } ?: run {
                        val error = IllegalStateException(response.message)
                        val result = welratec.trakzee.base.Result.Error(
                            error
                        )
                        mAverageDriveTimeData.value = result
                    }
                } else {
                    val error = IllegalStateException(response.message)
                    val result = welratec.trakzee.base.Result.Error(
                        error
                    )
                    mAverageDriveTimeData.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val result = welratec.trakzee.base.Result.Error(
                    e
                )
                mAverageDriveTimeData.value = result
            }
        }
    }


    /**
     * get driver behaviour widget data
     */
    fun getDriverBehaviorWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // One of the loaders that sends filter_type along with the formatted range and id filters.
        // The payload is posted to mDriverBehaviourData as it is returned.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getDriverBehaviorWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mDriverBehaviourData.value = Result.Success(data)
                    } else {
                        mDriverBehaviourData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDriverBehaviourData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDriverBehaviourData.value = Result.Error(e)
            }
        }
    }

    /**
     * Save user feedback form
     */
    fun saveUserFeedBack(rating: Int, screenId: Int, comment: String, feedBackFor: String = "", features: String = "") {
        // Default values in the parameter list mean feedback_for and features are present in every
        // body, even when the caller omits them. Along with them go project_id from
        // preference.selectedProjectId and the current company, branch and vehicle filters.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId),
                    Pair("rating", rating),
                    Pair("screen_id", screenId),
                    Pair("comment", comment),
                    Pair("feedback_for", feedBackFor),
                    Pair("features", features),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.saveUserFeedBack(jsonProperty)
                if (response.isSuccess()) {
                    // On success no data body is read. The Success value is the server's message
                    // text, with an empty text in its place when the message is null, so observers
                    // never receive a null string.
                    mSaveFeedBackForm.value = Result.Success(response.message ?: "")
                } else {
                    mSaveFeedBackForm.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSaveFeedBackForm.value = Result.Error(e)
            }
        }
    }

    /**
     *  Get SMS log data
     */
    fun getSMSLogData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The SMS and email log loaders build identical bodies and differ only in endpoint and
        // target field. Their payloads are ObjectModeBean, not WidgetBean.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getSMSLogWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mSMSLogData.value = Result.Success(data)
                    } else {
                        mSMSLogData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mSMSLogData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSMSLogData.value = Result.Error(e)
            }
        }
    }

    /**
     * Get Email log data
     */
    fun getEmailLogData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Posts to mEmailLogData. Like the SMS loader, it sends filter_type, so the same selection
        // can give different counts on the two log widgets only through the server's answers.
        viewModelScope.launch {
            try {
                val jsonProperty: JsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getEmailLogWidgetData(jsonProperty)
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mEmailLogData.value = Result.Success(data)
                    } else {
                        mEmailLogData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mEmailLogData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mEmailLogData.value = Result.Error(e)
            }
        }
    }


    fun getViolationLogData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Success and Error here are the imported Result.Success and Result.Error. An explicit
        // import takes precedence over Kotlin's default Error alias, so these values fit
        // mViolationLogData's Result type.
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getViolationLogWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mViolationLogData.value = Success(it)
                    } ?: run {
                        mViolationLogData.value =
                            Error(IllegalStateException(result.message))
                    }
                } else {
                    mViolationLogData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mViolationLogData.value = Error(e)
            }
        }
    }

    fun getDataFrequencyDataData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Posts to mDataFrequencyData. The flow matches the violation log loader: flag first, then
        // the null check on data, with the server message as the Error text in both failure cases.
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getDataFrequencyWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mDataFrequencyData.value = Success(it)
                    } ?: run {
                        mDataFrequencyData.value =
                            Error(IllegalStateException(result.message))
                    }

                } else {
                    mDataFrequencyData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDataFrequencyData.value = Error(e)
            }
        }
    }

    fun getInactiveDeviceData(calFrom: Calendar, calTo: Calendar) {
        // Takes no filterType, so the inactive device request is just the formatted range and the
        // id filters. Results go to mInactiveDeviceData.
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getInactiveDeviceWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mInactiveDeviceData.value = Success(it)
                    } ?: run {
                        mInactiveDeviceData.value =
                            Error(IllegalStateException(result.message))
                    }
                } else {
                    mInactiveDeviceData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mInactiveDeviceData.value = Error(e)
            }
        }
    }

    fun getWebVsMobileUsersWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mWebMobileUserData. The body matches the inactive device request, so the
        // two widgets always reflect the same range and filters when loaded together.
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val result = remote.getWebVsMobileUsersWidgetData(property)
                if (result.isSuccess) {
                    result.data?.let {
                        mWebMobileUserData.value = Success(it)
                    } ?: run {
                        mWebMobileUserData.value =
                            Error(IllegalStateException(result.message))
                    }
                } else {
                    mWebMobileUserData.value = Error(IllegalStateException(result.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mWebMobileUserData.value = Error(e)
            }
        }
    }

    // Dashboard widget loaders: each one requests its widget data for the selected
    // company, branch and vehicle and posts the outcome to its live data.

    fun getDevicesVsProjectWidgetData(calFrom: Calendar, calTo: Calendar) {
        // The device, object type, faulty device and model wise loaders below share one body
        // shape: user, formatted range and the three id filters, with no filter type. Each writes
        // only its own field.
        viewModelScope.launch {
            try {
                val response = remote.getDevicesVsProjectWidgetData(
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

    fun getObjectTypeWidgetData(calFrom: Calendar, calTo: Calendar) {
        // The payload is a WidgetBean and goes to mObjectTypeWidgetData, while the faulty device
        // loader that follows returns an ObjectModeBean.
        viewModelScope.launch {
            try {
                val response = remote.getObjectTypeWidgetData(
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

    fun getFaultyDeviceWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mFaultyDeviceWidgetData. This is separate from mFaultyBatteryData, which
        // comes from a battery endpoint with a vehicle_ids-only body.
        viewModelScope.launch {
            try {
                val response = remote.getFaultyDeviceWidgetData(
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

    fun getModelWiseDeviceWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Results go to mModelWiseDeviceWidgetData. The flow is the same flag-then-data check as
        // its neighbours.
        viewModelScope.launch {
            try {
                val response = remote.getModelWiseDeviceWidgetData(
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

    fun getScheduleReportStatusWidgetData() {
        // Sends no dates and no filter type, only the user and id filters. The schedule report
        // status therefore changes with the selection, not with any date range.
        viewModelScope.launch {
            try {
                val response = remote.getScheduleReportStatusWidgetData(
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

    /*
    * Widget loaders that fetch application usage, workload, SOC, fuel-versus-distance,
    * expense and active eLock status data and publish the results to their live data.
    */

    fun getApplicationUsageWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Success and null data are tested in one condition. Both failure kinds therefore produce
        // the same Error carrying the server message, with no separate branch for missing data.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getApplicationUsageWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mApplicationUsageData.value = Result.Success(response.data)
                } else {
                    mApplicationUsageData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mApplicationUsageData.value = Result.Error(exp)
            }
        }
    }

    fun getFleetWorkLoadWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Sends filter_type with the formatted range and the id filters. The combined
        // flag-and-data test decides between Success in mWorkLoadData and an Error built from the
        // server message.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getFleetWorkLoadWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mWorkLoadData.value = Result.Success(response.data)
                } else {
                    mWorkLoadData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mWorkLoadData.value = Result.Error(exp)
            }
        }
    }

    fun getSOCWidgetData() {
        // The body carries just company_id and vehicle_id, with no user id and no branch. Changing
        // mBranchId alone leaves this widget's request unchanged.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "company_id" to mCompanyId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getSOCWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mSOCdData.value = Result.Success(response.data)
                } else {
                    mSOCdData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mSOCdData.value = Result.Error(exp)
            }
        }
    }

    fun getDashboardExpenseWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar, widgetType: Int) {
        // Both branches make the same two suspend calls in one coroutine; the widget type only
        // decides which goes first. The second call starts only after the first returns.
        // fetchExpenseWidgetData catches its own exceptions, so a failure there does not stop the
        // other call.
        viewModelScope.launch {
            if(widgetType == ObjectModeBean.WIDGET_EXPENSE
                || widgetType == ObjectModeBean.WIDGET_EXPENSE_INCOME
                || widgetType == ObjectModeBean.WIDGET_INCOME) {
                fetchFuelExpenseData(calFrom, calTo, filterType)
                fetchExpenseWidgetData(widgetType, calFrom, calTo, filterType)
            } else {
                fetchExpenseWidgetData(widgetType, calFrom, calTo, filterType)
                fetchFuelExpenseData(calFrom, calTo, filterType)
            }
        }
    }

    /** Loads one expense widget: 0 variable, 1 fixed, any other type the cost distribution. */
    private suspend fun fetchExpenseWidgetData(widgetType: Int, calFrom: Calendar, calTo: Calendar, filterType: Int) {
        // The target live data is chosen before the try block, so an exception is still reported
        // to the requested widget. For example, widgetType 1 picks mFixedExpenseData here and
        // fix_expense as request_data below, while widgetType 5 picks mCostDistributionData and
        // fleet_expense.
        val liveData = when (widgetType) {
            0 -> mVariableExpenseData
            1 -> mFixedExpenseData
            else -> mCostDistributionData
        }
        try {
            val response = remote.getDashboardExpense(
                getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId,
                    "request_data" to when (widgetType) {
                        0 -> VARIABLE_EXPENSE_REQUEST_DATA
                        1 -> FIXED_EXPENSE_REQUEST_DATA
                        else -> COST_DISTRIBUTION_REQUEST_DATA
                    }
                )
            )
            // One expression covers both failure kinds. A false flag or a null data body yields an
            // Error with the server message, and only a flagged response with data becomes
            // Success.
            liveData.value = if (response.isSuccess && response.data != null) Result.Success(response.data)
            else Result.Error(IllegalStateException(response.message))
        } catch (e: Exception) {
            e.printStackTrace()
            liveData.value = Result.Error(e)
        }
    }

    /** No widget in this tree shows a separate fuel expense feed, so there is nothing to load. */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun fetchFuelExpenseData(calFrom: Calendar, calTo: Calendar, filterType: Int) {
    }

    fun getFuelVsDistanceWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Sends filter_type along with the formatted range and the three id filters. The combined
        // condition decides between Success in mFuelVsDistanceData and an Error carrying the
        // server message.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getFuelVsDistanceWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mFuelVsDistanceData.value = Result.Success(response.data)
                } else {
                    mFuelVsDistanceData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mFuelVsDistanceData.value = Result.Error(exp)
            }
        }
    }

    fun getActiveElockStatusWidgetData() {
        // Takes no dates. The body is the user and the three id filters, so the active eLock
        // status reflects the current selection at the time of the call.
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "user_id" to preference.userId,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getActiveElockStatusWidgetData(jsonObject)
                if (response.isSuccess && response.data != null) {
                    mActiveElockStatusData.value = Result.Success(response.data)
                } else {
                    mActiveElockStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                mActiveElockStatusData.value = Result.Error(exp)
            }
        }
    }

    // Launches the dashboard widget data requests (eLock battery, eLock violation, work efficiency,
    // ADAS and DMS events) and publishes each outcome to its LiveData.

    fun getElockBatteryStatusWidgetData() {
        viewModelScope.launch {
            // Takes no dates. The battery status answer depends on the user and the id filters,
            // and both failure kinds post an Error with the server message.
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getElockBatteryStatusWidgetData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mElockBatteryStatusData.value = Result.Success(it)
                    } ?: run {
                        mElockBatteryStatusData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mElockBatteryStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mElockBatteryStatusData.value = Result.Error(exception)
            }
        }
    }

    fun getElockViolationWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Unlike the eLock battery loader, this one sends filter_type and the formatted range. The
        // payload is an ElockViolationBean posted to mElockViolation.
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getElockViolationWidgetData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mElockViolation.value = Result.Success(it)
                    } ?: run {
                        mElockViolation.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mElockViolation.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mElockViolation.value = Result.Error(exception)
            }
        }
    }

    fun getWorkEfficiencyWidgetData() {
        // Sends only user_id and the vehicle filter, under the plural key vehicle_ids. Company and
        // branch selections do not reach this request.
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("vehicle_ids", mVehicleId),
                )
                val response = remote.getWorkEfficiency(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mWorkEfficiency.value = Result.Success(it)
                    }
                } else {
                    mWorkEfficiency.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mWorkEfficiency.value = Result.Error(exception)
            }
        }
    }

    fun getAdasEventWidgetData(calFrom: Calendar, calTo: Calendar) {
        // ADAS and DMS loaders send identical bodies, with formatted range and id filters, and
        // both return AdasDmsEventItem. Only the endpoint and the target field differ.
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getAdasEventData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mAdasEventWidgetData.value = Result.Success(it)
                    } ?: run {
                        mAdasEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mAdasEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mAdasEventWidgetData.value = Result.Error(exception)
            }
        }
    }

    fun getDMSEventWidgetData(calFrom: Calendar, calTo: Calendar) {
        // Posts to mDmsEventWidgetData. Because the body mirrors the ADAS request, both event
        // widgets always cover the same range when loaded together.
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("company_id", mCompanyId),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId),
                )
                val response = remote.getDMSEventData(json)

                if (response.isSuccess()) {
                    response.data?.let {
                        mDmsEventWidgetData.value = Result.Success(it)
                    } ?: run {
                        mDmsEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mDmsEventWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                mDmsEventWidgetData.value = Result.Error(exception)
            }
        }
    }

    fun saveUserDashboardDateFilter(
        widgetId: Int,
        startTime: Long,
        endTime: Long,
        selectedDatePosition: Int,
        widetFilter: Int
    ) {
        viewModelScope.launch {
            // The body holds widget_id, the start and end times as the Long values the caller
            // passes, the chosen date option position as date_filter_type, and widetFilter as
            // filter_as_per. No user id or company, branch or vehicle filter goes into it.
            try {
                val property = getJsonProperty(
                    Pair("widget_id", widgetId),
                    Pair("start_date_time", startTime),
                    Pair("end_date_time", endTime),
                    Pair("date_filter_type", selectedDatePosition),
                    Pair("filter_as_per", widetFilter)
                )
                val response = remote.saveUserDashboardDateFilter(property)
                when {
                    response.isSuccess() -> {
                        // On success nothing from the response is read. The constant true is
                        // posted, and on failure the server message becomes the Error.
                        mSaveDashboardWidgetDateFilterData.value = Result.Success(true)
                    }
                    else -> {
                        mSaveDashboardWidgetDateFilterData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSaveDashboardWidgetDateFilterData.value = Result.Error(e)
            }
        }
    }

    fun getFuelPriceWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The nested when blocks apply the same two checks as the if/else loaders: the
                // flag first, then non-null data. The result goes to mFuelPriceData.
                val property = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair(
                        "company_id",
                        mCompanyId
                    ),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val response = remote.getFuelPriceWidgetData(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        when {
                            data != null -> {
                                mFuelPriceData.value = Result.Success(data)
                            }
                            else -> {
                                mFuelPriceData.value =
                                    Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mFuelPriceData.value = Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFuelPriceData.value = Result.Error(e)
            }
        }
    }

    fun getTollTaxWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Here from_date and to_date hold the formatted strings from
                // getDashboardServerDate. Elsewhere the same key names carry timeInMillis numbers,
                // so the key name alone does not show the value format.
                val property = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair(
                        "company_id",
                        mCompanyId
                    ),
                    Pair("branch_id", mBranchId),
                    Pair("vehicle_id", mVehicleId)
                )
                val response = remote.getDashboardTollTaxCost(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        when {
                            data != null -> {
                                mTollTaxData.value = Result.Success(data)
                            }
                            else -> {
                                mTollTaxData.value = Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mTollTaxData.value = Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mTollTaxData.value = Result.Error(e)
            }
        }
    }

    // The date range and filter type are not sent; only the selected vehicles are.
    fun getStateOfHealthWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The body is a single vehicle_ids entry taken from mVehicleId. The flag and null
                // checks then decide what reaches mStateOfHealthData.
                val property = getJsonProperty(
                    Pair("vehicle_ids", mVehicleId)
                )
                val response = remote.getStateOfHealthWidgetData(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        when {
                            data != null -> {
                                mStateOfHealthData.value = Result.Success(data)
                            }
                            else -> {
                                mStateOfHealthData.value =
                                    Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mStateOfHealthData.value = Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mStateOfHealthData.value = Result.Error(e)
            }
        }
    }

    // The date range and filter type are not sent; only the selected vehicles are.
    fun getBatteryTemperatureWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The same single-key body as the state of health request, sent to the battery
                // temperature endpoint. The result goes to mBatteryTemperatureData.
                val property = getJsonProperty(
                    Pair("vehicle_ids", mVehicleId)
                )
                val response = remote.getBatteryTemperatureWidgetData(property)
                when {
                    response.isSuccess() -> {
                        val data = response.data
                        when {
                            data != null -> {
                                mBatteryTemperatureData.value = Result.Success(data)
                            }
                            else -> {
                                mBatteryTemperatureData.value =
                                    Result.Error(IllegalStateException(response.message))
                            }
                        }
                    }
                    else -> {
                        mBatteryTemperatureData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mBatteryTemperatureData.value = Result.Error(e)
            }
        }
    }

    // Launchers that load the dashboard widget data (top faults, faulty batteries, overstays,
    // fleet battery status and speed versus distance) and post the results to live data.

    fun getTopFaultInBatteryData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The start goes one month back, on a copy, so the caller's calendar keeps its date
        val calFrom = (calFrom.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        // The start date then becomes the first day of that month.
        calFrom.set(Calendar.DAY_OF_MONTH, 1)
        // By the time this coroutine starts, calFrom is the adjusted copy. For example, a caller
        // start of 31 March 10:00 becomes 28 or 29 February 10:00 after the month step, because
        // Calendar limits the day to the new month's length. It then becomes 1 February 10:00. The
        // time of day is kept, from_date is that instant's timeInMillis, and to_date is the
        // caller's calTo unchanged.
        viewModelScope.launch {
            try {
                val response = remote.getTopFaultInBatteryData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                        "filter_type" to filterType,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mTopFaultInBatteryData.value = Result.Success(data)
                    } else {
                        mTopFaultInBatteryData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mTopFaultInBatteryData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mTopFaultInBatteryData.value = Result.Error(e)
            }
        }
    }

    fun getFaultyBatteryData(calFrom: Calendar, calTo: Calendar) {
        // The body is only vehicle_ids. The result goes to mFaultyBatteryData, which is separate
        // from the device-level mFaultyDeviceWidgetData.
        viewModelScope.launch {
            try {
                val response = remote.getFaultyBatteryData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mFaultyBatteryData.value = Result.Success(data)
                    } else {
                        mFaultyBatteryData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mFaultyBatteryData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFaultyBatteryData.value = Result.Error(e)
            }
        }
    }

    fun getOverstayData(calFrom: Calendar, calTo: Calendar) {
        // Sends vehicle_ids with the range as millisecond timestamps. Results go to mOverStayData,
        // which is a separate field from mFenceOverstayData and mPOIOverStayData.
        viewModelScope.launch {
            try {
                val response = remote.getOverStayData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mOverStayData.value = Result.Success(data)
                    } else {
                        mOverStayData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mOverStayData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mOverStayData.value = Result.Error(e)
            }
        }
    }

    fun getFleetBatteryStatusWidget(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The body is only vehicle_ids, the same as the faulty battery request. Both failure kinds
        // post the server message as an Error to mFleetBatteryStatusData.
        viewModelScope.launch {
            try {
                val response = remote.getFleetBatteryStatusWidgetData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mFleetBatteryStatusData.value = Result.Success(data)
                    } else {
                        mFleetBatteryStatusData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mFleetBatteryStatusData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mFleetBatteryStatusData.value = Result.Error(e)
            }
        }
    }

    fun getSpeedVsDistanceWidget(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Sends vehicle_ids and the caller's range as millisecond timestamps. Unlike
        // getTopFaultInBatteryData, this loader does not adjust the start date.
        viewModelScope.launch {
            try {
                val response = remote.getSpeedVsDistanceWidgetData(
                    getJsonProperty(
                        "vehicle_ids" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess()) {
                    val data = response.data
                    if (data != null) {
                        mSpeedVsDistanceData.value = Result.Success(data)
                    } else {
                        mSpeedVsDistanceData.value =
                            Result.Error(IllegalStateException(response.getMessage()))
                    }
                } else {
                    mSpeedVsDistanceData.value =
                        Result.Error(IllegalStateException(response.getMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSpeedVsDistanceData.value = Result.Error(e)
            }
        }
    }

    // Loads the dashboard widgets (overweight, underweight, max and least load, load in transit)
    // and posts each result to its live data.

    fun getOverWeightWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The local named jsonArray holds the JsonObject from getJsonProperty, with only
        // vehicle_ids. The when has a single is ApiResponse branch, so a value is posted only for
        // that case, and within it success and non-null data are tested together.
        viewModelScope.launch {
            try {
                val jsonArray = getJsonProperty(Pair("vehicle_ids", mVehicleId))

                when (val response = remote.getOverWeightWidgetData(jsonArray)) {
                    is ApiResponse -> {
                        val data = response.data
                        if (response.isSuccess() && data != null) {
                            mOverWeightObjectData.value = Result.Success(data)
                        } else {
                            mOverWeightObjectData.value =
                                Result.Error(IllegalStateException(response.message))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mOverWeightObjectData.value = Result.Error(e)
            }
        }
    }

    fun getUnderWeightWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The same vehicle_ids-only body and single-branch when as the overweight loader, sent to
        // the underweight endpoint and posted to mUnderWeightObjectData.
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

    fun getObjectWithMaxLoad(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // Adds the range as millisecond timestamps under from_date and to_date to the vehicle_ids
        // entry. Success needs both the flag and a non-null data body.
        viewModelScope.launch {
            try {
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

    fun getObjectWithLeastLoad(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The same body as getObjectWithMaxLoad, sent to the least-load endpoint. The two requests
        // run independently and fill their own fields.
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

    fun getLoadInTransitData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // The body carries only vehicle_ids. Results go to mLoadInTransitData under the same
        // combined flag-and-data check as the other load loaders.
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


    /*Get Job Status widget data*/
    fun getJobStatusWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            // The body has user, formatted range and filter type, but none of the company, branch
            // or vehicle filters. Changing those selections does not alter this request.
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType)
                )
                val response = remote.getJobStatusWidgetData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        mJobStatusData.value = Result.Success(it)
                    } ?: run {
                        mJobStatusData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobStatusData.value = Result.Error(e)
            }
        }
    } // End

    /*Get Job Starting Status widget data*/
    fun getJobStartingStatusWidgetData() {
        viewModelScope.launch {
            // Reads none of the filter fields and builds no JSON body. What it returns does not
            // depend on the selected company, branch, vehicle or dates.
            try {
                val response =
                    remote.getJobStartingStatusWidgetData("https://run.mocky.io/v3/5fa0f700-fb5d-4f68-bd22-e026e79d28cd")
                if (response.isSuccess) {
                    response.data?.let {
                        mJobStartingStatusData.value = Result.Success(it)
                    } ?: run {
                        mJobStartingStatusData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobStartingStatusData.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobStartingStatusData.value = Result.Error(e)
            }
        }
    } // End

    /*Get checkpoint Status widget data*/
    fun getCheckpointStatus(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar,
        zoneId: Int = 0
    ) {
        viewModelScope.launch {
            // zone_id comes from the zoneId parameter, not from mZoneId. A caller that omits it
            // sends 0, and the company, branch and vehicle filters are not included.
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType),
                    Pair("zone_id", zoneId)
                )
                val response = remote.getCheckpointStatusData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        mCheckPointStatus.value = Result.Success(it)
                    } ?: run {
                        mCheckPointStatus.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mCheckPointStatus.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mCheckPointStatus.value = Result.Error(e)
            }
        }
    } // End

    /*Get today job with most missed point Status widget data*/
    fun getTodayJobWithMostMissedPointsData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            // The same body as getJobStatusWidgetData, with no id filters. The payload type is
            // shared with the most-alerts loader that follows.
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType)
                )
                val response = remote.getTodayJobWithMostMissedPointsData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        mJobWithMostMissedPointsData.value = Result.Success(it)
                    } ?: run {
                        mJobWithMostMissedPointsData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobWithMostMissedPointsData.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobWithMostMissedPointsData.value = Result.Error(e)
            }
        }
    } // End

    /*Get today job with most alert Status widget data*/
    fun getTodayJobWithMostAlertData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            // Posts to mJobWithMostAlertsData. The body and result handling match the
            // missed-points loader, so the two widgets always cover the same range when loaded
            // together.
            try {
                val jsonProperty = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("from_date_time", DateUtility.getDashboardServerDate(calFrom)),
                    Pair("to_date_time", DateUtility.getDashboardServerDate(calTo)),
                    Pair("filter_type", filterType)
                )
                val response = remote.getTodayJobWithMostAlertData(jsonProperty)
                if (response.isSuccess) {
                    response.data?.let {
                        mJobWithMostAlertsData.value = Result.Success(it)
                    } ?: run {
                        mJobWithMostAlertsData.value = Result.Error(
                            IllegalStateException(
                                response.message
                            )
                        )
                    }
                } else {
                    mJobWithMostAlertsData.value = Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mJobWithMostAlertsData.value = Result.Error(e)
            }
        }
    } // End

    // Loaders that request dashboard widget and report data from the remote service and post
    // the results to live data.

    //region Widgets
    fun getAlertCountWidgetData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            // The body is only vehicle_ids. The result goes to mAlertCountObjectData once both the
            // flag and the data check pass.
            try {
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to mVehicleId
                )
                val response = remote.getAlertCountWidgetData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null)
                        mAlertCountObjectData.value = Result.Success(data)
                    else
                        mAlertCountObjectData.value =
                            Result.Error(IllegalStateException(response.message))
                } else {
                    mAlertCountObjectData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAlertCountObjectData.value = Result.Error(e)
            }
        }
    }

    fun getUnwantedFleetUsageData(filterType: Int, calFrom: Calendar, calTo: Calendar) {
        // This body mixes the company, branch and vehicle filters with millisecond timestamps
        // under from_date and to_date, unlike the older loaders that send formatted dates.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                    "filter_type" to filterType,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getUnwantedFleetUsageData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null)
                        mUnwantedUsageWidgetData.value = Result.Success(data)
                    else
                        mUnwantedUsageWidgetData.value =
                            Result.Error(IllegalStateException(response.message))
                } else {
                    mUnwantedUsageWidgetData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mUnwantedUsageWidgetData.value = Result.Error(e)
            }
        }
    }

    fun getProgressOfJobsMissedPoint(filterType: Int, calFrom: Calendar, calTo: Calendar) {

        viewModelScope.launch {
            // The request is built without filterType, calFrom or calTo and reads no filter field.
            // The flag and data checks then decide what reaches mProgressOfJobsMissedPointData.
            try {
                val response =
                    remote.getProgressOfJobsMissedPoint("https://run.mocky.io/v3/7717ce14-0a39-4ab6-84fe-cca2ecd9c45f")
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null)
                        mProgressOfJobsMissedPointData.value = Result.Success(data)
                    else
                        mProgressOfJobsMissedPointData.value =
                            Result.Error(IllegalStateException(response.message))
                } else {
                    mProgressOfJobsMissedPointData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mProgressOfJobsMissedPointData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleRunningStatusWidgetData() {
        // The only loader that reads the town, zone and ward filters. It sends no company, branch
        // or vehicle id, and its result goes to mVehicleRuntimeStatusData.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "town_id" to mTownId,
                    "zone_id" to mZoneId,
                    "ward_id" to mWardId
                )
                val response = remote.getVehicleRunningWidgetData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mVehicleRuntimeStatusData.value = Result.Success(data)
                } else {
                    mVehicleRuntimeStatusData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleRuntimeStatusData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleHaltAreaWidgetData() {
        // Sends the user and the three id filters with no dates. The result goes to
        // mVehicleHaltAreaWidgetData.
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
                val response = remote.getVehicleHaltAreaWidgetData(jsonProperty)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mVehicleHaltAreaWidgetData.value = Result.Success(data)
                } else {
                    mVehicleHaltAreaWidgetData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleHaltAreaWidgetData.value = Result.Error(e)
            }
        }
    }
    //endregion

    fun getTripVsTimeData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            // Sends the range as millisecond timestamps along with filter_type and the three id
            // filters. Success goes to mTripVsTimeData as an ObjectModeBean.
            try {
                val response = remote.getTripVsTimeWidgetData(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis, "filter_type" to filterType,
                        "company_id" to mCompanyId,
                        "branch_id" to mBranchId,
                        "vehicle_id" to mVehicleId,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mTripVsTimeData.value = Result.Success(data)
                    else mTripVsTimeData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mTripVsTimeData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mTripVsTimeData.value = Result.Error(e)
            }
        }
    }

    fun getAttendanceWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getAttendanceWidgetData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mAttendanceWidgetData.value = Result.Success(data)
                    else mAttendanceWidgetData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mAttendanceWidgetData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAttendanceWidgetData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleStatusWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getVehicleStatusWidgetData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mVehicleStatusData.value = Result.Success(data)
                    else mVehicleStatusData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mVehicleStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleStatusData.value = Result.Error(e)
            }
        }
    }

    fun getUnplannedTripWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getUnplannedTripWidgetData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mUnPlannedTripData.value = Result.Success(data)
                    else mUnPlannedTripData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mUnPlannedTripData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mUnPlannedTripData.value = Result.Error(e)
            }
        }
    }

    fun getRunningTripStatusWidgetData(
        filterType: Int, calFrom: Calendar, calTo: Calendar,
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getRunningTripStatusWideData(
                    getJsonProperty(
                        "filter_type" to filterType,
                        "vehicle_id" to mVehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                    )
                )
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) mRunningTripStatusData.value = Result.Success(data)
                    else mRunningTripStatusData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    mRunningTripStatusData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mRunningTripStatusData.value = Result.Error(e)
            }
        }
    }

    fun getPickupPointStatusWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // The body uses the same four keys as the trip loaders above. The local p is just
                // that JsonObject.
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "vehicle_id" to mVehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getPickupPointStatusWidgetData(p)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        mPickuPointStatusData.value = Result.Success(data)
                    } else {
                        mPickuPointStatusData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mPickuPointStatusData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mPickuPointStatusData.value = Result.Error(e)
            }
        }
    }

    fun getEmergencyTripWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // Same four-key body as the pickup point request. Results go to mEmergencyTripData
                // with the usual flag-then-data checks.
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "vehicle_id" to mVehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getEmergencyTripWidgetData(p)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        mEmergencyTripData.value = Result.Success(data)
                    } else {
                        mEmergencyTripData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mEmergencyTripData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mEmergencyTripData.value = Result.Error(e)
            }
        }
    }

    fun getParentLoginStatusWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // Same four-key body as the pickup and emergency requests, but the result is not
                // checked here.
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "vehicle_id" to mVehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getParentLoginStatusWidgetData(p)
                // toAPIResult alone decides between Success and Error, so this loader follows
                // whatever rules that extension applies. Only an exception thrown before or during
                // the conversion reaches the catch below.
                val result = response.toAPIResult()
                mParentLoginStatusData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
                mParentLoginStatusData.value = Result.Error(e)
            }
        }
    }

    fun getAdasDmsEventDistributionWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar,
        mContext: Context
    ) {
        viewModelScope.launch {
            // The second loader that logs through ApiLogUtility. As in getFleetStatusWidgetData,
            // the log call sits before the try block.
            ApiLogUtility.addLogData("getAdasDmsEventDistributionWidgetData")
            try {
                val p = getJsonProperty(
                    "user_id" to preference.userId,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId,
                    "from_date_time" to DateUtility.getDashboardServerDate(calFrom),
                    "to_date_time" to DateUtility.getDashboardServerDate(calTo),
                    "filter_type" to filterType
                )
                val response = remote.getAdasDmsEventDistributionWidgetData(p)
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        // Give every chart entry its own random colour
                        data.chartData.forEach { record ->
                            record.color = Utility(mContext).getRandomColor()
                        }
                        // The colours are set on the records before Success is posted, so the
                        // first observer callback already sees them. Every reload picks fresh
                        // random colours, and a new Utility is built from mContext for each
                        // record.
                        mAdasDmsEventDistributionData.value = Result.Success(data)
                    } else {
                        mAdasDmsEventDistributionData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mAdasDmsEventDistributionData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAdasDmsEventDistributionData.value = Result.Error(e)
            }
        }
    }

    fun getTrailerAllocationWidgetData(
        filterType: Int,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // Sends only filter_type and the range as millisecond timestamps. No user id or
                // company, branch or vehicle filter goes into this request.
                val p = getJsonProperty(
                    "filter_type" to filterType,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )

                val response = remote.getTrailerAllocationWidgetData(p)
                // As with the parent login widget, toAPIResult turns the response into the Result
                // posted to mTrailerAllocationData.
                val result = response.toAPIResult()
                mTrailerAllocationData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
                mTrailerAllocationData.value = Result.Error(e)
            }
        }
    }
}
