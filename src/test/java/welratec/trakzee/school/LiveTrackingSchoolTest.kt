/*
 * Tests the school project's live-tracking tab end to end. It stores the school project, the OSM
 * provider and the live-tracking start screen in the session, then launches the home screen. It
 * expects one trip row with its title and vehicle and a filled trip-status filter. Tapping the row
 * must start the trip detail with job_id 11, and the detail then loads the trip's name.
 */
package welratec.trakzee.school

import android.content.Intent
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.BottomNavigationActivity

/** School bus live map (LiveTrackingSchool as the school project's live-tracking tab, getAllSmartBusTripData): today's trips, a trip opens its detail. */
@RunWith(RobolectricTestRunner::class)
class LiveTrackingSchoolTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun schoolProjectShowsTodaysTripsAndATripOpensItsDetail() {
        // Login comes first; the session settings below are written afterwards and before the home
        // screen launches, which reads them when it is created.
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).apply {
            selectedProjectId = Constants.PROJECT_ID_SCHOOL // as the project switch in the settings stores it
            setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
            setStartUpScreen("2032") // live tracking
        }
        val home = AppRunner.launch(BottomNavigationActivity::class.java)
        // The live-tracking tab is the first child fragment found under the home screen's
        // fragments.
        val tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first() as LiveTrackingSchool
        // With the OSM provider selected, the tab's map is an osmdroid MapView.
        assertTrue(tab.mapProviderView is MapView)
        val trips = tab.binding.panelTrackingDetails.rvItem
        // Both conditions are needed: the adapter can hold the trip before a view holder is laid
        // out, and until then findViewHolderForAdapterPosition returns null.
        assertTrue("no trips", AppRunner.waitUntil { trips.adapter?.itemCount == 1 && trips.findViewHolderForAdapterPosition(0) != null })
        assertTrue("no trip status filter", tab.binding.panelTrackingDetails.panelFilter.rvTipStatus.childCount > 0)
        val row = trips.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("Morning school run", "GJ05EF9012"),
            listOf(row.findViewById<TextView>(R.id.tvTitle).text.toString(), row.findViewById<TextView>(R.id.tvValue).text.toString()))

        // The click only records an activity start, so the intent has to be found among
        // Robolectric's started activities.
        row.performClick()
        var started: Intent? = null
        AppRunner.waitUntil(3000) {
            // generateSequence drains the started-activity queue until it returns null; other
            // started activities are consumed and skipped.
            generateSequence { shadowOf(AppRunner.app).nextStartedActivity }
                .firstOrNull { it.component?.className == SchoolTripDetailActivity::class.java.name }?.also { started = it } != null
        }
        // The recorded intent is launched by hand, because Robolectric does not start it.
        val detail = AppRunner.launch(SchoolTripDetailActivity::class.java, started!!)
        // 11 is the same trip id that SchoolTripDetailTest passes to openTripDetail.
        assertEquals(11, detail.intent.getIntExtra("job_id", 0))
        assertTrue(AppRunner.waitUntil { detail.findViewById<TextView>(R.id.tvTripName).text == "Morning school run" })
    }
}
