/*
 * Drives the dashboard widget editor end to end. The test logs in and waits for the widgets, taps
 * the edit button, and checks that the tap asks for DashboardWidgetEditActivity for a result. It
 * launches the editor with that same intent, toggles checkboxes found by their text, and saves
 * through the menu. It then passes the editor's result code and intent to home with receiveResult,
 * because the reload it checks afterwards depends on home receiving that result. One server,
 * started in the companion object, serves every test in the class.
 */
package welratec.trakzee.fragment.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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
import welratec.trakzee.main.DashboardWidgetEditActivity

/** Job "customise the dashboard": untick a widget in the editor, save (addModifiedUserDashboardConfig), the dashboard reloads without it. */
@RunWith(RobolectricTestRunner::class)
class DashboardCustomiseTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * Searches depth-first from v for a CheckBox whose text matches exactly and returns the first
     * match in child order, or null if none is in the tree. A null result therefore means the row
     * is not drawn yet.
     */
    private fun box(v: View, text: String): CheckBox? {
        if (v is CheckBox && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) box(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun untickedWidgetLeavesTheDashboardAfterSaving() {
        val home = AppRunner.logIn(server.baseUrl, connect = false)
        assertTrue(AppRunner.waitUntil { "Fleet Idle" in AppRunner.texts(home) && "GJ01AB1234" in AppRunner.texts(home) })
        home.findViewById<View>(R.id.btnEditWidget).performClick()
        // This call removes the request from the queue. Its intent is reused both to launch the
        // editor and as the request key for receiveResult below.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(DashboardWidgetEditActivity::class.java.name, request.intent.component!!.className)
        val edit = AppRunner.launch(DashboardWidgetEditActivity::class.java, request.intent)
        AppRunner.waitUntil(2000) { box(edit.window.decorView, "Fleet Idle") != null }
        assertTrue(listOf("Alerts", "Overspeed", "Inactive Objects").all { box(edit.window.decorView, it)?.isChecked == true }) // granted, so ticked

        box(edit.window.decorView, "Fleet Status")!!.performClick() // widget 1 cannot be unticked
        assertTrue(box(edit.window.decorView, "Fleet Status")!!.isChecked)
        box(edit.window.decorView, "Fleet Idle")!!.performClick()
        assertFalse(box(edit.window.decorView, "Fleet Idle")!!.isChecked)
        shadowOf(edit).clickMenuItem(R.id.menu_save)
        assertTrue(AppRunner.waitUntil { edit.isFinishing })

        // The dashboard reload asserted next only happens once home has received the editor's
        // result.
        shadowOf(home).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertTrue(AppRunner.texts(home).toString(), AppRunner.waitUntil {
            AppRunner.texts(home).let { "Fleet Idle" !in it && "Fleet Usage" in it && "Fleet Status" in it }
        })
    }
}
