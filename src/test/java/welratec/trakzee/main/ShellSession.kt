/*
 * Shared helpers for tests that drive the home shell: launching BottomNavigationActivity, reaching
 * its navigation controller, capturing the toast an action raises, and reading the activities the
 * app started. The started-activity helpers read Robolectric's queue of started intents, and each
 * read removes an intent. So nextStarted and startedIntents consume intents that later callers
 * will no longer see.
 */
package welratec.trakzee.main

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.R
import welratec.trakzee.extra.SessionHelper

/** Test helper: opens the home shell as the login does (log in first with AppRunner.login). */
object ShellSession {
    val helper: SessionHelper get() = SessionHelper.getInstance(AppRunner.app)

    /**
     * The default intent carries no extras, so the shell opens without a warning message.
     */
    fun openShell(intent: Intent = Intent(AppRunner.app, BottomNavigationActivity::class.java)): BottomNavigationActivity =
        AppRunner.launch(BottomNavigationActivity::class.java, intent)

    fun nav(shell: BottomNavigationActivity): NavController = shell.findNavController(R.id.mainNavHost)

    /**
     * Resets the toast record first, so only a toast raised by this action can be returned. It
     * returns null if none appears in time.
     */
    fun toastAfter(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The next screen the app started, past the shell's notification-permission request. */
    fun nextStarted(): Intent? = generateSequence { shadowOf(AppRunner.app).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /**
     * Pops each queued started intent in order until the queue is empty, and the elvis return ends
     * the loop at the first null. It gives an empty list when nothing was started.
     */
    fun startedIntents(): List<Intent> {
        val out = ArrayList<Intent>()
        while (true) out.add(shadowOf(AppRunner.app).nextStartedActivity ?: return out)
    }
}
