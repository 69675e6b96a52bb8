/*
 * Adds a circular geofence and follows it through the summary, the edit screen and the live map
 * tab of BottomNavigationActivity. ManageRunner.tapMap places the circle through the map's tap
 * overlay. The radius is checked on each map by the latitude span of the drawn Polygon. A save
 * with nothing drawn must be refused first. The fixed screen qualifiers give the live map a
 * phone-sized window.
 */
package welratec.trakzee.reports.manage

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.fragment.LiveTracking
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.reports.addgeofence.AddGeofenceActivity

/** Job: add a geofence from the geofence summary (3194): a circle tapped on the osmdroid map, saved, read back by the summary,
 * reopened at its radius and drawn at it on the live map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's width, for the live map (as LiveTrackingTest)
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
        // The add menu item opens AddGeofenceActivity, which AppRunner.next picks up.
        shadowOf(summary).clickMenuItem(R.id.menu_add)
        val add = AppRunner.next() as AddGeofenceActivity
        assertTrue(ManageRunner.shows(add, "Demo Logistics"))
        add.binding.rdEtGeofenceName.setValueText("North Yard")
        shadowOf(add).clickMenuItem(R.id.menu_save) // nothing drawn yet
        assertEquals(add.getString(R.string.please_draw_geofence), ManageRunner.toast())

        // A single tap at this point is what gives the screen a shape to save.
        ManageRunner.tapMap(add, 23.06, 72.58)
        shadowOf(add).clickMenuItem(R.id.menu_save)
        assertTrue("not saved: ${ManageRunner.toast()}", AppRunner.waitUntil { add.isFinishing })
        // The success toast is read after the screen finishes, so it is the last toast shown.
        assertEquals(add.getString(R.string.geofence_added_successfully), ManageRunner.toast())

        val summary2 = ManageRunner.open("3194", "GeoFenceTag")
        assertTrue(ManageRunner.shows(summary2, "North Yard"))

        // a tap draws a 10 m circle: its edit screen reopens it at 10 m (latitude span 2 x 10 m)
        fun span(map: MapView) = map.overlays.filterIsInstance<Polygon>().single().bounds.latitudeSpan
        ManageRunner.tapRow(summary2, "North Yard")
        val edit = AppRunner.next() as AddGeofenceActivity
        val editMap = edit.getMapProviderView() as MapView
        assertTrue("not redrawn", AppRunner.waitUntil { editMap.overlays.any { it is Polygon } })
        // Two times 10 m is 20 m. At roughly 111 km per degree of latitude, 20 m gives about
        // 0.00018 degrees. The delta of 0.00002 absorbs the polygon's approximation of the circle.
        assertEquals(0.00018, span(editMap), 0.00002)
        // The edit screen is closed before the home screen is launched.
        edit.finish()

        // ticked in the live map's settings, it is drawn at 10 m too
        SessionHelper.getInstance(AppRunner.app).setStartUpScreen("2032")
        // The start-up screen is set both in the shared SessionHelper instance and in a new one,
        // so 2032 is read whichever session object the home screen uses.
        SessionHelper(AppRunner.app).setStartUpScreen("2032")
        val home = AppRunner.launch(BottomNavigationActivity::class.java)
        // The live tab is a child fragment of the home's first fragment; first throws if there is
        // none.
        val tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first() as LiveTracking
        // The test waits for the vehicle count so that the map settings have loaded data to list.
        assertTrue("no vehicles", AppRunner.waitUntil { tab.binding.tvCount.text == "6" })
        // The toolbar root is cast to reach its menu. After menu_more, mapSettingsDialog is
        // expected to be set.
        home.binding.toolbar.root.let { it as androidx.appcompat.widget.Toolbar }.menu.performIdentifierAction(R.id.menu_more, 0)
        val dialog = tab.mapSettingsDialog!!.window!!.decorView
        assertTrue("no geofence rows", AppRunner.waitUntil { AppRunner.findText(dialog, "North Yard") != null })
        (AppRunner.findText(dialog, "North Yard")!!.parent as android.view.View).performClick()
        AppRunner.findText(dialog, "Apply")!!.performClick()
        val liveMap = tab.mapProviderView as MapView
        assertTrue("not drawn", AppRunner.waitUntil { liveMap.overlays.any { it is Polygon } })
        assertEquals(0.00018, span(liveMap), 0.00002)
    }
}
