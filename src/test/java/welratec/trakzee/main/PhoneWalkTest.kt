/*
 * Walks a signed-out user through sign-in and across the home screen's buttons, tabs and dialogs
 * with real touch events on a 360 x 740 dp screen with native graphics, so sizes and positions
 * come from real layout. Every tap goes through touch(), which checks that the view is shown and
 * has a size. touch() then scrolls the view into place and checks that its centre lies inside the
 * root before sending a down-up pair to the root. Outcomes are read from the recorded started
 * intents, the latest dialog or the navigation destination taken from ShellSession. The steps must
 * run in order, since each screen comes from the one before it.
 */
package welratec.trakzee.main

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.ShellSession.nav
import welratec.trakzee.main.ShellSession.startedIntents
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.widget.dashboard.feedback.DashboardFeedback

/** Walks from the launcher by touch on a 360 x 740 dp phone: each control touched has a size, lies on the screen
 *  (after the scrolling a person would do) and answers the touch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PhoneWalkTest {
    /**
     * These overloads touch an id or a view using the activity's decor view as the root.
     */
    private fun touch(screen: Activity, id: Int) = touch(screen.window.decorView, screen.findViewById<View>(id))

    private fun touch(screen: Activity, v: View) = touch(screen.window.decorView, v)

    /**
     * The touch is sent to the root, not to the view, so the hit test reaches whatever lies on top
     * at that point. A covered control therefore fails to answer.
     */
    private fun touch(root: View, v: View) {
        // Names the view by its resource entry for failure messages. A view without an id makes
        // the lookup throw, and then toString is used instead.
        val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.toString())
        assertTrue("$name is not shown", v.isShown)
        assertTrue("$name is ${v.width}x${v.height} px", v.width > 0 && v.height > 0)
        // Asks the ancestors to scroll the whole view into sight at once, as a person would before
        // tapping.
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        // A wait on false that only lets 200 ms pass so the scroll can settle.
        AppRunner.waitUntil(200) { false }
        // These are the window coordinates of the top-left corner, and the centre adds half the
        // size. For example, a 100x40 px view at 20,600 is hit at 70,620.
        val at = IntArray(2).also(v::getLocationInWindow)
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        assertTrue("$name lies off the screen at $x,$y", x in 0f..root.width.toFloat() && y in 0f..root.height.toFloat())
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms later at the same point make a tap, not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppRunner.waitUntil(300) { false }
    }

    /**
     * True if any intent started so far names this class as its component.
     */
    private fun opened(cls: Class<*>) = startedIntents().any { it.component?.className == cls.name }

    @Test
    fun signInTabsListsAndDialogsAnswerTouches() = StandInServer().use { server ->
        AppRunner.setPaid(server.baseUrl)
        SessionHelper(AppRunner.app).setBaseUrl(server.baseUrl)
        AppRunner.launch(SplashActivity::class.java)
        val connect = AppRunner.next() as ServerConnectActivity
        connect.findViewById<EditText>(R.id.edActivationKey).setText("DEMO-FLEET-11")
        touch(connect, R.id.btnConnect)
        val login = AppRunner.next() as LoginActivity

        touch(login, R.id.tvForgotPassword)
        assertTrue("no forgot-password dialog", ShadowDialog.getLatestDialog()?.isShowing == true)
        // Dismissing the dialog keeps it from covering the next control touched.
        ShadowDialog.getLatestDialog().dismiss()
        touch(login, R.id.btnSignUp)
        assertTrue(opened(SignUpActivity::class.java))
        touch(login, R.id.ed_user_name)
        login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
        touch(login, R.id.ed_password)
        login.findViewById<EditText>(R.id.ed_password).setText("demo123")
        touch(login, R.id.btn_login_connect)
        val home = AppRunner.next() as BottomNavigationActivity
        // Gives the home screen 3000 ms to load before its controls are touched.
        AppRunner.waitUntil(3000) { false }

        touch(home, R.id.btnAnnouncement)
        assertTrue(opened(AnnouncementsActivity::class.java))
        touch(home, R.id.btnFeedback)
        assertTrue(opened(DashboardFeedback::class.java))
        touch(home, R.id.btnEditWidget)
        assertTrue(opened(DashboardWidgetEditActivity::class.java))
        touch(home, R.id.btnFilter)
        val filter = ShadowDialog.getLatestDialog()
        assertTrue("no filter dialog", filter.isShowing)
        val toolbar = AppRunner.find(filter.window!!.decorView, Toolbar::class.java)!!
        // The toolbar's first ImageButton is taken as back. The touch uses the dialog's own root
        // because the dialog is a separate window.
        touch(toolbar.rootView, AppRunner.find(toolbar, ImageButton::class.java)!!) // its back button
        assertFalse(filter.isShowing)

        // Each tab must move navigation to the destination with the same id. The tab's entry name
        // serves as the failure message.
        for (tab in listOf(R.id.liveTracking, R.id.objectStatus, R.id.reportDrawerFragment, R.id.settingDrawerFragment)) {
            touch(home, tab)
            assertEquals(home.resources.getResourceEntryName(tab), tab, nav(home).currentDestination?.id)
            if (tab == R.id.reportDrawerFragment) {
                // The report list fills asynchronously, so the entry is waited on before it is
                // touched.
                AppRunner.waitUntil(2000) { AppRunner.findText(home.window.decorView, home.getString(R.string.drawer_1228)) != null }
                touch(home, AppRunner.findText(home.window.decorView, home.getString(R.string.drawer_1228))!!)
                assertTrue(opened(ReportActivity::class.java))
            }
        }
        touch(home, R.id.viewProfile)
        assertEquals(R.id.profileFragment, nav(home).currentDestination?.id)
    }
}
