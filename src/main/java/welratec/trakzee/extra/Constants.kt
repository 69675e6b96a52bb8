/*
 * Holds the app's shared constants and its process-wide mutable values in one class, almost all
 * inside the companion object, so they are read as Constants.NAME with no instance. Most entries
 * are compile-time `const val` strings and integers, which Kotlin copies into each caller at build
 * time, so a changed value reaches only callers that are recompiled. A smaller set are `var`
 * fields and mutable collections that any code can read, replace or fill. They take their declared
 * starting values once, when the companion is first initialized, and keep every change for the
 * life of the process. The nested CameraType enum and the plain string fields at the end sit
 * outside the companion, and the latter need a Constants() instance to read.
 */
package welratec.trakzee.extra

import java.util.Hashtable
import welratec.trakzee.models.Table
import welratec.trakzee.models.TireGraphModel
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.models.WidgetRightsItem
import welratec.trakzee.roomdatabase.attachement.AttachmentItem
import welratec.trakzee.roomdatabase.breakdownattachment.BreakDownAttachmentItem
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem

/**
 * The class has an implicit no-argument constructor, and an instance is needed only for the
 * non-companion string fields at the bottom. Everything in the companion object is a single shared
 * copy that no instance owns.
 */
class Constants {

    /**
     * The non-const fields of this companion (the vars, collections and nullable models) are
     * initialized together the first time any of them is touched. Reading a `const val` never
     * triggers that initialization, because its value is inlined into the reading code.
     */
    companion object{
        /**
         * The trailing slash is part of the value. Code that joins a path onto it should not begin
         * that path with another slash, or the joined string will carry two slashes in a row.
         */
        const val DEFAULT_BASE_URL = "https://tracking.example/"
        const val ANDROID = "android"
        const val DATE_FORMAT = "dateFormat"
        const val SPEED_UNIT = "speedUnit"
        const val SPEED_UNIT_FIRST = "speedUnitFirst"
        /**
         * In the date pattern syntax of java.text.SimpleDateFormat and
         * java.time.DateTimeFormatter, this pattern gives a two-digit day, a two-digit month and a
         * four-digit year, joined by hyphens. Month must stay uppercase MM, because lowercase mm
         * means minutes. PDF_EXCEL_DATE_TIME_FORMAT and PLAYBACK_TRIP_TIMELINE_DATE_FORMAT hold
         * the same pattern but are separate constants, so editing one leaves the others unchanged.
         */
        const val DEFAULT_DATE_FORMAT = "dd-MM-yyyy"
        /**
         * Both time-format values contain a space between the number and the word "hour". Matching
         * against them with equals is exact, so a stored value written without the space matches
         * neither.
         */
        const val DEFAULT_TIME_FORMATE = "12 hour"
        const val HOUR24_TIME_FORMATE = "24 hour"
        /**
         * Plain concatenation with an absolute path adds that path's leading slash to the three
         * slashes here. For example, "/storage/a.jpg" becomes a string with four slashes after the
         * colon, while a path without a leading slash gives the usual three.
         */
        const val FILE_URI_TYPE = "file:///"

        const val BUZZER = "BUZZER"
        const val SWITCH = "SWITCH"

        /**
         * The string pair insert/update and the integer pair INSERT = 0, UPDATE = 1 describe the
         * same two operations in two forms. Code must compare strings with the string constants
         * and ints with the int constants, because Kotlin rejects == between a String and an Int
         * at compile time.
         */
        const val INSERTDATA = "insert"
        const val UPDATEDATA = "update"
        const val INSERT = 0
        const val UPDATE = 1
        const val ALERTTYPE = "alert_type"
        /**
         * This is an IANA time-zone ID. java.time.ZoneId.of throws for an unknown ID, while
         * java.util.TimeZone.getTimeZone silently falls back to GMT, so a mistyped replacement
         * value behaves differently depending on which API reads it.
         */
        const val DEFAULT_TIME_ZONE = "Asia/Kolkata"
        const val DELETE = "delete"
        /**
         * OVER_DUE, DUE_SOON and LOW_OBJECT take 0, 1 and 2 in declaration order. They are plain
         * ints with no type check, so any other int constant in this class can be passed where one
         * of them is expected.
         */
        const val OVER_DUE = 0
        const val DUE_SOON = 1
        const val LOW_OBJECT = 2

        /**
         * INSERT_MODE 0, UPDATE_MODE 1, DELETE_MODE 2 and GET_MODE 3 form one numbering.
         * DATE_RESULT_SAVE is also 1, so a `when` over these ints reaches the same branch for
         * DATE_RESULT_SAVE and UPDATE_MODE.
         */
        const val DATE_RESULT_SAVE = 1
        const val DELETE_MODE = 2
        const val GET_MODE = 3
        const val INSERT_MODE = 0
        const val UPDATE_MODE = 1

        const val TIRE_DATA = "tire_data"
        const val PDF_EXCEL_DATE_TIME_FORMAT = "dd-MM-yyyy"
        const val DURATION_TYPE = "duration_type"
        const val SETTING_DRAWER_POSITION = "position"


        const val ALL_EVENT = "all_event"


        const val TITLE = "toolbarTitle"
        const val SUBTITLE = "toolbarSubTitle"
        /**
         * This is a mutable global that starts at 0. Any code may overwrite it, and readers see
         * only the latest assignment, with no notification when it changes.
         */
        var TOTALVEHICLE = 0

        /**
         * The settings entries run 0 through 11 with no gaps, in declaration order. Inserting an
         * entry in the middle means renumbering every later one to keep the run contiguous.
         */
        const val SETTING_VIEW = 0
        const val SETTING_APP_SELECTION = 1
        const val SETTING_NOTIFICATION = 2
        const val SETTING_PORT = 3
        const val SETTING_MAP = 4
        const val SETTING_STARTUP_SCREEN = 5
        const val SETTING_ABOUT_US = 6
        const val SETTING_CHANGE_PASSWORD = 7
        const val SETTING_SUPPORT = 8
        const val SETTING_SUPPORT_NORMAL = 9
        const val SETTING_FAQ = 10
        const val SETTING_LOGOUT = 11

        const val REPORTTAG = "reportTag"
        const val TRIP_TAG = "TripTag"
        const val REPORT_FUEL_FLEET = 1
        const val OPENTOOLTIPMODEL = "openTooltipModel"
        const val TOOLTIPMODEL = "toolTipModel"

        /**
         * This field stays null until some code assigns it and keeps that object until it is
         * reassigned. Readers must handle null, for example with ?. or an explicit check, since
         * nothing here guarantees it has been set.
         */
        var TIRE_GRAPH_DATA: TireGraphModel? = null
        const val GEOFENCE_ITEM = "geofenceItem"


        const val IS_FROM_NOTIFICATION = "isFromNotification"
        const val IS_FROM_MULTIPLE_VEHICLE = "is_from_multiple_vehicle"
        const val IS_FROM_SINGLE_VEHICLE = "isFromSingleVehicle"
        const val IS_FROM_SCHEDULE_REPORT = "isScheduleReport"

        const val OVERSPEED = 1


        const val OBJECT_STATUS_TAB_POSITION = "tabPosition"



        const val VEHICLEID = "vehicle_id"
        const val VEHICLENUMBER = "vehicle_number"


        const val FILTER_TYPE_TRIPS = 0
        const val FILTER_TYPE_VEHICLE_STATUS = 1

        /**
         * The map is keyed by Int. A put on an existing key replaces the earlier ObjectExpiryItem
         * rather than adding a second one. java.util.HashMap gives no iteration order and no
         * synchronization. Because the field is a `var`, reassigning it leaves any reference taken
         * earlier pointing at the old map.
         */
        var objectExpiredHashMap= HashMap<Int, ObjectExpiryItem>()

        const val OBJECT_EXPIRY_LOCAL_NOTIFICATION_ID = "objectExpiryLocalNotificationId"
        const val IS_FROM_OBJECT_EXPIRY_LOCAL_NOTIFICATION = "isFromObjectExpiryLocalNotification"
        const val IS_FROM_OBJECT_EXPIRY = "isFromObjectExpiry"
        const val IS_FROM_REMINDER_NOTIFICATION = "isFromReminderNotification"
        const val IS_FROM_PARKING = "isFromNotification"
        const val IS_FROM_TOOLTIP = "from_tooltip"
        const val IS_FROM_ANNOUNCEMENT = "isAnnouncementFromNotification"
        const val IS_RELOAD_WIDGET = "isReloadWidget"
        const val IS_FROM_DASHBOARD = "isFromDashboard"
        const val IS_FROM_DASHBOARD_TABLE_FORM = "isFromDashboardTableForm"
        const val IS_BOOT = "isBoot"
        const val IS_SUPPORT_CALL="isSupportCall"
        const val IS_SUPPORT_WHATSAPP = "isWhatsapp"

        const val ISSMSCONFIGURED = "isSMS"
        const val ISEMAILCONFIGURED = "isEmail"
        const val MULTIPLE = "multiple"
        const val SINGLE = "single"

        /**
         * Date-filter IDs run from TODAY = 1 to LAST_SEVEN = 7, with CUSTOM = 0 declared last.
         * CUSTOM_DATE_FILTER further down is also 0, so both names select the same branch of any
         * comparison on the ID.
         */
        const val TODAY_DATE_FILTER_ID = 1
        const val DATE_POSITION = "datePosition"


        const val YESTERDAY_DATE_FILTER_ID = 2
        const val THIS_WEEK_SUN_TODAY_DATE_FILTER_ID = 3
        const val LAST_WEEK_MON_SUN_DATE_FILTER_ID = 4
        const val THIS_MONTH_DATE_FILTER_ID = 5
        const val LAST_MONTH_DATE_FILTER_ID = 6
        const val LAST_SEVEN_DATE_FILTER_ID = 7
        const val CUSTOM_DATE_FILTER_ID = 0

        /**
         * VEHICLE_RUNNING 0, IDLE 1, STOP 2 and INACTIVE 3 are the integer forms. The
         * VEHICLE_STATUS_* strings below are the lowercase text forms and add "all" for the total,
         * which has no integer partner.
         */
        const val VEHICLE_IDLE = 1
        const val VEHICLE_STOP = 2
        const val VEHICLE_INACTIVE = 3
        const val VEHICLE_RUNNING = 0

        /**
         * EVENT_STATUS_RUNNING, EVENT_STATUS_IDLE, EVENT_STATUS_STOP, EVENT_STATUS_INACTIVE and
         * EVENT_STATUS_ALL hold the same lowercase strings as these, so a stored value equal to
         * one also equals its counterpart.
         */
        const val VEHICLE_STATUS_RUNNING = "running"
        const val VEHICLE_STATUS_IDLE = "idle"
        const val VEHICLE_STATUS_STOP = "stop"
        const val VEHICLE_STATUS_INACTIVE = "inactive"
        const val VEHICLE_STATUS_TOTAL = "all"

        /**
         * These two ints map onto 0 and 1 with no other value declared. Code that receives any
         * other int has no matching constant here to compare against.
         */
        const val EXPIRED_OBJECT = 0
        const val ACTIVE_OBJECT = 1

        const val GEOFENCE_NAME = "geofenceName"

        const val MODEL_ID = "model_id"
        const val LOCATION_ID = "location_id"
        const val DRIVER_NAME = "driverName"
        const val SIM_NUMBER = "simNumber"

        const val GEOFENCE_DETAIL_DATA="geofenceDetailData"
        const val ALERT_DATA="alertData"
        const val ELOCK_STATUS_ITEM="elockStatusItem"
        const val HEALTH_TYPE="healthType"
        const val HEALTH_ISSUE="healthIssue"
        const val SOC_TITLE="SOCTitle"
        const val ERROR_DETAIL="errorDetail"
        const val ENGINE_TEMPERATURE_DETAIL_DATA="EngineTemperatureDetailData"
        const val ENGINE_TEMPERATURE_DATA="EngineTemperatureData"
        const val ACMISUSED_SUMMARY_DATA = "AcMisusedSummaryData"
        const val ACMISUSED_DETAIL_DATA = "AcMisusedDetailData"
        const val AC_MISUSED_REPORT_TAG="AcMisusedReportTag"
        const val AC_REPORT_TAG="AcReportTag"
        const val ACKNOWLEDGEMENT_HISTORY="acknowledgementhistoryTag"
        const val AC_SUMMARY_DATA="acSummaryData"
        const val AC_DETAIL_DATA="acDetailData"
        const val EVENT_TYPE="event_type"


        /**
         * The expense operation codes are INSERT 0, UPDATE 1, DELETE 2 and GET_EXPENSE_LIST 3.
         * EXPENSE_RESULT_SAVE is also 0, so it equals INSERT_EXPANSE in any comparison.
         */
        const val DELETE_EXPANSE = 2
        const val UPDATE_EXPANSE = 1
        const val INSERT_EXPANSE = 0
        const val EXPENSE_RESULT_SAVE = 0
        /**
         * EXPENSE_VARIABLE_ID 4470 and EXPENSE_FIX_ID 4471 begin the consecutive expense ID run
         * that continues with EXPENSE_FUEL 4472 through EXPENSE_TAXES_RATES 4485 further down.
         * Taken together, the run has no gaps.
         */
        const val EXPENSE_FIX_ID = 4471
        const val EXPENSE_VARIABLE_ID = 4470
        const val GET_EXPENSE_LIST = 3





        const val JOB_ID="job_id"
        /**
         * The integer codes from here on come in separate families whose ranges overlap. For
         * example, 237 is both RFID_ALERT and LOAD_OVER_WEIGHT, and 102 is both
         * ZONE_OVER_TIME_DRIVE and ELOCK_VIOLATION. An int alone therefore does not identify a
         * constant, and comparisons must stay within one family.
         */
        const val UNAUTHORISED_HALT = 203
        const val NON_STOP_DRIVE = 146
        const val SPEEDOMETER_TAMPERING = 160
        const val FUEL_IMPURITY = 261
        const val TRAILER_AIR_PRESSURE = 263
        const val TRAILER_CONNECTED = 264
        const val PTO_VOLTAGE = 265
        const val PTO_ACTIVE = 266
        const val G_SENSOR = 262
        const val GEOFENCE_OVERCROWDING = 270
        const val FUEL_DATA_INTERRUPTION = 268

        const val FUEL_PILFERAGE = 86
        const val ELOCK_STATE = 271
        const val ALERT_PORT = 272
        const val CONTACT = 273
        const val CONNECTOR_STATUS = 274
        const val TIPPER_STATUS = 275
        const val MACHINE_STATUS = 276
        const val SERVICE_RELAY = 277
        const val MIXER_LIFTING = 278
        const val BEGINNING_OF_THE_INTERVENTION = 279
        const val END_OF_INTERVENTION = 280
        const val START_OF_CONTROL = 281
        const val CRANE_STATE = 282
        const val CONVEY_VIOLATION = 283
        const val TANK_LID=11
        const val LOW_BATTERY = 99
        const val IGNITION_ACC = 10

        const val CUSTOM ="custom"

        /**
         * The scheduling codes are spread through the file but form one consecutive run: ONE_TIME
         * 4162, HOURLY 4163, DAILY 4164, WEEKLY 4165 and MONTHLY 4166. NOW, at 4358, sits outside
         * that run.
         */
        const val DAILY = 4164
        const val NOW = 4358

        const val SECURITY=72
        const val LOCATION=82
        const val AC_MISUSE = 96
        const val TRAVELDISTANCE =97
        /**
         * This code is a String, not an Int, as is GEOFENCE_OUTSIDE "4168". Comparing it to a
         * numeric value needs an explicit toInt or toString on one side, because Kotlin rejects ==
         * between String and Int.
         */
        const val GEOFENCE_INSIDE ="4167"

        const val SOC =87
        const val ACTIVE_ELOCK_STATUS = 100
        const val TEMPERATURE = 5
        const val NIGHT_DRIVING = 7

        const val DIGITALPORT_TAG="DigitalPortTag"
        const val ADD_EXPENSE_TAG="addExpenseTag"

        /**
         * The three comparison names are uppercase with no separators. String.equals is
         * case-sensitive, so "greaterThan" or "GREATER_THAN" matches none of them.
         */
        const val GREATERTHAN = "GREATERTHAN"
        const val BETWEEN = "BETWEEN"
        const val LESSTHAN ="LESSTHAN"

        const val ALERT_SOS=26

        /**
         * This mutable flag starts false and keeps whatever value was last written, for the rest
         * of the process. Code that sets it must also reset it, or later readers will still see
         * the old value.
         */
        var fromMultipleShareLocation = false

        /**
         * The reference is a `val`, but the table's contents stay mutable. java.util.Hashtable
         * synchronizes each method call and throws NullPointerException for a null key or value. A
         * put on an existing Int key replaces the earlier WidgetDateFilter.
         */
        val widgetDateFilterHash  = Hashtable<Int, WidgetRightsItem.WidgetDateFilter>()

        /**
         * This var starts equal to ADMIN ("admin"), so until code assigns it, every comparison
         * against ADMIN succeeds. The six role strings below differ in case ("adminSubuser" versus
         * "admin"), and equality checks are case-sensitive.
         */
        var USERTYPE="admin"
        const val ADMIN="admin"
        const val RESELLER="reseller"
        const val COMPANY="company"
        const val ADMINSUBUSER="adminSubuser"
        const val RESELLERSUBUSER="resellerSubuser"
        const val COMPANYSUBUSER="companySubuser"

        const val ECO_DRIVING_SUMMARY="ecoDrivingSummary"

        const val LIVETRACKING_TAG = "LiveTrackingTag"

        const val JOB = "job"

        const val ELOCK_BATTERY_STATUS = 101


        const val ELOCK_STATUS_SUMMARY_REPORT_TAG="elockStatusSummaryReportTag"
        const val IGNITION_REPORT_TAG="IgnitionReportTag"
        const val TRAILER_ALLOCATION_CATEGORY_ID = 127
        const val TRAILER_ALLOCATION_WIDGET_ID = 324

        /**
         * TODAY, YESTERDAY and LAST_SEVEN_DAYS are string forms that sit alongside the numeric
         * date-filter IDs above. No code here maps one form to the other, so each side must be
         * compared with its own type.
         */
        const val TODAY = "today"
        const val YESTERDAY = "yesterday"
        const val LAST_SEVEN_DAYS = "lastSevenDays"

        const val SERIAL_OBJECT="serialObject"
        /**
         * ON and OFF are uppercase, while IMMOBILIZE_ON and IMMOBILIZE_OFF further down are
         * lowercase "on" and "off". With case-sensitive equals, "ON" does not match IMMOBILIZE_ON.
         */
        const val ON="ON"
        const val OFF="OFF"
        const val IGNITION_DETAIL_DATA="ignitionDetailData"

        /**
         * ALL is lowercase "all", while EVENT_ALL below is "ALL". The two are not equal under
         * String.equals, only under equals with ignoreCase = true.
         */
        const val ALL = "all"


        const val DEFAULT_APP_REVIEW_VISIBLE_COUNT = 10
        // For Eye Beacon Sensor Alert Support
        const val EYE_BEACON = 252
        /**
         * EYE_SENSOR_MOVEMENT through EYE_SENSOR_MAGNETIC_FIELD take the consecutive values 240 to
         * 245 in declaration order, and EYE_BEACON 252 lies outside that run.
         */
        const val EYE_SENSOR_MOVEMENT = 240
        const val EYE_SENSOR_TEMPERATURE = 241
        const val EYE_SENSOR_LOW_BATTERY = 242
        const val EYE_SENSOR_IDLE = 243
        const val EYE_SENSOR_HUMIDITY = 244
        const val EYE_SENSOR_MAGNETIC_FIELD = 245
        /**
         * MONTHLY sits inside the eye-sensor block, but numerically it belongs to the 4162 to 4166
         * scheduling run with ONE_TIME, HOURLY, DAILY and WEEKLY.
         */
        const val MONTHLY = 4166
        // For Eye Beacon Sensor Alert Support (End)
        const val DISTRICT = 83
        const val SUBDIVISION = 84
        const val FREE_WHEELING = 227

        /**
         * The widget category IDs are spread across the file, for example BATTERY_STATUS 107,
         * TOLL_DASHBOARD 101, LOAD 110, VIDEO_TELEMATICS 128 and FLEET 1. When adding a new one,
         * search the whole file to avoid reusing a value already taken in this family.
         */
        const val BATTERY_STATUS_WIDGETS_CATEGORY_ID = 107
        const val TOLL_DASHBOARD_WIDGET_CATEGORY_ID = 101
        const val WORK_EFFICIENCY_DASHBOARD_ID = 114

        const val ALERT_CATEGORY_ID = "alertCategoryId"
        const val EXPENSE_CATEGORY_ID = "expenseCategoryId"
        /**
         * This mutable field starts at -1 and holds that value until some code assigns it. Readers
         * that need a real category should treat the starting value as unset.
         */
        var SUB_TYPE_CATEGORY_ID = -1

        const val WORK_HOUR_SUMMARY_DATA = "workHourSummaryData"
        const val WORK_HOUR_SUMMARY_TAG = "work_hour_summary"
        const val ENGINE_TWO = 31
        const val APPLICATION_USAGE = 38
        const val SERVICE = 62
        const val EMAIL_LOG = 33
        const val OVERSPEED_DETAIL_DATA = "overspeedDetailData"
        const val ZONE_OVER_TIME_DRIVE = 102
        const val IDLE = 22
        const val IGNITION = 0
        const val AC_MISUSED_DURATION = "AcMisusedDuration"
        const val AC_MISUSED_BASED_ON = "AcMisusedBasedOn"
        const val CHART_ANIMATION_SPEED=2000
        const val IMAGE_EXTENSION=".jpg"
        const val PDF_CONTENT_TYPE = "application/pdf"
        const val TEXT_CONTENT_TYPE = "text/plain"
        const val IMAGE_CONTENT_TYPE = "image/*"
        const val DOCUMENT_CONTENT_TYPE = "*/*"

        const val EMAIL="EMAIL"
        const val SOS=32
        const val VIOLATION_LOG=34
        const val AIR_CONDITION=18

        const val SCREEN_ID="screenId"
        const val SCHOOL_TRIP_WIDGET_CATEGORY_ID = 108
        /**
         * The trip status IDs run 0 to 4 (total, running, completed, upcoming, fail). The
         * uppercase TRIP_* strings further down are the text forms. TRIP_FORCE_CLOSED has no
         * integer partner, and TRIP_TOTAL_ID has no string partner.
         */
        const val TRIP_TOTAL_ID = 0
        const val TRIP_RUNNING_ID = 1
        const val TRIP_COMPLETED_ID = 2
        const val TRIP_UPCOMING_ID = 3
        const val TRIP_STATUS_FAIL_ID = 4


        const val DETAIL_SCREEN_INTENT_DATA = "detailScreenIntentData"
        const val OVERVIEW_SCREEN_INTENT_DATA = "overviewScreenIntentData"
        const val PAYMENT = "Payment"
        const val RECHARGE = "Recharge"
        const val JOB_INFORMATION = 4
        const val VISITED = "Visited"
        const val MISSED = "Missed"
        const val UPCOMING = "Upcoming"
        const val DELAYED = "Delayed"


        const val JOB_INFO="jobInfo"
        /**
         * The filter levels start at 1 rather than 0: company 1, branch 2, vehicle 3. A
         * zero-initialized int therefore matches none of them.
         */
        const val TYPE_FILTER_COMPANY = 1
        const val TYPE_FILTER_BRANCH = 2
        const val TYPE_FILTER_VEHICLE = 3

        const val DTC_SECOND_LEVEL="dtcSecondLevel"
        const val DTC_THIRD_LEVEL= "dtcThirdLevel"

        const val SCHEDULE_DATA="scheduleReportData"
        const val COMPANY_ID="companyId"
        const val RESELLER_ID="resellerId"
        const val ADMIN_ID="adminId"

        /**
         * This is one of the request codes, alongside the REQUEST_* values further down (1015 to
         * 1018, 1024, 5005 and 8008). All of them differ, so a single result callback can tell
         * their replies apart by code.
         */
        const val GPS_ENABLED_REQUEST = 2001

        /**
         * This checkpoint numbering (MISSED 3, VISITED 1, UPCOMING 2) differs from the
         * CHECKPOINT_STATUS_* numbering below (MISSED 0, VISITED 1, UPCOMING 2). Only "visited"
         * shares a value across the two, so they cannot be swapped for each other.
         */
        const val MISSED_CHECKPOINTS = 3
        const val VISITED_CHECKPOINTS = 1
        const val UPCOMING_CHECKPOINTS = 2

        /**
         * The job statuses run 0 to 3 in declaration order, with FAILED at 0. A default-zero int
         * therefore reads as failed rather than as unset.
         */
        const val JOB_STATUS_FAILED = 0
        const val JOB_STATUS_COMPLETED = 1
        const val JOB_STATUS_IN_PROGRESS = 2
        const val JOB_STATUS_UPCOMING = 3

        /**
         * PROJECT_DEFAULT is a var that starts at 37, the same value as PROJECT_PREMIUM. Until
         * code reassigns it, checks against PROJECT_DEFAULT and PROJECT_PREMIUM agree, and they
         * diverge once it is changed.
         */
        const val PROJECT_ID_SCHOOL = 40
        const val PROJECT_ID_VOR = 47
        var PROJECT_DEFAULT = 37
        const val PROJECT_LITE = 48
        const val PROJECT_STANDARD = 49
        const val PROJECT_PREMIUM = 37
        const val PROJECT_WASTE = 46
        const val PROJECT_ELEXEE = 59

        const val ANNOUNCEMENT_DETAIL_TAG = "announcementDetailTag"
        const val ANNOUNCEMENT_DATA = "announcementData"
        /**
         * This is mutable, unlike the other URL constants, so readers get whichever value was last
         * assigned at run time rather than an inlined literal.
         */
        var URL_PRIVACY_POLICY = "https://tracking.example/privacy_policy.html"

        const val WASTE_PROJECT_NAME="Waste"
        const val SCHOOL_PROJECT_NAME="school"
        const val ELEXEE_PROJECT_NAME = "elexee"
        /**
         * This mutable int starts at 0 and is shared by every reader in the process. A selection
         * written by one screen stays visible to all others until it is overwritten.
         */
        var SELECTED_EXPENSE_CATEGORY = 0
        /**
         * ".m3u8" is the file extension of HLS playlists. Checks such as endsWith on this constant
         * are case-sensitive, so ".M3U8" does not match.
         */
        const val HLS_SUFFIX = ".m3u8"
        const val DAY_WISE_WORK_HOUR_TAG="day_wise_work_hour_summary"
        const val DAY_WISE_DISTANCE_TAG="day_wise_distance_summary"

        /**
         * CUSTOM_DATE_FILTER equals CUSTOM_DATE_FILTER_ID (both 0). Of the string filter names
         * that follow, THIS_WEEK_MON_TODAY, LAST_THIRTY_DAYS, LAST_FOURTEEN_DAYS and
         * LAST_WEEK_SUN_SAT have no numeric ID declared above.
         */
        const val CUSTOM_DATE_FILTER = 0
        const val LAST_WEEK_MON_SUN = "lastWeekMonSun"

        const val THIS_WEEK_MON_TODAY = "thisWeekMonToday"
        const val THIS_WEEK_SUN_TODAY = "thisWeekSunToday"
        const val THIS_MONTH = "thisMonth"
        const val LAST_MONTH = "lastMonth"
        const val LAST_THIRTY_DAYS = "lastThirtyDays"
        const val LAST_FOURTEEN_DAYS = "lastFourteenDays"
        const val LAST_WEEK_SUN_SAT = "lastWeekSunSat"

        const val USER_ID="userId"
        const val KYC_SKIP="kycSkip"
        const val KYC_STATUS="kycStatus"

        const val PARKING_TAG="parkingTag"
        const val PARKING_DATA="parkingData"
        const val TEMPERATURE_TAG="TemperatureTag"
        const val TEMPERATURE_SUMMARY_DATA="temperatureSummaryData"
        const val TEMPERATURE_DETAIL_DATA="temperatureDetailData"

        const val WARNING_MESSAGE="warningMessage"

        /**
         * Assigning a new list to this var does not change lists that other code fetched earlier.
         * Only clear or add on the current list reaches every holder of the same reference.
         * ArrayList has no synchronization.
         */
        var playbackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
        const val PLAYBACK_TRIP_TIMELINE_DATE_FORMAT = "dd-MM-yyyy"

        const val WIDGET_DATA = "widgetData"

        const val TABLE_FORM_DATA = "tableFormData"

        const val FUEL_CONSUMPTION_GRAPH_POSITION = 6
        const val FUEL_FILL_DRAIN_GRAPH_POSITION = 7

        /**
         * "N" is a single uppercase letter. Unlike NOT_FROM_ADVANCE_TRACKING ("NO") and
         * FROM_ADVANCE_TRACKING ("YES"), which are full words, it matches only the one-character
         * value.
         */
        const val No = "N"

        const val FULL="full"
        const val CHANNEL_NUMBER="channelNumber"
        const val CHANNEL_URL="channelUrl"
        const val CHANNEL_NAME = "channelName"
        /**
         * The video and snapshot type values are lowercase, and some contain underscores.
         * Comparisons must match each value exactly, underscores included.
         */
        const val HISTORY_VIDEO_TYPE = "history"
        const val DASH_CAM_CLOSED = "close"
        const val DASH_CAM_SNAP_SHOT_TYPE = "snapshot"
        const val DASH_CAM_STOP = "stop"
        const val DASH_CAM_LIVE_VIDEO_TYPE = "dashcamp_live_toggle"
        const val LIVE_VIDEO_TYPE = "live"
        const val LIVE_RECORDING_VIDEO_TYPE = "live_recording"
        const val HISTORY_LIST_VIDEO_TYPE = "history_list"
        const val MDVR_SNAP_SHOT_TYPE = "snapshot_list"

        const val VEHICLE_ID = "vehicleId"
        const val ATTACHMENT_POSITION= "attachmentPosition"
        const val ATTACHMENT_PATH= "attachmentPath"


        const val REMARK_IMAGE_FOLDER_NAME = ".remarkImages"
        const val REMARK_IMAGE_FILE_JPG_EXTENSION = ".jpg"
        const val CHANNEL_RECEIVER_URL = "channelReceiverUrl"
        const val CHANNEL_CAMERA_TYPE = "channelCameraType"
        const val CAMERA_TYPE = "camera_type"
        const val ATTENDANCE_WIDGET_ID = 134
        const val SHOWGEOFENCE = "showGeofence"
        const val POIDATA="poiDataIU"
        const val IS_FROM_VIOLATION="isFromViolation"
        const val POINT_STATUS = "pointStatus"
        const val UNPLANNED_TRIP_WIDGET_ID = 135
        const val EMERGENCY_TRIP_WIDGET_ID  = 133
        const val OBJECT_WITH_MAX_LOAD_WIDGET_ID = 165
        const val OVER_WEIGHT_OBJECT_WIDGET_ID = 163
        const val OBJECT_WITH_LEAST_LOAD_WIDGET_ID = 166
        const val UNDER_WEIGHT_OBJECT_WIDGET_ID = 164
        const val TRIP_VS_TIME_WIDGET_ID = 168
        const val LOAD_IN_TRANSIST_WIDGET_ID = 167
        const val ALERT_FUEL_FLEET = 0
        const val TODAY_JOB_SUMMARY_DATA = "todayJobSummaryData"
        const val TODAY_JOB_DETAIL_DATA = "todayJobDetailData"
        const val ALERT_OVERSTAY = 162
        const val DOOR_LOCK = 159
        const val MAINTENANCE_REMINDER = 11
        const val TOLL_INFORMATION = "toll_information"
        const val CONTACT_SUPPORT_URL = "https://helpdesk.tracking.example/knowledge"
        const val CONTACT_ADITI_SUPPORT_URL = "https://support.partner-one.example/signin"
        const val CONTACT_FEDA_SUPPORT_URL = "https://partner-two.example/contact-us/"
        const val SMS_EMAIL_REPORT_TAG="SmsEmailReportTag"
        const val ALERT_JOB = 255
        const val EV_PARAMETER_STATUS="evParameterStatus"
        const val OUTPUT_SCALING="output_scaling"
        const val BASE_LOCATION_SUMMERY_DATA="baseLocationSummeryData"
        const val IDLE_TAG="IdleTag"
        const val BASE_LOCATION_SUMMERY="baselocationsummeryTag"
        const val GEOFENCE_VISIT_SUMMERY="geofencesummeryTag"
        const val IMMOBILIZE_SUMMERY="immobilizesummeryTag"
        const val GEOFENCE_TRIP_SUMMERY="geofencetripsummeryTag"
        const val JOB_ACTUAL_ID= "job_actual_id"
        const val BASE_UNAUTHORIZED_OVERSTAY = 228
        const val BASE_UNAUTHORIZED_MOVEMENT = 229
        const val VIOLATION_OBJECT_ID = "violationObjectId"
        const val DRIVER_TAGGED = 267
        const val EXTERNAL_LOW_BATTERY = 152
        const val EXTERNAL_LOW_BATTERY_PROTECTION = 153
        const val SIM_CHANGE = 154
        const val CRASH_DETECTION = 151

        const val TOOLTIP_TYPE_ONE_WIDGET_CATEGORY_ID = 1
        const val TOOLTIP_TYPE_TWO_WIDGET_CATEGORY_ID = 2
        const val TOOLTIP_TYPE_THREE_WIDGET_CATEGORY_ID = 3
        const val TOOLTIP_TYPE_FOUR_WIDGET_CATEGORY_ID = 4
        const val TOOLTIP_TYPE_FIVE_WIDGET_CATEGORY_ID = 5
        const val TODAY_JOB_WITH_MOST_MISSED_POINTS = 116
        const val PROGRESS_OF_JOBS_MISSED_POINT = 117
        const val TODAY_JOB_WITH_MOST_ALERT = 118
        const val UNWANTED_FLEET_USAGE = 120
        const val DMS_EVENT= 122
        const val ADAS_EVENT = 121
        /**
         * The trip status strings are all uppercase. Comparing them against lowercase text needs
         * ignoreCase = true, and each value must be used exactly as written here.
         */
        const val TRIP_RUNNING = "RUNNING"
        const val TRIP_COMPLETED = "COMPLETED"
        const val TRIP_FORCE_CLOSED = "FORCECLOSED"
        const val TRIP_UPCOMING = "UPCOMMING"
        const val TRIP_STATUS_FAIL = "FAIL"
        const val SHARP_RIGHT_TURN = 150
        const val SHARP_LEFT_TURN = 149
    

      
        const val IS_FROM_TRACKING = "isFromTracking"

        const val ADAS_WIDGETS_CATEGORY_ID = 98

        const val SPEED = 1

        const val VIOLATION_SUMMARY_REPORT_TAG="violationSummaryReportTag"


        const val VIOLATION_SUMMARY_DATA="violationSummaryData"
        const val VIOLATION_WIDGETS_CATEGORY_ID = 3

        const val ADAS_DMS_EVENT_DISTRIBUTION_WIDGET_ID = 307
        const val ADAS_DMS_OBJECT_SUMMARY_DATA="adas_dms_object_summary_data"
        const val ADAS_DMS_REPORT_TAG="adas_dms_report_tag"
        const val CHECKPOINT_STATUS = 119
        const val PASSED_POI = 2
        const val REACHED_POI = 13
        const val DEPART_FROM_POI = 63
        const val ENTER_IN_GEOFENCE = 21
        const val OUT_OF_GEOFENCE = 20
        const val POI_OVERSTAY = 138
        const val ALERT_ZONE_OVER_SPEEDING = 25
        const val MODEL_WISE_DEVICE = 27
        const val PAYMENT_FILTER_ADMIN = "admin"
        const val PAYMENT_FILTER_RESELLER = "reseller"
        const val PAYMENT_FILTER_COMPANY = "company"


        const val GEOFENCE_OUTSIDE = "4168"
        const val REPORT_MAP_TITLE="reportMapTitle"
        const val REPORT_MAP_DATA="reportMapData"

        const val FIXED_EXPENSE = 41
        const val VARIABLE_EXPENSE = 40
        const val COST_DISTRIBUTION = 42

        const val DRIVING_BEHAVIOR = 28

        const val DMS_WIDGETS_CATEGORY_ID = 99
        const val PARKING_VEHICLE_ID = "parking_vehicle_id"
        const val PARKING_VEHICLE_NO = "parking_vehicle_number"

        const val ELOCK_CATEGORY_ID = 82
        const val JOB_TEMPERATURE_SUMMARY_TAG = "job_temperature_summary"
        const val ELOCK_VIOLATION = 102
        const val AVERAGE_DRIVING_TIME = 20

        const val ADAS_SUMMARY_DATA="adasSummaryData"
        const val ADAS_DETAIL_DATA="adasDetailData"

        const val ADAS_REPORT_TAG="adasReportTag"

        const val ECO_DRIVING_SUMMARY_TAG="ecoDrivingSummaryTag"
        const val FUEL_USAGE_SUMMARY_DATA="FuelUsageSummaryData"
        const val FUEL_USAGE_TAG="FuelUsageTag"

        const val FUEL_FILL_DRAIN_SUMMARY_DATA="FuelFillDrainSummaryData"
        const val FUEL_FILL_DRAIN_SUMMARY_TAG="FuelFillDrainSummaryTag"

        const val LOCK_UNLOCK_DETAIL_ITEM="lockUnlockDetailItem"
        const val LOCK_UNLOCK_DATA="lockUnlockData"
        const val LOCK_UNLOCK_TAG="lockUnlockTag"

        const val TRIP_SUMMARY_DATA="tripSummaryData"
        const val OVERSPEED_SUMMARY_DATA="overspeedSummaryData"

        /**
         * These checkpoint values start at 0, with MISSED first, unlike the MISSED_CHECKPOINTS
         * group above, which starts at 1 with VISITED.
         */
        const val CHECKPOINT_STATUS_MISSED = 0
        const val CHECKPOINT_STATUS_VISITED = 1
        const val CHECKPOINT_STATUS_UPCOMING = 2

        const val OBJECT_SUMMARY_DATA="objectSummaryData"
        const val TODAYS_JOB_SUMMARY_DATA="todaysJobSummaryData"
        const val TODAYS_JOB_WASTE_SUMMARY_TAG="todaysJobSummaryTag"

        const val UTILIZATION_SUMMARY_DATA="utilizationSummaryData"
        const val UTILIZATION_SUMMARY_TAG="utilization_summary"

        const val MAINTENANCE_DETAIL_TAG="maintenanceDetailTag"
        const val RENT_SUMMARY_DATA="rentSummaryData"
        const val RENT_TAG="rentTag"

        const val TAG_UPCOMING_POINTS="upComingPointTag"
        const val TAG_VISITED_POINTS="visitedPointTag"
        const val REMINDER_DATA = "reminderData"
        const val VISITED_POINT_IDS="visited_point_ids"

        const val DRIVER_SUMMARY_DATA="driverSummaryData"
        const val GEOFENCE_VISIT_SUMMARY_DATA="geofencevisitSummaryData"
        const val IMMOBILIZE_SUMMARY_DATA="immobilizeSummaryData"
        const val POI_SUMMARY_DATA="poiSummaryData"
        const val ADDRESS_WISE_SUMMERY="addresswisesummeryTag"

        const val Add_SCHEDULE_COMMAND_TAG = "addScheduleCommandTag"
        const val CHANNEL_STATUS_URL = "channelStatusUrl"

        /**
         * This nullable shared model is null until assigned and keeps the last assigned Table for
         * the rest of the process. Readers must check for null before use.
         */
        var table : Table?=null

        const val JOB_FUEL_SUMMARY_DATA="jobFuelSummaryData"
        const val JOB_FUEL_SUMMARY_TAG="job_fuel_summary"
        const val JOB_SUMMARY_DATA="jobSummaryData"
        const val JOB_SUMMARY_TAG="job_summary"

        const val TEMPERATURE_DAILY_TAG = "temperature_daily_summary"

        const val HOURLY = 4163
        const val ONE_TIME = 4162

        const val TOP_FIVE_FAULT_IN_BATTERY_WIDGET_ID = 160
        const val SPEED_VS_DISTANCE_WIDGET = 159

        /**
         * The comment types use -1 for COMMENT_NEW and 1 to 3 for the existing kinds (other,
         * accident, fake alert). Zero matches none of them.
         */
        const val COMMENT_ACCIDENT =2
        const val COMMENT_OTHER=1
        const val COMMENT_FAKE_ALERT = 3
        const val COMMENT_NEW = -1



        const val ALERT_FENCE_OVER_STAY = 6
        const val ALERT_STAY_IN_ZONE = 9
        const val ALERT_STAY_AWAY_FROM_ZONE = 8
        const val ALERT_FAULTY_BATTERIES = 161
        const val ALERT_OVER_SPEED = 5
        const val ALERT_SEAT_BELT = 23
        const val ALERT_POI_OVERSTAY = 24
        const val ALERT_AC_MISUSE = 7
        const val ABNORMAL_HALT = 68
        const val DEVICE_TAMPER = 163

        const val ALERT_TEMPERATURE = 10
        const val ALERT_NON_STOP_DRIVING = 22
        const val FUEL_EXPENSE_DATA="fuelExpenseSummaryData"
        const val TOLL_SUMMARY_DATA="tollSummaryData"
        const val EXPENSE_SUMMARY_DATA="expenseSummaryData"

        /**
         * attachmentItems and BreakDownAttachmentItems are separate global lists that start empty.
         * Replacing either var swaps the list for later readers only, while add and remove on the
         * current list are seen by every code path holding that same reference.
         */
        var attachmentItems = ArrayList<AttachmentItem>()
        var BreakDownAttachmentItems = ArrayList<BreakDownAttachmentItem>()

        const val DRIVER_JOB_SUMMARY_TAG="driver_job_summary"
        const val OBJECT_JOB_SUMMARY_TAG="object_job_summary"
        const val JOB_ROUTE_DEVIATION = 188

        const val RFID_ALERT = 237
        const val ALERT_NIGHT_DRIVING = 21
        const val ALERT_COUNT_WIDGET_ID = 255
        const val OBJECT_WITH_MORE_ALERTS = 18

        const val FUEL_EXPANSE = 0
        const val DRIVER_ADAS_DMS_SUMMARY_TAG="driver_adas_dms_tag"
        const val TODAY_JOB_SUMMARY_TAG="today_job_summary"
        const val IS_FROM_LIVE="isFromLive"
        const val SHOW_TIME="showTime"

        const val EVENT_WISE_FUEL_USAGE = "EventWiseFuelUsage"
        const val EVENT_WISE_FUEL_USAGE_REPORT_TAG = "EventWiseFuelUsageReportTag"
        const val WORK_HOUR_VS_FUEL_MILEAGE = "WorkHourVsFuelMileage"

        /**
         * The event category names are uppercase ("ALL", "DMS", "ADAS"). The EVENT_STATUS_*
         * strings, by contrast, are lowercase, except EVENT_STATUS_WORK_HOUR, whose value is
         * "engine1".
         */
        const val EVENT_ALL = "ALL"
        const val EVENT_DMS = "DMS"
        const val EVENT_ADAS = "ADAS"
        const val VEHICLE_STATUS = "vehicleStatus"
        const val EVENT_STATUS_ALL = "all"
        const val EVENT_STATUS_INACTIVE = "inactive"
        const val EVENT_STATUS_WORK_HOUR = "engine1"
        const val VIOLATION_DETAIL_DATA="violationDetailData"
        const val VIOLATION_DETAIL_REPORT_TAG="violationDetailReportTag"


        const val IDLE_SUMMARY_DATA="idleSummaryData"
        const val IDLE_DETAIL_ITEM="idleDetailItem"

        const val JOB_STATUS = 115
        const val JOB_STARTING_STATUS = 503


        const val TODAYS_JOB_DETAIL_ITEM="todaysJobDetailItem"

        const val DRIVER_ALERT_SUMMARY_DATA="DriverAlertSummaryData"
        const val FUEL_PRICE_CATEGORY_ID = 85
        const val FUEL_PRICE = 103
        const val HARSH_BRAKING = 35
        const val FUEL_STATUS_TAG="FuelStatusTag"
        const val RPM_STATUS="RPMStatusTag"
        const val RPM_TAG="RPMTag"
        const val DRIVER_ALERT_REPORT_TAG="DriverAlertReportTag"
        const val LIVE_VIDEO_LIST="liveVideoList"
        const val ANALOG_DATA_REPORT_TAG="AnalogDataReportTag"
        const val IMAGE_VIDEO_TYPE="imageVideoType"
        const val EXTRA_ALERT_ID = "alertId"
        const val FUEL_VS_DISTANCE = 89

        const val SOC_ITEM="SOCItem"

        /**
         * These widget type IDs (VARIABLE 0, FIXED 1, COST_DISTRIBUTION 2) form a separate family
         * from VARIABLE_EXPENSE 40, FIXED_EXPENSE 41 and COST_DISTRIBUTION 42 above. The two
         * families share order but not values.
         */
        const val COST_DISTRIBUTION_WIDGET_TYPE_ID = 2
        const val FIXED_EXPENSE_WIDGET_TYPE_ID = 1
        const val VARIABLE_EXPENSE_WIDGET_TYPE_ID = 0

        const val SCHEDULE_COMMAND_ID="scheduleCommandId"


        const val JOB_TEMPERATURE_DETAIL_DATA ="jobTemperatureDetailData"
        const val IGNITION_SUMMARY_DATA="ignitionSummaryData"

        const val TEMPERATURE_DAILY_SUMMARY_DATA="temperatureDailySummaryData"
        const val TEMPERATURE_DAILY_DETAIL_DATA="temperatureDailyDetialData"


        const val EVENT_STATUS_STOP = "stop"
        const val ON_JOB_OPEL_ALERT = "on_job"

        const val TAB_POSITION = "tabPosition"
        const val TOOLTIP_WIDGET_DATA = "tooltipWidgetData"

        const val REMINDER_TYPE="reminderType"
        const val REMINDER_CATEGORY="reminderCategory"

        const val FUEL_TRIP_TAG="FuelTripTag"
        const val TRIP_EV_TAG="trip_ev_tag"
        const val RAG_SCORE_TAG="RagScoreTag"
        const val RAG_SUMMARY_DATA="ragSummaryData"
        const val ZONE_OVERSPEEDING = 53

        const val ENGINE_TEMPERATURE_REPORT_TAG="EngineTemperatureReportTag"

        const val ANALOG_SUMMARY_DATA="AnalogDataSummaryData"

        const val TEMPERATURE_STATUS_TAG="temperature_status"

        const val OBD_PARAMETER_TITLE="ObdParameterTitle"
        const val REMINDER_ACKNOWLEDGEMENT_TAG="reminderAcknowledgement"

        const val JOB_CATEGORY_ID = 81
        const val DATE="date"

        const val IMMOBILIZE_TYPE_DATA ="immobilizeTypeData"
        const val LOAD_SUMMARY_DATA="loadSummaryData"
        const val VIDEO_DATA = "videoData"

        const val NOT_FROM_ADVANCE_TRACKING = "NO"
        const val FROM_TRIP_DETAIL = "fromTripDetail"
        const val POI_TAG = "PoiTag"


        const val GEOFENCE_REPORT_TAG = "GeofenceReportTag"
        const val GEOFENCE_REPORT_DATA = "geofenceReportData"
        const val ALERT_TAG = "ALertTag"
        const val ALERT_STATUS="alert_status"

        const val VEHICLE_NO="vehicleNo"

        const val OPEN_FROM_WINDOW = "openFromWindow"
        const val STATUS_ID = "status_id"

        const val HARSH_ACCELERATION = 34

        const val TRIP_END = "end"
        const val TRIP_START = "start"
        const val LOCATION_ADDRESS = "locationAddress"

        const val Immobilize = "IMMOBILIZE"
        const val IMMOBILIZE_OFF = "off"
        const val IMMOBILIZE_ON = "on"
        const val IMMOBILIZE_NA = "na"

        const val DRIVER = "driver"
        const val DEBIT_REPORT_TAG = "DebitReportTag"
        const val CREDIT_REPORT_TAG = "CreditReportTag"

        const val EFFICIENCY_TAG = "EfficiencyTag"

        /**
         * The vehicle modes run ACCIDENT 4373, BREAKDOWN 4374, IN_REPAIR 4375, GOOD_TO_GO 4376 and
         * ON_JOB 4377, consecutive but declared out of order. JAMMER_DETECTED 4451 and
         * PRIVATE_MODE 8925 are declared much further down.
         */
        const val VEHICLE_MODE_BREAKDOWN = 4374
        const val VEHICLE_MODE_IN_REPAIR = 4375

        const val VEHICLE_MODE_ACCIDENT = 4373
        const val VEHICLE_MODE_ON_JOB = 4377
        const val VEHICLE_MODE_GOOD_TO_GO = 4376


        const val TIRE_ID="tire_id"

        const val IS_IMMOBILIZE = "isImmobilize"

        const val STATE_OF_HEALTH_WIDGET_ID = 156
        const val IMMOBILIZE_MOVEMENT = 254
        /**
         * This threshold is an Int, so comparing it with a Float or Double speed needs an explicit
         * conversion, since Kotlin does not widen numeric types implicitly.
         */
        const val IMMOBILIZE_MOVEMENT_MIN_SPEED = 10


        const val BOOT = 185

        const val RFID_TAG="RFIDTag"
        const val FENCE_INSIDE_TRAVEL_REPORT_TAG = "FenceInsideTravelTag"
        const val FENCE_OUTSIDE_TRAVEL_REPORT_TAG = "FenceOutsideTravelTag"
        const val DISTANCE_CLASSIFICATION = 16
        const val JOB_SCHEDULE_ID = "job_schedule_id"
        const val LINE_CHART = "lineChart"
        const val BAR_CHART = "barChart"
        const val VEHICLE_UTILIZATION_TAG = "vehicleUtilizationTag"
        const val VEHICLE_UTILIZATION_DATA = "vehicleUtilizationData"
        const val VEHICLE_COST_SUMMARY_TAG = "VehicleCostSummaryTag"
        const val VEHICLE_COST_CHART_DETAILS = "vehicleCostDetails"
        const val SCHEDULE_REPORT_STATUS = 35
        const val TEXTUAL_GRAPH_LIST = "textualGraphList"

        /**
         * The attachment IDs INSURANCE 4489, PUC 4490 and REGISTRATION_CERTIFICATE 4491 are
         * consecutive. CUSTOM_DOCUMENT_TYPE 4606 lies well outside that run.
         */
        const val PUC_ATTACHMENT_ID = 4490
        const val INSURANCE_ATTACHMENT_ID = 4489
        const val REGISTRATION_CERTIFICATE_ATTACHMENT_ID = 4491
        const val VEHICLE_HALT_AREA = 131
        const val TOLL_TAX_COST =  132
        /**
         * MIN_RADIUS is a Double literal (10.0), whereas the other thresholds here are Ints. It
         * can be compared with Double values directly but needs toInt() where an Int is expected.
         */
        const val MIN_RADIUS = 10.0
        const val PICKUP_POINT_STATUS_WIDGET_ID = 139
        const val IMAGE_DATA = "imagedata"
        const val FENCE_OVER_STAY = 36
        const val CUSTOM_DOCUMENT_TYPE = 4606

        const val VOR_STATUS_TYPE = "vorStatusType"
        /**
         * VOR_AVAILABLE and VOR_ON_RENT take 0 and 1. The FLEET_* values that follow (1, 3, 2, 13,
         * 15) are a different family and are not consecutive.
         */
        const val VOR_AVAILABLE = 0
        const val VOR_ON_RENT = 1
        const val FLEET_STATUS = 1
        const val FLEET_IDLE = 3
        const val FLEET_USAGE = 2
        const val FLEET_FUEL = 13
        const val FLEET_WORKLOAD = 15


        const val ACKNOWLEDGEMENT_HISTORY_DATA="acknowledgementHistoryData"
        const val MAINTENANCE_HISTORY="maintenance_historytag"
        const val MAINTENANCE_HISTORY_DATA="maintenanceHistoryData"

        const val RUNNING_TRIP_STATUS_WIDGET_ID = 141
        const val VEHICLE_STATUS_WIDGET_ID = 138
        const val DRIVER_WITH_MORE_ALERTS = 17
        const val FLEET_EXPENSE_CATEGORY_ID = 5
        const val TRAVEL_SUMMARY_DATA="travelSummaryData"
        const val POWEROFF = 100
        const val FUEL_ECONOMY_SUMMERY = "fuel_economy_summery"

        const val FUEL_DASHBOARD = "fuel_dashboard"
        const val STOPPAGE_DETAIL_DATA="stoppageDetailData"
        const val STOPPAGE_SUMMARY_DATA="stoppageSummaryData"
        const val VEHICLE_RUNNING_STATUS = 130

        const val LOCATION_TOOLTIP = "location"
        const val DIGITAL_PORT_SUMMARY_DATA = "digitalPortSummaryData"
        const val OBJECT_DETAIL = "objectDetailLevel2"

        const val OBJECT_TIRE_SUMMARY = "objectTireSummary"

        /**
         * This is a Float literal (17f), so it can be passed directly wherever a Float is
         * required, but it needs a conversion where an Int is expected.
         */
        const val SEARCH_VIEW_PADDING = 17f

        const val GPS = 8

        const val DATA_FREQUENCY = 36
        const val COMPLETED_WITHOUT_ERROR = "Completed Without Error"
        const val COMPLETED_WITH_ERROR = "Completed With Error"
        const val PDF = "PDF"
        const val XLS = "XLS"
        const val FUEL_EVENT_REPORT_TAG="FuelEventReportTag"
        const val FUEL_EVENT_DETAIL_DATA="fuelEventDetailData"
        const val FUEL_EVENT_SUMMARY_DATA="fuelEventSummaryData"
        const val TRIP_DETAIL_DATA="tripDetailData"
        const val TOW = 15

        /**
         * This is a single comma-separated string with a space after each comma. Code that splits
         * it on "," alone gets leading spaces on every field after the first, unless each piece is
         * trimmed.
         */
        const val PLACE_SEARCH_OUTFIELDS  = "Subregion, Region, PlaceName, Match_addr, Country, Addr_type, City, Place_addr"


        /**
         * The expense type IDs 4472 to 4485 continue the run begun by EXPENSE_VARIABLE_ID and
         * EXPENSE_FIX_ID. In the file they are declared out of numeric order, with EXPENSE_FUEL,
         * EXPENSE_TYRE and EXPENSE_MAINTENANCE after EXPENSE_TAXES_RATES.
         */
        const val EXPENSE_BREAKDOWN = 4475
        const val EXPENSE_ACCIDENTS = 4476
        const val EXPENSE_FINES = 4477
        const val EXPENSE_TOLL_ROADS = 4478
        const val EXPENSE_SUBSTANCE = 4479
        const val EXPENSE_BONUSES = 4480
        const val EXPENSE_DEPRECIATION = 4481
        const val EXPENSE_FINANCING = 4482
        const val EXPENSE_ISRS = 4483
        const val EXPENSE_INSURANCE = 4484
        const val EXPENSE_TAXES_RATES = 4485
        const val ALERT = "Alert"
        const val EXPENSE_MAINTENANCE = 4474
        const val EXPENSE_TYRE = 4473
        const val EXPENSE_FUEL = 4472
        const val ON_JOB= "On Job"
        const val EXPENSE_TYPE_ID="expenseTypeId"
        const val EXPENSE_SUB_TYPE_ID="expenseSubTypeId"

        const val OBJECT_DETAIL_LEVEL3="objectDetailLevel3"
        const val FROM = "from"
        const val TO = "to"

        const val BATTERY_TEMPERATURE_SUMMARY_DATA="BatterySummaryData"
        const val BATTERY_TEMPERATURE_DETAIL_DATA="BatteryDetailData"

        const val SEAT_BELT = 33
        const val ZONE = "zone"
        const val STATEBORDERING_CROSSIONG = 12

        const val FUEL_ABNORMAL_SUMMERY = "fuel_abnormal_summery"
        const val PROJECT_VOR="vor"
        const val DATA_ITEM = "dataItem"
        const val WEB_VS_MOBILE_USER=37
        const val PROJECTNAME = "flitrackpro"
        const val GEOFENCE_ID = "geofence_id"
        const val VEHICLE_NUMBER = "vehicleNumber"
        const val TYPE_POI = "typePOI"
        const val TYPE_VEHICLE = "typeVehicle"
        const val TYPE_MAINTENANCE = "maintenance"
        const val PRIVATE_MODE = "Private_mode"

        const val OBJECT_ADAS_DMS_SUMMARY_TAG="object_adas_dms_tag"
        const val OBJECT_CHARGING_PATTERN_DATA="objectChargingPatternData"
        const val OBJECT_EFFICIENCY_SUMMARY_DATA="objectEfficiencySummaryData"

        const val LOADING = "loading"
        const val UNLOADING = "unloading"
        const val DETAIL_SCREEN_ID = "detailScreenId"
        const val SEND_COMMAND_REPORT ="sendCommandReport"

        const val PLAYBACK_CONFIG_CHANGE ="playbackConfigChange"

        /**
         * This pair of playback settings starts at true and 0 and is shared by the whole process.
         * A value written once persists until it is reassigned or the process restarts, at which
         * point both return to these starting values.
         */
        var isPlaybackOverSpeedGreater = true
        var playbackOverSpeed = 0

        const val PLAYBACK_DATE_RANGE ="playbackDateRange"
        const val TIRE_CHART_DATE_RANGE ="tireChartDateRange"

        const val ADDRESS_WISE_SUMMERY_DATA = "addresswisesummeryData"
        const val ADD_ALERT_TAG = "AddAlertTag"
        const val ADD_OBJECT_TAG = "addObjectTag"
        const val ADD_POI_TAG = "AddPoiTag"
        const val ALTERNATOR_VOLTAGE_REPORT_TAG = "AlternatorVoltageReportTag"
        const val ASSIGN = "Assign"
        /**
         * The attachment kinds are image 0 and PDF 1, with no other kind declared. A `when` on
         * these ints needs an else branch for anything else.
         */
        const val ATTACHMENT_IMAGE_TYPE = 0
        const val ATTACHMENT_ITEM = "attachmentItem"
        const val ATTACHMENT_PDF_TYPE = 1
        const val BATTERY_CHARGE_DISCHARGE_DATA = "batteryChargeDischargeData"
        const val BATTERY_FAULT_DETAIL_DATA = "batteryFaultDetailData"
        const val BATTERY_FAULT_SUMMARY_DATA = "batteryFaultSummaryData"
        const val BATTERY_TEMPERATURE_TAG = "battery_temperature_tag"
        const val BATTERY_TEMPERATURE_WIDGET_ID = 157
        const val BATTERY_THRESHOLD = 232
        const val CHARGER = 178
        const val DASHBOARD_DATE_RANGE = "dashboardDateRange"
        const val DASHBOARD_TAG = "DashboardTag"
        /**
         * The dashboard widget modes reuse 0 for insert and 1 for update, the same values as
         * INSERT_MODE and UPDATE_MODE, so values from the two groups compare equal.
         */
        const val DASHBOARD_WIDGET_INSERT_MODE = 0
        const val DASHBOARD_WIDGET_UPDATE_MODE = 1
        const val DEBIT_SUMMARY_DATA = "DebitSummaryData"
        const val DEVICE_TYPE = "device_type"
        const val DEVICE_VS_PROJECT = 39
        const val DIGITAL_PORT_FUEL_SUMMARY = "digital_port_fuel_summarytag"
        const val DIGITAL_PORT_FUEL_SUMMARY_DATA = "digitalPortFuelSummaryData"
        const val DISASSEMBLE = 155
        const val DOOR = 9
        const val DOWNLOAD_ATTACHMENT = "com.tracking.itrack.downloadAttachments"
        const val DOWNLOAD_STATUS = "downloadStatus"
        const val DRIVER_RATTING_DETAILS = "driver_ratting_details"
        const val ENGINE_ONE = 30
        const val EVENT_STATUS_IDLE = "idle"
        const val EVENT_STATUS_RUNNING = "running"
        const val EXPENSE_SUMMARY_TAG = "ExpenseSummaryTag"
        const val FAILED = "Failed"
        const val FAULTY_DEVICE = 31
        const val FILE_FORMAT = ".jpg"
        const val FILTER_TYPE_VEHICLE_TRIPS = 2
        const val FLEET_BATTERY_STATUS_WIDGET = 158
        const val FLEET_WIDGETS_CATEGORY_ID = 1
        const val FROM_ADVANCE_TRACKING = "YES"
        const val FTP = "FTP"
        const val FUEL = 3
        const val FUEL_CONSUMPTION_SUMMARY_TAG = "FuelConsumptionSummaryTag"
        const val FUEL_EXPENSE_SUMMERY = "fuel_expense_summery"
        const val FUEL_REFILL = 85
        const val FUEL_TRIP_DETAIL_DATA = "fuelTripDetailData"
        const val FUEL_TRIP_SUMMARY_DATA = "fuelTripSummaryData"
        const val FUEL_USAGE_DETAIL_DATA = "tripDetailData"
        const val GEOFENCE_TAG = "GeoFenceTag"
        const val GEOFENCE_TO_GEOFENCE_SUMMARY_DATA = "geofenceToGeofenceSummaryData"
        const val GEOFENCE_TO_GEOFENCE_TAG = "GeofenceToGeoFenceTag"
        const val GET_LIST = 3
        const val GPS_DEVICE_TYPE_ID = "gpsDeviceModelTypeId "
        const val IMEI_NO = "imeiNo"
        const val IMMOBILIZE = 253
        const val INACTIVE = 25
        const val INACTIVE_DETAIL_ITEM = "inactiveDetailItem"
        const val INACTIVE_DEVICE = 30
        const val INACTIVE_SUMMARY_DATA = "inactiveSummaryData"
        const val INACTIVE_TAG = "InactiveTag"
        const val INCORRECT_IGNITION = 158
        const val INTENT_CHECKPOINT_STUDENTS_LIST = "checkPointStudentList"
        const val INTENT_START_PLAYBACK = "startPlayback"
        const val INVOICE = "invoice"
        const val IS_BREAK_DOWN_ATTACHMENT = "isBreakdownAttachment"
        const val IS_EDIT_MODE = "isEditMode"
        const val IS_HIDE_REPORT_TYPE = "isHideReportType"
        const val IS_SECURITY = "isSecurity"
        const val IS_SHOW_INTERVAL = "showInterval"
        const val IS_VEHICLE_IN_MAINTENANCE = "addMaintenance"
        const val JOB_DETAIL2_ITEM = "jobDetail2Item"
        const val JOB_DETAIL3_ITEM = "jobDetail3Item"
        const val JOB_SUMMARY_WASTE_TAG = "jobSummaryTag"
        const val JOB_TEMPERATURE_SUMMARY_DATA = "jobTemperatureSummaryData"
        const val LAT = "lat"
        const val LATITUDE = "latitude"
        const val LOADING_UNLOADING_DETAIL = "loadingUnloadingDetail"
        const val LOADING_UNLOADING_SUMMARY = "loadingUnloadingSummary"
        const val LOAD_OVER_WEIGHT = 237
        const val LOAD_SENSOR_CHART = "load_sensor_chart"
        const val LOAD_UNDER_WEIGHT = 238
        const val LOAD_WIDGETS_CATEGORY_ID = 110
        const val LOG_WIDGETS_CATEGORY_ID = 4
        const val LONG = "long"
        const val LONGITUDE = "longitude"
        /**
         * The maintenance actions are ADD 0, EXPANSE 1, EDIT 2 and DELETE 3, and
         * MAINTENANCE_RECOVER is also 1. A `when` over these ints therefore cannot tell RECOVER
         * from EXPANSE.
         */
        const val MAINTENANCE_ADD = 0
        const val MAINTENANCE_DELETE = 3
        const val MAINTENANCE_DETAIL = "maintenanceDetail"
        const val MAINTENANCE_EDIT = 2
        const val MAINTENANCE_EXPANSE = 1
        const val MAINTENANCE_RECOVER = 1
        /**
         * The map tile IDs are 3, 4, 7, 9, 10 and 11, with gaps, and they are declared
         * alphabetically rather than numerically.
         */
        const val MAP_TILE_HERE_V1 = 4
        const val MAP_TILE_HERE_V2 = 7
        const val MAP_TILE_HERE_V8 = 9
        const val MAP_TILE_LOCATION_IQ = 11
        const val MAP_TILE_TOMTOM = 10
        const val MAP_TILE_WELRATEC = 3
        /**
         * The map type IDs 25 to 32 form one consecutive run in this order: BASIC_MAIN,
         * BASIC_NIGHT, HYBRID_MAIN, LABELS_MAIN, SAT_MAIN, STREETS, DARK, LIGHT.
         */
        const val MAP_TYPE_BASIC_MAIN_ID = 25
        const val MAP_TYPE_BASIC_NIGHT_ID = 26
        const val MAP_TYPE_DARK_ID = 31
        const val MAP_TYPE_HYBRID_MAIN_ID = 27
        const val MAP_TYPE_LABELS_MAIN_ID = 28
        const val MAP_TYPE_LIGHT_ID = 32
        const val MAP_TYPE_SAT_MAIN_ID = 29
        const val MAP_TYPE_STREETS_ID = 30
        const val MAX_SELECTED_OBJECT = 10
        const val NOTIFICATION = "NOTIFICATION"
        const val OBD_PARAMETER_ITEM = "ObdParameterItem"
        const val OBJECT_EXPIRY_DATA = "objectExpiry"
        const val OBJECT_EXPIRY_TAG = "expiryObjectTag"
        const val OBJECT_ITEM = "objectItem"
        const val OBJECT_MODE = 19
        const val OBJECT_STATUS_TAG = "ObjectStatusTag"
        const val OBJECT_TYPE = 29
        const val OFF_ROUTE = 27
        const val OVERSPEED_SUMMARY_TAG = "overspeed_summary_summary"
        const val OVERSTAY = 16
        const val OVER_TIME_DRIVE = 6
        const val PARENT_LOGIN_STATUS_CATEGORY_ID = 123
        const val PARENT_LOGIN_STATUS_WIDGET_ID = 297
        const val PARTIAL = "partial"
        const val PAYMENT_OFFLINE = "Offline"
        /**
         * The payment types are digit strings, not ints. Sorting or comparing them as strings puts
         * "10" before "11" and both before "9", so numeric order needs toInt first.
         */
        const val PAYMENT_TYPE_CASH = "10"
        const val PAYMENT_TYPE_CHEQUE = "9"
        const val PAYMENT_TYPE_EXTEND = "11"
        const val POINUMBER = "poiNumber"
        const val POWER = 26
        /**
         * The player states are consecutive: Buffering 1101, Ready 1102, EOF 1103. They are kept
         * far from the request codes, and no other constant declared here takes these values.
         */
        const val PlayerBuffering = 1101
        const val PlayerEOF = 1103
        const val PlayerReady = 1102
        const val REMINDER_OVERVIEW_TAG = "reminderOverviewTag"
        const val REMINDER_STATUS_REPORT_TAG = "reminderStatusReport"
        const val REMINDER_STATUS_TAG = "ReminderStatusTag"
        const val REMINDER_WIDGETS_CATEGORY_ID = 2
        const val RENEWAL_REMINDER = 12
        const val RENT_OVERVIEW_TAG = "rentOverviewTag"
        const val REPORT_CARD_MAP = "Item"
        /**
         * The report display modes are TABLE 0 and CARD 1. An int defaulting to 0 therefore
         * selects the table mode.
         */
        const val REPORT_MODE_CARD = 1
        const val REPORT_MODE_TABLE = 0
        const val REPORT_OVERVIEW_ITEM = "reportOverviewItem"
        /**
         * The request codes 5005 and 8008 sit apart from the 1015 to 1024 run of picker codes and
         * from GPS_ENABLED_REQUEST 2001, and no two request codes declared here share a value.
         */
        const val REQUEST_ADD_GEOFENCE = 5005
        const val REQUEST_ADD_POI = 8008
        const val REQUEST_CAMERA_PICKER = 1017
        const val REQUEST_CUSTOM_SOUND_CODE = 1024
        const val REQUEST_DATE_PICKER = 1015
        const val REQUEST_DOCUMENT_PICKER = 1018
        const val REQUEST_IMAGE_PICKER = 1016
        const val RFID = 117
        const val SCREEN_TAG = "screenTag"
        const val SHIP_ENGINE_THREE = 29
        const val SIGN_UP_DATA = "signUpData"
        const val SMS = "SMS"
        const val SMS_LOG = 32
        const val SPEED_LIMIT = "speedLimit"
        const val SPEED_LIMIT_VALUE = "speedLimitValue"
        const val SPEED_VS_DISTANCE_TAG = "SpeedVsDistanceTag"
        const val STAY_AWAY_FROM_ZONE = 162
        const val STAY_IN_ZONE = 161
        const val STOPPAGE_TAG = "StoppageTag"
        const val SUBTYPE_TAG = "SubTypeTag"
        const val SUCCESSFUL = "successful"
        const val SUPPORT_CALL_DATA = "supportCallData"
        const val SUPPORT_EMAIL_DATA = "supportEmailData"
        const val SYSTEM_LOG_TAG = "SystemLogTag"
        const val TANKER_UPPER_DOOR_ONE = 39
        const val TANKER_UPPER_DOOR_TWO = 40
        const val TANKER_VALVE_DOOR = 41
        const val TIRE_CHART = "tire_chart"
        const val TIRE_EVENT_DATA = "tireEventData"
        const val TIRE_EVENT_REPORT_TAG = "TireEventReportTag"
        const val TIRE_PRESSURE = 230
        const val TIRE_PRESSURE_DATA = "tire_pressure_data"
        const val TIRE_PRESSURE_TAG = "tire_pressure_summary"
        const val TIRE_STATUS_REPORT_TAG = "TireStatusReportTag"
        const val TIRE_STATUS_TAG = "TireStatusSummary"
        const val TIRE_TEMPERATURE = 231
        const val TOUR_DELAY = 91
        const val TOWN = "town"
        const val TRAILER_ACTIVITY_SUMMARY_DATA = "trailerActivitySummaryData"
        const val TRAVEL_TAG = "TravelTag"
        const val TRIP_EV_SUMMARY_DATA = "TripEvSummaryData"
        const val TRIP_ID = "trip_id"
        const val TYPE_FUEL = "fuel"
        const val VEHICLE_ACTIVITY_TYPE = "vehicleActivityType"
        const val VEHICLE_MODE_JAMMER_DETECTED = 4451
        const val VEHICLE_MODE_PRIVATE_MODE = 8925
        const val VEHICLE_TIRE_TAG = "vehicleTireTag"
        const val VEHICLE_TYPE = "vehicleType"
        const val VIBRATION = 116
        const val VIDEO_TELEMATICS_CATEGORY_ID = 128
        const val VIDEO_URL = "videoUrl"
        const val VISITED_HISTORY = "Visited (History)"
        const val VOICE_SOUND_DATA = "voiceSoundData"
        const val VTS = "VTS"
        const val WARD = "ward"
        const val WEEKLY = 4165
        const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
        const val WORK_HOUR_DETAIL_DATA = "workHourDetailData"
        /**
         * These three lowercase names hold their own names as values. Kotlin allows them to
         * coexist with uppercase constants such as IMAGE_DATA because identifiers are
         * case-sensitive.
         */
        const val download = "download"
        const val image = "image"
        const val video = "video"
    }

    /**
     * Each constant carries its lowercase text in a `var`, so an assignment to, say,
     * DASHCAM.cameraType changes it for every user in the process. valueOf expects the constant
     * name ("DASHCAM"), so turning "dashcam" into a constant means searching entries by
     * cameraType.
     */
    enum class CameraType(var cameraType: String) {
        DASHCAM("dashcam"),
        MDVR("mdvr")
    }

    /**
     * These fields belong to each Constants instance rather than to the companion, so reading them
     * requires constructing Constants(). Each instance gets its own copy of the same digit
     * strings, which must be compared as strings, not as ints.
     */
    val DASHBOARD1="1258"
    val DASHBOARD2="1694"
    val DASHBOARD3="1697"
    val DASHBOARD4="1749"

    val LIVETRACKINGID = "1475"

    val LIVETRACKINGID2 = "2032"

    val VEHICLESTATUSID="1243"

    val ALERTID="1212"
    val GEOFENCEID="1206"

    val FUELDASHBOARDID="1449"

    val USERSCREENID="1824"

    val TRIVElSUMMARYID="1228"
    val DAILYTRAVELDETAILID="1279"
    val TRIPSUMMARYID="1374"
    val STOPPAGESUMMARYID="1217"
    val SYSTEMLOGID="1288"
    val IDLESUMMARYID="1246"
    val OVERSPEEDID="1852"
    val INACTIVESUMMARYID="1328"
    val DIGITALSUMMARYID="1285"
    val GPSDEVICEID="1780"

}
