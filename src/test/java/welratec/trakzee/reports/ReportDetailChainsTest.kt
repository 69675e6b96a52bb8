package welratec.trakzee.reports

import com.welratec.report.overview.interfaces.ITableData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.reports.ac.AcDetailActivity
import welratec.trakzee.reports.ac.AcDetailMapActivity
import welratec.trakzee.reports.acmisused.AcMisusedDetailActivity
import welratec.trakzee.reports.acmisused.AcMisusedMapActivity
import welratec.trakzee.reports.idle.IdleDetailActivity
import welratec.trakzee.reports.idle.IdleMapActivity
import welratec.trakzee.reports.ignition.IgnitionDetailActivity
import welratec.trakzee.reports.ignition.IgnitionDetailMapActivity
import welratec.trakzee.reports.inactive.InactiveDetailActivity
import welratec.trakzee.reports.inactive.InactiveMapActivity
import welratec.trakzee.reports.todaysjobsummary.TodaysJobDetailActivity
import welratec.trakzee.reports.todaysjobsummary.TodaysJobDetailMapActivity
import welratec.trakzee.reports.workhoursummary.WorkHourDetailActivity
import welratec.trakzee.reports.workhoursummary.WorkHourDetailMapActivity

/** Issue 16: a summary row opens the vehicle's (or job's) detail rows, and a detail row its map screen (osmdroid). */
@RunWith(RobolectricTestRunner::class)
class ReportDetailChainsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /** A report, its detail and map screens, and the location the map shows for the tapped row (null: the map draws the row's path). */
    private class Chain(val id: String, val tag: String, val detail: Class<*>, val map: Class<*>, val location: ((ITableData) -> String)? = null)

    @Test
    fun aSummaryRowOpensItsDetailRowsAndADetailRowItsMap() {
        AppRunner.login(server.baseUrl)
        for (c in listOf(
            Chain("1246", "IdleTag", IdleDetailActivity::class.java, IdleMapActivity::class.java) { (it as IdleDetailItem).location },
            Chain("1328", "InactiveTag", InactiveDetailActivity::class.java, InactiveMapActivity::class.java) { (it as InactiveDetailItem).location },
            Chain("3150", "work_hour_summary", WorkHourDetailActivity::class.java, WorkHourDetailMapActivity::class.java),
            Chain("1427", "IgnitionReportTag", IgnitionDetailActivity::class.java, IgnitionDetailMapActivity::class.java),
            Chain("1429", "AcReportTag", AcDetailActivity::class.java, AcDetailMapActivity::class.java),
            Chain("1361", "AcMisusedReportTag", AcMisusedDetailActivity::class.java, AcMisusedMapActivity::class.java) { (it as AcMisusedDetailItem).location },
            Chain("3236", "todaysJobSummaryTag", TodaysJobDetailActivity::class.java, TodaysJobDetailMapActivity::class.java) { (it as TodaysJobDetailItem).location },
        )) {
            val f = ReportRunner.open(c.id, c.tag).supportFragmentManager.findFragmentByTag(c.tag) as BaseReportFragment<*>
            assertTrue("${c.id} shows no rows", AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
            ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
            val d = AppRunner.next() as BaseReportDetailActivity<*>
            assertEquals(c.detail, d.javaClass)
            assertTrue("${c.id} shows no detail rows", AppRunner.waitUntil { (d.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
            val want = c.location?.invoke(d.mTableAdapter!!.getItemData()[0])
            ReportRunner.tapFirstRow(d.binding.panelTableView.fixTableLayout)
            val map = AppRunner.next()!!
            assertEquals(c.map, map.javaClass)
            val osm = AppRunner.find(map.window.decorView, MapView::class.java)!!
            if (want != null) assertTrue("${c.id}: '$want' not in " + AppRunner.texts(map), want.isNotEmpty() && AppRunner.waitUntil(5000) { AppRunner.texts(map).contains(want) })
            else assertTrue("${c.id} draws no path", AppRunner.waitUntil(5000) { osm.overlays.any { it is Polyline } })
        }
    }
}
