/*
 * Robolectric tests of announcements against one StandInServer shared by the class. openOverview
 * starts ReportActivity on screen 2910 with the announcement tag. openAddScreen logs in, taps add,
 * waits for the receiver level to become "User" and fills in the subject and message. The tests
 * then publish to a chosen receiver and read the result as that user, check that saving without a
 * receiver is refused, and check the priority filter on both the normal and the waste overview.
 * postAnnouncement seeds data by posting JSON straight to the server, bypassing the UI.
 */
package welratec.trakzee.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.detail.componentes.ReportDetailEditText
import com.welratec.report.detail.componentes.ReportDetailTextView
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
import welratec.trakzee.AppRunner.launch
import welratec.trakzee.AppRunner.next
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.ShellSession.toastAfter
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.models.AnnouncementOverViewWasteItem
import welratec.trakzee.reports.addannouncement.AddAnnouncementActivity
import welratec.trakzee.reports.addannouncement.AnnouncementOverViewWasteFragment
import java.net.HttpURLConnection
import java.net.URL

/** Announcements: published from the settings drawer's overview (2910) to a receiver, who then reads it on the bell's screen. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private fun openOverview() = launch(ReportActivity::class.java, Intent(AppRunner.app, ReportActivity::class.java)
        .putExtra("screenId", "2910").putExtra("screenTag", "announcementDetailTag")) // as the settings drawer opens it

    private fun openAddScreen(): Pair<ReportActivity, AddAnnouncementActivity> {
        AppRunner.login(server.baseUrl)
        val overview = openOverview()
        // The add menu item starts AddAnnouncementActivity, which next() returns as the most
        // recently started activity.
        shadowOf(overview).clickMenuItem(R.id.menu_add)
        val add = next() as AddAnnouncementActivity
        val level = add.findViewById<ReportDetailTextView>(R.id.rdTvReceiverUserLevel)
        // The level has to settle on "User" before the receiver list for that level can load.
        assertTrue(AppRunner.waitUntil { level.valueTextView.text.toString() == "User" })
        AppRunner.waitUntil(1000) { false } // the receivers of that level
        add.findViewById<ReportDetailEditText>(R.id.rdEtSubject).valueText = "Depot closed"
        add.findViewById<ReportDetailEditText>(R.id.rdEtMessage).valueText = "The depot is closed on Sunday"
        return overview to add
    }

    @Test
    fun publishedAnnouncementIsListedAndReachesItsReceiver() {
        val (overview, add) = openAddScreen()
        add.findViewById<ReportDetailTextView>(R.id.rdTvReceiver).valueTextView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rvData)
        // The rows are laid out so that the list has child views to search and click.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName).text == "Depot Viewer" }.performClick()
        (dialog.findViewById<View>(R.id.panelToolbar) as Toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)

        // toastAfter runs the click and returns the text of the toast it raised.
        assertEquals("Announcement saved", toastAfter { shadowOf(add).clickMenuItem(R.id.menu_save) })
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // Passes RESULT_OK back to the overview for the add screen's request, so the overview
        // reloads and lists the new subject.
        shadowOf(overview).receiveResult(shadowOf(overview).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertTrue(AppRunner.texts(overview).toString(), AppRunner.waitUntil { AppRunner.texts(overview).contains("Depot closed") })

        // Logging in again as the viewer account makes the bell screen load that user's
        // announcements.
        AppRunner.login(server.baseUrl, "viewer", "viewer123")
        val bell = launch(AnnouncementsActivity::class.java)
        // The announcement text shows as the subject, a line break, then the message.
        assertTrue(AppRunner.waitUntil { AppRunner.texts(bell).any { it.startsWith("Depot closed\nThe depot is closed on Sunday") } })
    }

    @Test
    fun announcementWithoutReceiverIsNotSent() {
        val (_, add) = openAddScreen()
        // The expected toast is the "please enter a value" text, a colon, then the receiver label.
        assertEquals("${add.getString(R.string.msg_plz_enter_value)}: ${add.getString(R.string.receiver)}",
            toastAfter { shadowOf(add).clickMenuItem(R.id.menu_save) })
        // A refused save keeps the add screen open.
        assertTrue(!add.isFinishing)
    }

    @Test
    fun priorityFilterListsOnlyThatPriority() {
        AppRunner.login(server.baseUrl)
        postAnnouncement("Tyre check", "1") // High
        postAnnouncement("Fuel card renewal", "2") // Normal
        val overview = openOverview()
        assertTrue(AppRunner.waitUntil { AppRunner.texts(overview).contains("Fuel card renewal") })
        applyHighPriorityFilter(overview)
        assertTrue(AppRunner.waitUntil { AppRunner.texts(overview).let { "Tyre check" in it && "Fuel card renewal" !in it } })
    }

    @Test
    fun wasteOverviewPriorityFilterListsOnlyThatPriority() {
        AppRunner.login(server.baseUrl)
        postAnnouncement("Bins", "1") // High
        postAnnouncement("Bins", "2") // Normal
        val overview = openOverview()
        val f = AnnouncementOverViewWasteFragment() // what 2910 shows in the waste flavour
        // commitNow attaches the fragment at once, so its adapter can be polled right away.
        overview.supportFragmentManager.beginTransaction().replace(R.id.container, f, "announcementDetailTag").commitNow()
        // Returns null until the adapter exists, and a set so that duplicate priorities count
        // once.
        fun priorities() = f.mTableAdapter?.getItemData()?.map { (it as AnnouncementOverViewWasteItem).priority }?.toSet()
        // Both priorities must be listed before filtering, or the narrowed check would prove
        // nothing.
        assertTrue(AppRunner.waitUntil { priorities() == setOf("High", "Normal") })
        applyHighPriorityFilter(overview)
        assertTrue(AppRunner.waitUntil { priorities() == setOf("High") })
    }

    private fun postAnnouncement(subject: String, priority: String) =
        (URL(server.baseUrl + "mobileservice?method=setAnnouncementData").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"mode":1,"subject":"$subject","message":"See the depot","priority":"$priority","receiver_data":[{"receiver":"4","ids":"2"}]}""".toByteArray())
            inputStream.close()
        }

    private fun applyHighPriorityFilter(overview: ReportActivity) {
        shadowOf(overview).clickMenuItem(R.id.menu_filter)
        val dialog = ShadowDialog.getLatestDialog()
        // High is picked before the toolbar's apply item sends the filter back to the overview.
        dialog.findViewById<RadioButton>(R.id.rbHigh).performClick()
        (dialog.findViewById<View>(R.id.panelToolbar) as Toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
    }
}
