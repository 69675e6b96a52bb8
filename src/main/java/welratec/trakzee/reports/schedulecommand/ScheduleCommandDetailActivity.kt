/*
 * Builds the screen for creating, editing or deleting a scheduled device command, or for sending a
 * command straight to one vehicle. onCreate sets up one selection dialog per form field. Each
 * dialog's apply callback writes the chosen id into an m* field and the label into the binding;
 * validationControls checks those fields and insertUpdateData serializes them into the JSON body
 * for insertScheduleCommandData. setDropDownData and setCommandData copy the al* lists into the
 * dialogs, so they must run after those lists hold data; in edit mode setEditData first fills the
 * m* fields from the saved record. In the single-vehicle path a successful send starts a countdown
 * that polls command status every ten seconds for two minutes, and the first status reply opens a
 * dialog whose dismissal closes the screen.
 */
package welratec.trakzee.reports.schedulecommand

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import org.json.JSONArray
import org.json.JSONObject
import welratec.trakzee.R
import welratec.trakzee.adapter.ConditionAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityScheduleCommandDetailBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.AddConditionItem
import welratec.trakzee.models.ScheduleCommandEditData
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.util.FragmentTransactionUtil
import welratec.trakzee.viewmodel.AddConditionViewModel
import welratec.trakzee.viewmodel.SendCommandViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Form state lives in the m* id fields, which the dialogs write and insertUpdateData reads; an
 * empty mCompanyId or mVehicleId is rejected by validationControls before any save.
 */
class ScheduleCommandDetailActivity :
    BaseActivity<ActivityScheduleCommandDetailBinding>(ActivityScheduleCommandDetailBinding::inflate) {
    /**
     * companyDialog, deviceTypeDialog and vehicleDialog are public lateinit properties, so any
     * access before onCreate has built them throws UninitializedPropertyAccessException.
     */
    lateinit var companyDialog: SingleSelectionDialog
    lateinit var deviceTypeDialog: SingleSelectionDialog
    private lateinit var executionHourDialog: SingleSelectionDialog
    private lateinit var executionDayMonthDialog: SingleSelectionDialog
    private lateinit var executionWeekDayDialog: MultiSelectionDialog
    private lateinit var executionTimeDialog: SingleSelectionDialog
    private lateinit var commandDialog: SingleSelectionDialog
    lateinit var vehicleDialog: MultiSelectionDialog
    /**
     * Set from the "isEditMode" extra. When true, company and device type become read only, both
     * SMS/GPRS radio buttons are disabled, saved ids are kept instead of defaulting to the first
     * list entry, and the save body carries mode 1.
     */
    var isEditable = false
    /**
     * The Int ids below are parsed from each dialog's checkId with toInt(), so a selection id that
     * is not numeric throws NumberFormatException in the apply callback.
     */
    private var mValidityId = 0
    private var mCommandId = 0
    private var mExecutionHourId = 0
    private var mScheduleForId = 0
    private var mExecutionMonthDayId = 0
    private var mScheduleId = 0
    /**
     * Kept as the raw string the multi-selection dialog passes. mExecutionTimeId is reset to
     * "00:00" whenever schedule-for changes.
     */
    private var mExecutionWeekDayId = ""
    private var mExecutionTimeId = ""
    var mDeviceTypeId = 0
    var mCompanyId = ""
    var mVehicleId = ""
    /**
     * Date and time for the 4162 schedule-for path. It is replaced by the picker's calFrom on
     * apply, reset to now when schedule-for changes, and set to executionDateMillis by
     * setEditData.
     */
    private var calendar = Calendar.getInstance()
    private lateinit var validityDialog: SingleSelectionDialog
    private lateinit var scheduleForDialog: SingleSelectionDialog
    /**
     * Command lists for the two radio choices; getCommandData clears both before each request, and
     * setCommandData reads the one matching the checked button.
     */
    var alSMSCommand: ArrayList<SpinnerItem> = arrayListOf()
    var alGPRSCommand: ArrayList<SpinnerItem> = arrayListOf()
    var alSchedule: ArrayList<SpinnerItem> = arrayListOf()
    var alHours: ArrayList<SpinnerItem> = arrayListOf()
    var alWeek: ArrayList<SpinnerItem> = arrayListOf()
    var alExecutionTime: ArrayList<SpinnerItem> = arrayListOf()
    var alConditionFor: ArrayList<SpinnerItem> = arrayListOf()
    /**
     * Keyed by command id string; when a command is chosen, the matching text plus a trailing
     * space prefills the message field.
     */
    var htCommandMessage = Hashtable<String, String>()
    var adapter: ConditionAdapter? = null
    var scheduleCommandEditData = ScheduleCommandEditData()
    private lateinit var dateTimePickDialog: DateTimePickDialog
    /**
     * Becomes true once the picker is applied. In edit mode the past-date check runs only after a
     * new pick, so an unchanged saved date that has already passed still validates.
     */
    private var isDateApplyClick = false

    companion object {
        /**
         * Tick length for the status poll; with the 120000 ms total the timer ticks roughly twelve
         * times before onFinish.
         */
        private const val TIME_INTERVAL = 10000L

        /**
         * Static reference to the most recently created activity, assigned in onCreate; only this
         * class can set it.
         */
        var instance: ScheduleCommandDetailActivity? = null
            private set
    }

    private val mSendCommandViewModel: SendCommandViewModel by viewModels()
    private var dialog: Dialog? = null
    private var tvResponse: AppCompatTextView? = null
    private var timer: CountDownTimer? = null
    /**
     * The timestamp sent with each status poll; insertUpdateData resets it to now just before
     * starting the timer, so polling is tied to the moment of the send.
     */
    private var mCalendar: Calendar = Calendar.getInstance()
    private var isRepeatApiCall = true
    /**
     * Read lazily from the intent with a default of false; when true, onCreate, the menu and
     * insertUpdateData switch to the single-vehicle send flow.
     */
    private val isFromSingleVehicle: Boolean by lazy {
        intent.getBooleanExtra(
            "isFromSingleVehicle",
            false
        )
    }
    private val restrictCharacter = charArrayOf('\'', '"', '%', '\u20b9', '"', '\\')

    /** drops the restricted characters from the entered input */
    private var inputFilter = InputFilter { source, start, end, _, _, _ ->
        for (index in start until end) {
            // A replacement is returned only when the typed range contains at least one character
            // from restrictCharacter, and it keeps the rest of that range. For example, typing a%b
            // yields ab.
            if (String(restrictCharacter).contains(source[index].toString())) {
                // Keeps every character of the entered range that is not restricted.
                return@InputFilter source.subSequence(start, end).filter { !String(restrictCharacter).contains(it.toString()) }
            }
        }
        // Returning null tells InputFilter to accept the typed text unchanged.
        null
    }

    /**
     * All dialogs, the adapter and the listeners are created before the final branch starts any
     * network load, so whatever handles those results finds every lateinit field initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        bindToolBar()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_new)
        setToolbarTitle(getString(R.string.send_command))
        // The edit flag and schedule id come from the launching intent; a missing id stays 0,
        // which insertUpdateData sends as schedule_command_id and onBackPressed treats as having
        // nothing to discard.
        isEditable = intent.getBooleanExtra("isEditMode", false)
        mScheduleId = intent.getIntExtra("scheduleCommandId", 0)
        // Applies the character filter to user typing in the message field.
        binding.rdEtMessage.valueEditText?.setInputFilter(inputFilter)
        if (isEditable) {
            binding.rdTvCompany.setReadOnlyMode(true)
            binding.rdTvDeviceType.setReadOnlyMode(true)
        }

        scheduleForDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        scheduleForDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvScheduleFor.setValueText(checkName)
                // Changing schedule-for clears the hour, month day and week selections and sets
                // the time to "00:00", so choices made under a previous option are not sent.
                // setFieldByScheduleHour(false) then applies the defaults of hour 1 and day 1.
                mScheduleForId = checkId.toInt()
                mExecutionHourId = 0
                mExecutionMonthDayId = 0
                mExecutionWeekDayId = ""
                mExecutionTimeId = "00:00"
                executionTimeDialog.setSelection(mExecutionTimeId)
                calendar.timeInMillis = System.currentTimeMillis()
                setFieldByScheduleHour(false)
            }
        })
        scheduleForDialog.setTitle(getString(R.string.schedule_for))
        scheduleForDialog.hideSearchView()
        binding.rdTvScheduleFor.setOnValueTextViewClick {
            // The dialog opens only when it holds entries; the same guard is used for every
            // selection field below.
            if (scheduleForDialog.adapter?.getAll()!!.isNotEmpty())
                scheduleForDialog.show()
        }

        validityDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        validityDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvValidity.setValueText(checkName)
                mValidityId = checkId.toInt()
            }
        })
        validityDialog.setTitle(getString(R.string.validity))
        validityDialog.hideSearchView()
        binding.rdTvValidity.setOnValueTextViewClick {
            if (validityDialog.adapter?.getAll()!!.isNotEmpty())
                validityDialog.show()
        }

        executionHourDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        executionHourDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvExecutionHour.setValueText(checkName)
                mExecutionHourId = checkId.toInt()
            }
        })
        executionHourDialog.setTitle(getString(R.string.execution_hour))
        executionHourDialog.hideSearchView()
        binding.rdTvExecutionHour.setOnValueTextViewClick {
            if (executionHourDialog.adapter?.getAll()!!.isNotEmpty())
                executionHourDialog.show()
        }

        executionDayMonthDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        executionDayMonthDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvExecutionDay.setValueText(checkName)
                mExecutionMonthDayId = checkId.toInt()
            }
        })
        executionDayMonthDialog.setTitle(getString(R.string.execution_day))
        executionDayMonthDialog.hideSearchView()

        executionWeekDayDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        executionWeekDayDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvExecutionDay.setValueText(checkName)
                mExecutionWeekDayId = checkId
            }
        })
        executionWeekDayDialog.setTitle(getString(R.string.execution_day))
        executionWeekDayDialog.hideSearchView()

        // rdTvExecutionDay is shared by two dialogs: the week multi-select when schedule-for is
        // 4165, and the month-day single select otherwise.
        binding.rdTvExecutionDay.setOnValueTextViewClick {
            if (mScheduleForId == 4165) {
                if (executionWeekDayDialog.adapter?.getAll()!!.isNotEmpty())
                    executionWeekDayDialog.show()
            } else {
                if (executionDayMonthDialog.adapter?.getAll()!!.isNotEmpty())
                    executionDayMonthDialog.show()
            }
        }

        executionTimeDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        executionTimeDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvExecutionTime.setValueText(checkName)
                mExecutionTimeId = checkId
            }
        })
        executionTimeDialog.setTitle(getString(R.string.execution_day))
        executionTimeDialog.hideSearchView()

        // The picker shows one tab, does not allow dates before the moment it is built, and has no
        // upper bound.
        dateTimePickDialog = DateTimePickDialog(this)
        dateTimePickDialog.singleTab(true)
        dateTimePickDialog.minDateRange(Date())
        dateTimePickDialog.tab0Text(getString(R.string.master_date_time))
        dateTimePickDialog.maxDateRange(null)
        dateTimePickDialog.setClickIntegration(object : DateTimePickDialog.DateTimePickerClickIntegration {
            override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
                // calendar now refers to the picker's calFrom instance; the chosen value is shown
                // as dd-MM-yyyy HH:mm.
                calendar = calFrom
                isDateApplyClick = true
                binding.rdTvExecutionTime.setValueText(
                    DateUtility.getFormatDate(
                        "dd-MM-yyyy HH:mm", calendar.time
                    )
                )
                dateTimePickDialog.dismiss()
            }

            override fun onCancelClick() {

            }

            override fun onDialogDismiss() {

            }

        }, 31)

        binding.rdTvExecutionTime.setOnValueTextViewClick {
            // For 4162 the field opens the date-time picker seeded with calendar for both ends;
            // every other option opens the fixed time list.
            if (mScheduleForId == 4162) {
                dateTimePickDialog.setDefaultDate(calendar, calendar)
                dateTimePickDialog.display()
            } else {
                if (executionTimeDialog.adapter?.getAll()!!.isNotEmpty())
                    executionTimeDialog.show()
            }
        }

        companyDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        companyDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvCompany.setValueText(checkName)
                // The comparison ignores case, and reselecting the same company keeps everything.
                // A different company clears the vehicle and all conditions and reloads device
                // types for it.
                if (!mCompanyId.equals(checkId, true)) {
                    mCompanyId = checkId
                    mVehicleId = ""
                    adapter?.clear()
                    getDeviceModelData()
                }
            }
        })
        companyDialog.setTitle(getString(R.string.company))
        binding.rdTvCompany.setOnValueTextViewClick {
            if (companyDialog.adapter?.getAll()!!.isNotEmpty())
                companyDialog.show()
        }

        deviceTypeDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        deviceTypeDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvDeviceType.setValueText(checkName)
                // The comparison runs before mDeviceTypeId is updated, so it sees the previous
                // value. Only a real change clears the vehicle and reloads both vehicles and
                // commands for the new type.
                if (mDeviceTypeId != checkId.toInt()) {
                    mVehicleId = ""
                    getVehicleData(checkId.toInt())
                    getCommandData(checkId.toInt())
                }
                mDeviceTypeId = checkId.toInt()
            }
        })
        deviceTypeDialog.setTitle(getString(R.string.device_type))
        binding.rdTvDeviceType.setOnValueTextViewClick {
            if (deviceTypeDialog.adapter?.getAll()?.isNotEmpty()!!)
                deviceTypeDialog.show()
        }

        vehicleDialog = MultiSelectionDialog(this, R.style.FullScreenDialogFilter)
        vehicleDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvObject.setValueText(checkName)
                // Stores whatever id string the multi-selection dialog passes; insertUpdateData
                // sends it unchanged as vehicle_id.
                mVehicleId = checkId
            }
        })
        vehicleDialog.setTitle(getString(R.string.`object`))
        binding.rdTvObject.setOnValueTextViewClick {
            if (vehicleDialog.adapter?.getAll()?.isNotEmpty()!!)
                vehicleDialog.show()
        }

        commandDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        commandDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvCommand.setValueText(checkName)
                mCommandId = checkId.toInt()
                // Commands without an entry in htCommandMessage leave the current message text as
                // it is.
                val data = htCommandMessage[checkId]
                if (data != null) {
                    binding.rdEtMessage.setValueText(data + " ")
                }
            }
        })
        commandDialog.setTitle(getString(R.string.command))
        binding.rdTvCommand.setOnValueTextViewClick {
            if (commandDialog.adapter?.getAll()?.isNotEmpty()!!)
                commandDialog.show()
        }

        // insertUpdateData sends "sms" when button 0 is checked and "gprs" otherwise, so the order
        // of SMS_GPRS_array decides the type.
        binding.rdRbSmsGprs.setValueRadioButtons(ArrayList(resources.getStringArray(R.array.SMS_GPRS_array).toList()))
        if (isEditable) {
            binding.rdRbSmsGprs.getRadioButton(0).isEnabled = false
            binding.rdRbSmsGprs.getRadioButton(1).isEnabled = false
        }
        // Adding a condition requires a company, because the condition list belongs to the
        // selected company and is cleared when it changes.
        binding.btnAddNewCondition.setOnClickListener {
            if (mCompanyId.isNotEmpty()) {
                FragmentTransactionUtil.addFragment(
                    supportFragmentManager,
                    ConditionFragment(),
                    R.id.container,
                    "",
                    true
                )
            } else {
                makeToast(getString(R.string.please_select_company))
            }
        }
        binding.rvCondition.layoutManager = LinearLayoutManager(this)
        adapter = ConditionAdapter()
        binding.rvCondition.adapter = adapter
        // Each item emitted by the activity-scoped AddConditionViewModel is appended to the
        // condition adapter.
        val addConditionViewModel =
            ViewModelProvider(this).get(AddConditionViewModel::class.java)
        addConditionViewModel.getAddConditionItem().observe(this) {
            adapter?.add(it)
        }
        // Deleting a row asks for confirmation first; ConditionDeleteDialogInterface receives the
        // row data to act on.
        adapter?.setOnDeleteClick { position, data ->
            DialogUtil.showMultipleButtonDialog(
                this@ScheduleCommandDetailActivity,
                getString(R.string.delete),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                ConditionDeleteDialogInterface(this, data)
            )
        }
        // Editing opens a new ConditionFragment and passes it the row data and a
        // ConditionEditSaveClick bound to this activity.
        adapter?.setOnEditClick { position, data ->
            val conditionFragment = ConditionFragment()
            FragmentTransactionUtil.addFragment(
                supportFragmentManager,
                conditionFragment,
                R.id.container,
                "",
                true
            )
            conditionFragment.setData(data)
            conditionFragment.setOnSaveClickListener(ConditionEditSaveClick(this))
        }
        // Switching between SMS and GPRS drops the chosen command and the message text, then
        // setCommandData selects from the other list.
        binding.rdRbSmsGprs.setOnValueCheckChangeListener { group, checkedId ->
            mCommandId = 0
            binding.rdEtMessage.setValueText("")
            setCommandData()
        }

        // The single-vehicle path takes company, vehicle and device type from the intent (a
        // missing companyId or vehicleId becomes "0"), hides the scheduling fields, checks button
        // 1 (GPRS), loads commands, and prepares the timer and status observer without starting
        // polling.
        if (isFromSingleVehicle) {
            mCompanyId = intent.getIntExtra("companyId", 0).toString()
            mVehicleId = intent.getIntExtra("vehicleId", 0).toString()
            mDeviceTypeId = intent.getIntExtra("gpsDeviceModelTypeId ", 0)
            binding.rdTvCompany.setVisibility(View.GONE)
            binding.rdTvDeviceType.setVisibility(View.GONE)
            binding.rdTvObject.setVisibility(View.GONE)
            binding.rdTvScheduleFor.setVisibility(View.GONE)
            binding.rdTvValidity.setVisibility(View.GONE)
            binding.rvCondition.setVisibility(View.GONE)
            binding.btnAddNewCondition.setVisibility(View.GONE)
            binding.rdRbSmsGprs.setRadioButtonStatus(1, true)
            getCommandData(mDeviceTypeId)
            setUpTimerForCommandAction()
            setCommandStatusObserver()
        } else if (!isEditable) {
            getCompanyData()
        } else {
            getEditData()
        }
    }

    /**
     * The first successful reply opens the status dialog, and later replies only replace its text.
     * Errors are shown as a server toast and do not stop the timer.
     */
    private fun setCommandStatusObserver() {
        mSendCommandViewModel.mCommandStatus.observe(this) {
            hideLoading()
            if (it is Result.Success) {
                isRepeatApiCall = true
                if (dialog != null) {
                    tvResponse?.text =
                        (it.data).get("response_msg").asString
                } else {
                    showDialog(
                        (it.data).get("response_msg").asString
                    )
                }
            } else if (it is Result.Error) {
                makeToastForServerException(it, this@ScheduleCommandDetailActivity)
            }
        }
    }

    /**
     * The timer is only created here; insertUpdateData starts it after a successful send. Each
     * tick polls status for mVehicleId since mCalendar. When time runs out, a not-found toast is
     * shown, the dialog is dismissed and the activity finishes.
     */
    private fun setUpTimerForCommandAction() {
        /**hit status api every 10 seconds*/
        timer = object : CountDownTimer(
            /** 120 seconds*/
            120000, TIME_INTERVAL
        ) {
            override fun onFinish() {
                makeLongToast(getString(R.string.reponse_not_found))
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                mSendCommandViewModel.getCommandStatus(
                    vehicleId = mVehicleId,
                    timeStamp = (mCalendar.timeInMillis)
                )
            }

        }
    }

    /**
     * Reset is always hidden, delete shows only in edit mode, and the command history entry shows
     * only in the single-vehicle flow.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        val deleteItem = menu.findItem(R.id.menu_delete)
        val resetItem = menu.findItem(R.id.menu_reset)
        val historyItem = menu.findItem(R.id.menu_history)
        resetItem.isVisible = false
        deleteItem.isVisible = isEditable
        historyItem.isVisible = isFromSingleVehicle
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home routes through onBackPressed, so the fragment pop and discard confirmation
            // apply to the toolbar close button as well.
            android.R.id.home -> onBackPressed()

            R.id.menu_delete -> {
                deleteDialog()
            }

            R.id.menu_history -> {
                startActivity(
                    Intent(
                        this,
                        SendCommandHistoryActivity::class.java
                    ).putExtra("vehicleId", mVehicleId)
                )
            }

            R.id.menu_save -> {
                // Saving goes ahead only when validationControls passes.
                if (validationControls())
                    insertUpdateData()
            }
        }
        return true
    }

    /**
     * deleteData runs only after the user confirms; any exception while building the dialog is
     * printed rather than thrown.
     */
    private fun deleteDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                this,
                getString(R.string.delete_command),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        deleteData()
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
     * Resets the execution fields to the base layout (time visible with an arrow, hour and day
     * hidden), then adjusts them per schedule-for id. isEditableSetData true keeps a loaded 0 for
     * hour or month day instead of replacing it with 1; for example, 4163 in add mode with hour 0
     * selects hour 1.
     */
    fun setFieldByScheduleHour(isEditableSetData: Boolean) {
        binding.rdTvExecutionTime.setVisibility(View.VISIBLE)
        binding.rdTvExecutionTime.setArrowShow(true)
        binding.rdTvExecutionHour.setVisibility(View.GONE)
        binding.rdTvExecutionDay.setVisibility(View.GONE)
        binding.rdTvExecutionTime.setValueText(executionTimeDialog.name())
        when (mScheduleForId) {
            4358 -> {
                // For 4358 no execution field is shown; insertUpdateData sends the current time as
                // execution_date.
                binding.rdTvExecutionTime.setVisibility(View.GONE)
            }
            4162 -> {
                // For 4162 the arrow is hidden because the picker replaces the list; the field
                // shows calendar formatted as dd-MM-yyyy HH:mm.
                binding.rdTvExecutionTime.setArrowShow(false)
                binding.rdTvExecutionTime.setValueText(
                    DateUtility.getFormatDate(
                        "dd-MM-yyyy HH:mm", calendar.time
                    )
                )
            }
            4163 -> {
                if (!isEditableSetData && mExecutionHourId == 0) {
                    mExecutionHourId = 1
                }
                executionHourDialog.setSelection(mExecutionHourId.toString())
                binding.rdTvExecutionTime.setVisibility(View.GONE)
                binding.rdTvExecutionHour.setVisibility(View.VISIBLE)
                binding.rdTvExecutionHour.setValueText(executionHourDialog.name())
            }
            4164 -> {
                binding.rdTvExecutionTime.setValueText(executionTimeDialog.name())
            }
            4165 -> {
                if (mExecutionWeekDayId.isEmpty()) {
                    binding.rdTvExecutionDay.setValueText("")
                }
                binding.rdTvExecutionDay.setVisibility(View.VISIBLE)
                executionWeekDayDialog.setSelection(mExecutionWeekDayId)
                binding.rdTvExecutionDay.setValueText(executionWeekDayDialog.getName())
                binding.rdTvExecutionTime.setValueText(executionTimeDialog.name())
            }
            4166 -> {
                if (!isEditableSetData && mExecutionMonthDayId == 0) {
                    mExecutionMonthDayId = 1
                }
                executionDayMonthDialog.setSelection(mExecutionMonthDayId.toString())
                binding.rdTvExecutionDay.setValueText(executionDayMonthDialog.name())
                binding.rdTvExecutionDay.setVisibility(View.VISIBLE)
                binding.rdTvExecutionTime.setValueText(executionTimeDialog.name())
            }
        }
    }

    /**
     * Pushes the al* lists into the dialogs. In add mode it selects the first schedule entry and
     * the first execution time, so alExecutionTime needs at least one entry there; in edit mode it
     * keeps the ids that setEditData stored.
     */
    fun setDropDownData() {
        if (!isEditable && alSchedule.isNotEmpty())
            mScheduleForId = alSchedule[0].spinnerId.toInt()
        scheduleForDialog.addData(alSchedule, mScheduleForId.toString())
        binding.rdTvScheduleFor.setValueText(scheduleForDialog.name())

        // Validity is filled only when alHours has more than 15 entries, and execution hour only
        // when it has more than 60. For example, 20 entries fill validity but leave execution hour
        // empty.
        if (alHours.size > 15) {
            val sixtyHoursData = getUtility().getSixtyHours(alHours, true)
            if (!isEditable && alHours.isNotEmpty())
                mValidityId = sixtyHoursData[0].spinnerId.toInt()
            validityDialog.addData(sixtyHoursData, mValidityId.toString())
            binding.rdTvValidity.setValueText(validityDialog.name())
        }
        if (alHours.size > 60) {
            val sixtyHoursData = getUtility().getSixtyHours(alHours, false)
            executionHourDialog.addData(sixtyHoursData, mExecutionHourId.toString())
            binding.rdTvExecutionHour.setValueText(executionHourDialog.name())
        }

        executionWeekDayDialog.addData(alWeek, mExecutionWeekDayId)
        // Month days come from getWeekMonthData rather than from a list held by this activity.
        val monData = getUtility().getWeekMonthData()
        executionDayMonthDialog.addData(monData, mExecutionMonthDayId.toString())
        if (!isEditable) {
            mExecutionTimeId = alExecutionTime[0].spinnerId
        }
        executionTimeDialog.addData(alExecutionTime, mExecutionTimeId)
    }

    /**
     * Each loader below follows the same steps: check the connection, show loading, run the
     * request on the io scheduler, and deliver the result to its observer on the main thread.
     * Offline, each one opens the settings dialog instead.
     */
    fun getCompanyData() {
        if (isInternetAvailable()) {
            showLoading()
            getRemote().getCompanyData(
                getHelper().getUserId(),
                "2257",
                "Open",
                "Detail",
                getHelper().getSubAction(),
                0
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompanyDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Device types are requested for the current mCompanyId, so the company must be set before
     * this call.
     */
    fun getDeviceModelData() {
        if (isInternetAvailable()) {
            showLoading()
            getRemote().getDeviceType(
                mCompanyId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeviceModelDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Vehicles are filtered by the current company and the given device type.
     */
    fun getVehicleData(deviceTypeId: Int) {
        if (isInternetAvailable()) {
            showLoading()
            getRemote().getDeviceBasedVehicle(
                getHelper().getUserId(),
                mCompanyId,
                deviceTypeId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(VehicleDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    fun getCommandData(deviceTypeId: Int) {
        if (isInternetAvailable()) {
            showLoading()
            // Both command lists are cleared before the request so commands of a previous device
            // type cannot remain.
            alSMSCommand.clear()
            alGPRSCommand.clear()
            getRemote().getDeviceCommandData(
                getHelper().getUserId(),
                mCompanyId,
                deviceTypeId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommandDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Requests data for the app language and hands the result to RawDataObserver.
     */
    fun getRawData() {
        if (isInternetAvailable()) {
            showLoading()
            getRemote().getRawData(getHelper().getAppLanguage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RawDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Button 0 selects the SMS list and any other state selects GPRS. Add mode preselects the
     * first entry; edit mode keeps mCommandId, which is 0 after a radio switch. An empty list
     * shows the no-record text instead of a name.
     */
    fun setCommandData() {
        if (binding.rdRbSmsGprs.getRadioButton(0).isChecked) {
            if (!isEditable && alSMSCommand.isNotEmpty())
                mCommandId = alSMSCommand[0].spinnerId.toInt()
            commandDialog.addData(alSMSCommand, mCommandId.toString())
            binding.rdTvCommand.setValueText(
                if (alSMSCommand.isEmpty()) getString(R.string.no_record_found) else commandDialog.name()
            )
        } else {
            if (!isEditable && alGPRSCommand.isNotEmpty())
                mCommandId = alGPRSCommand[0].spinnerId.toInt()
            commandDialog.addData(alGPRSCommand, mCommandId.toString())
            binding.rdTvCommand.setValueText(
                if (alGPRSCommand.isEmpty()) getString(R.string.no_record_found) else commandDialog.name()
            )
        }
    }

    /**
     * Returns true and shows a dialog when the id already exists (ignoring case), or when it and
     * an existing row are both in the pair 4167/4168, which share one slot. For example, rows
     * [4167] plus a new 4168 gives the geofence dialog, while a new 4170 returns false.
     */
    fun duplicateConditionForInsertModeCheck(conditionId: String): Boolean {
        adapter?.getAll()!!.forEach {
            if (it.conditionId.equals(conditionId, true)) {
                duplicateDialog()
                return true
            }
            if (conditionId.equals("4167", true) || conditionId.equals(
                    "4168",
                    true
                )
            ) {
                if (it.conditionId.equals("4167", true) || it.conditionId.equals(
                        "4168",
                        true
                    )
                ) {
                    duplicateDialogForGeofence()
                    return true
                }
            }
        }
        return false
    }

    /**
     * addConditionItem is the row being edited. If its id contains the new id (ignoring case), or
     * if both ids are in the 4167/4168 pair, the edit is allowed without a scan; otherwise every
     * row is checked as in insert mode. For example, editing 4170 to 4167 while another row holds
     * 4168 shows the geofence dialog.
     */
    fun duplicateConditionForEditModeCheck(
        conditionId: String,
        addConditionItem: AddConditionItem
    ): Boolean {
        if (addConditionItem.conditionId.contains(conditionId, true)) {
            return false
        } else if ((addConditionItem.conditionId.equals(
                "4167",
                true
            ) || addConditionItem.conditionId.equals(
                "4168",
                true
            )
                    ) && (conditionId.equals("4167", true) || conditionId.equals(
                "4168",
                true
            ))
        ) {
            return false
        }

        adapter?.getAll()!!.forEach {
            if (it.conditionId.equals(conditionId, true)) {
                duplicateDialog()
                return true
            }
            if (conditionId.equals("4167", true) || conditionId.equals(
                    "4168",
                    true
                )
            ) {
                if (it.conditionId.equals("4167", true) || it.conditionId.equals(
                        "4168",
                        true
                    )
                ) {
                    duplicateDialogForGeofence()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. For
     * 4162 a date not in the future fails in add mode every time, and in edit mode only after a
     * new pick.
     */
    private fun validationControls(): Boolean {
        if (mScheduleForId == 4162) {
            if (isEditable) {
                if (isDateApplyClick && System.currentTimeMillis() > calendar.timeInMillis) {
                    makeToast(getString(R.string.future_date_check))
                    return false
                }
            } else {
                if (System.currentTimeMillis() > calendar.timeInMillis) {
                    makeToast(getString(R.string.future_date_check))
                    return false
                }
            }
        }
        if (mCompanyId.isEmpty()) {
            makeToast(getString(R.string.please_select_company))
            return false
        }
        if (mScheduleForId == 4165 && mExecutionWeekDayId.isEmpty()) {
            makeToast(getString(R.string.please_select_weekdays))
            return false
        }
        // A message containing '%' is rejected with a dialog rather than a toast.
        if (!binding.rdEtMessage.getValueText().isNullOrEmpty() && binding.rdEtMessage
                .getValueText()!!
                .contains("%", true)
        ) {
            DialogUtil.showSingleButtonDialog(
                this,
                getString(R.string.message),
                getString(R.string.error_percentage_error),
                getString(R.string.close),
                true,
                PercentageErrorDialogInterface()
            )
            return false
        }
        if (mVehicleId.isEmpty()) {
            makeToast(getString(R.string.please_select_vehicle))
            return false
        }
        return true
    }

    override fun onBackPressed() {
        // An open fragment such as the condition editor is popped first. A screen opened with a
        // non-zero schedule id asks before discarding; otherwise the default back handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else
            if (mScheduleId != 0) {
                DialogUtil.showMultipleButtonDialog(
                    this,
                    getString(R.string.discard_changes),
                    getString(R.string.add_object_discard_changes_label),
                    getString(R.string.yes),
                    getString(R.string.no),
                    true,
                    object : DialogUtil.AlertButtonsDialogInterface {
                        override fun positiveButtonPressed() {
                            finish()
                        }

                        override fun negativeButtonPressed() {

                        }
                    }
                )
            } else {
                super.onBackPressed()
            }
    }

    /**
     * The single-vehicle body holds only mode 0, user, company, type, device, vehicle, command and
     * message. The scheduled body adds schedule fields with execution_date set to now and blank
     * time and week, and the when block below then overrides these per schedule-for id.
     */
    private fun insertUpdateData() {
        val rootObject = JSONObject()

        if (isFromSingleVehicle) {
            rootObject.put("mode", 0)
            rootObject.put("user_id", getHelper().getUserId())
            rootObject.put("company_id", mCompanyId)
            rootObject.put("type", if (binding.rdRbSmsGprs.getRadioButton(0).isChecked) "sms" else "gprs")
            rootObject.put("device_id", mDeviceTypeId)
            rootObject.put("vehicle_id", mVehicleId)
            rootObject.put("command_id", mCommandId)
            rootObject.put(
                "message", if (!binding.rdEtMessage
                        .getValueText()
                        .isNullOrEmpty()
                ) binding.rdEtMessage
                    .getValueText() else ""
            )
        } else {
            rootObject.put("schedule_command_id", mScheduleId)
            rootObject.put("mode", if (isEditable) 1 else 0)
            rootObject.put("user_id", getHelper().getUserId())
            rootObject.put("company_id", mCompanyId)
            rootObject.put("type", if (binding.rdRbSmsGprs.getRadioButton(0).isChecked) "sms" else "gprs")
            rootObject.put("device_id", mDeviceTypeId)
            rootObject.put("vehicle_id", mVehicleId)
            rootObject.put("command_id", mCommandId)
            rootObject.put(
                "message", if (!binding.rdEtMessage
                        .getValueText()
                        .isNullOrEmpty()
                ) binding.rdEtMessage
                    .getValueText() else ""
            )
            rootObject.put("schedule_for", mScheduleForId)
            rootObject.put("validity", mValidityId)
            rootObject.put(
                "execution_date",
                DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())
            )
            rootObject.put("execution_hour", mExecutionHourId)
            rootObject.put("execution_time", "")
            rootObject.put("execution_week", "")
            rootObject.put("execution_day", mExecutionMonthDayId)
        }

        // For example, 4166 with month day 5 and time "08:00" sends execution_day 5 and
        // execution_time "08:00", and keeps execution_week "".
        when (mScheduleForId) {
            4162 -> {
                rootObject.put(
                    "execution_date",
                    DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calendar.timeInMillis)
                )
            }
            4164 -> {
                rootObject.put("execution_time", mExecutionTimeId)
            }
            4165 -> {
                rootObject.put("execution_week", mExecutionWeekDayId)
                rootObject.put("execution_time", mExecutionTimeId)
            }
            4166 -> {
                rootObject.put("execution_day", mExecutionMonthDayId)
                rootObject.put("execution_time", mExecutionTimeId)
            }
            4358 -> {
                rootObject.put(
                    "execution_date",
                    DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())
                )
            }
        }
        // Holds one object per condition row, with its condition and geofence ids; with no rows
        // the array is sent empty.
        val jsonArrayConditionInfo = JSONArray()
        adapter!!.getAll().forEach { addConditionItem ->
            val conditionInfoRootObject = JSONObject()
            conditionInfoRootObject.put("condition_for", addConditionItem.conditionId)
            conditionInfoRootObject.put("geofence_id", addConditionItem.geofenceId)
            jsonArrayConditionInfo.put(conditionInfoRootObject)
        }
        rootObject.put("condition_info", jsonArrayConditionInfo)

        if (isInternetAvailable()) {
            showLoading()
            // The action is "Insert" or "Update" according to isEditable, and mScheduleId is
            // passed alongside the body.
            getRemote().insertScheduleCommandData(
                rootObject.toString(),
                if (!isEditable) "Insert" else "Update",
                mScheduleId.toString(),
                subAction = getHelper().getSubAction()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : Observer<ApiResponse<Any?>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // On success, RESULT_OK is set. The single-vehicle flow stays open, resets
                    // mCalendar to now and starts polling; every other flow finishes. A failed
                    // response keeps the form open with a retry toast.
                    override fun onNext(t: ApiResponse<Any?>) {
                        hideLoading()
                        if (t.isSuccess())
                            makeLongToast(
                                if (isEditable) {
                                    getString(R.string.schedule_update_successfully)
                                } else {
                                    getString(R.string.command_added_successfully)
                                }
                            ).also {
                                setResult(Activity.RESULT_OK)
                                if (isFromSingleVehicle) {
                                    mCalendar = Calendar.getInstance()
                                    timer?.start()
                                } else {
                                    finish()
                                }
                            } else
                            makeLongToast(getString(R.string.try_again))
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        serverErrorToast()
                    }

                    override fun onComplete() {

                    }
                }
            )
        } else {
            openSettingDialog()
        }
    }

    /**
     * Delete sends mode 2 with only the schedule id and user id, through the same endpoint as
     * insert and update with the "Delete" action.
     */
    private fun deleteData() {
        val rootObject = JSONObject()
        rootObject.put("schedule_command_id", mScheduleId)
        rootObject.put("mode", 2)
        rootObject.put("user_id", getHelper().getUserId())
        if (isInternetAvailable()) {
            showLoading()
            getRemote().insertScheduleCommandData(
                rootObject.toString(),
                "Delete",
                mScheduleId.toString(),
                subAction = getHelper().getSubAction()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : Observer<ApiResponse<Any?>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // The activity finishes with RESULT_OK only when the server reports success.
                    override fun onNext(t: ApiResponse<Any?>) {
                        hideLoading()
                        if (t.isSuccess())
                            makeLongToast(getString(R.string.send_command_delete_successfully)).also {
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else
                            makeLongToast(getString(R.string.try_again))
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        serverErrorToast()
                    }

                    override fun onComplete() {

                    }
                }
            )
        } else {
            openSettingDialog()
        }
    }

    /**
     * Loads the saved record for mScheduleId; EditDataObserver receives the result.
     */
    private fun getEditData() {
        if (isInternetAvailable()) {
            showLoading()
            getRemote().getScheduleCommandEditData(
                mScheduleId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditDataObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Copies the record into the m* fields, checks the saved radio button and marks it with the
     * tick drawable. Validity, hour and month day fall back to 0 when they are not numeric, and
     * only the execution fields used by the saved schedule-for id are copied. Dialogs are not
     * refreshed here; they pick up these ids when setDropDownData, setCommandData and
     * setFieldByScheduleHour(true) run.
     */
    fun setEditData(data: ScheduleCommandEditData) {
        mCompanyId = data.companyId.toString()
        mDeviceTypeId = data.deviceId
        mVehicleId = data.vehicleId
        binding.rdRbSmsGprs.setRadioButtonStatus(
            if (data.type.equals("sms", true)) 0 else 1,
            true
        )
        if (binding.rdRbSmsGprs.getRadioButton(0).isChecked)
            binding.rdRbSmsGprs.getRadioButton(0)
                .setButtonDrawable(R.drawable.ic_tick_dark_grey)
        else
            binding.rdRbSmsGprs.getRadioButton(1)
                .setButtonDrawable(R.drawable.ic_tick_dark_grey)
        mCommandId = data.commandId
        binding.rdEtMessage.setValueText(data.message)
        mScheduleForId = data.scheduleFor
        mValidityId = data.validity.toIntOrNull() ?: 0
        scheduleCommandEditData = data
        calendar.timeInMillis = data.executionDateMillis
        when (mScheduleForId) {
            4162 -> {
                binding.rdTvExecutionTime.setValueText(data.executionDate)
            }
            4163 -> {
                mExecutionHourId = data.executionHour.toIntOrNull() ?: 0
            }
            4164 -> {
                mExecutionTimeId = data.executionTime
            }
            4165 -> {
                mExecutionWeekDayId = data.executionWeek
                mExecutionTimeId = data.executionTime
            }
            4166 -> {
                mExecutionMonthDayId = data.executionDay.toIntOrNull() ?: 0
                mExecutionTimeId = data.executionTime
            }
        }
    }

    /**
     * Shown when two rows from the 4167/4168 pair would coexist.
     */
    private fun duplicateDialogForGeofence() {
        DialogUtil.showSingleButtonDialog(
            this@ScheduleCommandDetailActivity,
            "",
            getString(R.string.error_geofence_inside_outside),
            getString(R.string.ok),
            true,
            GeofenceErrorDialogInterface()
        )
    }

    /**
     * A plain duplicate notice with no button callback.
     */
    private fun duplicateDialog() {
        DialogUtil.showSingleButtonDialog(
            this@ScheduleCommandDetailActivity,
            getString(R.string.duplicate),
            getString(R.string.condition_for_duplicate_record),
            getString(R.string.ok),
            false,
            null
        )
    }

    /**
     * Keeps dialog and tvResponse in fields so later status replies update the text instead of
     * opening another dialog. Dismissing it, through the close icon or by cancelling, finishes the
     * activity.
     */
    private fun showDialog(msg: String) {
        dialog = Dialog(this, R.style.Theme_Dialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.command_status_dialog)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val ivClose: AppCompatImageView? =
            dialog?.findViewById(R.id.ivClose) as AppCompatImageView?
        ivClose?.setOnClickListener {
            dialog?.dismiss()
        }
        tvResponse = dialog?.findViewById(R.id.tvResponse) as AppCompatTextView?
        tvResponse?.text = msg
        if (dialog?.isShowing == false) {
            dialog?.show()
        }
        dialog?.setOnDismissListener {
            finish()
        }
    }

}
