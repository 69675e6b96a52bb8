/*
 * Builds request payloads for the server and gives subclasses access to the session, the remote
 * service and the local database. getJsonProperty creates a Gson JsonObject, adds the user id,
 * project id and sub action read from the session, and then adds the caller's key/value pairs,
 * keeping numbers, booleans and JSON trees typed. getRequestParam fills a RequestParam from the
 * same session values plus an optional filter object. The remote, preference and database
 * properties are getters that run again on every access. Every request builder reads its common
 * values through preference, so those values come from the session at the moment of the call.
 */
package welratec.trakzee.base

import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.roomdatabase.AppDatabase

/**
 * Open base class that other ViewModels extend to share the parameter keys, the request builders
 * and the data-source getters; it keeps no state of its own.
 */
open class BaseViewModel : ViewModel() {

    /**
     * JSON property names used as the first element of the pairs given to getJsonProperty. Several
     * constants hold the same string, for example PARAM_COMPANY_ID and PARAM_COMPANY_ENTITY_ID
     * ("company_id") or PARAM_STATUS and PARAM_PAYMENT_STATUS ("status"). Passing two such aliases
     * in one call leaves a single key in the JsonObject, because Gson's JsonObject replaces a
     * member with the same name, so the later pair wins.
     */
    companion object {
        /**
         * Keys are matched by exact string, so the mixed-case keys such as "SubAction" and
         * "Action" must keep their casing.
         */
        internal const val PARAM_SUB_ACTION = "SubAction"
        internal const val PARAM_USER_ID = "user_id"
        internal const val PARAM_CHANEL_IDS = "chanel_ids"
        /**
         * This is the only key here declared without internal, so it is the only one visible
         * outside the module.
         */
        const val PARAM_PROJECT_ID = "project_id"
        internal const val PARAM_USER_STRUCTURE_LEVEL = "user_structure_level"
        internal const val PARAM_ACTION = "Action"
        /**
         * "screen_id" here and "ScreenId" in PARAM_SCREENID are different JSON keys; pick the
         * constant whose string the endpoint expects.
         */
        internal const val PARAM_SCREEN_ID = "screen_id"
        internal const val PARAM_PATH = "path"
        internal const val PARAM_UPLOAD_FILE_NAME = "upload_file_name"
        internal const val PARAM_COMPANY_ID = "company_id"
        internal const val PARAM_BRANCH_ID = "branch_id"
        internal const val PARAM_VEHICLE_ID = "vehicle_id"
        internal const val PARAM_DRIVER_ID = "driver_id"
        internal const val PARAM_EMAIL = "email"
        internal const val PARAM_IMEI_NO = "imei_no"
        internal const val PARAM_MOBILE_NUMBER = "mobile_number"
        internal const val PARAM_PACKAGE_NAME = "package_name"
        internal const val PARAM_USER_DATE_TIME_FORMAT = "user_date_time_format"
        /**
         * "userdate_format" differs from PARAM_DATE_FORMAT's "date_format" and from
         * PARAM_USER_DATE_TIME_FORMAT, so the three are separate keys.
         */
        internal const val PARAM_USER_DATE_FORMAT = "userdate_format"
        internal const val PARAM_TIME_FORMAT = "time_format"
        internal const val PARAM_DATE_FORMAT = "date_format"
        internal const val PARAM_VALIDITY = "validity"
        internal const val PARAM_VALIDITY_TYPE = "validity_type"
        internal const val PARAM_EXTRA_FILTER = "extra_filter"
        internal const val PARAM_STOPPAGE = "stoppage"
        internal const val PARAM_MINUTES = "minutes"
        internal const val PARAM_TO_DATE_TIME = "to_date_time"
        internal const val PARAM_START_DATE_TIME = "start_date_time"
        internal const val PARAM_END_DATE_TIME = "end_date_time"
        internal const val PARAM_SPEED_LIMIT = "speed_limit"
        internal const val PARAM_PLAYBACK = "playback"
        internal const val PARAM_DATE = "date"
        internal const val PARAM_TRIP_ID = "trip_id"
        internal const val PARAM_FROM_DATE = "from_date"
        internal const val PARAM_TO_DATE = "to_date"
        internal const val PARAM_MODE = "mode"
        /**
         * Like "ScreenType" and "ScreenId" below, this key is capitalised and is not
         * interchangeable with a snake_case key of similar name.
         */
        internal const val PARAM_OBJECT_ID = "ObjectId"
        internal const val PARAM_PID = "pid"
        internal const val PARAM_SCREEN_TYPE = "ScreenType"
        internal const val PARAM_ID = "id"
        internal const val PARAM_SCREENID = "ScreenId"
        internal const val PARAM_MAPID = "map_id"
        internal const val PARAM_SHOW_IDLE = "show_idle"
        internal const val PARAM_SHOW_INACTIVE = "show_inactive"
        internal const val PARAM_SHOW_STOPPAGE = "show_stoppage"
        internal const val PARAM_SHOW_TOLL = "show_toll"
        internal const val PARAM_SHOW_LOAD = "show_load"
        internal const val PARAM_SPEED_TYPE = "speed_type"
        internal const val PARAM_SHOW_ALERTS = "show_alert"
        internal const val PARAM_SHOW_DATA_POINTS = "show_datapoints"
        internal const val PARAM_SHOW_ROUTE = "show_route"
        internal const val PARAM_MOBILE_CONFIG_JSON = "mobile_config_json"
        internal const val PARAM_IMEI = "imei"
        /**
         * Same string as PARAM_ENTITY_ID, so either constant writes the same "entity_id" key.
         */
        internal const val PARAM_ENTITY_ID_NEW = "entity_id"
        internal const val PARAM_UPDATE_VEHICLE = "update_vehicle"
        internal const val PARAM_DELETE_VEHICLE = "delete_ids"
        internal const val PARAM_EVENT_TIME = "event_time"
        internal const val PARAM_EVENT_TYPE = "event_type"
        internal const val PARAM_SPEED = "speed"
        internal const val PARAM_NEW_VEHICLE_LIST = "new_vehicle_list"
        internal const val PARAM_VEHICLE_DATA    = "vehicle_data"
        internal const val PARAM_DATA            = "data"
        internal const val PARAM_ADMIN_ENTITY_ID = "admin_entity_id"
        internal const val PARAM_ADMIN_ID        = "admin_id"
        internal const val PARAM_USER_DATE       = "user_date"
        internal const val PARAM_GPS_DEVICE_TYPE_IDS = "gps_device_type_ids"
        internal const val PARAM_DEVICE_TYPE     = "device_type"
        /**
         * Same string as PARAM_COMPANY_ID; both write "company_id".
         */
        internal const val PARAM_COMPANY_ENTITY_ID = "company_id"
        internal const val PARAM_TYPE            = "type"
        internal const val PARAM_TRIP            = "trip"

        internal const val PARAM_USER_LEVEL_ID     = "user_level_id"
        internal const val PARAM_DRIVER_IDS        = "driver_ids"
        internal const val PARAM_VEHICLE_IDS       = "vehicle_ids"

        internal const val PARAM_DATA_INTERVAL     = "data_interval"
        internal const val PARAM_IS_DISTANCE       = "is_distance"
        internal const val PARAM_IS_DRIVER         = "is_driver"
        internal const val PARAM_IS_MAP_DATA       = "is_map_data"
        internal const val PARAM_IS_HOUR           = "is_hour"
        internal const val PARAM_IS_SMOOTH         = "is_smooth"
        internal const val PARAM_DAY_INTERVAL      = "day_interval"
        internal const val PARAM_TIME_FRAME        = "time_frame"
        internal const val PARAM_APPLY_SPEED       = "apply_speed"
        internal const val PARAM_FILTER_TYPE       = "filter_type"
        internal const val PARAM_FORMULA           = "formula"
        internal const val PARAM_IMAGES            = "images"
        internal const val PARAM_IMAGE             = "image"
        internal const val PARAM_AMOUNT            = "amount"
        internal const val PARAM_ODOMETER          = "odometer"
        internal const val PARAM_DESCRIPTION       = "description"
        internal const val PARAM_START_DATE        = "start_date"
        internal const val PARAM_END_DATE          = "end_date"
        internal const val PARAM_COMMENT           = "comment"
        internal const val PARAM_FILLED_LITER      = "filled_liter"
        internal const val PARAM_STATUS            = "status"
        internal const val PARAM_FUEL_STATION      = "fuel_station"
        internal const val PARAM_EXPENSE_ID        = "expense_id"
        internal const val PARAM_EXPENSE_CATEGORY  = "expense_category"
        internal const val PARAM_ALLOCATED_VEHICLE = "allocated_vehicle"
        internal const val PARAM_FUEL_TYPE_ID      = "fuel_type_id"
        internal const val PARAM_FROM_DATE_TIME    = "from_date_time"
        internal const val PARAM_IDS               = "ids"

        internal const val PARAM_FUEL_SOURCE_NAME = "fuel_source_name"
        internal const val PARAM_FUEL_SOURCE_ID   = "fuel_source_id"
        internal const val PARAM_REASON_EDIT      = "is_reason_edit"

        internal const val PARAM_DOCUMENT_TYPE_ID    = "document_type_id"
        internal const val PARAM_DOCUMENT_NAME       = "document_name"
        internal const val PARAM_EXPIRY_DATE         = "expiry_date"
        internal const val PARAM_ISSUE_DATE          = "issue_date"
        internal const val PARAM_UPLOAD_DOCUMENT_FILE_NAME = "image_name"
        internal const val PARAM_REFERENCE_NUMBER    = "reference_no"
        internal const val PARAM_EXPENSE_CATEGORY_ID = "expense_category_id"
        internal const val PARAM_EXPENSE_TYPE_ID     = "expense_type_id"
        internal const val PARAM_REMINDER_ID         = "reminder_id"
        internal const val PARAM_ENTITY_ID           = "entity_id"
        internal const val PARAM_REMINDER_TYPE_ID    = "reminder_type_id"
        internal const val PARAM_LAST_REMINDER_DATE  = "last_reminder_date"
        internal const val PARAM_DISTANCE_COVER_AFTER_LAST_REMINDER = "distance_cover_after_last_reminder"
        internal const val PARAM_MAINTENANCE_ID      = "maintenance_id"
        internal const val PARAM_TIRE_BRAND_ID       = "tire_brand_id"
        internal const val PARAM_TIRE_MODEL_ID       = "tire_model_id"
        internal const val PARAM_TYPE_ID           = "type_id"
        internal const val PARAM_REASON_ID           = "reason_id"
        internal const val PARAM_REASON_NAME         = "reason_name"
        internal const val PARAM_NOTIFY_TO           = "notify_to"
        internal const val PARAM_NOTIFY_BEFORE_DAYS  = "notify_before_days"
        internal const val PARAM_NOTIFY_BEFORE_ENGINE_HOUR  = "notify_before_engine_hour"
        internal const val PARAM_NOTIFY_BEFORE_DISTANCE  = "notify_before_distance"
        internal const val PARAM_IS_TIME_FRAME       = "is_time_frame"
        internal const val PARAM_TIME_FRAME_FROM_TIME       = "time_frame_from_time"
        internal const val PARAM_TIME_FRAME_TO_TIME       = "time_frame_to_time"
        internal const val PARAM_FROM_TIME       = "from_time"
        internal const val PARAM_TO_TIME       = "to_time"
        internal const val PARAM_REPEAT_EVERY_MONTH         = "repeat_every_month"
        internal const val PARAM_REPEAT_EVERY_ENGINE_HOUR          = "repeat_every_hour"
        internal const val PARAM_REPEAT_EVERY_DISTANCE         = "repeat_every_distance"
        internal const val PARAM_IS_EMAIL_NOTIFICATION         = "is_email_notification"
        internal const val PARAM_NOTIFY_EMAIL        = "notify_email"
        internal const val PARAM_IS_PUSH_NOTIFICATION= "is_push_notification"
        internal const val PARAM_IS_SMS_NOTIFICATION = "is_sms_notification"
        internal const val PARAM_NOTIFY_MOBILE_NO    = "notify_mobile_no"
        internal const val PARAM_MAINTENANCE_TYPE    = "maintenance_type"
        internal const val PARAM_SUB_TYPE_ID         = "sub_type_id"
        internal const val PARAM_FILLING_TYPE        = "filling_type"
        /**
         * Many keys in this block carry booleans or counts; getJsonProperty keeps Int, Long,
         * Float, Double and Boolean values typed, so a flag passed as true is sent as a JSON
         * boolean and not as the text "true".
         */
        internal const val PARAM_DAYS                = "days"
        internal const val PARAM_STATUS_FILTER       = "status_filter"
        internal const val PARAM_STATUS_SINCE_FILTER = "status_since_filter"
        internal const val PARAM_ENGINE_HOUR         = "engine_hour"
        internal const val PARAM_WORK_HOUR           = "work_hour"
        internal const val PARAM_IDLE                = "idle"
        internal const val PARAM_PAGE                = "page"
        internal const val PARAM_PER_PAGE            = "per_page"
        /**
         * PARAM_PAYMENT_DURATION_ID below holds the same "duration_id" string.
         */
        internal const val PARAM_DURATION_ID            = "duration_id"
        internal const val PARAM_PAYMENT_DURATION_ID    = "duration_id"
        internal const val PARAM_CUSTOMIZATION_FOR   = "customization_for"
        internal const val PARAM_CUSTOMIZATION_DETAILS   = "customization_details"
        internal const val PARAM_FEEDBACK_FOR        = "feedback_for"
        internal const val PARAM_RATING              = "rating"
        internal const val PARAM_CAMERA_TYPE         = "camera_type"
        internal const val PARAM_LAST_ACK_DATE       = "last_ack_date"
        internal const val PARAM_ANNOUNCEMENT_FOR    = "announcement_for"
        internal const val PARAM_ANNOUNCEMENT_VIA    = "announcement_via"
        internal const val PARAM_ANNOUNCEMENT_ID       = "announcement_id"
        internal const val PARAM_CONSIDER_FOR       = "consider_for"
        internal const val PARAM_CONSIDER_COMMENT       = "consider_comment"
        internal const val PARAM_CONSIDER_LAT_LNG       = "consider_lat_long"
        internal const val PARAM_TOWN_ID       = "town_id"
        internal const val PARAM_WARD_ID       = "ward_id"
        internal const val PARAM_SUBJECT       = "subject"
        internal const val PARAM_MESSAGE       = "message"
        internal const val PARAM_ACTUAL_TASK_ID       = "actual_task_id"
        internal const val PARAM_TRIP_TYPE       = "trip_type"
        internal const val PARAM_REMINDER_BASED_ON       = "based_on"
        internal const val PARAM_STATUS_ID       = "status_id"
        internal const val PARAM_JOB_ACTUAL_ID      = "job_actual_id"
        internal const val PARAM_LOCATION_ID      = "location_id"
        internal const val PARAM_DATE_TIME        = "date_time"
        internal const val PARAM_BRANCH_IDS      = "branch_ids"
        internal const val PARAM_CODE      = "code"
        internal const val PARAM_FILTER_AS_PER      = "filter_as_per"
        internal const val PARAM_POINT_ID      = "point_id"
        internal const val PARAM_VISITED_POINT_IDS = "visited_point_ids"
        internal const val PARAM_ALERT_ID = "alert_id"
        internal const val PARAM_ALARAM_CATEGORY_ID = "alarm_category_id"
        /**
         * Same string as PARAM_BRANCH_IDS; PARAM_COMPANY_IDs and PARAM_COMPANY_IDS repeat the same
         * pattern for "company_ids".
         */
        internal const val PARAM_BRANCH_IDs      = "branch_ids"
        internal const val PARAM_TYPE_IDs      = "type_ids"
        internal const val PARAM_DATE_FILTER_TYPE      = "date_filter_type"

        internal const val PARAM_MOBILE_WIDGET_SEQUENCE      = "mobile_widget_sequence"
        /**
         * Same "status_filter" string as PARAM_STATUS_FILTER.
         */
        internal const val PARAM_STATUS_FILTER_ID    = "status_filter"
        internal const val PARAM_CONFIG_JSON      = "config_json"
        internal const val PARAM_PRIORITY      = "priority"
        internal const val PARAM_RECEIVER      = "receiver"

        internal const val PARAM_MODEL_ID       = "model_id"
        internal const val PARAM_SPEED_LIMIT_VALUE       = "speed_limit_value"
        internal const val PARAM_OBD_SORTED_IDS = "obd_sort_ids"
        internal const val PARAM_PARAMETER_IDS = "parameter_ids"
        internal const val PARAM_TEMPERATURE_PORT="temperature_port"
        internal const val PARAM_PAYMENT_ID="payment_id"
        internal const val PARAM_RESELLER_ENTITY_ID="reseller_entity_id"
        internal const val PARAM_RESELLER_ID="reseller_id"
        internal const val PARAM_PAYMENT_GATEWAY_CATEGORY_ID="gateway_category_id"
        /**
         * The payment keys reuse plain names: "status", "vehicle_id", "vehicle_list", "email" and
         * "amount" equal PARAM_STATUS, PARAM_VEHICLE_ID, PARAM_VEHICLE_LIST, PARAM_EMAIL and
         * PARAM_AMOUNT.
         */
        internal const val PARAM_PAYMENT_STATUS="status"
        internal const val PARAM_PAYMENT_VEHICLE_ID="vehicle_id"
        internal const val PARAM_PAYMENT_VEHICLE_LIST="vehicle_list"
        internal const val PARAM_PAYMENT_MODE="payment_mode"
        internal const val PARAM_PAYMENT_INVOICE_FOR="invoice_for"
        internal const val PARAM_PAYMENT_NAME="name"
        internal const val PARAM_PAYMENT_EMAIL="email"
        internal const val PARAM_PAYMENT_MOBILE_NO="mobile_no"
        internal const val PARAM_PAYMENT_PAYMENT_GATEWAY="payment_gateway"
        internal const val PARAM_PAYMENT_PAYMENT_METHOD="payment_method"
        internal const val PARAM_PAYMENT_BANK_REF_ID="bank_ref_id"
        internal const val PARAM_PAYMENT_AMOUNT="amount"
        internal const val PARAM_PAYMENT_TYPE="payment_type"
        internal const val PARAM_PAYMENT_TARIFF_PLAN_ID="tariff_plan_id"
        internal const val PARAM_PAYMENT_RECHARGE_FOR="recharge_for"
        internal const val PARAM_PAYMENT_RESPONSE_JSON="response_json"
        internal const val PARAM_PAYMENT_BILL_AMOUNT="bill_amount"
        internal const val PARAM_PAYMENT_TAXES_AND_CHARGES="taxes_and_charges"
        internal const val PARAM_PAYMENT_TOTAL_TAX="total_tax"
        internal const val PARAM_PAYMENT_CURRENCY_UNIT="currency_unit"
        internal const val PARAM_PAYMENT_PROJECT_WISE_PRICING="project_wise_pricing"
        internal const val PARAM_PAYMENT_BILLING_HISTORY_ID="billing_history_id"
        internal const val PARAM_CHAT_ID="chat_id"
        internal const val PARAM_RECEIVER_ID="receiver_id"
        internal const val PARAM_RECEIVER_NAME="receiver_name"
        internal const val PARAM_SENDER_NAME="sender_name"
        internal const val PARAM_RECEIVER_DATA="receiver_data"
        internal const val PARAM_RECEIVER_USER_STRUCTURE_LEVEL="receiver_user_structure_level"
        internal const val PARAM_SENDER_USER_STRUCTURE_LEVEL="sender_user_structure_level"
        internal const val PARAM_SUB_TYPE_NAME="sub_type_name"
        internal const val PARAM_FEATURES="features"
        internal const val PARAM_WIDGET_ID="widget_id"
        internal const val PARAM_WIDGET_TYPE="widget_type"
        internal const val PARAM_DISTANCE       ="distance"
        internal const val PARAM_VEHICLE_LIST   ="vehicle_list"
        internal const val PARAM_VEHICLE_NO     ="vehicle_no"
        internal const val PARAM_SCHEDULE       ="schedule"
        internal const val PARAM_SUMMARY                  = "summary"
        internal const val PARAM_CATEGORY_ID                = "category_id"
        internal const val PARAM_ZONE_ID    = "zone_id"
        internal const val PARAM_ADDRESS_TYPE_ID    = "address_type_id"
        internal const val PARAM_LOCATION    = "location"

        internal const val PARAM_JOB_IDS      = "job_ids"
        internal const val PARAM_JOB_SCHEDULE_ID      = "job_schedule_id"
        internal const val PARAM_JOB_ID      = "job_id"
        internal const val PARAM_LOCATION_IDS      = "location_ids"
        internal const val PARAM_ACK_DATE      = "ack_date"
        internal const val PARAM_SELECTION_ON      = "selection_on"
        internal const val PARAM_COMPANY_IDS = "company_ids"
        internal const val PARAM_COMPANY_IDs = "company_ids"
        internal const val PARAM_GEOFENCE_IDS   ="geofence_ids"
    }

    /**
     * Returns a new JsonObject on each call. The three common members are written first, so a
     * caller pair that uses PARAM_USER_ID, PARAM_PROJECT_ID or PARAM_SUB_ACTION replaces the
     * session value. Pairs are then added in argument order, and a repeated key keeps the last
     * value.
     */
    fun getJsonProperty(vararg requestParams: Pair<String, Any>): JsonObject {

        // Add Common Parameter
        val jsonObject = JsonObject()
        // The session is read on each call, so a project switch stored in the session shows up in
        // the next payload built here.
        jsonObject.addProperty(PARAM_USER_ID, preference.userId)
        jsonObject.addProperty(PARAM_PROJECT_ID, preference.selectedProjectId)
        jsonObject.addProperty(PARAM_SUB_ACTION, preference.subAction)

        // Add Request Parameter
        requestParams.forEach { param ->
            val value = param.second.toString()
            // Each value is dispatched on its runtime type. Numeric values go through toString and
            // are parsed back, so Long 10000000000 becomes "10000000000" and then the JSON number
            // 10000000000. Short and Byte have no branch and fall to else: 5.toShort() is sent as
            // the string "5". JsonArray is a JsonElement, so arrays and nested JsonObjects are
            // attached as JSON trees rather than as text. A Char or any other object is sent as
            // its toString text.
            when (param.second) {
                is Int -> jsonObject.addProperty(param.first, value.toInt())
                is Long -> jsonObject.addProperty(param.first, value.toLong())
                is Float -> jsonObject.addProperty(param.first, value.toFloat())
                is Double -> jsonObject.addProperty(param.first, value.toDouble())
                is Boolean -> jsonObject.addProperty(param.first, value.toBoolean())
                is JsonArray -> jsonObject.add(param.first, param.second as JsonArray)
                is JsonElement -> jsonObject.add(param.first, param.second as JsonElement)
                else -> jsonObject.addProperty(param.first, value)
            }
        }
        // The caller owns the returned object; nothing here keeps a reference to it.
        return jsonObject
    }

    /**
     * Kotlin evaluates the default argument on each call, so every call without a filter gets its
     * own empty JsonObject and no filter object is shared between requests.
     */
    fun getRequestParam(extraFilter: JsonObject = JsonObject()): RequestParam {
        // Unlike getJsonProperty, this builder takes the user id and project id plus the time and
        // date formats from the session and sets no sub action.
        val requestParam = RequestParam()
        requestParam.userId = preference.userId
        requestParam.projectId = preference.selectedProjectId
        requestParam.timeFormat = preference.userTimeFormate
        requestParam.dateFormat = preference.dateFormat
        // The given object is stored as passed, so changes the caller makes to it afterwards are
        // visible through requestParam.extraFilter.
        requestParam.extraFilter = extraFilter
        return requestParam
    }

    /**
     * Copies the strings in list order into a new JsonArray of string primitives, for use as a
     * pair value in getJsonProperty. For ["a.jpg", "b.jpg"] the result is the array
     * ["a.jpg","b.jpg"]; an empty list gives an empty array, the same result the loop alone would
     * produce.
     */
    fun getJsonArrayFromArrayList(images: java.util.ArrayList<String>): JsonArray {
        val array = JsonArray()
        if (images.size > 0) {
            for (image in images) {
                array.add(image)
            }
        }
        return array
    }

    /**
     * Each access calls MyRetrofit.getInstance with the current base URL, user id and selected
     * project id, then asks Retrofit to create a VtsService implementation. A service reference
     * kept by a caller keeps working with whatever that call returned, so read remote again after
     * these session values change.
     */
    val remote: VtsService
        get() = MyRetrofit.getInstance(preference.baseUrl, preference.userId
            , preference.selectedProjectId).create(VtsService::class.java)

    /**
     * getJsonProperty, getRequestParam and remote all read the session through this getter, so all
     * of them depend on VTSApplication.getInstance() returning the application when they run.
     */
    val preference: SessionHelper
        get() = SessionHelper.getInstance(VTSApplication.getInstance())

    /**
     * Looked up on every access through AppDatabase.getDatabase with the application instance; the
     * class holds no database field of its own.
     */
    val database: AppDatabase
        get() = AppDatabase.getDatabase(VTSApplication.getInstance())

}
