package welratec.trakzee.reports

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.BottomNavigationActivity

/** Job "choose a report": the Reports tab lists the reports in the user's rights and a tap opens ReportActivity with its id and tag. */
@RunWith(RobolectricTestRunner::class)
class ReportDrawerTest {
    companion object {
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer() }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @Test
    fun reportsTabListsRightsAndOpensTheChosenReport() {
        AppRunner.login(server.baseUrl)
        val home = AppRunner.launch(BottomNavigationActivity::class.java)
        // The condition never holds, so this works as a fixed pause that lets the home screen
        // start whatever it starts on its own before the queue is drained.
        AppRunner.waitUntil(2000) { false }
        // generateSequence stops at the first null, so this drains every queued start. Each start
        // is mapped to its action, or to its class name when it has no action, so the permission
        // request can be matched.
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(AppRunner.app).nextStartedActivity }.map { it.action ?: it.component?.className }.toList()) // the shell asks for the notification permission, nothing else
        home.findViewById<View>(R.id.reportDrawerFragment).performClick()
        // The failure message holds the shown texts and whether the screen is finishing, so a
        // failed wait shows why the list stayed empty.
        assertTrue(AppRunner.texts(home).toString() + home.isFinishing, AppRunner.waitUntil(5000) { home.findViewById<RecyclerView>(R.id.rvReportDrawer)?.let { it.isShown && it.childCount > 0 } == true })
        val list = home.findViewById<RecyclerView>(R.id.rvReportDrawer)
        val shown = AppRunner.texts(home)
        assertTrue(shown.toString(), shown.contains("Trip Summary") && shown.contains("Stoppage"))
        assertFalse("2891 is not in the demo user's rights", shown.contains("Efficiency Summary"))

        // Only the attached children are searched. first throws if no row's title is Trip Summary.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> v.findViewById<TextView>(R.id.tvTitle)?.text == "Trip Summary" }
        // The click goes to the row's rootView, which takes the taps. The next started activity
        // must then be ReportActivity with screen id 1374 and tag TripTag.
        row.findViewById<View>(R.id.rootView).performClick()
        val started = shadowOf(AppRunner.app).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, started.component?.className)
        assertEquals("1374", started.getStringExtra("screenId"))
        assertEquals("TripTag", started.getStringExtra("screenTag"))
    }
}
