package welratec.trakzee.reports

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.models.AlertSummaryCardItem
import welratec.trakzee.models.AnalogDataDetailItem
import welratec.trakzee.models.AnalogDataSummaryItem
import welratec.trakzee.models.BatteryChargeDischargeDetailItem
import welratec.trakzee.models.BatteryChargeDischargeSummaryItem
import welratec.trakzee.models.BatteryFaultDetailItem
import welratec.trakzee.models.BatteryFaultSummaryItem
import welratec.trakzee.models.BatteryGraphModel
import welratec.trakzee.models.BatteryTemperatureDetailItem
import welratec.trakzee.models.BatteryTemperatureSummaryItem
import welratec.trakzee.models.DayWiseDistanceItem
import welratec.trakzee.models.DayWiseWorkHourItem
import welratec.trakzee.models.DigitalPortDetailItem
import welratec.trakzee.models.DigitalPortSummaryItem
import welratec.trakzee.models.DriverAlertDetailModel
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.models.DriverJobDetailItem
import welratec.trakzee.models.DriverJobSummaryItem
import welratec.trakzee.models.EVParameterSummaryItem
import welratec.trakzee.models.EcoDrivingDetailItem
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.models.EfficiencySummaryItem
import welratec.trakzee.models.ElockStatusItem
import welratec.trakzee.models.ExpenseDetail
import welratec.trakzee.models.ExpenseSummaryItem
import welratec.trakzee.models.FuelAbnormalDetailsItem
import welratec.trakzee.models.FuelAbnormalSummaryItem
import welratec.trakzee.models.FuelConsumptionItem
import welratec.trakzee.models.FuelEconomyDetailsItem
import welratec.trakzee.models.FuelEconomySummaryItem
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.models.FuelTripListItem
import welratec.trakzee.models.FuelTripSummaryItem
import welratec.trakzee.models.GeofenceMapDetailItem
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.models.JobFilterItem
import welratec.trakzee.models.JobFuelDetailItem
import welratec.trakzee.models.JobFuelSummaryItem
import welratec.trakzee.models.JobSummaryDetailItem
import welratec.trakzee.models.JobSummaryItem
import welratec.trakzee.models.LockUnlockDetailItem
import welratec.trakzee.models.LockUnlockSummaryItem
import welratec.trakzee.models.ObjectChargingPatternItem
import welratec.trakzee.models.ObjectEfficiencyDetailItem
import welratec.trakzee.models.ObjectJobDetailItem
import welratec.trakzee.models.ObjectJobSummaryItem
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.models.ObjectTirePressureSummaryItem
import welratec.trakzee.models.OverSpeedDetailItem
import welratec.trakzee.models.OverSpeedSummaryItem
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.models.PaymentHistoryItem
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.models.RPMDetailSummaryItem
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.models.ReminderStatusReportItem
import welratec.trakzee.models.SMSEmailDetailModel
import welratec.trakzee.models.SMSEmailSummayModel
import welratec.trakzee.models.SpeedVsDistanceItem
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.models.SystemLogReportItem
import welratec.trakzee.models.TemperatureDailyDetailItem
import welratec.trakzee.models.TemperatureDailySummaryItem
import welratec.trakzee.models.TemperatureStatusItem
import welratec.trakzee.models.TireEventDetailItem
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.models.TireEventsModel
import welratec.trakzee.models.TireStatusItem
import welratec.trakzee.models.TollDistanceDetailItem
import welratec.trakzee.models.TollDistanceItem
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TravelDetailWithGraphItem
import welratec.trakzee.models.TripEVDetailItem
import welratec.trakzee.models.TripEVSummaryItem
import welratec.trakzee.models.TripJobData
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.models.UtilizationSummaryItem
import welratec.trakzee.models.VehicleCostSummaryItem
import welratec.trakzee.models.VehicleItem
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.models.ViolationDetailItem
import welratec.trakzee.models.ViolationSummaryItem
import welratec.trakzee.models.WorkHourDetailItem
import welratec.trakzee.models.WorkHourSummaryItem
import welratec.trakzee.models.WorkHourVsFuelMileageItem
import welratec.trakzee.reports.alertstatus.AlertStatusItem

/**
 * Shared state holder for the report screens. Each report keeps its own stream, so loading one
 * report never replaces the result another screen is showing. A LiveData keeps its last value and
 * hands it to every new observer at once. A screen that subscribes again gets the previous Result
 * before any new request finishes.
 */
class BaseReportViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Plain fields, not streams: changing them notifies no one. Readers must check them at the
     * moment they build a request or render. Like every field here, they survive configuration
     * changes with the ViewModel, but not the loss of the process.
     */
    var isSpeedChecked = false
    var isTemperatureChecked = false
    /**
     * Starts at 0 until a screen sets it. Code that compares speeds against it must treat 0 as
     * "not set yet" if that matters to the comparison.
     */
    var maxSpeed = 0

    /**
     * Pattern used throughout: the MutableLiveData stays private and only a read-only LiveData is
     * exposed. Only this class can publish, and observers can only listen.
     */
    private val mCustomizedReportData = MutableLiveData<Result<ArrayList<Header>>>()
    fun getCustomizedReportData(): LiveData<Result<ArrayList<Header>>> = mCustomizedReportData
    private val mFilterVehicle = MutableLiveData<Result<ArrayList<VehicleItem>>>()
    fun getFilterVehicleData(): LiveData<Result<ArrayList<VehicleItem>>> = mFilterVehicle
    /**
     * Result<Boolean> carries success or failure of a mode switch, not a list. Observers branch on
     * the Result state before reading the flag.
     */
    private val mReportModeData = MutableLiveData<Result<Boolean>>()
    fun getReportModeData(): LiveData<Result<Boolean>> = mReportModeData
    /**
     * Closing a job reports only whether it succeeded. The job list lives in a separate stream and
     * changes only when that stream is published again.
     */
    private val mCloseJobStatus = MutableLiveData<Result<Boolean>>()
    fun getCloseJobStatus(): LiveData<Result<Boolean>> = mCloseJobStatus
    private val mJobData = MutableLiveData<Result<ArrayList<TripJobData>>>()
    fun getJobData(): LiveData<Result<ArrayList<TripJobData>>> = mJobData

    // Travel Log
    internal val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()
    /**
     * Read-only view over the internal stream. Anything in the module may post to the internal
     * stream, and every observer of getReportData sees that post, because both names refer to the
     * same object.
     */
    private val mReportDataData: LiveData<Result<ReportResponseWrapper>> = _reportData
    fun getReportData(): LiveData<Result<ReportResponseWrapper>> = mReportDataData
    private val mTravelSummaryData = MutableLiveData<Result<ArrayList<TravelAndStopSummaryItem>>>()
    fun getTravelSummaryData(): LiveData<Result<ArrayList<TravelAndStopSummaryItem>>> = mTravelSummaryData
    /**
     * Holds one item, not a list: the detail and its graph data arrive together as one value.
     */
    private val mTravelDetailData = MutableLiveData<Result<TravelDetailWithGraphItem>>()
    fun getTravelDetailData(): LiveData<Result<TravelDetailWithGraphItem>> = mTravelDetailData

    // Trip Details
    private val mTripSummaryData = MutableLiveData<Result<ArrayList<TripSummaryItem>>>()
    fun getTripSummaryData(): LiveData<Result<ArrayList<TripSummaryItem>>> = mTripSummaryData
    private val mTripDetailData = MutableLiveData<Result<ArrayList<TripListItem>>>()
    fun getTripDetailData(): LiveData<Result<ArrayList<TripListItem>>> = mTripDetailData

    // Fuel Trip Report
    private val mFuelTripSummaryData = MutableLiveData<Result<ArrayList<FuelTripSummaryItem>>>()
    fun getFuelTripSummaryData(): LiveData<Result<ArrayList<FuelTripSummaryItem>>> = mFuelTripSummaryData
    private val mFuelTripDetailData = MutableLiveData<Result<ArrayList<FuelTripListItem>>>()
    fun getFuelTripDetailData(): LiveData<Result<ArrayList<FuelTripListItem>>> = mFuelTripDetailData

    // Stoppage Details
    private val mStoppageSummaryData = MutableLiveData<Result<ArrayList<StopSummaryItem>>>()
    fun getStoppageSummaryData(): LiveData<Result<ArrayList<StopSummaryItem>>> = mStoppageSummaryData

    private val mStoppageDetailData = MutableLiveData<Result<ArrayList<StoppageDetailItem>>>()
    fun getStoppageDetailData(): LiveData<Result<ArrayList<StoppageDetailItem>>> = mStoppageDetailData

    // AC Misused Report
    private val mAcMisusedSummaryData = MutableLiveData<Result<ArrayList<AcMisusedSummaryItem>>>()
    fun getAcMisusedSummaryData(): LiveData<Result<ArrayList<AcMisusedSummaryItem>>> = mAcMisusedSummaryData

    // RFID Data Report
    private val mRFIDSummaryData = MutableLiveData<Result<ArrayList<RFIDDataItem>>>()
    fun getRFIDSummaryData(): LiveData<Result<ArrayList<RFIDDataItem>>> = mRFIDSummaryData

    // Ignition Details
    private val mIgnitionSummaryData = MutableLiveData<Result<ArrayList<IgnitionSummaryItem>>>()
    fun getIgnitionSummaryData(): LiveData<Result<ArrayList<IgnitionSummaryItem>>> = mIgnitionSummaryData

    private val mIgnitionDetailData = MutableLiveData<Result<ArrayList<IgnitionDetailItem>>>()
    fun getIgnitionDetailData(): LiveData<Result<ArrayList<IgnitionDetailItem>>> = mIgnitionDetailData

    // Ac Vehicle Report
    private val mAcMisusedData = MutableLiveData<Result<ArrayList<AcMisusedDetailItem>>>()
    fun getAcMisusedData(): LiveData<Result<ArrayList<AcMisusedDetailItem>>> = mAcMisusedData

    // Object Status Report
    private val mObjectStatusData = MutableLiveData<Result<ArrayList<ObjectStatusItem>>>()
    fun getObjectStatusData(): LiveData<Result<ArrayList<ObjectStatusItem>>> = mObjectStatusData

    // Tier Event Report
    private val mTireEventSummaryData = MutableLiveData<Result<ArrayList<TireEventSummaryItem>>>()
    fun getTireEventSummaryData(): LiveData<Result<ArrayList<TireEventSummaryItem>>> = mTireEventSummaryData
    private val mTireEventDetailData = MutableLiveData<Result<ArrayList<TireEventDetailItem>>>()
    fun getTireEventDetailData(): LiveData<Result<ArrayList<TireEventDetailItem>>> = mTireEventDetailData

    // Expense Report
    private val mExpenseSummaryData = MutableLiveData<Result<ArrayList<ExpenseSummaryItem>>>()
    fun getExpenseSummaryData(): LiveData<Result<ArrayList<ExpenseSummaryItem>>> = mExpenseSummaryData

    // Idle Details
    private val mIdleSummaryData = MutableLiveData<Result<ArrayList<IdleSummaryItem>>>()
    fun getIdleSummaryData(): LiveData<Result<ArrayList<IdleSummaryItem>>> = mIdleSummaryData
    private val mIdleDetailData = MutableLiveData<Result<ArrayList<IdleDetailItem>>>()
    fun getIdleDetailData(): LiveData<Result<ArrayList<IdleDetailItem>>> = mIdleDetailData

    // Inactive Details
    private val mInactiveSummaryData = MutableLiveData<Result<ArrayList<InactiveSummaryItem>>>()
    fun getInactiveSummaryData(): LiveData<Result<ArrayList<InactiveSummaryItem>>> = mInactiveSummaryData
    private val mInactiveDetail = MutableLiveData<Result<ArrayList<InactiveDetailItem>>>()
    fun getInactiveDetailData(): LiveData<Result<ArrayList<InactiveDetailItem>>> = mInactiveDetail

    // Speed Vs Distance Report
    private val mSpeedVsDistanceData = MutableLiveData<Result<ArrayList<SpeedVsDistanceItem>>>()
    fun getSpeedVsDistanceData(): LiveData<Result<ArrayList<SpeedVsDistanceItem>>> = mSpeedVsDistanceData

    // AC Report
    private val mAcSummaryData = MutableLiveData<Result<ArrayList<AcSummaryItem>>>()
    fun getAcSummaryData(): LiveData<Result<ArrayList<AcSummaryItem>>> = mAcSummaryData

    private val mAcDetailData = MutableLiveData<Result<ArrayList<AcDetailItem>>>()
    fun getAcDetailData(): LiveData<Result<ArrayList<AcDetailItem>>> = mAcDetailData

    // SMS Email Report
    private val mSmsEmailSummaryData = MutableLiveData<Result<ArrayList<SMSEmailSummayModel>>>()
    fun getSmsEmailSummaryData(): LiveData<Result<ArrayList<SMSEmailSummayModel>>> = mSmsEmailSummaryData

    private val mSmsEmailDetailData = MutableLiveData<Result<ArrayList<SMSEmailDetailModel>>>()
    fun getSmsEmailDetailData(): LiveData<Result<ArrayList<SMSEmailDetailModel>>> = mSmsEmailDetailData

    // Driver Jusitfy Report
    private val mDriverRatingSummaryData = MutableLiveData<Result<ArrayList<EcoDrivingSummaryItem.EcoDrivingSummary>>>()
    fun getDriverRatingSummaryData(): LiveData<Result<ArrayList<EcoDrivingSummaryItem.EcoDrivingSummary>>> = mDriverRatingSummaryData

    /**
     * Same as the summary above: items are the nested EcoDrivingDetail type.
     */
    private val mDriverRatingDetailData = MutableLiveData<Result<ArrayList<EcoDrivingDetailItem.EcoDrivingDetail>>>()
    fun getDriverRatingDetailData(): LiveData<Result<ArrayList<EcoDrivingDetailItem.EcoDrivingDetail>>> = mDriverRatingDetailData

    // Tier Allocation Report
    private val mVehicleTierAllocationSummaryData = MutableLiveData<Result<ArrayList<VehicleTireAllocationTireSummaryModel>>>()
    fun getVehicleTierAllocationSummaryData(): LiveData<Result<ArrayList<VehicleTireAllocationTireSummaryModel>>> = mVehicleTierAllocationSummaryData

    /**
     * Detail rows use TireEventsModel rather than a type named after allocation. Code that posts
     * here must build that type.
     */
    private val mVehicleTierAllocationDetailData = MutableLiveData<Result<ArrayList<TireEventsModel>>>()
    fun getVehicleTierAllocationDetailData(): LiveData<Result<ArrayList<TireEventsModel>>> = mVehicleTierAllocationDetailData

    // Driver Alert Report
    private val mDriverAlertSummaryData = MutableLiveData<Result<ArrayList<DriverAlertSummaryModel>>>()
    fun getDriverAlertSummaryData(): LiveData<Result<ArrayList<DriverAlertSummaryModel>>> = mDriverAlertSummaryData

    private val mDriverDetailData = MutableLiveData<Result<ArrayList<DriverAlertDetailModel>>>()
    fun getDriverDetailData(): LiveData<Result<ArrayList<DriverAlertDetailModel>>> = mDriverDetailData

    // Analog Data Report
    private val mAnalogSummaryData = MutableLiveData<Result<ArrayList<AnalogDataSummaryItem>>>()
    fun getAnalogSummaryData(): LiveData<Result<ArrayList<AnalogDataSummaryItem>>> = mAnalogSummaryData

    private val mAnalogDetailData = MutableLiveData<Result<ArrayList<AnalogDataDetailItem>>>()
    fun getAnalogDetailData(): LiveData<Result<ArrayList<AnalogDataDetailItem>>> = mAnalogDetailData

    // Geofence Repot
    private val mGeofenceSummaryData = MutableLiveData<Result<ArrayList<GeofenceSummaryReportItem>>>()
    fun getGeofenceSummaryData(): LiveData<Result<ArrayList<GeofenceSummaryReportItem>>> = mGeofenceSummaryData

    private val mGeofenceDetailData = MutableLiveData<Result<ArrayList<GeofenceReportDetailItem>>>()
    fun getGeofenceDetailData(): LiveData<Result<ArrayList<GeofenceReportDetailItem>>> = mGeofenceDetailData

    // POI Repot
    private val mPOISummaryData = MutableLiveData<Result<ArrayList<POISummaryItem>>>()
    fun getPOISummaryData(): LiveData<Result<ArrayList<POISummaryItem>>> = mPOISummaryData

    private val mPOISummaryDetailData = MutableLiveData<Result<ArrayList<POIDetailItem>>>()
    fun getPOISummaryDetailData(): LiveData<Result<ArrayList<POIDetailItem>>> = mPOISummaryDetailData

    // Expense Report
    private val mExpenseDetailData = MutableLiveData<Result<ArrayList<ExpenseDetail>>>()
    fun getExpenseDetailData(): LiveData<Result<ArrayList<ExpenseDetail>>> = mExpenseDetailData

    //fuel consumption report
    private val mFuelConsumptionSummaryData = MutableLiveData<Result<ArrayList<FuelConsumptionItem>>>()
    fun getFuelConsumptionSummaryData(): LiveData<Result<ArrayList<FuelConsumptionItem>>> = mFuelConsumptionSummaryData

    //vehicle cost report
    private val mVehicleCostData = MutableLiveData<Result<ArrayList<VehicleCostSummaryItem>>>()
    fun getVehicleCostSummaryData(): LiveData<Result<ArrayList<VehicleCostSummaryItem>>> = mVehicleCostData

    private val mFuelFillDrainSummaryData = MutableLiveData<Result<ArrayList<FuelFillDrainSummaryItem>>>()
    fun getFuelFillDrainSummaryData(): LiveData<Result<ArrayList<FuelFillDrainSummaryItem>>> = mFuelFillDrainSummaryData

    //digital port data report
    private val mDigitalPortSummaryData = MutableLiveData<Result<ArrayList<DigitalPortSummaryItem>>>()
    fun getDigitalPortSummaryData(): LiveData<Result<ArrayList<DigitalPortSummaryItem>>> = mDigitalPortSummaryData

    private val mDigitalPortDetailData = MutableLiveData<Result<ArrayList<DigitalPortDetailItem>>>()
    fun getDigitalPortDetailData(): LiveData<Result<ArrayList<DigitalPortDetailItem>>> = mDigitalPortDetailData

    //rag score report
    private val mRagScoreSummaryData = MutableLiveData<Result<ArrayList<RagScoreItem>>>()
    fun getRagScoreSummaryData(): LiveData<Result<ArrayList<RagScoreItem>>> = mRagScoreSummaryData

    //violation report
    private val mViolationSummaryData = MutableLiveData<Result<ArrayList<ViolationSummaryItem>>>()
    fun getViolationSummaryData(): LiveData<Result<ArrayList<ViolationSummaryItem>>> = mViolationSummaryData

    private val mViolationDetailData = MutableLiveData<Result<ArrayList<ViolationDetailItem>>>()
    fun getViolationDetailData(): LiveData<Result<ArrayList<ViolationDetailItem>>> = mViolationDetailData

    //lock unlock report
    private val mLockUnlockSummaryData = MutableLiveData<Result<ArrayList<LockUnlockSummaryItem>>>()
    fun getLockUnlockSummaryData(): LiveData<Result<ArrayList<LockUnlockSummaryItem>>> = mLockUnlockSummaryData

    private val mLockUnlockDetailData = MutableLiveData<Result<ArrayList<LockUnlockDetailItem>>>()
    fun getLockUnlockDetailData(): LiveData<Result<ArrayList<LockUnlockDetailItem>>> = mLockUnlockDetailData

    private val mElockStatusSummaryData = MutableLiveData<Result<ArrayList<ElockStatusItem>>>()
    fun getElockStatusSummaryData(): LiveData<Result<ArrayList<ElockStatusItem>>> = mElockStatusSummaryData

    //object Alert Report
    private val mObjectAlertSummaryData = MutableLiveData<Result<ArrayList<AlertSummaryCardItem>>>()
    fun getObjectAlertSummaryData(): LiveData<Result<ArrayList<AlertSummaryCardItem>>> = mObjectAlertSummaryData

    private val mAlertDetailData = MutableLiveData<Result<ArrayList<AlertDetailCardItem>>>()
    fun getAlertDetailData(): LiveData<Result<ArrayList<AlertDetailCardItem>>> = mAlertDetailData

    //efficiency report
    private val mEfficiencySummaryData = MutableLiveData<Result<ArrayList<EfficiencySummaryItem>>>()
    fun getEfficiencySummaryData(): LiveData<Result<ArrayList<EfficiencySummaryItem>>> = mEfficiencySummaryData

    private val mEfficiencyDetailData = MutableLiveData<Result<ArrayList<ObjectEfficiencyDetailItem>>>()
    fun getEfficiencyDetailData(): LiveData<Result<ArrayList<ObjectEfficiencyDetailItem>>> = mEfficiencyDetailData

    //Geofence Map Detail Report
    private val mGeofenceMapDetailData = MutableLiveData<Result<GeofenceMapDetailItem>>()
    fun getGeofenceMapDetailData(): LiveData<Result<GeofenceMapDetailItem>> = mGeofenceMapDetailData

    private val mAdasDmsObjectSummaryData = MutableLiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>>()
    fun getAdasDmsObjectSummaryData(): LiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>> = mAdasDmsObjectSummaryData

    //adas dsm object Detail Report
    private val mAdasDmsObjectDetailData = MutableLiveData<Result<ArrayList<AdasDmsObjectDetailItem>>>()
    fun getAdasDmsObjectDetailData(): LiveData<Result<ArrayList<AdasDmsObjectDetailItem>>> = mAdasDmsObjectDetailData

    //adas dsm Driver Status Report
    private val mAdasDmsDriverSummaryData = MutableLiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>>()
    fun getAdasDmsDriverSummaryData(): LiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>> = mAdasDmsDriverSummaryData

    //adas dsm Driver Detail Report
    private val mAdasDmsDriverDetailData = MutableLiveData<Result<ArrayList<AdasDmsObjectDetailItem>>>()
    fun getAdasDmsDriverDetailData(): LiveData<Result<ArrayList<AdasDmsObjectDetailItem>>> = mAdasDmsDriverDetailData

    //Alert Status Details Report
    private val mAlertStatusData = MutableLiveData<Result<ArrayList<AlertStatusItem>>>()
    fun getAlertStatusData(): LiveData<Result<ArrayList<AlertStatusItem>>> = mAlertStatusData

    /**
     * Result of adding a comment is a single String, not a list of alerts. The alert status list
     * changes only when its own stream is published again.
     */
    private val mAddAlertCommentData = MutableLiveData<Result<(String)>>()
    fun getAddAlertCommentData(): LiveData<Result<(String)>> = mAddAlertCommentData

    //payment history Report
    private var mGetPaymentData = MutableLiveData<Result<ArrayList<PaymentHistoryItem>>>()
    fun getPaymentData(): MutableLiveData<Result<ArrayList<PaymentHistoryItem>>> = mGetPaymentData

    //system log report
    private val mSystemLogReportItem = MutableLiveData<Result<ArrayList<SystemLogReportItem>>>()
    fun getSystemLogReportItemData(): LiveData<Result<ArrayList<SystemLogReportItem>>> = mSystemLogReportItem

    //rpm report
    private val mRpmSummaryDetailData = MutableLiveData<Result<ArrayList<RPMDetailSummaryItem>>>()
    fun getRpmSummaryDetailData(): LiveData<Result<ArrayList<RPMDetailSummaryItem>>> = mRpmSummaryDetailData

    //reminder status report
    private val mReminderStateReportData = MutableLiveData<Result<ArrayList<ReminderStatusReportItem>>>()
    fun getReminderStateReportData(): LiveData<Result<ArrayList<ReminderStatusReportItem>>> = mReminderStateReportData

    //adas report detail
    private val mAdasDetailData = MutableLiveData<Result<ADASDetailModel>>()
    fun getAdasDetailData(): LiveData<Result<ADASDetailModel>> = mAdasDetailData

    //Tier Status Report
    private val mTierStatusData = MutableLiveData<Result<ArrayList<TireStatusItem>>>()
    fun getTireStatusData(): LiveData<Result<ArrayList<TireStatusItem>>> = mTierStatusData

    //Toll Distance Summary Report
    private val mTollDistanceSummaryData = MutableLiveData<Result<ArrayList<TollDistanceItem>>>()
    fun getTollDistanceSummaryData(): LiveData<Result<ArrayList<TollDistanceItem>>> = mTollDistanceSummaryData

    //Toll Distance Detail Report
    private val mTollDistanceDetailData = MutableLiveData<Result<ArrayList<TollDistanceDetailItem>>>()
    fun getTollDistanceDetailData(): LiveData<Result<ArrayList<TollDistanceDetailItem>>> = mTollDistanceDetailData

    //Fuel Economy Summary Report
    private val mFuelEconomySummaryData = MutableLiveData<Result<ArrayList<FuelEconomySummaryItem>>>()
    fun getFuelEconomySummaryData(): LiveData<Result<ArrayList<FuelEconomySummaryItem>>> = mFuelEconomySummaryData

    //Fuel Economy Detail Report
    private val mFuelEconomyDetailsData = MutableLiveData<Result<ArrayList<FuelEconomyDetailsItem>>>()
    fun getFuelEconomyDetailsData(): LiveData<Result<ArrayList<FuelEconomyDetailsItem>>> = mFuelEconomyDetailsData

    //Fuel Abnormal Summary Report
    private val mFuelAbnormalSummaryData = MutableLiveData<Result<ArrayList<FuelAbnormalSummaryItem>>>()
    fun getFuelAbnormalSummaryData(): LiveData<Result<ArrayList<FuelAbnormalSummaryItem>>> = mFuelAbnormalSummaryData

    //Fuel Abnormal Detail Report
    private val mFuelAbnormalDetailsData = MutableLiveData<Result<ArrayList<FuelAbnormalDetailsItem>>>()
    fun getFuelAbnormalDetailsData(): LiveData<Result<ArrayList<FuelAbnormalDetailsItem>>> = mFuelAbnormalDetailsData

    //battery temperature summary
    private val mBatteryTemperatureSummaryData = MutableLiveData<Result<ArrayList<BatteryTemperatureSummaryItem>>>()
    fun getBatteryTemperatureSummaryData(): LiveData<Result<ArrayList<BatteryTemperatureSummaryItem>>> = mBatteryTemperatureSummaryData

    private val mBatteryTemperatureDetailData = MutableLiveData<Result<ArrayList<BatteryTemperatureDetailItem>>>()
    fun getBatteryTemperatureDetailData(): LiveData<Result<ArrayList<BatteryTemperatureDetailItem>>> = mBatteryTemperatureDetailData

    /**
     * The chart data is a third stream next to summary and detail. The graph can arrive or fail on
     * its own, without changing the table streams.
     */
    private val mBatteryTemperatureChartDetailData = MutableLiveData<Result<ArrayList<BatteryGraphModel>>>()
    fun getBatteryTemperatureChartDetailData(): LiveData<Result<ArrayList<BatteryGraphModel>>> = mBatteryTemperatureChartDetailData

    private val mTripEVSummaryData = MutableLiveData<Result<ArrayList<TripEVSummaryItem>>>()
    fun getTripEVSummaryData(): LiveData<Result<ArrayList<TripEVSummaryItem>>> = mTripEVSummaryData

    private val mTripEVDetailData = MutableLiveData<Result<ArrayList<TripEVDetailItem>>>()
    fun getTripEVDetailData(): LiveData<Result<ArrayList<TripEVDetailItem>>> = mTripEVDetailData

    private val mObjectChargingPatternData = MutableLiveData<Result<ArrayList<ObjectChargingPatternItem>>>()
    fun getObjectChargingPatternData(): LiveData<Result<ArrayList<ObjectChargingPatternItem>>> = mObjectChargingPatternData

    private val mBatteryChargeDischargeSummaryData = MutableLiveData<Result<ArrayList<BatteryChargeDischargeSummaryItem>>>()
    fun getBatteryChargeDischargeSummaryData(): LiveData<Result<ArrayList<BatteryChargeDischargeSummaryItem>>> = mBatteryChargeDischargeSummaryData

    private val mBatteryChargeDischargeDetailData = MutableLiveData<Result<ArrayList<BatteryChargeDischargeDetailItem>>>()
    fun getBatteryChargeDischargeDetailData(): LiveData<Result<ArrayList<BatteryChargeDischargeDetailItem>>> = mBatteryChargeDischargeDetailData

    private val mBatteryFaultSummaryData = MutableLiveData<Result<ArrayList<BatteryFaultSummaryItem>>>()
    fun getBatteryFaultSummaryData(): LiveData<Result<ArrayList<BatteryFaultSummaryItem>>> = mBatteryFaultSummaryData

    private val mBatteryFaultDetailData = MutableLiveData<Result<ArrayList<BatteryFaultDetailItem>>>()
    fun getBatteryFaultDetailData(): LiveData<Result<ArrayList<BatteryFaultDetailItem>>> = mBatteryFaultDetailData

    private val mEVParameterStatusData = MutableLiveData<Result<ArrayList<EVParameterSummaryItem>>>()
    fun getEVParameterStatusData(): LiveData<Result<ArrayList<EVParameterSummaryItem>>> = mEVParameterStatusData

    private val mUtilizationSummaryData = MutableLiveData<Result<ArrayList<UtilizationSummaryItem>>>()
    fun getUtilizationSummaryData(): LiveData<Result<ArrayList<UtilizationSummaryItem>>> = mUtilizationSummaryData

    private val mWorkHourSummaryData = MutableLiveData<Result<ArrayList<WorkHourSummaryItem>>>()
    fun getWorkHourSummaryData(): LiveData<Result<ArrayList<WorkHourSummaryItem>>> = mWorkHourSummaryData

    private val mWorkHourDetailData = MutableLiveData<Result<ArrayList<WorkHourDetailItem>>>()
    fun getWorkHourDetailData(): LiveData<Result<ArrayList<WorkHourDetailItem>>> = mWorkHourDetailData

    /**
     * Day-wise streams are each tied to one item type. Distance and work hours load and fail
     * independently of each other.
     */
    private val mDayWiseDistanceSummary = MutableLiveData<Result<ArrayList<DayWiseDistanceItem>>>()
    fun getDayWiseDistanceSummaryData(): LiveData<Result<ArrayList<DayWiseDistanceItem>>> = mDayWiseDistanceSummary

    private val mDayWiseWorkHourSummary = MutableLiveData<Result<ArrayList<DayWiseWorkHourItem>>>()
    fun getDayWiseWorkHourSummaryData(): LiveData<Result<ArrayList<DayWiseWorkHourItem>>> = mDayWiseWorkHourSummary

    private val mOverSpeedSummaryData = MutableLiveData<Result<ArrayList<OverSpeedSummaryItem>>>()
    fun getOverSpeedSummaryData(): LiveData<Result<ArrayList<OverSpeedSummaryItem>>> = mOverSpeedSummaryData

    private val mOverSpeedDetailData = MutableLiveData<Result<ArrayList<OverSpeedDetailItem>>>()
    fun getOverSpeedDetailData(): LiveData<Result<ArrayList<OverSpeedDetailItem>>> = mOverSpeedDetailData

    /**
     * The combined work-hour and fuel-mileage result comes in one list. It does not depend on the
     * separate work-hour streams above.
     */
    private val mWorkHourVsFuelMileage = MutableLiveData<Result<ArrayList<WorkHourVsFuelMileageItem>>>()
    fun getWorkHourVsFuelMileageData(): LiveData<Result<ArrayList<WorkHourVsFuelMileageItem>>> = mWorkHourVsFuelMileage

    private val mTemperatureStatusData = MutableLiveData<Result<ArrayList<TemperatureStatusItem>>>()
    fun getTemperatureStatusData(): LiveData<Result<ArrayList<TemperatureStatusItem>>> = mTemperatureStatusData

    private val mTemperatureDailySummaryData = MutableLiveData<Result<ArrayList<TemperatureDailySummaryItem>>>()
    fun getTemperatureDailySummaryData(): LiveData<Result<ArrayList<TemperatureDailySummaryItem>>> = mTemperatureDailySummaryData

    private val mTemperatureDailyDetailData = MutableLiveData<Result<ArrayList<TemperatureDailyDetailItem>>>()
    fun getTemperatureDailyDetailData(): LiveData<Result<ArrayList<TemperatureDailyDetailItem>>> = mTemperatureDailyDetailData

    /**
     * Filter options for the job reports are loaded into their own stream. Screens should have
     * them before they build a job summary request that uses them.
     */
    private val mJobFilterData = MutableLiveData<Result<ArrayList<JobFilterItem>>>()
    fun getJobFilterData(): LiveData<Result<ArrayList<JobFilterItem>>> = mJobFilterData

    /**
     * Job reports come in summary/detail pairs by job, object, fuel and driver. Each pair is
     * independent, and its detail stream holds only the last detail requested.
     */
    private val mJobSummaryData = MutableLiveData<Result<ArrayList<JobSummaryItem>>>()
    fun getJobSummaryData(): LiveData<Result<ArrayList<JobSummaryItem>>> = mJobSummaryData

    private val mJobDetailData = MutableLiveData<Result<ArrayList<JobSummaryDetailItem>>>()
    fun getJobSummaryDetailData(): LiveData<Result<ArrayList<JobSummaryDetailItem>>> = mJobDetailData

    private val mObjectSummaryData = MutableLiveData<Result<ArrayList<ObjectJobSummaryItem>>>()
    fun getObjectJobSummaryData(): LiveData<Result<ArrayList<ObjectJobSummaryItem>>> = mObjectSummaryData

    private val mObjectDetailData = MutableLiveData<Result<ArrayList<ObjectJobDetailItem>>>()
    fun getObjectJobDetailData(): LiveData<Result<ArrayList<ObjectJobDetailItem>>> = mObjectDetailData

    private val mJobFuelSummaryData = MutableLiveData<Result<ArrayList<JobFuelSummaryItem>>>()
    fun getJobFuelSummaryData(): LiveData<Result<ArrayList<JobFuelSummaryItem>>> = mJobFuelSummaryData

    private val mJobFuelDetailData = MutableLiveData<Result<ArrayList<JobFuelDetailItem>>>()
    fun getJobFuelDetailData(): LiveData<Result<ArrayList<JobFuelDetailItem>>> = mJobFuelDetailData

    private val mDriverJobSummaryData = MutableLiveData<Result<ArrayList<DriverJobSummaryItem>>>()
    fun getDriverJobSummaryData(): LiveData<Result<ArrayList<DriverJobSummaryItem>>> = mDriverJobSummaryData

    private val mDriverJobDetailData = MutableLiveData<Result<ArrayList<DriverJobDetailItem>>>()
    fun getDriverJobDetailData(): LiveData<Result<ArrayList<DriverJobDetailItem>>> = mDriverJobDetailData

    /**
     * Last stream in the class. Like every other stream, it starts with no value until something
     * posts, so observers receive nothing before the first load.
     */
    private val mObjectTirePressureSummaryData = MutableLiveData<Result<ArrayList<ObjectTirePressureSummaryItem>>>()
    fun getObjectTirePressureSummaryData(): LiveData<Result<ArrayList<ObjectTirePressureSummaryItem>>> = mObjectTirePressureSummaryData

}
