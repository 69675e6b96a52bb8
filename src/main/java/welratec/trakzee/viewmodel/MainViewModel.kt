/*
 * Loads data for the app's main screens from the remote API and sends each result to one of three
 * places: a LiveData field as Result.Success or Result.Error, the application-wide tables on
 * VTSApplication, or Room tables and preferences. Each public fetch method starts its own
 * coroutine in viewModelScope, so calls run independently and can finish in any order.
 * setFilterData only starts three such coroutines. Two kinds of state are shared with the rest of
 * the app: label tables keyed by screen id strings, and filter slots 1 to 3 in htFilter. The smart
 * theme selection is held in a private LiveData that starts from the saved startup screen.
 */
package welratec.trakzee.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import java.util.Hashtable
import java.util.Locale
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.AboutUsItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.GeofenceSummaryItem
import welratec.trakzee.models.POIItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.ShareJobHistoryItem
import welratec.trakzee.models.ShareJobItem
import welratec.trakzee.models.ShareLocationItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TireBrandFilterItem
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetail
import welratec.trakzee.roomdatabase.geofencedetail.GeofencePoint
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * The LiveData writes inside launch blocks use .value, which must run on the main thread. That
 * works because viewModelScope dispatches on Dispatchers.Main.immediate and each block resumes
 * there after remote and database calls. Results reach observers only through the fields below;
 * methods that fill VTSApplication or the database publish nothing.
 */
class MainViewModel : BaseViewModel() {
    /**
     * Filled only by getExpiredObjects, which publishes both the converted API result and any
     * thrown exception.
     */
    var mExpiredVehicleData = MutableLiveData<Result<ArrayList<ObjectExpiryItem>>>()
    val shareLocationItem:  MutableLiveData<Result<ShareLocationItem>> = MutableLiveData()
    /**
     * Starts as null rather than empty, so observers get null until getAboutUsInformation posts a
     * Success or Error.
     */
    val mAboutUsInfo = MutableLiveData<Result<AboutUsItem>?>(null)
    /**
     * Receives a list whose items all have isChecked = true on success, or an Error when the
     * response has no data or the call throws.
     */
    var mMaintenaceTypeData = MutableLiveData<Result<ArrayList<SpinnerItem>>>()
    var mShowSupportIcon = MutableLiveData<Boolean>()
    var mGeofenceSummaryData =
        MutableLiveData<Result<ArrayList<GeofenceSummaryItem>>>()
    var mPOISummaryData = MutableLiveData<Result<ArrayList<POIItem>>>()
    var mPOIFilterData =
        MutableLiveData<Result<ArrayList<POITypeBean>>>()
    val shareJobItem:  MutableLiveData<Result<ShareJobItem>> = MutableLiveData()
    val shareJobHistoryData:  MutableLiveData<Result<ArrayList<ShareJobHistoryItem>>> = MutableLiveData()
    var mGeofenceGroup =
        MutableLiveData<Result<ArrayList<DefaultItem>>>()
    /**
     * Holds the rights payload as a raw JsonObject; callers read the keys themselves.
     */
    var mShareLocationRights = MutableLiveData<Result<JsonObject>>()

    /**
     * -1 means no selection. The same sentinel comes back from getSelectedSmartThemeId when the
     * value is null.
     */
    private val _smartThemeMenuSelect = MutableLiveData<Int>(-1)
    /**
     * A read-only view of the private field, so outside code changes the selection only through
     * updateSelectedSmartThemeId.
     */
    var mSmartThemeMenuSelect: LiveData<Int> = _smartThemeMenuSelect

    init {
        // startUpScreen is stored as text. For example, "5" becomes 5, while an empty or
        // non-numeric value such as "abc" falls back to -1.
        _smartThemeMenuSelect.value = preference.startUpScreen.toIntOrNull() ?: -1
    }

    /**
     * Merges server header captions into the label table for screen "2032". Names already in the
     * table are overwritten by a header with the same name; all other entries stay.
     */
    fun getUserTooltipLabel() {
        viewModelScope.launch {
            try {
                val mJson = BaseParameter.getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId),
                    Pair("screen_id", "2032"),
                    Pair("language_code", preference.appLanguage),
                    Pair("type", "Overview".lowercase(Locale.ENGLISH))
                )
                val response = remote.getReportCustomization(mJson)
                if (response.isSuccess) {
                    // Starts from the existing table, so labels loaded earlier for this screen are
                    // kept unless the response replaces them.
                    val detailList: Hashtable<String, String> =
                        VTSApplication.htLanguageWiseName["2032"] ?: Hashtable<String, String>()
                    val customizeDataBean = response.data
                    if (customizeDataBean != null) {
                        customizeDataBean.header?.toList()?.forEach {
                            detailList[it.name] = it.caption
                        }
                    }
                    // Written back on every successful response, so a response without headers
                    // still stores an empty table when none existed.
                    VTSApplication.htLanguageWiseName["2032"] = detailList
                }
            } catch (e: Exception) {
                // Failures are only printed; the label table stays as it was.
                e.printStackTrace()
            }
        }
    }

    fun getFilterData() {
        viewModelScope.launch {
            try {
                // On success with data, the payload is handed to the application object. Failures
                // and empty data leave the earlier filter data in place.
                val response = remote.getDefaultFilterData(preference.userId)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        VTSApplication.getInstance().setFilterData(data)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike most fetchers here, both a failed response (through toAPIResult) and an exception
     * reach observers.
     */
    fun getExpiredObjects() {
        viewModelScope.launch {
            try {
                val jsonObject = BaseParameter.getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId),
                    Pair("type", "")
                )
                val response = remote.getExpiredVehicles(jsonObject)
                mExpiredVehicleData.value = response.toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mExpiredVehicleData.value = Result.Error(e)
            }
        }
    }

    fun insertExpiredObject(alObjectExpiry: ArrayList<ObjectExpiryItem>) {
        viewModelScope.launch {
            try {
                // The whole list goes to the DAO in one call; what the transaction deletes first
                // is up to the DAO. Errors are only printed.
                database.objectExpiryDao.deleteInsertTransaction(alObjectExpiry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Marks every returned brand as checked before storing it. The filter therefore starts with
     * all brands selected.
     */
    fun getTireBrandFilterDataType() {
        viewModelScope.launch {
            try {
                val response = remote.getTireBrandFilterData(preference.userId)
                if (response.isSuccess) {
                    val typeArrayList = ArrayList<TireBrandFilterItem>()
                    val data = response.data
                    data?.let {
                        it.forEach {
                            it.isChecked = true
                        }
                        typeArrayList.addAll(it)
                    }
                    // Runs on every successful response, even when data is null. In that case the
                    // stored list is empty.
                    VTSApplication.getInstance().setTireBrandData(typeArrayList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A successful response has two outcomes. With data, observers get Success with every item
     * checked. Without data, they get an Error carrying response.message. A failed response
     * changes neither the LiveData nor the application data.
     */
    fun getMaintenanceType() {
        viewModelScope.launch {
            try {
                val response = remote.getMaintenanceType(preference.userId)
                if (response.isSuccess) {
                    val list = ArrayList<SpinnerItem>()
                    val data = response.data
                    data?.let {
                        it.forEach {
                            it.isChecked = true
                        }
                        list.addAll(it)
                        mMaintenaceTypeData.value = Result.Success(list)
                    } ?: let {
                        mMaintenaceTypeData.value = Result.Error(IllegalStateException(response.message))
                    }
                    // Stored in both branches of the successful response, so a null payload
                    // replaces the maintenance data with an empty list.
                    VTSApplication.getInstance().setMaintenanceData(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The exception is wrapped in IllegalStateException, unlike getExpiredObjects,
                // which publishes it as it is.
                mMaintenaceTypeData.value = Result.Error(IllegalStateException(e))
            }
        }
    }

    fun getGeoFenceData() {
        viewModelScope.launch {
            try {
                // Any database exception thrown while saving is caught by this same try block.
                val response = remote.getGeoFenceData(preference.userId)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        saveGeofenceData(data)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds the local geofence store from the server list. It deletes all points, then for each
     * geofence inserts that geofence's points followed by its detail row. Detail rows are not
     * deleted here, so replacing an existing id depends on the DAO's insert behavior.
     */
    private suspend fun saveGeofenceData(data: ArrayList<GeofenceDataBean>) {
        database.geofencePointDao.deleteAllGeoPointData()
        // Read once, before anything is inserted, so the check flags reflect what the user had
        // selected before this refresh.
        var checkedId = database.geofenceDetailDao.getCheckedGeofenceDetailId()
        data.forEach {
            val geoPointArr = ArrayList<GeofencePoint>()
            // Every point is tagged with its parent geofenceId, because points live in their own
            // table.
            it.geopoint.forEach { it2 ->
                val geoPoint = GeofencePoint()
                geoPoint.geoFenceId = it.geofenceId
                geoPoint.lat = it2.lat
                // The server field lon is stored as lng.
                geoPoint.lng = it2.lon
                geoPointArr.add(geoPoint)
            }
            database.geofencePointDao.insertGeoPoint(geoPointArr)

            val geofenceDetail = GeofenceDetail()
            // A linear scan over the saved checked ids for each geofence. A geofence whose id was
            // checked before, for example id 12, is inserted with check = true again.
            checkedId.forEach { item ->
                if (item.geofenceId == it.geofenceId) {
                    geofenceDetail.check = true
                }
            }
            geofenceDetail.geofenceId = it.geofenceId
            geofenceDetail.geoName = it.geoname
            geofenceDetail.geoType = it.geotype
            geofenceDetail.region = it.region
            geofenceDetail.fillColor = it.fillColor
            geofenceDetail.strokeColor = it.strokeColor
            geofenceDetail.geofenceTypeId = it.geofenceTypeId
            geofenceDetail.geofenceTypeName = it.geofenceTypeName
            geofenceDetail.contactNo = it.contactNo
            geofenceDetail.address = it.address
            geofenceDetail.description = it.description
            geofenceDetail.geofenceCategoryName = it.geofenceCategoryName
            database.geofenceDetailDao.insertGeofenceData(geofenceDetail)
        }
    }

    /**
     * Fills htFilter slots 1 (companies), 2 (branches) and 3 (vehicles) using the default id "0".
     * The three coroutines are not ordered, so any slot may be filled first.
     */
    fun setFilterData() {
        getCompanyData()
        getBranchData()
        getVehicleData()
    }

    fun getCompanyData() {
        viewModelScope.launch {
            try {
                val mJson = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId)
                )
                val response = remote.getUserCompanyForFilter(mJson)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        // Slot 1 holds the company list as returned by the server.
                        VTSApplication.getInstance().htFilter[1] = data
                    }
                } else {
                    // A failed response is only logged, and the previous slot 1 content remains.
                    Log.e("Avery", "getCompanyData Fail")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The default "0" is sent as company_id when no company is given.
     */
    fun getBranchData(companyId: String = "0") {
        viewModelScope.launch {
            try {
                val mJson = getJsonProperty(
                    Pair("company_id", companyId)
                )
                val response = remote.getUserBranchForFilter(mJson)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        // Slot 2 holds the branch list for the requested company.
                        VTSApplication.getInstance().htFilter[2] = data
                    }
                } else {
                    Log.e("Avery", "getBranchData Fail")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The parameter order is branchId, then companyId, which is the reverse of how they appear in
     * the request JSON.
     */
    fun getVehicleData(branchId: String = "0", companyId: String = "0") {
        viewModelScope.launch {
            try {
                val mJson = getJsonProperty(
                    Pair("company_id", companyId),
                    Pair("branch_id", branchId)
                )
                val response = remote.getUserVehicleForFilter(mJson)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        val filterItems = arrayListOf<FilterItems>()
                        // Each vehicle is copied into a FilterItems with its number, id, company,
                        // branch and status in that order. Slot 3 therefore holds FilterItems, not
                        // the raw response type.
                        it.forEach { filterItems.add(FilterItems(it.vehicleNo,
                            it.vehicleId,
                            it.companyId,
                            it.branchId,
                            it.vehicleStatus)) }
                        // Replaces slot 3 entirely. A failed response here is not logged, unlike
                        // the company and branch fetchers.
                        VTSApplication.getInstance().htFilter[3] = filterItems
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends all share options in one request. minutes, validityType and pointId go out as numbers;
     * the other values go out as strings.
     */
    fun getShareMultipleVehicleLocation(
        vehicleId: String,
        mobileNumber: String,
        email: String,
        minutes: Int,
        validityType: Int,
        senderName: String,
        receiverName: String,
        validity: String,
        pointId: Int
    ) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("vehicle_id", vehicleId),
                    Pair("mobile_number", mobileNumber),
                    Pair("email", email),
                    Pair("minutes", minutes),
                    Pair("validity_type", validityType),
                    Pair("sender_name", senderName),
                    Pair("receiver_name", receiverName),
                    Pair("validity", validity),
                    Pair("point_id", pointId)
                )
                val response = remote.getShareMultipleVehicleLocation(jsonObject)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        // A successful response with null data leaves shareLocationItem unchanged.
                        shareLocationItem.value = Result.Success(it)
                    }
                } else {
                    // A failed response is published with response.message. A thrown exception is
                    // only printed, so observers get nothing in that case.
                    shareLocationItem.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the labels for screen 3015 from Room, not from the network. It replaces that screen's
     * table outright, unlike the merge used for screen 2032.
     */
    fun getScreenLabelDataFromDatabase() {
        viewModelScope.launch {
            try {
                val hTbData = Hashtable<String, String>()
                // The screen id is kept as a string for the table key and converted to the Int
                // 3015 for the DAO query.
                database.screenLabelDao.getScreenLabelByScreenId("3015".toInt())?.forEach {
                    hTbData[it.label] = it.value
                }
                // Stored even when the query returns nothing, so the screen then gets an empty
                // table.
                VTSApplication.htLanguageWiseName["3015"] = hTbData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getAboutUsInformation() {
        viewModelScope.launch {
            try {
                val jsonObject = BaseParameter.getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId),
                    Pair("user_structure_level", preference.userLevelId)
                )
                val response = remote.getAboutUsInfo(jsonObject)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        mAboutUsInfo.value = Result.Success(it)
                    }
                } else {
                    mAboutUsInfo.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every exception is published as Result.Error without being printed, so failures reach the UI
     * instead of the log.
     */
    fun getGeofenceSummaryData(
        branchId: String,
        companyId: String,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?,
    ) {
        viewModelScope.launch {
            try {
                // The remote call takes companyId before branchId, which is the reverse of this
                // method's own parameter order.
                val response = remote.getGeofenceSummaryData(
                    preference.userId,
                    companyId,
                    branchId,
                    action,
                    screenId,
                    screenType,
                    subAction,
                    entityId
                )
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        mGeofenceSummaryData.value = Result.Success(it)
                    }
                } else {
                    mGeofenceSummaryData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                mGeofenceSummaryData.value = Result.Error(e)
            }
        }
    }

    /**
     * Works like getGeofenceSummaryData with an added poiTypeId, which the remote call receives
     * after branchId.
     */
    fun getPOISummaryData(
        branchId: String,
        companyId: String,
        poiTypeId: String,
        action: String?,
        screenId: String?,
        screenType: String?,
        subAction: String?,
        entityId: String?
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getPOISummary(
                    preference.userId,
                    companyId,
                    branchId,
                    poiTypeId,
                    action,
                    screenId,
                    screenType,
                    subAction,
                    entityId
                )
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        mPOISummaryData.value = Result.Success(it)
                    }
                } else {
                    mPOISummaryData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // The exception object itself is published, with no IllegalStateException wrapper.
                mPOISummaryData.value = Result.Error(e)
            }
        }
    }

    /**
     * Loads the POI type list used to filter the POI summary. Failures reach observers as
     * Result.Error.
     */
    fun getPOIFilterData() {
        viewModelScope.launch {
            try {
                val response =
                    remote.getPOISummaryFilterData(preference.userId)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        mPOIFilterData.value = Result.Success(it)
                    }
                } else {
                    mPOIFilterData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                mPOIFilterData.value = Result.Error(e)
            }
        }
    }
     /**
      * Saves three server JSON arrays as text in preferences for tooltip widgets. The assignments
      * run in order, so if getAsJsonArray throws on a key that is not an array, the preferences
      * already written keep their new values and the later ones keep their old values.
      */
     fun getTrakzeeToolTipWidgetRightsAndConfig() {
        viewModelScope.launch {
            try {
                // No extra properties are added here; only what getJsonProperty includes by
                // default is sent.
                val mJson = getJsonProperty()
                val response = remote.getTrakzeeToolTipWidgetRightsAndConfig(mJson)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        // Missing keys are stored as empty strings
                        preference.tooltipConfigJson =
                            if (it.has("config_json")) it.getAsJsonArray("config_json").toString() else ""
                        preference.tooltipWidgetSequence =
                            if (it.has("widget_sequence")) it.getAsJsonArray("widget_sequence").toString() else ""
                        preference.tooltipWidgetRights =
                            if (it.has("widget_rights")) it.getAsJsonArray("widget_rights").toString() else ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks the server for a shareable job link for one vehicle and job. The contact fields go out
     * as strings exactly as given.
     */
    fun getJobLink(
        vehicleId: String,
        mobileNumber: String,
        email: String,
        chatId: String,
        mJobId: String
    ) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("vehicle_id", vehicleId),
                    Pair("mobile_number", mobileNumber),
                    Pair("email", email),
                    Pair("chat_id", chatId),
                    Pair("job_id", mJobId)
                )
                val response = remote.getJobLink(jsonObject)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        // A successful response with null data leaves shareJobItem unchanged.
                        shareJobItem.value = Result.Success(it)
                    }
                } else {
                    shareJobItem.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The dates are sent as given under start_date and end_date, with no parsing or checks in this
     * method.
     */
    fun getJobHistory(vehicleId: String, mJobId: String, fromDate: String, toDate: String) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("vehicle_id", vehicleId),
                    Pair("job_id", mJobId),
                    Pair("start_date", fromDate),
                    Pair("end_date", toDate)
                )
                val response = remote.getJobHistory(jsonObject)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        shareJobHistoryData.value = Result.Success(it)
                    }
                } else {
                    // A thrown exception is only printed, so observers see an Error only when the
                    // server reports failure.
                    shareJobHistoryData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * companyId is an Int here, while the filter fetchers take it as a String.
     */
    fun getGeofenceGroup(companyId: Int) {
        viewModelScope.launch {
            try {
                val mJson = getJsonProperty(
                    Pair("company_id", companyId)
                )
                val response = remote.getGeofenceGroup(mJson)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        mGeofenceGroup.value = Result.Success(it)
                    }
                } else {
                    mGeofenceGroup.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // Exceptions are published as Result.Error, so observers learn of network failures
                // as well as server-reported ones.
                mGeofenceGroup.value = Result.Error(e)
            }
        }
    }

    /**
     * Loads the current user's rights for sharing location and publishes the JSON object as it is.
     */
    fun getShareLocationRights() {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty(
                    Pair("user_id", preference.userId),
                    Pair("project_id", preference.selectedProjectId)
                )
                val response = remote.getShareLocationRights(jsonObject)
                if (response.isSuccess) {
                    val data = response.data
                    data?.let {
                        mShareLocationRights.value = Result.Success(it)
                    }
                } else {
                    mShareLocationRights.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                mShareLocationRights.value = Result.Error(e)
            }
        }
    }


    fun updateSelectedSmartThemeId(id: Int) {
        // Uses setValue, so this must be called on the main thread.
        _smartThemeMenuSelect.value = id
    }

    fun getSelectedSmartThemeId(): Int {
        // Falls back to -1 if the LiveData value is null, matching the no-selection sentinel.
        return _smartThemeMenuSelect.value ?: -1
    }
}
