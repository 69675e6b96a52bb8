package welratec.trakzee.reports

import android.view.ViewGroup
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer

/**
 * Job "view a report": each report on the generic path, opened from ReportActivity in turn as the report drawer does (id
 * and tag), shows rows from the demo fleet (a sensor report the vehicle with that sensor) in a table with more columns than
 * Object (getReportCustomization's); the sweep names all its ids that fall short (credit and payment history:
 * ReportSummariesTest). Left out: 2055 reminder status and 9999 (no drawer entry or tag), 0000 object expiry (rows from
 * the app's own store).
 */
@RunWith(RobolectricTestRunner::class)
class AllReportsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * Pairs the opened activity with the fragment added under the drawer tag. If no fragment has
     * that tag, or it has another type, the cast throws, and the whole test fails rather than just
     * that id.
     */
    private fun open(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    /**
     * Counts whichever adapter holds more: table rows or card items, each 0 while its adapter is
     * null, so a report that shows only cards still counts; e.g. no table adapter and 3 cards
     * gives 3.
     */
    private fun rows(f: BaseReportFragment<*>) = maxOf(f.mTableAdapter?.getItemData()?.size ?: 0, f.mCardAdapter?.itemCount ?: 0)

    /** The table's header cells, Object's first. */
    private fun columns(f: BaseReportFragment<*>) = (f.binding.panelTableView.fixTableLayout.binding.titleView.getChildAt(0) as ViewGroup).childCount

    @Test
    fun eachReportShowsItsRows() {
        // Each entry is split at spaces into at most three parts, so "2940 maintenance_historytag
        // Demo Logistics" gives id, tag and "Demo Logistics" with its inner space kept. For
        // two-part entries r.drop(2) is empty and all{} is true, so only rows and columns are
        // checked.
        AppRunner.login(server.baseUrl)
        // report id, drawer tag and, for a sensor report, the vehicle with the sensor (fleet.json; for 2940 the company its row counts)
        val failed = listOf(
            "1228 TravelTag", "1259 SpeedVsDistanceTag", "3453 day_wise_work_hour_summary", "2205 RagScoreTag",
            "2655 overspeed_summary_summary", "2891 EfficiencyTag", "1230 addresswisesummeryTag", "1432 geofencesummeryTag",
            "2316 PoiTag", "2317 GeofenceReportTag", "2686 FenceInsideTravelTag", "2689 FenceOutsideTravelTag",
            "2749 geofencetripsummeryTag", "2983 GeofenceToGeoFenceTag", "3009 baselocationsummeryTag",
            "1443 FuelStatusTag", "2576 EventWiseFuelUsageReportTag", "2903 FuelFillDrainSummaryTag", "3036 fuel_economy_summery",
            "3287 FuelTripTag", "3455 FuelConsumptionSummaryTag", "3459 fuel_abnormal_summery", "3471 WorkHourVsFuelMileage",
            "3520 fuel_expense_summery", "3700 fuel_dashboard", "3030 ExpenseSummaryTag", "3031 VehicleCostSummaryTag",
            "3213 SubTypeTag", "2940 maintenance_historytag Demo Logistics", "3025 acknowledgementhistoryTag",
            "1244 SmsEmailReportTag", "2329 DriverAlertReportTag", "2670 alert_status", "2811 ecoDrivingSummaryTag",
            "2831 adasReportTag", "3363 object_adas_dms_tag", "3366 driver_adas_dms_tag", "1864 RPMStatusTag",
            "2680 AlternatorVoltageReportTag", "2998 tire_pressure_summary", "3463 evParameterStatus", "3506 TripEvSummaryData",
            "3512 objectChargingPatternData", "3514 batteryChargeDischargeData",
            "2958 object_job_summary", "2966 job_summary", "2969 driver_job_summary", "2971 today_job_summary",
            "3307 job_fuel_summary", "1985 1985", "1986 1986", "1996 1996", "1998 1998", "2002 2002",
            "3229 elockStatusSummaryReportTag", "3230 violationSummaryReportTag", "1288 SystemLogTag", "3544 sendCommandReport",
            "1611 TemperatureTag GJ01CD5678", "1613 temperature_status GJ01CD5678", "3291 temperature_daily_summary GJ01CD5678",
            "3699 job_temperature_summary Warehouse run", "1285 DigitalPortTag GJ01CD5678", "1397 AnalogDataReportTag GJ01CD5678",
            "1785 RFIDTag GJ05EF9012", "2394 immobilizesummeryTag GJ01CD5678", "1865 RPMTag GJ01CD5678",
            "1760 TireStatusReportTag", "3096 TireStatusSummary", "2671 TireEventReportTag", "2927 vehicleTireTag",
            "3412 digital_port_fuel_summarytag", "3539 loadingUnloadingSummary", "3786 3786", "3465 toll_information",
            "2737 rentOverviewTag", "2738 rentTag", "2741 vehicleUtilizationTag", "2450 DebitReportTag",
            // and the drawer's reports that the chain tests follow further
            "1374 TripTag", "1217 StoppageTag", "1246 IdleTag", "1328 InactiveTag", "2326 ALertTag", "1970 FuelUsageTag",
            "1427 IgnitionReportTag", "1429 AcReportTag", "1361 AcMisusedReportTag", "1447 FuelEventReportTag",
            "2678 EngineTemperatureReportTag", "3026 reminderStatusReport", "3232 lockUnlockTag", "2883 utilization_summary",
            "3150 work_hour_summary", "1936 day_wise_distance_summary", "3508 battery_temperature_tag",
            "3516 batteryFaultSummaryData", "3236 todaysJobSummaryTag", "3263 job_summary", "3240 objectSummaryData"
        ).map { it.split(' ', limit = 3) }.filterNot { r ->
            open(r[0], r[1]).let { (a, f) -> AppRunner.waitUntil(10000) { rows(f) > 0 && columns(f) > 1 && r.drop(2).all { it in AppRunner.texts(a) } }.also { a.finish() } }
        }.map { it[0] }
        // failed keeps the ids whose wait returned false, for any of the three conditions
        // including a missing fleet text. A run with failed = [2205, 3700] reports "no rows or
        // only the Object column in [2205, 3700]", naming every failing report at once.
        assertTrue("no rows or only the Object column in $failed", failed.isEmpty())
    }
}
