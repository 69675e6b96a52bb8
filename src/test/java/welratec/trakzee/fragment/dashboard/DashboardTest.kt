/*
 * End-to-end Robolectric tests of the dashboard against one StandInServer, started for the class
 * and closed after it. The UI tests log in through AppRunner and wait for widget texts. They then
 * tap labels, filters or date buttons and check the dialog, activity or toast that follows. Two
 * tests call DashboardViewModel directly: one points the session at a port with no listener and
 * expects a Result.Error, and one points it at a local HttpServer that records request bodies so
 * the sent from_date can be read. The last test builds a FaultyDeviceWidget alone and draws its
 * chart to read the tooltip marker.
 */
package welratec.trakzee.fragment.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.highlight.Highlight
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import welratec.trakzee.base.Result
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.viewmodel.DashboardViewModel
import welratec.trakzee.widget.dashboard.AlertDashboardWidget
import welratec.trakzee.widget.dashboard.FaultyDeviceWidget
import welratec.trakzee.widget.dashboard.InactiveDevicesWidgets
import welratec.trakzee.widget.dashboard.ObjectAlertCountWidget
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Job "see the dashboard": each widget of the user's rights drawn by its own widget and filled from its call, with no
 *  error; tapping a value opens its table; the dashboard filter's vehicle narrows the fleet status. */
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
        // The failure message is the current screen text, so a timeout shows what was actually on
        // screen.
        assertTrue(AppRunner.texts(home).toString(), AppRunner.waitUntil {
            AppRunner.texts(home).let { "Fleet Status" in it && "Fleet Usage" in it && "GJ01AB1234" in it && "Running" in it }
        })
        val texts = AppRunner.texts(home)
        // The count is the text that directly follows the "Total" label in traversal order.
        assertEquals("5", texts[texts.indexOf("Total") + 1]) // five live vehicles in the demo fleet
        // the granted alerts, overspeed and inactive objects widgets, each from its own call
        val panel = home.findViewById<ViewGroup>(R.id.dashboardPanel)
        // Waits until no widget shows its progress bar, so every widget has finished its own call
        // before the classes and texts are read.
        assertTrue(AppRunner.waitUntil { (0 until panel.childCount).none { panel.getChildAt(it).findViewById<View>(R.id.progressBar)?.isShown == true } })
        val widgets = (0 until panel.childCount).map { panel.getChildAt(it) }
        // The first three panel children are not compared; the widgets checked start at index 3.
        assertEquals(listOf(ObjectAlertCountWidget::class.java, AlertDashboardWidget::class.java, InactiveDevicesWidgets::class.java),
            widgets.drop(3).map { it.javaClass })
        // Unlike AppRunner.texts, this helper ignores visibility and collects every TextView below
        // v.
        fun shown(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } }.orEmpty()
        assertTrue(shown(widgets[3]).toString(), shown(widgets[3]).containsAll(listOf("Alerts", "Overspeed", "1"))) // one overspeed today
        val overspeed = shown(widgets[4])
        assertEquals("Overspeed", overspeed.first())
        // A vehicle's overspeed count is the text right after its number.
        assertEquals("1", overspeed[overspeed.indexOf("GJ01AB1234") + 1])
        assertEquals("0", overspeed[overspeed.indexOf("GJ01CD5678") + 1])
        val inactive = (widgets[5] as InactiveDevicesWidgets).binding.barChart
        // formatterArray holds the bar chart's x-axis labels, one per bar.
        assertEquals(listOf("GJ01GH3456", "GJ18JK7890"), inactive.formatterArray.toList()) // the inactive and no-data vehicles
        assertEquals(2, inactive.data.entryCount)
        assertEquals("Inactive (h)", (widgets[5] as InactiveDevicesWidgets).binding.tvLabelYTitle.text.toString()) // the hours axis
        assertFalse(ShadowToast.showedToast(home.getString(R.string.oops_something_wrong_server)))
        // Drains every started activity until null, using its action or else its class name, so
        // any extra screen would fail the check.
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(AppRunner.app).nextStartedActivity }.map { it.action ?: it.component?.className }.toList()) // the shell asks for the notification permission, nothing else
        (AppRunner.findText(home.window.decorView, "Total")!!.parent as View).performClick()
        val table = AppRunner.next()
        assertEquals(DashboardTableActivity::class.java, table!!.javaClass)
        assertTrue(AppRunner.texts(table).toString(), AppRunner.waitUntil { "GJ01AB1234" in AppRunner.texts(table) })
    }

    @Test
    fun vehicleFilterNarrowsTheFleetStatus() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.waitUntil { "Running" in AppRunner.texts(home) })
        home.findViewById<View>(R.id.btnFilter).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FilterDialog && dialog.isShowing)
        // The filter switches to vehicles and waits until the list has rows before anything is
        // ticked.
        dialog.findViewById<View>(R.id.rbVehicle).performClick()
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerFilter)
        assertTrue(AppRunner.waitUntil { (rows.adapter?.itemCount ?: 0) > 0 })
        for (name in listOf("All", "GJ05EF9012")) { // every vehicle unticked, then the stopped truck ticked
            // The list is laid out again on each pass, since the first click may rebind its rows.
            rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName).text == name }.performClick()
        }
        (dialog.findViewById<View>(R.id.panelToolbar) as Toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        val status = home.findViewById<ViewGroup>(R.id.dashboardPanel).getChildAt(0)
        // The count is the second child of the label's parent view.
        fun count(label: String) = (AppRunner.findText(status, label)!!.parent as ViewGroup).let { (it.getChildAt(1) as TextView).text.toString() }
        assertTrue(AppRunner.texts(home).toString(), AppRunner.waitUntil { AppRunner.findText(status, "Total") != null && count("Total") == "1" })
        assertEquals(listOf("0", "0", "1", "0", "0"), listOf("Running", "Idle", "Stop", "Inactive", "Nodata").map { count(it) }) // the stopped truck alone
        // the inactive objects widget is narrowed too: the stopped truck is not inactive, so it has no bar
        val panel = home.findViewById<ViewGroup>(R.id.dashboardPanel)
        fun inactive() = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<InactiveDevicesWidgets>().singleOrNull()
        // Waits for the widget to redraw with a y-axis title and no bars; the assertion after it
        // does the checking.
        AppRunner.waitUntil { inactive()?.binding?.let { it.tvLabelYTitle.text.isNotEmpty() && it.barChart.formatterArray.isEmpty() } == true }
        assertEquals(emptyList<String>(), inactive()!!.binding.barChart.formatterArray.toList())
        // Empties the started-activity queue so the later assertNull sees only what the tap
        // starts.
        while (shadowOf(AppRunner.app).nextStartedActivity != null) Unit // the permission request the shell starts
        (AppRunner.findText(status, "Running")!!.parent as View).performClick() // a status that counts no vehicle opens no table
        assertNull(shadowOf(AppRunner.app).nextStartedActivity)
        assertEquals(home.getString(R.string.no_data_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dateFilterReloadsTheWidgetForThePickedRange() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.waitUntil { "Fleet Usage" in AppRunner.texts(home) })
        val usage = home.findViewById<ViewGroup>(R.id.dashboardPanel).getChildAt(1) // arranged after fleet status
        val dateButton = usage.findViewById<TextView>(R.id.btnDateFilter)
        assertEquals("Today", dateButton.text.toString()) // the server's default for the widget
        dateButton.performClick()
        // The button starts the date dialog for a result. The test launches that activity itself
        // with the same intent and then passes its result back.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(ReportDateDialogFilter::class.java.name, request.intent.component!!.className)
        val dialog = AppRunner.launch(ReportDateDialogFilter::class.java, request.intent)
        AppRunner.waitUntil(2000) { AppRunner.findText(dialog.window.decorView, "Yesterday") != null }
        var row: View = AppRunner.findText(dialog.window.decorView, "Yesterday")!!
        // Walks up from the "Yesterday" text to the row view that contains the tappable range
        // panel.
        while (row.findViewById<View>(R.id.layDateRangePanel) == null) row = row.parent as View
        row.findViewById<View>(R.id.layDateRangePanel).performClick() // the tapped row
        assertTrue(AppRunner.waitUntil(3000) { dialog.isFinishing })
        // Delivers the dialog's result code and intent to home, as if the dialog had returned,
        // which updates the button and reloads the widget.
        shadowOf(home).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        assertEquals("Yesterday", dateButton.text.toString())
        assertTrue(AppRunner.waitUntil { "Total distance" in AppRunner.texts(home) }) // reloaded for the new range
    }

    @Test
    fun tollTaxWidgetGetsAnErrorWhenTheServerCannotBeReached() {
        // Port 0 gets a free port, and use closes the socket at once, so a connection there is
        // refused.
        val closed = java.net.ServerSocket(0).use { it.localPort } // a port no server listens on
        AppRunner.freshSession("http://127.0.0.1:$closed/")
        val vm = DashboardViewModel()
        vm.getTollTaxWidgetData(1, Calendar.getInstance(), Calendar.getInstance())
        // Waits for the LiveData to get any value, then checks that it is an error.
        assertTrue(AppRunner.waitUntil { vm.mTollTaxData.value != null })
        assertTrue(vm.mTollTaxData.value is Result.Error)
    }

    @Test
    fun topBatteryFaultsAskFromTheFirstDayOfThePreviousMonth() {
        val sent = LinkedBlockingQueue<String>()
        // Binds to a free local port. The handler stores each request body and replies 200 with
        // the two bytes "{}".
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                sent.add(ex.requestBody.readBytes().decodeToString())
                ex.sendResponseHeaders(200, 2)
                ex.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        try {
            AppRunner.freshSession("http://127.0.0.1:${http.address.port}/")
            // The caller's range starts on 15 March 2024 at 00:00:00.000 in the default time zone.
            val from = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15, 0, 0, 0); set(Calendar.MILLISECOND, 0) }
            DashboardViewModel().getTopFaultInBatteryData(1, from, Calendar.getInstance())
            assertTrue(AppRunner.waitUntil { sent.isNotEmpty() })
            // The expected from_date is 1 February 2024 at the same time of day. Working on a
            // clone keeps from unchanged for the check on the next lines.
            val first = (from.clone() as Calendar).apply { set(2024, Calendar.FEBRUARY, 1) }
            assertEquals(first.timeInMillis, JsonParser.parseString(sent.peek()).asJsonObject["from_date"].asLong)
            // Proves the view model did its month arithmetic on its own copy and not on the
            // caller's Calendar.
            assertEquals(15, from[Calendar.DAY_OF_MONTH]) // the caller's date stays
        } finally {
            http.stop(0)
        }
    }

    @Test
    fun faultyDeviceBarShowsItsCountInItsTooltip() {
        val widget = FaultyDeviceWidget(AppRunner.app)
        // One bar labelled "GPS" with value 3.0, so the tooltip should read "3".
        widget.setData(ObjectModeBean().apply {
            chartData = ObjectModeBean.ChartData().apply { chartValue.add(ObjectModeBean.ChartValue().apply { x = "GPS"; y1 = 3.0 }) }
        })
        val chart = widget.binding.barChart
        // The chart needs a real size before a highlight and a draw can place the marker.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 600, 400)
        // Highlights the entry at x 0, y 3 in data set 0, and the true argument calls the
        // selection listener.
        chart.highlightValue(Highlight(0f, 3f, 0), true) // the tapped bar
        // Drawing to a bitmap refreshes the marker view with the highlighted entry before its text
        // is read.
        chart.draw(Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)))
        assertEquals("3", (chart.marker as View).findViewById<TextView>(R.id.tvValue).text.toString())
    }
}
