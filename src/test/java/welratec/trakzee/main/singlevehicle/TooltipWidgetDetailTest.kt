package welratec.trakzee.main.singlevehicle

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import welratec.trakzee.main.TooltipWidgetDetailActivity
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.reports.ReportRunner
import welratec.trakzee.reports.adas.AdasDmsObjectDetail

/** Job: a tooltip widget's detail (TooltipWidgetDetailActivity, as the one-vehicle screen opens it): ADAS events per tab, a tap opens their report. */
@RunWith(RobolectricTestRunner::class)
class TooltipWidgetDetailTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private fun rows(rv: RecyclerView): List<String> = (0 until rv.childCount).map { i ->
        val g = rv.getChildAt(i) as ViewGroup
        g.findViewById<TextView>(R.id.tvTitle).text.toString() + "=" + g.findViewById<TextView>(R.id.tvCount).text
    }

    @Test
    fun showsTheWidgetsItemsPerTabAndOpensTheAdasReport() {
        AppRunner.login(server.baseUrl)
        // an ADAS widget as getTrackingWidgets sends it
        val widget = Gson().fromJson("""{"category_id": 96, "label": "ADAS Events", "widget_type_id": 2, "widget_type": "multi_info",
            "sub_widget": [{"sub_widget_id": 1, "label": "Today", "color": ""}, {"sub_widget_id": 2, "label": "Week", "color": "#3F51B5"}],
            "widgets": [{"widget_id": 1, "sub_widget_id": 1, "key_item": "fcw", "label": "Forward collision", "value": "2", "is_clickable": true},
                        {"widget_id": 2, "sub_widget_id": 2, "key_item": "fcw", "label": "Forward collision", "value": "9", "is_clickable": true},
                        {"widget_id": 3, "sub_widget_id": 2, "key_item": "ldw", "label": "Lane departure", "value": "4", "unit": "times", "is_clickable": true}]}""",
            WidgetTooltipData::class.java)
        val a = AppRunner.launch(TooltipWidgetDetailActivity::class.java,
            Intent(AppRunner.app, TooltipWidgetDetailActivity::class.java)
                .putExtra("tooltipWidgetData", widget as Serializable).putExtra("vehicle_id", 1))
        val rv = a.findViewById<RecyclerView>(R.id.rvSubWidgetData)
        AppRunner.waitUntil(500) { false }
        assertEquals("ADAS Events", a.findViewById<TextView>(R.id.tvWidgetName).text.toString())
        assertEquals(listOf("Forward collision=2"), rows(rv)) // the first tab's items
        a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        AppRunner.waitUntil(300) { false }
        assertEquals(listOf("Forward collision=9", "Lane departure=4 times"), rows(rv))

        rv.getChildAt(1).performClick() // an ADAS item opens that vehicle's ADAS event report
        val detail = AppRunner.next()
        assertTrue(detail is AdasDmsObjectDetail)
        assertEquals("ADAS", detail!!.intent.getStringExtra("event_type"))
        assertEquals(1, (detail.intent.getSerializableExtra("adas_dms_object_summary_data") as AdasDmsObjectSummaryItem).vehicleID)
        assertTrue(AppRunner.waitUntil(5000) { (detail as AdasDmsObjectDetail).mEventType == "ADAS" })
    }
}
