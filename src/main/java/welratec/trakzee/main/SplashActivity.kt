/*
 * Decides the first screen after a short delay and then closes itself. onCreate counts the start
 * and schedules the route. openNext picks the target from the stored session. onDestroy removes
 * the pending route so it cannot fire after the activity is gone.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import welratec.trakzee.R
import welratec.trakzee.databinding.SplashActivityBinding
import welratec.trakzee.widget.BaseActivity

/** Launcher: routes by the saved session to server connection, the home shell or the login. */
class SplashActivity : BaseActivity<SplashActivityBinding>(SplashActivityBinding::inflate) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so onDestroy can remove this same Runnable instance.
     */
    private val route = Runnable { openNext() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appCompatTextView9.text = getString(R.string.app_name)
        // each start counts towards the review prompt the home screen shows at 10
        helper.setAppReviewCount(helper.getAppReviewCount() + 1)
        // openNext runs on the main thread SPLASH_DELAY (500 ms) after creation.
        handler.postDelayed(route, SPLASH_DELAY)
    }

    private fun openNext() {
        val next = when {
            // Activation is checked before login, so a device that is not activated always goes to
            // ServerConnectActivity, even with a stored login.
            !helper.isActivated() -> ServerConnectActivity::class.java
            helper.checkLogin() -> BottomNavigationActivity::class.java
            else -> LoginActivity::class.java
        }
        startActivity(Intent(this, next))
        // Finishing keeps Back from returning to the splash.
        finish()
    }

    override fun onDestroy() {
        // Without this, leaving within the 500 ms would still open the next screen afterwards.
        handler.removeCallbacks(route)
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_DELAY = 500L
    }
}
