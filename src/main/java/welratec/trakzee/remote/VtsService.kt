/*
 * Declares the Retrofit contract that the app uses to call its mobile service backend and a few
 * outside map services. Most methods POST to the mobileservice path and choose the server
 * operation with a method query parameter; a few put the method name into a form field or a query
 * argument instead. Requests are built in one of four ways: typed form fields, a JsonObject or
 * RequestParam body, multipart parts, or a URL passed in at call time. Replies are parsed into
 * wrappers such as ApiResponse, ReportApiWrapper, ApiResponseLogin or ApiResult. Results come back
 * as suspend returns, RxJava Observable or Single streams, or Call objects. Many reports come as a
 * summary and detail pair: the summary takes a String of vehicle ids and a date range, and the
 * detail takes one id from a chosen row plus the same range.
 */
package welratec.trakzee.remote

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import welratec.trakzee.base.RequestParam
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.ADASSummaryModel
import welratec.trakzee.models.AboutUsItem
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.models.AcknowledgementHistoryDetailItem
import welratec.trakzee.models.AcknowledgementHistoryItem
import welratec.trakzee.models.ActiveElockStatusBean
import welratec.trakzee.models.LoginBean
import welratec.trakzee.models.PaymentHistoryItem
import welratec.trakzee.models.RegistrationItem
import welratec.trakzee.models.SignUpItem
import welratec.trakzee.models.TripClasiificationDetailItem
import welratec.trakzee.models.VehicleTodayActivityItem
import welratec.trakzee.models.VorGenerateInvoiceItem
import welratec.trakzee.models.WidgetBean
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
import welratec.trakzee.reports.alertstatus.AlertStatusItem
import retrofit2.http.GET
import retrofit2.http.Url
import welratec.trakzee.models.AccidentTypeItem
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AddAnnouncementItem
import welratec.trakzee.models.AlertSummaryCardItem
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
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TollTaxWidgetBean
import welratec.trakzee.models.VehicleRentItem
import welratec.trakzee.models.DashboardFleetUsageBean
import welratec.trakzee.models.DashboardStatusBean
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
import welratec.trakzee.models.VehicleItem
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem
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
import welratec.trakzee.models.JobSummaryDetailItem
import welratec.trakzee.models.JobSummaryItem
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.models.JobTemperatureDetailItem
import welratec.trakzee.models.JobTemperatureSummaryItem
import welratec.trakzee.models.Live2g4gImageItem
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LoadChartReportItem
import welratec.trakzee.models.PlayIdleItem
import welratec.trakzee.models.ShareJobHistoryItem
import welratec.trakzee.models.ShareJobItem
import welratec.trakzee.models.VorInvoiceModel
import welratec.trakzee.roomdatabase.language.LanguageItem
import retrofit2.http.Query
import welratec.trakzee.models.AddEditObjectItem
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
import welratec.trakzee.models.TirePressureDetailItem
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.masteradapter.LiveVehicleResponse
import welratec.trakzee.models.DashboardSOCBean
import welratec.trakzee.models.ImagePathItem
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.models.RPMDetailSummaryItem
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
import welratec.trakzee.vor.model.RentDetailItem
import welratec.trakzee.vor.model.RentOverviewItem
import welratec.trakzee.vor.model.RentStatusItem
import welratec.trakzee.vor.model.RentSummaryItem
import welratec.trakzee.models.InventoryIMEIData
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureDetailSummaryItem
import welratec.trakzee.models.MasterTemperatureSummaryItem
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
import welratec.trakzee.models.WidgetRightsItem
import com.google.gson.JsonArray
import welratec.trakzee.models.EventModel
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.models.FuelSensorDropDownItem
import welratec.trakzee.models.KYCDetailItem
import welratec.trakzee.models.TireEventsModel
import welratec.trakzee.models.TireGraphModel
import welratec.trakzee.models.UtilizationSummaryItem
import welratec.trakzee.models.VehicleCostSummaryItem
import welratec.trakzee.models.VehicleHaltAreaWidgetBean
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.models.VehicleRuntimeStatusWidgetBean
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.models.ViolationDetailItem
import welratec.trakzee.models.ViolationSummaryItem
import welratec.trakzee.models.VorDashboardAndVehicleModel
import welratec.trakzee.models.VorLocationWiseModel
import welratec.trakzee.models.VorVehiclePositionItem
import welratec.trakzee.models.VorVehicleUtilizationModel
import welratec.trakzee.models.WayPointItem
import welratec.trakzee.models.WorkHourDetailItem
import welratec.trakzee.models.WorkHourSummaryItem
import welratec.trakzee.models.WorkHourVsFuelMileageItem
import welratec.trakzee.vor.model.VehicleModelItem
import welratec.trakzee.vor.model.VehicleUtilizationDetailItem
import welratec.trakzee.vor.model.VehicleUtilizationItem

interface VtsService {

    /**
     * Suspends until the reply arrives; with a suspend function, a non-2xx status is thrown as an
     * HttpException and is not returned. The caller builds the whole body, so the keys must match
     * what acknowledgeReminder reads, and the payload is typed Any.
     */
    @POST("mobileservice?method=acknowledgeReminder")
    suspend fun acknowledgeReminder(@Body applyCommandObject: JsonObject): ApiResponse<Any>

    @FormUrlEncoded
    @POST("mobileservice?method=getAddAlertData")
    fun addAlertData(
        @Field("Mode") mode: String,
        @Field("AlarmSpecificationId") alertId: String?,
        @Field("UserLoginId") userId: Int,
        @Field("CompanyId") companyId: String,
        @Field("BranchId") branchId: String,
        @Field("VehicleId") vehicleId: String,
        @Field("AlarmCategoryId") alertTypeId: String,
        @Field("GeofenceDataId") geofenceId: String,
        @Field("AddressBookId") poiId: String,
        @Field("DigitalType") digitalType: String,
        @Field("LimitType") limitType: String,
        @Field("MinLimit") minLimit: String,
        @Field("LimitType2") limitType2: String,
        @Field("MinLimit2") minLimit2: String,
        @Field("consider_break") considerBreak: String,
        @Field("DeviationBasedOn") deviationBasedOn: String,
        @Field("MaxLimit") maxLimit: String,
        @Field("AlertAction") action: String,
        @Field("MobileNo") mobileNo: String,
        @Field("Email") email: String,
        @Field("Alertpertrip") alertPerTrip: String,
        @Field("LimitValue") limitValue: String,
        @Field("SpecificationName") alertName: String,
        @Field("notification_userId") selectedUserId: String,
        @Field("AlarmContent") alarmContent: String,
        @Field("SubCategoryId") subCategoryId: String,
        @Field("valid_day") validDay: String,
        @Field("valid_start_time") validStartTime: String,
        @Field("valid_end_time") validEndTime: String,
        @Field("alert_generation_on") alertGenerationOn: String,
        @Field("Action") actionName: String,
        @Field("EntityId") entityId: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("notification_sound_id") soundId: String?,
        @Field("based_on") basedOn: String,
        @Field("vehicle_group_ids") vehicleGroupIds: String,
        @Field("vehicle_type_ids") vehicleTypeIds: String,
        @Field("queue_duration") queue_duration: Int,
        @Field("eye_sensors_ids") eyeSensorsIds: String,
        @Field("digital_type_2") digitalType2: String,
        @Field("digital_type_3") digitalType3: String,
        @Field("g_sensor") gSensor: String,
        @Field("duration_value") durationValue: String,
        @Field("geofence_data_base_on") geofenceDataBaseOn: String
    ): Single<ApiResponse<Any>>

    /**
     * The whole object record goes out as one preformatted Data string next to UserId, so the
     * caller alone decides its layout; the reply stays an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addEditObjectDetail")
    suspend fun addEditObjectData(
        @Field("UserId") userId: Int, @Field("Data") data: String
    ): ApiResponse<JsonObject>

    /**
     * Registers an inventory IMEI as a new company object in one call. imei_no and sim_card are
     * Long, so each is written as plain decimal digits, for example a value of 42 goes out as
     * imei_no=42. The login name and password travel as ordinary form fields in the request body.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addInventoryCompanyObject")
    suspend fun addInventoryCompanyObject(
        @Field("user_id") userId: Int,
        @Field("imei_no") imeiNumber: Long,
        @Field("admin_entity_id") adminEntityId: Int,
        @Field("reseller_entity_id") resellerEntityId: Int,
        @Field("object_name") objectName: String,
        @Field("name") name: String,
        @Field("user_name") userName: String,
        @Field("password") password: String,
        @Field("mobile") mobileNumber: String,
        @Field("country") country: Int,
        @Field("state") state: Int,
        @Field("zone_name") zoneName: String,
        @Field("sim_card") simCard: Long,
        @Field("gps_device_model_id") gpsDeviceModelId: Int
    ): ApiResponse<RegistrationItem>

    /**
     * Form-field version of addEditMaintenance. All three dates are strings that the caller has
     * already formatted, and the reply comes as a cold Observable that sends the request once for
     * each subscription.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addEditMaintenance")
    fun addMaintenanceVehicleDetail(
        @Field("user_id") userId: Int,
        @Field("company_id") companyId: String,
        @Field("branch_id") branchId: String,
        @Field("vehicle_id") vehicleId: String,
        @Field("maintenance_date") maintenanceDate: String,
        @Field("estimate_recovery_date") estimateRecoveryDate: String,
        @Field("recovery_date") recoveryDate: String,
        @Field("remark") remark: String
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Body overload of addMaintenanceVehicleDetail. It reaches the same operation and returns the
     * same type, but the keys come from the caller's JsonObject, so nothing here checks that a
     * vehicle or date is present.
     */
    @POST("mobileservice?method=addEditMaintenance")
    fun addMaintenanceVehicleDetail(@Body addMaintenance: JsonObject): Observable<ApiResponse<JsonObject>>

    /**
     * deleteReminder posts to this same addMiniReminder operation, so the body content, not the
     * path, decides whether a reminder is added or removed.
     */
    @POST("mobileservice?method=addMiniReminder")
    suspend fun addMiniReminder(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Stores one setting as a field and value pair. A Call sends nothing until execute() or
     * enqueue() runs, and a single Call instance can run only once.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setMobilesetting")
    fun addMobileSetting(
        @Field("userid") userId: Int, @Field("field") field: String, @Field("value") value: String
    ): Call<ApiResult>

    /**
     * Saves the user's edited dashboard widget layout from a caller-built body; the reply is kept
     * as a raw JsonObject.
     */
    @POST("mobileservice?method=addModifiedUserDashboardConfig")
    suspend fun addModifiedUserDashboardConfig(@Body dashboardWidgetRights: JsonObject): ApiResponse<JsonObject>

    /**
     * The path has no method query, so the method argument alone chooses the server operation.
     * editObjectData sends the same fields plus the old device type, old IMEI and object id.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun addObjectData(
        @Field("method") method: String,
        @Field("UserId") userId: Int,
        @Field("UserName") userName: String,
        @Field("LocationId") locationId: String,
        @Field("ObjectName") objectName: String,
        @Field("VehicleNo") vehicleNo: String,
        @Field("ObjectType") objectType: String,
        @Field("DeviceType") deviceType: String,
        @Field("Odometer") odometer: String,
        @Field("ImeiNum") imeiNum: String,
        @Field("SimNum") simNum: String,
        @Field("ConnectedSensor") connectedSensor: String
    ): Observable<ApiResponse<Any>>

    /**
     * Adds or updates a point of interest through addPOIData, with Mode choosing the action and
     * PoiId naming the record. Latitude, Longitude and Tolerance are strings, so their precision
     * and format are whatever the caller writes.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addPOIData")
    fun addPoiData(
        @Field("CompanyId") companyId: String,
        @Field("PoiTypeId") poiTypeId: String,
        @Field("PlaceName") placeName: String,
        @Field("Description") description: String,
        @Field("Latitude") lattitude: String,
        @Field("Longitude") longitude: String,
        @Field("Tolerance") tolerance: String,
        @Field("Mode") mode: String,
        @Field("PoiId") poiID: String,
        @Field("ResellerId") resellerId: String,
        @Field("Action") action: String,
        @Field("EntityId") entityId: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String
    ): Single<ApiResponse<Any>>

    /**
     * Writes tooltip configuration changes; getTrakzeeToolTipWidgetRightsAndConfig returns the
     * stored configuration and rights.
     */
    @POST("mobileservice?method=addMobileTrakzeeModifiedUserToolTipConfig")
    suspend fun addTrakzeeModifiedUserTooltipConfig(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Adds or updates a geofence, with Mode choosing the action and GeofenceID naming the record
     * being changed. GeofencePoint carries the whole shape as one preformatted string. The
     * nullable name, description, points, region, id, contact_no and address fields are dropped
     * from the form when they are null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addNewGeofenceData")
    fun addUpdateGeofenceData(
        @Field("UserId") userId: Int,
        @Field("GeofenceName") geofenceName: String?,
        @Field("Description") description: String?,
        @Field("Tolerance") tolerance: String,
        @Field("GeofencePoint") geofencePoints: String?,
        @Field("GeofenceType") geofenceType: String,
        @Field("Region") region: String?,
        @Field("GeofenceID") geofenceId: String?,
        @Field("CompanyId") companyId: String,
        @Field("Mode") mode: String,
        @Field("geofence_color_code") geofenceColorCode: String,
        @Field("group_id") groupId: Int,
        @Field("group_name") groupName: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String,
        @Field("geofence_category_id") categoryId: String,
        @Field("geofence_type_id") geofenceTypeId: String,
        @Field("contact_no") contactNo: String?,
        @Field("address") address: String?
    ): Single<ApiResponse<Any>>

    /**
     * Adds an expense from a JSON body; saveAndUploadExpenseData is the multipart route that can
     * attach a document file.
     */
    @POST("mobileservice?method=addUserVehicleExpense")
    suspend fun addUserVehicleExpense(@Body loginRequestJson: JsonObject): ApiResponse<Any>

    /**
     * Sends an e-lock command described entirely by the caller's JsonObject, and suspends until
     * sendElockCommand answers with a JsonObject payload.
     */
    @POST("mobileservice?method=sendElockCommand")
    suspend fun applyElockUnlockCommand(@Body applyCommandObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Sends a device command through the generic sendCommand operation; the Observable emits the
     * one reply, or routes an HTTP failure to onError.
     */
    @POST("mobileservice?method=sendCommand")
    fun applyImmobilizeCommand(@Body applyCommandObject: JsonObject): Observable<ApiResponse<JsonObject>>

    /**
     * Posts to the data path instead of mobileservice, with the whole command packed into one data
     * form field. The reply type is a plain String, so any parsing is left to the caller.
     */
    @FormUrlEncoded
    @POST("data")
    fun applyLockUnlockCommand(@Field("data") data: String): Single<String>

    /**
     * Sends the old and new passwords together with device_id and the audit fields (Action,
     * ScreenId, ScreenType, SubAction, EntityId). EntityId is an Int here; in some other calls it
     * is a String, and either way it is written into the form as text.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=changePassword")
    suspend fun changePassword(
        @Field("user_id") userId: Int,
        @Field("user_name") userName: String,
        @Field("old_password") oldPassword: String,
        @Field("new_password") newPassword: String,
        @Field("EntityId") entityId: Int,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("device_id") deviceId: String
    ): ApiResponse<Any>

    /**
     * Switches the user's active screen and project through updateScreenProject, using keys from
     * the caller's body.
     */
    @POST("mobileservice?method=updateScreenProject")
    suspend fun changeScreenAndProject(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Rx version of the IMEI availability check; checkInventoryIMEIAvailabilityData below posts
     * the same two fields to the same operation.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=checkInventoryIMEIAvailability")
    fun checkInventoryIMEIAvailability(
        @Field("imei_no") imeiNumber: Long,
        @Field("subreseller_id") subResellerId: String
    ): Observable<ApiResponse<SignUpItem>>

    /**
     * Suspend twin of checkInventoryIMEIAvailability. It sends identical fields and returns the
     * SignUpItem response directly rather than through an Observable.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=checkInventoryIMEIAvailability")
    suspend fun checkInventoryIMEIAvailabilityData(
        @Field("imei_no") imeiNumber: Long,
        @Field("subreseller_id") subResellerId: String
    ): ApiResponse<SignUpItem>

    /**
     * Calls the clearToken operation; which token is cleared depends only on the keys in the
     * caller's body.
     */
    @POST("mobileservice?method=clearToken")
    suspend fun clearTokenMobiGps(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Posts to deleteUserData with no separate id argument, so the body must identify the account.
     */
    @POST("mobileservice?method=deleteUserData")
    suspend fun deleteAccount(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Removes an alert by posting to the same getAddAlertData operation as addAlertData with a
     * different Mode. alertId and entityId are nullable, and either one is left out of the form
     * when it is null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAddAlertData")
    fun deleteAlertData(
        @Field("Mode") mode: String,
        @Field("AlarmSpecificationId") alertId: String?,
        @Field("UserLoginId") userId: Int,
        @Field("Action") actionName: String,
        @Field("EntityId") entityId: String?,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String
    ): Single<ApiResponse<Any>>

    /**
     * Removes a POI through addPOIData. It sends only Mode, PoiId and the audit fields, so Mode is
     * what separates this call from an add or update.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addPOIData")
    fun deletePoiData(
        @Field("Mode") mode: String,
        @Field("PoiId") poiID: String,
        @Field("EntityId") entityId: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String
    ): Single<ApiResponse<Any>>

    /**
     * Posts to addMiniReminder exactly as addMiniReminder does; whatever marks the request as a
     * delete has to be inside the JsonObject.
     */
    @POST("mobileservice?method=addMiniReminder")
    suspend fun deleteReminder(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Logs in with form fields and returns ApiResponseLogin rather than ApiResponse, so the login
     * reply is parsed through a different wrapper. insert_fcm is a Boolean and is sent as the text
     * true or false. The FCMKEY and MobileIMEI values are sent again at doLogout.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=doLogin")
    suspend fun doLogin(
        @Field("UserName") userName: String,
        @Field("Password") password: String,
        @Field("FCMKEY") fcmKey: String,
        @Field("MobileIMEI") mobileIMEI: String,
        @Field("project_id") projectId: Int,
        @Field("insert_fcm") insertFcm: Boolean,
        @Field("version") version: String,
        @Field("package") packageName: String,
        @Field("devicetype") deviceType: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponseLogin<ArrayList<LoginBean>>

    /**
     * Logs out with the FCMKEY and MobileIMEI values that login used. Because the return type is a
     * Call, no request is made until the caller executes or enqueues it.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=doLogout")
    fun doLogout(
        @Field("MobileIMEI") mobileImei: String,
        @Field("FCMKEY") fcmKey: String,
        @Field("AppName") appName: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): Call<ApiResult>

    /**
     * The method form field picks the operation. resellerId is the only Int; every other id is a
     * String, and port_data carries the port settings as one preformatted string.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun editGPSDevice(
        @Field("method") method: String,
        @Field("resellerId") resellerId: Int,
        @Field("userId") userId: String,
        @Field("gpsDeviceId") gpsDeviceId: String,
        @Field("companyId") companyId: String,
        @Field("locationId") locationId: String,
        @Field("deviceName") deviceName: String,
        @Field("simNumber") simNumber: String,
        @Field("imeiNo") imeiNo: String,
        @Field("deviceModelId") deviceModelId: String,
        @Field("vehicleId") vehicleId: String,
        @Field("userName") userName: String,
        @Field("port_data") portData: String
    ): Call<ApiResult>

    /**
     * Same fields as addObjectData plus OldDeviceType, OldImeiNum and ObjectId, which describe the
     * object being replaced; the method argument chooses the server operation.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun editObjectData(
        @Field("method") method: String,
        @Field("UserId") userId: Int,
        @Field("UserName") userName: String,
        @Field("LocationId") locationId: String,
        @Field("ObjectName") objectName: String,
        @Field("VehicleNo") vehicleNo: String,
        @Field("ObjectType") objectType: String,
        @Field("DeviceType") deviceType: String,
        @Field("Odometer") odometer: String,
        @Field("ImeiNum") imeiNum: String,
        @Field("SimNum") simNum: String,
        @Field("ConnectedSensor") connectedSensor: String,
        @Field("OldDeviceType") oldDeviceType: String,
        @Field("OldImeiNum") oldImeiNum: String,
        @Field("ObjectId") objectId: String
    ): Observable<ApiResponse<Any>>

    /**
     * Ends a classified trip through getClassifyTripData. startClassifiedTrip and
     * getClassifyTripStatus both use getClassifyTripStatus instead. trip_id names the trip to
     * close, and imei_no is a Long sent as decimal digits.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getClassifyTripData")
    fun endClassifiedTrip(
        @Field("imei_no") imeiNo: Long,
        @Field("trip_id") tripId: Int,
        @Field("location") location: String,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<TripClasiificationDetailItem>>

    /**
     * The body is a RequestParam object rather than a JsonObject, so the converter turns that
     * object's properties into the JSON keys.
     */
    @POST("mobileservice?method=endRunningJob")
    suspend fun endRunningJob(@Body param: RequestParam): ApiResponse<JsonObject>

    /**
     * Fetches payment history rows from getPaymentDetailReport, using keys taken from the caller's
     * JsonObject.
     */
    @POST("mobileservice?method=getPaymentDetailReport")
    suspend fun gePaymentHistory(@Body jsonObject: JsonObject): ApiResponse<ArrayList<PaymentHistoryItem>>

    /**
     * Multipart request to saveEditRentInvoice. Text values go as RequestBody parts, Int and
     * Double values pass through the configured converter, and the unnamed file part carries its
     * own form name and filename. The file parameter is non-null here, unlike in placeOrder, so
     * this method needs a file on every call.
     */
    @Multipart
    @POST("mobileservice?method=saveEditRentInvoice")
    fun generateInvoice(
        @Part("invoice_number") invoiceNumber: Int,
        @Part("rent_time") rentTime: RequestBody,
        @Part("return_time") returnTime: RequestBody,
        @Part("total_amount") totalAmount: Double,
        @Part("vehicle_data") vehicleData: RequestBody,
        @Part("company_logo_image_id") companyLogoImageId: Int,
        @Part("address") address: RequestBody,
        @Part("initial_rent_duration") initialRentDuration: RequestBody,
        @Part("tax") tax: Double,
        @Part("type") type: RequestBody,
        @Part("travel_duration") travelDuration: RequestBody,
        @Part("charges") charges: Double,
        @Part("contact_no") contactNo: RequestBody,
        @Part("diffrence_amount") diffrenceAmount: Double,
        @Part("name") name: RequestBody,
        @Part("initial_payment") initialPayment: Double,
        @Part("no_of_vehicles") noOfVehicles: Int,
        @Part("email") email: RequestBody,
        @Part("travel_distance") travelDistance: RequestBody,
        @Part("vehicle_name") vehicleName: RequestBody,
        @Part file: MultipartBody.Part,
        @Part("duration") duration: RequestBody
    ): Observable<ApiResponse<VorGenerateInvoiceItem>>

    /**
     * ADAS event summary for a date range. The company, branch, driver and event filters are
     * nullable and are omitted from the form when null, so the request carries only the filters
     * that were set.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getADASEventSummary")
    suspend fun getADASEventSummary(
        @Field("user_id") userId: Int,
        @Field("company_id") companyId: String?,
        @Field("branch_id") branchId: String?,
        @Field("driver_id") driverId: String?,
        @Field("adas_event_id") adasEventId: String?,
        @Field("from_date") fromDateTime: String,
        @Field("to_date") toDateTime: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ADASSummaryModel>

    /**
     * Returns a single AboutUsItem rather than a list.
     */
    @POST("mobileservice?method=getAboutUsInfo")
    suspend fun getAboutUsInfo(@Body jsonObject: JsonObject): ApiResponse<AboutUsItem>

    /**
     * Detail rows for one vehicle, so vehicle_id is an Int here, whereas getAcSummary sends a
     * String of vehicle ids.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getACDigitalInputDetailReport")
    suspend fun getAcDetail(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcDetailItem>>

    /**
     * Dashboard widget figures for AC misuse, parsed as a WidgetBean.
     */
    @POST("mobileservice?method=getAcMisUsedWidgetData")
    suspend fun getAcMissUsedWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Misuse detail for one vehicle. ac_misuse_based_on and ac_misuse_duration are the same
     * thresholds the summary accepts, and each is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAcMisusedDetailReport")
    suspend fun getAcMisusedDetail(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("Action") action: String,
        @Field("ac_misuse_based_on") acMisuseBasedOn: String?,
        @Field("ac_misuse_duration") acMisuseDuration: String?,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcMisusedDetailItem>>

    /**
     * Summary across the vehicles named in vehicleIds; a null string leaves vehicle_id out of the
     * form. The two misuse thresholds are optional in the same way.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAcMisusedSummaryReport")
    suspend fun getAcMisusedSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ac_misuse_based_on") acMisuseBasedOn: String?,
        @Field("ac_misuse_duration") acMisuseDuration: String?,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcMisusedSummaryItem>>

    /**
     * Summary of the AC digital input. It takes the same vehicle and date filters as the misuse
     * summary but has no threshold fields.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAcDigitalInputSummaryReport")
    suspend fun getAcSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcSummaryItem>>

    /**
     * Acknowledgement history rows built from the caller's body; getAcknowledgementHistoryDetail
     * expands one of them.
     */
    @POST("mobileservice?method=getAcknowledgementHistory")
    suspend fun getAcknowledgementHistory(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AcknowledgementHistoryItem>>

    /**
     * Detail rows of the acknowledgement history, using keys the caller puts into the body.
     */
    @POST("mobileservice?method=getAcknowledgementHistoryDetail")
    suspend fun getAcknowledgementHistoryDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AcknowledgementHistoryDetailItem>>

    /**
     * Active e-lock status for the dashboard, parsed as ActiveElockStatusBean rather than the
     * generic WidgetBean.
     */
    @POST("mobileservice?method=getElockActiveStatus")
    suspend fun getActiveElockStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<ActiveElockStatusBean>

    /**
     * Sends only userId; the reply is one VehicleTodayActivityItem that covers the user's
     * vehicles.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashBoardActivityJson")
    fun getActivityData(@Field("userId") userId: Int): Observable<ApiResponse<VehicleTodayActivityItem>>

    /**
     * The vehicleId argument goes out under the key pid, next to the audit fields.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getADASEventDetail")
    suspend fun getAdasDetailData(
        @Field("pid") vehicleId: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ADASDetailModel>

    // Retrofit endpoints for ADAS/DMS events, alerts, announcements,
    // attendance and widgets, and battery, temperature and voltage reports.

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
         * Body overload of the driver event detail call. It reaches the same operation and result
         * type, but the caller's JsonObject supplies the keys.
         */
        @POST("mobileservice?method=getDetailDriverEvent")
        suspend fun getAdasDmsDriverDetailSummaryReport(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectDetailItem>>

        /**
         * Form version of the driver event summary. fromDate and toDate are Long values, unlike
         * the String dates of most report calls, and DriverId is a String that can hold several
         * ids.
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
         * Body overload of getAdasDmsDriverSummary; it reaches the same getSummaryDriverEvent
         * operation and parses the same item type.
         */
        @POST("mobileservice?method=getSummaryDriverEvent")
        suspend fun getAdasDmsDriverSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectSummaryItem>>

        /**
         * Event distribution for the ADAS/DMS dashboard widget, parsed as its own bean type.
         */
        @POST("mobileservice?method=getAdasDmsEventDistributionWidgetData")
        suspend fun getAdasDmsEventDistributionWidgetData(@Body jsonObject: JsonObject): ApiResponse<DashboardAdasDmsEventDistributionBean>

        /**
         * Detail for one vehicle and one Event name, with Long from and to values; the vehicle id
         * is an Int under the key vehicleId.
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
         * Body overload of the vehicle event detail call, with the same operation and result type.
         */
        @POST("mobileservice?method=getDetailVehicleEvent")
        suspend fun getAdasDmsObjectDetailSummaryReport(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectDetailItem>>

        /**
         * Vehicle event summary with Long range values. vehicleIds is non-null here, so the caller
         * must always pass some string.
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
         * Body overload of getAdasDmsObjectSummary, posting to getSummaryVehicleEvent.
         */
        @POST("mobileservice?method=getSummaryVehicleEvent")
        suspend fun getAdasDmsObjectSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AdasDmsObjectSummaryItem>>

        /**
         * ADAS events used in driver rating; getDMSEventData fetches the DMS side and parses it
         * into the same AdasDmsEventItem type.
         */
        @POST("mobileservice?method=getDriverRatingADASEvents")
        suspend fun getAdasEventData(@Body jsonObject: JsonObject): ApiResponse<AdasDmsEventItem>

        /**
         * Options for the ADAS event filter, delivered as an Observable that emits once.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getADASEventFilterData")
        fun getAdasFilterData(@Field("user_id") userId: Int): Observable<ApiResponse<ArrayList<AdasEventFilterModel>>>

        /**
         * Every field except UserId and branch_id is nullable, and a null field is dropped from
         * the form, so a call with only a user and branch asks for an unfiltered overview.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAddAlertDataOverview")
        suspend fun getAddAlertDataOverview(
                @Field("UserId") userId: Int,
                @Field("company_id") companyId: String?,
                @Field("branch_id") branchId: String,
                @Field("AlertId") alertId: String?,
                @Field("Action") action: String?,
                @Field("ScreenId") screenId: String?,
                @Field("ScreenType") screenType: String?,
                @Field("SubAction") subAction: String?,
                @Field("EntityId") entityId: String?
        ): ApiResponse<ArrayList<AddAlertOverViewItem>>

        /**
         * Posts to the bare path, so method must name the operation. It returns a Single and sends
         * only the user and alert ids, with a null alertIds left out.
         */
        @FormUrlEncoded
        @POST("mobileservice")
        fun getAddAlertOverViewList(
                @Field("method") method: String,
                @Field("UserId") userId: Int,
                @Field("alertId") alertIds: String?,
        ): Single<ApiResponse<ArrayList<AddAlertOverViewItem>>>

        /**
         * The type parameter is sent as ProjectId.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertTypeData")
        fun getAddAlertTypeData(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String,
                @Field("ProjectId") type: Int
        ): Observable<ApiResponse<ArrayList<AddAlertTypeBean>>>

        /**
         * Object overview for the list screen. branchIds is the only non-null filter; every other
         * field is omitted when null.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getObjectOverview")
        suspend fun getAddObjectData(
                @Field("CompanyId") companyId: String?,
                @Field("branch_id") branchIds: String,
                @Field("DeviceTypeId") deviceTypeId: String?,
                @Field("Action") action: String?,
                @Field("ScreenId") screenId: String?,
                @Field("ScreenType") screenType: String?,
                @Field("SubAction") subAction: String?,
                @Field("EntityId") entityId: String?
        ): ApiResponse<ArrayList<AddObjectOverview>>

        /**
         * Posts to getPointOfInterestSummary even though the Kotlin name speaks of address-wise
         * data; getAddressWiseDetails is the matching detail call.
         */
        @POST("mobileservice?method=getPointOfInterestSummary")
        suspend fun getAddressWise(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AddressWiseItem>>

        /**
         * Detail rows behind one address-wise summary row, using keys from the caller's
         * JsonObject.
         */
        @POST("mobileservice?method=getAddressWiseDetail")
        suspend fun getAddressWiseDetails(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AddressWiseDetailItem>>

        /**
         * Sends only UserId and returns the admins visible to that user.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAdmin")
        suspend fun getAdmin(@Field("UserId") userId: Int): ApiResponse<ArrayList<AdminItem>>

        /**
         * Sends exactly the same request as getAdmin; the two methods differ only in name.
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
         * Alert count for the dashboard widget, parsed as a WidgetBean.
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
         * CompanyId may be null and is then omitted; alert_type_id is an Int that narrows the
         * geofence list to one alert type.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertGeofenceData")
        fun getAlertGeofenceData(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String?,
                @Field("alert_type_id") alertTypeId: Int
        ): Observable<ApiResponse<ArrayList<AlertGeofenceBean>>>

        /**
         * POIs that can be chosen when setting up an alert; CompanyId is required here.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertPOIData")
        fun getAlertPOIData(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String
        ): Observable<ApiResponse<ArrayList<AlertPOIBean>>>

        /**
         * Notification sounds the user can choose for an alert; notification_sound_id in
         * addAlertData carries the chosen one.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getAlertSound")
        fun getAlertSound(@Field("user_id") userId: Int): Observable<ApiResponse<ArrayList<NotificationSoundBean>>>

        /**
         * Alert status report rows, parsed as AlertStatusItem from the reports package rather than
         * the models package.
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

        /**
         * Shorter overload with no audit fields. Both overloads post to the bare path, so method
         * names the operation, and null vehicle or alert ids are dropped from the form.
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
        ): Observable<ApiResponse<AlertItem>>

        /**
         * Adds the Action, ScreenId, ScreenType, SubAction and EntityId fields to the shorter
         * overload. Each of them is nullable and omitted when null, and EntityId is a String here.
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
         * Posts to getEngineTemperatureDetailReport, the same operation that
         * getEngineTemperaturesDetail uses. The extra call_from field is the only part of the
         * request that sets it apart, and here redirect_screen_id is nullable and left out when
         * null.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getEngineTemperatureDetailReport")
        suspend fun getAlternateVoltageDetail(
                @Field("user_id") userId: Int,
                @Field("from_date") fromDate: String,
                @Field("to_date") toDate: String,
                @Field("vehicle_id") vehicleIds: String?,
                @Field("redirect_screen_id") redirectScreenId: String?,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("call_from") callFrom: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<AlternateVoltageDetailModel>

        /**
         * Shares getEngineTemperatureSummaryReport with getEngineTemperaturesSummary and adds
         * call_from; the reply is parsed as AlternatorVoltageSummaryModel rows instead.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getEngineTemperatureSummaryReport")
        suspend fun getAlternateVoltageSummary(
                @Field("user_id") userId: Int,
                @Field("from_date") fromDate: String,
                @Field("to_date") toDate: String,
                @Field("vehicle_id") vehicleIds: String?,
                @Field("Action") action: String,
                @Field("SubAction") subAction: String,
                @Field("call_from") callFrom: String,
                @Field("ScreenId") screenId: String,
                @Field("ScreenType") screenType: String,
                @Field("EntityId") entityId: Int
        ): ApiResponse<ArrayList<AlternatorVoltageSummaryModel>>

        /**
         * Detail for one vehicle and one analog input, chosen by the Int ai_port_id.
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
         * Unlike most summaries, vehicleIds is non-null here, so the caller must always send
         * vehicle_id.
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
         * Announcement list for the user, using keys from the caller's body.
         */
        @POST("mobileservice?method=getAnnouncementData")
        suspend fun getAnnouncement(@Body announcementDataJson: JsonObject): ApiResponse<ArrayList<AnnouncementItem>>

        /**
         * Overview rows delivered through an Observable; getAnnouncementList parses the same item
         * type from a multipart call.
         */
        @POST("mobileservice?method=getAnnouncementOverview")
        fun getAnnouncementData(@Body announcementOverviewDataJson: JsonObject): Observable<ApiResponse<ArrayList<AnnouncementOverViewItem>>>

        /**
         * Dropdown choices for the announcement form, parsed as AddAnnouncementItemNew.
         */
        @POST("mobileservice?method=getAnnouncementDropdownData")
        suspend fun getAnnouncementDropdownData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AddAnnouncementItemNew>>

        /**
         * Recipient groups that an announcement can target.
         */
        @POST("mobileservice?method=getAnnouncementFor")
        suspend fun getAnnouncementFor(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AnnouncementForItem>>

        /**
         * Single-part multipart request to setAnnouncementData. saveAnnouncement and
         * getAnnouncementWasteList use the same operation, and this method parses the reply as
         * AnnouncementOverViewItem rows.
         */
        @Multipart
        @POST("mobileservice?method=setAnnouncementData")
        suspend fun getAnnouncementList(@Part("data") data: RequestBody): ApiResponse<ArrayList<AnnouncementOverViewItem>>

        /**
         * Marks announcements as read through updateReadStatusOfAnnouncement; the payload is typed
         * Any.
         */
        @POST("mobileservice?method=updateReadStatusOfAnnouncement")
        fun getAnnouncementRead(@Body readAnnouncement: JsonObject): Observable<ApiResponse<Any>>

        /**
         * Same request as getAnnouncementList; only the result type differs,
         * AnnouncementOverViewWasteItem, so the caller picks the parser by choosing the method.
         */
        @Multipart
        @POST("mobileservice?method=setAnnouncementData")
        suspend fun getAnnouncementWasteList(@Part("data") data: RequestBody): ApiResponse<ArrayList<AnnouncementOverViewWasteItem>>

        /**
         * Application usage widget data, parsed as ObjectModeBean.
         */
        @POST("mobileservice?method=getApplicationUsageWidgetData")
        suspend fun getApplicationUsageWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

        /**
         * Attendance widget data, parsed as WidgetBean.
         */
        @POST("mobileservice?method=getAttendanceWidgetData")
        suspend fun getAttendanceWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * Posts to getAverageDrivingWidgetData and parses the reply as a WidgetBean.
         */
        @POST("mobileservice?method=getAverageDrivingWidgetData")
        suspend fun getAverageDrivingTimeData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * Calls getVehicleGeofenceTripSummary, although the Kotlin name speaks of base location
         * trips; getBaseLocationTripDetails is its detail call.
         */
        @POST("mobileservice?method=getVehicleGeofenceTripSummary")
        suspend fun getBaseLocationTrip(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BaseLocationTripItem>>

        /**
         * Detail rows for one base location trip summary row.
         */
        @POST("mobileservice?method=getVehicleGeofenceTripDetail")
        suspend fun getBaseLocationTripDetails(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BaseLocationTripDetailItem>>

        /**
         * The detail and summary methods post to the same operation with the same kind of body, so
         * the body keys decide which rows come back and the method decides the parse type.
         */
        @POST("mobileservice?method=getBatteryChargeDischargeHistoryReport ")
        suspend fun getBatteryChargeDischargeDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryChargeDischargeDetailItem>>

        /**
         * Summary counterpart of getBatteryChargeDischargeDetail; it makes the same request and
         * parses the reply into summary items.
         */
        @POST("mobileservice?method=getBatteryChargeDischargeHistoryReport ")
        suspend fun getBatteryChargeDischargeSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryChargeDischargeSummaryItem>>

        /**
         * Battery level chart points, returned as a single ChartBatteryUsage.
         */
        @POST("mobileservice?method=getBatteryLevelChartData")
        suspend fun getBatteryChart(@Body jsonObject: JsonObject): ApiResponse<ChartBatteryUsage>

        /**
         * The fault detail and fault summary share one operation; only the parse type differs.
         */
        @POST("mobileservice?method=getBatteryFaultReport ")
        suspend fun getBatteryFaultDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryFaultDetailItem>>

        /**
         * Summary counterpart of getBatteryFaultDetail.
         */
        @POST("mobileservice?method=getBatteryFaultReport ")
        suspend fun getBatteryFaultSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryFaultSummaryItem>>

        /**
         * Three methods post to getBatteryTemperatureReport. This one parses the reply as graph
         * models, and the next two parse it as detail and summary rows.
         */
        @POST("mobileservice?method=getBatteryTemperatureReport")
        suspend fun getBatteryTemperatureChartDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryGraphModel>>

        /**
         * Same operation as the chart and summary calls, parsed as detail rows.
         */
        @POST("mobileservice?method=getBatteryTemperatureReport")
        suspend fun getBatteryTemperatureDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryTemperatureDetailItem>>

        /**
         * Same operation again, parsed as summary rows.
         */
        @POST("mobileservice?method=getBatteryTemperatureReport")
        suspend fun getBatteryTemperatureSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<BatteryTemperatureSummaryItem>>

        /**
         * Battery temperature widget through getBatteryTemperature, parsed as a WidgetBean.
         */
        @POST("mobileservice?method=getBatteryTemperature")
        suspend fun getBatteryTemperatureWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

        /**
         * Billing amount, returned as a raw JsonObject whose keys the caller reads directly.
         */
        @POST("mobileservice?method=getBillingAmount")
        suspend fun getBillingAmount(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

        /**
         * Sends the same operation and fields as getImmobilizeAndSecurityHistory. The For field
         * carries which kind of history the caller wants.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getImmobilizeAndSecurityHistory")
        fun getBootHistory(
                @Field("UserId") userId: Int,
                @Field("VehicleId") vehicleId: Int,
                @Field("For") forWhich: String
        ): io.reactivex.Single<ApiResponse<ArrayList<HistoryBean>>>

        /**
         * Branches for a company. A null CompanyId is omitted, so the request then carries only
         * UserId.
         */
        @FormUrlEncoded
        @POST("mobileservice?method=getBranch")
        fun getBranch(
                @Field("UserId") userId: Int,
                @Field("CompanyId") companyId: String?
        ): Observable<ApiResponse<ArrayList<BranchItem>>>


    /**
     * Posts to getBranchData rather than getBranch and returns the same BranchItem list; CompanyId
     * is required here.
     */
    @POST("mobileservice?method=getBranchData")
    @FormUrlEncoded
    fun getBranchData(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ): Observable<ApiResponse<ArrayList<BranchItem>>>

    /**
     * Suspend form of getBranch, except that CompanyId cannot be null.
     */
    @POST("mobileservice?method=getBranch")
    @FormUrlEncoded
    suspend fun getBranchDetail(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ): ApiResponse<ArrayList<BranchItem>>

    /**
     * Posts to getEventTypeDropDown and parses the rows as AccidentTypeItem for the breakdown type
     * picker.
     */
    @POST("mobileservice?method=getEventTypeDropDown")
    fun getBreakDownType(
        @Body jsonObject: JsonObject
    ): Observable<ApiResponse<ArrayList<AccidentTypeItem>>>

    /**
     * Lists camera files for one device by its Long imeiNo; the date and type filters are omitted
     * when null.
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
     * Alert cards for the range and vehicles given; every string filter can be null and is then
     * dropped.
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
     * GET to a full URL supplied by the caller, which bypasses the base URL; the registered
     * converter must be able to build ChannelStatusXML from the reply.
     */
    @GET
    fun getChannelStatus(
        @Url url: String
    ): Observable<ChannelStatusXML>

    /**
     * Rent charges for the vehicles in vehicle_id. calculate_for_invoice is sent as true or false,
     * and duration is an Int.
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
     * Posts to the same getChargesOfRent operation with invoice_no, return and rent times,
     * initial_payment and a String duration added. A Double such as 250.5 is written as
     * initial_payment=250.5.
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

    /**
     * Checkpoint status, parsed as the same JobStatusItem type the job status widgets use.
     */
    @POST("mobileservice?method=getSmartWasteCheckPointStatus")
    suspend fun getCheckpointStatusData(
        @Body jsonObject: JsonObject
    ): ApiResponse<JobStatusItem>

    /**
     * Citizen announcement dropdown through getCitizienAnnouncementDropDown, the operation name as
     * it stands.
     */
    @POST("mobileservice?method=getCitizienAnnouncementDropDown")
    suspend fun getCitizenAnnouncementData(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<CitizenAnnouncementItemNew>>

    /**
     * Reads the classified trip status with IMEI, user and project only. startClassifiedTrip posts
     * to the same operation with trip_status, location and trip_name added.
     */
    @POST("mobileservice?method=getClassifyTripStatus")
    @FormUrlEncoded
    fun getClassifyTripStatus(
        @Field("imei_no") imeiNo: Long,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Command history read from getDeviceCommunicationLog.
     */
    @POST("mobileservice?method=getDeviceCommunicationLog")
    suspend fun getCommandHistory(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<CommandHistory>>

    /**
     * Reasons that can be picked when commenting on an alert status, built from a JSON body.
     */
    @POST("mobileservice?method=getAlertStatusReasons")
    suspend fun getCommentReason(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<SpinnerItem>>

    /**
     * Overload that takes the full URL at call time and sends no body; a relative value is
     * resolved against the base URL.
     */
    @POST
    suspend fun getCommentReason(
        @Url url: String
    ): ApiResponse<ArrayList<SpinnerItem>>

    /**
     * Company list for a user. reseller_id and SubResellerId are omitted when null, which leaves
     * the request without a reseller filter.
     */
    @POST("mobileservice?method=getCompany")
    @FormUrlEncoded
    suspend fun getCompany(
        @Field("userId") userId: Int,
        @Field("reseller_id") reseller_id: String?,
        @Field("SubResellerId") SubResellerId: String?
    ): ApiResponse<ArrayList<CompanyDataItem>>

    /**
     * Company rights for one reseller, whose id is an Int here.
     */
    @POST("mobileservice?method=getCompanyRights")
    @FormUrlEncoded
    fun getCompanyData(
        @Field("UserId") userId: Int,
        @Field("ResellerId") reseller_id: Int
    ): Observable<ApiResponse<ArrayList<CompanyDataItem>>>

    /**
     * Overload with the audit fields instead of a reseller id. The actionType argument is sent as
     * SubAction.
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
     * Sends exactly the same request as getCompany; only the name differs.
     */
    @POST("mobileservice?method=getCompany")
    @FormUrlEncoded
    suspend fun getCompanyDetail(
        @Field("userId") userId: Int,
        @Field("reseller_id") reseller_id: String?,
        @Field("SubResellerId") SubResellerId: String?
    ): ApiResponse<ArrayList<CompanyDataItem>>

    /**
     * Dashboard graph of fuel against distance, parsed into the nested
     * DashboardModel.FuelConsumptionDistanceEntity type.
     */
    @POST("mobileservice?method=getFuelVsDistanceDashboardGraph")
    fun getConsumptionDistanceDashboardGraph(
        @Body consumptionDistanceGraphJson: JsonObject
    ):
            Observable<ApiResponse<DashboardModel.FuelConsumptionDistanceEntity>>

    /**
     * Credit report rows. The argument named subActionCredit is sent as Action and the one named
     * action as SubAction, so pass values by wire key, not by parameter name.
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

    /**
     * Same getReportCustomization operation and result type as getReportCustomization; the two are
     * interchangeable.
     */
    @POST("mobileservice?method=getReportCustomization")
    suspend fun getCustomizedReportData(
        @Body jsonObject: JsonObject
    ): ApiResponse<LabelReportCustomizeBean>

    /**
     * DMS counterpart of getAdasEventData, parsed into the same AdasDmsEventItem type.
     */
    @POST("mobileservice?method=getDriverRatingDMSEvents")
    suspend fun getDMSEventData(
        @Body jsonObject: JsonObject
    ):ApiResponse<AdasDmsEventItem>

    /**
     * The deviceType argument is sent as health_type.
     */
    @POST("mobileservice?method=getDashBoardDTCJson")
    @FormUrlEncoded
    fun getDTCData(
        @Field("userId") userId: Int,
        @Field("health_type") deviceType: String?
    ):
            Observable<ApiResponse<DtcVehicleItem>>

    /**
     * Requests a dash cam snapshot through setStreamingStatus. The reply is a bare JsonObject, not
     * wrapped in ApiResponse, so its fields are read directly.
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
     * Posts to the same setStreamingStatus operation with event_by, request_id and time added;
     * this reply is wrapped in ApiResponse. stopMdvrLiveVideo sends the same set of fields.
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

    /**
     * Expense figures for the dashboard, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=dashboardExpense")
    suspend fun getDashboardExpense(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ObjectModeBean>

    /**
     * Posts to getTollTaxInformation and parses the reply as TollTaxWidgetBean.
     */
    @POST("mobileservice?method=getTollTaxInformation")
    suspend fun getDashboardTollTaxCost(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<TollTaxWidgetBean>

    /**
     * Data frequency widget, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getDataFrequencyWidgetData")
    suspend fun getDataFrequencyWidgetData(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ObjectModeBean>

    /**
     * Daily distance overview rows, using keys from the caller's body.
     */
    @POST("mobileservice?method=getDaywiseDistanceOverview")
    suspend fun getDayWiseDistanceSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<DayWiseDistanceItem>>

    /**
     * Daily work hour rows, built the same way as the distance overview.
     */
    @POST("mobileservice?method=getDaywiseWorkHourReport")
    suspend fun getDayWiseWorkHourSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<DayWiseWorkHourItem>>

    /**
     * Debit detail rows. As in getCredit, subActionCredit fills Action and action fills SubAction.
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
     * Debit summary rows, with the same swapped Action and SubAction mapping as the credit and
     * debit detail calls.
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

    /**
     * Posts to getTrakZeeFilterData, spelled with a capital Z; getTrakzeeFilterData sends its
     * operation name in a form field instead.
     */
    @POST("mobileservice?method=getTrakZeeFilterData")
    @FormUrlEncoded
    suspend fun getDefaultFilterData(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<FilterItems>>

    /**
     * Vehicles that carry one device type. device_type_id is an Int, and the result is a list of
     * name and value pairs.
     */
    @POST("mobileservice?method=getDeviceBasedVehicle")
    @FormUrlEncoded
    fun getDeviceBasedVehicle(
        @Field("user_id") userId: Int,
        @Field("company_id") company_id: String,
        @Field("device_type_id") device_type_id: Int
    ):
            Observable<ApiResponse<ArrayList<NameValueModel>>>

    /**
     * Commands available for one device type, returned as a single DeviceCommandModel.
     */
    @POST("mobileservice?method=getDeviceCommand")
    @FormUrlEncoded
    fun getDeviceCommandData(
        @Field("user_id") userId: Int,
        @Field("company_id") company_id: String,
        @Field("device_type_id") device_type_id: Int
    ):
            Observable<ApiResponse<DeviceCommandModel>>

    /**
     * Bare path with the method form field; the call returns the company's devices.
     */
    @POST("mobileservice")
    @FormUrlEncoded
    fun getDeviceData(
        @Field("method") method: String,
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String
    ):
            Observable<ApiResponse<ArrayList<DeviceItem>>>

    /**
     * Time zones offered for devices, from getTimeZoneData.
     */
    @POST("mobileservice?method=getTimeZoneData")
    @FormUrlEncoded
    suspend fun getDeviceTimezone(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<DeviceTimezoneItem>>

    /**
     * Device types for a company. company_id is the only field, so no user id is sent.
     */
    @POST("mobileservice?method=getDeviceType")
    @FormUrlEncoded
    fun getDeviceType(
        @Field("company_id") company_id: String,
    ):
            Observable<ApiResponse<ArrayList<NameValueModel>>>

    /**
     * Devices-versus-project widget data, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getDevicesVsProjectWidgetData")
    suspend fun getDevicesVsProjectWidgetData(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ObjectModeBean>

    /**
     * Detail for one digital port. The portNo argument is sent as PropertyId, and a null
     * vehicle_id is omitted from the form.
     */
    @POST("mobileservice?method=getDigitalPortDetail")
    @FormUrlEncoded
    suspend fun getDigitalPortDetailItem(
        @Field("UserId") userId: Int,
        @Field("vehicle_id")
        vehicleId: Int?,
        @Field("PropertyId")
        portNo: String?,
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
     * Detail call that posts to getDigitalPortFuelDailySummary and returns ReportApiWrapper rather
     * than ApiResponse, so callers unwrap it the report way.
     */
    @POST("mobileservice?method=getDigitalPortFuelDailySummary")
    suspend fun getDigitalPortFuelDetail(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<DigitalPortFuelDetailsItem>>

    /**
     * Summary counterpart of getDigitalPortFuelDetail, also wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getDigitalPortFuelSummary")
    suspend fun getDigitalPortFuelSummary(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<DigitalPortFuelSummaryItem>>

    /**
     * Digital port summary for the given vehicles; each String filter is omitted when null.
     */
    @POST("mobileservice?method=getDigitalPortSummary")
    @FormUrlEncoded
    suspend fun getDigitalPortSummary(
        @Field("UserId") userId: Int,
        @Field("fromDate")
        fromDate: String?,
        @Field("toDate")
        toDate: String?,
        @Field("vehicleId")
        vehicleId: String?,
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

    /**
     * Distance classification widget data, parsed as its own bean type.
     */
    @POST("mobileservice?method=getDistanceClassificationWidgetData")
    suspend fun getDistanceClassificationsData(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<DistanceClassificationBean>

    /**
     * Document types offered when uploading vehicle documents.
     */
    @POST("mobileservice?method=getDocumentType")
    suspend fun getDocumentType(@Body data: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Driver alert detail. The driverEventId argument is sent as alarm_category_id, and company_id
     * is an Int here.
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
     * The driverIds argument is sent under the key vehicle_id.
     */
    @POST("mobileservice?method=getDriverAlertReport")
    @FormUrlEncoded
    suspend fun getDriverAlertSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") driverIds: String?,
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

    /**
     * Driver behaviour widget data, parsed as a WidgetBean.
     */
    @POST("mobileservice?method=getDriverBehaviorWidgetData")
    suspend fun getDriverBehaviorWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Rx form read of getDriverData, returning a single DriverItem.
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
     * Posts to the same getDriverData operation with a JSON body, but parses the reply as
     * DriverFilterItem for the report filters.
     */
    @POST("mobileservice?method=getDriverData")
    suspend fun getDriverFilter(
        @Body param: JsonObject
    ): ApiResponse<DriverFilterItem>

    /**
     * Drivers that an announcement can be sent to, using the same item type as
     * getSubLevelUserData.
     */
    @POST("mobileservice?method=getDriverForAnnouncement")
    fun getDriverForAnnouncement(
        @Body subLevelUser: JsonObject
    ): Observable<ApiResponse<ArrayList<AddAnnouncementItem>>>

    /**
     * Driver job detail rows, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeDriverJobDetailReport")
    suspend fun getDriverJobDetail(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<DriverJobDetailItem>>

    /**
     * Driver job summary, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeDriverJobSummaryReport")
    suspend fun getDriverJobSummary(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<DriverJobSummaryItem>>

    /**
     * Checks an alert setup for a duplicate. The deviceType argument is sent as CompanyId, and
     * existingId is sent as AlarmSpecificationId; the nullable fields are omitted when null.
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

    /**
     * E-lock event history rows.
     */
    @POST("mobileservice?method=getElockHistory")
    suspend fun getELockHistory(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<ElockHistory>>

    /**
     * Fault types offered for EV parameters, as DefaultItem rows.
     */
    @POST("mobileservice?method=getEVParameterFaultList")
    suspend fun getEVParameterFaultList(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<DefaultItem>>

    /**
     * Eco driving detail for the id sent as pid, returned as one item rather than a list.
     */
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
     * Several arguments go out under other keys: deviceTypeIds as company_id, vehicleIds as
     * branch_id and noOfEvents as rating. Every filter is nullable and is dropped when null.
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

    /**
     * Loads one saved alert as an AddAlertSaveBean so that it can be edited and then sent back
     * through addAlertData.
     */
    @POST("mobileservice?method=getEditAlertData")
    @FormUrlEncoded
    fun getEditAlertData(
        @Field("UserId") userId: Int,
        @Field("AlarmSpecificationId") alertId: String?
    ): Observable<ApiResponse<AddAlertSaveBean>>

    /**
     * Efficiency detail rows for one object.
     */
    @POST("mobileservice?method=getEfficiencyDetailReport")
    suspend fun getEfficiencyDetailReport(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<ObjectEfficiencyDetailItem>>

    /**
     * Efficiency summary rows, built from the caller's body.
     */
    @POST("mobileservice?method=getEfficiencySummary")
    suspend fun getEfficiencySummary(
        @Body jsonObject: JsonObject
    ):
            ApiResponse<ArrayList<EfficiencySummaryItem>>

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
        @Field("VehicleId") vehicleIds: String?,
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
        @Field("vehicleId") vehicleIds: String?,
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
        @Field("vehicle_id") vehicleId: String?,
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
        @Field("vehicle_id") vehicleIds: String?,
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
        @Field("vehicleId") vehicleIds: String?,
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
     * Detail counterpart of getFuelEconomySummary; both take their filter keys from the caller's
     * JsonObject.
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
        @Field("vehicle_id") vehicleIds: String?,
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
        @Field("vehicle_id") vehicleIds: String?,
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
     * Suspend twin of getExpiredObjects; it reaches the same getExpireVehicleData operation and
     * parses the same ObjectExpiryItem rows.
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
     * E-lock status summary rows for the widget.
     */
    @POST("mobileservice?method=getElockStatusSummary")
    suspend fun getElockStatusSummaryData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ElockStatusItem>>

    /**
     * Beacon live data through getBeaconData, returned as one EyeBeaconListItem.
     */
    @POST("mobileservice?method=getBeaconData")
    suspend fun getEyeBeaconLiveData(@Body jsonObject: JsonObject): ApiResponse<EyeBeaconListItem>

    /**
     * Emergency trip widget data.
     */
    @POST("mobileservice?method=getEmergencyTripWidgetData")
    suspend fun getEmergencyTripWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Fleet workload figures, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getFleetWorkLoadWidgetData")
    suspend fun getFleetWorkLoadWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Email log figures, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getEmailLogWidgetData")
    suspend fun getEmailLogWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Fleet battery status through getFleetBatteryStatus.
     */
    @POST("mobileservice?method=getFleetBatteryStatus")
    suspend fun getFleetBatteryStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Faulty battery count through getFaultyBattery, parsed as a WidgetBean.
     */
    @POST("mobileservice?method=getFaultyBattery")
    suspend fun getFaultyBatteryData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * E-lock battery status, parsed as ElockBatteryStatusBean.
     */
    @POST("mobileservice?method=getElockBatteryStatus")
    suspend fun getElockBatteryStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<ElockBatteryStatusBean>

    /**
     * Faulty device widget data, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getFaultyDeviceWidgetData")
    suspend fun getFaultyDeviceWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Travel inside geofences; getFenceOutsideTravel returns the outside counterpart.
     */
    @POST("mobileservice?method=getFenceInsideTravel")
    suspend fun getFenceInsideTravel(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FenceInsideTravel>>

    /**
     * Travel outside geofences.
     */
    @POST("mobileservice?method=getFenceOutsideTravel")
    suspend fun getFenceOutsideTravel(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FenceOutsideTravel>>

    /**
     * Fuel against distance widget data; the dashboard graph version is
     * getConsumptionDistanceDashboardGraph.
     */
    @POST("mobileservice?method=getFuelVsDistanceWidgetData")
    suspend fun getFuelVsDistanceWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Renewal reminder widget data.
     */
    @POST("mobileservice?method=getFleetRenewalReminderWidgetData")
    suspend fun getFleetRenewalReminderWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Maintenance reminder widget data.
     */
    @POST("mobileservice?method=getFleetMaintenanceReminderWidgetData")
    suspend fun getFleetMaintenanceReminderWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Fuel price widget data, parsed as one FuelPriceItem.
     */
    @POST("mobileservice?method=getFuelPrice")
    suspend fun getFuelPriceWidgetData(@Body jsonObject: JsonObject): ApiResponse<FuelPriceItem>

    /**
     * Fuel widget data, parsed as a WidgetBean.
     */
    @POST("mobileservice?method=getFuelWidgetData")
    suspend fun getFuelWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Fleet usage widget data, parsed as DashboardFleetUsageBean.
     */
    @POST("mobileservice?method=getFleetUsagesWidgetData")
    suspend fun getFleetUsagesWidgetData(@Body jsonObject: JsonObject): ApiResponse<DashboardFleetUsageBean>

    /**
     * E-lock violation widget data, parsed as ElockViolationBean.
     */
    @POST("mobileservice?method=getElockViolation")
    suspend fun getElockViolationWidgetData(@Body jsonObject: JsonObject): ApiResponse<ElockViolationBean>

    /**
     * Fleet status widget data, parsed as DashboardStatusBean.
     */
    @POST("mobileservice?method=getFleetStatusWidgetData")
    suspend fun getFleetStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<DashboardStatusBean>


    /**
     * Rx form of the GPS device model lookup; getGPSDeviceModelData sends the same three fields
     * and suspends instead.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGPSDeviceModel")
    fun getGPSDeviceModel(@Field("UserId") userId: Int, @Field("reseller_id") resellerId: String, @Field("SubResellerId") subResellerId: String): Observable<ApiResponse<ArrayList<DeviceTypeItem>>>

    /**
     * Suspend twin of getGPSDeviceModel.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGPSDeviceModel")
    suspend fun getGPSDeviceModelData(@Field("UserId") userId: Int, @Field("reseller_id") resellerId: String, @Field("SubResellerId") subResellerId: String): ApiResponse<ArrayList<DeviceTypeItem>>

    /**
     * Geofences for a user, returned from a suspend call; getGeoFenceLive sends the same request
     * as an Observable.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceData")
    suspend fun getGeoFenceData(@Field("UserId") userId: Int): ApiResponse<ArrayList<GeofenceDataBean>>

    /**
     * Rx twin of getGeoFenceData, used where the caller subscribes instead of suspending.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceData")
    fun getGeoFenceLive(@Field("UserId") userId: Int): Observable<ApiResponse<ArrayList<GeofenceDataBean>>>

    /**
     * Geofence-to-geofence trip summary; getGeofenceToGeofenceDetail expands a single row.
     */
    @POST("mobileservice?method=getGeofenceToGeofenceTripSummary")
    suspend fun getGeoFenceToGeofenceSummery(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceToGeofenceSummery>>

    /**
     * Geofence categories for the editor, using user_id in snake case.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceCategories")
    fun getGeofenceCategory(@Field("user_id") userId: Int): Observable<ApiResponse<ArrayList<GeofenceCategoryModel>>>

    /**
     * Geofence visit detail for one vehicle and one geofence, each given as an Int id.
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

    /**
     * Geofence groups, used with group_id and group_name in addUpdateGeofenceData.
     */
    @POST("mobileservice?method=getGeofenceGroupData")
    suspend fun getGeofenceGroup(@Body jsonObject: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Map data for one geofence visit. ArrivalTime and DepartureTIme are Long values, and the
     * second key is spelled exactly DepartureTIme.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeGeofenceDetailMapData")
    suspend fun getGeofenceMapDetails(@Field("UserId") userId: Int, @Field("VehicleId") vehicleId: Int, @Field("GeofenceId") geofenceId: Int, @Field("ArrivalTime") ArrivalTime: Long, @Field("DepartureTIme") DepartureTime: Long): ApiResponse<GeofenceMapDetailItem>

    /**
     * Loads one geofence as a GeofenceBean; GeofenceId is a String here.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceRecord")
    fun getGeofenceRecord(@Field("UserId") userId: Int, @Field("GeofenceId") geofenceId: String): Observable<ApiResponse<GeofenceBean>>

    /**
     * Geofence summary for a company and branch; the nullable fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getGeofenceSummaryData")
    suspend fun getGeofenceSummaryData(
        @Field("UserId") userId: Int,
        @Field("company_id") companyId: String?,
        @Field("branch_id") branchId: String,
        @Field("Action") action: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("SubAction") subAction: String?,
        @Field("EntityId") entityId: String?
    ): ApiResponse<ArrayList<GeofenceSummaryItem>>

    /**
     * Geofence summary report over a date range. A null VehicleId is omitted from the form.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeGeofenceSummaryData")
    suspend fun getGeofenceSummaryReportData(
        @Field("UserId") userId: Int,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("VehicleId") vehicleId: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<GeofenceSummaryReportItem>>

    /**
     * Detail rows for one geofence-to-geofence trip.
     */
    @POST("mobileservice?method=getGeofenceToGeofenceTripDetail")
    suspend fun getGeofenceToGeofenceDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceToGeofenceDetailItem>>

    /**
     * Geofence trip report rows, parsed as FenceTripSummery.
     */
    @POST("mobileservice?method=getGeofenceTripReportData")
    suspend fun getGeofenceTrip(@Body jsonObject: JsonObject): ApiResponse<ArrayList<FenceTripSummery>>

    /**
     * Geofence types for the editor, returned through an Observable.
     */
    @POST("mobileservice?method=getGeofenceTypeData")
    fun getGeofenceType(@Body jsonObject: JsonObject): Observable<ApiResponse<ArrayList<GeofenceTypeModel>>>

    /**
     * Detail rows for one vehicle's geofence visits.
     */
    @POST("mobileservice?method=getVehicleGeofenceDetail")
    suspend fun getGeofenceVisitDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceVisitDetailItem>>

    /**
     * Summary of vehicle geofence visits.
     */
    @POST("mobileservice?method=getVehicleGeofenceSummary")
    suspend fun getGeofenceVisitSummery(@Body jsonObject: JsonObject): ApiResponse<ArrayList<GeofenceVisitSummeryItem>>

    /**
     * Bare path with method and a String user_id; it returns a Call, so nothing is sent until the
     * caller runs it.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getGpsDeviceData(@Field("method") method: String, @Field("user_id") userId: String): Call<ApiResult>

    /**
     * Same style as getGpsDeviceData with a reseller_id Int added.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getGpsDeviceResellerDeviceModelVehicleModel(@Field("method") method: String, @Field("user_id") userId: String, @Field("reseller_id") resellerId: Int): Call<ApiResult>

    /**
     * User groups for a company, with the operation named by the method argument.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getGroup(@Field("method") method: String, @Field("userId") userId: String, @Field("companyId") companyId: String): Call<ApiResult>

    /**
     * Posts to getEngineParameter and parses the reply as one HealthIssueItem.
     */
    @POST("mobileservice?method=getEngineParameter")
    fun getHealthIssueData(@Body jsonObject: JsonObject): Observable<ApiResponse<HealthIssueItem>>

    /**
     * Help video for one screen and language, returned through an Observable; getHelpVideoDetail
     * is the suspend twin.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getHelpVideo")
    fun getHelpVideoData(
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int,
        @Field("screen_id") screenId: Int,
        @Field("language_code") languageCode: String,
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Suspend twin of getHelpVideoData with the same four fields.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getHelpVideo")
    suspend fun getHelpVideoDetail(
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int,
        @Field("screen_id") screenId: Int,
        @Field("language_code") languageCode: String,
    ): ApiResponse<JsonObject>

    /**
     * Sends no audit fields and parses the reply as PlayIdleItem rows for playback;
     * getIdleDetailSummaryReport reaches the same operation for the report.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIdleDetailSummary")
    fun getIdleDetailSummary(@Field("UserId") userId: Int, @Field("vehicleId") vehicleId: Int, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Single<ApiResponse<ArrayList<PlayIdleItem>>>

    /**
     * Report form of the idle detail call. It adds the audit fields and parses IdleDetailItem
     * rows.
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
     * Idle summary for the vehicles listed; a null vehicleIds is omitted.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIdleSummary")
    suspend fun getIdleSummary(
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleIds: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<IdleSummaryItem>>

    /**
     * Idle widget data.
     */
    @POST("mobileservice?method=getIdleWidgetData")
    suspend fun getIdleWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Ignition detail for one vehicle, given as an Int id.
     */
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
     * Ignition summary. based_on is an Int, and a null vehicle_id is dropped.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getIgnitionDigitalPortSummaryReport")
    suspend fun getIgnitionSummaryData(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleId: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("based_on") baseOn: Int,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<IgnitionSummaryItem>>

    /**
     * Immobilize and security history through a Single; the For field carries the kind of history
     * requested.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getImmobilizeAndSecurityHistory")
    fun getImmobilizeAndSecurityHistory(@Field("UserId") userId: Int, @Field("VehicleId") vehicleId: Int, @Field("For") forWhich: String): Single<ApiResponse<ArrayList<HistoryBean>>>

    /**
     * Immobilize detail rows, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getImmobilizeDetail")
    suspend fun getImmobilizeDetail(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<ImmobilizeDetailItem>>

    /**
     * Posts to getImmobilizeOverview and returns the summary wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getImmobilizeOverview")
    suspend fun getImmobilizeSummery(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<ImmobilizeItem>>

    /**
     * Inactive periods for one vehicle.
     */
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

    /**
     * Inactive device widget data, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getInactiveDeviceWidgetData")
    suspend fun getInactiveDeviceWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Inactive summary; the vehicleIdS argument is omitted when null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getInactiveSummary")
    suspend fun getInactiveSummary(
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleIdS: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int,
    ): ApiResponse<ArrayList<InactiveSummaryItem>>

    /**
     * IMEI numbers in inventory for a reseller, sub-reseller and device model, all sent as
     * Strings.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getInventoryIMEINumber")
    fun getInventoryIMEINumber(@Field("UserId") userId: Int, @Field("ResellerId") resellerId: String, @Field("SubResellerId") subResellerId: String, @Field("DeviceModelId") deviceModelId: String): Observable<ApiResponse<ArrayList<InventoryIMEINumberItem>>>

    /**
     * Invoice bill data. out_side_geofence_vehicle_id carries the vehicle ids as one string.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getInvoiceBillData")
    fun getInvoiceBillData(
        @Field("UserId") userId: Int,
        @Field("Invoice_no") invoice: Int,
        @Field("out_side_geofence_vehicle_id") vehicleIds: String
    ): Observable<ApiResponse<InvoiceDataModel>>

    /**
     * Invoices in a date range.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getInvoiceData")
    fun getInvoiceData(
        @Field("UserId") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String
    ): Observable<ApiResponse<ArrayList<VorInvoiceModel>>>

    /**
     * Posts to getTrakzeeActualJobDetailReport and parses JobSummaryDetailItem rows inside a plain
     * ApiResponse.
     */
    @POST("mobileservice?method=getTrakzeeActualJobDetailReport")
    suspend fun getJobDetail(@Body param: JsonObject): ApiResponse<ArrayList<JobSummaryDetailItem>>

    /**
     * Live tracking data for one job, from getSWMLiveTrackingJobData.
     */
    @POST("mobileservice?method=getSWMLiveTrackingJobData")
    suspend fun getJobDetailData(@Body jsonObject: JsonObject): ApiResponse<JobDetailItem>

    /**
     * Jobs offered in the report filter.
     */
    @POST("mobileservice?method=getTrakzeeJobList")
    suspend fun getJobFilter(@Body param: JsonObject): ApiResponse<ArrayList<JobFilterItem>>

    /**
     * Job fuel detail, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeActualJobFuelDetailReport")
    suspend fun getJobFuelDetail(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobFuelDetailItem>>

    /**
     * Job fuel summary, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeActualJobFuelSummaryReport")
    suspend fun getJobFuelSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobFuelSummaryItem>>

    /**
     * History of shared job links.
     */
    @POST("mobileservice?method=getShareJobHistory")
    suspend fun getJobHistory(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ShareJobHistoryItem>>

    /**
     * Creates a share link through shareJob and returns a ShareJobItem.
     */
    @POST("mobileservice?method=shareJob")
    suspend fun getJobLink(@Body jsonObject: JsonObject): ApiResponse<ShareJobItem>

    /**
     * All jobs for live tracking, returned through an Observable.
     */
    @POST("mobileservice?method=getSWMAllJobData")
    fun getJobListData(@Body jsonObject: JsonObject): Observable<ApiResponse<JobLiveTrackingItems>>

    /**
     * GET to a URL supplied at call time, with no body; the reply is the same JobStatusItem type
     * that getJobStatusWidgetData returns.
     */
    @GET
    suspend fun getJobStartingStatusWidgetData(@Url url: String): ApiResponse<JobStatusItem>

    /**
     * Job status widget data, from a POST with a body.
     */
    @POST("mobileservice?method=getSmartWasteJobStatus")
    suspend fun getJobStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<JobStatusItem>

    /**
     * Job summary, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeActualJobSummaryReport")
    suspend fun getJobSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobSummaryItem>>

    /**
     * Filter options for the job summary.
     */
    @POST("mobileservice?method=getSWMFilter")
    suspend fun getJobSummaryFilter(@Body jsonObject: JsonObject): ApiResponse<ArrayList<JobFilterModel>>

    /**
     * Status choices, parsed as the nested JobFilterModel.Status type.
     */
    @POST("mobileservice?method=getSWMStatusFilter")
    suspend fun getJobSummaryStatusFilter(@Body jsonObject: JsonObject): ApiResponse<ArrayList<JobFilterModel.Status>>

    /**
     * Tab data for one job, returned as a JobDetailBean.
     */
    @POST("mobileservice?method=getJobTabData")
    suspend fun getJobTabData(@Body jsonObject: JsonObject): ApiResponse<JobDetailBean>

    /**
     * Job temperature detail, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getJobTemperatureDetailReport")
    suspend fun getJobTemperatureDetail(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobTemperatureDetailItem>>

    /**
     * Job temperature summary, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getJobTemperatureSummaryReport")
    suspend fun getJobTemperatureSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<JobTemperatureSummaryItem>>

    /**
     * Job detail rows from getSWMJobDetailSummary.
     */
    @POST("mobileservice?method=getSWMJobDetailSummary")
    suspend fun getJobWasteDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<JobDetailSummaryItem>>

    /**
     * Job summary rows from getSWMJobSummary.
     */
    @POST("mobileservice?method=getSWMJobSummary")
    suspend fun getJobWasteSummary(@Body param: JsonObject): ApiResponse<ArrayList<JobSummaryWasteItem>>

    /**
     * Job widget data.
     */
    @POST("mobileservice?method=getJobWidgetData")
    suspend fun getJobWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Languages available to the user, parsed as LanguageItem from the room database package.
     */
    @POST("mobileservice?method=getUserLanguage")
    suspend fun getLanguageList(@Body jsonObject: JsonObject): ApiResponse<ArrayList<LanguageItem>>

    /**
     * Camera images, parsed as one Live2g4gImageItem.
     */
    @POST("mobileservice?method=getCameraImages")
    fun getLive2g4gImages(@Body jsonObject: JsonObject): Observable<ApiResponse<Live2g4gImageItem>>

    /**
     * Another setStreamingStatus request. This one carries the media service address, device type,
     * an Int time and the Long IMEI, and returns a bare JsonObject.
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
     * Callers that leave out projectName send Constants.PROJECTNAME, because a Kotlin default
     * argument is filled in before Retrofit sees the call. The other nullable fields are omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getLiveTrackingData")
    fun getLiveTrackingData(@Field("UserId") userId: Int,
                            @Field("Action") action: String?,
                            @Field("ScreenId") screenId: String?,
                            @Field("ScreenType") screenType: String?,
                            @Field("SubAction") subAction: String?,
                            @Field("EntityId") entityId: String?,
                            @Field("ProjectName") projectName: String = Constants.PROJECTNAME,
    ): Observable<ApiResponse<LiveTrackingItems>>

    /**
     * Load chart data, parsed as one LoadChartReportItem.
     */
    @POST("mobileservice?method=getLoadChartData")
    suspend fun getLoadChartData(@Body jsonObject: JsonObject): ApiResponse<LoadChartReportItem>


    /**
     * Load in transit widget data.
     */
    @POST("mobileservice?method=getLoadInTransitWidgetData")
    suspend fun getLoadInTransitData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Loading and unloading detail, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getLoadUnloadDetail")
    suspend fun getLoadUnLoadDetailData(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LoadingUnloadingDetailItem>>

    /**
     * Loading and unloading summary, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getLoadUnloadSummary")
    suspend fun getLoadUnLoadSummaryData(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LoadingUnloadingSummaryItem>>

    /**
     * Bare path with method and an Int company_id. The return type is a nullable Call, which
     * callers have to handle.
     */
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

    /**
     * E-lock unlock summary wrapped in ReportApiWrapper; getLockUnlockDetail expands one row.
     */
    @POST("mobileservice?method=getElockUnlockSummary")
    suspend fun getLockUnlockSummary(
        @Body jsonObject: JsonObject
    ): ReportApiWrapper<ArrayList<LockUnlockSummaryItem>>

    /**
     * Maintenance records built from the caller's body.
     */
    @POST("mobileservice?method=getMaintenanceData")
    suspend fun getMaintenanceData(
        @Body maintenanceDataJson: JsonObject
    ): ApiResponse<ArrayList<MaintenanceDetailItem>>

    /**
     * Maintenance history list.
     */
    @POST("mobileservice?method=getMaintenanceHistory")
    suspend fun getMaintenanceHistory(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<MaintenanceHistoryItem>>

    /**
     * Detail rows for one maintenance history entry.
     */
    @POST("mobileservice?method=getMaintenanceHistoryDetail")
    suspend fun getMaintenanceHistoryDetail(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<MaintenanceHistoryDetailItem>>

    /**
     * Maintenance modes, returned through an Observable.
     */
    @POST("mobileservice?method=getMaintenanceMode")
    fun getMaintenanceMode(
        @Body maintenanceTypeJson: JsonObject
    ): Observable<ApiResponse<ArrayList<MaintenanceModeItem>>>

    /**
     * Maintenance types for a spinner, keyed by UserId only.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getMaintenanceType")
    suspend fun getMaintenanceType(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<SpinnerItem>>

    /**
     * MDVR snapshot through setStreamingStatus with four fields. videotype and channelid are
     * omitted when null, and the reply is a bare JsonObject.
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
     * MDVR live video. It adds the media service address, device type and UserId, every nullable
     * string is dropped when null, and the reply is wrapped in ApiResponse.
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
     * Reminder overview rows through getMiniReminder.
     */
    @POST("mobileservice?method=getMiniReminder")
    suspend fun getMiniReminder(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ReminderOverviewItem>>

    /**
     * Fetches an IMEI through getMobiGpsImeiNo; the reply is a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getMobiGpsImeiNo")
    suspend fun getMobiGpsImeiNumber(
        @Field("UserId") userId: Int
    ): ApiResponse<JsonObject>

    /**
     * Model-wise device widget data.
     */
    @POST("mobileservice?method=getModelWiseDeviceWidgetData")
    suspend fun getModelWiseDeviceWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Drivers with the most alerts, parsed as a WidgetBean.
     */
    @POST("mobileservice?method=getDriverWithMoreAlertsWidgetData")
    suspend fun getMoreDriverAlertData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Vehicles with the most alerts, parsed as a WidgetBean.
     */
    @POST("mobileservice?method=getVehicleWithMoreAlertsWidgetData")
    suspend fun getMoreVehicleAlertData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Night driving violation widget data.
     */
    @POST("mobileservice?method=getNightDrivingViolationWidgetData")
    suspend fun getNightDrivingWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Non-stop driving violation widget data.
     */
    @POST("mobileservice?method=getNonStopDrivingViolationWidgetData")
    suspend fun getNonStopDrivingWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Object charging pattern rows.
     */
    @POST("mobileservice?method=getObjectChargingPatternReport ")
    suspend fun getObjectChargingPattern(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ObjectChargingPatternItem>>

    /**
     * Sends only the method form field with no user id, so the server works out the scope on its
     * own.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getObjectData(
        @Field("method") method: String,
    ): Observable<ApiResponse<ArrayList<ObjectItem>>>

    /**
     * Loads one object for editing; saving goes through addEditObjectData.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getObjectDetail")
    suspend fun getObjectDetail(
        @Field("UserId") userId: Int,
        @Field("VehicleId") vehicleId: Int
    ): ApiResponse<AddEditObjectItem>

    /**
     * Object job detail, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeVehicleJobDetailReport")
    suspend fun getObjectJobDetail(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<ObjectJobDetailItem>>

    /**
     * Object mode widget data.
     */
    @POST("mobileservice?method=getObjectModeWidgetData")
    suspend fun getObjectModeData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Object status overview rows.
     */
    @POST("mobileservice?method=getObjectStatusOverview")
    suspend fun getObjectStatusOverview(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<ObjectStatusItem>>

    /**
     * Object job summary, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTrakzeeVehicleJobSummaryReport")
    suspend fun getObjectSummary(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<ObjectJobSummaryItem>>

    /**
     * Tire pressure summary per vehicle in a plain ApiResponse; getObjectTirePressureDetail uses
     * ReportApiWrapper instead.
     */
    @POST("mobileservice?method=getVehicleTirePressureReport")
    suspend fun getObjectTirePressure(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<ObjectTirePressureSummaryItem>>

    /**
     * Tire pressure detail, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getVehicleTirePressureDetail")
    suspend fun getObjectTirePressureDetail(
        @Body param: JsonObject
    ): ReportApiWrapper<ArrayList<TirePressureDetailItem>>

    /**
     * Object type widget data.
     */
    @POST("mobileservice?method=getObjectTypeWidgetData")
    suspend fun getObjectTypeWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Vehicle job detail rows from getSWMVehicleJobDetailSummary.
     */
    @POST("mobileservice?method=getSWMVehicleJobDetailSummary")
    suspend fun getObjectWasteDetail(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ObjectDetailItem>>

    /**
     * Vehicle job summary rows from getSWMVehicleJobSummary.
     */
    @POST("mobileservice?method=getSWMVehicleJobSummary")
    suspend fun getObjectWasteSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<ObjectSummaryItem>>

    /**
     * Object with the least load, through getMinLoadObjectWidgetData.
     */
    @POST("mobileservice?method=getMinLoadObjectWidgetData")
    suspend fun getObjectWithLeastLoad(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Object with the most load, through getMaxLoadObjectWidgetData.
     */
    @POST("mobileservice?method=getMaxLoadObjectWidgetData")
    suspend fun getObjectWithMaxLoad(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Overspeed detail rows.
     */
    @POST("mobileservice?method=getOverSpeedDetail")
    suspend fun getOverSpeedDetail(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<OverSpeedDetailItem>>

    /**
     * Overspeed summary rows.
     */
    @POST("mobileservice?method=getOverSpeedSummary")
    suspend fun getOverSpeedSummary(
        @Body param: JsonObject
    ): ApiResponse<ArrayList<OverSpeedSummaryItem>>

    /**
     * Overspeed widget data.
     */
    @POST("mobileservice?method=getOverSpeedWidgetData")
    suspend fun getOverSpeedWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Overstay widget data through getOverstay.
     */
    @POST("mobileservice?method=getOverstay")
    suspend fun getOverStayData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Overweight widget data.
     */
    @POST("mobileservice?method=getOverWeightWidgetData")
    suspend fun getOverWeightWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Loads one POI by PoiId from the fixed getPOIData operation; a null PoiId is omitted from the
     * form.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOIData")
    fun getPOIData(
        @Field("PoiId") poiId: String?
    ): Observable<ApiResponse<POIDataBean>>

    /**
     * Overload posting to the bare path, where the method argument names the operation, with the
     * audit fields added; it parses the same POIDataBean.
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

    /**
     * POI overstay violations through getAddressBookOverStayViolationWidgetData.
     */
    @POST("mobileservice?method=getAddressBookOverStayViolationWidgetData")
    suspend fun getPOIOverstayWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * POI summary. The poiId argument is sent as PoiType, and every nullable field is omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOISummary")
    suspend fun getPOISummary(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String?,
        @Field("branch_id") branchId: String?,
        @Field("PoiType") poiId: String?,
        @Field("Action") action: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("SubAction") subAction: String?,
        @Field("EntityId") entityId: String?
    ): ApiResponse<ArrayList<POIItem>>

    /**
     * Visit detail for one vehicle at one POI, both given as Int ids.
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
     * Rx overload that sends the audit fields and no UserId.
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
     * Suspend overload that sends only UserId; it reaches the same operation and result type.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPOISummaryFilterData")
    suspend fun getPOISummaryFilterData(
        @Field("UserId") userId: Int
    ): ApiResponse<ArrayList<POITypeBean>>

    /**
     * POI summary report. poiTypeId is an Int, and the nullable strings are dropped when null.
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

    /**
     * POI categories for find nearby, parsed as PoiFindNearByItem.
     */
    @POST("mobileservice?method=getPOICategory")
    fun getPOIType(
        @Body poiType: JsonObject
    ): Observable<ApiResponse<ArrayList<PoiFindNearByItem>>>

    /**
     * Parent login status through getParentInformationWidgetData.
     */
    @POST("mobileservice?method=getParentInformationWidgetData")
    suspend fun getParentLoginStatusWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    @FormUrlEncoded
    @POST("mobileservice?method=getParkingMapObjectData")
    fun getParkingMapObjectData(
        @Field("UserId") userId: Int,
        @Field("fcm_key") fcmKey: String?,
        @Field("Action") action: String?,
        @Field("ScreenId") screenId: String?,
        @Field("ScreenType") screenType: String?,
        @Field("SubAction") subAction: String?,
        @Field("EntityId") entityId: Int?
    ): Observable<ApiResponse<ArrayList<ParkingObjectBean>>>

    /**
     * Payment information, parsed as one PaymentInfo.
     */
    @POST("mobileservice?method=getPaymentInfo")
    suspend fun getPaymentInfo(
        @Body jsonObject: JsonObject
    ): ApiResponse<PaymentInfo>

    /**
     * Calls redirectToOnlinePayment and returns the reply as a raw JsonObject.
     */
    @POST("mobileservice?method=redirectToOnlinePayment")
    suspend fun getPaymentPage(
        @Body jsonObject: JsonObject
    ): ApiResponse<JsonObject>

    /**
     * Vehicles that can be paid for, parsed as one PaymentVehicleItem.
     */
    @POST("mobileservice?method=getPaymentVehicle")
    suspend fun getPaymentVehicle(
        @Body jsonObject: JsonObject
    ): ApiResponse<PaymentVehicleItem>

    /**
     * Pickup point status through generateTripStatusInformation.
     */
    @POST("mobileservice?method=generateTripStatusInformation")
    suspend fun getPickupPointStatusWidgetData(
        @Body jsonObject: JsonObject
    ): ApiResponse<WidgetBean>

    /**
     * Absolute URL, so this call ignores the base URL. Like the geocoder's suggest call in
     * getSearchedPlace, it is a GET whose parameters all travel as query values, and any null
     * argument is left out of the query.
     */
    @GET("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/find")
    suspend fun getPlaceCoordinates(
        @Query("magicKey") magicKey: String?,
        @Query("text") searchedText: String?,
        @Query("outFields") fields: String?,
        @Query("f") format: String?
    ): SearchedPlaceCoordinatesBean

    /**
     * Playback points with String dates; each point is left as a raw JsonObject.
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
     * Same operation as getPlayBack, but it returns a Call of ApiResult, and null dates are
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getPlayBackDataFlion")
    fun getPlayBackData(
        @Field("UserId") userId: Int,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String?,
        @Field("toDate") toDate: String?
    ): Call<ApiResult>

    /**
     * Trip-wise replay. The from and to values are Longs, and advance_tracking is a String flag.
     */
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
     * Bare path with method and a String userid; the return type is a nullable Call.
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
     * The reply payload is a single String.
     */
    @POST("mobileservice?method=getMobileNotificationPrivacyPolicyURL")
    suspend fun getPrivacyPolicy(
        @Body jsonObject: JsonObject
    ): ApiResponse<String>

    /**
     * GET to a URL supplied at call time; the reply is parsed like
     * getTodayJobWithMostMissedPointsData.
     */
    @GET
    suspend fun getProgressOfJobsMissedPoint(@Url url: String): ApiResponse<JobWithMostMissedPointsItem>

    /**
     * Proof categories for the KYC forms.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getProofCategoryDropdownData")
    fun getProofCategoryDropdownData(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<KYCProofCategoryItem>>

    /**
     * RFID data through a method field and a Call; getRIFDData is the suspend report version.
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
     * GET with no parameters; its relative path resolves against the base URL, and the reply is
     * parsed as RPMStatusItem rows, the same type the POST getRpmStatus returns.
     */
    @GET("3a38a831-2458-47eb-a441-9e308f637325")
    fun getRPMStatusReport(): Observable<ApiResponse<ArrayList<RPMStatusItem>>>

    /**
     * RAG score report. Company and branch ids travel as Strings, and RagScoreConsiderFor is
     * omitted when null.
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
     * The userId argument is sent as language_code.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getRawData")
    fun getRawData(
        @Field("language_code") userId: String
    ): Observable<ApiResponse<ScheduleCommandRawData>>

    /**
     * Refill and drain dashboard graph, parsed into the nested
     * DashboardModel.FuelRefillDrainEntity type.
     */
    @POST("mobileservice?method=getFuelVsDrainDashboardGraph")
    fun getRefillDrainDashboardGraph(
        @Body consumptionDistanceGraphJson: JsonObject
    ): Observable<ApiResponse<DashboardModel.FuelRefillDrainEntity>>

    /**
     * Region list for the geofence editor.
     */
    @POST("mobileservice?method=getRegion")
    suspend fun getRegion(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<RegionData>>

    /**
     * Reminder data for acknowledging, parsed as ReminderStatusAckItem.
     */
    @POST("mobileservice?method=getReminderData")
    suspend fun getReminderAckData(
        @Body jsonObject: JsonObject
    ): ApiResponse<ReminderStatusAckItem>


    /**
     * Consideration types for reminders, as spinner items.
     */
    @POST("mobileservice?method=getReminderConsiderationType")
    suspend fun getReminderConsiderationType(@Body jsonObject: JsonObject): ApiResponse<ArrayList<SpinnerItem>>

    /**
     * Today's reminders for the dashboard; currentDateTime is a String that the caller formats.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashBoardReminderJson")
    fun getReminderData(@Field("userId") userId: Int, @Field("currentDateTime") currentDate: String
    ): Observable<ApiResponse<ReminderTodayItem>>

    /**
     * Reminder report rows built from the caller's body.
     */
    @POST("mobileservice?method=reminderReport")
    suspend fun getReminderStateReportData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ReminderStatusReportItem>>

    /**
     * Reminder status report. StatusId, MaintenanceId and VehicleId are nullable and omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getReminderStatusReport")
    suspend fun getReminderStatus(
        @Field("UserId") id: Int,
        @Field("StatusId") reminderItemId: String?,
        @Field("MaintenanceId") maintenanceId: String?,
        @Field("FromDate") startDate: String,
        @Field("ToDate") endDate: String,
        @Field("VehicleId") vehicleIds: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<ReminderStatusItem>>

    /**
     * Reminder types through getMiniReminderType.
     */
    @POST("mobileservice?method=getMiniReminderType")
    suspend fun getReminderType(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ReminderTypeItem>>

    /**
     * Rent data in a date range, with a trailing comma allowed in the parameter list.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getRentData")
    fun getRentData(
        @Field("UserId") id: Int, @Field("from_date") startDate: String, @Field("to_date") endDate: String,
    ): Observable<ApiResponse<ArrayList<VorRentDataModel>>>

    /**
     * Rent detail for one vehicle and company, each given as an Int id.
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

    /**
     * Rent overview, parsed as one RentOverviewItem.
     */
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

    /**
     * Rent status for a company and branch, filtered by the rent_status string.
     */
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

    /**
     * Rent summary filtered by company, branch and vehicle model.
     */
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

    /**
     * Same operation and type as getCustomizedReportData.
     */
    @POST("mobileservice?method=getReportCustomization")
    suspend fun getReportCustomization(@Body jsonObject: JsonObject): ApiResponse<LabelReportCustomizeBean>

    /**
     * The argument named type is sent as AdminId.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getResellers")
    suspend fun getReseller(@Field("UserId") id: Int, @Field("AdminId") type: String): ApiResponse<ArrayList<ResellerItem>>

    /**
     * Sends exactly the same request as getReseller.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getResellers")
    suspend fun getResellerDetail(@Field("UserId") id: Int, @Field("AdminId") type: String): ApiResponse<ArrayList<ResellerItem>>

    /**
     * RPM detail summary rows.
     */
    @POST("mobileservice?method=getRPMDetailSummaryReport")
    suspend fun getRpmDetailSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<RPMDetailSummaryItem>>

    /**
     * RPM status rows from a POST; getRPMStatusReport is a parameterless GET for the same item
     * type.
     */
    @POST("mobileservice?method=getRPMStatusReport")
    suspend fun getRpmStatus(@Body jsonObject: JsonObject): ApiResponse<ArrayList<RPMStatusItem>>

    /**
     * RPM summary rows.
     */
    @POST("mobileservice?method=getRPMSummaryReport")
    suspend fun getRpmSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<RPMSummaryItem>>

    /**
     * Running trip widget data.
     */
    @POST("mobileservice?method=getRunningTripWidgetData")
    suspend fun getRunningTripStatusWideData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Turns several stored image paths into ImagePathItem rows.
     */
    @POST("mobileservice?method=getS3ImageArrFromImagePath")
    suspend fun getS3ImageArrayFromImagePath(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<ImagePathItem>>

    /**
     * Single-path version of getS3ImageArrayFromImagePath.
     */
    @POST("mobileservice?method=getS3ImageFromImagePath")
    suspend fun getS3ImageFromImagePath(
        @Body jsonObject: JsonObject
    ): ApiResponse<ImagePathItem>

    /**
     * SMS log widget data, parsed as ObjectModeBean.
     */
    @POST("mobileservice?method=getSMSLogWidgetData")
    suspend fun getSMSLogWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * State of charge widget data, parsed as DashboardSOCBean.
     */
    @POST("mobileservice?method=getSOCStatus")
    suspend fun getSOCWidgetData(@Body jsoObject: JsonObject): ApiResponse<DashboardSOCBean>

    /**
     * SOS violation widget data.
     */
    @POST("mobileservice?method=getSOSViolationWidgetData")
    suspend fun getSOSWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Schedule command overview through getOverviewData. EntityId is a String here;
     * getScheduleCommandSummaryData reaches the same operation with company and device type
     * filters.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getOverviewData")
    fun getScheduleCommandData(
        @Field("user_id") id: Int,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String,
    ): Observable<ApiResponse<ArrayList<ScheduleCommandItem>>>

    @POST("mobileservice?method=getData")
    @FormUrlEncoded
    fun getScheduleCommandEditData(
        @Field("schedule_command_id") scheduleCommandItemId: Int,
    ): Observable<ApiResponse<ScheduleCommandEditData>>

    /**
     * Suspend call to getOverviewData that adds company_id and device_type_id, both as Strings.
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

    /**
     * Run history for one schedule command over a date range.
     */
    @POST("mobileservice?method=getScheduleHistoryData")
    @FormUrlEncoded
    suspend fun getScheduleHistoryData(
        @Field("user_id") userId: Int,
        @Field("schedule_command_id") scheduleCommandItemId: Int,
        @Field("from_date") startDate: String,
        @Field("to_date") endDate: String,
    ): ApiResponse<ArrayList<ScheduleCommandHistoryItem>>

    /**
     * Scheduled reports for one screen; screen_id is an Int here.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getScheduleReport")
    fun getScheduleReport(
        @Field("screen_id") screenId: Int, @Field("user_id") id: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<ArrayList<ScheduleReportDetailItem>>>

    /**
     * Schedule report status widget data.
     */
    @POST("mobileservice?method=getScheduleReportStatusWidgetData")
    suspend fun getScheduleReportStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * RequestParam body; the summary comes back in ReportApiWrapper.
     */
    @POST("mobileservice?method=getSchoolBusActualTripSummaryStartAndEndCode")
    suspend fun getSchoolBusActualTripSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripStatusItem>>

    /**
     * Attendance detail, built on the same RequestParam and wrapper pattern.
     */
    @POST("mobileservice?method=getSchoolBusTripAttendanceDetailStartAndEndCode")
    suspend fun getSchoolBusTripAttendanceDetailStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripAttendanceDetailItem>>

    /**
     * Attendance summary.
     */
    @POST("mobileservice?method=getSchoolBusTripAttendanceSummaryStartAndEndCode")
    suspend fun getSchoolBusTripAttendanceSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripAttendanceItem>>

    /**
     * Vehicle trip detail.
     */
    @POST("mobileservice?method=getSchoolBusVehicleTripDetailStartAndEndCode")
    suspend fun getSchoolBusVehicleTripDetailStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<VehicleTripsDetailItem>>

    /**
     * Vehicle trip summary.
     */
    @POST("mobileservice?method=getSchoolBusVehicleTripSummaryStartAndEndCode")
    suspend fun getSchoolBusVehicleTripSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<VehicleTripsItem>>

    /**
     * Posts to the getLiveTrackingData operation with only UserId and ProjectName, which have no
     * default here.
     */
    @POST("mobileservice?method=getLiveTrackingData")
    @FormUrlEncoded
    suspend fun getSchoolLiveVehicleData(
        @Field("UserId") userId: Int,
        @Field("ProjectName") projectName: String,
    ): ApiResponse<LiveTrackingItems>

    /**
     * Detail of one school trip, parsed as SchoolLiveTripDetailItem.
     */
    @POST("mobileservice?method=getSmartBusTripData")
    suspend fun getSchoolTripDetail(
        @Body startRequestParam: RequestParam
    ): ApiResponse<SchoolLiveTripDetailItem>

    /**
     * Absolute GET for place suggestions; name and format are required.
     */
    @GET("https://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer/suggest")
    suspend fun getSearchedPlace(
        @Query("text") name: String,
        @Query("f") format: String
    ): SearchedPlaceBean

    /**
     * Seat belt violation widget data.
     */
    @POST("mobileservice?method=getSeatBeltViolationWidgetData")
    suspend fun getSeatBeltWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Send-command report rows, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getSendCommandData")
    suspend fun getSendCommandData(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<SendCommandSummaryItem>>

    /**
     * Shares a vehicle location. Every field is required, and type is a String the caller chooses.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getShareLocation")
    fun getShareLocation(
        @Field("userId") id: Int, @Field("imei") imei: String, @Field("location") location: String,
        @Field("validity") validity: String, @Field("vehicleId") vehicleId: Int,
        @Field("mobile") number: String, @Field("email") email: String, @Field("email_body") emailBody: String,
        @Field("type") type: String
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Sharing rights, returned as a raw JsonObject.
     */
    @POST("mobileservice?method=getShareLocationRights")
    suspend fun getShareLocationRights(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Shares several vehicle locations in one call.
     */
    @POST("mobileservice?method=sendLocationOfMultipleVehicle")
    suspend fun getShareMultipleVehicleLocation(
        @Body jsonObject: JsonObject
    ): ApiResponse<ShareLocationItem>

    /**
     * Path data for one vehicle between two String dates.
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
     * Live data for one vehicle, parsed as LiveVehicleResponse from the masteradapter package.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSingleVehicleLiveData")
    suspend fun getSingleVehicleLiveData(
        @Field("vehicle_id") vehicleItemId: Int,
    ): ApiResponse<LiveVehicleResponse>

    /**
     * Tooltip options for one vehicle through getTooltipOptions.
     */
    @POST("mobileservice?method=getTooltipOptions")
    suspend fun getSingleVehicleOptions(@Body jsonObject: JsonObject): ApiResponse<SingleVehicleOptionItem>

    /**
     * Trips detail, built on RequestParam with ReportApiWrapper.
     */
    @POST("mobileservice?method=getSmartSchoolTripsDetailStartAndEndCode")
    suspend fun getSmartSchoolTripsDetailStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripsSummaryDetailItem>>

    /**
     * Trips summary, built the same way as the trips detail.
     */
    @POST("mobileservice?method=getSmartSchoolTripsSummaryStartAndEndCode")
    suspend fun getSmartSchoolTripsSummaryStartAndEndCode(@Body startRequestParam: RequestParam): ReportApiWrapper<ArrayList<TripsSummaryItem>>

    /**
     * SMS and email detail for one vehicle.
     */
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

    /**
     * SMS and email summary through getSmsMailSummaryReport; a null vehicle_id is omitted.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSmsMailSummaryReport")
    suspend fun getSmsEmailSummary(
        @Field("user_id") id: Int,
        @Field("from_date") startDate: String,
        @Field("to_date") endDate: String,
        @Field("vehicle_id") vehicleId: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<SMSEmailSummayModel>>

    /**
     * Speed against distance report through getSpeedvsDistanceReport.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSpeedvsDistanceReport")
    suspend fun getSpeedVSDistance(
        @Field("UserId") id: Int, @Field("FromDate") startDate: String, @Field("ToDate") endDate: String,
        @Field("VehicleId") vehicleId: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<SpeedVsDistanceItem>>

    /**
     * Speed against distance widget data.
     */
    @POST("mobileservice?method=getSpeedVsDistance")
    suspend fun getSpeedVsDistanceWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Battery health through getBatteryHealth.
     */
    @POST("mobileservice?method=getBatteryHealth")
    suspend fun getStateOfHealthWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Form request to getCommandStatus, returned as a Single; the body overload below reaches a
     * different operation.
     */
    @POST("mobileservice?method=getCommandStatus")
    @FormUrlEncoded
    fun getStatusCommand(
        @Field("UserId") userId: Int,
        @Field("VehicleId") vehicleId: Int,
    ): Single<ApiResponse<StatusCommandBean>>

    /**
     * Although it shares the name getStatusCommand, this posts to getSendCommandResponse and
     * returns a raw JsonObject.
     */
    @POST("mobileservice?method=getSendCommandResponse")
    suspend fun getStatusCommand(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Door command status, using snake-case keys.
     */
    @POST("mobileservice?method=getDoorCommandStatus")
    @FormUrlEncoded
    fun getStatusCommandDoor(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
    ): Single<ApiResponse<StatusCommandBean>>

    /**
     * Command status for one GPS model, with its id sent as a String.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getStatusOfGPSModelCommand")
    suspend fun getStatusOfGPSModelCommand(
        @Field("gps_device_model_id") id: String
    ): ApiResponse<StatusOfGPSModel>

    /**
     * Stay-away zone widget data.
     */
    @POST("mobileservice?method=getStayAwayZoneWidgetData")
    suspend fun getStayAwayZoneWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Stay-in zone widget data.
     */
    @POST("mobileservice?method=getStayInZoneWidgetData")
    suspend fun getStayInZoneWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Stoppage detail through getStopPageDetailSummary.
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

    /**
     * Stoppage summary; a null vehicleId is omitted.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getStopPageSummary")
    suspend fun getStoppageSummary(
        @Field("userId") id: Int,
        @Field("fromDate") startDate: String,
        @Field("toDate") endDate: String,
        @Field("vehicleId") vehicleId: String?,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<StopSummaryItem>>

    /**
     * GET to a URL supplied at call time, returning a raw JsonObject.
     */
    @GET
    fun getStremStatusServer(@Url URL: String): Observable<JsonObject>

    /**
     * Sub-level users for announcements.
     */
    @POST("mobileservice?method=getAnnouncementSubLevelData")
    fun getSubLevelUserData(
        @Body subLevelUser: JsonObject
    ): Observable<ApiResponse<ArrayList<AddAnnouncementItem>>>

    /**
     * Connection status for an activation key; the result is an Observable of ApiResult.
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
     * Rx version; getTravelDetailData sends the same request and suspends.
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
     * Widget rights and tooltip configuration, returned as a raw JsonObject.
     */
    @POST("mobileservice?method=getTrakzeeToolTipWidgetRightsAndConfig")
    suspend fun getTrakzeeToolTipWidgetRightsAndConfig(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Trip against time widget data.
     */
    @POST("mobileservice?method=getTripVsTimeWidgetData")
    suspend fun getTripVsTimeWidgetData(@Body jsonObject: JsonObject): ApiResponse<ObjectModeBean>

    /**
     * Tracking widgets, parsed as TooltipBean.
     */
    @POST("mobileservice?method=getTrackingWidgets")
    suspend fun getTrackingWidgets(@Body jsonObject: JsonObject): ApiResponse<TooltipBean>

    /**
     * Timeline chart points, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTimelineChartData")
    suspend fun getTimeLineChartData(@Body jsonObject: JsonObject): ReportApiWrapper<ArrayList<TimeLineChartItem>>

    /**
     * Underweight widget data.
     */
    @POST("mobileservice?method=getUnderWeightWidgetData")
    suspend fun getUnderWeightWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Unwanted fleet usage widget data.
     */
    @POST("mobileservice?method=getUnwantedFleetUsage")
    suspend fun getUnwantedFleetUsageData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Trailer allocation widget data.
     */
    @POST("mobileservice?method=getTrailerAllocationWidgetData")
    suspend fun getTrailerAllocationWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Top battery faults through getTop5FaultsInBattery.
     */
    @POST("mobileservice?method=getTop5FaultsInBattery")
    suspend fun getTopFaultInBatteryData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Unplanned trip widget data.
     */
    @POST("mobileservice?method=getUnplannedTripWidgetData")
    suspend fun getUnplannedTripWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Temperature widget data.
     */
    @POST("mobileservice?method=getTemperatureWidgetData")
    suspend fun getTemperatureWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Today's job summary through getTrakzeeJobStatusSummaryReport.
     */
    @POST("mobileservice?method=getTrakzeeJobStatusSummaryReport")
    suspend fun getTodayJobSummary(@Body param: JsonObject): ReportApiWrapper<ArrayList<TodaysJobSummaryItem>>

    /**
     * Checkpoint status rows for one job.
     */
    @POST("mobileservice?method=getTrakzeeJobCheckPointStatusReport")
    suspend fun getTodayJobDetail(@Body param: JsonObject): ReportApiWrapper<ArrayList<TodayJobStatusDetailItem>>

    /**
     * Toll travel distance summary.
     */
    @POST("mobileservice?method=getTollTravelDistanceSummary")
    suspend fun getTollDistanceSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TollDistanceItem>>

    /**
     * Toll travel distance detail.
     */
    @POST("mobileservice?method=getTollTravelDistanceDetail")
    suspend fun getTollDistanceDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TollDistanceDetailItem>>

    /**
     * TPMS tab data.
     */
    @POST("mobileservice?method=getTpmsTabData")
    suspend fun getTpmsTabData(@Body jsonObject: JsonObject): ApiResponse<TPMSItem>

    /**
     * TPMS chart points, parsed as TireGraphModel.
     */
    @POST("mobileservice?method=getTPMSChartData")
    suspend fun getTpmsObjectData(@Body jsonObject: JsonObject): ApiResponse<TireGraphModel>

    /**
     * Dashboard widget rights; the body parameter is named feedbackData, a name used as it stands.
     */
    @POST("mobileservice?method=getUserDashboardWidgetRights")
    suspend fun getUserDashboardWidgetRights(@Body feedbackData: JsonObject): ApiResponse<WidgetRightsItem>

    /**
     * Travel summary; a null vehicleIds is omitted.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTravelSummary")
    suspend fun getTravelSummary(@Field("userId") userId: Int,
                                 @Field("fromDate") fromDate: String,
                                 @Field("toDate") toDate: String,
                                 @Field("vehicleId") vehicleIds: String?,
                                 @Field("Action") action: String,
                                 @Field("SubAction") subAction: String,
                                 @Field("ScreenId") screenId: String,
                                 @Field("ScreenType") screenType: String,
                                 @Field("EntityId") entityId: Int): ApiResponse<ArrayList<TravelAndStopSummaryItem>>

    /**
     * Today's job with the most alerts, parsed as JobWithMostMissedPointsItem.
     */
    @POST("mobileservice?method=getSmartWasteTodayJobMostAlert")
    suspend fun getTodayJobWithMostAlertData(@Body jsonObject: JsonObject): ApiResponse<JobWithMostMissedPointsItem>

    /**
     * Today's job with the most missed points.
     */
    @POST("mobileservice?method=getSmartWasteTodayJobMissedPoint")
    suspend fun getTodayJobWithMostMissedPointsData(@Body jsonObject: JsonObject): ApiResponse<JobWithMostMissedPointsItem>

    /**
     * Checkpoint detail rows through getSWMCheckpointStatus.
     */
    @POST("mobileservice?method=getSWMCheckpointStatus")
    suspend fun getTodaysJobDetailData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TodaysJobDetailItem>>

    /**
     * Today's job summary through getSWMTodayJobSummary.
     */
    @POST("mobileservice?method=getSWMTodayJobSummary")
    suspend fun getTodaysJobSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TodaysJobWasteSummaryItem>>

    /**
     * Unplanned usage summary, built on RequestParam.
     */
    @POST("mobileservice?method=getSchoolBusUnplandeUsageSummaryStartAndEndCode")
    suspend fun getUnplannedUsageSummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<UnplannedUsageSummaryItem>>

    /**
     * Unplanned usage detail.
     */
    @POST("mobileservice?method=getSchoolBusUnplandeUsageDetailStartAndEndCode")
    suspend fun getUnplannedUsageDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<UnplannedUsageDetailItem>>

    /**
     * Detail and summary share getBatteryTripReport; only the parse type differs.
     */
    @POST("mobileservice?method=getBatteryTripReport")
    suspend fun getTripEVDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TripEVDetailItem>>

    /**
     * Summary counterpart of getTripEVDetail.
     */
    @POST("mobileservice?method=getBatteryTripReport")
    suspend fun getTriPEVSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TripEVSummaryItem>>

    /**
     * Reads user settings through getUserCustomization; saveUserPlayBackSetting writes them back.
     */
    @POST("mobileservice?method=getUserCustomization")
    suspend fun getUserPlayBackSetting(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Actual trip detail, built on RequestParam.
     */
    @POST("mobileservice?method=getSchoolBusActualTripDetailStartAndEndCode")
    suspend fun getTripStatusDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<TripStatusDetailItem>>

    /**
     * All live school trips, parsed as SchoolLiveTripItem.
     */
    @POST("mobileservice?method=getAllSmartBusTripData")
    suspend fun getTripLiveTrackingData(@Body param: RequestParam): ApiResponse<SchoolLiveTripItem>

    /**
     * Temperature status rows.
     */
    @POST("mobileservice?method=getTemperatureStatus")
    suspend fun getTemperatureStatus(@Body param: JsonObject): ApiResponse<ArrayList<TemperatureStatusItem>>

    /**
     * Temperature summary, built on RequestParam with ReportApiWrapper.
     */
    @POST("mobileservice?method=getMobileTemperatureSummaryFromStartCode")
    suspend fun getTemperatureSummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<MasterTemperatureSummaryItem>>

    /**
     * Temperature detail.
     */
    @POST("mobileservice?method=getMobileTemperatureDetailFromStartCode")
    suspend fun getTemperatureDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<MasterTemperatureDetailItem>>

    /**
     * Temperature detail summary.
     */
    @POST("mobileservice?method=getMobileTemperatureDetailSummaryFromStartCode")
    suspend fun getTemperatureDetailSummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<MasterTemperatureDetailSummaryItem>>

    /**
     * Daily temperature detail.
     */
    @POST("mobileservice?method=getTemperatureDailySummaryDetail")
    suspend fun getTemperatureDailyDetail(@Body param: RequestParam): ReportApiWrapper<ArrayList<TemperatureDailyDetailItem>>

    /**
     * Daily temperature summary.
     */
    @POST("mobileservice?method=getTemperatureDailySummary")
    suspend fun getTemperatureDailySummary(@Body param: RequestParam): ReportApiWrapper<ArrayList<TemperatureDailySummaryItem>>

    /**
     * Trailer activity summary.
     */
    @POST("mobileservice?method=getTrailerActivitySummaryResponse")
    suspend fun getTrailerActivitySummaryData(@Body param: RequestParam): ReportApiWrapper<ArrayList<TrailerActivitySummaryItem>>

    /**
     * Trailer activity detail.
     */
    @POST("mobileservice?method=getTrailerActivityDetailResponse")
    suspend fun getTrailerActivityDetailData(@Body param: RequestParam): ReportApiWrapper<ArrayList<TrailerActivityDetailItem>>

    /**
     * Fuel stations as DefaultItem rows.
     */
    @POST("mobileservice?method=getUserFuelStation")
    suspend fun getUserFuelStation(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Maintenance types as DefaultItem rows.
     */
    @POST("mobileservice?method=getUserMaintenanceType")
    suspend fun getUserMaintenanceType(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Branches as DefaultItem rows; getUserBranchForFilter reaches the same operation and parses
     * filter items.
     */
    @POST("mobileservice?method=getUserBranch")
    suspend fun getUserBranch(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Companies as DefaultItem rows; getUserCompanyForFilter parses the same reply as filter
     * items.
     */
    @POST("mobileservice?method=getUserCompany")
    suspend fun getUserCompany(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Company and branch trips through getCompanyBranchWiseTripsInArray.
     */
    @POST("mobileservice?method=getCompanyBranchWiseTripsInArray")
    suspend fun getTrips(@Body jsonObject: JsonObject): ApiResponse<ArrayList<TripJobData>>

    /**
     * Sub-resellers for an admin and reseller, both given as Strings.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSubReseller")
    suspend fun getSubReseller(@Field("UserId") userId: Int,
                               @Field("AdminId") adminId: String,
                               @Field("ResellerId") resellerId: String): ApiResponse<ArrayList<SubResellerItem>>

    /**
     * IMEI devices of one sub-reseller.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSubResellerIMEIDevice")
    suspend fun getSubResellerIMEIDevice(@Field("subreseller_id") subResellerId: String): ApiResponse<InventoryIMEIData>

    /**
     * Sub-users for a company and location.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSubUser")
    suspend fun getSubUser(@Field("company_id") companyId: String,
                           @Field("location_id") locationId: String): ApiResponse<ArrayList<SubAccountModel>>

    /**
     * System log summary; a null vehicleIds is omitted.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getSystemLogSummaryData")
    suspend fun getSystemLogReportData(@Field("userId") userId: Int,
                                       @Field("vehicleId") vehicleIds: String?,
                                       @Field("Action") action: String,
                                       @Field("SubAction") subAction: String,
                                       @Field("ScreenId") screenId: String,
                                       @Field("ScreenType") screenType: String,
                                       @Field("EntityId") entityId: Int): ApiResponse<ArrayList<SystemLogReportItem>>

    /**
     * Tire brands offered in the filter.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTireBrandData")
    suspend fun getTireBrandFilterData(@Field("UserId") userId: Int): ApiResponse<ArrayList<TireBrandFilterItem>>

    /**
     * Event detail for one tire, given as an Int TireId.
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
     * Tire event summary. The tireBrand Int is sent under TireBrand, and a null company_id is
     * dropped.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTireEventSummary")
    suspend fun getTireEventSummaryData(@Field("company_id") companyId: String?,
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

    /**
     * Tire status, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getTireStatus")
    suspend fun getTireStatus(@Body param: JsonObject): ReportApiWrapper<ArrayList<TireStatusNewItem>>

    /**
     * The tireId argument is sent as TireBrand.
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
     * Today's alerts for one alarm category, given as an Int.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashBoardAlertJson")
    fun getTodayAlertData(@Field("userId") userId: Int,
                          @Field("alarmCategoryId") alarmCategoryId: Int): Observable<ApiResponse<TodayAlertItem>>

    /**
     * Second-level alert detail, wrapped in ReportApiWrapper.
     */
    @POST("mobileservice?method=getVehicleAlertDetail")
    suspend fun getTrakzeeAlertDataSecondLevel(@Body param: JsonObject): ReportApiWrapper<ArrayList<AlertDetailCardItem>>

    // The service method name is sent as a form field
    @FormUrlEncoded
    @POST("mobileservice")
    fun getTrakzeeFilterData(@Field("method") method: String,
                             @Field("UserId") userId: Int): Observable<ApiResponse<ArrayList<FilterItems>>>

    /**
     * Object list for a user.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTrakzeeObjectList")
    fun getTrakzeeObjectList(@Field("UserId") userId: Int): Observable<ApiResponse<ArrayList<ObjectItem>>>

    /**
     * Suspend twin of getTravelDetailSummary.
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
     * Trip detail for one vehicle, given as an Int vehicle_id.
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
     * Trip summary; a null vehicleIds is omitted.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getTripSummary")
    suspend fun getTripSummary(@Field("UserId") userId: Int,
                               @Field("fromDate") fromDate: String,
                               @Field("toDate") toDate: String,
                               @Field("vehicleId") vehicleIds: String?,
                               @Field("Action") action: String,
                               @Field("SubAction") subAction: String,
                               @Field("ScreenId") screenId: String,
                               @Field("ScreenType") screenType: String,
                               @Field("EntityId") entityId: Int): ApiResponse<ArrayList<TripSummaryItem>>

    /**
     * Unit settings for a user, parsed as one UnitItem.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getUnitData")
    suspend fun getUnitData(@Field("UserId") userId: Int): ApiResponse<UnitItem>

    /**
     * Same getUserBranch operation as getUserBranch, parsed into the report filter model's
     * FilterItems.
     */
    @POST("mobileservice?method=getUserBranch")
    suspend fun getUserBranchForFilter(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<welratec.trakzee.widget.filter.reportfilter.model.FilterItems>>

    /**
     * Same getUserCompany operation, parsed into the report filter model's FilterItems.
     */
    @POST("mobileservice?method=getUserCompany")
    suspend fun getUserCompanyForFilter(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<welratec.trakzee.widget.filter.reportfilter.model.FilterItems>>

    /**
     * Users for a company, vehicle and branch; every field is required.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getUserData")
    fun getUserData(@Field("UserId") userId: Int,
                    @Field("CompanyId") companyId: String,
                    @Field("VehicleId") vehicleId: String,
                    @Field("BranchId") branchId: String): Observable<ApiResponse<ArrayList<UserBean>>>

    /**
     * User-defined labels, parsed as RenameLabelModel rows.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getUserDefinedLabels")
    suspend fun getUserLabelData(@Field("UserId") userId: Int): ApiResponse<ArrayList<RenameLabelModel>>

    /**
    * Retrofit endpoints of the VTS mobile service: vehicle data, tire and
    * violation reports, work hours, widgets, uploads and settings.
    */

    /*Add Device Start*/
    @FormUrlEncoded
    @POST("mobileservice")
    fun setAddDeviceData(
        @Field("method") method: String,
        @Field("resellerId") resellerId: Int,
        @Field("companyId") companyId: Int,
        @Field("companyName") companyName: String,
        @Field("branchId") branchId: Int,
        @Field("branchName") branchName: String,
        @Field("UserId") userId: Int,
        @Field("LoginId") loginId: String,
        @Field("Pwd") pwd: String,
        @Field("MobileNumber") mobileNumber: String,
        @Field("ThemeId") themeId: Int,
        @Field("UserGroupId") userGroupId: Int,
        @Field("VehicleNumber") vehicleNumber: String,
        @Field("VehicleModelId") vehicleModelId: Int,
        @Field("SimNumber") simNumber: String,
        @Field("ImeiNo") imeiNo: String,
        @Field("DeviceModelId") deviceModelId: Int,
        @Field("UserName") userName: String,
        @Field("ExpiryDate") expireDate: String,
        @Field("portdata") portdata: String
    ): Call<ApiResult>

    /*Vehicle Maintenance Start*/
    @FormUrlEncoded
    @POST("mobileservice?method=isVehicleInMaintenance")
    fun isVehicleInMaintenance(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: String
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Body overload of isVehicleInMaintenance; it reaches the same operation and returns the same
     * result.
     */
    @POST("mobileservice?method=isVehicleInMaintenance")
    fun isVehicleInMaintenance(@Body isMaintenanceJson: JsonObject): Observable<ApiResponse<JsonObject>>

    /*Vehicle Maintenance End*/

    /*Map Setting Start*/
    @POST("mobileservice?method=setUserMapType")
    suspend fun setUserMapType(@Body jsonObject: JsonObject): ApiResponse<Any>

    /*Map Setting End*/

    @POST
    suspend fun insertMobileApiLog(
        @Url url: String, @Body jsonArray: JsonArray
    ): ApiResponse<Any>

    /**
     * The path comes from ApiConstant. No parameters or body are sent.
     */
    @POST(ApiConstant.API_LANGUAGE_LIST)
    fun vtsLanguageList(): Observable<ApiResponse<ArrayList<LanguageModel>>>

    /**
     * Words for one language; the path comes from ApiConstant and the body from the caller.
     */
    @POST(ApiConstant.API_LANGUAGE_WORD)
    fun vtsLanguageWord(@Body languageWordJson: JsonObject): Observable<ApiResponse<WordModel>>

    // Routing API (OSM)
    @GET("gosmore.php")
    fun getWayPoint(
        @Query("format") responseFormat: String,
        @Query("flat") sourceLat: Double,
        @Query("flon") sourceLon: Double,
        @Query("tlat") destinationLat: Double,
        @Query("tlon") destinationLon: Double,
        @Query("v") transportType: String,
        @Query("layer") layer: String
    ): Observable<JsonObject>

    // Routing API (Google)
    @GET("json")
    fun getWayPoint(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("sensor") sensor: String,
        @Query("mode") mode: String,
        @Query("alternatives") alternatives: String,
        @Query("key") key: String
    ): Observable<WayPointItem>

    // Get Web Vs Mobile Use Widget Data
    @POST("mobileservice?method=getWebVsMobileUsersWidgetData")
    suspend fun getWebVsMobileUsersWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<ObjectModeBean>

    // Get Zone OverSpeeding Widget Data
    @POST("mobileservice?method=getZoneOverSpeedWidgetData")
    suspend fun getZoneOverSpeedingWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<WidgetBean>

    // Get ZoneOverStayViolation Widget Data
    @POST("mobileservice?method=getZoneOverStayViolationWidgetData")
    suspend fun getZoneOverStayViolationWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<WidgetBean>

    // Get Vehicle Status Widget Data
    @POST("mobileservice?method=getVehicleStatusWidgetData")
    suspend fun getVehicleStatusWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<WidgetBean>

    // Get Vehicle Running Widget Data
    @POST("mobileservice?method=getSWMJobVehiclesStatus")
    suspend fun getVehicleRunningWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<VehicleRuntimeStatusWidgetBean>

    // Get Vehicle Work Efficiency
    @POST("mobileservice?method=getWorkEfficiencyWidget")
    suspend fun getWorkEfficiency(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    // Get Violation Log Widget Data
    @POST("mobileservice?method=getViolationLogWidgetData")
    suspend fun getViolationLogWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<ObjectModeBean>

    // Get Vehicle Halt Area Widget Data
    @POST("mobileservice?method=getSWMVehicleHaltArea")
    suspend fun getVehicleHaltAreaWidgetData(@Body jsonObject: JsonObject):
            ApiResponse<VehicleHaltAreaWidgetBean>

    // Get Work Hour Summary
    @POST("mobileservice?method=getTrakzeeWorkHourReport")
    suspend fun getWorkHourSummary(@Body param: JsonObject): ApiResponse<ArrayList<WorkHourSummaryItem>>

    // Get Work Hour Detail
    @POST("mobileservice?method=getTrakzeeWorkHourReportDetail")
    suspend fun getWorkHourDetail(@Body param: JsonObject): ApiResponse<ArrayList<WorkHourDetailItem>>

    // Work Hours Vs Fuel Mileage
    @POST("mobileservice?method=getWorkHourVsFuelMileage")
    suspend fun getWorkHourVsFuelMileage(@Body param: JsonObject):
            ApiResponse<ArrayList<WorkHourVsFuelMileageItem>>

    /*Elock*/
    // Get Elock Summary
    @POST("mobileservice?method=getElockViolationSummary")
    suspend fun getViolationSummaryData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ViolationSummaryItem>>

    // Get Elock Violation detail
    @POST("mobileservice?method=getElockViolationDetail")
    suspend fun getViolationDetailData(@Body jsonObject: JsonObject): ApiResponse<ArrayList<ViolationDetailItem>>

    // KYC
    // Get Vehicle KYC
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleKycData")
    fun getVehicleKycData(
        @Field("user_id") userId: Int,
        @Field("ProjectId") projectId: Int,
        @Field("vehicle_id") vehicleId: Int
    ): Observable<ApiResponse<KYCDetailItem>>
    // KYC

    // Cost Report
    @POST("mobileservice?method=vehicleCostReport")
    suspend fun getVehicleCostSummary(@Body jsonObject: JsonObject): ApiResponse<ArrayList<VehicleCostSummaryItem>>

    /**
     * Vehicle models, fetched with no parameters.
     */
    @POST("mobileservice?method=getVehicleModel")
    fun getVehicleModel(): Observable<ApiResponse<VehicleModelItem>>

    /**
     * Vehicles for a company; a null BranchId is left out of the form.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleData")
    fun getVehicleData(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String,
        @Field("BranchId") type: String?
    ): Observable<ApiResponse<ArrayList<VehicleItems>>>

    /**
     * Sends the same request as getUserVehicle; the two methods differ only in name.
     */
    @POST("mobileservice?method=getUserVehicle")
    suspend fun getUserVehicleForFilter(
        @Body loginRequestJson: JsonObject
    ): ApiResponse<ArrayList<VehicleItem>>

    /**
     * Vehicles for a user.
     */
    @POST("mobileservice?method=getUserVehicle")
    suspend fun getUserVehicle(
        @Body userVehicleJson: JsonObject
    ): ApiResponse<ArrayList<VehicleItem>>

    /**
     * Expense overview rows; addUserVehicleExpense adds new ones.
     */
    @POST("mobileservice?method=getUserVehicleExpense")
    suspend fun getUserVehicleExpense(
        @Body loginRequestJson: JsonObject
    ): ApiResponse<ArrayList<ExpenseOverViewItem>>

    /**
     * Shares the name getVehicleData with the form call, but posts to getVehicleByMaintenance with
     * a body.
     */
    @POST("mobileservice?method=getVehicleByMaintenance")
    fun getVehicleData(
        @Body vehicleBymaintenanceDataJson: JsonObject
    ): Observable<ApiResponse<ArrayList<VehicleItems>>>

    /**
     * Utilization summary rows.
     */
    @POST("mobileservice?method=getUtilizationReport")
    suspend fun getUtilizationSummary(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<UtilizationSummaryItem>>

    /**
     * Maintenance date for a vehicle, returned as a raw JsonObject.
     */
    @POST("mobileservice?method=getVehicleMaintenanceDate")
    fun getVehicleMaintenanceDate(
        @Body maintenanceDate: JsonObject
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Users found by reseller, company and branch ids, with the operation chosen by method.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getUsers(
        @Field("method") method: String,
        @Field("reseller_id") resellerId: Int,
        @Field("company_id") companyId: Int,
        @Field("branch_id") branchId: Int,
    ): Call<ApiResult>

    /**
     * Theme for a reseller, returned through a Call.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getVTSTheme(
        @Field("method") method: String,
        @Field("reseller_id") resellerId: Int
    ): Call<ApiResult>

    /**
     * Current vehicle positions through getVehiclesCurrentPossition; ProjectId is a String here.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehiclesCurrentPossition")
    fun getVehiclesPosition(
        @Field("UserId") userId: Int,
        @Field("ProjectId") projectId: String,
        @Field("vehicle_id") vehicleId: String
    ): Observable<ApiResponse<VorVehiclePositionItem>>

    /**
     * Utilization chart data in a date range.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleUtilization")
    fun getVehicleUtilization(
        @Field("UserId") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String
    ): Observable<ApiResponse<ArrayList<VorVehicleUtilizationModel>>>

    /**
     * Utilization detail with Int company, branch and model ids.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleOnRentVehicleUtilizationDetailReport")
    fun getVehicleUtilizationDetail(
        @Field("user_id") userId: Int,
        @Field("company_id") companyId: Int,
        @Field("branch_id") branchId: Int,
        @Field("vehicle_model_id") vehicleModelId: Int,
        @Field("from_date_time") fromDate: String,
        @Field("to_date_time") toDate: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<VehicleUtilizationDetailItem>>

    /**
     * Utilization summary with the same filters sent as Strings.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleOnRentVehicleUtilizationSummaryReport")
    fun getVehicleUtilizationSummary(
        @Field("user_id") userId: Int,
        @Field("from_date_time") fromDate: String,
        @Field("to_date_time") toDate: String,
        @Field("company_id") companyId: String,
        @Field("branch_id") branchId: String,
        @Field("vehicle_model_id") vehicleModelId: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): Observable<ApiResponse<VehicleUtilizationItem>>

    /**
     * Sets parking from the caller's body.
     */
    @POST("mobileservice?method=setParking")
    fun setParking(
        @Body parkingJson: JsonObject
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Starts a trip through the getClassifyTripStatus operation. trip_status is an Int, and the
     * extra location and trip_name fields set this call apart from getClassifyTripStatus.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getClassifyTripStatus")
    /** Classified Trip */
    fun startClassifiedTrip(
        @Field("imei_no") imeiNo: Long,
        @Field("trip_status") tripStatus: Int,
        @Field("location") location: String,
        @Field("trip_name") tripName: String,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    )
            : Observable<ApiResponse<JsonObject>>

    /**
     * Rx form of the tooltip data; getVehicleToolTipDataForMobile is the suspend twin.
     */
    @POST("mobileservice?method=getVehicleToolTipDataForMobile")
    fun getVehiclePopWindowData(
        @Body jsonObject: JsonObject
    )
            : Observable<ApiResponse<TooltipBean>>

    /**
     * Suspend twin of getVehiclePopWindowData.
     */
    @POST("mobileservice?method=getVehicleToolTipDataForMobile")
    suspend fun getVehicleToolTipDataForMobile(
        @Body jsonObject: JsonObject
    )
            : ApiResponse<TooltipBean>

    // Tire Report
    @POST("mobileservice?method=getObjectTireReport")
    suspend fun getVehicleTireSummary(
        @Body vehicleTireObject: JsonObject
    ): ApiResponse<ArrayList<VehicleTireAllocationTireSummaryModel>>

    /**
     * Tire event summary rows through getObjectTireEventSummaryReport.
     */
    @POST("mobileservice?method=getObjectTireEventSummaryReport")
    suspend fun getVehicleTireDetail(
        @Body vehicleTireEventsObject: JsonObject
    ): ApiResponse<ArrayList<TireEventsModel>>

    /**
     * Tire event rows, returned through an Observable.
     */
    @POST("mobileservice?method=getObjectTireEventReport")
    fun getVehicleTireDetailSummary(
        @Body vehicleTireEventsObject: JsonObject
    ): Observable<ApiResponse<ArrayList<EventModel>>>

    // Fuel sensor drop down
    @POST("mobileservice?method=getSensorDetailData")
    suspend fun getfuelSensorDropDownData(
        @Body jsonObject: JsonObject
    ): ApiResponse<FuelSensorDropDownItem>

    /**
     * Sends an SMS command with the APN, user name, password and SIM number, all as form fields.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=sendSMSCommandToDevice")
    fun sendSMSCommandToDevice(
        @Field("gps_device_model_id") gpsDeviceModelId: String,
        @Field("admin_id") adminId: String,
        @Field("reseller_id") resellerId: String,
        @Field("company_id") companyId: String,
        @Field("apn") apn: String,
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("sim_number") simNumber: String
    ): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("mobileservice?method=sendEmailInvoice")
    /** Send Email function Call */
    fun sendEmail(
        @Field("UserId") userId: Int,
        @Field("email") email: String,
        @Field("invoice_no") invoiceNumber: Int
    )
            : Observable<ApiResponse<JsonObject>>

    /**
     * Requests an OTP for an e-lock.
     */
    @POST("mobileservice?method=sendElockAuthenticationOtp")
    suspend fun sendElockAuthenticationOtp(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Saves the report view mode the user chose.
     */
    @POST("mobileservice?method=setReportViewSelection")
    suspend fun setReportViewMode(@Body jsonObject: JsonObject): ApiResponse<Any>

    /**
     * Saves the user's language choice.
     */
    @POST("mobileservice?method=setUserLanguages")
    suspend fun setLanguage(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Adds a comment to an alert; getCommentReason supplies the reasons that can be picked.
     */
    @POST("mobileservice?method=addAlertComment")
    suspend fun setAlertComment(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Records live streaming history.
     */
    @POST("mobileservice?method=setLiveStreamingHistory")
    fun setLiveStreamingHistory(@Body jsonObject: JsonObject): Observable<ApiResponse<JsonObject>>

    /** Dashboard Dashboard Dashboard Dashboard Dashboard Dashboard Dashboard **/

    @POST(ApiConstant.API_GET_TOOLTIP_DATA)
    fun getTooltipData(): Observable<ApiResponse<TooltipBean>>

    /**
     * Saves tooltip customization; getTooltipData reads it back.
     */
    @POST("mobileservice?method=saveTooltipCustomization")
    fun saveTooltipCustomization(
        @Body jsonObject: JsonObject
    )
            : Observable<ApiResponse<JsonObject>>

    /**
     * Saves a schedule command with all of its settings packed into the data string.
     */
    @POST(
        "mobileservice?method=saveCommandSchedule"
    )
    /**
     * ScreenId and ScreenType fall back to fixed defaults when the caller leaves them out; Action,
     * EntityId and SubAction have no defaults.
     */
    @FormUrlEncoded
    fun insertScheduleCommandData(
        @Field("data") data: String,
        @Field("Action") actionName: String,
        @Field("EntityId") entityId: String,
        @Field("ScreenId") screenId: String = "2745",
        @Field("ScreenType") screenType: String = "Detail",
        @Field("SubAction") subAction: String
    ): Observable<ApiResponse<Any?>>

    @POST("mobileservice?method=setAnnouncementData")
    @Multipart
    suspend fun saveAnnouncement(
        @Part("data") data: RequestBody,
        @Part attachmentFile: MultipartBody.Part
    ): ApiResponse<Any>

    /**
     * Saves a schedule whose settings travel in one data string.
     */
    @POST(
        "mobileservice?method=saveSchedule"
    )
    /**
     * Returns an Observable of ApiResponse<Any>, so the reply payload is not typed.
     */
    @FormUrlEncoded
    fun saveScheduleData(
        @Field("data") data: String
    ): Observable<ApiResponse<Any>>

    /**
     * Playback request through setStreamingStatus. The fromtime and totime values are Longs, and
     * every other field is required.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setStreamingStatus")
    fun setStreamingStatus(
        @Field("vehicleid") vehicleId: Int,
        @Field("videotype") videoType: String,
        @Field("fromtime") fromTime: Long,
        @Field("totime") toTime: Long,
        @Field("channelid") channelId: String,
        @Field("ip_device_media_service") receiverIp: String,
        @Field("device_type") deviceType: String,
        @Field("imeino") imeiNo: Long,
        @Field("UserId") userId: Int,
    )
            : Observable<ApiResponse<JsonObject>>

    /**
     * Video history files for one request_id.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVideoHistoryFileList")
    fun getVideoHistoryFileList(
        @Field("request_id") requestId: Int,
        @Field("UserId") userId: Int,
    )
            : Observable<ApiResponse<JsonObject>>

    /** User Setting User Setting User Setting User Setting User Setting User Setting User Setting**/

    @POST("mobileservice?method=saveUserCustomization")
    suspend fun saveUserPlayBackSetting(
        @Body jsonObject: JsonObject
    )
            : ApiResponse<JsonObject>

    /**
     * Saves the dashboard date filter.
     */
    @POST("mobileservice?method=saveUserDashboardDateFilter")
    suspend fun saveUserDashboardDateFilter(
        @Body jsonObject: JsonObject
    )
            : ApiResponse<JsonObject>

    /**
     * Saves user feedback.
     */
    @POST("mobileservice?method=saveUserFeedBack")
    suspend fun saveUserFeedBack(
        @Body feedbackData: JsonObject
    ): ApiResponse<JsonObject>

    /** Vor Vor Vor Vor Vor **/
    @POST(ApiConstant.API_GET_GEO_FENCE_VEHICLE)
    fun getGeoFenceVehicle(@Body getNotificationCount: JsonObject?): Observable<ApiResponse<JsonObject?>?>?

    @FormUrlEncoded
    @POST("mobileservice?method=setStreamingStatus")
    fun stopMdvrLiveVideo(
        @Field("UserId") userId: Int,
        @Field("videotype") videoType: String,
        @Field("imeino") imeiNo: Long,
        @Field("vehicleid") vehicleId: Int,
        @Field("channelid") channelId: String,
        @Field("device_type") deviceType: String,
        @Field("event_by") eventBy: String,
        @Field("request_id") requestId: Int,
        @Field("time") time: Int
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Turns geofence display on or off; ShowGeofence is sent as true or false.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setGeofenceTooltip")
    fun showHideGeofence(
        @Field("UserId") userId: Int,
        @Field("ShowGeofence") isShowGeofence: Boolean
    ): Observable<ApiResult>

    /**
     * Location-wise chart data in a date range.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getLocationWiseChart")
    fun getVorLocationWiseData(
        @Field("UserId") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
    ): Observable<ApiResponse<ArrayList<VorLocationWiseModel>>>

    /**
     * Dashboard and vehicle data through LiveTrackingOnVehicleOnRent.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=LiveTrackingOnVehicleOnRent")
    fun getVorDashboardAndVehicleData(
        @Field("UserId") userId: Int,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String,
    ): Observable<ApiResponse<VorDashboardAndVehicleModel>>

    /**
     * Multipart order. Retrofit skips a null part, so a null file or a null RequestBody value is
     * simply absent from the request.
     */
    @Multipart
    @POST("mobileservice?method=saveRentInvoice")
    fun placeOrder(
        @Part("UserId") userId: Int,
        @Part file: MultipartBody.Part?,
        @Part("Name") name: RequestBody?,
        @Part("email") emailId: RequestBody?,
        @Part("contact_no") contactNumber: RequestBody?,
        @Part("address") address: RequestBody?,
        @Part("type") type: RequestBody?,
        @Part("duration") duration: Int,
        @Part("charges") charges: Double,
        @Part("initial_payment") initialPayment: Double,
        @Part("Id_proof") idProof: RequestBody?,
        @Part("vehicle_id") vehicleId: RequestBody?,
        @Part("company_id") companyId: Int,
        @Part("out_side_geofence_vehicle_id") outSideGeoFenceVehicleId: RequestBody?
    ): Observable<ApiResponse<VorGenerateInvoiceItem>>

    /**
     * Multipart expense save. Int, Long and Double parts pass through the configured converter,
     * and a null expenseDocumentFile is left out of the request.
     */
    @Multipart
    @POST("mobileservice?method=expense")
    suspend fun saveAndUploadExpenseData(
        @Part("user_id") userId: Int,
        @Part("project_id") projectId: Int,
        @Part("mode") mode: Int,
        @Part("company_id") companyId: RequestBody?,
        @Part("branch_id") branchId: RequestBody?,
        @Part("vehicle_id") vehicleId: RequestBody?,
        @Part("category_id") categoryId: Int,
        @Part("type_id") typeId: Int,
        @Part("sub_type_id") subTypeId: Int,
        @Part("sub_type_name") subTypeName: RequestBody?,
        @Part("amount") amount: Double,
        @Part("description") description: RequestBody?,
        @Part("from_date") fromDate: Long,
        @Part("to_date") toDate: Long,
        @Part("engine_hour") workHour: Int,
        @Part("odometer") odometer: Double,
        @Part("filled_liter") filledLiter: Double,
        @Part("expense_id") expenseId: Int,
        @Part("reference_no") referenceNumber: RequestBody?,
        @Part("fuel_source_id") fuelSourceId: Int,
        @Part("fuel_source_name") fuelSourceName: RequestBody?,
        @Part("fuel_type_id") fuelTypeId: Int,
        @Part("location") location: RequestBody?,
        @Part("image_name") fileName: RequestBody?,
        @Part("path") filePath: RequestBody?,
        @Part expenseDocumentFile: MultipartBody.Part?
    ): ApiResponse<ExpenseOverViewItem>

    /**
     * The path comes from ApiConstant, and the body may be null.
     */
    @POST(ApiConstant.API_GET_EXPENSE_TYPE)
    suspend fun getExpenseTypeData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<ExpenseTypeItem>

    /**
     * Expense sub-types, using a path from ApiConstant.
     */
    @POST(ApiConstant.API_GET_EXPENSE_SUB_TYPE)
    suspend fun getExpenseSubTypeData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<ExpenseSubTypeItem>

    /**
     * Fuel types, using a path from ApiConstant.
     */
    @POST(ApiConstant.API_GET_FUEL_TYPE)
    suspend fun getFuelTypeData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<FuelTypeItem>

    /**
     * Fuel sources, using a path from ApiConstant.
     */
    @POST(ApiConstant.API_GET_FUEL_SOURCE)
    suspend fun getFuelSourceData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<FuelSourceItem>

    // Get Temp adn Rule FieldsRules
    @get:GET(ApiConstant.API_GET_OBD_CONFIG)
    val tempAndRuleFields: Observable<ApiResponse<OBDConfig?>?>?

    @POST(ApiConstant.API_GET_SWM_JOB_VEHICLES_STATUS)
    suspend fun getSWMJobVehiclesStatus(@Body loginRequestJson: JsonObject): ApiResponse<JsonObject>

    /**
     * Incident types, parsed as IncidentModel rows.
     */
    @POST(ApiConstant.API_GET_INCIDENT_SWM_EVENTS)
    suspend fun getIncidentTypes(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<IncidentModel>>

    /**
     * SOS alerts, parsed as SOSAlertsItem rows.
     */
    @POST(ApiConstant.API_GET_SOS_ALERT)
    suspend fun getSOSAlerts(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<SOSAlertsItem>>

    /**
     * Vehicles assigned to the user, returned as a raw JsonObject.
     */
    @POST(ApiConstant.API_GET_USER_ASSIGN_VEHICLES)
    suspend fun getUserAssignVehicles(@Body loginRequest: JsonObject): ApiResponse<JsonObject>

    /**
     * Sorted OBD configuration; saveObdSortedList writes it back.
     */
    @POST(ApiConstant.API_GET_SORTING_OBD_CONFIG)
    suspend fun getObdSortedList(@Body loginRequest: JsonObject): ApiResponse<JsonObject>

    /**
     * Saves the sorted OBD configuration.
     */
    @POST("mobileservice?method=setSortedObdConfig")
    suspend fun saveObdSortedList(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    // Call Api save table form data
    @POST("mobileservice")
    suspend fun saveTableFormData(
        @Query("method") methodName: String, @Body jsonObject: JsonObject
    ): ApiResponse<JsonObject>

    /**
     * E-lock configuration; both the payload and the response are nullable.
     */
    @POST(ApiConstant.API_GET_ELOCK_CONFIG)
    suspend fun getElockConfig(
        @Body jsonObject: JsonObject
    ): ApiResponse<JsonObject?>?

    @POST(ApiConstant.API_SET_PLAY_BACK_STREAMING_STATUS)
    @FormUrlEncoded
    suspend fun callSetStreamingStatus(
        @Field(ApiKey.USER_ID) userId: Int,
        @Field(ApiKey.VIDEO_TYPE) videoType: String?,
        @Field(ApiKey.IMEI_NO) imeiNo: String?,
        @Field(ApiKey.VEHICLE_ID) vehicleId: Int,
        @Field("channelid") channelId: String?,
        @Field("device_type") deviceType: String?,
        @Field(ApiKey.EVENT_BY) eventBy: String?,
        @Field("request_id") requestId: Int,
        @Field("time") time: Int
    ): ApiResponse<JsonObject>

    // Holds the request methods for updating the FCM token, submitting vehicle KYC data,
    // uploading breakdown and vehicle document attachments, and validating a fuel formula.
    @POST("mobileservice?method=updateFcmToken")
    suspend fun updateFcmToken(@Body param: RequestParam): ApiResponse<Any>

    /**
     * Multipart KYC upload. All three files are required, and each proof type is an Int.
     */
    @Multipart
    @POST("mobileservice?method=updateVehicleKycData")
    fun updateVehicleKycData(
        @Part("user_id") userId: Int,
        @Part("ProjectId") projectId: Int,
        @Part("vehicle_id") vehicleId: Int,
        @Part("address_proof_type") addressProofType: Int,
        @Part("address_proof_proof_no") addressProofNo: RequestBody,
        @Part("identity_proof_type") identityProofType: Int,
        @Part("identity_proof_proof_no") identityProofNo: RequestBody,
        @Part("vehicle_proof_type") vehicleProofType: Int,
        @Part("vehicle_proof_proof_no") vehicleProofNo: RequestBody,
        @Part addressProofFile: MultipartBody.Part,
        @Part identityProofFile: MultipartBody.Part,
        @Part vehicleProofFile: MultipartBody.Part
    ): Observable<ApiResponse<Any>>

    /**
     * Breakdown image upload. A null attachmentFile is skipped, so only the text parts are sent.
     */
    @Multipart
    @POST("mobileservice?method=breakdownUploadImages")
    suspend fun uploadBreakdownAttachmentImages(
        @Part("maintenance_id") maintenanceId: Int,
        @Part("breakdown_type_id") componentId: Int,
        @Part("path") pathBody: RequestBody,
        @Part("name") nameBody: RequestBody,
        @Part attachmentFile: MultipartBody.Part?
    ): ApiResponse<JsonObject>

    /**
     * Vehicle document upload with text parts; a null vehicleDocumentFile is skipped.
     */
    @Multipart
    @POST("mobileservice?method=uploadMiniImage")
    suspend fun uploadObjectDocuments(
        @Part("vehicle_id") vehicleId: Int,
        @Part("company_id") companyId: Int,
        @Part("document_type_id") documentTypeId: Int,
        @Part("upload_file_name") fileName: RequestBody,
        @Part("path") filePath: RequestBody,
        @Part("userdate_format") userDateFormat: RequestBody,
        @Part("issue_date") issueDate: RequestBody,
        @Part("expiry_date") expiryDate: RequestBody,
        @Part("document_name") documentName: RequestBody,
        @Part vehicleDocumentFile: MultipartBody.Part?
    ): ApiResponse<JsonObject>

    /**
     * Validates a fuel formula through validateExpression, and returns the reply as a JsonObject.
     */
    @POST("mobileservice?method=validateExpression")
    suspend fun validateFuelFormula(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    // Inventory IMEI availability lookups; the sub-reseller id defaults to an empty string.
}
