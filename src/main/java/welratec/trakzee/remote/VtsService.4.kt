package welratec.trakzee.remote

import com.google.gson.JsonObject
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.DashboardFleetUsageBean
import welratec.trakzee.models.DashboardStatusBean
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.EVParameterSummaryItem
import welratec.trakzee.models.ElockBatteryStatusBean
import welratec.trakzee.models.ElockStatusItem
import welratec.trakzee.models.ElockViolationBean
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.models.EngineTempretureSummaryModel
import welratec.trakzee.models.EventWiseFuelUsageDetailModel
import welratec.trakzee.models.EventWiseFuelUsageSummaryModel
import welratec.trakzee.models.ExpenseCategoryTypeItem
import welratec.trakzee.models.ExpenseSubTypeSummaryDetail
import welratec.trakzee.models.ExpenseSubtypeSummaryItem
import welratec.trakzee.models.ExpenseSummaryItem
import welratec.trakzee.models.EyeBeaconListItem
import welratec.trakzee.models.FaqItem
import welratec.trakzee.models.FenceInsideTravel
import welratec.trakzee.models.FenceOutsideTravel
import welratec.trakzee.models.FindNearByAddress
import welratec.trakzee.models.FindNearByVehicle
import welratec.trakzee.models.FuelAbnormalDetailsItem
import welratec.trakzee.models.FuelAbnormalSummaryItem
import welratec.trakzee.models.FuelAndTollExtraItem
import welratec.trakzee.models.FuelConsumptionFuelTypeItem
import welratec.trakzee.models.FuelConsumptionItem
import welratec.trakzee.models.FuelDashboardItem
import welratec.trakzee.models.FuelDrainGraphModel
import welratec.trakzee.models.FuelEconomyDetailsItem
import welratec.trakzee.models.FuelEconomySummaryItem
import welratec.trakzee.models.FuelEventDetailItem
import welratec.trakzee.models.FuelEventSummaryItem
import welratec.trakzee.models.FuelExpenseDetailItem
import welratec.trakzee.models.FuelExpenseSummaryItem
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.models.FuelFillDrainWithGraphItem
import welratec.trakzee.models.FuelPriceItem
import welratec.trakzee.models.FuelStatusItem
import welratec.trakzee.models.FuelTripListItem
import welratec.trakzee.models.FuelTripSummaryItem
import welratec.trakzee.models.FuelUsageDetailItem
import welratec.trakzee.models.FuelUsageSummaryItem
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.VehicleItem
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem

interface VtsService {

    // -------------------------------------------------------------------------
    // Filter
    // -------------------------------------------------------------------------

    /**
     * Returns filter data for the given [userId] under [method].
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getFilterData(
        @Field("method") method: String,
        @Field("UserId") userId: Int
    ): Observable<ApiResult>

    // -------------------------------------------------------------------------
    // Fuel Report
    // -------------------------------------------------------------------------

    /** Fetches fuel consumption summary items for the given filter parameters. */
    @POST("mobileservice?method=getTrakzeeFuelConsumption")
    suspend fun getFuelConsumptionSummaryData(@Body fuelConsumptionJson: JsonObject): ApiResponse<ArrayList<FuelConsumptionItem>>

    /** Fetches available fuel types. */
    @POST("mobileservice?method=getFuelTypes")
    suspend fun getFuelConsumptionFuelTypes(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FuelConsumptionFuelTypeItem>>

    /** Fetches fuel fill/drain summary items for the given filter parameters. */
    @POST("mobileservice?method=getFillDrain")
    suspend fun getFuelFillDrainSummaryData(@Body fuelFillDrainJson: JsonObject): ApiResponse<ArrayList<FuelFillDrainSummaryItem>>

    /** Fetches fillDrain graph points for the particular fillDrain summary row and related filter parameters. */
    @POST("mobileservice?method=getFuelLevelChartData")
    suspend fun getFuelFillDrainGraphData(@Body jsonObject: JsonObject): ApiResponse<FuelDrainGraphModel>

    /** Fetches fillDrain detail list items for the particular fillDrain summary row and related filter parameters. */
    @POST("mobileservice?method=getFillDrainDetail")
    suspend fun getFuelFillDrainDetailData(@Body fuelFillDrainDetailJson: JsonObject): ApiResponse<FuelFillDrainWithGraphItem>

    /** Fetches fuel status detail items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelStatusReport")
    suspend fun getFuelStatus(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("VehicleId") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelStatusItem>>

    /** Fetches fuel usage summary items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelUsageSummaryReport")
    suspend fun getFuelUsageSummary(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("VehicleId") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelUsageSummaryItem>>

    /** Fetches fuel usage detail list items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelUsageDetailReport")
    suspend fun getFuelUsageDetail(
        @Field("UserId") userId: Int,
        @Field("VehicleId") vehicleId: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelUsageDetailItem>>

    /** Fetches fuel trip summary items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelTripSummary")
    suspend fun getFuelTripSummary(
        @Field("UserId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("trip_calculation_for") mode: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelTripSummaryItem>>

    /** Fetches fuel trip list (detail) items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelTripDetail")
    suspend fun getFuelTripDetail(
        @Field("UserId") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelTripListItem>>

    /** Fetches fuel event summary items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelEventSummaryReport")
    suspend fun getFuelEventSummaryData(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelEventSummaryItem>>

    /** Fetches fuel event detail items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelEventDetailReport")
    suspend fun getFuelEventDetailData(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: String,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelEventDetailItem>>

    // -------------------------------------------------------------------------
    // Event Wise Fuel Usage Report
    // -------------------------------------------------------------------------

    /** Fetches event-wise fuel usage summary items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getEventWiseFuelUsageSummaryReport")
    suspend fun getEventWiseFuelUsageSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<EventWiseFuelUsageSummaryModel>>

    /** Fetches event-wise fuel usage detail items for the given filter parameters and [reportType]. */
    @FormUrlEncoded
    @POST("mobileservice?method=getEventWiseFuelUsageSummaryReport")
    suspend fun getEventWiseFuelUsageDetail(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("report_type") reportType: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<EventWiseFuelUsageDetailModel>>

    // -------------------------------------------------------------------------
    // Expense Report
    // -------------------------------------------------------------------------

    /** Fetches expense summary items for the given filter parameters. */
    @POST("mobileservice?method=expenseReport")
    suspend fun getExpenseSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ExpenseSummaryItem>>

    /** Fetches expense types. */
    @POST("mobileservice?method=expenseType")
    suspend fun getExpenseType(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ExpenseCategoryTypeItem>>

    /** Fetches expense detail data for the given filter parameters. */
    @POST("mobileservice?method=getNewExpenseDetailReport")
    suspend fun getExpenseDetailData(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /** Fetches branch data based on CompanyId. */
    @FormUrlEncoded
    @POST("mobileservice?method=getBranchData")
    suspend fun getExpenseBranchData(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ): ApiResponse<ArrayList<BranchItem>>

    /** Fetches expense subtype summary items for the given filter parameters. */
    @POST("mobileservice?method=getExpenseSubTypeSummary")
    suspend fun getExpenseSubtypeSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ExpenseSubtypeSummaryItem>>

    /** Fetches expense subtype detail items for the given filter parameters. */
    @POST("mobileservice?method=getExpenseSubTypeDetail")
    suspend fun getExpenseSubtypeDetailSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ExpenseSubTypeSummaryDetail.ExpenseSubtypeSummaryDetailItem>>

    /** Fetches abnormal fuel summary items for the given filter parameters. */
    @POST("mobileservice?method=getFuelAbnormalSummary")
    suspend fun getFuelAbnormalSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FuelAbnormalSummaryItem>>

    /** Fetches abnormal fuel detail items for the given filter parameters. */
    @POST("mobileservice?method=getFuelAbnormalDetail")
    suspend fun getFuelAbnormalDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FuelAbnormalDetailsItem>>

    // -------------------------------------------------------------------------
    // Fuel Expense Report
    // -------------------------------------------------------------------------

    /** Fetches fuel expense summary items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelExpenseSummaryData")
    suspend fun getFuelExpenseSummaryData(
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<FuelExpenseSummaryItem>>

    /** Fetches fuel expense detail items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelExpenseDetailData")
    suspend fun getFuelExpenseDetailData(
        @Field("userId") userId: Int,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String
    ): ApiResponse<ArrayList<FuelExpenseDetailItem>>

    // -------------------------------------------------------------------------
    // Fuel Economy Report
    // -------------------------------------------------------------------------

    @POST("mobileservice?method=getFuelEconomySummary")
    suspend fun getFuelEconomySummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FuelEconomySummaryItem>>

    /**
     * Takes the same free-form JSON body as the summary call. The keys are built by the caller, so
     * any key the server needs for the detail query must be added there; this declaration does not
     * enforce any of them.
     */
    @POST("mobileservice?method=getFuelEconomyDetail")
    suspend fun getFuelEconomyDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FuelEconomyDetailsItem>>

    // -------------------------------------------------------------------------
    // EV Report
    // -------------------------------------------------------------------------

    /** Fetches EV parameter summary items for the given filter parameters. */
    @POST("mobileservice?method=getEVParameterReport")
    suspend fun getEvParameterReport(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<EVParameterSummaryItem>>

    // -------------------------------------------------------------------------
    // Engine Temperature Report
    // -------------------------------------------------------------------------

    /** Fetches engine temperature summary items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getEngineTemperatureSummaryReport")
    suspend fun getEngineTemperaturesSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<EngineTempretureSummaryModel>>

    /** Fetches engine temperature detail items for the given filter parameters. */
    @FormUrlEncoded
    @POST("mobileservice?method=getEngineTemperatureDetailReport")
    suspend fun getEngineTemperaturesDetail(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String,
        @Field("redirect_screen_id") redirectScreenId: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<EngineTemperatureDetailModel>

    // -------------------------------------------------------------------------
    // Fuel Dashboard
    // -------------------------------------------------------------------------

    /** Fetches fuel dashboard items. */
    @POST("mobileservice?method=getFuelDashboard")
    suspend fun getFuelDashboard(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FuelDashboardItem>>

    /** Fetches fuel sources. */
    @POST("mobileservice?method=getFuelSources")
    suspend fun getFuelSources(@Body jsonObject: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /** Fetches fuel types. */
    @POST("mobileservice?method=getFuelType")
    suspend fun getFuelTypes(@Body jsonObject: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    // -------------------------------------------------------------------------
    // Find Near By
    // -------------------------------------------------------------------------

    /**
     * Fetches nearby vehicles for the map position provided in [findByVehicle].
     *
     * @return Rx [Observable] wrapping [ApiResponse] of [FindNearByVehicle] list.
     */
    @POST("mobileservice?method=getFindNearByData")
    fun getFindNearByVehicle(
        @Body findByVehicle: JsonObject
    ): Observable<ApiResponse<ArrayList<FindNearByVehicle>>>

    /**
     * Fetches nearby POI addresses for the map position provided in [findByAddress].
     *
     * @return Rx [Observable] wrapping [ApiResponse] of [FindNearByAddress] list.
     */
    @POST("mobileservice?method=getPOIInRange")
    fun getFindNearByAddress(
        @Body findByAddress: JsonObject
    ): Observable<ApiResponse<ArrayList<FindNearByAddress>>>

    /**
     * Fetches POIs matching the category provided in [findByPoi].
     *
     * @return Rx [Observable] wrapping [ApiResponse] of [FindNearByAddress] list.
     */
    @POST("mobileservice?method=getPOIByCategory")
    fun getFindNearByPOI(
        @Body findByPoi: JsonObject
    ): Observable<ApiResponse<ArrayList<FindNearByAddress>>>

    // -------------------------------------------------------------------------
    // Vehicles
    // -------------------------------------------------------------------------

    /**
     * Fetches the list of vehicles available in report filters.
     *
     * @return [ApiResponse] of [VehicleItem] list.
     */
    @POST("mobileservice?method=getReportVehicle")
    suspend fun getFilterVehicle(@Body jsonObject: JsonObject): ApiResponse<ArrayList<VehicleItem>>

    /**
     * Submits a forgot-password request.
     *
     * @return Rx [Observable] wrapping [ApiResponse] of [JsonObject].
     */
    @POST("mobileservice?method=forgotPassword")
    fun getForgotPassword(
        @Body forgotPasswordObject: JsonObject
    ): Observable<ApiResponse<JsonObject>>

    // -------------------------------------------------------------------------
    // Estimate Distance
    // -------------------------------------------------------------------------

    /**
     * Fetches the estimated travel distance for vehicles based on given parameters.
     *
     * @return Rx [Observable] wrapping [ApiResponse] of [JsonObject].
     */
    @POST("mobileservice?method=getEstimatedVehicleDistance")
    fun getEstimateDistanceData(
        @Body estimateDistanceObject: JsonObject
    ): Observable<ApiResponse<JsonObject>>

    // -------------------------------------------------------------------------
    // Reminder
    // -------------------------------------------------------------------------

    /**
     * Fetches the list of expired objects.
     */
    @POST("mobileservice?method=getExpireVehicleData")
    fun getExpiredObjects(
        @Body jsonObject: JsonObject
    ): Observable<ApiResponse<ArrayList<ObjectExpiryItem>>>

    /**
     * Targets the same "getExpireVehicleData" operation as getExpiredObjects and yields the same
     * ObjectExpiryItem list. The difference is that this one suspends instead of returning an
     * Observable. Keep the two in step if the operation name or the item type changes, or the two
     * call sites will silently diverge.
     */
    @POST("mobileservice?method=getExpireVehicleData")
    suspend fun getExpiredVehicles(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ObjectExpiryItem>>

    // -------------------------------------------------------------------------
    // Frequently Asked Questions
    // -------------------------------------------------------------------------

    /**
     * Fetches the list of frequently asked questions for the given project and language.
     *
     * @return Rx [Observable] wrapping [ApiResponse] of [ArrayList] of [FaqItem].
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getFaq")
    fun getFaq(
        @Field("project_id") projectId: Int,
        @Field("language_code") lngCode: String
    ): Observable<ApiResponse<ArrayList<FaqItem>>>

    // ------------------- Widget -------------------//

    @POST("mobileservice?method=getFuelAndTollExtraData")
    suspend fun getFuelAndTollExtraData(@Body jsonObject: JsonObject): ApiResponse<FuelAndTollExtraItem>

    /**
     * Widget calls from here down all send a caller-built JSON body, commonly the shared dashboard
     * filter. The response type is fixed per operation, so changing a type here also changes how
     * every screen using that widget parses the reply.
     */
    @POST("mobileservice?method=getElockStatusSummary")
    suspend fun getElockStatusSummaryData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ElockStatusItem>>

    /**
     * Returns a single EyeBeaconListItem, not a list, even though the operation yields beacon
     * data. Parsing expects one object at the top of the data payload.
     */
    @POST("mobileservice?method=getBeaconData")
    suspend fun getEyeBeaconLiveData(@Body jsonObject: JsonObject): ApiResponse<EyeBeaconListItem>

    /**
     * Shares WidgetBean with several other widgets, including fleet battery, faulty battery, fuel
     * vs distance, reminders and fuel. A field added to WidgetBean for one widget is parsed,
     * possibly as absent, for all of them.
     */
    @POST("mobileservice?method=getEmergencyTripWidgetData")
    suspend fun getEmergencyTripWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Shares ObjectModeBean with the email log and faulty device widgets. Changes to that model
     * affect all three replies.
     */
    @POST("mobileservice?method=getFleetWorkLoadWidgetData")
    suspend fun getFleetWorkLoadWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Uses the same response model as the fleet workload widget, so the two replies must keep a
     * compatible shape.
     */
    @POST("mobileservice?method=getEmailLogWidgetData")
    suspend fun getEmailLogWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * The response is parsed as WidgetBean, the same model used by the faulty battery widget
     * declared next.
     */
    @POST("mobileservice?method=getFleetBatteryStatus")
    suspend fun getFleetBatteryStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The operation name differs from the other widget calls, which end in "WidgetData". Use the
     * exact name shown; the server selects by this string.
     */
    @POST("mobileservice?method=getFaultyBattery")
    suspend fun getFaultyBatteryData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Battery status for e-lock devices has its own model, separate from the fleet battery
     * widget's WidgetBean.
     */
    @POST("mobileservice?method=getElockBatteryStatus")
    suspend fun getElockBatteryStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<ElockBatteryStatusBean>

    /**
     * Returns the shared ObjectModeBean rather than a dedicated model, so the faulty device reply
     * must fit that shape.
     */
    @POST("mobileservice?method=getFaultyDeviceWidgetData")
    suspend fun getFaultyDeviceWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Returns a list, so an empty list is a valid reply meaning no rows. The inside and outside
     * fence calls use distinct item types and are not interchangeable.
     */
    @POST("mobileservice?method=getFenceInsideTravel")
    suspend fun getFenceInsideTravel(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FenceInsideTravel>>

    /**
     * The counterpart of getFenceInsideTravel, with its own item type. Keep the body keys of the
     * two calls aligned if both serve one screen.
     */
    @POST("mobileservice?method=getFenceOutsideTravel")
    suspend fun getFenceOutsideTravel(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FenceOutsideTravel>>

    /**
     * Parsed as WidgetBean, like most single-value widgets here.
     */
    @POST("mobileservice?method=getFuelVsDistanceWidgetData")
    suspend fun getFuelVsDistanceWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Renewal and maintenance reminders are separate operations that share the WidgetBean model.
     */
    @POST("mobileservice?method=getFleetRenewalReminderWidgetData")
    suspend fun getFleetRenewalReminderWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Same model as the renewal reminder widget, under a different server operation.
     */
    @POST("mobileservice?method=getFleetMaintenanceReminderWidgetData")
    suspend fun getFleetMaintenanceReminderWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The operation name carries no "Widget" suffix and the reply is a single FuelPriceItem
     * object.
     */
    @POST("mobileservice?method=getFuelPrice")
    suspend fun getFuelPriceWidgetData(@Body jsonObject: JsonObject): ApiResponse<FuelPriceItem>

    /**
     * A generic fuel widget, distinct from getFuelDashboard. It returns one WidgetBean rather than
     * a list of dashboard items.
     */
    @POST("mobileservice?method=getFuelWidgetData")
    suspend fun getFuelWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * The operation name reads "Usages" while the model is DashboardFleetUsageBean. Keep the
     * server string exactly as written.
     */
    @POST("mobileservice?method=getFleetUsagesWidgetData")
    suspend fun getFleetUsagesWidgetData(@Body jsonObject: JsonObject): ApiResponse<DashboardFleetUsageBean>

    /**
     * The server operation has no "Widget" suffix even though the Kotlin name does. It returns a
     * single ElockViolationBean.
     */
    @POST("mobileservice?method=getElockViolation")
    suspend fun getElockViolationWidgetData(@Body jsonObject: JsonObject): ApiResponse<ElockViolationBean>

    /**
     * Fleet status uses its own DashboardStatusBean and is not parsed through the shared
     * WidgetBean.
     */
    @POST("mobileservice?method=getFleetStatusWidgetData")
    suspend fun getFleetStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<DashboardStatusBean>
}
