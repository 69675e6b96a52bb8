/*
 * Drives trip and job reports from summary rows down to detail, map or check point screens. It
 * also checks the actions on a row: the path icon that starts playback, closing a running job,
 * commenting on an alert status card, and searching driver alert cards. A Chain's playbackFrom
 * picks the screen whose first row's icon is clicked before that screen's row is tapped. A value
 * equal to the number of screens means the last screen, checked after the loop. playsBack inspects
 * the intent Robolectric recorded rather than a running playback screen. Each test logs in first,
 * and summary returns a report's fragment only after its rows have appeared.
 */
package welratec.trakzee.reports

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import com.welratec.report.overview.FixTableLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.reports.driveralert.DriverAlertDetailActivity
import welratec.trakzee.reports.driverjob.DriverJobDetailActivity
import welratec.trakzee.reports.efficiency.ObjectEfficiencyDetailActivity
import welratec.trakzee.reports.job.JobDetailActivity
import welratec.trakzee.reports.jobfuel.JobFuelDetailActivity
import welratec.trakzee.reports.objectjob.ObjectJobDetailActivity
import welratec.trakzee.reports.overspeed.OverSpeedDetailActivity
import welratec.trakzee.reports.overspeed.OverSpeedDetailMapActivity
import welratec.trakzee.reports.todaysjobstatus.TodayJobStatusDetailActivity
import welratec.trakzee.reports.todaysjobstatus.TodayStatusMapActivity
import welratec.trakzee.reports.travelsummary.TravelDetailActivity

/**
 * Job "view a report" (summary, detail, map): travel, overspeed, efficiency, driver alert and job reports: a summary row opens its detail rows and a
 * detail row its map or check points; a job row's path icon opens playback of that run; today's running job is
 * closed from its row; an alert status card takes a reason and comment; a search for part of an alert type keeps
 * its driver alert cards.
 */
@RunWith(RobolectricTestRunner::class)
class TripJobReportChainsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /** A report, the screens its first rows open in turn, a text (from fleet.json's track and jobs) its last detail table
     *  shows, and the screen (0 the summary, 1 the first detail) whose first row's path icon opens playback, -1 none. */
    private class Chain(val id: String, val tag: String, val shows: String, val playbackFrom: Int, vararg val screens: Class<out Activity>)

    /**
     * Opens a report by id and tag and returns its fragment once at least one row is there;
     * otherwise it fails with the report id.
     */
    private fun summary(id: String, tag: String): BaseReportFragment<*> {
        val f = ReportRunner.open(id, tag).supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>
        assertTrue("$id shows no rows", AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        return f
    }

    /**
     * Returns the cell views of the given child of the table's RecyclerView, in child order; row
     * counts among the laid-out children.
     */
    private fun cells(table: FixTableLayout, row: Int) =
        (table.binding.recyclerView.getChildAt(row) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /**
     * True once any shown text contains the given part, within 5000 ms.
     */
    private fun shows(a: Activity, text: String) = AppRunner.waitUntil(5000) { AppRunner.texts(a).any { it.contains(text) } }

    /** The first row's path icon starts playback of the job's vehicle over the job's own window. */
    private fun playsBack(id: String, table: FixTableLayout) {
        // Clicks the first visible icon among the first row's cells.
        cells(table, 0).map { it.findViewById<ImageView>(android.R.id.icon) }.first { it.visibility == View.VISIBLE }.performClick()
        // The intent is taken from the application's record of started activities, and its
        // component must name PlaybackActivity.
        val i = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(id, PlaybackActivity::class.java.name, i?.component?.className)
        // Extras must give vehicle 1, fromTripDetail true and a non-empty vehicle number. from
        // must be at least 1 and below to: from 1000 with to 2000 passes, while from 0, or from
        // equal to to, fails.
        assertTrue("$id: ${i.extras}", i.getIntExtra("vehicleId", 0) == 1 && i.getBooleanExtra("fromTripDetail", false) &&
            i.getStringExtra("vehicleNo")!!.isNotEmpty() && i.getLongExtra("from", 0) in 1 until i.getLongExtra("to", 0))
    }

    @Test
    fun aSummaryRowOpensItsDetailAndMapAndAJobRunItsPlayback() {
        AppRunner.login(server.baseUrl)
        // Each chain's shows text is looked for on its last detail table. A playbackFrom of -1
        // never equals a screen index or the screen count, so those chains never click a path
        // icon.
        for (c in listOf(
            Chain("1228", "TravelTag", "95.26", -1, TravelDetailActivity::class.java),
            Chain("2655", "overspeed_summary_summary", "12.05", -1, OverSpeedDetailActivity::class.java, OverSpeedDetailMapActivity::class.java),
            Chain("2891", "EfficiencyTag", "%", -1, ObjectEfficiencyDetailActivity::class.java),
            Chain("2329", "DriverAlertReportTag", "Speed 86 km/h", -1, DriverAlertDetailActivity::class.java),
            Chain("2966", "job_summary", "36.18", 1, JobDetailActivity::class.java),
            Chain("3307", "job_fuel_summary", "36.18", 1, JobFuelDetailActivity::class.java),
            Chain("2958", "object_job_summary", "Fuel Station SG Road", 1,
                ObjectJobDetailActivity::class.java, TodayJobStatusDetailActivity::class.java, TodayStatusMapActivity::class.java),
            Chain("2969", "driver_job_summary", "Fuel Station SG Road", 1,
                DriverJobDetailActivity::class.java, TodayJobStatusDetailActivity::class.java, TodayStatusMapActivity::class.java),
            Chain("2971", "today_job_summary", "Fuel Station SG Road", 0, TodayJobStatusDetailActivity::class.java, TodayStatusMapActivity::class.java),
        )) {
            val f = summary(c.id, c.tag)
            var table = f.binding.panelTableView.fixTableLayout
            var screen: Activity = f.requireActivity()
            // n is the index of the screen about to open, so playbackFrom 0 clicks the summary's
            // icon and 1 the first detail's. The playback check runs before the row tap, while
            // that table is still current.
            c.screens.forEachIndexed { n, cls ->
                if (n == c.playbackFrom) playsBack(c.id, table)
                ReportRunner.tapFirstRow(table)
                // screen keeps the last opened screen, so the map checks after the loop see it.
                screen = AppRunner.next()!!
                assertEquals(c.id, cls, screen.javaClass)
                (screen as? BaseReportDetailActivity<*>)?.let { d ->
                    assertTrue("${c.id}: no detail rows", AppRunner.waitUntil { (d.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
                    // Only a detail screen replaces table, so after a map screen the table still
                    // belongs to the detail screen that opened it.
                    table = d.binding.panelTableView.fixTableLayout
                }
            }
            // A playbackFrom equal to the screen count names the last screen opened, whose icon
            // can only be clicked after the loop, as in the job and job fuel chains with one
            // screen each.
            if (c.playbackFrom == c.screens.size) playsBack(c.id, table)
            // the text on the last detail table and on the check point's map; the overspeed run's path (getPathData)
            val detail = AppRunner.texts(table.context as Activity)
            assertTrue("${c.id}: ${c.shows} not in $detail", detail.any { it.contains(c.shows) })
            // A check point map must show the same text as well.
            if (screen is TodayStatusMapActivity) assertTrue(shows(screen, c.shows))
            if (screen is OverSpeedDetailMapActivity)
                assertTrue(AppRunner.waitUntil(5000) { AppRunner.find(screen.window.decorView, MapView::class.java)!!.overlays.any { it is Polyline } })
        }
    }

    @Test
    fun theEfficiencyDetailShowsTheColumnsItsHeaderListNamesOnce() {
        AppRunner.login(server.baseUrl)
        // The efficiency summary's first row opens that object's detail screen.
        ReportRunner.tapFirstRow(summary("2891", "EfficiencyTag").binding.panelTableView.fixTableLayout)
        val d = AppRunner.next() as ObjectEfficiencyDetailActivity
        assertTrue(AppRunner.waitUntil { (d.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        // fleet.json names the six columns of 3339 once each
        val titles = (d.binding.panelTableView.fixTableLayout.binding.titleView.getChildAt(0) as ViewGroup)
            .let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() } }
        // Each header cell's android.R.id.text1 is read in order, and the list must be exactly
        // these six, so a repeated or missing column fails.
        assertEquals(listOf("Date", "Working time", "Efficiency", "Stop duration", "Idle duration", "Travel duration"), titles)
    }

    @Test
    fun todaysRunningJobIsClosedFromItsRow() {
        AppRunner.login(server.baseUrl)
        val f = summary("2971", "today_job_summary")
        val table = f.binding.panelTableView.fixTableLayout
        // The cells of the first two rows are searched, and single demands exactly one text equal
        // to Close.
        val close = (0..1).flatMap { cells(table, it) }.map { it.findViewById<TextView>(android.R.id.text1) }.single { it.text == "Close" }
        close.performClick()
        // The confirmation dialog must name the job, Warehouse run, before its positive button
        // confirms the close.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.findViewById<TextView>(android.R.id.message)!!.text.contains("Warehouse run"))
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // endRunningJob, then the report reloads: the job is completed, none is left running or to close
        assertTrue(AppRunner.texts(f.requireActivity()).toString(), AppRunner.waitUntil {
            AppRunner.texts(f.requireActivity()).let { t -> "Close" !in t && "Running" !in t }
        })
    }

    @Test
    fun anAlertStatusRowShowsItsCommentNotItsStatus() {
        AppRunner.login(server.baseUrl)
        val f = summary("2670", "alert_status")
        // Takes the text1 of each cell in the first row; a cell without one gives the string
        // "null".
        val texts = cells(f.binding.panelTableView.fixTableLayout, 0).map { it.findViewById<TextView>(android.R.id.text1)?.text.toString() }
        // Neither status word may appear among the row's cell texts.
        assertTrue(texts.toString(), "Open" !in texts && "Closed" !in texts)
    }

    @Test
    fun anAlertStatusCardTakesAReasonAndAComment() {
        AppRunner.login(server.baseUrl)
        val f = summary("2670", "alert_status")
        // The card menu item switches the report from its table to cards.
        shadowOf(f.requireActivity()).clickMenuItem(R.id.menu_card)
        val cards = f.binding.panelCardView.rvCardReportData
        assertTrue(AppRunner.waitUntil { cards.childCount > 0 })
        // Clicks the first card's comment view and returns the latest dialog once it is showing;
        // it is called again for the second attempt after the first dialog has been confirmed.
        fun commentDialog(): AlertDialog {
            cards.getChildAt(0).findViewById<View>(R.id.tvComment).performClick()
            assertTrue(AppRunner.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // neither a reason nor a comment: the server refuses it
        commentDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refusal shows up as the latest toast's text.
        assertTrue(AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Please enter a comment" })
        val d = commentDialog()
        // List position 1 is picked as the reason, which the card later shows as False alert, and
        // the dialog's EditText takes the comment.
        d.listView.performItemClick(d.listView, 1, 1)
        AppRunner.find(d.window!!.decorView, EditText::class.java)!!.setText("Driver warned")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Comment saved" })
        // The card's reason value must update to the reason chosen in the dialog.
        assertTrue(AppRunner.waitUntil { cards.getChildAt(0)?.findViewById<TextView>(R.id.tvReasonValue)?.text == "False alert" })
    }

    @Test
    fun aSearchForPartOfTheAlertTypeKeepsTheDriverAlertCards() {
        AppRunner.login(server.baseUrl)
        val f = summary("2329", "DriverAlertReportTag")
        shadowOf(f.requireActivity()).clickMenuItem(R.id.menu_card)
        // The count of all cards is taken before the search, once the cards have loaded.
        assertTrue(AppRunner.waitUntil { (f.mCardAdapter?.itemCount ?: 0) > 0 })
        val all = f.mCardAdapter!!.itemCount
        // every alert is an Overspeed one, so "overs" keeps them all
        (ReportRunner.menu(f.requireActivity()).findItem(R.id.menu_search).actionView as SearchView).setQuery("overs", false)
        // A condition that is never true just lets 1000 ms pass before the count is compared.
        AppRunner.waitUntil(1000) { false }
        // The search must leave the card count unchanged.
        assertEquals(all, f.mCardAdapter!!.itemCount)
    }
}
