/*
 * Drives a form that creates a vehicle maintenance record, records a vehicle's recovery from
 * maintenance, edits an existing record or deletes it. onCreate picks one of three entry paths
 * from the intent: an existing record passed as "maintenanceDetail", a single vehicle passed by id
 * and number, or a full form whose company, branch and vehicle lists come from the server.
 * maintenanceMode holds the state shared by every path: 0 adds maintenance, 1 records recovery, 2
 * edits and 3 deletes, and it is sent as "mode". Choosing a maintenance type runs
 * setEventTypeData, which shows or hides the accident and breakdown fields. The three calendars,
 * together with whichCal, connect the date fields to the single picker callback onApplyClick.
 * Saving runs maintenanceDetailValidation and then saveMaintenanceDetail, and deleting sends the
 * same request with mode 3.
 */
package welratec.trakzee.reports.maintenance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import welratec.trakzee.R
import welratec.trakzee.adapter.AttachmentAdapter
import welratec.trakzee.base.BaseFilePickerActivity
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.LayMaintenanceDetailBinding
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.setAsteriskMark
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.main.expense.ExpenseDetailActivity
import welratec.trakzee.main.expense.ExpenseDetailViewModel
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.FuelAndTollExtraItem
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.searchlocation.SearchLocationActivity
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MultiSelectionDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Implements the picker callback interface, so onApplyClick, onCancelClick and onDialogDismiss
 * below receive the results of every DateTimePickDialog that openDatePicker opens.
 */
class MaintenanceDetailActivity : BaseFilePickerActivity<LayMaintenanceDetailBinding>(LayMaintenanceDetailBinding::inflate),
    DateTimePickDialog.DateTimePickerClickIntegration {

    /**
     * Assigned only in initDialog. Reading it before onCreate has called initDialog throws
     * UninitializedPropertyAccessException. It allows several vehicles to be selected, and
     * mVehicleId is built from its ids.
     */
    lateinit var vehicleDialog: MultiSelectionDialog
    var companyDialog: SingleSelectionDialog? = null
    var branchDialog: SingleSelectionDialog? = null
    var maintenanceModeDialog: SingleSelectionDialog? = null
    private var dateTimePickDialog: DateTimePickDialog? = null
    /**
     * This is a different SingleSelectionDialog class, from the expense filter package. It stays
     * null until an accident or breakdown type is chosen, and setEventTypeData rebuilds it on each
     * such choice.
     */
    var mTypeDialog: welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog? = null
    private var isDiscardDialog = false
    private var menuDelete: MenuItem? = null

    /**
     * Records which date field opened the picker: 0 is the maintenance date, 1 the estimated
     * recovery date and 2 the recovery date. onApplyClick reads it to decide which calendar to
     * update.
     */
    private var whichCal: Int = 0

    //Prepare API Parameters
    var mVehicleId = "0"
    var mCompanyId = 0
    var mBranchId = 0
    /**
     * Stays 0 for a new record. setEditData copies it from the edited item, and it is sent as
     * "maintenance_id".
     */
    private var mMaintenanceId = 0
    var maintenanceMode = 0
    /**
     * The id chosen in the maintenance type dialog. It is sent as "maintenance_for" and is
     * compared with ACCIDENT and BREAKDOWN in setEventTypeData.
     */
    var mMaintenanceModeId = 0
    private var isVehicleFromSingleMaintenance = false

    private var calendarMaintenance = Calendar.getInstance()
    private var calendarEstimateRecovery = Calendar.getInstance()
    /**
     * calMin follows the maintenance date and is the lower bound for the recovery date, both in
     * the picker and in validation. calToday is fixed at creation and is the upper bound for the
     * maintenance and recovery dates.
     */
    var calendarRecovery = Calendar.getInstance()
    var calMin = Calendar.getInstance()
    private var calToday = Calendar.getInstance()

    //MaintenanceToggleEffect
    @JvmField
    var isVehicleInMaintenance = false

    lateinit var alCompany: ArrayList<SpinnerItem>
    lateinit var alBranch: ArrayList<SpinnerItem>
    lateinit var alMaintenanceMode: ArrayList<SpinnerItem>
    /**
     * File paths of the photos the user picked. When the attachment section is visible, validation
     * needs at least one photo and no more than five.
     */
    var alAttachments = arrayListOf<String>()

    private lateinit var mAttachmentAdapter: AttachmentAdapter
    /**
     * Assigned only on the edit path, where the "maintenanceDetail" extra is present.
     */
    private lateinit var item: MaintenanceDetailItem

    //FOR ADDED ACCIDENT AND BREAKDOWN
    var mEventType = 0
    var alType = arrayListOf<DefaultItem>()
    /**
     * An empty string means no accident or breakdown type is chosen, and saveMaintenanceDetail
     * sends 0 in that case. getAccidentData resets it whenever the event type changes.
     */
    var mTypeId = ""
    private var mLatLng: LatLng? = null
    /**
     * Filled either by the location lookup observer or by the SearchLocationActivity result. When
     * the location field is visible, validation requires mLocation to be non-empty.
     */
    private var mLocation: String? = null
    private var mPhotoFile: File? = null

    /**
     * Set only by the Save and Add Expense button. openExpense starts the expense screen only
     * while this is true.
     */
    private var openAddExpense = false

    private lateinit var mExpenseDetailModel: ExpenseDetailViewModel
    private var isValid:Boolean=false



    /**
     * The lists must be created before the fetches below, because getCompanyData and
     * getMaintenanceMode clear them before they request data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        mExpenseDetailModel = ViewModelProvider(this)[ExpenseDetailViewModel::class.java]

        alCompany = arrayListOf()
        alBranch = arrayListOf()
        alMaintenanceMode = arrayListOf()
        binding.tvAccidentAttachments.setAsteriskMark()

        if (intent != null) {
            isVehicleInMaintenance = intent.getBooleanExtra("addMaintenance", false)
            // Edit path: the whole record comes in as a Serializable, so company, branch and
            // vehicle are known and are shown read-only.
            if (intent.getSerializableExtra("maintenanceDetail") != null) {
                item = intent.getSerializableExtra("maintenanceDetail") as MaintenanceDetailItem
                title = item.vehicle
                setEditData(item)


            } else {
                // Single-vehicle path: the company, branch and vehicle fields are hidden.
                // Validation checks those fields only while they are visible, so it skips them
                // here.
                if (intent.getStringExtra("vehicleId") != null && intent.getStringExtra("vehicleNumber") != null) {

                    binding.rdTvCompany.visibility = View.GONE
                    binding.rdTvBranch.visibility = View.GONE
                    binding.rdTvVehicle.visibility = View.GONE
                    mVehicleId = intent.getStringExtra("vehicleId") ?: ""
                    isVehicleFromSingleMaintenance = true
                    // Asks the server whether this vehicle is already in maintenance.
                    // SingleVehicleMaintenanceObserver handles the answer.
                    isSingleVehicleInMaintenance()

                    setToolbarTitle(intent.getStringExtra("vehicleNumber") ?: "")

                } else {
                    // Full-form path: isVehicleInMaintenance() uses the "addMaintenance" flag to
                    // choose between maintenance and recovery layouts before the company list is
                    // loaded.
                    isVehicleInMaintenance()
                    binding.rdTvCompany.visibility = View.VISIBLE
                    binding.rdTvBranch.visibility = View.VISIBLE
                    binding.rdTvVehicle.visibility = View.VISIBLE
                    binding.rdTvCompany.setReadOnlyMode(false, false)
                    binding.rdTvBranch.setReadOnlyMode(false, false)
                    binding.rdTvVehicle.setReadOnlyMode(false, false)
                    getCompanyData()

                }
            }
            // These steps run on every path. initCalendar formats whatever the branches above left
            // in the calendars. getLocationDateTimeWise parses mVehicleId, which is still "0" on
            // the full-form path.
            getMaintenanceMode()
            initCalendar()
            getLocationDateTimeWise()
            initDialog()
            observer()

        }

        // Marks that an expense should follow a successful save, then saves only if validation
        // passes.
        binding.btnSaveAndAddExp.setOnClickListener {
            openAddExpense = true
            if (maintenanceDetailValidation())
                saveMaintenanceDetail()
        }

        mAttachmentAdapter = AttachmentAdapter(this)
        binding.rvAccidentAttachments.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAccidentAttachments.adapter = mAttachmentAdapter

        binding.ivAddImage.setOnClickListener {
            // The current time in milliseconds gives each picked photo its own name.
            showImagePickerDialog("maintenance_" + System.currentTimeMillis())
        }
    }


    /**
     * Handles the result of getLocationDateTimeWise and hides the loading indicator that call
     * showed. On success it stores the coordinates and address that saveMaintenanceDetail sends.
     * On error it shows a server toast.
     */
    private fun observer() {
        mExpenseDetailModel.mFuelAndToolExtraData.observe(this) { it ->
            hideLoading()
            when (it) {
                is Result.Success -> {
                    val mData = it.data as FuelAndTollExtraItem
                    mLatLng = LatLng(mData.latitude, mData.longitude)
                    mLocation = mData.locationAddress
                    binding.rdTvLocation.setValueText(mData.locationAddress)
                }
                is Result.Error -> {
                    makeToastForServerException(it, this)
                }
            }
        }
    }


    override fun onSelectedFile(file: File, isDocument: Boolean) {
        // Documents are ignored. Each photo path is appended, and the full list is handed to the
        // adapter.
        if (!isDocument) {
            mPhotoFile = file
            alAttachments.add(mPhotoFile!!.absolutePath)
            mAttachmentAdapter.addData(alAttachments)
        }
    }


    /**
     * Runs after onCreate has set the title to the vehicle name, so the title here replaces it. It
     * sets mode 2, which makes the delete menu item visible.
     */
    private fun setEditData(item: MaintenanceDetailItem) {
        title = resources.getString(R.string.maintenance_detail)
        maintenanceMode = 2
        mCompanyId = item.companyId
        mBranchId = item.branchId
        mVehicleId = item.vehicleId.toString()
        mMaintenanceId = item.maintenanceId
        mMaintenanceModeId = item.maintenanceTypeId

        binding.rdTvCompany.setValueText(item.company)
        binding.rdTvBranch.setValueText(item.branch)
        binding.rdTvVehicle.setValueText(item.vehicle)
        binding.rdTvMaintenanceType.setValueText(item.maintenanceType)

        calendarMaintenance.timeInMillis = item.maintenanceDateMillies
        // calMin starts at the stored maintenance date, so the recovery date cannot be picked
        // before it.
        calMin.timeInMillis = item.maintenanceDateMillies
        calendarRecovery.timeInMillis = item.recoveryDateMillies
        calendarEstimateRecovery.timeInMillis = item.estimateRecoveryMillies
        binding.rdEtRemark.setValueText(item.remark)

        binding.rdTvCompany.setReadOnlyMode(true, true)
        binding.rdTvBranch.setReadOnlyMode(true, true)
        binding.rdTvVehicle.setReadOnlyMode(true, true)

        // A record that is still in maintenance hides the recovery date and clears its calendar to
        // 0. A finished record with a recovery date shows every section. A finished record without
        // one keeps the layout's default visibility.
        if (item.isVehicleInMaintenance) {
            binding.layInMaintenance.visibility = View.VISIBLE
            binding.clAttachment.visibility = View.VISIBLE
            binding.rdEtRemark.visibility = View.VISIBLE
            binding.rdRecoveryDate.visibility = View.GONE
            calendarRecovery.timeInMillis = 0
        } else {
            if (!item.isVehicleInMaintenance && item.recoveryDateMillies > 0) {
                binding.layInMaintenance.visibility = View.VISIBLE
                binding.clAttachment.visibility = View.VISIBLE
                binding.rdEtRemark.visibility = View.VISIBLE
                binding.rdRecoveryDate.visibility = View.VISIBLE
            }
        }
    }

    private fun initDialog() {

        // Each selector opens its dialog only when the dialog's adapter has items. The dialogs are
        // created below, and the listeners only run later on a click.
        binding.rdTvCompany.setOnValueTextViewClick {
            if (companyDialog?.getAdapter()?.all?.size!! > 0) {
                companyDialog?.show()
            }
        }

        companyDialog = SingleSelectionDialog(this@MaintenanceDetailActivity, R.style.FullScreenDialogFilter)
        companyDialog?.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvCompany.setValueText(checkName)
                mCompanyId = checkId.toInt()
                // Choosing a company loads its branches.
                getBranchData()
            }
        })
        companyDialog?.setTitle(getString(R.string.company))

        binding.rdTvBranch.setOnValueTextViewClick {
            if (branchDialog?.getAdapter()?.all?.size!! > 0) {
                branchDialog?.show()
            }
        }

        branchDialog = SingleSelectionDialog(this@MaintenanceDetailActivity, R.style.FullScreenDialogFilter)
        branchDialog?.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvBranch.setValueText(checkName)
                mBranchId = checkId.toInt()

            }
        })
        branchDialog?.setTitle(getString(R.string.branch))

        maintenanceModeDialog = SingleSelectionDialog(this@MaintenanceDetailActivity, R.style.FullScreenDialogFilter)
        maintenanceModeDialog?.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvMaintenanceType.setValueText(checkName)
                mMaintenanceModeId = checkId.toInt()
                setEventTypeData(mMaintenanceModeId)


            }
        })
        maintenanceModeDialog?.setTitle(getString(R.string.maintanance_type))


        binding.rdTvMaintenanceType.setOnValueTextViewClick {
            if (maintenanceModeDialog?.getAdapter()?.all?.size!! > 0) {
                maintenanceModeDialog?.show()
            }
        }

        vehicleDialog = MultiSelectionDialog(this@MaintenanceDetailActivity, R.style.FullScreenDialogFilter, true)
        vehicleDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                binding.rdTvVehicle.setValueText(checkName)
                // An empty id string from the dialog is stored as the "0" sentinel. The
                // maintenance date is requested only when a real vehicle is chosen.
                mVehicleId = if (vehicleDialog.getAllIdsExceptZero() == "") "0"
                else vehicleDialog.getAllIdsExceptZero()
                if (!mVehicleId.equals("0", true)) getVehicleMaintenanceDate()

            }
        })
        vehicleDialog.setTitle(getString(R.string.`object`))

        binding.rdTvVehicle.setOnValueTextViewClick {
            if (vehicleDialog.adapter?.all?.size!! > 0) {
                vehicleDialog.show()
            }
        }

        binding.rdTvLocation.setOnValueTextViewClick {
            // Passes the current location, if there is one, so the search screen can start from
            // it. The chosen place comes back in onActivityResult.
            val intent = Intent(this, SearchLocationActivity::class.java)
            mLatLng?.let {
                intent.putExtra("latitude", it.latitude)
                intent.putExtra("longitude", it.longitude)
                intent.putExtra("locationAddress", mLocation)
            }
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_LOCATION)
        }

        binding.rdTvType.setOnValueTextViewClick {
            if (mTypeDialog?.getAdapter()?.all?.size!! > 0) {
                mTypeDialog?.show()
            }
        }

    }

    /**
     * Takes the chosen maintenance type id. Accident shows the location, type, injuries, damage,
     * opposite vehicle and attachment fields. Breakdown shows the same fields except injuries and
     * opposite vehicle. Any other id counts as in repair and hides all of them, and shows the
     * remark only when isVehicleInMaintenance is true. Both accident and breakdown fetch their
     * type list, clear the text fields and build a new type dialog.
     */
    fun setEventTypeData(checkId: Int) {
        when (checkId) {
            ACCIDENT -> {
                mEventType = ACCIDENT
                getAccidentData(mEventType)

                binding.rdTvLocation.isVisible = true
                binding.rdTvType.isVisible = true
                binding.rdEtDescriptionInjuries.isVisible = true
                binding.rdEtVehicleDamageDescription.isVisible = true
                binding.rdEtOppositeVehicleDetail.isVisible = true
                binding.clAttachment.isVisible = true
                binding.rdEtRemark.isVisible = false

                // Clears the text entered under the previous event type so that it is not sent
                // with the new type.
                clearText()
                binding.rdTvType.setLabelText(getString(R.string.accident_type))
                binding.rdTvType.setLabelTooltipText(getString(R.string.accident_type_label_value))
                binding.rdEtVehicleDamageDescription.setLabelText(getString(R.string.desc_of_vehicle_damage))
                binding.rdEtVehicleDamageDescription.setLabelTooltipText(getString(R.string.description_of_vehicle_damage_label_value))
                mTypeDialog = welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog(
                    this@MaintenanceDetailActivity,
                    R.style.FullScreenDialogFilter,
                    true,
                    -1,
                    getString(R.string.accident_type),
                    getString(R.string.accident_type_name),
                    getString(R.string.enter_accident_type_name)
                )
                mTypeDialog?.setTitle(getString(R.string.accident_type))
                mTypeDialog?.setOnItemClick { id: Int, checkName: String ->
                    binding.rdTvType.setValueText(checkName)
                    mTypeId = id.toString()
                }

            }

            BREAKDOWN -> {
                mEventType = BREAKDOWN
                getAccidentData(mEventType)

                binding.rdTvLocation.isVisible = true
                binding.rdTvType.isVisible = true
                binding.rdEtDescriptionInjuries.isVisible = false
                binding.rdEtVehicleDamageDescription.isVisible = true
                binding.rdEtOppositeVehicleDetail.isVisible = false
                binding.clAttachment.isVisible = true
                binding.rdEtRemark.isVisible = false

                clearText()
                binding.rdTvType.setLabelText(getString(R.string.breakdown_type))
                binding.rdTvType.setLabelTooltipText(getString(R.string.breakdown_type_label_value))
                binding.rdEtVehicleDamageDescription.setLabelText(getString(R.string.description))
                binding.rdEtVehicleDamageDescription.setLabelTooltipText(getString(R.string.description_label_value))
                mTypeDialog = welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog(
                    this@MaintenanceDetailActivity,
                    R.style.FullScreenDialogFilter,
                    true,
                    -1,
                    getString(R.string.breakdown_type),
                    getString(R.string.breakdown_type_name),
                    getString(R.string.enter_breakdown_type_name)
                )
                mTypeDialog?.setTitle(getString(R.string.breakdown_type))
                mTypeDialog?.setOnItemClick { id: Int, checkName: String ->
                    binding.rdTvType.setValueText(checkName)
                    mTypeId = id.toString()
                }
            }

            else -> {
                mEventType = IN_REPAIR
                clearText()
                binding.rdTvLocation.isVisible = false
                binding.rdTvType.isVisible = false
                binding.rdEtDescriptionInjuries.isVisible = false
                binding.rdEtVehicleDamageDescription.isVisible = false
                binding.rdEtOppositeVehicleDetail.isVisible = false
                binding.clAttachment.isVisible = false
                binding.rdEtRemark.isVisible = isVehicleInMaintenance
            }
        }
    }

    /**
     * Empties only the three event text fields. The location, type and attachments stay as they
     * are.
     */
    private fun clearText() {
        binding.rdEtDescriptionInjuries.setValueText("")
        binding.rdEtVehicleDamageDescription.setValueText("")
        binding.rdEtOppositeVehicleDetail.setValueText("")
    }

    /**
     * The maintenance date shows date and time in the user's format, while the two recovery dates
     * show only the date. The estimated recovery picker hides hours and minutes, cannot go earlier
     * than the maintenance date and has no upper bound.
     */
    private fun initCalendar() {
        binding.rdMaintenanceDate.setValueText(
            DateUtility.getFormatDate(
                "${helper.dateFormat} ${Utility.getUserTimeFormate(Utility.isUserTime24HourFormate())}",
                calendarMaintenance.time
            )
        )
        binding.rdMaintenanceDate.setOnValueTextViewClick {
            openDatePicker(calendarMaintenance, null, calToday)
            // whichCal is set after the dialog is displayed. This works because the picker reports
            // its result later, through onApplyClick.
            whichCal = 0
        }

        binding.rdEstimateRecoveryDate.setValueText(
            DateUtility.getFormatDate(
                helper.dateFormat,
                calendarEstimateRecovery.time
            )
        )
        binding.rdEstimateRecoveryDate.setOnValueTextViewClick {
            openDatePicker(calendarEstimateRecovery, calendarMaintenance, null, false)
            whichCal = 1
        }

        binding.rdRecoveryDate.setValueText(DateUtility.getFormatDate(helper.dateFormat, calendarRecovery.time))
        binding.rdRecoveryDate.setOnValueTextViewClick {
            openDatePicker(calendarRecovery, calMin, calToday)
            whichCal = 2
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_maintenance_save, menu)
        menuDelete = menu?.findItem(R.id.menu_delete)
        // Delete is offered only when editing an existing record (mode 2).
        menuDelete?.isVisible = maintenanceMode == 2

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            if (maintenanceDetailValidation()) saveMaintenanceDetail()
        } else if (item.itemId == R.id.menu_delete) deleteDialog()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Applies the picked date to the field named by whichCal and keeps the dates in order. Example
     * for case 0: maintenance moves to the 10th while the estimate is the 8th and recovery the
     * 9th. The estimate becomes the 10th, and recovery (9th < 10th) becomes the 10th.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        when (whichCal) {
            0 -> {
                calendarMaintenance.time = calFrom.time
                binding.rdMaintenanceDate.setValueText(
                    DateUtility.getFormatDate(
                        "${helper.dateFormat} ${Utility.getUserTimeFormate(Utility.isUserTime24HourFormate())}",
                        calendarMaintenance.time
                    )
                )
                // Moving the maintenance date also moves the lower bound for the recovery date.
                calMin.time = calendarMaintenance.time

                if (calendarEstimateRecovery.timeInMillis < calendarMaintenance.timeInMillis) {
                    calendarEstimateRecovery.time = calendarMaintenance.time
                    binding.rdEstimateRecoveryDate.setValueText(
                        DateUtility.getFormatDate(
                            helper.dateFormat,
                            calendarMaintenance.time
                        )
                    )
                }
                if (calendarRecovery.timeInMillis < calendarEstimateRecovery.timeInMillis) {
                    calendarRecovery.time = calendarMaintenance.time
                    binding.rdRecoveryDate.setValueText(
                        DateUtility.getFormatDate(
                            helper.dateFormat,
                            calendarMaintenance.time
                        )
                    )
                }
                // The location lookup depends on the maintenance time, so it is repeated when the
                // location field is shown.
                if (binding.rdTvLocation.isVisible) getLocationDateTimeWise()
            }
            1 -> {
                calendarEstimateRecovery.time = calFrom.time
                binding.rdEstimateRecoveryDate.setValueText(
                    DateUtility.getFormatDate(
                        helper.dateFormat,
                        calendarEstimateRecovery.time
                    )
                )
                // Case 1: a recovery date that is earlier than the new estimate is pulled up to
                // the estimate.
                if (calendarRecovery.timeInMillis < calendarEstimateRecovery.timeInMillis) {
                    calendarRecovery.time = calendarEstimateRecovery.time
                    binding.rdRecoveryDate.setValueText(
                        DateUtility.getFormatDate(
                            helper.dateFormat,
                            calendarEstimateRecovery.time
                        )
                    )
                }
            }
            2 -> {
                calendarRecovery.time = calFrom.time
                binding.rdRecoveryDate.setValueText(DateUtility.getFormatDate(helper.dateFormat, calendarRecovery.time))

            }
        }
        // Closes the picker after every case, including a whichCal value that matches no case.
        dateTimePickDialog?.close()
    }


    private fun getCompanyData() {
        // The list is cleared even when offline. In that case the settings dialog is shown and
        // nothing is fetched.
        alCompany.clear()
        if (isInternetAvailable()) {
            showLoading()
            // The fixed arguments are passed as they are. CompanyDataObserver receives the result
            // on the main thread.
            remote.getCompanyData(helper.userId, "001110", "Open", "Detail", helper.subAction, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompanyDataObserver(this))
        } else openSettingDialog()
    }

    fun getBranchData() {
        if (isInternetAvailable()) {
            alBranch.clear()
            showLoading()
            // Uses the company chosen last. BranchDataObserver handles the reply.
            remote.getBranch(helper.userId, mCompanyId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BranchDataObserver(this))
        } else openSettingDialog()
    }

    /**
     * Requests vehicles filtered by the chosen company and branch and by the in-maintenance flag.
     * VehicleByMaintenanceObserver handles the reply.
     */
    fun getVehicleByMaintenanceData() {
        if (isInternetAvailable()) {
            showLoading()
            remote.getVehicleData(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "language_code" to helper.appLanguage,
                    "project_id" to Constants.PROJECT_DEFAULT,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "is_vehicle_in_maintenance" to isVehicleInMaintenance
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VehicleByMaintenanceObserver(this))
        } else openSettingDialog()
    }


    /**
     * The result fills alMaintenanceMode through MaintenanceModeObserver. This list backs the type
     * dialog that drives setEventTypeData.
     */
    private fun getMaintenanceMode() {
        if (isInternetAvailable()) {
            showLoading()
            alMaintenanceMode.clear()
            remote.getMaintenanceMode(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "language_code" to helper.appLanguage
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MaintenanceModeObserver(this))
        } else openSettingDialog()
    }

    /**
     * Takes ACCIDENT or BREAKDOWN. It clears the chosen type and the old list first, so a type
     * from the other event cannot be sent.
     */
    private fun getAccidentData(accidentType: Int) {
        if (isInternetAvailable()) {
            mTypeId = ""
            alType.clear()
            showLoading()
            remote.getBreakDownType(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "event_type" to accidentType,
                    "language_code" to helper.appLanguage
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccidentTypeObserver(this))
        } else openSettingDialog()
    }

    /**
     * Shows no loading indicator and no settings dialog, so nothing happens when offline.
     * subscribeOn applies upstream wherever it appears, so with this order the work still runs on
     * io and results still reach the main thread.
     */
    fun getVehicleMaintenanceDate() {
        if (isInternetAvailable()) {
            remote.getVehicleMaintenanceDate(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "language_code" to helper.appLanguage,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId
                )
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(VehicleMaintenanceDateObserver(this))
        }
    }

    /**
     * A new dialog is built for every field and kept in dateTimePickDialog so that onApplyClick
     * and onBackPressed can close it. Both bounds are reset to null before the given ones are
     * applied, so limits from an earlier field do not carry over.
     */
    private fun openDatePicker(cal: Calendar, minCal: Calendar?, maxCal: Calendar?, displayHourMinute: Boolean = true) {
        dateTimePickDialog = DateTimePickDialog(this)
        dateTimePickDialog?.apply {
            singleTab(true)
            tab0Text(getString(R.string.date))
            if (displayHourMinute)
                displayAmPm(Utility.isUserTime24HourFormate())
            else {
                setTab0DisplayHours(false)
                setTab0DisplayMinutes(false)
            }
            setClickIntegration(this@MaintenanceDetailActivity, 31)
            minDateRange(null)
            maxDateRange(null)
            minCal?.let { minDateRange(it.time) }
            maxCal?.let { maxDateRange(it.time) }
            setDefaultDate(cal, cal)
            display()
        }
    }

    /**
     * Checks the conditions in order, and the first failure shows a toast and returns false.
     * Company, branch and vehicle are checked only while their fields are visible. The maintenance
     * section and the recovery section are then checked against their own dates.
     */
    private fun maintenanceDetailValidation(): Boolean {
        isValid = true
        if (mCompanyId == 0 && binding.rdTvCompany.isVisible) {
            makeToast(getString(R.string.add_object_company_validation))
            isValid = false
        } else if (mBranchId == 0 && binding.rdTvBranch.isVisible) {
            makeToast(getString(R.string.add_object_branch_validation))
            isValid = false
        } else if ((mVehicleId.isEmpty() || mVehicleId == "0") && binding.rdTvVehicle.isVisible) {
            makeToast(getString(R.string.select_object_name_validation))
            isValid = false
        } else if (mVehicleId == "0" && !binding.rdTvVehicle.isVisible) {
            makeToast(getString(R.string.add_object_name_validation))
            isValid = false
        } else if (binding.layInMaintenance.isVisible) {
            // In maintenance mode the recovery text is cleared before the checks. The save also
            // sends 0 as the recovery date for mode 0.
            binding.rdRecoveryDate.setValueText("")
            if (binding.rdMaintenanceDate.getValueText().isNullOrEmpty()) {
                makeToast(getString(R.string.select_maintenance_date))
                isValid = false
            } else if (binding.rdEstimateRecoveryDate.getValueText().isNullOrEmpty()) {
                makeToast(getString(R.string.select_estimate_recovery_date))
                isValid = false
            } else if (calendarMaintenance.timeInMillis > calToday.timeInMillis) {
                makeToast(getString(R.string.maintenace_date_not_greter_then_today))
                isValid = false
                return isValid
            } else if (calendarMaintenance.timeInMillis > calendarEstimateRecovery.timeInMillis) {
                makeToast(getString(R.string.maintenace_date_not_less_then_estimate_recovery_date))
                isValid = false
                return isValid
            } else {
                if (binding.rdTvLocation.isVisible) {
                    if (mLocation.isNullOrEmpty()) {
                        makeToast(getString(R.string.accident_form_location_validation_message))
                        isValid = false
                        return isValid
                    }
                }
                // The attachment section needs between 1 and 5 photos. With 6 photos the limit
                // toast is shown and isValid ends false.
                if (binding.clAttachment.isVisible) {
                    if (alAttachments.size <= 0) {
                        isValid = false
                        makeToast(getString(R.string.attachment_validation_message))
                        return isValid
                    }
                    if (alAttachments.size > 5) {
                        isValid = false
                        makeToast(getString(R.string.attachment_validation_limit_message))
                    }
                }
            }

        } else if (binding.layInMaintenance.isGone) {
            if (binding.rdRecoveryDate.getValueText().isNullOrEmpty()) {
                makeToast(getString(R.string.select_recovery_date))
                isValid = false
            } else if (calendarRecovery.timeInMillis < calMin.timeInMillis) {
                makeToast(getString(R.string.recovery_date_not_less_then_maintenace_date))
                isValid = false
            } else if (calendarRecovery.timeInMillis > calToday.timeInMillis) {
                makeToast(getString(R.string.recovery_date_not_greter_then_today_date))
                isValid = false
            }
            binding.rdMaintenanceDate.setValueText("")
            binding.rdEstimateRecoveryDate.setValueText("")
        }
        return isValid
    }

    /**
     * Runs only on the single-vehicle path. SingleVehicleMaintenanceObserver receives the answer.
     */
    private fun isSingleVehicleInMaintenance() {
        if (isInternetAvailable()) {
            showLoading()
            remote.isVehicleInMaintenance(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "language_code" to helper.appLanguage,
                    "project_id" to Constants.PROJECT_DEFAULT,
                    "vehicle_id" to mVehicleId
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SingleVehicleMaintenanceObserver(this))
        } else openSettingDialog()
    }

    /**
     * Sets up the layout from the field of the same name. Recovery (mode 1) hides the maintenance
     * section and sets the maintenance and estimate calendars to 0. Otherwise mode 0 shows it and
     * sets the recovery calendar to 0.
     */
    private fun isVehicleInMaintenance() {
        if (isVehicleInMaintenance) {
            binding.layInMaintenance.visibility = View.GONE
            binding.clAttachment.visibility = View.GONE
            binding.rdEtRemark.visibility = View.GONE
            binding.rdRecoveryDate.visibility = View.VISIBLE
            title = resources.getString(R.string.recovery)
            maintenanceMode = 1
            calendarMaintenance.timeInMillis = 0
            calendarEstimateRecovery.timeInMillis = 0
        } else {
            binding.layInMaintenance.visibility = View.VISIBLE
            binding.clAttachment.visibility = View.VISIBLE
            binding.rdEtRemark.visibility = View.VISIBLE
            binding.rdRecoveryDate.visibility = View.GONE
            title = resources.getString(R.string.maintenance)
            maintenanceMode = 0
            calendarRecovery.timeInMillis = 0
        }
    }


    private fun saveMaintenanceDetail() {
        if (isInternetAvailable()) {
            showLoading()
            // Sets the dates that do not apply to the current mode to 0 before sending. Modes 2
            // and 3 send every date as loaded.
            if (maintenanceMode == 0) {
                calendarRecovery.timeInMillis = 0
            } else if (maintenanceMode == 1) {
                calendarMaintenance.timeInMillis = 0
                calendarEstimateRecovery.timeInMillis = 0
            }
            remote.addMaintenanceVehicleDetail(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "project_id" to Constants.PROJECT_DEFAULT,
                    "language_code" to helper.appLanguage,
                    "company_id" to mCompanyId,
                    "branch_id" to mBranchId,
                    "vehicle_id" to mVehicleId,
                    "maintenance_for" to mMaintenanceModeId,
                    "maintenance_date" to calendarMaintenance.timeInMillis,
                    "latitude" to (mLatLng?.latitude ?: 0.0), //Accident/Breakdown location
                    "longitude" to (mLatLng?.longitude ?: 0.0), //Accident/Breakdown location
                    "address" to (mLocation ?: ""), //Accident/Breakdown address
                    "type_id" to (if (mTypeId == "") null else mTypeId).let { it?.toInt() ?: 0 },
                    "type_name" to (binding.rdTvType.getValueText()?.trim() ?: ""),
                    "injury_description" to (binding.rdEtDescriptionInjuries.getValueText()?.trim() ?: ""),
                    "description" to (binding.rdEtVehicleDamageDescription.getValueText()?.trim() ?: ""),
                    "opposite_vehicle_description" to (binding.rdEtOppositeVehicleDetail.getValueText()?.trim()
                        ?: ""),
                    "estimated_recovery_date" to calendarEstimateRecovery.timeInMillis,
                    "recovery_date" to calendarRecovery.timeInMillis,
                    "remark" to binding.rdEtRemark.getValueText().toString(),
                    "maintenance_id" to mMaintenanceId,
                    "mode" to maintenanceMode

                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveMaintenanceObserver(this@MaintenanceDetailActivity))

        } else openSettingDialog()
    }

    /**
     * get nearby location for the selected maintenance date time
     */
    private fun getLocationDateTimeWise() {
        // Sends the maintenance time in API format and the vehicle id as an Int. The reply arrives
        // through the observer set up in observer(), which hides this loading indicator.
        mExpenseDetailModel.getExtraDataOnFuelAndTollDateSelect(
            calendarMaintenance.timeInMillis.getDateTimeForAPI(),
            0, mVehicleId.toInt()
        )
        showLoading()
    }

    /**
     * Opens the expense screen for the same vehicle, but only after Save and Add Expense was
     * pressed.
     */
    fun openExpense() {
        if (openAddExpense) {
            val intent = Intent(this, ExpenseDetailActivity::class.java)
            intent.putExtra("isFromSingleVehicle", true)
            intent.putExtra("vehicleId", mVehicleId.toInt())
            startActivity(intent)
        }
    }

    /**
     * On confirmation, delete sends the save request with mode 3 and skips validation. Any
     * exception from building the dialog is printed, not rethrown.
     */
    private fun deleteDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                this, getString(R.string.delete_maintenance),
                getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes), getString(R.string.no), false, object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        if(isInternetAvailable()) {
                            maintenanceMode = 3
                            saveMaintenanceDetail()
                        } else openSettingDialog()
                    }

                    override fun negativeButtonPressed() {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back first closes an open date picker, and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (dateTimePickDialog != null) {
            if (dateTimePickDialog!!.isDisplay)
                dateTimePickDialog!!.dismiss()
            else
                super.onBackPressed()
        } else
            super.onBackPressed()
    }


    override fun onCancelClick() {
    }

    override fun onDialogDismiss() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful location search updates the fields. Missing extras become 0.0
        // coordinates and an empty address, which fails the location check.
        if (Activity.RESULT_OK == resultCode) {
            isDiscardDialog = true
            if (requestCode == REQUEST_CODE_CHOOSE_LOCATION) {
                if (data != null) {
                    // Latitude and Longitude
                    val latitude = data.getDoubleExtra("latitude", 0.0)
                    val longitude = data.getDoubleExtra("longitude", 0.0)
                    val locationAddress: String = data.getStringExtra("locationAddress") ?: ""
                    mLatLng = LatLng(latitude, longitude)
                    mLocation = locationAddress
                    binding.rdTvLocation.setValueText(locationAddress)
                }
            }
        }
    }

    /**
     * ACCIDENT and BREAKDOWN are compared with the maintenance type id chosen from the server
     * list, and ACCIDENT and BREAKDOWN are also sent as "event_type" when the type list is
     * fetched. IN_REPAIR marks any other choice.
     */
    companion object {
        const val ACCIDENT = 4373
        const val BREAKDOWN = 4374
        const val IN_REPAIR = 4375
        private const val REQUEST_CODE_CHOOSE_LOCATION = 102
    }
}
