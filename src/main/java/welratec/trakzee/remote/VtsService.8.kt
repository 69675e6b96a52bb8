package welratec.trakzee.remote

import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import welratec.trakzee.base.RequestParam
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.InventoryIMEIData
import welratec.trakzee.models.JobWithMostMissedPointsItem
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureDetailSummaryItem
import welratec.trakzee.models.MasterTemperatureSummaryItem
import welratec.trakzee.models.ObjectItem
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.RenameLabelModel
import welratec.trakzee.models.SchoolLiveTripItem
import welratec.trakzee.models.SubAccountModel
import welratec.trakzee.models.SubResellerItem
import welratec.trakzee.models.SystemLogReportItem
import welratec.trakzee.models.TPMSItem
import welratec.trakzee.models.TemperatureDailyDetailItem
import welratec.trakzee.models.TemperatureDailySummaryItem
import welratec.trakzee.models.TemperatureStatusItem
import welratec.trakzee.models.TimeLineChartItem
import welratec.trakzee.models.TireBrandFilterItem
import welratec.trakzee.models.TireEventDetailItem
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.models.TireStatusItem
import welratec.trakzee.models.TireStatusNewItem
import welratec.trakzee.models.TodayAlertItem
import welratec.trakzee.models.TodayJobStatusDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.models.TodaysJobSummaryItem
import welratec.trakzee.models.TodaysJobWasteSummaryItem
import welratec.trakzee.models.TollDistanceDetailItem
import welratec.trakzee.models.TollDistanceItem
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.TrailerActivityDetailItem
import welratec.trakzee.models.TrailerActivitySummaryItem
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TravelDetailWithGraphItem
import welratec.trakzee.models.TripEVDetailItem
import welratec.trakzee.models.TripEVSummaryItem
import welratec.trakzee.models.TripJobData
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripStatusDetailItem
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.models.UnitItem
import welratec.trakzee.models.UnplannedUsageDetailItem
import welratec.trakzee.models.UnplannedUsageSummaryItem
import welratec.trakzee.models.UserBean
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.models.WidgetRightsItem

interface VtsService {

    /**
     * The service method travels in the query string while the activation key is a form field.
     * This call returns the raw ApiResult rather than a typed ApiResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getToConnectStatus")
    fun getToConnectStatus(@Field("activationkey") activationKey: String): Observable<ApiResult>

    // The service method name is sent as a form field
    @FormUrlEncoded
    @POST("mobileservice")
    fun getUserGroups(@Field("method") method: String,
                      @Field("userId") userId: String,
                      @Field("resellerId") resellerId: Int,
                      @Field("projectId") projectId: Int): Call<ApiResult>

    /**
     * Posts to the same service method as getTravelDetailData, with the same fields in the same
     * order. This variant returns an Observable, while getTravelDetailData suspends and returns
     * the ApiResponse directly. A change to one request shape should be mirrored in the other.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTravelDetailSummary")
    fun getTravelDetailSummary(@Field("userId") userId: Int,
                               @Field("vehicleId") vehicleId: Int,
                               @Field("fromDate") fromDate: String,
                               @Field("toDate") toDate: String,
                               @Field("Action") action: String,
                               @Field("ScreenId") screenId: String,
                               @Field("ScreenType") screenType: String,
                               @Field("SubAction") subAction: String,
                               @Field("EntityId") entityId: Int): Observable<ApiResponse<TravelDetailWithGraphItem>>

    /**
     * Body endpoints take a prebuilt Gson JsonObject, so field names are set by the caller and not
     * checked here.
     */
    @POST("mobileservice?method=getTrakzeeToolTipWidgetRightsAndConfig")
    suspend fun getTrakzeeToolTipWidgetRightsAndConfig(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    @POST("mobileservice?method=getTripVsTimeWidgetData")
    suspend fun getTripVsTimeWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    @POST("mobileservice?method=getTrackingWidgets")
    suspend fun getTrackingWidgets(@Body jsonObject: JsonObject): ApiResponse<TooltipBean>

    /**
     * Report endpoints return ReportApiWrapper rather than ApiResponse. Switching the wrapper type
     * changes how the envelope is parsed.
     */
    @POST("mobileservice?method=getTimelineChartData")
    suspend fun getTimeLineChartData(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<TimeLineChartItem>>

    @POST("mobileservice?method=getUnderWeightWidgetData")
    suspend fun getUnderWeightWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The method name getUnwantedFleetUsage differs from the Kotlin name, which has a Data suffix.
     */
    @POST("mobileservice?method=getUnwantedFleetUsage")
    suspend fun getUnwantedFleetUsageData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getTrailerAllocationWidgetData")
    suspend fun getTrailerAllocationWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The Kotlin name omits the "5" of getTop5FaultsInBattery; the endpoint string is what is
     * sent.
     */
    @POST("mobileservice?method=getTop5FaultsInBattery")
    suspend fun getTopFaultInBatteryData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getUnplannedTripWidgetData")
    suspend fun getUnplannedTripWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getTemperatureWidgetData")
    suspend fun getTemperatureWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Returns the job summary list inside ReportApiWrapper, unlike the smart-waste summary at
     * getTodaysJobSummary, which uses ApiResponse.
     */
    @POST("mobileservice?method=getTrakzeeJobStatusSummaryReport")
    suspend fun getTodayJobSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<TodaysJobSummaryItem>>

    @POST("mobileservice?method=getTrakzeeJobCheckPointStatusReport")
    suspend fun getTodayJobDetail(@Body param: JsonObject): ReportApiWrapper<ArrayList<TodayJobStatusDetailItem>>

    @POST("mobileservice?method=getTollTravelDistanceSummary")
    suspend fun getTollDistanceSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TollDistanceItem>>

    @POST("mobileservice?method=getTollTravelDistanceDetail")
    suspend fun getTollDistanceDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TollDistanceDetailItem>>

    @POST("mobileservice?method=getTpmsTabData")
    suspend fun getTpmsTabData(@Body jsonObject: JsonObject): ApiResponse<TPMSItem>

    @POST("mobileservice?method=getTPMSChartData")
    suspend fun getTpmsObjectData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TPMSItem>>

    /**
     * The parameter name differs from the other body calls, but it is sent the same way, as a JSON
     * body.
     */
    @POST("mobileservice?method=getUserDashboardWidgetRights")
    suspend fun getUserDashboardWidgetRights(@Body feedbackData: JsonObject): ApiResponse<WidgetRightsItem>

    /**
     * vehicleIds is one String field, so several ids must be joined into a single value by the
     * caller.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTravelSummary")
    suspend fun getTravelSummary(@Field("userId") userId: Int,
                                 @Field("fromDate") fromDate: String,
                                 @Field("toDate") toDate: String,
                                 @Field("vehicleId") vehicleIds: String,
                                 @Field("Action") action: String,
                                 @Field("SubAction") subAction: String,
                                 @Field("ScreenId") screenId: String,
                                 @Field("ScreenType") screenType: String,
                                 @Field("EntityId") entityId: Int): ApiResponse<ArrayList<TravelAndStopSummaryItem>>

    /**
     * Shares JobWithMostMissedPointsItem with the missed-point call; only the endpoint differs.
     */
    @POST("mobileservice?method=getSmartWasteTodayJobMostAlert")
    suspend fun getTodayJobWithMostAlertData(@Body jsonObject: JsonObject): ApiResponse<JobWithMostMissedPointsItem>

    @POST("mobileservice?method=getSmartWasteTodayJobMissedPoint")
    suspend fun getTodayJobWithMostMissedPointsData(@Body jsonObject: JsonObject): ApiResponse<JobWithMostMissedPointsItem>

    @POST("mobileservice?method=getSWMCheckpointStatus")
    suspend fun getTodaysJobDetailData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TodaysJobDetailItem>>

    @POST("mobileservice?method=getSWMTodayJobSummary")
    suspend fun getTodaysJobSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TodaysJobWasteSummaryItem>>

    /**
     * RequestParam bodies are serialized by the configured converter rather than built as
     * JsonObject by hand.
     */
    @POST("mobileservice?method=getSchoolBusUnplandeUsageSummaryStartAndEndCode")
    suspend fun getUnplannedUsageSummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<UnplannedUsageSummaryItem>>

    @POST("mobileservice?method=getSchoolBusUnplandeUsageDetailStartAndEndCode")
    suspend fun getUnplannedUsageDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<UnplannedUsageDetailItem>>

    /**
     * Shares the getBatteryTripReport endpoint with getTriPEVSummary. The body decides whether
     * detail rows come back.
     */
    @POST("mobileservice?method=getBatteryTripReport")
    suspend fun getTripEVDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TripEVDetailItem>>

    /**
     * Posts to the same endpoint as getTripEVDetail, getBatteryTripReport. Only the declared
     * element type differs, so the JSON body must select the report level the caller expects.
     * Otherwise Gson maps the response onto the wrong item fields.
     */
    @POST("mobileservice?method=getBatteryTripReport")
    suspend fun getTriPEVSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TripEVSummaryItem>>

    /**
     * The Kotlin name speaks of playback settings, but the endpoint requested is
     * getUserCustomization.
     */
    @POST("mobileservice?method=getUserCustomization")
    suspend fun getUserPlayBackSetting(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    @POST("mobileservice?method=getSchoolBusActualTripDetailStartAndEndCode")
    suspend fun getTripStatusDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<TripStatusDetailItem>>

    /**
     * Returns a single SchoolLiveTripItem, not a list.
     */
    @POST("mobileservice?method=getAllSmartBusTripData")
    suspend fun getTripLiveTrackingData(@Body param: RequestParam): ApiResponse<SchoolLiveTripItem>

    @POST("mobileservice?method=getTemperatureStatus")
    suspend fun getTemperatureStatus(@Body param: JsonObject): ApiResponse<ArrayList<TemperatureStatusItem>>

    @POST("mobileservice?method=getMobileTemperatureSummaryFromStartCode")
    suspend fun getTemperatureSummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<MasterTemperatureSummaryItem>>

    @POST("mobileservice?method=getMobileTemperatureDetailFromStartCode")
    suspend fun getTemperatureDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<MasterTemperatureDetailItem>>

    @POST("mobileservice?method=getMobileTemperatureDetailSummaryFromStartCode")
    suspend fun getTemperatureDetailSummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<MasterTemperatureDetailSummaryItem>>

    @POST("mobileservice?method=getTemperatureDailySummaryDetail")
    suspend fun getTemperatureDailyDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<TemperatureDailyDetailItem>>

    @POST("mobileservice?method=getTemperatureDailySummary")
    suspend fun getTemperatureDailySummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<TemperatureDailySummaryItem>>

    @POST("mobileservice?method=getTrailerActivitySummaryResponse")
    suspend fun getTrailerActivitySummaryData(@Body param: RequestParam): ReportApiWrapper<ArrayList<TrailerActivitySummaryItem>>

    @POST("mobileservice?method=getTrailerActivityDetailResponse")
    suspend fun getTrailerActivityDetailData(@Body param: RequestParam): ReportApiWrapper<ArrayList<TrailerActivityDetailItem>>

    /**
     * getUserFuelStation, getUserMaintenanceType, getUserBranch and getUserCompany all share the
     * DefaultItem list shape.
     */
    @POST("mobileservice?method=getUserFuelStation")
    suspend fun getUserFuelStation(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    @POST("mobileservice?method=getUserMaintenanceType")
    suspend fun getUserMaintenanceType(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    @POST("mobileservice?method=getUserBranch")
    suspend fun getUserBranch(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    @POST("mobileservice?method=getUserCompany")
    suspend fun getUserCompany(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    @POST("mobileservice?method=getCompanyBranchWiseTripsInArray")
    suspend fun getTrips(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TripJobData>>

    /**
     * Field names here are capitalised ("UserId", "AdminId"), unlike "userId" elsewhere. Each
     * endpoint's casing must be kept exactly as declared.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSubReseller")
    suspend fun getSubReseller(@Field("UserId") userId: Int,
                               @Field("AdminId") adminId: String,
                               @Field("ResellerId") resellerId: String): ApiResponse<ArrayList<SubResellerItem>>

    /**
     * The snake_case field name subreseller_id is sent as written.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSubResellerIMEIDevice")
    suspend fun getSubResellerIMEIDevice(@Field("subreseller_id") subResellerId: String): ApiResponse<InventoryIMEIData>

    @FormUrlEncoded
    @POST("mobileservice?method=getSubUser")
    suspend fun getSubUser(@Field("company_id") companyId: String,
                           @Field("location_id") locationId: String): ApiResponse<ArrayList<SubAccountModel>>

    /**
     * No date range is sent, unlike the travel and trip summaries.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSystemLogSummaryData")
    suspend fun getSystemLogReportData(@Field("userId") userId: Int,
                                       @Field("vehicleId") vehicleIds: String,
                                       @Field("Action") action: String,
                                       @Field("SubAction") subAction: String,
                                       @Field("ScreenId") screenId: String,
                                       @Field("ScreenType") screenType: String,
                                       @Field("EntityId") entityId: Int): ApiResponse<ArrayList<SystemLogReportItem>>

    /**
     * Only the user id is sent; the list returned feeds the TireBrand filter used by the tire
     * summary calls.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTireBrandData")
    suspend fun getTireBrandFilterData(@Field("UserId") userId: Int): ApiResponse<ArrayList<TireBrandFilterItem>>

    /**
     * EntityId is a String here, while the travel and trip calls send it as an Int.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTireEventDetail")
    suspend fun getTireEventDetailData(@Field("TireId") tireId: Int,
                                       @Field("Action") action: String,
                                       @Field("ScreenId") screenId: String,
                                       @Field("ScreenType") screenType: String,
                                       @Field("SubAction") subAction: String,
                                       @Field("EntityId") entityId: String): ApiResponse<ArrayList<TireEventDetailItem>>

    /**
     * TireBrand is sent as an Int alongside the String company and branch ids.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTireEventSummary")
    suspend fun getTireEventSummaryData(@Field("company_id") companyId: String,
                                        @Field("branch_id") branchId: String,
                                        @Field("TireBrand") tireBrand: Int,
                                        @Field("Action") action: String,
                                        @Field("SubAction") subAction: String,
                                        @Field("ScreenId") screenId: String,
                                        @Field("ScreenType") screenType: String,
                                        @Field("EntityId") entityId: String): ApiResponse<ArrayList<TireEventSummaryItem>>

    /**
     * The fully qualified FilterItems type is the report-filter model. It is not the
     * welratec.trakzee.models.FilterItems imported above, which getTrakzeeFilterData uses.
     */
    @POST("mobileservice?method=getTireModelData")
    suspend fun getTireFilterData(@Body param: JsonObject): ApiResponse<ArrayList<welratec.trakzee.widget.filter.reportfilter.model.FilterItems>>

    @POST("mobileservice?method=getTireStatus")
    suspend fun getTireStatus(@Body param: JsonObject): ReportApiWrapper<ArrayList<TireStatusNewItem>>

    /**
     * The Int parameter is named tireId but is sent under the TireBrand field. The company field
     * here is "CompanyId", while getTireEventSummaryData uses "company_id".
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTireStatusData")
    suspend fun getTireStatusData(@Field("CompanyId") companyId: String,
                                  @Field("branch_id") branchId: String,
                                  @Field("TireBrand") tireId: Int,
                                  @Field("Action") action: String,
                                  @Field("SubAction") subAction: String,
                                  @Field("ScreenId") screenId: String,
                                  @Field("ScreenType") screenType: String,
                                  @Field("EntityId") entityId: String): ApiResponse<ArrayList<TireStatusItem>>

    /**
     * Returns an Observable, so the request only runs once the caller subscribes.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashBoardAlertJson")
    fun getTodayAlertData(@Field("userId") userId: Int,
                          @Field("alarmCategoryId") alarmCategoryId: Int): Observable<ApiResponse<TodayAlertItem>>

    /**
     * Second-level alert details come back as cards in a ReportApiWrapper.
     */
    @POST("mobileservice?method=getVehicleAlertDetail")
    suspend fun getTrakzeeAlertDataSecondLevel(@Body param: JsonObject): ReportApiWrapper<ArrayList<AlertDetailCardItem>>

    // The service method name is sent as a form field
    @FormUrlEncoded
    @POST("mobileservice")
    fun getTrakzeeFilterData(@Field("method") method: String,
                             @Field("UserId") userId: Int): Observable<ApiResponse<ArrayList<FilterItems>>>

    /**
     * The object list is fetched with the user id alone.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeObjectList")
    fun getTrakzeeObjectList(@Field("UserId") userId: Int): Observable<ApiResponse<ArrayList<ObjectItem>>>

    /**
     * Same method and fields as getTravelDetailSummary, but as a suspend call. Fields are
     * form-encoded, so the Int ids are sent as their decimal text.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTravelDetailSummary")
    suspend fun getTravelDetailData(@Field("userId") userId: Int,
                                    @Field("vehicleId") vehicleId: Int,
                                    @Field("fromDate") fromDate: String,
                                    @Field("toDate") toDate: String,
                                    @Field("Action") action: String,
                                    @Field("ScreenId") screenId: String,
                                    @Field("ScreenType") screenType: String,
                                    @Field("SubAction") subAction: String,
                                    @Field("EntityId") entityId: Int): ApiResponse<TravelDetailWithGraphItem>

    /**
     * The vehicle field here is "vehicle_id", while the travel calls use "vehicleId".
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTripDetail")
    suspend fun getTripDetail(@Field("UserId") userId: Int,
                              @Field("vehicle_id") vehicleId: Int,
                              @Field("fromDate") fromDate: String,
                              @Field("toDate") toDate: String,
                              @Field("Action") action: String,
                              @Field("ScreenId") screenId: String,
                              @Field("ScreenType") screenType: String,
                              @Field("SubAction") subAction: String,
                              @Field("EntityId") entityId: Int): ApiResponse<ArrayList<TripListItem>>

    /**
     * Unlike getTravelSummary, the user field here is "UserId" with a capital U.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTripSummary")
    suspend fun getTripSummary(@Field("UserId") userId: Int,
                               @Field("fromDate") fromDate: String,
                               @Field("toDate") toDate: String,
                               @Field("vehicleId") vehicleIds: String,
                               @Field("Action") action: String,
                               @Field("SubAction") subAction: String,
                               @Field("ScreenId") screenId: String,
                               @Field("ScreenType") screenType: String,
                               @Field("EntityId") entityId: Int): ApiResponse<ArrayList<TripSummaryItem>>

    /**
     * Returns a single UnitItem rather than a list.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getUnitData")
    suspend fun getUnitData(@Field("UserId") userId: Int): ApiResponse<UnitItem>

    /**
     * Reuses the getUserBranch method but parses the rows as report-filter FilterItems rather than
     * DefaultItem. The same JSON must therefore carry the fields both models read.
     */
    @POST("mobileservice?method=getUserBranch")
    suspend fun getUserBranchForFilter(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<welratec.trakzee.widget.filter.reportfilter.model.FilterItems>>

    /**
     * Reuses the getUserCompany method, parsed into report-filter FilterItems instead of
     * DefaultItem.
     */
    @POST("mobileservice?method=getUserCompany")
    suspend fun getUserCompanyForFilter(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<welratec.trakzee.widget.filter.reportfilter.model.FilterItems>>

    /**
     * The company, vehicle and branch ids are sent as Strings, so multiple values must be
     * pre-joined by the caller.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getUserData")
    fun getUserData(@Field("UserId") userId: Int,
                    @Field("CompanyId") companyId: String,
                    @Field("VehicleId") vehicleId: String,
                    @Field("BranchId") branchId: String): Observable<ApiResponse<ArrayList<UserBean>>>

    /**
     * Returns the user-defined label list as RenameLabelModel items.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getUserDefinedLabels")
    suspend fun getUserLabelData(@Field("UserId") userId: Int): ApiResponse<ArrayList<RenameLabelModel>>

}
