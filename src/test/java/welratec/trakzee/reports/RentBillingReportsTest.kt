package welratec.trakzee.reports

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.roomdatabase.AppDatabase

/** Job "object expiry report": opened from ReportActivity as the drawer does, it lists the expired vehicle the home screen fetched. */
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

    @Test
    fun objectExpiryListsTheExpiredVehicleTheHomeScreenFetched() {
        AppDatabase::class.java.getDeclaredField("SINGLETON_INSTANCE").apply { isAccessible = true }.set(null, null)
        AppRunner.logIn(server.baseUrl)
        val (a, f) = open("0000", "expiryObjectTag")
        val expiry = java.text.SimpleDateFormat("dd-MM-yyyy").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(System.currentTimeMillis() - 5 * 86400000L)
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil { rows(f) > 0 && AppRunner.texts(a).containsAll(listOf("GJ01LM2468", expiry, "Expired")) })
    }
}
