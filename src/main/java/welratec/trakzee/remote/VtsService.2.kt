package welratec.trakzee.remote

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import welratec.trakzee.models.AdasDmsEventItem
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.AdasEventFilterModel
import welratec.trakzee.models.AddAlertOverViewItem
import welratec.trakzee.models.AddAlertTypeBean
import welratec.trakzee.models.AddAnnouncementItemNew
import welratec.trakzee.models.AddObjectOverview
import welratec.trakzee.models.AddressWiseDetailItem
import welratec.trakzee.models.AddressWiseItem
import welratec.trakzee.models.AdminItem
import welratec.trakzee.models.AlertDetail
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.AlertItem
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.models.AlertSummaryItem
import welratec.trakzee.models.AlertTypeBean
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.AlternatorVoltageSummaryModel
import welratec.trakzee.models.AnalogDataDetailItem
import welratec.trakzee.models.AnalogDataSummaryItem
import welratec.trakzee.models.AnnouncementForItem
import welratec.trakzee.models.AnnouncementItem
import welratec.trakzee.models.AnnouncementOverViewItem
import welratec.trakzee.models.AnnouncementOverViewWasteItem
import welratec.trakzee.models.BaseLocationTripDetailItem
import welratec.trakzee.models.BaseLocationTripItem
import welratec.trakzee.models.BatteryChargeDischargeDetailItem
import welratec.trakzee.models.BatteryChargeDischargeSummaryItem
import welratec.trakzee.models.BatteryFaultDetailItem
import welratec.trakzee.models.BatteryFaultSummaryItem
import welratec.trakzee.models.BatteryGraphModel
import welratec.trakzee.models.BatteryTemperatureDetailItem
import welratec.trakzee.models.BatteryTemperatureSummaryItem
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.ChartBatteryUsage
import welratec.trakzee.models.DashboardAdasDmsEventDistributionBean
import welratec.trakzee.models.HistoryBean
import welratec.trakzee.models.NotificationSoundBean
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.reports.alertstatus.AlertStatusItem

// Retrofit endpoints for ADAS/DMS events, alerts, announcements,
// attendance and widgets, and battery, temperature and voltage reports.
interface VtsService {

        /**
         * Form keys are case-sensitive and differ between sibling endpoints. This call uses
         * "UserId" while the summary below uses "userId", so copy the exact keys when adding a
         * parameter. The from and to dates are sent as Long values here, while the alert calls
         * send them as Strings.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getDetailDriverEvent")
        suspend fun getAdasDmsDriverDetailSummaryReport(
                @Field("UserId") userId: Int,
                @Field("DriverId") driverId: Int,
                @Field("fromDate") fromDateTime: Long,
                @Field("toDate") toDateTime: Long,
                @Field("Action") action: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("SubAction") subAction: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AdasDmsObjectDetailItem>>

        /**
         * This is a JSON body overload of the form call above on the same endpoint. Retrofit tells
         * the two apart only by their parameters, so the JsonObject must carry the keys the form
         * version sends.
         */
        @POST("mobileservice?method=getDetailDriverEvent")
        suspend fun getAdasDmsDriverDetailSummaryReport(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectDetailItem>>

        /**
         * DriverId is a String here but an Int in the detail call. That allows a joined list of
         * IDs to be passed in one field.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getSummaryDriverEvent")
        suspend fun getAdasDmsDriverSummary(
                @Field("userId") userId: Int,
                @Field("fromDate") fromDateTime: Long,
                @Field("toDate") toDateTime: Long,
                @Field("DriverId") driverId: String,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AdasDmsObjectSummaryItem>>

        /**
         * This JSON body variant of the driver summary returns the same item type as the form
         * call.
         */
        @POST("mobileservice?method=getSummaryDriverEvent")
        suspend fun getAdasDmsDriverSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectSummaryItem>>

        /**
         * The JSON body for this widget is built by the caller. The keys are not checked here.
         */
        @POST("mobileservice?method=getAdasDmsEventDistributionWidgetData")
        suspend fun getAdasDmsEventDistributionWidgetData(@Body jsonObject: JsonObject): ApiResponse<DashboardAdasDmsEventDistributionBean>

        /**
         * The key is lowercase "vehicleId" next to "UserId". Keep each key spelled exactly as the
         * server reads it.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getDetailVehicleEvent")
        suspend fun getAdasDmsObjectDetailSummaryReport(
                @Field("UserId") userId: Int,
                @Field("vehicleId") vehicleId: Int,
                @Field("Event") event: String,
                @Field("fromDate") fromDateTime: Long,
                @Field("toDate") toDateTime: Long,
                @Field("Action") action: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("SubAction") subAction: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AdasDmsObjectDetailItem>>

        /**
         * The JSON overload of the vehicle detail returns the same type.
         */
        @POST("mobileservice?method=getDetailVehicleEvent")
        suspend fun getAdasDmsObjectDetailSummaryReport(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectDetailItem>>

        /**
         * vehicleIds is a single String field, so several vehicles must be joined by the caller
         * before the call. Retrofit does not repeat the key for a list.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getSummaryVehicleEvent")
        suspend fun getAdasDmsObjectSummary(
                @Field("userId") userId: Int,
                @Field("fromDate") fromDateTime: Long,
                @Field("toDate") toDateTime: Long,
                @Field("vehicleId") vehicleIds: String,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AdasDmsObjectSummaryItem>>

        /**
         * The JSON overload of the vehicle summary returns the same type.
         */
        @POST("mobileservice?method=getSummaryVehicleEvent")
        suspend fun getAdasDmsObjectSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectSummaryItem>>

        @POST("mobileservice?method=getDriverRatingADASEvents")
        suspend fun getAdasEventData(@Body jsonObject: JsonObject): ApiResponse<AdasDmsEventItem>

        /**
         * The Observable and Single calls report HTTP and parse failures through onError. The
         * suspend calls throw from the coroutine instead.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getADASEventFilterData")
        fun getAdasFilterData(@Field("user_id") userId: Int): Observable<ApiResponse<ArrayList<AdasEventFilterModel>>>

        /**
         * EntityId is a String here, while most calls send it as an Int. Changing the type changes
         * how the value is formatted in the body.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAddAlertDataOverview")
        suspend fun getAddAlertDataOverview(
                @Field("UserId") userId: Int,
                @Field("company_id") companyId: String,
                @Field("branch_id") branchId: String,
                @Field("AlertId") alertId: String,
                @Field("Action") action: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("SubAction") subAction: String,
                @Field("EntityId") entityId: String
        ): ApiResponse<ArrayList<AddAlertOverViewItem>>

        /**
         * The method is passed by the caller, as with getAlertsData. A null alertIds removes the
         * "alertId" key from the form body.
         */
        @FormUrlEncoded
        @POST("mobileservice")
        fun getAddAlertOverViewList(
                @Field("method") method: String,
                @Field("UserId") userId: Int,
                @Field("alertId") alertIds: String?,
        ): Single<ApiResponse<ArrayList<AddAlertOverViewItem>>>

        /**
         * The field named "ProjectId" is filled from a parameter named type. Callers must pass the
         * project value under that key.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertTypeData")
        fun getAddAlertTypeData(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String,
                @Field("ProjectId") type: Int
        ): Observable<ApiResponse<ArrayList<AddAlertTypeBean>>>

        /**
         * No user id is sent. The company, branch and device type fields scope the overview.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getObjectOverview")
        suspend fun getAddObjectData(
                @Field("CompanyId") companyId: String,
                @Field("branch_id") branchIds: String,
                @Field("DeviceTypeId") deviceTypeId: String,
                @Field("Action") action: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("SubAction") subAction: String,
                @Field("EntityId") entityId: String
        ): ApiResponse<ArrayList<AddObjectOverview>>

        /**
         * Address-wise summary data comes from the point-of-interest summary method. The detail
         * call below uses a separate method.
         */
        @POST("mobileservice?method=getPointOfInterestSummary")
        suspend fun getAddressWise(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AddressWiseItem>>

        /**
         * Address detail rows are returned for the POI summary above.
         */
        @POST("mobileservice?method=getAddressWiseDetail")
        suspend fun getAddressWiseDetails(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AddressWiseDetailItem>>

        /**
         * getAdmin and getAdminDetail post the same method with the same field. Both exist so
         * callers can be kept apart, and they return identical data.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAdmin")
        suspend fun getAdmin(@Field("UserId") userId: Int): ApiResponse<ArrayList<AdminItem>>

        /**
         * This call matches getAdmin in method and field.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAdmin")
        suspend fun getAdminDetail(@Field("UserId") userId: Int): ApiResponse<ArrayList<AdminItem>>

        /**
         * Request data be "getAlertCardDetailData"
         * Response data be List of "AlertDetailCardItem"
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertCardDetailData")
        fun getAlertCardDetailData(
                @Field("userId") userId: Int,
                @Field("fromDate") fromDate: String,
                @Field("toDate") toDate: String,
                @Field("vehicleId") vehicleId: String,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): Observable<ApiResponse<ArrayList<AlertDetailCardItem>>>

        /**
         * Several widgets share WidgetBean as their response type.
         */
        @POST("mobileservice?method=getAlertCountWidgetData")
        suspend fun getAlertCountWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * Request data be "getAlertFilterData"
         * Response data be List of "AlertTypeBean"
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertFilterData")
        fun getAlertFilterData(@Field("userId") userId: Int): Observable<ApiResponse<ArrayList<AlertTypeBean>>>


        /**
         * alert_type_id limits the geofence list to one alert type.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertGeofenceData")
        fun getAlertGeofenceData(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String,
                @Field("alert_type_id") alertTypeId: Int
        ): Observable<ApiResponse<ArrayList<AlertGeofenceBean>>>

        /**
         * POIs are filtered by user and company only.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertPOIData")
        fun getAlertPOIData(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String
        ): Observable<ApiResponse<ArrayList<AlertPOIBean>>>

        /**
         * The key "user_id" is snake_case here, unlike the "UserId" and "userId" keys used
         * elsewhere.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertSound")
        fun getAlertSound(@Field("user_id") userId: Int): Observable<ApiResponse<ArrayList<NotificationSoundBean>>>

        /**
         * The alert status report is requested with a JSON body.
         */
        @POST("mobileservice?method=getAlertStatusReport")
        suspend fun getAlertStatus(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AlertStatusItem>>

        /**
         * Request data be "getAlertDashBoardData"
         * Response data be List of "AlertSummaryItem"
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertDashBoardData")
        fun getAlertVtsData(
                @Field("userId") userId: Int,
                @Field("fromDate") fromDate: String,
                @Field("toDate") toDate: String,
                @Field("vehicleId") vehicleId: String,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): Observable<ApiResponse<ArrayList<AlertSummaryItem>>>

        @FormUrlEncoded
        @POST("mobileservice")
        fun getAlertsData(
                @Field("method") method: String,
                @Field("userId") userId: Int,
                @Field("fromDate") fromDate: String,
                @Field("toDate") toDate: String,
                @Field("vehicleId") vehicleIds: String?,
                @Field("alertId") alertIds: String?,
        ): Observable<ApiResponse<AlertItem>>

        /**
         * This is the same form call as above plus the audit fields. Each nullable field is
         * dropped from the body when null, so both overloads produce the same request when the
         * extra values are null.
         */
        @FormUrlEncoded
        @POST("mobileservice")
        fun getAlertsData(
                @Field("method") method: String,
                @Field("userId") userId: Int,
                @Field("fromDate") fromDate: String,
                @Field("toDate") toDate: String,
                @Field("vehicleId") vehicleIds: String?,
                @Field("alertId") alertIds: String?,
                @Field("Action") action: String?,
                @Field("ScreenId") screenId: String?,
                @Field("ScreenType") screenType: String?,
                @Field("SubAction") subAction: String?,
                @Field("EntityId") entityId: String?
        ): Observable<ApiResponse<AlertItem>>


        /**
         * Response data be List of "AlertDetail"
         */
        @FormUrlEncoded
        @POST("mobileservice")
        fun getAlertsDetailData(
                @Field("method") method: String,
                @Field("userId") userId: Int,
                @Field("vehicleId") vehicleId: String?,
                @Field("alert_id") alertId: String?,
                @Field("fromDate") fromDate: String?,
                @Field("toDate") toDate: String?,
                @Field("Action") action: String?,
                @Field("ScreenId") screenId: String?,
                @Field("ScreenType") screenType: String?,
                @Field("SubAction") subAction: String?,
                @Field("EntityId") entityId: String?
        ): Observable<ApiResponse<ArrayList<AlertDetail>>>


        /**
         * These voltage calls use snake_case keys such as "user_id", unlike the camelCase keys in
         * the alert calls. A null redirectScreenId is omitted from the form body.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getEngineTemperatureDetailReport")
        suspend fun getAlternateVoltageDetail(
                @Field("user_id") userId: Int,
                @Field("from_date") fromDate: String,
                @Field("to_date") toDate: String,
                @Field("vehicle_id") vehicleIds: String,
                @Field("redirect_screen_id") redirectScreenId: String?,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("call_from") callFrom: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<AlternateVoltageDetailModel>

        /**
         * The summary takes a joined String of vehicle IDs and a call_from value.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getEngineTemperatureSummaryReport")
        suspend fun getAlternateVoltageSummary(
                @Field("user_id") userId: Int,
                @Field("from_date") fromDate: String,
                @Field("to_date") toDate: String,
                @Field("vehicle_id") vehicleIds: String,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("call_from") callFrom: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AlternatorVoltageSummaryModel>>



        /**
         * aiPortId selects the analog input to report on, alongside a single vehicle_id. The
         * summary call below takes a joined String of vehicles instead.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAnalogDataDetailReport")
        suspend fun getAnalogDataDetail(
                @Field("user_id") userId: Int,
                @Field("vehicle_id") vehicleId: Int,
                @Field("from_date") fromDate: String,
                @Field("to_date") toDate: String,
                @Field("ai_port_id") aiPortId: Int,
                @Field("Action") action: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("SubAction") subAction: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AnalogDataDetailItem>>

        /**
         * vehicle_id carries a joined ID String here, not a single Int.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAnalogDataSummaryReport")
        suspend fun getAnalogDataSummary(
                @Field("user_id") userId: Int,
                @Field("from_date") fromDate: String,
                @Field("to_date") toDate: String,
                @Field("vehicle_id") vehicleIds: String,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AnalogDataSummaryItem>>


        /**
         * The announcement JSON requests are sent as-is. Any key mistakes only show up as server
         * errors or empty lists.
         */
        @POST("mobileservice?method=getAnnouncementData")
        suspend fun getAnnouncement(@Body announcementDataJson: JsonObject): ApiResponse<ArrayList<AnnouncementItem>>

        /**
         * This is the Observable counterpart to the suspend announcement calls. It is used where
         * the caller composes Rx streams.
         */
        @POST("mobileservice?method=getAnnouncementOverview")
        fun getAnnouncementData(@Body announcementOverviewDataJson: JsonObject): Observable<ApiResponse<ArrayList<AnnouncementOverViewItem>>>

        /**
         * Dropdown options for the announcement form are returned as AddAnnouncementItemNew
         * entries.
         */
        @POST("mobileservice?method=getAnnouncementDropdownData")
        suspend fun getAnnouncementDropdownData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AddAnnouncementItemNew>>

        /**
         * The list of announcement targets comes back as AnnouncementForItem entries.
         */
        @POST("mobileservice?method=getAnnouncementFor")
        suspend fun getAnnouncementFor(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AnnouncementForItem>>

        /**
         * This call and the one below post the same multipart part named "data" to
         * setAnnouncementData. Only the parsed response type differs, so pick the call by the list
         * type the screen expects.
         */
        @Multipart
        @POST("mobileservice?method=setAnnouncementData")
        suspend fun getAnnouncementList(@Part("data") data: RequestBody): ApiResponse<ArrayList<AnnouncementOverViewItem>>

        /**
         * The response body is parsed as Any because only success or failure matters to callers.
         */
        @POST("mobileservice?method=updateReadStatusOfAnnouncement")
        fun getAnnouncementRead(@Body readAnnouncement: JsonObject): Observable<ApiResponse<Any>>

        /**
         * The waste response variant shares the multipart part name with the call above.
         */
        @Multipart
        @POST("mobileservice?method=setAnnouncementData")
        suspend fun getAnnouncementWasteList(@Part("data") data: RequestBody): ApiResponse<ArrayList<AnnouncementOverViewWasteItem>>

        /**
         * Application usage widget data is parsed into ObjectModeBean rather than WidgetBean.
         */
        @POST("mobileservice?method=getApplicationUsageWidgetData")
        suspend fun getApplicationUsageWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

        /**
         * The attendance widget shares the WidgetBean shape.
         */
        @POST("mobileservice?method=getAttendanceWidgetData")
        suspend fun getAttendanceWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * This call posts the average driving widget method and fills a WidgetBean.
         */
        @POST("mobileservice?method=getAverageDrivingWidgetData")
        suspend fun getAverageDrivingTimeData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * Base location trips are served by the vehicle geofence trip methods.
         */
        @POST("mobileservice?method=getVehicleGeofenceTripSummary")
        suspend fun getBaseLocationTrip(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BaseLocationTripItem>>

        /**
         * This returns the trip details for the base location summary above.
         */
        @POST("mobileservice?method=getVehicleGeofenceTripDetail")
        suspend fun getBaseLocationTripDetails(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BaseLocationTripDetailItem>>

        /**
         * Both battery charge/discharge calls post to the same method and differ only in how the
         * response is parsed. The method string ends in a space, so it must be copied exactly if
         * either call is edited or moved.
         */
        @POST("mobileservice?method=getBatteryChargeDischargeHistoryReport ")
        suspend fun getBatteryChargeDischargeDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryChargeDischargeDetailItem>>

        @POST("mobileservice?method=getBatteryChargeDischargeHistoryReport ")
        suspend fun getBatteryChargeDischargeSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryChargeDischargeSummaryItem>>

        /**
         * The chart data is parsed into ChartBatteryUsage.
         */
        @POST("mobileservice?method=getBatteryLevelChartData")
        suspend fun getBatteryChart(@Body jsonObject: JsonObject): ApiResponse<ChartBatteryUsage>

        /**
         * The battery fault detail and summary calls share one method string, including its
         * trailing space. Only the Gson target type separates them, so whatever is in the body
         * decides which shape the server returns.
         */
        @POST("mobileservice?method=getBatteryFaultReport ")
        suspend fun getBatteryFaultDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryFaultDetailItem>>

        @POST("mobileservice?method=getBatteryFaultReport ")
        suspend fun getBatteryFaultSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryFaultSummaryItem>>

        /**
         * These three calls post to the same temperature report method with a JSON body. They
         * differ only in the declared response type, so the body must ask for data matching the
         * call used, or Gson will fail or leave fields empty.
         */
        @POST("mobileservice?method=getBatteryTemperatureReport")
        suspend fun getBatteryTemperatureChartDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryGraphModel>>

        @POST("mobileservice?method=getBatteryTemperatureReport")
        suspend fun getBatteryTemperatureDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryTemperatureDetailItem>>

        @POST("mobileservice?method=getBatteryTemperatureReport")
        suspend fun getBatteryTemperatureSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryTemperatureSummaryItem>>

        /**
         * The widget posts to a separate method, not to the report method.
         */
        @POST("mobileservice?method=getBatteryTemperature")
        suspend fun getBatteryTemperatureWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * The result is left as a raw JsonObject, so callers read its keys themselves without a
         * model.
         */
        @POST("mobileservice?method=getBillingAmount")
        suspend fun getBillingAmount(@Body jsonObject: JsonObject): ApiResponse<JsonObject>


        /**
         * This returns a Single, so it emits one list or an error and then completes. The "For"
         * field chooses which history the server sends back.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getImmobilizeAndSecurityHistory")
        fun getBootHistory(
                @Field("UserId") userId: Int,
                @Field("VehicleId") vehicleId: Int,
                @Field("For") forWhich: String
        ): io.reactivex.Single<ApiResponse<ArrayList<HistoryBean>>>

        /**
         * A null companyId drops the "CompanyId" key from the request instead of sending it empty.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getBranch")
        fun getBranch(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String?
        ): Observable<ApiResponse<ArrayList<BranchItem>>>
}
