/*
 * Edits an existing alert rule end to end. It opens the alert overview with ManageRunner and taps
 * the rule's row. It checks that an empty name is refused with a toast, then saves a new name with
 * the first over-speed option. Finally it reopens both the overview and the rule to see them read
 * back. The server is started once for the class, and the test logs in first.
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
import welratec.trakzee.reports.addalert.AddAlertActivity

/** Job: edit an alert rule from the alert overview (2258) in AddAlertActivity; the overview reads back the saved rule, which opens again with its values. */
@RunWith(RobolectricTestRunner::class)
class AddAlertTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun renameAnAlertRuleAndSeeItInTheOverview() {
        ManageRunner.login(server.baseUrl)
        val overview = ManageRunner.open("2258", "AddAlertTag")
        ManageRunner.tapRow(overview, "Overspeed 80")
        // AppRunner.next returns the activity that the row tap started. Its fields fill
        // asynchronously, which is why the test waits.
        val edit = AppRunner.next() as AddAlertActivity
        assertTrue(AppRunner.waitUntil { edit.binding.rdEtAlertName.getValueText() == "Overspeed 80" })
        // An empty name must stop the save with the validation toast, and the screen stays open.
        edit.binding.rdEtAlertName.setValueText("")
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        assertEquals(edit.getString(R.string.please_enter_alert_name), ManageRunner.toast())

        edit.binding.rdEtAlertName.setValueText("Overspeed 90")
        edit.binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0).isChecked = true // one alert per trip
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        // Finishing is the sign that the save succeeded. On failure, the message carries the last
        // toast.
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { edit.isFinishing })
        // A new overview fetches the list again, so the new name comes back from the server and
        // not from the old screen.
        val again = ManageRunner.open("2258", "AddAlertTag")
        assertTrue(ManageRunner.shows(again, "Overspeed 90"))

        // the rule as the app saved it opens for editing again, with its values
        ManageRunner.tapRow(again, "Overspeed 90")
        val reopened = AppRunner.next() as AddAlertActivity
        assertTrue(AppRunner.waitUntil { reopened.binding.rdEtAlertName.getValueText() == "Overspeed 90" })
        // The first radio button is still checked, so the option survived the save.
        assertTrue(reopened.binding.panelOverSpeed.rdRbValueOverSpeed.getRadioButton(0).isChecked)
        // Each listed text must equal one whole displayed string, because containsAll compares
        // whole elements.
        assertTrue(AppRunner.waitUntil { AppRunner.texts(reopened).containsAll(listOf("Overspeed", "demo@fleet.example", "GJ01AB1234,GJ01CD5678,GJ05EF9012")) })
    }
}
