package welratec.trakzee.main

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.viewmodel.LoginViewModel

/** Test helper: logs the demo user in through the app's LoginViewModel and opens the home shell as the login does. */
object ShellSession {
    val helper: SessionHelper get() = SessionHelper.getInstance(AppRunner.app)

    fun login(baseUrl: String, user: String = "demo", password: String = "demo123"): LoginViewModel {
        helper.clearAllDetail()
        helper.addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", baseUrl)
        // the shared singleton keeps the first test's preferences; code that makes its own SessionHelper reads this test's
        SessionHelper(AppRunner.app).addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", baseUrl)
        helper.addFCMToken("test-token")
        MyRetrofit.resetSession()
        val vm = LoginViewModel()
        vm.doLogin(user, password, Utility(AppRunner.app))
        assertTrue("login did not finish", AppRunner.waitUntil { vm.mUserWidgetRightsData.value != null })
        return vm
    }

    fun openShell(intent: Intent = Intent(AppRunner.app, BottomNavigationActivity::class.java)): BottomNavigationActivity =
        AppRunner.launch(BottomNavigationActivity::class.java, intent).also { shadowOf(AppRunner.app).clearNextStartedActivities() }

    fun nav(shell: BottomNavigationActivity): NavController = shell.findNavController(R.id.mainNavHost)

    fun toastAfter(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    fun startedIntents(): List<Intent> {
        val out = ArrayList<Intent>()
        while (true) out.add(shadowOf(AppRunner.app).nextStartedActivity ?: return out)
    }
}
