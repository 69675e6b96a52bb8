/*
 * Covers the table opened from a fleet status row on the dashboard, where the row is the parent
 * view of its label. The first test opens the Stop row and checks that only the stopped vehicle's
 * number appears. It then checks clicks inside the table: the status cell starts nothing, and the
 * vehicle number starts SingleVehicleActivity carrying a LiveTrackingModel. The second test writes
 * the remark Idle on the running car through TableFormActivity, logs in again so the dashboard is
 * built anew, and opens the Idle row. The running car must not appear there, which shows that rows
 * are chosen by status.
 */
package welratec.trakzee.fragment.dashboard

import android.view.View
import android.widget.EditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.TableFormActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel

/** Job "drill into a widget's table": a fleet status row opens the table of its own vehicles (by status, not
 *  remark); a vehicle cell opens that vehicle, a plain cell nothing. */
@RunWith(RobolectricTestRunner::class)
class DashboardTableTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun statusRowOpensItsVehiclesAndAVehicleCellOpensTheVehicle() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.texts(home).toString(), AppRunner.waitUntil { "Stop" in AppRunner.texts(home) })
        (AppRunner.findText(home.window.decorView, "Stop")!!.parent as View).performClick()
        val screen = AppRunner.next() as DashboardTableActivity
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.waitUntil { "GJ05EF9012" in AppRunner.texts(screen) })
        // The snapshot is taken only after GJ05EF9012 has appeared, so the absence checks below
        // cannot pass merely because the list is still loading.
        val texts = AppRunner.texts(screen)
        assertTrue(texts.contains("Fleet Status"))
        assertFalse(texts.toString(), listOf("GJ01AB1234", "GJ01CD5678", "GJ01GH3456", "GJ18JK7890").any { it in texts }) // the stopped truck alone

        // Draining the queue leaves it empty, so any activity found after the clicks below comes
        // from those clicks alone.
        while (shadowOf(AppRunner.app).nextStartedActivity != null) Unit // the permission request the shell starts
        AppRunner.findText(screen.window.decorView, "Stop")!!.performClick() // a status cell is not clickable
        assertNull(shadowOf(AppRunner.app).nextStartedActivity)
        AppRunner.findText(screen.window.decorView, "GJ05EF9012")!!.performClick()
        // Read once, because nextStartedActivity removes the intent it returns.
        val open = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, open.component!!.className)
        val model = open.getSerializableExtra("openTooltipModel") as LiveTrackingModel
        assertEquals("GJ05EF9012", model.vehicleNumber)
        // The vehicle is identified by the id in the extra, not only by the number shown in the
        // row.
        assertEquals(3, model.vehicleId)
    }

    @Test
    fun statusRowMatchesTheStatusNotARemark() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.waitUntil { "Running" in AppRunner.texts(home) })
        (AppRunner.findText(home.window.decorView, "Running")!!.parent as View).performClick()
        val running = AppRunner.next() as DashboardTableActivity
        assertTrue(AppRunner.waitUntil { AppRunner.findText(running.window.decorView, "Add remark") != null })
        AppRunner.findText(running.window.decorView, "Add remark")!!.performClick() // the running car's remark reads "Idle"
        val form = AppRunner.next() as TableFormActivity
        AppRunner.find(form.window.decorView, EditText::class.java)!!.setText("Idle")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(AppRunner.waitUntil { form.isFinishing })
        // A fresh login builds a new dashboard, so the fleet status is fetched again after the
        // remark was saved.
        val again = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.waitUntil { "Idle" in AppRunner.texts(again) })
        (AppRunner.findText(again.window.decorView, "Idle")!!.parent as View).performClick()
        val idle = AppRunner.next() as DashboardTableActivity
        assertTrue(AppRunner.texts(idle).toString(), AppRunner.waitUntil { "GJ01CD5678" in AppRunner.texts(idle) })
        assertFalse(AppRunner.texts(idle).toString(), "GJ01AB1234" in AppRunner.texts(idle)) // the idle truck alone
    }
}
