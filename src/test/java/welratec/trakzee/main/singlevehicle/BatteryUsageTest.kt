package welratec.trakzee.main.singlevehicle

import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.BatteryUsageActivity

/** Job: a vehicle's battery usage (BatteryUsageActivity from the vehicle screen's battery-usage card, getBatteryChart). */
@RunWith(RobolectricTestRunner::class)
class BatteryUsageTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun showsTheCarsRunningAndIdleHoursAndItsBatteryLevelChart() {
        AppRunner.login(server.baseUrl)
        val a = VehicleScreen.tap(VehicleScreen.open(1, "GJ01AB1234"), "Battery Usage") // the car's battery-usage card
        assertTrue(a is BatteryUsageActivity)
        assertEquals("Battery Usage", a.findViewById<TextView>(R.id.tvWidgetName).text.toString())
        // today's running and idle hours of the car's track, and their bar
        val hours = Regex("\\d+\\.\\d hrs")
        assertTrue(hours.matches(a.findViewById<TextView>(R.id.tvRunning).text))
        assertTrue(hours.matches(a.findViewById<TextView>(R.id.tvIdle).text))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.chartBatteryUsage).visibility)

        // today's battery levels from the first sample on; a gap marks where charging starts
        val chart = a.findViewById<CombinedChart>(R.id.chartBatteryPercent)
        assertTrue(AppRunner.waitUntil { chart.data != null })
        assertEquals("Battery (%)", a.findViewById<TextView>(R.id.tvPercentChartYLabel).text.toString())
        val bars = (chart.data as CombinedData).barData.dataSets[0]
        assertEquals(listOf(80f, 65f, 0f, 70f, 90f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
    }
}
