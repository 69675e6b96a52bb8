package welratec.trakzee.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson

import info.mqtt.android.service.MqttAndroidClient

import io.reactivex.disposables.Disposable

import java.util.UUID

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONArray
import org.json.JSONObject

import welratec.trakzee.R
import welratec.trakzee.models.MqttLiveData

/**
 * Main helper class for MQTT
 */
class MqttHelper(
    private val context: Context,
    private val serverUrl: String,
    private val userName: String,
    private val password: String,
    private val vehicleId: Int,
    onConnectionCallback: OnConnectionCallback
) {

    /**
     * Receives both connection-lost events and parsed position updates; every event this class
     * reports goes through this one listener.
     */
    private var mOnConnectionCallback: OnConnectionCallback = onConnectionCallback
    private var mClientId: String? = null
    private var mMqttAndroidClient: MqttAndroidClient? = null
    private var mqttConnectOptions: MqttConnectOptions? = null
    /**
     * Built in init as "v_" plus vehicleId, so vehicleId 42 gives "v_42". It is the topic
     * subscribed to and unsubscribed from, and it is also sent as the "topic" field of every
     * request.
     */
    private var mVehicleMessageTopic: String = ""
    /**
     * Empty until a connect succeeds, then replaced by a new random UUID on every successful
     * connect. Start, stop and keepalive requests all carry the current value.
     */
    private var mSessionId: String = ""
    private var mTimerDisposable: Disposable? = null
    /**
     * Set to false by connect() and to true only when disconnectClient() succeeds. connectionLost
     * passes it to the callback so the listener can tell a requested disconnect from a dropped
     * link.
     */
    private var mDisconnectByUser: Boolean = false

    companion object {
        private var TAG = "MqttHelper"
        private const val TCP_TAG = "tcp://"
        private const val LAT_LNG_KEY = "latlng"
        private const val PUBLISH_MESSAGE_TOPIC_VALUE = "/config"
        private const val MESSAGE_TOPIC_VALUE = "v_"
        private const val MESSAGE_TRACK_TYPE_VALUE = "singlevehicle"
        private const val MESSAGE_LIVE_TYPE_VALUE = "live"
        private const val MESSAGE_KEEP_LIVE_TYPE_VALUE = "keepalive"
        private const val MESSAGE_TYPE_REQUEST_KEY = "type"
        private const val MESSAGE_TOPIC_REQUEST_KEY = "topic"
        private const val MESSAGE_TRACK_TYPE_REQUEST_KEY = "track_type"
        private const val MESSAGE_ACTION_STOP_VALUE = "stop"
        private const val MESSAGE_ACTION_START_VALUE = "start"
        private const val MESSAGE_ACTION_KEEP_ALIVE_VALUE = "keepalive"
        private const val MESSAGE_ACTION_REQUEST_KEY = "action"
        private const val MESSAGE_VEHICLE_ID_REQUEST_KEY = "vehicle_id"
        private const val MESSAGE_SESSION_ID_REQUEST_KEY = "session_id"
        private const val KEEP_ALIVE_MESSAGE_PUBLISH_INTERVAL = 10L
        private const val NOTIFICATION_CHANNEL_ID = "com.tracking.itrackmqtt_notification_id"
        private const val NOTIFICATION_CHANNEL_NAME = "com.tracking.itrackmqtt_notification_name"

    }

    /**
     * Assigned once by observeMqttTimer() in init. This class never calls it itself; each outside
     * call sends one keepalive, but only while connected.
     */
    var onMqttTimerTicker: (() -> Unit)? = null

    init {
        mVehicleMessageTopic = MESSAGE_TOPIC_VALUE + vehicleId
        mSessionId = ""
        mOnConnectionCallback = onConnectionCallback
        // generate  client id
        mClientId = MqttClient.generateClientId()
        /*
        create new object for MqttAndroidClient
        */
        val mqttAndroidClient = MqttAndroidClient(context, TCP_TAG + serverUrl, mClientId!!)
        // On API 26 and later the client service runs in the foreground, which needs a
        // notification on a registered channel. The notification shows the app icon, primary
        // colour, app name and the live-vehicle-data text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                mqttAndroidClient.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationBuilder = NotificationCompat.Builder(
                mqttAndroidClient.context,
                NOTIFICATION_CHANNEL_ID
            )
            val existingChannel = notificationManager.getNotificationChannel(
                NOTIFICATION_CHANNEL_ID
            )
            // The channel is created only when none exists with this id, so building a second
            // helper reuses the existing channel. IMPORTANCE_NONE means notifications on this
            // channel are not shown to the user.
            if (existingChannel == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_NONE
                    )
                )
            }
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            notificationBuilder.color =
                ContextCompat.getColor(mqttAndroidClient.context, R.color.colorPrimary)
            notificationBuilder.setContentTitle(mqttAndroidClient.context.getString(R.string.app_name))
            notificationBuilder.setContentText(mqttAndroidClient.context.getString(R.string.live_vehicle_data))
            val notification = notificationBuilder.build()
            mqttAndroidClient.setForegroundService(notification)
        }
        mMqttAndroidClient = mqttAndroidClient
        // connect() dereferences these options with !!, so they must be set here before any call
        // to connect().
        mqttConnectOptions = MqttConnectOptions()
        mqttConnectOptions?.userName = userName
        mqttConnectOptions?.password = password.toCharArray()
        // Installs the keepalive lambda at construction, so the ticker is usable as soon as the
        // object exists.
        observeMqttTimer()
    }

    /**
     * Connect to mqtt client
     */
    fun connect() {
        try {
            mDisconnectByUser = false
            // Connecting is asynchronous; the outcome arrives on the listener set on the returned
            // token. Exceptions thrown immediately are caught below and only printed, and a failed
            // connect is only logged, so the caller is not told about it.
            mMqttAndroidClient?.connect(mqttConnectOptions!!)?.apply {
                actionCallback = object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        // The session id must be set before observerConnection() runs, because the
                        // start request sent there includes it.
                        mSessionId = UUID.randomUUID().toString()
                        Log.d(TAG, "Connection Success")
                        observerConnection()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                        exception?.printStackTrace()
                        Log.d(TAG, "Connection Fail")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    To get Connection status
    */
    fun isConnected(): Boolean {
        try {
            // Returns the client's own state. It returns false when the client is null or the
            // check throws.
            mMqttAndroidClient?.apply {
                return isConnected()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /*
    Observe connection events, then start the live session and subscribe
    */
    private fun observerConnection() {
        try {
            mMqttAndroidClient?.apply {
                // Installed before the start request and the subscribe, so messages arriving right
                // after subscribing already have a handler. The callback is replaced on each
                // successful connect.
                setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {
                        Log.d(TAG, "Connection Lost" + cause?.localizedMessage)
                        mMqttAndroidClient?.apply {
                            mOnConnectionCallback.onConnectionLost(mDisconnectByUser)
                        }
                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.d(TAG, "Message Arrived")
                        if (message != null) {
                            // The payload bytes are decoded as UTF-8.
                            val msg = message.payload?.decodeToString()
                            if (msg != null) {
                                // Only JSON objects containing "latlng" are turned into
                                // MqttLiveData and forwarded. All other payloads are only logged.
                                if (JSONObject(msg).has(LAT_LNG_KEY)) {
                                    val data = Gson().fromJson(msg, MqttLiveData::class.java)
                                    mOnConnectionCallback.onNewMessageReceived(data)
                                }
                                Log.d(TAG, msg)
                            }
                        }
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {

                    }

                })
            }
            // The start request goes out before the subscribe call. Both run only after a
            // successful connect, because only connect's onSuccess calls this method.
            publishMessage(MESSAGE_ACTION_START_VALUE)
            subscribeToTopic()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns an action into a JSON request from getPublishMessage and publishes its bytes to
     * "/config" with default MqttMessage settings. Only keepalive, start and stop are sent; any
     * other action falls through the when and nothing is published. Publishing errors are printed
     * and not rethrown.
     */
    private fun publishMessage(actionMessageValue: String) {
        Log.d("MQTT", "Publish Message")
        try {
            when (actionMessageValue) {
                MESSAGE_ACTION_KEEP_ALIVE_VALUE -> {
                    val message = getPublishMessage(
                        mVehicleMessageTopic,
                        actionMessageValue,
                        mSessionId
                    ).toString().toByteArray()
                    val publishMessage = MqttMessage(message)
                    mMqttAndroidClient?.publish(PUBLISH_MESSAGE_TOPIC_VALUE, publishMessage)
                    Log.d(
                        "MQTT",
                        getPublishMessage(
                            mVehicleMessageTopic,
                            actionMessageValue,
                            mSessionId
                        ).toString()
                    )
                }
                MESSAGE_ACTION_START_VALUE, MESSAGE_ACTION_STOP_VALUE -> {
                    val message = getPublishMessage(
                        mVehicleMessageTopic,
                        actionMessageValue,
                        mSessionId
                    ).toString().toByteArray()
                    val publishMessage = MqttMessage(message)
                    mMqttAndroidClient?.publish(PUBLISH_MESSAGE_TOPIC_VALUE, publishMessage)
                    Log.d(
                        "MQTT",
                        getPublishMessage(
                            mVehicleMessageTopic,
                            actionMessageValue,
                            mSessionId
                        ).toString()
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subscribeToTopic() {
        try {
            mMqttAndroidClient?.apply {
                // Subscribes to the vehicle topic at QoS 1, which means at-least-once delivery, so
                // the same position may arrive more than once. The context is passed as the
                // token's user context.
                subscribe(mVehicleMessageTopic, 1, context, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        Log.d("MQTT", "Subscribe")
                    }

                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                        Log.d("MQTT", "Fail Subscribe")
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeMqttTimer() {
        // Checks the connection before sending, so ticks that arrive while disconnected are
        // silently skipped.
        onMqttTimerTicker = {
            if (isConnected()) {
                publishMessage(MESSAGE_ACTION_KEEP_ALIVE_VALUE)
            }
        }
    }

    /**
     * Stop the publishing timer
     * and Un-Subscribe to topic
     * with disconnect the client
     */
    fun disconnect() {
        // Stop and unsubscribe are sent only while connected. If the link is already down, neither
        // is sent and only the disposal below runs.
        if (isConnected()) {
            publishMessage(MESSAGE_ACTION_STOP_VALUE)
            unSubscribeToTopic()
        }
        mTimerDisposable?.dispose()
    }

    /**
     * Closing the client is chained to a successful unsubscribe. If the unsubscribe fails, the
     * client stays connected and mDisconnectByUser stays false.
     */
    private fun unSubscribeToTopic() {
        try {
            mMqttAndroidClient?.unsubscribe(
                mVehicleMessageTopic,
                context,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken) {
                        Log.d("MQTT", "Unsubscribe")
                        disconnectClient()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                        Log.d("MQTT", "Fail Unsubscribe")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun disconnectClient() {
        try {
            // Disconnect is asynchronous. The flag changes only when the returned token reports
            // success.
            mMqttAndroidClient?.disconnect()
                ?.apply {
                    actionCallback = object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken) {
                            Log.d("MQTT", "Disconnect Client")
                            mDisconnectByUser = true

                        }

                        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                            Log.d("MQTT", "Fail Disconnect Client")
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the body for a request. For vehicleId 42, keepalive gives vehicle_id [42] as an
     * array, topic "v_42", type "keepalive", track_type "singlevehicle", the session id, and no
     * "action" key. Start or stop gives vehicle_id 42 as a plain number, type "live", "action" set
     * to "start" or "stop", and the same topic, track_type and session id.
     */
    private fun getPublishMessage(
        vehicleMessageTopic: String,
        actionMessageValue: String,
        sessionId: String
    ): JSONObject {
        return when (actionMessageValue) {
            MESSAGE_ACTION_KEEP_ALIVE_VALUE -> {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                jsonArray.put(vehicleId)
                jsonObject.put(MESSAGE_VEHICLE_ID_REQUEST_KEY, jsonArray)
                jsonObject.put(MESSAGE_TOPIC_REQUEST_KEY, vehicleMessageTopic)
                jsonObject.put(MESSAGE_TYPE_REQUEST_KEY, MESSAGE_KEEP_LIVE_TYPE_VALUE)
                jsonObject.put(MESSAGE_TRACK_TYPE_REQUEST_KEY, MESSAGE_TRACK_TYPE_VALUE)
                jsonObject.put(MESSAGE_SESSION_ID_REQUEST_KEY, sessionId)
                jsonObject
            }
            MESSAGE_ACTION_START_VALUE, MESSAGE_ACTION_STOP_VALUE -> JSONObject()
                .put(MESSAGE_VEHICLE_ID_REQUEST_KEY, vehicleId)
                .put(MESSAGE_TOPIC_REQUEST_KEY, vehicleMessageTopic)
                .put(MESSAGE_TYPE_REQUEST_KEY, MESSAGE_LIVE_TYPE_VALUE)
                .put(MESSAGE_TRACK_TYPE_REQUEST_KEY, MESSAGE_TRACK_TYPE_VALUE)
                .put(MESSAGE_ACTION_REQUEST_KEY, actionMessageValue)
                .put(MESSAGE_SESSION_ID_REQUEST_KEY, sessionId)
            else -> {
                // Builds the same shape as the start/stop branch, with whatever action string was
                // passed.
                JSONObject()
                    .put(MESSAGE_VEHICLE_ID_REQUEST_KEY, vehicleId)
                    .put(MESSAGE_TOPIC_REQUEST_KEY, vehicleMessageTopic)
                    .put(MESSAGE_TYPE_REQUEST_KEY, MESSAGE_LIVE_TYPE_VALUE)
                    .put(MESSAGE_TRACK_TYPE_REQUEST_KEY, MESSAGE_TRACK_TYPE_VALUE)
                    .put(MESSAGE_ACTION_REQUEST_KEY, actionMessageValue)
                    .put(MESSAGE_SESSION_ID_REQUEST_KEY, sessionId)
            }
        }
    }

    /**
     * Use to get callback while connecting to the MQTT
     */
    interface OnConnectionCallback {
        /**
         * disconnectByUser is the current value of mDisconnectByUser when the link drops.
         */
        fun onConnectionLost(disconnectByUser: Boolean)

        /**
         * Called only for payloads that are JSON objects with a "latlng" key.
         */
        fun onNewMessageReceived(response: MqttLiveData)
    }

}
