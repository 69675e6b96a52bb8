package welratec.trakzee.reports

import android.widget.ImageView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.reports.adas.ADASDMSDetailActivity
import welratec.trakzee.reports.adas.AdasDmsDriverDetail
import welratec.trakzee.reports.adas.AdasDmsObjectDetail
import welratec.trakzee.reports.alternatorvoltage.AlternatorVoltageDetailActivityNew
import welratec.trakzee.roomdatabase.AppDatabase

/**
 * Issue 16: the rent and billing reports, object expiry (filled by the home screen), the alternator voltage detail and the
 * ADAS/DMS detail chains, each opened from ReportActivity as the drawer does. The account is unpaid: it has debits but
 * no payments, so payment history shows its empty table.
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
    fun rentAndBillingReportsShowTheirRowsAndPaymentHistoryItsEmptyTable() {
        AppRunner.login(server.baseUrl)
        val failed = listOf("2737 rentOverviewTag", "2738 rentTag", "2741 vehicleUtilizationTag", "2450 DebitReportTag").map { it.split(' ') }.filterNot { (id, tag) ->
            open(id, tag).let { (a, f) -> AppRunner.waitUntil(10000) { rows(f) > 0 }.also { a.finish() } }
        }.map { it[0] }
        assertTrue("no rows in $failed", failed.isEmpty())
        // no payment received, so no credit either: the answer hides the loading rows and leaves the table without rows
        for ((id, tag) in listOf("2818" to "Payment", "2459" to "CreditReportTag")) {
            val (_, f) = open(id, tag)
            assertTrue(id, AppRunner.waitUntil { f.mTableAdapter != null && !f.binding.panelShimmer.isShown && f.binding.panelTableView.root.isShown })
            assertEquals(id, 0, rows(f))
        }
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
    fun alternatorVoltageRowOpensItsReadings() {
        val detail = detailOf<AlternatorVoltageDetailActivityNew>("2680", "AlternatorVoltageReportTag")
        assertEquals(14, detail.mTableAdapter!!.getItemData().size)
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(listOf("Alternator voltage", "2600")))
    }

    @Test
    fun adasDmsObjectAndDriverRowsOpenTheirEventsAndAnEventItsMap() {
        val byDriver = detailOf<AdasDmsDriverDetail>("3366", "driver_adas_dms_tag")
        assertTrue(AppRunner.texts(byDriver).toString(), AppRunner.texts(byDriver).contains("Lane departure warning"))
        val events = detailOf<AdasDmsObjectDetail>("3363", "object_adas_dms_tag")
        val first = events.mTableAdapter!!.getItemData()[0] as AdasDmsObjectDetailItem
        val row = events.binding.panelTableView.fixTableLayout.binding.recyclerView.getChildAt(0) as android.view.ViewGroup
        (0 until row.childCount).map { row.getChildAt(it).findViewById<ImageView>(android.R.id.icon) }.first { it.isShown }.performClick()
        val map = AppRunner.next() as ADASDMSDetailActivity
        assertTrue(AppRunner.texts(map).toString(), AppRunner.waitUntil(5000) { AppRunner.texts(map).containsAll(listOf(first.location, first.eventTime)) })
    }
}
