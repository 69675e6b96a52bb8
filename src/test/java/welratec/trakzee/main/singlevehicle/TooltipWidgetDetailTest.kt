/*
 * Opens the ADAS card on vehicle 1's screen into TooltipWidgetDetailActivity. It checks the widget
 * title, the first tab and the per-event rows. It then clicks the second row and checks the
 * AdasDmsObjectDetail that starts: the event type extra, the vehicle in the serialized summary
 * item, and that the report sets mEventType within 5 seconds.
 */
package welratec.trakzee.main.singlevehicle

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.TooltipWidgetDetailActivity
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.reports.adas.AdasDmsObjectDetail

/** Job: a tooltip widget's detail (TooltipWidgetDetailActivity from the vehicle screen's ADAS card): the vehicle's ADAS events of
 *  today per type, a tap opens their report. */
@RunWith(RobolectricTestRunner::class)
class TooltipWidgetDetailTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * Reads each laid-out row as "title=count", e.g. "Lane departure warning=1", so a row's name
     * and its count are compared as one string.
     */
    private fun rows(rv: RecyclerView): List<String> = (0 until rv.childCount).map { i ->
        val g = rv.getChildAt(i) as ViewGroup
        g.findViewById<TextView>(R.id.tvTitle).text.toString() + "=" + g.findViewById<TextView>(R.id.tvCount).text
    }

    @Test
    fun showsTheVehiclesAdasEventsAndOpensTheirReport() {
        AppRunner.login(server.baseUrl)
        val a = VehicleScreen.tap(VehicleScreen.open(1, "GJ01AB1234"), "ADAS Events") // the car's ADAS camera card
        assertTrue(a is TooltipWidgetDetailActivity)
        val rv = a.findViewById<RecyclerView>(R.id.rvSubWidgetData)
        // A 500 ms pause so the rows can load before they are read.
        AppRunner.waitUntil(500) { false }
        assertEquals("ADAS Events", a.findViewById<TextView>(R.id.tvWidgetName).text.toString())
        // today's tab: the car's ADAS rows, counted per event
        assertEquals("Today", a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(0)!!.text)
        assertEquals(listOf("Forward collision warning=2", "Lane departure warning=1"), rows(rv))

        // Index 1 is the second row, the lane departure warning.
        rv.getChildAt(1).performClick() // an ADAS item opens that vehicle's ADAS event report
        val detail = AppRunner.next()
        assertTrue(detail is AdasDmsObjectDetail)
        assertEquals("ADAS", detail!!.intent.getStringExtra("event_type"))
        // The summary item travels as a Serializable extra. Its vehicle id and number must match
        // the vehicle the screen was opened for.
        val item = detail.intent.getSerializableExtra("adas_dms_object_summary_data") as AdasDmsObjectSummaryItem
        assertEquals(listOf(1, "GJ01AB1234"), listOf(item.vehicleID, item.vehicleNo))
        // Waits up to 5000 ms for the report to take its own event type from the intent.
        assertTrue(AppRunner.waitUntil(5000) { (detail as AdasDmsObjectDetail).mEventType == "ADAS" })
    }
}
