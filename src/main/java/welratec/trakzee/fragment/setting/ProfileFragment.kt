/*
 * Shows the profile and settings screen, reading stored user values from `helper` to decide which
 * rows are visible. Every row click goes through one dispatcher, `onSettingItemClick`, which
 * either navigates or starts async work on the two activity-scoped view models. Results of that
 * work come back through observers registered in `populateUI`, which hide the loading indicator
 * and then show a dialog, open a page or restart the app flow. Logout and disconnect instead use a
 * Retrofit callback, then clear local caches, tables and session data before starting a new
 * activity and finishing this one.
 */
package welratec.trakzee.fragment.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.database.UserLoginDatabase
import welratec.trakzee.databinding.FragmentProfileBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.main.LoginActivity
import welratec.trakzee.main.ServerConnectActivity
import welratec.trakzee.models.ProjectsItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.notification.NotificationUtils
import welratec.trakzee.remote.ApiResult
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.roomdatabase.language.LanguageItem
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.LoginViewModel
import welratec.trakzee.viewmodel.SettingViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Settings fragment whose view binding is inflated through the `FragmentProfileBinding::inflate`
 * reference; `helper`, `utility`, `remote` and `appDatabase` are used here without being declared
 * in this class.
 */
class ProfileFragment : BaseFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    /**
     * Created in `populateUI`, so any use before that call throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var changeLanguageDialog: SingleSelectionDialog
    /**
     * Parsed from the JSON string in `helper.projects`. It stays empty when that string is empty
     * or fails to parse, and the app-selection row is then hidden.
     */
    private var alProjects: ArrayList<ProjectsItem> = arrayListOf()
    /**
     * Languages offered in the change-language dialog, filled either by the database observer or
     * by the fetched list. While it is empty, a click on the language row fetches the list from
     * the server instead of opening the dialog.
     */
    private var alUserLanguage = arrayListOf<LanguageItem>()
    /**
     * Google code of the language in use. `onApplyClick` compares against it to skip requests that
     * would not change anything, and it is copied into `helper.appLanguage` only once
     * `setLanguage` succeeds.
     */
    private var mCurrentUserLanguage = "en"
    /**
     * Scoped to the hosting activity, so this instance and its pending results outlive this
     * fragment's view.
     */
    private val mSettingViewModel: SettingViewModel by activityViewModels()
    private val mLoginViewModel: LoginViewModel by activityViewModels()

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.profile))
        changeLanguageDialog =
            SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        changeLanguageDialog.setTitle(getString(R.string.change_language))
        // Snapshot of the stored language, used as the preselected entry when the dialog opens.
        mCurrentUserLanguage = helper.appLanguage
        try {
            if (helper.projects.isNotEmpty()) {
                // A `TypeToken` is needed because the generic element type is erased at runtime.
                // Without it, Gson would not know to build `ProjectsItem` objects.
                val type = object : TypeToken<ArrayList<ProjectsItem>?>() {}.type
                alProjects = Gson().fromJson<ArrayList<ProjectsItem>>(helper.projects, type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With zero or one project there is nothing to switch between. For example, size 1 hides
        // the row and line, while size 2 shows them.
        if (alProjects.size <= 1) {
            binding.layAppSelection.visibility = View.GONE
            binding.line10.visibility = View.GONE
        } else {
            binding.layAppSelection.visibility = View.VISIBLE
            binding.line10.visibility = View.VISIBLE
        }

        binding.tvUsername.text = helper.userName

        if (helper.isShowChangePassword)
            binding.groupChangePassword.visibility = View.GONE

        // `getSelectedProject` also toggles the selection arrow icon, so this call affects
        // visibility as well as text.
        binding.tvSelectedApp.text = getSelectedProject()
        // The listener is attached only under the same condition that made the row visible.
        if (alProjects.size > 1)
            binding.viewAppSelection.setOnClickListener {
                onSettingItemClick(it)
            }

        // The disconnect panel stays hidden unless `utility` reports an activation page.
        if (utility.isActivationPage(requireContext())) {
            binding.panelDisconnect.visibility = View.VISIBLE
            binding.viewDisconnect.setOnClickListener {
                onSettingItemClick(it)
            }
        }

        // Observers are registered before any click handler, so a request started by a click
        // always has a listener for its result.
        observeDeleteAccountData()
        observePrivacyPolicyData()
        observeLanguageData()

        // Looks up the chosen entry by Google code, which is the id given to each `SpinnerItem`. A
        // change with internet available sends `setLanguage` and leaves the dialog open until the
        // set-language observer dismisses it. Choosing the current language, or having no
        // connection, just closes the dialog. If no entry matches, nothing happens.
        changeLanguageDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                val languageItem = alUserLanguage.find { it.googlecode == checkId }
                languageItem?.let { item ->
                    if (mCurrentUserLanguage != item.googlecode && isInternetAvailable()) {
                        mCurrentUserLanguage = item.googlecode
                        mSettingViewModel.setLanguage(item.id, item.code)
                        showLoading()
                    } else {
                        changeLanguageDialog.dismiss()
                    }
                }
            }
        })

        binding.viewLogout.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewNotification.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewMap.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewStartup.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewAboutUs.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewShareApp.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewChangePassword.setOnClickListener {
            onSettingItemClick(it)
        }

        binding.viewSupport.setOnClickListener {
            onSettingItemClick(it)
        }
        binding.viewPrivacy.setOnClickListener {
            onSettingItemClick(it)
        }
        // Applies the same user-level rules that `onSettingItemClick` uses to route the support
        // row.
        configSupportVisibility()
        binding.viewChangeLanguage.setOnClickListener {
            onSettingItemClick(it)
        }
        binding.swDarkMode.setVisibility(if ("trakzee".equals("Waste", true)) View.GONE else View.VISIBLE)
        // The stored state is set before the listener is attached, so the initial assignment does
        // not trigger a theme change and an activity restart.
        binding.swDarkMode.isChecked = helper.isDarkMode
        binding.swDarkMode.setOnCheckedChangeListener { _, isChecked ->
            helper.isDarkMode = isChecked
            VTSApplication.instance.updateSystemTheme()
            // Recreating the activity rebuilds this fragment's view, so `populateUI` runs again
            // under the new theme.
            requireActivity().recreate()
        }
    }

    /**
     * The loading indicator is hidden for every non-null result. On success, the stored user
     * detail is cleared and the base URL reset, then this activity is finished and the login
     * screen opened.
     */
    private fun observeDeleteAccountData() {
        mSettingViewModel.mDeleteAccount.observe(viewLifecycleOwner, {
            hideLoading()
            it?.let { result ->
                when (result) {
                    is Result.Success -> {
                        makeLongToast(result.data)
                        helper.clearUserDetail()
                        MyRetrofit.setDefaultUrl()
                        requireActivity().finish()
                        openNewActivity(LoginActivity::class.java)
                    }
                    is Result.Error -> result.makeToastForServerException(requireActivity())
                }
            }
        })
    }

    /**
     * The user languages come from two sources: the local database and a server fetch. A third
     * observer handles the result of applying a language.
     */
    private fun observeLanguageData() {
        //observe UserLanguage
        appDatabase.languageItemDao.getUserLanguageFromDatabase()
            .observe(viewLifecycleOwner, {
                alUserLanguage = it as ArrayList<LanguageItem>
            })
        //observe language list
        mSettingViewModel.mGetLanguageListData.observe(viewLifecycleOwner, { result ->
            result?.let {
                hideLoading()
                when (it) {
                    is Result.Success -> {
                        // The fetched list replaces any cached one, and the dialog opens right
                        // away because the fetch was started by a click on the language row.
                        alUserLanguage = it.data as ArrayList<LanguageItem>
                        showChangeLanguageDialog()
                    }
                    is Result.Error -> it.makeToastForServerException(requireActivity())
                }
            }
        })

        //Set language
        mSettingViewModel.mSetLanguageData.observe(viewLifecycleOwner, { result ->
            result?.let {
                hideLoading()
                // The dialog is dismissed whether the request succeeded or failed.
                changeLanguageDialog.dismiss()
                when (it) {
                    is Result.Success -> {
                        // The new language is persisted only after success. Labels are then
                        // reloaded and the loading indicator is shown again; this class registers
                        // no observer that hides it after that reload.
                        helper.appLanguage = mCurrentUserLanguage
                        mLoginViewModel.getUserLabelAndDashboardLabelData()
                        showLoading()
                    }
                    is Result.Error -> it.makeToastForServerException(requireActivity())
                }
            }
        })
    }

    /**
     * Each successful result carries the policy URL, which is opened in a custom tab with a white
     * toolbar.
     */
    private fun observePrivacyPolicyData() {
        mLoginViewModel.mPrivacyPolicy.observe(viewLifecycleOwner, { result ->
            result?.let {
                hideLoading()
                when (it) {
                    is Result.Success -> {
                        val builder = CustomTabsIntent.Builder()
                        builder.setToolbarColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        openCustomTab(requireActivity(), builder.build(), it.data.toUri())
                    }
                    is Result.Error -> it.makeToastForServerException(requireActivity())
                }
            }
        })
    }

    /**
     * Level 2 always sees support. Above level 2, support is shown only if any contact string is
     * longer than one character; for example, an empty mail and a call value of "12345" still show
     * it. Level 1 or lower hides it.
     */
    private fun configSupportVisibility() {
        if (helper.userLevelId == 2) {
            binding.groupSupport.visibility = View.VISIBLE
        } else if (helper.userLevelId > 2) {
            binding.groupSupport.isVisible =
                (helper.supportMail.length > 1 || helper.supportCall.length > 1 || helper.supportWhatsAppNumber.length > 1)
        } else {
            binding.groupSupport.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Item id used to add the delete-account menu entry and to recognise it when selected.
         */
        private const val MENU_ITEM_DELETE = 1
    }

    /**
     * Keeps the name of the last project whose id matches the selected one. If none match, it
     * returns an empty string.
     */
    private fun getSelectedProject(): String {
        binding.ivAppSelection.isVisible = (alProjects.size > 1)
        var selectedProject = ""
        for (projectsItem in alProjects) {
            if (projectsItem.projectId == helper.selectedProjectId) {
                selectedProject = projectsItem.name
            }
        }
        return selectedProject
    }

    private fun onSettingItemClick(view: View) {
        // Ignores clicks once navigation has left this destination, such as during a double tap.
        // Navigating with an action id that the new destination does not define would throw.
        if (findNavController().currentDestination?.id != R.id.profileFragment) return
        when (view.id) {
            // The same dialog serves logout (`true`) and disconnect (`false`); the flag decides
            // which cleanup `callLogout` runs.
            R.id.view_logout -> {
                logoutDialog(
                    getString(R.string.log_out),
                    getString(R.string.are_you_sure_want_to_log_out), true
                )
            }
            R.id.viewChangeLanguage -> {
                // Uses the cached list when present. Otherwise it fetches the list, and the list
                // observer opens the dialog when the data arrives.
                if (alUserLanguage.size > 0)
                    showChangeLanguageDialog()
                else {
                    mSettingViewModel.getLanguageList()
                    showLoading()
                }
            }
            R.id.viewAppSelection -> {
                findNavController().navigate(R.id.action_profileFragment_to_applicationSelectionFragment)
            }
            R.id.panelDeleteAccount -> {
                showDeleteAccount(
                    getString(R.string.delete_account),
                    getString(R.string.are_you_sure_want_to_delete_account)
                )
            }
            R.id.viewDisconnect -> {
                logoutDialog(
                    getString(R.string.disconnect),
                    getString(R.string.are_you_want_to_dicconnect), false
                )
            }
            R.id.viewNotification -> {
                findNavController().navigate(R.id.action_profileFragment_to_notificationSettingFragment)
            }
            R.id.viewMap -> {
                findNavController().navigate(R.id.action_profileFragment_to_mapSettingFragment)
            }
            R.id.viewStartup -> {
                findNavController().navigate(R.id.action_profileFragment_to_startUpScreenSelectionFragment)
            }
            R.id.view_about_us -> {
                findNavController().navigate(R.id.action_profileFragment_to_aboutUsBottomSheetDialog)
            }
            R.id.viewShareApp -> {
                showSharingOption()
                logFirebaseAppFeaturesEvent(
                    "settings_profile",
                    "settings_share_app"
                )
            }
            R.id.view_change_password -> {
                findNavController().navigate(R.id.action_profileFragment_to_changePasswordFragment)
            }
            // Users at level 1 or lower fall through both branches, so the click does nothing.
            R.id.view_support -> {
                when {
                    helper.userLevelId == 2 -> {
                        findNavController().navigate(R.id.action_profileFragment_to_supportTicketFragment)
                    }
                    helper.userLevelId > 2 -> {
                        findNavController().navigate(R.id.action_profileFragment_to_supportFragment)
                    }
                }
            }
            R.id.viewPrivacy -> {
                // The policy URL is fetched again on every click; the observer opens it.
                mLoginViewModel.getPrivaycPolicy()
                showLoading()
            }
        }
    }

    /**
     * Maps each language to a `SpinnerItem` whose id is the Google code, so ids match the lookup
     * in `onApplyClick`. The current code is passed as the preselected entry.
     */
    private fun showChangeLanguageDialog() {
        val alLanguage = arrayListOf<SpinnerItem>()
        for (languageItem in alUserLanguage) {
            alLanguage.add(SpinnerItem(languageItem.googlecode, languageItem.name))
        }
        changeLanguageDialog.addData(alLanguage, mCurrentUserLanguage)
        changeLanguageDialog.show()
    }

    /**
     * The flag is passed unchanged to `callLogout` when the user confirms. Declining does nothing,
     * and errors while showing the dialog are only printed.
     */
    private fun logoutDialog(titleString: String, desc: String, isLogout: Boolean) {
        try {
            DialogUtil.showMultipleButtonDialog(
                requireContext(),
                titleString,
                desc, getString(R.string.yes), getString(R.string.no),
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        callLogout(isLogout)
                    }

                    override fun negativeButtonPressed() {

                    }


                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirming starts the deletion and shows loading. `observeDeleteAccountData` handles the
     * outcome and hides the indicator.
     */
    private fun showDeleteAccount(titleString: String, desc: String) {
        try {
            DialogUtil.showMultipleButtonDialog(
                requireContext(),
                titleString,
                desc, getString(R.string.yes), getString(R.string.no),
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        mSettingViewModel.deleteAccount()
                        showLoading()
                    }

                    override fun negativeButtonPressed() {

                    }


                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without internet, only the settings dialog opens and no request is sent. A response with a
     * null body shows a server-error toast, and a body that is not successful asks the user to try
     * again. The analytics event is logged for every response that arrives, but not on
     * `onFailure`.
     */
    private fun callLogout(isLogout: Boolean) {
        if (isInternetAvailable()) {
            showProgressDialog(true)
            remote.doLogout(
                helper.imei,
                helper.fcmToken,
                "VTS",
                "Logout",
                "0",
                "Overview",
                helper.subAction,
                0
            )
                .enqueue(object : Callback<ApiResult> {
                    override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onResponse(
                        call: Call<ApiResult>, response: Response<ApiResult>
                    ) {
                        showProgressDialog(false)
                        Log.e("Logout", "" + response.body()?.toString())
                        try {
                            if (response.body() != null) {
                                if (response.body()!!.isSuccess) {
                                    // Clears the cached language-wise names, the FCM installation,
                                    // notifications and geofence data. Then it resets the Retrofit
                                    // base URL and session before choosing where to go.
                                    VTSApplication.htLanguageWiseName.clear()
                                    deleteFcmKey()
                                    NotificationUtils(requireContext()).cancelAllNotification()
                                    clearParkingAndGeoFenceData()
                                    MyRetrofit.setDefaultUrl()
                                    MyRetrofit.resetSession()
                                    // Logout clears only the login session and returns to login.
                                    // Disconnect also deletes stored login records and all
                                    // details, then returns to the server-connect screen.
                                    if (isLogout) {
                                        helper.clearLoginSession()
                                        openNewActivity(LoginActivity::class.java)
                                    } else {
                                        UserLoginDatabase(requireContext()).deleteRecord()
                                        helper.clearAllDetail()
                                        openNewActivity(ServerConnectActivity::class.java)
                                    }
                                    if ("itrack".equals("locateyourself", true))
                                        helper.appLanguage = "fr"
                                    // All tables are cleared in a scope not tied to this fragment,
                                    // so the work keeps running after `finish`.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        logoutCoroutine()
                                    }

                                    // Runs after the next activity has been started, so the app
                                    // moves straight to that screen.
                                    requireActivity().finish()
                                } else {
                                    makeToast(getString(R.string.try_again))
                                }
                            } else {
                                serverErrorToast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        logFirebaseAppFeaturesEvent(
                            "settings_profile",
                            "settings_logout"
                        )
                    }

                })
        } else {
            openSettingDialog()
        }

    }

    /**
     * Runs `deleteFcmToken` on the IO scheduler. It subscribes without handlers, so the result is
     * discarded.
     */
    private fun deleteFcmKey() {
        Single.fromCallable { deleteFcmToken() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Returns `true` in every case, because `Single.fromCallable` needs a non-null value. Only
     * exceptions thrown by the call itself are caught here.
     */
    private fun deleteFcmToken(): Boolean {
        try {
            FirebaseInstallations.getInstance().delete()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("e", "e", ex)
        }
        return true
    }

    /** Drops every table the signed-out user filled (runs off the main thread). */
    private fun logoutCoroutine() = appDatabase.clearAllTables()

    /**
     * Clears geofence details and points on the IO dispatcher, in a scope that is not cancelled
     * with the fragment.
     */
    private fun clearParkingAndGeoFenceData() {
        CoroutineScope(Dispatchers.IO).launch {
            appDatabase.geofenceDetailDao.deteleAllGeofenceDetailData()
            appDatabase.geofencePointDao.deleteAllGeoPointData()
        }
    }


    /*launch sharing bottom sheet*/
    private fun showSharingOption() {
        // Sends the store link as plain text through a system chooser. Any failure to start it is
        // only printed.
        try {
            val appLinkIntent = Intent(Intent.ACTION_SEND)
            appLinkIntent.type = "text/plain"
            appLinkIntent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.example.app"
            )
            startActivity(
                Intent.createChooser(
                    appLinkIntent,
                    "choose one"
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The delete item is always added, but shown only when `helper.showDeleteButton` is set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val itemDelete =
            menu.add(Menu.NONE, MENU_ITEM_DELETE, Menu.NONE, getString(R.string.delete_account))
        itemDelete.setIcon(R.drawable.ic_delete)
        itemDelete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        itemDelete.isVisible = helper.showDeleteButton
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The delete item opens the confirmation dialog. Every item is still passed to the superclass,
     * and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ITEM_DELETE) {
            showDeleteAccount(
                getString(R.string.delete_account),
                getString(R.string.are_you_sure_want_to_delete_account)
            )

        }
        return super.onOptionsItemSelected(item)
    }

    fun openCustomTab(
        activity: Activity,
        customTabsIntent: CustomTabsIntent,
        uri: Uri,
    ) {
        // open the custom tab in Chrome
        val packageName = "com.android.chrome"
        // Setting the package makes the intent resolve only to that browser, instead of letting
        // the system choose one.
        customTabsIntent.intent.setPackage(packageName)
        customTabsIntent.launchUrl(activity, uri)
    }

    /**
     * Screen name reported to analytics for this fragment.
     */
    override fun getFirebaseScreenName(): String {
        return "Profile"
    }
}
