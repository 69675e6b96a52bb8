/*
 * Checks the tyre-pressure screens against one StandInServer per class. The first test reaches
 * TPMSActivity through VehicleScreen's TPMS card for vehicle 2 and reads the texts of the axle
 * rows and the cards. It then opens TPMSActivity directly for vehicle 1 and expects the no-data
 * view. The second test loads the filter lists and opens the TirePressureChart report through
 * ReportRunner. It then picks a company and a vehicle in the FilterDialog the report shows,
 * applies, and waits for the CombinedChart to get entries.
 */
package welratec.trakzee.main.singlevehicle

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.widget.Toolbar
import com.github.mikephil.charting.charts.CombinedChart
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.TPMSActivity
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.reports.chart.tirepressure.TirePressureChart
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Job: a vehicle's tyre pressures (TPMSActivity from the vehicle screen's TPMS card, getTpmsTabData): axles and wheels, and no data
 *  for a vehicle without sensors. */
@RunWith(RobolectricTestRunner::class)
class TPMSTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * Opens TPMSActivity straight from an intent that carries only the vehicleId extra, skipping
     * the vehicle screen and its session setup.
     */
    private fun open(vehicleId: Int) = AppRunner.launch(TPMSActivity::class.java,
        Intent(AppRunner.app, TPMSActivity::class.java).putExtra("vehicleId", vehicleId))

    /**
     * Collects TextView texts depth first in child order, so the list follows the layout order; a
     * view that is neither a TextView nor a ViewGroup adds nothing. Each wheel's position,
     * pressure and temperature share one TextView joined by newlines, e.g. "FL\n110\n32".
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun showsEachAxlesWheelsAndNoDataWithoutSensors() {
        AppRunner.login(server.baseUrl)
        val a = VehicleScreen.tap(VehicleScreen.open(2, "GJ01CD5678"), "TPMS") // the truck with tyre sensors: its TPMS card
        assertTrue(a is TPMSActivity)
        val axles = a.findViewById<RecyclerView>(R.id.rvTPMS)
        // Waits for exactly two laid-out axle rows.
        assertTrue(AppRunner.waitUntil { axles.childCount == 2 })
        // the running axles only, each wheel's position, pressure and temperature
        assertEquals(listOf("1", "FL\n110\n32", "FR\n92\n33"), texts(axles.getChildAt(0)))
        assertEquals(listOf("2", "RL\n105\n35", "RR\n108\n34"), texts(axles.getChildAt(1)))
        // the sheet's cards hold the spare too, with each wheel's state
        val cards = a.findViewById<RecyclerView>(R.id.rvTpmsCard)
        // Three cards against two axle rows: the two running axles plus the spare.
        assertEquals(3, cards.adapter!!.itemCount)
        // The failure message is the card's own texts, so a mismatch shows what the card held.
        assertTrue(texts(cards.getChildAt(0)).toString(), texts(cards.getChildAt(0)).contains("FL: 110 | 32 | Normal\nFR: 92 | 33 | Low"))
        // With data present, the no-data view must be GONE.
        assertEquals(View.GONE, a.findViewById<View>(R.id.noData).visibility)

        // The test's login at its start still holds for this direct launch.
        val none = open(1) // a car without tyre sensors
        assertTrue(AppRunner.waitUntil { none.findViewById<View>(R.id.noData).visibility == View.VISIBLE })
        // A childCount of 0 means no axle rows were laid out.
        assertEquals(0, none.findViewById<RecyclerView>(R.id.rvTPMS).childCount)
    }

    @Test
    fun tyreChartDrawsTheReadingsOfTheObjectPickedInItsFilter() {
        AppRunner.login(server.baseUrl)
        MainViewModel().setFilterData() // the company and branch lists the home shell loads at start
        // setFilterData is asynchronous, so htFilter must hold keys 1 and 2 before the report
        // opens its filter dialog.
        assertTrue(AppRunner.waitUntil { VTSApplication.getInstance().htFilter.keys.containsAll(listOf(1, 2)) })
        // Opens report "3513" under the "tire_chart" tag and takes its fragment by that tag. The
        // cast fails if another fragment holds the tag.
        val f = ReportRunner.open("3513", "tire_chart").supportFragmentManager.findFragmentByTag("tire_chart") as TirePressureChart
        // the chart opens its filter first: the company ticked, the truck picked in the object tab, then Apply
        assertTrue(AppRunner.waitUntil { (ShadowDialog.getLatestDialog() as? FilterDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // Each pair is a filter tab and the row name to tick in it: the company first, then the
        // vehicle.
        for ((tab, name) in listOf(R.id.rbCompany to "Demo Logistics", R.id.rbVehicle to "GJ01CD5678")) {
            dialog.findViewById<View>(tab).performClick()
            val rows = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)
            // A manual measure and layout in a 1000 by 2000 box makes the list create its child
            // rows, which the name search below needs. That search, first, throws if no row has
            // the name.
            rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName).text == name }.performClick()
        }
        (dialog.findViewById<View>(R.id.panelToolbar) as Toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        // its pressure, temperature and speed over the day (getTPMSChartData)
        fun chart(v: View): CombinedChart? = v as? CombinedChart ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { chart(g.getChildAt(it)) } }
        // chart searches the report view depth first and returns the first CombinedChart. A
        // missing chart or missing data counts as 0 entries, so the wait passes only once readings
        // are drawn.
        assertTrue(AppRunner.waitUntil { (chart(f.mReportChart!!)?.data?.entryCount ?: 0) > 0 })
    }
}
