package welratec.trakzee.reports

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.reports.schedule.AddScheduleActivity
import welratec.trakzee.reports.schedule.ScheduleReportDetailActivity
import welratec.trakzee.reports.tripsummary.TripSummary
import java.net.HttpURLConnection
import java.net.URL

/** Job "schedule a report by e-mail": a report scheduled by e-mail from its menu (ScheduleReportDetailActivity -> AddScheduleActivity, saveSchedule). */
@RunWith(RobolectricTestRunner::class)
class ScheduleReportTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun savedSchedules(): String {
        // A POST of screen_id=1374 reads back the schedules stored for the trip report. The raw
        // body is returned for substring checks.
        val c = URL(server.baseUrl + "mobileservice?method=getScheduleReport").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        // The body has to be written before inputStream is read, because reading the response
        // sends the request.
        c.outputStream.use { it.write("screen_id=1374".toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun scheduleIsSavedOnlyWithNameAndEmail() {
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).setSelectedProjectId(37)
        val a = ReportRunner.open("1374", "TripTag")
        val f = a.supportFragmentManager.findFragmentByTag("TripTag") as TripSummary
        // Waiting for the adapter makes sure the fragment is set up before the schedule item is
        // clicked.
        assertTrue(AppRunner.waitUntil { f.mTableAdapter != null })
        shadowOf(a).clickMenuItem(R.id.menu_schedule)
        val list = AppRunner.next() as ScheduleReportDetailActivity
        shadowOf(list).clickMenuItem(R.id.menu_add)
        // The add screen was started for a result. The test launches it from the recorded intent
        // so it can drive the screen directly.
        val add = AppRunner.launch(AddScheduleActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent)
        val vehicle = add.findViewById<ReportDetailTextView>(R.id.rdTvObject)
        // The object field is filled from the server. Saving is tried only after it has a value.
        assertTrue("no vehicles", AppRunner.waitUntil { !vehicle.valueText.isNullOrEmpty() })

        // nothing typed: the e-mail is asked for and nothing is saved
        shadowOf(add).clickMenuItem(R.id.menu_save)
        AppRunner.waitUntil(1000) { false }
        assertTrue(ShadowToast.showedToast("Enter valid email")) // among those shown: a background answer could come after it
        // The refused save must leave no schedule with this name on the server.
        assertTrue(!savedSchedules().contains("Daily trips"))

        add.findViewById<ReportDetailEditText>(R.id.rdEtReportName).valueEditText!!.setText("Daily trips")
        // Tapping the e-mail field opens a search dialog. The query submitted there is applied
        // through the toolbar's apply item.
        add.findViewById<ReportDetailTextView>(R.id.rdTvEmail).valueTextView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SearchView>(R.id.searchDataDialog).setQuery("ops@fleet.example", true)
        // performIdentifierAction runs the apply item as if it had been tapped.
        dialog.findViewById<Toolbar>(R.id.panelToolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        shadowOf(add).clickMenuItem(R.id.menu_save)
        // The add screen finishing is the sign that the save went through.
        assertTrue(AppRunner.waitUntil { add.isFinishing })
        val saved = savedSchedules()
        assertTrue(saved, saved.contains("Daily trips") && saved.contains("ops@fleet.example"))
    }
}
