/*
 * Hosts the app's main screen: a NavHostFragment whose start destination and live-tracking
 * fragment class are picked at run time from stored settings, tied to a bottom navigation bar, a
 * toolbar and an optional smart-theme floating menu that replaces the bar. onCreate creates the
 * split-install manager before init, because init's observers and later language downloads use it.
 * init then starts many MainViewModel loads, routes launch intents from notifications to other
 * activities, and attaches LiveData observers. Results come back through those observers:
 * expired-object data refills the shared Constants.objectExpiredHashMap and may post a
 * notification, and label data leads to a recreate or an on-demand language install. The activity
 * is also the Play in-app update listener, offers a flexible update, and removes both Play
 * listeners in onDestroy.
 */
package welratec.trakzee.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityBottomNavigationBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.safelyNavigate
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.apilog.ApiLogWorker
import welratec.trakzee.fragment.LiveTracking
import welratec.trakzee.main.parkingmode.ParkingViolationActivity
import welratec.trakzee.main.payment.PaymentActivity
import welratec.trakzee.notification.ExpiredVehicleNotification
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.LocateMeViewModel
import welratec.trakzee.viewmodel.LoginViewModel
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.viewmodel.PlaybackViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.R

class BottomNavigationActivity : BaseActivity<ActivityBottomNavigationBinding>(ActivityBottomNavigationBinding::inflate), InstallStateUpdatedListener {

    private val mMainViewModel: MainViewModel by viewModels()
    /**
     * Stays null until init assigns it from the activity-scoped ViewModelProvider, so it then
     * refers to the same activity-scoped instance a viewModels() delegate would give.
     */
    var locateMeViewModel: LocateMeViewModel? = null
    private val mLoginViewModel: LoginViewModel by viewModels()
    /**
     * Assigned first thing in onCreate; the language-label observer, requestOnDemandLanguage and
     * onDestroy all use it, so it must be set before init runs.
     */
    private lateinit var mSplitInstallManager: SplitInstallManager
    private val mPlaybackViewModel: PlaybackViewModel by viewModels()
    /**
     * Read by the split-install listener: when an install fails or is cancelled, init is run again
     * only if this is true; the label observer sets it to false before each language request.
     */
    private var isLanguageChange = false
    /**
     * Set from the launch intent by checkOpenNotification; while true it suppresses the
     * expired-object notification.
     */
    private var isFromObjectExpiry = false
    /**
     * Also read from the intent, but the expiry observer never resets it, so it keeps suppressing
     * the expiry notification until a new intent is read.
     */
    private var isFromDashboardTableForm = false
    private var isFromNotification = false
    /**
     * Chooses between the bottom bar and the smart-theme floating menu, both in setUpSmartTheme
     * and in the destination listener.
     */
    private var isSmartTheme = false
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED. If the user denies the permission, checkNotificationSetting
     * offers a way to the settings.
     */
    private val notificationPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!it) {
                checkNotificationSetting()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSplitInstallManager = SplitInstallManagerFactory.create(this)
        init()
        // The runtime request is launched only on API 33 (TIRAMISU) and above, where
        // POST_NOTIFICATIONS is a runtime permission.
        if (!isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionResult.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Runs only after the permission is denied. It asks NotificationManagerCompat whether
     * notifications are enabled at system level and, if not, shows a single-button dialog whose
     * button reaches openAllPermissions through negativeButtonPressed. Any exception is printed
     * and swallowed.
     */
    private fun checkNotificationSetting() {
        try {
            val notificationManager = NotificationManagerCompat.from(this)
            val areNotificationsEnabled = notificationManager.areNotificationsEnabled()

            if (!areNotificationsEnabled) {
                DialogUtil.showSingleButtonDialog(
                    this,
                    "Notification is Disabled",
                    "We detect that notification is disable,to enable click on Enable button",
                    getString(R.string.enable), true, object :
                        DialogUtil.AlertButtonDialogInterface {
                        override fun negativeButtonPressed() {
                            openAllPermissions()
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must run after mSplitInstallManager is assigned. setStartUpScreen installs the navigation
     * graph before the bottom bar is bound to the controller below. The ViewModel loads start
     * before their observers are attached, and LiveData hands the latest value to an observer when
     * it becomes active.
     */
    fun init() {
        utility.setStatusBarColor(activity = this, R.color.colorPrimary)
        utility.setMapProvider()
        locateMeViewModel = ViewModelProvider(this)[LocateMeViewModel::class.java]
        VTSApplication.instance.setUserTimeZone()
        VTSApplication.instance.initPIP(this)

        mMainViewModel.getScreenLabelDataFromDatabase()
        checkOpenNotification(intent)
        setStartUpScreen()
        mMainViewModel.getMaintenanceType()
        mMainViewModel.getGeoFenceData()
        mMainViewModel.getFilterData()
        mMainViewModel.setFilterData()
        mMainViewModel.getExpiredObjects()
        syncUnSyncObjectDocuments()
        syncUnSyncBreakDownAttachment()
        mMainViewModel.getUserTooltipLabel()
        mMainViewModel.getTrakzeeToolTipWidgetRightsAndConfig()

        // Safe cast: if the container is not a NavHostFragment, the bar is simply not bound here.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.mainNavHost) as? NavHostFragment
        navHostFragment?.let {
            binding.bottomNavigationView.setupWithNavController(navController = it.navController)
        }

        // Replaces the listener installed by setupWithNavController. It navigates to the item's
        // destination, then pops back to that destination without removing it, so picking a tab
        // again clears whatever was stacked above it. Returning true marks the item selected.
        binding.bottomNavigationView.setOnItemSelectedListener {
            NavigationUI.onNavDestinationSelected(it, findNavController(R.id.mainNavHost))
            findNavController(R.id.mainNavHost).popBackStack(it.itemId, false)
            return@setOnItemSelectedListener true
        }
        checkForUpdate()
        observerApiData()
        // Only a non-null, non-empty warningMessage extra opens the licence warning dialog.
        intent.getStringExtra("warningMessage")?.takeIf { it.isNotEmpty() }?.let {
            showExpiryDialog(it)
        }
        // The review dialog is offered when the stored counter is 10 or more at the time init
        // runs.
        if (helper.appReviewCount >= 10) {
            Utility.showInAppReviewDialog(this)
        }
        // PaymentActivity is started on top; this activity is not finished.
        if (helper.isPaymentExpire) {
            startActivity(Intent(this, PaymentActivity::class.java))
        }

        // User level 2 follows the value directly. Levels above 2 follow it only when at least one
        // support contact has more than one character; otherwise their visibility is left
        // unchanged. Lower levels are always hidden. Example: level 3 with an empty mail and a
        // 10-character call number shows the FAB when the value is true.
        mMainViewModel.mShowSupportIcon.observe(this) {
            when {
                helper.userLevelId == 2 -> {
                    binding.fab.isVisible = it
                }

                helper.userLevelId > 2 -> {
                    if (helper.supportMail.length > 1 || helper.supportCall.length > 1 || helper.supportWhatsAppNumber.length > 1) {
                        binding.fab.isVisible = it
                    }
                }

                else -> {
                    binding.fab.isVisible = false
                }
            }
        }
        // Seeding the value after observe means the observer gets the stored preference once the
        // activity becomes active.
        mMainViewModel.mShowSupportIcon.value = helper.showSupportFloatButton

        // Level 2 opens the support-ticket screen and higher levels open the support screen. The
        // current-destination check stops the same screen being pushed twice, and other levels do
        // nothing.
        binding.fab.setOnClickListener {
            when {
                helper.userLevelId == 2 -> {
                    val currentDestination = findNavController(R.id.mainNavHost).currentDestination
                    if (currentDestination?.id != R.id.supportTicketFragment) {
                        findNavController(R.id.mainNavHost).safelyNavigate(R.id.supportTicketFragment)
                    }
                }

                helper.userLevelId > 2 -> {
                    val currentDestination = findNavController(R.id.mainNavHost).currentDestination
                    if (currentDestination?.id != R.id.supportFragment) {
                        findNavController(R.id.mainNavHost).safelyNavigate(R.id.supportFragment)
                    }
                }
            }
        }
        getPlayBackSettingData()
        observerSmartThemeMenuSelect()
        // Must follow setStartUpScreen, because its posted click navigates with the main
        // NavController and needs a graph to be set.
        setUpSmartTheme();
    }

    private fun observerSmartThemeMenuSelect() {
        // Menu indexes and screen codes selected from the smart theme menu
        mMainViewModel.mSmartThemeMenuSelect.observe(this) {
            // Values 1 to 3 open report, settings and profile. Larger values are screen codes
            // using the same codes as setStartUpScreen and click the matching bottom-bar item,
            // which goes through the item-selected listener set in init. Any other value clicks
            // the profile item.
            when (it) {
                1 -> binding.bottomNavigationView.findViewById<View>(R.id.reportDrawerFragment)?.performClick()
                2 -> binding.bottomNavigationView.findViewById<View>(R.id.settingDrawerFragment)?.performClick()
                3 -> findNavController(R.id.mainNavHost).safelyNavigate(R.id.profileFragment)
                "2323".toInt(), "3015".toInt() -> binding.bottomNavigationView.findViewById<View>(R.id.dashboardFragment)?.performClick()
                "2347".toInt() -> binding.bottomNavigationView.findViewById<View>(R.id.objectStatus)?.performClick()
                "2032".toInt() -> binding.bottomNavigationView.findViewById<View>(R.id.liveTracking)?.performClick()
                else -> binding.bottomNavigationView.findViewById<View>(R.id.profileFragment)?.performClick()
            }
        }
    }

    /**
     * With the smart theme on, the bar is hidden and the floating menu opens the smart-theme menu
     * screen. The first click is posted to the bar's message queue so it runs after the view is
     * attached, opening the menu once at start-up.
     */
    private fun setUpSmartTheme() {
        binding.fabMenu.isVisible = isSmartTheme
        if (isSmartTheme) {
            binding.bottomNavigationView.isVisible = false
            binding.fabMenu.setOnClickListener {
                findNavController(R.id.mainNavHost).safelyNavigate(R.id.smartThemeMenuFragment)
            }
            binding.bottomNavigationView.post {
                binding.fabMenu.performClick()
            }
        }
    }

    /**
     * The observer is attached before the request is made. A success stores the data as a JSON
     * string in helper, an error becomes a toast, and either result hides the loading indicator.
     * With no network, no request is made and openSettingDialog is shown instead.
     */
    private fun getPlayBackSettingData() {
        mPlaybackViewModel.mPlaybackUserSettingData.observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    helper.setPlayBackSettingJson(it.data.toString())
                }

                is Result.Error -> {
                    it.makeToastForServerException(this)
                }
            }
        }

        if (isInternetAvailable()) {
            mPlaybackViewModel.getUserPlaybackSettingData()
            showLoading()
        } else {
            openSettingDialog()
        }
    }

    private fun scheduleApiLogData() {
        // Repeats every 3 hours with a 10-minute flex window and runs only while a network
        // connection exists. REPLACE cancels any queued work with the same unique name before
        // enqueuing this request.
        val workRequest = PeriodicWorkRequestBuilder<ApiLogWorker>(3, TimeUnit.HOURS, 10, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "apiLogWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
    }

    private fun observerApiData() {
        mMainViewModel.mExpiredVehicleData.observe(this) {
            when (it) {
                is Result.Success -> {
                    // The shared map is rebuilt on each success and keyed by vehicleId, so a later
                    // entry with the same vehicleId overwrites an earlier one.
                    Constants.objectExpiredHashMap.clear()
                    it.data.forEach { expiredVehicle ->
                        // Map the expiry status to its sorting order
                        when (expiredVehicle.status) {
                            0 -> {
                                expiredVehicle.sortingStatusCode = 1
                            }

                            1 -> {
                                expiredVehicle.sortingStatusCode = 3
                            }

                            2 -> {
                                expiredVehicle.sortingStatusCode = 2
                            }
                        }
                        Constants.objectExpiredHashMap[expiredVehicle.vehicleId] = expiredVehicle
                    }

                    // The full list, with the sorting codes just set, goes to the ViewModel.
                    mMainViewModel.insertExpiredObject(it.data)

                    // A notification is posted only when the launch did not come from an expiry
                    // screen or the dashboard table, and at least one vehicle has status 0 and is
                    // not suspended.
                    if (!isFromObjectExpiry && it.data.any { vehicle ->
                            !vehicle.isVehicleSuspend && vehicle.status == 0
                        } && !isFromDashboardTableForm) {

                        val showEmail: Boolean
                        val showPhone: Boolean
                        val emailId: String
                        val phoneNumber: String

                        // Email is offered only if the support mail is longer than one character,
                        // and phone only if the call number is. With showSupportDetail off, both
                        // are hidden. Example: an empty mail and a 10-character number give
                        // showEmail false and showPhone true.
                        if (helper.showSupportDetail) {
                            when {
                                helper.supportMail.length > 1 -> {
                                    emailId = helper.supportMail
                                    phoneNumber = helper.supportCall
                                    showEmail = true
                                    showPhone = phoneNumber.length > 1
                                }

                                else -> {
                                    showEmail = false
                                    phoneNumber = helper.supportCall
                                    showPhone = phoneNumber.length > 1
                                }
                            }
                        } else {
                            showEmail = false
                            showPhone = false
                        }
                        ExpiredVehicleNotification().showExpiredVehicleNotification(
                            this,
                            getString(R.string.OBJECT_EXPIRY_SUMMARY),
                            "${getString(R.string.object_expired_dialog_message)} ${getString(R.string.please_contact_support)}",
                            showPhone,
                            showEmail,
                            helper.supportCall,
                            helper.supportMail
                        )
                    }
                    // Reset after each success, so only the first result after an expiry-screen
                    // launch is suppressed.
                    isFromObjectExpiry = false
                }

                is Result.Error -> {

                }
            }
        }
        // If the chosen language is already an installed split, recreate reloads the resources.
        // Otherwise the split is requested, and the loading indicator stays up until the split
        // listener hides it.
        mLoginViewModel.mUserLabelData.observe(this) {
            it?.let {
                hideLoading()
                when (it) {
                    is Result.Success -> {
                        if (mSplitInstallManager.installedLanguages.contains(
                                helper.appLanguage
                            )
                        ) {
                            recreate()
                        } else {
                            isLanguageChange = false
                            requestOnDemandLanguage()
                            showLoading()
                        }
                    }

                    is Result.Error -> {
                        it.makeToastForServerException(this)
                    }
                }
            }
        }
    }

    private fun setStartUpScreen() {
        // "2032" selects live tracking and "2347" selects object status. Any other value,
        // including an empty one, falls back to the dashboard.
        val fragmentId = when (helper.startUpScreen) {
            "2032" -> R.id.liveTracking
            "2347" -> R.id.objectStatus
            else -> R.id.dashboardFragment
        }
        setUpNavHostFragment(fragmentId)
    }

    /**
     * The graph is inflated in code so the start destination and the class behind the liveTracking
     * node can be chosen at run time. Both edits must be made before the graph is assigned to the
     * controller, which then shows the start destination. The hard cast throws if the container is
     * not a NavHostFragment.
     */
    private fun setUpNavHostFragment(@IdRes fragmentId: Int) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        val navController = navHostFragment.navController

        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.main_navigation)
        (navGraph.findNode(R.id.liveTracking) as? FragmentNavigator.Destination)?.setClassName(when (helper.selectedProjectId) {
            Constants.PROJECT_WASTE -> welratec.trakzee.fragment.LiveTrackingWaste::class.java.name
            Constants.PROJECT_ID_SCHOOL -> welratec.trakzee.school.LiveTrackingSchool::class.java.name
            else -> LiveTracking::class.java.name })
        navGraph.setStartDestination(fragmentId)
        navController.graph = navGraph

        setSupportActionBar(binding.toolbar.root as Toolbar)
        // The bottom-bar menu items count as top-level destinations, so the toolbar shows no Up
        // arrow on them.
        NavigationUI.setupWithNavController(binding.toolbar.root as Toolbar, navController,
            AppBarConfiguration(binding.bottomNavigationView.menu))

        // On each destination change, the action bar is hidden only on the dashboard and the
        // smart-theme menu. The bottom bar shows on the five top-level screens unless the smart
        // theme is on, and is hidden everywhere else. With the smart theme, the floating menu is
        // checked and hidden while its own menu screen is open.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id != R.id.dashboardFragment && destination.id != R.id.smartThemeMenuFragment) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
            when (destination.id) {
                R.id.dashboardFragment, R.id.liveTracking, R.id.objectStatus, R.id.reportDrawerFragment, R.id.settingDrawerFragment -> {
                    if (!isSmartTheme) {
                        binding.bottomNavigationView.isVisible = true
                    }
                }
                else -> binding.bottomNavigationView.isVisible = false
            }
            if (isSmartTheme) {
                if (destination.id == R.id.smartThemeMenuFragment) {
                    binding.fabMenu.isChecked = true
                    binding.fabMenu.hide()
                } else {
                    binding.fabMenu.isChecked = false
                    binding.fabMenu.show()
                }
            }
        }
    }

    /**
     * Starts downloading the language split for helper.appLanguage and registers the progress
     * listener, which onDestroy unregisters.
     */
    private fun requestOnDemandLanguage() {
        val request = SplitInstallRequest.newBuilder()
            .addLanguage(Locale.forLanguageTag(helper.appLanguage))
            .build()

        // Start the install and register Listener
        mSplitInstallManager.startInstall(request)
        mSplitInstallManager.registerListener(splitInstallStateUpdatedListener)
    }

    /**
     * Only final states are handled, so the loading indicator stays up through intermediate
     * states. INSTALLED offers a snackbar whose Apply action recreates the activity with the new
     * language. Failure or cancellation hides the indicator and runs init again only when
     * isLanguageChange is set.
     */
    private val splitInstallStateUpdatedListener = SplitInstallStateUpdatedListener { state ->
        // Read the status from the state.
        when (state.status()) {
            SplitInstallSessionStatus.INSTALLED -> {
                // Module install was successful.
                hideLoading()
                Snackbar.make(
                    binding.root,
                    getString(R.string.language_installed_message),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(getString(R.string.apply)) { recreate() }.show()
            }

            SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED, SplitInstallSessionStatus.CANCELING -> {
                hideLoading()
                if (isLanguageChange) {
                    init()
                }
            }
        }
    }

    /**
     * A new intent for a running instance is routed the same way as the launch intent; only
     * checkOpenNotification runs again, not init.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkOpenNotification(intent)
    }

    /**
     * All flags are read first, then the when acts only on the first flag that matches, so an
     * intent opens at most one screen. Example: an intent with both isFromViolation and
     * isFromObjectExpiry opens the parking report, yet the stored isFromObjectExpiry still
     * suppresses the next expiry notification.
     */
    private fun checkOpenNotification(intent: Intent) {
        isFromNotification = intent.getBooleanExtra("isFromNotification", false)
        val isFromViolation = intent.getBooleanExtra("isFromViolation", false)
        val isAnnouncementNotification =
            intent.getBooleanExtra("isAnnouncementFromNotification", false)
        val isFromAlertNotification =
            intent.getBooleanExtra("isFromNotification", false)

        val isFromObjectExpiryNotification =
            intent.getBooleanExtra("isFromObjectExpiryLocalNotification", false)
        isFromObjectExpiry = intent.getBooleanExtra("isFromObjectExpiry", false)
        val isFromReminderNotification =
            intent.getBooleanExtra("isFromReminderNotification", false)
        isFromDashboardTableForm =
            intent.getBooleanExtra("isFromDashboardTableForm", false)
        when {
            isFromNotification -> {
                startActivity(
                    Intent(this, ReportActivity::class.java).putExtra(
                        "screenId",
                        "2326"
                    ).putExtra("screenTag", "ALertTag")
                        .putExtra("isFromNotification", isFromNotification)
                )
                // Cleared after use so the field does not carry over to later reads.
                isFromNotification = false
            }

            isFromObjectExpiryNotification -> {
                // The shared expiry map is emptied before the expired-object report opens; the
                // other expiry branch does the same.
                Constants.objectExpiredHashMap.clear()
                startActivity(
                    Intent(this, ReportActivity::class.java).putExtra(
                        "screenId",
                        "0000"
                    ).putExtra("isFromNotification", isFromNotification)
                        .putExtra("screenTag", "expiryObjectTag")

                )
                isFromNotification = false
            }

            isFromViolation -> {
                // The id array is forwarded unchanged; if the extra is missing, a null array is
                // passed on.
                val violationObjectId = intent.getIntArrayExtra("violationObjectId")
                startActivity(
                    Intent(this, ReportActivity::class.java)
                        .putExtra("isFromViolation", true)
                        .putExtra("violationObjectId", violationObjectId)
                        .putExtra("screenId", "008800")
                        .putExtra("screenTag", "parkingTag")
                )
            }

            isAnnouncementNotification -> {
                this.startActivity(
                    Intent(this, AnnouncementsActivity::class.java)
                )
            }

            isFromAlertNotification -> {
                startActivity(
                    Intent(
                        this,
                        ParkingViolationActivity::class.java
                    )
                )
                finish()
            }

            isFromObjectExpiry -> {
                Constants.objectExpiredHashMap.clear()
                startActivity(
                    Intent(this, ReportActivity::class.java).putExtra(
                        "screenId",
                        "0000"
                    ).putExtra("isFromNotification", isFromNotification)
                        .putExtra("screenTag", "expiryObjectTag")

                )
                isFromNotification = false
            }

            isFromReminderNotification -> {
                startActivity(
                    Intent(this, ReportActivity::class.java).putExtra(
                        "screenId",
                        "3026"
                    ).putExtra("isFromNotification", isFromNotification)
                        .putExtra("screenTag", "reminderOverviewTag")

                )

            }
        }
    }

    companion object {
        /**
         * Connects startUpdateFlowForResult to the matching branch in onActivityResult.
         */
        private const val REQUEST_CODE_UPDATE_APP = 1001
        private const val tagUpdate = "InAppUpdate"
    }

    /**
     * Created only when checkForUpdate finds a network, so it may stay null; every use is a safe
     * call.
     */
    private var updateManager: AppUpdateManager? = null

    /**
     * Asks Play for update info. An available update, or a developer-triggered one already in
     * progress, shows the dialog only if the flexible type is allowed. On an exception or task
     * failure this listener is unregistered. With no network, the retry dialog is shown instead.
     */
    private fun checkForUpdate() {
        if (isInternetAvailable()) {
            updateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfo = updateManager?.appUpdateInfo
            appUpdateInfo?.addOnSuccessListener { info ->
                try {
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        Log.e(tagUpdate, "check updated")
                        if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            showUpdateDialog(appUpdateInfo = info)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateManager?.unregisterListener(this)
                }
            }
            appUpdateInfo?.addOnFailureListener {
                updateManager?.unregisterListener(this)
            }
        } else {
            showRetryDialog()
        }
    }

    /**
     * The positive button starts the flexible flow and registers this activity for install-state
     * updates; if the intent cannot be sent, the listener is removed again. setCancelable(false)
     * blocks closing by back press or outside tap.
     */
    private fun showUpdateDialog(appUpdateInfo: AppUpdateInfo) {
        val builder = AlertDialog.Builder(this, R.style.MyDialogStyle)
        builder.setTitle(getString(R.string.new_version_title))
        builder.setMessage(getString(R.string.new_version_message))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setCancelable(false)

        builder.setPositiveButton(getString(R.string.edit)) { dialog, _ ->
            try {
                updateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQUEST_CODE_UPDATE_APP
                )
                updateManager?.registerListener(this)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                updateManager?.unregisterListener(this)
            }
            dialog.dismiss()
        }

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog?.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Settings opens the system settings in a new task. Retry shows loading for 2000 ms on the
     * main looper and then calls checkForUpdate, which shows this dialog again if still offline.
     */
    private fun showRetryDialog() {
        DialogUtil.showMultipleButtonDialog(
            this,
            getString(R.string.network_connection),
            getString(R.string.internet_connection_not_available),
            getString(R.string.SETTINGS),
            getString(R.string.re_try),
            false,
            object : DialogUtil.AlertButtonsDialogInterface {
                override fun positiveButtonPressed() {
                    val intent = Intent(Settings.ACTION_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }

                override fun negativeButtonPressed() {
                    showLoading()
                    Handler(Looper.getMainLooper()).postDelayed({
                        hideLoading()
                        checkForUpdate()
                    }, 2000)
                }
            })
    }

    /**
     * Not cancellable: the only way out is the OK button, which has no callback.
     */
    private fun showExpiryDialog(expireMsg: String) {
        DialogUtil.showSingleButtonDialog(
            this,
            getString(R.string.licence_warning),
            expireMsg,
            getString(R.string.ok), false, null
        )
    }


    /**
     * Terminates the application's popUpWindow if one exists, and removes both Play listeners
     * before the activity is destroyed.
     */
    override fun onDestroy() {
        if (VTSApplication.instance.popUpWindow != null) {
            VTSApplication.instance.popUpWindow?.terminate()
        }
        updateManager?.unregisterListener(this)
        mSplitInstallManager.unregisterListener(splitInstallStateUpdatedListener)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the update request, RESULT_OK and RESULT_CANCELED are only logged and
        // RESULT_FIRST_USER shows a generic error toast; all other request codes are ignored.
        when (requestCode) {
            REQUEST_CODE_UPDATE_APP -> {
                when (resultCode) {
                    Activity.RESULT_OK,
                    Activity.RESULT_CANCELED -> {
                        Log.e(tagUpdate, "activityResult call back for in App update")
                    }

                    Activity.RESULT_FIRST_USER -> {
                        makeToast(getString(R.string.oops_something_wrong_server))
                    }

                }

            }
        }
    }

    /**
     * Receives install-state updates for the flexible update. A finished download brings up the
     * install prompt, and other states are only logged.
     */
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                Log.e(tagUpdate, "app Downloading")
            }

            InstallStatus.DOWNLOADED -> {
                Log.e(tagUpdate, "app downloaded")
                popupForCompleteUpdate()

            }

            else -> {
                Log.e(tagUpdate, "call else")
            }
        }

    }

    private fun popupForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the snackbar up until the user acts. Install calls
        // completeUpdate, which restarts the app to apply the downloaded update.
        val snackBar = Snackbar.make(binding.containerMain, getString(R.string.update_app_download), Snackbar.LENGTH_INDEFINITE)
        snackBar.setAction(getString(R.string.install)) {
            updateManager?.completeUpdate()
        }
        snackBar.show()
    }

    override fun onResume() {
        super.onResume()
        // Checks again on every resume, so a download that finished in the background still gets
        // the install prompt. Before checkForUpdate has created updateManager, this does nothing.
        updateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                Log.e(tagUpdate, "onResume Update")
                popupForCompleteUpdate()
            }
        }
    }

    /**
     * The attachment table is queried on the IO dispatcher, and the sync starts on the main thread
     * only when unsynced attachment details exist.
     */
    private fun syncUnSyncObjectDocuments() {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            if (appDatabase.attachmentDao.getUnSyncAttachmentDetail().isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    syncObjectDocumentsOnMain(this@BottomNavigationActivity)
                }
            }
        }
    }

    /**
     * Same pattern as the document sync: the count is read on IO, and the main-thread sync runs
     * only when it is above zero.
     */
    private fun syncUnSyncBreakDownAttachment() {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val unSyncAttachmentCount =
                appDatabase.breakDownAttachmentDao.getBreakdownAttachmentsCount()
            if (unSyncAttachmentCount > 0) {
                withContext(Dispatchers.Main) {
                    syncBreakDownAttachmentOnMain(this@BottomNavigationActivity)
                }
            }
        }
    }

    /**
     * Empty override; changes in pointer capture are ignored.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {}
}
