package welratec.trakzee.fragment.dashboard

import android.view.View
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
import welratec.trakzee.StandInServer
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel

/** Job "drill into a widget's table": a fleet status row opens the table of its own vehicles; a vehicle cell opens that
 *  vehicle, a plain cell nothing. */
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
        val texts = AppRunner.texts(screen)
        assertTrue(texts.contains("Fleet Status"))
        assertFalse(texts.toString(), listOf("GJ01AB1234", "GJ01CD5678", "GJ01GH3456", "GJ18JK7890").any { it in texts }) // the stopped truck alone

        while (shadowOf(AppRunner.app).nextStartedActivity != null) Unit // the permission request the shell starts
        AppRunner.findText(screen.window.decorView, "Stop")!!.performClick() // a status cell is not clickable
        assertNull(shadowOf(AppRunner.app).nextStartedActivity)
        AppRunner.findText(screen.window.decorView, "GJ05EF9012")!!.performClick()
        val open = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, open.component!!.className)
        val model = open.getSerializableExtra("openTooltipModel") as LiveTrackingModel
        assertEquals("GJ05EF9012", model.vehicleNumber)
        assertEquals(3, model.vehicleId)
    }
}
