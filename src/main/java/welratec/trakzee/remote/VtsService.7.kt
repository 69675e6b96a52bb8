package welratec.trakzee.remote

import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import welratec.trakzee.base.RequestParam
import welratec.trakzee.masteradapter.LiveVehicleResponse
import welratec.trakzee.models.AddAnnouncementItem
import welratec.trakzee.models.DashboardSOCBean
import welratec.trakzee.models.ImagePathItem
import welratec.trakzee.models.LabelReportCustomizeBean
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.models.RPMDetailSummaryItem
import welratec.trakzee.models.RPMStatusItem
import welratec.trakzee.models.RPMSummaryItem
import welratec.trakzee.models.ReminderStatusItem
import welratec.trakzee.models.ReminderStatusReportItem
import welratec.trakzee.models.ReminderTodayItem
import welratec.trakzee.models.ReminderTypeItem
import welratec.trakzee.models.ResellerItem
import welratec.trakzee.models.SMSEmailDetailModel
import welratec.trakzee.models.SMSEmailSummayModel
import welratec.trakzee.models.ScheduleCommandEditData
import welratec.trakzee.models.ScheduleCommandHistoryItem
import welratec.trakzee.models.ScheduleCommandItem
import welratec.trakzee.models.ScheduleReportDetailItem
import welratec.trakzee.models.SchoolLiveTripDetailItem
import welratec.trakzee.models.SearchedPlaceBean
import welratec.trakzee.models.SendCommandSummaryItem
import welratec.trakzee.models.ShareLocationItem
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.SpeedVsDistanceItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.StatusCommandBean
import welratec.trakzee.models.StatusOfGPSModel
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.models.TripAttendanceDetailItem
import welratec.trakzee.models.TripAttendanceItem
import welratec.trakzee.models.TripStatusItem
import welratec.trakzee.models.TripsSummaryDetailItem
import welratec.trakzee.models.TripsSummaryItem
import welratec.trakzee.models.VehicleTripsDetailItem
import welratec.trakzee.models.VehicleTripsItem
import welratec.trakzee.models.VorRentDataModel
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.vor.model.RentDetailItem
import welratec.trakzee.vor.model.RentOverviewItem
import welratec.trakzee.vor.model.RentStatusItem
import welratec.trakzee.vor.model.RentSummaryItem

/**
 * Retrofit endpoints for the mobile service. Every relative path selects the server method through
 * its query parameter, so two functions with the same path reach the same handler. Suspend
 * functions return the decoded body directly, while Observable and Single variants do nothing
 * until subscribed.
 */
interface VtsService {

    /**
     * A JsonObject body is sent as-is by the JSON converter, so the keys the server expects are
     * set by the caller, not checked here.
     */
    @POST("mobileservice?method=getReminderConsiderationType")
    suspend fun getReminderConsiderationType(@Body jsonObject: JsonObject): ApiResponse<ArrayList<SpinnerItem>>

    /**
     * FormUrlEncoded must be present on every function that uses Field, or Retrofit rejects the
     * method when the service is created. Field keys are sent exactly as written and their casing
     * differs between endpoints (userId, UserId, user_id), so copy them from the matching server
     * method rather than from a neighbouring call.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashBoardReminderJson")
    fun getReminderData(@Field("userId") userId: Int, @Field("currentDateTime") currentDate: String
    ): Observable<ApiResponse<ReminderTodayItem>>

    @POST("mobileservice?method=reminderReport")
    suspend fun getReminderStateReportData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ReminderStatusReportItem>>

    /**
     * StatusId, MaintenanceId and VehicleId are sent as strings, so a caller can pass several ids
     * in one value. The Action, SubAction, ScreenId, ScreenType and EntityId fields repeat across
     * many report calls below and are sent with every request.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getReminderStatusReport")
    suspend fun getReminderStatus(
        @Field("UserId") id: Int,
        @Field("StatusId") reminderItemId: String,
        @Field("MaintenanceId") maintenanceId: String,
        @Field("FromDate") startDate: String,
        @Field("ToDate") endDate: String,
        @Field("VehicleId") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<ReminderStatusItem>>

    @POST("mobileservice?method=getMiniReminderType")
    suspend fun getReminderType(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ReminderTypeItem>>

    /**
     * The date keys here are from_date and to_date, while the rent report calls below use
     * from_date_time and to_date_time.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getRentData")
    fun getRentData(
        @Field("UserId") id: Int, @Field("from_date") startDate: String, @Field("to_date") endDate: String,
    ): Observable<ApiResponse<ArrayList<VorRentDataModel>>>

    /**
     * Here vehicle_id and company_id are Ints, while getRentOverviewData, getRentStatus and
     * getRentSummary send company_id as a String.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleOnRentDetailReport")
    fun getRentDetail(
        @Field("user_id") id: Int,
        @Field("vehicle_id") vehicleItemId: Int,
        @Field("company_id") companyItemId: Int,
        @Field("from_date_time") startDate: String,
        @Field("to_date_time") endDate: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<RentDetailItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleOnRentOverViewReport")
    fun getRentOverviewData(
        @Field("user_id") id: Int,
        @Field("from_date_time") startDate: String,
        @Field("to_date_time") endDate: String,
        @Field("company_id") companyItemId: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<RentOverviewItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleOnRentVehicleStatusReport")
    fun getRentStatus(
        @Field("user_id") id: Int, @Field("company_id") companyItemId: String,
        @Field("branch_id") branchItemId: String,
        @Field("rent_status") rentStatus: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<RentStatusItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleOnRentSummaryReport")
    fun getRentSummary(
        @Field("user_id") id: Int,
        @Field("from_date_time") startDate: String,
        @Field("to_date_time") endDate: String,
        @Field("company_id") companyItemId: String,
        @Field("branch_id") branchItemId: String,
        @Field("vehicle_model_id") vehicleModelItemId: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<RentSummaryItem>>

    @POST("mobileservice?method=getReportCustomization")
    suspend fun getReportCustomization(@Body jsonObject: JsonObject): ApiResponse<LabelReportCustomizeBean>

    /**
     * This posts to the same server method with the same two fields as getResellerDetail, so both
     * return the same data for the same arguments.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getResellers")
    suspend fun getReseller(@Field("UserId") id: Int, @Field("AdminId") type: String): ApiResponse<ArrayList<ResellerItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getResellers")
    suspend fun getResellerDetail(@Field("UserId") id: Int, @Field("AdminId") type: String): ApiResponse<ArrayList<ResellerItem>>

    @POST("mobileservice?method=getRPMDetailSummaryReport")
    suspend fun getRpmDetailSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<RPMDetailSummaryItem>>

    @POST("mobileservice?method=getRPMStatusReport")
    suspend fun getRpmStatus(@Body jsonObject: JsonObject): ApiResponse<ArrayList<RPMStatusItem>>

    @POST("mobileservice?method=getRPMSummaryReport")
    suspend fun getRpmSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<RPMSummaryItem>>

    @POST("mobileservice?method=getRunningTripWidgetData")
    suspend fun getRunningTripStatusWideData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The array variant returns a list of ImagePathItem, and getS3ImageFromImagePath returns a
     * single item from a different server method.
     */
    @POST("mobileservice?method=getS3ImageArrFromImagePath")
    suspend fun getS3ImageArrayFromImagePath(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ImagePathItem>>

    @POST("mobileservice?method=getS3ImageFromImagePath")
    suspend fun getS3ImageFromImagePath(
        @Body jsonObject: JsonObject
    ): ApiResponse<ImagePathItem>

    @POST("mobileservice?method=getSMSLogWidgetData")
    suspend fun getSMSLogWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    @POST("mobileservice?method=getSOCStatus")
    suspend fun getSOCWidgetData(@Body jsoObject: JsonObject): ApiResponse<DashboardSOCBean>

    @POST("mobileservice?method=getSOSViolationWidgetData")
    suspend fun getSOSWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getADASEventFilterData")
    fun getScheduleCommandData(
        id: Int,
        action: String,
        screenId: String,
        screenType: String,
        subAction: String,
        entityId: String,
    ): Observable<ApiResponse<ArrayList<ScheduleCommandItem>>>

    /**
     * The order of POST and FormUrlEncoded makes no difference to Retrofit.
     */
    @POST("mobileservice?method=getData")
    @FormUrlEncoded
    fun getScheduleCommandEditData(
        @Field("schedule_command_id") scheduleCommandItemId: Int,
    ): Observable<ApiResponse<ScheduleCommandEditData>>

    /**
     * This is a suspend call, while the edit-data call above returns an Observable, so each is
     * consumed differently.
     */
    @POST("mobileservice?method=getOverviewData")
    @FormUrlEncoded
    suspend fun getScheduleCommandSummaryData(
        @Field("user_id") userId: Int,
        @Field("company_id") companyItemId: String,
        @Field("device_type_id") deviceTypeItemId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<ScheduleCommandItem>>


    @POST("mobileservice?method=getScheduleHistoryData")
    @FormUrlEncoded
    suspend fun getScheduleHistoryData(
        @Field("user_id") userId: Int,
        @Field("schedule_command_id") scheduleCommandItemId: Int,
        @Field("from_date") startDate: String,
        @Field("to_date") endDate: String,
    ): ApiResponse<ArrayList<ScheduleCommandHistoryItem>>

    /**
     * screen_id and project_id are Ints here, while most other reports send ScreenId as a String.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getScheduleReport")
    fun getScheduleReport(
        @Field("screen_id") screenId: Int, @Field("user_id") id: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<ArrayList<ScheduleReportDetailItem>>>

    @POST("mobileservice?method=getScheduleReportStatusWidgetData")
    suspend fun getScheduleReportStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * RequestParam is serialized as the JSON body. These StartAndEndCode reports decode into
     * ReportApiWrapper instead of ApiResponse, so they need separate result handling.
     */
    @POST("mobileservice?method=getSchoolBusActualTripSummaryStartAndEndCode")
    suspend fun getSchoolBusActualTripSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripStatusItem>>

    @POST("mobileservice?method=getSchoolBusTripAttendanceDetailStartAndEndCode")
    suspend fun getSchoolBusTripAttendanceDetailStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripAttendanceDetailItem>>

    @POST("mobileservice?method=getSchoolBusTripAttendanceSummaryStartAndEndCode")
    suspend fun getSchoolBusTripAttendanceSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripAttendanceItem>>

    @POST("mobileservice?method=getSchoolBusVehicleTripDetailStartAndEndCode")
    suspend fun getSchoolBusVehicleTripDetailStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<VehicleTripsDetailItem>>

    @POST("mobileservice?method=getSchoolBusVehicleTripSummaryStartAndEndCode")
    suspend fun getSchoolBusVehicleTripSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<VehicleTripsItem>>

    /**
     * ProjectName is sent with every live tracking request, so the server can tell which project's
     * data to return.
     */
    @POST("mobileservice?method=getLiveTrackingData")
    @FormUrlEncoded
    suspend fun getSchoolLiveVehicleData(
        @Field("UserId") userId: Int,
        @Field("ProjectName") projectName: String,
    ): ApiResponse<LiveTrackingItems>

    @POST("mobileservice?method=getSmartBusTripData")
    suspend fun getSchoolTripDetail(
        @Body startRequestParam: RequestParam
    ): ApiResponse<SchoolLiveTripDetailItem>

    /**
     * An absolute URL overrides the base URL, so this request goes to the public ArcGIS suggest
     * service. Its response is SearchedPlaceBean without the ApiResponse wrapper, and "f" selects
     * the response format.
     */
    @GET("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/suggest")
    suspend fun getSearchedPlace(
        @Query("text") name: String,
        @Query("f") format: String
    ): SearchedPlaceBean

    @POST("mobileservice?method=getSeatBeltViolationWidgetData")
    suspend fun getSeatBeltWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * This returns ReportApiWrapper, unlike the ApiResponse used by the other command calls.
     */
    @POST("mobileservice?method=getSendCommandData")
    suspend fun getSendCommandData(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<SendCommandSummaryItem>>

    /**
     * All nine fields are sent on every call. The result is a raw JsonObject, so callers read the
     * response keys themselves.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getShareLocation")
    fun getShareLocation(
        @Field("userId") id: Int, @Field("imei") imei: String, @Field("location") location: String,
        @Field("validity") validity: String, @Field("vehicleId") vehicleId: Int,
        @Field("mobile") number: String, @Field("email") email: String, @Field("email_body") emailBody: String,
        @Field("type") type: String
    ): Observable<ApiResponse<JsonObject>>

    @POST("mobileservice?method=getShareLocationRights")
    suspend fun getShareLocationRights(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Unlike getShareLocation, this covers several vehicles and takes all of its input in one JSON
     * body.
     */
    @POST("mobileservice?method=sendLocationOfMultipleVehicle")
    suspend fun getShareMultipleVehicleLocation(
        @Body jsonObject: JsonObject
    ): ApiResponse<ShareLocationItem>

    /**
     * Dates travel as plain strings, so their format must match what getPathData parses.
     */
    @POST("mobileservice?method=getPathData")
    @FormUrlEncoded
    fun getShowPathData(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("from_date") startDate: String,
        @Field("to_date") endDate: String,
    ): Observable<ApiResponse<PathDataModel>>

    /**
     * Only vehicle_id is sent and no user id, so the user is not part of this request.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSingleVehicleLiveData")
    suspend fun getSingleVehicleLiveData(
        @Field("vehicle_id") vehicleItemId: Int,
    ): ApiResponse<LiveVehicleResponse>

    @POST("mobileservice?method=getTooltipOptions")
    suspend fun getSingleVehicleOptions(@Body jsonObject: JsonObject): ApiResponse<SingleVehicleOptionItem>

    @POST("mobileservice?method=getSmartSchoolTripsDetailStartAndEndCode")
    suspend fun getSmartSchoolTripsDetailStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripsSummaryDetailItem>>

    @POST("mobileservice?method=getSmartSchoolTripsSummaryStartAndEndCode")
    suspend fun getSmartSchoolTripsSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripsSummaryItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getSmsEmailDetailReport")
    suspend fun getSmsEmailDetail(
        @Field("user_id") id: Int, @Field("vehicle_id") vehicleId: Int,
        @Field("from_date") startDate: String, @Field("to_date") endDate: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<SMSEmailDetailModel>>

    @FormUrlEncoded
    @POST("mobileservice?method=getSmsMailSummaryReport")
    suspend fun getSmsEmailSummary(
        @Field("user_id") id: Int,
        @Field("from_date") startDate: String,
        @Field("to_date") endDate: String,
        @Field("vehicle_id") vehicleId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<SMSEmailSummayModel>>

    @FormUrlEncoded
    @POST("mobileservice?method=getSpeedvsDistanceReport")
    suspend fun getSpeedVSDistance(
        @Field("UserId") id: Int, @Field("FromDate") startDate: String, @Field("ToDate") endDate: String,
        @Field("VehicleId") vehicleId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<SpeedVsDistanceItem>>

    @POST("mobileservice?method=getSpeedVsDistance")
    suspend fun getSpeedVsDistanceWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getBatteryHealth")
    suspend fun getStateOfHealthWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * getStatusCommand is overloaded. This form-encoded version returns a Single from
     * getCommandStatus, and the JSON-body version below calls getSendCommandResponse. Callers
     * select one by their argument types.
     */
    @POST("mobileservice?method=getCommandStatus")
    @FormUrlEncoded
    fun getStatusCommand(
        @Field("UserId") userId: Int,
        @Field("VehicleId") vehicleId: Int,
    ): Single<ApiResponse<StatusCommandBean>>

    @POST("mobileservice?method=getSendCommandResponse")
    suspend fun getStatusCommand(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * This call uses the snake_case keys user_id and vehicle_id, while getStatusCommand uses
     * UserId and VehicleId for the same values.
     */
    @POST("mobileservice?method=getDoorCommandStatus")
    @FormUrlEncoded
    fun getStatusCommandDoor(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
    ): Single<ApiResponse<StatusCommandBean>>

    /**
     * The model id is sent as a String even though other ids in this interface are Ints.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getStatusOfGPSModelCommand")
    suspend fun getStatusOfGPSModelCommand(
        @Field("gps_device_model_id") id: String
    ): ApiResponse<StatusOfGPSModel>

    @POST("mobileservice?method=getStayAwayZoneWidgetData")
    suspend fun getStayAwayZoneWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    @POST("mobileservice?method=getStayInZoneWidgetData")
    suspend fun getStayInZoneWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The stoppage detail call takes one Int vehicleId, while the summary below takes a String
     * vehicleId and so can carry a combined value.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getStopPageDetailSummary")
    suspend fun getStopPageDetailSummary(
        @Field("userId") id: Int,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") startDate: String,
        @Field("toDate") endDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<StoppageDetailItem>>

    @FormUrlEncoded
    @POST("mobileservice?method=getStopPageSummary")
    suspend fun getStoppageSummary(
        @Field("userId") id: Int,
        @Field("fromDate") startDate: String,
        @Field("toDate") endDate: String,
        @Field("vehicleId") vehicleId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<StopSummaryItem>>

    /**
     * Url supplies the whole request URL at call time and replaces the base URL. The body is
     * decoded as a bare JsonObject with no ApiResponse wrapper.
     */
    @GET
    fun getStremStatusServer(@Url URL: String): Observable<JsonObject>

    /**
     * The sub-level user JsonObject is posted as JSON. This returns a cold Observable, so nothing
     * is sent until it is subscribed.
     */
    @POST("mobileservice?method=getAnnouncementSubLevelData")
    fun getSubLevelUserData(
        @Body subLevelUser: JsonObject
    ): Observable<ApiResponse<ArrayList<AddAnnouncementItem>>>
}
