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
import retrofit2.http.Url
import welratec.trakzee.models.AccidentTypeItem
import welratec.trakzee.models.AdasDmsEventItem
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AddAnnouncementItem
import welratec.trakzee.models.AlertSummaryCardItem
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.ChannelStatusXML
import welratec.trakzee.models.CitizenAnnouncementItemNew
import welratec.trakzee.models.CommandHistory
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.CreditItem
import welratec.trakzee.models.DashCamSnapshotItem
import welratec.trakzee.models.DashboardModel
import welratec.trakzee.models.DayWiseDistanceItem
import welratec.trakzee.models.DayWiseWorkHourItem
import welratec.trakzee.models.DebitDetailItem
import welratec.trakzee.models.DebitSummaryItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.DeviceCommandModel
import welratec.trakzee.models.DeviceItem
import welratec.trakzee.models.DeviceTimezoneItem
import welratec.trakzee.models.DigitalPortDetailItem
import welratec.trakzee.models.DigitalPortFuelDetailsItem
import welratec.trakzee.models.DigitalPortFuelSummaryItem
import welratec.trakzee.models.DigitalPortSummaryItem
import welratec.trakzee.models.DistanceClassificationBean
import welratec.trakzee.models.DriverAlertDetailModel
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.models.DriverFilterItem
import welratec.trakzee.models.DriverItem
import welratec.trakzee.models.DriverJobDetailItem
import welratec.trakzee.models.DriverJobSummaryItem
import welratec.trakzee.models.DtcVehicleItem
import welratec.trakzee.models.EcoDrivingDetailItem
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.models.EfficiencySummaryItem
import welratec.trakzee.models.ElockHistory
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.JobStatusItem
import welratec.trakzee.models.LabelReportCustomizeBean
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.ObjectEfficiencyDetailItem
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TollTaxWidgetBean
import welratec.trakzee.models.VehicleRentItem
import welratec.trakzee.models.WidgetBean

/**
 * Each method maps to a mobileservice call chosen by the method query value; form-based methods
 * need FormUrlEncoded for their Field parameters, while JSON-body methods send a JsonObject built
 * by the caller. Rx methods return Observable or Single, and suspend methods return the parsed
 * reply directly and throw on failure.
 */
interface VtsService {


    /**
     * Rx variant of getBranchDetail, but it calls getBranchData while the suspend one calls
     * getBranch, so the two are different server methods.
     */
    @POST("mobileservice?method=getBranchData")
    @FormUrlEncoded
    fun getBranchData(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ): Observable<ApiResponse<ArrayList<BranchItem>>>

    @POST("mobileservice?method=getBranch")
    @FormUrlEncoded
    suspend fun getBranchDetail(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ): ApiResponse<ArrayList<BranchItem>>

    @POST("mobileservice?method=getEventTypeDropDown")
    fun getBreakDownType(
        @Body jsonObject: JsonObject
    ): Observable<ApiResponse<ArrayList<AccidentTypeItem>>>

    /**
     * imeiNo is a Long because IMEI values exceed the Int range; date and type may be null.
     */
    @POST("mobileservice?method=getCameraFileList")
    @FormUrlEncoded
    fun getCameraFileList(
        @Field("userId") userId: Int,
        @Field("date") date: String?,
        @Field("imeiNo") imeiNo: Long,
        @Field("type") type: String?
    ): Observable<ApiResponse<DashCamSnapshotItem>>

    /**
     * Form fields use mixed casing such as userId next to Action; the server matches them as
     * spelled here.
     */
    @POST("mobileservice?method=getCardViewAlertData")
    @FormUrlEncoded
    suspend fun getCardViewAlertData(
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String?,
        @Field("toDate") toDate: String?,
        @Field("vehicleId") vehicleId: String?,
        @Field("Action") action: String?,
        @Field("SubAction") subAction: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AlertSummaryCardItem>>

    /**
     * The full address comes from the caller, so the service's base URL is not applied; the
     * response is parsed as XML into ChannelStatusXML rather than wrapped in ApiResponse.
     */
    @GET
    fun getChannelStatus(
        @Url url: String
    ): Observable<ChannelStatusXML>

    /**
     * Shares its server method with getChargesOfRentForInvoice; calculate_for_invoice is sent as
     * "true" or "false" in the form body.
     */
    @POST("mobileservice?method=getChargesOfRent")
    @FormUrlEncoded
    fun getChargesOfRent(
        @Field("UserId") userId: Int,
        @Field("vehicle_id") vehicleId: String?,
        @Field("type") type: String?,
        @Field("calculate_for_invoice") calculateForInvoice: Boolean,
        @Field("duration") duration: Int
    ): Observable<ApiResponse<VehicleRentItem>>

    /**
     * Same server method as getChargesOfRent, with invoice fields added; here duration is sent as
     * text while the plain variant sends it as a number, so the server receives the same field
     * name in two shapes.
     */
    @POST("mobileservice?method=getChargesOfRent")
    @FormUrlEncoded
    fun getChargesOfRentForInvoice(
        @Field("UserId") userId: Int,
        @Field("vehicle_id") vehicleId: String?,
        @Field("type") type: String?,
        @Field("calculate_for_invoice") calculateForInvoice: Boolean,
        @Field("invoice_no") invoiceNo: Int,
        @Field("return_time") returnTime: String?,
        @Field("rent_time") rentTime: String?,
        @Field("duration_date") durationDate: String?,
        @Field("initial_payment") initialPayment: Double,
        @Field("duration") duration: String?
    ): Observable<ApiResponse<VehicleRentItem>>

    @POST("mobileservice?method=getSmartWasteCheckPointStatus")
    suspend fun getCheckpointStatusData(
        @Body jsonObject: JsonObject
    ): ApiResponse<JobStatusItem>

    @POST("mobileservice?method=getCitizienAnnouncementDropDown")
    suspend fun getCitizenAnnouncementData(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<CitizenAnnouncementItemNew>>

    /**
     * Reply is a raw JsonObject inside ApiResponse, so fields must be read by name.
     */
    @POST("mobileservice?method=getClassifyTripStatus")
    @FormUrlEncoded
    fun getClassifyTripStatus(
        @Field("imei_no") imeiNo: Long,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<JsonObject>>

    @POST("mobileservice?method=getDeviceCommunicationLog")
    suspend fun getCommandHistory(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<CommandHistory>>

    @POST("mobileservice?method=getAlertStatusReasons")
    suspend fun getCommentReason(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<SpinnerItem>>

    /**
     * Same name as the body-based getCommentReason above, but the caller supplies the whole
     * address, including any query, instead of a JSON body; the two differ only by parameter type.
     */
    @POST
    suspend fun getCommentReason(
        @Url url: String
    ): ApiResponse<ArrayList<SpinnerItem>>

    /**
     * Identical request to getCompanyDetail; both post the same three fields to getCompany.
     */
    @POST("mobileservice?method=getCompany")
    @FormUrlEncoded
    suspend fun getCompany(
        @Field("userId") userId: Int,
        @Field("reseller_id") reseller_id: String?,
        @Field("SubResellerId") SubResellerId: String?
    ): ApiResponse<ArrayList<CompanyDataItem>>

    /**
     * Two overloads share getCompanyRights; this one sends only user and reseller, the other sends
     * the screen and action fields and no reseller.
     */
    @POST("mobileservice?method=getCompanyRights")
    @FormUrlEncoded
    fun getCompanyData(
        @Field("UserId") userId: Int,
        @Field("ResellerId") reseller_id: Int
    ): Observable<ApiResponse<ArrayList<CompanyDataItem>>>

    /**
     * Same server method as the overload above; screenType is non-null here, unlike in most other
     * calls, and actionType is sent as SubAction.
     */
    @POST("mobileservice?method=getCompanyRights")
    @FormUrlEncoded
    fun getCompanyData(
        @Field("UserId") userId: Int,
        @Field("ScreenId") screenId: String?,
        @Field("Action") action: String?,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") actionType: String?,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<ArrayList<CompanyDataItem>>>

    /**
     * Same server method and fields as getCompany.
     */
    @POST("mobileservice?method=getCompany")
    @FormUrlEncoded
    suspend fun getCompanyDetail(
        @Field("userId") userId: Int,
        @Field("reseller_id") reseller_id: String?,
        @Field("SubResellerId") SubResellerId: String?
    ): ApiResponse<ArrayList<CompanyDataItem>>

    @POST("mobileservice?method=getFuelVsDistanceDashboardGraph")
    fun getConsumptionDistanceDashboardGraph(
        @Body consumptionDistanceGraphJson: JsonObject
    ):
            Observable<ApiResponse<DashboardModel.FuelConsumptionDistanceEntity>>

    /**
     * The parameter named subActionCredit is sent as Action and the one named action as SubAction;
     * the field names, not the Kotlin names, decide what the server gets.
     */
    @POST("mobileservice?method=getCreditReport")
    @FormUrlEncoded
    fun getCredit(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("Action") subActionCredit: String?,
        @Field("SubAction") action: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<ArrayList<CreditItem>>>

    @POST("mobileservice?method=getReportCustomization")
    suspend fun getCustomizedReportData(
        @Body jsonObject: JsonObject
    ): ApiResponse<LabelReportCustomizeBean>

    @POST("mobileservice?method=getDriverRatingDMSEvents")
    suspend fun getDMSEventData(
        @Body jsonObject: JsonObject
    ):ApiResponse<AdasDmsEventItem>

    /**
     * The value named deviceType is sent as health_type.
     */
    @POST("mobileservice?method=getDashBoardDTCJson")
    @FormUrlEncoded
    fun getDTCData(
        @Field("userId") userId: Int,
        @Field("health_type") deviceType: String?
    ):
            Observable<ApiResponse<DtcVehicleItem>>

    /**
     * Returns the bare JSON reply, not an ApiResponse, so callers must read status fields
     * themselves.
     */
    @POST("mobileservice?method=setStreamingStatus")
    @FormUrlEncoded
    fun getDashCamLiveImage(
        @Field("vehicleid") vehicleId: Int,
        @Field("videotype") videoType: String,
        @Field("channelid") channelId: String?,
        @Field("imeino") imeiNumber: Long,
        @Field("device_type") deviceType: String?
    ): Observable<JsonObject>


    /**
     * Shares setStreamingStatus with getDashCamLiveImage but adds event_by, request_id and time,
     * and its reply is wrapped in ApiResponse while the image call returns the raw JSON object.
     */
    @POST("mobileservice?method=setStreamingStatus")
    @FormUrlEncoded
    fun getDashCamLiveVideo(
        @Field("vehicleid") vehicleId: Int,
        @Field("videotype") videoType: String,
        @Field("device_type") deviceType: String?,
        @Field("imeino") imeiNumber: Long,
        @Field("channelid") channelid: String?,
        @Field("event_by") event_by: String,
        @Field("request_id") request_id: Int,
        @Field("time") time: Int
    ): Observable<ApiResponse<JsonObject>>

    @POST("mobileservice?method=dashboardExpense")
    suspend fun getDashboardExpense(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ObjectModeBean>

    @POST("mobileservice?method=getTollTaxInformation")
    suspend fun getDashboardTollTaxCost(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<TollTaxWidgetBean>

    @POST("mobileservice?method=getDataFrequencyWidgetData")
    suspend fun getDataFrequencyWidgetData(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ObjectModeBean>

    @POST("mobileservice?method=getDaywiseDistanceOverview")
    suspend fun getDayWiseDistanceSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<DayWiseDistanceItem>>

    @POST("mobileservice?method=getDaywiseWorkHourReport")
    suspend fun getDayWiseWorkHourSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<DayWiseWorkHourItem>>

    /**
     * As in getCredit, subActionCredit goes out as Action and action as SubAction.
     */
    @POST("mobileservice?method=getDebitDetailReport")
    @FormUrlEncoded
    fun getDebitDetail(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("Action") subActionCredit: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("SubAction") action: String?,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<ArrayList<DebitDetailItem>>>

    /**
     * subActionCredit is sent as Action and action as SubAction, matching getCredit and
     * getDebitDetail.
     */
    @POST("mobileservice?method=getDebitReport")
    @FormUrlEncoded
    fun getDebitSummary(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String?,
        @Field("ToDate") toDate: String?,
        @Field("Action") subActionCredit: String?,
        @Field("SubAction") action: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<ArrayList<DebitSummaryItem>>>

    @POST("mobileservice?method=getTrakZeeFilterData")
    @FormUrlEncoded
    suspend fun getDefaultFilterData(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<FilterItems>>

    @POST("mobileservice?method=getDeviceBasedVehicle")
    @FormUrlEncoded
    fun getDeviceBasedVehicle(
        @Field("user_id") userId: Int,
        @Field("company_id") company_id: String,
        @Field("device_type_id") device_type_id: Int
    ):
            Observable<ApiResponse<ArrayList<NameValueModel>>>

    @POST("mobileservice?method=getDeviceCommand")
    @FormUrlEncoded
    fun getDeviceCommandData(
        @Field("user_id") userId: Int,
        @Field("company_id") company_id: String,
        @Field("device_type_id") device_type_id: Int
    ):
            Observable<ApiResponse<DeviceCommandModel>>

    /**
     * The server method is sent as a form field rather than in the query string, so callers pick
     * the endpoint per call; the same form then reaches whichever device list method is named in
     * it.
     */
    @POST("mobileservice")
    @FormUrlEncoded
    fun getDeviceData(
        @Field("method") method: String,
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ):
            Observable<ApiResponse<ArrayList<DeviceItem>>>

    @POST("mobileservice?method=getTimeZoneData")
    @FormUrlEncoded
    suspend fun getDeviceTimezone(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<DeviceTimezoneItem>>

    /**
     * Only the company id is sent; the trailing comma is allowed by Kotlin.
     */
    @POST("mobileservice?method=getDeviceType")
    @FormUrlEncoded
    fun getDeviceType(
        @Field("company_id") company_id: String,
    ):
            Observable<ApiResponse<ArrayList<NameValueModel>>>

    @POST("mobileservice?method=getDevicesVsProjectWidgetData")
    suspend fun getDevicesVsProjectWidgetData(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ObjectModeBean>

    /**
     * vehicleId is nullable; the portNo value is sent under PropertyId.
     */
    @POST("mobileservice?method=getDigitalPortDetail")
    @FormUrlEncoded
    suspend fun getDigitalPortDetailItem(
        @Field("UserId") userId: Int,
        @Field("vehicle_id")
        vehicleId: Int?,
        @Field("PropertyId")
        portNo: String,
        @Field("fromDate")
        fromDate: String?,
        @Field("toDate")
        toDate: String?,
        @Field("Action")
        action: String?,
        @Field("ScreenId")
        screenId: String?,
        @Field("ScreenType")
        screenType: String?,
        @Field("SubAction")
        subAction: String?,
        @Field("EntityId")
        entityId: Int
    ): ApiResponse<ArrayList<DigitalPortDetailItem>>

    /**
     * Returns ReportApiWrapper instead of ApiResponse, so paging or report metadata is read from a
     * different wrapper type.
     */
    @POST("mobileservice?method=getDigitalPortFuelDailySummary")
    suspend fun getDigitalPortFuelDetail(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<DigitalPortFuelDetailsItem>>

    /**
     * Uses ReportApiWrapper like getDigitalPortFuelDetail.
     */
    @POST("mobileservice?method=getDigitalPortFuelSummary")
    suspend fun getDigitalPortFuelSummary(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<DigitalPortFuelSummaryItem>>

    @POST("mobileservice?method=getDigitalPortSummary")
    @FormUrlEncoded
    suspend fun getDigitalPortSummary(
        @Field("UserId") userId: Int,
        @Field("fromDate")
        fromDate: String?,
        @Field("toDate")
        toDate: String?,
        @Field("vehicleId")
        vehicleId: String,
        @Field("Action")
        action: String?,
        @Field("SubAction")
        subAction: String?,
        @Field("ScreenId")
        screenId: String?,
        @Field("ScreenType")
        screenType: String?,
        @Field("EntityId")
        entityId: Int
    ): ApiResponse<ArrayList<DigitalPortSummaryItem>>

    @POST("mobileservice?method=getDistanceClassificationWidgetData")
    suspend fun getDistanceClassificationsData(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<DistanceClassificationBean>

    @POST("mobileservice?method=getDocumentType")
    suspend fun getDocumentType(@Body data: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * alarm_category_id carries the driverEventId value and company_id is numeric here, while most
     * other calls send company ids as text.
     */
    @POST("mobileservice?method=getDriverAlertDetailReport")
    @FormUrlEncoded
    suspend fun getDriverAlertDetail(
        @Field("user_id") userId: Int,
        @Field("driver_id") driverId: Int,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("alarm_category_id") driverEventId: Int,
        @Field("company_id") companyId: Int,
        @Field("Action") action: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("SubAction") subAction: String?,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<DriverAlertDetailModel>>

    /**
     * The driver ids are sent under the vehicle_id field name.
     */
    @POST("mobileservice?method=getDriverAlertReport")
    @FormUrlEncoded
    suspend fun getDriverAlertSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") driverIds: String,
        @Field("Action")
        action: String?,
        @Field("SubAction")
        subAction: String?,
        @Field("ScreenId")
        screenId: String?,
        @Field("ScreenType")
        screenType: String?,
        @Field("EntityId")
        entityId: Int
    ): ApiResponse<ArrayList<DriverAlertSummaryModel>>

    @POST("mobileservice?method=getDriverBehaviorWidgetData")
    suspend fun getDriverBehaviorWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Form variant of getDriverData returning DriverItem; getDriverFilter posts a JSON body to the
     * same method and reads DriverFilterItem.
     */
    @POST("mobileservice?method=getDriverData")
    @FormUrlEncoded
    fun getDriverData(
        @Field("user_id") userId: Int,
        @Field("company_id") company_id: String,
        @Field("branch_id") branch_id: String
    ):
            Observable<ApiResponse<DriverItem>>

    /**
     * Shares getDriverData with the form-based call above; the body format decides which reply
     * shape is expected.
     */
    @POST("mobileservice?method=getDriverData")
    suspend fun getDriverFilter(
        @Body param: JsonObject
    ): ApiResponse<DriverFilterItem>

    @POST("mobileservice?method=getDriverForAnnouncement")
    fun getDriverForAnnouncement(
        @Body subLevelUser: JsonObject
    ): Observable<ApiResponse<ArrayList<AddAnnouncementItem>>>

    /**
     * Report call wrapped in ReportApiWrapper, paired with getDriverJobSummary.
     */
    @POST("mobileservice?method=getTrakzeeDriverJobDetailReport")
    suspend fun getDriverJobDetail(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<DriverJobDetailItem>>

    /**
     * Report call wrapped in ReportApiWrapper, paired with getDriverJobDetail.
     */
    @POST("mobileservice?method=getTrakzeeDriverJobSummaryReport")
    suspend fun getDriverJobSummary(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<DriverJobSummaryItem>>

    /**
     * CompanyId carries the value named deviceType and AlarmSpecificationId carries existingId;
     * the reply body is untyped, so callers inspect ApiResponse status only.
     */
    @POST("mobileservice?method=getDuplicateVehicleAlertType")
    @FormUrlEncoded
    fun getDuplicateVehicleAlertType(
        @Field("UserId") userId: Int,
        @Field("CompanyId") deviceType: String?,
        @Field("VehicleId") vehicleId: String,
        @Field("AlarmCategoryId") alarmCategoryId: String?,
        @Field("Mode") mode: String?,
        @Field("AlarmSpecificationId") existingId: String?
    ): Single<ApiResponse<Any>>

    @POST("mobileservice?method=getElockHistory")
    suspend fun getELockHistory(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<ElockHistory>>

    @POST("mobileservice?method=getEVParameterFaultList")
    suspend fun getEVParameterFaultList(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<DefaultItem>>

    @POST("mobileservice?method=getEcoDrivingDetail")
    @FormUrlEncoded
    suspend fun getEcoDrivingDetail(
        @Field("pid")
        pId: String?,
        @Field("Action")
        action: String?,
        @Field("SubAction")
        subAction: String?,
        @Field("ScreenId")
        screenId: String?,
        @Field("ScreenType")
        screenType: String?,
        @Field("EntityId")
        entityId: Int
    ): ApiResponse<EcoDrivingDetailItem>

    /**
     * Several parameters are sent under unrelated field names: deviceTypeIds as company_id,
     * vehicleIds as branch_id and noOfEvents as rating.
     */
    @POST("mobileservice?method=getEcoDrivingSummary")
    @FormUrlEncoded
    suspend fun getEcoDrivingSummary(
        @Field("user_id") userId: Int,
        @Field("company_id") deviceTypeIds: String?,
        @Field("branch_id") vehicleIds: String?,
        @Field("driver_id") driverIds: String?,
        @Field("rating") noOfEvents: String?,
        @Field("from_date_time") fromTime: String?,
        @Field("to_date_time") toTime: String?,
        @Field("Action")
        action: String?,
        @Field("SubAction")
        subAction: String?,
        @Field("ScreenId")
        screenId: String?,
        @Field("ScreenType")
        screenType: String?,
        @Field("EntityId")
        entityId: Int
    ): ApiResponse<EcoDrivingSummaryItem>

    @POST("mobileservice?method=getEditAlertData")
    @FormUrlEncoded
    fun getEditAlertData(
        @Field("UserId") userId: Int,
        @Field("AlarmSpecificationId") alertId: String?
    ): Observable<ApiResponse<AddAlertSaveBean>>

    @POST("mobileservice?method=getEfficiencyDetailReport")
    suspend fun getEfficiencyDetailReport(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<ObjectEfficiencyDetailItem>>

    @POST("mobileservice?method=getEfficiencySummary")
    suspend fun getEfficiencySummary(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<EfficiencySummaryItem>>


}
