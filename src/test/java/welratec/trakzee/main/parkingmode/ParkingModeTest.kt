/*
 * Tests parking mode on screen 008800, opened through ReportActivity with the tag parkingTag,
 * against a StandInServer shared by the class. Before each test, it logs in, selects the OSM map,
 * and empties the stored list of parked ids. The row helper finds a vehicle's row among the
 * laid-out list rows. serverParking posts getParkingMapObjectData straight to the server and maps
 * each vehicle_id to its is_parking value. One test turns parking on and checks the session, the
 * server and a reopened screen. The other checks that only the vehicles in a violation are marked,
 * including one added later by a broadcast.
 */
package welratec.trakzee.main.parkingmode

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.reports.ReportRunner
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** Job: parking mode (screen 008800, ParkingMapFragment: getParkingMapObjectData, setParking) and its violation view. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's width: the map's 200 px margins leave no room on the default 320 px (osmdroid then never returns)
class ParkingModeTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Before
    fun session() {
        AppRunner.login(server.baseUrl)
        // Clears the stored parked ids on both the shared and a new SessionHelper, so no vehicle
        // starts parked on the device.
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app))) {
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM) // the map setting: OpenStreetMap
            helper.setParkingObjectId(arrayListOf())
        }
    }

    /** The parking list's row of [vehicle], once the server's vehicles are shown. */
    private fun row(a: ReportActivity, vehicle: String): View? {
        // Returns null until the list exists. Only rows that have been laid out are searched.
        val rv = a.findViewById<RecyclerView>(R.id.rvObject) ?: return null
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvVehicleNumber).text.toString() == vehicle }
    }

    /** What the server now holds: vehicle id -> parking mode on. */
    private fun serverParking(): Map<Int, Boolean> = (URL(server.baseUrl + "mobileservice?method=getParkingMapObjectData")
        .openConnection() as HttpURLConnection).run { requestMethod = "POST"; inputStream.bufferedReader().readText() }
        .let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("data") }
        .associate { it.asJsonObject["vehicle_id"].asInt to it.asJsonObject["is_parking"].asBoolean }

    @Test
    fun switchesParkingModeOnForAVehicle() {
        // the settings drawer opens screen 008800 this way
        val a = AppRunner.launch(ReportActivity::class.java, Intent(AppRunner.app, ReportActivity::class.java)
            .putExtra("screenId", "008800").putExtra("screenTag", "parkingTag"))
        // Waits for the server's vehicles to appear, and on failure lists the texts on screen.
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { row(a, "GJ01AB1234") != null })
        // The expired vehicle is left out of the list.
        assertTrue("an expired vehicle is not listed", row(a, "GJ01LM2468") == null)
        ShadowToast.reset()
        row(a, "GJ01AB1234")!!.findViewById<SwitchCompat>(R.id.swParking).performClick()
        // showedToast matches any toast shown since the reset, not only the latest one.
        assertTrue(AppRunner.waitUntil { ShadowToast.showedToast("Parking mode updated") })
        // The session stores the parked id as the string "1".
        assertEquals(setOf("1"), SessionHelper.getInstance(AppRunner.app).parkingObjectId)
        // The server must hold parking on for vehicle 1 alone.
        assertEquals(listOf(1), serverParking().filterValues { it }.keys.toList())
        // opened again, the screen shows which vehicle is parked
        a.finish()
        // A new screen must rebuild the switch states from the stored state.
        val b = AppRunner.launch(ReportActivity::class.java, Intent(AppRunner.app, ReportActivity::class.java)
            .putExtra("screenId", "008800").putExtra("screenTag", "parkingTag"))
        assertTrue(AppRunner.waitUntil { row(b, "GJ01AB1234") != null && row(b, "GJ01CD5678") != null })
        assertTrue(row(b, "GJ01AB1234")!!.findViewById<SwitchCompat>(R.id.swParking).isChecked)
        assertTrue(!row(b, "GJ01CD5678")!!.findViewById<SwitchCompat>(R.id.swParking).isChecked)
    }

    @Test
    fun violationMarksOnlyTheVehiclesThatBrokeParkingMode() {
        // a parking-violation push opens the parking map with the violating vehicles' ids
        val a = AppRunner.launch(ReportActivity::class.java, Intent(AppRunner.app, ReportActivity::class.java)
            .putExtra("isFromViolation", true).putExtra("violationObjectId", intArrayOf(2))
            .putExtra("screenId", "008800").putExtra("screenTag", "parkingTag"))
        // Waits for both rows, so the violation marks can be compared.
        assertTrue(AppRunner.waitUntil { row(a, "GJ01CD5678") != null && row(a, "GJ01AB1234") != null })
        // Only the id passed in violationObjectId, 2, shows the violation mark.
        assertTrue(row(a, "GJ01CD5678")!!.findViewById<View>(R.id.ivViolation).isShown)
        assertTrue(!row(a, "GJ01AB1234")!!.findViewById<View>(R.id.ivViolation).isShown)
        // a later push for another vehicle adds its warning while the screen is open
        a.sendBroadcast(Intent("parkingData").putExtra("parking_vehicle_id", 1))
        assertTrue(AppRunner.waitUntil { row(a, "GJ01AB1234")!!.findViewById<View>(R.id.ivViolation).isShown })
    }
}
