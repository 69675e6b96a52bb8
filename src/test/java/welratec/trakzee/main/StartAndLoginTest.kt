/*
 * Covers first start, server connection and login under Robolectric, against one local test server
 * shared by the class. Each test starts from a session holding only the server's base URL and a
 * push token. connect and login fill a screen's fields and press its button, and toastAfter
 * returns the toast that a press produces. The first test follows Splash through connection and
 * login into the home shell and then restarts Splash; the others check the routing and each
 * refusal message.
 */
package welratec.trakzee.main

import android.view.View
import android.widget.EditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.AppRunner.launch
import welratec.trakzee.AppRunner.next
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.database.UserLoginDatabase
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.remote.MyRetrofit

/** Start, server connection and login: Splash routes by the session, the activation key saves the server, login opens the home shell, which shows the licence warning and forces the payment screen while unpaid. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    /**
     * A getter, so each use calls SessionHelper.getInstance again instead of keeping one instance.
     */
    private val helper get() = SessionHelper.getInstance(AppRunner.app)

    @Before
    fun freshDevice() {
        // No activation key is stored, which is why Splash opens the connection screen in the
        // first test.
        helper.clearAllDetail()
        helper.setBaseUrl(server.baseUrl)
        helper.addFCMToken("test-token")
        MyRetrofit.resetSession()
    }

    private fun toastAfter(click: () -> Unit): String? {
        ShadowToast.reset()
        click()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun connect(screen: ServerConnectActivity, key: String) {
        screen.findViewById<EditText>(R.id.edActivationKey).setText(key)
        screen.findViewById<View>(R.id.btnConnect).performClick()
    }

    private fun login(screen: LoginActivity, user: String, password: String) {
        screen.findViewById<EditText>(R.id.ed_user_name).setText(user)
        screen.findViewById<EditText>(R.id.ed_password).setText(password)
        screen.findViewById<View>(R.id.btn_login_connect).performClick()
    }

    @Test
    fun splashConnectsWithTheKeyThenLogsInToTheHomeShell() {
        launch(SplashActivity::class.java)
        val connectScreen = next() as ServerConnectActivity
        connect(connectScreen, "DEMO-FLEET-11")
        val loginScreen = next() as LoginActivity
        assertEquals("DEMO-FLEET-11", helper.activationKey)
        assertEquals(server.baseUrl, helper.baseUrl)

        // Remember me is ticked, and the later Splash start expects to skip login.
        loginScreen.findViewById<android.widget.CheckBox>(R.id.ch_remember_me).isChecked = true
        login(loginScreen, "demo", "demo123")
        val home = next()
        assertTrue("login opened $home", home is BottomNavigationActivity)
        assertTrue(helper.checkLogin())
        assertEquals("Your subscription payment is due. Please recharge to continue.",
            home!!.intent.getStringExtra("warningMessage"))
        // The warning must also appear on screen, as a showing dialog whose message contains it.
        assertTrue("no licence warning shown", org.robolectric.shadows.ShadowDialog.getShownDialogs().any {
            it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.contains("Your subscription payment is due") == true
        })
        // Right after the warning, the unpaid account is expected to start PaymentActivity.
        assertTrue("the unpaid account is sent to payment", next() is welratec.trakzee.main.payment.PaymentActivity)
        // The password must be found in UserLoginDatabase for the user, and the spTrack
        // preferences must hold no Password key.
        assertEquals("demo123", UserLoginDatabase(AppRunner.app).userLoginData.single { it.userName == "demo" }.password)
        assertTrue("password kept in the session", !AppRunner.app.getSharedPreferences("spTrack", 0).contains("Password"))
        // the next start goes straight to the home shell
        launch(SplashActivity::class.java)
        assertTrue(AppRunner.waitUntil { shadowOf(AppRunner.app).nextStartedActivity?.component?.className == BottomNavigationActivity::class.java.name })
    }

    @Test
    fun splashOpensLoginWhenConnectedButLoggedOut() {
        helper.addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", server.baseUrl)
        launch(SplashActivity::class.java)
        assertTrue(next() is LoginActivity)
    }

    @Test
    fun wrongKeyAndWrongLoginShowTheMessages() {
        val connectScreen = launch(ServerConnectActivity::class.java)
        // A single space counts as an empty key; NOPE gets the invalid-key message, and neither
        // attempt leaves the device activated.
        assertEquals("Please enter activation key", toastAfter { connect(connectScreen, " ") })
        assertEquals("Invalid activation key", toastAfter { connect(connectScreen, "NOPE") })
        assertTrue(!helper.isActivated())

        // Storing the server detail directly lets the login screen be tested without connecting
        // first.
        helper.addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", server.baseUrl)
        val loginScreen = launch(LoginActivity::class.java)
        assertEquals(loginScreen.getString(R.string.enter_password), toastAfter { login(loginScreen, "demo", "") })
        assertEquals("Invalid user name or password", toastAfter { login(loginScreen, "demo", "bad") })
        assertTrue(!helper.checkLogin())

        loginScreen.findViewById<View>(R.id.tvForgotPassword).performClick()
        val forgot = loginScreen.forgotPasswordDialog
        // Each try rewrites the user name in the same forgot-password dialog and presses Submit
        // inside toastAfter; the dialog must be closed after the accepted name.
        val submit = { name: String -> toastAfter { forgot.findViewById<EditText>(R.id.etUserName)!!.setText(name); forgot.findViewById<View>(R.id.btnSubmit)!!.performClick() } }
        assertEquals(loginScreen.getString(R.string.enter_user_name), submit(""))
        assertEquals("User name not found", submit("ghost"))
        assertEquals("Password is sent to your registered email", submit("demo"))
        assertTrue(!forgot.isShowing)
    }
}
