/*
 * Tests the school trip detail screen. openTripDetail is called from a bare activity, and the
 * screen must show the trip's name, vehicle, checkpoint count and a playback time. Leaving
 * playback lists the three stops. A stop with students opens their list, and a stop without any
 * raises a no-data toast. The stops list must be laid out row by row before any row can be tapped.
 */
package welratec.trakzee.school

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper

/** School bus trip detail (SchoolTripDetailActivity, getSmartBusTripData) as the trip status card opens it, and a stop's students. */
@RunWith(RobolectricTestRunner::class)
class SchoolTripDetailTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun tripDetailShowsStopsAndAStopOpensItsStudents() {
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        // openTripDetail needs an activity to start from, so a bare Activity is built and set up;
        // the screen it starts is then taken from AppRunner.next.
        SchoolTripDetailActivity.openTripDetail(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), 11, 3, true)
        val trip = AppRunner.next() as SchoolTripDetailActivity
        val name = trip.findViewById<TextView>(R.id.tvTripName)
        assertTrue("no trip detail", AppRunner.waitUntil { name.text == "Morning school run" })
        assertEquals("GJ05EF9012", trip.findViewById<TextView>(R.id.tvVehicleNo).text.toString())
        // The checkpoint total of 3 matches the three stops listed after playback is left.
        assertEquals("3", trip.findViewById<TextView>(R.id.tvTotalCheckPoint).text.toString())
        // A text of the form HH:MM, for example 07:35, shows the first recorded point's time is
        // displayed.
        assertTrue("opened for playback: the bus's first recorded point", AppRunner.texts(trip).any { it.matches(Regex("\\d\\d:\\d\\d")) })

        // Leaving playback is what lists the stops, and the list is then waited on for up to three
        // seconds.
        trip.findViewById<View>(R.id.btnPlaybackExit).performClick()
        val stops = trip.findViewById<RecyclerView>(R.id.rvCheckpointAndStudent)
        assertTrue("stops not listed", AppRunner.waitUntil(3000) { stops.adapter?.itemCount == 3 })
        // row() scrolls the list so position i is laid out; the !! throws if no view holder is
        // bound within a second.
        fun row(i: Int): View {
            stops.scrollToPosition(i)
            AppRunner.waitUntil(1000) { stops.findViewHolderForAdapterPosition(i) != null }
            return stops.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // The first stop's count reads 1/2.
        assertEquals("1/2", row(0).findViewById<TextView>(R.id.tvCount).text.toString())
        assertTrue(row(1).findViewById<TextView>(R.id.tvValue).text.endsWith("Missed"))
        row(0).performClick()
        val students = AppRunner.next() as CheckPointStudentListActivity
        assertEquals("Shyamal stop", students.title.toString())
        // Student names contain a space; the filter drops the title, which also has one, by
        // excluding texts with "stop".
        assertEquals(listOf("Aarav Shah", "Diya Patel"), AppRunner.texts(students).filter { it.contains(" ") && !it.contains("stop") })

        // The third stop opens nothing; the only feedback is the no_data_available toast.
        row(2).performClick()
        assertEquals(trip.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast())
    }
}
