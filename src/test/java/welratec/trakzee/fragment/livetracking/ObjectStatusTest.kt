/*
 * Robolectric tests of the object status screen, opened as the start-up screen against one
 * StandInServer shared by the class. Each test logs in, writes the OSM map provider and screen
 * "2347" through the singleton SessionHelper and through a new instance, launches
 * BottomNavigationActivity and waits for six items. The first test works on the card list: the
 * order, the battery text, and what each kind of tap does (a toast, an expiry dialog, or
 * SingleVehicleActivity with the vehicle as an extra). The second switches to the table view and
 * compares the duration cell with the adapter's item.
 */
package welratec.trakzee.fragment.livetracking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.reports.ReportRunner

/** Job: the object status tab (screen 2347, getObjectStatusOverview): a status card per vehicle; a card opens the vehicle, the
 *  expired vehicle's card its expiry. */
@RunWith(RobolectricTestRunner::class)
class ObjectStatusTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsEveryVehicleRunningFirstAndACardOpensItsVehicleButANoDataOneOnlyToastsAndTheExpiredOneShowsItsExpiry() {
        AppRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app))) helper.apply {
            setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
            setStartUpScreen("2347") // the start-up screen setting: object status
        }
        val home = AppRunner.launch(BottomNavigationActivity::class.java)
        val cards = home.findViewById<RecyclerView>(R.id.rvCardReportData)
        // Looks only at laid-out children, so it returns null for a card that has no view yet.
        fun card(no: String) = (0 until cards.childCount).map { cards.getChildAt(it) }.firstOrNull { no in texts(it) }
        assertTrue(AppRunner.waitUntil { cards.adapter?.itemCount == 6 }) // the five live vehicles and the expired car
        // lay the list out on a tall screen so every card has a view to tap
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 480, 4000)
        assertTrue((0 until cards.childCount).map { texts(cards.getChildAt(it)) }.toString(), card("GJ01AB1234") != null)
        assertEquals("the running vehicle comes first", cards.getChildAt(0), card("GJ01AB1234"))
        assertEquals("90 %", card("GJ01AB1234")!!.findViewById<TextView>(R.id.tvBatteryStatus).text.toString()) // its last battery row (fleet.json)
        // Drains all started activities, so only the permission request may have been started so
        // far.
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(AppRunner.app).nextStartedActivity }.map { it.action ?: it.component?.className }.toList()) // the shell asks for the notification permission, nothing else

        // Resets toasts, so the latest toast below can only come from this tap.
        ShadowToast.reset()
        card("GJ18JK7890")!!.performClick() // a vehicle that never sent data
        // A condition that is never true makes this a plain 500 ms wait for the tap to be handled.
        AppRunner.waitUntil(500) { false }
        assertEquals("No data", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(AppRunner.app).nextStartedActivity)

        // the car expired five days ago (fleet.json): its card says so, and a tap shows its expiry, not the vehicle
        assertEquals("Expired 5 days ago", card("GJ01LM2468")!!.findViewById<TextView>(R.id.tvStatusSince).text.toString())
        card("GJ01LM2468")!!.performClick()
        // The expected date is today in UTC minus five days, in dd-MM-yyyy, after the number and a
        // line break.
        val expiry = "GJ01LM2468\nExpired: " + java.time.LocalDate.now(java.time.ZoneOffset.UTC).minusDays(5)
            .format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        // Picks the last dialog still showing whose text contains the expiry line.
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && expiry in texts(it.window!!.decorView) }
        assertTrue("no expiry dialog: " + ShadowDialog.getShownDialogs().map { texts(it.window!!.decorView) }, dialog != null)
        // The expired card opens only the dialog and starts no vehicle screen.
        assertNull(shadowOf(AppRunner.app).nextStartedActivity)
        dialog!!.dismiss()

        card("GJ01AB1234")!!.performClick()
        val started = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, started.component!!.className)
        // The running card passes its LiveTrackingModel, with vehicleId 1, under
        // "openTooltipModel".
        assertEquals(1, (started.getSerializableExtra("openTooltipModel") as LiveTrackingModel).vehicleId)
    }

    @Test
    fun theTableShowsEachVehiclesDurationAsATimeWithNoSpeedUnit() {
        AppRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app))) helper.apply {
            setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
            setStartUpScreen("2347")
            setDefaultReportViewMode(0) // the table view
        }
        val home = AppRunner.launch(BottomNavigationActivity::class.java)
        val rows = home.findViewById<FixTableLayout>(R.id.fixTableLayout).binding.recyclerView
        assertTrue(AppRunner.waitUntil { rows.adapter?.itemCount == 6 })
        // The 4000 px width lets every column, the duration column included, be laid out as a
        // child.
        rows.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 4000, 2000)
        @Suppress("UNCHECKED_CAST")
        val running = (rows.adapter as BaseTableAdapter<ObjectStatusItem>).getItemAtPosition(0) // the running car, first
        // The column index comes from the title list and is then used as the child index in the
        // row view.
        val column = ObjectStatusItem.alTitleItem.indexOfFirst { it.keyItem == ObjectStatusItem.DURATION }
        val cell = (rows.getChildAt(0) as ViewGroup).getChildAt(column).findViewById<TextView>(android.R.id.text1)
        assertEquals(running.duration, cell.text.toString()) // a time (hh:mm), not followed by the speed unit
    }
}
