/*
 * Drives two report screens of ReportActivity through ReportRunner against a server started once
 * for the class. It logs in first so the filter lists are present. open returns the activity
 * together with its report fragment, found by tag. tick and apply work the filter dialog that the
 * fragment shows, and rows counts what the fragment has loaded from either its table adapter or
 * its card adapter. The tests wait on rows instead of sleeping for a fixed time, because loading
 * is asynchronous.
 */
package welratec.trakzee.reports

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import welratec.trakzee.viewmodel.MainViewModel

/**
 * Job "view a report" with its object filter: the load chart loads once an object is picked in its filter; the day-wise
 * distance opens with all objects and reloads for those picked.
 */
@RunWith(RobolectricTestRunner::class)
class TyreLoadReportsTest {
    companion object {
        private lateinit var server: StandInServer
        /**
         * One server serves every test of the class, and it is closed after the last one.
         */
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * The fragment is looked up by the same tag the activity was opened with, so the two arguments
     * must match or the cast fails.
     */
    private fun open(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    /**
     * A report shows its data either as a table or as cards, so taking the larger count makes rows
     * work for both. It is 0 while neither adapter exists.
     */
    private fun rows(f: BaseReportFragment<*>) = maxOf(f.mTableAdapter?.getItemData()?.size ?: 0, f.mCardAdapter?.itemCount ?: 0)

    /** Logs in with the company, branch and object lists the home screen loads for the report filters. */
    private fun loginWithFilterLists() {
        AppRunner.login(server.baseUrl)
        // The wait below needs entries 1, 2 and 3 of htFilter to be non-null before any filter
        // dialog can list anything to tick.
        MainViewModel().setFilterData()
        assertTrue(AppRunner.waitUntil { (1..3).all { VTSApplication.getInstance().htFilter[it] != null } })
    }

    /** Ticks [name] on a tab of the filter dialog, as a person taps its row. */
    private fun tick(dialog: Dialog, tab: Int, name: String) {
        // The radio button switches the dialog's tab, which refills the one recyclerFilter list
        // read below.
        dialog.findViewById<RadioButton>(tab).performClick()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)
        // The list is measured and laid out at 1000 by 2000 px so that its row views exist to
        // search. first throws if no laid-out row shows the name.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName).text == name }.performClick()
    }

    /**
     * Triggers the apply item of the dialog's toolbar menu, as a tap on it would.
     */
    private fun apply(dialog: Dialog) = dialog.findViewById<Toolbar>(R.id.panelToolbar).menu.performIdentifierAction(R.id.menu_apply, 0)

    @Test
    fun loadChartDrawsTheLoadOfTheObjectPicked() {
        loginWithFilterLists()
        val (_, f) = open("3547", "load_sensor_chart")
        // a chart is for one object: the filter opens by itself and nothing loads before a pick
        assertTrue(AppRunner.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        tick(dialog, R.id.rbCompany, "Demo Logistics")
        tick(dialog, R.id.rbVehicle, "GJ01CD5678")
        apply(dialog)
        // Nothing loads before apply, so rows above 0 shows that the pick reached the request.
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        // Searches the view tree depth first and returns the first LineChart it meets, or null.
        fun chart(v: View): LineChart? = v as? LineChart ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { chart(g.getChildAt(it)) } }
        val line = chart(f.requireView())!!
        // Each loaded row is one chart point: for example, 12 rows must give 12 entries.
        assertEquals(rows(f), line.data.entryCount)
        assertTrue(line.axisLeft.limitLines.any { it.limit == 9000f }) // the truck's load capacity
    }

    @Test
    fun dayWiseDistanceLoadsForTheObjectsPickedInItsFilter() {
        loginWithFilterLists()
        val (a, f) = open("1936", "day_wise_distance_summary")
        assertTrue(AppRunner.waitUntil { rows(f) > 0 }) // all objects before a pick
        shadowOf(a).clickMenuItem(R.id.menu_filter)
        val dialog = ShadowDialog.getLatestDialog()
        tick(dialog, R.id.rbCompany, "Demo Logistics") // ticks its branch and objects too
        apply(dialog)
        assertTrue(AppRunner.waitUntil { rows(f) > 0 })
        // If the vehicle number never appears, the failure message lists every text on screen.
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { AppRunner.texts(a).contains("GJ01AB1234") })
    }
}
