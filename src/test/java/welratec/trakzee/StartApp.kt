package welratec.trakzee

import android.widget.EditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner.launch
import welratec.trakzee.AppRunner.next
import welratec.trakzee.AppRunner.show
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ServerConnectActivity
import welratec.trakzee.main.SplashActivity

/**
 * The start command (README): runs the app from its launcher against the stand-in server and prints what each
 * screen shows. Not part of the test run (its name matches no test pattern): `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() = StandInServer().use { server ->
        SessionHelper(AppRunner.app).setBaseUrl(server.baseUrl)
        var screen: android.app.Activity? = launch(SplashActivity::class.java).also(::show)
        while (true) {
            screen = next() ?: break
            show(screen)
            when (screen) {
                is ServerConnectActivity -> {
                    screen.findViewById<EditText>(R.id.edActivationKey).setText(System.getProperty("key", "DEMO-FLEET-11"))
                    screen.findViewById<android.view.View>(R.id.btnConnect).performClick()
                }
                is LoginActivity -> {
                    screen.findViewById<EditText>(R.id.ed_user_name).setText(System.getProperty("user", "demo"))
                    screen.findViewById<EditText>(R.id.ed_password).setText(System.getProperty("password", "demo123"))
                    screen.findViewById<android.view.View>(R.id.btn_login_connect).performClick()
                }
            }
        }
        println("[end] no further screen opened")
    }
}
