package welratec.trakzee.fragment.setting

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ServerConnectActivity
import welratec.trakzee.main.ShellSession
import welratec.trakzee.main.ShellSession.helper
import welratec.trakzee.main.ShellSession.nav
import welratec.trakzee.main.ShellSession.startedIntents

/** Settings tab and profile: the drawer's profile row, logout (keeps the server), disconnect (forgets it), language change. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()

        /** Logs in, opens the settings tab and its profile row, as a user does. */
        fun openProfile(server: StandInServer, user: String = "demo", password: String = "demo123"): BottomNavigationActivity {
            ShellSession.login(server.baseUrl, user, password)
            val shell = ShellSession.openShell()
            shell.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.settingDrawerFragment
            AppRunner.waitUntil(3000) { shell.findViewById<View>(R.id.viewProfile)?.isShown == true }
            shell.findViewById<View>(R.id.viewProfile).performClick()
            AppRunner.waitUntil(3000) { nav(shell).currentDestination?.id == R.id.profileFragment && shell.findViewById<View>(R.id.view_logout) != null }
            return shell
        }

        fun answerYes() {
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    private fun opened(cls: Class<*>) = AppRunner.waitUntil { startedIntents().any { it.component?.className == cls.name } }

    @Test
    fun logoutKeepsTheServerAndDisconnectForgetsIt() {
        var shell = openProfile(server)
        shell.findViewById<View>(R.id.viewDisconnect).performClick()
        answerYes()
        assertTrue("server connection not opened", opened(ServerConnectActivity::class.java))
        assertFalse(helper.isActivated())

        shell = openProfile(server)
        assertTrue(AppRunner.texts(shell).contains("demo"))
        shell.findViewById<View>(R.id.view_logout).performClick()
        answerYes()
        assertTrue("login not opened", opened(LoginActivity::class.java))
        assertFalse(helper.checkLogin())
        assertEquals("DEMO-FLEET-11", helper.activationKey)
    }

    @Test
    fun chosenStartUpScreenIsSavedAndTheNextStartOpensOnIt() {
        val shell = openProfile(server)
        shell.findViewById<View>(R.id.viewStartup).performClick()
        assertTrue(AppRunner.waitUntil(3000) { shell.findViewById<View>(R.id.rbObjectStatus)?.isShown == true })
        shell.findViewById<View>(R.id.rbObjectStatus).performClick()
        assertTrue(AppRunner.waitUntil { helper.startUpScreen == "2347" })
        assertEquals(R.id.objectStatus, nav(ShellSession.openShell()).currentDestination?.id)
    }

    @Test
    fun chosenLanguageIsKeptOnceTheServerAcceptsIt() {
        val shell = openProfile(server)
        assertEquals("en", helper.appLanguage)
        shell.findViewById<View>(R.id.viewChangeLanguage).performClick()
        assertTrue(AppRunner.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvData) != null })
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvData)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)?.text == "Hindi" }
            .performClick()
        assertTrue(AppRunner.waitUntil { helper.appLanguage == "hi" })
        helper.appLanguage = "en" // the session object outlives this test
    }
}
