package welratec.trakzee.reports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.models.AcSummaryItem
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
import welratec.trakzee.models.EcoDrivingDetailItem
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.models.ExpenseSubTypeSummaryDetail
import welratec.trakzee.models.ExpenseSubtypeSummaryItem
import welratec.trakzee.models.ExpenseSummaryItem
import welratec.trakzee.models.FenceInsideTravel
import welratec.trakzee.models.FenceOutsideTravel
import welratec.trakzee.models.FenceTripSummery
import welratec.trakzee.models.FuelTripListItem
import welratec.trakzee.models.FuelTripSummaryItem
import welratec.trakzee.models.GeofenceToGeofenceDetailItem
import welratec.trakzee.models.GeofenceToGeofenceSummery
import welratec.trakzee.models.GeofenceVisitDetailItem
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.models.ImagePathItem
import welratec.trakzee.models.ImmobilizeDetailItem
import welratec.trakzee.models.ImmobilizeItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.models.JobDetailSummaryItem
import welratec.trakzee.models.JobFilterModel
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.models.LoadChartReportItem
import welratec.trakzee.models.LoadingUnloadingDetailItem
import welratec.trakzee.models.LoadingUnloadingSummaryItem
import welratec.trakzee.models.MaintenanceHistoryDetailItem
import welratec.trakzee.models.MaintenanceHistoryItem
import welratec.trakzee.models.ObjectDetailItem
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.models.ObjectSummaryItem
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.models.SMSEmailDetailModel
import welratec.trakzee.models.SMSEmailSummayModel
import welratec.trakzee.models.SendCommandSummaryItem
import welratec.trakzee.models.SpeedVsDistanceItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.models.TPMSDetailWithGraphItem
import welratec.trakzee.models.TPMSItem
import welratec.trakzee.models.TireEventDetailItem
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.models.TireEventsModel
import welratec.trakzee.models.TirePressureDetailItem
import welratec.trakzee.models.TireStatusNewItem
import welratec.trakzee.models.TodayJobStatusDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.models.TodaysJobSummaryItem
import welratec.trakzee.models.TodaysJobWasteSummaryItem
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TravelDetailWithGraphItem
import welratec.trakzee.models.TripJobData
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.models.VehicleItem
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * Holds one observable stream per report screen, each wrapping its payload in Result so a single
 * observer can handle success and failure the same way. Each field is a separate LiveData, so
 * posting to one never replaces the last value held by another. A summary load and its detail load
 * can therefore share this view model without clobbering each other. LiveData keeps its latest
 * value, so an observer that re-attaches gets the last Result again rather than nothing.
 */
class BaseReportViewModel : BaseViewModel() {

    /**
     * Every field below is a public MutableLiveData, so any holder of this view model can post to
     * it, not only the view model itself. Observers must not assume a value came from a request
     * they started.
     */
    val mCustomizedReportData = MutableLiveData<Result<ArrayList<Header>>>()
    val mFilterVehicle = MutableLiveData<Result<ArrayList<VehicleItem>>>()
    val mReportModeData = MutableLiveData<Result<Boolean>>()
    val mCloseJobStatus = MutableLiveData<Result<Boolean>>()
    val mJobData = MutableLiveData<Result<ArrayList<TripJobData>>>()

    /**
     * Unlike its neighbours, this one is typed as read-only LiveData and is backed by _reportData.
     * Observers can watch it but cannot post to it, and all writes go through the backing field.
     */
    val mReportDataData: LiveData<Result<ReportResponseWrapper>> = _reportData
    val mTravelSummaryData = MutableLiveData<Result<ArrayList<TravelAndStopSummaryItem>>>()
    /**
     * Carries a single item rather than a list, unlike the summary stream above it. Observers must
     * not treat it as a collection.
     */
    val mTravelDetailData = MutableLiveData<Result<TravelDetailWithGraphItem>>()

    val mTripSummaryData = MutableLiveData<Result<ArrayList<TripSummaryItem>>>()
    val mTripDetailData = MutableLiveData<Result<ArrayList<TripListItem>>>()

    val mFuelTripSummaryData = MutableLiveData<Result<ArrayList<FuelTripSummaryItem>>>()
    val mFuelTripDetailData = MutableLiveData<Result<ArrayList<FuelTripListItem>>>()

    val mStoppageSummaryData = MutableLiveData<Result<ArrayList<StopSummaryItem>>>()
    val mStoppageDetailData = MutableLiveData<Result<ArrayList<StoppageDetailItem>>>()

    val mAcMisusedSummaryData = MutableLiveData<Result<ArrayList<AcMisusedSummaryItem>>>()
    val mRFIDSummaryData = MutableLiveData<Result<ArrayList<RFIDDataItem>>>()

    val mIgnitionSummaryData = MutableLiveData<Result<ArrayList<IgnitionSummaryItem>>>()
    val mIgnitionDetailData = MutableLiveData<Result<ArrayList<IgnitionDetailItem>>>()
    val mAcMisusedData = MutableLiveData<Result<ArrayList<AcMisusedDetailItem>>>()

    val mObjectStatusData = MutableLiveData<Result<ArrayList<ObjectStatusItem>>>()

    val mTireEventSummaryData = MutableLiveData<Result<ArrayList<TireEventSummaryItem>>>()
    val mTireEventDetailData = MutableLiveData<Result<ArrayList<TireEventDetailItem>>>()

    val mExpenseSummaryData = MutableLiveData<Result<ArrayList<ExpenseSummaryItem>>>()

    val mIdleSummaryData = MutableLiveData<Result<ArrayList<IdleSummaryItem>>>()
    val mIdleDetailData = MutableLiveData<Result<ArrayList<IdleDetailItem>>>()

    val mInactiveSummaryData = MutableLiveData<Result<ArrayList<InactiveSummaryItem>>>()

    val mInactiveDetail = MutableLiveData<Result<ArrayList<InactiveDetailItem>>>()
    val mSpeedVsDistanceData = MutableLiveData<Result<ArrayList<SpeedVsDistanceItem>>>()
    val mAcSummaryData = MutableLiveData<Result<ArrayList<AcSummaryItem>>>()
    val mAcDetailData = MutableLiveData<Result<ArrayList<AcDetailItem>>>()
    val mSmsEmailSummaryData = MutableLiveData<Result<ArrayList<SMSEmailSummayModel>>>()
    val mSmsEmailDetailData = MutableLiveData<Result<ArrayList<SMSEmailDetailModel>>>()

    /**
     * The element types are the nested EcoDrivingSummary and EcoDrivingDetail classes, not the
     * outer EcoDrivingSummaryItem and EcoDrivingDetailItem wrappers.
     */
    val mDriverRatingSummaryData = MutableLiveData<Result<ArrayList<EcoDrivingSummaryItem.EcoDrivingSummary>>>()
    val mDriverRatingDetailData = MutableLiveData<Result<ArrayList<EcoDrivingDetailItem.EcoDrivingDetail>>>()
    val mVehicleTierAllocationSummaryData = MutableLiveData<Result<ArrayList<VehicleTireAllocationTireSummaryModel>>>()
    val mVehicleTierAllocationDetailData = MutableLiveData<Result<ArrayList<TireEventsModel>>>()
    val mObjectTirePressureDetailData = MutableLiveData<Result<ArrayList<TirePressureDetailItem>>>()
    val mTireStatusSummary = MutableLiveData<Result<ArrayList<TireStatusNewItem>>>()
    val mTodaysJobStatus = MutableLiveData<Result<ArrayList<TodaysJobSummaryItem>>>()
    val mTodaysDetailData = MutableLiveData<Result<ArrayList<TodayJobStatusDetailItem>>>()
    /**
     * Posts one DriverFilterItem rather than a list of them.
     */
    val mDriverFilterData = MutableLiveData<Result<DriverFilterItem>>()
    /**
     * Items share the FilterItems model used by the report filter widget, so they can go straight
     * into that widget without mapping.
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
    /**
     * Single item, like the travel detail stream, rather than a list.
     */
    val mTpmsDetailData = MutableLiveData<Result<TPMSDetailWithGraphItem>>()
    /**
     * Single item rather than a list.
     */
    val mLoadChartReportData = MutableLiveData<Result<LoadChartReportItem>>()
    val mCommentReason = MutableLiveData<Result<ArrayList<SpinnerItem>>>()
    /**
     * A plain var, not LiveData: changing it notifies no observer, so readers see the new value
     * only when they next read it. It starts as true for every new instance.
     */
    var isPressureChecked = true
    val mLoadingUnLoadingSummaryData = MutableLiveData<Result<ArrayList<LoadingUnloadingSummaryItem>>>()
    val mLoadingUnLoadingDetailData = MutableLiveData<Result<ArrayList<LoadingUnloadingDetailItem>>>()
    val mEVParameterFaultData = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    val mSendCommandSumaryData = MutableLiveData<Result<ArrayList<SendCommandSummaryItem>>>()
    val jobSummaryFilterData = MutableLiveData<Result<ArrayList<JobFilterModel>>>()
    /**
     * Holds the nested JobFilterModel.Status entries. It is kept apart from jobSummaryFilterData
     * so that status options and the other filter options update independently.
     */
    val jobSummaryStatusFilter = MutableLiveData<Result<ArrayList<JobFilterModel.Status>>>()
    val mJobSummaryWasteData = MutableLiveData<Result<ArrayList<JobSummaryWasteItem>>>()
    val mJobWasteDetailData = MutableLiveData<Result<ArrayList<JobDetailSummaryItem>>>()
    val mTodaysJobSummaryData = MutableLiveData<Result<ArrayList<TodaysJobWasteSummaryItem>>>()
    val mTodaysJobDetailData = MutableLiveData<Result<ArrayList<TodaysJobDetailItem>>>()
    val mObjectWasteSummaryData = MutableLiveData<Result<ArrayList<ObjectSummaryItem>>>()
    val mObjectWasteDetailData = MutableLiveData<Result<ArrayList<ObjectDetailItem>>>()
    val mExpenseSubTypeSummary = MutableLiveData<Result<ArrayList<ExpenseSubtypeSummaryItem>>>()
    /**
     * The element type is the nested ExpenseSubtypeSummaryDetailItem, not the outer
     * ExpenseSubTypeSummaryDetail.
     */
    val mExpenseSubTypeDetailSummary = MutableLiveData<Result<ArrayList<ExpenseSubTypeSummaryDetail.ExpenseSubtypeSummaryDetailItem>>>()
    /**
     * The list form and the single form below are separate streams, so a single-path result never
     * replaces a posted list and a list never replaces a single path.
     */
    val mS3ImagePathArray = MutableLiveData<Result<ArrayList<ImagePathItem>>>()
    val mS3ImagePath = MutableLiveData<Result<ImagePathItem>>()

}
