/*
 * Maps a server JSON response that describes the signed-in user's account, support contacts,
 * screens, reports and payment settings, with one property per key given in @SerializedName.
 * Values read directly by callers are public vars, and a few are read-only from outside through
 * private setters. Several are private fields exposed only through get/set pairs whose getters
 * substitute a fallback when nothing usable was sent. Because the class has a no-argument
 * constructor, the initial values below are what remains when a key is missing.
 */
package welratec.trakzee.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import welratec.trakzee.extra.Constants
import welratec.trakzee.roomdatabase.reportview.ReportViewMode

class LoginBean {

    /**
     * The property is private, so Kotlin generates no accessor and the explicit
     * getResellerid/setResellerid below form the public API without a JVM signature clash. The
     * other private fields here follow the same pattern.
     */
    @SerializedName("RESELLERID")
    @Expose
    private var resellerid: String? = null

    @SerializedName("PRIVACYPOLICYURL")
    @Expose
    var privacypolicyurl: String? = null

    @SerializedName("ISPRIVACYPOLICYURL")
    @Expose
    private var isprivacypolicyurl: String? = null

    @SerializedName("PORTINFO")
    @Expose
    var portinfo: String? = null

    @SerializedName("TIME_ZONE")
    @Expose
    private var timeZone: String? = null

    /**
     * private set keeps these support fields writable only inside the class, while Gson still
     * fills them by reflection on the backing field.
     */
    @SerializedName("support_name")
    @Expose
    var supportName: String? = null
        private set

    @SerializedName("support_email")
    @Expose
    var supportEmail: String? = null
        private set

    @SerializedName("support_call")
    @Expose
    var supportMobile: String? = null
        private set

    @SerializedName("support_whatsapp_number")
    @Expose
    var supportWhatsAppNumber: String? = null
        private set

    /**
     * support_logo maps to an Int, so the JSON value must be numeric, and a missing key leaves 0.
     */
    @SerializedName("support_logo")
    @Expose
    var supportLogo: Int = 0
        private set

    @SerializedName("maps")
    @Expose
    var maps: JsonArray? = null

    @SerializedName("projects")
    @Expose
    var projects: JsonArray? = null

    @SerializedName("TIMEFORMAT")
    @Expose
    private var timeformat: String? = null

    @SerializedName("USERID")
    @Expose
    var userid: Int = 0

    @SerializedName("USERTYPE")
    @Expose
    private var usertype: String? = null

    @SerializedName("USERGROUPID")
    @Expose
    var usergroupid: Int = 0

    @SerializedName("USERNAME")
    @Expose
    var username: String? = null

    @SerializedName("USERRIGHTS")
    @Expose
    var userrights: JsonElement? = null

    @SerializedName("STARTUPSCREEN")
    @Expose
    private var startupscreen: String? = null

    @SerializedName("server_ip")
    @Expose
    var serverIp: String? = null

    @SerializedName("data_storage_days")
    @Expose
    var dataStorageDays: Int = 0

    @SerializedName("tariff_plan_id")
    @Expose
    var tariffPlanId: Int = 0

    @SerializedName("restrict_change_password")
    @Expose
    var isShowChangePassword: Boolean = false

    @SerializedName("is_kyc_enable")
    @Expose
    var isKycEnable: Boolean = false
        private set

    @SerializedName("is_payment_expire")
    @Expose
    var isPaymentExpire: Boolean = false

    @SerializedName("is_security_pin_enable")
    @Expose
    var enableSecurityPin: Boolean = false

    @SerializedName("is_show_object_tooltip_settings")
    @Expose
    var isShowObjectTooltipSettings: Boolean = false

    @SerializedName("show_support_detail")
    @Expose
    var showSupportDetail: Boolean = false
        private set

    @SerializedName("SCREENINFO")
    @Expose
    private var screeninfo: ArrayList<String>? = null

    /**
     * The default comes from parsing a fixed decimal literal at construction, and it stands
     * whenever the response lacks selected_screen.
     */
    @SerializedName("selected_screen")
    @Expose
    var selectedScreen: Int = Integer.parseInt("2323")

    /**
     * Project Value
     */
    @SerializedName("selected_project")
    @Expose
    var selectedProject: Int = Constants.PROJECT_DEFAULT

    /**
     * SERVER_TIME in Milli Sec
     */
    @SerializedName("SERVER_TIME")
    @Expose
    private var serverTime: Long = 0

    @SerializedName("isHelpVideo")
    @Expose
    var isHelpVideo: Boolean = false

    @SerializedName("show_today_path")
    @Expose
    var showTodayPath: Boolean = false

    /**
     * Starts as an empty array rather than null, so a response without screen_rights still gives
     * callers an array to iterate.
     */
    @SerializedName("screen_rights")
    @Expose
    var screenRights: JsonArray? = JsonArray()

    @SerializedName("is_show_delete_button")
    @Expose
    var showDeleteButton: Boolean = false

    @SerializedName("geofence_tooltip")
    @Expose
    var isGeofence: Boolean = false

    @SerializedName("is_mqtt_enable")
    @Expose
    var isMqttInfoEnable: Boolean = false

    @SerializedName("mqtt_info")
    @Expose
    var mqttInfo: MqttInfo? = null

    /**
     * Defaults to true, unlike the other flags here, so report view options stay on unless the
     * server sends false.
     */
    @SerializedName("report_view_option")
    @Expose
    var reportViewOption: Boolean = true

    /**
     * Empty by default, and Gson replaces the whole list when the key is present.
     */
    @SerializedName("report_view_mode")
    @Expose
    var reportViewMode: ArrayList<ReportViewMode> = ArrayList()

    @SerializedName("is_smooth")
    @Expose
    var isSmooth: Boolean = false

    @SerializedName("default_report_view")
    @Expose
    var defaultReportView: Int = 0

    @SerializedName("schedule_screen_list")
   @Expose
    private var scheduleScreenList: ArrayList<String>? = null

    @SerializedName("payment_mode")
    @Expose
    var paymentMode: String = ""

    @SerializedName("currency_unit")
    @Expose
    var currencyUnit: String = ""

    @SerializedName("payment_type")
    @Expose var paymentType: Int = 0

    @SerializedName("gateway_category_id")
    @Expose var gatewayCategoryId: String = ""

    @SerializedName("recharge_for")
    @Expose var rechargeFor: String = ""

    @SerializedName("admin_entity_id")
    @Expose var adminEntityId: String = "0"

    @SerializedName("subaccount_of")
    @Expose var subUserOf: String = ""

    @SerializedName("user_level")
    @Expose var userLevel: Int = 0

    /**
     * Maps a missing reseller id to the string "0", so callers always get a non-null id.
     */
    fun getResellerid(): String {
        return if (resellerid == null) "0" else resellerid as String
    }

    fun setResellerid(resellerid: String?) {
        this.resellerid = resellerid
    }

    /**
     * Zero counts as absent. A response without SERVER_TIME, or with 0, makes this return the
     * device clock at the moment of the call, so repeated calls then give different values.
     */
    fun getServerTime(): Long {
        return if (serverTime == 0L) System.currentTimeMillis() else serverTime
    }

    fun setServerTime(serverTime: Long) {
        this.serverTime = serverTime
    }

    /**
     * Falls back to a fixed IANA zone ID when TIME_ZONE is missing, while an empty string is
     * returned unchanged.
     */
    fun getTimeZone(): String {
        return if (timeZone == null) "Asia/Kolkata" else timeZone as String
    }

    fun setTimeZone(timeZone: String?) {
        this.timeZone = timeZone
    }

    fun getUsertype(): String {
        return if (usertype == null) "" else usertype as String
    }

    fun setUsertype(usertype: String?) {
        this.usertype = usertype
    }

    /**
     * Both null and empty map to "0"; the ignoreCase flag has no effect when comparing against the
     * empty string. Example: "" gives "0", and "5" gives "5".
     */
    fun getStartupscreen(): String {
        return if (startupscreen == null || startupscreen.equals(
                "",
                ignoreCase = true
            )
        ) "0" else startupscreen as String
    }

    fun setStartupscreen(startupscreen: String?) {
        this.startupscreen = startupscreen
    }

    /**
     * Null becomes "12 hour", and any other text, including an empty string, is passed through.
     */
    fun getTimeformat(): String {
        return if (timeformat == null) "12 hour" else timeformat as String
    }

    fun setTimeformat(timeformat: String?) {
        this.timeformat = timeformat
    }

    /**
     * When the field is null, each call returns a new empty list that is not stored, so items
     * added to it are lost. Otherwise the stored list itself is returned, and changes to it affect
     * the bean.
     */
    fun getScreeninfo(): ArrayList<String> {
        return if (screeninfo == null) ArrayList<String>() else screeninfo as ArrayList<String>
    }

    fun setScreeninfo(screeninfo: ArrayList<String>?) {
        this.screeninfo = screeninfo
    }

    /**
     * Uses the same null handling as getScreeninfo, applied to the schedule screen list.
     */
    fun getScheduleScreenList(): ArrayList<String> {
        return if (scheduleScreenList == null) ArrayList<String>() else scheduleScreenList as ArrayList<String>
    }

    fun setScheduleScreenList(scheduleScreenList: ArrayList<String>?) {
        this.scheduleScreenList = scheduleScreenList
    }

    /**
     * Returns a built-in fallback string when ISPRIVACYPOLICYURL is absent. The public
     * privacypolicyurl property has no such fallback.
     */
    fun getIsprivacypolicyurl(): String {
        return if (isprivacypolicyurl == null) "https://privacy.example/privacy_policy.html" else isprivacypolicyurl as String
    }

    fun setIsprivacypolicyurl(isprivacypolicyurl: String?) {
        this.isprivacypolicyurl = isprivacypolicyurl
    }
}
