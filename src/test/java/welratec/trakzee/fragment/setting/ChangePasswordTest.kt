package welratec.trakzee.fragment.setting

import android.view.View
import android.widget.EditText
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.base.Result
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.BottomNavigationActivity
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ShellSession
import welratec.trakzee.main.ShellSession.nav
import welratec.trakzee.main.ShellSession.startedIntents
import welratec.trakzee.main.ShellSession.toastAfter
import welratec.trakzee.viewmodel.LoginViewModel

/** Change password from the profile: the server keeps the new password and the user goes back to login; its validation messages. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private fun openChangePassword(user: String, password: String): BottomNavigationActivity {
        val shell = ProfileTest.openProfile(server, user, password)
        shell.findViewById<View>(R.id.view_change_password).performClick()
        // Waits up to three seconds for both the destination and its old-password field. The
        // result is not checked, so a timeout surfaces as a failure in the lookups that follow.
        AppRunner.waitUntil(3000) { nav(shell).currentDestination?.id == R.id.changePasswordFragment && shell.findViewById<View>(R.id.edOldPass) != null }
        return shell
    }

    private fun save(shell: BottomNavigationActivity, old: String, new: String, retype: String): String? {
        shell.findViewById<EditText>(R.id.edOldPass).setText(old)
        shell.findViewById<EditText>(R.id.edNewPass).setText(new)
        shell.findViewById<EditText>(R.id.edRetypePass).setText(retype)
        // Returns the message toastAfter reports for the save click. Each test compares it with
        // the expected success or validation text.
        return toastAfter { shadowOf(shell).clickMenuItem(R.id.menu_save) }
    }

    @Test
    fun newPasswordIsKeptByTheServerAndTheUserLogsInAgain() {
        val shell = openChangePassword("viewer", "viewer123")
        assertEquals(shell.getString(R.string.password_change_successfully), save(shell, "viewer123", "fresh456", "fresh456"))
        // A successful change must send the user to the login screen, detected as a started intent
        // naming LoginActivity.
        assertTrue(AppRunner.waitUntil { startedIntents().any { it.component?.className == LoginActivity::class.java.name } })
        // A fresh view model logs in outside the UI, so a Success result shows the server now
        // accepts the new password.
        val vm = LoginViewModel()
        vm.doLogin("viewer", "fresh456", Utility(AppRunner.app))
        assertTrue(AppRunner.waitUntil { vm.mLoginData.value != null })
        assertTrue("${vm.mLoginData.value}", vm.mLoginData.value is Result.Success)
    }

    @Test
    fun mistakesAreToldAndAWrongOldPasswordIsRefused() {
        val shell = openChangePassword("demo", "demo123")
        // A single space counts as an empty old password.
        assertEquals(shell.getString(R.string.please_enter_old_password), save(shell, " ", "abc123", "abc123"))
        assertEquals(shell.getString(R.string.retype_password_doesn_match), save(shell, "demo123", "abc123", "abc124"))
        // New values that match but contain a space are refused with their own message.
        assertEquals(shell.getString(R.string.space_not_allowed_in_password), save(shell, "demo123", "abc 123", "abc 123"))
        // A wrong old password passes the local checks and is refused with a plain text message,
        // not a string resource.
        assertEquals("Old password is wrong", save(shell, "nope", "abc123", "abc123"))
        // After every refusal the user is still on the change-password destination.
        assertEquals(R.id.changePasswordFragment, nav(shell).currentDestination?.id)
    }
}
