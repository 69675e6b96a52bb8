/*
 * Hosts a navigation graph built in code with two destinations: an empty summary destination and
 * the vehicle picker. While the summary destination shows, this activity's own panel shows the
 * chosen count, the amount and the buttons. The shared PaymentViewModel carries the picker's
 * choice back through mPaymentSelect. Each change to it clears the old price and asks for a new
 * one. The pay button sends the same parameters to get a URL, which opens in an outside browser.
 * Back and the toolbar home button both pop the picker first, and leave only from the summary.
 */
package welratec.trakzee.main.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.ActivityPaymentBinding
import welratec.trakzee.models.PaymentVehicleSelect
import welratec.trakzee.widget.BaseActivity

/**
 * Recharge screen: the vehicles to pay for are chosen in SelectObjectPaymentFragment, the server
 * prices them (getPaymentInfo) and gives the online payment page (redirectToOnlinePayment).
 * While the session's payment has expired, leaving this screen closes the app.
 */
class PaymentActivity : BaseActivity<ActivityPaymentBinding>(ActivityPaymentBinding::inflate) {

    /**
     * Scoped to this activity, so fragments that ask for it through their activity get the same
     * instance.
     */
    private lateinit var mPaymentViewModel: PaymentViewModel
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.total_payment))
        mPaymentViewModel = ViewModelProvider(this)[PaymentViewModel::class.java]

        // Reuses a host fragment the manager already holds, for example after recreation, and
        // creates one only when none exists. commitNow attaches it before its navController is
        // read.
        val navHost = supportFragmentManager.findFragmentById(R.id.paymentNavHost) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.paymentNavHost, it)
                    .setPrimaryNavigationFragment(it).commitNow()
            }
        navController = navHost.navController
        // Destinations are declared by route, so destination.route compares directly with the
        // ROUTE_ constants. The summary destination is a bare Fragment; what the user sees there
        // is the panel in this activity's layout.
        navController.graph = navController.createGraph(startDestination = ROUTE_SUMMARY) {
            fragment<Fragment>(ROUTE_SUMMARY)
            fragment<SelectObjectPaymentFragment>(ROUTE_SELECT)
        }
        // The summary panel sits outside the nav host, so it has to be hidden by hand while the
        // picker shows. The title is restored on return.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val onSummary = destination.route == ROUTE_SUMMARY
            binding.panelSummary.visibility = if (onSummary) View.VISIBLE else View.GONE
            if (onSummary) setToolbarTitle(getString(R.string.total_payment))
        }

        binding.tvMessage.text = if (helper.isPaymentExpire) getString(R.string.payment_expired_vehicle) else ""
        binding.btnSelectVehicle.text = getString(R.string.payment_select_vehicle)
        binding.btnPay.text = getString(R.string.total_payment)
        binding.btnSelectVehicle.setOnClickListener { navController.navigate(ROUTE_SELECT) }
        binding.btnPay.setOnClickListener { openPaymentPage() }

        // Also fires with the view model's initial value once the activity starts, so the labels
        // are set without a user choice.
        mPaymentViewModel.mPaymentSelect.observe(this) { showSelection(it) }
        // Loads the payable vehicles into the shared view model for the picker. When offline, the
        // settings dialog is shown instead and nothing loads.
        if (isInternetAvailable()) mPaymentViewModel.getPaymentVehicle() else openSettingDialog()

        // An enabled callback, so system back follows the same rule as the toolbar home button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun goBack() {
        // Inside the picker, back returns to the summary; only from the summary does the activity
        // close.
        if (navController.currentDestination?.route == ROUTE_SELECT) navController.popBackStack() else leave()
    }

    private fun leave() {
        // finishAffinity also finishes the activities below this one in the task, so with an
        // expired payment the user cannot go back past this screen.
        if (helper.isPaymentExpire) finishAffinity() else finish()
    }

    /**
     * A blank vehicleId counts as no selection. Both the price request and the pay button depend
     * on this check.
     */
    private fun selection(): PaymentVehicleSelect? =
        mPaymentViewModel.mPaymentSelect.value?.takeIf { it.vehicleId.isNotBlank() }

    /**
     * One body serves both pricing and the payment page: the chosen vehicle ids and duration, plus
     * the tariff plan and recharge target read from helper.
     */
    private fun params(select: PaymentVehicleSelect) = BaseParameter.getJsonProperty(
        Pair("vehicle_list", select.vehicleId),
        Pair("duration_id", select.durationId),
        Pair("tariff_plan_id", helper.getTariffPlanId()),
        Pair("recharge_for", helper.getRechargeFor())
    )

    private fun showSelection(select: PaymentVehicleSelect?) {
        binding.tvSelectedVehicle.text = "${getString(R.string.payment_select_vehicle)}: ${select?.totalNoVehicle ?: "0"}"
        // The old amount is cleared at once, so a price never shows next to a different selection
        // while the new one loads.
        binding.tvAmount.text = ""
        val chosen = selection() ?: return
        // Runs in lifecycleScope, so a request still running is cancelled when the activity is
        // destroyed. There is no connectivity check here; a thrown failure goes to onUnknownError.
        lifecycleScope.launch {
            try {
                val response = getRemote().getPaymentInfo(params(chosen))
                val info = response.data
                if (response.isSuccess && info != null) {
                    binding.tvAmount.text = "${getString(R.string.amount)}: ${info.amount} ${info.currency}"
                } else {
                    makeToast(response.message)
                }
            } catch (e: Exception) {
                onUnknownError(e.message)
            }
        }
    }

    private fun openPaymentPage() {
        val chosen = selection()
        // The selection is checked before connectivity, so a missing choice gets its own message
        // even when offline.
        if (chosen == null) {
            makeToast(getString(R.string.payment_valid_select_vehicle))
            return
        }
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        showLoading()
        lifecycleScope.launch {
            try {
                val response = getRemote().getPaymentPage(params(chosen))
                hideLoading()
                // An absent or JSON-null payment_url becomes "", which the next check treats as a
                // failure.
                val url = response.data?.get("payment_url")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                if (response.isSuccess && url.isNotBlank()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } else {
                    // A blank or null server message falls back to the generic server-error text.
                    makeToast(response.message?.takeIf { it.isNotBlank() } ?: getString(R.string.oops_something_wrong_server))
                }
            } catch (e: Exception) {
                onUnknownError(e.message)
            }
        }
    }

    companion object {
        private const val ROUTE_SUMMARY = "paymentSummary"
        private const val ROUTE_SELECT = "selectObjectPayment"
    }
}
