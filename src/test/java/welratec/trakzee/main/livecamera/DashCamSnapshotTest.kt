/*
 * Tests the live camera snapshot path with a real MQTT broker started on a free loopback port and
 * a StandInServer whose login names that broker. Before each test, it logs in, loads the tooltip
 * widget rights, and connects a Paho client that acts as the camera service. That client records
 * each snapshot request and answers on the topic the request names: channel 02 with an image link,
 * and any other channel with a failure. The test opens the snapshot screen from the single-vehicle
 * tooltip. It checks that the front camera's image is shown and that the back camera's error is
 * toasted and hides the image group.
 */
package welratec.trakzee.main.livecamera

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.livecamera.dashcam.DashCamSnapshotActivity
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.reports.ReportRunner
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections

/** Job: live camera snapshot (SingleVehicleActivity's camera widget -> DashCamSnapshotActivity, MqttCameraHelper) over Debian's
 *  mosquitto broker on loopback, which the stand-in's login names to the app (its --mqtt option). */
@RunWith(RobolectricTestRunner::class)
class DashCamSnapshotTest {
    companion object {
        private lateinit var server: StandInServer
        private lateinit var broker: Process
        private const val HOST = "127.0.0.1" // this machine
        /**
         * Binds a socket on port 0 so the system picks a free port, reads that port, and closes
         * the socket so the broker can bind it.
         */
        private val port = ServerSocket(0).use { it.localPort }

        @BeforeClass @JvmStatic
        fun start() {
            // Starts the broker on that port and discards its output.
            broker = ProcessBuilder("/usr/sbin/mosquitto", "-p", port.toString()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            // Tries a TCP connection up to 100 times, 50 ms apart (about 5 s), and fails the class
            // setup if the broker never accepts.
            assertTrue("broker up", (1..100).any { runCatching { Socket(HOST, port).close() }.isSuccess.also { up -> if (!up) Thread.sleep(50) } })
            // Passes the broker as host:port, so the login tells the app to use it.
            server = StandInServer("--mqtt", "$HOST:$port")
        }

        /**
         * Closes the server, then destroys the broker and waits for it to exit, so the port is
         * released before the next class runs.
         */
        @AfterClass @JvmStatic
        fun stop() {
            server.close()
            broker.destroy()
            broker.waitFor()
        }
    }

    private lateinit var camera: MqttClient
    /**
     * Synchronized, because the MQTT callback thread adds requests while the test thread reads
     * them.
     */
    private val requests: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())

    @Before
    fun camera() {
        AppRunner.login(server.baseUrl) // the login keeps the broker the server names (mqtt_info)
        // Sets the map provider through both the shared instance and a new SessionHelper, so
        // either way of reading it sees OSM.
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        // Loads the tooltip widget rights, and the wait below holds until they are stored, since
        // the camera widget depends on them.
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig() // the tooltip widget rights the home shell loads
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
        // The login must have turned MQTT on, or the screen would never send a request.
        assertTrue(SessionHelper.getInstance(AppRunner.app).isMqqttEnable)
        // the camera service: answers each snapshot request on the topic the request names; the back camera is offline
        camera = MqttClient("tcp://$HOST:$port", MqttClient.generateClientId(), MemoryPersistence())
        camera.connect()
        // Every snapshot request is recorded before it is answered, so the test can inspect what
        // the screen sent.
        camera.subscribe("/SnapshotCameraServices") { _, msg ->
            val req = JsonParser.parseString(String(msg.payload)).asJsonObject.also { requests.add(it) }
            // Channel 02 succeeds, with a link built from the server URL and the request's IMEI.
            // Every other channel fails with a message. The front camera succeeding below shows
            // that it sends 02.
            val reply = if (req["channel_no"].asString == "02")
                """{"result":"SUCCESS","message":"","data":{"link":"${server.baseUrl}snapshots/${req["imei_no"].asString}_02.jpg"}}"""
            else """{"result":"FAIL","message":"Back camera is offline","data":{}}"""
            // Publishes from a new thread, so the callback returns instead of waiting on the same
            // client's delivery.
            Thread { camera.publish(req["topic_name"].asString, MqttMessage(reply.toByteArray())) }.start()
        }
    }

    @After
    fun stopCamera() = camera.disconnectForcibly(1000)

    @Test
    fun takesASnapshotAndShowsTheCameraError() {
        // vehicle 1 has a dash cam: its tooltip's camera widget opens the snapshot screen
        val sv = AppRunner.launch(SingleVehicleActivity::class.java, Intent(AppRunner.app, SingleVehicleActivity::class.java)
            .putExtra("openTooltipModel", LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }))
        // The widget appears only once the tooltip rights and the vehicle's data have loaded.
        assertTrue("camera widget shown", AppRunner.waitUntil { sv.findViewById<View>(R.id.panelSnapshot)?.isShown == true })
        sv.findViewById<View>(R.id.panelSnapshot).performClick()
        val a = AppRunner.next() as DashCamSnapshotActivity
        val group = a.findViewById<View>(R.id.groupCameraImage)
        val progress = a.findViewById<View>(R.id.progressBar)
        // front camera, once the screen has joined the broker and named its reply topic
        fun joined() = requests.firstOrNull { it["topic_name"].asString.isNotEmpty() }
        // Presses the front camera on each poll until a request with a non-empty reply topic
        // arrives, because requests sent before the screen joined the broker carry an empty topic.
        assertTrue("request reached the camera", AppRunner.waitUntil {
            if (joined() == null) a.findViewById<View>(R.id.tvFrontCamera).performClick()
            joined() != null })
        // The request carries vehicle 1's IMEI, and the reply topic is built from it.
        assertEquals("356000000000001", joined()!!["imei_no"].asString)
        assertTrue(joined()!!["topic_name"].asString.startsWith("i_356000000000001_"))
        // Success means the progress bar is gone and the image view is shown.
        assertTrue("snapshot shown", AppRunner.waitUntil { progress.visibility == View.GONE && a.findViewById<View>(R.id.ivCamera).visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, group.visibility)
        // back camera: the camera's failure is shown and the snapshot view closes
        ShadowToast.reset()
        a.findViewById<View>(R.id.tvBackCamera).performClick()
        assertTrue(AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Back camera is offline" })
        // The failure hides the whole image group.
        assertEquals(View.GONE, group.visibility)
        a.finish()
    }
}
