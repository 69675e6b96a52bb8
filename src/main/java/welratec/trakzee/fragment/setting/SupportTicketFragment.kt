/*
 * Shows a help-desk web page in a WebView with pull-to-refresh, plus the same support-button
 * switch as the contact screen. populateUI configures the WebView once, then initLoadWebViewData
 * installs the chrome and view clients and loads the page; a refresh repeats only that loading
 * step. A progress dialog is opened before loading and closed when a page finishes at full
 * progress. File inputs on the page go through onShowFileChooser, which stores the page's callback
 * in mUploadMessage and launches a system picker; the result launcher answers that callback and
 * clears it.
 */
package welratec.trakzee.fragment.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import welratec.trakzee.databinding.SupportTicketFragmentBinding
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseFragment

class SupportTicketFragment :
    BaseFragment<SupportTicketFragmentBinding>(SupportTicketFragmentBinding::inflate) {
    /**
     * Pending callback from the page's file input. It is set in onShowFileChooser and cleared
     * after the picker returns; it is null otherwise.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    private var webViewUrl = "https://helpdesk.tracking-vendor.example/knowledge"
    private lateinit var mMainViewModel: MainViewModel


    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        mMainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        webViewSettingForSupportContact()
        // Same switch handling as the contact screen: the view model value updates the UI at once,
        // and helper keeps the setting.
        binding!!.switchShowSupport.isChecked = helper.getShowSupportFloatButton()
        binding!!.switchShowSupport.setOnCheckedChangeListener { _, isChecked ->
            mMainViewModel.mShowSupportIcon.value = isChecked
            helper.setShowSupportFloatButton(isChecked)
        }
    }

    override fun getFirebaseScreenName(): String {
        return SupportTicketFragmentBinding::class.java.name
    }

    private fun webViewSettingForSupportContact() {
        // Opened here and closed only by onPageFinished in initLoadWebViewData.
        showProgressDialog(true)
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(binding!!.wvSupportContact, true)
        // Replaced by the file-chooser client when initLoadWebViewData runs right after.
        binding!!.wvSupportContact.webChromeClient = object : WebChromeClient() {}
        val webSetting = binding!!.wvSupportContact.settings
        webSetting.javaScriptEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.loadWithOverviewMode = true
        webSetting.setBuiltInZoomControls(true)
        webSetting.displayZoomControls = false
        webSetting.setSupportZoom(false)
        webSetting.allowFileAccess = true
        webSetting.allowContentAccess = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // LOAD_NO_CACHE makes each load and each refresh fetch content from the network.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        initLoadWebViewData()
        binding!!.swipeSupportContact.setOnRefreshListener {
            initLoadWebViewData()
            // The refresh indicator is cleared at once and does not track page loading; the
            // progress dialog is not shown again on refresh.
            binding!!.swipeSupportContact.isRefreshing = false
        }

    }

    private fun initLoadWebViewData() {
        binding!!.wvSupportContact.webChromeClient =
            object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: WebChromeClient.FileChooserParams
                ): Boolean {
                    // The callback is kept so the launcher result can answer it; returning true
                    // tells the WebView the app will handle and answer this request.
                    mUploadMessage = filePathCallback
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "*/*"
                    mActivityLauncherFile.launch(Intent.createChooser(intent, "File Chooser"))
                    return true
                }
            }
        binding!!.wvSupportContact.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    view?.loadUrl(it)
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The dialog is closed only when progress reports 100 and the fragment is still
                // attached, so a detached fragment never touches it.
                if (view?.progress == 100) {
                    if (isAdded) {
                        showProgressDialog(false)
                    }
                }
            }
        }
        binding!!.wvSupportContact.loadUrl(webViewUrl)
    }


    // Hands the picked file (or null on cancel) back to the web page's file chooser
    private val mActivityLauncherFile =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val results = if (result.resultCode == Activity.RESULT_OK && result.data != null)
                // A picked file becomes a one-element array; on cancel or with no data the
                // callback receives null, which the WebView treats as no file chosen.
                result.data!!.dataString?.let { arrayOf(Uri.parse(it)) }
            else null
            mUploadMessage?.onReceiveValue(results)
            // Cleared so a later request never reuses a callback that has already been answered.
            mUploadMessage = null
        }

}
