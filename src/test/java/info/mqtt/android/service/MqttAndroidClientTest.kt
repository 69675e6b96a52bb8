package info.mqtt.android.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.ServerSocket
import java.net.Socket

/** Runs the client against Debian's mosquitto broker on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MqttAndroidClientTest {
    private var port = 0
    private lateinit var broker: Process

    @Before
    fun startBroker() {
        port = ServerSocket(0).use { it.localPort }
        broker = ProcessBuilder("/usr/sbin/mosquitto", "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        assertTrue("broker up", waitFor { runCatching { Socket("127.0.0.1", port).close() }.isSuccess })
    }

    @After
    fun stopBroker() {
        broker.destroy()
        broker.waitFor()
    }

    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    private class Listener : IMqttActionListener {
        @Volatile var ok: Boolean? = null
        override fun onSuccess(token: IMqttToken?) { ok = true }
        override fun onFailure(token: IMqttToken?, e: Throwable?) { ok = false }
    }

    @Test
    fun subscribedMessageArrivesOnMainThread() {
        val client = MqttAndroidClient(ApplicationProvider.getApplicationContext(), "tcp://127.0.0.1:$port", MqttClient.generateClientId())
        val got = ArrayList<Pair<String, String>>()
        var onMain = false
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {}
            override fun messageArrived(topic: String, message: MqttMessage) {
                onMain = Thread.currentThread() == android.os.Looper.getMainLooper().thread
                got.add(topic to String(message.payload))
            }
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        val connected = Listener()
        client.connect(MqttConnectOptions()).actionCallback = connected
        assertTrue(waitFor { connected.ok != null })
        assertEquals(true, connected.ok)
        assertTrue(client.isConnected)
        val subscribed = Listener()
        client.subscribe("cam/1", 1, null, subscribed)
        assertTrue(waitFor { subscribed.ok == true })

        // Published by a plain Paho client, so the message comes from the broker.
        MqttClient("tcp://127.0.0.1:$port", MqttClient.generateClientId(), null).apply {
            connect(); publish("cam/1", MqttMessage("hello".toByteArray())); disconnect(); close()
        }
        assertTrue(waitFor { got.isNotEmpty() })
        assertEquals(listOf("cam/1" to "hello"), got)
        assertTrue(onMain)

        client.publish("cam/1", MqttMessage("again".toByteArray()))
        assertTrue(waitFor { got.size == 2 })
        assertEquals("cam/1" to "again", got[1])
        client.disconnect()
        assertTrue(waitFor { !client.isConnected })
    }
}
