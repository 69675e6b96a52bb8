/*
 * Backs the report screens. Each public loader launches a coroutine on viewModelScope. It builds
 * request arguments from its parameters, the stored preferences and, for many reports, a fixed
 * screen id, then calls the matching remote endpoint and publishes a Result. Most loaders convert
 * the response with toReportResponse and write it to the single shared _reportData stream. A
 * report screen therefore observes one LiveData whatever it asked for, and the call that completes
 * last decides what it shows. A smaller set fills dedicated streams through toAPIResult or
 * explicit success checks, such as filters, customized headers, alert comments, image paths and
 * job status, so those results never replace the report on screen. Because viewModelScope runs on
 * the main dispatcher, the direct value assignments happen on the main thread, and two top-level
 * suspend helpers at the end do the work for the today's-job and expense loaders.
 */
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
import welratec.trakzee.models.AcknowledgementHistoryDetailItem
import welratec.trakzee.models.AcknowledgementHistoryItem
import welratec.trakzee.models.AddressWiseDetailItem
import welratec.trakzee.models.AddressWiseItem
import welratec.trakzee.models.BaseLocationTripDetailItem
import welratec.trakzee.models.BaseLocationTripItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.DigitalPortFuelDetailsItem
import welratec.trakzee.models.DigitalPortFuelSummaryItem
import welratec.trakzee.models.DriverFilterItem
import welratec.trakzee.models.ExpenseSubTypeSummaryDetail
import welratec.trakzee.models.ExpenseSubtypeSummaryItem
import welratec.trakzee.models.FenceInsideTravel
import welratec.trakzee.models.FenceOutsideTravel
import welratec.trakzee.models.FenceTripSummery
import welratec.trakzee.models.GeofenceToGeofenceDetailItem
import welratec.trakzee.models.GeofenceToGeofenceSummery
import welratec.trakzee.models.GeofenceVisitDetailItem
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.models.ImagePathItem
import welratec.trakzee.models.ImmobilizeDetailItem
import welratec.trakzee.models.ImmobilizeItem
import welratec.trakzee.models.JobDetailSummaryItem
import welratec.trakzee.models.JobFilterModel
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.models.LoadChartReportItem
import welratec.trakzee.models.LoadingUnloadingDetailItem
import welratec.trakzee.models.LoadingUnloadingSummaryItem
import welratec.trakzee.models.MaintenanceHistoryDetailItem
import welratec.trakzee.models.MaintenanceHistoryItem
import welratec.trakzee.models.ObjectDetailItem
import welratec.trakzee.models.ObjectSummaryItem
import welratec.trakzee.models.SendCommandSummaryItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TPMSDetailWithGraphItem
import welratec.trakzee.models.TPMSItem
import welratec.trakzee.models.TirePressureDetailItem
import welratec.trakzee.models.TireStatusNewItem
import welratec.trakzee.models.TodayJobStatusDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.models.TodaysJobSummaryItem
import welratec.trakzee.models.TodaysJobWasteSummaryItem
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.launch
import welratec.trakzee.models.LabelReportCustomizeBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.util.Calendar
import welratec.trakzee.base.toReportResponse
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.roomdatabase.reportsort.ReportSort
import welratec.trakzee.roomdatabase.reportview.ReportViewMode
import com.google.gson.reflect.TypeToken
import welratec.trakzee.extra.AppPreference
import welratec.trakzee.remote.VtsService
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.base.toAPIResult
import com.google.gson.JsonObject
import welratec.trakzee.base.RequestParam
import android.util.Log
import welratec.trakzee.models.SaveAnnouncementItem
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import welratec.trakzee.models.AddExpenseItem

/**
 * Holds one stream per report result, or shares _reportData for most of them, plus a few plain
 * settings. The inherited remote, preference, database and getJsonProperty supply the network
 * service, stored user settings, local tables and the JSON body builder that every loader below
 * relies on.
 */
class BaseReportViewModel : BaseViewModel() {
    /**
     * These three are plain vars, not LiveData, so nothing is notified when a screen changes them.
     * They last as long as the view model and so survive configuration changes, but not the view
     * model being cleared.
     */
    var isSpeedChecked = false
    var isTemperatureChecked = false
    var maxSpeed = 0

    /**
     * Pattern used throughout: the MutableLiveData stays private and only a read-only LiveData is
     * exposed. Only this class can publish, and observers can only listen. The few streams that
     * screens observe or reset directly are public.
     */
    val mCustomizedReportData = MutableLiveData<Result<ArrayList<Header>>>()
    /**
     * mCustomizedReportData is itself public and mutable, so besides this read-only getter a
     * screen can also post to it directly. The loader of the same name below fills it and then
     * resets it to null.
     */
    fun getCustomizedReportData(): LiveData<Result<ArrayList<Header>>> = mCustomizedReportData
    val mFilterVehicle = MutableLiveData<Result<ArrayList<VehicleItem>>>()
    /**
     * Filled by getFilterVehicle(screenId). The field is public, so the list can also be replaced
     * from outside.
     */
    fun getFilterVehicleData(): LiveData<Result<ArrayList<VehicleItem>>> = mFilterVehicle
    val mReportModeData = MutableLiveData<Result<Boolean>>()
    /**
     * Only updateReportMode writes this, and only on a failed server response, so a successful
     * save never produces a value here.
     */
    fun getReportModeData(): LiveData<Result<Boolean>> = mReportModeData
    val mCloseJobStatus = MutableLiveData<Result<Boolean>>()
    /**
     * endRunningJob posts Success(true) or an Error whose message is empty, so observers can tell
     * only whether closing the job worked, not why it failed.
     */
    fun getCloseJobStatus(): LiveData<Result<Boolean>> = mCloseJobStatus
    private val mJobData = MutableLiveData<Result<ArrayList<TripJobData>>>()
    /**
     * Private, and written only by getJobs through toAPIResult, so the school-bus job list never
     * disturbs _reportData.
     */
    fun getJobData(): LiveData<Result<ArrayList<TripJobData>>> = mJobData

    // Travel Log
    internal val _reportData = MutableLiveData<Result<ReportResponseWrapper>>()
    /**
     * _reportData is internal rather than private because the top-level loadExpenseData at the end
     * of this file writes it, and a class's private members are not visible to top-level functions
     * even in the same file. Nearly every loader posts here, and resetReportData puts it back to
     * null, so observers must accept null as well as Success and Error.
     */
    val mReportDataData: LiveData<Result<ReportResponseWrapper>> = _reportData
    /**
     * Returns the same object as mReportDataData, so observing either one yields identical values.
     */
    fun getReportData(): LiveData<Result<ReportResponseWrapper>> = mReportDataData
    private val mTravelSummaryData = MutableLiveData<Result<ArrayList<TravelAndStopSummaryItem>>>()
    fun getTravelSummaryData(): LiveData<Result<ArrayList<TravelAndStopSummaryItem>>> = mTravelSummaryData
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
    val mSpeedVsDistanceData = MutableLiveData<Result<ArrayList<SpeedVsDistanceItem>>>()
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

    private val mDriverRatingDetailData = MutableLiveData<Result<ArrayList<EcoDrivingDetailItem.EcoDrivingDetail>>>()
    fun getDriverRatingDetailData(): LiveData<Result<ArrayList<EcoDrivingDetailItem.EcoDrivingDetail>>> = mDriverRatingDetailData

    // Tier Allocation Report
    private val mVehicleTierAllocationSummaryData = MutableLiveData<Result<ArrayList<VehicleTireAllocationTireSummaryModel>>>()
    fun getVehicleTierAllocationSummaryData(): LiveData<Result<ArrayList<VehicleTireAllocationTireSummaryModel>>> = mVehicleTierAllocationSummaryData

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
    val mGeofenceMapDetailData = MutableLiveData<Result<GeofenceMapDetailItem>>()
    fun getGeofenceMapDetailData(): LiveData<Result<GeofenceMapDetailItem>> = mGeofenceMapDetailData

    private val mAdasDmsObjectSummaryData = MutableLiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>>()
    fun getAdasDmsObjectSummaryData(): LiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>> = mAdasDmsObjectSummaryData

    //adas dsm object Detail Report
    val mAdasDmsObjectDetailData = MutableLiveData<Result<ArrayList<AdasDmsObjectDetailItem>>>()
    fun getAdasDmsObjectDetailData(): LiveData<Result<ArrayList<AdasDmsObjectDetailItem>>> = mAdasDmsObjectDetailData

    //adas dsm Driver Status Report
    private val mAdasDmsDriverSummaryData = MutableLiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>>()
    fun getAdasDmsDriverSummaryData(): LiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>> = mAdasDmsDriverSummaryData

    //adas dsm Driver Detail Report
    val mAdasDmsDriverDetailData = MutableLiveData<Result<ArrayList<AdasDmsObjectDetailItem>>>()
    fun getAdasDmsDriverDetailData(): LiveData<Result<ArrayList<AdasDmsObjectDetailItem>>> = mAdasDmsDriverDetailData

    //Alert Status Details Report
    private val mAlertStatusData = MutableLiveData<Result<ArrayList<AlertStatusItem>>>()
    fun getAlertStatusData(): LiveData<Result<ArrayList<AlertStatusItem>>> = mAlertStatusData

    /**
     * On success this carries the server's message text, converted to an empty string when the
     * server sends none. On failure it carries an exception wrapping that message.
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

    private val mDayWiseDistanceSummary = MutableLiveData<Result<ArrayList<DayWiseDistanceItem>>>()
    fun getDayWiseDistanceSummaryData(): LiveData<Result<ArrayList<DayWiseDistanceItem>>> = mDayWiseDistanceSummary

    private val mDayWiseWorkHourSummary = MutableLiveData<Result<ArrayList<DayWiseWorkHourItem>>>()
    fun getDayWiseWorkHourSummaryData(): LiveData<Result<ArrayList<DayWiseWorkHourItem>>> = mDayWiseWorkHourSummary

    private val mOverSpeedSummaryData = MutableLiveData<Result<ArrayList<OverSpeedSummaryItem>>>()
    fun getOverSpeedSummaryData(): LiveData<Result<ArrayList<OverSpeedSummaryItem>>> = mOverSpeedSummaryData

    private val mOverSpeedDetailData = MutableLiveData<Result<ArrayList<OverSpeedDetailItem>>>()
    fun getOverSpeedDetailData(): LiveData<Result<ArrayList<OverSpeedDetailItem>>> = mOverSpeedDetailData

    private val mWorkHourVsFuelMileage = MutableLiveData<Result<ArrayList<WorkHourVsFuelMileageItem>>>()
    fun getWorkHourVsFuelMileageData(): LiveData<Result<ArrayList<WorkHourVsFuelMileageItem>>> = mWorkHourVsFuelMileage

    private val mTemperatureStatusData = MutableLiveData<Result<ArrayList<TemperatureStatusItem>>>()
    fun getTemperatureStatusData(): LiveData<Result<ArrayList<TemperatureStatusItem>>> = mTemperatureStatusData

    private val mTemperatureDailySummaryData = MutableLiveData<Result<ArrayList<TemperatureDailySummaryItem>>>()
    fun getTemperatureDailySummaryData(): LiveData<Result<ArrayList<TemperatureDailySummaryItem>>> = mTemperatureDailySummaryData

    private val mTemperatureDailyDetailData = MutableLiveData<Result<ArrayList<TemperatureDailyDetailItem>>>()
    fun getTemperatureDailyDetailData(): LiveData<Result<ArrayList<TemperatureDailyDetailItem>>> = mTemperatureDailyDetailData

    private val mJobFilterData = MutableLiveData<Result<ArrayList<JobFilterItem>>>()
    /**
     * getJobFilter posts here through toAPIResult. Keeping filter options in their own stream lets
     * a screen load filters and a report at the same time without one result replacing the other.
     */
    fun getJobFilterData(): LiveData<Result<ArrayList<JobFilterItem>>> = mJobFilterData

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

    private val mObjectTirePressureSummaryData = MutableLiveData<Result<ArrayList<ObjectTirePressureSummaryItem>>>()
    fun getObjectTirePressureSummaryData(): LiveData<Result<ArrayList<ObjectTirePressureSummaryItem>>> = mObjectTirePressureSummaryData


    /**
     * From here on most holders are public MutableLiveData with no read-only getter. Screens
     * observe them directly and can also post to or reset them. Several of them are filled by the
     * dedicated loaders lower down.
     */
    val mObjectTirePressureDetailData = MutableLiveData<Result<ArrayList<TirePressureDetailItem>>>()
    val mTireStatusSummary = MutableLiveData<Result<ArrayList<TireStatusNewItem>>>()
    val mTodaysJobStatus = MutableLiveData<Result<ArrayList<TodaysJobSummaryItem>>>()
    val mTodaysDetailData = MutableLiveData<Result<ArrayList<TodayJobStatusDetailItem>>>()
    /**
     * getDriverFilter writes the driver filter object here through toAPIResult.
     */
    val mDriverFilterData = MutableLiveData<Result<DriverFilterItem>>()
    /**
     * getTireModelFilterData writes the tire filter options here.
     */
    val mTireModelFilterData = MutableLiveData<Result<ArrayList<FilterItems>>>()
    val mFenceInsideTravelData = MutableLiveData<Result<ArrayList<FenceInsideTravel>>>()
    val mFenceOutsideTravelData = MutableLiveData<Result<ArrayList<FenceOutsideTravel>>>()
    val mGeofenceToGefenceData = MutableLiveData<Result<ArrayList<GeofenceToGeofenceSummery>>>()
    val mGeofenceToGefenceDetailData = MutableLiveData<Result<ArrayList<GeofenceToGeofenceDetailItem>>>()
    val mGeofenceVisitData = MutableLiveData<Result<ArrayList<GeofenceVisitSummeryItem>>>()
    val mGeofenceVisitDetailsData = MutableLiveData<Result<ArrayList<GeofenceVisitDetailItem>>>()
    val mGeofenceTripData = MutableLiveData<Result<ArrayList<FenceTripSummery>>>()
    val mBaseLocationData = MutableLiveData<Result<ArrayList<BaseLocationTripItem>>>()
    val mBaseLocationTripDetailData = MutableLiveData<Result<ArrayList<BaseLocationTripDetailItem>>>()
    val mAddressWiseData = MutableLiveData<Result<ArrayList<AddressWiseItem>>>()
    val mAddressWiseDetailData = MutableLiveData<Result<ArrayList<AddressWiseDetailItem>>>()
    val mImmobilizeData = MutableLiveData<Result<ArrayList<ImmobilizeItem>>>()
    val mImmobilizeDetailData = MutableLiveData<Result<ArrayList<ImmobilizeDetailItem>>>()
    val mAcknowledgementHistoryData = MutableLiveData<Result<ArrayList<AcknowledgementHistoryItem>>>()
    val mAcknowledgementHistoryDetailsData = MutableLiveData<Result<ArrayList<AcknowledgementHistoryDetailItem>>>()
    val mMaintenanceHistoryData = MutableLiveData<Result<ArrayList<MaintenanceHistoryItem>>>()
    val mMaintenanceHistoryDetailsData = MutableLiveData<Result<ArrayList<MaintenanceHistoryDetailItem>>>()
    val mDigitalPortFuelSummaryData = MutableLiveData<Result<ArrayList<DigitalPortFuelSummaryItem>>>()
    val mDigitalPortFuelDetailData = MutableLiveData<Result<ArrayList<DigitalPortFuelDetailsItem>>>()
    val mTPMSTabData = MutableLiveData<Result<ArrayList<TPMSItem>>>()
    val mTpmsDetailData = MutableLiveData<Result<TPMSDetailWithGraphItem>>()
    val mLoadChartReportData = MutableLiveData<Result<LoadChartReportItem>>()
    /**
     * getCommentReason writes the list of reasons offered when commenting on an alert.
     */
    val mCommentReason = MutableLiveData<Result<ArrayList<SpinnerItem>>>()
    /**
     * Unlike the other checkbox flags, which start false, this one starts true.
     */
    var isPressureChecked = true
    val mLoadingUnLoadingSummaryData = MutableLiveData<Result<ArrayList<LoadingUnloadingSummaryItem>>>()
    val mLoadingUnLoadingDetailData = MutableLiveData<Result<ArrayList<LoadingUnloadingDetailItem>>>()
    /**
     * getEVParameterFaultList writes here through toAPIResult.
     */
    val mEVParameterFaultData = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    val mSendCommandSumaryData = MutableLiveData<Result<ArrayList<SendCommandSummaryItem>>>()
    /**
     * jobSummaryFilterData is filled by getJobSummaryFilter and jobSummaryStatusFilter by
     * getJobSummaryStatusFilter_2. Both use toAPIResult, so they hold typed lists rather than the
     * report wrapper.
     */
    val jobSummaryFilterData = MutableLiveData<Result<ArrayList<JobFilterModel>>>()
    val jobSummaryStatusFilter = MutableLiveData<Result<ArrayList<JobFilterModel.Status>>>()
    val mJobSummaryWasteData = MutableLiveData<Result<ArrayList<JobSummaryWasteItem>>>()
    val mJobWasteDetailData = MutableLiveData<Result<ArrayList<JobDetailSummaryItem>>>()
    /**
     * Written by the top-level todaysJobSummary, which is why it is public: that function lives
     * outside the class and reaches the holder through the vm argument.
     */
    val mTodaysJobSummaryData = MutableLiveData<Result<ArrayList<TodaysJobWasteSummaryItem>>>()
    /**
     * These private holders are exposed below through getM... accessors that return the mutable
     * type, so callers can still post to them.
     */
    private val mTodaysJobDetailData = MutableLiveData<Result<ArrayList<TodaysJobDetailItem>>>()
    private val mObjectWasteSummaryData = MutableLiveData<Result<ArrayList<ObjectSummaryItem>>>()
    private val mObjectWasteDetailData = MutableLiveData<Result<ArrayList<ObjectDetailItem>>>()
    private val mExpenseSubTypeSummary = MutableLiveData<Result<ArrayList<ExpenseSubtypeSummaryItem>>>()
    private val mExpenseSubTypeDetailSummary = MutableLiveData<Result<ArrayList<ExpenseSubTypeSummaryDetail.ExpenseSubtypeSummaryDetailItem>>>()
    private val mS3ImagePathArray = MutableLiveData<Result<ArrayList<ImagePathItem>>>()
    private val mS3ImagePath = MutableLiveData<Result<ImagePathItem>>()


    // Report view model. It holds the live-data holders and accessors for the report
    // screens, the checkbox and speed settings, and the coroutine that loads the
    // customized report header for a screen.

    fun getMTodaysJobDetailData(): MutableLiveData<Result<ArrayList<TodaysJobDetailItem>>> {
        // Returns the MutableLiveData itself, not a LiveData view, so a screen can set or clear
        // the value.
        return mTodaysJobDetailData
    }

    fun getMObjectWasteSummaryData(): MutableLiveData<Result<ArrayList<ObjectSummaryItem>>> {
        return mObjectWasteSummaryData
    }

    fun getMObjectWasteDetailData(): MutableLiveData<Result<ArrayList<ObjectDetailItem>>> {
        return mObjectWasteDetailData
    }

    fun getMExpenseSubTypeSummary(): MutableLiveData<Result<ArrayList<ExpenseSubtypeSummaryItem>>> {
        return mExpenseSubTypeSummary
    }

    fun getMExpenseSubTypeDetailSummary(): MutableLiveData<Result<ArrayList<ExpenseSubTypeSummaryDetail.ExpenseSubtypeSummaryDetailItem>>> {
        return mExpenseSubTypeDetailSummary
    }

    /**
     * getS3ImageArrayFromImagePath writes here through toAPIResult.
     */
    fun getMS3ImagePathArray(): MutableLiveData<Result<ArrayList<ImagePathItem>>> {
        return mS3ImagePathArray
    }

    /**
     * getS3ImageFromImagePath writes the single resolved image item here.
     */
    fun getMS3ImagePath(): MutableLiveData<Result<ImagePathItem>> {
        return mS3ImagePath
    }

    /**
     * Loads the column headers for one screen. The request carries the app language, the screen id
     * and the lowercased screen type. On success each header is stamped with the numeric screen
     * id, stored in the report customization table and published. A failed response, or one
     * without headers, becomes Result.Error with the server message.
     */
    fun getCustomizedReportData(screenId: String, screenType: String) {
        viewModelScope.launch {
            try {
                // Locale.ENGLISH keeps lowercasing independent of the device language, so
                // "Overview" always becomes "overview", even under locales with special case rules
                // such as Turkish dotted and dotless i.
                val jsonProperty = getJsonProperty(
                    Pair(
                        "language_code",
                        preference.getAppLanguage()
                    ), Pair(
                        "screen_id",
                        screenId
                    ),
                    Pair(
                        "type",
                        screenType.lowercase(Locale.ENGLISH)
                    )
                )

                val response =
                    remote.getCustomizedReportData(
                        jsonProperty
                    )
                if (response.isSuccess) {
                    // The cast assumes data is a LabelReportCustomizeBean or null. Any other type
                    // throws ClassCastException, which the catch below turns into Result.Error.
                    val headers = (response.data as LabelReportCustomizeBean?)?.header
                    if (headers != null) {
                        // A non-numeric screen id such as "abc" makes toInt throw
                        // NumberFormatException here. That happens before the insert, so nothing
                        // is stored and the catch posts the error. Headers are stamped before
                        // storing so each saved row carries the screen it belongs to.
                        headers.forEach { it.screenId = screenId.toInt() }
                        // The rows are stored before the value is published. An exception from the
                        // insert therefore skips the Success and reaches the catch instead.
                        database.reportCustomizationDao.insertReportCustomization(headers)
                        mCustomizedReportData.value = Result.Success(headers)

                    } else {
                        mCustomizedReportData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mCustomizedReportData.value =
                        Result.Error(IllegalStateException(response.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()

                mCustomizedReportData.value = Result.Error(e)
            }
            // Runs after every branch, the catch included. setValue delivers synchronously to
            // active observers, so they receive the result and then null. An observer that only
            // becomes active afterwards receives null, not the result.
            mCustomizedReportData.value = null
        }
    }

    /**
     * Fetches the vehicles offered in a screen's filter. The outcome is Success with the list, or
     * Error with the server message when the call fails or returns no data. Unlike the customized
     * report loader, the value is not reset to null afterwards.
     */
    fun getFilterVehicle(screenId: String) {
        viewModelScope.launch {
            try {
                val response = remote.getFilterVehicle(
                    getJsonProperty(
                        "screen_id" to screenId
                    )
                )
                if (response.isSuccess()) {
                    // The elvis branch runs only when data is null. setValue returns Unit, so the
                    // let block never evaluates to null, and a present list cannot also trigger
                    // the error branch.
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

    /**
     * Saves the chosen view mode locally first, then sends it to the server. The local row is kept
     * even when the server call fails or throws. A failed response posts an Error with no message
     * to mReportModeData, a success posts nothing, and exceptions are only printed.
     */
    fun updateReportMode(reportViewMode: ReportViewMode) {
        viewModelScope.launch {
            try {
                database.getReportViewModeDao().insert(reportViewMode)
                val jsonArray = JsonArray()
                // Gson serializes the entity's fields into a JSON tree, and it is wrapped in a
                // one-element array under the "data" key even though only one mode is sent.
                jsonArray.add(Gson().toJsonTree(reportViewMode))
                val response = remote.setReportViewMode(
                    getJsonProperty(
                        "data" to jsonArray
                    )
                )
                if (!response.isSuccess()) {
                    mReportModeData.setValue(Result.Error(IllegalStateException()))
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Stores the sort choice only in the local database. There is no server call and no LiveData
     * result, and a failed insert is only printed.
     */
    fun updateReportSort(reportSort: ReportSort) {
        viewModelScope.launch {
            try {
                database.getReportSortDao().insert(reportSort)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both calendars are formatted as two-digit day and month, four-digit year and a 24-hour time
     * to the second. The overview call sends entityId 0, the stored user id and sub-action, and
     * the possibly null id string unchanged. The converted response replaces _reportData.
     */
    fun getTravelSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                val fromTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val response = remote.getTravelSummary(
                    userId = preference.userId, fromDate = fromTime,
                    toDate = toTime, vehicleIds = sVehicleIds, action = action, subAction = preference.getSubAction(),
                    screenId = "1228", screenType = "Overview", entityId = 0
                )
                _reportData.setValue(response.toReportResponse())
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.setValue(Result.Error(e))
            }

        }
    }

    /**
     * Detail counterpart for one vehicle. The id is sent both as vehicleId and as entityId, with
     * screen type "Detail". Its result lands in the same _reportData as the summary, replacing
     * whatever the summary had posted.
     */
    fun getTravelDetailData(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val fromTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val response = remote.getTravelDetailData(
                    userId = preference.userId, vehicleId = vehicleId, fromDate = fromTime,
                    toDate = toTime, action = action, screenId = "1229", screenType = "Detail", subAction = preference.subAction, entityId = vehicleId
                )
                _reportData.setValue(response.toReportResponse())
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.setValue(Result.Error(e))
            }

        }
    }

    /**
     * Same request shape as the travel summary with a different endpoint and fixed screen id. A
     * null vehicle id string is forwarded as null, whereas several JSON-based loaders below
     * substitute "" or "0".
     */
    fun getTripSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                val fromTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toTime = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val response = remote.getTripSummary(
                    userId = preference.userId, fromDate = fromTime,
                    toDate = toTime, vehicleIds = sVehicleIds, action = action, subAction = preference.getSubAction(),
                    screenId = "1374", screenType = "Overview", entityId = 0
                )
                _reportData.setValue(response.toReportResponse())
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.setValue(Result.Error(e))
            }

        }
    }


    /**
     * The dates are formatted inline inside the call. The converted response is kept in a local
     * before assignment, which changes nothing about what observers receive.
     */
    fun getTripDetailData(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val getTripDetail = remote.getTripDetail(
                    userId = preference.userId,
                    vehicleId = vehicleId,
                    fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    action = action, screenId = "1362", screenType = "Detail", subAction = preference.subAction, entityId = vehicleId
                )
                val response = getTripDetail.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }

    }

    /**
     * limitType and duration are nullable and go to the remote layer unchanged as acMisuseBasedOn
     * and acMisuseDuration, so an unset filter arrives there as null rather than a default.
     */
    fun getAcMisusedSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String,
        limitType: String?,
        duration: String?
    ) {
        viewModelScope.launch {
            try {
                val getAcMisusedSummaryData = remote.getAcMisusedSummary(
                    userId = preference.userId,
                    fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    vehicleIds = sVehicleIds,
                    action = action,
                    subAction = preference.subAction,
                    acMisuseBasedOn = limitType,
                    acMisuseDuration = duration, screenId = "1361", screenType = "Overview", entityId = 0
                )
                val response = getAcMisusedSummaryData.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

    /**
     * The detail call takes its screen id from the caller instead of a fixed value. It repeats the
     * two misuse filters for the single vehicle, whose id is also sent as the entity id.
     */
    fun getAcMisusedDetail(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String,
        limitType: String?,
        duration: String?, screenId: String
    ) {
        viewModelScope.launch {
            try {
                val getTotalAcHoursSummaryData = remote.getAcMisusedDetail(
                    userId = preference.userId,
                    vehicleId = vehicleId,
                    fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    action = action,
                    acMisuseBasedOn = limitType,
                    acMisuseDuration = duration, screenId = screenId, screenType = "Detail", subAction = preference.subAction, entityId = vehicleId
                )
                val response = getTotalAcHoursSummaryData.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

    /*****************Fuel Event********************/
    fun getFuelStatus(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        action: String,
        subAction: String
    ) {
        // In this fuel group the caller supplies userId, subAction and both dates as ready-made
        // strings. This class does no date formatting here and reads nothing from preferences, so
        // the caller decides the date format.
        viewModelScope.launch {
            try {
                val getFuelStatus = remote.getFuelStatus(
                    userId = userId,
                    fromDate = calFrom,
                    toDate = calTo,
                    vehicleIds = sVehicleIds,
                    action = action,
                    subAction = subAction, screenId = "1443", screenType = "Overview", entityId = 0
                )
                val response = getFuelStatus.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }

    /**
     * The possibly null id string is passed to the remote parameter named vehicleId. The overview
     * screen id and entityId 0 are fixed at the call.
     */
    fun getFuelEventSummaryData(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                val getFuelEventSummaryData = remote.getFuelEventSummaryData(
                    userId = userId,
                    fromDate = calFrom,
                    toDate = calTo,
                    vehicleId = sVehicleIds,
                    action = action,
                    subAction = subAction, screenId = "1447", screenType = "Overview", entityId = 0
                )
                val response = getFuelEventSummaryData.toReportResponse()
                _reportData.value = response

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }

        }
    }


    fun getFuelEventDetailData(userId: Int, calFrom: String, calTo: String, sVehicleIds: String, action: String, subAction: String, screenId: String) {
        viewModelScope.launch {
            try {
                // The arguments are positional, so their order must match the remote signature:
                // user, ids, from, to, action, screen id, "Detail", sub-action, entity id. The
                // entity id is the id string parsed as an Int: "42" gives 42, while "12,15" or ""
                // cannot be parsed and give 0.
                val response = remote.getFuelEventDetailData(userId, sVehicleIds, calFrom, calTo, action, screenId, "Detail", subAction, sVehicleIds.toIntOrNull() ?: 0)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    /**
     * Positional call with the overview screen id, "Overview" and entityId 0 fixed. The formatted
     * dates come straight from the caller.
     */
    fun getEventWiseFuelUsageSummary(userId: Int, calFrom: String, calTo: String, sVehicleIds: String?, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                val response = remote.getEventWiseFuelUsageSummary(userId, calFrom, calTo, sVehicleIds, action, subAction, "2576", "Overview", 0)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getEventWiseFuelUsageDetail(userId: Int, calFrom: String, calTo: String, sVehicleIds: String, action: String, subAction: String, reportType: String, screenId: String) {
        viewModelScope.launch {
            try {
                // reportType sits between subAction and the screen id in this positional list.
                // Moving it would shift every later argument into the wrong slot. The entity id is
                // parsed from the id string and falls back to 0.
                val response = remote.getEventWiseFuelUsageDetail(userId, calFrom, calTo, sVehicleIds, action, subAction, reportType, screenId, "Detail", sVehicleIds.toIntOrNull() ?: 0)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getEngineTemperaturesSummary(userId: Int, calFrom: String, calTo: String, sVehicleIds: String?, action: String, subAction: String ) {
        viewModelScope.launch {
            try {
                // Same shape as the other caller-formatted overview calls. The id string may be
                // null and is passed through unchanged.
                val response = remote.getEngineTemperaturesSummary(userId, calFrom, calTo, sVehicleIds, action, subAction, "2678", "Overview", 0)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getEngineTemperaturesDetail(userId: Int, calFrom: String, calTo: String, sVehicleIds: String?,redirectScreenId:String, action: String, subAction: String, screenId: String) {
        viewModelScope.launch {
            try {
                // redirectScreenId is a separate argument from the detail screenId. Because the
                // ids are nullable, ?.toIntOrNull() turns both a null and an unparsable string
                // into entity id 0.
                val response = remote.getEngineTemperaturesDetail(userId, calFrom, calTo, sVehicleIds,redirectScreenId, action, subAction, screenId, "Detail", sVehicleIds?.toIntOrNull() ?: 0)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Builds a JSON body with the vehicle ids and the two integer status filters. There is no date
     * range and no preference value in this request.
     */
    fun getObjectStatusSummaryData(
        statusFilter: Int,
        statusSinceFilter: Int, vehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value = remote.getObjectStatusOverview(
                    getJsonProperty(
                        "vehicle_ids" to vehicleIds,
                        "status_filter" to statusFilter,
                        "status_since_filter" to statusSinceFilter
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAlternateVoltageSummary(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // callFrom is fixed to "alternator_voltage" alongside the overview screen id. The
                // remaining arguments are named, so their order at the call site does not matter.
                _reportData.value = remote.getAlternateVoltageSummary(
                    userId = userId,
                    fromDate = calFrom,
                    toDate = calTo,
                    vehicleIds = sVehicleIds,
                    action = action,
                    subAction = subAction, callFrom = "alternator_voltage", screenId = "2680", screenType = "Overview", entityId = 0
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAlternateVoltageDetail(
        userId: Int,
        calFrom: String,
        calTo: String,
        sVehicleIds: String?,
        redirectScreenId: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // Unlike most detail loaders, the screen id is fixed here rather than passed in.
                // The caller's redirectScreenId is forwarded separately, and the entity id is
                // parsed from the id string with 0 as the fallback.
                _reportData.value = remote.getAlternateVoltageDetail(
                    userId = userId,
                    fromDate = calFrom,
                    toDate = calTo,
                    vehicleIds = sVehicleIds,
                    redirectScreenId = redirectScreenId,
                    action = action,
                    subAction = subAction, callFrom = "alternator_voltage",
                    screenId = "2681", screenType = "Detail", entityId = sVehicleIds?.toIntOrNull() ?: 0
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Stoppage overview. The locals below reuse the parameter names, so the request sees formatted
     * strings while the signature takes Calendars.
     */
    fun getStoppageSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                // The initializer still refers to the Calendar parameter, because a local val is
                // not in scope inside its own initializer. From the next line on, calFrom and
                // calTo mean the formatted strings.
                val calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subaction = preference.subAction

                _reportData.value = remote.getStoppageSummary(
                    id = userId,
                    startDate = calFrom,
                    endDate = calTo,
                    vehicleId = sVehicleIds,
                    action = action,
                    subAction = subaction, screenId = "1217", screenType = "Overview", entityId = 0
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Uses the same shadowing of calFrom and calTo as the summary. The single vehicle id is sent
     * both as the vehicle and as the entity id, with the caller's screen id.
     */
    fun getStoppageDetail(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: Int,
        action: String, screenId: String
    ) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                val calFrom = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val calTo = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                _reportData.value = remote.getStopPageDetailSummary(
                    id = userId,
                    vehicleId = vehicleId,
                    startDate = calFrom,
                    endDate = calTo,
                    action = action, screenId = screenId, screenType = "Detail", subAction = preference.subAction, entityId = vehicleId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRIFDData(calFrom: Calendar,
                    calTo: Calendar,
                    sVehicleIds: String?,
                    action: String) {
        viewModelScope.launch {
            try {
                val from_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                // Positional arguments: user, formatted from and to, ids, action, sub-action, then
                // the overview screen id, type and entity id 0.
                val result = remote.getRIFDData(
                    preference.userId,
                    from_date,
                    to_date,
                    sVehicleIds,
                    action,
                    preference.subAction, "1785", "Overview", 0
                )
                // The conversion is called in function form with the response as its argument,
                // where most loaders here use the extension form.
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getIgnitionSummaryData(calFrom: Calendar,
                               calTo: Calendar,
                               sVehicleIds: String?,
                               action: String, baseOn: Int) {
        viewModelScope.launch {
            try {
                val from_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                // baseOn is an Int placed right after the sub-action. The fixed overview screen id
                // and entityId 0 follow it.
                val result = remote.getIgnitionSummaryData(
                    preference.userId,
                    from_date,
                    to_date,
                    sVehicleIds,
                    action,
                    preference.subAction, baseOn, "1427", "Overview", 0
                )
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * This takes a single numeric vehicle id, unlike the summary reports that take a comma-style
     * id string.
     */
    fun getIgnitionDetail(vehicleId: Int,
                          calFrom: Calendar,
                          calTo: Calendar,
                          action: String, screenId: String) {
        viewModelScope.launch {
            try {
                val from_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to_date = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                // The vehicle id appears twice in the positional list, once as the vehicle and
                // once as the final entity id.
                val result = remote.getIgnitionDetail(
                    preference.userId,
                    vehicleId,
                    from_date,
                    to_date,
                    action, screenId, "Detail", preference.subAction, vehicleId
                )
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * JSON request with epoch milliseconds instead of formatted strings, and a null id list
     * becomes "". The keys Action, SubAction, ScreenId and ScreenType are capitalized, unlike the
     * snake_case keys used elsewhere, and must keep that exact spelling.
     */
    fun getExpenseSummaryData(calFrom: Calendar,
                              calTo: Calendar,
                              sVehicleIds: String?,
                              action: String) {
        viewModelScope.launch {
            try {
                val field = getJsonProperty(
                    "vehicle_id" to (sVehicleIds ?: ""),
                    "Action" to action,
                    "SubAction" to preference.subAction,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                    "ScreenId" to "3030",
                    "ScreenType" to "Overview"
                )
                val result = remote.getExpenseSummary(field)
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * The caller passes both bounds already as epoch milliseconds, sent under from_date_time and
     * to_date_time. Exceptions are posted as Result.Error without being printed.
     */
    fun getExpenseSubTypeSummary(vehicleIds: String,
                                 expenseCategoryID: Int,
                                 expenseTypeID: Int,
                                 subTypeID: Int,
                                 fromDate: Long,
                                 toDate: Long) {
        viewModelScope.launch {
            try {
                val field = getJsonProperty(
                    "vehicle_id" to vehicleIds,
                    "expense_category_id" to expenseCategoryID,
                    "expense_type_id" to expenseTypeID,
                    "sub_type_id" to subTypeID,
                    "from_date_time" to fromDate,
                    "to_date_time" to toDate,
                )
                val result = remote.getExpenseSubtypeSummary(field)
                _reportData.value = toReportResponse(result)
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Tire, vehicle tier and AC report loaders that post their results to the report LiveData.

    fun getTireEventSummaryData(companyId: String?, brandId: String, tireBrand: Int, action: String) {
        viewModelScope.launch {
            try {
                val subAction = preference.subAction
                // Tire overview: companyId may be null, and both brandId and tireBrand are
                // forwarded. The entity id here is the string "0", not the Int 0 used by the
                // vehicle reports, so the remote signature takes a String in that slot.
                val result = remote.getTireEventSummaryData(
                    companyId,
                    brandId,
                    tireBrand,
                    action,
                    subAction, "2671", "Overview", "0"
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTireEventDetailData(tireId: Int, action: String, screenId: String) {
        viewModelScope.launch {
            try {
                // The tire id is sent as the Int id and again as its string form for the entity
                // id, with the caller's screen id and the stored sub-action.
                val result = remote.getTireEventDetailData(
                    tireId,
                    action, screenId, "Detail", preference.subAction, tireId.toString()
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                // Positional AC overview call: user, formatted from and to, nullable ids, action,
                // sub-action, then the fixed screen id, "Overview" and 0.
                val result = remote.getAcSummary(
                    userId,
                    fromDate,
                    toDate,
                    sVehicleIds,
                    action,
                    subAction, "1429", "Overview", 0
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Tire allocation summary by company, branch and vehicle ids only. No date range or preference
     * value is sent.
     */
    fun getVehicleTierSummaryData(companyIds: String,branchIds: String,vehicleIds: String) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    Pair("company_id", companyIds),
                    Pair("vehicle_id", vehicleIds),
                    Pair("branch_id",branchIds),
                )
                val result = remote.getVehicleTireSummary(jsonProperty)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Sends just the one vehicle id in a JSON body. The detail has no date filter.
     */
    fun getVehicleTierDetailData(vehicleId: Int) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    Pair("vehicle_id", vehicleId)
                )
                val result = remote.getVehicleTireDetail(jsonProperty)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcDetail(vehicleId: Int,calFrom: Calendar,calTo: Calendar,action: String, screenId: String) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                // Positional detail call: the vehicle id is the second argument and again the last
                // one, as the entity id.
                val result = remote.getAcDetail(
                    userId,
                    vehicleId,
                    fromDate,
                    toDate,
                    action, screenId, "Detail", preference.subAction, vehicleId
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }


    /**
     * Idle overview. Exceptions here are posted as Result.Error without printStackTrace, so
     * failures reach observers but leave nothing in the log.
     */
    fun getIdleSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                val idleSummary = remote.getIdleSummary(
                    preference.userId,
                    formatDate,
                    formatDate1,
                    sVehicleIds,
                    action,
                    subAction, "1246", "Overview", 0
                )
                _reportData.value = idleSummary.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Sends epoch milliseconds, and a null id string becomes "". No action, screen id or
     * sub-action goes with this request.
     */
    fun getEfficiencySummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "vehicle_id" to (sVehicleIds ?: ""),
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                )
                val efficiencySummary = remote.getEfficiencySummary(
                    jsonProperty
                )
                _reportData.value = efficiencySummary.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Despite its name, sVehicleIds is a single Int. It is sent as the vehicle and again as the
     * final entity id.
     */
    fun getIdleDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        action: String, screenId: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                val response = remote.getIdleDetailSummaryReport(
                    preference.userId,
                    sVehicleIds,
                    formatDate,
                    formatDate1,
                    action, screenId, "Detail",
                    subAction, sVehicleIds
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getInActiveSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                // Inactive overview with the fixed screen id and entityId 0. Like the idle
                // loaders, failures are not printed.
                val response = remote.getInactiveSummary(
                    preference.userId,
                    formatDate,
                    formatDate1,
                    sVehicleIds,
                    action,
                    subAction, "1328", "Overview", 0
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getInActiveDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        action: String, screenId: String
    ) {
        viewModelScope.launch {
            try {
                val formatDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val formatDate1 = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                // Same layout as the idle detail: the Int id goes in twice, and the caller's
                // screen id comes before "Detail".
                val response = remote.getInactiveDetailData(
                    preference.userId,
                    sVehicleIds,
                    formatDate,
                    formatDate1,
                    action, screenId, "Detail",
                    subAction, sVehicleIds
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }


    fun getSmsEmailSummary(calFrom: Calendar,calTo: Calendar,sVehicleIds: String?,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                // The sub-action is read into a typed local and passed after the action. The fixed
                // overview screen id and entityId 0 close the positional list.
                val reportRes = remote.getSmsEmailSummary(preference.userId, startDate, endDate, sVehicleIds, action, subAction, "1244", "Overview", 0)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getSmsEmailDetail(vehicleId: Int,calFrom: Calendar,calTo: Calendar,action: String, screenId: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                // Positional detail arguments: user, vehicle, dates, action, sub-action, screen
                // id, "Detail", then the vehicle id again as the entity id.
                val reportRes = remote.getSmsEmailDetail(preference.userId, vehicleId, startDate, endDate, action, subAction, screenId, "Detail", vehicleId)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getSpeedVsDistance(calFrom: Calendar,calTo: Calendar,sVehicleIds: String?,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                // Speed versus distance overview. The converted response goes to the shared
                // _reportData. Exceptions are posted without being printed.
                val reportRes = remote.getSpeedVSDistance(preference.userId, startDate, endDate, sVehicleIds, action, subAction, "1259", "Overview", 0)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEcoDrivingSummary(
        companyId: String,
        brandId: String,
        driverIds: String,
        rating: String,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        viewModelScope.launch{
            try{
                // This report alone formats year first, "yyyy-MM-dd HH:mm:ss", and from
                // milliseconds rather than from the Date. Changing it to the day-first pattern
                // used elsewhere would change the text the server receives.
                val startDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.timeInMillis)
                val endDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.timeInMillis)
                val subAction: String = preference.subAction
                val reportRes = remote.getEcoDrivingSummary(
                    preference.userId,
                    companyId,
                    brandId,
                    driverIds,
                    rating,
                    startDate,
                    endDate,
                    action,
                    subAction, "2811", "Overview", 0
                )
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDriverAlertSummary(calFrom: Calendar,calTo: Calendar,sVehicleIds: String?,action: String) {
        viewModelScope.launch{
            try{
                val startDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val endDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction: String = preference.subAction
                // Driver alert overview with fixed screen id and entityId 0. Exceptions are not
                // printed.
                val reportRes = remote.getDriverAlertSummary(preference.userId, startDate, endDate, sVehicleIds, action, subAction, "2329", "Overview", 0)
                _reportData.value = reportRes.toReportResponse()
            }catch (e: Exception){
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*
    * Fetches driver alert, analog and geofence reports in a coroutine and
    * posts the outcome to _reportData.
    */

    fun getDriverAlertDetail(driverId : Int, calFrom: Calendar, calTo: Calendar, alarmCategoryId: Int, companyId: Int, action : String) {
        viewModelScope.launch {
            try {
                // The driver id is sent as the driver and again as the final entity id. The alarm
                // category and company ids sit between the dates and the action, and the detail
                // screen id is fixed.
                val reportData = remote.getDriverAlertDetail(
                    preference.userId,
                    driverId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    alarmCategoryId,
                    companyId, action, "2333", "Detail", preference.subAction, driverId)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getAnalogSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, action: String) {
        viewModelScope.launch {
            try {
                // Summary calls take a string of vehicle ids, where the detail calls take one id.
                val reportData = remote.getAnalogDataSummary(preference.userId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), sVehicleIds, action,preference.subAction, "1397", "Overview", 0)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAnalogDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, aiPortId: Int, action: String, screenId: String) {
        viewModelScope.launch {
            try {
                // aiPortId is forwarded between the dates and the action. The vehicle id is
                // repeated as the last positional argument for the entity id.
                val reportData = remote.getAnalogDataDetail(preference.userId, vehicleId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), aiPortId , action, screenId, "Detail", preference.subAction, vehicleId)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                // Geofence overview on formatted dates. The ids may be null and are passed through
                // unchanged.
                val reportData = remote.getGeofenceSummaryReportData(preference.userId,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), sVehicleIds, action,preference.subAction, "2317", "Overview", 0)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceDetail(calFrom: Calendar, calTo: Calendar, sVehicleIds: Int, geofenceID : Int , action: String) {
        viewModelScope.launch {
            try {
                // The Int vehicle id goes first as the vehicle and last as the entity id, with
                // geofenceID right after it. The detail screen id is fixed.
                val reportData = remote.getGeofenceDetailDetail(preference.userId, sVehicleIds, geofenceID,
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), action, "2318", "Detail", preference.subAction, sVehicleIds)
                _reportData.value = reportData.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getPOISummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        poiTypeId: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val from =
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                // poiTypeId narrows the overview to one POI type. It comes after the ids and
                // before the action.
                val response = remote.getPOISummaryReport(
                    preference.userId,
                    from,
                    to,
                    sVehicleIds,
                    poiTypeId,
                    action,
                    preference.subAction, "2316", "Overview", 0
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getPOIDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        poiID: Int,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val from =
                    DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val to = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

                // The screen id slot receives "0" here, where other detail loaders pass the
                // caller's screen id. The Int id is repeated as the entity id.
                val response = remote.getPOISummaryDetail(
                    preference.userId,
                    from,
                    to,
                    sVehicleIds,
                    poiID,
                    action, "0", "Detail",
                    preference.subAction, sVehicleIds
                )
                _reportData.value = response.toReportResponse()
            } catch (e: java.lang.Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }
    /**
     * Expense detail for one vehicle and category between two epoch-millisecond bounds. The list
     * is parsed here rather than by toReportResponse, and on a failed response the server message
     * becomes the error.
     */
    fun getExpenseDetailData(vehicleId: Int, categoryId: Int, from: Long, to: Long) {
        viewModelScope.launch {
            try {
                val property = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "expense_category" to categoryId,
                    "from_date" to from,
                    "to_date" to to
                )
                val response = remote.getExpenseDetailData(property)
                if (response.isSuccess()) {
                    // The anonymous TypeToken subclass keeps the full ArrayList<ExpenseDetail>
                    // type at run time. Without it, Gson could not know the element type and would
                    // build generic maps instead of ExpenseDetail objects.
                    val listType = object : TypeToken<ArrayList<ExpenseDetail>>() {}.type
                    // The expense_data element is turned back into JSON text and parsed. When data
                    // is null, the text becomes "null", Gson returns null and the non-null cast
                    // throws; the catch turns that into Result.Error.
                    val list = Gson().fromJson<Any>(
                        response.data?.get("expense_data").toString(),
                        listType
                    ) as ArrayList<ExpenseDetail>
                    // The parsed list is wrapped in ReportResponseWrapper directly, so observers
                    // receive the same wrapper type as from the other loaders.
                    _reportData.value = Result.Success(ReportResponseWrapper(list))
                } else {
                    _reportData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getFuelConsumptionSummaryData(calFrom: Calendar, calTo: Calendar, companyId: String, branchId: String, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // The user and project ids from preferences travel in the body itself. Both dates
                // are formatted day first with the time, from the calendars' milliseconds.
                val property = getJsonProperty(
                    "user_id" to preference.userId,
                    "project_id" to preference.selectedProjectId,
                    "company_id" to companyId,
                    "branch_id" to branchId,
                    "vehicle_id" to sVehicleIds,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis)
                )

                val response = remote.getFuelConsumptionSummaryData(property)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleCostData(
        vehicleIds: String?, fromDate: Long, toDate: Long, action: String,
        subAction: String,
        durationType: String
    ) {
        viewModelScope.launch {
            try {

                // The caller supplies the sub-action and both bounds as milliseconds. A null id
                // list becomes "", durationType is sent as time_frame, and the same capitalized
                // keys as the expense summary are used.
                val property = getJsonProperty(
                    "vehicle_id" to (vehicleIds ?: ""),
                    "Action" to action,
                    "SubAction" to subAction,
                    "from_date" to fromDate,
                    "to_date" to toDate,
                    "ScreenId" to "3031",
                    "ScreenType" to "Overview",
                    "time_frame" to durationType
                )

                val response = remote.getVehicleCostSummary(property)
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Report loaders fetch fuel fill/drain, ADAS event, RAG score and eco driving data in the
    // view model scope and post the result, or the error, to _reportData.

    fun getFuelFillDrainSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        companyId: String,
        branchId: String,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                // Same body layout as the fuel consumption summary, with user and project from
                // preferences and formatted dates. The trailing comma inside the pair list is
                // allowed by Kotlin.
                val jsonProperty = getJsonProperty(
                    "user_id" to preference.userId,
                    "project_id" to preference.selectedProjectId,
                    "company_id" to companyId,
                    "branch_id" to branchId,
                    "vehicle_id" to sVehicleIds,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis),
                )
                val response = remote.getFuelFillDrainSummaryData(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Detail takes the user and project ids from the caller instead of preferences. is_graph_data
     * tells the server which variant to return.
     */
    fun getFuelFillDrainDetailData(
        userId: Int,
        selectedProjectId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        isGraphData: Boolean
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "user_id" to userId,
                    "project_id" to selectedProjectId,
                    "vehicle_id" to sVehicleIds,
                    "is_graph_data" to isGraphData,
                    "from_date" to DateUtility.getFormatDate("dd-MM-yyyy", calFrom.timeInMillis),
                    "to_date" to DateUtility.getFormatDate("dd-MM-yyyy", calTo.timeInMillis),
                )
                val response = remote.getFuelFillDrainDetailData(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getADASEventSummary(
        userId: Int, companyId: String?, branchId: String?, driverIds: String?,
        adasEventId: String?, calFrom: String, calTo: String, action: String, subAction: String,
    ) {
        viewModelScope.launch {
            try {
                // Every filter id may be null and is forwarded as is. The dates come preformatted
                // from the caller, and the sub-action sits after "Overview", unlike the order used
                // by the other overview calls.
                val response =
                    remote.getADASEventSummary(
                        userId,
                        companyId,
                        branchId,
                        driverIds,
                        adasEventId,
                        calFrom,
                        calTo,
                        action, "2831", "Overview",
                        subAction, 0
                    )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRagScoreSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sRagScore: String,
        companyId: String,
        branchId: String,
        action: String
    ) {
        viewModelScope.launch {
            try {
                val userId = preference.userId
                val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
                val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                val subAction = preference.subAction
                // Positional arguments: user, formatted dates, company, branch, then the RAG score
                // filter, action, sub-action, fixed screen id, "Overview" and 0.
                val response = remote.getRagScore(
                    userId, fromDate, toDate, companyId, branchId, sRagScore, action, subAction, "2205", "Overview", 0
                )

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEcoDrivingDetail(pId: String, action: String, screenId: String) {
        viewModelScope.launch {
            try {
                val subAction = preference.subAction
                // pId is sent as given and, parsed as an Int, as the entity id. A non-numeric pId
                // gives entity id 0.
                val response = remote.getEcoDrivingDetail(pId, action, subAction, screenId, "Detail", pId.toIntOrNull() ?: 0)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }

    }

    fun getDigitalPortSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                val from_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calFrom.time)
                val to_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calTo.time)
                val sSubAction = preference.subAction
                // Digital port overview with the fixed screen id and entityId 0. The nullable ids
                // are passed through unchanged.
                _reportData.value=
                    remote.getDigitalPortSummary(preference.userId, from_time,to_time, sVehicleIds,action,sSubAction, "1285", "Overview", 0).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

    fun getDigitalPortDetailItem(vehicleId: Int , propertyId: String?, calFrom: Calendar,
                                 calTo: Calendar, action: String, screenId: String) {
        viewModelScope.launch {
            try {
                val from_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calFrom.time)
                val to_time = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss",calTo.time)
                // propertyId may be null and is forwarded between the vehicle id and the dates.
                // The vehicle id is repeated at the end as the entity id.
                _reportData.value= remote.getDigitalPortDetailItem(preference.userId, vehicleId,propertyId,from_time,to_time,action, screenId, "Detail", preference.subAction, vehicleId).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

    fun getViolationSummaryData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // The bounds go as raw epoch milliseconds under from_date_time and to_date_time,
                // with the id string under vehicle_ids.
                val param= getJsonProperty(
                    "vehicle_ids" to  sVehicleIds,
                    "from_date_time" to  calFrom.timeInMillis,
                    "to_date_time" to  calTo.timeInMillis
                )
                _reportData.value = remote.getViolationSummaryData(param).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getViolationDetailData(vehicleId: Int, calFrom: Calendar, calTo: Calendar, subAction: String) {
        viewModelScope.launch {
            try {
                // A single Int vehicle goes under the plural vehicle_ids key. The caller's
                // subAction is added under the capitalized SubAction key.
                val param= getJsonProperty(
                    "vehicle_ids" to  vehicleId,
                    "from_date_time" to calFrom.timeInMillis,
                    "to_date_time" to calTo.timeInMillis,
                    "SubAction" to subAction
                )
                _reportData.value=remote.getViolationDetailData(param).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

    fun getLockUnlockData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Here both bounds pass through getDateTimeForAPI before sending instead of going
                // as raw milliseconds, so this endpoint receives that converted form.
                val param= getJsonProperty(
                    "vehicle_ids" to  sVehicleIds,
                    "from_date_time" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date_time" to calTo.timeInMillis.getDateTimeForAPI()
                )
                _reportData.value = remote.getLockUnlockSummary(param).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value=Result.Error(e);
            }
        }
    }

    // Functions that launch report requests on the view model scope and post their results,
    // or the error on failure, to _reportData.
    // Members used here and inherited from BaseViewModel:
    //   val remote: VtsService
    //   val preference: (object with userId: Int and subAction: String)
    //   fun getJsonProperty(vararg pairs: Pair<String, Any?>): JsonObject

    fun getLockUnlockDetailData(entityId: String) {
        viewModelScope.launch {
            try {
                // The detail is requested by entity id alone. No dates or vehicle ids are sent.
                _reportData.value =
                    toReportResponse(
                        remote.getLockUnlockDetail(
                            getJsonProperty(
                                "entity_id" to entityId
                            )
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getElockStatusSummaryData(
        vehicleId: String?,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    toReportResponse(
                        remote.getElockStatusSummaryData(
                            getJsonProperty(
                                "vehicle_id" to (vehicleId ?: "0"),
                                "from_date_time" to calFrom.timeInMillis,
                                "to_date_time" to calTo.timeInMillis
                            )
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelTripSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String,
        sMode: String
    ) {
        viewModelScope.launch {
            try {
                // sMode is forwarded after the sub-action. The conversion is called in function
                // form around the remote result.
                _reportData.value =
                    toReportResponse(
                        remote.getFuelTripSummary(
                            preference.userId,
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                            sVehicleIds,
                            action,
                            preference.subAction,
                            sMode, "3287", "Overview", 0
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelTripDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String, screenId: String) {
        viewModelScope.launch {
            try {
                // Positional fuel trip detail: user, vehicle, formatted dates, action, caller
                // screen id, "Detail", sub-action, then the vehicle id again.
                _reportData.value =
                    toReportResponse(
                        remote.getFuelTripDetail(
                            preference.userId,
                            vehicleId,
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                            action, screenId, "Detail", preference.subAction, vehicleId
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAlertSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // Alert overview through the card-view endpoint, with the fixed screen id and
                // entityId 0.
                _reportData.value =
                    toReportResponse(
                        remote.getCardViewAlertData(
                            preference.userId,
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                            sVehicleIds,
                            action,
                            preference.subAction, "2326", "Overview", 0
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }


    /* ---- Alert Detail Report ---- */
    fun getAlertDetailData(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: Int,
        alertTypeId: Int,
        action: String
    ) {
        viewModelScope.launch {
            // try is used as an expression. Either the converted response or Result.Error is
            // assigned in a single statement, so exactly one value is posted per call.
            _reportData.value = try {
                remote.getTrakzeeAlertDataSecondLevel(
                    getJsonProperty(
                        "from_date_time" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date_time" to calTo.timeInMillis.getDateTimeForAPI(),
                        "vehicle_id" to vehicleId,
                        "alert_id" to alertTypeId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    /**
     * The parameter order is calFrom, ids, calTo, unlike the other loaders, so positional callers
     * must place the id string between the two calendars.
     */
    fun getEfficiencyDetailReport(calFrom: Calendar, sVehicleIds: String?, calTo: Calendar) {
        viewModelScope.launch {
            _reportData.value = try {
                remote.getEfficiencyDetailReport(
                    getJsonProperty(
                        "vehicle_id" to (sVehicleIds ?: ""),
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                        "SubAction" to preference.subAction
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    fun getGeofenceMapDetails(
        vehicleId: Int,
        geofenceID: Int,
        arrivalTime: Long,
        departureTime: Long
    ) {
        viewModelScope.launch {
            // Arrival and departure times are Longs from the caller. The result goes through
            // toAPIResult into the map detail stream, and exceptions are posted without being
            // printed.
            mGeofenceMapDetailData.value =
                try {
                    remote.getGeofenceMapDetails(
                        preference.userId,
                        vehicleId,
                        geofenceID,
                        arrivalTime,
                        departureTime
                    ).toAPIResult()
                } catch (e: Exception) {
                    Result.Error(e)
                }
        }
    }

    /* ---- ADAS/DMS Report ---- */
    fun getAdasDmsObjectSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            // The !! turns a null id string into a NullPointerException inside the try, so it
            // reaches observers as Result.Error instead of a request being sent.
            _reportData.value = try {
                remote.getAdasDmsObjectSummary(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "project_id" to preference.selectedProjectId,
                        "vehicle_id" to sVehicleIds!!,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    fun getAdasDmsObjectDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: Int,
        mEventType: String,
        EntityId: String
    ) {
        viewModelScope.launch {
            // driver_id is fixed at 0 here, and the event type and entity id come from the caller.
            // The typed result goes to mAdasDmsObjectDetailData, not _reportData.
            mAdasDmsObjectDetailData.value = try {
                remote.getAdasDmsObjectDetailSummaryReport(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "project_id" to preference.selectedProjectId,
                        "event_type" to mEventType,
                        "vehicle_id" to sVehicleIds,
                        "driver_id" to 0,
                        "entity_id" to EntityId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis
                    )
                )
                    .toAPIResult()
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    fun getAdasDmsDriverSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sDriverIds: String?,
        action: String,
    ) {
        viewModelScope.launch {
            try {
                // The !! makes a null driver id list end as Result.Error before any request is
                // made.
                val jsonProperty = getJsonProperty(
                    "driver_id" to sDriverIds!!,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                )
                val response = remote.getAdasDmsDriverSummary(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(exception = e)
            }
        }
    }

    fun getAdasDmsDriverDetailsSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sDriverId: String,
        action: String,
        sVehicleIds: String,
    ) {
        viewModelScope.launch {
            try {
                // The driver id is sent as entity_id next to the vehicle ids. The result fills the
                // driver detail stream through toAPIResult.
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "entity_id" to sDriverId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                )
                val response = remote.getAdasDmsDriverDetailSummaryReport(jsonProperty)
                mAdasDmsDriverDetailData.value = response.toAPIResult()
            } catch (e: Exception) {
                mAdasDmsDriverDetailData.value = Result.Error(exception = e)
            }
        }
    }

    fun getAlertStatusSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sAlertId: String,
        vehicleId: String
    ) {
        viewModelScope.launch {
            try {
                // Alert status by alarm category and vehicle, with both bounds as raw
                // milliseconds.
                val jsonProperty = getJsonProperty(
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis,
                    "alarm_category_id" to sAlertId,
                    "vehicle_id" to vehicleId
                )
                val response = remote.getAlertStatus(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(exception = e)
            }
        }
    }

    /**
     * Saves an alert comment together with its reason, company and flags. The outcome goes to
     * mAddAlertCommentData, never to _reportData, so posting a comment does not disturb the report
     * on screen.
     */
    fun addAlertComment(
        comment: String, alert_id: String, reason_id: Int,
        companyId: Int, reasonName: String, isEdit: Boolean, considerComment: Boolean,
        status : String
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "comment" to comment,
                    "alert_id" to alert_id,
                    "reason_id" to reason_id,
                    "company_id" to companyId,
                    "reason_name" to reasonName,
                    "is_reason_edit" to isEdit,
                    "consider_comment" to considerComment,
                    "status" to status
                )
                val response = remote.setAlertComment(jsonProperty)
                if (response.isSuccess) {
                    // orEmpty turns a missing success message into "", so observers never receive
                    // a null string inside Success.
                    mAddAlertCommentData.value = Result.Success(response.message.orEmpty())
                } else
                    mAddAlertCommentData.value =
                        Result.Error(IllegalStateException(response.message))
            } catch (e: Exception) {
                mAddAlertCommentData.value = Result.Error(exception = e)
            }
        }
    }

    /**
     * Default values are evaluated at each call, so an omitted rechargeFor reads the preference at
     * that moment. Omitted ids go as "0" and omitted dates as 0.
     */
    fun getPaymentHistory(
        rechargeFor: String = preference.rechargeFor,
        admin_entity_id: String = "0",
        reseller_entity_id: String = "0",
        company_id: String = "0",
        from_date: Long = 0,
        to_date: Long = 0
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty = getJsonProperty(
                    "recharge_for" to rechargeFor,
                    "admin_entity_id" to admin_entity_id,
                    "reseller_entity_id" to reseller_entity_id,
                    "company_id" to company_id,
                    "from_date" to from_date,
                    "to_date" to to_date,
                )
                val response = remote.gePaymentHistory(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(exception = e)
            }
        }
    }

    // Report-loading actions (system log, RPM summary and status, reminder state and
    // ADAS detail), which call the remote service and post the outcome to live data.

    fun getSystemLogReportData(vehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                // System log overview by vehicle ids only. There is no date range, and the screen
                // id and entityId 0 are fixed.
                _reportData.value =  remote.getSystemLogReportData(preference.userId, vehicleIds, action, preference.subAction, "1288", "Overview", 0).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRPMSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // RPM summary with raw millisecond bounds under from_date and to_date.
                val params = getJsonProperty(
                    "vehicle_id" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                _reportData.value = remote.getRpmSummary(params).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRPMStatus(vehicleIDs: String) {
        viewModelScope.launch {
            try {
                // RPM status sends only the vehicle ids. Failures are posted without being
                // printed.
                val params = getJsonProperty(
                    "vehicle_id" to vehicleIDs
                )
                _reportData.value = remote.getRpmStatus(params).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getRPMSummaryDetail(calFrom: Calendar, calTo: Calendar, vehicleId: String) {
        viewModelScope.launch {
            try {
                // Same body as the RPM summary but for a single vehicle id string.
                val params = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                _reportData.value = remote.getRpmDetailSummary(params).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getReminderStateReportData(vehicleId: String, maintenanceId: String, statusId: String) {
        viewModelScope.launch {
            try {
                // All three filters are sent as strings: vehicle, maintenance and status ids.
                val params = getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "maintenance_id" to maintenanceId,
                    "status_id" to statusId
                )
                _reportData.value = remote.getReminderStateReportData(params).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAdasDetailData(
        pId:String,
        action: String, screenId: String,
    ) {
        viewModelScope.launch {
            try {
                // pId is parsed for the entity id, with 0 for non-numeric text. The fully
                // qualified Result below names the same class as the imported Result.
                val response = remote.getAdasDetailData(pId,action, screenId, "Detail", preference.subAction, pId.toIntOrNull() ?: 0)
                // Success needs both the success flag and non-null data. A successful response
                // without data is reported as an Error carrying the server message.
                if (response.isSuccess() && response.data != null) {
                    mAdasDetailData.value = welratec.trakzee.base.Result.Success(response.data)
                } else {
                    mAdasDetailData.value = welratec.trakzee.base.Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mAdasDetailData.value = welratec.trakzee.base.Result.Error(e)
            }
        }
    }


    /**
     * Tire status results go to mTierStatusData, not _reportData, so they never overwrite
     * another report's result.
     */
    fun getTireStatusData(companyId: String, branchId: String, tierId: Int, action: String) {
        viewModelScope.launch {
            try {
                val subAction =
                    preference.getSubAction()
                // The entity id is the string "0", and the sub-action is read through
                // getSubAction(), not the property used elsewhere.
                remote.getTireStatusData(companyId, branchId, tierId, action, subAction, "3096", "Overview", "0")
                    .run {
                        // Inside run the response is the receiver, so isSuccess(), data and
                        // this.message all read it. The cast to a nullable list does not check
                        // element types, and a null list becomes an Error.
                        if (isSuccess()) {
                            (data as ArrayList<TireStatusItem>?)?.let {
                                mTierStatusData.value = Result.Success(it)
                            } ?: run {
                                mTierStatusData.value =
                                    Result.Error(IllegalStateException(this.message))
                            }
                        } else {
                            mTierStatusData.value =
                                Result.Error(IllegalStateException(this.message))
                        }
                    }

            } catch (ex: Exception) {
                ex.printStackTrace()
                mTierStatusData.value = Result.Error(ex)
            }

        }
    }

    //Toll Distance
    fun getTollDistanceSummary(
        companyIds: String,
        vehicleIds: String,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // Pair(...) is the same as the infix to used elsewhere. The bounds are raw
                // milliseconds, and the ids are sent as given.
                _reportData.value =
                    remote.getTollDistanceSummary(
                        getJsonProperty
                            (
                            Pair("company_id", companyIds),
                            Pair("vehicle_id", vehicleIds),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                _reportData.value = Result.Error(ex)
            }

        }
    }

    fun getTollDistanceDetail(
        vehicleIds: String,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                // Toll detail sends the vehicle string and both millisecond bounds, without a
                // company id.
                _reportData.value =
                    remote.getTollDistanceDetail(
                        getJsonProperty
                            (
                            Pair("vehicle_id", vehicleIds),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                _reportData.value = Result.Error(ex)
            }
        }
    }

    fun getFuelEconomySummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                _reportData.value =
                    remote.getFuelEconomySummary(
                        getJsonProperty
                            (
                            // "0" is sent when no vehicle is selected
                            Pair("vehicle_id", sVehicleIds ?: "0"),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    fun getFuelEconomyDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // The detail sends the single Int vehicle id with raw millisecond bounds.
                _reportData.value =
                    remote.getFuelEconomyDetail(
                        getJsonProperty
                            (
                            Pair("vehicle_id", vehicleId),
                            Pair("from_date", calFrom.timeInMillis),
                            Pair("to_date", calTo.timeInMillis),
                        )
                    ).toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    fun getFuelAbnormalSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String?, action: String) {
        viewModelScope.launch {
            try {
                // A null id string is sent as "0", as in the fuel economy summary.
                val json = getJsonProperty(
                    Pair("vehicle_id", sVehicleIds ?: "0"),
                    Pair("from_date", calFrom.timeInMillis),
                    Pair("to_date", calTo.timeInMillis)
                )
                val response = remote.getFuelAbnormalSummary(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelAbnormalDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // Same body as the abnormal summary, with one Int vehicle id.
                val json = getJsonProperty(
                    Pair("vehicle_id", vehicleId),
                    Pair("from_date", calFrom.timeInMillis),
                    Pair("to_date", calTo.timeInMillis)
                )
                val response = remote.getFuelAbnormalDetail(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getUtilizationSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Utilization takes a non-null id string, and the bounds pass through
                // getDateTimeForAPI. Failures are not printed.
                val json = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI())
                )
                val response = remote.getUtilizationSummary(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getWorkHourSummary(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Same body layout as utilization: plural vehicle_ids and converted bounds.
                val json = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI())
                )
                val response = remote.getWorkHourSummary(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFenceInsideTravel(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, sGeoFenceIds: String) {
        viewModelScope.launch {
            try {
                // Adds the geofence id list next to the vehicle ids. Both bounds are converted by
                // getDateTimeForAPI.
                val json = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("geofence_ids", sGeoFenceIds),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI())
                )
                val response = remote.getFenceInsideTravel(json)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Launches coroutines that fetch fence and geofence report data and post the result or error
    // to the report LiveData.

    fun getFenceOutSideTravel(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, sGeoFenceIds: String) {
        viewModelScope.launch {
            try {
                // The local only holds the same remote reference under another name. It changes
                // nothing about the request.
                val remoteApi = remote
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("geofence_ids", sGeoFenceIds),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                )
                val result = remoteApi.getFenceOutsideTravel(
                    propertyObj
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including one from remote, reaches observers as a Result.Error
                // instead of crashing the coroutine.
                _reportData.value = Result.Error(e)
            }

        }
    }

    fun getGeofenceToGeofenceSummery(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val remoteApi = remote
                // Summary between geofences over converted bounds. It has no geofence id filter,
                // unlike the inside and outside travel reports.
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", sVehicleIds),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                )

                val result = remoteApi.getGeoFenceToGeofenceSummery(
                    propertyObj
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceToGeofenceDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val remoteApi = remote
                // The Int vehicle id is converted to a string under vehicle_ids, so the body
                // carries the same value type as the summary's id list.
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", vehicleId.toString()),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                )
                val result = remoteApi.getGeofenceToGeofenceDetail(propertyObj)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
               _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceVisitSummery(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                val remoteApi = remote
                // This summary uses the singular vehicle_id key, while its detail below uses
                // vehicle_ids. Each key must match its own endpoint.
                val propertyObj = getJsonProperty(
                    Pair("vehicle_id", sVehicleIds),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                )

                val result = remoteApi.getGeofenceVisitSummery(
                    propertyObj
                )
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceVisitDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                val remoteApi = remote
                // The single vehicle id goes as a string under the plural key, as in the
                // geofence-to-geofence detail.
                val propertyObj = getJsonProperty(
                    Pair("vehicle_ids", vehicleId.toString()),
                    Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                    Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                )
                val result = remoteApi.getGeofenceVisitDetail(propertyObj)
                _reportData.value = result.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }


    fun getGeofenceTrip(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                // Geofence trip overview by vehicle ids, with converted bounds.
                _reportData.value = remote.getGeofenceTrip(
                    getJsonProperty(
                        "vehicle_id" to sVehicleIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBaseLocationSummery(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                // Base-location trip summary, with the same body as the geofence trip.
                _reportData.value = remote.getBaseLocationTrip(
                    getJsonProperty(
                        "vehicle_id" to sVehicleIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBaseLocationTripDetails(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        entityId: String
    ) {
        viewModelScope.launch {
            try {
                // Detail sends both the Int vehicle id and the caller's entity id string together
                // with the converted bounds.
                _reportData.value = remote.getBaseLocationTripDetails(
                    getJsonProperty(
                        "vehicle_id" to vehicleId,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAddressWise(
        calFrom: Calendar,
        calTo: Calendar,
        sCompanyIds: String,
        sBranchIds: String,
        sTypeIds: String,
    ) {
        viewModelScope.launch {
            try {
                // Address-wise overview, filtered by company, branch and address type ids, with
                // converted bounds.
                _reportData.value = remote.getAddressWise(
                    getJsonProperty(
                        "company_ids" to sCompanyIds,
                        "branch_ids" to sBranchIds,
                        "type_ids" to sTypeIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // The action argument is accepted but not sent with the request.
    fun getAddressWiseDetail(
        addressId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // Posted to _reportData, which the detail screen's table reads, as the other details are.
                _reportData.value = remote.getAddressWiseDetails(
                    getJsonProperty(
                        "address_type_id" to addressId,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Report requests for immobilize, acknowledgement and maintenance data; each posts its result to _reportData.

    fun getImmobilizeSummery(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Immobilize overview by vehicle ids with converted bounds. Exceptions are printed
                // and posted.
                val response = remote.getImmobilizeSummery(getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getImmobilizeDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // The detail is requested by entity id alone.
                val response = remote.getImmobilizeDetail(getJsonProperty(
                    "entity_id" to entityId
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcknowledgementHistory(calFrom: Calendar, calTo: Calendar, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Acknowledgement history by vehicle ids over converted bounds.
                val response = remote.getAcknowledgementHistory(getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAcknowledgementHistoryDetail(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // The detail body holds only the vehicle id and the capitalized Action key.
                val response = remote.getAcknowledgementHistoryDetail(getJsonProperty(
                    "vehicle_id" to vehicleId,
                    "Action" to action
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getMaintenanceHistory(calFrom: Calendar, calTo: Calendar, sCompanyIds: String, branchIds: String, sVehicleIds: String) {
        viewModelScope.launch {
            try {
                // Maintenance history filtered by company, branch and vehicle id strings, with
                // converted bounds.
                val response = remote.getMaintenanceHistory(getJsonProperty(
                    "company_ids" to sCompanyIds,
                    "branch_ids" to branchIds,
                    "vehicle_ids" to sVehicleIds,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getMaintenanceHistoryDetail(branchId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // The detail is keyed by an Int branch id, with converted bounds.
                val response = remote.getMaintenanceHistoryDetail(getJsonProperty(
                    "branch_id" to branchId,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                ))
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Report-loading functions launch remote requests in the view model scope
    // and post the outcome to _reportData.

    fun getDigitalPortFuelSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        action: String,
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", sVehicleIds),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                val digitalPortFuelSummary = remote.getDigitalPortFuelSummary(jsonProperty)
                // Only a completed call reaches this line. Any exception from remote, the
                // request or the conversion goes to the catch block instead and becomes
                // Result.Error.
                _reportData.value =
                    digitalPortFuelSummary.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDigitalPortFuelDetail(
        entityId: String,
    ) {
        viewModelScope.launch {
            try {
                val jsonProperty =
                    getJsonProperty(
                        Pair("entity_id", entityId),
                    )
                // The digital port fuel detail is requested by entity id alone.
                val digitalPortFuelDetail = remote.getDigitalPortFuelDetail(jsonProperty)
                _reportData.value =
                    digitalPortFuelDetail.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getWorkHourDetail(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: Int,
    ) {
        viewModelScope.launch {
            try {
                // The work hour detail sends one Int vehicle id. Failures are not printed.
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_id", vehicleId),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                val workHourDetailResponse = remote.getWorkHourDetail(jsonProperty)
                _reportData.value = workHourDetailResponse.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDayWiseDistance(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleIds: String,
    ) {
        viewModelScope.launch {
            try {
                // Day-wise distance sends raw milliseconds, unlike the work hour loaders above,
                // which convert through getDateTimeForAPI.
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("from_date", calFrom.timeInMillis),
                        Pair("to_date", calTo.timeInMillis),
                    )
                val workHourDetailResponse = remote.getDayWiseDistanceSummary(jsonProperty)
                _reportData.value = workHourDetailResponse.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDayWiseWorkHour(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleIds: String,
    ) {
        viewModelScope.launch {
            try {
                // Same body as day-wise distance: plural ids and raw millisecond bounds.
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("from_date", calFrom.timeInMillis),
                        Pair("to_date", calTo.timeInMillis),
                    )
                val workHourDetailResponse = remote.getDayWiseWorkHourSummary(jsonProperty)
                _reportData.value = workHourDetailResponse.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getOverSpeedSummary(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleIds: String,
        speedLimit: String,
        speedLimitValue: String,
    ) {
        viewModelScope.launch {
            try {
                // The speed limit mode and its value are sent as strings exactly as the caller
                // passes them, next to the converted bounds.
                val jsonProperty =
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("speed_limit", speedLimit),
                        Pair("speed_limit_value", speedLimitValue),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                val digitalPortFuelSummary = remote.getOverSpeedSummary(jsonProperty)
                _reportData.value = digitalPortFuelSummary.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= Over Speed Details =======*/
    fun getOverSpeedDetail(
        calFrom: Calendar, calTo: Calendar, vehicleIds: Int,
        speedLimit: String, speedLimitValue: String
    ) {
        viewModelScope.launch {
            try {
                // The detail repeats both speed settings for one Int vehicle, so the server
                // applies the same limit as in the summary.
                val response = remote.getOverSpeedDetail(
                    getJsonProperty(
                        Pair("vehicle_id", vehicleIds),
                        Pair("speed_limit", speedLimit),
                        Pair("speed_limit_value", speedLimitValue),
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                    )
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= WorkHour vs Mileage =======*/
    fun getWorkHourVsMileage(calFrom: Calendar, calTo: Calendar, vehicleIds: String) {
        viewModelScope.launch {
            try {
                // Work hour against fuel mileage over raw millisecond bounds.
                val response = remote.getWorkHourVsFuelMileage(
                    getJsonProperty(
                        Pair("vehicle_ids", vehicleIds),
                        Pair("from_date", calFrom.timeInMillis),
                        Pair("to_date", calTo.timeInMillis),
                    )
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= Temperature Daily Detail =======*/
    fun getTemperatureDailyDetail(
        userId: Int, projectId: Int,
        entityId: String, screenId: String
    ) {
        viewModelScope.launch {
            try {
                // The extra JSON carries data_interval as the string "0". It travels inside
                // RequestParam next to the user, project, screen and entity ids.
                val jsonObject = JsonObject()
                jsonObject.addProperty("data_interval", "0")
                val reqParam = RequestParam(
                    userId = userId,
                    projectId = projectId,
                    screenId = screenId,
                    report_entity_id = entityId,
                    jsonObject = jsonObject
                )
                val response = remote.getTemperatureDailyDetail(reqParam)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*====== Job Filter ======*/
    fun getJobFilter(companyIds: String = "0") {
        viewModelScope.launch {
            try {
                // When called without an argument, company_ids is "0".
                val response = remote.getJobFilter(
                    getJsonProperty(Pair("company_ids", companyIds))
                )
                // Job filter results go to mJobFilterData, not _reportData, so a filter load
                // never replaces a report shown through _reportData.
                mJobFilterData.value = response.toAPIResult()
            } catch (e: Exception) {
                mJobFilterData.value = Result.Error(e)
            }
        }
    }

    /*====== Job Summary ======*/
    fun getJobSummary(
        calFrom: Calendar,
        calTo: Calendar,
        jobId: String,
        scompanyIds: String,
        sbranchIds: String
    ) {
        viewModelScope.launch {
            try {
                // Job summary filtered by job, company and branch id strings, with converted
                // bounds.
                val response = remote.getJobSummary(
                    getJsonProperty(
                        Pair("from_date", calFrom.timeInMillis.getDateTimeForAPI()),
                        Pair("to_date", calTo.timeInMillis.getDateTimeForAPI()),
                        Pair("job_ids", jobId),
                        Pair("company_ids", scompanyIds),
                        Pair("branch_ids", sbranchIds)
                    )
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /*======= Job Details =======*/
    fun getJobDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // The job detail is requested by entity id alone.
                val response = remote.getJobDetail(
                    getJsonProperty(Pair("entity_id", entityId))
                )
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }


    fun getObjectJobSummary(calFrom: Calendar, calTo: Calendar, vehicleIds: String) {
        viewModelScope.launch {
            try {
                // Object job summary by vehicle ids, with converted bounds.
                _reportData.value = remote.getObjectSummary(
                    getJsonProperty(
                        "vehicle_ids" to vehicleIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectJobDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // Object job detail by entity id.
                _reportData.value = remote.getObjectJobDetail(
                    getJsonProperty(
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getJobFuelSummary(calFrom: Calendar, calTo: Calendar, jobId: String) {
        viewModelScope.launch {
            try {
                // Job fuel summary sends job ids with raw millisecond bounds.
                _reportData.value = remote.getJobFuelSummary(
                    getJsonProperty(
                        "job_ids" to jobId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getJobFuelDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // Job fuel detail by entity id.
                _reportData.value = remote.getJobFuelDetail(
                    getJsonProperty(
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDriverFilter() {
        viewModelScope.launch {
            try {
                // getJsonProperty with no pairs still builds a JSON object, whose content depends
                // on the inherited builder. The driver filter goes to mDriverFilterData through
                // toAPIResult.
                mDriverFilterData.value = remote.getDriverFilter(getJsonProperty()).toAPIResult()
            } catch (e: Exception) {
                mDriverFilterData.value = Result.Error(e)
            }
        }
    }

    fun getTpmsTabData(vehicleId: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // The TPMS body sends one Int vehicle, raw millisecond bounds and the capitalized
                // Action key.
                _reportData.value = remote.getTpmsObjectData(
                    getJsonProperty(
                        "vehicle_id" to vehicleId,
                        "from_date" to calFrom.timeInMillis,
                        "to_date" to calTo.timeInMillis,
                        "Action" to action
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Report fetches launch a request in the view model scope and publish the
    // outcome, or the caught exception, to _reportData.

    fun getDriverJobSummary(calFrom: Calendar, calTo: Calendar, driverIds: String) {
        viewModelScope.launch {
            try {
                // Driver job summary by driver ids, with converted bounds.
                val jsonObject = getJsonProperty(
                    "driver_ids" to driverIds,
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                )
                val response = remote.getDriverJobSummary(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getDriverJobDetailData(entityId: String) {
        viewModelScope.launch {
            try {
                // Driver job detail by entity id.
                val jsonObject = getJsonProperty(
                    "entity_id" to entityId,
                )
                val response = remote.getDriverJobDetail(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Battery temperature overview. When sScreenId is omitted, its default value is still sent as
     * screen_id, and is_time_frame is always false.
     */
    fun getBatteryTemperatureSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryTemperatureSummary(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectTirePressure(
        calFrom: Calendar,
        calTo: Calendar,
        vehicleId: String,
        dataInterval: String
    ) {
        viewModelScope.launch {
            try {
                // dataInterval is parsed with toLong, so "15" becomes 15. Text such as "" or "15m"
                // throws NumberFormatException, and the catch posts it as Result.Error before any
                // request is sent.
                val jsonObject = getJsonProperty(
                    "vehicle_ids" to vehicleId,
                    "data_interval" to dataInterval.toLong(),
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                )
                val response = remote.getObjectTirePressure(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectTirePressureDetail(
        calFrom: Calendar,
        calTo: Calendar,
        entityId: String,
        dataInterval: String
    ) {
        viewModelScope.launch {
            try {
                // Same parsing rule for the interval as the summary. The detail is keyed by entity
                // id with converted bounds.
                val jsonObject = getJsonProperty(
                    "entity_id" to entityId,
                    "data_interval" to dataInterval.toLong(),
                    "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                    "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                )
                val response = remote.getObjectTirePressureDetail(jsonObject)

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryTemperatureDetail(
        sVehicleIds: Int,
        calFrom: Calendar,
        calTo: Calendar,
        sScreenId: String
    ) {
        viewModelScope.launch {
            try {
                // The Int vehicle id is sent as a string under vehicle_ids. The bound reference
                // _reportData::setValue posts the converted result exactly as an assignment would.
                remote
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
                // The chart variant sends the same body as the battery temperature detail to a
                // separate endpoint, with sScreenId optional.
                remote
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

    fun getTripEVSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // EV trip overview through the same chained call and bound setValue reference.
                remote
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

    fun getTripEVDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleId: Int,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // EV trip detail: one Int vehicle converted to a string, with raw millisecond
                // bounds.
                remote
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
                // Charging pattern overview, with the same body keys as the battery summaries.
                remote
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

    //---------------------------------------------Battery
    fun getBatteryChargeDischargeSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String
    ) {
        viewModelScope.launch {
            try {
                // Unlike its battery siblings, this overview requires sScreenId.
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryChargeDischargeSummary(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryChargeDischargeDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleId: Int,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // Detail for one vehicle, converted to a string, with an optional screen id.
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleId.toString(),
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryChargeDischargeDetail(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryFaultSummary(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // Battery fault overview, with an optional screen id and is_time_frame false.
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryFaultSummary(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getBatteryFaultDetail(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleId: Int,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // Battery fault detail for one vehicle id string.
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleId.toString(),
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getBatteryFaultDetail(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEvParameterReport(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        parameterIds: String,
        dataInteval: String,
        sScreenId: String = ""
    ) {
        viewModelScope.launch {
            try {
                // parameterIds selects the EV parameters. dataInteval goes through toLong, so a
                // non-numeric interval ends as Result.Error without a request.
                val jsonProperty = getJsonProperty(
                    "vehicle_ids" to sVehicleIds,
                    "screen_id" to sScreenId,
                    "is_time_frame" to false,
                    "parameter_ids" to parameterIds,
                    "data_interval" to dataInteval.toLong(),
                    "from_date" to calFrom.timeInMillis,
                    "to_date" to calTo.timeInMillis
                )
                val response = remote.getEvParameterReport(jsonProperty)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Launches report requests for tire status, job status and loading/unloading data,
    // and posts their results to the report LiveData.

    fun getTireStatus(companyIds: String, branchIds: String, tireBrand: Int, tireModel: Int) {
        viewModelScope.launch {
            try {
                // "key".to(value) is the same call as the infix form, giving a Pair. Tire brand
                // and model ids are sent as Ints.
                _reportData.value = remote.getTireStatus(
                    getJsonProperty(
                        "company_ids".to(companyIds),
                        "branch_ids".to(branchIds),
                        "tire_brand_id".to(tireBrand),
                        "tire_model_id".to(tireModel)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobStatus(calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // Today's job summary needs only the converted bounds.
                _reportData.value = remote.getTodayJobSummary(
                    getJsonProperty(
                        "from_date".to(calFrom.timeInMillis.getDateTimeForAPI()),
                        "to_date".to(calTo.timeInMillis.getDateTimeForAPI()),
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobStatusDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // Today's job detail by entity id.
                _reportData.value = remote.getTodayJobDetail(
                    getJsonProperty(
                        "entity_id".to(entityId)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTireModelFilterData() {
        viewModelScope.launch {
            try {
                // The tire filter options go to mTireModelFilterData through toAPIResult, outside
                // the shared report stream.
                val response = remote.getTireFilterData(
                    getJsonProperty()
                ).toAPIResult()
                mTireModelFilterData.value = response
            } catch (e: Exception) {
                mTireModelFilterData.value = Result.Error(e)
            }
        }
    }

    fun getLoadingUnLoadingSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                // Loading and unloading summary with raw millisecond bounds. The conversion
                // happens before assignment.
                val response = remote.getLoadUnLoadSummaryData(
                    getJsonProperty(
                        "vehicle_ids".to(sVehicleIds),
                        "from_date".to(calFrom.timeInMillis),
                        "to_date".to(calTo.timeInMillis)
                    )
                ).toReportResponse()
                _reportData.value = response
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getLoadingUnLoadingDetailData(pId: String) {
        viewModelScope.launch {
            try {
                // The detail is keyed by the lowercase pid key.
                val response = remote.getLoadUnLoadDetailData(
                    getJsonProperty(
                        "pid".to(pId)
                    )
                ).toReportResponse()
                _reportData.value = response
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Coroutine-driven loaders for EV parameter faults, send-command data, charts,
    // job summary filters and job waste summary.

    fun getJobSummaryStatusFilter_2() {
        viewModelScope.launch {
            try {
                // The status filter list goes to jobSummaryStatusFilter through toAPIResult.
                jobSummaryStatusFilter.value = remote.getJobSummaryStatusFilter(getJsonProperty()).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                jobSummaryStatusFilter.value = Result.Error(e)
            }
        }
    }

    fun getJobSummaryFilter(companyId: String) {
        viewModelScope.launch {
            try {
                // The job summary filter, limited to the given company ids, goes to
                // jobSummaryFilterData.
                jobSummaryFilterData.value = remote.getJobSummaryFilter(getJsonProperty("company_ids" to companyId)).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                jobSummaryFilterData.value = Result.Error(e)
            }
        }
    }

    fun getJobWasteSummary(companyId: String, locationId: String, townId: String, zoneId: String, wardId: String, calFrom: Calendar, calTo: Calendar) {
        viewModelScope.launch {
            try {
                // The waste job summary filters by company, location, town, zone and ward ids,
                // with raw millisecond bounds under the _date_time keys.
                _reportData.value = remote.getJobWasteSummary(getJsonProperty("company_ids" to companyId, "location_ids" to locationId, "town_id" to townId, "zone_id" to zoneId, "ward_id" to wardId, "from_date_time" to calFrom.timeInMillis, "to_date_time" to calTo.timeInMillis)).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getEVParameterFaultList() {
        viewModelScope.launch {
            try {
                // The EV fault list goes to mEVParameterFaultData. Failures are posted without
                // being printed.
                mEVParameterFaultData.value = remote.getEVParameterFaultList(getJsonProperty()).toAPIResult()
            } catch (e: Exception) {
                mEVParameterFaultData.value = Result.Error(e)
            }
        }
    }

    fun getSendCommandData(calFrom: Calendar, calTo: Calendar, sVehicleIds: String, gpsDeviceTypeIds: String) {
        viewModelScope.launch {
            try {
                // The send-command report adds the GPS device type ids to the vehicle ids and raw
                // millisecond bounds.
                _reportData.value = remote.getSendCommandData(getJsonProperty("vehicle_ids" to sVehicleIds, "from_date" to calFrom.timeInMillis, "to_date" to calTo.timeInMillis, "gps_device_type_ids" to gpsDeviceTypeIds)).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getLoadChartData(vehicleId: Int, dataInterval: Int, calFrom: Calendar, calTo: Calendar, action: String) {
        viewModelScope.launch {
            try {
                // Here dataInterval is already an Int, so no parsing can fail, unlike the string
                // intervals above.
                _reportData.value = remote.getLoadChartData(getJsonProperty("vehicle_id" to vehicleId, "data_interval" to dataInterval, "from_date" to calFrom.timeInMillis, "to_date" to calTo.timeInMillis, "Action" to action)).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Report-loading functions launch requests on the view model scope and
    // post their results to _reportData.
    fun getJobWasteDetailItem(entityID: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty("entity_id" to entityID)
                // Waste job detail by entity id.
                _reportData.value = remote.getJobWasteDetail(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobDetailData(entityID: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty("entity_id" to entityID)
                // Today's waste job detail by entity id.
                _reportData.value = remote.getTodaysJobDetailData(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTodaysJobSummary(townId: String, zoneId: String, wardId: String, statusID: String) {
        viewModelScope.launch {
            // Inside launch, this is the coroutine scope, so this@BaseReportViewModel is needed to
            // pass the view model. The helper then writes mTodaysJobSummaryData, not _reportData.
            todaysJobSummary(statusID, this@BaseReportViewModel, townId, zoneId, wardId)
        }
    }

    fun getObjectWasteSummary(
        companyIds: String,
        locationId: String,
        vehicleIds: String,
        calFrom: Calendar,
        calTo: Calendar
    ) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty(
                    "company_ids" to companyIds,
                    "location_ids" to locationId,
                    "vehicle_ids" to vehicleIds,
                    "from_date_time" to calFrom.timeInMillis,
                    "to_date_time" to calTo.timeInMillis
                )
                // The waste object summary filters by company, location and vehicle ids, with
                // millisecond bounds.
                _reportData.value = remote.getObjectWasteSummary(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectDetail(entityID: String) {
        viewModelScope.launch {
            try {
                val json = getJsonProperty("entity_id" to entityID)
                // Waste object detail by entity id.
                _reportData.value = remote.getObjectWasteDetail(json).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getObjectOverviewData(
        companyId: String?,
        branchIds: String,
        deviceTypeId: String?,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                // Every argument is nullable and forwarded positionally. Nothing is read from
                // preferences here.
                _reportData.value = remote.getAddObjectData(
                    companyId, branchIds, deviceTypeId, action, screenId, screenType, subAction,
                    entityId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getGeofenceSummaryData(
        branchId: String,
        companyId: String,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                // This method's parameters are ordered branch then company, but the remote
                // receives company then branch after the user id. Callers must follow this
                // method's order, not the remote one.
                _reportData.value = remote.getGeofenceSummaryData(
                    preference.userId, companyId,
                    branchId,
                    action,
                    screenId,
                    screenType,
                    subAction,
                    entityId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
    * Coroutine-backed report loaders (POI summary, alert overview, schedule command summary,
    * maintenance, mini reminder and announcements) that post their results to the shared
    * report LiveData.
    */

    fun getPOISummaryData(
        branchId: String,
        companyId: String,
        poiTypeId: String,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                // Named arguments make the order irrelevant. poiTypeId is passed as poiId.
                val response = remote.getPOISummary(
                    userId = preference.userId,
                    companyId = companyId,
                    branchId = branchId,
                    poiId = poiTypeId,
                    action = action,
                    screenId = screenId,
                    screenType = screenType,
                    subAction = subAction,
                    entityId = entityId
                )

                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getAddAlertDataOverview(
        userId: Int,
        companyId: String,
        branchId: String,
        alertId: String?,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                // The user id comes from the caller rather than preferences, and the nullable ids
                // are forwarded by name.
                val response = remote.getAddAlertDataOverview(
                    userId = userId,
                    companyId = companyId,
                    branchId = branchId,
                    alertId = alertId,
                    action = action,
                    screenId = screenId,
                    screenType = screenType,
                    subAction = subAction,
                    entityId = entityId
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getScheduleCommandSummaryData(
        userId: Int,
        companyId: String,
        deviceTypeIds: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // companyId and deviceTypeIds map to the remote's companyItemId and
                // deviceTypeItemId. The overview screen id and entityId 0 are fixed.
                val response = remote.getScheduleCommandSummaryData(
                    userId = userId,
                    companyItemId = companyId,
                    deviceTypeItemId = deviceTypeIds,
                    action = action,
                    subAction = subAction, screenId = "2745", screenType = "Overview", entityId = 0
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getMaintenanceData(
        userId: Int,
        appLanguage: String,
        vehicleIds: String,
        selectedProjectId: Int
    ) {
        viewModelScope.launch {
            try {
                // The body carries the caller's user, language and project, with no date range.
                // Failures are not printed.
                val json = getJsonProperty(
                    "user_id" to userId,
                    "language_code" to appLanguage,
                    "vehicle_id" to vehicleIds,
                    "project_id" to selectedProjectId,
                )

                val response = remote.getMaintenanceData(json)

                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getMiniReminder() {
        viewModelScope.launch {
            try {
                // The request carries only what getJsonProperty adds with no pairs.
                val param = getJsonProperty()

                val response = remote.getMiniReminder(param)
                _reportData.value = response.toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
    fun getAnnouncement(item: SaveAnnouncementItem) {
        viewModelScope.launch {
            try {
                // The announcement JSON is sent as a text/plain body built by the two private
                // helpers below.
                val response = remote.getAnnouncementList(
                    getRequestBody(getJsonData(item).toString().trim())
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
                // Also logs the message under the tag "TAG", in addition to the stack trace.
                Log.e("TAG", "getAnnouncement: err"+e.message )
            }
        }
    }

    fun getAnnouncementWasteList(item: SaveAnnouncementItem) {
        viewModelScope.launch {
            try {
                // Same body as getAnnouncement, sent to the waste announcement endpoint.
                val query = getJsonData(item)
                val body = getRequestBody(query.toString().trim())
                val response = remote.getAnnouncementWasteList(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    private fun getJsonData(item: SaveAnnouncementItem): JsonObject {
        // One JSON object per receiver entry, holding its receiver value and ids. An empty
        // receiver list gives an empty array, which is still sent as receiver_data.
        val receiver = JsonArray().apply {
            item.receiverData.forEach { receiver ->
                this.add(
                    getJsonProperty(
                        "receiver" to receiver.receiver,
                        "ids" to receiver.ids
                    )
                )
            }
        }
        // The announcement fields go under fixed snake_case keys. userLevelId is sent as
        // sender_user_structure_level.
        return getJsonProperty(
            "mode" to item.mode,
            "sender_user_structure_level" to item.userLevelId,
            "priority" to item.priority,
            "announcement_via" to item.announcementVia,
            "subject" to item.subject,
            "summary" to item.summary,
            "message" to item.message,
            "schedule" to item.schedule,
            "days" to item.days,
            "start_date" to item.startDate,
            "end_date" to item.endDate,
            "announcement_id" to item.announcementId,
            "receiver_data" to receiver
        )
    }

    private fun getRequestBody(input: String): RequestBody {
        // The body is labelled text/plain even though it holds JSON. toMediaTypeOrNull returns a
        // non-null type for this well-formed value.
        return input.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    fun getExpenseData(data: AddExpenseItem) {
        viewModelScope.launch {
            // this@BaseReportViewModel passes the view model, not the coroutine scope, to the
            // top-level helper, which posts to _reportData.
            loadExpenseData(data, this@BaseReportViewModel)
        }
    }

    fun resetReportData() {
        // Observers of _reportData receive null, so they must treat null as "no report" and not as
        // a result.
        _reportData.value = null
    }

    fun getTemperatureStatus(calFrom: Calendar, calTo: Calendar, vehicleIds: String) {
        viewModelScope.launch {
            try {
                // Temperature status by vehicle ids, with converted bounds.
                val response = remote.getTemperatureStatus(
                    getJsonProperty(
                        "vehicle_ids" to vehicleIds,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI()
                    )
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTemperatureDailySummary(
        userId: Int, projectId: Int, screenId: String, companyId: String,
        vehicleIds: String, branchId: String, startDateTime: String, endDateTime: String
    ) {
        viewModelScope.launch {
            try {
                // The positional RequestParam order is user, project, screen, company, branch,
                // vehicles. This method's own parameters list vehicles before branch, so callers
                // follow the signature here, not the request order.
                val body = RequestParam(
                    userId,
                    projectId,
                    screenId,
                    companyId,
                    branchId,
                    vehicleIds,
                    startDateTime = startDateTime,
                    endDateTime = endDateTime
                )
                val response = remote.getTemperatureDailySummary(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTemperatureSummary(
        userId: Int, projectId: Int, screenId: String, companyId: String,
        branchId: String, vehicleIds: String, startDateTime: String, endDateTime: String
    ) {
        viewModelScope.launch {
            try {
                // Here the parameters already list branch before vehicles, matching the request.
                // entityId is named explicitly.
                val body = RequestParam(
                    userId,
                    projectId,
                    screenId,
                    companyId,
                    branchId,
                    vehicleIds,
                    entityId = "",
                    startDateTime = startDateTime,
                    endDateTime = endDateTime
                )
                val response = remote.getTemperatureSummary(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTemperatureDetail(
        userId: Int, projectId: Int,
        entityId: String,
        screenId: String
    ) {
        viewModelScope.launch {
            try {
                // Only user, project and screen are positional. The entity id is named.
                val body = RequestParam(
                    userId,
                    projectId,
                    screenId,
                    entityId = entityId
                )
                val response = remote.getTemperatureDetail(body)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Coroutine calls that load temperature, fuel, reminder and schedule report data into
    // _reportData, and the call that ends a running job and reports its status.

    fun getTemperatureDetailSummary(
        userId: Int,
        projectId: Int,
        entityId: String,
        screenId: String
    ) {
        viewModelScope.launch {
            try {
                // This request uses the snake_case argument names and nests data_interval "0"
                // inside params, unlike the daily detail above.
                val requestParams = RequestParam(
                    user_id = userId,
                    project_id = projectId,
                    formId = screenId,
                    device_asset_id = entityId,
                    params = JsonObject().apply {
                        addProperty("data_interval", "0")
                    }
                )
                val response = remote.getTemperatureDetailSummary(requestParams)
                val modifieldResponse = response.toReportResponse()
                _reportData.value = modifieldResponse
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelUsageSummary(
        userId: Int,
        calFrom: String,
        calTo: String,
        vehicleIds: String,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // Fuel usage overview with caller-formatted dates and a non-null id string.
                val response = remote.getFuelUsageSummary(
                    userId = userId,
                    fromDate = calFrom,
                    toDate = calTo,
                    vehicleIds = vehicleIds,
                    action = action,
                    subAction = subAction, screenId = "1970", screenType = "Overview", entityId = 0
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelUsageDetail(
        userId: Int,
        vehicleIds: String,
        calFrom: String,
        calTo: String,
        action: String,
        subAction: String, screenId: String
    ) {
        viewModelScope.launch {
            try {
                // The entity id is parsed from vehicleIds, so "42" gives 42 and a list or empty
                // text gives 0.
                val response = remote.getFuelUsageDetail(
                    userId = userId,
                    vehicleId = vehicleIds,
                    fromDate = calFrom,
                    toDate = calTo,
                    action = action, screenId = screenId, screenType = "Detail", subAction = subAction,
                    entityId = vehicleIds.toIntOrNull() ?: 0
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }

    }

    fun getReminderStatus(
        userId: Int,
        statusId: String?,
        maintenanceId: String?,
        calFrom: String,
        calTo: String,
        vehicleIds: String?,
        action: String,
        subAction: String
    ) {
        viewModelScope.launch {
            try {
                // statusId is passed as reminderItemId, and both it and maintenanceId may be null.
                val response = remote.getReminderStatus(
                    id = userId,
                    reminderItemId = statusId,
                    maintenanceId = maintenanceId,
                    startDate = calFrom,
                    endDate = calTo,
                    vehicleIds = vehicleIds,
                    action = action,
                    subAction = subAction, screenId = "2055", screenType = "Overview", entityId = 0
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getScheduleHistoryData(
        userId: Int,
        scheduleId: Int,
        calFrom: String,
        calTo: String
    ) {
        viewModelScope.launch {
            try {
                // Schedule history sends user, schedule and the two caller-formatted dates, with
                // no screen id.
                val response = remote.getScheduleHistoryData(
                    userId,
                    scheduleId,
                    calFrom,
                    calTo
                )
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
     * Ends one running task by id and reports to mCloseJobStatus. Both a failed response and an
     * exception become an Error with an empty message, so the cause is not passed on.
     */
    fun endRunningJob(actualTaskId: String) {
        viewModelScope.launch {
            try {
                val id = preference.userId
                val selectedId = preference.selectedProjectId
                val param = RequestParam(
                    user_id = id,
                    project_id = selectedId,
                    params = JsonObject().apply {
                        addProperty("actual_task_id", actualTaskId)
                    }
                )
                val response = remote.endRunningJob(param = param)
                if (response.isSuccess) {
                    mCloseJobStatus.value = Result.Success(true)
                } else {
                    mCloseJobStatus.value =
                        Result.Error(IllegalStateException(""))
                }
            } catch (e: Exception) {
                mCloseJobStatus.value = Result.Error(IllegalStateException(""))
            }
        }
    }

    fun getJobTemperatureSummary(
        calFrom: Calendar,
        calTo: Calendar,
        jobId: String,
        scompanyIds: String,
        sbranchIds: String,
        sTemperaturePort: String
    ) {
        viewModelScope.launch {
            try {
                // The job temperature summary puts the project and user from preferences in the
                // body, with the temperature port alongside the job, company and branch ids.
                _reportData.value = remote.getJobTemperatureSummary(
                    getJsonProperty(
                        "project_id" to preference.selectedProjectId,
                        "user_id" to preference.userId,
                        "from_date" to calFrom.timeInMillis.getDateTimeForAPI(),
                        "to_date" to calTo.timeInMillis.getDateTimeForAPI(),
                        "job_ids" to jobId,
                        "company_ids" to scompanyIds,
                        "branch_ids" to sbranchIds,
                        "temperature_port" to sTemperaturePort
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getCommentReason(companyId: Int) {
        viewModelScope.launch {
            try {
                // Failures are printed and posted. The reason list goes to mCommentReason through
                // toAPIResult.
                mCommentReason.value = remote.getCommentReason(
                    getJsonProperty("company_id" to companyId)
                ).toAPIResult()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                mCommentReason.value = Result.Error(e)
            }
        }
    }

    fun getJobTemperatureDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // The detail by entity id also carries the project and user ids.
                _reportData.value = remote.getJobTemperatureDetail(
                    getJsonProperty(
                        "project_id" to preference.selectedProjectId,
                        "user_id" to preference.userId,
                        "entity_id" to entityId
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getS3ImageArrayFromImagePath(images: ArrayList<String>) {
        viewModelScope.launch {
            try {
                // The image paths pass through getJsonArrayFromArrayList under the images key. The
                // result goes to mS3ImagePathArray.
                mS3ImagePathArray.value = remote.getS3ImageArrayFromImagePath(
                    getJsonProperty("images" to getJsonArrayFromArrayList(images))
                ).toAPIResult()
            } catch (e: Exception) {
                mS3ImagePathArray.value = Result.Error(e)
            }
        }
    }

    fun getFuelDashboard(
        calFrom: Calendar,
        calTo: Calendar,
        companyId: String,
        branchId: String,
        sVehicleIds: String
    ) {
        viewModelScope.launch {
            try {
                // The fuel dashboard uses the same body as the fuel consumption summary, with
                // dates formatted day first with the time.
                _reportData.value = remote.getFuelDashboard(
                    getJsonProperty(
                        "user_id" to preference.userId,
                        "project_id" to preference.selectedProjectId,
                        "company_id" to companyId,
                        "branch_id" to branchId,
                        "vehicle_id" to sVehicleIds,
                        "from_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.timeInMillis),
                        "to_date" to DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.timeInMillis)
                    )
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    /**
    * ViewModel that handles report-related API calls
    * Extends BaseViewModel to inherit remote and preference
    */

    fun getUnplannedUsageSummary(startDateTime: String, endDateTime: String, vehicleIds: String) {
        viewModelScope.launch {
            // The request is built before the try. Only the remote call and the conversion are
            // inside the catch.
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1998",
                vehicleIds = vehicleIds,
                startDate = startDateTime,
                endDate = endDateTime
            )
            try {
                val response = remote.getUnplannedUsageSummary(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getUnplannedUsageDetail(entityId: String) {
        viewModelScope.launch {
            // The unplanned usage detail is keyed by entity id, with its own report id.
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1999",
                entityId = entityId
            )
            try {
                val response = remote.getUnplannedUsageDetail(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // School Bus - Trips
    fun getJobs() {
        // Fills mJobData through toAPIResult. The request is whatever getJsonProperty builds with
        // no pairs.
        viewModelScope.launch {
            try {
                val jsonInput = getJsonProperty()
                val response = remote.getTrips(jsonInput)
                mJobData.value = response.toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mJobData.value = Result.Error(e)
            }
        }
    }

    fun getTripStatus(
        startDateTime: String,
        endDateTime: String,
        sVehicleIds: String,
        mTripType: String,
        mJobIds: String,
        mSelectionOn: String
    ) {
        viewModelScope.launch {
            // Job ids, trip type and selection go in a nested object passed as orgJson, beside the
            // top-level vehicle and date fields.
            val orgJson = JsonObject().apply {
                addProperty("job_ids", mJobIds)
                addProperty("trip_type", mTripType)
                addProperty("selection_on", mSelectionOn)
            }
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1985",
                vehicleIds = sVehicleIds,
                startDate = startDateTime,
                endDate = endDateTime,
                orgJson = orgJson
            )
            try {
                val response = remote.getSchoolBusActualTripSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTripStatusDetail(entityId: String) {
        viewModelScope.launch {
            try {
                // Here the request is built inside the try, unlike the trip status summary above.
                val request = RequestParam(
                    userId = preference.userId,
                    projectId = preference.selectedProjectId,
                    reportId = "2001",
                    entityId = entityId
                )
                val response = remote.getTripStatusDetail(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // School Bus - Vehicle Summary
    fun getSchoolBusVehicleTripSummaryStartAndEndCode(startDateTime: String, endDateTime: String, vehicleIds: String) {
        viewModelScope.launch {
            // Same request shape as the unplanned usage summary, with a different report id.
            val request = RequestParam(
                userId = preference.userId,
                projectId = preference.selectedProjectId,
                reportId = "1996",
                vehicleIds = vehicleIds,
                startDate = startDateTime,
                endDate = endDateTime
            )
            try {
                val response = remote.getSchoolBusVehicleTripSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    // Report-loading functions that fetch school bus and smart school trip data for a given entity,
    // or a summary for vehicles and a date range, and publish the outcome to the report LiveData.

    /**
     * ## getSchoolBusVehicleTripDetailStartAndEndCode
     * Loads report "1997" for the given entity.
     *
     * @param entityId
     */
    fun getSchoolBusVehicleTripDetailStartAndEndCode(entityId: String) {
        viewModelScope.launch {
            // This request reads the project through getSelectedProjectId() and sends the entity
            // id as trip_id.
            val request = RequestParam(
                user_id = preference.userId,
                project_id = preference.getSelectedProjectId(),
                _report_code = "1997",
                trip_id = entityId
            )
            try {
                val response =
                    remote.getSchoolBusVehicleTripDetailStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSmartSchoolTripsSummaryStartAndEndCode
     * Loads report "2002" for the given vehicles, date range and trip type.
     *
     * @param startDateTime
     * @param endDateTime
     * @param vehicleIds
     * @param tripType
     */
    fun getSmartSchoolTripsSummaryStartAndEndCode(
        startDateTime: String,
        endDateTime: String,
        vehicleIds: String,
        tripType: String
    ) {
        viewModelScope.launch {
            // The trip type goes inside details next to a trip entry, and the vehicle ids go as
            // vehicle_id.
            val request = RequestParam(
                user_id = preference.userId,
                project_id = preference.getSelectedProjectId(),
                _report_code = "2002",
                vehicle_id = vehicleIds,
                start_date = startDateTime,
                end_date = endDateTime,
                details = JsonObject().apply {
                    addProperty("trip", "")
                    addProperty("trip_type", tripType)
                }
            )
            try {
                val response = remote.getSmartSchoolTripsSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSmartSchoolTripsDetailStartAndEndCode
     * Loads report "2003" for the given entity.
     *
     * @param entityId
     */
    fun getSmartSchoolTripsDetailStartAndEndCode(entityId: String) {
        viewModelScope.launch {
            // The detail sends the entity id as trip_id, as in the other start-and-end detail
            // loaders.
            val request = RequestParam(
                user_id = preference.userId,
                project_id = preference.getSelectedProjectId(),
                _report_code = "2003",
                trip_id = entityId
            )
            try {
                val response =
                    remote.getSmartSchoolTripsDetailStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSchoolBusTripAttendanceSummaryStartAndEndCode
     * Loads report "1986" for the given vehicles, date range, trip type, jobs and selection.
     *
     * @param startDateTime
     * @param endDateTime
     * @param sVehicleIds
     * @param mTripType
     * @param mJobIds
     * @param mSelectionOn
     */
    fun getSchoolBusTripAttendanceSummaryStartAndEndCode(
        startDateTime: String,
        endDateTime: String,
        sVehicleIds: String,
        mTripType: String,
        mJobIds: String,
        mSelectionOn: String
    ) {
        viewModelScope.launch {
            // The job ids, trip type and selection go inside details, the same three values that
            // getTripStatus nests under orgJson.
            val request = RequestParam(
                user_id = preference.userId,
                project_id = preference.getSelectedProjectId(),
                _report_code = "1986",
                vehicle_id = sVehicleIds,
                start_date = startDateTime,
                end_date = endDateTime,
                details = JsonObject().apply {
                    addProperty("job_ids", mJobIds)
                    addProperty("trip_type", mTripType)
                    addProperty("selection_on", mSelectionOn)
                }
            )
            try {
                val response = remote.getSchoolBusTripAttendanceSummaryStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    /**
     * ## getSchoolBusTripAttendanceDetailStartAndEndCode
     * Loads report "1990" for the given entity.
     *
     * @param entityId
     */
    fun getSchoolBusTripAttendanceDetailStartAndEndCode(entityId: String) {
        viewModelScope.launch {
            // Attendance detail keyed by trip_id.
            val request = RequestParam(
                user_id = preference.userId,
                project_id = preference.getSelectedProjectId(),
                _report_code = "1990",
                trip_id = entityId
            )
            try {
                val response =
                    remote.getSchoolBusTripAttendanceDetailStartAndEndCode(request)
                _reportData.value = response.toReportResponse()
            } catch (ex: Exception) {
                ex.printStackTrace()
                _reportData.value = Result.Error(ex)
            }
        }
    }

    fun getFuelExpenseSummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String?,
        action: String
    ) {
        viewModelScope.launch {
            try {
                // Fuel expense overview with formatted dates, the nullable ids, and the stored
                // sub-action.
                _reportData.value = remote.getFuelExpenseSummaryData(
                    userId = preference.userId,
                    fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    vehicleIds = sVehicleIds,
                    action = action,
                    subAction = preference.subAction, screenId = "3520", screenType = "Overview", entityId = 0
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getFuelExpenseDetailData(
        vehicleId: Int,
        calFrom: Calendar,
        calTo: Calendar,
        action: String,
        mEntityId: String, screenId: String,
    ) {
        viewModelScope.launch {
            try {
                // The entity id here is the caller's string, separate from the Int vehicle id, not
                // derived from it.
                _reportData.value = remote.getFuelExpenseDetailData(
                    userId = preference.userId,
                    vehicleId = vehicleId,
                    fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    action = action, screenId = screenId, screenType = "Detail", subAction = preference.subAction,
                    entityId = mEntityId
                ).toReportResponse()
            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getS3ImageFromImagePath(image: String) {
        viewModelScope.launch {
            try {
                // Resolves one image path. The result goes to mS3ImagePath through toAPIResult.
                mS3ImagePath.value = remote.getS3ImageFromImagePath(
                    getJsonProperty("image" to image)
                ).toAPIResult()
            } catch (e: Exception) {
                mS3ImagePath.value = Result.Error(e)
            }
        }
    }

    fun getTrailerActivitySummaryData(
        calFrom: Calendar,
        calTo: Calendar,
        sVehicleIds: String,
        mCompanyId: String,
        mBranchId: String,
        mConsiderFor: String
    ) {
        viewModelScope.launch {
            // The first six arguments are positional: user, project, the fixed report id, company,
            // branch and vehicles. consider_for rides in extra_param.
            val params = RequestParam(
                preference.userId,
                preference.selectedProjectId,
                "3786",
                mCompanyId,
                mBranchId,
                sVehicleIds,
                from_date = calFrom.timeInMillis.getDateTimeForAPI(),
                to_date = calTo.timeInMillis.getDateTimeForAPI(),
                max_speed_filter = preference.userTimeFormate,
                max_speed = preference.dateFormat,
                extra_param = JsonObject().apply {
                    addProperty("consider_for",mConsiderFor)
                }
            )
            try {
                _reportData.value = remote.getTrailerActivitySummaryData(params).toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }

    fun getTrailerActivityDetailData(
        calFrom: Calendar,
        calTo: Calendar,
        entityId: String,
    ) {
        viewModelScope.launch {
            // The detail passes an empty extra_param object and the entity id by name.
            val params = RequestParam(
                preference.userId,
                preference.selectedProjectId,
                entity_id = entityId,
                from_date = calFrom.timeInMillis.getDateTimeForAPI(),
                to_date = calTo.timeInMillis.getDateTimeForAPI(),
                max_speed_filter = preference.userTimeFormate,
                max_speed = preference.dateFormat,
                extra_param = JsonObject()
            )
            try {
                _reportData.value = remote.getTrailerActivityDetailData(params).toReportResponse()

            } catch (e: Exception) {
                e.printStackTrace()
                _reportData.value = Result.Error(e)
            }
        }
    }
}

/** Smart-waste jobs of today for a status and area filter ("0" = all), posted to mTodaysJobSummaryData. */
internal suspend fun todaysJobSummary(statusId: String, vm: BaseReportViewModel, townId: String, zoneId: String, wardId: String) {
    // A suspend top-level function, so it runs in the caller's coroutine and sets
    // vm.mTodaysJobSummaryData on the same thread as the launch. Every filter is sent as a string.
    try {
        vm.mTodaysJobSummaryData.value = vm.remote.getTodaysJobSummary(
            vm.getJsonProperty("status_id" to statusId, "town_id" to townId, "zone_id" to zoneId, "ward_id" to wardId)
        ).toAPIResult()
    } catch (e: Exception) {
        e.printStackTrace()
        vm.mTodaysJobSummaryData.value = Result.Error(e)
    }
}

/** Expense overview for the item's user, company, branch, vehicle and period (expense mode 3), posted as the report data. */
internal suspend fun loadExpenseData(data: AddExpenseItem, vm: BaseReportViewModel) {
    // Sends the expense through the upload endpoint and posts the converted response as the report
    // data. String fields are wrapped as text/plain request bodies, numeric fields go as they are,
    // the fixed value 3 is passed in the third slot, and the last three slots are null.
    try {
        // A single text/plain media type is reused for every string part.
        val text = "text/plain".toMediaTypeOrNull()
        vm._reportData.value = vm.remote.saveAndUploadExpenseData(
            data.userId, data.projectId, 3, data.companyId.toRequestBody(text), data.branchId.toRequestBody(text),
            data.objectId.toRequestBody(text), data.categoryId, data.typeId, data.subTypeId, data.subTypeName.toRequestBody(text),
            data.amount, data.description.toRequestBody(text), data.fromDate, data.toDate, data.workHour, data.odometer,
            data.filledLiter, data.expenseId, data.referenceNumber.toRequestBody(text), data.fuelSourceId,
            data.fuelSourceName.toRequestBody(text), data.fuelTypeId, data.locationAddress.toRequestBody(text), null, null, null
        ).toReportResponse()
    } catch (e: Exception) {
        e.printStackTrace()
        vm._reportData.value = Result.Error(e)
    }
}
