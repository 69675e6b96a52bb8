/*
 * Shows the support contact card: it loads the support person's image, hides all three contact
 * rows, then shows each row whose stored value from helper is longer than one character. It fills
 * the name, mail, phone and WhatsApp texts from helper. A tap on a row's label or its overlay view
 * goes through onClick to one of three intent launchers, and each launcher logs a feature event
 * after it starts. The switch writes its state both to the activity-scoped MainViewModel's
 * mShowSupportIcon and to helper, so screens sharing that view model see the change at once.
 */
package welratec.trakzee.fragment.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import welratec.trakzee.R
import welratec.trakzee.databinding.LaySupportResellerAndBelowBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseFragment

class SupportFragment :
    BaseFragment<LaySupportResellerAndBelowBinding>(LaySupportResellerAndBelowBinding::inflate),
    View.OnClickListener {
    private lateinit var mMainViewModel: MainViewModel

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so the value set from the switch reaches every fragment that
        // shares this activity's MainViewModel.
        mMainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        ImageHelper.loadImageFromJsp(
            requireContext(),
            binding!!.ivSupportPersonProfile,
            helper.getSupportLogoId()
        )
        // Start with every contact row hidden, so the checks below decide visibility and layout
        // defaults never leave an empty row showing.
        binding!!.groupMobile.visibility = View.GONE
        binding!!.groupMail.visibility = View.GONE
        binding!!.groupWhatsApp.visibility = View.GONE
        binding!!.tvSupportEmail.visibility = View.GONE
        binding!!.tvSupportMobile.visibility = View.GONE
        binding!!.tvSupportWhatsApp.visibility = View.GONE
        // The test is length above one, not just non-empty: a one-character value such as "-"
        // keeps the row hidden, while "5551234" shows it.
        if (helper.getSupportCall().length > 1) {
            binding!!.groupMobile.visibility = View.VISIBLE
            binding!!.tvSupportMobile.visibility = View.VISIBLE
        }
        if (helper.getSupportMail().length > 1) {
            binding!!.groupMail.visibility = View.VISIBLE
            binding!!.tvSupportEmail.visibility = View.VISIBLE
        }
        if (helper.getSupportWhatsAppNumber().length > 1) {
            binding!!.groupWhatsApp.visibility = View.VISIBLE
            binding!!.tvSupportWhatsApp.visibility = View.VISIBLE
        }

        binding!!.tvSupportPersonName.text = helper.getSupportName()
        binding!!.tvSupportMailValue.text = helper.getSupportMail()
        binding!!.tvSupportMobileValue.text = helper.getSupportCall()
        binding!!.tvSupportWhatsAppValue.text = helper.getSupportWhatsAppNumber()
        binding!!.tvSupportMobile.setOnClickListener(this)
        binding!!.tvSupportEmail.setOnClickListener(this)
        binding!!.tvSupportWhatsApp.setOnClickListener(this)
        binding!!.viewMobileClick.setOnClickListener(this)
        binding!!.viewMailClick.setOnClickListener(this)
        binding!!.viewWhatsAppClick.setOnClickListener(this)
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a write back.
        binding!!.switchShowSupport.isChecked = helper.getShowSupportFloatButton()
        binding!!.switchShowSupport.setOnCheckedChangeListener { _, isChecked ->
            mMainViewModel.mShowSupportIcon.value = isChecked
            helper.setShowSupportFloatButton(isChecked)
        }
    }

    override fun getFirebaseScreenName(): String {
        return LaySupportResellerAndBelowBinding::class.java.name
    }

    /**
     * The text label and the overlay view of each row map to the same action, so either tap area
     * works.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.tvSupportMobile -> {
                    makeCall()
                }

                R.id.tvSupportEmail -> {
                    sendMail()
                }

                R.id.tvSupportWhatsApp -> {
                    openWhatsApp()
                }

                R.id.viewMobileClick -> {
                    makeCall()
                }

                R.id.viewMailClick -> {
                    sendMail()
                }

                R.id.viewWhatsAppClick -> {
                    openWhatsApp()
                }
            }
        }
    }

    /**
     * The stored number is appended directly to the query; "15551234" gives
     * ...send?phone=15551234, which opens in whatever app handles that link.
     */
    private fun openWhatsApp() {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.data =
            Uri.parse(WHATSAPP_URL + helper.getSupportWhatsAppNumber())
        startActivity(sendIntent)
        logFirebaseAppFeaturesEvent(
            "settings_support",
            "settings_support_whatsapp"
        )
    }

    /**
     * EXTRA_EMAIL prefills the recipient and the chooser lets the user pick a mail app. A failed
     * launch shows its message as a toast, and the event is logged either way.
     */
    private fun sendMail() {
        val mailIntent = Intent(Intent.ACTION_SEND)
        mailIntent.data = Uri.parse("mailto:")
        mailIntent.type = "text/plain"
        mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(helper.getSupportMail()))
        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(Intent.createChooser(mailIntent, "Choose Email Client..."))
        } catch (e: Exception) {
            makeToast(e.message)
        }
        logFirebaseAppFeaturesEvent(
            "settings_support",
            "settings_support_mail"
        )
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call
     * itself.
     */
    private fun makeCall() {
        val phone = "tel:" + helper.getSupportCall()
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phone))
        startActivity(intent)
        logFirebaseAppFeaturesEvent(
            "settings_support",
            "settings_support_mobile"
        )
    }

    companion object {
        private const val WHATSAPP_URL = "https://api.whatsapp.com/send?phone="
    }
}
