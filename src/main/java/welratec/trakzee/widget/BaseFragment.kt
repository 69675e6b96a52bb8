/*
 * Provides an abstract base for fragments that build a view binding through a constructor-supplied
 * function and hand its root view to the subclass's populateUI once the view lifecycle reaches
 * CREATED. onAttach prepares the disposable container, the utility, the progress HUD and the host
 * activity reference. onDestroy disposes the subscriptions and unregisters the result launcher, so
 * subclasses depend on that attach-to-destroy order. Loading, error, toast and title calls mostly
 * cast the host to BaseActivity and forward to it. Session values from SessionHelper configure the
 * network client, the project-id checks and the menu visibility built from the JSON screen-rights
 * list.
 */
package welratec.trakzee.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.utils.RenameLabelUtility
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import welratec.trakzee.R
import welratec.trakzee.base.BaseView
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.FirebaseScreenName
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.ScreenRightsItem
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.reports.schedule.ScheduleReportDetailActivity
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.util.DialogUtil

/**
 * VB is the concrete binding type, and inflate is always invoked with attachToRoot false, so the
 * container only supplies layout parameters.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> VB
) : Fragment(), BaseView {

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws outside
     * that window.
     */
    private var _binding: VB? = null
    /**
     * Assigned in onAttach by casting the context, so a host that is not a BaseActivity fails with
     * a ClassCastException there.
     */
    lateinit var mBaseContext: BaseActivity<*>
    private var progress: KProgressHUD? = null
    private var toast: Toast? = null
    private var mUtility: Utility? = null
    /**
     * Created on first access from the baseUrl, userId and selectedProjectId held at that moment,
     * and later session changes are not picked up by this instance.
     */
    val remote: VtsService by lazy {
        MyRetrofit.getInstance(getHelper().baseUrl, getHelper().userId, getHelper().selectedProjectId)
            .create(VtsService::class.java)
    }

    var calFrom: Calendar = DateUtility.fromDate
    var calTo: Calendar = DateUtility.toDate
    /**
     * Created in onAttach, and addToDisposable silently drops anything passed in before then
     * because of the safe call.
     */
    private var compositeDisposable: CompositeDisposable? = null
    val binding: VB
        get() =
            _binding ?: throw IllegalStateException(
                "Trying to access the binding outside of the view" + " lifecycle."
            )

    protected abstract fun getFirebaseScreenName(): String
    @get:JvmName("firebaseScreenNameValue") protected val firebaseScreenName: String get() = getFirebaseScreenName()
    protected abstract fun populateUI(rootView: View, savedInstanceState: Bundle?)
    @get:JvmName("isInternetAvailableValue")
    val isInternetAvailable: Boolean
        get() = NetworkHelper.isNetworkAvailable(requireActivity())

    /**
     * Registered at construction with an empty callback, so activity results are ignored until
     * enableResult(true) replaces this launcher.
     */
    var mActivityStart = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * With allow false the current launcher is unregistered. With true the field is replaced by a
     * new launcher that forwards resultCode and data to callBack, and results are dropped if
     * callBack is null. Registering launchers is only allowed before the fragment reaches CREATED.
     */
    fun enableResult(allow: Boolean, callBack: ((result: Int, intent: Intent?) -> Unit)? = null) {
        if (allow) {
            mActivityStart = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
                callBack?.invoke(result.resultCode, result.data)
            }
        } else
            mActivityStart.unregister()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = inflate.invoke(inflater, container, false)
        // Each new view has its own viewLifecycleOwner, so populateUI runs once per view creation,
        // after this method returns. savedInstanceState is always passed as null.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                val view = binding.root
                populateUI(view, null)
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view tree is not retained after the view is destroyed, and later binding
        // access throws.
        _binding = null
    }

    override fun onAttach(context: Context) {
        // Enables options-menu callbacks for every subclass, which is what the menu helpers below
        // rely on.
        setHasOptionsMenu(true)
        compositeDisposable = CompositeDisposable()
        mUtility = Utility(requireActivity())
        progress = KProgressHUD.create(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0f)
        super.onAttach(context)
        mBaseContext = context as BaseActivity<*>
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one logs the screen event
        // again.
        FirebaseScreenName.logFirebaseScreenEvent(requireActivity(), getFirebaseScreenName())
    }

    /**
     * Clears the subtitle, while the two-argument overload sets it. Both do nothing when the
     * activity has no support action bar.
     */
    fun setTitle(title: String) {
        (requireActivity() as BaseActivity<*>).supportActionBar?.let {
            it.title = title
            it.subtitle = null
        }
    }

    fun setToolbarIcon(icon: Int) {
        (requireActivity() as BaseActivity<*>).supportActionBar?.let {
            it.setHomeAsUpIndicator(icon)
        }
    }

    fun setTitle(title: String, subtitle: String?) {
        (requireActivity() as BaseActivity<*>).supportActionBar?.let {
            it.title = title
            it.subtitle = subtitle
        }
    }

    fun openSettingDialog() {
        NetworkHelper.openInternetDialog(requireActivity())
    }

    fun getHelper(): SessionHelper {
        return SessionHelper.getInstance(VTSApplication.getInstance())
    }

    @get:JvmName("helperValue")
    val helper: SessionHelper get() = getHelper()

    fun getImageHelper(): ImageHelper {
        return ImageHelper.getInstance(VTSApplication.getInstance())
    }

    fun getUtility(): Utility {
        // Falls back to creating the utility when it is called before onAttach has set it.
        if (mUtility == null) mUtility = Utility(requireActivity())
        return mUtility!!
    }

    @get:JvmName("utilityValue")
    val utility: Utility get() = getUtility()

    /**
     * The isAdded check and safe cast make this a no-op when detached or when the host is not a
     * BaseActivity, unlike showLoading, which casts unconditionally.
     */
    fun showProgressDialog(displayProgress: Boolean) {
        if (isAdded) {
            (requireActivity() as? BaseActivity<*>)?.showProgressDialog(displayProgress)
        }
    }

    override fun showLoading() {
        (requireActivity() as BaseActivity<*>).showLoading()
    }

    override fun hideLoading() {
        // Only reach the activity while this fragment is still attached
        if (isAdded) (requireActivity() as BaseActivity<*>).hideLoading()
    }

    /**
     * The message is ignored, and the user always sees the generic server-error string after the
     * loading indicator is hidden.
     */
    override fun onUnknownError(message: String?) {
        hideLoading()
        serverErrorToast()
    }

    override fun onNetworkError() {
        (requireActivity() as BaseActivity<*>).onNetworkError()
    }

    override fun onResponseNull() {
        (requireActivity() as BaseActivity<*>).onResponseNull()
    }

    override fun onTimeout() {
        makeToast("Time Out")
    }

    override fun addToDisposable(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    fun makeSnake(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    fun openNewActivity(activity: Class<*>) {
        startActivity(Intent(requireActivity(), activity))
    }

    fun serverErrorToast() {
        makeToast(requireActivity().getString(R.string.oops_something_wrong_server))
    }

    fun makeToast(message: String?) {
        (requireActivity() as BaseActivity<*>).makeToast( message)
    }

    /**
     * Cancelling the previous toast makes repeated calls replace the message instead of queueing.
     * The text first passes through RenameLabelUtility.setLabel.
     */
    fun makeLongToast(message: String) {
        val msg = RenameLabelUtility.setLabel(message)
        toast?.cancel()
        toast = Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG);
        toast?.show();
    }

    override fun onDestroy() {
        // Disposing here stops every subscription added through addToDisposable before the
        // fragment is finally destroyed.
        compositeDisposable?.dispose()
        mActivityStart.unregister()
        super.onDestroy()
    }

    /**
     * Has a side effect: when selectedProjectId is 48 it shows the unavailable-feature dialog and
     * returns true, and callers treat true as "block the action".
     */
    private fun isLiteVersion(): Boolean {
        return if (getHelper().selectedProjectId == 48) {
            DialogUtil.showSingleButtonDialog(
                requireActivity(),
                "",
                requireActivity().getString(R.string.this_feature_is_not_available_in_lite_version),
                requireActivity().getString(R.string.ok),
                true,
                null
            )
            true
        } else {
            false
        }
    }

    /**
     * Same pattern as isLiteVersion, but it triggers on selectedProjectId 49 and uses the
     * standard-version message.
     */
    fun isStandardVersion(): Boolean {
        return if (getHelper().selectedProjectId == 49) {
            DialogUtil.showSingleButtonDialog(
                requireActivity(),
                "",
                requireContext().getString(R.string.this_feature_is_not_available_in_standard_version),
                requireActivity().getString(R.string.ok),
                true,
                null
            )
            true
        } else {
            false
        }
    }

    /**
     * Does nothing unless both items exist in the menu. For example, with a screenId absent from
     * scheduleScreen, download is forced to always show and schedule is hidden. With project 48,
     * schedule is hidden regardless, and download is hidden only if it was visible.
     */
    fun showHideSchedule(menu: Menu, screenId: String) {
        val item1 = menu.findItem(R.id.menu_schedule)
        val item2 = menu.findItem(R.id.menu_download)
        if (item1 != null && item2 != null) {
            if (!getHelper().scheduleScreen.contains(screenId)) {
                item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            item1.isVisible =
                getHelper().selectedProjectId != 48 && getHelper().scheduleScreen.contains(
                    screenId
                )
            if (item2.isVisible) {
                item2.isVisible =
                    getHelper().selectedProjectId != 48
            }
        }
    }

    fun openScheduleReport(
        summaryScreenId: String,
        detailScreeId: String = "0",
        hideReport: Boolean = false,
    ) {
        // When isLiteVersion returns true, its dialog has already been shown, so the activity is
        // not started.
        if (!isLiteVersion()) {
            startActivity(
                Intent(
                    requireActivity(),
                    ScheduleReportDetailActivity::class.java
                ).putExtra("screenId", summaryScreenId).putExtra("detailScreenId", detailScreeId)
                    .putExtra("isHideReportType", hideReport)
            )
        }
    }

    fun getHeaderText(
        selectionPosition: Int,
        calFrom: Calendar,
        calTo: Calendar,
        isTireChart: Boolean = false
    ): String {
        return Utility.setHeaderText(requireActivity(), selectionPosition, calFrom, calTo, isTireChart)
    }

    /**
     * The application instance is used so the database is not tied to this fragment's lifecycle.
     */
    fun getAppDatabase(): AppDatabase {
        // Obtain the application context.
        val context = VTSApplication.getInstance()

        // Return the Room database.
        return AppDatabase.getDatabase(context as Application)
    }

    @get:JvmName("appDatabaseValue")
    val appDatabase: AppDatabase get() = getAppDatabase()

    /**
     * Uses requireContext, while the isInternetAvailable property uses requireActivity. Both throw
     * when the fragment is detached.
     */
    fun isInternetAvailable(): Boolean = NetworkHelper.isNetworkAvailable(requireContext())

    /**
     * Selects the add item, or the delete item when isAdd is false.
     */
    fun showHideAddDelete(menu: Menu, screenId: String, isAdd: Boolean = true) {
        var item1: MenuItem = if(isAdd){
            menu.findItem(R.id.menu_add)
        }else{
            menu.findItem(R.id.menu_delete)
        }
        // The rights JSON is parsed again on every call. An empty or null result leaves the menu
        // untouched.
        val type = object : TypeToken<ArrayList<ScreenRightsItem>>() {}.type
        val data =
            Gson().fromJson<ArrayList<ScreenRightsItem>>(getHelper().restrictScreenRights,
                type
            )
        if (data != null && data.size > 0) {
            // Every matching entry is applied, so if several entries share the screenId, the last
            // one decides visibility. Hiding the item promotes download to always-shown.
            data.forEach {
                if (screenId == it.screenId.toString()) {
                    item1.isVisible = it.isAddDelete
                    if (!item1.isVisible) {
                        var item2: MenuItem = menu.findItem(R.id.menu_download)
                        item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
        }
    }

    /**
     * Returns isModify and isView from the first entry whose screenId matches. For example, an
     * entry with screenId 7, isModify false and isView true makes "7" return (false, true).
     */
    fun isScreenModifyView(screenId: String): Pair<Boolean, Boolean> {
        val type = object : TypeToken<ArrayList<ScreenRightsItem>>() {}.type
        val data =
            Gson().fromJson<ArrayList<ScreenRightsItem>>(getHelper().restrictScreenRights,
                type
            )
        if (data != null && data.size > 0) {
            data.forEach {
                if (screenId == it.screenId.toString()) {
                    return it.isModify to it.isView
                }
            }
        }
        // No rights list or no matching entry means full access, (true, true).
        return true to true
    }

    fun logFirebaseAppFeaturesEvent(
        featureName: String,
        featureValue: String
    ) {
        FirebaseScreenName.logFirebaseAppFeaturesEvent(requireActivity(), featureName, featureValue)
    }

    /**
     * Runs operation with the context as its receiver only when the fragment is added, has a
     * context and is visible. Otherwise the operation is skipped silently.
     */
    fun checkIfFragmentAttached(operation: Context.() -> Unit) {
        if (isAdded && context != null && isVisible) {
            operation(requireContext())
        }
    }

}
