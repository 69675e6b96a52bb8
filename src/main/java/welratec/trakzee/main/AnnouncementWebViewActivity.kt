/*
 * Shows an announcement web page whose URL arrives in the "announcementData" intent extra, with a
 * progress dialog shown until the page finishes loading. init sets up the toolbar and title, reads
 * the URL into webViewUrl, and installs a WebViewClient that keeps navigation on that URL. Only
 * then does it start the load, so the client handles the first navigation too.
 */
package welratec.trakzee.main

import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import welratec.trakzee.R
import welratec.trakzee.databinding.AnnouncementWebviewFragmentBinding
import welratec.trakzee.widget.BaseActivity

class AnnouncementWebViewActivity : BaseActivity<AnnouncementWebviewFragmentBinding>(AnnouncementWebviewFragmentBinding::inflate) {
    @Suppress("DEPRECATION")
    private var webViewUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        bindToolBar()
        setTitle(getString(R.string.announcement))
        // A missing extra leaves webViewUrl at its initial value instead of null, and that value
        // is still loaded.
        intent.getStringExtra("announcementData")?.let { webViewUrl = it }
        showProgressDialog(true)
        binding.wvAnnouncement.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: WebResourceRequest?,
            ): Boolean {
                // Server redirects are followed; any other navigation the page starts is
                // replaced by reloading the original announcement URL, so links never leave it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && url?.isRedirect == true) {
                    return false
                }
                view?.loadUrl(webViewUrl)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished can report before loading is complete, so the dialog is hidden
                // only when the reported progress is exactly 100; at any other value it stays on
                // screen.
                if (view?.progress == 100) {
                    showProgressDialog(false)

                }
            }
        }

        binding.wvAnnouncement.loadUrl(webViewUrl)
    }
}
