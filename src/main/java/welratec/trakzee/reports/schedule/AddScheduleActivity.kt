/*
 * Drives a form for creating, editing or deleting a scheduled report. It reads intent extras, and
 * in edit mode a ScheduleReportDetailItem, into mutable fields. It then fills selection dialogs
 * for company, branch, vehicle, status, schedule type, generation time and emails, and a separate
 * activity picks the date range. Each dialog's apply callback overwrites those fields, and company
 * and branch choices cascade by clearing the selections below them. On save, validationControls
 * must run first because it fills subject, message and emailValue; getAddEditScheduleJson then
 * serializes the fields for remote.saveScheduleData, which delete also calls with a shorter JSON.
 */
package welratec.trakzee.reports.schedule

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.detail.core.ReportRadioButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.json.JSONObject
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityAddScheduleBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.StatusSince
import welratec.trakzee.interfaces.DialogAddDataIntegration
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.ScheduleReportDetailItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.AddDataDialog
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter

/**
 * Implements DateTimePickerClickIntegration so the time picker reports back through
 * onApplyClick(calFrom, calTo), onCancelClick and onDialogDismiss.
 */
class AddScheduleActivity : BaseActivity<ActivityAddScheduleBinding>(ActivityAddScheduleBinding::inflate),
    DateTimePickDialog.DateTimePickerClickIntegration {

    /**
     * Set to 0 or 1 from the report type radio group and sent as report_type; it stays 0 when that
     * group is hidden.
     */
    private var reportType = 0
    /**
     * Taken from the isHideReportType extra; when true the report type radios are hidden and never
     * read on save.
     */
    private var isHideReportType = false
    /**
     * Both times are HH:mm strings; the schedule type, generation time and picker callbacks set
     * one and blank the other depending on isRepeatTime.
     */
    private var repeatTimeValue = "00:00"
    private var generationTimeValue = "00:00"
    private lateinit var itemData: ScheduleReportDetailItem
    private var fileFormat = ""
    /**
     * Chooses the title, mMode (update or insert) and whether itemData is read from the intent.
     */
    var isEditable = false
    private var actionType = ""
    var companyDialog: MultiSelectionDialog? = null
    var branchDialog: MultiSelectionDialog? = null
    var objectDialog: MultiSelectionDialog? = null
    private var statusType: SingleSelectionDialog? = null
    private var statusSince: SingleSelectionDialog? = null
    private var scheduleTypeDialog: SingleSelectionDialog? = null
    private var generationTimeDialog: SingleSelectionDialog? = null
    private var emailDialog: AddDataDialog? = null
    /**
     * Index into date_range_array_schedule_report; relativeType is always this plus one, and edit
     * mode derives it as relativeType minus one (relativeType 3 gives position 2, the weekday
     * list).
     */
    private var selectionPosition = 0
    private var relativeType = 1
    /**
     * Holds 1 (daily) or 4 (repeat every) for positions 0 and 1, and the constants 2 or 3 for the
     * week and month ranges.
     */
    private var mScheduleTypeId = "1"
    private var personalReportId = 0
    private var scheduleId = 0
    private var mStatusId = "0"
    private var mStatusSinceId = "1"
    private var screenId = 0
    /**
     * 0 for positions 0 and 1; otherwise a weekday id from 1 to 7 or a day of the month.
     */
    private var weekMonthStatus = 0
    /**
     * Id preselected when setDateData refills scheduleTypeDialog; a new date range resets it to 1.
     */
    private var typeSelectedId = "1"
    /**
     * The company, branch and object ids go into the save JSON, and the matching display names
     * below drive the selection checks in validationControls.
     */
    var mCompanyId = "0"
    var mBranchId = ""
    var mObjectId = ""
    private var mMode = "insert"
    var companyValue = ""
    var branchValue = ""
    var objectValue = ""
    private var emailValue: String? = null
    private var isDismiss = false
    /**
     * True for positions 0 and 1; decides whether a schedule type pick becomes mScheduleTypeId or
     * weekMonthStatus.
     */
    private var isTodayAndYest = true
    /**
     * True when repeat every is chosen; generation time clicks then open the list dialog instead
     * of the time picker.
     */
    private var isRepeatTime = false
    private lateinit var alEmail: ArrayList<String>
    private var subject = ""
    private var message = ""
    private lateinit var dateTimePickDialog: DateTimePickDialog
    private var isValid = false
    /**
     * Time of day shown in the picker; it starts at today's midnight, and edit mode and picker
     * results replace it.
     */
    private var mScheduleCalendar: Calendar = startTime()
    /**
     * Fixed schedule type ids used for the week ranges (2) and month ranges (3).
     */
    private val thisLastAndLast7DayType = "2"
    private val thisLastMonthType = "3"
    private val HOST_ADDRESS_PATTERN =
        "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        bindToolBar()
        // Truncates calFrom to midnight; only its yyyy-MM-dd part is sent as date.
        calFrom[Calendar.HOUR_OF_DAY] = 0
        calFrom[Calendar.MINUTE] = 0
        calFrom[Calendar.SECOND] = 0
        // Defaults select the second file format button, saved as PDF, and the first action
        // button, saved as EMAIL.
        binding.rdRbFileFormat.setValueRadioButtons(ArrayList(resources.getStringArray(R.array.schedule_file_format).toList()))
        binding.rdRbFileFormat.setRadioButtonStatus(1, true)
        binding.rdRbAction.setValueRadioButtons(ArrayList(resources.getStringArray(R.array.schedule_action).toList()))
        binding.rdRbAction.setRadioButtonStatus(0, true)
        initDatePicker()
        if (intent != null) {
            isEditable = intent.getBooleanExtra("isEditMode", false)
            // The screenId extra must parse as an Int; a missing extra gives 0.
            screenId = intent.getStringExtra("screenId")?.toInt() ?: 0
            title = getString(if (isEditable) R.string.edit_schedule else R.string.create_schedule)
            isHideReportType = intent.getBooleanExtra("isHideReportType", false)

        }
        mMode = if (isEditable) "update" else "insert"
        if (isHideReportType) {
            binding.rdRbReportType.visibility = View.GONE
        } else {
            binding.rdRbReportType.visibility = View.VISIBLE
            binding.rdRbReportType.setValueRadioButtons(ArrayList(resources.getStringArray(R.array.report_type).toList()))
            binding.rdRbReportType.setRadioButtonStatus(0, true)
        }
        // Status and status-since rows are shown only when screenId equals 2347.
        if (screenId == "2347".toInt()) {
            binding.rdTvStatus.visibility = View.VISIBLE
            binding.rdTvStatusSince.visibility = View.VISIBLE
        } else {
            binding.rdTvStatus.visibility = View.GONE
            binding.rdTvStatusSince.visibility = View.GONE
        }
        // Applying a company clears branch and object ids and names, so a stale branch can't
        // survive a company change; it then fetches branches for the new choice.
        companyDialog = MultiSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                clickIntegration = object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        mBranchId = ""
                        mObjectId = ""
                        branchValue = ""
                        objectValue = ""
                        isDismiss = true
                        companyValue = checkName
                        mCompanyId = checkId
                        // An empty checkId means nothing was checked, so the field is blanked
                        // instead of showing the name.
                        if (checkId.equals("", true)) {
                            binding.rdTvCompany.setValueText("")
                        } else {
                            binding.rdTvCompany.setValueText(checkName)
                        }
                        getBranchData(mCompanyId)
                    }
                }
                setTitle(getString(R.string.company))
            }
        branchDialog = MultiSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                clickIntegration = object : DialogSelectionIntegration {
                    // A branch change clears the object choice; vehicles are fetched only when
                    // some branch is checked.
                    override fun onApplyClick(checkId: String, checkName: String) {
                        mObjectId = ""
                        objectValue = ""
                        branchValue = checkName
                        mBranchId = checkId
                        if (checkId.equals("", true)) {
                            binding.rdTvBranch.setValueText("")
                        } else {
                            binding.rdTvBranch.setValueText(checkName)
                            // getVehicleData never shows loading itself, so it is shown here and
                            // only when online, since offline it opens the settings dialog
                            // instead.
                            if (isInternetAvailable()) {
                                showLoading()
                            }
                            getVehicleData()
                        }
                    }
                }
                setTitle(getString(R.string.branch))
            }

        objectDialog = MultiSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                clickIntegration = object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        objectValue = checkName
                        binding.rdTvObject.setValueText(checkName)
                        mObjectId = checkId
                    }
                }
                setTitle(getString(R.string.`object`))
            }
        statusType = SingleSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                // Preselects the ALL entry of EnumVehicleStatus.
                addData(getStatusData(), EnumVehicleStatus.ALL.statusId.toString())
                clickIntegration = object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.rdTvStatus.setValueText(checkName)
                        mStatusId = checkId
                    }
                }
                setTitle(getString(R.string.status))
            }
        statusSince = SingleSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                addData(getStatusSinceData(), "1")
                clickIntegration = object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.rdTvStatusSince.setValueText(checkName)
                        mStatusSinceId = checkId
                    }
                }
                setTitle(getString(R.string.status_since))
            }
        scheduleTypeDialog = SingleSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                // For positions 0 and 1 the picked id becomes the schedule type; for week and
                // month ranges it is a day stored in weekMonthStatus while mScheduleTypeId keeps 2
                // or 3. For example, Tu (id 3) in a week range gives weekMonthStatus 3.
                clickIntegration = object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        binding.rdTvScheduleType.setValueText(checkName)
                        mScheduleTypeId = if (isTodayAndYest) checkId else mScheduleTypeId
                        weekMonthStatus = if (isTodayAndYest) 0 else checkId.toInt()
                        // Repeat mode is detected by matching the picked text against the second
                        // entry of getTodayType.
                        isRepeatTime = checkName.equals(getTodayType()[1].spinnerText, true)
                        if (isRepeatTime) {
                            // Entering repeat mode takes the currently selected generation time
                            // list entry as the repeat time.
                            repeatTimeValue = generationTimeDialog?.name()!!
                            generationTimeValue = ""
                        } else if (generationTimeValue.isEmpty()) {
                            generationTimeValue = DateUtility.getFormattedDateAndTime("HH:mm", mScheduleCalendar.timeInMillis)
                            repeatTimeValue = ""
                            binding.rdTvGenerationTime.setValueText(generationTimeValue)
                        }
                    }
                }
                setTitle(getString(R.string.schedule_type))
            }
        generationTimeDialog = SingleSelectionDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                clickIntegration = object : DialogSelectionIntegration {
                    override fun onApplyClick(checkId: String, checkName: String) {
                        // This list only opens in repeat mode, so its pick always goes into
                        // repeatTimeValue.
                        binding.rdTvGenerationTime.setValueText(checkName)
                        repeatTimeValue = generationTimeDialog?.name()!!
                        generationTimeValue = ""
                    }
                }
                setTitle(getString(R.string.generation_time))
            }
        alEmail = ArrayList()
        emailDialog = AddDataDialog(this@AddScheduleActivity, R.style.FullScreenDialogFilter)
            .apply {
                clickIntegration = object : DialogAddDataIntegration {
                    override fun onApplyClick(list: ArrayList<String>, checkName: String) {
                        binding.panelEmail.rdTvEmail.setValueText(checkName)
                        alEmail = list
                    }
                }
                setTitle(getString(R.string.email))
            }
        binding.rdTvDate.setOnValueTextViewClick {
            // Passes the current range and position; the chosen range comes back through
            // mActivityLauncherDate.
            mActivityLauncherDate.launch(
                Intent(this@AddScheduleActivity, ReportDateDialogFilter::class.java)
                    .putExtra("from", calFrom.time.time)
                    .putExtra("to", calTo.time.time)
                    .putExtra("isScheduleReport", true)
                    .putExtra("datePosition", selectionPosition)
            )
        }
        binding.rdTvCompany.setOnValueTextViewClick {
            companyDialog?.show()
        }
        binding.rdTvBranch.setOnValueTextViewClick {
            branchDialog?.show()
        }
        binding.rdTvObject.setOnValueTextViewClick {
            objectDialog?.show()
        }
        binding.rdTvStatus.setOnValueTextViewClick {
            statusType?.show()
        }
        binding.rdTvStatusSince.setOnValueTextViewClick {
            statusSince?.show()
        }
        binding.rdTvScheduleType.setOnValueTextViewClick {
            scheduleTypeDialog?.show()
        }
        binding.rdTvGenerationTime.setOnValueTextViewClick {
            if (!isRepeatTime) showDatePickerDialog() else generationTimeDialog?.show()
        }
        binding.panelEmail.rdTvEmail.setOnValueTextViewClick {
            emailDialog?.isSmsValidation = false
            emailDialog?.show()
        }
        // Edit mode requires a ScheduleReportDetailItem under scheduleReportData; without one the
        // cast throws.
        if (isEditable) {
            itemData = intent.getSerializableExtra("scheduleReportData") as ScheduleReportDetailItem
            // Parses generationTime such as 07:45 into hour 7 and minute 45; a malformed value is
            // caught and leaves the calendar at the current time with any parts already set.
            try {
                mScheduleCalendar = Calendar.getInstance()
                val list = itemData.generationTime.split(":")
                mScheduleCalendar[Calendar.HOUR_OF_DAY] = list[0].toInt()
                mScheduleCalendar[Calendar.MINUTE] = list[1].toInt()
                mScheduleCalendar[Calendar.SECOND] = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            personalReportId = itemData.personalReportId
            mStatusId = itemData.statusId.toString()
            mStatusSinceId = itemData.statusSinceId.toString()
            scheduleId = itemData.scheduleId
            mScheduleTypeId = itemData.scheduleType.toString()
            mCompanyId = itemData.company
            mBranchId = itemData.branch
            mObjectId = itemData.vehicle
            // relativeType is 1-based, selectionPosition is 0-based.
            selectionPosition = itemData.relativeType - 1
            binding.rdEtReportName.setValueText(itemData.reportName)
            binding.panelEmail.rdEtMessage.setValueText(itemData.message)
            binding.panelEmail.rdEtSubject.setValueText(itemData.subject)
            // XLS maps to the first format button and anything else to the second.
            binding.rdRbFileFormat.setRadioButtonStatus(if (itemData.format.equals("XLS", true)) 0 else 1, true)
            // Relative types 1-2 (today, yesterday) keep the schedule type; 3-7 (weeks, months) keep the day selection
            when (itemData.relativeType) {
                1, 2 -> {
                    typeSelectedId = itemData.scheduleType.toString()
                }
                3, 4, 5, 6, 7 -> {
                    typeSelectedId = itemData.weekMonthStatus.toString()
                }
            }
            val list = itemData.email.split(",").dropLastWhile { it.isEmpty() }
            for (value in list) {
                if (!emailDialog?.adapter?.all?.contains(value)!!
                    && !value.equals("", true)
                ) {
                    emailDialog?.adapter?.add(value)
                    alEmail.add(value)
                    emailDialog?.alTemp?.add(value)
                }
            }
            binding.panelEmail.rdTvEmail.setValueText(emailDialog?.getName(alEmail).toString())
            generationTimeValue = itemData.generationTime
            weekMonthStatus = itemData.weekMonthStatus
            repeatTimeValue = itemData.repeatTime
            // EMAIL selects the first action button and anything else selects FTP.
            binding.rdRbAction.setRadioButtonStatus(if (itemData.actionType.equals("EMAIL", true)) 0 else 1, true)
            binding.panelFtp.rdEtHostAddress.setValueText(itemData.hostAddress)
            binding.panelFtp.rdEtPort.setValueText(itemData.port.toString())
            binding.panelFtp.rdEtUserName.setValueText(itemData.userName)
            binding.panelFtp.rdEtPassword.setValueText(itemData.password)
            if (!isHideReportType) binding.rdRbReportType.setRadioButtonStatus(itemData.reportType, true)
        }
        // setDateData needs selectionPosition and typeSelectedId loaded above, and it sets
        // isRepeatTime, which setGenerationTimeData reads next, so this order matters.
        setDateData()
        getCompanyData()
        setGenerationTimeData()
        // showEmailPanel blanks the FTP fields and sets port to 0, which keeps the port parse in
        // getAddEditScheduleJson numeric.
        if (binding.rdRbAction.getRadioButton(0).isChecked) {
            showEmailPanel()
        } else {
            showFTPPanel()
        }
        binding.rdRbAction.setOnValueCheckChangeListener { group, checkedId ->
            val radio = group.findViewById<ReportRadioButton>(checkedId)
            // Radio tags 0 and 1 match the order of schedule_action.
            if (radio.tag == 0) {
                showEmailPanel()//email
            } else if (radio.tag == 1) {
                showFTPPanel() //FTP
            }
        }
        // A failing tag cast is caught and leaves reportType unchanged; saveScheduleData later
        // re-derives it from the first button anyway.
        binding.rdRbReportType.setOnValueCheckChangeListener { group, checkedId ->
            try {
                val radio = group.findViewById<ReportRadioButton>(checkedId)
                reportType = radio.tag as Int
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Builds a single-tab picker and registers this activity for its callbacks.
     */
    private fun initDatePicker() {
        dateTimePickDialog = DateTimePickDialog(this)
        dateTimePickDialog.singleTab(true)
        dateTimePickDialog.tab0Text(resources.getString(R.string.time))
        dateTimePickDialog.setClickIntegration(this, 31)
    }

    /**
     * Opens the picker at the stored time, showing only hours, minutes and AM/PM, capped at
     * today's 23:59:59; any open instance is closed first.
     */
    private fun showDatePickerDialog() {
        dateTimePickDialog.tab0Date(mScheduleCalendar.time)
        dateTimePickDialog.maxDateRange(endTime().time)
        dateTimePickDialog.setTab0DisplayDays(false)
        dateTimePickDialog.setTab0DisplayHours(true)
        dateTimePickDialog.setTab0DisplayMinutes(true)
        dateTimePickDialog.displayAmPm(true)
        dateTimePickDialog.dismiss()
        dateTimePickDialog.display()
    }

    /**
     * Today at 00:00:00, with milliseconds left as they were.
     */
    private fun startTime(): Calendar {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        return c
    }

    /**
     * Today at 23:59:59, used as the picker's upper bound.
     */
    private fun endTime(): Calendar {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = 23
        c[Calendar.MINUTE] = 59
        c[Calendar.SECOND] = 59
        return c
    }

    /**
     * Hides FTP and resets its fields, so switching to email discards typed FTP details.
     */
    private fun showEmailPanel() {
        binding.panelEmail.root.visibility = View.VISIBLE
        binding.panelFtp.root.visibility = View.GONE
        binding.panelFtp.rdEtHostAddress.setValueText("")
        binding.panelFtp.rdEtPort.setValueText("0")
        binding.panelFtp.rdEtUserName.setValueText("")
        binding.panelFtp.rdEtPassword.setValueText("")
    }

    /**
     * Clearing the email adapter here means switching to FTP and back leaves no addresses, and
     * email validation then fails until some are re-added.
     */
    private fun showFTPPanel() {
        emailDialog?.adapter?.clear()
        alEmail.clear()
        binding.panelEmail.rdTvEmail.setValueText("")
        binding.panelEmail.root.visibility = View.GONE
        binding.panelFtp.root.visibility = View.VISIBLE
    }

    /**
     * List ids are array indexes as strings; in edit mode the last entry equal to either the
     * generation time or the repeat time is preselected, else index 0.
     */
    private fun setGenerationTimeData() {
        val list = ArrayList<SpinnerItem>()
        var selectedIndex = "0"
        val generationTimeArray: Array<String> = resources.getStringArray(R.array.generation_time_array)
        for (i in generationTimeArray.indices) {
            list.add(SpinnerItem(id = i.toString(), spinnerText = generationTimeArray[i]))
            if (isEditable) {
                if (itemData.generationTime.equals(generationTimeArray[i], true)) {
                    selectedIndex = i.toString()
                } else if (itemData.repeatTime.equals(generationTimeArray[i], true)) {
                    selectedIndex = i.toString()
                }
            }
        }
        generationTimeDialog?.addData(list, selectedIndex)
        // The shown value is the list pick in repeat mode, the stored generation time in edit
        // mode, or 00:00; generationTimeValue is blank in repeat mode.
        val setName = if (isRepeatTime) generationTimeDialog?.name()!!
        else if (this::itemData.isInitialized) itemData.generationTime else "00:00"
        binding.rdTvGenerationTime.setValueText(setName)
        generationTimeValue = if (isRepeatTime) "" else setName
    }

    /**
     * Fills the schedule type dialog for the chosen range: position 0 offers daily or repeat
     * every, 1 offers daily only, 2 to 4 offer weekdays with type 2, and 5 and 6 offer days of the
     * month with type 3. For example, relativeType 6 gives position 5 and the month list.
     */
    private fun setDateData() {
        binding.rdTvDate.setValueText(resources.getStringArray(R.array.date_range_array_schedule_report)[selectionPosition])
        binding.rdTvStatusSince.setValueText(statusSince?.name() ?: "")
        binding.rdTvStatus.setValueText(statusType?.name() ?: "")
        when (selectionPosition) {
            0 -> {
                scheduleTypeDialog?.addData(getTodayType(), typeSelectedId)
                binding.rdTvScheduleType.setValueText(scheduleTypeDialog?.name()!!)
                mScheduleTypeId = scheduleTypeDialog?.id()!!
                // Id 4 is the repeat every entry of getTodayType.
                if (mScheduleTypeId == "4") {
                    isRepeatTime = true
                } else {
                    isRepeatTime = false
                }
                isTodayAndYest = true
                relativeType = selectionPosition + 1
            }
            1 -> {
                scheduleTypeDialog?.addData(getYestType(), typeSelectedId)
                binding.rdTvScheduleType.setValueText(scheduleTypeDialog?.name()!!)
                mScheduleTypeId = scheduleTypeDialog?.id()!!
                isTodayAndYest = true
                isRepeatTime = false
                relativeType = selectionPosition + 1
            }
            2,
            3,
            4 -> {
                scheduleTypeDialog?.addData(getWeekType(), typeSelectedId)
                binding.rdTvScheduleType.setValueText(scheduleTypeDialog?.name()!!)
                mScheduleTypeId = thisLastAndLast7DayType
                // typeSelectedId must be numeric here; after a range change it is 1.
                weekMonthStatus = typeSelectedId.toInt()
                isTodayAndYest = false
                repeatTimeValue = ""
                relativeType = selectionPosition + 1
                isRepeatTime = false
            }
            5, 6 -> {
                scheduleTypeDialog?.addData(getMonthType(), typeSelectedId)
                binding.rdTvScheduleType.setValueText(scheduleTypeDialog?.name()!!)
                mScheduleTypeId = thisLastMonthType
                weekMonthStatus = typeSelectedId.toInt()
                isTodayAndYest = false
                repeatTimeValue = ""
                relativeType = selectionPosition + 1
                isRepeatTime = false
            }
        }
    }

    /**
     * Fetches companies off the main thread and hands the result to CompanyDataObserver on the
     * main thread; offline it opens the settings dialog.
     */
    private fun getCompanyData() {
        if (isInternetAvailable()) {
            showLoading()
            remote.getCompanyData(
                helper.userId,
                "2257",
                "Open",
                "Detail",
                helper.subAction,
                0,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompanyDataObserver(this))
        } else openSettingDialog()
    }

    fun getBranchData(companyId: String) {
        if (isInternetAvailable()) {
            showLoading()
            remote.getBranchData(helper.userId, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BranchDataObserver(this))
        } else openSettingDialog()
    }

    fun getVehicleData() {
        if (isInternetAvailable()) {
            // An empty branch selection is sent as null rather than an empty string.
            remote.getVehicleData(helper.userId, mCompanyId, mBranchId.ifEmpty { null })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VehicleDataObserver(this))
        } else openSettingDialog()
    }

    /**
     * Ids 1 and 4 are the values setDateData and the JSON use for daily and repeat every.
     */
    private fun getTodayType(): ArrayList<SpinnerItem> {
        val list = ArrayList<SpinnerItem>()
        list.add(SpinnerItem(id = "1", spinnerText = getString(R.string.daily)))
        list.add(SpinnerItem(id = "4", spinnerText = getString(R.string.repeat_every)))
        return list
    }

    private fun getYestType(): ArrayList<SpinnerItem> {
        val list = ArrayList<SpinnerItem>()
        list.add(SpinnerItem(id = "1", spinnerText = getString(R.string.daily)))
        return list
    }

    /**
     * Weekday ids 1 to 7 start from Sunday and end on Saturday.
     */
    private fun getWeekType(): ArrayList<SpinnerItem> {
        val list = ArrayList<SpinnerItem>()
        list.add(SpinnerItem(id = "1", spinnerText = getString(R.string.su)))
        list.add(SpinnerItem(id = "2", spinnerText = getString(R.string.mo)))
        list.add(SpinnerItem(id = "3", spinnerText = getString(R.string.tu)))
        list.add(SpinnerItem(id = "4", spinnerText = getString(R.string.we)))
        list.add(SpinnerItem(id = "5", spinnerText = getString(R.string.th)))
        list.add(SpinnerItem(id = "6", spinnerText = getString(R.string.fr)))
        list.add(SpinnerItem(id = "7", spinnerText = getString(R.string.sa)))
        return list
    }

    /**
     * One entry per day of calFrom's month, with id and text both the day number; a 30-day month
     * gives ids 1 to 30. The pre-increment makes the first entry 1.
     */
    private fun getMonthType(): ArrayList<SpinnerItem> {
        val list = ArrayList<SpinnerItem>()
        val maximum = calFrom.getActualMaximum(Calendar.DATE)
        var day = 0
        while (day < maximum) list.add(SpinnerItem(id = "${++day}", spinnerText = "$day"))
        return list
    }

    /**
     * Delete shows only when editing an existing schedule, and reset is always hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_detail_screen, menu)
        val item = menu.findItem(R.id.menu_delete)
        menu.findItem(R.id.menu_reset).isVisible = false
        item.isVisible = mMode.equals("update", true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Saving runs only after validation passes, and that pass also prepares subject,
            // message and emailValue.
            R.id.menu_save -> if (validationControls()) saveScheduleData()
            R.id.menu_delete -> deleteDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the radio groups into fileFormat, actionType and reportType just before building the
     * JSON.
     */
    private fun saveScheduleData() {
        fileFormat = if (binding.rdRbFileFormat.getRadioButton(0).isChecked) "XLS" else "PDF"
        actionType = if (binding.rdRbAction.getRadioButton(0).isChecked) "EMAIL" else "FTP"
        if (!isHideReportType) reportType = if (binding.rdRbReportType.getRadioButton(0).isChecked) 0 else 1
        if (isInternetAvailable()) {
            showLoading()
            remote.saveScheduleData(getAddEditScheduleJson())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveScheduleDataObserver(this))
        } else openSettingDialog()
    }

    /**
     * Every check runs so that all bad fields get hints or toasts at once; company, branch and
     * vehicle are checked as a chain, so only the first missing one is reported. For example, with
     * no branch picked only please_select_branch shows.
     */
    private fun validationControls(): Boolean {
        subject = if (binding.panelEmail.rdEtSubject.valueText.isNullOrEmpty()) "" else binding.panelEmail.rdEtSubject.valueText.toString()
        message = if (binding.panelEmail.rdEtMessage.valueText.isNullOrEmpty()) "" else binding.panelEmail.rdEtMessage.valueText.toString()
        isValid = true

        if (binding.rdEtReportName.valueText.isNullOrEmpty()) {
            isValid = false
            binding.rdEtReportName.valueEditText?.hint = resources.getString(R.string.please_enter_report_name)
            binding.rdEtReportName.valueEditText?.setHintTextColor(Color.parseColor("#b3922523"))
        }
        if (binding.rdRbAction.getRadioButton(0).isChecked) {
            // Counts addresses in the dialog's adapter, not alEmail.
            if (emailDialog?.adapter?.itemCount == 0) {
                isValid = false
                makeToast(getString(R.string.enter_valid_email))
            }
        }

        if (binding.rdRbAction.getRadioButton(1).isChecked) {
            if (binding.panelFtp.rdEtHostAddress.valueText.isNullOrEmpty()) {
                binding.panelFtp.rdEtHostAddress.valueEditText?.hint = resources.getString(R.string.please_enter_host_address)
                makeToast(resources.getString(R.string.please_enter_host_address))
                binding.panelFtp.rdEtHostAddress.valueEditText?.setHintTextColor(Color.parseColor("#b3922523"))
                isValid = false
            } else {
                val hostAddress = binding.panelFtp.rdEtHostAddress.valueText.toString()
                if (!hostAddress.matches(Regex(HOST_ADDRESS_PATTERN))) {
                    isValid = false
                    makeToast(getString(R.string.enter_valid_host_address))
                }
            }
            if (binding.panelFtp.rdEtPort.valueText.isNullOrEmpty()) {
                isValid = false
                binding.panelFtp.rdEtPort.valueEditText?.hint = resources.getString(R.string.please_enter_port)
                binding.panelFtp.rdEtPort.valueEditText?.setHintTextColor(Color.parseColor("#b3922523"))
                makeToast(resources.getString(R.string.please_enter_port))
            }

            if (binding.panelFtp.rdEtUserName.valueText.isNullOrEmpty()) {
                isValid = false
                binding.panelFtp.rdEtUserName.valueEditText?.hint = resources.getString(R.string.please_enter_username)
                binding.panelFtp.rdEtUserName.valueEditText?.setHintTextColor(Color.parseColor("#b3922523"))
                makeToast(resources.getString(R.string.please_enter_username))
            }

            if (binding.panelFtp.rdEtPassword.valueText.isNullOrEmpty()) {
                isValid = false
                binding.panelFtp.rdEtPassword.valueEditText?.hint = resources.getString(R.string.please_enter_password)
                binding.panelFtp.rdEtPassword.valueEditText?.setHintTextColor(Color.parseColor("#b3922523"))
                makeToast(resources.getString(R.string.please_enter_password))
            }
        }
        if (companyValue.equals("", true)) {
            isValid = false
            makeToast(getString(R.string.please_select_company))
        } else if (branchValue.equals("", true)) {
            isValid = false
            makeToast(getString(R.string.please_select_branch))
        } else if (objectValue.equals("", true)) {
            makeToast(getString(R.string.please_select_vehicle))
            isValid = false
        }
        if (isValid) {
            emailValue = TextUtils.join(",", alEmail)
        }
        return isValid
    }

    /**
     * The port text is parsed as an Int, so a non-numeric port throws here; date is calFrom as
     * yyyy-MM-dd.
     */
    private fun getAddEditScheduleJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("screen_id", screenId)
        jsonObject.put("user_id", helper.userId)
        jsonObject.put("personal_report_id", personalReportId)
        jsonObject.put("schedule_id", scheduleId)
        jsonObject.put("mode", mMode)
        jsonObject.put("schedule_type", mScheduleTypeId.toInt())
        jsonObject.put("week_month_status", weekMonthStatus)
        jsonObject.put("format", fileFormat)
        jsonObject.put("subject", subject)
        jsonObject.put("message", message)
        jsonObject.put("email", emailValue)
        jsonObject.put("report_name", binding.rdEtReportName.valueText.toString())
        jsonObject.put("repeat_time", repeatTimeValue)
        jsonObject.put("generation_time", generationTimeValue)
        jsonObject.put("date", DateUtility.getFormatDate("yyyy-MM-dd", calFrom.time))
        jsonObject.put("vehicle", mObjectId)
        jsonObject.put("branch", mBranchId)
        jsonObject.put("company", mCompanyId)
        jsonObject.put("action_type", actionType)
        jsonObject.put("project_id", helper.selectedProjectId)
        jsonObject.put("port", binding.panelFtp.rdEtPort.valueText.toString().toInt())
        jsonObject.put("host_address", binding.panelFtp.rdEtHostAddress.valueText.toString())
        jsonObject.put("user_name", binding.panelFtp.rdEtUserName.valueText.toString())
        jsonObject.put("password", binding.panelFtp.rdEtPassword.valueText.toString())
        jsonObject.put("relative_type", relativeType)
        jsonObject.put("report_type", reportType)
        return jsonObject.toString()
    }

    private fun deleteDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                this,
                getString(R.string.delete_schedule),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes),
                getString(R.string.no), false,
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        // Connectivity is checked here and again in deleteData.
                        if (isInternetAvailable()) deleteData() else openSettingDialog()
                    }

                    override fun negativeButtonPressed() {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteData() {
        if (isInternetAvailable()) {
            showLoading()
            remote.saveScheduleData(getDeleteJson())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteDataObserver(this))
        } else openSettingDialog()
    }

    /**
     * Delete goes through the same saveScheduleData call, with mode delete and only the user,
     * report and schedule ids.
     */
    private fun getDeleteJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("user_id", helper.userId)
        jsonObject.put("personal_report_id", personalReportId)
        jsonObject.put("schedule_id", scheduleId)
        jsonObject.put("mode", "delete")
        return jsonObject.toString()
    }

    /**
     * Only the first calendar is used; the time is routed to the repeat time or the generation
     * time depending on isRepeatTime.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        mScheduleCalendar = calFrom
        val dateText = DateUtility.getFormattedDateAndTime("HH:mm", calFrom.timeInMillis)
        binding.rdTvGenerationTime.setValueText(dateText)
        repeatTimeValue = if (isRepeatTime) dateText else ""
        generationTimeValue = if (isRepeatTime) "" else dateText
        dateTimePickDialog.dismiss()
    }

    override fun onCancelClick() {
    }

    override fun onDialogDismiss() {
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. Missing extras fall back to now and position 1, and typeSelectedId
     * resets to 1 so the new list preselects its first entry.
     */
    private val mActivityLauncherDate = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                calFrom.timeInMillis = data.getLongExtra(
                    "from", Calendar.getInstance().timeInMillis
                )
                calTo.timeInMillis = data.getLongExtra(
                    "to", Calendar.getInstance().timeInMillis
                )
                selectionPosition = data.getIntExtra("datePosition", 1)
                typeSelectedId = "1"
                setDateData()
            }
        }
    }

    override fun onDestroy() {
        mActivityLauncherDate.unregister()
        super.onDestroy()
    }


    /**
     * One item per EnumVehicleStatus value, keyed by statusId with a localized label.
     */
    private fun getStatusData(): ArrayList<SpinnerItem> {
        val list: ArrayList<SpinnerItem> = ArrayList()
        val tData = EnumVehicleStatus.values()
        for (sData in tData) {
            list.add(
                SpinnerItem(
                    id = sData.statusId.toString(),
                    spinnerText = sData.getStatusLabel(this)
                )
            )
        }
        return list
    }

    /**
     * One item per StatusSince value, keyed by statusSinceId with a localized name.
     */
    private fun getStatusSinceData(): java.util.ArrayList<SpinnerItem> {
        val list: java.util.ArrayList<SpinnerItem> = java.util.ArrayList()
        val tData = StatusSince.values()
        for (sData in tData) {
            list.add(
                SpinnerItem(
                    id = sData.statusSinceId.toString(),
                    spinnerText = sData.getStatusSinceName(this)
                )
            )
        }
        return list
    }
}
