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
import welratec.trakzee.reports.addgeofence.AddGeofenceActivity

/** Job: add a geofence from the geofence summary (3194): a circle tapped on the osmdroid map, saved, read back by the summary. */
@RunWith(RobolectricTestRunner::class)
class AddGeofenceTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun drawACircleSaveItAndSeeItInTheSummary() {
        ManageRunner.login(server.baseUrl)
        val summary = ManageRunner.open("3194", "GeoFenceTag")
        assertTrue(ManageRunner.shows(summary, "City Centre"))
        shadowOf(summary).clickMenuItem(R.id.menu_add)
        val add = AppRunner.next() as AddGeofenceActivity
        assertTrue(ManageRunner.shows(add, "Demo Logistics"))
        add.binding.rdEtGeofenceName.setValueText("North Yard")
        shadowOf(add).clickMenuItem(R.id.menu_save) // nothing drawn yet
        assertEquals(add.getString(R.string.please_draw_geofence), ManageRunner.toast())

        ManageRunner.tapMap(add, 23.06, 72.58)
        shadowOf(add).clickMenuItem(R.id.menu_save)
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { add.isFinishing })
        assertEquals(add.getString(R.string.geofence_added_successfully), ManageRunner.toast())

        assertTrue(ManageRunner.shows(ManageRunner.open("3194", "GeoFenceTag"), "North Yard"))
    }
}
