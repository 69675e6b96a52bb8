/*
 * Tests acknowledging a reminder from report 3026, end to end against the StandInServer. The test
 * logs in, opens the report and checks that its columns are shown and kept in Room. It then opens
 * the acknowledge screen from a row, saves, and hands the result back to the report. The report
 * must then show the row as acknowledged. The order is fixed: login before open, and the report
 * must receive the result before its refreshed text is checked.
 */
package welratec.trakzee.reports.manage

import android.app.Activity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.reports.reminder.ReminderStatusAcknowledgeActivity

/** Job: acknowledge a reminder from the reminder status report (3026) in ReminderStatusAcknowledgeActivity (acknowledgeReminder). */
@RunWith(RobolectricTestRunner::class)
class ReminderAcknowledgeTest {
    /**
     * One server per test class, created before the first test and closed after the last; lateinit
     * makes any use before start() throw.
     */
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun acknowledgeAReminderAndSeeItsStatusChange() {
        // Login must come first, because open reaches the report through the logged-in app pointed
        // at this server's base URL.
        ManageRunner.login(server.baseUrl)
        val report = ManageRunner.open("3026", "reminderStatusReport")
        // the server's columns for 3026 are shown (and kept in Room) beside the object column
        assertTrue(AppRunner.texts(report).toString(), ManageRunner.shows(report, report.getString(R.string.acknowledge_reminder)))
        assertTrue(ManageRunner.shows(report, "GJ01AB1234"))
        // This reads back the column rows Room kept for screen 3026, which proves the report
        // stored the server's columns and did not only draw them.
        val kept = runBlocking { AppDatabase.getDatabase(AppRunner.app).getReportCustomizationDao().getReportCustomizationByScreenId(3026) }
        assertTrue(kept.any { it.name == "ack_reminder" })
        // No row may say Acknowledged before the save, so the check after receiveResult can only
        // pass through the acknowledgement.
        assertTrue(AppRunner.texts(report).none { it == "Acknowledged" })

        ManageRunner.click(report, "No") // the acknowledge cell of the first reminder row
        val ack = AppRunner.next() as ReminderStatusAcknowledgeActivity
        assertTrue(ManageRunner.shows(ack, "GJ01AB1234"))
        // The due date view appears only after the server's reply arrives, so waitUntil polls for
        // it instead of checking once.
        assertTrue("no due date", AppRunner.waitUntil { ack.binding.rdTvDueDate.isShown }) // getReminderData answers the next due date
        ack.binding.btnSave.performClick()
        // A finishing activity is the sign of a successful save; on failure the message carries
        // the toast, which usually holds the server's error.
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { ack.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(ack).resultCode)

        // Robolectric does not route the result back on its own, so the acknowledge activity's
        // intent is handed to the report as an OK result, which makes it refresh.
        shadowOf(report).receiveResult(ack.intent, Activity.RESULT_OK, null)
        assertTrue(AppRunner.texts(report).toString(), ManageRunner.shows(report, "Acknowledged"))
    }
}
