package welratec.trakzee.remote

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.models.FenceTripSummery
import welratec.trakzee.models.GeofenceBean
import welratec.trakzee.models.GeofenceCategoryModel
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.GeofenceMapDetailItem
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.GeofenceSummaryItem
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.models.GeofenceToGeofenceDetailItem
import welratec.trakzee.models.GeofenceToGeofenceSummery
import welratec.trakzee.models.GeofenceTypeModel
import welratec.trakzee.models.GeofenceVisitDetailItem
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.models.HealthIssueItem
import welratec.trakzee.models.HistoryBean
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.models.ImmobilizeDetailItem
import welratec.trakzee.models.ImmobilizeItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.models.InventoryIMEINumberItem
import welratec.trakzee.models.InvoiceDataModel
import welratec.trakzee.models.JobDetailBean
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.models.JobDetailSummaryItem
import welratec.trakzee.models.JobFilterItem
import welratec.trakzee.models.JobFilterModel
import welratec.trakzee.models.JobFuelDetailItem
import welratec.trakzee.models.JobFuelSummaryItem
import welratec.trakzee.models.JobLiveTrackingItems
import welratec.trakzee.models.JobStatusItem
import welratec.trakzee.models.JobSummaryDetailItem
import welratec.trakzee.models.JobSummaryItem
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.models.JobTemperatureDetailItem
import welratec.trakzee.models.JobTemperatureSummaryItem
import welratec.trakzee.models.Live2g4gImageItem
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LoadChartReportItem
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.PlayIdleItem
import welratec.trakzee.models.ShareJobHistoryItem
import welratec.trakzee.models.ShareJobItem
import welratec.trakzee.models.VorInvoiceModel
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.roomdatabase.language.LanguageItem

/**
 * Retrofit builds the implementation of this interface, and the return type picks the call style.
 * Observable and Single calls do not send anything until they are subscribed. Suspend functions
 * run when called from a coroutine. Call objects are sent only when the caller runs execute or
 * enqueue. Several endpoints appear in two styles so that both RxJava and coroutine callers can
 * reach them.
 */
interface VtsService {

    @FormUrlEncoded
    @POST("mobileservice?method=getGPSDeviceModel")
    fun getGPSDeviceModel(@Field("UserId") userId: Int, @Field("reseller_id") resellerId: String, @Field("SubResellerId") subResellerId: String): Observable<ApiResponse<ArrayList<DeviceTypeItem>>>

    /**
     * This hits the same endpoint as getGPSDeviceModel with the same fields, but as a suspend
     * call. Any change to the keys must be made in both methods.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGPSDeviceModel")
    suspend fun getGPSDeviceModelData(@Field("UserId") userId: Int, @Field("reseller_id") resellerId: String, @Field("SubResellerId") subResellerId: String): ApiResponse<ArrayList<DeviceTypeItem>>

    /**
     * This shares the getGeofenceData endpoint with getGeoFenceLive. Keep the two "UserId" fields
     * in step.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceData")
    suspend fun getGeoFenceData(@Field("UserId") userId: Int): ApiResponse<ArrayList<GeofenceDataBean>>

    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceData")
    fun getGeoFenceLive(@Field("UserId") userId: Int): Observable<ApiResponse<ArrayList<GeofenceDataBean>>>

    @POST("mobileservice?method=getGeofenceToGeofenceTripSummary")
    suspend fun getGeoFenceToGeofenceSummery(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceToGeofenceSummery>>

    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceCategories")
    fun getGeofenceCategory(@Field("user_id") userId: Int): Observable<ApiResponse<ArrayList<GeofenceCategoryModel>>>

    /**
     * The Action, ScreenId, ScreenType, SubAction and EntityId fields are repeated across many
     * report endpoints. Their types differ per endpoint: here EntityId is an Int, while in
     * getGeofenceSummaryData it is a String. Match each endpoint's own declaration.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeGeofenceDetailSummaryData")
    suspend fun getGeofenceDetailDetail(
        @Field("UserId") userId: Int,
        @Field("VehicleId") vehicleId: Int,
        @Field("GeofenceId") geofenceId: Int,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<GeofenceReportDetailItem>>

    @POST("mobileservice?method=getGeofenceGroupData")
    suspend fun getGeofenceGroup(@Body jsonObject: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Form keys are sent exactly as written, including case. The server reads "ArrivalTime" and
     * "DepartureTIme" under those exact spellings, so renaming the Kotlin parameters is harmless,
     * but editing the key strings changes the request. Both times are Long values.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeGeofenceDetailMapData")
    suspend fun getGeofenceMapDetails(@Field("UserId") userId: Int, @Field("VehicleId") vehicleId: Int, @Field("GeofenceId") geofenceId: Int, @Field("ArrivalTime") ArrivalTime: Long, @Field("DepartureTIme") DepartureTime: Long): ApiResponse<GeofenceMapDetailItem>

    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceRecord")
    fun getGeofenceRecord(@Field("UserId") userId: Int, @Field("GeofenceId") geofenceId: String): Observable<ApiResponse<GeofenceBean>>

    /**
     * company_id and branch_id are sent as strings, and the server receives them as given.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceSummaryData")
    suspend fun getGeofenceSummaryData(
        @Field("UserId") userId: Int,
        @Field("company_id") companyId: String,
        @Field("branch_id") branchId: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String
    ): ApiResponse<ArrayList<GeofenceSummaryItem>>

    /**
     * VehicleId is a String on summary endpoints but an Int on the detail endpoints. The summary
     * call can therefore carry more than a single numeric id, in whatever form the caller builds.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeGeofenceSummaryData")
    suspend fun getGeofenceSummaryReportData(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("VehicleId") vehicleId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<GeofenceSummaryReportItem>>

    @POST("mobileservice?method=getGeofenceToGeofenceTripDetail")
    suspend fun getGeofenceToGeofenceDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceToGeofenceDetailItem>>

    @POST("mobileservice?method=getGeofenceTripReportData")
    suspend fun getGeofenceTrip(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FenceTripSummery>>

    @POST("mobileservice?method=getGeofenceTypeData")
    fun getGeofenceType(@Body jsonObject: JsonObject): Observable<ApiResponse<ArrayList<GeofenceTypeModel>>>

    @POST("mobileservice?method=getVehicleGeofenceDetail")
    suspend fun getGeofenceVisitDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceVisitDetailItem>>

    @POST("mobileservice?method=getVehicleGeofenceSummary")
    suspend fun getGeofenceVisitSummery(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceVisitSummeryItem>>

    /**
     * The server method goes in the form body here, not the query string, so the caller picks the
     * endpoint by passing its name as a string. Every other method in this interface fixes its
     * endpoint in the annotation.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getGpsDeviceData(@Field("method") method: String, @Field("user_id") userId: String): Call<ApiResult>

    @FormUrlEncoded
    @POST("mobileservice")
    fun getGpsDeviceResellerDeviceModelVehicleModel(@Field("method") method: String, @Field("user_id") userId: String, @Field("reseller_id") resellerId: Int): Call<ApiResult>

    /**
     * Key casing is per endpoint. This one expects "userId" and "companyId", while others expect
     * "UserId" or "user_id". Copying a key from a neighbouring method can silently send a field
     * the server ignores.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getGroup(@Field("method") method: String, @Field("userId") userId: String, @Field("companyId") companyId: String): Call<ApiResult>

    @POST("mobileservice?method=getEngineParameter")
    fun getHealthIssueData(@Body jsonObject: JsonObject): Observable<ApiResponse<HealthIssueItem>>

    /**
     * getHelpVideoData and getHelpVideoDetail post the same four fields to the same method. Only
     * the call style differs.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getHelpVideo")
    fun getHelpVideoData(
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int,
        @Field("screen_id") screenId: Int,
        @Field("language_code") languageCode: String,
    ): Observable<ApiResponse<JsonObject>>

    @FormUrlEncoded
    @POST("mobileservice?method=getHelpVideo")
    suspend fun getHelpVideoDetail(
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int,
        @Field("screen_id") screenId: Int,
        @Field("language_code") languageCode: String,
    ): ApiResponse<JsonObject>

    /**
     * Single emits exactly one response or one error. This uses the same endpoint as
     * getIdleDetailSummaryReport, but sends fewer fields and parses into PlayIdleItem instead of
     * IdleDetailItem.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIdleDetailSummary")
    fun getIdleDetailSummary(@Field("UserId") userId: Int, @Field("vehicleId") vehicleId: Int, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Single<ApiResponse<ArrayList<PlayIdleItem>>>

    /**
     * This adds the Action, ScreenId, ScreenType, SubAction and EntityId fields to the same
     * getIdleDetailSummary method used above.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIdleDetailSummary")
    suspend fun getIdleDetailSummaryReport(
        @Field("UserId") userId: Int, @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String, @Field("toDate") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<IdleDetailItem>>

    /**
     * The lower-case "userId" key matters here because this endpoint differs from the "UserId"
     * used by getIdleDetailSummary.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIdleSummary")
    suspend fun getIdleSummary(
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<IdleSummaryItem>>

    @POST("mobileservice?method=getIdleWidgetData")
    suspend fun getIdleWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @FormUrlEncoded
    @POST("mobileservice?method=getIgnitionDigitalPortDetailReport")
    suspend fun getIgnitionDetail(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<IgnitionDetailItem>>

    /**
     * based_on is the only Int switch among this method's fields, and it is sent as a number in
     * the form.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIgnitionDigitalPortSummaryReport")
    suspend fun getIgnitionSummaryData(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("based_on") baseOn: Int,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<IgnitionSummaryItem>>

    /**
     * The "For" key comes from forWhich, whose value the caller chooses.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getImmobilizeAndSecurityHistory")
    fun getImmobilizeAndSecurityHistory(@Field("UserId") userId: Int, @Field("VehicleId") vehicleId: Int, @Field("For") forWhich: String): Single<ApiResponse<ArrayList<HistoryBean>>>

    /**
     * This uses ReportApiWrapper instead of ApiResponse, so the response envelope differs from
     * most endpoints. Callers must unwrap it through that type.
     */
    @POST("mobileservice?method=getImmobilizeDetail")
    suspend fun getImmobilizeDetail(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<ImmobilizeDetailItem>>

    @POST("mobileservice?method=getImmobilizeOverview")
    suspend fun getImmobilizeSummery(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<ImmobilizeItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getInactiveDetailData")
    suspend fun getInactiveDetailData(
        @Field("userId") userId: Int,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<InactiveDetailItem>>

    @POST("mobileservice?method=getInactiveDeviceWidgetData")
    suspend fun getInactiveDeviceWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    @FormUrlEncoded
    @POST("mobileservice?method=getInactiveSummary")
    suspend fun getInactiveSummary(
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleIdS: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<InactiveSummaryItem>>

    /**
     * ResellerId, SubResellerId and DeviceModelId are sent as strings, even though
     * getGPSDeviceModel sends UserId as an Int.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getInventoryIMEINumber")
    fun getInventoryIMEINumber(@Field("UserId") userId: Int, @Field("ResellerId") resellerId: String, @Field("SubResellerId") subResellerId: String, @Field("DeviceModelId") deviceModelId: String): Observable<ApiResponse<ArrayList<InventoryIMEINumberItem>>>

    /**
     * The out_side_geofence_vehicle_id value is passed through as one string of vehicle ids.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getInvoiceBillData")
    fun getInvoiceBillData(
        @Field("UserId") userId: Int,
        @Field("Invoice_no") invoice: Int,
        @Field("out_side_geofence_vehicle_id") vehicleIds: String
    ): Observable<ApiResponse<InvoiceDataModel>>

    @FormUrlEncoded
    @POST("mobileservice?method=getInvoiceData")
    fun getInvoiceData(
        @Field("UserId") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String
    ): Observable<ApiResponse<ArrayList<VorInvoiceModel>>>


    @POST("mobileservice?method=getTrakzeeActualJobDetailReport")
    suspend fun getJobDetail(@Body param: JsonObject): ApiResponse<ArrayList<JobSummaryDetailItem>>

    @POST("mobileservice?method=getSWMLiveTrackingJobData")
    suspend fun getJobDetailData(@Body jsonObject: JsonObject): ApiResponse<JobDetailItem>

    @POST("mobileservice?method=getTrakzeeJobList")
    suspend fun getJobFilter(@Body param: JsonObject): ApiResponse<ArrayList<JobFilterItem>>

    @POST("mobileservice?method=getTrakzeeActualJobFuelDetailReport")
    suspend fun getJobFuelDetail(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobFuelDetailItem>>

    @POST("mobileservice?method=getTrakzeeActualJobFuelSummaryReport")
    suspend fun getJobFuelSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobFuelSummaryItem>>

    @POST("mobileservice?method=getShareJobHistory")
    suspend fun getJobHistory(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ShareJobHistoryItem>>

    @POST("mobileservice?method=shareJob")
    suspend fun getJobLink(@Body jsonObject: JsonObject): ApiResponse<ShareJobItem>

    @POST("mobileservice?method=getSWMAllJobData")
    fun getJobListData(@Body jsonObject: JsonObject): Observable<ApiResponse<JobLiveTrackingItems>>

    @GET
    suspend fun getJobStartingStatusWidgetData(@Url url: String): ApiResponse<JobStatusItem>

    @POST("mobileservice?method=getSmartWasteJobStatus")
    suspend fun getJobStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<JobStatusItem>

    @POST("mobileservice?method=getTrakzeeActualJobSummaryReport")
    suspend fun getJobSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobSummaryItem>>

    @POST("mobileservice?method=getSWMFilter")
    suspend fun getJobSummaryFilter(@Body jsonObject: JsonObject): ApiResponse<ArrayList<JobFilterModel>>

    /**
     * This parses into the nested JobFilterModel.Status type, not JobFilterModel itself.
     */
    @POST("mobileservice?method=getSWMStatusFilter")
    suspend fun getJobSummaryStatusFilter(@Body jsonObject: JsonObject): ApiResponse<ArrayList<JobFilterModel.Status>>

    @POST("mobileservice?method=getJobTabData")
    suspend fun getJobTabData(@Body jsonObject: JsonObject): ApiResponse<JobDetailBean>

    @POST("mobileservice?method=getJobTemperatureDetailReport")
    suspend fun getJobTemperatureDetail(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobTemperatureDetailItem>>

    @POST("mobileservice?method=getJobTemperatureSummaryReport")
    suspend fun getJobTemperatureSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobTemperatureSummaryItem>>

    @POST("mobileservice?method=getSWMJobDetailSummary")
    suspend fun getJobWasteDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<JobDetailSummaryItem>>

    @POST("mobileservice?method=getSWMJobSummary")
    suspend fun getJobWasteSummary(@Body param: JsonObject): ApiResponse<ArrayList<JobSummaryWasteItem>>

    @POST("mobileservice?method=getJobWidgetData")
    suspend fun getJobWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getUserLanguage")
    suspend fun getLanguageList(@Body jsonObject: JsonObject): ApiResponse<ArrayList<LanguageItem>>

    @POST("mobileservice?method=getCameraImages")
    fun getLive2g4gImages(@Body jsonObject: JsonObject): Observable<ApiResponse<Live2g4gImageItem>>

    /**
     * This returns the raw JsonObject rather than an ApiResponse envelope, so callers read the
     * result keys themselves. imeiNo is a Long because a 15-digit IMEI such as 356938035643809 is
     * larger than Int.MAX_VALUE (2147483647).
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setStreamingStatus")
    fun getLiveRecording(
        @Field("vehicleid") vehicleId: Int,
        @Field("videotype") videoType: String,
        @Field("channelid") channelId: String,
        @Field("ip_device_media_service") receiverIp: String,
        @Field("device_type") deviceType: String,
        @Field("time") time: Int,
        @Field("imeino") imeiNo: Long
    ): Observable<JsonObject>

    /**
     * Form keys with a trailing comma after the last parameter are valid Kotlin and do not add a
     * field.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getLiveTrackingData")
    fun getLiveTrackingData(@Field("UserId") userId: Int,
                            @Field("Action") action: String,
                            @Field("ScreenId") screenId: String,
                            @Field("ScreenType") screenType: String,
                            @Field("SubAction") subAction: String,
                            @Field("EntityId") entityId: String,
                            @Field("ProjectName") projectName: String,
    ): Observable<ApiResponse<LiveTrackingItems>>

    @POST("mobileservice?method=getLoadChartData")
    suspend fun getLoadChartData(@Body jsonObject: JsonObject): ApiResponse<LoadChartReportItem>

}
