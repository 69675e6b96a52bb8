package welratec.trakzee.reports

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.adas.ADASDetailActivity
import welratec.trakzee.reports.adas.ADASDetailMapActivity
import welratec.trakzee.reports.ecodriving.DriverDetailMapActivity
import welratec.trakzee.reports.ecodriving.EcoDrivingDetailActivity

/**
 * Issue 16: the reports on the generic path that no other test opens, each opened from ReportActivity in turn as the
 * report drawer does (id and tag) and checked for rows; a section names all its ids that show none.
 * Sensor, tyre, load, trailer, toll, billing, rent and expiry reports have their own tests (SensorReportsTest,
 * TyreLoadReportsTest, RentBillingReportsTest; 3513 in TPMSTest). Left out: 2055 reminder status and 9999 (no drawer
 * entry or tag).
 */
@RunWith(RobolectricTestRunner::class)
class AllReportsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun open(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    private fun showsRows(f: BaseReportFragment<*>) = AppRunner.waitUntil(10000) {
        (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 || (f.mCardAdapter?.itemCount ?: 0) > 0
    }

    private fun sweep(vararg reports: String) {
        AppRunner.login(server.baseUrl)
        val failed = reports.map { it.split(' ') }.filterNot { (id, tag) ->
            open(id, tag).let { (a, f) -> showsRows(f).also { a.finish() } }
        }.map { it[0] }
        assertTrue("no rows in $failed", failed.isEmpty())
    }

    /** Opens a report, taps its first row and waits for the rows of the detail screen it opens. */
    private fun <T : BaseReportDetailActivity<*>> detailOf(id: String, tag: String): T {
        AppRunner.login(server.baseUrl)
        val (_, f) = open(id, tag)
        assertTrue("$id shows no rows", showsRows(f))
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        @Suppress("UNCHECKED_CAST") val detail = AppRunner.next() as T
        assertTrue("$id detail shows no rows", AppRunner.waitUntil { (detail.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        return detail
    }

    @Test
    fun activityAndPlaceReports() = sweep(
        "1228 TravelTag", "1259 SpeedVsDistanceTag", "3453 day_wise_work_hour_summary", "2205 RagScoreTag",
        "2655 overspeed_summary_summary", "2891 EfficiencyTag", "1230 addresswisesummeryTag", "1432 geofencesummeryTag",
        "2316 PoiTag", "2317 GeofenceReportTag", "2686 FenceInsideTravelTag", "2689 FenceOutsideTravelTag",
        "2749 geofencetripsummeryTag", "2983 GeofenceToGeoFenceTag", "3009 baselocationsummeryTag"
    )

    @Test
    fun fuelAndExpenseReports() = sweep(
        "1443 FuelStatusTag", "2576 EventWiseFuelUsageReportTag", "2903 FuelFillDrainSummaryTag", "3036 fuel_economy_summery",
        "3287 FuelTripTag", "3455 FuelConsumptionSummaryTag", "3459 fuel_abnormal_summery", "3471 WorkHourVsFuelMileage",
        "3520 fuel_expense_summery", "3700 fuel_dashboard", "3030 ExpenseSummaryTag", "3031 VehicleCostSummaryTag",
        "3213 SubTypeTag", "2940 maintenance_historytag", "3025 acknowledgementhistoryTag"
    )

    @Test
    fun alertDriverAndSensorReports() = sweep(
        "1244 SmsEmailReportTag", "2329 DriverAlertReportTag", "2670 alert_status", "2811 ecoDrivingSummaryTag",
        "2831 adasReportTag", "3363 object_adas_dms_tag", "3366 driver_adas_dms_tag", "1864 RPMStatusTag",
        "2680 AlternatorVoltageReportTag", "2998 tire_pressure_summary", "3463 evParameterStatus", "3506 TripEvSummaryData",
        "3512 objectChargingPatternData", "3514 batteryChargeDischargeData"
    )

    @Test
    fun jobSchoolELockAndLogReports() = sweep(
        "2958 object_job_summary", "2966 job_summary", "2969 driver_job_summary", "2971 today_job_summary",
        "3307 job_fuel_summary", "1985 1985", "1986 1986", "1996 1996", "1998 1998", "2002 2002",
        "3229 elockStatusSummaryReportTag", "3230 violationSummaryReportTag", "1288 SystemLogTag", "3544 sendCommandReport"
    )

    @Test
    fun adasRowOpensItsEventsAndAnEventItsMap() {
        val events = detailOf<ADASDetailActivity>("2831", "adasReportTag")
        val first = events.mTableAdapter!!.getItemData()[0]
        ReportRunner.tapFirstRow(events.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as ADASDetailMapActivity
        assertTrue(AppRunner.texts(map).toString(), AppRunner.waitUntil(5000) { AppRunner.texts(map).contains(first.location) })
    }

    @Test
    fun ecoDrivingRowOpensTheViolationsAndOneItsMap() {
        val violations = detailOf<EcoDrivingDetailActivity>("2811", "ecoDrivingSummaryTag")
        val first = violations.mTableAdapter!!.getItemData()[0]
        ReportRunner.tapFirstRow(violations.binding.panelTableView.fixTableLayout)
        // the screen shows the violation as a marker on its map (osmdroid)
        val map = AppRunner.next() as DriverDetailMapActivity
        assertTrue(AppRunner.waitUntil(5000) {
            AppRunner.find(map.window.decorView, MapView::class.java)?.overlays.orEmpty().any { it is Marker && it.position.latitude == first.lat && it.position.longitude == first.lng }
        })
    }
}
