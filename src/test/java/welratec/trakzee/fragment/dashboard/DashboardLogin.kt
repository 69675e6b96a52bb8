package welratec.trakzee.fragment.dashboard

import android.widget.EditText
import org.junit.Assert.assertTrue
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.remote.MyRetrofit

/** Logs the demo user in through the login screen (which stores the widget rights) and opens the home shell it starts. */
fun loginToDashboard(server: StandInServer): BottomNavigationActivity {
    SessionHelper.getInstance(AppRunner.app).apply {
        addServerDetail("DEMO-FLEET-11", "Demo", "127.0.0.1", server.baseUrl)
        addFCMToken("test-token")
    }
    MyRetrofit.resetSession()
    val login = AppRunner.launch(LoginActivity::class.java)
    login.findViewById<EditText>(R.id.ed_user_name).setText("demo")
    login.findViewById<EditText>(R.id.ed_password).setText("demo123")
    login.findViewById<android.view.View>(R.id.btn_login_connect).performClick()
    val home = AppRunner.next()
    assertTrue("login opened $home", home is BottomNavigationActivity)
    return home as BottomNavigationActivity
}
