/*
 * Handles Firebase Cloud Messaging tokens and data messages for the logged-in user. A new token is
 * stored in the session and, if a user is logged in, uploaded on a background coroutine. A data
 * message is handled only while logged in with the session switch on. Its fields are read with
 * defaults. Server-migration and report-configuration alerts then update the stored session or the
 * local report cache. Finally the message is shown as a notification through NotificationUtils.
 * Server calls go through a VtsService built from the session's current base URL, user and
 * project.
 */
package welratec.trakzee.notification

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welratec.trakzee.base.RequestParam
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.roomdatabase.AppDatabase

class FireBaseMessagingReceiver : FirebaseMessagingService() {
    /**
     * Only -1 and 4 change configuration in this class; every alert type, unknown ones included,
     * still goes on to createNotification.
     */
    companion object {
        private const val KEY_FCM_SENDER_ID = "fcm_sender_id"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_SOUND = "sound"
        private const val KEY_ALERT_TYPE = "alert_type"
        private const val KEY_VEHICLE_ID = "vehicle_id"
        private const val KEY_VEHICLE_NO = "vehicle_no"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_IP_ADDRESS = "ip_address"
        private const val KEY_SERVER_NAME = "server_name"
        private const val KEY_VOICE_MESSAGE = "voice_msg"
        private const val KEY_SCREEN_ID = "screen_id"
        private const val KEY_ATTACHMENT_URL = "attachment_url"

        private const val ALERT_TYPE_SERVER_MIGRATION = -1
        const val ALERT_TYPE_ANNOUNCEMENT = 1
        const val ALERT_TYPE_PARKING = 2
        const val ALERT_TYPE_OBJECT_EXPIRE = 3
        const val ALERT_TYPE_REPORT_CONFIGURATION_CHANGE = 4
        const val ALERT_TYPE_REMINDER = 6
        const val DEFAULT_SOUND_VALUE = "no sound"
    }

    /**
     * Set in onCreate, which the service lifecycle runs before either callback, so both can use
     * it.
     */
    private lateinit var helper: SessionHelper
    private var mNotificationUtils: NotificationUtils? = null

    override fun onCreate() {
        super.onCreate()
        helper = SessionHelper(this)
        mNotificationUtils = NotificationUtils(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is stored even when logged out, so it is kept in the session; the upload later
        // reads it back through getHelper().
        helper.addFCMToken(token)

        if (helper.checkLogin()){
            updateTokenOnServer()
            Log.e("FCM","Token Update API call on Server")
        }

        Log.e(
            "FCM",
            "onNewToken: getFcmToken received"
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e("FCM", "Call onMessageReceived\n${remoteMessage}")
        try {
            if (helper.checkLogin()) {
                if (helper.switchState) {
                    remoteMessage.data.also {
                        val title = it[KEY_TITLE] ?: ""
                        val body = it[KEY_BODY] ?: ""
                        // Defaults to "no sound" and is lowercased with Locale.ROOT, so the value
                        // passed on does not depend on case or the device language.
                        val sound = (it[KEY_SOUND] ?: DEFAULT_SOUND_VALUE).lowercase(Locale.ROOT)
                        // A missing alert_type or vehicle_id becomes 0; a present but non-numeric
                        // value throws, and the catch below drops the whole message without a
                        // notification.
                        val alertType = if (it.containsKey(KEY_ALERT_TYPE)) it[KEY_ALERT_TYPE]?.toInt() else 0
                        val vehicleId = if (it.containsKey(KEY_VEHICLE_ID)) it[KEY_VEHICLE_ID]?.toInt() else 0
                        val vehicleNo = it[KEY_VEHICLE_NO] ?: ""
                        val attachmentUrl = it[KEY_ATTACHMENT_URL] ?: ""
                        val voiceMessage = it[KEY_VOICE_MESSAGE] ?: ""

                        // Runs before the notification, so a migration's new base URL is stored by
                        // the time the notification is built; the report refresh is only launched
                        // here and may finish later.
                        checkConfigurationChanges(
                            remoteMessageData = remoteMessage.data,
                            alertType = alertType ?: 0
                        )

                        createNotification(
                            title = title,
                            body = body,
                            sound = sound,
                            voiceMsg = voiceMessage,
                            alertType = alertType ?: 0,
                            vehicleId = vehicleId ?: 0,
                            vehicleNo = vehicleNo,
                            attachmentUrl = attachmentUrl
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    private fun checkConfigurationChanges(
        remoteMessageData: Map<String, String>,
        alertType: Int
    ) {
        when (alertType) {
            ALERT_TYPE_SERVER_MIGRATION -> {
                remoteMessageData.also {
                    val baseUrl = it[KEY_BASE_URL] ?: ""
                    // A non-blank base_url is the new server: stored, and the next call is built on it.
                    if (baseUrl.isNotBlank()) {
                        MyRetrofit.setDefaultUrl()
                        helper.setBaseUrl(baseUrl)
                    }

                    val ipAddress = it[KEY_IP_ADDRESS] ?: ""
                    // base_url must be non-blank, but ip_address and server_name only non-empty,
                    // so a whitespace-only value is still stored for these two.
                    if(ipAddress.isNotEmpty()) {
                        helper.setIpAddress(ipAddress)
                    }

                    val serverName = it[KEY_SERVER_NAME] ?: ""
                    if(serverName.isNotEmpty()) {
                        helper.setServerName(serverName)
                    }
                }
            }

            ALERT_TYPE_REPORT_CONFIGURATION_CHANGE -> {
                remoteMessageData.also {
                    // A missing screen_id means 0; a non-numeric one throws up to the catch in
                    // onMessageReceived.
                    val screenId = it[KEY_SCREEN_ID]?.toInt() ?: 0
                    // A new scope not tied to the service's lifetime; the network and database
                    // work switch to IO inside updateScreenConfiguration.
                    CoroutineScope(Dispatchers.Main).launch {
                        updateScreenConfiguration(screenId)
                    }
                }
            }
        }
    }

    /** Reloads the column set of a report screen whose configuration the server changed, into the local cache. */
    private suspend fun updateScreenConfiguration(screenId: Int) {
        try {
            val json = JsonObject().apply {
                addProperty("language_code", helper.getAppLanguage())
                addProperty("screen_id", screenId.toString())
                addProperty("type", "overview")
            }
            // The request runs on IO; null data or header returns early and leaves the cache
            // untouched.
            val headers = withContext(Dispatchers.IO) { remote.getCustomizedReportData(json) }.data?.header ?: return
            // Each header is stamped with the requested screen id before the insert.
            headers.forEach { it.screenId = screenId }
            withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(application).getReportCustomizationDao().insertReportCustomization(headers)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createNotification(
        title: String,
        body: String,
        sound: String,
        voiceMsg: String,
        alertType: Int,
        vehicleId: Int,
        vehicleNo: String,
        attachmentUrl: String
    ) {
        try {
            val notificationBuilder =
                mNotificationUtils?.getAndroidChannelNotification(
                    helper = helper,
                    title = title,
                    body = body,
                    sound = sound,
                    voiceMsg = voiceMsg,
                    alertType = alertType,
                    vehicleId = vehicleId,
                    vehicleNo = vehicleNo,
                    attachmentUrl = attachmentUrl
                )

            // Milliseconds cut to Int give a different id for messages at least a millisecond
            // apart, so they stack instead of replacing each other; two in the same millisecond
            // would share one id.
            val notificationId = (System.currentTimeMillis()).toInt()
            // If NotificationUtils is null nothing is posted; an exception while building is
            // printed and the notification is lost.
            mNotificationUtils?.manager?.notify(notificationId, notificationBuilder?.build())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun updateTokenOnServer() {
        // Runs on its own IO scope, so onNewToken returns at once; failures are only printed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // User, project, IMEI and the stored token are read through getHelper(), not the
                // helper field.
                val requestParam = RequestParam(
                    loginUserId = getHelper().userId,
                    projectId = getHelper().selectedProjectId,
                    body = JsonObject().apply {
                        addProperty("package","com.tracking.itrack")
                        addProperty("imei_no",getHelper().getIMEI())
                        addProperty("device_type","android")
                        addProperty("fcm_key",getHelper().getFCMToken())
                        addProperty("app_version","1.0.0")
                    }
                )

                val response = remote.updateFcmToken(requestParam)

                Log.e("updateTokenOnServer", response?.message ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A getter, so each access builds the service from the session's current base URL, user and
     * project; once a migration stores a new base URL, the next call uses it.
     */
    private val remote: VtsService
        get() = MyRetrofit.getInstance(
            baseUrl = getHelper().baseUrl,
            loginUserId = getHelper().userId,
            projectId = getHelper().selectedProjectId
        )
            .create(VtsService::class.java)

    // Shared session instance, used for the token upload outside the service's own helper.
    private fun getHelper(): SessionHelper = SessionHelper.getInstance(this as Context)
}
