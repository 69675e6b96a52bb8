package welratec.trakzee.main.playback

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.PlaybackJobActivity
import welratec.trakzee.main.JobDetailWasteActivity
import welratec.trakzee.remote.MyRetrofit

/** Job: play back a waste-collection job (PlaybackJobActivity, getReplay) with its checkpoints, as JobDetailWasteActivity opens it. */
@RunWith(RobolectricTestRunner::class)
class PlaybackJobActivityTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun session() {
        AppRunner.login(server.baseUrl)
        // the app reads its session both through the shared instance and through fresh ones
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app))) helper.apply {
            setBaseUrl(server.baseUrl)
            setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM) // the map setting: OpenStreetMap
            setPlayBackSettingJson(PlaybackActivityTest.SETTINGS)
        }
        MyRetrofit.resetSession()
    }

    @Test
    fun playsTheJobsRouteWithItsCheckpoints() {
        val job = AppRunner.launch(JobDetailWasteActivity::class.java, // as the waste live map's job row opens it
            Intent(AppRunner.app, JobDetailWasteActivity::class.java).putExtra("job_id", 1).putExtra("job_schedule_id", 1)
                .putExtra("job_actual_id", 1).putExtra("vehicleId", 1).putExtra("status_id", 1).putExtra("visited_point_ids", "[]"))
        assertTrue("no job detail", AppRunner.waitUntil { job.findViewById<TextView>(R.id.tvJobName).text == "Morning delivery" })
        job.findViewById<View>(R.id.btnPlayback).performClick()
        val a = AppRunner.next() as PlaybackJobActivity
        assertTrue("no replay", AppRunner.waitUntil { a.alPlaybackPath.isNotEmpty() })
        val shown = AppRunner.texts(a)
        assertTrue(shown.toString(), shown.containsAll(listOf("Checkpoints", "1", "Visited", "Missed", "0")))
        assertEquals(listOf("1"), a.alMarkerDetail.filter { m -> m.type == "typeBin" }.map { m -> m.flagName })

        a.findViewById<View>(R.id.btnTripPlay).performClick()
        val bar = a.findViewById<SeekBar>(R.id.sbPlayback)
        assertTrue("playback did not move", AppRunner.waitUntil { bar.progress > 1 })
    }
}
