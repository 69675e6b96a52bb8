/*
 * Checks the live tracking tab on the osmdroid map. openTab logs in, writes the map and start-up
 * screen settings through both SessionHelper paths, and launches BottomNavigationActivity. It then
 * takes the LiveTracking fragment from the first child fragment manager and waits for a count of
 * 6. The tests work on the home and tab fields. They count the items held by osmClusterRender, tap
 * a marker at its projected pixel, search through the toolbar's search view, filter by status, and
 * draw a geofence chosen in the map settings dialog.
 */
package welratec.trakzee.fragment.livetracking

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.fragment.LiveTracking
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.reports.ReportRunner

/** Job: live-track the fleet on the osmdroid map (LiveTracking tab, getLiveTrackingData), search, status filter and the geofences
 * ticked in the map settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's width: the map's 200 px margins leave no room on the default 320 px (osmdroid then never returns)
class LiveTrackingTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * Set again by openTab before each test, so no test reuses another's activity or fragment.
     */
    private lateinit var home: BottomNavigationActivity
    private lateinit var tab: LiveTracking

    @Before
    fun openTab() {
        AppRunner.login(server.baseUrl) // the login's map list makes OpenStreetMap the default map
        // the app reads its session both through the shared instance and through fresh ones
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app))) helper.apply {
            setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM) // the map setting: OpenStreetMap
            setStartUpScreen("2032") // the start-up screen setting: live tracking
        }
        home = AppRunner.launch(BottomNavigationActivity::class.java)
        // Takes the first fragment one level down, inside the activity's own fragments. The cast
        // fails if another fragment comes first.
        tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first() as LiveTracking
        // tvCount counts the whole fleet, the expired vehicle included, although only 5 vehicles
        // get markers.
        assertTrue("no vehicles", AppRunner.waitUntil { tab.binding.tvCount.text == "6" })
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(AppRunner.app).nextStartedActivity }.map { it.action ?: it.component?.className }.toList()) // the shell asks for the notification permission, nothing else
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the number of items the OSM cluster renderer holds, one per marked vehicle. It
     * throws a NullPointerException if the renderer was never created.
     */
    private fun markers() = tab.osmClusterRender!!.items.size

    /**
     * Expands the toolbar search, types text, and waits up to 2 s for exactly one suggestion. It
     * then calls the item click listener for position 0 directly. The waits whose condition is
     * always false just run for their full time. Callers must pass text that matches a single
     * vehicle.
     */
    private fun search(text: String) {
        home.binding.toolbar.root.let { it as androidx.appcompat.widget.Toolbar }.menu.findItem(R.id.menu_search).expandActionView()
        val box = home.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        box.setText(text)
        AppRunner.waitUntil(2000) { box.adapter.count == 1 }
        box.showDropDown()
        AppRunner.waitUntil(300) { false }
        box.onItemClickListener.onItemClick(null, null, 0, 0L) // a tap on the only suggestion
        AppRunner.waitUntil(500) { false }
    }

    @Test
    fun showsTheFleetOnTheOsmMapAndSearchOpensAVehicleButNotAnExpiredOne() {
        assertTrue(tab.mapProviderView is MapView)
        assertEquals("5 live vehicles get markers, the expired one none", 5, markers())
        // each marker at its vehicle's position (the bike's last fix in fleet.json); a tap on the bike opens it
        val map = tab.mapProviderView as MapView
        // Distinct positions show that no two vehicles share a marker spot.
        val at = tab.osmClusterRender!!.items.map { it.position }
        assertEquals(at.toString(), 5, at.distinct().size)
        // the car's marker turned by its heading over its last two track rows, 317° (north-west); an osmdroid marker turns anticlockwise
        assertEquals(360f - 317f, tab.osmClusterRender!!.items.single { it.position == GeoPoint(23.235, 72.3644) }.rotation, 0.5f)
        val bike = tab.osmClusterRender!!.items.single { it.position == GeoPoint(23.03, 72.58) }
        map.controller.setZoom(16.0); map.controller.setCenter(bike.position) // zoomed in on the bike, out of the cluster
        // Drawing once gives the map a projection for the new zoom and centre, so toPixels below
        // maps the bike to where its marker is drawn.
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val px = map.projection.toPixels(bike.position, null)
        val t = SystemClock.uptimeMillis()
        // The tap is delivered to the overlays at the bike's pixel. vehicleId 4 in the started
        // intent shows that the bike's marker handled it.
        map.overlayManager.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px.x.toFloat(), px.y.toFloat(), 0), map)
        assertEquals(4, (shadowOf(AppRunner.app).nextStartedActivity.getSerializableExtra("openTooltipModel") as LiveTrackingModel).vehicleId)

        // labels on: the markers are cleared and the fleet is fetched again at once, filling the search list
        tab.binding.btnShowLabel.performClick()
        // markers() returns to 5 only after both the clear and the new fetch have happened.
        assertTrue(AppRunner.waitUntil { markers() == 5 })

        search("GJ01LM")
        // The search for the expired car must show a dialog whose text starts with its number and
        // Expired:, and must start no activity.
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.startsWith("GJ01LM2468\nExpired: ") } }
        assertTrue("no expiry dialog: " + ShadowDialog.getShownDialogs().map { texts(it.window!!.decorView) }, dialog != null)
        assertEquals(null, shadowOf(AppRunner.app).nextStartedActivity)
        dialog!!.dismiss()

        search("GJ01AB")
        val started = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, started.component!!.className)
        assertEquals(1, (started.getSerializableExtra("openTooltipModel") as LiveTrackingModel).vehicleId)
    }

    @Test
    fun statusFilterShowsOnlyVehiclesOfThatStatus() {
        tab.binding.btnStatusFilter.performClick()
        val list = tab.binding.rvObjectStatusFilter
        // Waits the full second for the status list to fill, so that childCount then covers its
        // rows.
        AppRunner.waitUntil(1000) { false }
        val running = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text == "Running" }
        running.performClick()
        AppRunner.waitUntil(1000) { false }
        // There is one running vehicle, so the count, the title and the markers all drop to one.
        assertEquals("1", tab.binding.tvCount.text)
        assertEquals("Running", tab.binding.tvName.text)
        assertEquals(1, markers())
    }

    @Test
    fun geofencesTickedInTheMapSettingsAreDrawn() {
        // menu_more opens the map settings, which the tab keeps as mapSettingsDialog.
        home.binding.toolbar.root.let { it as androidx.appcompat.widget.Toolbar }.menu.performIdentifierAction(R.id.menu_more, 0)
        val dialog = tab.mapSettingsDialog!!.window!!.decorView
        assertTrue("no geofence rows", AppRunner.waitUntil { AppRunner.findText(dialog, "City Centre") != null })
        (AppRunner.findText(dialog, "Depot")!!.parent as View).performClick() // tick the Depot
        AppRunner.findText(dialog, "Apply")!!.performClick()
        val map = tab.mapProviderView as MapView
        assertTrue("not drawn", AppRunner.waitUntil { map.overlays.any { it is Polygon } })
        // only the Depot: a 500 m circle around its centre (fleet.json)
        val fence = map.overlays.filterIsInstance<Polygon>().single().bounds
        assertEquals(23.0225, fence.centerLatitude, 0.0005)
        // 0.009 degrees of latitude is about 1 km, the diameter of a 500 m circle.
        assertEquals(0.009, fence.latitudeSpan, 0.0005)
    }
}
