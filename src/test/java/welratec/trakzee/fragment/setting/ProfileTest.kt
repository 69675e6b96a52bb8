package welratec.trakzee.fragment.setting

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.Utility
import welratec.trakzee.fragment.LiveTrackingWaste
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ServerConnectActivity
import welratec.trakzee.main.ShellSession
import welratec.trakzee.main.ShellSession.helper
import welratec.trakzee.main.ShellSession.nav
import welratec.trakzee.main.ShellSession.startedIntents
import welratec.trakzee.notification.FireBaseMessagingReceiver
import welratec.trakzee.viewmodel.LoginViewModel

/** Settings tab and profile: the drawer's profile row, logout (keeps the server), disconnect (forgets it), language change,
 * about us, privacy policy, share, notification setting, account deletion, application selection. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Besides the per-class server, holds the helpers that the other setting tests reuse.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()

        /** Logs in, opens the settings tab and its profile row, as a user does. */
        fun openProfile(server: StandInServer, user: String = "demo", password: String = "demo123"): BottomNavigationActivity {
            // Every call starts from a fresh login with the given account, so a test can call it
            // again mid-test to get a new shell.
            AppRunner.login(server.baseUrl, user, password)
            val shell = ShellSession.openShell()
            // Setting the selected item reproduces a tap on the settings tab.
            shell.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.settingDrawerFragment
            // Neither wait's result is checked. If the row or destination never appears, the click
            // or the caller's lookups fail instead.
            AppRunner.waitUntil(3000) { shell.findViewById<View>(R.id.viewProfile)?.isShown == true }
            shell.findViewById<View>(R.id.viewProfile).performClick()
            AppRunner.waitUntil(3000) { nav(shell).currentDestination?.id == R.id.profileFragment && shell.findViewById<View>(R.id.view_logout) != null }
            return shell
        }

        fun answerYes() {
            // Takes the last AlertDialog that is still showing, skipping dismissed ones. last
            // throws if none is showing.
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /**
     * Waits for any started intent whose component is the given class and reports whether one
     * came.
     */
    private fun opened(cls: Class<*>) = AppRunner.waitUntil { startedIntents().any { it.component?.className == cls.name } }

    @Test
    fun logoutKeepsTheServerAndDisconnectForgetsIt() {
        // Disconnect goes first: it must open the server connection screen and clear the
        // activation.
        var shell = openProfile(server)
        shell.findViewById<View>(R.id.viewDisconnect).performClick()
        answerYes()
        assertTrue("server connection not opened", opened(ServerConnectActivity::class.java))
        assertFalse(helper.isActivated())

        // A fresh login is needed after disconnecting. Logout must then keep the activation key
        // that this login stored.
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
        // Clicking the object-status option stores 2347. A newly opened shell must then start on
        // the object-status destination.
        assertTrue(AppRunner.waitUntil { helper.startUpScreen == "2347" })
        assertEquals(R.id.objectStatus, nav(ShellSession.openShell()).currentDestination?.id)
    }

    @Test
    fun chosenLanguageIsKeptOnceTheServerAcceptsItAndComesBackAtTheNextLogin() {
        val shell = openProfile(server)
        assertEquals("en", helper.appLanguage)
        shell.findViewById<View>(R.id.viewChangeLanguage).performClick()
        // The language picker is a dialog, so its list is reached through the latest shown dialog.
        assertTrue(AppRunner.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvData) != null })
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvData)
        // Lays the list out by hand so its rows exist as children before they are read.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)?.text == "Hindi" }
            .performClick()
        // The helper changes only after the server accepts the language, so this wait covers the
        // request.
        assertTrue(AppRunner.waitUntil { helper.appLanguage == "hi" })
        AppRunner.login(server.baseUrl) // logged in again from a fresh session, the language comes from the server
        assertEquals("hi", helper.appLanguage)
        helper.appLanguage = "en" // the session object outlives this test
    }

    @Test
    fun aboutUsShowsTheContactsTheServerGives() {
        openProfile(server).findViewById<View>(R.id.view_about_us).performClick()
        // Waits until the dialog shows the server's contact mail, which also confirms it is the
        // about-us sheet.
        assertTrue(AppRunner.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvEmail)?.text.toString() == "support@fleet.example" })
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.findViewById<View>(R.id.aboutUsCard).isShown)
        assertEquals("9000000099", sheet.findViewById<TextView>(R.id.tvMobile).text.toString())
    }

    @Test
    fun privacyPolicyOpensTheServersPageAndShareOffersTheStoreLink() {
        val shell = openProfile(server)
        // Local helper that clicks a row and waits for the next started intent. The !! fails the
        // test if none arrives.
        fun started(id: Int): Intent {
            shell.findViewById<View>(id).performClick()
            var intent: Intent? = null
            AppRunner.waitUntil { ShellSession.nextStarted()?.also { intent = it } != null }
            return intent!!
        }
        // The privacy row opens a page built from the server's base URL.
        assertEquals(server.baseUrl + "privacy", started(R.id.viewPrivacy).dataString)
        // Share goes through a chooser, so the real share intent is the chooser's EXTRA_INTENT.
        val share = started(R.id.viewShareApp).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun notificationSwitchedOffInItsSettingDropsPushes() {
        val shell = openProfile(server)
        shell.findViewById<View>(R.id.viewNotification).performClick()
        // The switch starts checked, so waiting for that state also waits for the screen to load.
        assertTrue(AppRunner.waitUntil(3000) { shell.findViewById<SwitchCompat>(R.id.swNotification)?.isChecked == true })
        shell.findViewById<View>(R.id.swNotification).performClick()
        // The push is delivered straight to a messaging service built by Robolectric, carrying a
        // title and an alert type.
        Robolectric.buildService(FireBaseMessagingReceiver::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("test@fcm").setData(mapOf("title" to "Alert", "alert_type" to "0")).build())
        val shown = shadowOf(AppRunner.app.getSystemService(NotificationManager::class.java)).allNotifications
        // No posted notification may carry the push's title.
        assertTrue(shown.none { shadowOf(it).contentTitle == "Alert" })
    }

    @Test
    fun deletedAccountCannotLogInAgain() {
        val shell = openProfile(server, "viewer", "viewer123")
        val menu = shell.findViewById<Toolbar>(R.id.toolbar).menu
        // The delete action uses the plain item id 1 rather than a resource id. The wait covers it
        // becoming visible.
        assertTrue(AppRunner.waitUntil(3000) { menu.findItem(1)?.isVisible == true })
        // The confirmation is answered inside the toastAfter block, because the toast follows the
        // confirmed deletion.
        assertEquals("Account deleted", ShellSession.toastAfter { menu.performIdentifierAction(1, 0); answerYes() })
        assertTrue("login not opened", opened(LoginActivity::class.java))
        assertFalse(helper.checkLogin())
        val vm = LoginViewModel()
        vm.doLogin("viewer", "viewer123", Utility(AppRunner.app))
        // Logging in with the same credentials must now end in an error.
        assertTrue(AppRunner.waitUntil { vm.mLoginData.value is Result.Error })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's width: the live map's 200 px margins need more than the default 320 px
    fun anotherApplicationIsChosenFromTheProjectsOfTheLogin() {
        val shell = openProfile(server, "reseller", "reseller123")
        assertEquals("trakzee", shell.findViewById<TextView>(R.id.tvSelectedApp).text.toString())
        shell.findViewById<View>(R.id.viewAppSelection).performClick()
        // The reseller login has three projects, so a count of 3 means the list has loaded.
        assertTrue(AppRunner.waitUntil(3000) { shell.findViewById<ListView>(R.id.lvProjects)?.count == 3 })
        val list = shell.findViewById<ListView>(R.id.lvProjects)
        assertEquals(listOf("trakzee", "School", "Waste"), (0 until 3).map { list.getItemAtPosition(it) })
        // Position 2 picks the third project, and the session must then store project id 46.
        list.performItemClick(null, 2, 2)
        assertTrue(AppRunner.waitUntil { helper.selectedProjectId == 46 })
        // the next login starts in the chosen application, whose live tab is the waste jobs' map
        val next = openProfile(server, "reseller", "reseller123")
        assertEquals("Waste", next.findViewById<TextView>(R.id.tvSelectedApp).text.toString())
        next.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.liveTracking
        // The live tab's fragment is looked up in the nav host's child fragment manager, where
        // navigation places it.
        assertTrue(AppRunner.waitUntil(3000) { next.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!.childFragmentManager.fragments.firstOrNull() is LiveTrackingWaste })
    }
}
