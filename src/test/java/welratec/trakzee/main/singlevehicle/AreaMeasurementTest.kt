package welratec.trakzee.main.singlevehicle

import android.view.View
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.AreaMeasurementActivity

/** Job: measure an area on the map (AreaMeasurementActivity, opened without extras from the live map's ruler button). */
@RunWith(RobolectricTestRunner::class)
class AreaMeasurementTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun tapsOutAShapeAndReadsItsAreaUndoAndClear() {
        AppRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        Constants.playbackPath.clear()
        val a = AppRunner.launch(AreaMeasurementActivity::class.java)
        val map = AppRunner.find(a.findViewById(R.id.mapContainer), MapView::class.java)!!
        assertTrue(AppRunner.waitUntil(3000) { map.overlays.any { it is MapEventsOverlay } })
        val taps = MapEventsOverlay::class.java.getDeclaredField("mReceiver").apply { isAccessible = true }
            .get(map.overlays.first { it is MapEventsOverlay }) as org.osmdroid.events.MapEventsReceiver
        val area = a.findViewById<TextView>(R.id.tvArea)
        assertEquals("Area: 0.000 sq km (0 sq m)   Perimeter: 0.000 km", area.text.toString())
        // three corners of a right triangle, legs of 0.01 degree (about 1.11 km and 1.02 km at 23 N)
        for (p in listOf(GeoPoint(23.0, 72.5), GeoPoint(23.01, 72.5), GeoPoint(23.0, 72.51))) taps.singleTapConfirmedHelper(p)
        val km2 = Regex("Area: ([0-9.]+) sq km").find(area.text)!!.groupValues[1].toDouble()
        assertEquals(area.text.toString(), 0.566, km2, 0.01)
        assertTrue(map.overlays.any { it is Polyline })
        a.findViewById<View>(R.id.btnUndo).performClick() // back to one line: no area, its length only
        assertTrue(area.text.toString(), area.text.startsWith("Area: 0.000 sq km (0 sq m)   Perimeter: 1.11"))
        a.findViewById<View>(R.id.btnClear).performClick()
        assertEquals("Area: 0.000 sq km (0 sq m)   Perimeter: 0.000 km", area.text.toString())
        assertTrue(map.overlays.none { it is Polyline })
    }
}
