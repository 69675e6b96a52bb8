/*
 * Recovers a vehicle from maintenance and checks the result in two places. The recovery screen's
 * result makes the overview reload, and the maintenance history counts the recovery for its
 * company and branch. The recovery screen must refuse a save with no vehicle chosen. The vehicle
 * is then picked from a selection dialog and confirmed through its toolbar apply item.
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
import welratec.trakzee.reports.maintenance.MaintenanceDetailActivity
import welratec.trakzee.reports.maintenance.MaintenanceOverview

/** Job: recover a vehicle from maintenance, from the maintenance overview (001110) in MaintenanceDetailActivity (addEditMaintenance);
 * the maintenance history (2940) counts it. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun recoverAVehicleAndReadItBackInTheOverview() {
        ManageRunner.login(server.baseUrl)
        val overview = ManageRunner.open("001110", "maintenanceDetailTag")
        assertTrue(ManageRunner.shows(overview, "GJ18JK7890"))
        shadowOf(overview).clickMenuItem(MaintenanceOverview.MENU_ITEM_ITEM1) // the "Recovery" entry
        val rec = AppRunner.next() as MaintenanceDetailActivity
        // The company and branch must already be on the recovery form before anything is chosen.
        assertTrue(ManageRunner.shows(rec, "Demo Logistics") && ManageRunner.shows(rec, "Ahmedabad Depot"))
        shadowOf(rec).clickMenuItem(R.id.menu_save) // no vehicle chosen
        assertEquals(rec.getString(R.string.select_object_name_validation), ManageRunner.toast())

        ManageRunner.openList(rec.binding.rdTvVehicle.valueTextView)
        ManageRunner.click(rec, "GJ18JK7890")
        ShadowDialog.getLatestDialog().findViewById<androidx.appcompat.widget.Toolbar>(R.id.panelToolbar).menu
            .performIdentifierAction(R.id.menu_apply, 0)
        assertTrue(ManageRunner.shows(rec, "GJ18JK7890"))
        shadowOf(rec).clickMenuItem(R.id.menu_save)
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { rec.isFinishing })
        // The toast must match this success text exactly.
        assertEquals("Vehicle recovered", ManageRunner.toast())

        // the overview reloads on the result and shows the vehicle out of maintenance
        shadowOf(overview).receiveResult(rec.intent, shadowOf(rec).resultCode, null)
        // shows matches any text that contains false.
        assertTrue(AppRunner.texts(overview).toString(), ManageRunner.shows(overview, "false"))

        // the history of today: the branch's one object serviced (fleet.json), recovered before its estimated date
        val history = ManageRunner.open("2940", "maintenance_historytag")
        assertTrue(AppRunner.texts(history).toString(), ManageRunner.shows(history, "Demo Logistics"))
        // company, branch, objects in accident, breakdown and repair, late recovered, then the expenses (none saved)
        assertEquals(listOf("Demo Logistics", "Ahmedabad Depot", "0", "0", "1", "0", "0.0", "0.0", "0.0", "0.0"),
            AppRunner.texts(history).dropWhile { it != "Demo Logistics" }.take(10))
    }
}
