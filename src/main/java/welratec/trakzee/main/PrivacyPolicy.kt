/*
 * Fragment that fetches the privacy policy URL through LoginViewModel and loads it into a WebView.
 * The observer is registered before the request starts, and both outcomes hide the loader. Without
 * internet no request is made and the settings dialog opens.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentPrivacyPolicyBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.viewmodel.LoginViewModel
import welratec.trakzee.widget.BaseFragment

/** Shows the server's privacy policy page (getMobileNotificationPrivacyPolicyURL). */
class PrivacyPolicy : BaseFragment<FragmentPrivacyPolicyBinding>(FragmentPrivacyPolicyBinding::inflate) {

    override fun getFirebaseScreenName(): String = "privacy_policy"

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle("Privacy policy")
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        binding.wvPrivacyPolicy.webViewClient = WebViewClient()
        // Scoped to this fragment, so this view model is not the activity's instance.
        val mLoginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // viewLifecycleOwner stops updates once the fragment's view is destroyed.
        mLoginViewModel.mPrivacyPolicy.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    hideLoading()
                    binding.wvPrivacyPolicy.loadUrl(result.data)
                }
                is Result.Error -> {
                    hideLoading()
                    result.makeToastForServerException(requireActivity())
                }
                else -> {}
            }
        }
        if (isInternetAvailable) {
            showLoading()
            mLoginViewModel.getPrivaycPolicy()
        } else openSettingDialog()
    }
}
