package welratec.trakzee.remote

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url
import welratec.trakzee.models.EventModel
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.models.FuelSensorDropDownItem
import welratec.trakzee.models.KYCDetailItem
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.TireEventsModel
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.UtilizationSummaryItem
import welratec.trakzee.models.VehicleCostSummaryItem
import welratec.trakzee.models.VehicleHaltAreaWidgetBean
import welratec.trakzee.models.VehicleItem
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.models.VehicleRuntimeStatusWidgetBean
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.models.ViolationDetailItem
import welratec.trakzee.models.ViolationSummaryItem
import welratec.trakzee.models.VorDashboardAndVehicleModel
import welratec.trakzee.models.VorGenerateInvoiceItem
import welratec.trakzee.models.VorLocationWiseModel
import welratec.trakzee.models.VorVehiclePositionItem
import welratec.trakzee.models.VorVehicleUtilizationModel
import welratec.trakzee.models.WayPointItem
import welratec.trakzee.models.WidgetBean
import welratec.trakzee.models.WorkHourDetailItem
import welratec.trakzee.models.WorkHourSummaryItem
import welratec.trakzee.models.WorkHourVsFuelMileageItem
import welratec.trakzee.vor.model.VehicleModelItem
import welratec.trakzee.vor.model.VehicleUtilizationDetailItem
import welratec.trakzee.vor.model.VehicleUtilizationItem

/**
 * Retrofit endpoints of the VTS mobile service: vehicle data, tire and
 * violation reports, work hours, widgets, uploads and settings.
 */
interface VtsService {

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
     * Same endpoint as the form-encoded overload above, but the whole request is sent as a JSON
     * body. Kotlin tells the two apart by parameter types, so the field names come from whoever
     * builds the JsonObject.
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
     * The path comes from ApiConstant, so changing that constant moves this call. The cold
     * Observable sends the request only when subscribed and emits the decoded list once.
     */
    @POST(ApiConstant.API_LANGUAGE_LIST)
    fun vtsLanguageList(): Observable<ApiResponse<ArrayList<LanguageModel>>>

    /**
     * The body is serialized by the configured converter as-is. Any key the server expects must
     * already be in the JsonObject.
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
     * There are no parameters, so the POST goes out with an empty body and only the method query
     * string selects the action.
     */
    @POST("mobileservice?method=getVehicleModel")
    fun getVehicleModel(): Observable<ApiResponse<VehicleModelItem>>


    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleData")
    fun getVehicleData(
        @Field("UserId") userId: Int,
        @Field("CompanyId") companyId: String,
        @Field("BranchId") type: String
    ): Observable<ApiResponse<ArrayList<VehicleItems>>>

    /**
     * This hits the same getUserVehicle endpoint as getUserVehicle below and returns the same
     * type. The two differ only in name, so the request contents decide the result.
     */
    @POST("mobileservice?method=getUserVehicle")
    suspend fun getUserVehicleForFilter(
        @Body loginRequestJson: JsonObject
    ): ApiResponse<ArrayList<VehicleItem>>

    /**
     * As a suspend function it returns the decoded body directly. A non-2xx response raises an
     * HTTP exception instead of returning.
     */
    @POST("mobileservice?method=getUserVehicle")
    suspend fun getUserVehicle(
        @Body userVehicleJson: JsonObject
    ): ApiResponse<ArrayList<VehicleItem>>


    /**
     * The response is a list of ExpenseOverViewItem. An empty server list yields an empty
     * ArrayList, not null, only if the converter produces one.
     */
    @POST("mobileservice?method=getUserVehicleExpense")
    suspend fun getUserVehicleExpense(
        @Body loginRequestJson: JsonObject
    ): ApiResponse<ArrayList<ExpenseOverViewItem>>

    /**
     * This overloads getVehicleData by parameter type but targets a different method,
     * getVehicleByMaintenance. Picking the wrong overload silently calls a different server
     * action.
     */
    @POST("mobileservice?method=getVehicleByMaintenance")
    fun getVehicleData(
        @Body vehicleBymaintenanceDataJson: JsonObject
    ): Observable<ApiResponse<ArrayList<VehicleItems>>>


    /**
     * The JsonObject carries the filter. The path only names the report.
     */
    @POST("mobileservice?method=getUtilizationReport")
    suspend fun getUtilizationSummary(
        @Body jsonObject: JsonObject
    ): ApiResponse<ArrayList<UtilizationSummaryItem>>

    /**
     * This returns a raw JsonObject, so callers read fields by key and are not checked against a
     * model.
     */
    @POST("mobileservice?method=getVehicleMaintenanceDate")
    fun getVehicleMaintenanceDate(
        @Body maintenanceDate: JsonObject
    ): Observable<ApiResponse<JsonObject>>

    /**
     * The server method is passed as a form field instead of in the path, so one declaration can
     * reach several actions. A trailing comma after the last parameter is allowed in Kotlin.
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
     * As with getUsers, "method" is a form field. It returns a Call, which does nothing until
     * execute or enqueue is invoked and can run only once.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    fun getVTSTheme(
        @Field("method") method: String,
        @Field("reseller_id") resellerId: Int
    ): Call<ApiResult>

    /**
     * ProjectId and vehicle_id go as strings, and UserId goes as an Int rendered to text by form
     * encoding.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehiclesCurrentPossition")
    fun getVehiclesPosition(
        @Field("UserId") userId: Int,
        @Field("ProjectId") projectId: String,
        @Field("vehicle_id") vehicleId: String
    ): Observable<ApiResponse<VorVehiclePositionItem>>


    /**
     * Dates are passed as preformatted strings, so their format is fixed by the caller.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getVehicleUtilization")
    fun getVehicleUtilization(
        @Field("UserId") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String
    ): Observable<ApiResponse<ArrayList<VorVehicleUtilizationModel>>>


    /**
     * Form field names are case-sensitive on the wire. Both user_id and Action-style
     * capitalisation appear here and must match the server exactly.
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
     * Compared with the detail call, companyId, branchId and vehicleModelId are strings here. The
     * order of the arguments does not affect the encoded request.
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
     * The JSON body is sent unchanged, and the server's result comes back as an untyped
     * JsonObject.
     */
    @POST("mobileservice?method=setParking")
    fun setParking(
        @Body parkingJson: JsonObject
    ): Observable<ApiResponse<JsonObject>>

    /**
     * The KDoc between the annotations still documents the function. Annotation order has no
     * effect, and imei_no is sent as a Long rendered in decimal.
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
     * This shares its endpoint with getVehicleToolTipDataForMobile below. This one is the Rx form
     * and the other the coroutine form of the same request.
     */
    @POST("mobileservice?method=getVehicleToolTipDataForMobile")
    fun getVehiclePopWindowData(
        @Body jsonObject: JsonObject
    )
            : Observable<ApiResponse<TooltipBean>>

    /**
     * This is the suspend twin of getVehiclePopWindowData and decodes the same TooltipBean.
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
     * Event summary, one list entry per TireEventsModel.
     */
    @POST("mobileservice?method=getObjectTireEventSummaryReport")
    suspend fun getVehicleTireDetail(
        @Body vehicleTireEventsObject: JsonObject
    ): ApiResponse<ArrayList<TireEventsModel>>

    /**
     * Unlike its neighbours this returns an Observable, so it is consumed through Rx and not from
     * a coroutine.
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
     * Every value, numeric ids included, is sent as a string form field. The password travels in
     * the form body.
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

    /**
     * invoice_no is an Int, so invoice numbers above Int.MAX_VALUE cannot be expressed here.
     */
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
     * The body is sent as built and the reply comes back as a raw JsonObject.
     */
    @POST("mobileservice?method=sendElockAuthenticationOtp")
    suspend fun sendElockAuthenticationOtp(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * ApiResponse<Any> means the payload is not decoded into a model.
     */
    @POST("mobileservice?method=setReportViewSelection")
    suspend fun setReportViewMode(@Body jsonObject: JsonObject): ApiResponse<Any>

    /**
     * The chosen language is carried in the JSON body.
     */
    @POST("mobileservice?method=setUserLanguages")
    suspend fun setLanguage(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * This sends the comment text and alert reference in the JSON body.
     */
    @POST("mobileservice?method=addAlertComment")
    suspend fun setAlertComment(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Rx-based, so the request starts only on subscription.
     */
    @POST("mobileservice?method=setLiveStreamingHistory")
    fun setLiveStreamingHistory(@Body jsonObject: JsonObject): Observable<ApiResponse<JsonObject>>


    /** Dashboard Dashboard Dashboard Dashboard Dashboard Dashboard Dashboard **/

    @POST(ApiConstant.API_GET_TOOLTIP_DATA)
    fun getTooltipData(): Observable<ApiResponse<TooltipBean>>

    /**
     * The customised fields are sent in the JSON body.
     */
    @POST("mobileservice?method=saveTooltipCustomization")
    fun saveTooltipCustomization(
        @Body jsonObject: JsonObject
    )
            : Observable<ApiResponse<JsonObject>>


    /**
     * The path string split over lines is still one constant.
     */
    @POST(
        "mobileservice?method=saveCommandSchedule"
    )
    @FormUrlEncoded
    fun insertScheduleCommandData(
        @Field("data") data: String,
        @Field("Action") actionName: String,
        @Field("EntityId") entityId: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String
    ): Observable<ApiResponse<Any>>


    @POST("mobileservice?method=setAnnouncementData")
    @Multipart
    suspend fun saveAnnouncement(
        @Part("data") data: RequestBody,
        @Part attachmentFile: MultipartBody.Part
    ): ApiResponse<Any>


    /**
     * This is the same split-annotation layout as saveCommandSchedule.
     */
    @POST(
        "mobileservice?method=saveSchedule"
    )
    /**
     * A single form field holds the whole schedule as a string.
     */
    @FormUrlEncoded
    fun saveScheduleData(
        @Field("data") data: String
    ): Observable<ApiResponse<Any>>


    /**
     * fromtime and totime are Longs written as decimal text. This endpoint is shared with
     * stopMdvrLiveVideo, which sends a different field set.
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
     * request_id links this to an earlier streaming request.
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
     * The date filter is stored server-side per user from the JSON body.
     */
    @POST("mobileservice?method=saveUserDashboardDateFilter")
    suspend fun saveUserDashboardDateFilter(
        @Body jsonObject: JsonObject
    )
            : ApiResponse<JsonObject>


    /**
     * The feedback contents are whatever keys the caller puts in the JsonObject.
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
     * The Boolean is encoded as the text "true" or "false". The raw ApiResult is returned without
     * the ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setGeofenceTooltip")
    fun showHideGeofence(
        @Field("UserId") userId: Int,
        @Field("ShowGeofence") isShowGeofence: Boolean
    ): Observable<ApiResult>

    /**
     * This is a chart-data request with a string date range.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getLocationWiseChart")
    fun getVorLocationWiseData(
        @Field("UserId") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
    ): Observable<ApiResponse<ArrayList<VorLocationWiseModel>>>


    /**
     * EntityId is a string here but an Int in the utilization calls.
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
     * Retrofit omits a null part from the multipart body, so every nullable argument here is
     * optional on the wire. The Int and Double parts are serialized through the converter.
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
     * As in placeOrder, null RequestBody parts and a null file are dropped from the request.
     * Numeric parts such as expense_id are always sent.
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


    @POST(ApiConstant.API_GET_EXPENSE_TYPE)
    suspend fun getExpenseTypeData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<ExpenseTypeItem>


    /**
     * This takes the same nullable body as the expense type call.
     */
    @POST(ApiConstant.API_GET_EXPENSE_SUB_TYPE)
    suspend fun getExpenseSubTypeData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<ExpenseSubTypeItem>


    /**
     * The fuel types come back wrapped in FuelTypeItem.
     */
    @POST(ApiConstant.API_GET_FUEL_TYPE)
    suspend fun getFuelTypeData(
        @Body expenseResponse: JsonObject?
    ): ApiResponse<FuelTypeItem>


    /**
     * The fuel sources come back wrapped in FuelSourceItem.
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
     * This returns a list of incident types for the request in the body.
     */
    @POST(ApiConstant.API_GET_INCIDENT_SWM_EVENTS)
    suspend fun getIncidentTypes(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<IncidentModel>>

    /**
     * This returns a list of SOS alerts.
     */
    @POST(ApiConstant.API_GET_SOS_ALERT)
    suspend fun getSOSAlerts(@Body loginRequestJson: JsonObject): ApiResponse<ArrayList<SOSAlertsItem>>


    /**
     * The assigned vehicles come back as an untyped JsonObject.
     */
    @POST(ApiConstant.API_GET_USER_ASSIGN_VEHICLES)
    suspend fun getUserAssignVehicles(@Body loginRequest: JsonObject): ApiResponse<JsonObject>


    /**
     * This reads the order that saveObdSortedList writes.
     */
    @POST(ApiConstant.API_GET_SORTING_OBD_CONFIG)
    suspend fun getObdSortedList(@Body loginRequest: JsonObject): ApiResponse<JsonObject>


    /**
     * This is the counterpart of getObdSortedList, so the body should use the shape that call
     * returns.
     */
    @POST("mobileservice?method=setSortedObdConfig")
    suspend fun saveObdSortedList(@Body jsonObject: JsonObject): ApiResponse<JsonObject>


    // Call Api save table form data
    @POST("mobileservice")
    suspend fun saveTableFormData(
        @Query("method") methodName: String, @Body jsonObject: JsonObject
    ): ApiResponse<JsonObject>

    /**
     * Both the response and its payload are nullable, so callers must handle a null result and a
     * null data object separately.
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

}
