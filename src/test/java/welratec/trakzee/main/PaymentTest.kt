/*
 * Drives the unpaid-account payment flow under Robolectric against one StandInServer shared by the
 * class. The test seeds the session with server details and a token, logs in through
 * LoginViewModel directly, then launches the home shell with the view model's warning message,
 * which sends it on to PaymentActivity. On that screen it checks that pay refuses to run with no
 * vehicle chosen, picks the one expired vehicle from the list dialog, and saves. It then checks
 * the priced amount and that paying leaves the session unpaid. Every asynchronous result is
 * awaited by polling with AppRunner.waitUntil.
 */
package welratec.trakzee.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.detail.componentes.ReportDetailTextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import welratec.trakzee.AppRunner
import welratec.trakzee.AppRunner.next
import welratec.trakzee.R
import welratec.trakzee.StandInServer
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.payment.PaymentActivity
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.viewmodel.LoginViewModel

/** Payment: an unpaid login opens the payment screen from the home shell; choosing a vehicle prices it; paying stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * Holds one server for every test in the class: start runs before the first test and stop
     * after the last, so tests see the same server state.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() { server = StandInServer() }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private val helper get() = SessionHelper.getInstance(AppRunner.app)

    /**
     * Resets the toast record before the click, so a toast from an earlier step is never returned.
     * It then polls for a new toast and returns its text, or null if none appears within
     * waitUntil's limit.
     */
    private fun toastAfter(click: () -> Unit): String? {
        ShadowToast.reset()
        click()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun unpaidLoginOpensPaymentAndChosenVehicleIsPricedButStaysUnpaid() {
        helper.clearAllDetail()
        helper.addServerDetail("DEMO-FLEET-11", "Demo server", "127.0.0.1", server.baseUrl)
        helper.addFCMToken("test-token")
        // Clears the network session, so the login below goes to the server just registered and
        // not to a client built earlier.
        MyRetrofit.resetSession()
        val vm = LoginViewModel()
        vm.doLogin("demo", "demo123", Utility(AppRunner.app))
        // The login finishes asynchronously, and the widget rights being set marks that it is
        // done.
        assertTrue(AppRunner.waitUntil { vm.mUserWidgetRightsData.value != null })
        assertTrue(helper.isPaymentExpire)

        // The shell is launched directly, so the warning message is passed by hand, as the login
        // screen would pass it.
        AppRunner.launch(BottomNavigationActivity::class.java,
            Intent(AppRunner.app, BottomNavigationActivity::class.java).putExtra("warningMessage", vm.mWarningMessage))
        // next() returns the activity the shell started, and the cast fails the test if the shell
        // did not go to payment.
        val pay = next() as PaymentActivity
        assertEquals(pay.getString(R.string.payment_expired_vehicle), pay.findViewById<TextView>(R.id.tvMessage).text.toString())
        // With no vehicle chosen, pay only shows the validation toast.
        assertEquals(pay.getString(R.string.payment_valid_select_vehicle), toastAfter { pay.findViewById<View>(R.id.btnPay).performClick() })

        pay.findViewById<View>(R.id.btnSelectVehicle).performClick()
        // The summary view appears only after the selection screen has loaded, so this waits up to
        // 3000 for it.
        AppRunner.waitUntil(3000) { pay.findViewById<View>(R.id.dsTvTotalExpired) != null }
        val expired = pay.findViewById<ReportDetailTextView>(R.id.dsTvTotalExpired)
        // The click is repeated on each poll, because the value view may not open the list on the
        // first try.
        assertTrue(AppRunner.waitUntil { expired.valueTextView.performClick(); ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.rvData) != null }) // the vehicle list, not an earlier dialog
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rvData)
        // Robolectric does not lay out the dialog by itself, so measure and layout force the
        // RecyclerView to create its rows. Without this, childCount is 0 and first throws.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName).text == "GJ01LM2468" } // the one expired vehicle
        row.performClick()
        (dialog.findViewById<View>(R.id.panelToolbar) as Toolbar).menu.performIdentifierAction(R.id.menu_apply, 0)
        assertEquals("1", expired.valueTextView.text.toString())
        // Saving from the activity's options menu asks the server to price the chosen vehicle.
        shadowOf(pay).clickMenuItem(R.id.menu_save)

        // The amount text fills only after the server replies.
        assertTrue(AppRunner.waitUntil { pay.findViewById<TextView>(R.id.tvAmount).text.isNotEmpty() })
        assertEquals("${pay.getString(R.string.amount)}: 1200 INR", pay.findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals("Online payment is not available on this server", toastAfter { pay.findViewById<View>(R.id.btnPay).performClick() })
        // A failed payment leaves the payment-expired flag set.
        assertTrue(helper.isPaymentExpire)
    }
}
