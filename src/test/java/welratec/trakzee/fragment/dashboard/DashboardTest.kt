package welratec.trakzee.fragment.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter

/** Job "see the dashboard": the widgets of the user's rights filled from their calls; tapping a value opens its table. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun widgetsShowTheirDataAndATapOpensTheTable() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.texts(home).toString(), AppRunner.waitUntil {
            AppRunner.texts(home).let { "Fleet Status" in it && "Fleet Usage" in it && "GJ01AB1234" in it && "Running" in it }
        })
        val texts = AppRunner.texts(home)
        assertEquals("5", texts[texts.indexOf("Total") + 1]) // five live vehicles in the demo fleet
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(AppRunner.app).nextStartedActivity }.map { it.action ?: it.component?.className }.toList()) // the shell asks for the notification permission, nothing else
        (AppRunner.findText(home.window.decorView, "Total")!!.parent as View).performClick()
        val table = AppRunner.next()
        assertEquals(DashboardTableActivity::class.java, table!!.javaClass)
        assertTrue(AppRunner.texts(table).toString(), AppRunner.waitUntil { "GJ01AB1234" in AppRunner.texts(table) })
    }

    @Test
    fun dateFilterReloadsTheWidgetForThePickedRange() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.waitUntil { "Fleet Usage" in AppRunner.texts(home) })
        val usage = home.findViewById<ViewGroup>(R.id.dashboardPanel).getChildAt(1) // arranged after fleet status
        val dateButton = usage.findViewById<TextView>(R.id.btnDateFilter)
        assertEquals("Today", dateButton.text.toString()) // the server's default for the widget
        dateButton.performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(ReportDateDialogFilter::class.java.name, request.intent.component!!.className)
        val dialog = AppRunner.launch(ReportDateDialogFilter::class.java, request.intent)
        AppRunner.waitUntil(2000) { AppRunner.findText(dialog.window.decorView, "Yesterday") != null }
        var row: View = AppRunner.findText(dialog.window.decorView, "Yesterday")!!
        while (row.findViewById<View>(R.id.layDateRangePanel) == null) row = row.parent as View
        row.findViewById<View>(R.id.layDateRangePanel).performClick() // the tapped row
        assertTrue(AppRunner.waitUntil(3000) { dialog.isFinishing })
        shadowOf(home).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        assertEquals("Yesterday", dateButton.text.toString())
        assertTrue(AppRunner.waitUntil { "Total distance" in AppRunner.texts(home) }) // reloaded for the new range
    }
}
