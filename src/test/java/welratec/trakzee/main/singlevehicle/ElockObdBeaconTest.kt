/*
 * Robolectric tests drive the one-vehicle tooltip screen of vehicle 2 against a StandInServer that
 * all tests in the class share. Before each test, session() logs in, selects the OSM map provider
 * and waits for the tooltip widget rights. Each test then launches SingleVehicleActivity through
 * openTruck() and reads the screen through rows() and texts(), which flatten each RecyclerView row
 * into one space-joined string of its visible texts. openCard() and enterOtp() act on the screen
 * the way a user would, by tapping a card or filling in the OTP dialog and pressing its positive
 * button.
 */
package welratec.trakzee.main.singlevehicle

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.ElockHistoryActivity
import welratec.trakzee.main.OBDParameterActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.viewmodel.MainViewModel

/** Job: the truck's e-lock (unlock with OTP, history), OBD readings and eye beacons, each opened from its tooltip card. */
@RunWith(RobolectricTestRunner::class)
class ElockObdBeaconTest {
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
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig()
        // The rights request above is asynchronous, so the test blocks until it has stored a
        // non-empty list. The screens launched next then start with the rights already in the
        // session.
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
    }

    private fun openTruck(): SingleVehicleActivity {
        // Vehicle 2 with this number is the truck whose e-lock, OBD and beacon data the assertions
        // below expect from the server.
        val model = LiveTrackingModel().apply { vehicleId = 2; vehicleNumber = "GJ01CD5678"; vehicletype = "Truck"; vehiclestatus = "IDLE" }
        return AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
    }

    /**
     * Returns one string per child the RecyclerView currently holds, so rows that are not laid out
     * are not counted. A missing view gives an empty list instead of failing.
     */
    private fun rows(a: Activity, rv: Int): List<String> = a.findViewById<RecyclerView>(rv)?.let { r ->
        (0 until r.childCount).map { i -> texts(r.getChildAt(i)).joinToString(" ") } } ?: emptyList()

    /**
     * Walks the tree depth-first in child order, keeping only shown, non-blank TextView texts. For
     * example, a row holding "Engine RPM" and "1450 rpm" becomes "Engine RPM 1450 rpm". A view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOfNotNull(v.text.toString().takeIf { v.isShown && it.isNotBlank() })
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** Taps the tooltip's multiple-info card labelled [label] and opens the screen it starts. */
    private fun openCard(a: Activity, label: String): Activity {
        assertTrue(AppRunner.waitUntil { rows(a, R.id.rvMultiInfoWidgetData).any { it.contains(label) } })
        // rows() maps the children in order, so the index it finds is also the child index to
        // click.
        a.findViewById<RecyclerView>(R.id.rvMultiInfoWidgetData).getChildAt(rows(a, R.id.rvMultiInfoWidgetData).indexOfFirst { it.contains(label) }).performClick()
        // The !! fails the test when the tap starts no activity.
        return AppRunner.next()!!
    }

    private fun enterOtp(otp: String) {
        assertTrue(AppRunner.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Local recursive search that returns the first EditText found depth-first, or null.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(dialog.window!!.decorView)!!.setText(otp)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun unlocksTheElockWithTheOtpAndShowsItsHistory() {
        val a = openTruck()
        // A lambda, so that each waitUntil poll reads the view again. If the view is missing, the
        // text is the string "null", which never matches.
        val status = { a.findViewById<TextView>(R.id.tvElockStatus)?.text.toString() }
        assertTrue(AppRunner.waitUntil { status() == "Locked" })
        // today's violation rows of the truck's e-lock (fleet.json), as the e-lock violation report counts them
        assertEquals("4 Violations", a.findViewById<TextView>(R.id.tvElockViolationValue).text.toString())

        a.findViewById<View>(R.id.tvElockUnLock).performClick() // asks the server to send an OTP
        enterOtp("") // nothing typed: the server refuses
        assertTrue(AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Please enter OTP" })

        a.findViewById<View>(R.id.tvElockUnLock).performClick()
        // Waiting for the dialog first makes sure the second OTP request has been sent before the
        // code is read below.
        assertTrue(AppRunner.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Reads the code from the server's __getElockOtp method for vehicle 2, at data.otp.
        val sent = JsonParser.parseString(URL("${server.baseUrl}mobileservice?method=__getElockOtp&vehicle_id=2").readText())
            .asJsonObject["data"].asJsonObject["otp"].asString // the OTP the user got on the mobile
        enterOtp(sent)
        assertTrue(AppRunner.waitUntil { status() == "Unlocked" })
        assertEquals("E-lock unlocked", ShadowToast.getTextOfLatestToast())

        a.findViewById<View>(R.id.ivHistory).performClick()
        val history = AppRunner.next()
        assertTrue(history is ElockHistoryActivity)
        // Four history rows are expected, with the newest first.
        assertTrue(AppRunner.waitUntil { rows(history!!, R.id.rvElockHistory).size == 4 })
        val shown = rows(history!!, R.id.rvElockHistory)
        // The message prints every row when the check fails. Row 0 is the unlock just done, and
        // row 1 is an earlier lock at Warehouse North.
        assertTrue(shown.toString(), shown[0].startsWith("Unlocked ") && shown[1].startsWith("Locked Warehouse North"))
    }

    @Test
    fun showsTheObdReadings() {
        val obd = openCard(openTruck(), "OBD Parameters")
        assertTrue(obd is OBDParameterActivity)
        // A fixed 500 ms pause, because the condition never holds. The exact-list check below then
        // also catches extra or missing rows.
        AppRunner.waitUntil(500) { false }
        assertEquals(listOf("Engine RPM 1450 rpm", "Coolant temperature 88 °C", "Fuel level 63 %"), rows(obd, R.id.rvObdParameter))
    }

    @Test
    fun showsTheLiveBeaconReadings() {
        val beacons = openCard(openTruck(), "Eye Beacon")
        // EyeBeaconLiveData lives in this same package, so it needs no import.
        assertTrue(beacons is EyeBeaconLiveData)
        assertTrue(AppRunner.waitUntil { rows(beacons, R.id.rvBeacon).size == 3 })
        // A "-" stands for a reading the rear-door beacon did not report.
        assertEquals(listOf("Cabin 24.5 °C | 61 % | 88 %", "Cargo 4.2 °C | 75 % | 64 %", "Rear door - | - | 12 %"), rows(beacons, R.id.rvBeacon))
    }
}
