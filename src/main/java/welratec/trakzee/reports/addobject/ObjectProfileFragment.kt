/*
 * Lets the user edit a tracked object's profile: category, brand, model, fuel type, three dates,
 * mileage, weight-sensor and G-sensor settings. It works on a private copy of the
 * AddObjectViewModel's AddEditObjectItem. populateUI makes that copy, and setData pushes its
 * values into the form. init then loads the category list and fuel types and wires one selection
 * dialog and one date dialog, whose callbacks write results back into the copy. onPause pulls
 * typed text into the copy. Save runs checkDateValidation, may derive the load capacity, and only
 * then hands the copy back to the view model. Back navigation leaves the view model's item as it
 * was.
 */
package welratec.trakzee.reports.addobject

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Hashtable
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentObjectProfileBinding
import welratec.trakzee.extension.addDecimalLimiter
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.AddEditObjectItem
import welratec.trakzee.models.ObjectItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Screen fragment that also acts as the DateTimePickDialog callback, so onApplyClick(Calendar,
 * Calendar), onCancelClick and onDialogDismiss below are that dialog's events.
 */
class ObjectProfileFragment : BaseFragment<FragmentObjectProfileBinding>(
    FragmentObjectProfileBinding::inflate
), DateTimePickDialog.DateTimePickerClickIntegration {

    /**
     * One dialog serves all three date fields, and datePickerDialogSelectionType records which
     * field the next result belongs to.
     */
    private lateinit var dateTimePickDialog: DateTimePickDialog
    private val mAddObjectViewModel: AddObjectViewModel by activityViewModels()
    /**
     * Working copy that every edit goes into; it reaches the view model only when Save passes
     * validation.
     */
    var mAddEditObjectItem: AddEditObjectItem = AddEditObjectItem()
    /**
     * Filled by getObjectList, keyed by the server's type value, and read when a category is
     * picked to find its brands and image.
     */
    lateinit var mObjectTypeHashtable: Hashtable<Int, ObjectItem>

    /**
     * Selected ids kept as strings because the selection dialog and SpinnerItem use string ids;
     * "0" means nothing is selected.
     */
    var mObjectId: String? = null
    private var mObjectModelId: String? = null
    var mObjectBrandId: String? = null

    /**
     * Which list the shared selection dialog is showing: 1 category, 2 brand, 3 model, 4 fuel
     * type. The click handlers set it and onApplyClick branches on it.
     */
    private var singleDialogSelectionType = 0
    private lateinit var calManufacture: Calendar
    private lateinit var calPurchase: Calendar
    private lateinit var calInstallation: Calendar
    private var datePickerDialogSelectionType = 0
    private lateinit var mSingleChoiceDialog: SingleSelectionDialog
    /**
     * Option lists for the selection dialog. alObjectBrand and alObjectModel are replaced whenever
     * a category or brand is chosen.
     */
    lateinit var alObject: ArrayList<SpinnerItem>
    lateinit var alObjectBrand: ArrayList<SpinnerItem>
    lateinit var alObjectModel: ArrayList<SpinnerItem>

    /**
     * The copy must exist before setData and init run, because both read it; setData also fills in
     * default tolerances before init reads anything.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // Serializing the view model's item to JSON and parsing it back gives a separate instance,
        // so edits made here don't change the shared item until Save assigns it back.
        mAddEditObjectItem = Gson().fromJson(
            Gson().toJson(mAddObjectViewModel.mAddEditObjectItem),
            AddEditObjectItem::class.java
        )
        mObjectTypeHashtable = Hashtable()
        setData()
        init()
        // The callback is bound to this fragment's lifecycle and routes system back presses
        // through the same handling as the toolbar home button.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            handleBackPressEvent()
        }
    }

    /**
     * Builds dialogs and calendars, starts the category and fuel-type loads, and attaches every
     * click, selection and checkbox listener; it is called once from populateUI after setData.
     */
    private fun init() {
        binding.rdEtMileageDuration.valueEditText?.imeOptions = EditorInfo.IME_ACTION_DONE
        mSingleChoiceDialog =
            SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter)
        alObject = arrayListOf()
        alObjectBrand = arrayListOf()
        alObjectModel = arrayListOf()
        // Existing date strings are parsed into calendars so the pickers open on the saved date.
        // Empty or unparsable text leaves the current time.
        calManufacture = getCalender(mAddEditObjectItem.manufactureDate)
        calPurchase = getCalender(mAddEditObjectItem.purchaseDate)
        // Only the installation date carries a time part, so it is parsed with the date-plus-time
        // pattern.
        calInstallation = getCalender(mAddEditObjectItem.installationDate, true)
        // With no saved category the Int id 0 becomes "0", which the visibility check below treats
        // as nothing chosen.
        mObjectId = mAddEditObjectItem.categoryId.toString()
        mObjectBrandId = mAddEditObjectItem.vehicleBrandId.toString()
        mObjectModelId = mAddEditObjectItem.vehicleBrandModelId.toString()
        // brand and model are hidden when no category or the default category is set
        binding.brandModelGroup.visibility =
            if (mObjectId?.toInt() == 0 || mObjectId?.toInt() == DEFAULT_VEHICLE_CATEGORY_ID) {
                View.GONE
            } else
                View.VISIBLE


        // A single-tab date dialog; the same instance is reconfigured on each date field tap.
        dateTimePickDialog = DateTimePickDialog(requireActivity())
        dateTimePickDialog.singleTab(true)
        dateTimePickDialog.tab0Text(resources.getString(R.string.date))
        dateTimePickDialog.setClickIntegration(this, 31)

        // Requests the category list from the server; the result arrives later on the main thread
        // and fills alObject and mObjectTypeHashtable.
        getObjectList()

        mAddObjectViewModel.getFuelConsumptionFuelTypes()
        // The fuel-type label shown on screen is the first entry returned, or a "no record" text
        // when the list is empty. Errors show a server-error toast.
        mAddObjectViewModel.mFuelConsumptionFuelType.observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    if (it.data.size > 0) {
                        binding.rdTvFuelType.setValueText(it.data[0].label)
                    } else {
                        binding.rdTvFuelType.setValueText(getString(R.string.no_record_found))
                    }
                }

                is Result.Error -> {
                    makeToastForServerException(it, requireActivity())
                }
            }
        }

        // Each selection field records its code in singleDialogSelectionType before opening the
        // shared dialog, so onApplyClick knows which field to update.
        binding.rdTvObjectType.setOnValueTextViewClick {
            singleDialogSelectionType = 1
            openSingleChoiceDialog(alObject, mObjectId, getString(R.string.object_type))
        }

        binding.rdTvObjectBrand.setOnValueTextViewClick {
            singleDialogSelectionType = 2
            openSingleChoiceDialog(alObjectBrand, mObjectBrandId, getString(R.string.object_brand))
        }

        binding.rdTvObjectModel.setOnValueTextViewClick {
            singleDialogSelectionType = 3
            openSingleChoiceDialog(alObjectModel, mObjectModelId, getString(R.string.object_model))
        }
        binding.rdTvFuelType.setOnValueTextViewClick {
            singleDialogSelectionType = 4
            openSingleChoiceDialog(
                mAddObjectViewModel.fuelConsumptionFuelTypesList,
                mAddObjectViewModel.mAddEditObjectItem.fuelType,
                getString(R.string.fuel_type)
            )
        }
        // Hours and minutes are hidden because manufacture and purchase are date-only. Dismiss
        // runs before display so a repeated tap reopens the dialog with this field's date.
        binding.rdTvManufactureDate.setOnValueTextViewClick {
            Utility.hideKeyboard(requireActivity(), binding.rdTvManufactureDate)
            datePickerDialogSelectionType = MANUFACTURE_DATE
            dateTimePickDialog.tab0Date(calManufacture.time)
            dateTimePickDialog.setTab0DisplayHours(false)
            dateTimePickDialog.setTab0DisplayMinutes(false)
            dateTimePickDialog.dismiss()
            dateTimePickDialog.display()

        }

        binding.rdTvPurchaseDate.setOnValueTextViewClick {
            Utility.hideKeyboard(requireActivity(), binding.rdTvPurchaseDate)
            datePickerDialogSelectionType = PURCHASE_DATE
            dateTimePickDialog.tab0Date(calPurchase.time)
            dateTimePickDialog.setTab0DisplayHours(false)
            dateTimePickDialog.setTab0DisplayMinutes(false)
            dateTimePickDialog.dismiss()
            dateTimePickDialog.display()
        }

        // The installation date also shows hours and minutes, plus an AM/PM selector when the
        // user's time format setting is "12".
        binding.rdTvInstallationDate.setOnValueTextViewClick {
            Utility.hideKeyboard(requireActivity(), binding.rdTvInstallationDate)
            datePickerDialogSelectionType = INSTALLATION_DATE
            dateTimePickDialog.tab0Date(calInstallation.time)
            dateTimePickDialog.setTab0DisplayHours(true)
            dateTimePickDialog.setTab0DisplayMinutes(true)
            dateTimePickDialog.displayAmPm(helper.userTimeFormate.equals("12", true))
            dateTimePickDialog.dismiss()
            dateTimePickDialog.display()
        }

        // Applies a choice from the shared dialog to the field given by singleDialogSelectionType,
        // updating the working copy, the stored id and the on-screen text together.
        mSingleChoiceDialog.setClickIntegration(object : DialogSelectionIntegration {
            override fun onApplyClick(checkId: String, checkName: String) {
                // Picking a category resets brand and model to the first brand of that category
                // and that brand's first model. The brand/model group shows for any category
                // except DEFAULT_VEHICLE_CATEGORY_ID.
                if (singleDialogSelectionType == 1) {
                    mObjectId = checkId
                    // The reset only happens when the category was loaded into the hashtable. An
                    // unknown id leaves brand and model as they were.
                    if (mObjectTypeHashtable.containsKey(mObjectId!!.toInt())) {
                        //get vehicle brand list
                        val mObjectType = mObjectTypeHashtable[checkId.toInt()]!!
                        mAddEditObjectItem.categoryId = checkId.toInt()
                        mAddEditObjectItem.imageUrl =
                            mObjectTypeHashtable[checkId.toInt()]?.imageUrl!!
                        alObjectBrand = mObjectType.vehicleBrand
                        alObjectModel =
                            (if (alObjectBrand.isEmpty()) null else alObjectBrand[0])?.vehicleModel
                                ?: arrayListOf()

                        //set vehicle default Brand
                        var item1: SpinnerItem? = null
                        if (alObjectBrand.isEmpty()) null else alObjectBrand[0]?.let {
                            item1 = it
                        }
                        var item2: SpinnerItem? = null
                        if (alObjectBrand.isEmpty()) null else alObjectBrand[0]?.vehicleModel?.get(
                            0
                        )?.let {
                            item2 = it
                        }
                        item1?.let {
                            mObjectBrandId = it.spinnerId
                            binding.rdTvObjectBrand.setValueText(it.spinnerText)
                            mAddEditObjectItem.vehicleBrand = it.spinnerText
                        }
                        item2?.let {
                            mObjectModelId = it.spinnerId
                            binding.rdTvObjectModel.setValueText(it.spinnerText)
                            mAddEditObjectItem.vehicleModel = it.spinnerText
                        }
                        // Stored ids become 0 when none were found. For example, a category with
                        // no brands leaves mObjectBrandId unchanged, so it keeps its earlier
                        // value.
                        mAddEditObjectItem.vehicleBrandId =
                            if (mObjectBrandId.isNullOrEmpty()) 0 else mObjectBrandId!!.toInt()
                        mAddEditObjectItem.vehicleBrandModelId =
                            if (mObjectModelId.isNullOrEmpty()) 0 else mObjectModelId!!.toInt()
                        mAddEditObjectItem.vehicleModelId =
                            if (mObjectModelId.isNullOrEmpty()) 0 else mObjectModelId!!.toInt()
                    }
                    mAddEditObjectItem.objectType = checkName
                    // The brand list is read again from the hashtable, so a category missing from
                    // it cannot get past this point.
                    alObjectBrand = mObjectTypeHashtable[checkId.toInt()]?.vehicleBrand!!
                    setObjectImageType(
                        checkName,
                        mObjectTypeHashtable[checkId.toInt()]?.imageUrl!!
                    )
                    binding.brandModelGroup.visibility =
                        if (mObjectId?.toInt() != DEFAULT_VEHICLE_CATEGORY_ID) View.VISIBLE else View.GONE

                }
                else if (singleDialogSelectionType == 2) {
                    mAddEditObjectItem.vehicleBrandId = checkId.toInt()
                    mAddEditObjectItem.vehicleBrand = checkName
                    mObjectBrandId = checkId
                    binding.rdTvObjectBrand.setValueText(checkName)
                    alObjectBrand.firstOrNull { it.spinnerId == checkId }?.vehicleModel?.let {
                        alObjectModel = it
                    }

                    //set vehicle default Model
                    var item: SpinnerItem? = null
                    if (alObjectModel.isEmpty()) null else alObjectModel[0]?.let {
                        item = it
                    }
                    item?.let {
                        mObjectModelId = it.spinnerId
                        mAddEditObjectItem.vehicleModelId = it.spinnerId.toInt()
                        mAddEditObjectItem.vehicleModel = it.spinnerText
                        binding.rdTvObjectModel.setValueText(it.spinnerText)
                    }
                } else if (singleDialogSelectionType == 3) {
                    mAddEditObjectItem.vehicleBrandModelId = checkId.toInt()
                    mObjectModelId = checkId
                    mAddEditObjectItem.vehicleModelId = checkId.toInt()
                    binding.rdTvObjectModel.setValueText(checkName)
                    mAddEditObjectItem.vehicleModel = checkName
                } else if (singleDialogSelectionType == 4) {
                    mAddEditObjectItem.fuelType = checkId
                    binding.rdTvFuelType.setValueText(checkName)
                    mAddEditObjectItem.fuelType = checkName
                }
            }
        })

        // Limits the input of every numeric field; addDecimalLimiter defines the exact format.
        binding.rdEtMileageDistance.valueEditText?.addDecimalLimiter()
        binding.rdEtMileageDuration.valueEditText?.addDecimalLimiter()
        binding.rdEtVehicleEmptyWeight.valueEditText?.addDecimalLimiter()
        binding.rdEtVehicleFullWeight.valueEditText?.addDecimalLimiter()
        binding.rdEtLoadCapacity.valueEditText?.addDecimalLimiter()
        binding.rdEtUnderWeightTolerance.valueEditText?.addDecimalLimiter()
        binding.rdEtOverWeightTolerance.valueEditText?.addDecimalLimiter()
        binding.rdEtLoadingUnLoadingTolerance.valueEditText?.addDecimalLimiter()
        binding.rdEtAxisX.valueEditText?.addDecimalLimiter()
        binding.rdEtAxisY.valueEditText?.addDecimalLimiter()
        binding.rdEtAxisZ.valueEditText?.addDecimalLimiter()

        // The listener keeps groupLoadConfig visibility and weightSensor in line with the box. The
        // saved flag is applied to the box after the listener is attached.
        binding.rdCbWeightSensor.setValueCheckBoxes(arrayListOf(getString(R.string.weight_sensor_label)))
        binding.rdCbWeightSensor.setOnValueCheckChangeListener { buttonView, isChecked ->
            binding.groupLoadConfig.visibility = if (isChecked) View.VISIBLE else View.GONE
            mAddEditObjectItem.weightSensor = isChecked
        }
        binding.rdCbWeightSensor.setCheckBoxStatus(0, mAddEditObjectItem.weightSensor)

        binding.rdCbGSensor.setValueCheckBoxes(arrayListOf(getString(R.string.gsensor_label)))
        binding.rdCbGSensor.setOnValueCheckChangeListener { buttonView, isChecked ->
            binding.groupGSensor.visibility = if (isChecked) View.VISIBLE else View.GONE
            mAddEditObjectItem.gSensor = isChecked
        }
        binding.rdCbGSensor.setCheckBoxStatus(0, mAddEditObjectItem.gSensor)

        binding.rdCbFuelConsumptionDistance.setValueCheckBoxes(
            arrayListOf(
                getString(
                    R.string.distance_base_fuel_consumption
                )
            )
        )
        // These two checkboxes only show or hide their input groups and write nothing into the
        // working copy.
        binding.rdCbFuelConsumptionDistance.setOnValueCheckChangeListener { buttonView, isChecked ->
            binding.groupDistanceBasedFuelConsumption.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        binding.rdCbFuelConsumptionDuration.setValueCheckBoxes(
            arrayListOf(
                getString(
                    R.string.distance_base_fuel_consumption
                )
            )
        )
        binding.rdCbFuelConsumptionDuration.setOnValueCheckChangeListener { buttonView, isChecked ->
            binding.groupDurationBasedFuelConsumption.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

    }

    /**
     * Fills and shows the shared selection dialog. defaultCheckId must not be null, because the !!
     * throws otherwise; every caller passes a stored id string.
     */
    private fun openSingleChoiceDialog(
        arrayList: ArrayList<SpinnerItem>,
        defaultCheckId: String?,
        title: String
    ) {
        mSingleChoiceDialog.setTitle(title)
        mSingleChoiceDialog.addData(arrayList, defaultCheckId!!)
        mSingleChoiceDialog.show()
    }

    /**
     * The picker returns its choice in calFrom. It is kept as the field's calendar, for later
     * ordering checks, and formatted into the working copy and the screen.
     */
    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        when (datePickerDialogSelectionType) {
            MANUFACTURE_DATE -> {
                calManufacture = calFrom
                val formatDate =
                    DateUtility.getFormatDate(helper.dateFormat, calManufacture.timeInMillis)
                mAddEditObjectItem.manufactureDate = formatDate
                binding.rdTvManufactureDate.setValueText(formatDate)
            }

            PURCHASE_DATE -> {
                calPurchase = calFrom
                val formatDate =
                    DateUtility.getFormatDate(helper.dateFormat, calPurchase.timeInMillis)
                mAddEditObjectItem.purchaseDate = formatDate
                binding.rdTvPurchaseDate.setValueText(formatDate)
            }

            else -> {
                calInstallation = calFrom
                val formatDate = DateUtility.getFormatDate(
                    "${helper.dateFormat} ${getTimeFormat()}",
                    calInstallation.timeInMillis
                )
                mAddEditObjectItem.installationDate = formatDate
                binding.rdTvInstallationDate.setValueText(formatDate)

            }

        }

        dateTimePickDialog.close()
    }

    /**
     * Only the save action stays visible on this screen; apply and add are hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_apply)?.isVisible = false
        menu.findItem(R.id.menu_add)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Home goes through the same back handling as the system button. Save returns true even when
     * validation fails, so the menu event is marked as handled either way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleBackPressEvent()
            R.id.menu_save -> {
                // checkDateValidation returns true when something is invalid, after it has already
                // shown a toast, so saving goes ahead only on false.
                if (!checkDateValidation()) {

                    // When no load capacity is stored, it is derived from the typed weights. For
                    // example, empty 1000 and full 3000 give 3000 − 1000 = 2000, which is written
                    // back to the form.
                    if (mAddEditObjectItem.loadCapacity == 0.0) {
                        mAddEditObjectItem.vehicleEmptyWeight =
                            binding.rdEtVehicleEmptyWeight.valueText?.toDouble() ?: 0.0
                        mAddEditObjectItem.vehicleFullWeight =
                            binding.rdEtVehicleFullWeight.valueText?.toDouble() ?: 0.0
                        mAddEditObjectItem.loadCapacity =
                            mAddEditObjectItem.vehicleFullWeight - mAddEditObjectItem.vehicleEmptyWeight
                        binding.rdEtLoadCapacity.setValueText(mAddEditObjectItem.loadCapacity.toString())
                    }

                    // This is the only place the edited copy replaces the view model's item.
                    mAddObjectViewModel.mAddEditObjectItem = mAddEditObjectItem
                    findNavController().navigateUp()
                }
                return true
            }
        }
        return false
    }

    /**
     * A visible date dialog takes the back press first. Otherwise the screen closes without
     * saving.
     */
    private fun handleBackPressEvent() {
        if (dateTimePickDialog.isDisplay) {
            dateTimePickDialog.dismiss()
        } else {
            findNavController().navigateUp()
        }

    }


    /**
     * Copies the working item into the form. Zero tolerances are replaced by defaults, so 0.0,
     * 0.0, 0.0 becomes 25.0, 10.0, 5.0 before the fields are filled.
     */
    private fun setData() {
        binding.rdEtPlateNumber.setValueText(mAddEditObjectItem.plateNumber)
        setObjectImageType(mAddEditObjectItem.objectType, mAddEditObjectItem.imageUrl)
        binding.rdTvObjectBrand.setValueText(mAddEditObjectItem.vehicleBrand)
        binding.rdTvObjectModel.setValueText(mAddEditObjectItem.vehicleModel)
        binding.rdTvManufactureDate.setValueText(mAddEditObjectItem.manufactureDate)
        binding.rdTvPurchaseDate.setValueText(mAddEditObjectItem.purchaseDate)
        binding.rdTvInstallationDate.setValueText(mAddEditObjectItem.installationDate)
        binding.rdEtMileageDistance.setValueText(mAddEditObjectItem.mileageBasedOnDistance.toString())
        binding.rdEtMileageDuration.setValueText(mAddEditObjectItem.mileageBasedOnDuration.toString())
        binding.rdEtRegistrationNumber.setValueText(mAddEditObjectItem.registrationNumber)
        binding.rdEtVINNumber.setValueText(mAddEditObjectItem.vinNo)
        binding.rdEtEngineNumber.setValueText(mAddEditObjectItem.engineNo)

        // set default loading/unloading tolerance values
        if (mAddEditObjectItem.underWeightTolerance == 0.0)
            mAddEditObjectItem.underWeightTolerance = 25.0
        if (mAddEditObjectItem.overWeightTolerance == 0.0)
            mAddEditObjectItem.overWeightTolerance = 10.0
        if (mAddEditObjectItem.loadingUnloadingTolerance == 0.0)
            mAddEditObjectItem.loadingUnloadingTolerance = 5.0

        // Numeric values are shown with Double.toString, so an unset weight appears as "0.0"
        // rather than an empty field.
        binding.rdEtVehicleEmptyWeight.setValueText(mAddEditObjectItem.vehicleEmptyWeight.toString())
        binding.rdEtVehicleFullWeight.setValueText(mAddEditObjectItem.vehicleFullWeight.toString())
        binding.rdEtLoadCapacity.setValueText(mAddEditObjectItem.loadCapacity.toString())
        binding.rdEtUnderWeightTolerance.setValueText(mAddEditObjectItem.underWeightTolerance.toString())
        binding.rdEtOverWeightTolerance.setValueText(mAddEditObjectItem.overWeightTolerance.toString())
        binding.rdEtLoadingUnLoadingTolerance.setValueText(mAddEditObjectItem.loadingUnloadingTolerance.toString())
        binding.rdEtAxisX.setValueText(mAddEditObjectItem.axisX.toString())
        binding.rdEtAxisY.setValueText(mAddEditObjectItem.axisY.toString())
        binding.rdEtAxisZ.setValueText(mAddEditObjectItem.axisZ.toString())

    }

    /**
     * Saves typed text into the working copy whenever the fragment pauses, including when it goes
     * to the background, so those values are kept in the copy.
     */
    override fun onPause() {
        mAddEditObjectItem.plateNumber = binding.rdEtPlateNumber.valueText ?: ""

        mAddEditObjectItem.registrationNumber = binding.rdEtRegistrationNumber.valueText ?: ""
        mAddEditObjectItem.vinNo = binding.rdEtVINNumber.valueText ?: ""
        mAddEditObjectItem.engineNo = binding.rdEtEngineNumber.valueText ?: ""
        mAddEditObjectItem.mileageBasedOnDistance =
            binding.rdEtMileageDistance.valueText?.let { if (it.isNullOrEmpty()) 0.0 else it.toDouble() }
                ?: 0.0
        mAddEditObjectItem.mileageBasedOnDuration =
            binding.rdEtMileageDuration.valueText?.let { if (it.isNullOrEmpty()) 0.0 else it.toDouble() }
                ?: 0.0
        mAddEditObjectItem.vehicleEmptyWeight =
            binding.rdEtVehicleEmptyWeight.valueText?.toDouble() ?: 0.0
        mAddEditObjectItem.vehicleFullWeight =
            binding.rdEtVehicleFullWeight.valueText?.toDouble() ?: 0.0
        mAddEditObjectItem.loadCapacity = binding.rdEtLoadCapacity.valueText?.toDouble() ?: 0.0
        mAddEditObjectItem.underWeightTolerance =
            binding.rdEtUnderWeightTolerance.valueText?.toDouble() ?: 0.0
        mAddEditObjectItem.overWeightTolerance =
            binding.rdEtOverWeightTolerance.valueText?.toDouble() ?: 0.0
        mAddEditObjectItem.loadingUnloadingTolerance =
            binding.rdEtLoadingUnLoadingTolerance.valueText?.toDouble() ?: 0.0

        // Axis values are kept as strings, with "0" when the field gives no text.
        mAddEditObjectItem.axisX = binding.rdEtAxisX.valueText ?: "0"
        mAddEditObjectItem.axisY = binding.rdEtAxisY.valueText ?: "0"
        mAddEditObjectItem.axisZ = binding.rdEtAxisZ.valueText ?: "0"
        super.onPause()
    }

    /**
     * Cancel in the date dialog only closes it; the field's calendar and text stay as they were.
     */
    override fun onCancelClick() {
        dateTimePickDialog.dismiss()
    }

    /**
     * Screen name that BaseFragment uses for analytics.
     */
    override fun getFirebaseScreenName(): String {
        return "object_profile"
    }

    override fun onDialogDismiss() {}

    /**
     * Returns true, after showing a toast, at the first failed rule. Date order must be
     * manufacture, then purchase, then installation, and the order is checked only between dates
     * that are filled in.
     */
    private fun checkDateValidation(): Boolean {
        if (binding.rdTvManufactureDate.getValueText()!!
                .isNotEmpty() && binding.rdTvPurchaseDate.valueText!!
                .isNotEmpty() && binding.rdTvInstallationDate.valueText!!.isNotEmpty()
        ) {
            // With all three dates present, each pair is compared in turn. For example, a purchase
            // before manufacture is reported before any installation check runs.
            if (calPurchase.before(calManufacture)) {
                makeToast(getString(R.string.add_object_purchase_date_validation_message))
                return true
            } else if (calInstallation.before(calManufacture)) {
                makeToast(getString(R.string.add_object_installation_date_validation_message_one))
                return true
            } else if (calInstallation.before(calPurchase)) {
                makeToast(getString(R.string.add_object_installation_date_validation_message_two))
                return true
            }
            return false
        }
        // The pairwise blocks cover the case where only two dates are set. Each block compares
        // just that pair and returns.
        if (binding.rdTvManufactureDate.valueText!!
                .isNotEmpty() && binding.rdTvPurchaseDate.valueText!!.isNotEmpty()
        ) {
            if (calPurchase.before(calManufacture)) {
                makeToast(getString(R.string.add_object_purchase_date_validation_message))
                return true
            }
            return false
        }
        if (binding.rdTvManufactureDate.valueText!!
                .isNotEmpty() && binding.rdTvInstallationDate.valueText!!.isNotEmpty()
        ) {
            if (calInstallation.before(calManufacture)) {
                makeToast(getString(R.string.add_object_installation_date_validation_message_one))
                return true
            }
            return false
        }
        if (binding.rdTvPurchaseDate.valueText!!
                .isNotEmpty() && binding.rdTvInstallationDate.valueText!!.isNotEmpty()
        ) {
            if (calInstallation.before(calPurchase)) {
                makeToast(getString(R.string.add_object_installation_date_validation_message_two))
                return true
            }
            return false
        }
        // When the brand/model group is visible, a brand and a model are both required; an id of 0
        // means nothing was selected.
        if (binding.brandModelGroup.visibility == View.VISIBLE && mAddEditObjectItem.vehicleBrandId == 0) {
            makeToast(getString(R.string.add_object_select_brand))
            return true
        }
        if (binding.brandModelGroup.visibility == View.VISIBLE && mAddEditObjectItem.vehicleModelId == 0) {
            makeToast(getString(R.string.add_object_select_model))
            return true
        }
        // With the weight sensor on, every load field must be filled, checked in the order empty
        // weight, full weight, capacity, then the three tolerances.
        if (mAddEditObjectItem.weightSensor && binding.rdEtVehicleEmptyWeight.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.vehicle_empty_weight_validation_message))
            return true
        }
        if (mAddEditObjectItem.weightSensor && binding.rdEtVehicleFullWeight.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.vehicle_full_weight_validation_message))
            return true
        }
        if (mAddEditObjectItem.weightSensor && binding.rdEtLoadCapacity.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.load_capacity_validation_message))
            return true
        }
        if (mAddEditObjectItem.weightSensor && binding.rdEtUnderWeightTolerance.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.under_weight_tolerance_validation_message))
            return true
        }
        if (mAddEditObjectItem.weightSensor && binding.rdEtOverWeightTolerance.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.over_weight_tolerance_validation_message))
            return true
        }
        if (mAddEditObjectItem.weightSensor && binding.rdEtLoadingUnLoadingTolerance.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.loading_unloading_tolerance_validation_message))
            return true
        }
        // Full weight may not be lower than empty weight. For example, full 1500 with empty 2000
        // stops the save with the full-weight message.
        if (mAddEditObjectItem.weightSensor && (binding.rdEtVehicleFullWeight.valueText.toString().toDouble() < binding.rdEtVehicleEmptyWeight.valueText.toString().toDouble())) {
            makeToast(getString(R.string.vehicle_full_weight_greater_validation_message))
            return true
        }
        return false
    }

    /**
     * Parses a stored date string into a Calendar using the user's date pattern, with the time
     * pattern added for the installation date. Empty text or a parse failure returns the current
     * date and time.
     */
    private fun getCalender(date: String, isInstallationDate: Boolean = false): Calendar {
        val sdf = SimpleDateFormat(helper.dateFormat, Locale.getDefault())
        val calendar = Calendar.getInstance()
        if (isInstallationDate) {
            try {
                val dateFormat = SimpleDateFormat(
                    "${helper.dateFormat} ${getTimeFormat()}",
                    Locale.getDefault()
                )
                if (date.isNotEmpty())
                    calendar.time = dateFormat.parse(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (date.isNotEmpty())
                    calendar.time = sdf.parse(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return calendar

    }

    /**
     * Date-type codes used by datePickerDialogSelectionType. The VEHICLE_* and FUEL_TYPE values
     * equal the literal codes 1–4 that init writes into singleDialogSelectionType.
     */
    companion object {
        private const val MANUFACTURE_DATE = 0
        private const val PURCHASE_DATE = 1
        private const val INSTALLATION_DATE = 2

        private const val VEHICLE_TYPE = 1
        private const val VEHICLE_BRAND = 2
        private const val VEHICLE_MODEL = 3
        private const val FUEL_TYPE = 4
        private const val DEFAULT_VEHICLE_CATEGORY_ID = 2129
        private const val DEFAULT_VEHICLE_TYPE = "Default"
    }

    /**
     * Time pattern added to the date pattern for installation dates. The "a" marker appears only
     * when the user's setting is "12", so formatting and parsing must both use this method.
     */
    private fun getTimeFormat(): String {
        return if (helper.userTimeFormate.equals("12", true)) "hh:mm:ss a" else "hh:mm:ss"
    }

    /**
     * Fetches the user's object categories on the IO scheduler and handles the result on the main
     * thread. The returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private fun getObjectList() {
        if (isInternetAvailable()) {
            showLoading()
            remote.getTrakzeeObjectList(helper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideLoading()
                    if (response.data.size > 0) {
                        response.data.map {
                            val objType = it
                            // Each category is stored under its type value so that the selection
                            // handler can find its brands and image.
                            mObjectTypeHashtable[it.type] = it

                            // When no category text is shown yet, the first item's category is
                            // displayed, which fills the text. Later items then update the image
                            // only if their category matches that text.
                            if (binding.rdTvObjectType.valueText.isNullOrEmpty()) {
                                setObjectImageType(
                                    objType.category,
                                    objType.imageUrl!!
                                )
                            } else {
                                if (objType.category == binding.rdTvObjectType.valueText) {
                                    setObjectImageType(
                                        objType.category,
                                        objType.imageUrl!!
                                    )
                                }
                            }

                            // Each category becomes a selection option whose id is its type value,
                            // so a picked id can be looked up in mObjectTypeHashtable.
                            alObject.add(
                                SpinnerItem(
                                    it.type.toInt().toString(),
                                    it.category,
                                    0,
                                    it.imageUrl ?: ""
                                )
                            )
                        }

                        //set vehicle category type
                        var item: ObjectItem? = null
                        // The default brand list comes from the first returned category, looked up
                        // in the hashtable by that item's id.
                        if (response.data.isEmpty()) null else response.data[0]?.let {
                            item = it
                        }
                        item?.let {

                            mObjectTypeHashtable[it.id]?.vehicleBrand?.let {
                                alObjectBrand = it
                            }
                        }

                    }
                }, { t ->
                    hideLoading()
                    // RxJava error callbacks receive a Throwable, so anything that is not already
                    // an Exception is wrapped before the toast helper gets it.
                    makeToastForServerException(Result.Error(t as? Exception ?: Exception(t)), requireActivity())
                })
        } else {
            // Without a connection no request is made, and the user is shown the settings dialog
            // instead.
            openSettingDialog()
        }
    }

    /**
     * Shows the category name with an icon on its left. A non-empty URL is loaded through Glide,
     * and otherwise a bundled icon is looked up by name.
     */
    private fun setObjectImageType(objectType: String, imageurl: String) {

        // The bundled icon key is the category name with spaces removed and lowercased. For
        // example, "Heavy Truck" is looked up as "heavytruck".
        var objectImg =
            ContextCompat.getDrawable(
                requireActivity(),
                ImageHelper.getInstance(requireActivity()).getObjectTypeImage(
                    objectType.replace(
                        " ",
                        ""
                    ).trim().lowercase(
                        Locale.getDefault()
                    )
                )
            )

        // The remote image is decoded at 50×50 and set once Glide delivers it, so the text appears
        // before the icon does.
        if (imageurl != "") {
            Glide.with(requireActivity())
                .load(imageurl)
                .into(object : CustomTarget<Drawable>(50, 50) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.rdTvObjectType.valueTextView?.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }

                    // Nothing is cleared when Glide releases the image; the last drawable stays on
                    // the view.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } else {
            binding.rdTvObjectType.valueTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                objectImg,
                null,
                null,
                null
            )
        }

        // Sets the category text. getObjectList compares its own category names against this text.
        binding.rdTvObjectType.setValueText(objectType)

        // The gap between the icon and the text comes from a dimension resource and is converted
        // to whole pixels.
        val spacingAmount =
            requireActivity().resources.getDimension(R.dimen.object_type_start_margin).toInt()
        binding.rdTvObjectType.valueTextView?.compoundDrawablePadding = spacingAmount
    }
}
