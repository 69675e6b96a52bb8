/*
 * Drives the object add/edit screen. onCreate wires the nav graph, the pickers and the LiveData
 * observers, then starts the server requests. The ownership lists load as a chain: admin,
 * reseller, sub reseller, then company and device models, then branch, then sub user. Each
 * observer picks an entry and requests the next list. Every edit goes into the view model's
 * mAddEditObjectItem. readForm copies the typed fields into it before leaving home and before
 * saving. saveObject then validates it and sends it as Gson JSON, and the save observer closes the
 * screen with RESULT_OK.
 */
package welratec.trakzee.reports.addobject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.welratec.report.detail.componentes.ReportDetailTextView
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityAddObjectDetailBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.viewmodel.AddObjectViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.SingleSelectionDialog

/**
 * Adds or edits an object (extra "vehicleId", 0 for a new one). The general form and the profile,
 * sensor and document tiles show while the graph's home destination is current; the profile and
 * sensor screens of the graph edit the shared [AddObjectViewModel] item and handle menu_save
 * themselves. Save on the form sends the whole item.
 */
class AddObjectDetail : BaseActivity<ActivityAddObjectDetailBinding>(ActivityAddObjectDetailBinding::inflate) {

    /**
     * Created lazily. The first access is the bound references in initPickers during onCreate,
     * after super.onCreate.
     */
    private val mViewModel by ViewModelLazy(
        AddObjectViewModel::class,
        AddObjectDetailViewModelStore(this),
        AddObjectDetailDefaultViewModelFactory(this),
        AddObjectDetailCreationExtras(null, this)
    )
    /**
     * Set in onCreate. The menu handler reads it, so it must be set before any menu item can be
     * chosen.
     */
    private lateinit var navController: NavController

    /**
     * A getter, not a stored value, because the detail observer replaces mAddEditObjectItem with
     * the server's object. A cached reference would keep editing the replaced instance.
     */
    private val item get() = mViewModel.mAddEditObjectItem

    /**
     * A getter, so the list is built from the current binding each time a destination change needs
     * it.
     */
    private val homeViews: List<View>
        get() = binding.run {
            listOf(
                nestedScrollView, panelObjectGeneral.root, viewProfile, viewProfileBG, ivProfile, tvProfile,
                viewSensors, viewSensorsBG, ivSensors, tvSensors, viewDocument, viewDocumentBG, ivDocument, tvDocument
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.`object`))

        // The device activation group, its tile and the clear-token button are hidden on this
        // screen whatever the user level.
        binding.groupDeviceActivation.visibility = View.GONE
        binding.btnClearToken.visibility = View.GONE
        listOf(binding.viewDeviceActivation, binding.viewDeviceActivationBG, binding.ivDeviceActivation, binding.tvDeviceActivation)
            .forEach { it.visibility = View.GONE }

        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        // Also fires for the start destination, so the home views and form values are set once the
        // graph starts. The menu is rebuilt on every change.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isHome = destination.id == R.id.addObjectHomeFragment
            homeViews.forEach { it.isVisible = isHome }
            // Coming back home redraws the form from item. Values edited on the profile or sensor
            // screens, or loaded while away, then show.
            if (isHome) setFormData()
            invalidateOptionsMenu()
        }

        binding.viewProfile.setOnClickListener {
            navigateFromHome(AddObjectHomeFragmentDirections.actionAddObjectHomeFragmentToObjectProfileFragment())
        }
        binding.viewSensors.setOnClickListener {
            // Sensor ports belong to a device model, so the sensor screen opens only once
            // deviceModelId is not 0.
            if (item.deviceModelId == 0) makeToast(getString(R.string.please_select_device_type))
            else navigateFromHome(AddObjectHomeFragmentDirections.actionAddObjectHomeFragmentToObjectSensorFragment())
        }
        binding.viewDocument.setOnClickListener {
            startActivity(Intent(this, ObjectDocumentDialogActivity::class.java))
        }

        // Must run before loadHierarchy, here or from the detail observer, because that picks the
        // first list to fetch by which selectors are still visible.
        hideByUserLevel()
        initPickers()
        observeData()

        // Only on a fresh start. After recreation the requests and the attachment reset are
        // skipped, and the data held by the view model is reused.
        if (savedInstanceState == null) {
            // Attachments start empty for each opened screen. For an existing object the detail
            // observer fills them from the loaded documents.
            Constants.attachmentItems = ArrayList()
            mViewModel.mVehicleId = intent.getIntExtra("vehicleId", 0)
            mViewModel.getDeviceTimezone()
            mViewModel.getUnitData()
            mViewModel.getObjectDocumentType()
            // An existing object is loaded first, and the chain starts only once its ids are in
            // item. The chain then keeps the object's selections instead of taking each list's
            // first entry.
            if (mViewModel.mVehicleId > 0) {
                showLoading()
                mViewModel.getObjectDetailData(mViewModel.mVehicleId)
            } else loadHierarchy()
        }
    }

    private fun navigateFromHome(directions: NavDirections) {
        // Navigates only from home, where these actions exist, so a repeated tap after leaving
        // does nothing. readForm saves the typed fields first, because setFormData overwrites them
        // from item on return.
        if (navController.currentDestination?.id == R.id.addObjectHomeFragment) {
            readForm()
            navController.navigate(directions)
        }
    }

    // Selectors above the user's own level do not apply, as on the other master screens.
    private fun hideByUserLevel() {
        val general = binding.panelObjectGeneral
        // Levels not listed here keep all four selectors visible.
        when (helper.userLevelId) {
            2 -> general.rdTvAdmin.visibility = View.GONE
            3, 5 -> listOf(general.rdTvAdmin, general.rdTvReseller, general.rdTvSubReseller).forEach { it.visibility = View.GONE }
            4 -> listOf(general.rdTvAdmin, general.rdTvReseller, general.rdTvSubReseller, general.rdTvCompany)
                .forEach { it.visibility = View.GONE }
        }
        // These three fields are hidden at every level.
        general.rdTvServerIp.visibility = View.GONE
        general.rdTvInventoryImeiNumber.visibility = View.GONE
        general.ivQrCode.visibility = View.GONE
    }

    /**
     * Starts the chain at the highest visible selector. With admin hidden but reseller shown, as
     * at level 2, resellers are fetched for item.adminId. With both hidden, the company and model
     * lists are fetched straight from the item's reseller and sub reseller ids.
     */
    private fun loadHierarchy() {
        val general = binding.panelObjectGeneral
        when {
            general.rdTvAdmin.isVisible -> mViewModel.getAdminData()
            general.rdTvReseller.isVisible -> mViewModel.getResellerData(item.adminId.toString())
            else -> loadCompanyAndModels()
        }
    }

    /**
     * The company and device model lists both depend on reseller and sub reseller, so they are
     * requested together.
     */
    private fun loadCompanyAndModels() {
        mViewModel.getCompanyData(item.resellerId.toString(), item.subResellerId.toString())
        mViewModel.getGPSDeviceModelData(item.resellerId.toString(), item.subResellerId.toString())
    }

    /**
     * A user's pick writes the item and requests the next list down. That list's observer then
     * keeps an existing id only if it is still listed, otherwise it takes the first entry.
     */
    private fun initPickers() {
        val general = binding.panelObjectGeneral
        bindPicker(general.rdTvAdmin, R.string.admin, mViewModel::getAdminList, { item.adminId.toString() }) { id, name ->
            item.adminId = id.toInt(); item.adminName = name
            mViewModel.getResellerData(id)
        }
        bindPicker(general.rdTvReseller, R.string.reseller, mViewModel::getResellerList, { item.resellerId.toString() }) { id, name ->
            item.resellerId = id.toInt(); item.resellerName = name
            mViewModel.getSubResellerData(item.adminId.toString(), id)
        }
        bindPicker(general.rdTvSubReseller, R.string.reseller, mViewModel::getSubResellerList, { item.subResellerId.toString() }) { id, name ->
            item.subResellerId = id.toInt(); item.subResellerName = name
            loadCompanyAndModels()
        }
        bindPicker(general.rdTvCompany, R.string.company, mViewModel::getCompanyList, { item.companyId.toString() }) { id, name ->
            item.companyId = id.toInt(); item.companyName = name
            // Branch is reset to 0, so the branch observer takes the first branch of the new
            // company instead of keeping an id from the old one.
            item.branchId = 0
            mViewModel.getBranchData(id)
        }
        bindPicker(general.rdTvBranch, R.string.branch, mViewModel::getBranchList, { item.branchId.toString() }) { id, name ->
            item.branchId = id.toInt(); item.branchName = name
            mViewModel.getSubUser(item.companyId.toString(), id)
        }
        // The sub account id is a nullable String, and null is matched as an empty id.
        bindPicker(general.rdTvSubAccount, R.string.user, mViewModel::getSubUserList, { item.subAccountId ?: "" }) { id, _ ->
            item.subAccountId = id
        }
        // The dialog returns only id and name, so the full entry (camera flag, channel count) is
        // looked up again. An id no longer in the list ignores the pick.
        bindPicker(general.rdTvDeviceType, R.string.device_type, mViewModel::getGPSDeviceModeList, { item.deviceModelId.toString() }) { id, name ->
            val model = mViewModel.getGPSDeviceModeList().firstOrNull { it.spinnerId == id } ?: return@bindPicker
            selectDeviceModel(model)
            item.deviceModel = name
        }
        bindPicker(general.rdTvDeviceTimezone, R.string.master_time_zone, mViewModel::getDeviceTimezoneList, { item.timezoneValue }) { id, name ->
            item.timezoneValue = id; item.timezoneName = name
        }
        bindPicker(general.rdTvDistanceCounter, R.string.distance, mViewModel::getDistanceCounterList, { item.distanceCounterValue }) { id, name ->
            item.distanceCounterValue = id; item.distanceCounterName = name
        }
        bindPicker(general.rdTvUnitOfDistance, R.string.distance, mViewModel::getDistanceUnitList, { item.unitOfDistanceValue }) { id, name ->
            item.unitOfDistanceValue = id; item.unitOfDistanceName = name
        }
        bindPicker(general.rdTvSpeedDetection, R.string.speed, mViewModel::getSpeedDetectionList, { item.speedDetectionValue }) { id, name ->
            item.speedDetectionValue = id; item.speedDetectionName = name
        }
        // The ADAS and DMS choices are built from the item's channel count, so they follow the
        // chosen device model.
        bindPicker(general.rdTvAdas, R.string.adas, { mViewModel.getNumberList(item.noOfChannels) }, { item.adas.toString() }) { id, _ ->
            item.adas = id.toInt()
        }
        bindPicker(general.rdTvDms, R.string.dms, { mViewModel.getNumberList(item.noOfChannels) }, { item.dms.toString() }) { id, _ ->
            item.dms = id.toInt()
        }
    }

    /**
     * list and selectedId are lambdas, so they are read when the value is tapped, with the loaded
     * list and the item's current id. An empty list opens no dialog. The text is set before
     * onPick, so onPick, as for the device model, can overwrite it.
     */
    private fun bindPicker(
        view: ReportDetailTextView, title: Int, list: () -> ArrayList<SpinnerItem>, selectedId: () -> String,
        onPick: (String, String) -> Unit
    ) {
        view.setOnValueTextViewClick {
            val items = list()
            if (items.isEmpty()) return@setOnValueTextViewClick
            SingleSelectionDialog(this, R.style.FullScreenDialogFilter).apply {
                setTitle(getString(title))
                setClickIntegration { id, name ->
                    view.setValueText(name)
                    onPick(id, name)
                }
                addData(items, selectedId())
                show()
            }
        }
    }

    /**
     * Called from the picker and from the device model observer. In the observer the id already
     * matches the item, so the object's saved sensors are kept. The model's port specification is
     * requested again in both cases.
     */
    private fun selectDeviceModel(model: SpinnerItem) {
        if (item.deviceModelId.toString() != model.spinnerId) {
            // Ports belong to a device model, so sensors set for another model are dropped.
            item.alPortSpecification = arrayListOf()
            mViewModel.alPortSpecificationData = ArrayList()
        }
        item.deviceModelId = model.spinnerId.toInt()
        item.deviceModel = model.spinnerText
        item.isDeviceTypeCamera = model.isDeviceTypeCamera
        item.noOfChannels = model.noOfChannels
        binding.panelObjectGeneral.rdTvDeviceType.setValueText(model.spinnerText)
        showCameraFields()
        mViewModel.getPortSpecification(model.spinnerId)
    }

    /**
     * The channel count, ADAS and DMS show only for camera models. The channel text is set either
     * way.
     */
    private fun showCameraFields() {
        binding.panelObjectGeneral.apply {
            rdTvNoOfChannels.isVisible = item.isDeviceTypeCamera
            rdTvAdas.isVisible = item.isDeviceTypeCamera
            rdTvDms.isVisible = item.isDeviceTypeCamera
            rdTvNoOfChannels.setValueText(item.noOfChannels.toString())
        }
    }

    /**
     * Keeps the chosen entry of a list when it is in it, otherwise takes the first; the choice is
     * shown and handed on so the next list of the chain loads.
     */
    private fun <T> observeList(
        data: LiveData<Result<T>>, list: () -> ArrayList<SpinnerItem>, view: ReportDetailTextView?,
        selectedId: () -> String, onSelect: (SpinnerItem?) -> Unit
    ) {
        // Every answer hides the loader. On an error, onSelect gets null, and each observer then
        // sets its id to 0 or empty.
        data.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    val items = list()
                    // For example, with branchId 0 and branches 12 and 15, nothing matches "0", so
                    // 12 is chosen. With branchId 15 it stays 15. An empty list gives null.
                    val selected = items.firstOrNull { it.spinnerId == selectedId() } ?: items.firstOrNull()
                    selected?.let { view?.setValueText(it.spinnerText) }
                    onSelect(selected)
                }
                is Result.Error -> {
                    makeToastForServerException(result, this)
                    onSelect(null)
                }
                else -> {}
            }
        }
    }

    private fun observeData() {
        val general = binding.panelObjectGeneral
        // A null pick sets adminId to 0 and still fetches resellers for "0".
        observeList(mViewModel.mAdminData, mViewModel::getAdminList, general.rdTvAdmin, { item.adminId.toString() }) {
            item.adminId = it?.spinnerId?.toInt() ?: 0
            item.adminName = it?.spinnerText ?: ""
            mViewModel.getResellerData(item.adminId.toString())
        }
        observeList(mViewModel.mResellerData, mViewModel::getResellerList, general.rdTvReseller, { item.resellerId.toString() }) {
            item.resellerId = it?.spinnerId?.toInt() ?: 0
            item.resellerName = it?.spinnerText ?: ""
            mViewModel.getSubResellerData(item.adminId.toString(), item.resellerId.toString())
        }
        observeList(mViewModel.mSubResellerData, mViewModel::getSubResellerList, general.rdTvSubReseller, { item.subResellerId.toString() }) {
            item.subResellerId = it?.spinnerId?.toInt() ?: 0
            item.subResellerName = it?.spinnerText ?: ""
            loadCompanyAndModels()
        }
        observeList(mViewModel.mCompanyData, mViewModel::getCompanyList, general.rdTvCompany, { item.companyId.toString() }) {
            item.companyId = it?.spinnerId?.toInt() ?: 0
            item.companyName = it?.spinnerText ?: ""
            // A company id of 0 (empty list or error) ends the chain here, and branch and sub user
            // are not reloaded.
            if (item.companyId != 0) mViewModel.getBranchData(item.companyId.toString())
        }
        observeList(mViewModel.mBranchData, mViewModel::getBranchList, general.rdTvBranch, { item.branchId.toString() }) {
            item.branchId = it?.spinnerId?.toInt() ?: 0
            item.branchName = it?.spinnerText ?: ""
            if (item.branchId != 0) mViewModel.getSubUser(item.companyId.toString(), item.branchId.toString())
        }
        observeList(mViewModel.mSubUserData, mViewModel::getSubUserList, null, { item.subAccountId ?: "" }) { selected ->
            // A sub account is optional: only an account the object already has is shown.
            val own = mViewModel.getSubUserList().firstOrNull { it.spinnerId == item.subAccountId }
            general.rdTvSubAccount.setValueText(own?.spinnerText ?: "")
            // The id is cleared when the request failed or the item's account is not in the new
            // list, which leaves the object with no sub account.
            if (selected == null || own == null) item.subAccountId = ""
        }
        observeList(mViewModel.mGPSDeviceModelData, mViewModel::getGPSDeviceModeList, null, { item.deviceModelId.toString() }) {
            // Only the object's own model is selected; a new object waits for the user's choice.
            mViewModel.getGPSDeviceModeList().firstOrNull { it.spinnerId == item.deviceModelId.toString() }
                ?.let { model -> selectDeviceModel(model) }
        }
        // For a new object, whose timezoneValue matches nothing, the first zone of the list is
        // taken.
        observeList(mViewModel.mDeviceTimezoneData, mViewModel::getDeviceTimezoneList, general.rdTvDeviceTimezone, { item.timezoneValue }) {
            item.timezoneValue = it?.spinnerId ?: ""
            item.timezoneName = it?.spinnerText ?: ""
        }
        // The three unit lists come from one answer and are chosen together. As in observeList, an
        // id that is not listed falls back to the first entry, and an empty list leaves the item
        // unchanged. Non-success results are ignored and do not hide the loader.
        mViewModel.mUnitData.observe(this) { result ->
            if (result !is Result.Success) return@observe
            fun pick(list: ArrayList<SpinnerItem>, id: String, view: ReportDetailTextView) =
                (list.firstOrNull { it.spinnerId == id } ?: list.firstOrNull())?.also { view.setValueText(it.spinnerText) }
            pick(mViewModel.getDistanceCounterList(), item.distanceCounterValue, general.rdTvDistanceCounter)?.let {
                item.distanceCounterValue = it.spinnerId; item.distanceCounterName = it.spinnerText
            }
            pick(mViewModel.getDistanceUnitList(), item.unitOfDistanceValue, general.rdTvUnitOfDistance)?.let {
                item.unitOfDistanceValue = it.spinnerId; item.unitOfDistanceName = it.spinnerText
            }
            pick(mViewModel.getSpeedDetectionList(), item.speedDetectionValue, general.rdTvSpeedDetection)?.let {
                item.speedDetectionValue = it.spinnerId; item.speedDetectionName = it.spinnerText
            }
        }
        // Only a successful answer updates the helper's document types. Errors are dropped
        // silently.
        mViewModel.mObjectDocumentType.observe(this) { result ->
            if (result is Result.Success) helper.setDocumentTypes(result.data)
        }
        // Only a successful answer replaces alPortSpecificationData. selectDeviceModel empties it
        // when the model changes.
        mViewModel.mPortSpecificationData.observe(this) { result ->
            if (result is Result.Success) mViewModel.alPortSpecificationData = result.data
        }
        mViewModel.mObjectDetailData.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    // Attachments are filled from the server only while the item does not yet
                    // carry this vehicle id, as on the first load. A later delivery keeps the
                    // attachments already in Constants.
                    if (item.vehicleId != mViewModel.mVehicleId) Constants.attachmentItems = ArrayList(result.data.documents)
                    mViewModel.mAddEditObjectItem = result.data
                    setToolbarTitle(result.data.name)
                    setFormData()
                    // The chain starts only now, with the loaded ids as the selections to keep.
                    loadHierarchy()
                }
                is Result.Error -> makeToastForServerException(result, this)
                else -> {}
            }
        }
        // Success closes the screen with RESULT_OK, which makes the overview list reload.
        mViewModel.mAddEditObjectData.observe(this) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is Result.Error -> showSaveError(result.message)
                else -> {}
            }
        }
    }

    /** The server answers a refused save with a code in its message, as for self registration. */
    private fun showSaveError(message: String) {
        // Messages that are not among these codes are shown as they are.
        when (message) {
            "1" -> serverErrorToast()
            "2" -> makeToast(getString(R.string.add_object_duplicate_imei))
            "3" -> makeToast(getString(R.string.add_object_duplicate_sim))
            "4" -> makeToast(getString(R.string.object_not_found_in_stystem))
            "6" -> makeToast(getString(R.string.duplicate_name))
            "7" -> makeToast(getString(R.string.duplicate_plat_number))
            else -> makeToast(message)
        }
    }

    /**
     * Fills every form view from item, the inverse of the picker callbacks and readForm.
     */
    private fun setFormData() {
        binding.panelObjectGeneral.apply {
            rdTvAdmin.setValueText(item.adminName)
            rdTvReseller.setValueText(item.resellerName)
            rdTvSubReseller.setValueText(item.subResellerName)
            rdTvCompany.setValueText(item.companyName)
            rdTvBranch.setValueText(item.branchName)
            rdTvDeviceType.setValueText(item.deviceModel)
            rdTvDeviceTimezone.setValueText(item.timezoneName)
            rdTvDistanceCounter.setValueText(item.distanceCounterName)
            rdTvUnitOfDistance.setValueText(item.unitOfDistanceName)
            rdTvSpeedDetection.setValueText(item.speedDetectionName)
            rdTvAdas.setValueText(item.adas.toString())
            rdTvDms.setValueText(item.dms.toString())
            rdEtName.setValueText(item.name)
            // An IMEI of 0 is shown blank, so a new object's field is empty rather than "0".
            rdEtImeiNumber.setValueText(if (item.imeiNumber == 0L) "" else item.imeiNumber.toString())
            rdEtSimNumber.setValueText(item.simNumber)
            rdEtSecondarySimNumber.setValueText(item.secondarySimNumber)
            rdEtOdometer.setValueText(item.gpsOdometer.toString())
            rdEtLbsRadius.setValueText(item.lbsDetectionRadius.toString())
            rdEtDeviceId.setValueText(item.deviceId)
            rdEtRecorderId.setValueText(item.recorderId)
        }
        showCameraFields()
    }

    /**
     * Reads only the typed fields, because picker values reach item when they are chosen. Text
     * that does not parse becomes 0; for example, an odometer of "12,5" is read as 0.0.
     */
    private fun readForm() {
        binding.panelObjectGeneral.apply {
            item.name = rdEtName.getValueText()?.trim() ?: ""
            item.imeiNumber = rdEtImeiNumber.getValueText()?.trim()?.toLongOrNull() ?: 0L
            item.simNumber = rdEtSimNumber.getValueText()?.trim() ?: ""
            item.secondarySimNumber = rdEtSecondarySimNumber.getValueText()?.trim() ?: ""
            item.gpsOdometer = rdEtOdometer.getValueText()?.trim()?.toDoubleOrNull() ?: 0.0
            item.lbsDetectionRadius = rdEtLbsRadius.getValueText()?.trim()?.toIntOrNull() ?: 0
            item.deviceId = rdEtDeviceId.getValueText()?.trim() ?: ""
            item.recorderId = rdEtRecorderId.getValueText()?.trim() ?: ""
        }
    }

    /**
     * Checks run in this order, and only the first failure is shown. Admin and reseller are
     * required only while visible. Sub reseller, sub account and IMEI are not checked.
     */
    private fun isValid(): Boolean {
        val general = binding.panelObjectGeneral
        val message = when {
            general.rdTvAdmin.isVisible && item.adminId == 0 -> R.string.add_object_admin_validation
            general.rdTvReseller.isVisible && item.resellerId == 0 -> R.string.add_object_reseller_validation
            item.companyId == 0 -> R.string.add_object_company_validation
            item.branchId == 0 -> R.string.add_object_branch_validation
            item.name.isEmpty() -> R.string.add_object_name_validation
            item.deviceModelId == 0 -> R.string.please_select_device_type
            else -> return true
        }
        makeToast(getString(message))
        return false
    }

    private fun saveObject() {
        // The form is read before validation, because the name check uses item.name.
        readForm()
        if (!isValid()) return
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        // mVehicleId is 0 for a new object, and that tells the save call to add rather than edit.
        item.vehicleId = mViewModel.mVehicleId
        // The request carries a copy of the shared attachment list taken at this moment.
        item.documents = ArrayList(Constants.attachmentItems)
        showLoading()
        mViewModel.addEditObjectData(Gson().toJson(item))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_data, menu)
        return true
    }

    /** Off the home destination the graph's screens handle the menu, so nothing is taken here. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (navController.currentDestination?.id != R.id.addObjectHomeFragment) return false
        if (item.itemId == R.id.menu_save) {
            saveObject()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
