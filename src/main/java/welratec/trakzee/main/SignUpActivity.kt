/*
 * Reads the IMEI the user types, checks with the server whether that device can be registered, and
 * moves to RegistrationActivity with the server's item and the IMEI. onCreate only wires the
 * toolbar, texts and button. checkImei does the parsing, the connectivity check and the request.
 * The network call runs in a coroutine tied to the activity's lifecycle, so it stops if the screen
 * is destroyed.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.databinding.ActivitySignUpBinding

/**
 * First sign-up step: the user enters the tracking device's IMEI, the server checks that the
 * device is in stock (checkInventoryIMEIAvailability) and the registration form follows.
 */
class SignUpActivity : BaseActivity<ActivitySignUpBinding>(ActivitySignUpBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.registration))
        binding.edImeiNo.hint = getString(R.string.master_imei_number)
        binding.btnNext.text = getString(R.string.registration)
        binding.btnNext.setOnClickListener { checkImei() }
    }

    private fun checkImei() {
        // trim then toLongOrNull gives null for an empty field, a non-digit character or more
        // digits than a Long holds; " 3567 " parses to 3567.
        val imeiNo = binding.edImeiNo.text.toString().trim().toLongOrNull()
        when {
            // The field's own hint text is reused as the toast, prompting for the missing number.
            imeiNo == null -> makeToast(getString(R.string.master_imei_number))
            !isInternetAvailable() -> openSettingDialog()
            else -> {
                showLoading()
                lifecycleScope.launch {
                    try {
                        val response = getRemote().checkInventoryIMEIAvailabilityData(imeiNo, "0")
                        hideLoading()
                        val item = response.data
                        // A success flag alone is not enough: a success without data also falls to
                        // the toast below.
                        if (response.isSuccess && item != null) {
                            startActivity(Intent(this@SignUpActivity, RegistrationActivity::class.java)
                                .putExtra("signUpData", item)
                                .putExtra("imeiNo", imeiNo))
                        } else {
                            // A null or blank server message is replaced by the local "not found"
                            // text.
                            makeToast(response.message?.takeIf { it.isNotBlank() } ?: getString(R.string.object_not_found_in_stystem))
                        }
                    } catch (e: Exception) {
                        onUnknownError(e.message)
                    }
                }
            }
        }
    }
}
