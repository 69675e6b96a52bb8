/*
 * Runs the add and edit screen for a reminder. Picking a value feeds a chain of server lookups:
 * admin, then reseller, then company, then reminder type. Each level is loaded through the
 * activity-scoped ReminderViewModel and delivered to a LiveData observer here, which picks a
 * default and calls setData, and setData starts the next lookup. The reminder being edited is held
 * in mReminderData, while mActualReminderData keeps the first values seen so the back action can
 * tell whether anything changed. Saving runs a chain of check functions that stops at the first
 * failure and ends in checkVehicleValidation, which sends the reminder through the view model.
 */
package welratec.trakzee.reports.reminder

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentAddReminderBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.DialogAddDataIntegration
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog
import welratec.trakzee.main.expense.filter.dialog.SingleSelectionHeaderDialog
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.ReminderOverviewItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleData
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.ReminderViewModel
import welratec.trakzee.widget.AddDataDialog
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.MultiSelectionDialog

/**
 * Builds its view binding through BaseFragment. All views, dialogs, observers and listeners are
 * set up in populateUI, which the base class is expected to call once the binding exists.
 */
class AddReminderFragment : BaseFragment<FragmentAddReminderBinding>(FragmentAddReminderBinding::inflate) {
    companion object {
        /**
         * One SingleSelectionDialog instance serves admin, reseller and company, and the header
         * dialog serves reminder types. These values record which list is open, so the shared
         * click handler knows which field the chosen item belongs to.
         */
        private const val SINGLE_CHOICE_ADMIN = 0
        private const val SINGLE_CHOICE_RESELLER = 1
        private const val SINGLE_CHOICE_COMPANY = 2
        private const val SINGLE_CHOICE_REMINDER_TYPE = 3

        /**
         * The three category names are matched against each reminder type's type string, ignoring
         * case, in getReminderCategoryTypeId. Their ids are the sort key, so Service (1) entries
         * come before Renewal (2), and Renewal comes before Others (3).
         */
        private const val SERVICE_REMINDER_TYPE_CATEGORY = "Service"
        private const val SERVICE_REMINDER_TYPE_CATEGORY_ID = 1

        private const val RENEWAL_REMINDER_TYPE_CATEGORY = "Renewal"
        private const val RENEWAL_REMINDER_TYPE_CATEGORY_ID = 2

        private const val OTHERS_REMINDER_TYPE_CATEGORY = "Others"
        private const val OTHERS_REMINDER_TYPE_CATEGORY_ID = 3

        /**
         * Each comma-separated id in basedOn is compared with these constants in
         * setReminderConsiderationData to decide which pair of number inputs is shown.
         */
        private const val REMINDER_BASED_ON_MONTH_CATEGORY_ID = 4559
        private const val REMINDER_BASED_ON_DISTANCE_CATEGORY_ID = 4560
        private const val REMINDER_BASED_ON_ENGINE_HOUR_CATEGORY_ID = 4561
    }

    /**
     * Scoped to the activity, so this fragment shares the instance with other fragments of the
     * same activity, such as the vehicle list it navigates to. Flags and lists kept there survive
     * this fragment's view being rebuilt.
     */
    private val mReminderViewModel: ReminderViewModel by activityViewModels()
    private lateinit var mDropDownDialog: SingleSelectionDialog
    private lateinit var mDropDownHeaderDialog: SingleSelectionHeaderDialog
    private lateinit var mDropDownMultiSelectionDialog: MultiSelectionDialog
    /**
     * Written just before a single-choice dialog opens and read in that dialog's item-click
     * handler.
     */
    private var mCurrentSingleChoiceDialog = SINGLE_CHOICE_ADMIN
    /**
     * Set true by the SMS, email and user dialogs when something is applied.
     * performDiscardDialogOperation recomputes it from field comparisons whenever mReminderData is
     * not null.
     */
    private var isDiscardDialog = false
    var userDialog: MultiSelectionDialog? = null

    /**
     * The reminder being edited. It stays null until mCurrentReminder first emits, and every write
     * goes through ?., so writes made before that do nothing.
     */
    private var mReminderData: ReminderOverviewItem? = null
    /**
     * Baseline for change detection. It is filled from the first mCurrentReminder emission. The
     * lookup observers also write into it when the stored id is 0, so an auto-picked first entry
     * does not count as a user change.
     */
    private var mActualReminderData = ReminderOverviewItem()

    /**
     * These lists back the selectors. Each is cleared and refilled on every successful fetch for
     * its level.
     */
    private var alAdmin = ArrayList<DefaultItem>()
    private var alReseller = ArrayList<DefaultItem>()
    private var alCompany = ArrayList<DefaultItem>()
    private var alReminderType = ArrayList<DefaultItem>()
    /**
     * Holds the server's based-on options. The whole list is replaced, not merged, when new data
     * arrives.
     */
    private var alReminderConsideration = ArrayList<SpinnerItem>()

    private var smsDialog: AddDataDialog? = null
    private var emailDialog: AddDataDialog? = null
    /**
     * These lists hold the numbers and addresses that are joined into comma-separated strings at
     * save time.
     */
    private var alEmail = ArrayList<String>()
    private var alSms = ArrayList<String>()
    private var smsValue: String = ""
    private var emailValue: String = ""
    /**
     * "0" shows the label "All", and an empty string is what checkVehicleValidation sends when
     * push notification is unchecked. Any other value is the id picked in userDialog.
     */
    var mNotificationUserId: String = "0"
    override fun getFirebaseScreenName(): String = "add_reminder"

    /**
     * The dialogs are created first, because the restore code and listeners below call their
     * adapters and setters.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        mDropDownDialog = SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        mDropDownHeaderDialog =
            SingleSelectionHeaderDialog(requireActivity(), R.style.FullScreenDialogFilter)
        mDropDownMultiSelectionDialog =
            MultiSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        emailDialog = AddDataDialog(requireContext(), R.style.FullScreenDialogFilter)
        smsDialog = AddDataDialog(requireContext(), R.style.FullScreenDialogFilter)
        userDialog = MultiSelectionDialog(requireContext(), R.style.FullScreenDialogFilter)

        // Check box positions are fixed: 0 is SMS, 1 is email and 2 is push notification. The same
        // indexes appear as the button tag in the change listener and in every getCheckBoxStatus
        // call.
        binding.rdChkAction.setValueCheckBoxes(ArrayList(resources.getStringArray(R.array.action_array).toList()))
        binding.rdChkAction.setCheckBoxStatus(0, mReminderViewModel.mIsSmsCheck)
        binding.rdChkAction.setCheckBoxStatus(1, mReminderViewModel.mIsEmailCheck)
        binding.rdChkAction.setCheckBoxStatus(2, mReminderViewModel.mIsNotificationCheck)
        // These restore what the view model kept when the fragment last left for the vehicle list.
        // On a first visit they come from its initial state.
        smsValue = TextUtils.join(",", mReminderViewModel.mSmsList)
        emailValue = TextUtils.join(",", mReminderViewModel.mEmailList)


        // Both the adapter and alTemp receive the saved entries, so the dialogs open already
        // filled with them.
        smsDialog?.adapter?.addAll(mReminderViewModel.mSmsList)
        emailDialog?.adapter?.addAll(mReminderViewModel.mEmailList)
        userDialog?.adapter?.addAll(mReminderViewModel.mSpinnerItemList)

        smsDialog?.alTemp?.addAll(mReminderViewModel.mSmsList)
        emailDialog?.alTemp?.addAll(mReminderViewModel.mEmailList)
        mNotificationUserId = mReminderViewModel.mStrUserId ?: "0"

        binding.rdTvSms.setValueText(smsValue)
        binding.rdTvEmail.setValueText(emailValue)
        binding.rdTvNotification.setValueText(if (mNotificationUserId.equals("0", true)) "All" else userDialog?.getName().toString())

        // Only after a return are the fragment's lists assigned to the view model's lists. From
        // then on they are the same list objects, so adding to alSms also adds to mSmsList.
        if (mReminderViewModel.mIsBack) {
            alSms = mReminderViewModel.mSmsList
            alEmail = mReminderViewModel.mEmailList
        }
        // The scroll is posted so it runs after the newly visible field has been laid out. Without
        // the post it would scroll to the old bottom.
        if (mReminderViewModel.mIsSmsCheck) {
            binding.rdTvSms.visibility = View.VISIBLE
            binding.nsv.post { binding.nsv.fullScroll(View.FOCUS_DOWN) }
        }
        if (mReminderViewModel.mIsEmailCheck) {
            binding.rdTvEmail.visibility = View.VISIBLE
            binding.nsv.post { binding.nsv.fullScroll(View.FOCUS_DOWN) }
        }
        if (mReminderViewModel.mIsNotificationCheck) {
            binding.rdTvNotification.visibility = View.VISIBLE
            binding.nsv.post { binding.nsv.fullScroll(View.FOCUS_DOWN) }
        }

        // Hide the selectors that do not apply to the current user level
        when (helper.userLevelId) {
            // Level 2 hides only the admin selector. Levels 3 and 5 also hide the reseller
            // selector, and level 4 additionally hides the company selector. Any other level keeps
            // all four visible.
            2 -> {
                binding.rdTvAdmin.visibility = View.GONE
            }
            3 -> {
                binding.rdTvAdmin.visibility = View.GONE
                binding.rdTvReseller.visibility = View.GONE
            }
            4 -> {
                binding.rdTvAdmin.visibility = View.GONE
                binding.rdTvReseller.visibility = View.GONE
                binding.rdTvCompany.visibility = View.GONE
            }
            5 -> {
                binding.rdTvAdmin.visibility = View.GONE
                binding.rdTvReseller.visibility = View.GONE
            }
        }
        // Inside this branch isEditMode is true, so apply passes true for both arguments. The
        // hierarchy and the reminder type cannot be changed once a reminder exists.
        if (mReminderViewModel.isEditMode) {
            mReminderViewModel.isEditMode.apply {
                binding.rdTvAdmin.setReadOnlyMode(this, this)
                binding.rdTvReseller.setReadOnlyMode(this, this)
                binding.rdTvCompany.setReadOnlyMode(this, this)
                binding.rdTvReminderType.setReadOnlyMode(this, this)
            }
            setTitle(requireActivity().getString(R.string.edit_reminder))
        } else {
            setTitle(requireActivity().getString(R.string.add_reminder))
        }

        // The admin list arrives here. The first entry is the default. A stored admin id of 0
        // marks a new reminder, so the first entry is also recorded in the baseline. Otherwise the
        // stored id is looked up to get its name. setData then requests resellers, which continues
        // the chain.
        mReminderViewModel.mAdminData.observe(viewLifecycleOwner) {
            it?.let { result ->
                hideLoading()
                if (result is Result.Success) {
                    try {
                        alAdmin.clear()
                        if (result.data.size > 0) {
                            for (item in result.data) {
                                alAdmin.add(
                                    DefaultItem(
                                        item.adminId.toInt(),
                                        item.adminName
                                    )
                                )
                            }
                            // For example, with [(7,"A"), (9,"B")] and stored id 9, the lookup
                            // below replaces the default and setData(9, "B", SINGLE_CHOICE_ADMIN)
                            // runs.
                            var adminId: Int = alAdmin[0].id
                            var adminName: String = alAdmin[0].name
                            if (mReminderData?.adminId == 0) {
                                mActualReminderData.adminId = adminId
                            } else {
                                // first throws NoSuchElementException when no entry has the stored
                                // id. The catch below logs it and leaves the selector as it was.
                                val mKeyValue = alAdmin.first { mKey ->
                                    mKey.id == mReminderData?.adminId
                                }
                                adminId = mKeyValue.id
                                adminName = mKeyValue.name
                            }
                            setData(adminId, adminName, SINGLE_CHOICE_ADMIN)
                        } else {
                            // An empty admin list leaves nothing to pick at any lower level, so
                            // every selector beneath is reset as well.
                            clearAdminData()
                            clearResellerData()
                            clearCompanyData()
                            clearReminderTypeData()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (result is Result.Error) {
                    // A server error only shows a toast. The lists and selector keep their
                    // previous contents.
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // The reseller list follows the same pattern as admins. setData for the reseller then
        // requests companies.
        mReminderViewModel.mResellerData.observe(viewLifecycleOwner) {
            it?.let { result ->
                hideLoading()
                if (result is Result.Success) {
                    try {
                        alReseller.clear()
                        if (result.data.size > 0) {
                            for (item in result.data) {
                                alReseller.add(
                                    DefaultItem(
                                        item.resellerId.toInt(),
                                        item.resellerName
                                    )
                                )
                            }
                            var resellerId: Int = alReseller[0].id
                            var resellerName: String = alReseller[0].name
                            // In add mode setData for the admin has just set resellerId to 0, so
                            // this branch runs and the first reseller becomes both the selection
                            // and the baseline.
                            if (mReminderData?.resellerId == 0) {
                                mActualReminderData.resellerId = resellerId
                            } else {
                                val mKeyValue = alReseller.first { mKey ->
                                    mKey.id == mReminderData?.resellerId
                                }
                                resellerId = mKeyValue.id
                                resellerName = mKeyValue.name
                            }
                            setData(resellerId, resellerName, SINGLE_CHOICE_RESELLER)
                        } else {
                            // The admin level is kept. Only reseller and the levels below it are
                            // reset.
                            clearResellerData()
                            clearCompanyData()
                            clearReminderTypeData()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (result is Result.Error) {
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // The company list follows the same pattern. Picking a company also limits the vehicle
        // list to that company's vehicles.
        mReminderViewModel.mCompanyData.observe(viewLifecycleOwner) {
            it?.let { result ->
                hideLoading()
                if (result is Result.Success) {
                    try {
                        alCompany.clear()
                        if (result.data.size > 0) {
                            for (item in result.data) {
                                alCompany.add(
                                    DefaultItem(
                                        item.companyId.toInt(),
                                        item.companyName
                                    )
                                )
                            }
                            var companyId: Int = alCompany[0].id
                            var companyName: String = alCompany[0].name
                            if (mReminderData?.companyId == 0) {
                                mActualReminderData.companyId = companyId
                            } else {
                                val mKeyValue = alCompany.first { mKey ->
                                    mKey.id == mReminderData?.companyId
                                }
                                companyId = mKeyValue.id
                                companyName = mKeyValue.name
                            }
                            setData(companyId, companyName, SINGLE_CHOICE_COMPANY)
                            // This runs after setData, which has already asked for the reminder
                            // types and users of this company.
                            updateVehicleData(companyId)
                        } else {
                            clearCompanyData()
                            clearReminderTypeData()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (result is Result.Error) {
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // The reminder type list has no try/catch. An unmatched stored id is handled by
        // firstOrNull and the early return instead.
        mReminderViewModel.mReminderTypeData.observe(viewLifecycleOwner) {
            it?.let { result ->
                hideLoading()
                if (result is Result.Success) {
                    alReminderType.clear()
                    if (result.data.size > 0) {
                        for (item in result.data) {
                            val mReminderItem = DefaultItem(
                                item.id,
                                item.name
                            ).apply {
                                // Each item gets a category id and name from its server type
                                // string. For example, type "renewal" gives typeId 2 and typeName
                                // "Renewal".
                                val reminderCategoryInfo = getReminderCategoryTypeId(item.type)
                                typeId = reminderCategoryInfo.first
                                typeName = reminderCategoryInfo.second
                            }
                            alReminderType.add(mReminderItem)
                        }
                        // sortBy is stable, so the server's order is kept within each category.
                        // For example, [Others X, Service Y, Renewal Z] becomes [Y, Z, X], and Y
                        // is the default.
                        alReminderType.sortBy { it.typeId }
                        var type: Int = alReminderType[0].id
                        var typeName: String = alReminderType[0].name
                        // For a new reminder, setData for the company has set reminderTypeId to 0,
                        // so the first sorted type becomes the selection and the baseline.
                        if (mReminderData?.reminderTypeId == 0) {
                            mActualReminderData.reminderTypeId = type
                        } else {
                            // An unknown stored type id ends the handling here, so the selector
                            // keeps its previous text.
                            val mKeyValue = alReminderType.firstOrNull { mKey ->
                                mKey.id == mReminderData?.reminderTypeId
                            } ?: return@let
                            type = mKeyValue.id
                            typeName = mKeyValue.name
                        }
                        setData(type, typeName, SINGLE_CHOICE_REMINDER_TYPE)
                    } else {
                        // Only the type selector is reset. Company and the levels above it stay as
                        // chosen.
                        clearReminderTypeData()
                    }
                } else if (result is Result.Error) {
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // Here hideLoading runs before the null check, so even a null emission removes the loading
        // indicator.
        mReminderViewModel.mReminderConsiderationTypeData.observe(viewLifecycleOwner) {
            hideLoading()
            it?.let { result ->
                if (result is Result.Success) {
                    if (result.data.size > 0) {
                        alReminderConsideration = result.data
                        // The stored basedOn is applied only once the reminder exists and its
                        // basedOn is not null. Otherwise the selector keeps its current text.
                        mReminderData?.let { item ->
                            item.basedOn?.let { basedOn ->
                                if (basedOn.isEmpty()) {
                                    setReminderConsiderationData("", "")
                                } else {
                                    // count tallies the ids that match an option, and sb collects
                                    // their names in basedOn order. For example, ids "11,12" both
                                    // matching X and Y give count 2 and sb "X,Y,".
                                    var count = 0
                                    val sb = StringBuilder()
                                    for (spinnerId in basedOn.split(",")) {
                                        alReminderConsideration.forEach { mKey ->
                                            if (spinnerId == mKey.spinnerId) {
                                                count++
                                                sb.append(mKey.spinnerText).append(",")
                                            }
                                        }
                                    }
                                    // With more than two matches the label shows the first entry
                                    // of the option list plus a count. For example, three matches
                                    // give "<first option> +2", even if that option was not among
                                    // the matches.
                                    val consideration = if (count > 2) {
                                        "${alReminderConsideration[0].spinnerText} +${count - 1}"
                                    } else {
                                        // This drops the trailing comma from the joined names. If
                                        // no id in basedOn matches any list entry, the label is
                                        // empty.
                                        sb.toString().removeSuffix(",")
                                    }
                                    // The raw id string is stored unchanged, even when some ids
                                    // matched no option.
                                    setReminderConsiderationData(basedOn, consideration)
                                }
                            }
                        }
                    } else {
                        // With no options from the server, the selector shows the no-record text
                        // and basedOn is left unchanged.
                        binding.rdTvReminderBasedOn.setValueText(getString(R.string.no_record_found))
                    }
                } else if (result is Result.Error) {
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // On success the server's message is shown and the whole activity closes. On error the
        // screen stays open so the user can retry.
        mReminderViewModel.mAddReminderData.observe(viewLifecycleOwner) {
            hideLoading()
            it?.let { result ->
                if (result is Result.Success) {
                    (requireActivity() as BaseActivity<*>).makeToast(result.data.message)
                    requireActivity().finish()
                } else if (result is Result.Error) {
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // Deleting ends the same way as saving: a toast and the activity closes on success, or a
        // toast and the screen stays on error.
        mReminderViewModel.mDeleteReminder.observe(viewLifecycleOwner) {
            hideLoading()
            it?.let { result ->
                if (result is Result.Success) {
                    (requireActivity() as BaseActivity<*>).makeToast(result.data.message)
                    requireActivity().finish()
                } else if (result is Result.Error) {
                    makeToastForServerException(result, requireActivity())
                }
            }
        }

        // The baseline copy is taken only on the first emission, while mReminderData is still
        // null. Later emissions, for example after returning from the vehicle list, leave it
        // unchanged.
        mReminderViewModel.mCurrentReminder.observe(viewLifecycleOwner) { item ->
            if (mReminderData == null) {
                mActualReminderData.apply {
                    adminId = item.adminId
                    resellerId = item.resellerId
                    companyId = item.companyId
                    reminderTypeId = item.reminderTypeId
                    basedOn = item.basedOn
                    repeatEveryMonth = item.repeatEveryMonth
                    notifyBeforeDays = item.notifyBeforeDays
                    repeatEveryDistance = item.repeatEveryDistance
                    notifyBeforeDistance = item.notifyBeforeDistance
                    repeatEveryHour = item.repeatEveryHour
                    notifyBeforeEngineHour = item.notifyBeforeEngineHour
                    totalVehicle = item.totalVehicle
                }
            }
            // This assigns a reference, so edits made through mReminderData change the same object
            // the view model emitted.
            mReminderData = item
            mReminderData?.let { it2 ->
                binding.rdTvAdmin.setValueText(it2.adminName)
                binding.rdTvReseller.setValueText(it2.resellerName)
                binding.rdTvCompany.setValueText(it2.companyName)
                binding.rdTvReminderType.setValueText(it2.reminderType)

                // A zero value leaves its input untouched. Zero is how saveReminderData stores an
                // empty or unreadable field, so writing "0" would turn blank inputs into real
                // values.
                if (item.repeatEveryMonth != 0) {
                    binding.rdEtEveryMonth.setValueText(it2.repeatEveryMonth.toString())
                }

                if (item.notifyBeforeDays != 0) {
                    binding.rdEtNotifyBeforeDays.setValueText(it2.notifyBeforeDays.toString())
                }

                if (item.repeatEveryDistance != 0) {
                    binding.rdEtEveryDistance.setValueText(it2.repeatEveryDistance.toString())
                }

                if (item.notifyBeforeDistance != 0) {
                    binding.rdEtNotifyBeforeDistance.setValueText(it2.notifyBeforeDistance.toString())
                }

                if (item.repeatEveryHour != 0) {
                    binding.rdEtEveryEngineHour.setValueText(it2.repeatEveryHour.toString())
                }

                if (item.notifyBeforeEngineHour != 0) {
                    binding.rdEtNotifyBeforeEngineHour.setValueText(it2.notifyBeforeEngineHour.toString())
                }

                // Always written, so a vehicle count changed on the vehicle list shows up when the
                // user returns.
                binding.rdTvTotalVehicle.setValueText(it2.totalVehicle.toString())
                // This block runs once per edit session. Setting mIsBack makes later emissions
                // skip it, so the server's notification settings do not overwrite changes the user
                // made before visiting the vehicle list.
                if (mReminderViewModel.isEditMode && !mReminderViewModel.mIsBack) {
                    isDiscardDialog = false
                    mReminderViewModel.mIsBack = true
                    binding.rdChkAction.setCheckBoxStatus(0, it2.isSmsNotification)
                    if (binding.rdChkAction.getCheckBoxStatus(0)) {
                        // dropLastWhile removes trailing empty pieces, so "111,222," gives
                        // ["111","222"]. Entries already in the adapter and empty entries are
                        // skipped, so nothing is added twice.
                        val allSms = it2.mobileNo.split(",").dropLastWhile { item ->
                            item.isEmpty()
                        }
                        for (data in allSms) {
                            if (!smsDialog?.adapter?.all?.contains(data)!! && !data.equals("", true)) {
                                smsDialog?.adapter?.add(data)
                                alSms.add(data)
                                smsDialog?.alTemp?.add(data)
                            }
                        }
                    }
                    // The label is built from alSms, which now holds the restored numbers.
                    binding.rdTvSms.setValueText(smsDialog?.getName(alSms).toString())

                    binding.rdChkAction.setCheckBoxStatus(1, it2.isEmailNotification)
                    if (binding.rdChkAction.getCheckBoxStatus(1)) {
                        val allEmail = it2.email.split(",").dropLastWhile { item ->
                            item.isEmpty()
                        }
                        for (data in allEmail) {
                            if (!emailDialog?.adapter?.all?.contains(data)!! && !data.equals("", true)) {
                                emailDialog?.adapter?.add(data)
                                alEmail.add(data)
                                emailDialog?.alTemp?.add(data)
                            }
                        }
                    }
                    binding.rdTvEmail.setValueText(emailDialog?.getName(alEmail).toString())

                    // The user id is taken from the server only when push notification is on.
                    // Otherwise mNotificationUserId keeps its current value.
                    binding.rdChkAction.setCheckBoxStatus(2, it2.isPushNotification)
                    if (binding.rdChkAction.getCheckBoxStatus(2)) {
                        mNotificationUserId = it2.userId
                    }
                }
            }
        }

        // The current stored id is passed as the preselected entry. A click goes to the
        // mDropDownDialog handler with SINGLE_CHOICE_ADMIN recorded.
        binding.rdTvAdmin.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_ADMIN
            openSingleChoiceDialog(
                alAdmin,
                mReminderData?.adminId,
                getString(R.string.admin)
            )
        }

        binding.rdTvReseller.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_RESELLER
            openSingleChoiceDialog(
                alReseller,
                mReminderData?.resellerId,
                getString(R.string.reseller)
            )
        }

        binding.rdTvCompany.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_COMPANY
            openSingleChoiceDialog(
                alCompany,
                mReminderData?.companyId,
                getString(R.string.company)
            )
        }

        // Reminder types open in the header variant of the single-choice dialog, and its click
        // handler responds only to SINGLE_CHOICE_REMINDER_TYPE.
        binding.rdTvReminderType.setOnValueTextViewClick {
            mCurrentSingleChoiceDialog = SINGLE_CHOICE_REMINDER_TYPE
            openSingleChoiceHeaderDialog(
                alReminderType,
                mReminderData?.reminderTypeId,
                getString(R.string.reminder_type)
            )
        }

        // The comma-separated basedOn string is passed as the current selection. Apply goes
        // through setReminderConsiderationData.
        binding.rdTvReminderBasedOn.setOnValueTextViewClick {
            openMultiChoiceDialog(
                alReminderConsideration,
                mReminderData?.basedOn,
                getString(R.string.based_on)
            )
        }

        // The notification state is copied into the view model before navigating, because these
        // fragment fields are lost when the view is rebuilt. populateUI reads them back on return.
        binding.rdTvTotalVehicle.setOnValueTextViewClick {
            mReminderViewModel.mStrUserId = mNotificationUserId
            mReminderViewModel.mSmsList = smsDialog?.adapter?.all!!
            mReminderViewModel.mEmailList = emailDialog?.adapter?.all!!

            Utility.hideKeyboard(requireActivity(), binding.rdTvTotalVehicle)
            val mCurrentAction =
                AddReminderFragmentDirections.actionAddReminderFragmentToReminderVehicleListFragment()
            findNavController().navigate(mCurrentAction)
        }
        // SMS and email share the AddDataDialog class. The SMS dialog passes true to
        // setSmsValidation and the email dialog passes false.
        binding.rdTvSms.setOnValueTextViewClick {
            smsDialog?.setSmsValidation(true)
            smsDialog?.show()
        }
        binding.rdTvEmail.setOnValueTextViewClick {
            emailDialog?.setSmsValidation(false)
            emailDialog?.show()
        }
        // The user picker opens only after the user list has been loaded. setSaveData marks the
        // current id as the selected user.
        binding.rdTvNotification.setOnValueTextViewClick {
            if (mReminderViewModel.mSpinnerItemList.size > 0) {
                userDialog?.adapter?.setSaveData(mNotificationUserId)
                userDialog?.show()
            }
        }
        // Choosing the id that is already stored does nothing, so reopening a dialog and
        // confirming the same entry keeps the allocated vehicles. A new choice clears the vehicles
        // before setData starts the next lookup.
        mDropDownDialog.setOnItemClick { checkId, checkName ->
            when (mCurrentSingleChoiceDialog) {
                SINGLE_CHOICE_ADMIN -> {
                    if (mReminderData?.adminId != checkId) {
                        clearAllocatedVehicleData()
                        setData(checkId, checkName, SINGLE_CHOICE_ADMIN)
                    }
                }
                SINGLE_CHOICE_RESELLER -> {
                    if (mReminderData?.resellerId != checkId) {
                        clearAllocatedVehicleData()
                        setData(checkId, checkName, SINGLE_CHOICE_RESELLER)
                    }
                }
                SINGLE_CHOICE_COMPANY -> {
                    if (mReminderData?.companyId != checkId) {
                        clearAllocatedVehicleData()
                        // The vehicle list is narrowed to the new company before setData resets
                        // the notification user and loads that company's users and reminder types.
                        updateVehicleData(checkId)
                        setData(checkId, checkName, SINGLE_CHOICE_COMPANY)
                    }
                }
                else -> {}
            }
        }

        mDropDownHeaderDialog.setOnItemClick { checkId, checkName ->
            when (mCurrentSingleChoiceDialog) {
                SINGLE_CHOICE_REMINDER_TYPE -> {
                    setData(checkId, checkName, SINGLE_CHOICE_REMINDER_TYPE)
                }
                else -> {}
            }
        }

        // Apply passes the chosen ids as a comma-separated string and the label text. That string
        // becomes basedOn and decides which inputs are shown.
        mDropDownMultiSelectionDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                setReminderConsiderationData(checkId, checkName)
            }
        })

        // The tag of the changed button is its position, using the same 0, 1 and 2 order given to
        // setValueCheckBoxes.
        binding.rdChkAction.setOnValueCheckChangeListener { buttonView, isChecked ->
            when (buttonView.tag) {
                0 -> {
                    if (isChecked) {
                        binding.rdTvSms.visibility = View.VISIBLE
                        binding.nsv.post { binding.nsv.fullScroll(View.FOCUS_DOWN) }
                    } else {
                        // Unchecking SMS throws away the entered numbers, both in the dialog
                        // adapter and in alSms. Checking it again starts from an empty list.
                        smsDialog?.adapter?.clear()
                        alSms.clear()
                        binding.rdTvSms.setValueText("")
                        binding.rdTvSms.visibility = View.GONE
                    }
                    mReminderViewModel.mIsSmsCheck = isChecked
                }

                1 -> {
                    if (isChecked) {
                        binding.rdTvEmail.visibility = View.VISIBLE
                        binding.nsv.post { binding.nsv.fullScroll(View.FOCUS_DOWN) }
                    } else {
                        emailDialog?.adapter?.clear()
                        alEmail.clear()
                        binding.rdTvEmail.setValueText("")
                        binding.rdTvEmail.visibility = View.GONE
                    }
                    mReminderViewModel.mIsEmailCheck = isChecked
                }

                2 -> {
                    if (isChecked) {
                        binding.rdTvNotification.visibility = View.VISIBLE
                        binding.nsv.post { binding.nsv.fullScroll(View.FOCUS_DOWN) }
                    } else {
                        // Unchecking push notification only hides the field. mNotificationUserId
                        // is cleared later, in checkVehicleValidation, if the box is still
                        // unchecked at save time.
                        binding.rdTvNotification.visibility = View.GONE
                    }
                    mReminderViewModel.mIsNotificationCheck = isChecked
                }
            }
        }
        userDialog?.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvNotification.setValueText(checkName)
                // The id string comes from the multi-selection dialog and is sent unchanged as the
                // reminder's userId.
                mNotificationUserId = checkId
                isDiscardDialog = true
            }
        })
        userDialog?.setTitle(getString(R.string.user))
        smsDialog?.setClickIntegration(object : DialogAddDataIntegration {
            override fun onApplyClick(list: ArrayList<String>, checkName: String) {
                binding.rdTvSms.setValueText(checkName)
                // alSms is replaced with the dialog's list object, so later joins read exactly
                // what the dialog applied.
                alSms = list
                isDiscardDialog = true
            }
        })
        smsDialog?.setTitle(getString(R.string.sms))
        emailDialog?.setClickIntegration(object : DialogAddDataIntegration {
            override fun onApplyClick(list: ArrayList<String>, checkName: String) {
                binding.rdTvEmail.setValueText(checkName)
                alEmail = list
                isDiscardDialog = true
            }
        })
        emailDialog?.setTitle(getString(R.string.email))
        // The callback is tied to this fragment's lifecycle, so the system back action goes
        // through the discard check only while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    performDiscardDialogOperation()
                }
            }
        )
    }

    /**
     * Typed numbers are copied into mReminderData whenever the fragment pauses, for example when
     * moving to the vehicle list, so the mCurrentReminder observer can refill them on return. The
     * inputs are then made non-focusable.
     */
    override fun onPause() {
        super.onPause()
        saveReminderData()
        binding.rdEtEveryMonth.valueEditText?.isFocusable = false
        binding.rdEtNotifyBeforeDays.valueEditText?.isFocusable = false
        binding.rdEtEveryDistance.valueEditText?.isFocusable = false
        binding.rdEtNotifyBeforeDistance.valueEditText?.isFocusable = false
        binding.rdEtEveryEngineHour.valueEditText?.isFocusable = false
        binding.rdEtNotifyBeforeEngineHour.valueEditText?.isFocusable = false
    }

    /**
     * The edit item is always hidden. Delete appears only in edit mode, and only when the third
     * element of the rights result for the reminder overview screen is true.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_reminder_detail_screen, menu)
        menu.findItem(R.id.menu_edit).isVisible = false
        menu.findItem(R.id.menu_delete).isVisible = mReminderViewModel.isEditMode &&
                (requireActivity() as BaseActivity<*>).isScreenModifyView(ScreenRightsConstants.REMINDER_OVERVIEW).third == true
    }

    /**
     * Returns true for every item, including ids not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                performDiscardDialogOperation()
            }
            R.id.menu_delete -> {
                deleteReminderDialog()
            }
            R.id.menu_save -> {
                // The inputs are read first so the checks see what is typed now. The checks run in
                // order, and the first failure shows a toast and stops. Only the last step, in
                // checkVehicleValidation, sends the reminder.
                saveReminderData()
                when {
                    mReminderData?.adminId == 0 -> {
                        makeToast(requireActivity().getString(R.string.add_object_admin_validation))
                    }
                    mReminderData?.resellerId == 0 -> {
                        makeToast(requireActivity().getString(R.string.add_object_reseller_validation))
                    }
                    mReminderData?.companyId == 0 -> {
                        makeToast(requireActivity().getString(R.string.add_object_company_validation))
                    }
                    mReminderData?.reminderTypeId == 0 -> {
                        makeToast(requireActivity().getString(R.string.add_reminder_type_validation_message))
                    }
                    mReminderData?.basedOn.isNullOrEmpty() -> {
                        makeToast(requireActivity().getString(R.string.add_reminder_based_on_validation_message))
                    }
                    // Only the first visible group is checked here. Each check function then moves
                    // on to the next visible group itself. For example, with month and distance
                    // selected, the month checks run, then the distance checks, then
                    // checkVehicleValidation.
                    binding.rdEtEveryMonth.visibility == View.VISIBLE -> {
                        checkReminderEveryMonthValidation()
                    }
                    binding.rdEtEveryDistance.visibility == View.VISIBLE -> {
                        checkReminderEveryDistanceValidation()
                    }
                    binding.rdEtEveryEngineHour.visibility == View.VISIBLE -> {
                        checkReminderEveryEngineHourValidation()
                    }
                    // These branches are reached only when none of the three number groups is
                    // visible.
                    binding.rdChkAction.getCheckBoxStatus(0) -> {
                        if (smsDialog?.adapter?.itemCount == 0) {
                            makeToast(getString(R.string.please_enter_mobile_number))
                            // The scroll is posted so it runs after layout, and it stops 50 pixels
                            // below the field's bottom edge so the field is fully in view.
                            binding.rdTvSms.post {
                                binding.nsv.scrollTo(
                                    0,
                                    binding.rdTvSms.bottom + 50
                                )
                            }
                        }
                    }
                    binding.rdChkAction.getCheckBoxStatus(1) -> {
                        if (emailDialog?.adapter?.itemCount == 0) {
                            makeToast(getString(R.string.please_enter_email))
                            binding.rdTvEmail.post {
                                binding.nsv.scrollTo(
                                    0,
                                    binding.rdTvEmail.bottom + 50
                                )
                            }
                        }
                    }
                    binding.rdChkAction.getCheckBoxStatus(2) -> {
                        if (mNotificationUserId.equals("", true)) {
                            makeToast(getString(R.string.please_select_user))
                            binding.rdTvNotification.post {
                                binding.nsv.scrollTo(
                                    0,
                                    binding.rdTvNotification.bottom + 50
                                )
                            }
                        }
                    }
                    else -> {
                        // Reached when basedOn is set, no number group is visible and no check box
                        // is ticked.
                        checkVehicleValidation()
                    }
                }
            }
        }
        return true
    }

    /**
     * An id of 0 is what the save checks treat as "not chosen". The clear functions set it along
     * with the no-record label, so saving is blocked until a real value arrives.
     */
    private fun clearAdminData() {
        alAdmin.clear()
        mReminderData?.adminId = 0
        mReminderData?.adminName = getString(R.string.no_record_found)
        binding.rdTvAdmin.setValueText(getString(R.string.no_record_found))
        clearAllocatedVehicleData()
    }

    private fun clearResellerData() {
        alReseller.clear()
        mReminderData?.resellerId = 0
        mReminderData?.resellerName = getString(R.string.no_record_found)
        binding.rdTvReseller.setValueText(getString(R.string.no_record_found))
        clearAllocatedVehicleData()
    }

    private fun clearCompanyData() {
        alCompany.clear()
        mReminderData?.companyId = 0
        mReminderData?.companyName = getString(R.string.no_record_found)
        binding.rdTvCompany.setValueText(getString(R.string.no_record_found))
        clearAllocatedVehicleData()
    }

    private fun clearReminderTypeData() {
        alReminderType.clear()
        mReminderData?.reminderTypeId = 0
        mReminderData?.reminderType = getString(R.string.no_record_found)
        binding.rdTvReminderType.setValueText(getString(R.string.no_record_found))
    }

    /**
     * The view model's vehicle list is cleared in place, and the count shown to the user is set to
     * 0, so checkVehicleValidation blocks saving until vehicles are chosen again.
     */
    private fun clearAllocatedVehicleData() {
        mReminderViewModel.mVehicleData.value?.clear()
        mReminderData?.allocatedVehicles?.clear()
        mReminderData?.totalVehicle = 0
        mReminderData?.totalVehicle?.let {
            binding.rdTvTotalVehicle.setValueText(it.toString())
        }
    }

    /**
     * All filter entries for the company are merged into a fresh list, which replaces the LiveData
     * value and notifies its observers. For example, two entries with company 5 holding 3 and 2
     * vehicles give a list of 5.
     */
    private fun updateVehicleData(companyId: Int) {
        mReminderViewModel.mVehicleData.value?.clear()
        val mSelectedFilterData = ArrayList<VehicleData>()
        mReminderViewModel.mFilterData.filter {
            it.companyId == companyId
        }.forEach {
            mSelectedFilterData.addAll(it.vehicleData)
        }
        mReminderViewModel.mVehicleData.value = mSelectedFilterData
    }

    /**
     * The month value must be between 1 and 60. A value of 61 is rejected and 60 passes. A
     * notify-before value of 0 counts as missing. After that, the other visible groups are checked
     * in turn.
     */
    private fun checkReminderEveryMonthValidation() {
        when {
            mReminderData?.repeatEveryMonth == 0 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_every_month_validation_message))
            }
            mReminderData?.repeatEveryMonth!! > 60 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_every_month_max_value_validation_message))
            }
            mReminderData?.notifyBeforeDays == 0 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_notify_before_days_validation_message))
            }
            binding.rdEtEveryDistance.visibility == View.VISIBLE -> {
                checkReminderEveryDistanceValidation()
            }
            binding.rdEtEveryEngineHour.visibility == View.VISIBLE -> {
                checkReminderEveryEngineHourValidation()
            }
            else -> {
                checkVehicleValidation()
            }
        }
    }

    /**
     * Repeat distance and notify-before distance must both be non-zero. The engine-hour group
     * follows if it is visible.
     */
    private fun checkReminderEveryDistanceValidation() {
        when {
            mReminderData?.repeatEveryDistance == 0 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_every_distance_validation_message))
            }
            mReminderData?.notifyBeforeDistance == 0 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_notify_before_distance_validation_message))
            }
            binding.rdEtEveryEngineHour.visibility == View.VISIBLE -> {
                checkReminderEveryEngineHourValidation()
            }
            else -> {
                checkVehicleValidation()
            }
        }
    }

    /**
     * The engine-hour group is always the last number group checked, so success here always leads
     * to the vehicle check.
     */
    private fun checkReminderEveryEngineHourValidation() {
        when {
            mReminderData?.repeatEveryHour == 0 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_every_engine_hour_validation_message))
            }
            mReminderData?.notifyBeforeEngineHour == 0 -> {
                makeToast(requireActivity().getString(R.string.add_reminder_notify_before_engine_hour_validation_message))
            }
            else -> {
                checkVehicleValidation()
            }
        }
    }

    /**
     * This is the final gate. SMS and email must have entries when their boxes are ticked, and at
     * least one vehicle must be allocated. Then the notification fields are written into
     * mReminderData and it is sent, with 1 for an edit and 0 for a new reminder.
     */
    private fun checkVehicleValidation() {
        if (binding.rdChkAction.getCheckBoxStatus(0) && smsDialog?.adapter?.itemCount == 0) {
            makeToast(getString(R.string.please_enter_mobile_number))
        } else if (binding.rdChkAction.getCheckBoxStatus(1) && emailDialog?.adapter?.itemCount == 0) {
            makeToast(getString(R.string.please_enter_email))
        } else if (mReminderData?.totalVehicle == 0) {
            makeToast(requireActivity().getString(R.string.add_reminder_vehicle_validation_validation_message))
        } else {
            // Unticked channels send empty strings. For example, alSms ["111","222"] with SMS
            // ticked becomes "111,222".
            emailValue = if (binding.rdChkAction.getCheckBoxStatus(1)) TextUtils.join(",", alEmail) else ""
            smsValue = if (binding.rdChkAction.getCheckBoxStatus(0)) TextUtils.join(",", alSms) else ""
            if (!binding.rdChkAction.getCheckBoxStatus(2)) {
                mNotificationUserId = ""
            }
            val mEmailArray = alEmail.size
            // Each flag follows the current state of its check box.
            mReminderData?.isSmsNotification = binding.rdChkAction.getCheckBoxStatus(0)
            mReminderData?.isEmailNotification = binding.rdChkAction.getCheckBoxStatus(1)
            mReminderData?.isPushNotification = binding.rdChkAction.getCheckBoxStatus(2)
            mReminderData?.userId = mNotificationUserId
            mReminderData?.mobileNo = smsValue
            mReminderData?.email = emailValue
            val isEdit = if (mReminderViewModel.isEditMode) 1 else 0
            mReminderData?.let {
                mReminderViewModel.addMiniReminder(it, isEdit)
                showLoading()
            }
        }
    }

    /**
     * The inputs are parsed the same way as in saveReminderData but not written back. Each field
     * is then compared with the baseline. The result replaces any value set by the dialog
     * callbacks. The flag keeps its earlier value only when mReminderData is null.
     */
    private fun performDiscardDialogOperation() {
        Utility.hideKeyboard(requireActivity(), binding.rdTvTotalVehicle)
        mReminderData?.let {
            // Text that is empty or cannot be parsed counts as 0. For example, "12a" gives 0,
            // which matches a baseline of 0.
            val repeatEveryMonth =
                binding.rdEtEveryMonth.valueEditText?.text?.let { mData -> try { if (mData.isNotEmpty()) mData.toString().toInt() else 0 } catch (e: Exception) { e.printStackTrace(); 0 } }
                    ?: 0
            val notifyBeforeDays =
                binding.rdEtNotifyBeforeDays.valueEditText?.text?.let { mData -> try { if (mData.isNotEmpty()) mData.toString().toInt() else 0 } catch (e: Exception) { e.printStackTrace(); 0 } }
                    ?: 0
            val repeatEveryDistance =
                binding.rdEtEveryDistance.valueEditText?.text?.let { mData -> try { if (mData.isNotEmpty()) mData.toString().toInt() else 0 } catch (e: Exception) { e.printStackTrace(); 0 } }
                    ?: 0
            val notifyBeforeDistance =
                binding.rdEtNotifyBeforeDistance.valueEditText?.text?.let { mData -> try { if (mData.isNotEmpty()) mData.toString().toInt() else 0 } catch (e: Exception) { e.printStackTrace(); 0 } }
                    ?: 0
            val repeatEveryEngineHour =
                binding.rdEtEveryEngineHour.valueEditText?.text?.let { mData -> try { if (mData.isNotEmpty()) mData.toString().toInt() else 0 } catch (e: Exception) { e.printStackTrace(); 0 } }
                    ?: 0

            val notifyBeforeEngineHour =
                binding.rdEtNotifyBeforeEngineHour.valueEditText?.text?.let { mData -> try { if (mData.isNotEmpty()) mData.toString().toInt() else 0 } catch (e: Exception) { e.printStackTrace(); 0 } }
                    ?: 0

            isDiscardDialog = mActualReminderData.adminId != it.adminId ||
                    mActualReminderData.resellerId != it.resellerId ||
                    mActualReminderData.companyId != it.companyId ||
                    mActualReminderData.reminderTypeId != it.reminderTypeId ||
                    mActualReminderData.basedOn != it.basedOn ||
                    mActualReminderData.repeatEveryMonth != repeatEveryMonth ||
                    mActualReminderData.notifyBeforeDays != notifyBeforeDays ||
                    mActualReminderData.repeatEveryDistance != repeatEveryDistance ||
                    mActualReminderData.notifyBeforeDistance != notifyBeforeDistance ||
                    mActualReminderData.repeatEveryHour != repeatEveryEngineHour ||
                    mActualReminderData.notifyBeforeEngineHour != notifyBeforeEngineHour ||
                    mActualReminderData.totalVehicle != it.totalVehicle
        }
        // With no difference found, the activity closes immediately. Otherwise the user must
        // confirm leaving.
        if (isDiscardDialog) {
            discardChangesDialog()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Each input is stored as an Int. Empty text becomes 0. Text toInt cannot parse, such as
     * "99999999999", which overflows Int, throws NumberFormatException and is also stored as 0.
     */
    private fun saveReminderData() {
        binding.rdEtEveryMonth.valueEditText?.text?.let {
            try {
                if (it.isNotEmpty()) {
                    mReminderData?.repeatEveryMonth = it.toString().toInt()
                } else {
                    mReminderData?.repeatEveryMonth = 0
                }
            } catch (e: Exception) {
                mReminderData?.repeatEveryMonth = 0
                e.printStackTrace()
            }
        }
        binding.rdEtNotifyBeforeDays.valueEditText?.text?.let {
            try {
                if (it.isNotEmpty()) {
                    mReminderData?.notifyBeforeDays = it.toString().toInt()
                } else {
                    mReminderData?.notifyBeforeDays = 0
                }
            } catch (e: Exception) {
                mReminderData?.notifyBeforeDays = 0
                e.printStackTrace()
            }
        }
        binding.rdEtEveryDistance.valueEditText?.text?.let {
            try {
                if (it.isNotEmpty()) {
                    mReminderData?.repeatEveryDistance = it.toString().toInt()
                } else {
                    mReminderData?.repeatEveryDistance = 0
                }
            } catch (e: Exception) {
                mReminderData?.repeatEveryDistance = 0
                e.printStackTrace()
            }
        }
        binding.rdEtNotifyBeforeDistance.valueEditText?.text?.let {
            try {
                if (it.isNotEmpty()) {
                    mReminderData?.notifyBeforeDistance = it.toString().toInt()
                } else {
                    mReminderData?.notifyBeforeDistance = 0
                }
            } catch (e: Exception) {
                mReminderData?.notifyBeforeDistance = 0
                e.printStackTrace()
            }
        }
        binding.rdEtEveryEngineHour.valueEditText?.text?.let {
            try {
                if (it.isNotEmpty()) {
                    mReminderData?.repeatEveryHour = it.toString().toInt()
                } else {
                    mReminderData?.repeatEveryHour = 0
                }
            } catch (e: Exception) {
                mReminderData?.repeatEveryHour = 0
                e.printStackTrace()
            }
        }
        binding.rdEtNotifyBeforeEngineHour.valueEditText?.text?.let {
            try {
                if (it.isNotEmpty()) {
                    mReminderData?.notifyBeforeEngineHour = it.toString().toInt()
                } else {
                    mReminderData?.notifyBeforeEngineHour = 0
                }
            } catch (e: Exception) {
                mReminderData?.notifyBeforeEngineHour = 0
                e.printStackTrace()
            }
        }
    }

    /**
     * Each hierarchy level stores its id and name, updates the label and requests the next level.
     * In add mode it also resets the child id to 0, so the child's observer takes its first entry
     * as the default. In edit mode the child id is kept, so the observer looks up the stored child
     * instead.
     */
    private fun setData(
        checkId: Int,
        checkName: String,
        singleChoiceSelection: Int
    ) {
        when (singleChoiceSelection) {
            SINGLE_CHOICE_ADMIN -> {
                mReminderData?.adminId = checkId
                mReminderData?.adminName = checkName
                binding.rdTvAdmin.setValueText(checkName)
                mReminderViewModel.getResellerData(checkId)
                showLoading()
                if (!mReminderViewModel.isEditMode) {
                    mReminderData?.resellerId = 0
                }
            }
            SINGLE_CHOICE_RESELLER -> {
                mReminderData?.resellerId = checkId
                mReminderData?.resellerName = checkName
                binding.rdTvReseller.setValueText(checkName)
                mReminderViewModel.getCompanyData(checkId)
                showLoading()
                if (!mReminderViewModel.isEditMode) {
                    mReminderData?.companyId = 0
                }
            }
            SINGLE_CHOICE_COMPANY -> {
                // The notification user goes back to "0" (all) only when the company really
                // changes, because the user list is then reloaded for the new company.
                if (mReminderData?.companyId != checkId) {
                    mNotificationUserId = "0"
                }
                mReminderData?.companyId = checkId
                mReminderData?.companyName = checkName
                binding.rdTvCompany.setValueText(checkName)
                getUserData(mReminderData?.companyId)
                mReminderViewModel.getReminderType(checkId)
                showLoading()
                if (!mReminderViewModel.isEditMode) {
                    mReminderData?.reminderTypeId = 0
                }
            }
            // The reminder type is the last level, so it only stores the choice and starts no
            // lookup.
            SINGLE_CHOICE_REMINDER_TYPE -> {
                mReminderData?.reminderTypeId = checkId
                mReminderData?.reminderType = checkName
                binding.rdTvReminderType.setValueText(checkName)
            }
        }
    }

    /**
     * All six inputs are hidden first, and then each listed id shows its pair. For example, ids
     * equal to the month and engine-hour constants show those four inputs and keep the distance
     * pair hidden. An empty id string shows the "select" label and leaves everything hidden.
     */
    private fun setReminderConsiderationData(checkId: String, checkName: String) {
        mReminderData?.basedOn = checkId
        binding.rdTvReminderBasedOn.setValueText(checkName)
        when {
            checkId.isEmpty() -> {
                binding.rdTvReminderBasedOn.setValueText(requireActivity().getString(R.string.select))
            }
        }
        binding.rdEtEveryMonth.visibility = View.GONE
        binding.rdEtNotifyBeforeDays.visibility = View.GONE
        binding.rdEtEveryDistance.visibility = View.GONE
        binding.rdEtNotifyBeforeDistance.visibility = View.GONE
        binding.rdEtEveryEngineHour.visibility = View.GONE
        binding.rdEtNotifyBeforeEngineHour.visibility = View.GONE
        if (checkId.isNotEmpty()) {
            checkId.split(",").forEach {
                when (it.toInt()) {
                    REMINDER_BASED_ON_MONTH_CATEGORY_ID -> {
                        binding.rdEtEveryMonth.visibility = View.VISIBLE
                        binding.rdEtNotifyBeforeDays.visibility = View.VISIBLE
                    }
                    REMINDER_BASED_ON_DISTANCE_CATEGORY_ID -> {
                        binding.rdEtEveryDistance.visibility = View.VISIBLE
                        binding.rdEtNotifyBeforeDistance.visibility = View.VISIBLE
                    }
                    REMINDER_BASED_ON_ENGINE_HOUR_CATEGORY_ID -> {
                        binding.rdEtEveryEngineHour.visibility = View.VISIBLE
                        binding.rdEtNotifyBeforeEngineHour.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * When the stored id is null, no data is passed and the dialog shows whatever it held before.
     */
    private fun openSingleChoiceDialog(
        alData: ArrayList<DefaultItem>,
        defaultCheckId: Int?,
        title: String
    ) {
        mDropDownDialog.setTitle(title)
        defaultCheckId?.let { mDropDownDialog.addData(alData, it) }
        mDropDownDialog.show()
    }

    private fun openSingleChoiceHeaderDialog(
        alData: ArrayList<DefaultItem>,
        defaultCheckId: Int?,
        title: String
    ) {
        mDropDownHeaderDialog.setTitle(title)
        defaultCheckId?.let { mDropDownHeaderDialog.addData(alData, it) }
        mDropDownHeaderDialog.show()
    }

    /**
     * addData and setSelection are given the same comma-separated string and are skipped together
     * when basedOn is null.
     */
    private fun openMultiChoiceDialog(
        alData: ArrayList<SpinnerItem>,
        defaultCheckId: String?,
        title: String
    ) {
        mDropDownMultiSelectionDialog.setTitle(title)
        defaultCheckId?.let {
            mDropDownMultiSelectionDialog.addData(alData, it)
            mDropDownMultiSelectionDialog.setSelection(it)
        }
        mDropDownMultiSelectionDialog.show()
    }

    /**
     * The match ignores case, and a null type gives false. For example, "SERVICE" maps to (1,
     * "Service"), while null or any unknown string maps to (3, "Others").
     */
    private fun getReminderCategoryTypeId(reminderCategory: String?): Pair<Int, String> {
        return when {
            reminderCategory.equals(
                SERVICE_REMINDER_TYPE_CATEGORY,
                true
            ) -> Pair(
                SERVICE_REMINDER_TYPE_CATEGORY_ID,
                SERVICE_REMINDER_TYPE_CATEGORY
            )
            reminderCategory.equals(
                RENEWAL_REMINDER_TYPE_CATEGORY,
                true
            ) -> Pair(
                RENEWAL_REMINDER_TYPE_CATEGORY_ID,
                RENEWAL_REMINDER_TYPE_CATEGORY
            )
            else -> Pair(OTHERS_REMINDER_TYPE_CATEGORY_ID, OTHERS_REMINDER_TYPE_CATEGORY)
        }
    }

    /**
     * Yes closes the activity without saving, and No leaves the user on the screen. Any exception
     * while building the dialog is logged, and the screen stays open.
     */
    private fun discardChangesDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                requireActivity(),
                getString(R.string.discard_changes),
                getString(R.string.add_object_discard_changes_label),
                getString(R.string.yes),
                getString(R.string.no), false,
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        requireActivity().finish()
                    }

                    override fun negativeButtonPressed() {}
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The delete request is sent only after OK, and only if the reminder has been loaded. The
     * mDeleteReminder observer handles the result.
     */
    private fun deleteReminderDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                requireActivity(),
                getString(R.string.delete_reminder),
                getString(R.string.delete_reminder_label),
                getString(R.string.ok),
                getString(R.string.cancel), false,
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        mReminderData?.let {
                            mReminderViewModel.deleteReminder(it.reminderId)
                            showLoading()
                        }
                    }

                    override fun negativeButtonPressed() {}
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request runs on the RxJava io scheduler and its result is delivered on the main thread
     * to UserDataObserver. A null company id becomes the string "null". Without a connection, the
     * settings dialog opens instead.
     */
    fun getUserData(companyId: Int?) {
        if (isInternetAvailable()) {
            showLoading()
            remote.getUserData(helper.getUserId(), companyId.toString(), "0", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UserDataObserver(
                        this
                    )
                )
        } else {
            openSettingDialog()
        }
    }
}
