/*
 * Takes the trip summary report (1374) through one ordered sequence. Rows appear, the column
 * customisation and the card view choice are read back from Room, and a row opens the trip detail
 * while a trip row opens its map. A date preset then reloads the report under a new date title.
 * Each step works on the screen state the one before left, so the table view is restored before
 * tapFirstRow taps the table's first row.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.tripsummary.TripDetailActivity
import welratec.trakzee.reports.tripsummary.TripDetailMapActivity
import welratec.trakzee.reports.tripsummary.TripSummary
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter

/** Job "view a report": a report on the generic path (trip summary 1374): rows, columns kept in Room, card view kept in Room, date range, detail and map. */
@RunWith(RobolectricTestRunner::class)
class GenericReportTest {
    /**
     * A single server for the class, created before the first test and closed after the last.
     */
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * Only table rows are counted, and the count is 0 while the adapter has not been created.
     */
    private fun rows(f: TripSummary) = f.mTableAdapter?.getItemData()?.size ?: 0

    @Test
    fun tripSummaryShowsRowsCardsDateRangeDetailAndMap() {
        AppRunner.login(server.baseUrl)
        val a = ReportRunner.open("1374", "TripTag")
        val f = a.supportFragmentManager.findFragmentByTag("TripTag") as TripSummary
        assertTrue("no rows", AppRunner.waitUntil { rows(f) > 0 })
        // The screen's texts are the failure message, so a miss shows what was on screen instead.
        assertTrue(AppRunner.texts(a).toString(), AppRunner.texts(a).contains("GJ01AB1234"))
        // the server's column customisation is kept in Room for the next visit
        val columns = runBlocking { f.getAppDatabase().getReportCustomizationDao().getReportCustomizationByScreenId(1374) }
        // The customisation is read back through the DAO for screen id 1374, and its first entry
        // must be vehicle_info; first() throws if nothing was stored.
        assertEquals("vehicle_info", columns.first().name)

        // card view: shown and kept in Room for this screen
        shadowOf(a).clickMenuItem(R.id.menu_card)
        // With a predicate that is always false, waitUntil just waits out its limit, giving the
        // card switch time to finish before the view and Room are checked.
        AppRunner.waitUntil(2000) { false }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rvCardReportData).visibility)
        val saved = runBlocking { f.getAppDatabase().getReportViewModeDao().getScreenViewMode(1374) }
        // saved may be null when no mode row exists; the safe call then makes the equality fail
        // instead of throwing.
        assertEquals(1, saved?.reportMode)
        shadowOf(a).clickMenuItem(R.id.menu_table)
        AppRunner.waitUntil(1000) { false }

        // a row opens the vehicle's trips; a trip opens its map (osmdroid)
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        // The cast fails the test if the tap opened any other screen.
        val detail = AppRunner.next() as TripDetailActivity
        assertTrue("no trips", AppRunner.waitUntil { (detail.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        ReportRunner.tapFirstRow(detail.binding.panelTableView.fixTableLayout)
        val map = AppRunner.next() as TripDetailMapActivity
        AppRunner.waitUntil(3000) { false }
        assertTrue(AppRunner.texts(map).toString(), AppRunner.texts(map).isNotEmpty())

        // date chip: pick a preset range in the date screen; the report reloads for it
        f.binding.panelDateFilter.root.performClick()
        // nextStartedActivityForResult holds the start the date chip made, so the picker is
        // launched by hand from that same intent.
        val dateIntent = shadowOf(a).nextStartedActivityForResult
        assertEquals(ReportDateDialogFilter::class.java.name, dateIntent.intent.component?.className)
        val picker = AppRunner.launch(ReportDateDialogFilter::class.java, dateIntent.intent)
        val list = picker.findViewById<RecyclerView>(R.id.rvDateRange)
        // Picks the preset at adapter position 2; the !! throws if that holder has not been laid
        // out.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.layDateRangePanel).performClick()
        assertTrue(picker.isFinishing)
        // The date title is read before the result arrives, so the final comparison shows the
        // result changed it.
        val before = f.binding.panelDateFilter.tvCardViewDateFilterTitle.text.toString()
        // The picker's result intent is handed to the report by hand, standing in for the system
        // returning it with RESULT_OK.
        shadowOf(a).receiveResult(dateIntent.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        assertTrue(before != f.binding.panelDateFilter.tvCardViewDateFilterTitle.text.toString())
    }
}
