package welratec.trakzee.notification

import android.widget.EditText
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ServerConnectActivity
import welratec.trakzee.remote.MyRetrofit

/** Test helper: a fresh session, then the server connection and login through the app's own screens. */
object Home {
    /** Forgets the session singleton kept from an earlier test's application and points the app at [server]. */
    fun freshSession(server: StandInServer): SessionHelper {
        SessionHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MyRetrofit.resetSession()
        return SessionHelper.getInstance(AppRunner.app).apply {
            setBaseUrl(server.baseUrl)
            addFCMToken("test-token")
        }
    }

    /** A logged-in session through the login call alone, for screens opened directly. */
    fun session(server: StandInServer): SessionHelper {
        val helper = freshSession(server)
        val vm = welratec.trakzee.viewmodel.LoginViewModel()
        vm.doLogin("demo", "demo123", welratec.trakzee.extra.Utility(AppRunner.app))
        check(AppRunner.waitUntil { vm.mLoginData.value != null }) { "no login answer" }
        return helper
    }

    fun logIn(server: StandInServer): BottomNavigationActivity {
        freshSession(server)
        val connect = AppRunner.launch(ServerConnectActivity::class.java)
        connect.findViewById<EditText>(R.id.edActivationKey).setText("DEMO-FLEET-11")
        connect.findViewById<android.view.View>(R.id.btnConnect).performClick()
        val login = AppRunner.next() as LoginActivity
        login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
        login.findViewById<EditText>(R.id.ed_password).setText("demo123")
        login.findViewById<android.view.View>(R.id.btn_login_connect).performClick()
        return AppRunner.next() as BottomNavigationActivity
    }
}
