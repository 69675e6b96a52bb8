/*
 * Tests a waste job's detail screen. The screen is launched with the extras the live map's job row
 * sends. It must show the job's name, status and checkpoint counts, then its one checkpoint.
 * Playback must start PlaybackJobActivity for the job's vehicle over a valid time range. An
 * unknown job must give the server's not-found toast and leave the loading shimmer up.
 */
package welratec.trakzee.waste

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.JobDetailWasteActivity
import welratec.trakzee.main.PlaybackJobActivity

/** A waste job's checkpoints (JobDetailWasteActivity, getSWMLiveTrackingJobData) opened as the waste live map's job row does, on to its playback. */
@RunWith(RobolectricTestRunner::class)
class JobDetailWasteTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * open() sets every id extra to jobId, status_id to 1 and visited_point_ids to an empty JSON
     * list, as the live map's job row would.
     */
    private fun open(jobId: Int): JobDetailWasteActivity = AppRunner.launch(JobDetailWasteActivity::class.java,
        Intent(AppRunner.app, JobDetailWasteActivity::class.java).putExtra("job_id", jobId).putExtra("job_schedule_id", jobId)
            .putExtra("job_actual_id", jobId).putExtra("vehicleId", jobId).putExtra("status_id", 1).putExtra("visited_point_ids", "[]"))

    @Test
    fun jobShowsItsCheckpointsAndOpensItsPlayback() {
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        val job = open(1)
        assertTrue("no job detail", AppRunner.waitUntil { job.findViewById<TextView>(R.id.tvJobName).text == "Morning delivery" })
        fun text(id: Int) = job.findViewById<TextView>(id).text.toString()
        // The values are, in order: status, checklist, visited, upcoming and missed; job 1 is
        // complete with one checkpoint visited.
        assertEquals(listOf("Completed", "1", "1", "0", "0"),
            listOf(text(R.id.tvJobStatus), text(R.id.tvChecklistValue), text(R.id.tvVisitedValue), text(R.id.tvUpcomingValue), text(R.id.tvMissedValue)))
        val list = job.findViewById<RecyclerView>(R.id.rvCheckpoint)
        // childCount counts laid-out rows, so this waits for the single checkpoint to be drawn,
        // not just loaded.
        assertTrue("checkpoints not listed", AppRunner.waitUntil(3000) { list.childCount == 1 })
        assertTrue(AppRunner.texts(job).contains("Fuel Station SG Road"))

        val play = job.findViewById<View>(R.id.btnPlayback)
        assertTrue("a completed job with its vehicle offers playback", play.isVisible)
        play.performClick()
        // Robolectric records the playback start instead of running it, so the intent is checked
        // directly.
        val started = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(PlaybackJobActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("vehicleId", 0))
        // from must be at least 1 and below to, which rules out a missing extra (0) and an empty
        // or reversed range.
        assertTrue(started.getLongExtra("from", 0) in 1 until started.getLongExtra("to", 0))

        // Job 99 is unknown to the server.
        val missing = open(99)
        // This only waits for some toast to appear; its text is checked on the next line.
        AppRunner.waitUntil(3000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Job not found", ShadowToast.getTextOfLatestToast())
        // After the not-found answer the shimmer stays visible, since no detail ever replaces it.
        assertTrue(missing.findViewById<View>(R.id.panelShimmer).isVisible)
    }
}
