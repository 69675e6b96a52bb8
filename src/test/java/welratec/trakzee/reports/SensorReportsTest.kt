/*
 * Opens the job temperature report, switches it to card view, and checks the sheet that a card's
 * info icon opens. The table rows are awaited first, so the cards have data when the view is
 * switched. The sheet is then read as the latest dialog.
 */
package welratec.trakzee.reports

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/**
 * Job "view a report" in card view: in the job temperature report (3699, over fleet.json "temperature" rows) a
 * card's info icon opens the job's sheet.
 */
@RunWith(RobolectricTestRunner::class)
class SensorReportsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun jobTemperatureCardOpensTheJobsInfo() {
        AppRunner.login(server.baseUrl)
        val report = ReportRunner.open("3699", "job_temperature_summary")
        val f = report.supportFragmentManager.findFragmentByTag("job_temperature_summary") as BaseReportFragment<*>
        assertTrue(AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 }) // the rows, then the card view
        // card view: the job's info sheet; the job is still running, so it has no actual end
        shadowOf(report).clickMenuItem(R.id.menu_card)
        // The card list is looked up on the activity after the switch and polled until it has
        // children.
        val cards = report.findViewById<RecyclerView>(R.id.rvCardReportData)
        assertTrue(AppRunner.waitUntil { cards.childCount > 0 })
        // Only the first card is used. Its info icon opens the sheet, not a tap on the card
        // itself.
        cards.getChildAt(0).findViewById<View>(R.id.ivVehicleInfo).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // The job name on the sheet comes from the server's temperature rows.
        assertEquals("Warehouse run", sheet.findViewById<TextView>(R.id.tvJobName).text.toString())
        assertEquals("--", sheet.findViewById<TextView>(R.id.tvActualEndDate).text.toString())
    }
}
