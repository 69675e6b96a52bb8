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

/**
 * Holds one LiveData per dashboard widget, each wrapped in Result. Every widget can show its own
 * loading, success or failure state, so one failed widget does not block the rest.
 */
class DashboardViewModel : BaseViewModel() {

    /**
     * Each field here is a MutableLiveData exposed as a public val. The reference never changes,
     * so observers stay attached, but any caller can post values to it.
     */
    val mFleetStatus: MutableLiveData<Result<DashboardStatusBean>> = MutableLiveData()
    val mFleetUsage: MutableLiveData<Result<DashboardFleetUsageBean>> = MutableLiveData()
    /**
     * Many widgets share WidgetBean as their payload type. Widgets are told apart by the field
     * that carries them, not by the payload type, so posting to the wrong field would pass type
     * checking.
     */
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
     * Carries the outcome of saving the feedback form as a String result instead of a widget
     * payload.
     */
    val mSaveFeedBackForm: MutableLiveData<Result<String>> = MutableLiveData()
    /**
     * Log, device and usage widgets use ObjectModeBean rather than WidgetBean. Moving one of these
     * fields to the other type would break every observer that reads it.
     */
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
    val mVariableExpenseData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mFixedExpenseData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mCostDistributionData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mFuelVsDistanceData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * Reports only whether saving a widget date filter succeeded, as a Boolean result.
     */
    val mSaveDashboardWidgetDateFilterData: MutableLiveData<Result<Boolean>> = MutableLiveData()
    val mActiveElockStatusData: MutableLiveData<Result<ActiveElockStatusBean>> = MutableLiveData()
    val mElockBatteryStatusData: MutableLiveData<Result<ElockBatteryStatusBean>> = MutableLiveData()
    val mElockViolation: MutableLiveData<Result<ElockViolationBean>> = MutableLiveData()
    val mWorkEfficiency: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mFuelPriceData: MutableLiveData<Result<FuelPriceItem>> = MutableLiveData()

    // ADAS and DMS event widgets
    val mAdasEventWidgetData: MutableLiveData<Result<AdasDmsEventItem>> = MutableLiveData()
    /**
     * ADAS and DMS events use the same AdasDmsEventItem type but separate LiveData, so each card
     * updates on its own.
     */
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
    val mVehicleHaltAreaWidgetData: MutableLiveData<Result<VehicleHaltAreaWidgetBean>> = MutableLiveData()
    val mVehicleRuntimeStatusData: MutableLiveData<Result<VehicleRuntimeStatusWidgetBean>> = MutableLiveData()

    // Job Status Widget
    val mJobStatusData: MutableLiveData<Result<JobStatusItem>> = MutableLiveData()
    /**
     * Job status, starting status and checkpoint status share JobStatusItem. The fields below,
     * including alerts and missed-point progress, share JobWithMostMissedPointsItem.
     */
    val mJobStartingStatusData: MutableLiveData<Result<JobStatusItem>> = MutableLiveData()
    val mCheckPointStatus: MutableLiveData<Result<JobStatusItem>> = MutableLiveData()
    val mJobWithMostMissedPointsData: MutableLiveData<Result<JobWithMostMissedPointsItem>> = MutableLiveData()
    val mJobWithMostAlertsData: MutableLiveData<Result<JobWithMostMissedPointsItem>> = MutableLiveData()
    val mProgressOfJobsMissedPointData: MutableLiveData<Result<JobWithMostMissedPointsItem>> = MutableLiveData()

    val mUnwantedUsageWidgetData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    val mAlertCountObjectData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    /**
     * Distribution of ADAS and DMS events, separate from the per-event widgets above.
     */
    val mAdasDmsEventDistributionData: MutableLiveData<Result<DashboardAdasDmsEventDistributionBean>> = MutableLiveData()
    val mTripVsTimeData: MutableLiveData<Result<ObjectModeBean>> = MutableLiveData()
    val mAttendanceWidgetData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()

    /**
     * These trip, pickup, parent login and trailer widgets are private, unlike the widgets above.
     * Code outside this class cannot observe or post to them.
     */
    private val mVehicleStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    private val mUnPlannedTripData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    private val mRunningTripStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    private val mPickuPointStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    private val mEmergencyTripData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    private val mParentLoginStatusData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()
    private val mTrailerAllocationData: MutableLiveData<Result<WidgetBean>> = MutableLiveData()

    /**
     * Company id filter; a string, like its siblings, so it can be passed through as text without
     * conversion.
     */
    private var mCompanyId = "0"
    /**
     * Each id filter starts as the string "0", not null or empty, so it always holds a value;
     * whether "0" means no filter is decided by whatever reads it.
     */
    private var mBranchId = "0"
    private var mVehicleId = "0"
    private var mTownId = "0"
    private var mZoneId = "0"
    private var mWardId = "0"

    companion object {
        /**
         * These three request keys separate the cost distribution, fixed expense and variable
         * expense widgets. Each widget has its own LiveData, so the key chosen must match the
         * LiveData that receives the result.
         */
        private const val COST_DISTRIBUTION_REQUEST_DATA = "fleet_expense"
        private const val FIXED_EXPENSE_REQUEST_DATA = "fix_expense"
        private const val VARIABLE_EXPENSE_REQUEST_DATA = "variable_expense"
    }

    /**
     * Index of the selected dashboard tab, starting at 0 for the first tab; it is private, so it
     * changes only inside this view model.
     */
    private var mCurrentTabPosition = 0

}
