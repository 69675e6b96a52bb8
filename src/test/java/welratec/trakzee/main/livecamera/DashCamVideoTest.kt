package welratec.trakzee.main.livecamera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.adapter.LiveVideoAdapter
import welratec.trakzee.main.livecamera.dashcam.DashCamVideoActivity
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.VideoData
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.reports.ReportRunner
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** Job: live dash-cam video (SingleVehicleActivity's camera widget -> DashCamVideoActivity on the NodeMedia stand-in; camera switch through setStreamingStatus). */
@RunWith(RobolectricTestRunner::class)
class DashCamVideoTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun session() {
        AppRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig() // the tooltip widget rights the home shell loads
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
    }

    @Test
    fun playsTheStreamAndSwitchesCamera() {
        // the streaming server the vehicle's video data names: a loopback socket counting the player's connections
        // (the app's request for the server's stat page is not one)
        val streamHost = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        val connections = AtomicInteger()
        thread(isDaemon = true) {
            runCatching {
                while (true) streamHost.accept().let { s ->
                    thread(isDaemon = true) {
                        s.soTimeout = 1000
                        if (runCatching { String(s.getInputStream().readNBytes(4)) }.getOrDefault("") == "GET ") s.close()
                        else connections.incrementAndGet()
                    }
                }
            }
        }
        URL("${server.baseUrl}mobileservice?method=__setStreamingServer&streaming_server=" +
            "${streamHost.inetAddress.hostAddress}:${streamHost.localPort}").readText()
        // vehicle 1 has a dash cam: its tooltip's camera widget opens the live video
        val model = LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }
        val sv = AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
        assertTrue("camera widget shown", AppRunner.waitUntil { sv.findViewById<View>(R.id.panelLive)?.isShown == true })
        sv.findViewById<View>(R.id.panelLive).performClick()
        val a = AppRunner.next() as DashCamVideoActivity
        val loading = a.findViewById<View>(R.id.loadingNodePlayer)
        assertTrue("player reached the stream", AppRunner.waitUntil { connections.get() == 1 && loading.visibility == View.GONE })
        // the switch asks the server to toggle the camera; once it agrees the player reconnects
        a.findViewById<View>(R.id.btnSwitchCam).performClick()
        assertTrue("player reconnected after the switch", AppRunner.waitUntil { connections.get() == 2 && loading.visibility == View.GONE })
        assertEquals(2, connections.get())
        a.finish()
        sv.finish()
        streamHost.close()
    }

    @Test
    fun aRecycledVideoRowPlaysItsOwnItemsStream() {
        // row 1's stream is a loopback socket of its own; the other rows name a port that takes no connection
        val own = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        val reached = AtomicInteger()
        thread(isDaemon = true) { runCatching { while (true) own.accept().also { reached.incrementAndGet() } } }
        val items = ArrayList((0..3).map { i -> VideoData().apply { videoUrl = "rtmp://127.0.0.1:${if (i == 1) own.localPort else 9}/live/$i" } })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = LiveVideoAdapter(activity, object : LiveVideoAdapter.OnFullScreenListener {
            override fun onEnterFullScreen(position: Int, videoData: VideoData) {}
        })
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); setItemViewCacheSize(0); this.adapter = adapter }
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)) // room for one row
        adapter.addData(items)
        for (position in listOf(3, 0, 3, 0, 1)) { // scrolled down and up again, so rows are bound to other items
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 100)
        }
        adapter.startPlayers()
        assertTrue("the row on screen plays its own item's stream", AppRunner.waitUntil { reached.get() > 0 })
        adapter.releasePlayers()
        own.close()
    }
}
