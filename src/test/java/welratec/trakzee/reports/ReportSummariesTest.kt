package welratec.trakzee.reports

import android.app.Activity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.objectsummary.ObjectDetailActivity
import welratec.trakzee.reports.stoppage.StoppageDetailActivity
import welratec.trakzee.reports.stoppage.StoppageMapActivity
import welratec.trakzee.reports.utilization.UtilizationMapActivity
import welratec.trakzee.vor.reports.rentstatus.RentStatusDetailMapActivity

/** Job "view a report" (summary, detail, map): the report summaries ReportActivity opens, each shown with its rows; those with a map screen open it (osmdroid). */
@RunWith(RobolectricTestRunner::class)
class ReportSummariesTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun report(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    private fun rows(f: BaseReportFragment<*>) = f.mTableAdapter?.getItemData()?.size ?: 0

    private fun hasOsmMap(a: Activity) = AppRunner.find(a.window.decorView, MapView::class.java) != null

    @Test
    fun stoppageRowOpensTheStopsAndAStopItsMap() {
        AppRunner.login(server.baseUrl)
        val (_, f) = report("1217", "StoppageTag")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val stops = AppRunner.next() as StoppageDetailActivity
        assertTrue("no stops", AppRunner.waitUntil { (stops.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        val first = stops.mTableAdapter!!.getItemData()[0]
        ReportRunner.tapFirstRow(stops.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as StoppageMapActivity
        assertTrue(AppRunner.waitUntil(5000) { AppRunner.texts(map).contains(first.location) })
        assertTrue(hasOsmMap(map))
    }

    @Test
    fun alertReportOpenedFromAPushLoadsAtOnce() {
        AppRunner.login(server.baseUrl)
        val a = ReportRunner.open("2326", "ALertTag") { putExtra("isFromNotification", true) }
        val f = a.supportFragmentManager.findFragmentByTag("ALertTag") as BaseReportFragment<*>
        assertTrue("no alerts", AppRunner.waitUntil { (f.mCardAdapter?.itemCount ?: 0) > 0 || rows(f) > 0 })
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).any { it.contains("GJ01AB1234") })
    }

    @Test
    fun objectSummaryRowOpensTheObjectsJobs() {
        AppRunner.login(server.baseUrl)
        val (_, f) = report("3240", "objectSummaryData")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val jobs = AppRunner.next() as ObjectDetailActivity
        assertTrue(AppRunner.texts(jobs).toString(), AppRunner.waitUntil { AppRunner.texts(jobs).contains("Morning delivery") })
    }

    @Test
    fun utilizationRowOpensItsMap() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("2883", "utilization_summary")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as UtilizationMapActivity
        assertTrue(AppRunner.waitUntil(5000) { map.findViewById<android.widget.TextView>(R.id.tvDataLocation)?.text?.isNotEmpty() == true })
        assertTrue(hasOsmMap(map))
    }

    @Test
    fun rentStatusRowOpensItsMap() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("2743", "rentStatusTag")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).contains("Available"))
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as RentStatusDetailMapActivity
        AppRunner.waitUntil(2000) { false }
        assertTrue(hasOsmMap(map))
    }
}
