package welratec.trakzee

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ServerConnectActivity
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.viewmodel.LoginViewModel

/** Drives the app under Robolectric as a person would: opens what it starts, waits for the stand-in server. */
object AppRunner {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    private val launched = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { launched.add(it) }.setup().get()

    /** Ends the screens a test opened, as the end of its process would: their timers and observers stop, so none of
     *  their late answers (to a server since stopped) reaches the next test. Called when the test's application ends. */
    fun closeAll() {
        launched.asReversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
        launched.clear()
    }

    /** Runs the main looper (and so the answers of background calls) until [done] holds, for up to [millis]. */
    fun waitUntil(millis: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits for the next activity the app starts and opens it. */
    fun next(millis: Long = 15000): Activity? {
        var started: Intent? = null
        waitUntil(millis) { shadowOf(app).nextStartedActivity?.also { started = it }?.component != null }
        val intent = started ?: return null
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The texts a person sees on the screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val t = v.text?.toString()?.takeIf { it.isNotBlank() } ?: (v as? EditText)?.hint?.toString()
                if (!t.isNullOrBlank()) out.add(t.trim())
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The first view under [v] (itself included) of class [c]. */
    fun <T : View> find(v: View, c: Class<T>): T? =
        if (c.isInstance(v)) c.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /** The shown text view under [v] whose text is [text]. */
    fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    fun show(activity: Activity) = println("[${activity.javaClass.simpleName}] " + texts(activity).joinToString(" | "))

    /** Forgets the session singleton kept from an earlier test's application and points the app at the stand-in server. */
    fun freshSession(baseUrl: String): SessionHelper {
        SessionHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val helper = SessionHelper.getInstance(app)
        helper.clearAllDetail()
        helper.addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", baseUrl)
        // code that makes its own SessionHelper reads the preferences anew
        SessionHelper(app).addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", baseUrl)
        helper.addFCMToken("test-token")
        MyRetrofit.resetSession()
        return helper
    }

    /** The test's own call of the stand-in's test-only `__setPaid`: billing answers paid from then on (it starts unpaid). */
    fun setPaid(baseUrl: String) {
        val c = java.net.URL(baseUrl + "mobileservice?method=__setPaid&paid=true").openConnection() as java.net.HttpURLConnection
        assertTrue(c.inputStream.bufferedReader().readText().contains("\"paid\": true"))
    }

    private var roomApp: Application? = null

    /** Logs [user] in through the app's LoginViewModel, for screens opened directly; waits for the widget rights too.
     *  Unless [paid] is false the test first sets the account paid, so the home shell opens no payment screen. */
    fun login(baseUrl: String, user: String = "demo", password: String = "demo123", paid: Boolean = true): LoginViewModel {
        // The app keeps its Room database in a static bound to the first test's application; each test has a fresh
        // application and data folder, so it is bound anew once a test (as one process would have it).
        if (roomApp !== app) AppDatabase::class.java.getDeclaredField("SINGLETON_INSTANCE").apply { isAccessible = true }.run { (get(null) as AppDatabase?)?.close(); set(null, null) }
        roomApp = app
        if (paid) setPaid(baseUrl)
        freshSession(baseUrl)
        val vm = LoginViewModel()
        vm.doLogin(user, password, Utility(app))
        assertTrue("login did not finish", waitUntil { vm.mUserWidgetRightsData.value != null })
        return vm
    }

    /** Logs the demo user in through the app's screens (server connect first, unless [connect] is false) and opens the home
     *  shell, the account set paid by the test first. */
    fun logIn(baseUrl: String, connect: Boolean = true): BottomNavigationActivity {
        setPaid(baseUrl)
        freshSession(baseUrl)
        val login = if (!connect) launch(LoginActivity::class.java) else launch(ServerConnectActivity::class.java).run {
            findViewById<EditText>(R.id.edActivationKey).setText("DEMO-FLEET-11")
            findViewById<View>(R.id.btnConnect).performClick()
            next() as LoginActivity
        }
        login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
        login.findViewById<EditText>(R.id.ed_password).setText("demo123")
        login.findViewById<View>(R.id.btn_login_connect).performClick()
        val home = next()
        assertTrue("login opened $home", home is BottomNavigationActivity)
        return home as BottomNavigationActivity
    }
}
