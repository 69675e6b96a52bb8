/*
 * Lets the user add, edit or delete one expense record and collects every field into the single
 * AddExpenseItem in saveItem, which the view model receives on save or delete. Loading runs as a
 * cascade through LiveData observers registered once in applyAllApiCall: companies load first, a
 * company brings branches, expense types and fuel sources, and a branch brings vehicles. Each
 * result fills a SingleSelectionDialog and its field. The chosen expense type decides which inputs
 * are visible and whether a date-time or a plain date picker is used. fromCal and toCal hold the
 * picked dates, isDataChange feeds the discard prompt, and mode picks the operation code.
 */
package welratec.trakzee.main.expense

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import com.welratec.report.detail.widget.CustomAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import welratec.trakzee.R
import welratec.trakzee.base.BaseFilePickerActivity
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityExpenseDetailBinding
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extension.isAlphaNumeric
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog
import welratec.trakzee.models.AddExpenseItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.ExpenseCategoryTypeItem
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.widget.DateTimePickDialog

/**
 * Acts as the listener for the date-time dialog, the text fields and both DatePickerDialogs, so
 * one onDateSet serves the from-date and to-date pickers alike.
 */
class ExpenseDetailActivity :
    BaseFilePickerActivity<ActivityExpenseDetailBinding>(ActivityExpenseDetailBinding::inflate),
    DateTimePickDialog.DateTimePickerClickIntegration, TextWatcher, DatePickerDialog.OnDateSetListener {

    private lateinit var branchDialog: SingleSelectionDialog
    private lateinit var objectDialog: SingleSelectionDialog
    private lateinit var mExpenseDetailModel: ExpenseDetailViewModel
    private lateinit var mExpenseDateTimePicker: DateTimePickDialog
    private lateinit var companyDialog: SingleSelectionDialog
    private lateinit var expenseTypeDialog: SingleSelectionDialog
    private lateinit var expenseSubTypeDialog: SingleSelectionDialog
    private lateinit var fuelSourceDialog: SingleSelectionDialog
    private lateinit var fuelTypeDialog: SingleSelectionDialog
    /**
     * Operation code passed to insertUpdateExpense. It is 0 while adding and set to 1 by
     * setEditModeData; deletion passes 2 directly. mInsertUpdateDeleteStatus maps the same three
     * codes to toasts.
     */
    private var mode = 0
    /**
     * Becomes true when an expense arrives in the intent. It shows the delete menu, skips the fuel
     * source reload and keeps the stored type id when the category cells are rebuilt.
     */
    private var isEdit = false
    /**
     * The one record the screen edits. Dialog clicks, API observers and validationControl all
     * write into it, and insertUpdateExpense sends it as is.
     */
    private lateinit var saveItem: AddExpenseItem
    var menuHelpVideo: MenuItem? = null

    /**
     * Expense date, or from-date for the fix category. It starts at the current time and is
     * overwritten with the stored value in edit mode.
     */
    private val fromCal: Calendar = Calendar.getInstance()
    /**
     * To-date. It is copied into saveItem only when the category is FIX_CATEGORY.
     */
    private val toCal: Calendar = Calendar.getInstance()

    /**
     * Set by selections, typing in watched fields and picked dates. Only onBackPressed reads it,
     * together with expenseId.
     */
    private var isDataChange: Boolean = false
    private var isFromSingleVehicle: Boolean = false
    /**
     * Read by the help menu item, which opens it only when it is an http or https URL.
     */
    var videoUrl = ""
    /**
     * Tells the shared onDateSet callback whether the picked date belongs to fromCal (true) or
     * toCal (false).
     */
    private var isFromDate = false
    /**
     * Categories from the expense type response. Each category's subType list holds expense types,
     * and each type may carry its own subType list and a showSubType flag.
     */
    var typeItem = ArrayList<ExpenseCategoryTypeItem>()
    private lateinit var dateTimePickerDialog: DatePickerDialog
    private lateinit var toDateTimePickerDialog: DatePickerDialog
    private var isShowToDate = false
    /**
     * Base pattern for shown dates. Edit mode may replace it with the "dateFormat" extra, and fuel
     * and toll types append " HH:mm".
     */
    private var DATE_FORMAT = "dd-MM-yyyy"

    /**
     * saveItem must exist before init because init's dialogs and observers write to it. init must
     * run before setEditModeData, whose updateExpenseDate call uses the date-time picker that init
     * creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeButton()
        bindToolBar()
        setToolbarTitle(getString(R.string.add_expense))
        saveItem = AddExpenseItem()
        saveItem.userId = helper.getUserId()
        init()
        intent?.apply {
            getSerializableExtra("dataItem")?.let {
                // The "dataItem" extra must be an ExpenseOverViewItem.Expense. Any other
                // serializable type makes the cast throw ClassCastException.
                val item = it as ExpenseOverViewItem.Expense
                setEditModeData(item)
            }
            isFromSingleVehicle = getBooleanExtra("isFromSingleVehicle", false)
            // With a single vehicle, the company, branch and vehicle fields are hidden and the
            // vehicle id comes from the "vehicleId" extra, which defaults to 0 and is stored as
            // the text "0".
            if (isFromSingleVehicle) {
                binding.rdTvCompany.visibility = View.GONE
                binding.rdTvBranch.visibility = View.GONE
                binding.rdTvObject.visibility = View.GONE
                saveItem.objectId = getIntExtra("vehicleId", 0).toString()
            }
        }
    }

    /**
     * Switches the screen to edit mode. It copies the stored expense into saveItem, fills the
     * inputs and locks the fields that identify the record: company, branch, vehicle, category,
     * type, sub type and fuel source.
     */
    private fun setEditModeData(expenseItem: ExpenseOverViewItem.Expense) {
        isEdit = true
        setToolbarTitle(getString(R.string.edit_expense))
        mode = 1
        DATE_FORMAT = intent.getStringExtra("dateFormat") ?: DATE_FORMAT
        binding.rdTvCompany.setReadOnlyMode(true)
        binding.rdTvBranch.setReadOnlyMode(true)
        binding.rdTvObject.setReadOnlyMode(true)
        binding.rdRbCategory.setReadOnlyMode(true)
        binding.rdTvExpenseType.setReadOnlyMode(true)
        binding.rdTvExpenseSubType.setReadOnlyMode(true)
        binding.rdTvFuelSource.setReadOnlyMode(true)
        saveItem.companyId = expenseItem.companyId
        saveItem.branchId = expenseItem.branchId
        saveItem.expenseId = expenseItem.expenseId
        saveItem.objectId = expenseItem.vehicleId.toString()
        saveItem.odometer = expenseItem.odometer
        saveItem.description = expenseItem.description
        saveItem.filledLiter = expenseItem.filledLiter
        saveItem.amount = expenseItem.amount
        saveItem.fromDate = expenseItem.expenseFrom
        saveItem.workHour = expenseItem.engineHour.toInt()
        saveItem.toDate = expenseItem.expenseTo
        saveItem.categoryId = expenseItem.categoryId
        saveItem.typeId = expenseItem.typeId
        saveItem.referenceNumber = expenseItem.referenceNumber
        saveItem.fuelSourceId = expenseItem.fuelSourceId
        saveItem.fuelSourceName = expenseItem.fuelSourceName
        saveItem.fuelTypeId = expenseItem.fuelTypeId
        binding.rdEtReferenceNumber.setValueText(expenseItem.referenceNumber)
        binding.rdEtAmount.setValueText(expenseItem.amount.toString())
        binding.rdEtDescription.setValueText(expenseItem.description)
        binding.rdEtOdometer.setValueText(expenseItem.odometer.toString())
        binding.rdEtEngineHour.setValueText(expenseItem.engineHour.toString())
        binding.rdEtFilledLitre.setValueText(expenseItem.filledLiter.toString())
        // Shows only the part after the last '/'. For "a/b/c.pdf" lastIndexOf gives 3 and the
        // label shows "c.pdf". With no '/' the index is -1, so the whole string is shown.
        binding.rdTvFilePicker.setValueText(expenseItem.attachment.substring(expenseItem.attachment.lastIndexOf('/') + 1))
        binding.rdTvExpenseSubType.setValueText(expenseItem.expenseSubType)
        binding.rdTvFuelSource.setValueText(expenseItem.fuelSourceName)
        // The calendars take the stored millis so the date labels and pickers open on the saved
        // dates, not on the current time.
        fromCal.timeInMillis = expenseItem.expenseFrom
        toCal.timeInMillis = expenseItem.expenseTo
        // The watchers are attached after the fields are prefilled, so filling them does not set
        // isDataChange. Only later typing counts as a change.
        binding.rdEtOdometer.valueEditText?.addTextChangedListener(this)
        binding.rdEtFilledLitre.valueEditText?.addTextChangedListener(this)
        binding.rdEtAmount.valueEditText?.addTextChangedListener(this)
        binding.rdEtEngineHour.valueEditText?.addTextChangedListener(this)
        binding.rdEtDescription.valueEditText?.addTextChangedListener(this)
        binding.rdEtLocationAddress.setValueText(expenseItem.location)
        updateExpenseDate()
    }

    /**
     * Save runs only if validationControl passes, and that check also copies the amount, litres,
     * dates and text fields into saveItem. The server answer comes back through
     * mInsertUpdateDeleteData.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> {
                deleteDialog()
            }
            R.id.menu_save -> {
                if (validationControl()) {
                    mExpenseDetailModel.insertUpdateExpense(this, mode, saveItem)
                    showProgressDialog(true)
                }
            }
            R.id.menu_help -> {
                if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) {
                    watchYoutubeVideo(videoUrl)
                } else {
                    makeToast(getString(R.string.invalid_url))
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reset is always hidden, and delete shows only for an existing record. The help video is
     * requested only when helper.isHelpVideo() allows it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_detail_screen, menu)
        val resetMenu: MenuItem? = menu?.findItem(R.id.menu_reset)
        resetMenu?.isVisible = false
        val deleteMenu: MenuItem? = menu?.findItem(R.id.menu_delete)
        deleteMenu?.isVisible = isEdit
        menuHelpVideo = menu?.findItem(R.id.menu_help)
        if (helper.isHelpVideo()) {
            getHelpVideo()
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The order matters. The view model and dialogs are created first, setUpFromCalender creates
     * the from-date picker, and the date-time picker is created before updateExpenseDate, which
     * calls setDefaultDate on it. Click handlers come next, and observers and the first requests
     * come last.
     */
    private fun init() {
        mExpenseDetailModel =
            ViewModelProvider(this).get(ExpenseDetailViewModel::class.java)

        companyDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        companyDialog.setTitle(getString(R.string.company))
        companyDialog.setOnItemClick { id, name ->
            binding.rdTvCompany.setValueText(name)
            // The reset runs only when a different company is picked. Branch and vehicle go back
            // to "0" so their observers select the first entry of the new lists. Type, sub type
            // and fuel source are cleared before their lists reload. Picking the same company
            // again changes nothing but the flag.
            if (!id.toString().equals(saveItem.companyId, true)) {
                saveItem.branchId = "0"
                saveItem.objectId = "0"
                mExpenseDetailModel.getBranchData(id.toString())
                showProgressDialog(true)
                //Expense type
                saveItem.typeId = 0
                saveItem.subTypeId = 0
                saveItem.subTypeName = ""
                //fuel source
                saveItem.fuelSourceId = 0
                saveItem.fuelSourceName = ""
                mExpenseDetailModel.getExpenseType(id)
                showLoading()
                getFuelSourceDate(id)
            }
            saveItem.companyId = id.toString()
            isDataChange = true
        }

        // Only user level id 4 makes the company field read-only.
        if (helper.getUserLevelId() == 4) {
            binding.rdTvCompany.setReadOnlyMode(true)
        }

        branchDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        branchDialog.setTitle(getString(R.string.branch))
        branchDialog.setOnItemClick { id, name ->
            binding.rdTvBranch.setValueText(name)
            // A new branch resets the vehicle to "0", so the vehicle observer selects the first
            // vehicle of that branch.
            if (!id.toString().equals(saveItem.branchId, true)) {
                saveItem.objectId = "0"
                mExpenseDetailModel.getVehicleData(saveItem.companyId, id.toString())
                showProgressDialog(true)
            }
            saveItem.branchId = id.toString()
            isDataChange = true
        }

        objectDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        objectDialog.setTitle(getString(R.string.vehicle))
        objectDialog.setOnItemClick { id, name ->
            binding.rdTvObject.setValueText(name)
            saveItem.objectId = id.toString()
            isDataChange = true
            // A new vehicle asks again for odometer, work hour and location, but only when the
            // type is fuel or toll.
            getExtraDataOnFuelAndToll()
        }
        expenseTypeDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        expenseTypeDialog.searchHide()
        expenseTypeDialog.setTitle(getString(R.string.expense_type))
        expenseTypeDialog.setOnItemClick { id, name ->
            binding.rdEtFilledLitre.setValueText("")
            binding.rdTvExpenseType.setValueText(name)
            // typeId is written before updateExpenseDate and getExtraDataOnFuelAndToll because
            // both read it to decide on the time format and on the request. The filled-litre text
            // is cleared first so a value typed for another type is not kept.
            sHowFieldBasedOnTypeSelect(id)
            saveItem.typeId = id
            isDataChange = true
            updateSubTypeBasedOnTypeSelect(id)
            updateExpenseDate()
            getExtraDataOnFuelAndToll()

        }

        expenseSubTypeDialog = SingleSelectionDialog(
            this,
            R.style.FullScreenDialogFilter,
            isCanAdd = true,
            addScreenTitle = getString(R.string.expense_add_sub_type),
            addLabel = getString(R.string.expense_sub_type_name),
            addHint = getString(R.string.expense_enter_sub_type_name)
        )
        expenseSubTypeDialog.searchHide()
        expenseSubTypeDialog.setTitle(getString(R.string.expense_sub_type))
        expenseSubTypeDialog.setOnItemClick { id, name ->
            binding.rdTvExpenseSubType.setValueText(name)
            // Negative ids are stored as 0 while the name is kept, so an id of -1 saves subTypeId
            // 0 with the entered subTypeName.
            saveItem.subTypeId = if (id < 0) 0 else id
            saveItem.subTypeName = name
            isDataChange = true
        }

        fuelSourceDialog = SingleSelectionDialog(
            this,
            R.style.FullScreenDialogFilter,
            isCanAdd = true,
            -1,
            addScreenTitle = getString(R.string.fuel_source),
            addLabel = getString(R.string.fuel_source_name),
            addHint = getString(R.string.expense_fuel_source_name_label_value)
        )
        fuelSourceDialog.setTitle(getString(R.string.fuel_source))
        fuelSourceDialog.setOnItemClick { id, name ->
            binding.rdTvFuelSource.setValueText(name)
            saveItem.fuelSourceId = id
            saveItem.fuelSourceName = name

        }

        fuelTypeDialog = SingleSelectionDialog(this, R.style.FullScreenDialogFilter)
        fuelTypeDialog.setTitle(getString(R.string.fuel_type))
        fuelTypeDialog.setOnItemClick { id, name ->
            binding.rdTvFuelType.setValueText(name)
            saveItem.fuelTypeId = id
            saveItem.fuelTypeName = name
            isDataChange = true
        }
        // setUpFromCalender creates the from-date picker here. hideShowCategoryCell replaces it
        // later whenever the category is rebuilt.
        setUpFromCalender()
        mExpenseDateTimePicker = DateTimePickDialog(this)
        mExpenseDateTimePicker.singleTab(true)
        mExpenseDateTimePicker.tab0Text(resources.getString(R.string.date))
        mExpenseDateTimePicker.setDefaultDate(fromCal, fromCal)
        mExpenseDateTimePicker.setClickIntegration(this, 31)
        setUpToCalender()
        updateExpenseDate()
        allClick()
        applyAllApiCall()
    }

    /**
     * Add Time Formatter for the value input
     * */
    private fun setHHMMTextChangeListenerToWorkHour() {
        binding.rdEtEngineHour.valueEditText?.addTextChangedListener(HHMMTextChangeListener())
    }

    /**
     * Picks the label pattern from the current type. With the default pattern, FUEL or
     * EXPENSE_TYPE_TOLL gives "dd-MM-yyyy HH:mm", and any other type gives "dd-MM-yyyy". It then
     * resyncs the date-time picker with fromCal.
     */
    private fun updateExpenseDate() {
        val dateFormat =
            if (saveItem.typeId == EXPENSE_TYPE_TOLL || saveItem.typeId == FUEL) {
                "$DATE_FORMAT HH:mm"
            } else {
                DATE_FORMAT
            }
        binding.rdTvExpenseDate.setValueText(DateUtility.getFormatDate(dateFormat, fromCal.time))
        mExpenseDateTimePicker.setDefaultDate(fromCal, fromCal)
    }

    /**
     * Finds the current category in typeItem and the selected type inside it. If that type has
     * showSubType and a non-empty list, the sub type dialog is reloaded with selection 0 and shows
     * "select". If the category or type is not found, nothing changes.
     */
    private fun updateSubTypeBasedOnTypeSelect(selectedTypeId: Int) {
        val expenseSubType = ArrayList<DefaultItem>()
        val item = typeItem.find { it.id == saveItem.categoryId }
        item?.subType?.find { it.id == selectedTypeId }?.let {
            if (it.showSubType) {
                binding.rdTvExpenseSubType.visibility = View.VISIBLE
                it.subType?.apply {
                    if (this.isNotEmpty()) {
                        expenseSubType.addAll(this)
                        expenseSubTypeDialog.addData(expenseSubType, 0)
                        binding.rdTvExpenseSubType.setValueText(getString(R.string.select))
                    }
                }
            } else {
                binding.rdTvExpenseSubType.visibility = View.GONE
            }
        }
    }

    /**
     * Fuel sources are fetched only when adding. In edit mode the fuel source field is locked and
     * shows the stored name.
     */
    private fun getFuelSourceDate(companyId: Int) {
        if (!isEdit) {
            mExpenseDetailModel.getFuelSource(companyId)
            showLoading()

        }
    }

    /**
     * All optional inputs are hidden first, then shown per type. FUEL shows litres, engine hour,
     * odometer, fuel source, fuel type and location. TIRE, MAINTENANCE, BREAKDOWNS and ACCIDENTS
     * show engine hour and odometer. EXPENSE_TYPE_TOLL shows only location. Other types show none.
     */
    private fun sHowFieldBasedOnTypeSelect(checkId: Int) {
        binding.rdEtFilledLitre.visibility = View.GONE
        binding.rdEtEngineHour.visibility = View.GONE
        binding.rdEtOdometer.visibility = View.GONE
        binding.rdEtLocationAddress.visibility = View.GONE
        when (checkId) {
            FUEL -> {
                binding.rdEtFilledLitre.visibility = View.VISIBLE
                binding.rdEtEngineHour.visibility = View.VISIBLE
                binding.rdEtOdometer.visibility = View.VISIBLE
            }
            TIRE, MAINTENANCE, BREAKDOWNS, ACCIDENTS -> {
                binding.rdEtEngineHour.visibility = View.VISIBLE
                binding.rdEtOdometer.visibility = View.VISIBLE
            }
        }
        val isFuel = checkId == FUEL
        binding.rdTvFuelSource.visibility = if (isFuel) View.VISIBLE else View.GONE
        binding.rdTvFuelType.visibility = if (isFuel) View.VISIBLE else View.GONE
        binding.rdEtLocationAddress.visibility = if (isFuel || checkId == EXPENSE_TYPE_TOLL) View.VISIBLE else View.GONE
    }

    /**
     * Companies are requested only when isFromSingleVehicle is false at this point. Fuel types are
     * requested on every call. Each observer closes the progress or loading indicator its request
     * opened.
     */
    private fun applyAllApiCall() {
        if (!isFromSingleVehicle) {
            mExpenseDetailModel.getCompanyData()
            showProgressDialog(true)
        }
        mExpenseDetailModel.getFuelTypes()

        // companyId holds a numeric string because toInt is called on it here.
        mExpenseDetailModel.mCompanyData.observe(this) {
            showProgressDialog(false)
            when (it) {
                is Result.Success -> {
                    val data = it.data as ArrayList<DefaultItem>
                    // With no company chosen yet ("0"), the first entry is taken. For a list whose
                    // first entry has id 7, the label shows its name and companyId becomes "7".
                    // Otherwise the dialog preselects the stored id and the label shows that
                    // entry's name.
                    if (data.isNotEmpty() && saveItem.companyId == "0") {
                        binding.rdTvCompany.setValueText(data[0].name)
                        saveItem.companyId = data[0].id.toString()
                        companyDialog.addData(data, saveItem.companyId.toInt())
                    } else {
                        companyDialog.addData(data, saveItem.companyId.toInt())
                        binding.rdTvCompany.setValueText(companyDialog.name())
                    }
                    // A non-empty list continues the cascade with branches, expense types and fuel
                    // sources for the chosen company. An empty list stops it and marks company and
                    // branch as having no records.
                    if (data.isNotEmpty()) {
                        mExpenseDetailModel.getBranchData(saveItem.companyId)
                        showProgressDialog(true)
                        mExpenseDetailModel.getExpenseType(saveItem.companyId.toInt())
                        showLoading()
                        getFuelSourceDate(saveItem.companyId.toInt())
                    } else {
                        binding.rdTvCompany.setValueText(getString(R.string.no_record_found))
                        binding.rdTvBranch.setValueText(getString(R.string.no_record_found))
                        binding.rdTvExpenseSubType.visibility = View.GONE
                    }
                }
                is Result.Error -> {
                    binding.rdTvCompany.setValueText(getString(R.string.no_record_found))
                    binding.rdTvBranch.setValueText(getString(R.string.no_record_found))
                    binding.rdTvExpenseSubType.visibility = View.GONE
                    it.makeToastForServerException(this)
                }
            }
        }
        mExpenseDetailModel.mBranchData.observe(this) {
            showProgressDialog(false)
            when (it) {
                is Result.Success -> {
                    val branchItems = it.data
                    // Same rule as for companies: branch "0" takes the first branch, and any other
                    // id is preselected. Only a non-empty list goes on to load vehicles.
                    if (branchItems.isNotEmpty() && saveItem.branchId == "0") {
                        binding.rdTvBranch.setValueText(branchItems[0].name)
                        saveItem.branchId = branchItems[0].id.toString()
                        branchDialog.addData(branchItems, saveItem.branchId.toInt())
                    } else {
                        branchDialog.addData(branchItems, saveItem.branchId.toInt())
                        binding.rdTvBranch.setValueText(branchDialog.name())
                    }
                    if (branchItems.isNotEmpty()) {
                        mExpenseDetailModel.getVehicleData(
                            saveItem.companyId,
                            saveItem.branchId
                        )
                        showProgressDialog(true)
                    } else {
                        binding.rdTvBranch.setValueText(getString(R.string.no_record_found))
                        binding.rdTvObject.setValueText(getString(R.string.no_record_found))
                    }

                }
                is Result.Error -> {
                    binding.rdTvObject.setValueText(getString(R.string.no_record_found))
                    binding.rdTvBranch.setValueText(getString(R.string.no_record_found))
                    it.makeToastForServerException(this)
                }
            }
        }
        mExpenseDetailModel.mVehicleData.observe(this) {
            showProgressDialog(false)
            when (it) {
                is Result.Success -> {
                    val vehicleData = it.data
                    // Vehicle "0" takes the first vehicle, and a stored id is preselected. An
                    // empty list overrides the label with the no-record text.
                    if (vehicleData.isNotEmpty() && saveItem.objectId == "0") {
                        binding.rdTvObject.setValueText(vehicleData[0].name)
                        saveItem.objectId = vehicleData[0].id.toString()
                        objectDialog.addData(vehicleData, saveItem.objectId.toInt())
                    } else {
                        objectDialog.addData(vehicleData, saveItem.objectId.toInt())
                        binding.rdTvObject.setValueText(objectDialog.name())
                    }
                    if (vehicleData.isEmpty()) {
                        binding.rdTvObject.setValueText(getString(R.string.no_record_found))
                    }
                }
                is Result.Error -> {
                    binding.rdTvObject.setValueText(getString(R.string.no_record_found))
                    it.makeToastForServerException(this)
                }
            }
        }

        // Save and delete share this result. Success returns RESULT_OK and closes the screen, and
        // an error shows a toast and keeps the screen open.
        mExpenseDetailModel.mInsertUpdateDeleteData.observe(this) {
            showProgressDialog(false)
            when (it) {
                is Result.Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is Result.Error -> {
                    it.makeToastForServerException(this)
                }
            }
        }

        mExpenseDetailModel.mInsertUpdateDeleteStatus.observe(this) {
            when (it) {
                // The codes match mode: 0 added, 1 updated, 2 deleted.
                0 -> {
                    makeToast(getString(R.string.expense_added_successfully))
                }
                1 -> {
                    makeToast(getString(R.string.expense_updated_successfully))
                }
                2 -> {
                    makeToast(getString(R.string.expense_deleted_successfully))
                }
            }
        }

        // Category names become radio buttons in response order. In edit mode button 0 is checked
        // for VARIABLE_CATEGORY and button 1 for any other, and hideShowCategoryCell also treats
        // button 0 as the variable category. The call at the end builds the type list for
        // whichever button is checked.
        mExpenseDetailModel.mExpenseTypeData.observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    val listItem = ArrayList<String>()
                    typeItem = it.data
                    binding.rdTvExpenseSubType.visibility = View.VISIBLE
                    if (typeItem.isNotEmpty()) {
                        it.data.forEach { item ->
                            listItem.add(item.name)
                        }
                        binding.rdRbCategory.setValueRadioButtons(listItem)
                        if (isEdit) {
                            binding.rdRbCategory.setRadioButtonStatus(if (saveItem.categoryId == VARIABLE_CATEGORY) 0 else 1, true)
                        }
                    } else {
                        binding.rdTvExpenseSubType.setValueText(getString(R.string.select))
                    }
                    hideShowCategoryCell()
                }
                is Result.Error -> {
                    it.makeToastForServerException(this)
                }

            }
        }
        mExpenseDetailModel.mFuelSource.observe(this) { response ->
            hideLoading()
            when (response) {
                is Result.Success -> {
                    // Preselects the stored fuel source id and sets the label to the default text,
                    // whatever the selection.
                    fuelSourceDialog.addData(response.data, saveItem.fuelSourceId)
                    binding.rdTvFuelSource.setValueText(getString(R.string.default_label))

                }
                is Result.Error -> {
                    response.makeToastForServerException(this)
                }
            }
        }
        mExpenseDetailModel.mFuelTypes.observe(this) { response ->
            hideLoading()
            when (response) {
                is Result.Success -> {
                    fuelTypeDialog.addData(response.data, saveItem.fuelTypeId)
                    // For a stored fuel type id, the label shows its name, or an empty string if
                    // the id is not in the list. Id 0 shows "select".
                    val fuelTypeName = if (saveItem.fuelTypeId != 0) {
                        response.data.find { it.id == saveItem.fuelTypeId }?.name.orEmpty()
                    } else {
                        getString(R.string.select)
                    }
                    binding.rdTvFuelType.setValueText(fuelTypeName)
                }
                is Result.Error -> {
                    response.makeToastForServerException(this)
                }
            }
        }
        mExpenseDetailModel.mFuelAndToolExtraData.observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    // Values from the server overwrite whatever the user typed in odometer, engine
                    // hour and location.
                    it.data.apply {
                        binding.rdEtOdometer.setValueText(odometer)
                        binding.rdEtEngineHour.setValueText(workHour)
                        binding.rdEtLocationAddress.setValueText(locationAddress)
                    }
                }
                is Result.Error -> {
                    it.makeToastForServerException(this)
                }
            }
        }
    }

    /**
     * List-backed fields open their dialog only when the dialog has entries. The type and sub type
     * dialogs open without that check.
     */
    private fun allClick() {
        binding.rdTvCompany.setOnValueTextViewClick {
            if (companyDialog.getAdapter().getAll().isNotEmpty()) {
                companyDialog.show()
            }
        }
        binding.rdTvBranch.setOnValueTextViewClick {
            if (branchDialog.getAdapter().getAll().isNotEmpty()) {
                branchDialog.show()
            }
        }
        binding.rdTvObject.setOnValueTextViewClick {
            if (objectDialog.getAdapter().getAll().isNotEmpty()) {
                objectDialog.show()
            }
        }
        binding.rdTvExpenseType.setOnValueTextViewClick {
            expenseTypeDialog.show()
        }
        binding.rdTvExpenseSubType.setOnValueTextViewClick {
            expenseSubTypeDialog.show()
        }

        binding.rdTvExpenseDate.setOnValueTextViewClick {
            // Fuel and toll types need a time, so they use the date-time dialog. Other types use
            // the plain date picker. Either way the result belongs to fromCal.
            if (saveItem.typeId == EXPENSE_TYPE_TOLL || saveItem.typeId == FUEL) {
                mExpenseDateTimePicker.display()
            } else {
                dateTimePickerDialog.show()
            }
            isFromDate = true
        }
        binding.rdTvToDate.setOnValueTextViewClick {
            isFromDate = false
            // The minimum is reset on each open so the to-date cannot fall before the current
            // from-date.
            toDateTimePickerDialog.datePicker.minDate = fromCal.timeInMillis
            toDateTimePickerDialog.show()
        }
        binding.rdTvFilePicker.setOnValueTextViewClick {
            showImageAndDocumentPickerDialog(
                "application/*",
                Utility.generateFileName("Expense")
            )
        }
        // Changing the category rebuilds types, date fields and sub types.
        binding.rdRbCategory.setOnValueCheckChangeListener { _, _ ->
            hideShowCategoryCell()
        }
        binding.rdTvFuelSource.setOnValueTextViewClick {
            if (fuelSourceDialog.getAdapter().getAll().isNotEmpty()) {
                fuelSourceDialog.show()
            }
        }

        binding.rdTvFuelType.setOnValueTextViewClick {
            if (fuelTypeDialog.getAdapter().getAll().isNotEmpty()) {
                fuelTypeDialog.show()
            }
        }
    }

    /**
     * Only calFrom is used because the dialog runs with a single tab. Copying the millis keeps
     * fromCal its own instance. A new time can change the fuel or toll readings, so they are
     * fetched again.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        fromCal.timeInMillis = calFrom.timeInMillis
        updateExpenseDate()
        mExpenseDateTimePicker.setDefaultDate(fromCal, fromCal)
        mExpenseDateTimePicker.close()
        getExtraDataOnFuelAndToll()
    }

    private fun getExtraDataOnFuelAndToll() {
        // Only fuel and toll request readings. The request carries the API-formatted time of
        // fromCal, the type id and the vehicle id; a vehicle of "0" is sent as 0.
        if ((saveItem.typeId == EXPENSE_TYPE_TOLL || saveItem.typeId == FUEL)) {
            val dateTime = fromCal.timeInMillis.getDateTimeForAPI()
            val expenseDetailId =
                saveItem.typeId
            mExpenseDetailModel.getExtraDataOnFuelAndTollDateSelect(
                dateTime,
                expenseDetailId,
                saveItem.objectId.toInt()
            )
            showLoading()
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false. Values that pass
     * are written into saveItem as they go, so a later failure leaves the earlier ones stored.
     */
    private fun validationControl(): Boolean {
        val amountValue = binding.rdEtAmount.getValueText()
        val filledLiter = binding.rdEtFilledLitre.getValueText()
        // Company and branch are checked only outside single-vehicle mode, where they are hidden.
        if (!isFromSingleVehicle) {
            if (saveItem.companyId == "0") {
                makeToast(getString(R.string.please_select_company))
                return false
            } else if (saveItem.branchId == "0") {
                makeToast(getString(R.string.please_select_branch))
                return false
            }
        }
        if (saveItem.objectId == "0") {
            makeToast(getString(R.string.please_select_vehicle))
            return false
        } else if ((amountValue.isNullOrEmpty()) || !getUtility()
                .isDouble(amountValue)
        ) {
            makeToast(getString(R.string.please_enter_valid_amt))
            return false

        } else if ((amountValue.toDouble() < 1)) {
            makeToast(getString(R.string.please_enter_valid_amt))
            return false
        } else saveItem.amount = amountValue.toDouble()
        // Litres are required only for FUEL and follow the same rule: a number of at least 1.
        if (saveItem.typeId == FUEL) {
            if (filledLiter.isNullOrEmpty() || !getUtility().isDouble(filledLiter ?: "0.0")) {
                makeToast(getString(R.string.please_enter_filled_liter))
                return false
            } else if (filledLiter.toDouble() < 1) {
                makeToast(getString(R.string.please_enter_filled_liter))
                return false
            } else {
                saveItem.filledLiter = filledLiter.toDouble()
            }
        }
        binding.rdEtDescription.getValueText()?.apply {
            saveItem.description = this
        }
        saveItem.fromDate = fromCal.timeInMillis
        // A fix-category expense needs a to-date label. Picking a new from-date clears that label,
        // so the to-date must be picked again after each from-date change.
        if (saveItem.categoryId == FIX_CATEGORY) {
            val lToDateTxt = binding.rdTvToDate.getValueText()
            if (lToDateTxt?.isNotEmpty() != true) {
                makeToast(getString(R.string.please_select_to_date))
                return false
            }
            saveItem.toDate = toCal.timeInMillis
        }

        val odometerTxt = binding.rdEtOdometer.getValueText()
        if (odometerTxt != null) {
            saveItem.odometer = odometerTxt.toDouble()
        } else {
            saveItem.odometer = 0.0
        }
        val workHrTxt = binding.rdEtEngineHour.getValueText()
        if (workHrTxt != null) {
            // Decimal text such as "12.5" is truncated to a whole number. A null value is stored
            // as 0.
            saveItem.workHour = workHrTxt.toDouble().toInt()
        } else {
            saveItem.workHour = 0
        }
        val referenceNumber = binding.rdEtReferenceNumber.getValueText().toString()
        // An empty reference number is allowed. Any other value must pass isAlphaNumeric.
        if (referenceNumber.isNotEmpty()) {
            if (!referenceNumber.isAlphaNumeric()) {
                makeToast(getString(R.string.only_alpha_numeric_value_allowed_in_reference_number))
                return false
            }
        }
        saveItem.referenceNumber = referenceNumber
        saveItem.locationAddress = binding.rdEtLocationAddress.getValueText().toString()
        return true
    }

    /**
     * Delete passes mode 2 directly. The result comes through the same observer as save and closes
     * the screen on success.
     */
    private fun deleteDialog() {
        val logoutDialog = CustomAlertDialogBuilder(this)
        logoutDialog.setTitle(getString(R.string.delete))
            .setMessage(getString(R.string.do_you_want_to_delete_this_record))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                mExpenseDetailModel.insertUpdateExpense(this, 2, saveItem)
                showProgressDialog(true)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
        logoutDialog.create().show()
    }

    private fun discardDialog() {
        val logoutDialog = CustomAlertDialogBuilder(this)
        logoutDialog.setTitle(getString(R.string.discard_changes))
            .setMessage(getString(R.string.add_object_discard_changes_label))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
        logoutDialog.create().show()
    }

    /**
     * The prompt appears only for an existing record (expenseId not 0) that has changed. A new
     * record leaves without asking.
     */
    override fun onBackPressed() {
        if (saveItem.expenseId != 0 && isDataChange) {
            discardDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The date-time dialog's cancel and dismiss callbacks need no action here.
     */
    override fun onCancelClick() = Unit
    override fun onDialogDismiss() = Unit

    /**
     * to call the api for get help video
     */
    private fun getHelpVideo() {
        // The help video request runs on the io scheduler and is delivered to HelpVideoObserver on
        // the main thread. Without internet, the settings dialog opens instead.
        if (isInternetAvailable()) {
            getRemote()
                .getHelpVideoData(
                    helper.getUserId(),
                    Constants.PROJECT_DEFAULT,
                    "3023".toInt(),
                    helper.getAppLanguage()
                )
                .subscribeOn(Schedulers.io()) // will run on io thread
                .observeOn(AndroidSchedulers.mainThread()) // observe on main thread
                .subscribe(HelpVideoObserver(this))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Hands the URL to any app that can view it.
     */
    private fun watchYoutubeVideo(videoUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
        startActivity(intent)
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Edit-mode field watchers only mark the record as changed; the text itself is read later by
     * validationControl.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        isDataChange = true
    }

    override fun onPause() {
        super.onPause()
        // The filled-litre field is passed as the view when hiding the keyboard on pause.
        Utility.hideKeyboard(this, binding.rdEtFilledLitre)
    }

    /**
     * Radio button 0 means the variable category: the label reads expense date, the picker cannot
     * go past now and the to-date is hidden. Otherwise from-date and to-date pickers are built
     * from fromCal and toCal. In add mode the type becomes the first type of the chosen category,
     * while edit mode keeps the stored type.
     */
    private fun hideShowCategoryCell() {
        val subType = ArrayList<DefaultItem>()
        val isVariable =
            binding.rdRbCategory.getRadioButton(0).isChecked
        if (isVariable) {
            binding.rdTvExpenseDate.setLabelText(getString(R.string.expense_date))
            val cal = Calendar.getInstance()
            val day = fromCal.get(Calendar.DAY_OF_MONTH)
            val month = fromCal.get(Calendar.MONTH)
            val year = fromCal.get(Calendar.YEAR)
            dateTimePickerDialog =
                DatePickerDialog(
                    this, this, year, month,
                    day
                )
            // The maximum is the current moment, so a variable expense cannot be dated in the
            // future.
            dateTimePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            binding.rdTvToDate.visibility = View.GONE
            typeItem.apply {
                find { it.id == VARIABLE_CATEGORY }?.apply {
                    subType.addAll(this.subType ?: ArrayList())
                    saveItem.typeId = if (isEdit) saveItem.typeId else subType[0].id
                    saveItem.categoryId = this.id
                }
            }
        } else {
            // Edit mode shows the stored to-date. Add mode starts empty, which makes
            // validationControl ask for one.
            binding.rdTvToDate.setValueText(if (isEdit) DateUtility.getFormatDate(DATE_FORMAT, toCal.timeInMillis) else "")
            binding.rdTvExpenseDate.setLabelText(getString(R.string.from_date))
            binding.rdTvToDate.visibility = View.VISIBLE
            val day = fromCal.get(Calendar.DAY_OF_MONTH)
            val month = fromCal.get(Calendar.MONTH)
            val year = fromCal.get(Calendar.YEAR)
            dateTimePickerDialog =
                DatePickerDialog(
                    this, this, year, month,
                    day
                )
            val toCalDay = toCal.get(Calendar.DAY_OF_MONTH)
            val toCalMonth = toCal.get(Calendar.MONTH)
            val toCalYear = toCal.get(Calendar.YEAR)
            toDateTimePickerDialog =
                DatePickerDialog(
                    this, this, toCalYear, toCalMonth,
                    toCalDay
                )
            typeItem.apply {
                find { it.id == FIX_CATEGORY }?.apply {
                    subType.addAll(this.subType ?: ArrayList())
                    saveItem.typeId = if (isEdit) saveItem.typeId else subType[0].id

                    saveItem.categoryId = this.id
                }
            }
        }
        isShowToDate = binding.rdTvToDate.visibility == View.VISIBLE
        binding.rdEtFilledLitre.visibility = View.GONE
        binding.rdEtOdometer.visibility = View.GONE
        binding.rdEtEngineHour.visibility = View.GONE
        // The type dialog is filled with the chosen category's types and preselects
        // saveItem.typeId. The visible fields then follow the dialog's selected id.
        expenseTypeDialog.addData(subType, saveItem.typeId)
        binding.rdTvExpenseType.setValueText(expenseTypeDialog.name())
        sHowFieldBasedOnTypeSelect(expenseTypeDialog.id().toInt())

        val expenseSubType = ArrayList<DefaultItem>()
        val item = typeItem.find { it.id == saveItem.categoryId }
        item?.subType?.find { it.id == saveItem.typeId }
            ?.let {
                if (it.showSubType) {
                    binding.rdTvExpenseSubType.visibility = View.VISIBLE
                    it.subType?.apply {
                        if (this.isNotEmpty()) {
                            expenseSubType.addAll(this)
                            // In edit mode the sub type list is not reloaded, so the stored sub
                            // type label stays as set by setEditModeData.
                            if (!isEdit) {
                                expenseSubTypeDialog.addData(expenseSubType, 0)
                                binding.rdTvExpenseSubType.setValueText(getString(R.string.select))
                            }
                        }
                    }
                } else {
                    binding.rdTvExpenseSubType.visibility = View.GONE
                }
            }
    }

    /**
     * Stores the picked file's path and kind and builds the upload name from the vehicle dialog
     * id, the category and the type name. For "receipt.pdf" with the fix category, the name is
     * "expense_", the vehicle id, "_fix_", the type name and ".pdf".
     */
    override fun onSelectedFile(file: File, isDocument: Boolean) {
        saveItem.isImage = !isDocument
        saveItem.fileAbsolutePath = file.absolutePath
        binding.rdTvFilePicker.setValueText(file.name)

        // A file name with no '.' gives an empty extension. The extension is kept with its dot,
        // for example ".pdf".
        val ext: String = file.name.substring(file.name.lastIndexOf(".").takeIf { it >= 0 } ?: file.name.length)
        val category = if (binding.rdRbCategory.getRadioButton(0).isChecked) {
            "variable"
        } else {
            "fix"
        }
        saveItem.fileName =
            "expense_" + objectDialog.id() + "_" + category + "_" + expenseTypeDialog.name() + ext

    }

    /**
     * The to-date picker opens on toCal and cannot go before fromCal.
     */
    private fun setUpToCalender() {
        val toCalDay = toCal.get(Calendar.DAY_OF_MONTH)
        val toCalMonth = toCal.get(Calendar.MONTH)
        val toCalYear = toCal.get(Calendar.YEAR)
        toDateTimePickerDialog = DatePickerDialog(
            this, this,
            toCalYear, toCalMonth,
            toCalDay
        )
        toDateTimePickerDialog.datePicker.minDate = fromCal.timeInMillis
    }

    /**
     * The from-date picker opens on fromCal. This picker is the one allClick shows for types other
     * than fuel and toll.
     */
    private fun setUpFromCalender() {
        //From calender
        val day = fromCal.get(Calendar.DAY_OF_MONTH)
        val month = fromCal.get(Calendar.MONTH)
        val year = fromCal.get(Calendar.YEAR)
        dateTimePickerDialog =
            DatePickerDialog(
                this, this, year, month,
                day
            )
    }

    /**
     * One callback serves both pickers, and isFromDate says which calendar to change. The
     * DatePicker month is zero-based like Calendar.MONTH, so it is stored directly. Only day,
     * month and year change, so the time of day is kept.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        if (isFromDate) {
            fromCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            fromCal.set(Calendar.MONTH, month)
            fromCal.set(Calendar.YEAR, year)

            // The to-date picker is rebuilt on the new from-date with it as the minimum. The
            // to-date label is cleared so an older to-date cannot be saved with the new from-date.
            toDateTimePickerDialog =
                DatePickerDialog(
                    this,
                    this,
                    year,
                    month,
                    dayOfMonth
                )
            toDateTimePickerDialog.datePicker.minDate = fromCal.timeInMillis
            updateExpenseDate()
            binding.rdTvToDate.setValueText("")
        } else {
            toCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            toCal.set(Calendar.MONTH, month)
            toCal.set(Calendar.YEAR, year)
            binding.rdTvToDate.setValueText(DateUtility.getFormatDate(DATE_FORMAT, toCal.time))
        }
        isDataChange = true
    }

    /**
     * VARIABLE_CATEGORY and FIX_CATEGORY are compared with category ids. The other constants are
     * compared with type ids to choose visible fields, the time format and the extra-data request.
     */
    companion object {
        const val EXPENSE_TYPE_TOLL = 4478
        const val VARIABLE_CATEGORY = 4470
        const val FIX_CATEGORY = 4471
        const val FUEL = 4472
        const val TIRE = 4473
        const val MAINTENANCE = 4474
        const val BREAKDOWNS = 4475
        const val ACCIDENTS = 4476
    }
}
