package welratec.trakzee.main.singlevehicle

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.viewmodel.MainViewModel

/** Job: find places or vehicles near one, opened from the one-vehicle screen's Find Near By action (loading getFindNearByData is not yet checked). */
@RunWith(RobolectricTestRunner::class)
class FindNearbyTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun opensFromTheVehiclesFindNearByAction() {
        ReportRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig() // the tooltip rights the home shell loads at start
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
        val one = AppRunner.launch(SingleVehicleActivity::class.java, Intent(AppRunner.app, SingleVehicleActivity::class.java)
            .putExtra("openTooltipModel", LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }))
        // the tooltip's "Find Near By" location action
        val options = one.findViewById<RecyclerView>(R.id.rvLocationOptions)
        assertTrue(AppRunner.waitUntil { options.childCount > 0 })
        options.getChildAt(0).performClick()
        val a = AppRunner.next() as FindNearByActivity
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is FindNearByFragment)
        val tabs = a.findViewById<TabLayout>(R.id.tabFindNearBy)
        assertTrue(AppRunner.waitUntil(5000) { tabs.tabCount == 3 })
    }
}
