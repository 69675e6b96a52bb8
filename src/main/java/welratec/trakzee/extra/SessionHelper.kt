/*
 * Persists the app's login session, server connection details and user preferences in one private
 * SharedPreferences file. Each stored value gets a typed getter and setter, and the getter
 * supplies a default when the key is absent. One instance is shared through getInstance. Every
 * setter writes through a single Editor and applies at once, so the in-memory values that getters
 * read change immediately. createLoginSession fills the user keys after a login and passes the
 * user's id and name to Crashlytics and Analytics; clearLoginSession, clearUserDetail and
 * clearAllDetail wipe the file and keep different sets of server keys. Lists and objects are kept
 * as JSON strings or string sets and decoded on read, and at the end property forms and function
 * forms of the same accessors let callers use either syntax.
 */
package welratec.trakzee.extra

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.collection.ArraySet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import welratec.trakzee.R
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.WidgetRightsItem

/**
 * The context is held only to open the store, read a string resource and query secure settings for
 * iMEI; get the object through getInstance so callers share one editor.
 */
class SessionHelper(private val mContext: Context) {
    /**
     * The store that every accessor reads; MODE_PRIVATE keeps the file readable only by this app.
     */
    private val sp: SharedPreferences = mContext.getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE)
    /**
     * One Editor reused by every setter. Each apply() writes all changes pending on it, so a put
     * left without apply would go out with the next setter's apply.
     */
    private val edit: SharedPreferences.Editor = sp.edit()

    init {
        edit.apply()
    }

    /**
     * Empty when no key has been saved. isActivated checks only that the key exists, so an empty
     * stored key reads as activated here while this returns "".
     */
    val activationKey: String
        get() = sp.getString(ACTIVATION_KEY, null).orEmpty()

    /**
     * Renamed on the JVM so that getIMEI() further down can exist; imei near the end returns the
     * same value.
     */
    @get:JvmName("iMEIValue")
    @get:SuppressLint("HardwareIds")
    val iMEI: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and later use ANDROID_ID; older versions fall back to Build.SERIAL. Neither
            // value is written to the store.
            Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
        } else Build.SERIAL

    /**
     * Reads USER_PASS, which createLoginSession removes, so after a login this returns an empty
     * string.
     */
    val uerPassword: String
        get() = sp.getString(USER_PASS, "").orEmpty()

    /**
     * Reads the same USER_NAME key as userName.
     */
    val uerName: String
        get() = sp.getString(USER_NAME, "").orEmpty()

    /**
     * Renamed so that getUserId() further down compiles; 0 when no user has been stored.
     */
    @get:JvmName("userIdValue")
    val userId: Int
        get() = sp.getInt(USER_ID, 0)

    /**
     * Filled by createLoginSession from its subUserOf argument; empty before any login.
     */
    val SubUserOf: String
        get() = sp.getString(SUBUSEROF, "").orEmpty()

    /**
     * Defaults to 1 when unset; clearUserDetail also resets it to 1.
     */
    fun getMapTypePosition(): Int {
        return sp.getInt(MAP_TYPE_POSITION, 1)
    }

    fun setMapTypePosition(mapyType: Int) {
        edit.putInt(MAP_TYPE_POSITION, mapyType).apply()
    }
    /**
     * Wipes the store but keeps server name, IP, base URL, activation key, IMEI_NO and the user
     * id, then resets the map type to 1. Unlike clearLoginSession it keeps USER_ID and IMEI_NO and
     * drops CONNECTED_TO.
     */
    fun clearUserDetail() {
        // Values are read before clear() because clear discards them. Raw reads with an empty
        // default are used here, so none of the getter defaults come into play.
        val serverName = sp.getString(SERVERNAME, "")
        val ipAddress = sp.getString(IPADDRESS, "")
        val activationKey = sp.getString(ACTIVATION_KEY, "")
        val imeiNo = sp.getString(IMEI_NO, "")
        // The right side is the userId property, since a local variable is not in scope in its own
        // initializer.
        val userId = userId
        val baseUrl = sp.getString(BASE_URL, "")
        // Applied on its own so the wipe lands before the kept values are put back on the same
        // editor and applied at the end.
        edit.clear().apply()
        // The shared widgetDateFilterHash in Constants is emptied along with the stored widget
        // date filter.
        Constants.widgetDateFilterHash.clear()
        edit.putString(SERVERNAME, serverName)
        edit.putString(IPADDRESS, ipAddress)
        edit.putInt(USER_ID, userId)
        edit.putString(ACTIVATION_KEY, activationKey)
        edit.putString(IMEI_NO, imeiNo)
        edit.putString(BASE_URL, baseUrl)
        edit.putInt(MAP_TYPE_POSITION, 1)
        edit.apply()
    }

    /**
     * Android treats putString with null as a removal, so passing a null activationKey makes
     * isActivated() false afterwards.
     */
    fun addServerDetail(activationKey: String?, serverName: String?, serverIp: String?, baseUrl: String?) {
        edit.putString(ACTIVATION_KEY, activationKey)
        edit.putString(SERVERNAME, serverName)
        edit.putString(IPADDRESS, serverIp)
        edit.putString(BASE_URL, baseUrl)
        edit.apply()
    }

    /**
     * Called after a login. It writes every user and support field in one batch and then tags
     * Crashlytics and Analytics. The order matters because those calls read userName and
     * userLevelId back from the store.
     */
    fun createLoginSession(
        userId: Int,
        uName: String?,
        pwd: String?,
        timeZone: String?,
        timeFormate: String?,
        userLevel: Int,
        showSupportDetail: Boolean,
        supportName: String?,
        supportEmail: String?,
        supportMobile: String?,
        supportWhatsAppNumber: String?,
        supportLogoId: Int,
        enableSecurityPin: Boolean,
        adminId: String,
        subUserOf: String
    ) {
        edit.putBoolean(IS_LOGIN, true)
        edit.putInt(USER_ID, userId)
        edit.putString(USER_NAME, uName)
        // The password is never stored and any old value is dropped, so uerPassword reads empty.
        edit.remove(USER_PASS)
        edit.putString(USER_TIME_ZONE, timeZone)
        edit.putString(SERVER_TIME_FORMATE, timeFormate)
        edit.putInt(USER_LEVEL, userLevel)
        // Rewrites the traffic layer flag with its current value (false if unset), so the key
        // exists after every login.
        edit.putBoolean(TRAFFIC_LAYER, isTrafficLayerEnable())
        edit.putBoolean(SHOW_SUPPORT_DETAIL, showSupportDetail)
        edit.putString(SUPPORT_NAME, supportName)
        edit.putString(SUPPORT_MAIL, supportEmail)
        edit.putString(SUPPORT_CALL, supportMobile)
        edit.putString(SUPPORT_WHATSAPP_NUMBER, supportWhatsAppNumber)
        edit.putInt(SUPPORT_LOGO, supportLogoId)
        edit.putBoolean(ENABLE_SECURITY_PIN, enableSecurityPin)
        edit.putString(ADMIN_ID, adminId)
        edit.putString(SUBUSEROF, subUserOf)
        // apply() updates the in-memory map at once, so the userName read on the next line already
        // sees uName.
        edit.apply()
        // Crash reports carry the id and name joined by a colon; for example, 42 and "fleet" give
        // "42:fleet".
        FirebaseCrashlytics.getInstance().setUserId("$userId:$userName")
        setDefaultFirebaseAnalyticsValue()
    }

    /**
     * Sets the Analytics user id and attaches username and user_level to later events. Both are
     * read from the store, so this must run only after the login values are applied.
     */
    private fun setDefaultFirebaseAnalyticsValue() {
        // Analytics ids are strings, so the int id is converted; "0" is sent when no user is
        // stored.
        FirebaseAnalytics.getInstance(VTSApplication.getInstance()).setUserId(userId.toString())
        Firebase.analytics.setDefaultEventParameters(Bundle().apply {
            putString("username", userName)
            putString("user_level", userLevelId.toString())
        })
    }

    /**
     * Falls back to Asia/Kolkata when createLoginSession never stored a zone.
     */
    fun getUserTimeZone(): String = sp.getString(USER_TIME_ZONE, "Asia/Kolkata") ?: "Asia/Kolkata"
    /**
     * The raw stored text, defaulting to "12 hour"; the function userTimeFormate() further down
     * turns it into a time pattern.
     */
    val userTimeFormate: String
        get() = sp.getString(SERVER_TIME_FORMATE, "12 hour") ?: "12 hour"

    /**
     * IS_LOGIN is written only by createLoginSession and removed by each clear method, so this is
     * true only between a login and the next clear.
     */
    fun checkLogin(): Boolean = sp.getBoolean(IS_LOGIN, false)

    @get:JvmName("userNameValue")
    val userName: String
        get() = sp.getString(USER_NAME, "").orEmpty()

    /**
     * Default returned until addServerDetail or setIpAddress stores an address.
     */
    val ipAddress: String
        get() = sp.getString(IPADDRESS, "203.0.113.24") ?: "203.0.113.24"

    fun setIpAddress(ip: String) {
        edit.putString(IPADDRESS, ip).apply()
    }

    /**
     * "VTS24" is returned until addServerDetail or setServerName stores a name.
     */
    val serverName: String
        get() = sp.getString(SERVERNAME, "VTS24") ?: "VTS24"

    fun setServerName(server: String) {
        edit.putString(SERVERNAME, server).apply()
    }

    /**
     * Setter for the flag read by switchState, which defaults to true.
     */
    fun notificationSwitchState(isChecked: Boolean) {
        edit.putBoolean(NOTIFICATION_SWITCH_STATE, isChecked).apply()
    }

    val switchState: Boolean
        get() = sp.getBoolean(NOTIFICATION_SWITCH_STATE, true)

    /**
     * Sound and vibrate both default to on.
     */
    fun isSound() = sp.getBoolean(SOUND, true)
    fun setSound(sound: Boolean) {
        edit.putBoolean(SOUND, sound).apply()
    }

    fun isVibrate() = sp.getBoolean(VIBRATE, true)
    fun setVibrate(vibrate: Boolean) {
        edit.putBoolean(VIBRATE, vibrate).apply()
    }

    /**
     * Checks presence only: any stored value, even an empty string, counts as activated.
     */
    fun isActivated() = sp.contains(ACTIVATION_KEY)
    /**
     * Off by default; createLoginSession writes it back with this same value.
     */
    fun isTrafficLayerEnable() = sp.getBoolean(TRAFFIC_LAYER, false)
    fun setTrafficLayerEnable(status: Boolean) {
        edit.putBoolean(TRAFFIC_LAYER, status).apply()
    }

    /**
     * The support button shows unless it is explicitly turned off.
     */
    fun getShowSupportFloatButton() = sp.getBoolean(SHOW_SUPPORT_FLOAT_BUTTON, true)
    fun setShowSupportFloatButton(support: Boolean) {
        edit.putBoolean(SHOW_SUPPORT_FLOAT_BUTTON, support).apply()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: SessionHelper? = null
        /**
         * Creates the single instance on the first call. The context passed then is kept for the
         * life of the process, and contexts passed later are ignored.
         */
        fun getInstance(mContext: Context): SessionHelper {
            if (instance == null) instance = SessionHelper(mContext)
            return instance!!
        }

        /**
         * The only key visible outside the class. There is no dedicated getter for it, so callers
         * read it through getBoolean(ENABLE_SECURITY_PIN).
         */
        const val ENABLE_SECURITY_PIN = "enableSecurityPin"
        /**
         * Name of the preferences file; changing it would start every install from an empty store.
         */
        private const val SHARE_PREF = "spTrack"
        private const val IS_DARK_MODE = "isDarkMode"
        private const val ACTIVATION_KEY = "activationKey"
        private const val IPADDRESS = "IPADDRESS"
        private const val SERVERNAME = "SERVERNAME"
        private const val BASE_URL = "baseUrl"
        private const val PORT_INFO = "portInfo"
        private const val SOUND = "sound"
        private const val VIBRATE = "vibrate"
        private const val TRAFFIC_LAYER = "trafficLayer"
        private const val SHOW_SUPPORT_DETAIL = "showSupportDetail"
        private const val SUPPORT_NAME = "supportName"
        private const val SUPPORT_MAIL = "supportMail"
        private const val SUPPORT_CALL = "supportCall"
        private const val SUPPORT_WHATSAPP_NUMBER = "supportWhatsAppNumber"
        private const val SUPPORT_LOGO = "supportLogo"
        private const val USER_ID = "userId"
        private const val USER_TIME_ZONE = "timeZone"
        private const val SERVER_TIME_FORMATE = "serverTimeFormate"
        private const val USER_DATE_FORMATE = "userDateFormate"
        private const val USER_NAME = "userName"
        private const val USER_PASS = "Password"
        private const val IS_LOGIN = "IsLoggedIn"
        private const val MAP_TYPE_POSITION = "mapTypePosition"
        private const val NOTIFICATION_SWITCH_STATE = "swState"

        private const val WIDGET_DATE_FILTER = "widgetDateFilter"
        private const val SCREEN_RIGHTS = "screenRights"
        private const val PARKING_OBJECT_IDS = "parkingObjectIds"
        private const val IMEI_NO = "imeiN0"
        private const val FCM_TOKEN = "fcmToken"
        private const val IS_SMOOTH = "isSmooth"
        private const val USER_LEVEL = "userLevel"
        private const val IS_CLUSTER = "isCluster"
        private const val SHOW_MARKER_LABEL = "showMarkerLabel"
        private const val MAP_PROVIDER = "mapProvider"
        private const val START_UP_POSITION = "startUpPosition"
        private const val APP_LANGUAGE = "appLanguage"
        private const val IS_KYC_ENABLE = "isKycEnable"
        private const val SHOW_SUPPORT_FLOAT_BUTTON = "showSupportButton"
        private const val PROJECTS = "projects"
        private const val SELECTED_PROJECT_ID = "selectedProjectId"
        private const val IS_HELP_VIDEO = "isHelpVideo"
        private const val MAP_KEY = "mapKey"
        private const val SCHEDULE_SCREEN = "scheduleScreen"
        private const val CUSTOM_SOUND = "customSound"
        private const val IS_CUSTOM_SOUND = "isCustomSound"
        private const val COMPANY_RIGHTS = "companyRights"
        private const val DASHBOARD_WIDGETS_ARRANGEMENT_JSON =
            "dashboardWidgetArrangementJson"
        private const val DASHBOARD_WIDGETS_RIGHTS_MODE = "dashboardWidgetRightsMode"
        private const val RESTRICT_SCREEN_RIGHTS = "restrictScreenRights"
        private const val ATTACHMENT_ID = "attachmentId"
        private const val DATA_STORAGE_DAYS = "dataStorageDays"
        private const val IS_MQTT_ENABLE = "isMqttEnable"
        private const val RABBITMQTT_INFO = "rabbitMqttInfo"
        private const val DOCUMENT_TYPES = "documentTypes"
        private const val SHOW_TODAY_PATH = "showTodayPath"
        private const val APP_REVIEW_COUNT = "appReviewCount"
        private const val REPORT_VIEW_MODE = "default_report_view"
        private const val ALLOW_REPORT_VIEW_CHANGE = "report_view_option"
        private const val PAYMENT_TYPE = "paymentType"
        private const val PAYMENT_MODE = "payment_mode"
        private const val TARIFF_PLAN_ID = "tariff_plan_id"
        private const val CURRENCY_UNIT = "currency_unit"
        private const val GATEWAY_CATEGORY_ID = "gateway_category_id"
        private const val RECHARGE_FOR = "recharge_for"
        private const val IS_PAYMENT_EXPIRE = "is_payment_expire"
        private const val SELECTED_MAP_PROVIDER = "selectedMapProvider"
        private const val PLAYBACK_SETTINGS = "playBackSettings"
        private const val SHOW_DELETE_ACCOUNT_BUTTON = "showDeleteAccountButton"
        private const val TOOLTIP_CONFIG_JSON = "tooltip_config_json"
        private const val TOOLTIP_WIDGET_SEQUENCE = "tooltip_widget_sequence"
        private const val TOOLTIP_WIDGET_RIGHTS = "tooltip_widget_rights"

        private const val ADMIN_ID = "adminId"
        private const val CONNECTED_TO = "connected_to"
        private const val SUBUSEROF = "subUserOf"
        private const val MAP_PROVIDER_DATA = "mapProviderData"
        private const val IS_SHOW_CHANGE_PASSWORD = "isShowChangePassword"
        private const val SUB_ACTION = "subAction"
        private const val SHOW_OBJECT_LIST_SETTINGS = "showObjectListSettings"
        private const val SHOW_OBJECT_TOOLTIP_SETTINGS = "showObjectTooltipSettings"


    }

    /**
     * Screen ids the user may open. The set comes straight from SharedPreferences, and the
     * platform requires that callers not modify it, so copy it before changing.
     */
    val allScreenRights: MutableSet<String>
        get() = sp.getStringSet(SCREEN_RIGHTS, ArraySet<String>()) ?: ArraySet<String>()

    /**
     * Stores the id list as a string set, so duplicates collapse and order is lost.
     */
    fun setScreenRights(alScreens: ArrayList<String>?) {
        // Built as an ArraySet so that the cast below succeeds; the declared Set type alone would
        // not allow add().
        val hashSet: Set<String> = ArraySet(alScreens)
        // Screen 1228 also grants screen 6666
        if (hashSet.contains("1228")){
            (hashSet as ArraySet<String>).add("6666")
        }
        edit.putStringSet(SCREEN_RIGHTS, hashSet).apply()
    }

    /**
     * Stores the text read back by portInfo.
     */
    fun sePortInfo(sPortInfo: String?) {
        edit.putString(PORT_INFO, sPortInfo).apply()
    }

    /**
     * Comma-separated default used until sePortInfo stores another list.
     */
    val portInfo: String
        get() = sp.getString(PORT_INFO, "IGNITION,AC,POWER,GPS") ?: "IGNITION,AC,POWER,GPS"

    /**
     * Renamed so that getBaseUrl() further down compiles; the default applies until
     * addServerDetail or setBaseUrl runs.
     */
    @get:JvmName("baseUrlValue")
    val baseUrl: String
        get() = sp.getString(BASE_URL, "https://tracking.example/") ?: "https://tracking.example/"

    fun setBaseUrl(baseUrl: String) {
        edit.putString(BASE_URL, baseUrl).apply()
    }

    /**
     * addFCMToken and setFCMToken write the same key and behave the same.
     */
    fun addFCMToken(token: String) {
        edit.putString(FCM_TOKEN, token).apply()
    }

    /**
     * Empty until a token is stored; clearLoginSession and clearUserDetail drop it.
     */
    fun getFCMToken(): String = sp.getString(FCM_TOKEN, "").orEmpty()

    fun setFCMToken(fcm: String) {
        edit.putString(FCM_TOKEN, fcm).apply()
    }

    fun isSmooth() = sp.getBoolean(IS_SMOOTH, false)
    fun setSmooth(smooth: Boolean) {
        edit.putBoolean(IS_SMOOTH, smooth).apply()
    }

    /**
     * Logout path that wipes the store and puts back the activation key, server name, IP, base URL
     * and CONNECTED_TO. Values are read through the getters, so a key that was absent comes back
     * holding its getter default; for example, an unset SERVERNAME is stored as "VTS24".
     */
    fun clearLoginSession() {
        val activationKey = activationKey
        val serverName = serverName
        val ipAddress = ipAddress
        val baseUrl = baseUrl
        // Read before the wipe. setGetConnectedTo and addServerDetail each apply their own edit
        // afterwards.
        val getConnectedTo = getGetConnectedTo()
        Constants.widgetDateFilterHash.clear()
        edit.clear().apply()
        setGetConnectedTo(getConnectedTo)
        // ACTIVATION_KEY is always written here, at least as an empty string, so isActivated()
        // returns true afterwards.
        addServerDetail(activationKey, serverName, ipAddress, baseUrl)
    }

    /**
     * Renamed so that getDateFormat() further down compiles; empty until setDateFormat runs.
     */
    @get:JvmName("dateFormatValue")
    val dateFormat: String
        get() = sp.getString(USER_DATE_FORMATE, "").orEmpty()

    fun setDateFormat(value: String) {
        edit.putString(USER_DATE_FORMATE, value).apply()
    }

    /**
     * Maps the stored format text to a pattern. Any value containing "12", including the unset
     * default, gives "HH:mm:ss a"; "24 hour" gives "HH:mm:ss".
     */
    fun userTimeFormate(): String =
        if (sp.getString(SERVER_TIME_FORMATE, "12").orEmpty().contains("12")) "HH:mm:ss a" else "HH:mm:ss"

    /**
     * Set by createLoginSession and sent to Analytics as user_level; 0 when unset.
     */
    @get:JvmName("userLevelIdValue")
    val userLevelId: Int get() = sp.getInt(USER_LEVEL, 0)


    fun isShowChangePassword() = sp.getBoolean(IS_SHOW_CHANGE_PASSWORD, false)
    fun setShowChangePassword(value: Boolean) {
        edit.putBoolean(IS_SHOW_CHANGE_PASSWORD, value).apply()
    }

    fun getSubAction(): String = sp.getString(SUB_ACTION, "").orEmpty()
    fun setSubAction(subAction: String) {
        edit.putString(SUB_ACTION, subAction).apply()
    }

    /**
     * Same string-set storage as the screen rights, and the returned set must not be modified.
     */
    val parkingObjectId: Set<String>
        get() = sp.getStringSet(PARKING_OBJECT_IDS, ArraySet<String>()) ?: ArraySet<String>()

    /**
     * Duplicate ids in the list collapse in the stored set.
     */
    fun setParkingObjectId(alScreens: ArrayList<String>) {
        val hashSet: Set<String> = ArraySet(alScreens)
        edit.putStringSet(PARKING_OBJECT_IDS, hashSet).apply()
    }

    /**
     * Clustering is on by default; marker labels are off.
     */
    fun isCluster() = sp.getBoolean(IS_CLUSTER, true)
    fun setCluster(isCluster: Boolean) {
        edit.putBoolean(IS_CLUSTER, isCluster).apply()
    }

    fun setShowLabel(isChecked: Boolean) {
        edit.putBoolean(SHOW_MARKER_LABEL, isChecked).apply()
    }

    fun isMarkerLabel() = sp.getBoolean(SHOW_MARKER_LABEL, false)

    /**
     * Backed by MAP_PROVIDER, while getMapProviderMainData uses MAP_PROVIDER_DATA; the two strings
     * are stored separately.
     */
    fun getMapProviderData(): String {
        return sp.getString(MAP_PROVIDER, "").orEmpty()
    }

    fun setMapProviderData(provider: String) {
        edit.putString(MAP_PROVIDER, provider).apply()
    }

    fun getMapProviderMainData(): String {
        return sp.getString(MAP_PROVIDER_DATA, "").orEmpty()
    }

    fun setMapProviderMainData(provider: String) {
        edit.putString(MAP_PROVIDER_DATA, provider).apply()
    }


    /**
     * Screen id opened at start-up; the literal default applies until setStartUpScreen runs.
     */
    val startUpScreen: String
        get() = sp.getString(START_UP_POSITION, "2323") ?: "2323"

    fun setStartUpScreen(screenId: String) {
        edit.putString(START_UP_POSITION, screenId).apply()
    }

    /**
     * Written by createLoginSession together with the support fields below; false before any
     * login.
     */
    fun getShowSupportDetail() = sp.getBoolean(SHOW_SUPPORT_DETAIL, false)

    @get:JvmName("supportNameValue")
    val supportName: String
        get() = sp.getString(SUPPORT_NAME, "").orEmpty()

    @get:JvmName("supportMailValue")
    val supportMail: String
        get() = sp.getString(SUPPORT_MAIL, "").orEmpty()

    @get:JvmName("supportCallValue")
    val supportCall: String
        get() = sp.getString(SUPPORT_CALL, "").orEmpty()

    @get:JvmName("supportWhatsAppNumberValue")
    val supportWhatsAppNumber: String
        get() = sp.getString(SUPPORT_WHATSAPP_NUMBER, "").orEmpty()

    /**
     * Stored as an int by createLoginSession; 0 when unset.
     */
    @get:JvmName("supportLogoIdValue")
    val supportLogoId: Int
        get() = sp.getInt(SUPPORT_LOGO, 0)

    /**
     * Language code; "en" when none has been chosen.
     */
    fun getAppLanguage(): String {
        return sp.getString(APP_LANGUAGE, "en") ?: "en"
    }

    fun setAppLanguage(languageCode: String) {
        edit.putString(APP_LANGUAGE, languageCode).apply()
    }
    fun kycEnable() = sp.getBoolean(IS_KYC_ENABLE, false)
    fun setKycEnable(isKycEnable: Boolean) {
        edit.putBoolean(IS_KYC_ENABLE, isKycEnable).apply()
    }

    /**
     * Falls back to Constants.PROJECT_DEFAULT, the same id that getDefaultProjectJSONArray puts in
     * its single entry.
     */
    fun getSelectedProjectId(): Int {
        return sp.getInt(SELECTED_PROJECT_ID, Constants.PROJECT_DEFAULT)
    }

    fun setSelectedProjectId(projectId: Int) {
        edit.putInt(SELECTED_PROJECT_ID, projectId).apply()
    }

    /**
     * Returns a JSON array string. With nothing stored, it builds the one-entry default on each
     * call.
     */
    fun getProjects(): String {
        return sp.getString(PROJECTS, getDefaultProjectJSONArray()) ?: getDefaultProjectJSONArray()
    }
    fun setProjects(projects: String) {
        edit.putString(PROJECTS, projects).apply()
    }

    /**
     * Produces [{"project_id":PROJECT_DEFAULT,"name":"trakzee"}], so the default selected project
     * id matches an entry in the default list.
     */
    private fun getDefaultProjectJSONArray(): String {
        val array = JSONArray()
        JSONObject().apply {
            put("project_id",Constants.PROJECT_DEFAULT)
            put("name","trakzee")
        }.also { array.put(it) }
        return array.toString()
    }

  /**
   * Off by default.
   */
  fun isHelpVideo() = sp.getBoolean(IS_HELP_VIDEO, false)
    fun setHelpVideo(isHelpVideo: Boolean) {
        edit.putBoolean(IS_HELP_VIDEO, isHelpVideo).apply()
    }

    /**
     * Uses the google_maps_key string resource until setMapKey stores a key; passing null to
     * setMapKey removes the key and restores that fallback.
     */
    fun getMapKey(): String {
        return sp.getString(MAP_KEY, mContext.getString(R.string.google_maps_key)) ?: mContext.getString(R.string.google_maps_key)
    }

    fun setMapKey(key: String?) {
        edit.putString(MAP_KEY, key).apply()
    }
    /**
     * Full wipe that keeps no keys, unlike clearLoginSession and clearUserDetail. Afterwards
     * isActivated() is false and the server getters return their defaults. It uses a fresh editor
     * rather than the shared one.
     */
    fun clearAllDetail(){
        Constants.widgetDateFilterHash.clear()
        sp.edit().clear().apply()
    }

    /**
     * Same string-set storage as the screen rights.
     */
    fun getScheduleScreen(): Set<String> =
        sp.getStringSet(SCHEDULE_SCREEN, ArraySet<String>()) ?: ArraySet<String>()

    fun setScheduleScreen(alScreens: ArrayList<String>?) {
        val hashSet: Set<String> = ArraySet(alScreens)
        edit.putStringSet(SCHEDULE_SCREEN, hashSet).apply()
    }
    fun getCustomSound(): String {
        return sp.getString(CUSTOM_SOUND, "").orEmpty()
    }

    fun setCustomSound(sound: String) {
        edit.putString(CUSTOM_SOUND, sound).apply()
    }
    /**
     * Off by default; getCustomSound stays empty until setCustomSound runs.
     */
    fun isCustomSound() = sp.getBoolean(IS_CUSTOM_SOUND, false)

    fun setIsCustomSound(sound: Boolean) {
        edit.putBoolean(IS_CUSTOM_SOUND, sound).apply()
    }

    /**
     * Stored as text; "0" when unset.
     */
    fun getCompanyRights(): String =
        sp.getString(COMPANY_RIGHTS, "0") ?: "0"

    fun setCompanyRights(companyRights: String) {
        edit.putString(COMPANY_RIGHTS, companyRights).apply()
    }

    /**
     * Raw JSON text, empty when unset; callers parse it.
     */
    fun getDashboardWidgetData(): String =
        sp.getString(DASHBOARD_WIDGETS_ARRANGEMENT_JSON, "") ?: ""

    fun setDashboardWidgetData(dashboardWidgetData: String) {
        edit.putString(DASHBOARD_WIDGETS_ARRANGEMENT_JSON, dashboardWidgetData).apply()
    }

    /**
     * 0 when unset.
     */
    fun getDashboardWidgetMode(): Int =
        sp.getInt(DASHBOARD_WIDGETS_RIGHTS_MODE, 0)

    fun setDashboardWidgetMode(dashboardWidgetRightsMode: Int) {
        edit.putInt(DASHBOARD_WIDGETS_RIGHTS_MODE, dashboardWidgetRightsMode).apply()
    }

    fun getRestrictScreenRights(): String {
        return sp.getString(RESTRICT_SCREEN_RIGHTS, "").orEmpty()
    }

    fun setRestrictScreenRights(value: String) {
        edit.putString(RESTRICT_SCREEN_RIGHTS, value).apply()
    }

    // Hands out a new, decreasing negative id on every call
    fun getAttachmentId(): Int {
        // Reads the last id and stores one less. With nothing stored, the first call returns -1
        // and the next returns -2. Every clear method wipes the counter, so it restarts at -1.
        val id = sp.getInt(ATTACHMENT_ID, 0)-1
        edit.putInt(ATTACHMENT_ID, id).apply()
        return id
    }

    fun getDataStorageDays(): Int {
        return sp.getInt(DATA_STORAGE_DAYS, 0)
    }

    fun setDataStorageDays(value: Int) {
        edit.putInt(DATA_STORAGE_DAYS, value).apply()
    }

    /**
     * Reads any boolean key and returns the default when the key is absent. SharedPreferences
     * throws ClassCastException if the key holds another type.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    /**
     * Off by default.
     */
    fun isMqqttEnable() = sp.getBoolean(IS_MQTT_ENABLE, false)
    fun setMqqttEnable(value: Boolean) {
        edit.putBoolean(IS_MQTT_ENABLE, value).apply()
    }

    /**
     * Raw text; empty when unset.
     */
    fun getRabbitMqttInfo(): String {
        return sp.getString(RABBITMQTT_INFO, "").orEmpty()
    }

    fun setRabbitMqttInfo(value: String) {
        edit.putString(RABBITMQTT_INFO, value).apply()
    }

    /**
     * Decodes the stored JSON list. Gson returns null for an empty string, so an unset key yields
     * an empty list.
     */
    fun getDocumentTypes(): ArrayList<DefaultItem> {
        val gson = Gson()
        val json = sp.getString(DOCUMENT_TYPES, "")
        return gson.fromJson<ArrayList<DefaultItem>>(json.orEmpty(), object : TypeToken<ArrayList<DefaultItem>>() {}.type) ?: ArrayList()
    }

    /**
     * Stores the list as a JSON array through Gson.
     */
    fun setDocumentTypes(value: ArrayList<DefaultItem>) {
        edit.putString(DOCUMENT_TYPES, Gson().toJson(value)).apply()
    }

    /**
     * Returns an empty list for missing or blank text and parses only non-blank JSON, which is
     * read a second time inside the branch.
     */
    fun getWidgetDateFilter(): ArrayList<WidgetRightsItem.WidgetDateFilter> {
        return if (sp.getString(WIDGET_DATE_FILTER, "").orEmpty().isNotBlank()) {
            val gson = Gson()
            val json = sp.getString(WIDGET_DATE_FILTER, "")
            gson.fromJson(json.orEmpty(), object : TypeToken<ArrayList<WidgetRightsItem.WidgetDateFilter>>() {}.type)
        } else {
            ArrayList()
        }
    }

    /**
     * Persisted form of the filters; each clear method wipes it together with
     * Constants.widgetDateFilterHash.
     */
    fun setWidgetDateFilter(value: ArrayList<WidgetRightsItem.WidgetDateFilter>) {
        edit.putString(WIDGET_DATE_FILTER, Gson().toJson(value)).apply()
    }

    fun getShowTodayPath() = sp.getBoolean(SHOW_TODAY_PATH, false)
    fun setShowTodayPath(value: Boolean) {
        edit.putBoolean(SHOW_TODAY_PATH, value).apply()
    }

    /**
     * 0 until setAppReviewCount stores a count.
     */
    fun getAppReviewCount() = sp.getInt(APP_REVIEW_COUNT, 0)
    fun setAppReviewCount(value: Int) {
        edit.putInt(APP_REVIEW_COUNT, value).apply()
    }

    /**
     * 0 when unset.
     */
    fun getDefaultReportViewMode(): Int =
        sp.getInt(REPORT_VIEW_MODE, 0)

    fun setDefaultReportViewMode(value: Int) {
        edit.putInt(REPORT_VIEW_MODE, value).apply()
    }

    fun getAllowReportModeChange(): Boolean {
        return sp.getBoolean(ALLOW_REPORT_VIEW_CHANGE, false)
    }

    fun setAllowReportModeChange(value: Boolean) {
        edit.putBoolean(ALLOW_REPORT_VIEW_CHANGE, value).apply()
    }
    /**
     * -1 when no payment type has been stored.
     */
    fun getPaymentType(): Int {
        return sp.getInt(PAYMENT_TYPE, -1)
    }
    fun setPaymentType(paymentType: Int) {
        edit.putInt(PAYMENT_TYPE, paymentType).apply()
    }
    fun getPaymentMode(): String {
        return sp.getString(PAYMENT_MODE, "").orEmpty()
    }
    fun setPaymentMode(paymentMode: String) {
        edit.putString(PAYMENT_MODE, paymentMode).apply()
    }
    /**
     * 0 when unset.
     */
    fun getTariffPlanId(): Int = sp.getInt(TARIFF_PLAN_ID, 0)
    fun setTariffPlanId(tariffPlanId: Int) {
        edit.putInt(TARIFF_PLAN_ID, tariffPlanId).apply()
    }

    fun getCurrencyUnit(): String = sp.getString(CURRENCY_UNIT, "").orEmpty()
    fun setCurrencyUnit(currencyUnit: String) {
        edit.putString(CURRENCY_UNIT, currencyUnit).apply()
    }

    fun getGatewayCategoryId(): String = sp.getString(GATEWAY_CATEGORY_ID, "").orEmpty()
    fun setGatewayCategoryId(gatewayCategoryId: String) {
        edit.putString(GATEWAY_CATEGORY_ID, gatewayCategoryId).apply()
    }

    fun getRechargeFor(): String = sp.getString(RECHARGE_FOR, "").orEmpty()
    fun setRechargeFor(rechargeFor: String) {
        edit.putString(RECHARGE_FOR, rechargeFor).apply()
    }
    /**
     * False unless setPaymentExpire stored true.
     */
    fun isPaymentExpire(): Boolean = sp.getBoolean(IS_PAYMENT_EXPIRE, false) == true
    fun setPaymentExpire(isInactive: Boolean) {
        edit.putBoolean(IS_PAYMENT_EXPIRE, isInactive).apply()
    }
    /**
     * Stored as the enum ordinal, so 0 maps to the first MapProvider entry. A stored value outside
     * the entry range throws IndexOutOfBoundsException, and reordering the enum changes which
     * provider each saved int maps to.
     */
    fun getSelectedMapProvider(): MapProvider {
        return MapProvider.entries[sp.getInt(SELECTED_MAP_PROVIDER, 0)]
    }
    /**
     * Writes the ordinal that getSelectedMapProvider reads back.
     */
    fun setSelectedMapProvider(value: MapProvider) {
        edit.putInt(SELECTED_MAP_PROVIDER, value.ordinal).apply()
    }

    /**
     * Light mode unless set; IS_DARK_MODE is wiped by every clear method.
     */
    fun isDarkMode(): Boolean {
        return sp.getBoolean(IS_DARK_MODE, false)
    }

    fun setDarkMode(isDarkMode: Boolean) {
        edit.putBoolean(IS_DARK_MODE, isDarkMode).apply()
    }
    /**
     * Missing settings come back as "{}", an empty JSON object, so callers get parseable JSON even
     * before any save.
     */
    fun getPlayBackSettingJson()=sp.getString(PLAYBACK_SETTINGS,null)?:"{}"
    fun setPlayBackSettingJson(fcm: String) {
        edit.putString(PLAYBACK_SETTINGS, fcm).apply()
    }
    /**
     * Off by default.
     */
    fun getShowDeleteButton() = sp.getBoolean(SHOW_DELETE_ACCOUNT_BUTTON, false)

    fun setShowDeleteButton(state: Boolean){
        edit.putBoolean(SHOW_DELETE_ACCOUNT_BUTTON, state).apply()
    }
    /**
     * The tooltip config, widget sequence and rights are raw strings, empty when unset.
     */
    fun getTooltipConfigJson(): String = sp.getString(TOOLTIP_CONFIG_JSON, "").orEmpty()
    fun setTooltipConfigJson(tooltipConfigJson: String) {
        edit.putString(TOOLTIP_CONFIG_JSON, tooltipConfigJson).apply()
    }
    fun getTooltipWidgetSequence(): String = sp.getString(TOOLTIP_WIDGET_SEQUENCE, "").orEmpty()
    fun setTooltipWidgetSequence(tooltipWidgetSequence: String) {
        edit.putString(TOOLTIP_WIDGET_SEQUENCE, tooltipWidgetSequence).apply()
    }

    fun getTooltipWidgetRights(): String = sp.getString(TOOLTIP_WIDGET_RIGHTS, "").orEmpty()
    fun setTooltipWidgetRights(tooltipWidgetRights: String) {
        edit.putString(TOOLTIP_WIDGET_RIGHTS, tooltipWidgetRights).apply()
    }

    /**
     * Written by createLoginSession; "0" before any login has stored one.
     */
    fun getAdminId(): String = sp.getString(ADMIN_ID, "0") ?: "0"
    /**
     * clearLoginSession keeps this value across its wipe; clearUserDetail does not.
     */
    fun getGetConnectedTo(): String = sp.getString(CONNECTED_TO, "").orEmpty()
    fun setGetConnectedTo(connectedTo: String) {
        edit.putString(CONNECTED_TO, connectedTo).apply()
    }

    /**
     * Off by default.
     */
    fun getShowObjectListSettings() = sp.getBoolean(SHOW_OBJECT_LIST_SETTINGS, false)
    fun setShowObjectListSettings(state: Boolean){
        edit.putBoolean(SHOW_OBJECT_LIST_SETTINGS, state).apply()
    }

    // Property forms of the accessor functions above, as most callers write them
    // (helper.selectedProjectId, helper.subAction = ...). Renamed on the JVM so they do not clash.
    @get:JvmName("mapTypePositionValue") @set:JvmName("mapTypePositionValue")
    var mapTypePosition: Int
        get() = getMapTypePosition()
        set(value) = setMapTypePosition(value)
    /**
     * Read-only, because the zone is written only by createLoginSession.
     */
    @get:JvmName("userTimeZoneValue")
    val userTimeZone: String get() = getUserTimeZone()
    /**
     * A property and a function may share the name isActivated: without parentheses this property
     * is read, and it calls the function.
     */
    @get:JvmName("isActivatedValue")
    val isActivated: Boolean get() = isActivated()
    /**
     * The same flag that createLoginSession writes back at each login.
     */
    @get:JvmName("isTrafficLayerEnableValue") @set:JvmName("isTrafficLayerEnableValue")
    var isTrafficLayerEnable: Boolean
        get() = isTrafficLayerEnable()
        set(value) = setTrafficLayerEnable(value)
    @get:JvmName("showSupportFloatButtonValue")
    val showSupportFloatButton: Boolean get() = getShowSupportFloatButton()
    @get:JvmName("isShowChangePasswordValue")
    val isShowChangePassword: Boolean get() = isShowChangePassword()
    @get:JvmName("subActionValue") @set:JvmName("subActionValue")
    var subAction: String
        get() = getSubAction()
        set(value) = setSubAction(value)
    @get:JvmName("isClusterValue")
    val isCluster: Boolean get() = isCluster()
    @get:JvmName("isMarkerLabelValue")
    val isMarkerLabel: Boolean get() = isMarkerLabel()
    @get:JvmName("mapProviderDataValue") @set:JvmName("mapProviderDataValue")
    var mapProviderData: String
        get() = getMapProviderData()
        set(value) = setMapProviderData(value)
    @get:JvmName("mapProviderMainDataValue") @set:JvmName("mapProviderMainDataValue")
    var mapProviderMainData: String
        get() = getMapProviderMainData()
        set(value) = setMapProviderMainData(value)
    @get:JvmName("showSupportDetailValue")
    val showSupportDetail: Boolean get() = getShowSupportDetail()
    @get:JvmName("appLanguageValue") @set:JvmName("appLanguageValue")
    var appLanguage: String
        get() = getAppLanguage()
        set(value) = setAppLanguage(value)
    /**
     * Assignment goes through setSelectedProjectId and is applied at once.
     */
    @get:JvmName("selectedProjectIdValue") @set:JvmName("selectedProjectIdValue")
    var selectedProjectId: Int
        get() = getSelectedProjectId()
        set(value) = setSelectedProjectId(value)
    @get:JvmName("projectsValue")
    val projects: String get() = getProjects()
    @get:JvmName("isHelpVideoValue")
    val isHelpVideo: Boolean get() = isHelpVideo()
    @get:JvmName("scheduleScreenValue")
    val scheduleScreen: Set<String> get() = getScheduleScreen()
    @get:JvmName("companyRightsValue") @set:JvmName("companyRightsValue")
    var companyRights: String
        get() = getCompanyRights()
        set(value) = setCompanyRights(value)
    @get:JvmName("dashboardWidgetDataValue")
    val dashboardWidgetData: String get() = getDashboardWidgetData()
    @get:JvmName("restrictScreenRightsValue")
    val restrictScreenRights: String get() = getRestrictScreenRights()
    @get:JvmName("dataStorageDaysValue")
    val dataStorageDays: Int get() = getDataStorageDays()
    @get:JvmName("isMqqttEnableValue")
    val isMqqttEnable: Boolean get() = isMqqttEnable()
    @get:JvmName("rabbitMqttInfoValue")
    val rabbitMqttInfo: String get() = getRabbitMqttInfo()
    @get:JvmName("showTodayPathValue")
    val showTodayPath: Boolean get() = getShowTodayPath()
    @get:JvmName("appReviewCountValue")
    val appReviewCount: Int get() = getAppReviewCount()
    @get:JvmName("defaultReportViewModeValue")
    val defaultReportViewMode: Int get() = getDefaultReportViewMode()
    @get:JvmName("allowReportModeChangeValue")
    val allowReportModeChange: Boolean get() = getAllowReportModeChange()
    @get:JvmName("rechargeForValue")
    val rechargeFor: String get() = getRechargeFor()
    @get:JvmName("isPaymentExpireValue")
    val isPaymentExpire: Boolean get() = isPaymentExpire()
    @get:JvmName("selectedMapProviderValue")
    val selectedMapProvider: MapProvider get() = getSelectedMapProvider()
    @get:JvmName("isDarkModeValue") @set:JvmName("isDarkModeValue")
    var isDarkMode: Boolean
        get() = isDarkMode()
        set(value) = setDarkMode(value)
    @get:JvmName("playBackSettingJsonValue")
    val playBackSettingJson: String get() = getPlayBackSettingJson()
    @get:JvmName("showDeleteButtonValue")
    val showDeleteButton: Boolean get() = getShowDeleteButton()
    @get:JvmName("tooltipConfigJsonValue") @set:JvmName("tooltipConfigJsonValue")
    var tooltipConfigJson: String
        get() = getTooltipConfigJson()
        set(value) = setTooltipConfigJson(value)
    @get:JvmName("tooltipWidgetSequenceValue") @set:JvmName("tooltipWidgetSequenceValue")
    var tooltipWidgetSequence: String
        get() = getTooltipWidgetSequence()
        set(value) = setTooltipWidgetSequence(value)
    @get:JvmName("tooltipWidgetRightsValue") @set:JvmName("tooltipWidgetRightsValue")
    var tooltipWidgetRights: String
        get() = getTooltipWidgetRights()
        set(value) = setTooltipWidgetRights(value)
    /**
     * Each read parses the stored JSON again and returns a new list.
     */
    @get:JvmName("widgetDateFilterValue")
    val widgetDateFilter: ArrayList<WidgetRightsItem.WidgetDateFilter> get() = getWidgetDateFilter()
    /**
     * Same value as iMEI. Its JVM getter is getImei, which differs in case from getIMEI() and so
     * does not clash.
     */
    val imei: String get() = iMEI
    /**
     * Empty until a token is stored.
     */
    val fcmToken: String get() = getFCMToken()

    // Function forms of the properties above, as Java-style callers write them (helper.getUserId()).
    fun getBaseUrl(): String = baseUrl
    /**
     * These names are free because each backing property's getter is renamed with JvmName, for
     * example userId to userIdValue.
     */
    fun getDateFormat(): String = dateFormat
    fun getIMEI(): String = iMEI
    fun getUserId(): Int = userId
    fun getSupportCall(): String = supportCall
    fun getSupportMail(): String = supportMail
    fun getSupportWhatsAppNumber(): String = supportWhatsAppNumber
    fun getSupportName(): String = supportName
    fun getSupportLogoId(): Int = supportLogoId
    fun getUserLevelId(): Int = userLevelId
    fun getUserName(): String = userName
}
