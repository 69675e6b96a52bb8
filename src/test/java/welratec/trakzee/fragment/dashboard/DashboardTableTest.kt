package welratec.trakzee.fragment.dashboard

import android.content.Intent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.Constants
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.DashboardStatusBean
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.viewmodel.DashboardViewModel

/** Job "drill into a widget's table": the fleet status widget's table opens; a vehicle cell opens that vehicle, a plain cell nothing. */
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
    fun vehicleCellOpensTheVehicle() {
        AppRunner.login(server.baseUrl)
        val vm = DashboardViewModel()
        vm.getFleetStatusWidgetData()
        assertTrue(AppRunner.waitUntil { vm.mFleetStatus.value != null })
        val table = ((vm.mFleetStatus.value as Result.Success).data as DashboardStatusBean).table!!
        Constants.table = table // what Utility.openDashboardTable hands over when a widget row is tapped
        val screen = AppRunner.launch(DashboardTableActivity::class.java,
            Intent(AppRunner.app, DashboardTableActivity::class.java).putExtra("count", table.tableData.size.toString()))
        assertTrue(AppRunner.texts(screen).toString(), AppRunner.waitUntil { "GJ01AB1234" in AppRunner.texts(screen) })
        assertTrue(AppRunner.texts(screen).contains("Fleet Status"))

        AppRunner.findText(screen.window.decorView, "Running")!!.performClick() // a status cell is not clickable
        assertNull(shadowOf(AppRunner.app).nextStartedActivity)
        AppRunner.findText(screen.window.decorView, "GJ01AB1234")!!.performClick()
        val open = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, open.component!!.className)
        val model = open.getSerializableExtra("openTooltipModel") as LiveTrackingModel
        assertEquals("GJ01AB1234", model.vehicleNumber)
        assertEquals(table.tableData[0][0].id, model.vehicleId)
    }
}
