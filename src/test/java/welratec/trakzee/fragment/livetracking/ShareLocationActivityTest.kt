package welratec.trakzee.fragment.livetracking

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.ShareLocationActivity
import welratec.trakzee.reports.ReportRunner

/** Job: share the live location of vehicles from the live map's share button (ShareLocationActivity, sendLocationOfMultipleVehicle). */
@RunWith(RobolectricTestRunner::class)
class ShareLocationActivityTest {
    /**
     * One server serves every test in the class. It is created before the first test and closed
     * after the last, so the tests share its state.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null. Children are tried in index order, and a leaf that is not a matching TextView ends its
     * branch.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /**
     * Uses the same depth-first walk to return the first Toolbar, counting the root itself.
     */
    private fun toolbar(v: View): Toolbar? = v as? Toolbar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { toolbar(g.getChildAt(it)) } }

    @Test
    fun sharesAVehiclesLocationOnlyWhenAVehicleIsChosen() {
        AppRunner.login(server.baseUrl)
        val a = AppRunner.launch(ShareLocationActivity::class.java,
            Intent(AppRunner.app, ShareLocationActivity::class.java).putExtra("is_from_multiple_vehicle", true))
        val share = a.findViewById<View>(R.id.btnShareLocation)
        // Resets the toasts so that the latest one can only come from this click.
        ShadowToast.reset()
        share.performClick()
        assertEquals("Please select vehicle", ShadowToast.getTextOfLatestToast())

        // The condition never holds, so this lets the full two seconds pass.
        AppRunner.waitUntil(2000) { false } // the vehicle list arrives
        val vehicle = a.findViewById<ViewGroup>(R.id.rdTvVehicle)
        ((vehicle.getChildAt(0) as ViewGroup).getChildAt(2)).performClick() // the value of the vehicle row
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rvData)
        // Rows are bound asynchronously. If the plate never appears within one second, the next
        // line's !! fails the test.
        AppRunner.waitUntil(1000) { find(rows, "GJ01CD5678") != null }
        var row = find(rows, "GJ01CD5678")!!
        // Climbs from the matched text up to the row that is a direct child of the list, and
        // clicks that row rather than the text.
        while (row.parent !== rows) row = row.parent as View
        row.performClick()
        // The apply action on the dialog's toolbar confirms the chosen vehicle.
        toolbar(dialog.window!!.decorView)!!.menu.performIdentifierAction(R.id.menu_apply, 0)

        a.findViewById<com.welratec.report.detail.componentes.ReportDetailEditText>(R.id.rdEtMinutes).valueEditText!!.setText("30")
        ShadowToast.reset()
        share.performClick()
        val link = a.findViewById<TextView>(R.id.tvShareLink)
        // The failure message carries the latest toast, so an error raised instead of a link shows
        // up in the report.
        assertTrue("no link; toast ${ShadowToast.getTextOfLatestToast()}", AppRunner.waitUntil { link.text.startsWith("http://127.0.0.1/share/") })
        assertTrue(link.isShown)
    }
}
