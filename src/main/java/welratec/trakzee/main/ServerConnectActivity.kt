/*
 * Connects the app to its server by activation key before login. If the server lists regions, they
 * fill a spinner whose base URL decides where the key is checked; otherwise helper's saved base
 * URL is used. connect checks the key, disables the button and queries that URL.
 * ConnectStatusObserver reads the first data row, saves the server details and connected-to value
 * in helper, resets MyRetrofit to its default URL and moves to login.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityServerConnectBinding
import welratec.trakzee.models.RegionData
import welratec.trakzee.remote.ApiResult
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.viewmodel.LoginViewModel
import welratec.trakzee.widget.BaseActivity

/**
 * The user enters the activation key; the server (getToConnectStatus) answers with the server
 * details, which are saved as the session's server and used by every later call.
 */
class ServerConnectActivity : BaseActivity<ActivityServerConnectBinding>(ActivityServerConnectBinding::inflate) {

    private lateinit var mLoginViewModel: LoginViewModel
    /**
     * Regions from the last non-empty successful reply; spinner positions index this list.
     */
    private val regions = ArrayList<RegionData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding.tvTitle.text = getString(R.string.connect)
        binding.edActivationKey.hint = "Activation key"
        binding.btnConnect.text = getString(R.string.connect)
        binding.btnConnect.setOnClickListener { connect() }
        binding.edActivationKey.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                connect()
                true
            } else false
        }
        mLoginViewModel.mRegionList.observe(this) { result ->
            if (result is Result.Success && result.data.isNotEmpty()) {
                regions.clear()
                regions.addAll(result.data)
                binding.spRegion.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                    regions.map { it.regionName })
                // With one region the spinner is hidden but still has it selected, so that
                // region's URL is used.
                binding.spRegion.visibility = if (regions.size > 1) View.VISIBLE else View.GONE
            }
        }
        if (isInternetAvailable()) mLoginViewModel.getRegion()
    }

    private fun selectedBaseUrl(): String {
        val region = regions.getOrNull(binding.spRegion.selectedItemPosition)
        // Falls back to helper.baseUrl when no region is loaded, nothing is selected or the
        // region's URL is blank.
        return region?.baseUrl?.takeIf { it.isNotBlank() } ?: helper.baseUrl
    }

    private fun connect() {
        val activationKey = binding.edActivationKey.text.toString().trim()
        when {
            activationKey.isEmpty() -> makeToast("Please enter activation key")
            !isInternetAvailable() -> openSettingDialog()
            else -> {
                // The button stays disabled until onNext or onError enables it again, so a second
                // tap cannot send a duplicate request.
                binding.btnConnect.isEnabled = false
                showLoading()
                val baseUrl = selectedBaseUrl()
                // A client built for the chosen URL is used only for this check.
                MyRetrofit.getInstance(baseUrl, 0, 0).create(VtsService::class.java)
                    .getToConnectStatus(activationKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConnectStatusObserver(activationKey, baseUrl))
            }
        }
    }

    private inner class ConnectStatusObserver(private val activationKey: String, private val calledUrl: String) :
        Observer<ApiResult> {
        override fun onSubscribe(d: Disposable) {
            addToDisposable(d)
        }

        override fun onNext(response: ApiResult) {
            hideLoading()
            binding.btnConnect.isEnabled = true
            // Only the first element of data is read, and only if it is a JSON object; a null or
            // empty array, or a first element that is not an object, counts as failure.
            val row = response.data?.firstOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
            if (!response.isSuccess || row == null) {
                // A blank server message is replaced by the generic server error text.
                makeToast(response.message?.takeIf { it.isNotBlank() } ?: getString(R.string.oops_something_wrong_server))
                return
            }
            // A missing or blank base_url falls back to the URL that answered this call.
            val baseUrl = row.text("base_url").ifBlank { calledUrl }
            helper.addServerDetail(activationKey, row.text("server_name"), row.text("ip_address"), baseUrl)
            helper.setGetConnectedTo(row.text("connected_to"))
            MyRetrofit.setDefaultUrl()
            openNewActivity(LoginActivity::class.java)
            // finish removes this screen, so Back from login does not return here.
            finish()
        }

        override fun onError(e: Throwable) {
            binding.btnConnect.isEnabled = true
            // The button is enabled again so the user can retry after a failed request.
            onUnknownError(e.message)
        }

        override fun onComplete() {}
    }

    /**
     * A missing key or a JSON null gives "", which lets the ifBlank fallback above apply.
     */
    private fun JsonObject.text(key: String): String =
        get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
}
