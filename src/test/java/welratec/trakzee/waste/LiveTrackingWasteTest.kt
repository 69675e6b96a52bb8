/*
 * Tests the waste project's live-tracking tab. The session gets the waste project, the OSM
 * provider and the live-tracking start screen, and the home screen is launched. The tab must list
 * two jobs and status chips with their counts, and the completed chip must filter the list. The
 * vehicle and job buttons must swap the list's adapter and bring the same job adapter back. The
 * first job must open its detail with completed status. rows() lays out every row before it is
 * read or tapped.
 */
package welratec.trakzee.waste

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.fragment.LiveTrackingWaste
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.JobDetailWasteActivity

/** Waste jobs on the live map (LiveTrackingWaste as the waste project's live-tracking tab, getSWMAllJobData): status filter, a job opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's width: the map's 200 px margins leave no room on the default 320 px (osmdroid then never returns)
class LiveTrackingWasteTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * rows() binds every position, scrolling to each one since only laid-out positions have view
     * holders; the !! throws if a row is not bound within a second.
     */
    private fun rows(list: RecyclerView): List<View> {
        // The condition is never true, so this is a fixed 500 ms pause that lets a refreshed list
        // settle before its rows are read.
        AppRunner.waitUntil(500) { false }
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            AppRunner.waitUntil(1000) { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView
        }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun wasteProjectShowsTodaysJobsAndAJobOpensItsCheckpoints() {
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).apply {
            // These settings are written after login and before the home screen launches, which
            // reads them when it is created.
            selectedProjectId = Constants.PROJECT_WASTE // as the project switch in the settings stores it
            setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
            setStartUpScreen("2032") // live tracking
        }
        val home = AppRunner.launch(BottomNavigationActivity::class.java)
        // The live-tracking tab is the first child fragment found under the home screen's
        // fragments.
        val tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first() as LiveTrackingWaste
        assertTrue(tab.mapProviderView is MapView)
        val jobs = tab.binding.panelTrackingDetails.rvItem
        assertTrue("no jobs", AppRunner.waitUntil { jobs.adapter?.itemCount == 2 })
        assertEquals(listOf("Morning delivery", "Warehouse run"), rows(jobs).map { text(it, R.id.tvJobName) })

        val chips = rows(tab.binding.panelTrackingDetails.rvStatus)
        // Each chip is read as title plus count: 2 jobs in total, one running and one completed.
        assertEquals(listOf("TOTAL 2", "UPCOMING 0", "RUNNING 1", "COMPLETED 1"), chips.map { text(it, R.id.tvTitle) + " " + text(it, R.id.tvCount) })
        // Chip 3 is COMPLETED, and tapping it leaves only the completed job in the list.
        chips[3].performClick()
        assertEquals(listOf("Morning delivery"), rows(jobs).map { text(it, R.id.tvJobName) })

        // the vehicle button switches the list to the vehicles, the job button back
        val jobList = jobs.adapter
        tab.binding.panelTrackingDetails.rbVehicle.performClick()
        // The vehicle list must be a different adapter object with at least one row.
        assertTrue("no vehicles", AppRunner.waitUntil { jobs.adapter !== jobList && jobs.adapter!!.itemCount > 0 })
        tab.binding.panelTrackingDetails.rbJob.performClick()
        // === requires the job adapter object itself to come back, not a rebuilt one.
        assertTrue(jobs.adapter === jobList)

        // The first row is Morning delivery, the completed job, whose detail is checked below.
        rows(jobs)[0].performClick()
        var started: Intent? = null
        // The tap only records the start; the queue is drained until the detail intent is found,
        // and other started activities are skipped.
        AppRunner.waitUntil(3000) {
            generateSequence { shadowOf(AppRunner.app).nextStartedActivity }
                .firstOrNull { it.component?.className == JobDetailWasteActivity::class.java.name }?.also { started = it } != null
        }
        val detail = AppRunner.launch(JobDetailWasteActivity::class.java, started!!)
        assertEquals(1, detail.intent.getIntExtra("job_id", 0))
        // The row passes the job's status along, which is completed for this job.
        assertEquals(Constants.JOB_STATUS_COMPLETED, detail.intent.getIntExtra("status_id", -1))
        assertTrue(AppRunner.waitUntil { detail.findViewById<TextView>(R.id.tvJobName).text == "Morning delivery" })
    }
}
