/*
 * Exports the trip summary report as PDF and as Excel and checks the shared file, then checks that
 * project 48 hides download and schedule and refuses export. openTrips opens screen 1374 and waits
 * for table rows. sharedFile clicks a menu item, reads the chooser intent, and finds the written
 * file under external storage by the Uri's last segment. Both tests set the selected project
 * through SessionHelper before opening the report.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.net.Uri
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.reports.tripsummary.TripSummary

/** Job "export a report": a report's rows downloaded as PDF and as Excel and shared through the FileProvider; the Lite plan (48) blocks it. */
@RunWith(RobolectricTestRunner::class)
class ReportExportTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun openTrips(): ReportActivity {
        val a = ReportRunner.open("1374", "TripTag")
        val f = a.supportFragmentManager.findFragmentByTag("TripTag") as TripSummary
        // Export works on the adapter's rows, so the test waits for at least one. A missing
        // adapter counts as zero rows.
        assertTrue("no rows", AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        return a
    }

    private fun sharedFile(a: ReportActivity, menu: Int): Uri {
        shadowOf(a).clickMenuItem(menu)
        var chooser: Intent? = null
        // The first started activity seen is kept in chooser. The wait polls because the share
        // does not start at once after the click.
        assertTrue("nothing shared", AppRunner.waitUntil { shadowOf(AppRunner.app).nextStartedActivity?.also { chooser = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM
        // holds the content Uri of the file.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.tracking.itrack.provider", uri.authority)
        // The file is searched for anywhere below the .trakzee folder. first throws if no name
        // matches, and a zero length would mean an empty export.
        val file = AppRunner.app.getExternalFilesDir(".trakzee")!!.walk().first { it.name == uri.lastPathSegment }
        assertTrue(file.length() > 0)
        return uri
    }

    @Test
    fun rowsAreSharedAsPdfAndExcel() {
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).setSelectedProjectId(37)
        val a = openTrips()
        assertTrue(sharedFile(a, R.id.menu_pdf).path!!.endsWith(".pdf"))
        // The pattern accepts both .xls and .xlsx endings.
        assertTrue(sharedFile(a, R.id.menu_excel).path!!.matches(Regex(".*\\.xlsx?$")))
    }

    @Test
    fun litePlanHidesDownloadAndScheduleAndRefusesExport() {
        AppRunner.login(server.baseUrl)
        SessionHelper.getInstance(AppRunner.app).setSelectedProjectId(48)
        val a = openTrips()
        // Rebuilding the menu and pausing lets the item visibility reflect project 48 before the
        // menu is inspected.
        a.invalidateOptionsMenu()
        AppRunner.waitUntil(500) { false }
        val menu = ReportRunner.menu(a)
        assertFalse(menu.findItem(R.id.menu_download).isVisible)
        assertFalse(menu.findItem(R.id.menu_schedule).isVisible)
        shadowOf(a).clickMenuItem(R.id.menu_pdf)
        AppRunner.waitUntil(1000) { false }
        // On this plan no chooser may start. A dialog is shown instead.
        assertEquals(null, shadowOf(AppRunner.app).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        // Project 37 is restored so that later tests in the same process find the project the
        // export test uses.
        SessionHelper.getInstance(AppRunner.app).setSelectedProjectId(37)
    }
}
