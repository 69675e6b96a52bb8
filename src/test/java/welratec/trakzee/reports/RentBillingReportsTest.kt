/*
 * Checks the object expiry report, whose rows come from the app's own store rather than a report
 * request. After a fresh database and login, it waits until the home screen has filled the filter
 * lists. It then opens report 0000 and expects the expired vehicle with an expiry date five days
 * back. Finally it narrows the report through its filter dialog to one other vehicle.
 */
package welratec.trakzee.reports

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.roomdatabase.AppDatabase

/** Job "object expiry report": opened from ReportActivity as the drawer does, it lists the expired vehicle the home screen fetched;
 *  its filter shows only the objects picked. */
@RunWith(RobolectricTestRunner::class)
class RentBillingReportsTest {
    /**
     * The server is shared by the class and closed after its last test.
     */
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun open(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    /**
     * Counts table rows only, 0 while the adapter is null.
     */
    private fun rows(f: BaseReportFragment<*>) = f.mTableAdapter?.getItemData()?.size ?: 0

    @Test
    fun objectExpiryListsTheExpiredVehicleTheHomeScreenFetched() {
        // Clearing the private SINGLETON_INSTANCE field by reflection makes the next AppDatabase
        // access build a new instance, so this test does not get one an earlier test in the
        // process left behind.
        AppDatabase::class.java.getDeclaredField("SINGLETON_INSTANCE").apply { isAccessible = true }.set(null, null)
        AppRunner.logIn(server.baseUrl)
        // htFilter entries 1 to 3 must all be non-null before the report opens, since its filter
        // dialog lists them.
        assertTrue(AppRunner.waitUntil { (1..3).all { VTSApplication.getInstance().htFilter[it] != null } }) // the filter lists
        val (a, f) = open("0000", "expiryObjectTag")
        // The expected date is now minus 5 × 86400000 ms (five days), formatted as dd-MM-yyyy in
        // UTC.
        val expiry = java.text.SimpleDateFormat("dd-MM-yyyy").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(System.currentTimeMillis() - 5 * 86400000L)
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { rows(f) > 0 && AppRunner.texts(a).containsAll(listOf("GJ01LM2468", expiry, "Expired")) })
        shadowOf(a).clickMenuItem(R.id.menu_filter) // its filter: the company ticked, its objects unticked but the stopped bus
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)
        // After each tab switch the list is measured and laid out by hand so its rows exist as
        // children; first throws if no row has the wanted name.
        for ((tab, name) in listOf(R.id.rbCompany to "Demo Logistics", R.id.rbVehicle to "All", R.id.rbVehicle to "GJ05EF9012")) {
            dialog.findViewById<View>(tab).performClick()
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName).text == name }.performClick()
        }
        // Apply is triggered through the dialog toolbar's menu action, as a tap on it would.
        dialog.findViewById<Toolbar>(R.id.panelToolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        // Exactly one row must remain, showing the vehicle picked, and the expired vehicle must no
        // longer be listed.
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { rows(f) == 1 && "GJ05EF9012" in AppRunner.texts(a) && "GJ01LM2468" !in AppRunner.texts(a) })
    }
}
