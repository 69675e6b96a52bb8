package welratec.trakzee.reports

import android.widget.ImageView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.reports.adas.ADASDMSDetailActivity
import welratec.trakzee.reports.adas.AdasDmsObjectDetail
import welratec.trakzee.roomdatabase.AppDatabase

/**
 * Jobs "object expiry report" and "view a report" (an ADAS/DMS event's map): object expiry lists what the home screen fetched;
 * an ADAS/DMS object row opens its events, and an event's icon its map. Both opened from ReportActivity as the drawer does.
 */
@RunWith(RobolectricTestRunner::class)
class RentBillingReportsTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private fun open(id: String, tag: String) = ReportRunner.open(id, tag).let { a ->
        a to (a.supportFragmentManager.findFragmentByTag(tag) as BaseReportFragment<*>)
    }

    private fun rows(f: BaseReportFragment<*>) = f.mTableAdapter?.getItemData()?.size ?: 0

    private fun <T : BaseReportDetailActivity<*>> detailOf(id: String, tag: String): T {
        AppRunner.login(server.baseUrl)
        val (_, f) = open(id, tag)
        assertTrue("$id shows no rows", AppRunner.waitUntil { rows(f) > 0 })
        ReportRunner.tapFirstRow(f.binding.panelTableView.fixTableLayout)
        @Suppress("UNCHECKED_CAST") val detail = AppRunner.next() as T
        assertTrue("$id detail shows no rows", AppRunner.waitUntil(30000) { (detail.mTableAdapter?.getItemData()?.size ?: 0) > 0 })
        return detail
    }

    @Test
    fun objectExpiryListsTheExpiredVehicleTheHomeScreenFetched() {
        AppDatabase::class.java.getDeclaredField("SINGLETON_INSTANCE").apply { isAccessible = true }.set(null, null)
        AppRunner.logIn(server.baseUrl)
        val (a, f) = open("0000", "expiryObjectTag")
        val expiry = java.text.SimpleDateFormat("dd-MM-yyyy").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(System.currentTimeMillis() - 5 * 86400000L)
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { rows(f) > 0 && AppRunner.texts(a).containsAll(listOf("GJ01LM2468", expiry, "Expired")) })
    }

    @Test
    fun adasDmsObjectRowOpensItsEventsAndAnEventsIconItsMap() {
        val events = detailOf<AdasDmsObjectDetail>("3363", "object_adas_dms_tag")
        val first = events.mTableAdapter!!.getItemData()[0] as AdasDmsObjectDetailItem
        val row = events.binding.panelTableView.fixTableLayout.binding.recyclerView.getChildAt(0) as android.view.ViewGroup
        (0 until row.childCount).map { row.getChildAt(it).findViewById<ImageView>(android.R.id.icon) }.first { it.isShown }.performClick()
        val map = AppRunner.next() as ADASDMSDetailActivity
        assertTrue(AppRunner.texts(map).toString(), AppRunner.waitUntil(5000) { AppRunner.texts(map).containsAll(listOf(first.location, first.eventTime)) })
    }
}
