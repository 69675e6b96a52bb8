/*
 * Gives every screen shared plumbing: view-binding setup, toolbar helpers, progress and toast
 * feedback, RxJava disposal, session-driven locale and remote access, and permission-based feature
 * checks. The constructor receives a binding inflater; onCreate runs it and sets the root as
 * content, so anything that touches binding or toolbar must run after BaseActivity.onCreate. The
 * toolbar and actionBar fields stay null until bindToolBar runs, and every toolbar helper silently
 * does nothing while they are null. Network callbacks from BaseView go to toasts and the progress
 * HUD, and subscriptions added through addToDisposable are cleared in onDestroy.
 */
package welratec.trakzee.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.utils.RenameLabelUtility
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.base.BaseView
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.FirebaseScreenName
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.ScreenRightsItem
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.reports.ReportMapActivity
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.GeofenceViewModel

/**
 * Subclasses pass their generated binding's inflate function, for example
 * ActivityMainBinding::inflate, which onCreate calls with the activity's layoutInflater.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity(), BaseView {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    /**
     * Created in onCreate, so showLoading and hideLoading do nothing before then.
     */
    private var progress: KProgressHUD ?= null
    /**
     * Created in onCreate and cleared, but not replaced, in onDestroy.
     */
    private var compositeDisposable: CompositeDisposable?= null
    /**
     * Holds the last shown toast so that a new message can cancel it instead of queueing behind
     * it.
     */
    private var toast: Toast?= null
    private var utilty: Utility?= null
    private var actionBar: ActionBar?= null
    var toolbar: Toolbar?= null
    /**
     * Default report range taken from DateUtility when the activity object is constructed;
     * subclasses may reassign both before passing them to getHeaderText.
     */
    var calFrom: Calendar = DateUtility.getFromDate()
    var calTo: Calendar = DateUtility.getToDate()

    // Default launcher that ignores results until enableResult(true, ...) replaces it
    var mActivityStart: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> }

    fun isInternetAvailable(): Boolean {
        return NetworkHelper.isNetworkAvailable(this)
    }

    /**
     * Creates Utility lazily on first call; onCreate replaces whatever instance exists with a
     * fresh one.
     */
    fun getUtility(): Utility {
        if (utilty == null) {
            utilty = Utility(this)
        }
        return utilty!!
    }

    /**
     * The JvmName is required because the default getter name getUtility would clash on the JVM
     * with the function above; the same applies to remote, appDatabase and helper.
     */
    @get:JvmName("utilityValue")
    val utility: Utility get() = getUtility()

    /**
     * Reads base URL, user id and selected project id from the session on every call, so a project
     * switch is passed to MyRetrofit the next time this is called.
     */
    fun getRemote(): VtsService {
        return MyRetrofit.getInstance(
            getHelper().getBaseUrl(),
            getHelper().getUserId(),
            getHelper().getSelectedProjectId()
        ).create(VtsService::class.java)
    }

    fun getAppDatabase(): AppDatabase {
        return AppDatabase.getDatabase(VTSApplication.getInstance() as Application)
    }

    // Property forms of getRemote() and getAppDatabase(), as callers write them.
    @get:JvmName("remoteValue")
    val remote: VtsService get() = getRemote()

    @get:JvmName("appDatabaseValue")
    val appDatabase: AppDatabase get() = getAppDatabase()

    /**
     * Order matters: the binding is inflated and set as content before the HUD and disposables are
     * created, and enableResult runs here because result launchers must be registered before the
     * activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        utilty = Utility(this)
        // The manufacturer check is case-insensitive, so "xiaomi" and "XIAOMI" both match.
        if (Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) {
            Utility.setMiuiStatusBarDarkMode(this, true)
        }
        // The HUD cannot be cancelled by the user and does not dim the screen; it is hidden only
        // through hideLoading or showProgressDialog(false).
        progress = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0f)

        compositeDisposable = CompositeDisposable()

        // Only API 21 and 22 get a black status bar; later versions keep the theme's color.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        }

        // Starts with a launcher that ignores results; a subclass that needs results calls
        // enableResult(true, callback) to get a launcher wired to its callback.
        enableResult(true)
    }

    /**
     * With allow true, registers a new launcher that passes resultCode and data to callBack, or
     * ignores the result when callBack is null. With allow false, unregisters the current
     * launcher. AndroidX throws IllegalStateException if registration happens after the activity
     * has reached STARTED, so subclasses should call this no later than onCreate.
     */
    fun enableResult(allow: Boolean, callBack: ((Int, Intent?) -> Unit)? = null) {
        if(allow)
            mActivityStart = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { callBack?.invoke(it.resultCode, it.data) }
        else mActivityStart.unregister()
    }

    /**
     * Looks for a view with id toolbar inside the bound layout; when none exists, toolbar and
     * actionBar stay null. Any exception is printed and swallowed, leaving the activity without an
     * action bar.
     */
    fun bindToolBar() {
        try {
            toolbar = binding.root.findViewById(R.id.toolbar)
            if(toolbar != null) {
                toolbar!!.setNavigationIcon(R.drawable.ic_back)
            }
            if (toolbar != null) {
                // setSupportActionBar makes the toolbar the action bar, which is what lets
                // android.R.id.home reach onOptionsItemSelected.
                setSupportActionBar(toolbar)
                actionBar = supportActionBar
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works only after bindToolBar has set actionBar.
     */
    fun displayHomeButton() {
        if (actionBar != null && actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    fun openSettingDialog(){
        NetworkHelper.openInternetDialog(this)
    }

    /**
     * The update is posted to the toolbar's message queue, so it runs on a later UI-thread pass. A
     * null subtitle leaves the current subtitle unchanged.
     */
    fun setTitle(title: String, subtitle: String?) {
        if (toolbar != null && toolbar != null) {
            toolbar!!.post {
                if(toolbar != null) {
                    toolbar!!.title = title
                }
                if(subtitle != null && toolbar != null){
                    toolbar!!.subtitle = subtitle
                }
            }
        }
    }

    /**
     * The getter returns null when there is no toolbar or no subtitle; the setter ignores null
     * values.
     */
    var subTitle: String?
        get() = toolbar?.subtitle?.toString()
        set(subtitle) {
        if (toolbar != null && subtitle != null) {
            if (toolbar != null) {
                toolbar!!.subtitle = subtitle
            }
        }
    }

    fun setToolbarIcon(icon: Int) {
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(icon)
        }
    }

    fun setToolbarTitleTextColor(color: Int) {
        if (toolbar != null) {
            toolbar!!.setTitleTextColor(ContextCompat.getColor(this, color))
        }
    }

    fun setToolbarSubtitleTextColor(color: Int) {
        if (toolbar != null) {
            toolbar!!.setSubtitleTextColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant permissions
     * by hand; NO_HISTORY keeps that screen off the back stack once the user leaves it.
     */
    fun openAllPermissions() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$packageName")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    /**
     * With isClearAllActivities true, NEW_TASK plus CLEAR_TASK finishes every activity in the
     * task, so the target becomes the only screen and Back from it exits the app.
     */
    fun openNewActivity(activity: Class<*>, isClearAllActivities: Boolean = false) {
        val intent = Intent(this, activity)
        if (isClearAllActivities)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * The toolbar back arrow closes the screen; super is still called, so the result reflects the
     * framework's default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With displayProgress true and a null HUD, the safe call shows nothing; the isShowing checks
     * stop a second show or a dismiss of a HUD that is not visible.
     */
    fun showProgressDialog(displayProgress: Boolean) {
        if (displayProgress) {
            if (progress == null || !progress!!.isShowing) {
                progress?.show()
            }
        } else {
            if (progress != null && progress!!.isShowing) {
                progress!!.dismiss()
            }
        }
    }

    /**
     * Delegates to SessionHelper.getInstance on each call; nothing is cached in this activity.
     */
    fun getHelper(): SessionHelper {
        return SessionHelper.getInstance(this)
    }

    @get:JvmName("helperValue")
    val helper: SessionHelper get() = getHelper()

    fun getImageHelper(): ImageHelper {
        return ImageHelper.getInstance(VTSApplication.getInstance())
    }

    /**
     * The message goes through RenameLabelUtility.setLabel before display, as in the toast
     * helpers.
     */
    fun makeSnake(view: View, message: String) {
        Snackbar.make(view, RenameLabelUtility.setLabel(message), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Sets the title through the action bar rather than directly on the toolbar, so it needs
     * bindToolBar to have run; setTitle(String) behaves the same way.
     */
    fun setToolbarTitle(title: String) {
        if (actionBar != null && actionBar != null) {
            actionBar!!.title = title
        }
    }

    fun setTitle(title: String) {
        if (actionBar != null && actionBar != null) {
            actionBar!!.title = title
        }
    }

    fun setToolbarBackground(color: Int) {
        if (toolbar != null) {
            toolbar!!.setBackgroundColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * A null message is ignored. Otherwise any visible toast from this activity is cancelled
     * first, so rapid calls show only the newest text.
     */
    fun makeToast(message: String?) {
        if (message != null) {
            val msg = RenameLabelUtility.setLabel(message)
            if (toast != null && toast != null) {
                toast!!.cancel()
            }
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            if (toast != null) {
                toast!!.show()
            }
        }
    }

    /**
     * Same cancel-then-show rule as makeToast, but with LENGTH_LONG and no null check.
     */
    fun makeLongToast(message: String) {
        val msg = RenameLabelUtility.setLabel(message)
        if (toast != null && toast != null) {
            toast!!.cancel()
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_LONG)
        if (toast != null) {
            toast!!.show()
        }
    }

    fun serverErrorToast() {
        makeToast(getString(R.string.oops_something_wrong_server))
    }

    /**
     * BaseView callback; does nothing before onCreate has created the HUD.
     */
    override fun showLoading() {
        if ((progress != null && !progress!!.isShowing)) {
            progress!!.show()
        }
    }

    /**
     * Delegates to showProgressDialog(false), then repeats the isShowing check before dismissing.
     */
    override fun hideLoading() {
        showProgressDialog(false)
        if ((progress != null && progress!!.isShowing)) {
            progress!!.dismiss()
        }
    }

    /**
     * Hides the HUD first so that the error toast is not covered by a spinner.
     */
    override fun onUnknownError(message: String?) {
        hideLoading()
        // A null, empty or whitespace-only message such as "  " falls back to the generic server
        // error string.
        makeToast(message?.takeUnless { it.isEmpty() || it.isBlank() } ?: getString(R.string.oops_something_wrong_server))
    }

    override fun onResponseNull() {
        makeToast("onResponseNull")
    }

    /**
     * Subscriptions added here are cleared in onDestroy; anything added before onCreate is dropped
     * because the container is still null.
     */
    override fun addToDisposable(disposable: Disposable) {
        if (compositeDisposable != null) {
            compositeDisposable!!.add(disposable)
        }
    }

    /**
     * CompositeDisposable.clear disposes everything held so far but keeps the container usable for
     * new additions.
     */
    fun clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable!!.clear()
        }
    }

    override fun onTimeout() {
        makeToast("Time Out")
    }

    /**
     * Checks connectivity at the time of the error: with no network the user sees "No Internet",
     * otherwise the failure is shown as a server problem.
     */
    override fun onNetworkError() {
        if (!isInternetAvailable()) {
            makeToast("No Internet")
        } else {
            makeToast("Check server")
        }
    }

    /**
     * Clearing disposes pending Rx work so that callbacks do not reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (compositeDisposable != null) {
            compositeDisposable!!.clear()
        }
    }

    // Project id 48 is the lite version
    fun isLiteVersion(): Boolean {
        // Comparing with 48 also shows a dialog as a side effect, so this should be called only
        // when the feature is actually being opened.
        return if (getHelper().getSelectedProjectId() == 48) {
            DialogUtil.showSingleButtonDialog(this, "", getString(R.string.this_feature_is_not_available_in_lite_version), getString(R.string.ok), true, null)
            true
        } else {
            false
        }
    }

    // Project id 49 is the standard version
    fun isStandardVersion(): Boolean {
        return if (getHelper().getSelectedProjectId() == 49) {
            DialogUtil.showSingleButtonDialog(this, "", getString(R.string.this_feature_is_not_available_in_standard_version), getString(R.string.ok), true, null)
            true
        } else {
            false
        }
    }

    /**
     * Hides the download menu item for project id 48 and shows it for any other project; a menu
     * without that item is left unchanged.
     */
    fun showHideDownload(menu: Menu){
        val itemDownload = menu.findItem(R.id.menu_download)
        if(itemDownload != null){
            itemDownload.isVisible = getHelper().getSelectedProjectId() != 48
        }
    }

    /**
     * Passes the selected range to Utility.setHeaderText; the isTireChart flag is forwarded as
     * given.
     */
    fun getHeaderText(selectionPosition: Int, calFrom: Calendar, calTo: Calendar, isTireChart: Boolean = false): String {
        return Utility.setHeaderText(this, selectionPosition, calFrom, calTo, isTireChart)
    }

    /**
     * Builds the list of checked geofences on the IO scheduler and delivers it to the
     * activity-scoped GeofenceViewModel on the main thread. Errors are only printed, so the view
     * model keeps its previous data.
     */
    fun getSelectedGeofenceData() {
        val geofenceViewModel: GeofenceViewModel = ViewModelProvider(this).get(GeofenceViewModel::class.java)
        Observable.fromCallable {
            val arrayList = ArrayList<GeofenceDataBean>()
            // When the DAO returns null, the let block is skipped and an empty list is still
            // delivered to onNext.
            getAppDatabase().getGeofenceDetailDao().getCheckedGeofenceId()?.let {

                for (detailsDBData in it) {
                    val detailsData = GeofenceDataBean()
                    detailsData.geoname = detailsDBData.getGeoName()
                    detailsData.geotype = detailsDBData.getGeoType()
                    detailsData.region = detailsDBData.getRegion()
                    detailsData.strokeColor = detailsDBData.getStrokeColor()
                    detailsData.fillColor = detailsDBData.getFillColor()
                    detailsData.geofenceCategoryName = detailsDBData.getGeofenceCategoryName()
                    detailsData.contactNo = detailsDBData.getContactNo()
                    detailsData.geofenceTypeName = detailsDBData.getGeofenceTypeName()
                    detailsData.address = detailsDBData.getAddress()
                    detailsData.description = detailsDBData.getDescription()


                    // Runs one point query per checked geofence, appending each stored latitude
                    // and longitude to that geofence's geopoint list in the order the DAO returns
                    // them.
                    getAppDatabase().getGeofencePointDao().getGeofencePoint(detailsDBData.getGeofenceId()).let {
                        for (geoDB in it) {
                            val geo = GeofenceDataBean.GEOPOINT()
                            geo.lat = geoDB.getLat()
                            geo.lon = geoDB.getLng()
                            detailsData.geopoint.add(geo)
                        }
                    }
                    arrayList.add(detailsData)
                }
            }
            arrayList
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<GeofenceDataBean>> {
                override fun onSubscribe(d: Disposable) {
                }

                // Runs on the main thread because of observeOn, as the view model setter requires.
                override fun onNext(t: ArrayList<GeofenceDataBean>) {
                    geofenceViewModel.setGeofenceData(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Returns (edit, view, delete) for screenId, taken from isModify, isView and isAddDelete of
     * the first stored right whose screenId string equals it. For example, "12" matches an item
     * with screenId 12. When no item matches, or parsing throws, all three stay false.
     */
    fun isScreenModifyView(screenId: String): Triple<Boolean, Boolean, Boolean> {
        var isEdit = false
        var isView = false
        var isDelete = false
        try {
            val listType = object : TypeToken<ArrayList<ScreenRightsItem>>() {}.type
            // Parses the JSON rights list stored in the session; if fromJson yields null, the size
            // check throws and the catch below returns all-false.
            val data = Gson().fromJson<ArrayList<ScreenRightsItem>>(getHelper().restrictScreenRights, listType)
            if (data.size > 0) {
                // find returns only the first match, so duplicate entries for one screen are
                // ignored after the first.
                val screenRights = data.find { screenId.equals(it.screenId.toString()) }
                screenRights?.apply {
                    isEdit = isModify
                    isView = this.isView
                    isDelete = isAddDelete
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Triple(isEdit, isView, isDelete)
    }

    /**
     * Whatever the title and message say, the positive button opens the app-details settings
     * screen and the negative button only closes the dialog.
     */
    fun showMultipleButtonDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String) {
        DialogUtil.showMultipleButtonDialog(this, title, message,positiveButtonText,negativeButtonText,false, object : DialogUtil.AlertButtonsDialogInterface {
            override fun positiveButtonPressed() {
                openAllPermissions()
            }

            override fun negativeButtonPressed() {
            }
        })
    }

    /**
     * Reports only the current grant state and never prompts the user.
     */
    fun isPermissionGranted(permission:String):Boolean{
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun logFirebaseAppFeaturesEvent(featureName: String, featureValue: String){
        FirebaseScreenName.logFirebaseAppFeaturesEvent(this, featureName, featureValue)
    }

    /**
     * Runs before onCreate, so the session locale applies to every resource this activity loads.
     */
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration()
        // The Configuration starts empty and only its locale is set, so the resulting context
        // carries only that locale override.
        configuration.setLocale(Locale.forLanguageTag(SessionHelper.getInstance(newBase).appLanguage))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
        // Also changes the JVM default locale, which affects formatting anywhere in the process,
        // not just this activity.
        Locale.setDefault(Locale(SessionHelper.getInstance(newBase).appLanguage))
        // SplitCompat.installActivity must run after super.attachBaseContext so that dynamic
        // feature module resources become reachable from this activity.
        SplitCompat.installActivity(this)
    }

    /**
     * ReportMapActivity receives the map data and the title as string extras under the keys
     * reportMapData and reportMapTitle.
     */
    fun openReportMapActivity(mapString: String, title : String) {
        startActivity(Intent(this, ReportMapActivity::class.java).putExtra("reportMapData", mapString).putExtra("reportMapTitle", title))
    }

    /**
     * Yes finishes the screen and discards unsaved input; No only closes the dialog.
     */
    fun showDiscardDialog(message: String){
        val builder = AlertDialog.Builder(this, R.style.MyDialogStyle)
        builder.setTitle(R.string.discard_changes_title)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
            finish()
        }
        builder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        // Back and outside taps cannot dismiss the dialog, so the user must choose one of the two
        // buttons.
        builder.setCancelable(false)
        builder.show()
    }
}
