package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.models.AlertSummaryCardItem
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
import welratec.trakzee.models.DriverFilterItem
import welratec.trakzee.models.DriverJobDetailItem
import welratec.trakzee.models.DriverJobSummaryItem
import welratec.trakzee.models.EVParameterSummaryItem
import welratec.trakzee.models.EfficiencySummaryItem
import welratec.trakzee.models.ElockStatusItem
import welratec.trakzee.models.ExpenseDetail
import welratec.trakzee.models.FuelAbnormalDetailsItem
import welratec.trakzee.models.FuelAbnormalSummaryItem
import welratec.trakzee.models.FuelConsumptionItem
import welratec.trakzee.models.FuelEconomyDetailsItem
import welratec.trakzee.models.FuelEconomySummaryItem
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.models.GeofenceMapDetailItem
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.GeofenceSummaryReportItem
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
import welratec.trakzee.models.ObjectTirePressureSummaryItem
import welratec.trakzee.models.OverSpeedDetailItem
import welratec.trakzee.models.OverSpeedSummaryItem
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.models.PaymentHistoryItem
import welratec.trakzee.models.RPMDetailSummaryItem
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.models.ReminderStatusReportItem
import welratec.trakzee.models.SystemLogReportItem
import welratec.trakzee.models.TemperatureDailyDetailItem
import welratec.trakzee.models.TemperatureDailySummaryItem
import welratec.trakzee.models.TemperatureStatusItem
import welratec.trakzee.models.TirePressureDetailItem
import welratec.trakzee.models.TireStatusItem
import welratec.trakzee.models.TireStatusNewItem
import welratec.trakzee.models.TodayJobStatusDetailItem
import welratec.trakzee.models.TodaysJobSummaryItem
import welratec.trakzee.models.TollDistanceDetailItem
import welratec.trakzee.models.TollDistanceItem
import welratec.trakzee.models.TripEVDetailItem
import welratec.trakzee.models.TripEVSummaryItem
import welratec.trakzee.models.UtilizationSummaryItem
import welratec.trakzee.models.VehicleCostSummaryItem
import welratec.trakzee.models.ViolationDetailItem
import welratec.trakzee.models.ViolationSummaryItem
import welratec.trakzee.models.WorkHourDetailItem
import welratec.trakzee.models.WorkHourSummaryItem
import welratec.trakzee.models.WorkHourVsFuelMileageItem
import welratec.trakzee.reports.alertstatus.AlertStatusItem

/**
 * One holder per report, each wrapping its payload in Result, so an observer can tell a loading,
 * success or failure state for that report alone. MutableLiveData keeps the last value, so an
 * observer registered after a load, for example after a screen rotation, receives the latest
 * result at once. Reports with the same item type still use separate holders so that loading one
 * does not overwrite another.
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Summary and detail for the same report are kept in separate holders, so opening the detail
     * view leaves the summary result in place when the user returns.
     */
    val mGeofenceSummaryData = MutableLiveData<Result<ArrayList<GeofenceSummaryReportItem>>>()

    val mGeofenceDetailData = MutableLiveData<Result<ArrayList<GeofenceReportDetailItem>>>()

    val mPOISummaryData = MutableLiveData<Result<ArrayList<POISummaryItem>>>()

    val mPOISummaryDetailData = MutableLiveData<Result<ArrayList<POIDetailItem>>>()

    val mExpenseDetailData = MutableLiveData<Result<ArrayList<ExpenseDetail>>>()
    val mFuelConsumptionSummaryData = MutableLiveData<Result<ArrayList<FuelConsumptionItem>>>()
    val mVehicleCostData = MutableLiveData<Result<ArrayList<VehicleCostSummaryItem>>>()

    val mFuelFillDrainSummaryData = MutableLiveData<Result<ArrayList<FuelFillDrainSummaryItem>>>()
    val mDigitalPortSummaryData = MutableLiveData<Result<ArrayList<DigitalPortSummaryItem>>>()

    val mDigitalPortDetailData = MutableLiveData<Result<ArrayList<DigitalPortDetailItem>>>()

    val mRagScoreSummaryData = MutableLiveData<Result<ArrayList<RagScoreItem>>>()
    val mViolationSummaryData = MutableLiveData<Result<ArrayList<ViolationSummaryItem>>>()

    val mViolationDetailData = MutableLiveData<Result<ArrayList<ViolationDetailItem>>>()

    val mLockUnlockSummaryData = MutableLiveData<Result<ArrayList<LockUnlockSummaryItem>>>()
    val mLockUnlockDetailData = MutableLiveData<Result<ArrayList<LockUnlockDetailItem>>>()

    val mElockStatusSummaryData = MutableLiveData<Result<ArrayList<ElockStatusItem>>>()
    val mObjectAlertSummaryData = MutableLiveData<Result<ArrayList<AlertSummaryCardItem>>>()
    val mAlertDetailData = MutableLiveData<Result<ArrayList<AlertDetailCardItem>>>()

    val mEfficiencySummaryData = MutableLiveData<Result<ArrayList<EfficiencySummaryItem>>>()

    val mEfficiencyDetailData = MutableLiveData<Result<ArrayList<ObjectEfficiencyDetailItem>>>()

    /**
     * Holds a single detail item rather than a list, so an empty response cannot be shown as an
     * empty list here.
     */
    val mGeofenceMapDetailData = MutableLiveData<Result<GeofenceMapDetailItem>>()
    val mAdasDmsObjectSummaryData = MutableLiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>>()
    val mAdasDmsObjectDetailData = MutableLiveData<Result<ArrayList<AdasDmsObjectDetailItem>>>()

    /**
     * Driver-level ADAS/DMS results reuse the object-level item types, so summary and detail rows
     * render the same way whether grouped by object or by driver.
     */
    val mAdasDmsDriverSummaryData = MutableLiveData<Result<ArrayList<AdasDmsObjectSummaryItem>>>()
    val mAdasDmsDriverDetailData = MutableLiveData<Result<ArrayList<AdasDmsObjectDetailItem>>>()

    val mAlertStatusData = MutableLiveData<Result<ArrayList<AlertStatusItem>>>()

    /**
     * Carries a plain String result rather than report rows, so observers react to the outcome of
     * adding a comment, not to a reload of alert data.
     */
    val mAddAlertCommentData = MutableLiveData<Result<String>>()

    /**
     * This is a var, unlike the other holders, so assigning a new instance leaves observers
     * already attached to the old one without further updates; observe it again after any
     * reassignment.
     */
    var mGetPaymentData = MutableLiveData<Result<ArrayList<PaymentHistoryItem>>>()
    val mSystemLogReportItem = MutableLiveData<Result<ArrayList<SystemLogReportItem>>>()

    val mRpmSummaryDetailData = MutableLiveData<Result<ArrayList<RPMDetailSummaryItem>>>()

    val mReminderStateReportData = MutableLiveData<Result<ArrayList<ReminderStatusReportItem>>>()

    /**
     * Holds one model per request instead of a list, unlike the neighbouring report holders.
     */
    val mAdasDetailData = MutableLiveData<Result<ADASDetailModel>>()

    val mTierStatusData = MutableLiveData<Result<ArrayList<TireStatusItem>>>()
    val mTollDistanceSummaryData = MutableLiveData<Result<ArrayList<TollDistanceItem>>>()
    val mTollDistanceDetailData = MutableLiveData<Result<ArrayList<TollDistanceDetailItem>>>()
}
