/*
 * Tests scheduling a device command on screen 2745 and then reading the schedule's history. The
 * add screen must refuse a save with no vehicle. A vehicle is then picked in a dialog and applied,
 * and the save closes the screen. The reopened table gets one more schedule row, and that row's id
 * cell opens the commands it sent. Rows are counted by how often the company name appears, because
 * each row shows it twice.
 */
package welratec.trakzee.reports.manage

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
import welratec.trakzee.models.ScheduleCommandItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.reports.schedulecommand.ScheduleCommandDetailActivity
import welratec.trakzee.reports.schedulecommand.SendCommandHistoryActivity

/**
 * Job: schedule a device command from the schedule-command screen (2745) in ScheduleCommandDetailActivity (saveCommandSchedule);
 * the schedule's history cell opens the commands it sent (SendCommandHistoryActivity).
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleCommandTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun scheduleACommandForAVehicle() {
        ManageRunner.login(server.baseUrl)
        val overview = ManageRunner.open("2745", "addScheduleCommandTag")
        assertTrue(ManageRunner.shows(overview, "Demo Logistics"))
        // The row count before adding serves as the baseline: each row shows the company in two
        // columns, so one new row adds two occurrences.
        val before = AppRunner.texts(overview).count { it == "Demo Logistics" }
        shadowOf(overview).clickMenuItem(R.id.menu_add)
        val add = AppRunner.next() as ScheduleCommandDetailActivity
        assertTrue(ManageRunner.shows(add, "FMB920"))
        shadowOf(add).clickMenuItem(R.id.menu_save)
        // Saving without a vehicle is refused with the please_select_vehicle toast, and the screen
        // stays open.
        assertEquals(add.getString(R.string.please_select_vehicle), ManageRunner.toast())

        // Tapping the object field's value opens the vehicle picker dialog; clicking a vehicle
        // only marks it.
        ManageRunner.openList(add.binding.rdTvObject.valueTextView)
        ManageRunner.click(add, "GJ01AB1234")
        // The selection takes effect only through the apply item, which sits in the menu of the
        // latest dialog's panelToolbar and not in the activity's menu.
        ShadowDialog.getLatestDialog().findViewById<androidx.appcompat.widget.Toolbar>(R.id.panelToolbar).menu
            .performIdentifierAction(R.id.menu_apply, 0)
        shadowOf(add).clickMenuItem(R.id.menu_save)
        // Finishing means the save went through, and the toast is then expected to be
        // command_added_successfully.
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { add.isFinishing })
        assertEquals(add.getString(R.string.command_added_successfully), ManageRunner.toast())

        // Opening the screen again reloads the table from the server, so the new row must come
        // from the stored schedule.
        val again = ManageRunner.open("2745", "addScheduleCommandTag")
        // one more schedule row: its company in both table columns
        assertTrue(AppRunner.waitUntil { AppRunner.texts(again).count { it == "Demo Logistics" } == before + 2 })
        // its history: the command it sent (once, when saved) to the vehicle
        val table = again.supportFragmentManager.findFragmentByTag("addScheduleCommandTag") as BaseReportFragment<*>
        // The test takes the adapter's last item as the new schedule and clicks the cell that
        // shows its scheduleId, which opens that schedule's history.
        ManageRunner.click(again, (table.mTableAdapter!!.getItemData().last() as ScheduleCommandItem).scheduleId.toString())
        val history = AppRunner.next() as SendCommandHistoryActivity
        // History rows begin with the vehicle number, so a text starting with GJ01AB1234 shows the
        // command sent at save time.
        assertTrue(AppRunner.texts(history).toString(), AppRunner.waitUntil { AppRunner.texts(history).any { it.startsWith("GJ01AB1234") } })
    }
}
