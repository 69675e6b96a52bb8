/*
 * Lets the user pick vehicles in a multi-selection dialog, set a validity in minutes with an
 * optional mobile number and email, and request a live-location link. Vehicles load once into the
 * dialog, and Apply stores the selected ids. share validates the input and calls MainViewModel;
 * the shareLocationItem observer shows the returned link and reveals the share group, and
 * shareLink passes the link to the system share sheet.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityShareLocationBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.MultiSelectionDialog

/**
 * Shares the live location of the chosen vehicles for a number of minutes
 * (sendLocationOfMultipleVehicle); the server returns the tracking link, which can be passed on.
 */
class ShareLocationActivity : BaseActivity<ActivityShareLocationBinding>(ActivityShareLocationBinding::inflate) {

    private lateinit var mMainViewModel: MainViewModel
    private lateinit var vehicleDialog: MultiSelectionDialog
    /**
     * Selected vehicle ids as the dialog returns them; blank means nothing is chosen, and share
     * rejects that.
     */
    private var vehicleIds = ""
    /**
     * Last link from the server; empty until a successful reply, and shareLink does nothing while
     * it is empty.
     */
    private var shareLink = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        title = SHARE_TITLE
        binding.rdTvArea.visibility = View.GONE
        binding.rdTvValidity.setValueText(getString(R.string.minutes))
        // The share controls stay hidden until a link arrives.
        binding.groupShare.visibility = View.GONE
        binding.groupEmail.visibility = View.VISIBLE

        vehicleDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter, true)
        vehicleDialog.setTitle(getString(R.string.vehicle))
        vehicleDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                // The ids come from getAllIdsExceptZero, not from the checkId argument, while the
                // label uses checkName.
                vehicleIds = vehicleDialog.getAllIdsExceptZero()
                binding.rdTvVehicle.setValueText(checkName)
            }
        })
        binding.rdTvVehicle.setOnValueTextViewClick { vehicleDialog.show() }
        binding.btnShareLocation.setOnClickListener { share() }
        binding.btnPickup.setOnClickListener { shareLink() }

        mMainViewModel.shareLocationItem.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    shareLink = result.data.link
                    binding.tvShareLink.text = shareLink
                    binding.groupShare.visibility = View.VISIBLE
                }
                is Result.Error -> result.makeToastForServerException(this)
                else -> {}
            }
        }
        if (isInternetAvailable()) loadVehicles() else openSettingDialog()
    }

    private fun loadVehicles() {
        // lifecycleScope cancels this load when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = getRemote().getUserVehicleForFilter(
                    BaseParameter.getJsonProperty("company_id" to "0", "branch_id" to "0"))
                val items = ArrayList<SpinnerItem>()
                // Each vehicle becomes a SpinnerItem with its id as a string and its number as the
                // label; null data leaves the dialog with no items.
                response.data?.forEach { items.add(SpinnerItem(it.vehicleId.toString(), it.vehicleNo)) }
                // vehicleIds is passed as the current selection, and at first load it is still
                // empty.
                vehicleDialog.addData(items, vehicleIds)
            } catch (e: Exception) {
                // Any failure, including a network error, is only printed, so the dialog stays
                // empty.
                e.printStackTrace()
            }
        }
    }

    private fun share() {
        // Missing, blank or non-numeric minutes become 0, which the check below rejects; " 30 "
        // gives 30.
        val minutes = binding.rdEtMinutes.getValueText()?.trim()?.toIntOrNull() ?: 0
        val mobile = binding.rdEtMobileNumber.getValueText()?.trim().orEmpty()
        val email = binding.rdEtEmail.getValueText()?.trim().orEmpty()
        when {
            vehicleIds.isBlank() -> makeToast(getString(R.string.please_select_vehicle))
            // The toast only names the missing field, the validity in minutes.
            minutes <= 0 -> makeToast("${getString(R.string.validity)}: ${getString(R.string.minutes)}")
            !isInternetAvailable() -> openSettingDialog()
            else -> {
                showLoading()
                // minutes is sent both as an Int and as a string; the remaining literals are
                // passed unchanged.
                mMainViewModel.getShareMultipleVehicleLocation(vehicleIds, mobile, email, minutes, 1,
                    helper.userName, "", minutes.toString(), 0)
            }
        }
    }

    private fun shareLink() {
        // There is nothing to share until a link has come back.
        if (shareLink.isEmpty()) return
        // createChooser always shows the app picker with this title, even when a default app for
        // text is set.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, shareLink), SHARE_TITLE))
    }

    companion object {
        private const val SHARE_TITLE = "Share location"
    }
}
