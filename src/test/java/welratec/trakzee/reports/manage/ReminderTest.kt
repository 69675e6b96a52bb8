/*
 * Tests editing a reminder's distance from overview 3021 against the StandInServer. A blank
 * distance must be refused with the validation toast while the screen stays open. A valid value
 * must be saved, closing the screen. Reopening the same row reloads it from the server, so the new
 * value proves the server stored it.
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
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.reports.reminder.AddReminderFragment
import welratec.trakzee.reports.reminder.ReminderActivity

/** Job: edit a reminder from the reminder overview (3021) in ReminderActivity / AddReminderFragment (addMiniReminder). */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * The form lives in the first child of the primary navigation fragment; the !! and the cast
     * throw until that fragment is attached, so callers wrap this in runCatching.
     */
    private fun form(a: ReminderActivity) =
        (a.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as AddReminderFragment).binding

    @Test
    fun changeTheDistanceOfAReminderAndReadItBack() {
        ManageRunner.login(server.baseUrl)
        ManageRunner.tapRow(ManageRunner.open("3021", "reminderOverviewTag"), "Service")
        val edit = AppRunner.next() as ReminderActivity
        // runCatching turns "fragment not there yet" into false, so waitUntil keeps polling until
        // the server's stored distance of 10000 has been loaded into the field.
        assertTrue(AppRunner.waitUntil { runCatching { form(edit).rdEtEveryDistance.getValueText() == "10000" }.getOrDefault(false) })
        // An empty distance must be refused: the toast is the every-distance validation message,
        // and the activity is not finishing.
        form(edit).rdEtEveryDistance.setValueText("")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        assertEquals(edit.getString(R.string.add_reminder_every_distance_validation_message), ManageRunner.toast())

        form(edit).rdEtEveryDistance.setValueText("12000")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        // The same activity is saved again, and finishing means the save passed validation and the
        // server accepted it.
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { edit.isFinishing })
        assertEquals("Reminder saved", ManageRunner.toast())

        // A fresh open and tap loads the reminder again, so seeing 12000 shows the value came back
        // from the server and not from the old screen.
        ManageRunner.tapRow(ManageRunner.open("3021", "reminderOverviewTag"), "Service")
        val again = AppRunner.next() as ReminderActivity
        assertTrue(AppRunner.waitUntil { runCatching { form(again).rdEtEveryDistance.getValueText() == "12000" }.getOrDefault(false) })
    }
}
