package welratec.trakzee.reports

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import welratec.trakzee.AppRunner
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.viewmodel.LoginViewModel

/** Logs the demo user in against the stand-in server and opens a report the way the report drawer does. */
object ReportRunner {
    fun login(baseUrl: String) {
        // The app keeps its session and Room database in statics bound to the first test's application; each test
        // has a fresh application and data folder, so both are bound anew (as one process would have them).
        AppDatabase::class.java.getDeclaredField("SINGLETON_INSTANCE").apply { isAccessible = true }.run { (get(null) as AppDatabase?)?.close(); set(null, null) }
        SessionHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SessionHelper.getInstance(AppRunner.app).apply {
            setBaseUrl(baseUrl)
            addFCMToken("test-token")
        }
        MyRetrofit.resetSession()
        val vm = LoginViewModel()
        vm.doLogin("demo", "demo123", Utility(AppRunner.app))
        assertTrue("no login", AppRunner.waitUntil { vm.mLoginData.value != null })
    }

    fun open(screenId: String, tag: String, extra: Intent.() -> Unit = {}): ReportActivity = AppRunner.launch(
        ReportActivity::class.java,
        Intent(AppRunner.app, ReportActivity::class.java).putExtra("screenId", screenId).putExtra("screenTag", tag).apply(extra)
    )

    /** Taps the first row of a report table (its left column takes the taps, as on a device). */
    fun tapFirstRow(root: View) {
        val left = root.findViewById<RecyclerView>(com.welratec.report.R.id.leftViews)
        val row = left.getChildAt(0)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            left.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** The options menu the screen builds (its fragments' items included), as the app bar would show it. */
    fun menu(a: android.app.Activity): android.view.Menu {
        val menu = androidx.appcompat.view.menu.MenuBuilder(a)
        a.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu)
        a.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu)
        return menu
    }
}
