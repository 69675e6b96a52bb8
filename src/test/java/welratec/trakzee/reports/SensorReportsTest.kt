package welratec.trakzee.reports

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.overview.adapter.BaseTableAdapter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.models.JobTemperatureDetailItem
import welratec.trakzee.models.TemperatureDailyDetailItem
import welratec.trakzee.reports.jobtemperaturesummary.JobTemperatureDetailActivity
import welratec.trakzee.reports.jobtemperaturesummary.JobTemperatureMapActivity
import welratec.trakzee.reports.temperature.TemperatureDetailActivity
import welratec.trakzee.reports.temperature.TemperatureDetailSummaryActivity
import welratec.trakzee.reports.temperaturedaily.TemperatureDailyDetailActivity
import welratec.trakzee.reports.temperaturedaily.TemperatureDetailMapActivity

/**
 * Issue 16: the temperature and sensor reports over the sensor rows of the demo fleet (fleet.json "temperature",
 * "digital_ports", "analog", "rfid", "immobilize" and "rpm"), opened from ReportActivity as the report drawer does; a
 * temperature report's row opens its detail screens down to the last one.
 */
@RunWith(RobolectricTestRunner::class)
class SensorReportsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun rows(t: BaseTableAdapter<*>?) = t?.getItemData()?.size ?: 0

    private fun open(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    /** Opens a report, then taps the first row of it and of each detail screen it opens: the screens, the report's first. */
    private fun chain(id: String, tag: String, depth: Int): List<Activity> {
        AppRunner.login(server.baseUrl)
        val (a, f) = open(id, tag)
        assertTrue("$id shows no rows", AppRunner.waitUntil { rows(f.mTableAdapter) > 0 })
        val screens = mutableListOf<Activity>(a)
        var table = f.binding.panelTableView.fixTableLayout
        repeat(depth) {
            ReportRunner.tapFirstRow(table)
            val next = AppRunner.next()!!
            screens.add(next)
            if (next is BaseReportDetailActivity<*>) {
                assertTrue("${next.javaClass.simpleName} shows no rows", AppRunner.waitUntil { rows(next.mTableAdapter) > 0 })
                table = next.binding.panelTableView.fixTableLayout
            }
        }
        return screens
    }

    @Test
    fun sensorReportsShowTheVehiclesWithTheSensor() {
        AppRunner.login(server.baseUrl)
        val failed = listOf(
            "1611 TemperatureTag GJ01CD5678", "1613 temperature_status GJ01CD5678", "3291 temperature_daily_summary GJ01CD5678",
            "3699 job_temperature_summary Warehouse run", "1285 DigitalPortTag GJ01CD5678", "1397 AnalogDataReportTag GJ01CD5678",
            "1785 RFIDTag GJ05EF9012", "2394 immobilizesummeryTag GJ01CD5678", "1865 RPMTag GJ01CD5678"
        ).map { it.split(' ', limit = 3) }.filterNot { (id, tag, shown) ->
            open(id, tag).let { (a, f) -> AppRunner.waitUntil(10000) { rows(f.mTableAdapter) > 0 && shown in AppRunner.texts(a) }.also { a.finish() } }
        }.map { it[0] }
        assertTrue("rows not shown in $failed", failed.isEmpty())
    }

    @Test
    fun temperatureRowOpensItsDaysAndADayItsReadings() {
        val (_, days, readings) = chain("1611", "TemperatureTag", 2)
        assertTrue(days is TemperatureDetailActivity && readings is TemperatureDetailSummaryActivity)
        // the truck's first reading of the day (fleet.json), under its number
        val texts = AppRunner.texts(readings)
        assertTrue(texts.toString(), "GJ01CD5678" in texts && "6.2°C" in texts)
    }

    @Test
    fun dailyTemperatureReadingOpensItsMap() {
        val (_, readings, map) = chain("3291", "temperature_daily_summary", 2)
        val first = (readings as TemperatureDailyDetailActivity).mTableAdapter!!.getItemData()[0] as TemperatureDailyDetailItem
        assertTrue(map is TemperatureDetailMapActivity)
        assertTrue(AppRunner.texts(map).toString(), AppRunner.waitUntil(5000) { AppRunner.texts(map).containsAll(listOf(first.location, first.dateTime)) })
    }

    @Test
    fun jobTemperatureCheckPointOpensItsMapAndTheJobCardItsInfo() {
        val (report, points, map) = chain("3699", "job_temperature_summary", 2)
        val first = (points as JobTemperatureDetailActivity).mTableAdapter!!.getItemData()[0] as JobTemperatureDetailItem
        assertEquals("Warehouse North", first.checkPoint)
        assertTrue(map is JobTemperatureMapActivity)
        assertTrue(AppRunner.texts(map).toString(), AppRunner.waitUntil(5000) { first.location in AppRunner.texts(map) })

        // card view: the job's info sheet; the job is still running, so it has no actual end
        shadowOf(report).clickMenuItem(R.id.menu_card)
        val cards = report.findViewById<RecyclerView>(R.id.rvCardReportData)
        assertTrue(AppRunner.waitUntil(5000) { cards.childCount > 0 })
        cards.getChildAt(0).findViewById<View>(R.id.ivVehicleInfo).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Warehouse run", sheet.findViewById<TextView>(R.id.tvJobName).text.toString())
        assertEquals("--", sheet.findViewById<TextView>(R.id.tvActualEndDate).text.toString())
    }
}
