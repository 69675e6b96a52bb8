/*
 * Wraps an MQTT client for live camera snapshots, built in the constructor from broker details
 * stored as JSON in SessionHelper; when that data is missing or MQTT is disabled, the client stays
 * null and every method does nothing. After connect succeeds, a new session ID is drawn, the
 * caller is told, and observerConnection installs the callback that parses each payload and
 * forwards it. A successful unsubscribe chains into disconnectClient. mDisconnectByUser links that
 * disconnect path to connectionLost, so the caller learns whether a lost connection was requested.
 */
package welratec.trakzee.util

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import info.mqtt.android.service.MqttAndroidClient

import java.util.UUID

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.MqttInfo
import welratec.trakzee.models.SnapShotResponse
import welratec.trakzee.remote.ApiResponse

class MqttCameraHelper(private val context: Context, private val onConnectionCallback: OnConnectionCallback) {

    private var mMqttAndroidClient: MqttAndroidClient? = null
    private var mOnConnectionCallback = onConnectionCallback
    private var mqttConnectOptions: MqttConnectOptions? = null
    private var mClientId: String? = null
    /**
     * Set true only when a disconnect request succeeds and reset to false by connect;
     * connectionLost passes its value to the caller.
     */
    private var mDisconnectByUser: Boolean = false
    /**
     * Replaced with a random UUID on every successful connect, so it identifies the current
     * session.
     */
    var mSessionId: String = ""

    @SuppressLint("CheckResult")
    fun connect() {
        try {
            mDisconnectByUser = false
            // The safe call skips the whole call, including the non-null assertion on the options,
            // when init built no client. The callback is attached to the returned token, and the
            // catch covers only exceptions thrown synchronously by connect.
            val token = mMqttAndroidClient?.connect(mqttConnectOptions!!)
            token?.actionCallback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    mSessionId = UUID.randomUUID().toString()
                    Log.d(TAG, "Connection Success")
                    mOnConnectionCallback.onConnectionSuccess()
                    observerConnection()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    exception?.printStackTrace()
                    Log.d(TAG, "Connection Fail")
                    mOnConnectionCallback.onConnectionFail(exception)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isConnected(): Boolean {
        return mMqttAndroidClient?.isConnected ?: false
    }

    private fun observerConnection() {
        // Registered only after a successful connect, so messages and connection loss are reported
        // just for established sessions.
        mMqttAndroidClient?.setCallback(object : MqttCallback {
            override fun messageArrived(topic: String?, message: MqttMessage?) {
                Log.d(TAG, "Message Arrived")
                message?.payload?.apply {
                    // The payload bytes are decoded as UTF-8, and the TypeToken keeps the generic
                    // argument at runtime so Gson builds SnapShotResponse objects inside the
                    // ApiResponse.
                    val response: ApiResponse<SnapShotResponse> = Gson().fromJson(
                        decodeToString(),
                        object : TypeToken<ApiResponse<SnapShotResponse>>() {}.type
                    )
                    mOnConnectionCallback.onNewMessageReceived(response)
                    Log.d(TAG, decodeToString())
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }

            override fun connectionLost(cause: Throwable?) {
                Log.d(TAG, "Connection Lost" + cause?.localizedMessage)
                mMqttAndroidClient?.apply {
                    // A true value means the loss followed a successful disconnectClient since the
                    // last connect.
                    mOnConnectionCallback.onConnectionLost(mDisconnectByUser)

                }
            }
        })
    }

    fun publishMessage(topicName: String, payload: String) {
        Log.d("MQTT", "Publish Message")

        // The payload is encoded as UTF-8, and the message keeps the library's default QoS and
        // retain flag.
        val mqttMessage = MqttMessage(payload.toByteArray())
        mMqttAndroidClient?.apply {
            this.publish(topicName, mqttMessage)
        }
    }

    fun subscribeToTopic(topicName: String) {
        mMqttAndroidClient?.apply {
            // Subscribes at QoS 1 and passes the context as the token's user context; the outcome
            // is only logged.
            subscribe(topicName, 1, context, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d("MQTT", "Subscribe")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.d("MQTT", "Fail Subscribe")
                }
            })
        }
    }

    fun unSubscribeToTopic(topicName: String) {
        mMqttAndroidClient?.apply {
            unsubscribe(topicName, context, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.d("MQTT", "Unsubscribe")
                    // A successful unsubscribe of any one topic ends the whole connection, which
                    // also stops delivery on every other subscribed topic.
                    disconnectClient()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.d("MQTT", "Fail Unsubscribe")
                }
            })
        }
    }

    fun disconnectClient() {
        val token = mMqttAndroidClient?.disconnect()
        token?.actionCallback = object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                Log.d("MQTT", "Disconnect Client")
                mDisconnectByUser = true
            }

            // On failure the flag stays unchanged, so a later connectionLost reports the loss as
            // not requested.
            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                Log.d("MQTT", "Fail Disconnect Client")
            }
        }
    }

    init {
        val sessionHelper = SessionHelper.getInstance(context)
        val mqttInfo = Gson().fromJson(sessionHelper.rabbitMqttInfo, MqttInfo::class.java)
        if (mqttInfo != null && sessionHelper.isMqqttEnable) {
            val serverUrl = mqttInfo.serverIp + ":" + mqttInfo.serverPort
            mClientId = MqttClient.generateClientId()
            mMqttAndroidClient = MqttAndroidClient(context, TCP_TAG + serverUrl, mClientId!!)
            // From Android O onward the client runs as a foreground service, which needs a
            // notification on a channel. The channel is created only when it is missing and uses
            // IMPORTANCE_NONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = mMqttAndroidClient!!.context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val builder = NotificationCompat.Builder(
                    mMqttAndroidClient!!.context,
                    NOTIFICATION_CHANNEL_ID
                )
                notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
                    ?: run {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                NOTIFICATION_CHANNEL_ID,
                                NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE
                            )
                        )
                    }
                builder.setSmallIcon(R.mipmap.ic_launcher).setColor(
                    ContextCompat.getColor(
                        mMqttAndroidClient!!.context,
                        R.color.colorPrimary
                    )
                ).setContentTitle(
                    mMqttAndroidClient!!.context.getString(R.string.app_name)
                ).setContentText(mMqttAndroidClient!!.context.getString(R.string.live_vehicle_data))
                mMqttAndroidClient!!.setForegroundService(builder.build())
            }
            mqttConnectOptions = MqttConnectOptions()
            // A null username or password is sent as an empty value instead of failing.
            mqttConnectOptions!!.userName = mqttInfo.username ?: ""
            mqttConnectOptions?.apply {
                password = (mqttInfo.password ?: "").toCharArray()
            }
        }
    }


    /**
     * Implemented by the caller and invoked from the client's action and message callbacks, so it
     * receives connect results, parsed messages and connection loss.
     */
    interface OnConnectionCallback {
        fun onConnectionSuccess()
        fun onNewMessageReceived(response: ApiResponse<SnapShotResponse>)
        fun onConnectionFail(exception: Throwable?)
        fun onConnectionLost(disconnectByUser: Boolean)
    }

    companion object {
        private var TAG: String = "MqttCameraHelper"

        private const val TCP_TAG = "tcp://"
        private const val NOTIFICATION_CHANNEL_ID =
            "com.tracking.itrackmqtt_camera_notification_id"
        private const val NOTIFICATION_CHANNEL_NAME =
            "com.tracking.itrackmqtt_camera_notification_name"
    }
}
