/*
 * Drives the point-of-interest screens end to end against a local StandInServer: it logs in, opens
 * the POI summary, starts AddPOIActivity from the add menu or a row, fills the form and saves.
 * Success is judged by the activity finishing, the toast text, and what the summary or the server
 * returns afterwards. The edit tests wait for the form to be filled in before checking fields, and
 * one test writes a POI to the server directly before the app reads it.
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
import welratec.trakzee.reports.addpoi.AddPOIActivity

/** Job: add or edit a POI from the POI summary (3193) through AddPOIActivity; the summary reads back what was saved. */
@RunWith(RobolectricTestRunner::class)
class AddPOITest {
    /**
     * Every test in the class uses this one server, which is created before the first test and
     * closed after the last; the class never resets it, so anything saved stays there for later
     * tests.
     */
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun addPoiOnTheMapAndSeeItInTheSummary() {
        ManageRunner.login(server.baseUrl)
        val summary = ManageRunner.open("3193", "AddPoiTag")
        assertTrue(ManageRunner.shows(summary, "Head Office"))
        // The add menu item starts AddPOIActivity, and AppRunner.next() is expected to return that
        // new activity.
        shadowOf(summary).clickMenuItem(R.id.menu_add)
        val add = AppRunner.next() as AddPOIActivity
        // The company field must already show Demo Logistics before anything is picked.
        assertTrue(ManageRunner.shows(add, "Demo Logistics"))
        add.binding.rdEtName.setValueText("East Depot")
        ManageRunner.openList(add.binding.rdTvPOIType.valueTextView)
        ManageRunner.click(add, "Fuel Station")
        // The position comes from a tap on the map at latitude 23.05, longitude 72.60, not from
        // typed fields.
        ManageRunner.tapMap(add, 23.05, 72.60)
        ManageRunner.click(add, "Save")
        // The last toast goes into the failure message, so a refused save shows its reason.
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { add.isFinishing })
        assertEquals("POI saved", ManageRunner.toast())

        // Opening the summary again must now list the new POI.
        val again = ManageRunner.open("3193", "AddPoiTag")
        assertTrue(ManageRunner.shows(again, "East Depot"))
    }

    @Test
    fun editLoadsThePoiAndAnEmptyNameIsRefused() {
        ManageRunner.login(server.baseUrl)
        val summary = ManageRunner.open("3193", "AddPoiTag")
        ManageRunner.tapRow(summary, "Warehouse North")
        val edit = AppRunner.next() as AddPOIActivity
        // The form is filled in after the activity starts, so the name, type and company are each
        // waited on; the tolerance is read once the name has appeared.
        assertTrue(AppRunner.waitUntil { edit.binding.rdEtName.getValueText() == "Warehouse North" })
        assertEquals("300", edit.binding.rdEtTolerance.getValueText())
        assertTrue(AppRunner.waitUntil { edit.binding.rdTvPOIType.valueText == "Warehouse" })
        assertTrue(AppRunner.waitUntil { edit.binding.rdTvCompany.valueText == "Demo Logistics" })
        // A name that is only a space must count as empty, so the save is refused and the screen
        // stays open.
        edit.binding.rdEtName.setValueText(" ")
        ManageRunner.click(edit, "Save")
        assertEquals(edit.getString(R.string.name_validation_message), ManageRunner.toast())
        assertTrue(!edit.isFinishing)
    }

    @Test
    fun savingAnEditWithoutRetypingKeepsTheDescription() {
        fun call(q: String) = java.net.URL(server.baseUrl + "mobileservice?method=" + q).readText()
        // Gives POI 2 a description that the edit form is never made to retype.
        call("addPOIData&Mode=update&PoiId=2&PlaceName=Fuel+Station+SG+Road&Latitude=23.27&Longitude=72.8794&PoiTypeId=2&Tolerance=150&Description=Open+all+night")
        ManageRunner.login(server.baseUrl)
        ManageRunner.tapRow(ManageRunner.open("3193", "AddPoiTag"), "Fuel Station SG Road")
        val edit = AppRunner.next() as AddPOIActivity
        assertTrue(AppRunner.waitUntil { edit.binding.rdTvPOIType.valueText == "Fuel Station" })
        assertTrue(AppRunner.waitUntil { edit.binding.rdTvCompany.valueText == "Demo Logistics" })
        ManageRunner.click(edit, "Save")
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { edit.isFinishing })
        // Reading POI 2 back shows that a save without retyping sent the stored description again
        // rather than clearing it.
        assertTrue(call("getPOIData&PoiId=2").contains("Open all night"))
    }
}
