package welratec.trakzee.reports

import android.app.Activity
import com.github.mikephil.charting.charts.ScatterChart
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.batteryfault.BatteryFaultMapActivity
import welratec.trakzee.reports.batterytemperature.BatteryTemperatureMapActivity
import welratec.trakzee.reports.enginetemperature.EngineTemperatureDetailActivity
import welratec.trakzee.reports.fuelevent.FuelEventMapActivity
import welratec.trakzee.reports.fuelusage.FuelUsageDetailMapActivity
import welratec.trakzee.reports.jobwaste.JobDetailMapActivity
import welratec.trakzee.reports.lockunlock.LockUnlockMapActivity

/**
 * Issue 16: sensor and waste job reports: a summary row opens its detail rows (for the waste job, a job's runs and
 * then a run's check points), and a detail row its map; the engine temperature detail shows its graph above its rows.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDetailChains2Test {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun shows(a: Activity, text: String) = AppRunner.waitUntil(5000) { AppRunner.texts(a).any { it.contains(text) } }

    @Test
    fun summaryRowOpensItsDetailRowsAndARowItsMapOrGraph() {
        AppRunner.login(server.baseUrl)
        // report id, drawer tag, the last screen, and a text each screen after the summary shows (from fleet.json)
        for (c in listOf(
            Chain("1447", "FuelEventReportTag", FuelEventMapActivity::class.java, "Refill", "Fuel Station SG Road"),
            Chain("1970", "FuelUsageTag", FuelUsageDetailMapActivity::class.java, "Fuel Station SG Road", "23.0600, 72.6144"),
            Chain("3516", "batteryFaultSummaryData", BatteryFaultMapActivity::class.java, "Cell over temperature", "23.2100, 72.7644"),
            Chain("3508", "battery_temperature_tag", BatteryTemperatureMapActivity::class.java, "Head Office", "Head Office"),
            Chain("3232", "lockUnlockTag", LockUnlockMapActivity::class.java, "Unlocked", "23.1000, 72.5400"),
            Chain("2678", "EngineTemperatureReportTag", EngineTemperatureDetailActivity::class.java, "78"),
            Chain("3263", "job_summary", JobDetailMapActivity::class.java, "GJ01AB1234", "Visited", "Fuel Station SG Road")
        )) {
            val id = c.id
            val f = ReportRunner.open(id, c.tag).supportFragmentManager.findFragmentByTag(c.tag) as BaseReportFragment<*>
            assertTrue("$id shows no rows", AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
            var table = f.binding.panelTableView.fixTableLayout
            var screen: Activity = f.requireActivity()
            for (text in c.texts) {
                ReportRunner.tapFirstRow(table)
                val next = AppRunner.next()!!
                if (next is BaseReportDetailActivity<*>) {
                    assertTrue("$id: no detail rows", AppRunner.waitUntil { (next.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
                    table = next.binding.panelTableView.fixTableLayout
                }
                assertTrue("$id: $text not in " + AppRunner.texts(next), shows(next, text))
                screen = next
            }
            assertEquals(c.last, screen.javaClass)
            if (screen is BaseReportDetailActivity<*>) { // the engine temperature graph: a point for each reading
                val graph = screen.findViewById<ScatterChart>(R.id.scatterChart)
                assertTrue(graph.isShown && graph.data?.entryCount == screen.mTableAdapter!!.getItemData().size)
                continue
            }
            // The row's place is marked on the map; a fuel usage trip is drawn as its path (getPlayBackDataFlion).
            val overlay = if (screen is FuelUsageDetailMapActivity) Polyline::class.java else Marker::class.java
            val map = AppRunner.find(screen.window.decorView, MapView::class.java)
            assertTrue("$id: no map", AppRunner.waitUntil(5000) { map?.overlays?.any { overlay.isInstance(it) } == true })
        }
    }

    private class Chain(val id: String, val tag: String, val last: Class<out Activity>, vararg val texts: String)
}
