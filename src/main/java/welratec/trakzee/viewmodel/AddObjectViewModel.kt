/*
 * Holds the state behind a screen that adds or edits a tracked object, and loads the lookup data
 * that screen needs. Each fetch method starts a coroutine in viewModelScope, calls the remote API
 * and publishes a Result, either success or error, into its own MutableLiveData. Matching getters
 * read those values synchronously and turn a successful payload into a list of SpinnerItem, so a
 * getter called before its fetch has delivered returns an empty list. The ownership lookups form a
 * chain: admins, resellers, sub-resellers, companies, branches and sub-users, with each call
 * taking ids picked at the level above. Plain fields such as the edited object, the port
 * specifications and the current fuel calibration are shared state that the screen reads and
 * writes between these calls.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.AddEditObjectItem
import welratec.trakzee.models.AdminItem
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.DeviceTimezoneItem
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.models.FuelCalibration
import welratec.trakzee.models.FuelConsumptionFuelTypeItem
import welratec.trakzee.models.FuelSensorDropDownItem
import welratec.trakzee.models.InventoryIMEIData
import welratec.trakzee.models.PortSpecification
import welratec.trakzee.models.PortSpecificationItem
import welratec.trakzee.models.ResellerItem
import welratec.trakzee.models.SignUpItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.StatusOfGPSModel
import welratec.trakzee.models.SubAccountModel
import welratec.trakzee.models.SubResellerItem
import welratec.trakzee.models.UnitItem

/**
 * Extends BaseViewModel, which supplies the remote API client, the preference store (userId,
 * appLanguage, isHelpVideo) and getJsonProperty, all used by the fetch methods below.
 */
class AddObjectViewModel : BaseViewModel() {
    /**
     * Defaults to zero; getObjectDetailData takes its vehicle id as a parameter rather than from
     * this field.
     */
    var mVehicleId: Int = 0
    /**
     * Filled at construction by the init block, but only when the help-video preference is on.
     */
    val mHelpVideoData = MutableLiveData<Result<JsonObject>>()
    /**
     * Like the other Result holders, this is null until the first fetch completes and afterwards
     * keeps the latest Success or Error.
     */
    var mDeviceTimezoneData =
        MutableLiveData<Result<ArrayList<DeviceTimezoneItem>>>()
    /**
     * One UnitItem payload feeds three getters: distance counter, distance unit and speed
     * detection.
     */
    var mUnitData = MutableLiveData<Result<UnitItem>>()
    var mAdminData = MutableLiveData<Result<ArrayList<AdminItem>>>()
    var mResellerData = MutableLiveData<Result<ArrayList<ResellerItem>>>()
    var mSubResellerData =
        MutableLiveData<Result<ArrayList<SubResellerItem>>>()
    /**
     * Holds a single object whose imeiNumber list feeds getSubResellerIMEIDeviceList.
     */
    var mSubResellerIMEIDeviceData =
        MutableLiveData<Result<InventoryIMEIData>>()
    var mCompanyData =
        MutableLiveData<Result<ArrayList<CompanyDataItem>>>()
    var mBranchData = MutableLiveData<Result<ArrayList<BranchItem>>>()
    var mSubUserData = MutableLiveData<Result<ArrayList<SubAccountModel>>>()
    var mGPSDeviceModelData =
        MutableLiveData<Result<ArrayList<DeviceTypeItem>>>()
    var mMobiGPSImeiNumberData = MutableLiveData<Result<JsonObject>>()
    var mPortSpecificationData =
        MutableLiveData<Result<ArrayList<PortSpecificationItem>>>()
    var mObjectDocumentType = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    /**
     * On success the item carries the IMEI that was queried, because
     * checkInventoryIMEIAvailabilityData writes it into the response.
     */
    var mInventoryIMEIAvailabilityData = MutableLiveData<Result<SignUpItem>>()
    var mStatusOfGPSModelCommand = MutableLiveData<Result<StatusOfGPSModel>>()
    var mObjectDetailData = MutableLiveData<Result<AddEditObjectItem>>()
    var mAddEditObjectData = MutableLiveData<Result<JsonObject>>()
    /**
     * One payload feeds six getters: sensor output unit, sensor brand, sensor model by brand,
     * sensor type, load unit and EuroSens mode.
     */
    var mFuelSensorDropDownData =
        MutableLiveData<Result<FuelSensorDropDownItem>>()
    /**
     * Holds a result only briefly, because validateFuelFormula sets it back to null right after
     * publishing.
     */
    var mValidateFuelFormula = MutableLiveData<Result<JsonObject>>()
    /**
     * Unlike the other holders, this one is written with postValue, so its value changes only
     * after a dispatch to the main thread.
     */
    val mFuelConsumptionFuelType =
        MutableLiveData<Result<ArrayList<FuelConsumptionFuelTypeItem>>>()
    /**
     * Starts as an empty AddEditObjectItem; none of the methods here assign or read it.
     */
    var mAddEditObjectItem = AddEditObjectItem()
    /**
     * getPortSpecification does not fill this list; getAnalogPortTypeData reads it, so it has to
     * be assigned before that getter can return anything.
     */
    var alPortSpecificationData = ArrayList<PortSpecificationItem>()
    var alGPSDeviceModel = ArrayList<DeviceTypeItem>()
    var mCurrentPortSpecification = PortSpecification()
    /**
     * Stays null until the screen assigns a calibration; nothing in this class sets it.
     */
    var mCurrentFuelCalibration: FuelCalibration? = null
    var mClearToken = MutableLiveData<Result<JsonObject>>()
    /**
     * Because this is a HashSet, adding the same connected-type Int twice keeps only one entry.
     */
    var hsHumidityDuplicateConnectedType = HashSet<Int>()

    /**
     * Runs once per ViewModel instance, so the help video is requested at most once for the
     * screen's lifetime and only when the preference flag is set.
     */
    init {
        if (preference.isHelpVideo) {
            getHelpVideoData()
        }
    }

    /**
     * Maps each timezone to an id/name pair. Any state other than Success, including null before
     * the first fetch or an Error, yields an empty list.
     */
    fun getDeviceTimezoneList(): ArrayList<SpinnerItem> {
        val result = mDeviceTimezoneData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.deviceTimezoneId, it.deviceTimezoneName)
                } as ArrayList<SpinnerItem>

            }
            else -> ArrayList()
        }
    }

    /**
     * This getter and the two that follow read the same mUnitData payload, and each picks a
     * different entity list from it.
     */
    fun getDistanceCounterList(): ArrayList<SpinnerItem> {
        val result = mUnitData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.distanceCounterEntity

                list.map {
                    SpinnerItem(it.value, it.name)
                } as ArrayList<SpinnerItem>

            }
            else -> ArrayList()
        }
    }

    fun getDistanceUnitList(): ArrayList<SpinnerItem> {
        val result = mUnitData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.unitOfDistanceEntity

                list.map {
                    SpinnerItem(it.value, it.name)
                } as ArrayList<SpinnerItem>

            }
            else -> ArrayList()
        }
    }

    fun getSpeedDetectionList(): ArrayList<SpinnerItem> {
        val result = mUnitData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.speedDetectionEntity

                list.map {
                    SpinnerItem(it.value, it.name)
                } as ArrayList<SpinnerItem>

            }
            else -> ArrayList()
        }
    }

    /**
     * The admin list starts the ownership chain; the adminId of the chosen item is what
     * getResellerData needs.
     */
    fun getAdminList(): ArrayList<SpinnerItem> {
        val result = mAdminData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.adminId, it.adminName)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getResellerList(): ArrayList<SpinnerItem> {
        val result = mResellerData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.resellerId, it.resellerName)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getSubResellerList(): ArrayList<SpinnerItem> {
        val result = mSubResellerData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.subResellerId, it.subResellerName)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * The SIM number becomes the item id and the IMEI number becomes its label.
     */
    fun getSubResellerIMEIDeviceList(): ArrayList<SpinnerItem> {
        val result = mSubResellerIMEIDeviceData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.imeiNumber
                list.map {
                    SpinnerItem(it.simNumber, it.imeiNumber)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getCompanyList(): ArrayList<SpinnerItem> {
        val result = mCompanyData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.companyId, it.companyName)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getBranchList(): ArrayList<SpinnerItem> {
        val result = mBranchData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.branchId, it.branchName)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * The numeric value is turned into a String to serve as the spinner id.
     */
    fun getSubUserList(): ArrayList<SpinnerItem> {
        val result = mSubUserData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.value.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * Copies the alphanumeric flag, the camera flag and the channel count onto each spinner item,
     * so the selected item carries these model traits along with its id and name.
     */
    fun getGPSDeviceModeList(): ArrayList<SpinnerItem> {
        val result = mGPSDeviceModelData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.deviceModelId.toString(), it.deviceModel).apply {
                        isAlphanumeric = it.isAlphanumeric
                        isDeviceTypeCamera = it.isDeviceTypeCamera
                        noOfChannels = it.noOfChannels
                    }
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getSensorOutputUnitData(): ArrayList<SpinnerItem> {
        val result = mFuelSensorDropDownData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.sensorOutputUnit

                list.map {
                    SpinnerItem(it.id.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getSensorBrandData(): ArrayList<SpinnerItem> {
        val result = mFuelSensorDropDownData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.sensorBrand

                list.map {
                    SpinnerItem(it.id.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * Looks up the brand by id inside the dropdown payload and lists its models. For example, if
     * brand 7 is not in sensorBrand, the early return gives an empty list, which is also the
     * result when the payload is not a Success.
     */
    fun getSensorModelData(sensorBrandId: Int): ArrayList<SpinnerItem> {
        val result = mFuelSensorDropDownData.value

        return when (result) {
            is Result.Success -> {
                val findData = result.data.sensorBrand.find {
                    it.id == sensorBrandId
                } ?: return ArrayList()

                val list = findData.sensorModel

                list.map {
                    SpinnerItem(it.id.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getSensorTypeData(): ArrayList<SpinnerItem> {
        val result = mFuelSensorDropDownData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.sensorType

                list.map {
                    SpinnerItem(it.id.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * Reads the plain alPortSpecificationData list, not a LiveData. The match against "Analog" is
     * exact and case-sensitive, so a category spelled "analog" is left out, and an empty list
     * gives an empty result.
     */
    fun getAnalogPortTypeData(): ArrayList<SpinnerItem> {

        return alPortSpecificationData.filter {

            it.propertyCategory == "Analog"
        }.map {
            SpinnerItem(it.modelPortSpecificationId, it.propertyName)
        } as ArrayList<SpinnerItem>
    }

    fun getLoadUnitData(): ArrayList<SpinnerItem> {
        val result = mFuelSensorDropDownData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.loadSensorUnit

                list.map {
                    SpinnerItem(it.id.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    fun getEuroSensModeData(): ArrayList<SpinnerItem> {
        val result = mFuelSensorDropDownData.value

        return when (result) {
            is Result.Success -> {
                val list = result.data.euroSenseMode

                list.map {
                    SpinnerItem(it.id.toString(), it.name)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * Sends the user id, the default project constant, a fixed numeric id and the app language.
     * Any exception is printed and published as Result.Error instead of propagating.
     */
    fun getHelpVideoData() {

        viewModelScope.launch {
            try {
                mHelpVideoData.value = remote.getHelpVideoDetail(
                    preference.userId,
                    Constants.PROJECT_DEFAULT,
                    "2249".toInt(),
                    preference.appLanguage
                ).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mHelpVideoData.value = Result.Error(e)
            }
        }
    }

    /**
     * Like every fetch here, this runs in viewModelScope, which is cancelled when the ViewModel is
     * cleared and runs on the main dispatcher. That makes the direct assignment to value legal,
     * since LiveData.setValue needs the main thread.
     */
    fun getDeviceTimezone() {

        viewModelScope.launch {
            try {
                mDeviceTimezoneData.value = remote.getDeviceTimezone(preference.userId).toAPIResult()


            } catch (e: Exception) {
                e.printStackTrace()
                mDeviceTimezoneData.value = Result.Error(e)
            }
        }
    }

    fun getUnitData() {

        viewModelScope.launch {
            try {
                mUnitData.value = remote.getUnitData(preference.userId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mUnitData.value = Result.Error(e)
            }
        }
    }

    /**
     * First step of the ownership chain; it needs only the stored user id.
     */
    fun getAdminData() {

        viewModelScope.launch {
            try {
                mAdminData.value =
                    remote.getAdmin(preference.userId).toAPIResult()


            } catch (e: Exception) {
                e.printStackTrace()
                mAdminData.value = Result.Error(e)
            }
        }
    }

    /**
     * Needs the adminId taken from the admin list, so the admin fetch must succeed first.
     */
    fun getResellerData(adminId: String) {

        viewModelScope.launch {
            try {
                mResellerData.value =
                    remote.getReseller(preference.userId, adminId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mResellerData.value = Result.Error(e)
            }
        }
    }

    /**
     * Needs both the admin and the reseller id picked at the two levels above.
     */
    fun getSubResellerData(adminId: String, resellerId: String) {

        viewModelScope.launch {
            try {
                mSubResellerData.value =
                    remote.getSubReseller(preference.userId, adminId, resellerId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mSubResellerData.value = Result.Error(e)
            }
        }
    }

    /**
     * Keyed only by the sub-reseller id, without the user id.
     */
    fun getSubResellerIMEIDeviceData(subResellerId: String) {

        viewModelScope.launch {
            try {
                mSubResellerIMEIDeviceData.value =
                    remote.getSubResellerIMEIDevice(subResellerId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mSubResellerIMEIDeviceData.value = Result.Error(e)
            }
        }
    }

    /**
     * Takes the reseller and sub-reseller ids; the admin id is not sent.
     */
    fun getCompanyData(resellerId: String, subResellerId: String) {

        viewModelScope.launch {
            try {
                mCompanyData.value =
                    remote.getCompany(preference.userId, resellerId, subResellerId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mCompanyData.value = Result.Error(e)
            }
        }
    }

    /**
     * Takes the company id chosen from getCompanyList.
     */
    fun getBranchData(companyId: String) {

        viewModelScope.launch {
            try {
                mBranchData.value =
                    remote.getBranchDetail(preference.userId, companyId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mBranchData.value = Result.Error(e)
            }
        }
    }

    /**
     * Takes the company and location ids and, unlike most fetches, no user id.
     */
    fun getSubUser(companyId: String, locationId: String) {

        viewModelScope.launch {
            try {
                mSubUserData.value =
                    remote.getSubUser(companyId, locationId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mSubUserData.value = Result.Error(e)
            }
        }
    }

    /**
     * Device models depend on the reseller and sub-reseller, so changing either one calls for a
     * new fetch.
     */
    fun getGPSDeviceModelData(resellerId: String, subResellerId: String) {

        viewModelScope.launch {
            try {
                mGPSDeviceModelData.value =
                    remote.getGPSDeviceModelData(
                        preference.userId, resellerId, subResellerId
                    ).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mGPSDeviceModelData.value = Result.Error(e)
            }
        }
    }

    fun getMobiGpsImeiNumber() {

        viewModelScope.launch {
            try {
                mMobiGPSImeiNumberData.value =
                    remote.getMobiGpsImeiNumber(preference.userId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mMobiGPSImeiNumberData.value = Result.Error(e)
            }
        }
    }

    /**
     * Publishes only to mPortSpecificationData; alPortSpecificationData is left unchanged.
     */
    fun getPortSpecification(deviceTypeId: String) {

        viewModelScope.launch {
            try {
                mPortSpecificationData.value =
                    remote.getPortSpecification(preference.userId, deviceTypeId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mPortSpecificationData.value = Result.Error(e)
            }
        }
    }

    /**
     * getJsonProperty with no pairs builds the request body from the base class alone.
     */
    fun getObjectDocumentType() {

        viewModelScope.launch {
            try {
                mObjectDocumentType.value = remote.getDocumentType(
                    getJsonProperty()
                ).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mObjectDocumentType.value = Result.Error(e)
            }
        }
    }

    /**
     * Checks whether an IMEI is free in the sub-reseller's inventory. The response is unwrapped by
     * hand here instead of through toAPIResult.
     */
    fun checkInventoryIMEIAvailabilityData(imeiNumber: String, subResellerId: String) {

        viewModelScope.launch {
            try {
                // toLong throws NumberFormatException for non-digit text or values beyond the Long
                // range, and the catch below publishes that as Result.Error.
                val result =
                    remote.checkInventoryIMEIAvailabilityData(imeiNumber.toLong(), subResellerId)
                // The safe call skips this when data is null. Otherwise the queried number is
                // copied into the response item.
                result.data?.imeiNumber = imeiNumber.toLong()
                // Success needs both the flag and non-null data. Any other case wraps the server
                // message in an IllegalStateException.
                if (result.isSuccess && result.data != null) {
                    mInventoryIMEIAvailabilityData.value = Result.Success(result.data!!)
                } else {
                    mInventoryIMEIAvailabilityData.value = Result.Error(IllegalStateException(result.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mInventoryIMEIAvailabilityData.value = Result.Error(e)
            }
        }
    }

    fun getStatusOfGPSModelCommand(gpsDeviceModeId: String) {

        viewModelScope.launch {
            try {
                mStatusOfGPSModelCommand.value =
                    remote.getStatusOfGPSModelCommand(gpsDeviceModeId).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mStatusOfGPSModelCommand.value = Result.Error(e)
            }
        }
    }

    /**
     * Loads the stored details for one vehicle, which lets the screen prefill an edit.
     */
    fun getObjectDetailData(vehicleId: Int) {

        viewModelScope.launch {
            try {
                mObjectDetailData.value =
                    remote.getObjectDetail(
                        preference.userId,
                        vehicleId
                    ).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mObjectDetailData.value = Result.Error(e)
            }
        }
    }

    /**
     * objectData is an already serialized payload and is passed through unchanged with the user
     * id.
     */
    fun addEditObjectData(objectData: String) {

        viewModelScope.launch {
            try {
                mAddEditObjectData.value =
                    remote.addEditObjectData(
                        preference.userId, objectData
                    ).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mAddEditObjectData.value = Result.Error(e)
            }
        }
    }

    fun getFuelSensorDropDownData() {

        viewModelScope.launch {
            try {
                mFuelSensorDropDownData.value =
                    remote.getfuelSensorDropDownData(getJsonProperty()).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mFuelSensorDropDownData.value = Result.Error(e)
            }
        }
    }

    /**
     * Sends the formula as a single "formula" property and unwraps the reply by hand, the same way
     * as the IMEI check.
     */
    fun validateFuelFormula(formula: String) {

        viewModelScope.launch {
            try {
                val result =
                    remote.validateFuelFormula(getJsonProperty("formula" to formula))
                if (result.isSuccess && result.data != null) {
                    mValidateFuelFormula.value = Result.Success(result.data!!)
                } else {
                    mValidateFuelFormula.value = Result.Error(IllegalStateException(result.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                mValidateFuelFormula.value = Result.Error(e)
            }
            // Clear the result once it has been delivered
            mValidateFuelFormula.value = null
        }
    }

    /**
     * Because postValue is used, reading fuelConsumptionFuelTypesList right after this call can
     * still see the earlier value. If several posts happen before the dispatch, only the last one
     * is delivered.
     */
    fun getFuelConsumptionFuelTypes() {

        viewModelScope.launch {
            try {
                mFuelConsumptionFuelType.postValue(
                    remote.getFuelConsumptionFuelTypes(getJsonProperty()).toAPIResult()
                )

            } catch (e: Exception) {
                e.printStackTrace()
                mFuelConsumptionFuelType.postValue(Result.Error(e))
            }
        }
    }

    /**
     * A computed property, rebuilt on every access. It passes each item's label as the first
     * SpinnerItem argument and its value as the second.
     */
    val fuelConsumptionFuelTypesList: ArrayList<SpinnerItem> get() {
        val result = mFuelConsumptionFuelType.value

        return when (result) {
            is Result.Success -> {
                val list = result.data

                list.map {
                    SpinnerItem(it.label, it.value)
                } as ArrayList<SpinnerItem>
            }
            else -> ArrayList()
        }
    }

    /**
     * Sends the IMEI as a Long under the "imei" key and publishes the reply to mClearToken.
     */
    fun clearTokenMobiGps(imeiNumber: Long) {

        viewModelScope.launch {
            try {
                mClearToken.value = remote.clearTokenMobiGps(
                    getJsonProperty(
                        "imei" to imeiNumber
                    )
                ).toAPIResult()

            } catch (e: Exception) {
                e.printStackTrace()
                mClearToken.value = Result.Error(e)
            }
        }
    }

    /**
     * Builds items numbered from zero up to noOfChannel inclusive. For example, 3 gives four items
     * (0, 1, 2, 3), and the default of 0 gives a single item, 0.
     */
    fun getNumberList(noOfChannel: Int = 0): ArrayList<SpinnerItem> {
        val numList = ArrayList<SpinnerItem>()
        // A negative count skips the loop and returns an empty list.
        if (noOfChannel >= 0)
            for (noOfChannels in 0..noOfChannel) {
                numList.add(SpinnerItem(noOfChannels))
            }

        return numList
    }
}
