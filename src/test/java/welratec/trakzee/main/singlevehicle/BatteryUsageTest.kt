package welratec.trakzee.main.singlevehicle

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.google.gson.Gson
import java.io.Serializable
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
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.reports.ReportRunner

/** Job: a vehicle's battery usage (BatteryUsageActivity from the tooltip's battery-usage widget, getBatteryChart). */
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
    fun showsTheWidgetsTotalsAndTheBatteryLevelChart() {
        AppRunner.login(server.baseUrl)
        // the battery-usage widget as getTrackingWidgets sends it
        val widget = Gson().fromJson("""{"category_id": 105, "label": "Battery Usage", "widget_type_id": 3, "widget_type": "chart",
            "widgets": [{"key_item": "running", "label": "Running", "value": "3.5", "unit": "hrs"},
                        {"key_item": "idle", "label": "Idle", "value": "1.0", "unit": "hrs"},
                        {"key_item": "battery_chart", "label": "Usage", "y_label": "Hours",
                         "chart_value": [{"running": "3.5", "idle": "1.0", "date_time": "14-12-2026", "milis": 1797206400000}]}]}""",
            WidgetTooltipData::class.java)
        val a = AppRunner.launch(BatteryUsageActivity::class.java, Intent(AppRunner.app, BatteryUsageActivity::class.java)
            .putExtra("vehicle_id", 1).putExtra("vehicle_number", "GJ01AB1234").putExtra("imeiNo", 356000000000001L)
            .putExtra("tooltipWidgetData", widget as Serializable))
        assertEquals("Battery Usage", a.findViewById<TextView>(R.id.tvWidgetName).text.toString())
        assertEquals("3.5 hrs", a.findViewById<TextView>(R.id.tvRunning).text.toString())
        assertEquals("1.0 hrs", a.findViewById<TextView>(R.id.tvIdle).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.chartBatteryUsage).visibility)

        // today's battery levels: the first sample only opens the series; a gap marks where charging starts
        val chart = a.findViewById<CombinedChart>(R.id.chartBatteryPercent)
        assertTrue(AppRunner.waitUntil { chart.data != null })
        assertEquals("Battery (%)", a.findViewById<TextView>(R.id.tvPercentChartYLabel).text.toString())
        val bars = (chart.data as CombinedData).barData.dataSets[0]
        assertEquals(listOf(65f, 0f, 70f, 90f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
    }
}
