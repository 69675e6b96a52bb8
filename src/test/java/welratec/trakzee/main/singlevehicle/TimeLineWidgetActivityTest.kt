package welratec.trakzee.main.singlevehicle

import android.content.Intent
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.TimeLineWidgetActivity
import welratec.trakzee.reports.ReportRunner

/** Job: a vehicle's activity timeline (TimeLineWidgetActivity, getTimelineChartData), as the status card's timeline button opens it. */
@RunWith(RobolectricTestRunner::class)
class TimeLineWidgetActivityTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun showsTodaysEvents() {
        AppRunner.login(server.baseUrl)
        for (helper in listOf(SessionHelper.getInstance(AppRunner.app), SessionHelper(AppRunner.app)))
            helper.setSelectedMapProvider(MapProvider.MAP_PROVIDER_OSM)
        val a = AppRunner.launch(TimeLineWidgetActivity::class.java,
            Intent(AppRunner.app, TimeLineWidgetActivity::class.java).putExtra("vehicleId", "1"))
        val today = java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        // today's totals for the vehicle: its distance and durations
        assertTrue(AppRunner.texts(a).toString(), AppRunner.waitUntil {
            AppRunner.texts(a).let { t -> today in t && t.any { Regex("\\d+(\\.\\d+)? km").matches(it) } && t.any { it.endsWith(" hrs") } }
        })
    }
}
