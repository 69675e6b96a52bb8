/*
 * Change-password screen whose three password fields start masked; one switch masks or reveals all
 * three together. The Save menu item runs validation, then a connectivity check, then
 * SettingViewModel.changePassword, and shows a loading indicator. The mPasswordChange observer
 * hides loading. On success it clears the stored user, resets the Retrofit URL, closes the
 * activity and opens LoginActivity; on error it toasts the message. After handling, the LiveData
 * is reset to null so the activity-scoped result is not acted on twice.
 */
package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.LayChangePasswordBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.viewmodel.SettingViewModel
import welratec.trakzee.widget.BaseFragment

class ChangePasswordFragment :
    BaseFragment<LayChangePasswordBinding>(LayChangePasswordBinding::inflate),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Activity-scoped, so mPasswordChange keeps its last value after this fragment is recreated;
     * the reset after handling depends on this.
     */
    private val mSettingViewModel: SettingViewModel by activityViewModels()

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {

        binding.edRetypePass.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.edOldPass.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.edNewPass.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.swShowPass.setOnCheckedChangeListener(this)

        // Observed on viewLifecycleOwner, so a result that arrives after the view is destroyed
        // waits for the next view.
        mSettingViewModel.mPasswordChange.observe(viewLifecycleOwner, this::observePasswordChange)
    }

    private fun observePasswordChange(it: Result<String>?) {
        it?.let {
            when (it) {
                is Result.Success -> {
                    hideLoading()
                    makeToast(getString(R.string.password_change_successfully))
                    // finish() only schedules the activity to close, so the fragment is still
                    // attached when the next lines start LoginActivity.
                    helper.clearUserDetail()
                    MyRetrofit.setDefaultUrl()
                    requireActivity().finish()
                    openNewActivity(LoginActivity::class.java)
                }
                is Result.Error -> {
                    hideLoading()
                    makeToast(it.message)
                }
            }
            // Without this reset, a new observer on the shared model would receive the old Success
            // again and repeat the logout.
            mSettingViewModel.mPasswordChange.value = null
        }
    }

    override fun getFirebaseScreenName(): String {
        return LayChangePasswordBinding::class.java.name
    }

    /**
     * HideReturnsTransformationMethod shows the text as typed; all three fields always switch
     * together.
     */
    override fun onCheckedChanged(button: CompoundButton?, isCheck: Boolean) {

        if (isCheck) {
            binding.edRetypePass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.edOldPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.edNewPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.edRetypePass.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.edOldPass.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.edNewPass.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save_data, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Only menu_save is handled. Invalid input stops at the toast from isValidInput, and
            // with no connection the settings dialog opens instead of sending anything.
            R.id.menu_save -> if (isValidInput()) {
                if (isInternetAvailable()) {

                    mSettingViewModel.changePassword(
                        binding.edOldPass.text.toString(),
                        binding.edNewPass.text.toString()
                    )
                    showLoading()
                } else {
                    openSettingDialog()
                }

            }
        }
        // Returns the super result even after handling save.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The checks run in order, and the first failure toasts and returns false. Only the old
     * password is trimmed before its empty check, so an old password of only spaces counts as
     * empty. The match check trims both new fields, so "abc " and "abc" pass it and any spaces are
     * left to the Utility.hasBlankSpace check that follows.
     */
    private fun isValidInput(): Boolean {
        if (binding.edOldPass.text.toString().trim().isEmpty()) {
            makeToast(getString(R.string.please_enter_old_password))

        } else if (binding.edNewPass.text.toString().isEmpty()) {
            makeToast(getString(R.string.please_enter_new_password))

        } else if (binding.edRetypePass.text.toString().isEmpty()) {
            makeToast(getString(R.string.please_retype_new_password))

        } else if (binding.edNewPass.text.toString().trim() != binding.edRetypePass.text.toString().trim()) {
            makeToast(getString(R.string.retype_password_doesn_match))

        } else if (Utility.hasBlankSpace(binding.edNewPass) || Utility.hasBlankSpace(binding.edRetypePass)) {
            makeToast(getString(R.string.space_not_allowed_in_password))

        } else {
            return true
        }
        return false
    }
}
