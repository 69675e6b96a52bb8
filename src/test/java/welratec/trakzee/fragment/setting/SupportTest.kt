package welratec.trakzee.fragment.setting

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.main.ShellSession
import welratec.trakzee.main.ShellSession.nav

/** Support from the profile: call, mail and WhatsApp go to the support contact the login gave; its switch hides the support button;
 * level 2 users get the help-desk page instead. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    @Test
    fun contactsOpenTheDialerMailAndWhatsAppAndTheSwitchHidesTheButton() {
        val shell = ProfileTest.openProfile(server)
        shell.findViewById<View>(R.id.view_support).performClick()
        // Waits for both the destination and its first contact row before any click.
        assertTrue(AppRunner.waitUntil(3000) { nav(shell).currentDestination?.id == R.id.supportFragment && shell.findViewById<View>(R.id.viewMobileClick) != null })
        // Unlike ProfileTest's helper, this one does not wait: the intent must already be recorded
        // when the click returns, or !! fails.
        fun clicked(id: Int): Intent {
            shell.findViewById<View>(id).performClick()
            return ShellSession.nextStarted()!!
        }
        val call = clicked(R.id.viewMobileClick)
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:9000000099", call.dataString)
        // Mail goes through a chooser, so the recipients sit on the wrapped intent.
        val mail = clicked(R.id.viewMailClick).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@fleet.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // WhatsApp opens as a plain web link with the support number as the phone parameter.
        assertEquals("https://api.whatsapp.com/send?phone=9000000099", clicked(R.id.viewWhatsAppClick).dataString)

        val fab = shell.findViewById<View>(R.id.fab)
        // The floating button starts visible, so the switch click below is what hides it.
        assertTrue(fab.visibility == View.VISIBLE)
        shell.findViewById<View>(R.id.switchShowSupport).performClick()
        assertFalse(fab.visibility == View.VISIBLE)
        // The choice is kept in the session helper as well as on the button.
        assertFalse(welratec.trakzee.main.ShellSession.helper.getShowSupportFloatButton())
    }

    @Test
    fun levelTwoUsersGetTheHelpDeskPage() {
        val shell = ProfileTest.openProfile(server, "reseller", "reseller123")
        shell.findViewById<View>(R.id.view_support).performClick()
        // For this login, support navigates to the ticket destination with a web view instead of
        // the contact rows.
        assertTrue(AppRunner.waitUntil(3000) { nav(shell).currentDestination?.id == R.id.supportTicketFragment && shell.findViewById<View>(R.id.wvSupportContact) != null })
        // The shadow exposes the last URL the web view was asked to load.
        assertEquals("https://helpdesk.tracking-vendor.example/knowledge", shadowOf(shell.findViewById<WebView>(R.id.wvSupportContact)).lastLoadedUrl)
    }
}
