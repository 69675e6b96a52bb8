/*
 * Opens a vehicle's timeline from the vehicle screen's card link, against one server shared for
 * the class. It first waits for today's date, a distance total and an hours total to appear. It
 * then finds the running-coloured bar data set, highlights that set's first entry and reads the
 * pop-up dialog the highlight opens.
 */
package welratec.trakzee.main.singlevehicle

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.TimeLineWidgetActivity

/** Job: a vehicle's activity timeline (TimeLineWidgetActivity, getTimelineChartData), as the vehicle screen's today's-activity card
 *  opens it: the day's totals and a trip's distance in its bar's pop-up. */
@RunWith(RobolectricTestRunner::class)
class TimeLineWidgetActivityTest {
    companion object {
        private lateinit var server: StandInServer

        /**
         * Starts the shared server once; reading it before this would throw.
         */
        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun showsTodaysEventsAndATripsDistance() {
        AppRunner.login(server.baseUrl)
        val a = VehicleScreen.tap(VehicleScreen.open(1, "GJ01AB1234"), "Time line") // the today's-activity card's link
        assertTrue(a is TimeLineWidgetActivity)
        // Formats today the way the screen prints its date. The English locale keeps the digits
        // ASCII whatever the device locale.
        val today = java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        // today's totals for the vehicle, each after its label: its distance and durations
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil {
            // A distance may be whole or decimal, e.g. "Distance: 12.5 km"; a duration only has to
            // end in " hrs".
            AppRunner.texts(a).let { t -> today in t && t.any { Regex("Distance: \\d+(\\.\\d+)? km").matches(it) } && t.any { it.endsWith(" hrs") } }
        })
        // a tap on the first trip's (running) bar: its pop-up tells the trip's distance
        val chart = a.findViewById<BarChart>(R.id.chartTimeLine)
        // Data sets are told apart only by colour, so the running set is the one whose colour
        // equals this resource.
        val running = ContextCompat.getColor(a, R.color.colorRunningTimeline)
        // first throws if no set has the running colour.
        val bar = (0 until chart.data.dataSetCount).first { (chart.data.getDataSetByIndex(it) as BarDataSet).color == running }
        val at = chart.data.getDataSetByIndex(bar).getEntryForIndex(0)
        // Passing true calls the chart's selection listener, and that listener opens the pop-up.
        chart.highlightValue(Highlight(at.x, at.y, bar), true)
        val popUp = ShadowDialog.getLatestDialog()
        assertEquals("running", popUp.findViewById<TextView>(R.id.tvTitle).text.toString())
        val km = popUp.findViewById<TextView>(R.id.tvDistance).text.toString()
        // The distance needs a decimal part and must be above zero, so "0.0 km" fails.
        assertTrue(km, Regex("\\d+\\.\\d+ km").matches(km) && km.removeSuffix(" km").toDouble() > 0)
    }
}
