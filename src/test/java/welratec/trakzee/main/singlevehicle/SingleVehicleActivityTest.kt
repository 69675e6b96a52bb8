/*
 * Opens one vehicle's screen under Robolectric against one local test server the class shares,
 * with OpenStreetMap selected and the tooltip widget rights already loaded. Each test launches
 * SingleVehicleActivity with a LiveTrackingModel for vehicle 1, waits for the tooltip to fill, and
 * then checks one feature. The features are the map marker and location, rebuilding the tooltip
 * cards, reordering widgets through the arrangement editor and the server, and playback over a
 * date range picked in a dialog. Results of started activities are passed back by hand, since
 * Robolectric does not run those activities.
 */
package welratec.trakzee.main.singlevehicle

import android.content.Intent
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.adapter.TooltipWidgetArrangementAdapter
import welratec.trakzee.main.tooltip.TooltipWidgetArrangement
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.CustomizeTooltip
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter
import java.util.Calendar

/** Job: open one vehicle (SingleVehicleActivity with openTooltipModel): its tooltip widgets (getTrackingWidgets) on the osmdroid map;
 * its Playback action opens on today's range and plays the vehicle's route back over a range picked in the playback's date dialog. */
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
        AppRunner.login(server.baseUrl)
        // Both the shared instance and a freshly made one are set, so the map choice is in place
        // whichever instance the screens read.
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM) // the map setting: OpenStreetMap
        // the tooltip widget rights the home shell loads at start
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig()
        // Tests start only once the rights are stored in the session.
        AppRunner.waitUntil { SessionHelper.getInstance(AppRunner.app).tooltipWidgetRights.isNotEmpty() }
    }

    @Test
    fun opensTheVehicleWithItsTooltip() {
        val model = LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }
        val a = AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
        // the vehicle-info widget: driver and location from getTrackingWidgets
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { AppRunner.texts(a).contains("Ramesh Patel") })
        val where = a.findViewById<android.widget.TextView>(welratec.trakzee.R.id.tvVehicleLocation).text.toString()
        // The location must be real text, neither blank nor the -- placeholder, and its view must
        // be on screen.
        assertTrue("location '$where'", where.isNotBlank() && where != "--" && a.findViewById<android.view.View>(welratec.trakzee.R.id.tvVehicleLocation).isShown)
        // the vehicle's marker on the osmdroid map
        val map = a.findViewById<android.view.ViewGroup>(welratec.trakzee.R.id.mapContainer).let { AppRunner.find(it, MapView::class.java) }
        assertTrue(AppRunner.waitUntil(3000) { map!!.overlays.any { it is Marker } })
        // turned to the tooltip's heading, the car's last two track rows: 317° (north-west); an osmdroid marker turns anticlockwise
        assertEquals(360f - 317f, map!!.overlays.filterIsInstance<Marker>().first().rotation, 0.5f)
    }

    @Test
    fun tooltipCardsSetRightAfterRemovingAllStayShown() {
        val model = LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }
        val a = AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
        assertTrue(AppRunner.waitUntil { AppRunner.texts(a).contains("Ramesh Patel") })
        // Reads the tooltip data the screen has already loaded; the cast throws if the view model
        // holds anything but Result.Success.
        val bean = (ViewModelProvider(a)[TooltipViewModel::class.java].mTooltipData.value as Result.Success).data
        val panel = a.binding.layCustomizeTooltip.panelTooltip
        // Taken after the tooltip is filled, as the count the rebuild must reach again.
        val cards = panel.childCount // the vehicle info panel and the cards of the vehicle's widgets
        assertTrue(cards > 1)
        // A second CustomizeTooltip over the same layout removes every widget and sets the same
        // data again; the main looper is idled so posted work is done before counting.
        val tooltip = CustomizeTooltip(a, a.binding.layCustomizeTooltip, false, false)
        tooltip.removeAllWidgets()
        tooltip.setData(bean)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(cards, panel.childCount)
    }

    @Test
    fun reordersTheTooltipWidgetsAndTheServerKeepsTheOrder() {
        val model = LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }
        val a = AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
        fun edit(): Pair<TooltipWidgetArrangement, RecyclerView> {
            shadowOf(a).clickMenuItem(welratec.trakzee.R.id.menu_edit) // the vehicle screen's Edit widget
            val e = AppRunner.next() as TooltipWidgetArrangement
            return e to e.findViewById(welratec.trakzee.R.id.rvWidgetArrangement)
        }
        // Reads only the rows the RecyclerView has laid out, which is why the checks compare just
        // the first three names.
        fun names(list: RecyclerView) = (0 until list.childCount)
            .map { list.getChildAt(it).findViewById<android.widget.TextView>(welratec.trakzee.R.id.tvWidgetName).text.toString() }
        val (e, list) = edit()
        assertEquals(listOf("Vehicle Info", "Address Info", "Camera Info"), names(list).take(3))
        (list.adapter as TooltipWidgetArrangementAdapter).onItemMove(2, 1) // the drag's step: Camera Info above Address Info
        // The condition never holds; the call only lets the list rebind before the names are read
        // again.
        AppRunner.waitUntil(500) { false }
        assertEquals(listOf("Vehicle Info", "Camera Info", "Address Info"), names(list).take(3))
        shadowOf(e).clickMenuItem(welratec.trakzee.R.id.menu_save)
        assertTrue(AppRunner.waitUntil { e.isFinishing })
        // the order as the server now gives it at start, and as the editor shows it from the vehicle screen
        val helper = SessionHelper.getInstance(AppRunner.app).apply { tooltipConfigJson = "" }
        MainViewModel().getTrakzeeToolTipWidgetRightsAndConfig()
        assertTrue(AppRunner.waitUntil { helper.tooltipConfigJson.isNotEmpty() })
        assertEquals(listOf("Vehicle Info", "Camera Info", "Address Info"), names(edit().second).take(3))
    }

    @Test
    fun playbackOfTheVehicleOverARangePickedInItsDateDialog() {
        val model = LiveTrackingModel().apply { vehicleId = 1; vehicleNumber = "GJ01AB1234"; vehicletype = "Car"; vehiclestatus = "RUNNING" }
        val a = AppRunner.launch(SingleVehicleActivity::class.java,
            Intent(AppRunner.app, SingleVehicleActivity::class.java).putExtra("openTooltipModel", model))
        assertTrue(AppRunner.waitUntil { AppRunner.texts(a).contains("Ramesh Patel") })
        shadowOf(a).clickMenuItem(R.id.menu_playback) // the vehicle screen's Playback
        val playback = AppRunner.next() as PlaybackActivity
        assertEquals("GJ01AB1234", playback.findViewById<TextView>(R.id.tvVehicleName).text.toString())
        val date = DateUtility.getFormatDate(SessionHelper.getInstance(AppRunner.app).dateFormat, Calendar.getInstance().time)
        assertEquals(listOf(date, "00:00:00", date), listOf(R.id.tvStartDate, R.id.tvStartTime, R.id.tvEndDate)
            .map { playback.findViewById<TextView>(it).text.toString() }) // today's range, from midnight
        playback.findViewById<View>(R.id.panelStartDate).performClick() // the date picker of the playback
        // The date dialog is started for a result; the test launches ReportDateDialogFilter itself
        // with that intent, since Robolectric does not start it.
        val request = shadowOf(playback).nextStartedActivityForResult
        val picker = AppRunner.launch(ReportDateDialogFilter::class.java, request.intent)
        (AppRunner.findText(picker.window.decorView, "Custom")!!.parent as View).performClick() // its custom range
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val day = AppRunner.find(dialog, DatePicker::class.java)!!
        val today = Calendar.getInstance()
        // Each call sets only the From day; the first Apply leaves the From page and the second
        // confirms the range.
        fun pick(from: Calendar) {
            AppRunner.findText(dialog, "From")!!.performClick()
            day.updateDate(from[Calendar.YEAR], from[Calendar.MONTH], from[Calendar.DAY_OF_MONTH])
            AppRunner.findText(dialog, "Apply")!!.performClick() // on to the end date: now
            AppRunner.findText(dialog, "Apply")!!.performClick()
        }
        // a vehicle's playback spans less than 7 days
        ShadowToast.reset()
        // Eight days back exceeds the 7-day limit, so the tab-separated refusal toast appears and
        // the picker stays open.
        pick((today.clone() as Calendar).apply { add(Calendar.DATE, -8) })
        assertEquals("Date time difference not allowed\t7\tDay", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        val yesterday = (today.clone() as Calendar).apply { add(Calendar.DATE, -1) }
        // One day back is within the limit and closes the picker.
        pick(yesterday) // from yesterday's midnight
        assertTrue(picker.isFinishing)
        // Passes the picker's result code and intent to the playback's pending request, as
        // returning from the picker would.
        shadowOf(playback).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(DateUtility.getFormatDate(SessionHelper.getInstance(AppRunner.app).dateFormat, yesterday.time),
            playback.findViewById<TextView>(R.id.tvStartDate).text.toString())
        val trips = playback.findViewById<RecyclerView>(R.id.rvPlaybackTrips)
        // Trips load for the new range; the test waits until the list has at least one row.
        assertTrue("no playback", AppRunner.waitUntil { (trips.adapter?.itemCount ?: 0) > 0 })
        playback.findViewById<TabLayout>(R.id.tabTripStatus).getTabAt(1)!!.select() // the Trips tab
        AppRunner.waitUntil(500) { false }
        assertTrue(AppRunner.texts(playback).toString(), AppRunner.texts(playback).any { it.startsWith("#1") }) // the day's first trip
    }
}
