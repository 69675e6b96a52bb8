package welratec.trakzee.remote

import com.google.gson.JsonObject
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import welratec.trakzee.models.AddEditObjectItem
import welratec.trakzee.models.DashboardModel
import welratec.trakzee.models.JobWithMostMissedPointsItem
import welratec.trakzee.models.KYCProofCategoryItem
import welratec.trakzee.models.LoadingUnloadingDetailItem
import welratec.trakzee.models.LoadingUnloadingSummaryItem
import welratec.trakzee.models.LockUnlockDetailItem
import welratec.trakzee.models.LockUnlockSummaryItem
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.models.MaintenanceHistoryDetailItem
import welratec.trakzee.models.MaintenanceHistoryItem
import welratec.trakzee.models.MaintenanceModeItem
import welratec.trakzee.models.ObjectChargingPatternItem
import welratec.trakzee.models.ObjectDetailItem
import welratec.trakzee.models.ObjectItem
import welratec.trakzee.models.ObjectJobDetailItem
import welratec.trakzee.models.ObjectJobSummaryItem
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.models.ObjectSummaryItem
import welratec.trakzee.models.ObjectTirePressureSummaryItem
import welratec.trakzee.models.OverSpeedDetailItem
import welratec.trakzee.models.OverSpeedSummaryItem
import welratec.trakzee.models.POIDataBean
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.POIItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.models.PaymentInfo
import welratec.trakzee.models.PaymentVehicleItem
import welratec.trakzee.models.PoiFindNearByItem
import welratec.trakzee.models.PortSpecificationItem
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.models.RPMStatusItem
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.models.RegionData
import welratec.trakzee.models.ReminderOverviewItem
import welratec.trakzee.models.ReminderStatusAckItem
import welratec.trakzee.models.ScheduleCommandRawData
import welratec.trakzee.models.SearchedPlaceCoordinatesBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TirePressureDetailItem
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.models.WidgetBean

/**
 * Retrofit builds calls to the shared "mobileservice" endpoint, choosing the server action through
 * a "method" value. Three return styles are mixed here. Suspend functions return the parsed body
 * directly and throw when the HTTP status is not 2xx. Observable functions send a new request on
 * every subscription. Call functions run only when executed or enqueued.
 */
interface VtsService {

    /**
     * Most widget endpoints take a JsonObject body and return ApiResponse<WidgetBean>, so the
     * server-side method name in the query string is the only thing that tells them apart.
     */
    @POST("mobileservice?method=getLoadInTransitWidgetData")
    suspend fun getLoadInTransitData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Report endpoints wrapped in ReportApiWrapper use a different envelope from ApiResponse, so
     * callers cannot unwrap both the same way.
     */
    @POST("mobileservice?method=getLoadUnloadDetail")
    suspend fun getLoadUnLoadDetailData(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LoadingUnloadingDetailItem>>

    @POST("mobileservice?method=getLoadUnloadSummary")
    suspend fun getLoadUnLoadSummaryData(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LoadingUnloadingSummaryItem>>

    @FormUrlEncoded
    @POST("mobileservice")
    fun getLocation(
        @Field("method") method: String,
        @Field("company_id") companyId: Int
    ): Call<ApiResult?>?

    @POST("mobileservice?method=getElockUnlockDetail")
    suspend fun getLockUnlockDetail(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LockUnlockDetailItem>>

    @POST("mobileservice?method=getElockUnlockSummary")
    suspend fun getLockUnlockSummary(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LockUnlockSummaryItem>>

    @POST("mobileservice?method=getMaintenanceData")
    suspend fun getMaintenanceData(
        @Body maintenanceDataJson: JsonObject
    ): ApiResponse<ArrayList<MaintenanceDetailItem>>

    @POST("mobileservice?method=getMaintenanceHistory")
    suspend fun getMaintenanceHistory(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<MaintenanceHistoryItem>>

    @POST("mobileservice?method=getMaintenanceHistoryDetail")
    suspend fun getMaintenanceHistoryDetail(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<MaintenanceHistoryDetailItem>>

    /**
     * This returns an Observable rather than a suspend result, so callers must subscribe and
     * dispose of it on the Rx side.
     */
    @POST("mobileservice?method=getMaintenanceMode")
    fun getMaintenanceMode(
        @Body maintenanceTypeJson: JsonObject
    ): Observable<ApiResponse<ArrayList<MaintenanceModeItem>>>

    @FormUrlEncoded
    @POST("mobileservice?method=getMaintenanceType")
    suspend fun getMaintenanceType(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<SpinnerItem>>

    /**
     * This shares setStreamingStatus with getMdvrLiveVideo but sends fewer fields. The server
     * therefore receives no receiver IP, device type or user id for image requests.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setStreamingStatus")
    fun getMdvrLiveImage(
        @Field("vehicleid") vehicleId: Int,
        @Field("videotype") videoType: String?,
        @Field("channelid") channelId: String?,
        @Field("imeino") imeiNo: Long
    ): Observable<JsonObject>

    /**
     * The IMEI is typed as Long because values of that length overflow Int.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setStreamingStatus")
    fun getMdvrLiveVideo(
        @Field("vehicleid") vehicleId: Int,
        @Field("videotype") videoType: String?,
        @Field("channelid") channelId: String?,
        @Field("ip_device_media_service") receiverIp: String?,
        @Field("device_type") deviceType: String?,
        @Field("imeino") imeiNo: Long,
        @Field("UserId") userId: Int
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Any JsonObject body is serialized as given, so the caller decides which keys the server
     * sees.
     */
    @POST("mobileservice?method=getMiniReminder")
    suspend fun getMiniReminder(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ReminderOverviewItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getMobiGpsImeiNo")
    suspend fun getMobiGpsImeiNumber(
        @Field("UserId") userId: Int
    ): ApiResponse<JsonObject>

    @POST("mobileservice?method=getModelWiseDeviceWidgetData")
    suspend fun getModelWiseDeviceWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getDriverWithMoreAlertsWidgetData")
    suspend fun getMoreDriverAlertData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getVehicleWithMoreAlertsWidgetData")
    suspend fun getMoreVehicleAlertData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getNightDrivingViolationWidgetData")
    suspend fun getNightDrivingWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getNonStopDrivingViolationWidgetData")
    suspend fun getNonStopDrivingWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getObjectChargingPatternReport ")
    suspend fun getObjectChargingPattern(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ObjectChargingPatternItem>>

    /**
     * The trailing comma after the single parameter is legal Kotlin. The server method comes only
     * from the "method" field.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getObjectData(
        @Field("method") method: String,
    ): Observable<ApiResponse<ArrayList<ObjectItem>>>

    /**
     * Both ids are sent as form-encoded integers, not inside a JSON body.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getObjectDetail")
    suspend fun getObjectDetail(
        @Field("UserId") userId: Int,
        @Field("VehicleId") vehicleId: Int
    ): ApiResponse<AddEditObjectItem>

    /**
     * The report variant returns ReportApiWrapper, while the neighbouring status and summary calls
     * return ApiResponse.
     */
    @POST("mobileservice?method=getTrakzeeVehicleJobDetailReport")
    suspend fun getObjectJobDetail(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<ObjectJobDetailItem>>

    @POST("mobileservice?method=getObjectModeWidgetData")
    suspend fun getObjectModeData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getObjectStatusOverview")
    suspend fun getObjectStatusOverview(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<ObjectStatusItem>>

    @POST("mobileservice?method=getTrakzeeVehicleJobSummaryReport")
    suspend fun getObjectSummary(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<ObjectJobSummaryItem>>

    @POST("mobileservice?method=getVehicleTirePressureReport")
    suspend fun getObjectTirePressure(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<ObjectTirePressureSummaryItem>>

    @POST("mobileservice?method=getVehicleTirePressureDetail")
    suspend fun getObjectTirePressureDetail(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<TirePressureDetailItem>>

    @POST("mobileservice?method=getObjectTypeWidgetData")
    suspend fun getObjectTypeWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getSWMVehicleJobDetailSummary")
    suspend fun getObjectWasteDetail(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ObjectDetailItem>>

    @POST("mobileservice?method=getSWMVehicleJobSummary")
    suspend fun getObjectWasteSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<ObjectSummaryItem>>

    @POST("mobileservice?method=getMinLoadObjectWidgetData")
    suspend fun getObjectWithLeastLoad(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getMaxLoadObjectWidgetData")
    suspend fun getObjectWithMaxLoad(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getOverSpeedDetail")
    suspend fun getOverSpeedDetail(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<OverSpeedDetailItem>>

    @POST("mobileservice?method=getOverSpeedSummary")
    suspend fun getOverSpeedSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<OverSpeedSummaryItem>>

    @POST("mobileservice?method=getOverSpeedWidgetData")
    suspend fun getOverSpeedWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getOverstay")
    suspend fun getOverStayData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getOverWeightWidgetData")
    suspend fun getOverWeightWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * This overload sends only PoiId to a fixed server method. Kotlin tells it apart from the next
     * one by parameter count.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOIData")
    fun getPOIData(
        @Field("PoiId") poiId: String?
    ): Observable<ApiResponse<POIDataBean>>

    /**
     * This overload posts to the same endpoint but takes the method name as a field, along with
     * the Action/ScreenId/ScreenType/SubAction/EntityId fields. Those fields are non-null, so all
     * five are always sent.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getPOIData(
        @Field("method") method: String?,
        @Field("PoiId") poiId: String?,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String
    ): Observable<ApiResponse<POIDataBean>>

    @POST("mobileservice?method=getAddressBookOverStayViolationWidgetData")
    suspend fun getPOIOverstayWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * The PoiType field is bound to a parameter named poiId. The wire key is what counts, not the
     * Kotlin name.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOISummary")
    suspend fun getPOISummary(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String?,
        @Field("branch_id") branchId: String?,
        @Field("PoiType") poiId: String?,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String
    ): ApiResponse<ArrayList<POIItem>>

    /**
     * Here PoiId and EntityId are Int, while other POI calls pass them as String. Callers must
     * convert before calling.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeePOIDetailSummaryData")
    suspend fun getPOISummaryDetail(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("VehicleId") vehicleId: Int,
        @Field("PoiId") poiId: Int,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<POIDetailItem>>

    /**
     * Two overloads share getPOISummaryFilterData. One returns an Observable and sends screen
     * metadata. The other is a suspend call that sends only UserId.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOISummaryFilterData")
    fun getPOISummaryFilterData(
        @Field("ScreenId") screenId: String,
        @Field("Action") action: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<ArrayList<POITypeBean>>>

    /**
     * As a suspend overload with a single Int argument, this resolves separately from the
     * five-argument Observable version.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOISummaryFilterData")
    suspend fun getPOISummaryFilterData(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<POITypeBean>>

    /**
     * VehicleId is a String here, so several ids can be joined into one field value. PoiTypeId
     * stays an Int.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeePOISummaryData")
    suspend fun getPOISummaryReport(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("VehicleId") vehicleId: String?,
        @Field("PoiTypeId") poiTypeId: Int,
        @Field("Action") action: String?,
        @Field("SubAction") subAction: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<POISummaryItem>>

    @POST("mobileservice?method=getPOICategory")
    fun getPOIType(
        @Body poiType: JsonObject
    ): Observable<ApiResponse<ArrayList<PoiFindNearByItem>>>

    @POST("mobileservice?method=getParentInformationWidgetData")
    suspend fun getParentLoginStatusWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * A null EntityId drops that key from the form body, while the other five fields are always
     * present.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getParkingMapObjectData")
    fun getParkingMapObjectData(
        @Field("UserId") userId: Int,
        @Field("fcm_key") fcmKey: String?,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int?
    ): Observable<ApiResponse<ArrayList<ParkingObjectBean>>>

    @POST("mobileservice?method=getPaymentInfo")
    suspend fun getPaymentInfo(
        @Body jsonObject: JsonObject
    ): ApiResponse<PaymentInfo>

    @POST("mobileservice?method=redirectToOnlinePayment")
    suspend fun getPaymentPage(
        @Body jsonObject: JsonObject
    ): ApiResponse<JsonObject>

    @POST("mobileservice?method=getPaymentVehicle")
    suspend fun getPaymentVehicle(
        @Body jsonObject: JsonObject
    ): ApiResponse<PaymentVehicleItem>

    @POST("mobileservice?method=generateTripStatusInformation")
    suspend fun getPickupPointStatusWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @GET("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/find")
    suspend fun getPlaceCoordinates(
        @Query("magicKey") magicKey: String?,
        @Query("text") searchedText: String?,
        @Query("outFields") fields: String?,
        @Query("f") format: String?
    ): SearchedPlaceCoordinatesBean

    /**
     * getPlayBack and getPlayBackData hit the same server method. They differ only in nullability
     * of the dates and in the return style: Observable versus Call.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPlayBackDataFlion")
    fun getPlayBack(
        @Field("UserId") userId: Int,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String
    ): Observable<ApiResponse<ArrayList<JsonObject>>>

    /**
     * Because the dates are String?, a null date leaves that field out of the request rather than
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPlayBackDataFlion")
    fun getPlayBackData(
        @Field("UserId") userId: Int,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String?,
        @Field("toDate") toDate: String?
    ): Call<ApiResult?>?

    @FormUrlEncoded
    @POST("mobileservice?method=getReplay")
    fun getPlaybackTrip(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("project_id") projectId: Int,
        @Field("from_date_time") fromDateTime: Long,
        @Field("to_date_time") toDateTime: Long,
        @Field("advance_tracking") advanceTracking: String
    ): Observable<ApiResponse<TripWisePlaybackItem>>

    /**
     * The server method and user id are both passed as strings in the form body. The return type
     * is a nullable Call.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getPortList(
        @Field("method") method: String,
        @Field("userid") userId: String
    ): Call<ApiResult?>?

    @FormUrlEncoded
    @POST("mobileservice?method=getPortSpecification")
    suspend fun getPortSpecification(
        @Field("UserId") userId: Int,
        @Field("device_model_id") deviceModelId: String?
    ): ApiResponse<ArrayList<PortSpecificationItem>>

    /**
     * The response payload is read as a plain String inside ApiResponse.
     */
    @POST("mobileservice?method=getMobileNotificationPrivacyPolicyURL")
    suspend fun getPrivacyPolicy(
        @Body jsonObject: JsonObject
    ): ApiResponse<String>

    @GET
    suspend fun getProgressOfJobsMissedPoint(@Url url: String): ApiResponse<JobWithMostMissedPointsItem>

    /**
     * This endpoint uses snake_case "user_id", unlike the "UserId" key used by most other calls.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getProofCategoryDropdownData")
    fun getProofCategoryDropdownData(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<KYCProofCategoryItem>>

    /**
     * The method is passed as a form field, and the user id is a String here, not an Int.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getRFIDData(
        @Field("method") method: String,
        @Field("UserId") userId: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String
    ): Call<ApiResult?>?

    @FormUrlEncoded
    @POST("mobileservice?method=getRfidDataReport")
    suspend fun getRIFDData(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("VehicleId") vehicleIds: String?,
        @Field("Action") action: String?,
        @Field("SubAction") subAction: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<RFIDDataItem>>

    /**
     * This relative path is resolved against the base URL. No parameters are sent.
     */
    @GET("3a38a831-2458-47eb-a441-9e308f637325")
    fun getRPMStatusReport(): Observable<ApiResponse<ArrayList<RPMStatusItem>>>

    /**
     * The company and branch ids are Strings, so several ids can be passed in one field.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getRagScoreReport")
    suspend fun getRagScore(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("company_id") companyIds: String?,
        @Field("branch_id") branchIds: String?,
        @Field("RagScoreConsiderFor") ragConsiderFor: String?,
        @Field("Action") action: String?,
        @Field("SubAction") subAction: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<RagScoreItem>>

    /**
     * The wire key is "language_code" even though the parameter is named userId. The server reads
     * the key, not the Kotlin name.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getRawData")
    fun getRawData(
        @Field("language_code") userId: String
    ): Observable<ApiResponse<ScheduleCommandRawData>>

    /**
     * The response is parsed into the nested DashboardModel.FuelRefillDrainEntity type.
     */
    @POST("mobileservice?method=getFuelVsDrainDashboardGraph")
    fun getRefillDrainDashboardGraph(
        @Body consumptionDistanceGraphJson: JsonObject
    ): Observable<ApiResponse<DashboardModel.FuelRefillDrainEntity>>

    /**
     * A single JsonObject body carries every filter, so callers control which keys are present.
     */
    @POST("mobileservice?method=getRegion")
    suspend fun getRegion(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<RegionData>>

    /**
     * This returns one ReminderStatusAckItem, not a list.
     */
    @POST("mobileservice?method=getReminderData")
    suspend fun getReminderAckData(
        @Body jsonObject: JsonObject
    ): ApiResponse<ReminderStatusAckItem>
}
