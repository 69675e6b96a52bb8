/*
 * Follows nine geofence, POI and address reports through the screens their first row leads to,
 * each described by a Chain. With a detail class, a row tap opens that detail screen, whose row
 * count must equal the summary row's visit count when a counter is given. A detail row then opens
 * the fence map or playback. Without a detail class, a path icon in the row opens playback
 * directly. Every playback start must carry the summary row's vehicle id and a from/to range: the
 * report's own range, or the detail row's times.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.models.AddressWiseItem
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.reports.geofanceaddress.addresswise.AddressWiseDetailActivity
import welratec.trakzee.reports.geofanceaddress.baselocationtrip.BaseLocationDetailActivity
import welratec.trakzee.reports.geofanceaddress.geofencetogeofence.GeofenceToGeofenceDetailActivity
import welratec.trakzee.reports.geofanceaddress.geofencevist.GeofenceVisitDetailActivity
import welratec.trakzee.reports.geofence.GeoFenceMapActivity
import welratec.trakzee.reports.geofence.GeofenceReportDetailActivity
import welratec.trakzee.reports.poisummary.PoiDetailActivity

/**
 * Job "view a report" (summary, detail, map): the geofence and POI reports. A summary row opens the detail rows of the visits it counts; a geofence visit
 * opens the fence on its map, a geofence (or base location) trip the vehicle's playback for the trip's times; the fence
 * travel and geofence trip reports open the vehicle's playback for the report's range from a row's path icon.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceReportChainsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /** A report, the detail screen a row opens (null: its path icon opens playback), the screen a detail row opens, and the visits a row counts. */
    private class Chain(val id: String, val tag: String, val detail: Class<*>?, val last: Class<*>?, val visits: ((Any) -> Int)? = null)

    /**
     * Calls a public getter by reflection, e.g. get("VehicleId") invokes getVehicleId(), so one
     * check covers unrelated row types; getMethod throws NoSuchMethodException when a row lacks
     * the getter.
     */
    private fun Any.get(name: String) = javaClass.getMethod("get$name").invoke(this)

    @Test
    fun aRowOpensItsVisitsAndAVisitOrTripItsMapOrPlayback() {
        AppRunner.login(server.baseUrl)
        /**
         * The visits counters turn each row's count into an Int: visited and getTotalVisit() need
         * toInt(), while noOfVisit and noOfVisitor are used as they are. Chains without a counter
         * skip the count check.
         */
        for (c in listOf(
            Chain("2316", "PoiTag", PoiDetailActivity::class.java, null) { (it as POISummaryItem).visited.toInt() },
            Chain("2317", "GeofenceReportTag", GeofenceReportDetailActivity::class.java, GeoFenceMapActivity::class.java) {
                (it as GeofenceSummaryReportItem).getTotalVisit().toInt()
            },
            Chain("1432", "geofencesummeryTag", GeofenceVisitDetailActivity::class.java, null) { (it as GeofenceVisitSummeryItem).noOfVisit },
            Chain("1230", "addresswisesummeryTag", AddressWiseDetailActivity::class.java, null) { (it as AddressWiseItem).noOfVisitor },
            Chain("2983", "GeofenceToGeoFenceTag", GeofenceToGeofenceDetailActivity::class.java, PlaybackActivity::class.java),
            Chain("3009", "baselocationsummeryTag", BaseLocationDetailActivity::class.java, PlaybackActivity::class.java),
            Chain("2686", "FenceInsideTravelTag", null, PlaybackActivity::class.java),
            Chain("2689", "FenceOutsideTravelTag", null, PlaybackActivity::class.java),
            Chain("2749", "geofencetripsummeryTag", null, PlaybackActivity::class.java),
        )) {
            // The cast throws if the drawer tag finds no report fragment, failing the whole test.
            val f = ReportRunner.open(c.id, c.tag).supportFragmentManager.findFragmentByTag(c.tag) as BaseReportFragment<*>
            assertTrue("${c.id} shows no rows", AppRunner.waitUntil { (f.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
            // The first summary row is kept for the visit count and the vehicle id compared later.
            val row: Any = f.mTableAdapter!!.getItemData()[0]
            // The default range is the report's own from/to calendars in milliseconds; only a trip
            // detail row replaces it.
            var range = f.calFrom.timeInMillis to f.calTo.timeInMillis
            if (c.detail == null) {
                // The recycler's first child holds the first row's cells. Exactly one cell must
                // have a shown android.R.id.icon, since single throws on none or several.
                val cells = f.binding.panelTableView.fixTableLayout.binding.recyclerView.getChildAt(0) as ViewGroup
                (0 until cells.childCount).map { cells.getChildAt(it).findViewById<ImageView>(android.R.id.icon) }.single { it.isShown }.performClick()
            } else {
                ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
                val d = AppRunner.next() as BaseReportDetailActivity<*>
                // The exact class is compared, so a subclass or a sibling detail screen fails.
                assertEquals(c.detail, d.javaClass)
                assertTrue("${c.id} shows no detail rows", AppRunner.waitUntil { (d.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
                // A POI row with visited 3, for example, must open exactly 3 detail rows.
                c.visits?.let { assertEquals("${c.id} visits", it(row), d.mTableAdapter!!.getItemData().size) }
                val item: Any = d.mTableAdapter!!.getItemData()[0]
                // A chain whose last is null ends at the detail screen, and continue skips the
                // playback checks.
                if (c.last == null) continue
                ReportRunner.tapFirstRow(d.binding.panelTableView.fixTableLayout)
                // These detail rows open the fence map instead of playback, so they are checked
                // there and the loop moves on.
                if (item is GeofenceReportDetailItem) { // the fence drawn on the map, the visit's places beside it
                    val map = AppRunner.next() as GeoFenceMapActivity
                    // Both the fence polygon overlay and the row's arrival location text must
                    // appear within the wait.
                    assertTrue("${c.id}: " + AppRunner.texts(map), AppRunner.waitUntil(5000) {
                        AppRunner.find(map.window.decorView, MapView::class.java)?.overlays.orEmpty().any { it is Polygon } && AppRunner.texts(map).contains(item.arrivalLocation)
                    })
                    continue
                }
                // A trip detail row carries its own times, which replace the report range for the
                // playback check.
                range = item.get("FromMillis") as Long to item.get("ToMillis") as Long
            }
            var started: Intent? = null
            // Each poll takes the next started intent off the application's queue and keeps the
            // first non-null one in started.
            assertTrue("${c.id} opens nothing", AppRunner.waitUntil { shadowOf(AppRunner.app).nextStartedActivity?.also { started = it } != null })
            val i = started!!
            assertEquals(PlaybackActivity::class.java.name, i.component?.className)
            // The summary row's vehicle id must match the intent's vehicleId extra, which reads 0
            // when absent; c.id names the failing report.
            assertEquals(c.id, row.get("VehicleId"), i.getIntExtra("vehicleId", 0))
            // Comparing a pair checks from and to together, and missing extras read as 0.
            assertEquals(c.id, range, i.getLongExtra("from", 0) to i.getLongExtra("to", 0))
        }
    }
}
