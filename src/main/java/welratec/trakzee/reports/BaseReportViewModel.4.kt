package welratec.trakzee.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.AcknowledgementHistoryDetailItem
import welratec.trakzee.models.AcknowledgementHistoryItem
import welratec.trakzee.models.AddressWiseDetailItem
import welratec.trakzee.models.AddressWiseItem
import welratec.trakzee.models.BaseLocationTripDetailItem
import welratec.trakzee.models.BaseLocationTripItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.DigitalPortFuelDetailsItem
import welratec.trakzee.models.DigitalPortFuelSummaryItem
import welratec.trakzee.models.ExpenseSubTypeSummaryDetail
import welratec.trakzee.models.ExpenseSubtypeSummaryItem
import welratec.trakzee.models.FenceInsideTravel
import welratec.trakzee.models.FenceOutsideTravel
import welratec.trakzee.models.FenceTripSummery
import welratec.trakzee.models.GeofenceToGeofenceDetailItem
import welratec.trakzee.models.GeofenceToGeofenceSummery
import welratec.trakzee.models.GeofenceVisitDetailItem
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.ImagePathItem
import welratec.trakzee.models.ImmobilizeDetailItem
import welratec.trakzee.models.ImmobilizeItem
import welratec.trakzee.models.JobDetailSummaryItem
import welratec.trakzee.models.JobFilterModel
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.models.LabelReportCustomizeBean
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
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.models.TodaysJobWasteSummaryItem
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

// Report view model. It holds the live-data holders and accessors for the report
// screens, the checkbox and speed settings, and the coroutine that loads the
// customized report header for a screen.
class BaseReportViewModel : BaseViewModel() {

    /**
     * Observers receive Success with the header list, Error, or null. Null follows each load
     * because the holder is cleared after every result.
     */
    val mCustomizedReportData =
        MutableLiveData<Result<ArrayList<Header>>>()
    /**
     * The public accessors below return the private holders from the block further down. Callers
     * receive the same MutableLiveData instance, so they can both observe it and set it.
     */
    fun getMTodaysJobDetailData(): MutableLiveData<Result<ArrayList<TodaysJobDetailItem>>> {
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

    fun getMS3ImagePathArray(): MutableLiveData<Result<ArrayList<ImagePathItem>>> {
        return mS3ImagePathArray
    }

    fun getMS3ImagePath(): MutableLiveData<Result<ImagePathItem>> {
        return mS3ImagePath
    }

    val mTireModelFilterData =
        MutableLiveData<Result<ArrayList<FilterItems>>>()
    val mFenceInsideTravelData =
        MutableLiveData<Result<ArrayList<FenceInsideTravel>>>()

    val mFenceOutsideTravelData =
        MutableLiveData<Result<ArrayList<FenceOutsideTravel>>>()

    val mGeofenceToGefenceData =
        MutableLiveData<Result<ArrayList<GeofenceToGeofenceSummery>>>()

    val mGeofenceToGefenceDetailData =
        MutableLiveData<Result<ArrayList<GeofenceToGeofenceDetailItem>>>()

    val mGeofenceVisitData =
        MutableLiveData<Result<ArrayList<GeofenceVisitSummeryItem>>>()

    val mGeofenceVisitDetailsData =
        MutableLiveData<Result<ArrayList<GeofenceVisitDetailItem>>>()

    val mGeofenceTripData =
        MutableLiveData<Result<ArrayList<FenceTripSummery>>>()

    val mBaseLocationData =
        MutableLiveData<Result<ArrayList<BaseLocationTripItem>>>()

    val mBaseLocationTripDetailData =
        MutableLiveData<Result<ArrayList<BaseLocationTripDetailItem>>>()

    val mAddressWiseData =
        MutableLiveData<Result<ArrayList<AddressWiseItem>>>()

    val mAddressWiseDetailData =
        MutableLiveData<Result<ArrayList<AddressWiseDetailItem>>>()

    val mImmobilizeData =
        MutableLiveData<Result<ArrayList<ImmobilizeItem>>>()

    val mImmobilizeDetailData =
        MutableLiveData<Result<ArrayList<ImmobilizeDetailItem>>>()

    val mAcknowledgementHistoryData =
        MutableLiveData<Result<ArrayList<AcknowledgementHistoryItem>>>()

    val mAcknowledgementHistoryDetailsData =
        MutableLiveData<Result<ArrayList<AcknowledgementHistoryDetailItem>>>()

    val mMaintenanceHistoryData =
        MutableLiveData<Result<ArrayList<MaintenanceHistoryItem>>>()

    val mMaintenanceHistoryDetailsData =
        MutableLiveData<Result<ArrayList<MaintenanceHistoryDetailItem>>>()

    val mDigitalPortFuelSummaryData =
        MutableLiveData<Result<ArrayList<DigitalPortFuelSummaryItem>>>()

    val mDigitalPortFuelDetailData =
        MutableLiveData<Result<ArrayList<DigitalPortFuelDetailsItem>>>()

    val mTPMSTabData =
        MutableLiveData<Result<ArrayList<TPMSItem>>>()

    val mTpmsDetailData =
        MutableLiveData<Result<TPMSDetailWithGraphItem>>()

    val mLoadChartReportData =
        MutableLiveData<Result<LoadChartReportItem>>()
    val mCommentReason =
        MutableLiveData<Result<ArrayList<SpinnerItem>>>()


    val mLoadingUnLoadingSummaryData =
        MutableLiveData<Result<ArrayList<LoadingUnloadingSummaryItem>>>()
    val mLoadingUnLoadingDetailData =
        MutableLiveData<Result<ArrayList<LoadingUnloadingDetailItem>>>()

    val mEVParameterFaultData =
        MutableLiveData<Result<ArrayList<DefaultItem>>>()

    val mSendCommandSumaryData =
        MutableLiveData<Result<ArrayList<SendCommandSummaryItem>>>()

    val jobSummaryFilterData = MutableLiveData<Result<ArrayList<JobFilterModel>>>()
    val jobSummaryStatusFilter = MutableLiveData<Result<ArrayList<JobFilterModel.Status>>>()
    val mJobSummaryWasteData = MutableLiveData<Result<ArrayList<JobSummaryWasteItem>>>()
    val mJobWasteDetailData = MutableLiveData<Result<ArrayList<JobDetailSummaryItem>>>()
    val mTodaysJobSummaryData = MutableLiveData<Result<ArrayList<TodaysJobWasteSummaryItem>>>()
    /**
     * These holders are private and are reached only through the get accessors above; the other
     * holders are public properties.
     */
    private val mTodaysJobDetailData = MutableLiveData<Result<ArrayList<TodaysJobDetailItem>>>()
    private val mObjectWasteSummaryData = MutableLiveData<Result<ArrayList<ObjectSummaryItem>>>()
    private val mObjectWasteDetailData = MutableLiveData<Result<ArrayList<ObjectDetailItem>>>()
    private val mExpenseSubTypeSummary = MutableLiveData<Result<ArrayList<ExpenseSubtypeSummaryItem>>>()
    private val mExpenseSubTypeDetailSummary = MutableLiveData<Result<ArrayList<ExpenseSubTypeSummaryDetail.ExpenseSubtypeSummaryDetailItem>>>()
    private val mS3ImagePathArray = MutableLiveData<Result<ArrayList<ImagePathItem>>>()
    private val mS3ImagePath = MutableLiveData<Result<ImagePathItem>>()

    /**
     * These are screen-level settings kept here so they survive configuration changes. maxSpeed
     * starts at 0, and only the pressure check starts enabled.
     */
    var maxSpeed=0
    var isSpeedChecked=false
    var isTemperatureChecked=false
    var isPressureChecked=true

    fun getCustomizedReportData(screenId: String, screenType: String) {
        // This runs in viewModelScope, so the request is cancelled when the view model is cleared.
        // The value is set directly rather than posted, which relies on the launch running on the
        // main dispatcher.
        viewModelScope.launch {
            try {
                // The request body carries the app language, the screen id and the lowercased
                // type. Lowercasing uses Locale.ENGLISH so the value does not change with the
                // device locale; for example "Summary" always becomes "summary".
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
                    // A successful response with no payload, or with no header list, is reported
                    // as an Error carrying the response message rather than as an empty Success.
                    val headers = (response.data as LabelReportCustomizeBean?)?.header
                    if (headers != null) {
                        // Every header gets the numeric screen id before it is stored, so the
                        // cached rows can be looked up per screen. toInt throws
                        // NumberFormatException for a non-numeric id, and the catch below turns
                        // that into an Error result.
                        headers.forEach { it.screenId = screenId.toInt() }
                        // The headers are written to the local table before the Success is posted,
                        // so an observer that reads the table on Success sees the fresh rows.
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
                // Any exception in the request, the parse, the id conversion or the insert ends
                // here. It becomes an Error result instead of crashing the coroutine.
                e.printStackTrace()

                mCustomizedReportData.value = Result.Error(e)
            }
            // Clearing to null right after the result is posted resets the holder for the next
            // call. Any observer must handle a null value, and it only sees the Success or Error
            // if it is active when the value is set, because LiveData keeps only the latest value.
            mCustomizedReportData.value = null
        }
    }

}
