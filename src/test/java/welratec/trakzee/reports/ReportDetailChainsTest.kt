/*
 * Walks each report's chain of screens in one Robolectric test. For each Chain it opens the
 * report's summary fragment through ReportRunner and taps the first row, or a shown icon in it. It
 * then checks that the started screen has the expected class, waits for that screen's rows, and
 * checks that texts taken from the tapped row, or fixed ones, appear on it. The table and row
 * carried between steps are replaced only when the new screen is a BaseReportDetailActivity, so a
 * map step is judged against the detail row that opened it. After the last step, an engine
 * temperature screen must graph one point per row, and any other non-detail screen must hold a
 * MapView whose overlays satisfy the chain's draws predicate. A second test builds the alternator
 * graph directly and checks its limit lines.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import com.github.mikephil.charting.charts.ScatterChart
import com.welratec.report.overview.interfaces.ITableData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.widget.chart.BaseScatterChart
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.models.EcoDrivingDetailItem.EcoDrivingDetail
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.JobTemperatureDetailItem
import welratec.trakzee.models.TemperatureDailyDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.reports.ac.AcDetailActivity
import welratec.trakzee.reports.ac.AcDetailMapActivity
import welratec.trakzee.reports.acmisused.AcMisusedDetailActivity
import welratec.trakzee.reports.acmisused.AcMisusedMapActivity
import welratec.trakzee.reports.adas.ADASDetailActivity
import welratec.trakzee.reports.adas.ADASDetailMapActivity
import welratec.trakzee.reports.adas.ADASDMSDetailActivity
import welratec.trakzee.reports.adas.AdasDmsDriverDetail
import welratec.trakzee.reports.adas.AdasDmsObjectDetail
import welratec.trakzee.reports.alternatorvoltage.AlternatorVoltageDetailActivityNew
import welratec.trakzee.reports.batteryfault.BatteryFaultDetailActivity
import welratec.trakzee.reports.batteryfault.BatteryFaultMapActivity
import welratec.trakzee.reports.batterytemperature.BatteryTemperatureDetailActivity
import welratec.trakzee.reports.batterytemperature.BatteryTemperatureMapActivity
import welratec.trakzee.reports.ecodriving.DriverDetailMapActivity
import welratec.trakzee.reports.ecodriving.EcoDrivingDetailActivity
import welratec.trakzee.reports.enginetemperature.EngineTemperatureDetailActivity
import welratec.trakzee.reports.fuelevent.FuelEventDetailActivity
import welratec.trakzee.reports.fuelevent.FuelEventMapActivity
import welratec.trakzee.reports.fuelusage.FuelUsageDetailActivity
import welratec.trakzee.reports.fuelusage.FuelUsageDetailMapActivity
import welratec.trakzee.reports.idle.IdleDetailActivity
import welratec.trakzee.reports.idle.IdleMapActivity
import welratec.trakzee.reports.ignition.IgnitionDetailActivity
import welratec.trakzee.reports.ignition.IgnitionDetailMapActivity
import welratec.trakzee.reports.inactive.InactiveDetailActivity
import welratec.trakzee.reports.inactive.InactiveMapActivity
import welratec.trakzee.reports.jobtemperaturesummary.JobTemperatureDetailActivity
import welratec.trakzee.reports.jobtemperaturesummary.JobTemperatureMapActivity
import welratec.trakzee.reports.jobwaste.JobCheckPointActivity
import welratec.trakzee.reports.jobwaste.JobDetailActivity
import welratec.trakzee.reports.jobwaste.JobDetailMapActivity
import welratec.trakzee.reports.lockunlock.LockUnlockDetailActivity
import welratec.trakzee.reports.lockunlock.LockUnlockMapActivity
import welratec.trakzee.reports.temperature.TemperatureDetailActivity
import welratec.trakzee.reports.temperature.TemperatureDetailSummaryActivity
import welratec.trakzee.reports.temperaturedaily.TemperatureDailyDetailActivity
import welratec.trakzee.reports.temperaturedaily.TemperatureDetailMapActivity
import welratec.trakzee.reports.todaysjobsummary.TodaysJobDetailActivity
import welratec.trakzee.reports.todaysjobsummary.TodaysJobDetailMapActivity
import welratec.trakzee.reports.workhoursummary.WorkHourDetailActivity
import welratec.trakzee.reports.workhoursummary.WorkHourDetailMapActivity

/**
 * Job "view a report" (summary, detail, map): a summary row opens the vehicle's (or job's) detail rows, and a detail row
 * the next detail screen (a waste job's runs, then a run's check points; a temperature day's readings) or its map
 * (osmdroid; an ADAS/DMS event's from its map icon), which shows the row's place, marks it or draws its path; the engine
 * temperature detail shows its graph above its rows.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDetailChainsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /** A screen of a chain and the texts it shows for the row tapped (or whose icon is tapped) to open it (the row's own, or fleet.json's). */
    private class Step(val screen: Class<out Activity>, val icon: Boolean = false, val shows: (ITableData) -> List<String>)

    /**
     * Builds a Step whose expected texts are fixed and ignore the tapped row. With no texts the
     * list is empty, and all on an empty list is true, so the text check passes at once and only
     * the screen class and its rows are checked.
     */
    private fun step(screen: Class<out Activity>, vararg texts: String) = Step(screen) { texts.toList() }

    /** A report, the screens its first rows open in turn, and what the last screen's map draws for the row tapped (null: not checked). */
    private class Chain(val id: String, val tag: String, vararg val steps: Step, val draws: ((ITableData, Overlay) -> Boolean)? = null)

    /**
     * Overlay predicates for Chain.draws, and both ignore the row: this one accepts any Polyline,
     * a drawn path, and the next any Marker. Only the eco driving chain compares a marker's
     * position with the row's lat and lng.
     */
    private val path = { _: ITableData, o: Overlay -> o is Polyline }
    private val marker = { _: ITableData, o: Overlay -> o is Marker }

    @Test
    fun aSummaryRowOpensItsDetailRowsAndADetailRowItsMap() {
        // Logs in once against the server's base URL before any report is opened; every chain in
        // the list below runs under that one login.
        AppRunner.login(server.baseUrl)
        // Each chain names the report id and the tag its summary fragment is found under. A step
        // that reads the row casts it to the model of the screen the row came from. For example,
        // the Idle map step casts IdleDetailActivity's first row to IdleDetailItem and expects its
        // location text.
        for (c in listOf(
            Chain("1246", "IdleTag", step(IdleDetailActivity::class.java),
                Step(IdleMapActivity::class.java) { listOf((it as IdleDetailItem).location) }),
            Chain("1328", "InactiveTag", step(InactiveDetailActivity::class.java),
                Step(InactiveMapActivity::class.java) { listOf((it as InactiveDetailItem).location) }),
            Chain("3150", "work_hour_summary", step(WorkHourDetailActivity::class.java), step(WorkHourDetailMapActivity::class.java), draws = path),
            Chain("1427", "IgnitionReportTag", step(IgnitionDetailActivity::class.java), step(IgnitionDetailMapActivity::class.java), draws = path),
            Chain("1429", "AcReportTag", step(AcDetailActivity::class.java), step(AcDetailMapActivity::class.java), draws = path),
            Chain("1361", "AcMisusedReportTag", step(AcMisusedDetailActivity::class.java),
                Step(AcMisusedMapActivity::class.java) { listOf((it as AcMisusedDetailItem).location) }),
            Chain("3236", "todaysJobSummaryTag", step(TodaysJobDetailActivity::class.java),
                Step(TodaysJobDetailMapActivity::class.java) { listOf((it as TodaysJobDetailItem).location) }),
            Chain("1447", "FuelEventReportTag", step(FuelEventDetailActivity::class.java, "Refill"),
                step(FuelEventMapActivity::class.java, "Fuel Station SG Road"), draws = marker),
            // a fuel usage trip is drawn as its path (getPlayBackDataFlion)
            Chain("1970", "FuelUsageTag", step(FuelUsageDetailActivity::class.java, "Fuel Station SG Road"),
                step(FuelUsageDetailMapActivity::class.java, "23.0600, 72.6144"), draws = path),
            Chain("3516", "batteryFaultSummaryData", step(BatteryFaultDetailActivity::class.java, "Cell over temperature"),
                step(BatteryFaultMapActivity::class.java, "23.2100, 72.7644"), draws = marker),
            Chain("3508", "battery_temperature_tag", step(BatteryTemperatureDetailActivity::class.java, "Head Office"),
                step(BatteryTemperatureMapActivity::class.java, "Head Office"), draws = marker),
            Chain("3232", "lockUnlockTag", step(LockUnlockDetailActivity::class.java, "Unlocked"),
                step(LockUnlockMapActivity::class.java, "23.1000, 72.5400"), draws = marker),
            Chain("2678", "EngineTemperatureReportTag", step(EngineTemperatureDetailActivity::class.java, "78")),
            Chain("3263", "job_summary", step(JobDetailActivity::class.java, "GJ01AB1234"), step(JobCheckPointActivity::class.java, "Visited"),
                step(JobDetailMapActivity::class.java, "Fuel Station SG Road"), draws = marker),
            Chain("2831", "adasReportTag", step(ADASDetailActivity::class.java),
                Step(ADASDetailMapActivity::class.java) { listOf((it as ADASDetailModel.AdasEventDetail).location) }),
            // the violation is a marker on its map
            Chain("2811", "ecoDrivingSummaryTag", step(EcoDrivingDetailActivity::class.java), step(DriverDetailMapActivity::class.java),
                draws = { r, o -> o is Marker && o.position.latitude == (r as EcoDrivingDetail).lat && o.position.longitude == r.lng }),
            // the truck's first reading of the day (fleet.json), under its number
            Chain("1611", "TemperatureTag", step(TemperatureDetailActivity::class.java),
                step(TemperatureDetailSummaryActivity::class.java, "GJ01CD5678", "6.2°C")),
            Chain("3291", "temperature_daily_summary", step(TemperatureDailyDetailActivity::class.java),
                Step(TemperatureDetailMapActivity::class.java) { (it as TemperatureDailyDetailItem).let { r -> listOf(r.location, r.dateTime) } }),
            Chain("3699", "job_temperature_summary", step(JobTemperatureDetailActivity::class.java, "Warehouse North"),
                Step(JobTemperatureMapActivity::class.java) { listOf((it as JobTemperatureDetailItem).location) }),
            Chain("2680", "AlternatorVoltageReportTag", step(AlternatorVoltageDetailActivityNew::class.java, "Alternator voltage", "2600")),
            Chain("3366", "driver_adas_dms_tag", step(AdasDmsDriverDetail::class.java, "Lane departure warning")),
            // an ADAS/DMS event's map opens from the row's map icon
            Chain("3363", "object_adas_dms_tag", step(AdasDmsObjectDetail::class.java),
                Step(ADASDMSDetailActivity::class.java, icon = true) { (it as AdasDmsObjectDetailItem).let { r -> listOf(r.location, r.eventTime) } }),
        )) {
            // ReportRunner.open returns the activity hosting the summary, and the fragment is
            // found by the chain's tag, so a tag that matches no fragment fails here in the cast.
            val f = ReportRunner.open(c.id, c.tag).supportFragmentManager.findFragmentByTag(c.tag) as BaseReportFragment<*>
            // While the report loads, the adapter or its data may be null, and that counts as zero
            // rows; the wait succeeds once at least one row exists.
            assertTrue("${c.id} shows no rows", AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
            // table, row and screen carry state from step to step: the table whose first row is
            // tapped next, the model of that row, and the screen currently on top.
            var table = f.binding.panelTableView.fixTableLayout
            // The first summary row is the one the first step taps, so the first step's shows
            // lambda reads this model.
            var row: ITableData = f.mTableAdapter!!.getItemData()[0] as ITableData
            var screen: Activity = f.requireActivity()
            for (s in c.steps) {
                // A normal step taps the first row. An icon step instead gathers the cells of the
                // RecyclerView's first child and clicks the first shown android.R.id.icon image;
                // the ADAS/DMS object chain opens its map that way.
                if (!s.icon) ReportRunner.tapFirstRow(table)
                else (table.binding.recyclerView.getChildAt(0) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
                    .map { it.findViewById<ImageView>(android.R.id.icon) }.first { it.isShown }.performClick()
                // AppRunner.next() gives the screen the tap started, and the !! makes a tap that
                // started nothing fail right here.
                val next = AppRunner.next()!!
                // The report id is the failure message, so a wrong screen class names the chain it
                // came from.
                assertEquals(c.id, s.screen, next.javaClass)
                if (next is BaseReportDetailActivity<*>)
                    // A detail screen gets up to 30000 ms to fill its table before its texts are
                    // checked; map screens have no table and skip this wait.
                    assertTrue("${c.id}: no detail rows", AppRunner.waitUntil(30000) { (next.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
                // The expected texts come from the row tapped to open this screen, which is still
                // the previous screen's first row. For example, a TemperatureDailyDetailItem gives
                // its location and dateTime for its map.
                val want = s.shows(row)
                // Every expected text must be non-empty, because an empty one would be contained
                // in any text. Each one must then appear inside some shown text within 5000 ms.
                assertTrue("${c.id}: $want not in " + AppRunner.texts(next), want.all { it.isNotEmpty() } &&
                    AppRunner.waitUntil(5000) { AppRunner.texts(next).let { t -> want.all { w -> t.any { it.contains(w) } } } })
                // Only a detail screen replaces table and row. After a map step, row still holds
                // the detail row that opened the map, which is what draws is tested with below.
                if (next is BaseReportDetailActivity<*>) {
                    table = next.binding.panelTableView.fixTableLayout
                    row = next.mTableAdapter!!.getItemData()[0] as ITableData
                }
                screen = next
            }
            if (screen is EngineTemperatureDetailActivity) { // the engine temperature graph: a point for each reading
                // The chart must be shown and hold exactly as many entries as the detail table has
                // rows; if data is null, entryCount is null and the check fails.
                val graph = screen.findViewById<ScatterChart>(R.id.scatterChart)
                assertTrue(graph.isShown && graph.data?.entryCount == screen.mTableAdapter!!.getItemData().size)
            }
            // A chain that ends on a detail screen stops here; only chains that end on another
            // screen are checked for a map.
            if (screen is BaseReportDetailActivity<*>) continue
            val map = AppRunner.find(screen.window.decorView, MapView::class.java)
            assertTrue("${c.id}: no map", map != null)
            // A chain without draws, such as the Idle one, needs only the map and its location
            // text, so it stops after the MapView is found.
            val draws = c.draws ?: continue
            // The predicate gets the tapped detail row and each overlay in turn; one match within
            // 5000 ms is enough, such as any Polyline for the path chains.
            assertTrue("${c.id}: the map does not draw the row", AppRunner.waitUntil(5000) { map!!.overlays.any { draws(row, it) } })
        }
    }

    @Test
    fun alternatorGraphDrawsItsMinAndMaxLinesOnAShownAxis() {
        // The chart is built on the application context rather than inside a report screen, so
        // this test needs no login and no loaded report.
        val graph = BaseScatterChart(AppRunner.app)
        // Passes 15 and 13 with a single reading of rpm 2600 at voltage 14. Exactly two limit
        // lines must result across the enabled axes, labelled Min and then Max, in that order.
        graph.setAlternatorScatterChartData(15, 13, null, arrayListOf(AlternateVoltageDetailModel.ReportGraphData().apply { rpm = 2600; voltage = 14 }))
        // a chart draws the limit lines of its enabled axes only
        assertEquals(listOf("Min", "Max"), listOf(graph.axisLeft, graph.axisRight).filter { it.isEnabled }.flatMap { it.limitLines }.map { it.label })
    }
}
