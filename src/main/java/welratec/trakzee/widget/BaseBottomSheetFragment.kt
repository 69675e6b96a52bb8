/*
 * Base for bottom sheet dialogs that inflate a view binding and share loading, error and network
 * helpers. onAttach creates the disposable container and the progress spinner. onCreateView
 * inflates the binding through the constructor's inflate function, and onDestroyView and onDestroy
 * release them. Most BaseView error callbacks are forwarded to the hosting BaseActivity, so the
 * host must be one, or the cast throws. The session helper and the remote service are looked up
 * through getInstance on every call.
 */
package welratec.trakzee.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kaopiz.kprogresshud.KProgressHUD

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import welratec.trakzee.R
import welratec.trakzee.base.BaseView
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService

abstract class BaseBottomSheetFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment(), BaseView {
    private var _binding: VB? = null

    /**
     * Valid only from onCreateView until onDestroy clears it; reading it outside that window
     * throws.
     */
    val binding get() = _binding!!

    private var compositeDisposable: CompositeDisposable? = null
    private var disposableLogout: Disposable? = null
    private var progress: KProgressHUD? = null

    override fun onAttach(context: Context) {
        setHasOptionsMenu(true)
        compositeDisposable = CompositeDisposable()
        // showLoading and hideLoading use `!!` on this, so calling them before the fragment is
        // attached throws.
        progress = KProgressHUD(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0f)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    fun setTitle(title:String) {
        try {
            // A host that is not a BaseActivity is caught here and printed, and the title is left
            // unchanged.
            val actionBar =(requireActivity() as BaseActivity<*>).supportActionBar
            if (actionBar != null) {
                actionBar.title = title
                actionBar.subtitle = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getHelper() : SessionHelper {
        return SessionHelper.getInstance(requireContext())
    }

    /**
     * The property's getter would otherwise compile to getHelper() and clash with the function
     * above, so it is renamed on the JVM.
     */
    @get:JvmName("helperValue")
    val helper: SessionHelper get() = getHelper()

    /**
     * The base URL, user id and selected project id are read at each call, so a change in the
     * session applies to the next service created.
     */
    fun getRemote() : VtsService {
        return MyRetrofit.getInstance(
            getHelper().baseUrl,
            getHelper().userId,
            getHelper().selectedProjectId
        ).create(VtsService::class.java)
    }

    fun makeToast(message:String){
        try {
            Toast.makeText(requireActivity() , message , Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike makeToast, this cast is not guarded and throws if the host is not a BaseActivity.
     */
    fun makeServerErrorToast() {
        (requireActivity() as BaseActivity<*>).serverErrorToast()
    }

    /**
     * The isShowing checks let show and hide be called repeatedly without showing or dismissing
     * twice.
     */
    override fun showLoading() {
        if (!progress!!.isShowing) {
            progress!!.show()
        }
    }

    override fun hideLoading() {
        if (progress!!.isShowing) {
            progress!!.dismiss()
        }
    }

    override fun onResponseNull() {
        (requireActivity() as BaseActivity<*>).onResponseNull()
    }

    /**
     * Everything added here is disposed only in onDestroy, not when the view is destroyed.
     */
    override fun addToDisposable(disposable: Disposable) {
        compositeDisposable!!.add(disposable)
    }

    override fun onTimeout() {
        (requireActivity() as BaseActivity<*>).onTimeout()
    }

    override fun onNetworkError() {
        (requireActivity() as BaseActivity<*>).onNetworkError()
    }

    private fun makeLongToast(message:String){
        Toast.makeText(activity , message , Toast.LENGTH_LONG).show()
    }

    fun isInternetAvailable() : Boolean{
        return  NetworkHelper.isNetworkAvailable(requireActivity())
    }

    fun openSettingDialog(){
        NetworkHelper.openInternetDialog(requireActivity())
    }

    fun serverErrorToast(){
        val message = requireActivity().getString(R.string.oops_something_wrong_server)
        makeToast(message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (disposableLogout != null) disposableLogout!!.dispose()
        // Dismisses any spinner still visible once the view is gone.
        hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // The null check covers a destroy that happens without onAttach having run.
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
        }
    }

    override fun onUnknownError(message: String?) {
        (requireActivity() as BaseActivity<*>).onUnknownError(message)
    }
}
