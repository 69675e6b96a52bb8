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

/**
 * Retrofit endpoint contract for the "mobileservice" API. Most calls select the server routine
 * through the "method" query parameter in the path, so two functions that share a path reach the
 * same server routine and differ only in the fields they send. Return types mix coroutines
 * (suspend), RxJava (Single, Observable) and Call, so each caller has to use the matching
 * threading and cancellation model.
 */
interface VtsService {

    @POST("mobileservice?method=acknowledgeReminder")
    suspend fun acknowledgeReminder(@Body applyCommandObject: JsonObject): ApiResponse<Any>

    /**
     * The same method also serves deleteAlertData, and Mode selects the operation on the server.
     * Every field is always sent, so fields that do not apply still go out as whatever the caller
     * passes, usually empty strings. queue_duration is the only numeric field apart from
     * UserLoginId.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAddAlertData")
    fun addAlertData(
        @Field("Mode") mode: String,
        @Field("AlarmSpecificationId") alertId: String,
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
        @Field("notification_sound_id") soundId: String,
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
     * Data carries the whole object as one string, and its layout is decided by the caller.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addEditObjectDetail")
    suspend fun addEditObjectData(
        @Field("UserId") userId: Int, @Field("Data") data: String
    ): ApiResponse<JsonObject>

    /**
     * imei_no and sim_card are Longs so that long numeric identifiers are not truncated. A SIM
     * number that starts with zero loses that digit as a Long.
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
     * This method has a form-encoded overload and a JSON-body overload, and both post to
     * addEditMaintenance. Kotlin tells them apart by their parameter lists, so callers pick the
     * encoding by the arguments they pass.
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
     * This is the JSON-body counterpart of the form overload above. The server receives the same
     * method with a different content type.
     */
    @POST("mobileservice?method=addEditMaintenance")
    fun addMaintenanceVehicleDetail(@Body addMaintenance: JsonObject): Observable<ApiResponse<JsonObject>>

    @POST("mobileservice?method=addMiniReminder")
    suspend fun addMiniReminder(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Sets one setting per call, as a field and value pair. It returns a Call<ApiResult> that must
     * be executed explicitly.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=setMobilesetting")
    fun addMobileSetting(
        @Field("userid") userId: Int, @Field("field") field: String, @Field("value") value: String
    ): Call<ApiResult>

    @POST("mobileservice?method=addModifiedUserDashboardConfig")
    suspend fun addModifiedUserDashboardConfig(@Body dashboardWidgetRights: JsonObject): ApiResponse<JsonObject>

    /**
     * The path carries no method query, so the server routine comes from the "method" form field.
     * Passing an empty or wrong method value posts the object fields to an unintended routine.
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
     * Mode and PoiId are shared with deletePoiData on the same method, so the value of Mode
     * decides between add, edit and delete.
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

    @POST("mobileservice?method=addMobileTrakzeeModifiedUserToolTipConfig")
    suspend fun addTrakzeeModifiedUserTooltipConfig(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    @FormUrlEncoded
    @POST("mobileservice?method=addNewGeofenceData")
    fun addUpdateGeofenceData(
        @Field("UserId") userId: Int,
        @Field("GeofenceName") geofenceName: String,
        @Field("Description") description: String,
        @Field("Tolerance") tolerance: String,
        @Field("GeofencePoint") geofencePoints: String,
        @Field("GeofenceType") geofenceType: String,
        @Field("Region") region: String,
        @Field("GeofenceID") geofenceId: String,
        @Field("CompanyId") companyId: String,
        @Field("Mode") mode: String,
        @Field("geofence_color_code") geofenceColorCode: String,
        @Field("group_id") groupId: Int,
        @Field("group_name") groupName: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("geofence_category_id") geofenceCategoryId: String,
        @Field("geofence_type_id") geofenceTypeId: String,
        @Field("contact_no") contactNo: String,
        @Field("address") address: String
    ): Single<ApiResponse<Any>>

    @POST("mobileservice?method=addUserVehicleExpense")
    suspend fun addUserVehicleExpense(@Body loginRequestJson: JsonObject): ApiResponse<Any>

    /**
     * This posts to sendElockCommand, while applyImmobilizeCommand uses sendCommand.
     */
    @POST("mobileservice?method=sendElockCommand")
    suspend fun applyElockUnlockCommand(@Body applyCommandObject: JsonObject): ApiResponse<JsonObject>

    @POST("mobileservice?method=sendCommand")
    fun applyImmobilizeCommand(@Body applyCommandObject: JsonObject): Observable<ApiResponse<JsonObject>>

    /**
     * This is the only call posted to "data" rather than "mobileservice", and it returns the raw
     * body as a String instead of an ApiResponse. The whole command travels in one form field, so
     * any parsing of the reply is left to the caller.
     */
    @FormUrlEncoded
    @POST("data")
    fun applyLockUnlockCommand(@Field("data") data: String): Single<String>

    /**
     * The old and new passwords are sent as plain form fields. device_id goes along with the usual
     * audit fields.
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

    @POST("mobileservice?method=updateScreenProject")
    suspend fun changeScreenAndProject(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * This Rx form and checkInventoryIMEIAvailabilityData below hit the same method with identical
     * fields. imei_no is a Long because an IMEI has 15 digits and does not fit in an Int.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=checkInventoryIMEIAvailability")
    fun checkInventoryIMEIAvailability(
        @Field("imei_no") imeiNumber: Long,
        @Field("subreseller_id") subResellerId: String
    ): Observable<ApiResponse<SignUpItem>>

    /**
     * This is the coroutine twin of checkInventoryIMEIAvailability, with the same request and
     * response model.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=checkInventoryIMEIAvailability")
    suspend fun checkInventoryIMEIAvailabilityData(
        @Field("imei_no") imeiNumber: Long,
        @Field("subreseller_id") subResellerId: String
    ): ApiResponse<SignUpItem>

    /**
     * Posts to clearToken with a caller-built JSON body.
     */
    @POST("mobileservice?method=clearToken")
    suspend fun clearTokenMobiGps(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * Posts to deleteUserData with a caller-built JSON body.
     */
    @POST("mobileservice?method=deleteUserData")
    suspend fun deleteAccount(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * This call shares getAddAlertData with addAlertData. The Mode value is what makes it a
     * delete, and only the id, user and audit fields are sent.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAddAlertData")
    fun deleteAlertData(
        @Field("Mode") mode: String,
        @Field("AlarmSpecificationId") alertId: String,
        @Field("UserLoginId") userId: Int,
        @Field("Action") actionName: String,
        @Field("EntityId") entityId: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String
    ): Single<ApiResponse<Any>>

    /**
     * This call shares addPOIData with addPoiData. Mode selects the delete, and PoiId picks the
     * record.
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
     * This posts to addMiniReminder, the same method as addMiniReminder() above. The JSON body
     * alone has to tell the server that this is a delete.
     */
    @POST("mobileservice?method=addMiniReminder")
    suspend fun deleteReminder(@Body jsonObject: JsonObject): ApiResponse<JsonObject>

    /**
     * insert_fcm is sent as the text of a Boolean ("true" or "false"). The reply uses
     * ApiResponseLogin rather than ApiResponse, and it wraps a list of LoginBean.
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
     * Returns a Call rather than suspending, so the caller has to enqueue or execute it.
     * MobileIMEI and FCMKEY identify the device registration that is being logged out.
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
     * As with addObjectData, the target routine is chosen by the "method" field. Note that userId
     * is a String here while resellerId is an Int, unlike most other calls.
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
     * Sends the Old* fields alongside the new DeviceType and ImeiNum, so the server can see what
     * is being replaced. ObjectId selects the record to edit, and the routine is again taken from
     * the "method" field.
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
     * Despite the name, this posts to getClassifyTripData. It sends imei_no as a Long, together
     * with the trip id and a location string.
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
     * The body is a RequestParam object rather than a JsonObject, so its serialized form depends
     * on how that class is converted.
     */
    @POST("mobileservice?method=endRunningJob")
    suspend fun endRunningJob(@Body param: RequestParam): ApiResponse<JsonObject>

    /**
     * The request body is free-form JSON, and the reply is a list of payment rows.
     */
    @POST("mobileservice?method=getPaymentDetailReport")
    suspend fun gePaymentHistory(@Body jsonObject: JsonObject): ApiResponse<ArrayList<PaymentHistoryItem>>

    /**
     * This is a multipart call. Text values are wrapped as RequestBody parts, while the Int and
     * Double parts go through Retrofit's converter. The field names "diffrence_amount" and
     * "invoice_number" are wire keys and must stay exactly as spelled. The unnamed file part
     * carries its own name and filename in MultipartBody.Part.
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
     * from_date and to_date are passed through as strings, so their format is the caller's
     * responsibility. driver_id and adas_event_id are strings as well, so a multi-selection can be
     * sent as a single value.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getADASEventSummary")
    suspend fun getADASEventSummary(
        @Field("user_id") userId: Int,
        @Field("company_id") companyId: String,
        @Field("branch_id") branchId: String,
        @Field("driver_id") driverId: String,
        @Field("adas_event_id") adasEventId: String,
        @Field("from_date") fromDateTime: String,
        @Field("to_date") toDateTime: String,
        @Field("Action") action: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ADASSummaryModel>

    @POST("mobileservice?method=getAboutUsInfo")
    suspend fun getAboutUsInfo(@Body jsonObject: JsonObject): ApiResponse<AboutUsItem>

    /**
     * Detail reports take a single numeric vehicle_id.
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

    @POST("mobileservice?method=getAcMisUsedWidgetData")
    suspend fun getAcMissUsedWidgetData(@Body jsonObject: JsonObject): ApiResponse<WidgetBean>

    /**
     * Same as getAcDetail, with the two AC misuse criteria added.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAcMisusedDetailReport")
    suspend fun getAcMisusedDetail(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("Action") action: String,
        @Field("ac_misuse_based_on") acMisuseBasedOn: String,
        @Field("ac_misuse_duration") acMisuseDuration: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("SubAction") subAction: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcMisusedDetailItem>>

    /**
     * vehicle_id takes a string of one or more ids here. In the detail call it is a single Int.
     * ac_misuse_based_on and ac_misuse_duration are passed as strings.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAcMisusedSummaryReport")
    suspend fun getAcMisusedSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ac_misuse_based_on") acMisuseBasedOn: String,
        @Field("ac_misuse_duration") acMisuseDuration: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcMisusedSummaryItem>>

    /**
     * As in the misused summary, vehicle_id is a string so that several ids can be sent at once.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getAcDigitalInputSummaryReport")
    suspend fun getAcSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String,
        @Field("to_date") toDate: String,
        @Field("vehicle_id") vehicleIds: String,
        @Field("Action") action: String,
        @Field("SubAction") subAction: String,
        @Field("ScreenId") screenId: String,
        @Field("ScreenType") screenType: String,
        @Field("EntityId") entityId: Int
    ): ApiResponse<ArrayList<AcSummaryItem>>

    @POST("mobileservice?method=getAcknowledgementHistory")
    suspend fun getAcknowledgementHistory(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AcknowledgementHistoryItem>>

    @POST("mobileservice?method=getAcknowledgementHistoryDetail")
    suspend fun getAcknowledgementHistoryDetail(@Body jsonObject: JsonObject): ApiResponse<ArrayList<AcknowledgementHistoryDetailItem>>

    @POST("mobileservice?method=getElockActiveStatus")
    suspend fun getActiveElockStatusWidgetData(@Body jsonObject: JsonObject): ApiResponse<ActiveElockStatusBean>

    /**
     * The field is "userId" in camelCase here, while most form calls use "user_id" or "UserId".
     * The key has to match whatever this method expects.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashBoardActivityJson")
    fun getActivityData(@Field("userId") userId: Int): Observable<ApiResponse<VehicleTodayActivityItem>>

    /**
     * The vehicle id is sent under the key "pid".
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

}
