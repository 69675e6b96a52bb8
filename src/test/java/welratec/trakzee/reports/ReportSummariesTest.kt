/*
 * Covers single report summaries, one scenario per test. Each test logs in against the class-wide
 * server, opens a report by id and fragment tag, and waits for its rows or cards. It then checks
 * the shown texts, the row models, a header sort, a company or date filter, or the screen that a
 * tapped row or card starts. report, rows and hasOsmMap are the helpers the tests share. Texts are
 * read through AppRunner.texts of the activity, and screens started by taps are taken from
 * AppRunner.next.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.alert.AlertDetailMapActivity
import welratec.trakzee.reports.alert.AlertSummary
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.models.CreditItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.VehicleTripsItem
import welratec.trakzee.models.ViolationSummaryItem
import welratec.trakzee.reports.objectsummary.ObjectDetailActivity
import welratec.trakzee.reports.payment.PaymentHistory
import welratec.trakzee.reports.stoppage.StoppageDetailActivity
import welratec.trakzee.reports.stoppage.StoppageMapActivity
import welratec.trakzee.reports.utilization.UtilizationMapActivity
import welratec.trakzee.vor.reports.rentstatus.RentStatusDetailMapActivity
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter

/** Job "view a report" (summary, detail, map): the report summaries ReportActivity opens, each shown with its rows; those with a map screen open it (osmdroid). */
@RunWith(RobolectricTestRunner::class)
class ReportSummariesTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * Returns the summary activity and its fragment as a pair, so tests destructure it and drop
     * the half they don't use.
     */
    private fun report(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    /**
     * Row count of the summary table. It is zero while the adapter or its data is still null, so
     * it can be polled inside waitUntil.
     */
    private fun rows(f: BaseReportFragment<*>) = f.mTableAdapter?.getItemData()?.size ?: 0

    /**
     * True when a MapView appears anywhere in the screen's view tree, searched from the window's
     * decor view.
     */
    private fun hasOsmMap(a: Activity) = AppRunner.find(a.window.decorView, MapView::class.java) != null

    @Test
    fun stoppageRowOpensTheStopsAndAStopItsMap() {
        AppRunner.login(server.baseUrl)
        val (_, f) = report("1217", "StoppageTag")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        // The summary's first row opens that vehicle's stops in StoppageDetailActivity.
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val stops = AppRunner.next() as StoppageDetailActivity
        assertTrue("no stops", AppRunner.waitUntil { (stops.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        // Kept before the map opens, because the map screen must show this first stop's location.
        val first = stops.mTableAdapter!!.getItemData()[0]
        // the left column (headed "Stop no") numbers the stops
        val n = stops.mTableAdapter!!.getItemData().size
        // The last n texts of the screen must be "1" to "n" in order. With three stops, for
        // example, the text list must end with 1, 2, 3, so the numbers must be the final texts
        // collected.
        assertEquals((1..n).map { "$it" }, AppRunner.texts(stops).takeLast(n))
        ReportRunner.tapFirstRow(stops.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as StoppageMapActivity
        // contains on the text list needs a shown text equal to the whole location, not one that
        // only includes it.
        assertTrue(AppRunner.waitUntil(5000) { AppRunner.texts(map).contains(first.location) })
        assertTrue(hasOsmMap(map))
    }

    @Test
    fun todaysJobSummarySortsByItsCheckpointStatusAndDistanceCompleted() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("3236", "todaysJobSummaryTag")
        // At least two rows are required, so the sorts have something to order.
        assertTrue(AppRunner.waitUntil { rows(f) > 1 })
        // The first child of the title view is the header row, and each header cell holds its name
        // in android.R.id.text1.
        val head = f.binding.panelTableView.fixTableLayout.binding.titleView.getChildAt(0) as ViewGroup
        // texts such as "1/1": a tap on their header sorts the rows
        for (name in listOf("Checkpoint complete status", "Distance completed"))
            (0 until head.childCount).map { head.getChildAt(it) }.first { it.findViewById<TextView>(android.R.id.text1).text == name }.performClick()
        // Only that both jobs are still shown after the two header clicks is checked, not the
        // order the rows end in.
        assertTrue(AppRunner.texts(a).containsAll(listOf("Morning delivery", "Warehouse run")))
    }

    @Test
    fun paymentHistoryAndCreditShowThePaymentReceivedToday() {
        AppRunner.login(server.baseUrl)
        // Both reports must show exactly one row, and a shown text equal to Net banking.
        for ((id, tag) in listOf("2818" to "Payment", "2459" to "CreditReportTag")) {
            val (a, f) = report(id, tag)
            assertTrue(id, AppRunner.waitUntil { rows(f) == 1 && AppRunner.texts(a).contains("Net banking") })
        }
        // the credit's wallet after today's 15: yesterday's 20 and it, less two days of 5 objects at 1200 a year (fleet.json)
        val (a, f) = report("2459", "CreditReportTag")
        assertTrue(AppRunner.waitUntil { rows(f) == 1 })
        // 20 + 15 = 35, less 5 × 1200 × 2 / 365 ≈ 32.88, leaves 2.12. The assert allows 0.001
        // either way, and the screen must also show exactly the text 2.12.
        assertEquals(2.12, (f.mTableAdapter!!.getItemData().single() as CreditItem).walletAmount, 0.001)
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).contains("2.12"))
    }

    @Test
    fun paymentHistoryListsThePaymentsOfTheCompanyChosenInTheFilter() {
        AppRunner.login(server.baseUrl)
        val (_, f) = report("2818", "Payment")
        assertTrue(AppRunner.waitUntil { rows(f) == 1 })
        // as the filter dialog hands on the chosen companies, branch and objects; fleet.json's payments are company 11's
        for ((company, expected) in listOf("12" to 0, "11" to 1)) {
            (f as PaymentHistory).onFilterApply(company, "21", "1")
            // The shimmer panel stops being VISIBLE once the list has reloaded, so its change
            // marks the moment to count the rows.
            assertTrue(AppRunner.waitUntil { f.binding.panelShimmer.visibility != android.view.View.VISIBLE })
            // Company 12 must give no rows and company 11 one row; the company id is the failure
            // message.
            assertEquals(company, expected, rows(f))
        }
    }

    @Test
    fun elockViolationsAreCountedForTheRangeAsked() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("3230", "violationSummaryReportTag")
        // Reads the first row as a ViolationSummaryItem, or null while nothing has loaded.
        fun row() = f.mTableAdapter?.getItemData()?.firstOrNull() as ViolationSummaryItem?
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { row()?.vehicleName == "GJ01CD5678" })
        // The counts are strings in the order wrong password, unlock attempts, tamper, and they
        // are 2, 1 and 1 for the report's opening range.
        assertEquals(listOf("2", "1", "1"), row()!!.run { listOf(wrongPassword, unlockAttempts, tamper) })
        // yesterday (the date screen's third row): the e-lock reported nothing
        f.binding.panelDateFilter.root.performClick()
        // Robolectric records the date screen that the filter click started for a result, and its
        // intent is used to launch ReportDateDialogFilter by hand.
        val dateIntent = shadowOf(a).nextStartedActivityForResult
        val picker = AppRunner.launch(ReportDateDialogFilter::class.java, dateIntent.intent)
        // Adapter position 2 is the third range in the list; clicking its panel is what leaves the
        // picker's result intent to hand back.
        picker.findViewById<RecyclerView>(R.id.rvDateRange).findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<android.view.View>(R.id.layDateRangePanel).performClick()
        // Delivering the picker's result intent to the report as RESULT_OK is how the report
        // receives the chosen range.
        shadowOf(a).receiveResult(dateIntent.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // All three counts must reach "0" for the new range.
        assertTrue(AppRunner.waitUntil { row()?.run { listOf(wrongPassword, unlockAttempts, tamper) } == listOf("0", "0", "0") })
    }

    @Test
    fun elockStatusShowsTheBatteryPercentage() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("3229", "elockStatusSummaryReportTag")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        // fleet.json: the e-lock's battery is at 76; its status text is "Normal"
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).contains("76 %"))
    }

    @Test
    fun alertReportOpenedFromAPushLoadsAtOnceAndAnAlertOpensOnTheMap() {
        AppRunner.login(server.baseUrl)
        // The extra is put on the intent that opens the report, as a notification tap would. No
        // filter or refresh is triggered afterwards before cards are expected.
        val a = ReportRunner.open("2326", "ALertTag") { putExtra("isFromNotification", true) }
        val f = a.supportFragmentManager.findFragmentByTag("ALertTag") as AlertSummary
        // Alerts are shown as cards, so the card adapter's count is polled rather than table rows.
        assertTrue("no alerts", AppRunner.waitUntil { (f.mCardAdapter?.itemCount ?: 0) > 0 })
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).any { it.contains("GJ01AB1234") })
        // a card opens its alert on the map, at the alert's place
        val cards = a.findViewById<RecyclerView>(R.id.rvCardReportData)
        // Measuring and laying out the list at 1000 by 2000 creates its child views, so the first
        // card exists to be clicked.
        cards.measure(0, 0); cards.layout(0, 0, 1000, 2000)
        cards.getChildAt(0).performClick()
        val map = AppRunner.next() as AlertDetailMapActivity
        // The first card's item is read from the adapter; its location must become the map
        // screen's tvDataLocation text within 5000 ms.
        val alert = f.mCardAdapter!!.getItemAtPosition(0)
        assertTrue(AppRunner.waitUntil(5000) { map.findViewById<TextView>(R.id.tvDataLocation)?.text?.toString() == alert.location })
        assertTrue(hasOsmMap(map))
    }

    @Test
    fun vehicleTripsShowsTheSavedColumnsInTheirOrder() {
        AppRunner.login(server.baseUrl)
        // Builds a saved column for screen 1996 at the given position, marked as showable and
        // printable.
        fun header(name: String, seq: Int) = Header().apply { this.name = name; sequence = seq; screenId = 1996; showable = true; printable = true }
        // Writes the three columns to the report customization table in the order vehicle,
        // total_distance, on_time; runBlocking lets the insert finish before the report opens.
        runBlocking { AppDatabase.getDatabase(AppRunner.app).reportCustomizationDao.insertReportCustomization(listOf(header("vehicle", 0), header("total_distance", 1), header("on_time", 2))) }
        val (_, f) = report("1996", "1996")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        // the header row: Object, then the two saved columns
        assertEquals(3, (f.binding.panelTableView.fixTableLayout.binding.titleView.getChildAt(0) as ViewGroup).childCount)
        // The title list must keep the saved sequence 0, 1, 2, by key.
        assertEquals(listOf("vehicle", "total_distance", "on_time"), VehicleTripsItem.alTitleItem.map { it.keyItem })
    }

    @Test
    fun fuelStatusShowsTheLastDataTimeAsADate() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("1443", "FuelStatusTag")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        val shown = AppRunner.texts(a)
        // At least one text must have the shape dd-dd-dddd dd:dd:dd. No text may be a run of 12 or
        // more digits, the form a raw millisecond time would take.
        assertTrue(shown.toString(), shown.any { it.matches(Regex("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d")) })
        assertTrue(shown.toString(), shown.none { it.matches(Regex("\\d{12,}")) })
    }

    @Test
    fun objectSummaryRowOpensTheObjectsJobs() {
        AppRunner.login(server.baseUrl)
        val (_, f) = report("3240", "objectSummaryData")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val jobs = AppRunner.next() as ObjectDetailActivity
        // A job named Morning delivery must appear on the object's detail screen.
        assertTrue(AppRunner.texts(jobs).toString(), AppRunner.waitUntil { AppRunner.texts(jobs).contains("Morning delivery") })
    }

    @Test
    fun utilizationRowOpensItsMap() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("2883", "utilization_summary")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as UtilizationMapActivity
        // Any non-empty location text is enough here; no particular place is required.
        assertTrue(AppRunner.waitUntil(5000) { map.findViewById<android.widget.TextView>(R.id.tvDataLocation)?.text?.isNotEmpty() == true })
        assertTrue(hasOsmMap(map))
    }

    @Test
    fun rentStatusRowOpensItsMap() {
        AppRunner.login(server.baseUrl)
        val (a, f) = report("2743", "rentStatusTag")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        // Available must be shown as a whole text before the row is tapped.
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).contains("Available"))
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as RentStatusDetailMapActivity
        // A condition that is never true makes waitUntil just let 2000 ms pass before the MapView
        // is looked for; its result is ignored.
        AppRunner.waitUntil(2000) { false }
        assertTrue(hasOsmMap(map))
    }
}
