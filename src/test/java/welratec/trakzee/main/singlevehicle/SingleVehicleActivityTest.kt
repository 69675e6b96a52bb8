package welratec.trakzee.main.singlevehicle

import android.content.Intent
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.viewmodel.MainViewModel

/** Job: open one vehicle (SingleVehicleActivity with openTooltipModel): its tooltip widgets (getTrackingWidgets) on the osmdroid map. */
@RunWith(RobolectricTestRunner::class)
class SingleVehicleActivityTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun session() {
        ReportRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM) // the map setting: OpenStreetMap
        // the tooltip widget rights the home shell loads at start
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig()
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
    }

    private fun find(v: android.view.View): MapView? = v as? MapView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun opensTheVehicleWithItsTooltip() {
        val model = LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }
        val a = AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
        // the vehicle-info widget: driver and location from getTrackingWidgets
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { AppRunner.texts(a).contains("Ramesh Patel") })
        val where = a.findViewById<android.widget.TextView>(welratec.trakzee.R.id.tvVehicleLocation).text.toString()
        assertTrue("location '$where'", where.isNotBlank() && where != "--" && a.findViewById<android.view.View>(welratec.trakzee.R.id.tvVehicleLocation).isShown)
        // the vehicle's marker on the osmdroid map
        val map = a.findViewById<android.view.ViewGroup>(welratec.trakzee.R.id.mapContainer).let { find(it) }
        assertTrue(AppRunner.waitUntil(3000) { map!!.overlays.any { it is Marker } })
    }
}
