package welratec.trakzee.main

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.ShellSession.helper
import welratec.trakzee.main.ShellSession.nav
import welratec.trakzee.main.ShellSession.openShell
import welratec.trakzee.main.ShellSession.startedIntents
import welratec.trakzee.reports.ReportActivity

/** Main shell: start-up tab from the session, tab switching, the support button and notification extras. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun opensOnTheSavedStartUpTabAndSwitchesTabs() {
        AppRunner.login(server.baseUrl)
        // The start-up value is stored after login and before openShell, so the shell finds it
        // when it opens.
        helper.setStartUpScreen("2347")
        val shell = openShell()
        assertEquals(R.id.objectStatus, nav(shell).currentDestination?.id)

        shell.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.settingDrawerFragment
        // The wait's result is not checked, so the next assert reports a timeout as the wrong
        // destination.
        AppRunner.waitUntil(2000) { nav(shell).currentDestination?.id == R.id.settingDrawerFragment }
        assertEquals(R.id.settingDrawerFragment, nav(shell).currentDestination?.id)
        val drawer = shell.getString(R.string.drawer_3194) // an item the login's screen rights grant
        // The drawer item's text appears only once the settings screen has loaded the login's
        // rights.
        assertTrue(AppRunner.texts(shell).toString(), AppRunner.waitUntil(3000) { AppRunner.texts(shell).contains(drawer) })
        // The support button navigates inside the shell, so the check reads the nav destination
        // rather than a started activity.
        shell.findViewById<android.view.View>(R.id.fab).performClick()
        assertEquals(R.id.supportFragment, nav(shell).currentDestination?.id)
        // The support screen must show the contact mail taken from the login.
        assertTrue(AppRunner.texts(shell).toString(), AppRunner.waitUntil(3000) { AppRunner.texts(shell).contains("support@fleet.example") })
    }

    @Test
    fun notificationExtrasOpenTheirScreens() {
        AppRunner.login(server.baseUrl)
        startedIntents()
        AppRunner.launch(BottomNavigationActivity::class.java,
            Intent(AppRunner.app, BottomNavigationActivity::class.java).putExtra("isAnnouncementFromNotification", true))
        // The announcement extra must start the announcements screen as part of the shell's
        // launch.
        assertTrue(startedIntents().any { it.component?.className == AnnouncementsActivity::class.java.name })
        AppRunner.launch(BottomNavigationActivity::class.java,
            Intent(AppRunner.app, BottomNavigationActivity::class.java).putExtra("isFromReminderNotification", true))
        // The reminder extra opens the report screen, passing 3026 as its screen id extra.
        val report = startedIntents().first { it.component?.className == ReportActivity::class.java.name }
        assertEquals("3026", report.getStringExtra("screenId"))
    }
}
