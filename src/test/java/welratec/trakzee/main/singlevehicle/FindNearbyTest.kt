package welratec.trakzee.main.singlevehicle

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.findnearby.FindNearByActivity
import welratec.trakzee.main.findnearby.FindNearByFragment
import welratec.trakzee.osmmap.OsmClusterRender
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.viewmodel.MainViewModel

/** Job: find places or vehicles near one, opened from the one-vehicle screen's Find Near By action; a route the routing service cannot give shows its error. */
@RunWith(RobolectricTestRunner::class)
class FindNearbyTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /** Opens Find Near By from the one-vehicle screen of the bike (vehicle 4), whose neighbour, the bus, stands 4.9 km away. */
    private fun openFromTheVehicle(): FindNearByActivity {
        AppRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig() // the tooltip rights the home shell loads at start
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
        val one = AppRunner.launch(SingleVehicleActivity::class.java, Intent(AppRunner.app, SingleVehicleActivity::class.java)
            .putExtra("openTooltipModel", LiveTrackingModel().apply { vehicleId = 4; vehicleNumber = "GJ01GH3456"; vehicletype = "Bike"; vehiclestatus = "INACTIVE" }))
        // the tooltip's "Find Near By" location action
        val options = one.findViewById<RecyclerView>(R.id.rvLocationOptions)
        assertTrue(AppRunner.waitUntil { options.childCount > 0 })
        options.getChildAt(0).performClick()
        return AppRunner.next() as FindNearByActivity
    }

    /** The markers of the near-by layer, once [count] are on the map. */
    private fun markers(a: FindNearByActivity, count: Int): List<Marker> {
        val map = (a.supportFragmentManager.findFragmentById(R.id.container) as FindNearByFragment).mapProviderView as MapView
        assertTrue(AppRunner.waitUntil { map.overlays.filterIsInstance<OsmClusterRender>().sumOf { it.items.size } == count })
        return map.overlays.filterIsInstance<OsmClusterRender>().flatMap { it.items }
    }

    @Test
    fun showsTheObjectsAndPOIsWithinTheRadius() {
        val a = openFromTheVehicle()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is FindNearByFragment)
        val tabs = a.findViewById<TabLayout>(R.id.tabFindNearBy)
        assertTrue(AppRunner.waitUntil(5000) { tabs.tabCount == 3 })
        // the Object tab at 5 km: the bus (getFindNearByData), the bike itself left out
        assertEquals(GeoPoint(22.99, 72.6), markers(a, 1).single().position)
        // turned by the heading the bus came to its stop with, 215° (south-west); an osmdroid marker turns anticlockwise
        assertEquals(360f - 215f, markers(a, 1).single().rotation, 0.5f)
        // the Address tab: every POI within 5 km, Head Office (getPOIInRange)
        tabs.getTabAt(1)!!.select()
        assertEquals(GeoPoint(23.0225, 72.5714), markers(a, 1).single().position)
        // the POI tab: the first type (Office) within 5 km, Head Office (getPOIByCategory), once
        tabs.getTabAt(2)!!.select()
        assertEquals(GeoPoint(23.0225, 72.5714), markers(a, 1).single().position)
    }

    @Test
    fun aRouteTheRoutingServiceCannotGiveShowsItsError() {
        val a = openFromTheVehicle()
        val map = (a.supportFragmentManager.findFragmentById(R.id.container) as FindNearByFragment).mapProviderView as MapView
        val bus = markers(a, 1).single()
        // a tap on the bus's marker asks the routing service (yournavigation.org, unreachable here) for directions
        val layer = map.overlays.filterIsInstance<OsmClusterRender>().first()
        layer.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)), map, false)
        val px = map.projection.toPixels(bus.position, null)
        val t = SystemClock.uptimeMillis()
        assertTrue(layer.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px.x.toFloat(), px.y.toFloat(), 0), map))
        assertTrue(AppRunner.waitUntil { ShadowToast.getTextOfLatestToast()?.contains("yournavigation.org") == true })
    }
}
